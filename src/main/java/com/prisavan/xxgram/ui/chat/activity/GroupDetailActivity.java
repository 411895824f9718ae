/*
 * Shows a chat group's settings screen and applies changes to it. The group id from the launching
 * intent keys every cache query. initData first fills the member grid and labels from the local
 * group and member tables, then asks the server for the members, and the 257 reply in
 * handleMessage rebuilds both lists, saves them back and redraws. Mute goes to the server over
 * HTTP, with its reply handled as 258. The forbid, anonymous, exit and dissolve actions travel as
 * socket chat messages whose success callbacks update the cache or close the screen. Child screens
 * report back through onActivityResult with request codes 4096 to 4100.
 */
package com.prisavan.xxgram.ui.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.wildfirechat.model.Conversation;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.BaseActivity;
import com.prisavan.xxgram.common.db.ManagerFactory;
import com.prisavan.xxgram.common.db.bean.GroupInfoEntity;
import com.prisavan.xxgram.common.db.bean.GroupMemberEntity;
import com.prisavan.xxgram.http.UrlUtils;
import com.prisavan.xxgram.http.socket.SocketMsgUtils;
import com.prisavan.xxgram.http.socket.WebSocketServiceConnectManager;
import com.prisavan.xxgram.ui.MainActivity;
import com.prisavan.xxgram.ui.chat.bean.GroupInfoBean;
import com.prisavan.xxgram.ui.contacts.activity.ContactsDetailsActivity;
import com.prisavan.xxgram.ui.mine.activity.NickNameActivity;
import com.prisavan.xxgram.ui.mine.activity.QRcodeActivity;
import com.prisavan.xxgram.utils.DbBeanInterturnJavaBeanUtils;
import com.prisavan.xxgram.utils.FastJsonTools;
import com.prisavan.xxgram.utils.GroupMemberUtils;
import com.prisavan.xxgram.utils.StringUtils;
import com.prisavan.xxgram.utils.ToastUtil;
import com.prisavan.xxgram.utils.UIUtil;
import com.prisavan.xxgram.utils.UserCachUtil;
import com.prisavan.xxgram.utils.eventbus.EventBusUtils;
import com.prisavan.xxgram.utils.eventbus.EventMessage;
import com.prisavan.xxgram.utils.recycleviewutil.BaseRecyclerAdapter;
import com.prisavan.xxgram.utils.recycleviewutil.BaseRecyclerHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
import com.dordazo.websocket.SendMsgCallbackListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupDetailActivity extends BaseActivity {
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.memberRecyclerView)
    RecyclerView memberRecyclerView;

    @BindView(R.id.txt_group_group_name)
    TextView txt_group_group_name;
    @BindView(R.id.txt_group_group_nickname)
    TextView txt_group_group_nickname;
    @BindView(R.id.txt_delete)
    TextView txt_delete;
    @BindView(R.id.txt_check_all_member)
    TextView txt_check_all_member;
    @BindView(R.id.ll_all_forbidden)
    LinearLayout ll_all_forbidden;
    @BindView(R.id.cb_all_forbidden)
    CheckBox cb_all_forbidden;
    @BindView(R.id.txt_group_notification_not_set)
    TextView txt_notification_not_set;
    @BindView(R.id.txt_group_notification_content)
    TextView txt_notification_content;

    /**
     * Parsed server reply from the 257 query. It stays null until that reply succeeds, and while
     * it is null the member tile clicks, the forbid and anonymous toggles and the exit or dissolve
     * action all do nothing.
     */
    GroupInfoBean bean;

    private String chagBgFileid;

    @BindView(R.id.cb_all_anonymous)
    CheckBox cb_all_anonymous;
    @BindView(R.id.ll_all_anonymous)
    LinearLayout ll_all_anonymous;
    @BindView(R.id.cb_dont_disturb)
    CheckBox cb_dont_disturb;

    /**
     * Tile types stored through GroupMemberEntity.setType. Real members keep type 0, and these two
     * mark the action tiles that addList appends after the members.
     */
    public static final int TYPE_ADD = 1;
    public static final int TYPE_REMOVE = 2;
    private String groupid;
    /**
     * mList holds the tiles the grid shows: a capped run of members plus the action tiles.
     * mContentList holds every member, and the title count and the see-all screen use it.
     */
    List<GroupMemberEntity> mList = new ArrayList<>();
    List<GroupMemberEntity> mContentList = new ArrayList<>();

    private BaseRecyclerAdapter<GroupMemberEntity> adapter;
    /**
     * Cached group row. initData reads it from the local table, and a successful 257 reply
     * replaces it with the converted server copy.
     */
    GroupInfoEntity groupInfoEntity;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_detail);
    }

    @Override
    public void initView() {
        txt_title.setText(mContext.getResources().getString(R.string.text_group_detail));
        memberRecyclerView.setHasFixedSize(false);
        memberRecyclerView.setNestedScrollingEnabled(false);
        memberRecyclerView.setFocusable(false);
        // Five columns, so the at most 10 tiles that addList builds fill exactly two rows.
        memberRecyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        // groupid is read here and used at once by initData, so this must run before initData.
        groupid = getIntent().getStringExtra("groupid");

    }

    private void setAdapter() {
        // Built over mList, which addList has just filled with members first and action tiles
        // last.
        adapter = new BaseRecyclerAdapter<GroupMemberEntity>(mContext, mList, R.layout.layout_group_member_item) {
            @Override
            public void convert(BaseRecyclerHolder holder, GroupMemberEntity item, int position, boolean isScrolling) {
                RoundedImageView image_group_member = holder.getView(R.id.image_group_member);
                ImageView image_group_add = holder.getView(R.id.image_group_add);
                TextView txt_group_member_name = holder.getView(R.id.txt_group_member_name);
                // Group type 10 shows each member's real name and face. Any other group type shows
                // the anonymous label followed by the member's anonymous index, with a fixed icon.
                if (item.getGroupType() == 10) {
                    txt_group_member_name.setText(GroupMemberUtils.getName(item));
                } else {
                    txt_group_member_name.setText(mContext.getResources().getString(R.string.text_anonymous_user) + item.getAnnoyIndex());
                }
                // The name text is set for every tile above, but action tiles hide it and show
                // only the add or remove icon.
                if (item.getType() == 0) {
                    txt_group_member_name.setVisibility(View.VISIBLE);
                    image_group_member.setVisibility(View.VISIBLE);
                    image_group_add.setVisibility(View.GONE);
                    if (item.getGroupType() == 10) {
                        UIUtil.loadIcon(mContext, StringUtils.getPicUrl(item.getFace()), image_group_member);
                    } else {
                        image_group_member.setImageResource(R.mipmap.metx);
                    }

                } else {
                    txt_group_member_name.setVisibility(View.GONE);
                    image_group_member.setVisibility(View.GONE);
                    image_group_add.setVisibility(View.VISIBLE);
                    if (item.getType() == TYPE_ADD) {
                        image_group_add.setImageResource(R.mipmap.icon_group_member_add_2);
                    } else if (item.getType() == TYPE_REMOVE) {
                        image_group_add.setImageResource(R.mipmap.icon_group_member_reduce);
                    }
                }
            }
        };
        memberRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // Before the first successful 257 reply no tile reacts, because the add and remove
                // screens are given the server GroupInfoBean.
                if (bean == null) {
                    return;
                }
                // Add and remove open the same picker, told apart by the type extra. Both use
                // request 4097, whose OK result closes this screen.
                if (mList.get(position).getType() == TYPE_ADD) {
                    Intent intent = new Intent(mContext, AddGroupMemberActivity.class);

                    intent.putExtra("type", TYPE_ADD);
                    intent.putExtra("title", getString(R.string.text_selected_group_member));
                    intent.putExtra("GroupInfoBean", bean);
                    startActivityForResult(intent, 4097);
                } else if (mList.get(position).getType() == TYPE_REMOVE) {
                    Intent intent = new Intent(mContext, AddGroupMemberActivity.class);

                    intent.putExtra("type", TYPE_REMOVE);
                    intent.putExtra("title", getString(R.string.text_selected_group_member));
                    intent.putExtra("GroupInfoBean", bean);
                    startActivityForResult(intent, 4097);
                } else if (mList.get(position).getGroupType() == 10) {
                    if (String.valueOf(mList.get(position).getUserId()).equals(UserCachUtil.getUserId())) {
                        return;
                    }
                    Intent intent = new Intent(mContext, ContactsDetailsActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("targetid", mList.get(position).getUserId());
                    startActivity(intent);

                }

            }
        });
    }

    @Override
    public void initData() {
        //先提示再请求
        // Both lists start empty on each call, as initData runs again after a nickname change.
        this.mList.clear();
        mContentList.clear();
        // The cached members and group are shown first so the screen fills before the server reply
        // arrives. The group row is read without a null check, so it must already be in the local
        // cache.
        mContentList.addAll(ManagerFactory.getInstance().getGroupMemberInfoManager().queryGroupMemberLsit(groupid));
        groupInfoEntity = ManagerFactory.getInstance().getGroupInfoManager().queryGroupInfo(groupid);
        addList(mContentList, groupInfoEntity.getCreatorId());
        // addList has just built a new adapter through setAdapter, so the adapter exists by this
        // point. Calling this before addList on the first run would find no adapter.
        adapter.notifyDataSetChanged();
        initView(groupInfoEntity);
        cb_dont_disturb.setChecked(groupInfoEntity.getIsDisturb());
        // The reply is handled in handleMessage as case 257, which replaces what was drawn from
        // the cache.
        mHttpModeBase.xPost(257, "group", "queryGroupMember", UrlUtils.queryGroupMember(groupid), false);

    }

    /**
     * Copies at most 8 members into mList when the current user created the group and 9 otherwise,
     * leaving room for one or two action tiles in the 10-cell grid. Example: a creator with 12
     * members gets 8 member tiles plus add and remove tiles, and the see-all link shows because 12
     * is not below 8. A non-creator with 5 members gets all 5 plus the add tile, and the link is
     * hidden.
     */
    private void setGridItemSize(List<GroupMemberEntity> mContentList, String creatorid) {
        int size = 9;
        if (creatorid.equals(UserCachUtil.getUserId())) {
            size = 8;
        }
        for (int i = 0; i < mContentList.size(); i++) {
            if (i < size) {
                mList.add(mContentList.get(i));
            }
        }

        // The link is hidden only when the member count is below the cap, so a list that exactly
        // fills the cap still shows it.
        if (mContentList.size() < size) {
            txt_check_all_member.setVisibility(View.GONE);
        } else {
            txt_check_all_member.setVisibility(View.VISIBLE);
        }
    }

    /**
     * mList is appended to, not reset. Callers must clear mList first, as initData and the 257
     * handler do, or tiles are doubled. The add tile is always last for non-creators, and the
     * remove tile follows it for the creator.
     */
    public void addList(List<GroupMemberEntity> mContentList, String creatorid) {
        // setGridItemSize adds the members first, which keeps the action tiles after them.
        setGridItemSize(mContentList, creatorid);
        GroupMemberEntity addEntity = new GroupMemberEntity();
        GroupMemberEntity minuEntity = new GroupMemberEntity();
        addEntity.setType(TYPE_ADD);
        mList.add(addEntity);
        if (creatorid.equals(UserCachUtil.getUserId())) {
            minuEntity.setType(TYPE_REMOVE);
            mList.add(minuEntity);
        }
        // A new adapter is built on every call, so the grid binds the mList just rebuilt.
        setAdapter();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 257:
                try {
                    // msg.obj is read as the raw JSON text of the reply. A parse failure is caught
                    // and leaves the cached view on screen.
                    JSONObject object = new JSONObject((String) msg.obj);
                    int retcode = object.optInt("retcode");
                    // A non-zero retcode leaves the lists and the screen as the cache drew them.
                    if (retcode == 0) {
                        mList.clear();
                        mContentList.clear();
                        bean = FastJsonTools.getPerson(object.optString("result"), GroupInfoBean.class);
                        if (bean != null) {
                            for (GroupInfoBean.UserGroupsBean userGroupsBean : bean.getUserGroups()) {
                                GroupMemberEntity groupmemberEntity = new GroupMemberEntity();
                                // Each member is converted with the server's group type when the
                                // detail is present, and otherwise with the cached row's type.
                                int groupType = bean.getGroupDetail() != null ? bean.getGroupDetail().getGrouptype() : groupInfoEntity.getGroupType();
                                DbBeanInterturnJavaBeanUtils.GroupMemberBeanConvertGroupMemberEntity(groupType, userGroupsBean, groupmemberEntity, mContext);
                                mContentList.add(groupmemberEntity);
                            }
                            // The members are saved before the group row. The grid is rebuilt
                            // below only when the reply carries the group detail.
                            ManagerFactory.getInstance().getGroupMemberInfoManager().saveOrUpdate(mContentList);

                            if (bean.getGroupDetail() != null) {
                                // The cached row is looked up by the server's own group id, passed
                                // with the server detail to the converter, and the result is saved
                                // back.
                                groupInfoEntity = ManagerFactory.getInstance().getGroupInfoManager().queryGroupInfo(String.valueOf(bean.getGroupDetail().getGroupid()));
                                groupInfoEntity = DbBeanInterturnJavaBeanUtils.GroupBeanConvertGroupInfoEntity(groupInfoEntity, bean.getGroupDetail());
                                ManagerFactory.getInstance().getGroupInfoManager().saveOrUpdate(groupInfoEntity);
                                // The creator id comes from the server detail, so the remove tile
                                // and the member cap follow the server's owner.
                                addList(mContentList, String.valueOf(bean.getGroupDetail().getCreateuserid()));
                                initView(groupInfoEntity);
                                // Event 1001 is also posted after the mute, name and clear-history
                                // changes below.
                                EventBusUtils.post(new EventMessage(1019));
                                EventBusUtils.post(new EventMessage(1001));

                            }
                            // This break leaves the switch, just as the one after the try would.
                            break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 258:
                try {
                    JSONObject object = new JSONObject((String) msg.obj);
                    int retcode = object.optInt("retcode");
                    if (retcode == 0) {
                        // The group comes from the screen's groupid, so a reply that arrives
                        // before the 257 one is handled too. The result value is passed to
                        // switchStatus to update the cached entity.
                        GroupInfoEntity entity = ManagerFactory.getInstance().getGroupInfoManager().queryGroupInfo(groupid);
                        int result = object.optInt("result");
                        DbBeanInterturnJavaBeanUtils.switchStatus(entity, result);
                        EventBusUtils.post(new EventMessage(1001));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        // Returns false for every message; unknown what codes fall through the switch untouched.
        return false;
    }

    /**
     * Sends a what-2019 socket message to forbid chatting in the group (status 20) or allow it
     * (status 10); nothing is sent while bean is null. On a reply it stores the new flag in the
     * cached row and closes the screen.
     */
    public void sendForbidden(int status_can) {
        int msgType = 2019;
        Map map = SocketMsgUtils.buildDGroupForbiddenContent(status_can);
        String groupPublick = ManagerFactory.getInstance().getGroupInfoManager().queryGroupPublick(groupid);
        if (bean != null) {
            String standard = SocketMsgUtils.buildMessageStandard(SocketMsgUtils.buildChatMsg(groupPublick, String.valueOf(bean.getGroupDetail().getGroupid()), 30, StringUtils.getMsgId(bean.getGroupDetail().getGroupid()), msgType, map));
            WebSocketServiceConnectManager.getInstance().sendText(standard, new SendMsgCallbackListener() {
                @Override
                public void onSuccess(String msg) {
                    try {
                        JSONObject object = new JSONObject(msg);
                        // getJSONObject throws when the reply lacks onHttpResponseMessage, so such
                        // a reply ends in the catch and changes neither the cache nor the screen.
                        JSONObject object1 = object.getJSONObject("onHttpResponseMessage");
                        if (object1 != null) {
                            GroupInfoEntity entity = ManagerFactory.getInstance().getGroupInfoManager().queryGroupInfo(groupid);

                            // Any status other than 20 clears the flag, so 10 and every other
                            // value mean chatting is allowed.
                            if (status_can == 20) {
                                entity.setForbidden(true);
                            } else {
                                entity.setForbidden(false);
                            }
                            ManagerFactory.getInstance().getGroupInfoManager().saveOrUpdate(entity);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError() {
                }
            });
        }
    }

    /**
     * Sends the anonymous switch as a socket message with the caller's message type, using status
     * 20 for on and 10 for off. Unlike the forbid switch it stores nothing itself. On success it
     * starts a fresh 257 member query and closes the screen.
     */
    public void sendAnonymous(int status_can, int msgType) {
        Map map = SocketMsgUtils.buildDGroupAnonymousContent(status_can);
        // The group's stored public value is read from the cache by groupid, while the target id
        // comes from the server detail in bean.
        String groupPublick = ManagerFactory.getInstance().getGroupInfoManager().queryGroupPublick(groupid);
        if (bean != null) {
            String standard = SocketMsgUtils.buildMessageStandard(SocketMsgUtils.buildChatMsg(groupPublick, String.valueOf(bean.getGroupDetail().getGroupid()), 30, StringUtils.getMsgId(bean.getGroupDetail().getGroupid()), msgType, map));
            WebSocketServiceConnectManager.getInstance().sendText(standard, new SendMsgCallbackListener() {
                @Override
                public void onSuccess(String msg) {
                    try {
                        JSONObject object = new JSONObject(msg);
                        JSONObject object1 = object.getJSONObject("onHttpResponseMessage");
                        if (object1 != null) {
                            mHttpModeBase.xPost(257, "group", "queryGroupMember", UrlUtils.queryGroupMember(groupid), true);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError() {
                }
            });
        }
    }


    /**
     * Fills the labels and owner-only controls from the given group row and the two member lists.
     * It reads both lists, so it must run after they are filled.
     */
    public void initView(GroupInfoEntity groupInfoEntity) {
        // The count comes from mContentList, the full member list, not from the capped grid.
        txt_title.setText(mContext.getResources().getString(R.string.text_group_detail) + "(" + mContentList.size() + ")");
        txt_group_group_name.setText(groupInfoEntity.getGroupName());
        // Only the grid tiles are searched, so the nickname label is set only when the current
        // user is among the first 8 or 9 members.
        for (GroupMemberEntity groupMemberEntity : mList) {
            if (String.valueOf(groupMemberEntity.getUserId()).equals(UserCachUtil.getUserId())) {
                txt_group_group_nickname.setText(groupMemberEntity.getUserNickName());
            }
        }
        // The owner sees the dissolve wording and the forbid and anonymous rows. Everyone else
        // sees the exit wording with those rows hidden, matching the 2010 and 2009 message types
        // that txt_delete sends.
        if (String.valueOf(groupInfoEntity.getCreatorId()).equals(UserCachUtil.getUserId())) {
            txt_delete.setText(getResources().getString(R.string.text_group_delete_dissolution));
            ll_all_forbidden.setVisibility(View.VISIBLE);
            ll_all_anonymous.setVisibility(View.VISIBLE);
        } else {
            txt_delete.setText(getResources().getString(R.string.text_group_delete_exit));
            ll_all_forbidden.setVisibility(View.GONE);
            ll_all_anonymous.setVisibility(View.GONE);
        }

        cb_all_forbidden.setChecked(groupInfoEntity.getIsForbidden());
        // Group type 20 shows the anonymous switch as on; every other type shows it off.
        if (groupInfoEntity.getGroupType() == 20) {
            cb_all_anonymous.setChecked(true);
        } else {
            cb_all_anonymous.setChecked(false);
        }

        // Both branches make the same call, and setNotification chooses between the empty and
        // filled states itself.
        if (StringUtils.isEmpty(groupInfoEntity.getGroupnotice())) {
            setNotification(groupInfoEntity.getGroupnotice());
        } else {
            setNotification(groupInfoEntity.getGroupnotice());
        }


    }

    /**
     * An empty notice shows the not-set text and hides the content view. Otherwise the not-set
     * text is cleared and the notice is shown.
     */
    private void setNotification(String groupNotice) {
        if (StringUtils.isEmpty(groupNotice)) {
            txt_notification_not_set.setText(getString(R.string.not_setting));
            txt_notification_content.setVisibility(View.GONE);
        } else {
            txt_notification_not_set.setText("");
            txt_notification_content.setText(groupNotice);
            txt_notification_content.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts one group setting to the server with reply code 258. The mute switch uses type 6, with
     * value 1 for on and 0 for off.
     */
    private void updateConfig(int type, int value) {
        mHttpModeBase.xPost(258, "group", "updateSystemSetting", UrlUtils.updateGroupSystemSetting(groupid, type, value), false);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancel, is ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 4096:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Only the first picked image is uploaded, using its compressed path, and the
                    // upload is sent with what code 261.
                    if (selectList != null && selectList.size() > 0) {
                        LocalMedia localMedia = selectList.get(0);
                        String path = localMedia.getCompressPath();
                        mHttpModeBase.uploadFile(261, "upload", "uploadImg", path, UrlUtils.upload("image"), true, null);
                    } else {
                        ToastUtil.show(mContext, getString(R.string.text_pic_not_found));
                    }
                    break;
                case 4097:
                    // The add or remove member screen returned OK, so this screen closes rather
                    // than show the old member grid.
                    finish();
                    break;
                case 4098:
                    // The new name is shown, written to the cached row and broadcast with event
                    // 1009 carrying the name, followed by 1001.
                    String groupName = data.getStringExtra("groupName");
                    txt_group_group_name.setText(groupName);
                    groupInfoEntity.setGroupName(groupName);
                    ManagerFactory.getInstance().getGroupInfoManager().saveOrUpdate(groupInfoEntity);
                    EventBusUtils.post(new EventMessage(1009, groupName));
                    EventBusUtils.post(new EventMessage(1001));
                    break;
                case 4099:
                    String nichakname = data.getStringExtra("groupNickName");
                    txt_group_group_nickname.setText(nichakname);
                    // The current user's own member row must exist in the cache, since it is
                    // updated straight away.
                    GroupMemberEntity userGroupsBean = ManagerFactory.getInstance().getGroupMemberInfoManager().queryMember(groupid, UserCachUtil.getUserId());
                    userGroupsBean.setUserNickName(nichakname);
                    ManagerFactory.getInstance().getGroupMemberInfoManager().saveOrUpdate(userGroupsBean);
                    // initData reloads both lists from the cache and queries the server again.
                    initData();
                    break;
                case 4100:
                    // Only the label changes here. groupInfoEntity keeps its old notice until the
                    // next 257 reply refreshes it.
                    String groupNotice = data.getStringExtra("groupNotice");
                    setNotification(groupNotice);
                    break;
            }
        }
    }

    @OnClick({R.id.iv_left, R.id.txt_check_all_member, R.id.txt_delete, R.id.ll_group_name, R.id.ll_group_nickname, R.id.ll_group_notification, R.id.ll_group_qr, R.id.ll_report, R.id.tv_chat_background, R.id.ll_clear_recode, R.id.cb_all_forbidden, R.id.cb_all_anonymous, R.id.cb_dont_disturb})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_group_name:
                // Name and nickname both open NickNameActivity, told apart by type 2 and 3, and
                // their results return through requests 4098 and 4099.
                Intent groupNameIntent = new Intent(mContext, NickNameActivity.class);
                groupNameIntent.putExtra("text_title", getResources().getString(R.string.text_group_name));
                groupNameIntent.putExtra("text_hint", getResources().getString(R.string.text_group_setting_name));
                groupNameIntent.putExtra("groupid", groupid);
                groupNameIntent.putExtra("type", 2);
                groupNameIntent.putExtra("content", txt_group_group_name.getText().toString());
                startActivityForResult(groupNameIntent, 4098);
                break;
            case R.id.ll_group_nickname:
                Intent groupNickakmeIntent = new Intent(mContext, NickNameActivity.class);
                groupNickakmeIntent.putExtra("text_title", getResources().getString(R.string.text_my_group_nickname));
                groupNickakmeIntent.putExtra("text_hint", getResources().getString(R.string.text_setting_group_nickname));
                groupNickakmeIntent.putExtra("groupid", groupid);
                groupNickakmeIntent.putExtra("type", 3);
                groupNickakmeIntent.putExtra("content", txt_group_group_nickname.getText());
                startActivityForResult(groupNickakmeIntent, 4099);
                break;
            case R.id.ll_group_notification:
                // Non-owners are blocked only when no notice exists. When a notice exists they may
                // open the notice screen, which is given the whole group row.
                if (!String.valueOf(groupInfoEntity.getCreatorId()).equals(UserCachUtil.getUserId())) {
                    if (StringUtils.isEmpty(groupInfoEntity.getGroupnotice())) {
                        ToastUtil.show(mContext, "只有群主可编辑群公告");
                        return;
                    }
                }
                Intent notificationIntent = new Intent(this, GroupNotificationActivity.class);
                notificationIntent.putExtra("groupInfoEntity", groupInfoEntity);
                startActivityForResult(notificationIntent, 4100);
                break;
            case R.id.ll_group_qr:
                Intent qrIntent = new Intent(this, QRcodeActivity.class);
                qrIntent.putExtra("type", Conversation.ConversationType.Group.getValue());
                qrIntent.putExtra("targetId", groupid);
                // Anonymous groups (type 20) pass an empty face, while other groups pass the
                // cached group face.
                if (groupInfoEntity.getGroupType() == 20) {
                    qrIntent.putExtra("face", "");
                } else {
                    qrIntent.putExtra("face", groupInfoEntity.getGroupFace());
                }
                qrIntent.putExtra("name", txt_group_group_name.getText().toString());
                startActivity(qrIntent);
                break;
            case R.id.ll_report:
                Intent intent = new Intent(mContext, ReportActivity.class);
                intent.putExtra("targetId", "" + groupInfoEntity.getGroupId());
                intent.putExtra("complaintmodule", "20");
                startActivity(intent);
                break;
            case R.id.tv_chat_background:
                Intent chatbgIntent = new Intent(this, SetChatBackgroundActivity.class);
                chatbgIntent.putExtra("groupInfoEntity", groupInfoEntity);
                chatbgIntent.putExtra("type", 2);
                startActivity(chatbgIntent);
                break;
            case R.id.ll_clear_recode:
                // Reuses the confirm dialog layout with the remark section hidden and the confirm
                // section shown. setOutCancel(true) lets a tap outside dismiss it without deleting
                // anything.
                NiceDialog.init().setLayoutId(R.layout.layout_remark_delete_dialog).setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        LinearLayout ll_remark_delete = holder.getView(R.id.ll_remark_delete);
                        ll_remark_delete.setVisibility(View.GONE);
                        LinearLayout ll_confirm_delete = holder.getView(R.id.ll_confirm_delete);
                        ll_confirm_delete.setVisibility(View.VISIBLE);
                        holder.setText(R.id.txt_title, mContext.getResources().getString(R.string.text_group_clear_chat_record));
                        holder.setText(R.id.txt_confirm_contacts_desc, mContext.getResources().getString(R.string.text_confirm_group_clear_chat_record));
                        TextView txt_confirm_delete = holder.getView(R.id.txt_confirm_delete);
                        txt_confirm_delete.setText(mContext.getResources().getString(R.string.determine));
                        txt_confirm_delete.setTextColor(mContext.getResources().getColor(R.color.support_color));
                        txt_confirm_delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // groupid must parse as an integer here, because message rows are
                                // deleted by a numeric target id. Event 1012 then carries the
                                // group id.
                                ManagerFactory.getInstance().getMessageManager().deleteByTargetId(Integer.valueOf(groupid));
                                EventBusUtils.post(new EventMessage(1012, groupid));
                                EventBusUtils.post(new EventMessage(1001));
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.txt_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                }).setOutCancel(true).show(getSupportFragmentManager());
                break;
            case R.id.cb_all_anonymous:
                // Android toggles a CheckBox before calling its click listener, so isChecked gives
                // the new state: on sends status 20 and off sends 10.
                if (cb_all_anonymous.isChecked()) {
                    sendAnonymous(20, 2024);
                } else {
                    sendAnonymous(10, 2024);
                }
                break;
            case R.id.cb_all_forbidden:
                if (cb_all_forbidden.isChecked()) {
                    sendForbidden(20);
                } else {
                    sendForbidden(10);
                }
                break;
            case R.id.cb_dont_disturb:
                // The change is only sent from here; the 258 reply handler updates the cached
                // group row.
                if (cb_dont_disturb.isChecked()) {
                    updateConfig(6, 1);
                } else {
                    updateConfig(6, 0);
                }
                break;
            case R.id.txt_check_all_member:
                Intent checkAllMemberIntent = new Intent(mContext, GroupMemberDetailActivity.class);
                // The cast holds because mContentList is created as an ArrayList and is only
                // cleared and refilled, never reassigned. The full member list is passed, not the
                // capped grid.
                checkAllMemberIntent.putParcelableArrayListExtra("memberList", (ArrayList<? extends Parcelable>) mContentList);
                checkAllMemberIntent.putExtra("creatorId", groupInfoEntity.getCreatorId());
                checkAllMemberIntent.putExtra("GroupInfoBean", bean);
                startActivity(checkAllMemberIntent);
                break;

            case R.id.txt_delete:
                // Nothing is sent until a 257 reply has supplied the group detail.
                if (bean != null && bean.getGroupDetail() != null) {
                    int msgType;
                    // The owner sends 2010 to dissolve the group, and any other member sends 2009
                    // to leave it.
                    if (String.valueOf(groupInfoEntity.getCreatorId()).equals(UserCachUtil.getUserId())) {
                        msgType = 2010;
                    } else {
                        msgType = 2009;
                    }
                    Map deleteGroup = SocketMsgUtils.buildDissGroupMerberContent(bean.getGroupDetail().getGroupid());
                    String groupPublick = ManagerFactory.getInstance().getGroupInfoManager().queryGroupPublick(groupid);
                    String standard = SocketMsgUtils.buildMessageStandard(SocketMsgUtils.buildChatMsg(groupPublick, String.valueOf(bean.getGroupDetail().getGroupid()), 30, StringUtils.getMsgId(bean.getGroupDetail().getGroupid()), msgType, deleteGroup));
                    WebSocketServiceConnectManager.getInstance().sendText(standard, new SendMsgCallbackListener() {
                        @Override
                        public void onSuccess(String msg) {
                            try {
                                JSONObject object = new JSONObject(msg);
                                JSONObject object1 = object.getJSONObject("onHttpResponseMessage");
                                if (object1 != null) {
                                    // Once the group is left or dissolved, the app returns to the
                                    // main screen and this screen closes.
                                    startActivity(new Intent(GroupDetailActivity.this, MainActivity.class));
                                    finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError() {
                        }
                    });
                }
                break;
            case R.id.iv_left:
                // Back navigation reports RESULT_OK to the caller, with no extras.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
