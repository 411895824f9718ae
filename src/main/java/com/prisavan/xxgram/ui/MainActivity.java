/*
 * Serves as the screen shown after login: it hosts three tab fragments in one container, opens a
 * RongIM connection and a WebSocket connection, and turns every socket payload into local database
 * writes, system notifications and EventBus events. WebSocket text arrives through
 * onMessageResponse, or through EventBus code 1013, and both go to handleMessage(String), which
 * branches on the record's msgtype or on resultType. HTTP calls made with mHttpModeBase.xPost and
 * a request code (0x101 group members, 0x102 friend-request count, 0x103 friend list) come back
 * through handleMessage(Message), keyed by that code. fragmentManager must be set in initView
 * before addFragment runs; the fragments, mList and the offline-notification flag are state shared
 * across these callbacks.
 */
package com.prisavan.xxgram.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import cn.wildfirechat.message.core.MessageStatus;
import cn.wildfirechat.model.Conversation;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.AppManager;
import com.prisavan.xxgram.base.BaseActivity;
import com.prisavan.xxgram.base.BaseApplication;
import com.prisavan.xxgram.base.Constants;
import com.prisavan.xxgram.common.db.DbModelUtils;
import com.prisavan.xxgram.common.db.LocalDataListener;
import com.prisavan.xxgram.common.db.ManagerFactory;
import com.prisavan.xxgram.common.db.bean.ContactsEntity;
import com.prisavan.xxgram.common.db.bean.ConversationEntity;
import com.prisavan.xxgram.common.db.bean.GroupInfoEntity;
import com.prisavan.xxgram.common.db.bean.GroupMemberEntity;
import com.prisavan.xxgram.common.db.bean.MessageEntity;
import com.prisavan.xxgram.http.HttpModeBase;
import com.prisavan.xxgram.http.NormalResultCallbak;
import com.prisavan.xxgram.http.UrlUtils;
import com.prisavan.xxgram.http.socket.ReceiveSocketMsgBean;
import com.prisavan.xxgram.http.socket.SocketMsgUtils;
import com.prisavan.xxgram.http.socket.WebSocketServiceConnectManager;
import com.prisavan.xxgram.ui.chat.activity.ConversationActivity;
import com.prisavan.xxgram.ui.chat.activity.TransmitActivity;
import com.prisavan.xxgram.ui.chat.bean.GroupInfoBean;
import com.prisavan.xxgram.ui.chat.chatwidget.conversation.message.model.UiMessage;
import com.prisavan.xxgram.ui.chat.fragment.ConversationListFragment;
import com.prisavan.xxgram.ui.contacts.ContactsFragment;
import com.prisavan.xxgram.ui.contacts.bean.ContactsBean;
import com.prisavan.xxgram.ui.mine.MineFragment;
import com.prisavan.xxgram.ui.mine.PermissionSettingActivity;
import com.prisavan.xxgram.utils.DbBeanInterturnJavaBeanUtils;
import com.prisavan.xxgram.utils.FastJsonTools;
import com.prisavan.xxgram.utils.MobileUtils;
import com.prisavan.xxgram.utils.MsgNumShowUtils;
import com.prisavan.xxgram.utils.NotificationUtil;
import com.prisavan.xxgram.utils.SPUtils;
import com.prisavan.xxgram.utils.UpdateUtils;
import com.prisavan.xxgram.utils.UserCachUtil;
import com.prisavan.xxgram.utils.eventbus.EventBusUtils;
import com.prisavan.xxgram.utils.eventbus.EventMessage;
import com.prisavan.xxgram.utils.widget.MyRadioGroup;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
import com.dordazo.websocket.ISocketListener;
import com.dordazo.websocket.WebSocketSetting;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Registered as the WebSocket listener, so the socket service calls onConnected, onMessageResponse
 * and onDisconnected here; EasyPermissions reports results back through the PermissionCallbacks
 * methods.
 */
