/*
 * Runs the chat screen for one conversation, which is a single chat, a group or a system notice.
 * It pages messages out of the local store into ConversationMessageAdapter. It reacts to event-bus
 * codes for new, changed, removed or reloaded messages and for title, status and background
 * changes. It sends text, with @-mentions in groups, through ChatManager, and sends read receipts
 * over the websocket. setupConversation must run before initView, because initView and almost
 * every handler dereference conversation. moveToBottom is shared by the scroll listener, the
 * keyboard and panel callbacks and addNewMessage, so a new message scrolls the list only while the
 * user is already at its end.
 */
package com.prisavan.xxgram.ui.chat.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.message.core.MessageDirection;
import cn.wildfirechat.model.Conversation;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.BaseFragment;
import com.prisavan.xxgram.base.Constants;
import com.prisavan.xxgram.common.db.DbModelUtils;
import com.prisavan.xxgram.common.db.LocalDataListener;
import com.prisavan.xxgram.common.db.ManagerFactory;
import com.prisavan.xxgram.common.db.bean.ContactsEntity;
import com.prisavan.xxgram.common.db.bean.GroupInfoEntity;
import com.prisavan.xxgram.common.db.bean.GroupMemberEntity;
import com.prisavan.xxgram.common.db.bean.MessageEntity;
import com.prisavan.xxgram.http.UrlUtils;
import com.prisavan.xxgram.http.socket.SocketMsgUtils;
import com.prisavan.xxgram.http.socket.WebSocketServiceConnectManager;
import com.prisavan.xxgram.ui.chat.activity.GroupDetailActivity;
import com.prisavan.xxgram.ui.chat.activity.SystemBulletinActivity;
import com.prisavan.xxgram.ui.chat.activity.TransmitActivity;
import com.prisavan.xxgram.ui.chat.bean.GroupInfoBean;
import com.prisavan.xxgram.ui.chat.chatwidget.ChatManager;
import com.prisavan.xxgram.ui.chat.chatwidget.conversation.ConversationInputPanel;
import com.prisavan.xxgram.ui.chat.chatwidget.conversation.ConversationMessageAdapter;
import com.prisavan.xxgram.ui.chat.chatwidget.conversation.mention.MentionSpan;
import com.prisavan.xxgram.ui.chat.chatwidget.conversation.message.model.UiMessage;
import com.prisavan.xxgram.ui.contacts.activity.ContactsDetailsActivity;
import com.prisavan.xxgram.utils.DbBeanInterturnJavaBeanUtils;
import com.prisavan.xxgram.utils.FastJsonTools;
import com.prisavan.xxgram.utils.SPUtils;
import com.prisavan.xxgram.utils.StringUtils;
import com.prisavan.xxgram.utils.UIUtil;
import com.prisavan.xxgram.utils.UserCachUtil;
import com.prisavan.xxgram.utils.eventbus.EventMessage;
import com.prisavan.xxgram.utils.widget.ClassicsHeader;
import com.prisavan.xxgram.utils.widget.InputAwareLayout;
import com.prisavan.xxgram.utils.widget.KeyboardAwareLinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.rong.callkit.RongCallProxy;
import io.rong.calllib.IRongCallListener;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ConversationFragment extends BaseFragment implements KeyboardAwareLinearLayout.OnKeyboardShownListener, KeyboardAwareLinearLayout.OnKeyboardHiddenListener, ConversationInputPanel.OnConversationInputPanelStateChangeListener, ConversationMessageAdapter.OnMessageCheckListener {
    @BindView(R.id.img_bg)
    ImageView imgChatbg;
    @BindView(R.id.txt_name)
    TextView txt_name;
    @BindView(R.id.txt_status)
    TextView txt_status;
    @BindView(R.id.txt_send)
    TextView txt_send;
    @BindView(R.id.txt_delete)
    TextView txt_delete;
    @BindView(R.id.txt_right)
    TextView txt_right;
    @BindView(R.id.iv_online_identification)
    ImageView iv_identification;
    @BindView(R.id.rootLinearLayout)
    InputAwareLayout rootLinearLayout;
    @BindView(R.id.msgRecyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.iv_left)
    ImageView iv_left;
    @BindView(R.id.txt_cancel)
    TextView txt_cancel;
    @BindView(R.id.txt_number)
    TextView txt_number;
    @BindView(R.id.multiMessageActionContainerLinearLayout)
    LinearLayout multiMessageActionContainerLinearLayout;

    @BindView(R.id.inputPanelFrameLayout)
    ConversationInputPanel inputPanel;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;


    /**
     * Built in initView from mHttpModeBase. Text sending, call records and audio stop in onPause
     * all go through it, so nothing may use it before initView.
     */
    private ChatManager chatManager;
    private Conversation conversation;
    private ConversationMessageAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * True while the list rests at its last row. Initial load, keyboard show and panel expand
     * force it true, and the idle-scroll check recomputes it. addNewMessage scrolls only while it
     * is true.
     */
    private boolean moveToBottom = true;
    /**
     * Kept apart from the header text so the group-member response can append a count: a title
     * "Team" with 5 members shows "Team(5)".
     */
    private String conversationTitle = "";
    /**
     * Page index passed to queryMessageList. It increments after each successful load, so the
     * first load reads page 0 and each pull-to-refresh reads the next page.
     */
    private int page = 0;
    /**
     * False for the first load, which replaces the list and scrolls to the end. The refresh
     * listener sets it true and nothing resets it, so every later load prepends its page with
     * addMessagesAtHead.
     */
    private boolean isRefresh = false;


    /**
     * Decides whether an incoming message belongs on this screen. In single and system-notice chats
     * the peer is the sender, so the sender id is compared with targetId. In groups the message's
     * target id is compared instead. A null conversation or message yields false, so the caller
     * drops it.
     */
    private boolean isMessageInCurrentConversation(UiMessage newMessage) {
        if (conversation == null || newMessage == null || newMessage.message == null) {
            return false;
        }
        if (conversation.type == Conversation.ConversationType.Single || conversation.type == Conversation.ConversationType.SystemNotic) {//一对一
            return conversation.type == newMessage.message.conversation.type && conversation.targetId.equals(String.valueOf(newMessage.message.getSendId()));
        } else {
            return conversation.type == newMessage.message.conversation.type && conversation.targetId.equals(String.valueOf(newMessage.message.getTargetid()));

        }
    }

    @Override
    protected void initView(View view) {
        // Created before any listener is wired, because the send, call and pause paths all call
        // chatManager.
        chatManager = ChatManager.getInstance(mHttpModeBase);
        txt_name.setText(conversationTitle);

        // System-notice screens keep the layout's own background, while single and group chats
        // look up a custom one.
        if (conversation.type != Conversation.ConversationType.SystemNotic) {
            setChatBg();
        }


        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        setExtensionListener();
        rootLinearLayout.addOnKeyboardShownListener(this);
        rootLinearLayout.addOnKeyboardHiddenListener(this);
        // The adapter receives this fragment and reports selection changes back through
        // onMessageCheck, which refreshes the selected-count label.
        adapter = new ConversationMessageAdapter(this);
        adapter.setOnMessageCheckListener(this);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Zero durations for add, change, move and remove, plus no change animations, make
        // inserted, rebound and deleted rows appear at their final state at once.
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        recyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the idle state is checked, so positions passed during a fling or drag do
                // not change moveToBottom.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:            // The RecyclerView is not currently  scrolling.
                        if (!recyclerView.canScrollVertically(1)) { //1表示能否向下滚动,false表示已经滚动到底部
                            moveToBottom = true;
                        } else {
                            moveToBottom = false;
                        }
                        break;
                }
            }
        });
        inputPanel.init(this, rootLinearLayout);
        inputPanel.setupConversation(conversation);
        inputPanel.setOnConversationInputPanelStateChangeListener(this);
        // The first load runs with isRefresh false, so it replaces the adapter contents and jumps
        // to the newest row.
        loadLocalMessage();
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Set before loading so the success callback prepends the older page instead of
                // replacing the list.
                isRefresh = true;
                loadLocalMessage();
            }
        });

        swipeRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        //有未读
        int unreadCount = ManagerFactory.getInstance().getConversationManager().queryUnread(conversation.targetId);
        // When there are unread messages, a receipt goes out for the newest unread received
        // message, then the counter is cleared. If the store returns no such message, a single
        // chat sends nothing and a group passes null to queryReadmsg.
        if (unreadCount > 0) {
            MessageEntity messageEntity = ManagerFactory.getInstance().getMessageManager().queryNewReceiveUnread(conversation.targetId);
            sendReadReceipt(messageEntity);
            ManagerFactory.getInstance().getConversationManager().clearUnread(conversation.targetId);
        }
        // Each of these checks the conversation type itself, so calling both is harmless. Only the
        // one matching the type acts.
        setGroupStatus();
        setSingleStatus();
        setCallListener();
    }

    private void setCallListener() {
        // Registers a listener on the shared RongCallProxy instance. Only connect and disconnect
        // do any work, and every other callback is left empty.
        RongCallProxy.getInstance().setAppCallListener(new IRongCallListener() {
            @Override
            public void onAudioLevelSend(String audioLevel) {
            }

            @Override
            public void onAudioLevelReceive(HashMap<String, String> audioLevel) {
            }

            @Override
            public void onCallOutgoing(RongCallSession callSession, SurfaceView localVideo) {
            }

            @Override
            public void onCallConnected(RongCallSession callSession, SurfaceView localVideo) {
                // Stamps the connect time on the session so the disconnect callback can derive the
                // call length.
                callSession.setStartTime(System.currentTimeMillis());
            }

            @Override
            public void onCallDisconnected(RongCallSession profile, RongCallCommon.CallDisconnectedReason reason) {
                // Defaults for any reason not listed below, such as an error: length "0" and
                // status 20.
                String time = "0";
                int status = 20;
                if (reason == RongCallCommon.CallDisconnectedReason.CANCEL || reason == RongCallCommon.CallDisconnectedReason.REJECT || reason == RongCallCommon.CallDisconnectedReason.REMOTE_CANCEL || reason == RongCallCommon.CallDisconnectedReason.REMOTE_REJECT) {
                    status = 20;//对方无应答
                } else if (reason == RongCallCommon.CallDisconnectedReason.HANGUP || reason == RongCallCommon.CallDisconnectedReason.REMOTE_HANGUP) {
                    status = 10;//对话时长
                    long startTime = profile.getStartTime();
                    long endTime = System.currentTimeMillis();
                    // Seconds are truncated on each side before subtracting. A start of 10 500 ms
                    // and an end of 75 900 ms give 75 - 10 = 65, sent as "65".
                    time = String.valueOf(endTime / 1000 - startTime / 1000);//通话时间
                }
                // The stored id is the peer this user called (PhoneExt and the call record row
                // store it), compared with the caller id in base 36: a stored "100" becomes "2s".
                // While that peer is not the caller, this user made the call and the record goes to
                // the peer, so one call is not reported twice. parseInt throws if the stored value
                // is missing or not numeric.
                int id = Integer.parseInt(SPUtils.getString("rongcloudId"));
                String rongcloudId = Integer.toString(id, 36);
                if (!rongcloudId.equals(profile.getCallerUserId())) {
                    // The record goes out as a single-chat message whose target is the stored id
                    // itself, with the status and length worked out above.
                    Conversation callingConversation = new Conversation(Conversation.ConversationType.Single, SPUtils.getString("rongcloudId"));
                    chatManager.sendVoiceCallMsg(callingConversation, status, time);

                }
            }

            @Override
            public void onRemoteUserRinging(String userId) {
            }

            @Override
            public void onRemoteUserJoined(String userId, RongCallCommon.CallMediaType mediaType, int userType, SurfaceView remoteVideo) {

            }

            @Override
            public void onRemoteUserInvited(String userId, RongCallCommon.CallMediaType mediaType) {
            }

            @Override
            public void onRemoteUserLeft(String userId, RongCallCommon.CallDisconnectedReason reason) {
            }

            @Override
            public void onMediaTypeChanged(String userId, RongCallCommon.CallMediaType mediaType, SurfaceView video) {
            }

            @Override
            public void onError(RongCallCommon.CallErrorCode errorCode) {
            }

            @Override
            public void onRemoteCameraDisabled(String userId, boolean disabled) {
            }

            @Override
            public void onRemoteMicrophoneDisabled(String userId, boolean disabled) {
            }

            @Override
            public void onNetworkSendLost(int lostRate, int delay) {

            }

            @Override
            public void onNetworkReceiveLost(String userId, int lostRate) {

            }

            @Override
            public void onFirstRemoteVideoFrame(String userId, int height, int width) {

            }
        });
    }

    public void setSingleStatus() {
        if (conversation.type == Conversation.ConversationType.Single) {
            // Code 258 routes the response to the 258 branch of handleMessage, which sets the
            // online icon and status text.
            mHttpModeBase.xPost(258, "friend", "fetchOnlineStatus", UrlUtils.fetchOnlineStatus(conversation.targetId), false);

        }
    }

    /**
     * For groups only, this shows the details button unless the stored group is flagged by isTick,
     * and it locks or unlocks the input panel from isForbidden. A group missing from the store
     * hides the button and leaves the panel as it is. The status text and the online icon are
     * always hidden in groups.
     */
    public void setGroupStatus() {
        if (conversation.type == Conversation.ConversationType.Group) {
            GroupInfoEntity groupInfoEntity = ManagerFactory.getInstance().getGroupInfoManager().queryGroupInfo(conversation.targetId);
            if (groupInfoEntity != null) {
                if (groupInfoEntity.isTick()) {
                    txt_right.setVisibility(View.GONE);
                } else {
                    txt_right.setVisibility(View.VISIBLE);
                }
                if (groupInfoEntity.isForbidden) {
                    inputPanel.setForbidden(true);
                } else {
                    inputPanel.setForbidden(false);
                }
            } else {
                txt_right.setVisibility(View.GONE);


            }
            txt_status.setVisibility(View.GONE);
            iv_identification.setVisibility(View.GONE);
        }
    }

    /**
     * Loads one page asynchronously. page advances only inside success, so a load that never
     * reports success is asked for the same page again on the next refresh.
     */
    private void loadLocalMessage() {
        DbModelUtils.queryMessageList(conversation.type.getValue(), conversation.targetId, page, mHttpModeBase, new LocalDataListener<List<UiMessage>>() {
            @Override
            public void success(List<UiMessage> data) {
                page++;
                if (isRefresh) {
                    adapter.addMessagesAtHead(data);
                } else {
                    adapter.setMessages(data);
                    adapter.notifyDataSetChanged();
                }
                // Jumps to the end only on the initial load, and only with more than one row. A
                // refresh keeps the position so the prepended rows appear above the current view.
                if (adapter.getItemCount() > 1 && !isRefresh) {
                    moveToBottom = true;
                    recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                }
                // Closes the pull-to-refresh header. On the initial load the header is not
                // showing.
                swipeRefreshLayout.finishRefresh();
            }
        });

    }


    @Override
    protected void initData() {
        // Code 257 routes the member list to the 257 branch of handleMessage. That branch stores
        // the members and appends the count to the title.
        if (conversation.type == Conversation.ConversationType.Group) {
            mHttpModeBase.xPost(257, "group", "queryGroupMember", UrlUtils.queryGroupMember(conversation.targetId), false);
        }


    }


    /**
     * Must be called before the fragment's view is created, since initView reads both values.
     */
    public void setupConversation(Conversation conversation, String title) {
        this.conversation = conversation;
        this.conversationTitle = title;

    }

    /**
     * Handles HTTP responses by the code passed to xPost: 257 for group members and 258 for online
     * status. It always returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 257:
                try {
                    // msg.obj holds the raw JSON text. Malformed JSON is caught and printed, and
                    // the UI stays as it was.
                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                    // optInt yields 0 when retcode is absent, so a reply without the field takes
                    // the success branch.
                    int retcode = jsonObject.optInt("retcode");
                    if (retcode == 0) {
                        List<GroupMemberEntity> list = new ArrayList<>();
                        GroupInfoBean groupInfoBean = FastJsonTools.getPerson(jsonObject.optString("result"), GroupInfoBean.class);
                        if (groupInfoBean != null) {
                            for (GroupInfoBean.UserGroupsBean userGroups : groupInfoBean.getUserGroups()) {
                                GroupMemberEntity groupMemberEntity = new GroupMemberEntity();
                                // Each member is converted with the group's type and collected, so
                                // the whole list is saved in one call below.
                                DbBeanInterturnJavaBeanUtils.GroupMemberBeanConvertGroupMemberEntity(groupInfoBean.getGroupDetail().getGrouptype(), userGroups, groupMemberEntity, mContext);
                                list.add(groupMemberEntity);
                            }
                            DbModelUtils.saveGroupMemberList(list, new LocalDataListener() {
                                @Override
                                public void success(Object data) {
                                    // Rebinds every row once the members are stored, because rows
                                    // may depend on member data.
                                    adapter.notifyDataSetChanged();

                                }
                            });
                            // The count is the number of members parsed in this reply, not a
                            // stored total.
                            txt_name.setText(conversationTitle + "(" + list.size() + ")");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 258:
                try {
                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                    int retcode = jsonObject.optInt("retcode");
                    if (retcode == 0) {
                        // optBoolean yields false when result is absent, which shows the offline
                        // state.
                        boolean isOnline = jsonObject.optBoolean("result");
                        if (isOnline) {
                            iv_identification.setSelected(true);
                            txt_status.setText(mContext.getResources().getString(R.string.online));

                        } else {
                            iv_identification.setSelected(false);
                            txt_status.setText(mContext.getResources().getString(R.string.offline));

                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }

        return false;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage event) {

        switch (event.getCode()) {
            case 1006:

                // Code 1006 carries a stored message entity. It is parsed into a UiMessage and
                // added only if it belongs to this conversation.
                MessageEntity messageEntity = (MessageEntity) event.getData();
                if (messageEntity != null) {
                    cn.wildfirechat.message.Message msg = UiMessage.parseMessage(messageEntity, mHttpModeBase);
                    UiMessage message = new UiMessage(msg);
                    //是否属于当前
                    if (msg.getDirection() == MessageDirection.Receive && !isMessageInCurrentConversation(message)) {
                        return;
                    }
                    if (msg.getDirection() == MessageDirection.Send && !conversation.targetId.equals(messageEntity.getTargetId())) {
                        return;
                    }
                    addNewMessage(message);

                }
                // Reached when the entity is null or was accepted; the two early returns skip it.
                // It refreshes the group's button and forbidden state, which a new message may
                // have changed.
                setGroupStatus();
                break;
            case 1007:
                // 1007 rebinds one changed message and 1008 removes one by its id string.
                adapter.updateMessage((UiMessage) event.getData());
                break;
            case 1008:
                adapter.removeMessage((String) event.getData());
                break;
            case 1009:
                txt_name.setText((String) event.getData());
                break;

            case 1010:
                // 1010 sends a read receipt for the given entity under the same rules as on open.
                sendReadReceipt((MessageEntity) event.getData());
                break;
            case 1011:
                String name = (String) event.getData();
                if (StringUtils.isEmpty(name)) {
                    // An empty name falls back to the stored contact's username. Integer.valueOf
                    // throws if targetId is not numeric, and a missing contact leaves the title
                    // unchanged.
                    ContactsEntity contactsEntity = ManagerFactory.getInstance().getContactsManager().queryContactsByFirendId(Integer.valueOf(conversation.targetId));
                    if (contactsEntity != null) {
                        txt_name.setText(contactsEntity.getUsername());
                    }
                } else {
                    txt_name.setText(name);

                }
                break;
            case 1012:
                String targetId = (String) event.getData();
                if (targetId.equals(conversation.targetId)) {
                    // 1012 clears the visible list, but only when the event names this
                    // conversation.
                    adapter.setMessages(null);
                    adapter.notifyDataSetChanged();

                }
                break;
            case 1014:
                String id = (String) event.getData();
                if (id.equals(conversation.targetId)) {
                    // 1014 reloads every stored message for this target in one query, without
                    // paging, and replaces the adapter contents.
                    List<MessageEntity> messageEntityList = ManagerFactory.getInstance().getMessageManager().queryMessageByTargetid(conversation.targetId);
                    List<UiMessage> uiMessages = new ArrayList<>();
                    for (MessageEntity entity2 : messageEntityList) {
                        cn.wildfirechat.message.Message message = UiMessage.parseMessage(entity2, mHttpModeBase);
                        uiMessages.add(new UiMessage(message));
                    }
                    adapter.setMessages(uiMessages);
                    adapter.notifyDataSetChanged();

                }
                break;
            case 1020:
                setGroupStatus();
                break;
            case 1022:
                setSingleStatus();
                break;
            case 1017:
                getActivity().finish();
                break;
            case 1018:
                String otherId = (String) event.getData();
                // 1018 is the typing notice for this peer. The status shows the typing text and
                // the icon hides for 2000 ms. After that, the online text and icon are restored
                // whatever they showed before.
                if (conversation.targetId.equals(otherId)) {
                    String status = mContext.getResources().getString(R.string.online);
                    txt_status.setText(getString(R.string.text_inputing));
                    iv_identification.setVisibility(View.GONE);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            txt_status.setText(status);
                            iv_identification.setVisibility(View.VISIBLE);
                        }
                    }, 2000);
                }
                break;

            case 1019:
                // 1019 rebinds all rows, and 1015 reloads the background.
                adapter.notifyDataSetChanged();
                break;
            case 1015:
                setChatBg();

                break;


        }
    }

    /**
     * Groups read the background URL from the stored group info. Other types look up the contact
     * by the numeric targetId. An empty or missing URL falls back to the plain chat background
     * colour.
     */
    private void setChatBg() {
        String chatRemoteUrl = null;
        if (conversation.type == Conversation.ConversationType.Group) {
            GroupInfoEntity entity = ManagerFactory.getInstance().getGroupInfoManager().queryGroupInfo(conversation.targetId);
            if (entity != null) {
                chatRemoteUrl = entity.getChatBgPicRemoteUrl();
            }
        } else {
            ContactsEntity contactsEntity = ManagerFactory.getInstance().getContactsManager().queryContactsByFirendId(Integer.valueOf(conversation.targetId));
            if (contactsEntity != null) {
                chatRemoteUrl = contactsEntity.getChatBgPicRemoteUrl();
            }
        }
        if (!TextUtils.isEmpty(chatRemoteUrl)) {
            UIUtil.loadImg(mContext, StringUtils.getChatBgUrl(chatRemoteUrl), imgChatbg);
        } else {
            imgChatbg.setImageResource(R.color.chat_background);
        }
    }

    /**
     * Receipts are sent only when bit 0x1000 of the user's system setting is set. Single chats
     * acknowledge the given message. Groups ask the store which messages to acknowledge. Nothing is
     * sent for an empty list, nor for system notices.
     */
    private void sendReadReceipt(MessageEntity msgInfo) {
        // The setting string is parsed as an int and must contain every bit of READ_STAUTS. A
        // non-numeric setting makes parseInt throw.
        if ((Integer.parseInt(UserCachUtil.getSysetting()) & Constants.READ_STAUTS) == Constants.READ_STAUTS) {//是否发送已读回执
            if (conversation.type == Conversation.ConversationType.Single && msgInfo != null) {
                //单聊已读回执
                WebSocketServiceConnectManager.getInstance().sendText(SocketMsgUtils.buildMessageStandard(SocketMsgUtils.buildReadedMsg(msgInfo.getTime(), conversation.targetId, msgInfo.getMsId())));
            } else if (conversation.type == Conversation.ConversationType.Group) {
                //群组已读回执
                List<String> list = ManagerFactory.getInstance().getMessageManager().queryReadmsg(conversation.targetId, msgInfo);
                if (list != null && list.size() > 0) {
                    WebSocketServiceConnectManager.getInstance().sendText(SocketMsgUtils.buildMessageStandard(SocketMsgUtils.buildGroupReadedMsg(list, conversation.targetId)));
                }
            }
        }
    }

    /**
     * The adapter is updated at once. The scroll is posted with a 100 ms delay, and the last index
     * is re-read when it runs. An empty list gives -1 and is skipped.
     */
    private void addNewMessage(UiMessage uiMessage) {
        adapter.addNewMessage(uiMessage);
        if (moveToBottom) {
            UIUtil.postTaskDelay(() -> {
                int index = adapter.getItemCount() - 1;
                if (index < 0) {
                    return;
                }
                recyclerView.scrollToPosition(index);
            }, 100);
        }
    }

    @Override
    protected boolean isNeedEventBus() {
        return true;
    }

    @Override
    protected int setContentViewById() {
        return R.layout.conversation_activity;
    }

    private void setExtensionListener() {
        // Only the send callback has a body. The three text-watch callbacks are left empty.
        inputPanel.setExtensionClickListener(new ConversationInputPanel.IExtensionClickListener() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void onSendToggleClick(Editable editable) {
                // Sends the trimmed text. Mention spans are still read from the untrimmed
                // editable, because they are attached to it.
                String text = editable.toString().trim();
                TextMessageContent messageContent = new TextMessageContent(text);
                if (conversation.type == Conversation.ConversationType.Group) {
                    int toggleLength = editable.length();
                    // Mentions apply only in groups. Each MentionSpan marks an inserted "@name "
                    // carrying a user id.
                    MentionSpan[] mentionSpans = editable.getSpans(0, toggleLength, MentionSpan.class);
                    if (mentionSpans != null && mentionSpans.length > 0) {
                        //默认是有人@的情况
                        messageContent.mentionedType = 2;
                        List<String> mentionedUser = new ArrayList<>();
                        //遍历蓝色的字体进行判断
                        for (MentionSpan span : mentionSpans) {
                            // Ids are de-duplicated in span order. Spans for uids 7, 7 and 9 give
                            // targets [7, 9], with type 2.
                            if (!mentionedUser.contains(span.getUid())) {
                                mentionedUser.add(span.getUid());
                            }
                            //存在@所有人的情况  就直接跳出循环
                            if (span.isMentionAll()) {
                                // A mention-all span switches the type to 1 and stops the scan.
                                // Because the type is no longer 2, the collected ids are not
                                // attached.
                                messageContent.mentionedType = 1;
                                break;
                            }
                        }
                        if (messageContent.mentionedType == 2) {
                            messageContent.mentionedTargets = mentionedUser;
                        }
                    }
                }
                cn.wildfirechat.message.Message message = new cn.wildfirechat.message.Message();
                message.setConversation(conversation);
                message.setContent(messageContent);
                // Every text message is sent with msgtype 1001 through chatManager.sendTextMsg.
                message.setMsgtype(1001);
                chatManager.sendTextMsg(message);

            }
        });
    }

    /**
     * A press on the list or the root collapses the input panel when its extension allows that.
     * Returning false leaves the touch to the list so scrolling still works.
     */
    @OnTouch({R.id.msgRecyclerView, R.id.rootLinearLayout})
    boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && inputPanel.extension.canHideOnScroll()) {
            inputPanel.collapse();
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result reaches the input panel's extension first, before the request codes below
        // are checked.
        inputPanel.extension.onActivityResult(requestCode, requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 4096 is the request used to open group details, so on return all rows are rebound.
            if (requestCode == 4096) {
                adapter.notifyDataSetChanged();

            } else if (requestCode == 4097) {
                int position = 0;
                int userid = data.getIntExtra("userid", 0);
                String name = data.getStringExtra("name");
                SpannableString mentionSp = mentionSpannable(name, userid);
                int selectionEnd = inputPanel.editText.getSelectionEnd();
                if (selectionEnd > 0) {
                    position = selectionEnd - 1;
                }
                inputPanel.editText.getEditableText().replace(position, position + 1, mentionSp);

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private SpannableString mentionSpannable(String showContent, int id) {
        String mentionText = "@" + showContent + " ";
        SpannableString mentionSp = new SpannableString(mentionText);
        // The span covers the whole "@name " text, trailing space included. INCLUSIVE_EXCLUSIVE
        // lets text typed at the span's start join it, while text typed after it stays outside.
        mentionSp.setSpan(new MentionSpan(String.valueOf(id)), 0, mentionSp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return mentionSp;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the panel's own state and stops any voice playback when the screen loses focus.
        inputPanel.onActivityPause();
        chatManager.stopPlayAudio();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without a conversation, initView never ran its setup, so the panel has nothing to
        // release.
        if (conversation == null) {
            return;
        }
        inputPanel.onDestroy();
    }

    /**
     * Returns true when the press was used up. It first closes an attached input panel, then
     * leaves multi-select mode. Otherwise it returns false so the host handles back.
     */
    public boolean onBackPressed() {
        if (rootLinearLayout.getCurrentInput() != null) {
            rootLinearLayout.hideAttachedInput(true);
            inputPanel.collapse();
            return true;
        } else if (multiMessageActionContainerLinearLayout.getVisibility() == View.VISIBLE) {
            toggleConversationMode();
            return true;
        }
        return false;
    }

    @Override
    public void onKeyboardShown() {
        inputPanel.onKeyboardShown();
        // Opening the keyboard always jumps to the newest row and marks the list as at the bottom,
        // so incoming messages keep scrolling.
        moveToBottom = true;
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    @Override
    public void onKeyboardHidden() {
        inputPanel.onKeyboardHidden();
    }

    @Override
    public void onInputPanelExpanded() {
        // Expanding the panel behaves like showing the keyboard: jump to the end and keep
        // auto-scroll on.
        moveToBottom = true;
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    @Override
    public void onInputPanelCollapsed() {
    }

    /**
     * Marks the pressed message checked before switching modes, so that row starts selected. The
     * input panel and the details button hide while the action bar and cancel appear.
     */
    public void toggleMultiMessageMode(UiMessage message) {
        inputPanel.setVisibility(View.GONE);
        message.isChecked = true;
        adapter.setMode(ConversationMessageAdapter.MODE_CHECKABLE);
        adapter.notifyDataSetChanged();
        multiMessageActionContainerLinearLayout.setVisibility(View.VISIBLE);
        txt_cancel.setVisibility(View.VISIBLE);
        txt_right.setVisibility(View.GONE);
    }

    /**
     * Restores the input panel and the details button, hides the action bar, and clears every
     * check before rebinding.
     */
    public void toggleConversationMode() {
        inputPanel.setVisibility(View.VISIBLE);
        multiMessageActionContainerLinearLayout.setVisibility(View.GONE);
        txt_cancel.setVisibility(View.GONE);
        txt_right.setVisibility(View.VISIBLE);
        adapter.setMode(ConversationMessageAdapter.MODE_NORMAL);
        adapter.clearMessageCheckStatus();
        adapter.notifyDataSetChanged();

    }

    @OnClick({R.id.txt_cancel, R.id.txt_send, R.id.txt_delete, R.id.txt_right})
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.txt_cancel:
                toggleConversationMode();
                break;

            case R.id.txt_delete:
                List<UiMessage> checkedMessages = adapter.getCheckedMessages();
                // Does nothing with no selection. On confirm, it deletes each checked message from
                // the message manager by id and leaves select mode. The adapter rows are not
                // removed in this handler.
                if (checkedMessages.size() > 0) {
                    new MaterialDialog.Builder(mContext)
                            .content(mContext.getResources().getString(R.string.text_confirm_delete))
                            .negativeText("取消")
                            .positiveText("确认")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    for (UiMessage message : checkedMessages) {
                                        ManagerFactory.getInstance().getMessageManager().deleteByMsgId(message.message.getMessageid());
                                    }
                                    toggleConversationMode();
                                }
                            }).build().show();
                }


                break;
            case R.id.txt_send:
                // Forwards the checked messages' ids, as strings, to TransmitActivity under
                // "MessageList", then leaves select mode at once.
                Intent intent = new Intent(mContext, TransmitActivity.class);
                List<UiMessage> checkedMessage = adapter.getCheckedMessages();
                List<String> strings1 = new ArrayList<>();
                for (int i = 0; i < adapter.getCheckedMessages().size(); i++) {
                    strings1.add(String.valueOf(checkedMessage.get(i).message.getMessageid()));
                }
                intent.putStringArrayListExtra("MessageList", (ArrayList<String>) strings1);
                startActivity(intent);

                toggleConversationMode();


                break;
            case R.id.txt_right:
                // Single chats open contact details only if the peer is a saved contact. Groups
                // open details for a result, so 4096 triggers a rebind on return. System notices
                // open the notice list.
                if (conversation.type == Conversation.ConversationType.Single) {
                    ContactsEntity contact = ManagerFactory.getInstance().getContactsManager().queryContactsByFirendId(Integer.valueOf(conversation.targetId));
                    if (contact != null) {
                        Intent intent1 = new Intent(mContext, ContactsDetailsActivity.class);
                        intent1.putExtra("type", 1);
                        intent1.putExtra("targetid", contact.getUserid());
                        startActivity(intent1);
                    }
                } else if (conversation.type == Conversation.ConversationType.SystemNotic) {
                    Intent intent1 = new Intent(mContext, SystemBulletinActivity.class);
                    intent1.putExtra("userid", conversation.targetId);
                    startActivity(intent1);
                } else {
                    Intent intent1 = new Intent(mContext, GroupDetailActivity.class);
                    intent1.putExtra("groupid", conversation.targetId);
                    startActivityForResult(intent1, 4096);
                }

                break;


        }
    }

    @Override
    public void onMessageCheck(UiMessage message, boolean isChecked) {
        // Called on every check toggle. The label is rebuilt from the adapter's current checked
        // count between two resource strings.
        txt_number.setText(mContext.getResources().getString(R.string.text_selected) + adapter.getCheckedMessages().size() + mContext.getResources().getString(R.string.text_size));
    }

}
