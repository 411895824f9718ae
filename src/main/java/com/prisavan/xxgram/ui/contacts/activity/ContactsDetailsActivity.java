/*
 * Shows one user's profile and lets the viewer chat with them, toggle don't-disturb and blacklist,
 * delete or add them as a friend, report them, share their card or open their QR code. The profile
 * entity arrives either as an intent extra or, when that is absent, from a relationship request
 * (code 260) whose reply fills the same widgets through initWidget. Checkbox listeners and buttons
 * post numbered HTTP requests through mHttpModeBase. handleMessage receives the JSON replies under
 * the same codes, updates the local contact, conversation and message stores, and posts EventBus
 * codes. The relationship field, set from the entity or from a reply, drives setStatus, which
 * picks the friend or non-friend layout.
 */
package com.prisavan.xxgram.ui.contacts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.wildfirechat.model.Conversation;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.BaseActivity;
import com.prisavan.xxgram.common.db.ManagerFactory;
import com.prisavan.xxgram.common.db.bean.ContactsEntity;
import com.prisavan.xxgram.http.UrlUtils;
import com.prisavan.xxgram.http.socket.SocketMsgUtils;
import com.prisavan.xxgram.http.socket.WebSocketServiceConnectManager;
import com.prisavan.xxgram.ui.MainActivity;
import com.prisavan.xxgram.ui.chat.activity.ConversationActivity;
import com.prisavan.xxgram.ui.chat.activity.ReportActivity;
import com.prisavan.xxgram.ui.chat.activity.SetChatBackgroundActivity;
import com.prisavan.xxgram.ui.chat.chatwidget.ChatManager;
import com.prisavan.xxgram.ui.chat.chatwidget.browse.MMPreviewActivity;
import com.prisavan.xxgram.ui.chat.chatwidget.browse.MediaEntry;
import com.prisavan.xxgram.ui.contacts.bean.ContactsBean;
import com.prisavan.xxgram.ui.mine.activity.QRcodeActivity;
import com.prisavan.xxgram.ui.mine.activity.saftey.AddPresetSecretActivity;
import com.prisavan.xxgram.utils.DbBeanInterturnJavaBeanUtils;
import com.prisavan.xxgram.utils.FastJsonTools;
import com.prisavan.xxgram.utils.SPUtils;
import com.prisavan.xxgram.utils.StringUtils;
import com.prisavan.xxgram.utils.TimeUtils;
import com.prisavan.xxgram.utils.ToastUtil;
import com.prisavan.xxgram.utils.UIUtil;
import com.prisavan.xxgram.utils.UserCachUtil;
import com.prisavan.xxgram.utils.eventbus.EventBusUtils;
import com.prisavan.xxgram.utils.eventbus.EventMessage;
import com.prisavan.xxgram.utils.widget.PopupList;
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
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nearly every handler here reads the contactsEntity field, so it has to be set before the user
 * acts, either from the intent or from the 260 reply; onClick and handleMessage also share
 * relationship, name and type.
 */