public class MainActivity extends BaseActivity implements ISocketListener, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.radiogroup)
    MyRadioGroup radioGroup;
    @BindView(R.id.rb_chat)
    RadioButton rbChat;
    @BindView(R.id.rb_contacts)
    RadioButton rbContacts;
    @BindView(R.id.rb_mine)
    RadioButton rbMine;
    @BindView(R.id.tv_chat_unread)
    TextView tvChatUnread;
    @BindView(R.id.tv_notify_unread)
    TextView tvNotifyUnread;

    /**
     * Tab index used by addFragment: 0 is the conversation list, 1 contacts, 2 mine; it starts at
     * 0, so the first screen is the conversation list.
     */
    private int mTabId = 0;

    /**
     * Each tab fragment stays null until its tab is first shown; after that the same instance is
     * hidden and shown again, so its state survives tab switches.
     */
    private ConversationListFragment conversationListFragment;
    private ContactsFragment contactsFragment;
    private MineFragment mineFragment;
    /**
     * Assigned in initView; addFragment dereferences it, so addFragment must not run before
     * initView.
     */
    private FragmentManager fragmentManager;

    /**
     * Buffer for the member list of the group in a 0x101 response; it is cleared before each
     * refill, so only the latest group's members are saved from it.
     */
    List<GroupMemberEntity> mList = new ArrayList<>();

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
    }

    @Override
    public void initView() {
        // An intent that carries a MIME type, such as content shared into the app, is handed to
        // TransmitActivity before the main screen is set up.
        Intent mIntent = getIntent();
        if (mIntent.getType() != null) {
            goTransmitActivity(mIntent);
        }

        // Asks for the storage permission only when it is not yet granted; the request goes
        // through EasyPermissions with code 0x102.
        storageTask();
        //清除聊天消息
        clearMsg();

        // Both connections start here; the socket is reopened later from onDisconnected without
        // initView running again.
        rongImConnect(UserCachUtil.getRongImToken());
        connecedWebSocket();
        // Must come before addFragment, which starts its transaction on this manager.
        fragmentManager = getSupportFragmentManager();
        addFragment(mTabId);

        // The chat count is read from the local conversation table, while the friend-request count
        // comes from the server through request code 0x102.
        showUnreadChatNum();
        showUnreadNotifyNum();
        getFriendSecret();
        updateVersion();

        // showSettingDialog stores this flag as true before it shows anything, so the permission
        // hint appears once; later launches skip it.
        if (!SPUtils.getBoolean("gosetting"))
            showSettingDialog();
    }

    //提示打开软件权限
    private void showSettingDialog() {
        // The flag is saved before the dialog shows, so dismissing it by tapping outside
        // (setOutCancel true) still counts as shown.
        SPUtils.set("gosetting",true);
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_confirm)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        holder.setText(R.id.txt_title, getString(R.string.text_tsqx));
                        holder.setText(R.id.txt_confirm_contacts_desc, getString(R.string.text_go_setting_permission));

                        // txt_2 is relabelled as the go-to-settings button and opens
                        // PermissionSettingActivity; txt_1 only closes the dialog.
                        TextView mBtnConfim = holder.getView(R.id.txt_2);
                        mBtnConfim.setText(getString(R.string.text_go_setting));
                        mBtnConfim.setTextColor(getResources().getColor(R.color.support_color));
                        holder.setOnClickListener(R.id.txt_1, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        holder.setOnClickListener(R.id.txt_2, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                startActivity(new Intent(MainActivity.this,PermissionSettingActivity.class));
                            }
                        });
                    }
                })
                .setOutCancel(true)
                .show(getSupportFragmentManager());
    }

    //按设置的周期清除聊天消息
    public static void clearMsg() {
        // Runs only when both a setting start time and a period are stored and positive; this also
        // keeps div from dividing by a zero period.
        if (SPUtils.getLong("clear_setting_currtime")>0
                && SPUtils.getLong("clear_periodtime")>0){
            // periods is elapsed time divided by the period, rounded to one decimal. With a
            // one-day period set 2.5 days ago, periods is 2.5; with clearTimes 0 the difference is
            // 2.5, which is at least 1, so history is cleared and clearTimes becomes
            // Math.round(2.5) = 3. At 3.5 days the difference is 0.5, so nothing happens; at 4.0
            // days it is 1.0 and the next clear runs.
            double periods = div(System.currentTimeMillis()-SPUtils.getLong("clear_setting_currtime"),
                    SPUtils.getLong("clear_periodtime"),1);
            boolean issure = (periods - SPUtils.getLong("clearTimes")) >= 1;
            if(issure){
                // The system setting is a bit mask: CLEAR_PERSON selects single chats and
                // CLEAR_GROUP selects group chats, tested on their own, so either, both or neither
                // may be wiped.
                int syssetting = Integer.parseInt( UserCachUtil.getSysetting());
                if ((syssetting & Constants.CLEAR_PERSON) == Constants.CLEAR_PERSON) {
                    // Message rows and conversation rows of the same type are deleted together, so
                    // no conversation is left pointing at removed messages.
                    ManagerFactory.getInstance().getMessageManager().deleteByConversationType(Conversation.ConversationType.Single.getValue());
                    ManagerFactory.getInstance().getConversationManager().deleteByConversationType(Conversation.ConversationType.Single.getValue());
                }

                if ((syssetting & Constants.CLEAR_GROUP) == Constants.CLEAR_GROUP) {
                    ManagerFactory.getInstance().getMessageManager().deleteByConversationType(Conversation.ConversationType.Group.getValue());
                    ManagerFactory.getInstance().getConversationManager().deleteByConversationType(Conversation.ConversationType.Group.getValue());
                }

                // The counter advances even when neither bit is set, so a missed period is not
                // cleared later in one burst.
                SPUtils.set("clearTimes",Math.round(periods));
            }
        }
    }

    //除法四舍五入
    //精確的浮點數運算，它進行加減乘除運算的時候不會丟失精度
    public static double div(double v1,double v2,int scale){
        // A negative scale is rejected before any division is attempted.
        if(scale<0){
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        // Going through Double.toString gives the short decimal form of each double (0.1 becomes
        // exactly 0.1, not its binary expansion), so the division starts from the value as it
        // prints.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // ROUND_HALF_UP rounds halves away from zero: div(1, 4, 1) gives 0.25, which becomes 0.3,
        // and div(1, 3, 1) gives 0.3. A zero divisor makes BigDecimal.divide throw
        // ArithmeticException.
        return b1.divide(b2,scale,BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    private void updateVersion() {
        // The version check is sent with the session header and a User-Agent built from the app
        // version name, phone type, OS version and the cached display metrics.
        RequestParams params = new RequestParams(HttpModeBase.BASE_URL + "app/app_version.json");
        params.addHeader("jsessionid",UserCachUtil.getSessionId());
        params.addHeader("User-Agent","butter/"+ MobileUtils.getVersionName(BaseApplication.getInstance())+"; android/"+MobileUtils.getPhoneType()+" "+MobileUtils.getOSVersion()+"; "+UserCachUtil.getInfo("DisplayMetrics"));
        // The raw response body goes to UpdateUtils.showUpdateDialog; failures and cancellations
        // are only logged, and onFinished runs after every outcome.
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                UpdateUtils.showUpdateDialog(MainActivity.this,getSupportFragmentManager(),result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("", "onError: "+ex );
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Log.e("", "onError: "+cex );
            }

            @Override
            public void onFinished() {
                Log.e("", "onError: " );
            }
        });
    }

    @Override
    public void initData() {
        // Maps each radio button to a tab index and shows that tab; ids outside the three buttons
        // are ignored.
        radioGroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_chat:
                        mTabId = 0;
                        addFragment(mTabId);
                        break;
                    case R.id.rb_contacts:
                        mTabId = 1;
                        addFragment(mTabId);
                        break;
                    case R.id.rb_mine:
                        mTabId = 2;
                        addFragment(mTabId);
                        break;
                }
            }
        });

    }

    /**
     * Hides every fragment created so far, so only the one added or shown after this call is
     * visible.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (conversationListFragment != null) {
            transaction.hide(conversationListFragment);
        }
        if (contactsFragment != null) {
            transaction.hide(contactsFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
    }

    /**
     * The first visit to a tab adds a new fragment into fl_container; later visits only show it.
     * An index other than 0, 1 or 2 leaves all fragments hidden. commitAllowingStateLoss lets the
     * switch run even after the activity state has been saved, as can happen around onNewIntent,
     * at the cost of the change being lost if the activity is restored.
     */
    public void addFragment(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case 0:
                if (conversationListFragment == null) {
                    conversationListFragment = new ConversationListFragment();
                    transaction.add(R.id.fl_container, conversationListFragment);
                } else transaction.show(conversationListFragment);
                break;
            case 1:
                if (contactsFragment == null) {
                    contactsFragment = new ContactsFragment();
                    transaction.add(R.id.fl_container, contactsFragment);
                } else transaction.show(contactsFragment);
                break;

            case 2:
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    transaction.add(R.id.fl_container, mineFragment);
                } else transaction.show(mineFragment);
                break;
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {

    }

    //websocket连接成功后发送握手消息
    @Override
    public void onConnected() {
        // The handshake is sent on every successful open, including the reconnects started from
        // onDisconnected.
        WebSocketServiceConnectManager.getInstance().sendText(SocketMsgUtils.sendShake());
    }

    @Override
    public void onSendMessageError(String errorMsg) {

    }

    @Override
    public void onConnectError(Throwable cause) {
        Log.e("", "onConnectError: ");
    }

    @Override
    public void onDisconnected() {
        // Reconnects on every disconnect the service reports; the app's own disConnect() (logout,
        // pushed off the line) is not reported.
        connecedWebSocket();
    }

    //websocket连接
    public void connecedWebSocket() {
        // The connect URL carries the session id, the UNF value and the connector type; reconnect
        // on network change is switched on before the manager is started with this activity as
        // context and listener.
        WebSocketSetting.setConnectUrl(HttpModeBase.WS_BASE_URL + "?jsessionId="+ UserCachUtil.getSessionId()+"&UNF="+UserCachUtil.getUNF()+"&CONNECTOR=Android");
        WebSocketSetting.setReconnectWithNetworkChanged(true);
        WebSocketServiceConnectManager.getInstance().initMananger(this, this);
    }

    @Override
    public void onMessageResponse(String jsonMsg) {
        //处理WebSocket回调消息
        handleMessage(jsonMsg);
    }

    /**
     * Handles two payload shapes: a "record" object is a message or event routed by msgtype, and a
     * "resultType" object is a connection result. A JSONException anywhere stops the rest of the
     * handling and is only printed. The method is also called from EventBus code 1013.
     */
    private void handleMessage(final String jsonMsg) {
        try {
            JSONObject jsonObject = new JSONObject(jsonMsg);
            JSONObject objectRecord = null;
            if (jsonObject.has("record")) {
                objectRecord = jsonObject.getJSONObject("record");
                final ReceiveSocketMsgBean receiveSocketMsgBean = FastJsonTools.getPerson(objectRecord.toString(), ReceiveSocketMsgBean.class);
                // A record this user sent from the web client wraps the real message: its content
                // is JSON holding content, parentmsgtype and parentmsgid, which replace the outer
                // fields. This runs before decryption and routing, so both see the inner message.
                if (receiveSocketMsgBean.getClienttype().equals("WEB") && (receiveSocketMsgBean.getFromid() == Integer.valueOf(UserCachUtil.getUserId()))) {
                    JSONObject object = new JSONObject(receiveSocketMsgBean.getContent());
                    receiveSocketMsgBean.setContent(object.getString("content"));
                    receiveSocketMsgBean.setMsgtype(object.getInt("parentmsgtype"));
                    receiveSocketMsgBean.setMessageid(object.getString("parentmsgid"));
                }

                // objectRecord is assigned twice and so is not effectively final; this copy is
                // what the save callback below can capture.
                final JSONObject finalObject = objectRecord;
                // An encrypted record carries cipher text: it is decrypted before it is routed.
                if (objectRecord.optInt("encrypt") == 1) {
                    // decrypt can replace the content and, when decryption fails, force msgtype to
                    // 1001, so the routing below must come after it.
                    decrypt(finalObject, receiveSocketMsgBean);
                }
                // These nine message types are saved as received chat messages; once the save
                // returns the conversation, messages from other users raise a notification.
                if ((receiveSocketMsgBean.getMsgtype() == 1001) || (receiveSocketMsgBean.getMsgtype() == 1010)
                        || (receiveSocketMsgBean.getMsgtype() == 1009) || (receiveSocketMsgBean.getMsgtype() == 1003)
                        || (receiveSocketMsgBean.getMsgtype() == 1004) || (receiveSocketMsgBean.getMsgtype() == 1005)
                        || (receiveSocketMsgBean.getMsgtype() == 1012) || (receiveSocketMsgBean.getMsgtype() == 1013)
                        || (receiveSocketMsgBean.getMsgtype() == 1014)) {
                    DbModelUtils.saveReceiveMessage(receiveSocketMsgBean, new LocalDataListener<ConversationEntity>() {
                        @Override
                        public void success(ConversationEntity conver) {
                            if (receiveSocketMsgBean.getFromid() != Integer.valueOf(UserCachUtil.getUserId())) {
                                // isFiristPlayRing_Vibrate is only ever set to true in this class,
                                // so only the first offline message while this activity lives
                                // raises a notification; live messages notify every time.
                                if (finalObject.optBoolean("isOfflineMsg")) {
                                    //离线消息只提示一次
                                    if (!isFiristPlayRing_Vibrate) {
                                        isFiristPlayRing_Vibrate = true;
                                        notifyMsg(conver);
                                    }
                                } else {
                                    notifyMsg(conver);
                                }
                            }
                        }
                    });

                } else if (receiveSocketMsgBean.getMsgtype() == 2002) {
                    // For a friend request, the stored "notify" set of sender ids stops a second
                    // notification for the same sender, but the unread count is re-requested for
                    // every request.
                    JSONObject object = new JSONObject(receiveSocketMsgBean.getContent());
                    if (object.getString("operation").equals("Request")) {
                        //通知收到新的好友请求
                        Set<String> setList = SPUtils.getSetList("notify");
                        String fromUserId = object.optString("sourceUserId");
                        if (!setList.contains(fromUserId)) {
                            setList.add(fromUserId);
                            SPUtils.set("notify", setList);
                            NotificationUtil.notification(this, getString(R.string.app_name), "你有新消息", Integer.parseInt(UserCachUtil.getUserId()), true);
                        }
                        //显示好友申请未读数
                        showUnreadNotifyNum();
                    }
                } else if (receiveSocketMsgBean.getMsgtype() == 2004) {//好友已读推送
                    // Every message this user sent to the reporting friend is marked Readed, one
                    // update per row.
                    List<MessageEntity> messageEntity = ManagerFactory.getInstance().getMessageManager().querySendList(receiveSocketMsgBean.getFromid() + "");
                    for (MessageEntity entity : messageEntity) {
                        ManagerFactory.getInstance().getMessageManager().updateStatus(entity.getMsId(), MessageStatus.Readed.value());
                    }
                } else if (receiveSocketMsgBean.getMsgtype() == 1011) {
                    // For content type 1011, types 200 to 209 are group events that are saved as a
                    // message first and then acted on; type 100 fetches the new friend; any other
                    // type is ignored.
                    JSONObject object = new JSONObject(receiveSocketMsgBean.getContent());
                    final int type = object.optInt("type");
                    if ((200 <= type) && (type <= 209)) {
                        DbModelUtils.saveReceiveMessage(receiveSocketMsgBean, new LocalDataListener<ConversationEntity>() {
                            @Override
                            public void success(ConversationEntity conversation) {
                                // info is the stored group for the conversation's user id; the
                                // cases below read it or change it.
                                GroupInfoEntity info = ManagerFactory.getInstance().getGroupInfoManager().queryGroupInfo(conversation.getUserid());
                                switch (type) {
                                    case 200:
                                        // The member refresh uses request code 0x101, so its
                                        // result is handled in handleMessage(Message); if this
                                        // user is the group's stored creator, the group chat opens
                                        // as well.
                                        mHttpModeBase.xPost(0x101, "group", "queryGroupMember", UrlUtils.queryGroupMember(receiveSocketMsgBean.getTargetid()+""), false);
                                        GroupInfoEntity groupInfoEntity = ManagerFactory.getInstance().getGroupInfoManager().queryGroupInfo(conversation.getUserid());
                                        if (groupInfoEntity.creatorId.equals(UserCachUtil.getUserId())) {
                                            //判断是否创建者
                                            ConversationActivity.startGroupChat(mContext,conversation.getUserid(),conversation.getUsername());
                                        }
                                        break;
                                    case 201:
                                        //移除群聊消息、会话和群信息
                                        if (UserCachUtil.getUserId().equals(String.valueOf(receiveSocketMsgBean.getFromid()))) {
                                            ManagerFactory.getInstance().getMessageManager().deleteByTargetId(info.getGroupId());
                                            ManagerFactory.getInstance().getConversationManager().delete(info.getGroupId() + "");
                                            ManagerFactory.getInstance().getGroupInfoManager().delete(info);
                                            EventBusUtils.post(new EventMessage<>(1001));
                                        }
                                        break;
                                    case 202:
                                        //目标成员包含自己时标记为被移出
                                        try {
                                            // extra is a JSON string whose targetUserIds array
                                            // lists affected members; if this user is among them
                                            // the group is flagged with setTick(true) and saved,
                                            // and 1020 is posted.
                                            JSONObject extra = new JSONObject(object.optString("extra"));
                                            List<Integer> targetUserIds = FastJsonTools.getPersons(extra.optString("targetUserIds"), Integer.class);
                                            for (Integer targetUserId : targetUserIds) {
                                                if (UserCachUtil.getUserId().equals(String.valueOf(targetUserId))){
                                                    info.setTick(true);
                                                    DbModelUtils.saveGroupInfoEntity(info);
                                                    EventBusUtils.post(new EventMessage<>(1020));
                                                }
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    case 203:
                                    case 204:
                                    case 207:
                                        //刷新群成员列表数据
                                        mHttpModeBase.xPost(0x101, "group", "queryGroupMember", UrlUtils.queryGroupMember(receiveSocketMsgBean.getTargetid()+""), false);
                                        break;
                                    case 205:
                                        // When this user sent it, the group is removed locally as
                                        // in type 201; otherwise the group is kept and flagged
                                        // with setTick(true).
                                        if (UserCachUtil.getUserId().equals(String.valueOf(receiveSocketMsgBean.getFromid()))) {
                                            ManagerFactory.getInstance().getMessageManager().deleteByTargetId(info.getGroupId());
                                            ManagerFactory.getInstance().getConversationManager().delete(info.getGroupId() + "");
                                            ManagerFactory.getInstance().getGroupInfoManager().delete(info);
                                            EventBusUtils.post(new EventMessage<>(1001));
                                        }else {
                                            info.setTick(true);
                                            DbModelUtils.saveGroupInfoEntity(info);
                                            EventBusUtils.post(new EventMessage<>(1020));
                                        }
                                        break;
                                    case 206:
                                        //禁言群//解禁群
                                        try {
                                            JSONObject extra = new JSONObject(object.optString("extra"));
                                            // Status 20 sets forbidden and any other status clears
                                            // it; a missing status throws, which is swallowed, so
                                            // forbidden stays as it was while 1020 is still
                                            // posted.
                                            int status = extra.getInt("status");
                                            if (status == 20){
                                                info.setForbidden(true);
                                                DbModelUtils.saveGroupInfoEntity(info);
                                            }else {
                                                info.setForbidden(false);
                                                DbModelUtils.saveGroupInfoEntity(info);
                                            }
                                        } catch (JSONException e) {
                                        }
                                        EventBusUtils.post(new EventMessage<>(1020));
                                        break;
                                    case 208:
                                        //更新群公告
                                        try {
                                            JSONObject extra = new JSONObject(object.optString("extra"));
                                            // The notice is saved again as a text message (msgtype
                                            // 1001), its content prefixed with a fixed mention
                                            // line and stamped with the current time; the null
                                            // listener means no notification is raised.
                                            String groupnotice = extra.getString("groupnotice");
                                            receiveSocketMsgBean.setContent(new JSONObject().put("content", "@所有人\n" + groupnotice).toString());
                                            receiveSocketMsgBean.setMsgtype(1001);
                                            receiveSocketMsgBean.setCreatetime(System.currentTimeMillis());
                                            DbModelUtils.saveReceiveMessage(receiveSocketMsgBean, null);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        break;
                                    case 209:
                                        // Type 209 only refreshes the member list through code
                                        // 0x101.
                                        mHttpModeBase.xPost(0x101, "group", "queryGroupMember", UrlUtils.queryGroupMember(receiveSocketMsgBean.getTargetid()+""), false);
                                        break;
                                }
                            }
                        });
                    } else if (type == 100) {
//                    获取好友
                        mHttpModeBase.xPost("friend", "fetchFriendShip", UrlUtils.fetchFriendShip(receiveSocketMsgBean.getFromid() + "", null),
                                new NormalResultCallbak() {
                                    @Override
                                    public void onSuccess(String result) {
                                        try {
                                            JSONObject object = new JSONObject(result);
                                            if (object.optInt("retcode") == 0) {
                                                // Nothing is stored unless retcode is 0 and the
                                                // result parses into a ContactsBean.
                                                ContactsBean contactsBean = FastJsonTools.getPerson(object.optString("result"), ContactsBean.class);
                                                if (null != contactsBean) {
                                                    ContactsEntity contactsEntity = new ContactsEntity();
                                                    DbBeanInterturnJavaBeanUtils.ContactsBeanConvertContactsEntity(contactsBean, contactsEntity);
                                                    ManagerFactory.getInstance().getContactsManager().saveOrUpdate(contactsEntity);
                                                    EventBusUtils.post(new EventMessage<>(1002));

                                                    // After the friend is saved and 1002 is posted, the
                                                    // record is stored as a text message (msgtype 1001)
                                                    // with no listener, so no notification follows.
                                                    receiveSocketMsgBean.setMsgtype(1001);
                                                    DbModelUtils.saveReceiveMessage(receiveSocketMsgBean, null);
                                                }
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

                } else if (receiveSocketMsgBean.getMsgtype() == 2016) {//撤回
                    // The recalled message, found by recallmsgid, is turned in place into a
                    // type-1011 tip with the recall text and posted as 1007 so an open chat can
                    // redraw it; an unknown id changes nothing.
                    JSONObject object = new JSONObject(receiveSocketMsgBean.getContent());
                    String recallmsgid = object.optString("recallmsgid");
                    MessageEntity messageEntity = ManagerFactory.getInstance().getMessageManager().queryByMsgId(recallmsgid);
                    if (null != messageEntity) {
                        messageEntity.setMsgType(1011);
                        messageEntity.setContent("{\"content\":\"" + mContext.getResources().getString(R.string.text_recall_msg_tip) + "\"}");
                        ManagerFactory.getInstance().getMessageManager().saveOrUpdate(messageEntity);
                        UiMessage uiMessage = new UiMessage(UiMessage.parseMessage(messageEntity, mHttpModeBase));
                        EventBusUtils.post(new EventMessage<>(1007, uiMessage));
                    }
                } else if (receiveSocketMsgBean.getMsgtype() == 2017) {
                    //会话清除的消息
                    int id = 0;
                    // For single chats the peer id is chosen: a web-client record sent by this
                    // user names the peer in targetid, any other record names it in fromid. If
                    // this user clears the chat with user 42 from the web, fromid is this user and
                    // targetid is 42, so id is 42; if user 42 clears it, fromid is 42.
                    if (receiveSocketMsgBean.getMsgkind() == 20) {
                        id = receiveSocketMsgBean.getClienttype().equals("WEB") ?
                                (receiveSocketMsgBean.getFromid() == Integer.valueOf(UserCachUtil.getUserId()) ?
                                        receiveSocketMsgBean.getTargetid() : receiveSocketMsgBean.getFromid())
                                : receiveSocketMsgBean.getFromid();

                        ManagerFactory.getInstance().getMessageManager().deleteByTargetId(id);
                        ManagerFactory.getInstance().getConversationManager().clearUnread(String.valueOf(id));
                    } else if (receiveSocketMsgBean.getMsgkind() == 30) {
                        // In a group, a clear by the stored creator deletes all of the group's
                        // messages; a clear by anyone else deletes only that sender's messages in
                        // the group.
                        id = receiveSocketMsgBean.getTargetid();
                        GroupInfoEntity groupInfoEntity = ManagerFactory.getInstance().getGroupInfoManager().queryGroupInfo(id + "");
                        if (groupInfoEntity.getCreatorId().equals(String.valueOf(receiveSocketMsgBean.getFromid()))) {
                            ManagerFactory.getInstance().getMessageManager().deleteByTargetId(id);
                        } else {
                            ManagerFactory.getInstance().getMessageManager().deleteGroupMssageByTargetId(id, receiveSocketMsgBean.getFromid());
                        }
                    }
                    // Both events are posted for every msgkind; for a kind other than 20 or 30, id
                    // stays 0 and "0" is posted.
                    EventBusUtils.post(new EventMessage<>(1014, String.valueOf(id)));
                    EventBusUtils.post(new EventMessage<>(1001));
                } else if (receiveSocketMsgBean.getMsgtype() == 2020 || receiveSocketMsgBean.getMsgtype() == 2022) {
                    //退出网页版
                    SPUtils.set("webLoginStatus", false);
                    // Listeners for 1016 read the stored webLoginStatus, so the flag is written
                    // before the event is posted.
                    EventBusUtils.post(new EventMessage<>(1016));
                    SPUtils.set("uuidKey", "");

                } else if (receiveSocketMsgBean.getMsgtype() == 2027) {
                    Log.d("<<<", "handleMessage: " + jsonObject);
                    SPUtils.set("webLoginStatus", true);
                    EventBusUtils.post(new EventMessage<>(1016));
                } else if (receiveSocketMsgBean.getMsgtype() == 2021) {
                    // Posts the sender's id with code 1018; this class does nothing more with the
                    // record.
                    EventBusUtils.post(new EventMessage<>(1018, String.valueOf(receiveSocketMsgBean.getFromid())));
                } else if (receiveSocketMsgBean.getMsgtype() == 2023) {
                    //已读
                    JSONObject object = new JSONObject(receiveSocketMsgBean.getContent());
                    // Each id in messageids is passed to setReadIds with the record's msgkind and
                    // sender; each message it returns is posted as 1007 so open chats can redraw
                    // it.
                    JSONArray messageids = object.optJSONArray("messageids");
                    for (int i = 0; i < messageids.length(); i++) {
                        MessageEntity messageEntity = ManagerFactory.getInstance().getMessageManager().setReadIds(receiveSocketMsgBean.getMsgkind(), String.valueOf(messageids.get(i)), String.valueOf( receiveSocketMsgBean.getFromid()));
                        if (null != messageEntity) {
                            UiMessage uiMessage = new UiMessage(UiMessage.parseMessage(messageEntity, mHttpModeBase));
                            EventBusUtils.post(new EventMessage<>(1007, uiMessage));
                        }
                    }
                } else if (receiveSocketMsgBean.getMsgtype() == 2028) {
                    // Updates the secret of the contact named by createuser: operator 20 clears it
                    // and any other value stores the sent secret. The conversation copy is updated
                    // only if that conversation exists, while the contact row is always saved.
                    JSONObject jsonObject1 = new JSONObject(receiveSocketMsgBean.getContent());
                    ContactsEntity contactsEntity = ManagerFactory.getInstance().getContactsManager().queryContactsByFirendId(jsonObject1.optInt("createuser"));
                    ConversationEntity conversation = ManagerFactory.getInstance().getConversationManager().queryByUserId(jsonObject1.optString("createuser"));
                    if (jsonObject1.optInt("operator") == 20) {
                        contactsEntity.setSecret("");
                        if (null != conversation) {
                            conversation.setSecret("");
                        }
                    } else {
                        contactsEntity.setSecret(jsonObject1.optString("secret"));
                        if (null != conversation)
                            conversation.setSecret(jsonObject1.optString("secret"));
                    }
                    ManagerFactory.getInstance().getContactsManager().saveOrUpdate(contactsEntity);
                    if (null != conversation)
                        ManagerFactory.getInstance().getConversationManager().saveOrUpdate(conversation);
                    EventBusUtils.post(new EventMessage<>(1001));
                }

            } else if (jsonObject.has("resultType")) {
                // resultType 50 closes the socket and shows a non-cancelable dialog on
                // AppManager's current activity, which may not be this one; confirming logs out.
                // resultType 20 only posts 1022.
                if (jsonObject.getInt("resultType") == 50) {
                    WebSocketServiceConnectManager.getInstance().disConnect();
                    new MaterialDialog.Builder(AppManager.getAppManager().currentActivity())
                            .content(getString(R.string.txt_be_pushed_off_the_line))
                            .positiveText(getString(R.string.determine))
                            .onPositive((dialog, which) -> AppManager.logout(AppManager.getAppManager().currentActivity()))
                            .cancelable(false)
                            .build()
                            .show();
                } else if (jsonObject.getInt("resultType") == 20) {
                    EventBusUtils.post(new EventMessage<>(1022));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {

            case 0x101:
                try {
                    JSONObject object = new JSONObject((String) msg.obj);
                    if (object.optInt("retcode") == 0) {
                        // mList is emptied first so members of an earlier group are not saved
                        // again with this one.
                        mList.clear();
                        GroupInfoBean groupInfoBean = FastJsonTools.getPerson(object.optString("result"), GroupInfoBean.class);
                        if (null != groupInfoBean) {
                            for (GroupInfoBean.UserGroupsBean bean : groupInfoBean.getUserGroups()) {
                                GroupMemberEntity entity = new GroupMemberEntity();
                                // Each member is converted using the group's grouptype, and the
                                // whole list is saved in one call.
                                DbBeanInterturnJavaBeanUtils.GroupMemberBeanConvertGroupMemberEntity(groupInfoBean.getGroupDetail().getGrouptype(), bean, entity, mContext);
                                mList.add(entity);
                            }

                            ManagerFactory.getInstance().getGroupMemberInfoManager().saveOrUpdate(mList);
                            if (null != groupInfoBean.getGroupDetail()) {
                                GroupInfoEntity infoEntity = ManagerFactory.getInstance().getGroupInfoManager().queryGroupInfo(groupInfoBean.getGroupDetail().getGroupid() + "");
                                // The group detail is copied onto the stored group row, and the
                                // flag that types 202 and 205 set with setTick(true) is cleared,
                                // since the server has just returned this group's data.
                                DbBeanInterturnJavaBeanUtils.GroupBeanConvertGroupInfoEntity(infoEntity, groupInfoBean.getGroupDetail());
                                infoEntity.setTick(false);
                                ManagerFactory.getInstance().getGroupInfoManager().saveOrUpdate(infoEntity);
                            }
                        }

                        // Four events follow a member refresh; 1001 makes this activity recount
                        // unread chats, and 1009 carries the group name.
                        EventBusUtils.post(new EventMessage<>(1006));
                        EventBusUtils.post(new EventMessage<>(1019));
                        EventBusUtils.post(new EventMessage<>(1001));
                        EventBusUtils.post(new EventMessage<>(1009,groupInfoBean.getGroupDetail().getGroupname()));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case 0x102:
                try {
                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                    // The friend-request count is shown on the tab badge, stored as "notifyNum",
                    // and announced with 1003.
                    if (jsonObject.optInt("retcode") == 0) {
                        int result = jsonObject.optInt("result");
                        MsgNumShowUtils.showNum(tvNotifyUnread,result);
                        SPUtils.set("notifyNum", result);
                        EventBusUtils.post(new EventMessage<>(1003));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 0x103:
                try {
                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                    // The friend list in result.rows is converted and saved in one call, then 1001
                    // is posted.
                    if (jsonObject.optInt("retcode") == 0) {
                        JSONObject result = jsonObject.getJSONObject("result");
                        List<ContactsBean> contactsBeans = FastJsonTools.getPersons(result.optString("rows"), ContactsBean.class);
                        List<ContactsEntity> contactsEntities = new ArrayList<>();
                        for (ContactsBean contactsBean : contactsBeans) {
                            ContactsEntity contactsEntity = new ContactsEntity();
                            DbBeanInterturnJavaBeanUtils.ContactsBeanConvertContactsEntity(contactsBean, contactsEntity);
                            contactsEntities.add(contactsEntity);
                        }
                        ManagerFactory.getInstance().getContactsManager().saveOrUpdate(contactsEntities);
                        EventBusUtils.post(new EventMessage<>(1001));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

        }
        return false;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passing the result to EasyPermissions is what triggers onPermissionsGranted,
        // onPermissionsDenied and the @AfterPermissionGranted method below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * EasyPermissions calls this again once every permission asked for with code 0x102 is granted;
     * hasPermissions is then true and nothing more happens. The same number is the
     * friend-request-count HTTP code, but the two arrive through different callbacks.
     */
    @AfterPermissionGranted(0x102)
    public void storageTask() {
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            //没有授权，申请权限
            EasyPermissions.requestPermissions(this, getString(R.string.text_apply_storage_denied_permission_desc1),
                    0x102, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial opens the system settings prompt; an ordinary denial does
        // nothing here, and the next initView asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(getString(R.string.text_apply_permission_title))
                    .setRationale(getString(R.string.text_apply_storage_denied_permission_desc2))
                    .setPositiveButton(getString(R.string.yes))
                    .setNegativeButton(getString(R.string.no))
                    .build()
                    .show();
        }
    }

    /**
     * Connection results are only logged; nothing retries a wrong token or an error.
     */
    private void rongImConnect(String token) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                Log.d("rongIm", "连接失败");
            }

            @Override
            public void onSuccess(String s) {
                Log.d("rongIm", "连接成功,用户:" + s);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.d("rongIm", "连接失败" + errorCode.getValue());
            }
        });

    }

    @Override
    public void onReceiveEvent(EventMessage eventMessage) {
        // 1001 recounts unread chats from the database, 1005 asks the server for the
        // friend-request count again, and 1013 feeds a JSON string into the same handler used for
        // socket messages.
        switch (eventMessage.getCode()) {
            case 1001:
                showUnreadChatNum();
                break;
            case 1005:
                showUnreadNotifyNum();
                break;
            case 1013:
                handleMessage((String) eventMessage.getData());
                break;
        }
    }

    //显示聊天消息未读数
    private void showUnreadChatNum() {
        // The badge shows the total unread count stored in the local conversation table, so it
        // reflects the last database writes and not the server.
        int count = ManagerFactory.getInstance().getConversationManager().queryTotalUnread();
        MsgNumShowUtils.showNum(tvChatUnread,count);
    }

    //显示好友申请未读数
    private void showUnreadNotifyNum() {
        // The count arrives asynchronously through code 0x102, where the badge is set.
        mHttpModeBase.xPost(0x102, "friend", "countFriendAskSize", null, false);
    }

    private void getFriendSecret() {
        // The result arrives through code 0x103, where the friend list is saved.
        mHttpModeBase.xPost(0x103, "friend", "fetchFriendShips", UrlUtils.fetchFriendShips("20"), false);
    }

    private void notifyMsg(ConversationEntity conver) {
        // Muted conversations never notify; the title prefers the friend name and falls back to
        // the user name when that is empty.
        if (!conver.getIsDisturb()) {
            String title = TextUtils.isEmpty(conver.getFriendname()) ? conver.getUsername() : conver.getFriendname();

            try {
                JSONObject jsonObject = new JSONObject(conver.getMsg());
                // A type-1014 conversation message whose status is 20 is not notified. Otherwise
                // the notification number is the low 32 bits of the current time in milliseconds.
                if ("1014".equals(conver.getMsgType()) && jsonObject.optInt("status") == 20) {
                    return;
                }
                NotificationUtil.notification(this, title, "你有新消息", new Long(System.currentTimeMillis()).intValue(), true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected boolean isNeedEventBus() {
        return true;
    }

    /**
     * Starts false and is set only once an offline message has raised its notification.
     */
    private boolean isFiristPlayRing_Vibrate;

    /**
     * Chooses the key by msgkind: 20 uses this user's cached ECDH private key, 30 uses the stored
     * key of the group named by targetid, and any other kind passes a null key. A missing targetid
     * or msgkind throws JSONException, which is printed and leaves the record unchanged.
     */
    private void decrypt(JSONObject finalObject, ReceiveSocketMsgBean receiveSocketMsgBean) {
        try {
            String targetid = finalObject.getString("targetid");
            int msgkind = finalObject.getInt("msgkind");

            String privateKey = null;
            if (msgkind == 20) {
                privateKey = UserCachUtil.getInfo("ecdhprivkey");
            } else if (msgkind == 30) {
                privateKey = ManagerFactory.getInstance().getGroupInfoManager().queryGroupPrivatek(targetid);
            }
            String content = receiveSocketMsgBean.getContent();
            String decryptContent;
            try {
                decryptContent = SocketMsgUtils.decrypt(privateKey, content);
            } catch (IllegalArgumentException e) {
                // A key that does not fit the cipher text: the "can't decrypt" text below.
                decryptContent = null;
            }
            // A null result, or output equal to the input, counts as a failure: the content
            // becomes JSON holding the can't-decrypt text and msgtype becomes 1001, so the record
            // is stored and shown as a plain text message.
            if (null != decryptContent && !decryptContent.equals(content)) {
                receiveSocketMsgBean.setContent(decryptContent);
            } else {
                Map<String,String> map = new HashMap<>();
                map.put("content",getResources().getString(R.string.text_cant_decrypt));
                receiveSocketMsgBean.setContent(JSON.toJSONString(map));
                receiveSocketMsgBean.setMsgtype(1001);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // tabindex defaults to 0 when absent; the radio group is then checked to the chat button
        // whatever the index was.
        int index = intent.getIntExtra("tabindex", 0);
        addFragment(index);
        radioGroup.check(R.id.rb_chat);

        // As in initView, an intent carrying a MIME type is passed on to TransmitActivity.
        if (intent.getType()!=null)
            goTransmitActivity(intent);
    }

    private void goTransmitActivity(Intent intent) {
        Intent mIntent = new Intent(this,TransmitActivity.class);
        // The whole incoming intent travels as the "intent" extra, so TransmitActivity reads the
        // shared data from it.
        mIntent.putExtra("intent",intent);
        startActivity(mIntent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
