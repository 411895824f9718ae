/*
 * Shows the groups the current user belongs to, and a tap on a group does one of three things
 * depending on the "type" extra: it opens the group chat, forwards messages to the group, or sends
 * a contact card to it. initView reads the intent extras and builds the adapter over mEntityList.
 * initData then fills that list from the local database and posts a request whose reply, matched
 * under code 257, replaces the list with the server's groups and saves them back. initData calls
 * the adapter and footer that initView creates, so it relies on initView having run first.
 */
package com.prisavan.xxgram.ui.contacts.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.wildfirechat.model.Conversation;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.BaseActivity;
import com.prisavan.xxgram.common.db.ManagerFactory;
import com.prisavan.xxgram.common.db.bean.ContactsEntity;
import com.prisavan.xxgram.common.db.bean.GroupInfoEntity;
import com.prisavan.xxgram.common.db.bean.GroupMemberEntity;
import com.prisavan.xxgram.common.db.bean.MessageEntity;
import com.prisavan.xxgram.ui.chat.activity.ConversationActivity;
import com.prisavan.xxgram.ui.chat.chatwidget.ChatManager;
import com.prisavan.xxgram.ui.chat.chatwidget.conversation.message.model.UiMessage;
import com.prisavan.xxgram.ui.contacts.bean.GroupListBean;
import com.prisavan.xxgram.utils.DbBeanInterturnJavaBeanUtils;
import com.prisavan.xxgram.utils.FastJsonTools;
import com.prisavan.xxgram.utils.StringUtils;
import com.prisavan.xxgram.utils.ToastUtil;
import com.prisavan.xxgram.utils.TransmitUtils;
import com.prisavan.xxgram.utils.UIUtil;
import com.prisavan.xxgram.utils.UserCachUtil;
import com.prisavan.xxgram.utils.recycleviewutil.BaseRecyclerAdapter;
import com.prisavan.xxgram.utils.recycleviewutil.BaseRecyclerHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupChatListActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.txt_title)
    TextView txt_title;
    /**
     * Not bound by ButterKnife; it comes from the footer inflated in initView and is rewritten
     * with the group count whenever the list is refilled.
     */
    TextView txt_group_number;
    View view;
    private BaseRecyclerAdapter<GroupInfoEntity> adapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Filled and cleared in place and never reassigned; the adapter was given this instance and
     * the click handler indexes into it by position.
     */
    private List<GroupInfoEntity> mEntityList = new ArrayList<>();
    List<MessageEntity> messageEntityList = new ArrayList<>();
    /**
     * type picks the click action: 0 opens the group chat, 1 forwards messageEntityList, 3 sends
     * contactsEntity as a card, and any other value makes a tap do nothing.
     */
    private int type, type1;

    private ContactsEntity contactsEntity;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_chat_list);
    }

    @Override
    public void initView() {
        txt_title.setText(getResources().getString(R.string.text_group_chat));
        mLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(mLayoutManager);
        view = LayoutInflater.from(mContext).inflate(R.layout.group_chat_recycler_foot, null);
        txt_group_number = view.findViewById(R.id.txt_foot_group_number);

        // Defaults to 0 when the extra is absent, so a plain launch makes taps open chats.
        type = getIntent().getIntExtra("type", 0);
        // Null when the caller passes no list; the forwarding branch checks for that before
        // looping.
        messageEntityList = getIntent().getParcelableArrayListExtra("messageEntityList");
        contactsEntity = getIntent().getParcelableExtra("contactsEntity");
        setAdapter();
    }

    private void setAdapter() {
        adapter = new BaseRecyclerAdapter<GroupInfoEntity>(mContext, mEntityList, R.layout.layout_contacts_recycler_item) {
            @Override
            public void convert(final BaseRecyclerHolder holder, GroupInfoEntity entity, int pos, boolean isScrolling) {
                holder.setText(R.id.txt_contacts_recycler_item_name, entity.getGroupName());
                RoundedImageView img = holder.getView(R.id.image_contacts_recycler_item_head);
                // Group type 20 always shows the local anonymous-group icon and loads no face
                // image.
                if (entity.getGroupType() == 20) {
                    img.setImageResource(R.mipmap.icon_anonymous_group);
                } else {
                    // For other groups the face URL is built from getGroupFace, with the anonymous
                    // icon passed as the last argument of the load.
                    UIUtil.loadImg(GroupChatListActivity.this.mContext, StringUtils.getGroupPicUrl(entity.getGroupFace()), img,
                            R.mipmap.icon_anonymous_group);
                }
            }
        };
        adapter.addFooterView(view);
        // At this point the list is still empty, so the footer reads 0 until initData fills the
        // list from the database.
        txt_group_number.setText(mEntityList.size() + getResources().getString(R.string.text_group_number));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                if (type == 0) {
                    GroupInfoEntity bean = mEntityList.get(position);
                    ConversationActivity.startGroupChat(mContext, String.valueOf(bean.getGroupId()), bean.getGroupName());
                } else if (type == 1) {
                    final GroupInfoEntity bean = mEntityList.get(position);
                    // Parsing and sending run on a separate thread, one send per message in list
                    // order, all addressed to this group's conversation.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (messageEntityList != null) {
                                for (MessageEntity messageEntity : messageEntityList) {
                                    UiMessage message = new UiMessage(UiMessage.parseMessage(messageEntity, mHttpModeBase));
                                    TransmitUtils.sendMessage(String.valueOf(bean.getGroupId()), Conversation.ConversationType.Group, message);
                                }
                            }
                        }
                    }).start();
                    // The toast, RESULT_OK and finish are scheduled 1000 ms later on a Handler
                    // created here, without waiting for the sending thread, so the screen can
                    // close while messages are still going out.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(mContext, getString(R.string.text_transmit_success));
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    }, 1000);
                } else if (type == 3) {
                    setDialog(contactsEntity, mEntityList.get(position));
                }
            }
        });
    }

    /**
     * Asks for confirmation first: txt_1 only dismisses the dialog, while txt_2 sends the card,
     * shows success and finishes with RESULT_OK; setOutCancel(true) lets a tap outside cancel it.
     */
    private void setDialog(final ContactsEntity contactsEntity, final GroupInfoEntity bean) {
        NiceDialog.init().setLayoutId(R.layout.dialog_confirm)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(final ViewHolder holder, final BaseNiceDialog dialog) {
                        holder.setText(R.id.txt_title, getString(R.string.text_ts));
                        holder.setText(R.id.txt_confirm_contacts_desc, getString(R.string.text_send_card));
                        TextView txt_2 = holder.getView(R.id.txt_2);
                        txt_2.setTextColor(getResources().getColor(R.color.support_color));
                        holder.setOnClickListener(R.id.txt_1, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.txt_2, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The numeric group id is turned into a string by concatenation to
                                // key the group conversation.
                                Conversation conversation = new Conversation(Conversation.ConversationType.Group, bean.getGroupId() + "");
                                ChatManager.getInstance().sendCardMsg(conversation, contactsEntity);
                                ToastUtil.show(GroupChatListActivity.this, getString(R.string.send_success));
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                    }
                })
                .setOutCancel(true)
                .show(getSupportFragmentManager());
    }

    @Override
    public void initData() {
        // Finds the current user's memberships locally, then resolves each group id to its stored
        // info; a membership whose group info is not stored is skipped.
        List<GroupMemberEntity> entityList = ManagerFactory.getInstance().getGroupMemberInfoManager().queryMember(UserCachUtil.getUserId());
        for (GroupMemberEntity entity : entityList) {
            GroupInfoEntity groupInfo = ManagerFactory.getInstance().getGroupInfoManager().queryGroupInfo(String.valueOf(entity.getGroupId()));
            if (groupInfo != null) {
                mEntityList.add(groupInfo);
            }
        }
        adapter.notifyDataSetChanged();
        txt_group_number.setText(mEntityList.size() + getResources().getString(R.string.text_group_number));
        // 257 is the same code handleMessage matches, so the server's group list can later replace
        // what was loaded here.
        mHttpModeBase.xPost(257, "group", "queryGroupList", null, false);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 257:
                try {
                    // msg.obj is cast to String as the raw JSON reply; a parse failure is only
                    // printed and leaves the list as it was.
                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                    // Only retcode 0 replaces the list; any other code keeps the locally loaded
                    // groups on screen.
                    if (jsonObject.optInt("retcode") == 0) {
                        // Cleared first so groups already loaded from the database are not listed
                        // twice; an empty server result leaves an empty list and a count of 0.
                        mEntityList.clear();
                        List<GroupListBean> searchBeanList = FastJsonTools.getPersons(jsonObject.optString("result"), GroupListBean.class);
                        for (GroupListBean bean : searchBeanList) {
                            GroupInfoEntity entity = new GroupInfoEntity();
                            DbBeanInterturnJavaBeanUtils.GroupBeanConvertGroupInfoEntity(bean, entity);
                            mEntityList.add(entity);
                        }
                        if (mEntityList != null) {
                            adapter.notifyDataSetChanged();
                            txt_group_number.setText(mEntityList.size() + getResources().getString(R.string.text_group_number));
                        }
                        // Writing the server list back means the next initData starts from it.
                        ManagerFactory.getInstance().getGroupInfoManager().saveOrUpdate(mEntityList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        // Returns false for every message, 257 included.
        return false;
    }

    /**
     * iv_left is the back arrow; it simply closes the screen with no result set.
     */
    @OnClick({R.id.iv_left})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }
}
