/*
 * Shows the locally stored conversations and keeps them current: onResume and event 1001 both call
 * loadConversations, which refills mList from ConversationManager.queryList and redraws every row
 * through bindRow. Each row's preview is either the draft or previewText, with a red mark put in
 * front of drafts, mentions and failed sends. Tapping a single chat does not open it at once:
 * openConversation stores userid and title and posts request 257, and handleMessage later opens
 * AddPresetSecretActivity or the chat from those fields. A long-press changes the pin state or
 * deletes through ConversationManager, then posts event 1001 so the list reloads.
 */
package com.prisavan.xxgram.ui.chat.fragment;

import android.content.Intent;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.wildfirechat.message.core.MessageStatus;
import cn.wildfirechat.model.Conversation;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lqr.emoji.MoonUtils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.BaseFragment;
import com.prisavan.xxgram.common.db.ManagerFactory;
import com.prisavan.xxgram.common.db.bean.ConversationEntity;
import com.prisavan.xxgram.common.db.manage.ConversationManager;
import com.prisavan.xxgram.http.UrlUtils;
import com.prisavan.xxgram.ui.chat.activity.AddGroupMemberActivity;
import com.prisavan.xxgram.ui.chat.activity.ConversationActivity;
import com.prisavan.xxgram.ui.contacts.activity.AddContactsActivity;
import com.prisavan.xxgram.ui.contacts.activity.SearchActivity;
import com.prisavan.xxgram.ui.login.WebLoginActivity;
import com.prisavan.xxgram.ui.mine.activity.saftey.AddPresetSecretActivity;
import com.prisavan.xxgram.utils.SPUtils;
import com.prisavan.xxgram.utils.StringUtils;
import com.prisavan.xxgram.utils.ToastUtil;
import com.prisavan.xxgram.utils.UIUtil;
import com.prisavan.xxgram.utils.eventbus.EventBusUtils;
import com.prisavan.xxgram.utils.eventbus.EventMessage;
import com.prisavan.xxgram.utils.recycleviewutil.BaseRecyclerAdapter;
import com.prisavan.xxgram.utils.recycleviewutil.BaseRecyclerHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat tab: every conversation (pinned first), search, the "more" menu, the web-login banner,
 * and a long-press menu to pin or delete a conversation. Rows are built as in SearchActivity.
 */
public class ConversationListFragment extends BaseFragment {
    @BindView(R.id.recycler_chat_list)
    RecyclerView recyclerChatList;
    @BindView(R.id.img_chat_more)
    ImageView imgChatMore;
    @BindView(R.id.ll_web_login)
    LinearLayout ll_web_login;
    @BindView(R.id.txt_not_data)
    TextView txt_not_data;

    /**
     * Backing list of the adapter built in initView; loadConversations only clears and refills it
     * in place and never reassigns it.
     */
    private List<ConversationEntity> mList = new ArrayList<>();
    private BaseRecyclerAdapter<ConversationEntity> adapter;
    /**
     * Set in initView and read by loadConversations and the row menu, so neither may run before
     * initView.
     */
    private ConversationManager conversationManager;
    // the single chat waiting for the preset-secret check (257)
    private String userid;
    /**
     * Display name of the single chat waiting for reply 257. Each tap overwrites it together with
     * userid, so a reply that comes back after a second tap uses the chat tapped last.
     */
    private String title;

    @Override
    protected int setContentViewById() {
        return R.layout.fragment_conversation_list;
    }

    @Override
    protected boolean isNeedEventBus() {
        // true because events 1001 and 1016 are handled in onReceiveEvent.
        return true;
    }

    @Override
    protected void initView(View view) {
        // Fetched before the adapter exists, since rows and loadConversations both rely on this
        // manager.
        conversationManager = ManagerFactory.getInstance().getConversationManager();
        recyclerChatList.setLayoutManager(new LinearLayoutManager(mContext));
        // Every bind goes to bindRow, so all row logic lives there.
        adapter = new BaseRecyclerAdapter<ConversationEntity>(mContext, mList, R.layout.layout_chat_conversation_recycler_item) {
            @Override
            public void convert(BaseRecyclerHolder holder, ConversationEntity item, int position, boolean isScrolling) {
                bindRow(holder, item);
            }
        };
        recyclerChatList.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Only the banner is set here; the list itself is loaded in onResume.
        showWebLogin();
    }

    // also reloads after a chat screen closes: its unread count and draft have changed
    @Override
    public void onResume() {
        super.onResume();
        loadConversations();
    }