public class ContactsDetailsActivity extends BaseActivity {
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.txt_delete_btn)
    TextView txt_delete_btn;
    @BindView(R.id.txt_confirm_btn)
    TextView txt_confirm_btn;
    @BindView(R.id.cb_join_blacklist)
    CheckBox cb_join_blacklist;
    @BindView(R.id.cb_message_dont_disturb)
    CheckBox cb_dont_disturb;
    @BindView(R.id.txt_contacts_details_name)
    TextView txt_name;
    @BindView(R.id.txt_nickname)
    TextView txt_nickname;
    @BindView(R.id.txt_user_id)
    TextView txt_user_id;
    @BindView(R.id.txt_personal_sign)
    TextView txt_personal_sign;
    @BindView(R.id.ll_content_friend)
    LinearLayout ll_content_friend;
    @BindView(R.id.ll_not_friend_content)
    LinearLayout ll_content_not_friend;
    @BindView(R.id.ll_send)
    LinearLayout ll_send;
    @BindView(R.id.ll_root)
    LinearLayout ll_root;
    @BindView(R.id.txt_contacts_details_old)
    TextView txt_contacts_details_old;
    @BindView(R.id.image_contacts_details_head)
    RoundedImageView image_head;
    @BindView(R.id.image_geander_label)
    ImageView image_geander_label;
    /**
     * Display name: the remark (friendname) when it is non-empty, else the username. It is set in
     * initWidget and used as the chat title and in the delete prompt.
     */
    private String           name;
    private int              targetid;
    /**
     * Relationship code taken from the entity or from a blacklist reply. setStatus shows 10 with
     * the blacklist box checked and a remove-blacklist button, 20 with the friend layout, and 30
     * with an add-friend button.
     */
    private int              relationship;
    private ContactsEntity   contactsEntity;
    /**
     * Intent extra, default 0, that picks how the send button opens a chat: 1 goes straight to the
     * chat, 2 opens MainActivity first, and any other value takes the same path as 2 without
     * MainActivity.
     */
    private int              type;
    private String           chagBgFileid ;
    /**
     * Holds the single entry of the long-press menu on the user id; the click handler ignores the
     * position, so any entry copies.
     */
    private List<String> popupMenuItemList = new ArrayList<>();
    /** True while initWidget and setStatus fill the checkboxes: no request is sent then. */
    private boolean mFilling;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_contacts_details);
    }

    /**
     * Reads the intent extras, then either fills the widgets at once from the parcelled entity or
     * asks the server for the relationship with targetid (default 0) and fills them when code 260
     * returns. It also attaches the checkbox listeners, which turn each toggle into a request, and
     * binds the copy popup to the user id text.
     */
    @Override
    public void initView() {
        txt_title.setText(getString(R.string.text_personal_info));
        // The extra under the key ContactsBean is read as a ContactsEntity; when it is absent,
        // targetid is the only value identifying the user.
        targetid = getIntent().getIntExtra("targetid", 0);
        contactsEntity = getIntent().getParcelableExtra("ContactsBean");
        type = getIntent().getIntExtra("type", 0) ;
        if (contactsEntity != null) {
            initWidget(contactsEntity);
        } else {
            mHttpModeBase.xPost(260, "friend",
                    "fetchFriendShip", UrlUtils.fetchFriendShip(String.valueOf(targetid), null), true);
        }

        // Toggling posts updateSystemSetting under code 257, with a last argument of 1 when
        // checked and 0 when cleared. The reply's result then replaces syssetting1 in the
        // database.
        cb_dont_disturb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mFilling) {
                    return;
                }
                if (isChecked) {
                    mHttpModeBase.xPost(257, "friend",
                            "updateSystemSetting", UrlUtils.updateSystemSetting(String.valueOf(contactsEntity.getUserid()), 1, 1), true);
                } else {
                    mHttpModeBase.xPost(257, "friend",
                            "updateSystemSetting", UrlUtils.updateSystemSetting(String.valueOf(contactsEntity.getUserid()), 1, 0), true);
                }
            }
        });

        // Checked sends 10 and cleared sends 20, the same values setStatus reads as relationship;
        // the 258 reply carries the new relationship back.
        cb_join_blacklist.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mFilling) {
                    return;
                }
                if (isChecked) {
                    mHttpModeBase.xPost(258, "friend",
                            "updateBlackList", UrlUtils.updateBlackList(String.valueOf(contactsEntity.getUserid()), 10), true);
                } else {
                    mHttpModeBase.xPost(258, "friend",
                            "updateBlackList", UrlUtils.updateBlackList(String.valueOf(contactsEntity.getUserid()), 20), true);
                }
            }
        });

        popupMenuItemList.add("复制");
        // Long-pressing the id text tints its background and shows the menu. Choosing the entry
        // copies whatever the TextView currently shows, including the colon prefix set in
        // initWidget.
        new PopupList(this).bind(txt_user_id, popupMenuItemList,
                new PopupList.PopupListListener() {

                    @Override
                    public boolean showPopupList(View adapterView, View contextView, int contextPosition) {
                        txt_user_id.setBackgroundColor(getResources().getColor(R.color.text_dd));
                        return true;
                    }

                    @Override
                    public void onPopupListClick(View contextView, int contextPosition, int position) {
                        // 复制到剪贴板
                        StringUtils.copyText(mContext, txt_user_id.getText().toString());
                        Toast.makeText(ContactsDetailsActivity.this, getString(R.string.text_copy),
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Copies the entity into every widget, stores its relationship and runs setStatus. It is
     * called either from initView with the intent entity or from the 260 reply with a looked-up or
     * newly created entity.
     */
    private void initWidget(ContactsEntity contactsEntity) {
        // The avatar is loaded from a fixed server path plus the entity's face value; the
        // full-size preview in onClick builds the same address.
        UIUtil.loadIcon(mContext, StringUtils.getPicUrl(contactsEntity.getFace()), image_head);
        name = TextUtils.isEmpty(contactsEntity.getFriendname()) ? contactsEntity.getUsername() : contactsEntity.getFriendname();
        txt_name.setText(name);
        txt_nickname.setText(getResources().getString(R.string.nick_name) + ":" + contactsEntity.getUsername());
        txt_user_id.setText(":" + String.valueOf(contactsEntity.getUserid()));
        if (StringUtils.isEmpty(contactsEntity.getPersonlsign())) {
            txt_personal_sign.setText(getString(R.string.text_no_personal_sign));
        } else {
            txt_personal_sign.setText(contactsEntity.getPersonlsign());
        }
        // Gender 0 hides the label. Gender 2 uses the man icon and gives both the label and the
        // age text the man background. Every other value gets the woman resources.
        if (contactsEntity.getGender() == 0) {
            image_geander_label.setVisibility(View.GONE);
        } else if (contactsEntity.getGender() == 2) {
            image_geander_label.setImageResource(R.mipmap.icon_man_label);
            image_geander_label.setBackgroundResource(R.drawable.bg_contacts_details_man_label);
            txt_contacts_details_old.setBackgroundResource(R.drawable.bg_contacts_details_man_label);
        } else {
            image_geander_label.setImageResource(R.mipmap.icon_woman_label);
            image_geander_label.setBackgroundResource(R.drawable.bg_contacts_details_woman_label);
            txt_contacts_details_old.setBackgroundResource(R.drawable.bg_contacts_details_woman_label);
        }

        // An empty birthday shows an age of 0. Otherwise the text is parsed as yyyy-MM-dd and
        // converted to an age by TimeUtils.
        if (TextUtils.isEmpty(contactsEntity.getBirthday())) {
            txt_contacts_details_old.setText("0" + getString(R.string.text_old));
        } else {
            txt_contacts_details_old.setText(TimeUtils.getAgeFromBirthTime(TimeUtils.stringToDate(contactsEntity.getBirthday(), "yyyy-MM-dd")) + getString(R.string.text_old));
        }

        // Two bits of syssetting1 drive the checkboxes: value 1 for don't-disturb and 4 for
        // blacklist. For example, 5 (binary 101) gives 5 & 1 = 1 and 5 & 4 = 4, so both boxes are
        // checked; 2 gives 0 for both, so both are cleared.
        int syssetting = contactsEntity.getSyssetting1();
        mFilling = true;
        if ((syssetting & 1) == 1) {
            cb_dont_disturb.setChecked(true);
        } else {
            cb_dont_disturb.setChecked(false);
        }

        if ((syssetting & 4) == 4) {
            cb_join_blacklist.setChecked(true);
        } else {
            cb_join_blacklist.setChecked(false);
        }

        // setStatus sets the blacklist box again from relationship, so for relationships 10 and 20
        // it overrides the bit test just above.
        relationship = contactsEntity.getRelationship();
        setStatus();

        // On the signed-in user's own profile, sending and deleting are hidden. The match is
        // tested by parsing the cached id string and comparing it with the entity id.
        if(contactsEntity.getUserid() == Integer.valueOf(UserCachUtil.getUserId())){
            ll_send.setVisibility(View.GONE) ;
            txt_delete_btn.setVisibility(View.GONE) ;
        }
    }

    /**
     * Chooses the layout from relationship; any value other than 10, 20 or 30 leaves visibility
     * and button text as they were. The own-profile check runs last, so it overrides every
     * relationship: it shows the non-friend layout with the confirm button hidden.
     */
    private void setStatus(){
        mFilling = true;
        if (relationship == 10) {
            cb_join_blacklist.setChecked(true);
            ll_content_not_friend.setVisibility(View.VISIBLE);
            ll_content_friend.setVisibility(View.GONE);
            txt_confirm_btn.setText(getResources().getString(R.string.text_remove_blacklist));
        } else if (relationship == 20) {
            cb_join_blacklist.setChecked(false);
            ll_content_not_friend.setVisibility(View.GONE);
            ll_content_friend.setVisibility(View.VISIBLE);
        } else if (relationship == 30) {
            ll_content_not_friend.setVisibility(View.VISIBLE);
            ll_content_friend.setVisibility(View.GONE);
            txt_confirm_btn.setText(getResources().getString(R.string.text_add_friend));
        }

        if (contactsEntity.getUserid() == Integer.valueOf(UserCachUtil.getUserId())) {
            ll_content_not_friend.setVisibility(View.VISIBLE);
            ll_content_friend.setVisibility(View.GONE);
            txt_confirm_btn.setVisibility(View.GONE);
        }
        mFilling = false;
    }


    @Override
    public void initData() {

    }

    @Override
    protected boolean isNeedEventBus() {
        return true;
    }

    /**
     * Code 1011 carries a new remark string. An empty one makes the screen fall back to the
     * username; the remark, empty or not, is stored in the in-memory entity, and the shown name is
     * the chat title that the send button passes on.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage event) {
        if (event.getCode() == 1011) {
            if (StringUtils.isEmpty((String) event.getData())) {
                txt_name.setText(contactsEntity.getUsername());
            } else {
                txt_name.setText((String) event.getData());
            }
            contactsEntity.setFriendname((String) event.getData());
            name = txt_name.getText().toString();
        }
    }

    /**
     * One handler serves every bound view and branches on the view id; every case that acts reads
     * contactsEntity.
     */
    @Override
    @OnClick({R.id.ll_send, R.id.txt_confirm_btn, R.id.iv_left, R.id.txt_remark, R.id.txt_delete_btn, R.id.image_user_id_copy, R.id.txt_to_others, R.id.tv_chat_background,R.id.image_contacts_details_head,R.id.tv_report_friend,R.id.tv_report_nofriend,R.id.rela_qrcode})
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the full-size viewer on a one-item list holding the avatar address, starting
            // at index 0.
            case R.id.image_contacts_details_head:
                List<MediaEntry> mList = new ArrayList<>();
                MediaEntry item = new MediaEntry();
                item.setMediaUrl(StringUtils.getPicUrl(contactsEntity.getFace()));
                mList.add(item);
                MMPreviewActivity.startActivity(this, mList, 0);
                break;
            case R.id.rela_qrcode:
                Intent qrCodeIntent = new Intent(this, QRcodeActivity.class);
                qrCodeIntent.putExtra("targetId", String.valueOf(contactsEntity.getUserid()));
                qrCodeIntent.putExtra("face", contactsEntity.getFace());
                qrCodeIntent.putExtra("name", contactsEntity.getUsername());
                startActivity(qrCodeIntent);
                break;
            // Every branch finishes this screen after starting the next one. With type 1 the chat
            // opens directly. Otherwise an empty secret opens the chat, preceded by MainActivity
            // when type is 2. A non-empty secret goes first to AddPresetSecretActivity with the
            // secret, the id, the title and type 2 or 1.
            case R.id.ll_send:
                if(type == 1){
                    ConversationActivity.startPrivateChat(mContext, "" + contactsEntity.getUserid(),name);
                } else{
                    if(StringUtils.isEmpty(contactsEntity.getSecret())){
                        if(type == 2){
                            // Starting MainActivity before the chat places the chat on top of it
                            // in the task.
                            startActivity(new Intent(mContext,MainActivity.class));
                        }
                        ConversationActivity.startPrivateChat(mContext, "" + contactsEntity.getUserid(),name);
                    } else{
                        it = new Intent(mContext, AddPresetSecretActivity.class);
                        if(type == 2){
                            it.putExtra("type", 2) ;
                        } else{
                            it.putExtra("type", 1) ;
                        }
                        it.putExtra("secret", contactsEntity.getSecret()) ;
                        it.putExtra("userid", "" + contactsEntity.getUserid()) ;
                        it.putExtra("title", name) ;
                        startActivity(it);
                    }
                }
                finish();
                break;
            // Acts only for relationships 10 and 30; for 20 the button does nothing. Under 10 it
            // asks to lift the blacklist with value 20, the same request the checkbox sends but
            // with a last argument of false.
            case R.id.txt_confirm_btn:
                if (relationship == 10) {
                    mHttpModeBase.xPost(258, "friend",
                            "updateBlackList", UrlUtils.updateBlackList(String.valueOf(contactsEntity.getUserid()), 20), false);
                } else if (relationship == 30) {
                    // Bit value 1024 of syssetting2 picks the route. For example, 1030 & 1024 =
                    // 1024 opens AddContacts2Activity with the id, while 6 & 1024 = 0 sends a
                    // friend request over the socket instead.
                    if ((contactsEntity.getSyssetting2()&1024) == 1024) {
                        Intent it = new Intent(this, AddContacts2Activity.class);
                        it.putExtra("userid", String.valueOf(contactsEntity.getUserid()));
                        startActivity(it);
                    } else{
                        // 通过socket发送添加好友请求
                        String info = SocketMsgUtils.buildFriendApplyMsg("" + contactsEntity.getUserid(),"Request", UserCachUtil.getUserId(), "" + contactsEntity.getUserid(), "", "");
                        // The request is wrapped by buildMessageStandard before sending. Success
                        // shows a toast and opens MainActivity, and onError does nothing.
                        WebSocketServiceConnectManager.getInstance()
                                .sendText(SocketMsgUtils.buildMessageStandard(info), new SendMsgCallbackListener(){
                                    @Override
                                    public void onSuccess(String msg) {
                                        ToastUtil.show(ContactsDetailsActivity.this,"添加好友成功");
                                        startActivity(new Intent(ContactsDetailsActivity.this, MainActivity.class));
                                    }

                                    @Override
                                    public void onError() {

                                    }
                                });
                    }
                }
                break;
            case R.id.iv_left:
                finish();
                break;
            // Copies the bare numeric user id, whereas the long-press popup copies the displayed
            // text.
            case R.id.image_user_id_copy:
                StringUtils.copyText(mContext, String.valueOf(contactsEntity.getUserid()));
                ToastUtil.show(mContext, getString(R.string.text_copy));
                break;
            // Only opens the confirmation dialog; the deletion itself is handled when code 259
            // returns.
            case R.id.txt_delete_btn:
                showRemarkDeleteDialog(contactsEntity);
                break;
            // Passes the id and the current remark to the remark editor.
            case R.id.txt_remark:
                it = new Intent(this, ChangeRemarkActivity.class);
                it.putExtra("userid", contactsEntity.getUserid());
                it.putExtra("remark", contactsEntity.getFriendname());
                startActivity(it);
                break;
            // Lets the user pick another contact to receive this profile as a card. The shown
            // contact is excluded by id, and the pick comes back in onActivityResult under 0x1001.
            case R.id.txt_to_others:
                Intent chooseIntent = new Intent(this, ChooseContactsActivity.class);
                chooseIntent.putExtra("filterTargetId","" + contactsEntity.getUserid()) ;
                chooseIntent.putExtra("contactsEntity", contactsEntity) ;
                startActivityForResult(chooseIntent, 0x1001);
                break;
            case R.id.tv_chat_background:
                it = new Intent(this, SetChatBackgroundActivity.class);
                it.putExtra("contactsEntity",contactsEntity);
                it.putExtra("type",1);
                startActivity(it);
                break;
            // Both report entries open the same report screen with this user's id and module value
            // 20.
            case R.id.tv_report_friend:
            case R.id.tv_report_nofriend:
                it =new Intent(this, ReportActivity.class);
                it.putExtra("targetId",""+contactsEntity.getUserid());
                it.putExtra("complaintmodule","20");
                startActivity(it);
                break;
        }
    }

    /**
     * Builds a dialog whose layout holds both a remark section and a delete confirmation. It hides
     * the remark section and shows the confirmation, with the display name placed between two
     * strings. Confirming dismisses the dialog and posts delFriend under code 259; cancel only
     * dismisses.
     */
    public void showRemarkDeleteDialog(ContactsEntity contactsEntity) {
        NiceDialog.init()
                .setLayoutId(R.layout.layout_remark_delete_dialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        holder.setOnClickListener(R.id.txt_remark, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                it = new Intent(mContext, ChangeRemarkActivity.class);
                                it.putExtra("userid", contactsEntity.getUserid());
                                startActivity(it);
                            }
                        });

                        holder.setText(R.id.txt_confirm_contacts_desc,
                                getResources().getString(R.string.text_delete_contacts_desc1) + name + getResources().getString(R.string.text_delete_contacts_desc2));
                        LinearLayout ll_remark_delete = holder.getView(R.id.ll_remark_delete);
                        LinearLayout ll_confirm_delete = holder.getView(R.id.ll_confirm_delete);
                        ll_remark_delete.setVisibility(View.GONE);
                        ll_confirm_delete.setVisibility(View.VISIBLE);

                        holder.setOnClickListener(R.id.txt_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        holder.setOnClickListener(R.id.txt_confirm_delete, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                mHttpModeBase.xPost(259, "friend",
                                        "delFriend", UrlUtils.delFriend(String.valueOf(contactsEntity.getUserid())), true);
                            }
                        });
                    }
                })
                .setOutCancel(true)
                .show(getSupportFragmentManager());
    }

    /**
     * 实现网络相管接口
     */
    @Override
    public boolean handleMessage(Message msg) {
        JSONObject obj;
        // Receives the JSON replies to the requests above, keyed by codes 257 to 260. Each case
        // acts only when retcode is 0, a malformed body only prints its stack trace, and the
        // method always returns false.
        switch (msg.what) {
            case 257:// 消息免打扰接口
                try {
                    obj = new JSONObject((String) msg.obj);
                    // On success the stored contact's syssetting1, when one is stored, is
                    // replaced by the server's result, so a later initWidget reads the new bits;
                    // events 1002 and 1001 are then posted.
                    if (obj.optInt("retcode") == 0) {
                        ContactsEntity entity = ManagerFactory.getInstance().getContactsManager().queryContactsByFirendId(contactsEntity.getUserid());
                        if (entity != null) {
                            entity.setSyssetting1(obj.getInt("result"));
                            ManagerFactory.getInstance().getContactsManager().saveOrUpdate(entity);
                        }
                        EventBusUtils.post(new EventMessage<>(1002));
                        EventBusUtils.post(new EventMessage<>(1001));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case 258: // 加入/移除黑名单接口
                try {
                    obj = new JSONObject((String) msg.obj);
                    // The reply's relationship replaces the field, and setStatus redraws the
                    // layout at once. Entering the blacklist (10) also removes the local contact,
                    // its conversation and its messages and posts 1017; 1002 is posted on every
                    // success.
                    if (obj.optInt("retcode") == 0) {
                        JSONObject obj1 = obj.getJSONObject("result");
                        relationship = obj1.optInt("relationship");
                        setStatus();

                        if (relationship == 10) {
                            // 删除联系人
                            ManagerFactory.getInstance().getContactsManager().deleteByUserid(contactsEntity.getUserid());
                            // 删除会话
                            ManagerFactory.getInstance().getConversationManager().delete("" + contactsEntity.getUserid());
                            // 清除聊天记录
                            ManagerFactory.getInstance().getMessageManager().deleteByTargetId(contactsEntity.getUserid());
                            // 更新聊天界面
                            EventBusUtils.post(new EventMessage<>(1017));

                        }

                        EventBusUtils.post(new EventMessage<>(1002));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case 259: // 删除好友
                try {
                    obj = new JSONObject((String) msg.obj);
                    // Deleting keeps the contact row but marks it 30, which setStatus shows as
                    // add-friend. It then removes the conversation and messages, posts 1002, drops
                    // the id from the stored notify set and closes the screen.
                    if (obj.optInt("retcode") == 0) {
                        contactsEntity.setRelationship(30);
                        ManagerFactory.getInstance().getContactsManager().saveOrUpdate(contactsEntity);

                        // 删除会话
                        ManagerFactory.getInstance().getConversationManager().delete("" + contactsEntity.getUserid());
                        // 清除聊天记录
                        ManagerFactory.getInstance().getMessageManager().deleteByTargetId(contactsEntity.getUserid());

                        EventBusUtils.post(new EventMessage<>(1002));

                        // The set is written back only when it held the id, so a user who was
                        // never in it causes no write.
                        Set<String> set = SPUtils.getSetList("notify");
                        if(set.contains(String.valueOf(contactsEntity.getUserid()))){
                            set.remove(String.valueOf(contactsEntity.getUserid()));
                            SPUtils.set("notify",set);
                        }
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 260:// 获取好友关系接口
                try {
                    obj = new JSONObject((String) msg.obj);
                    // The result is parsed into a ContactsBean and matched by friendid to a stored
                    // contact, or to a fresh entity when none exists. The bean's fields are copied
                    // across before initWidget, and the merged entity is not saved here. A
                    // non-zero retcode hides the whole root layout.
                    if (obj.optInt("retcode") == 0) {
                        ContactsBean bean = FastJsonTools.getPerson(obj.optString("result"), ContactsBean.class);
                        if (bean != null) {
                            contactsEntity = ManagerFactory.getInstance().getContactsManager().queryContactsByFirendId(bean.getFriendid());
                            if(contactsEntity == null ){
                                contactsEntity = new ContactsEntity();
                            }
                            DbBeanInterturnJavaBeanUtils.ContactsBeanConvertContactsEntity(bean, contactsEntity);
                            initWidget(contactsEntity);
                        }
                    } else {
                        ll_root.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, split by the request code.
        if(resultCode == RESULT_OK){
            if(requestCode == 0x1001){
                // This local holds the picked recipient and shadows the field. That is why the
                // card sent is this.contactsEntity, the profile on screen, into a single chat
                // keyed by the recipient's id.
                ContactsEntity  contactsEntity = data.getParcelableExtra("ContactsEntity");
                Conversation conversation = new Conversation(Conversation.ConversationType.Single, ""+contactsEntity.getUserid());
                ChatManager.getInstance().sendCardMsg(conversation, this.contactsEntity);
                ToastUtil.show(this,getString(R.string.send_success));
            } else if(requestCode == 0x1000){
                // Only the first picked item's compressed path is uploaded, under code 261; a null
                // or empty list shows a not-found toast instead.
                List<LocalMedia> mList = PictureSelector.obtainMultipleResult(data);
                if (mList != null && mList.size() > 0) {
                    String mPath = mList.get(0).getCompressPath();
                    mHttpModeBase.uploadFile(261, "upload",
                            "uploadImg", mPath, UrlUtils.upload("image"), true,null);

                }else{
                    ToastUtil.show(mContext,getString(R.string.text_pic_not_found)) ;
                }

            }

        }

    }
}