    private void loadConversations() {
        // Clearing before addAll makes the list match queryList exactly. An empty result leaves it
        // empty and shows the no-data text.
        mList.clear();
        mList.addAll(conversationManager.queryList());
        adapter.notifyDataSetChanged();
        txt_not_data.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void showWebLogin() {
        // Reads the stored webLoginStatus flag. Event 1016 calls this again, so the banner follows
        // changes made elsewhere.
        ll_web_login.setVisibility(SPUtils.getBoolean("webLoginStatus") ? View.VISIBLE : View.GONE);
    }

    private void bindRow(BaseRecyclerHolder holder, ConversationEntity conversationEntity) {
        ((SwipeMenuLayout) holder.getView(R.id.root)).setSwipeEnable(false);
        // This stored type string picks the avatar URL builder here and the screen that
        // openConversation starts.
        int type = Integer.parseInt(conversationEntity.getConversationType());
        ImageView head = holder.getView(R.id.img_head_portrait);
        if (type == Conversation.ConversationType.Group.getValue()) {
            UIUtil.loadIcon(mContext, StringUtils.getGroupPicUrl(conversationEntity.getFace()), head);
        } else {
            UIUtil.loadIcon(mContext, StringUtils.getPicUrl(conversationEntity.getFace()), head);
        }
        // An empty friend name falls back to the user name, e.g. friendname "" and username "u1"
        // shows "u1".
        String name = TextUtils.isEmpty(conversationEntity.getFriendname()) ? conversationEntity.getUsername() : conversationEntity.getFriendname();
        holder.setText(R.id.tv_username, name);
        holder.setText(R.id.tv_time, StringUtils.formatData(conversationEntity.getMsgTime()));
        // A do-not-disturb conversation hides the count and shows the status icon. Otherwise the
        // badge shows only when the count is non-zero, e.g. 3 unread shows "3" and 0 hides it.
        if (conversationEntity.getIsDisturb()) {
            holder.setVisible(R.id.tv_chat_conversation_unread, false);
            holder.setVisible(R.id.img_chat_conversation_status, true);
        } else {
            holder.setVisible(R.id.img_chat_conversation_status, false);
            holder.setVisible(R.id.tv_chat_conversation_unread, conversationEntity.getMsgUnreadCount() != 0);
            holder.setText(R.id.tv_chat_conversation_unread, conversationEntity.getMsgUnreadCount() + "");
        }
        TextView tv_chat_msg = holder.getView(R.id.tv_chat_msg);
        // a red mark in front: draft, @mention or failed send
        String mark = null;
        String msg;
        // A draft wins over the last message, so a failed send or a mention gets no mark while a
        // draft exists.
        if (!TextUtils.isEmpty(conversationEntity.getDraft_message())) {
            mark = getString(R.string.chat_draft);
            msg = conversationEntity.getDraft_message();
        } else {
            msg = previewText(conversationEntity);
            if (conversationEntity.getUnreadMention()) {
                mark = getString(R.string.chat_mentioned);
            } else if (conversationEntity.getMsgStatus() == MessageStatus.Send_Failure.value()) {
                mark = "！";
            }
        }
        if (mark != null) {
            // The span covers only the mark: for "！" followed by "hello", red runs over index 0 to
            // 1 and "hello" keeps the default color. Only unmarked text goes through MoonUtils
            // emoji parsing below.
            SpannableStringBuilder builder = new SpannableStringBuilder(mark + msg);
            builder.setSpan(new ForegroundColorSpan(0xFFFF0000), 0, mark.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_chat_msg.setText(builder);
        } else {
            MoonUtils.identifyFaceExpression(mContext, tv_chat_msg, msg, ImageSpan.ALIGN_BOTTOM);
        }
        if (conversationEntity.getIsTop()) {
            // Pinned rows get a flat color; other rows use the drawable with click feedback.
            holder.setBackgroundColor(R.id.ll, getResources().getColor(R.color.text_fa));
        } else {
            holder.setBackgroundRes(R.id.ll, R.drawable.bg_recycler_item_click);
        }
        // The listener captures the type and name worked out above, so openConversation gets the
        // same values the row shows.
        holder.getView(R.id.ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openConversation(conversationEntity, type, name);
            }
        });
        holder.getView(R.id.ll).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showRowMenu(conversationEntity);
                // Returning true consumes the long-press, so no click follows it.
                return true;
            }
        });
    }

    // last message as one line, e.g. "[Picture]"
    private String previewText(ConversationEntity conversationEntity) {
        // The body is parsed as JSON before the type switch, so even a picture or voice preview
        // needs a valid JSON msg.
        try {
            JSONObject jsonObject = new JSONObject(conversationEntity.getMsg());
            switch (conversationEntity.getMsgType()) {
                case "1001":
                case "1011":
                case "1014":
                    // optString gives "" when content is missing, so these types then show an
                    // empty preview.
                    return jsonObject.optString("content");
                case "1010":
                    return "[" + getString(R.string.text_pic) + "]";
                case "1004":
                    return "[" + getString(R.string.text_video) + "]";
                case "1005":
                    return "[" + getString(R.string.location) + "]";
                case "1012":
                    return "[" + getString(R.string.text_card) + "]";
                case "1009":
                    return "[" + getString(R.string.text_voice) + "]";
                case "1003":
                    return "[" + getString(R.string.file) + "]";
                case "1013":
                    return "[" + getString(R.string.txt_voice_call) + "]";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached for any type not listed above and after a JSONException.
        return "";
    }

    private void openConversation(ConversationEntity conversationEntity, int type, String name) {
        // Single chats go through the preset-secret check, group chats open at once, and every
        // other type opens as a system notice chat.
        if (type == Conversation.ConversationType.Single.getValue()) {
            // a preset secret for this friend is asked for first (reply 257)
            userid = conversationEntity.getUserid();
            title = name;
            // The reply comes back in handleMessage as what 257, which reads the userid and title
            // set just above.
            mHttpModeBase.xPost(257, "presetsecret", "checkExistPresetsecretRecord",
                    UrlUtils.checkExistPresetsecretRecord(userid), false);
        } else if (type == Conversation.ConversationType.Group.getValue()) {
            ConversationActivity.startGroupChat(mContext, conversationEntity.getUserid(), name);
        } else {
            ConversationActivity.startSytstemNoticeChat(mContext, conversationEntity.getUserid(), name);
        }
    }

    private void showRowMenu(ConversationEntity conversationEntity) {
        // The label follows the current pin state, and the callback reads getIsTop again, so item
        // 0 always flips that state.
        String top = getString(conversationEntity.getIsTop() ? R.string.text_cancel_top : R.string.text_top);
        new MaterialDialog.Builder(mContext)
                .items(top, getString(R.string.text_delete))
                .itemsCallback((dialog, itemView, which, text) -> {
                    // which is the item index: 0 is the pin toggle, and any other index (here only
                    // 1) is delete.
                    if (which == 0) {
                        if (conversationEntity.getIsTop()) {
                            conversationManager.cancelTop(conversationEntity.getUserid());
                            ToastUtil.show(mContext, getString(R.string.text_cancel_top_success));
                        } else {
                            conversationManager.top(conversationEntity.getUserid());
                            ToastUtil.show(mContext, getString(R.string.text_top_success));
                        }
                    } else {
                        // Removes the conversation row, then the messages stored under the same
                        // target id, which is parsed as an int for deleteByTargetId.
                        conversationManager.delete(conversationEntity.getUserid());
                        ManagerFactory.getInstance().getMessageManager().deleteByTargetId(Integer.parseInt(conversationEntity.getUserid()));
                    }
                    // reloads this list and the unread badge
                    EventBusUtils.post(new EventMessage<>(1001));
                })
                .show();
    }

    @OnClick(R.id.img_chat_more)
    void onViewClicked() {
        // Item ids 0 and 1 are matched in the listener below; any id other than 0 opens
        // AddContactsActivity.
        PopupMenu menu = new PopupMenu(mContext, imgChatMore);
        menu.getMenu().add(0, 0, 0, R.string.text_create_new_group);
        menu.getMenu().add(0, 1, 1, R.string.text_add_friend);
        menu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == 0) {
                Intent intent = new Intent(mContext, AddGroupMemberActivity.class);
                // Passes type 0 and the create-group title as extras to AddGroupMemberActivity.
                intent.putExtra("type", 0);
                intent.putExtra("title", getString(R.string.text_create_new_group));
                startActivity(intent);
            } else {
                startActivity(new Intent(mContext, AddContactsActivity.class));
            }
            return true;
        });
        menu.show();
    }

    @OnClick({R.id.relative_search, R.id.txt_web_login})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_search:
                Intent search = new Intent(mContext, SearchActivity.class);
                // SearchActivity is started with type 2 as its only extra.
                search.putExtra("type", 2);
                startActivity(search);
                break;
            case R.id.txt_web_login:
                // type 2 logs the web client out
                Intent webLogin = new Intent(mContext, WebLoginActivity.class);
                webLogin.putExtra("type", 2);
                startActivity(webLogin);
                break;
        }
    }

    /**
     * 257: preset-secret check of the tapped single chat, as in SearchActivity. A record opens
     * AddPresetSecretActivity; a reply without one (no "result") opens the chat.
     */
    @Override
    public boolean handleMessage(Message msg) {
        // Only what 257 is handled, and false is returned for every message.
        if (msg.what == 257) {
            try {
                JSONObject jsonObject = new JSONObject((String) msg.obj);
                // retcode 0 with a result object opens AddPresetSecretActivity with type 1 and
                // that record id; any other retcode leaves the screen as it is.
                if (jsonObject.getInt("retcode") == 0) {
                    // getJSONObject throws when result is absent, and that lands in the catch,
                    // which opens the private chat.
                    JSONObject result = jsonObject.getJSONObject("result");
                    Intent intent = new Intent(mContext, AddPresetSecretActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("secretrecordid", result.optString("secretrecordid"));
                    intent.putExtra("userid", userid);
                    intent.putExtra("title", title);
                    startActivity(intent);
                }
            } catch (JSONException e) {
                // A missing retcode or an unparsable reply also ends here.
                ConversationActivity.startPrivateChat(mContext, userid, title);
            }
        }
        return false;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage event) {
        // Runs on the main thread per the Subscribe annotation, so views can be touched directly.
        // Other codes are ignored.
        switch (event.getCode()) {
            case 1001:
                loadConversations();
                break;
            case 1016:
                showWebLogin();
                break;
        }
    }
}
