/*
 * Lets the user pick contacts and forwards messages to them. The messages come either from the
 * "MessageList" extra of ids, loaded from the local store, or from a shared file in the "intent"
 * extra, wrapped as a file message. Contacts load from the local database, are sorted and shown
 * with letter headers that the side index bar jumps to. Ticking rows fills mMemberList, which is
 * shown as a horizontal avatar strip. The send text forwards every message to every picked contact
 * on a background thread and closes the screen a second later; the group-chat row passes the
 * messages to GroupChatListActivity and closes this screen when that returns OK.
 */
package com.prisavan.xxgram.ui.chat.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.wildfirechat.message.FileMessageContent;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.core.MessageDirection;
import cn.wildfirechat.model.Conversation;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.BaseActivity;
import com.prisavan.xxgram.common.db.DbModelUtils;
import com.prisavan.xxgram.common.db.LocalDataListener;
import com.prisavan.xxgram.common.db.ManagerFactory;
import com.prisavan.xxgram.common.db.bean.ContactsEntity;
import com.prisavan.xxgram.common.db.bean.MessageEntity;
import com.prisavan.xxgram.ui.chat.chatwidget.ChatManager;
import com.prisavan.xxgram.ui.chat.chatwidget.conversation.message.model.UiMessage;
import com.prisavan.xxgram.ui.contacts.activity.GroupChatListActivity;
import com.prisavan.xxgram.utils.FileUtils;
import com.prisavan.xxgram.utils.StringUtils;
import com.prisavan.xxgram.utils.ToastUtil;
import com.prisavan.xxgram.utils.TransmitUtils;
import com.prisavan.xxgram.utils.UIUtil;
import com.prisavan.xxgram.utils.UserCachUtil;
import com.prisavan.xxgram.utils.comparator.FriendComparator;
import com.prisavan.xxgram.utils.recycleviewutil.BaseRecyclerAdapter;
import com.prisavan.xxgram.utils.recycleviewutil.BaseRecyclerHolder;
import com.prisavan.xxgram.utils.widget.IndexBar;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public class TransmitActivity extends BaseActivity {

    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.index)
    IndexBar mIndexBar;

    @BindView(R.id.memberRecyclerView)
    RecyclerView memberRecyclerView;

    @BindView(R.id.txt_right)
    TextView txt_right;

    @BindView(R.id.et_search)
    EditText et_search;

    /**
     * Sets the order that mList is sorted into; the header map assumes that contacts with the same
     * letters end up next to each other.
     */
    private FriendComparator mFriendComparator;
    private BaseRecyclerAdapter<ContactsEntity> adapter;
    private BaseRecyclerAdapter<ContactsEntity> memberAdapter;

    private LinearLayoutManager mLayoutManager;

    /**
     * Maps the adapter position of the first contact in each letter group to that upper-case
     * letter; insertion order keeps the letters in list order for the index bar.
     */
    private LinkedHashMap<Integer, String> mHeaderList = new LinkedHashMap<>();
    /**
     * Contacts currently shown. search swaps in a new list object, while the load callbacks clear
     * and refill the existing one.
     */
    private List<ContactsEntity> mList = new ArrayList<>();
    /**
     * Picked contacts, kept free of duplicate user ids by the checkbox listener; the avatar
     * adapter shows this same list object.
     */
    List<ContactsEntity> mMemberList = new ArrayList<>();
    /**
     * Overwritten in initView by the extra, which may be null; initData chooses its branch on
     * that.
     */
    List<String> messageLists = new ArrayList<>();
    /**
     * Messages to forward, filled once in initData and read by both the send thread and the
     * group-chat hand-off.
     */
    List<MessageEntity> messageEntityList = new ArrayList<>();

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_transmit);
    }

    @Override
    public void initView() {
        messageLists = getIntent().getStringArrayListExtra("MessageList");
        txt_title.setText(getResources().getString(R.string.text_choose_contacts));
        txt_right.setVisibility(View.VISIBLE);
        txt_right.setText(getString(R.string.send));
        // The send text starts in text_c1 and switches to support_color while at least one contact
        // is picked.
        txt_right.setTextColor(getResources().getColor(R.color.text_c1));
        mFriendComparator = FriendComparator.getInstance();
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(mLayoutManager);
        memberRecyclerView.setHasFixedSize(false);
        memberRecyclerView.setNestedScrollingEnabled(false);
        memberRecyclerView.setFocusable(false);
        memberRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // The avatar adapter must exist before any row is ticked, because the checkbox listener
        // calls notifyDataSetChanged on it.
        setMemberAdapter();

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied search box reloads the full contact list; non-empty text does not
                // filter until Enter is pressed.
                if (StringUtils.isEmpty(s.toString())) {
                    DbModelUtils.queryContactsList(20, new LocalDataListener<List<ContactsEntity>>() {
                        @Override
                        public void success(List<ContactsEntity> list) {
                            mList.clear();
                            mList.addAll(list);
                            setAdapter();
                        }
                    });
                }
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
                // Only key events for Enter are handled; IME action buttons arrive with a null
                // event and fall through to false. Both DOWN and UP of Enter are consumed, but the
                // search runs only on UP, so it runs once per press.
                if (event != null) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            search(v.getText().toString());
                        }
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Replaces mList with the manager's results, passing the same 20 as the load paths, and
     * rebuilds the adapter, which clears the header map and index bar too.
     */
    public void search(String search) {
        mList = ManagerFactory.getInstance().getContactsManager().search(search, 20);
        setAdapter();
    }

    @Override
    public void initData() {
        DbModelUtils.queryContactsList(20, new LocalDataListener<List<ContactsEntity>>() {
            @Override
            public void success(List<ContactsEntity> list) {
                mList.clear();
                mList.addAll(list);
                setAdapter();
            }
        });
        if (messageLists != null && messageLists.size() > 0) {
            for (int j = 0; j < messageLists.size(); j++) {
                // Ids are looked up in extra order, so the forwarded messages keep that order.
                MessageEntity messageEntity = ManagerFactory.getInstance().getMessageManager().queryByMsgId(messageLists.get(j));
                messageEntityList.add(messageEntity);
            }
        } else {
            // In the share case the file URI is taken from EXTRA_STREAM of the wrapped intent,
            // falling back to its data URI.
            Intent intent = getIntent().getParcelableExtra("intent");
            // The file message is given a Single conversation keyed by the current user's own id.
            Conversation conversation = new Conversation(Conversation.ConversationType.Single, UserCachUtil.getUserId());
            Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (uri == null) {
                uri = intent.getData();
            }
            String displayName = uri == null ? null : FileUtils.getPath(this, uri);
            if (displayName != null) {
                // The extension is taken from the last '.' in the path. For "a/b.pdf", fileType is
                // ".pdf" and str is "pdf"; a path with no '.' gives "" and the default type.
                String fileType = displayName.contains(".") ? displayName.substring(displayName.lastIndexOf(".")) : "";
                int index = fileType.indexOf(".");
                String str = fileType.substring(index + 1);
                // The extension without its dot is mapped to a file type by FileUtils.getType.
                String type = FileUtils.getType(str);
                File mediaFile = new File(displayName);
                // File.length returns 0 when the path cannot be read, so the size is 0 in that
                // case.
                long length = mediaFile.length();
                FileMessageContent content = new FileMessageContent(mediaFile.getPath());
                content.setSize(length);
                content.setFiletype(type);
                content.setLocalPath(mediaFile.getPath());
                Message message = new Message();
                message.conversation = conversation;
                message.content = content;
                message.setDirection(MessageDirection.Send);
                message.setMsgtype(1003);
                // Both branches end with MessageEntity objects, so the send loop and the
                // group-chat hand-off treat them the same way.
                MessageEntity messageEntity = ChatManager.getInstance(mHttpModeBase).getMessageEntity(message);
                messageEntityList.add(messageEntity);
            } else {
                // With neither message ids nor a file that can be read there is nothing to forward,
                // so the screen closes and shows a toast.
                finish();
                ToastUtil.show(mContext, getString(R.string.text_zbzc));
            }
        }

    }

    /**
     * The null check makes repeat calls harmless; the adapter wraps mMemberList itself, so
     * selection changes show once it is notified.
     */
    private void setMemberAdapter() {
        if (memberAdapter == null) {
            memberAdapter = new BaseRecyclerAdapter<ContactsEntity>(mContext, mMemberList, R.layout.layout_member_recycler_item) {
                @Override
                public void convert(BaseRecyclerHolder holder, ContactsEntity item, int position, boolean isScrolling) {
                    ImageView imageView = holder.getView(R.id.iv_head);
                    UIUtil.loadIcon(TransmitActivity.this.mContext, StringUtils.getPicUrl(item.getFace()), imageView);
                }
            };
            memberRecyclerView.setAdapter(memberAdapter);
        }
    }

    /**
     * Sorts mList in place, then builds a new adapter and header map on each call, so the list
     * starts at its top again after every load or search.
     */
    private void setAdapter() {
        Collections.sort(mList, mFriendComparator);
        adapter = new BaseRecyclerAdapter<ContactsEntity>(mContext, mList, R.layout.layout_add_member_recycler_item) {
            @Override
            public void convert(BaseRecyclerHolder holder, ContactsEntity item, int position, boolean isScrolling) {
                // Uses the friend name when it is non-empty and the user name otherwise.
                holder.setText(R.id.txt_contacts_recycler_item_name, TextUtils.isEmpty(item.getFriendname()) ? item.getUsername() : item.getFriendname());
                RoundedImageView headImg = holder.getView(R.id.image_contacts_recycler_item_head);
                UIUtil.loadImg(TransmitActivity.this.mContext, StringUtils.getPicUrl(item.getFace()), headImg, R.color.text_dd);
                CheckBox cb_select = holder.getView(R.id.cb_selecter);
                // A reused row shows this contact's own tick; the listener is detached meanwhile
                // so that setting it selects or drops nobody.
                cb_select.setOnCheckedChangeListener(null);
                boolean picked = false;
                for (ContactsEntity memberBean : mMemberList) {
                    // Accumulates with OR, so picked is true if any selected contact has this user
                    // id.
                    picked |= memberBean.getUserid() == item.getUserid();
                }
                cb_select.setChecked(picked);
                cb_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // The contact is read from the adapter's list at the position this row was
                        // bound with.
                        ContactsEntity entity = adapter.getList().get(position);
                        if (b) {
                            if (mMemberList.size() > 0) {
                                for (ContactsEntity memberBean : mMemberList) {
                                    if (memberBean.getUserid() == entity.getUserid()) {
                                        return;
                                    }
                                }
                                mMemberList.add(entity);
                            } else {
                                mMemberList.add(entity);
                            }
                        } else {
                            // Matches are gathered first and removed afterwards with removeAll,
                            // because removing inside the for-each would throw
                            // ConcurrentModificationException.
                            List<ContactsEntity> list = new ArrayList<>();
                            list.clear();
                            if (mMemberList.size() > 0) {
                                for (ContactsEntity memberBean : mMemberList) {
                                    if (memberBean.getUserid() == entity.getUserid()) {
                                        list.add(memberBean);
                                    }
                                }
                            }
                            mMemberList.removeAll(list);
                        }
                        if (mMemberList.size() > 0) {
                            txt_right.setTextColor(getResources().getColor(R.color.support_color));
                        } else {
                            txt_right.setTextColor(getResources().getColor(R.color.text_c1));
                        }
                        memberAdapter.notifyDataSetChanged();
                    }


                });
                // Tapping the row toggles the checkbox, which fires the listener above, so row
                // taps and box taps share one selection path.
                holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (cb_select.isChecked()) {
                            cb_select.setChecked(false);
                        } else {
                            cb_select.setChecked(true);
                        }
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        mHeaderList.clear();
        // Position 0 always gets a header; a later position gets one when its letters differ from
        // the previous contact's. For letters A, a, B the map is {0:"A", 2:"B"}.
        if (mList.size() > 0) {
            mHeaderList.put(0, mList.get(0).getLetters().toUpperCase());
            for (int i = 1; i < mList.size(); i++) {
                if (!mList.get(i - 1).getLetters().toUpperCase().equalsIgnoreCase(mList.get(i).getLetters().toUpperCase())) {
                    mHeaderList.put(i, mList.get(i).getLetters().toUpperCase());
                }
            }
        }
        // The bar receives the letters in list order; an empty list gives an empty bar.
        mIndexBar.setNavigators(new ArrayList<>(mHeaderList.values()));
        mIndexBar.requestLayout();
        mIndexBar.setOnTouchingLetterChangedListener(new IndexBar.OnTouchingLetterChangeListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Scrolls the first position whose letter equals the touched one to the top with
                // no offset; a letter with no match does nothing.
                for (Integer key : mHeaderList.keySet()) {
                    if (mHeaderList.get(key).equals(s)) {
                        mLayoutManager.scrollToPositionWithOffset(key, 0);
                        break;
                    }
                }
            }

            @Override
            public void onTouchingStart(String string) {

            }

            @Override
            public void onTouchingEnd(String string) {

            }
        });
    }


    @OnClick({R.id.iv_left, R.id.txt_right, R.id.relative_group_chat})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.relative_group_chat:
                Intent intent = new Intent(mContext, GroupChatListActivity.class);
                intent.putExtra("type", 1);
                // GroupChatListActivity receives the messages as a parcelable list, and a
                // RESULT_OK from it closes this screen as well.
                intent.putParcelableArrayListExtra("messageEntityList", (ArrayList) messageEntityList);
                startActivityForResult(intent, 4096);
                break;
            case R.id.txt_right:
                // Sending runs on a background thread. Each selected contact gets every message as
                // a Single conversation, in list order; the thread reads a copy of the selection,
                // which the rows may still change meanwhile.
                final List<ContactsEntity> members = new ArrayList<>(mMemberList);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (messageEntityList != null) {
                            // Contacts form the outer loop and messages the inner one, with a new
                            // UiMessage parsed per send: 2 contacts and 3 messages give 6 sends.
                            for (int i = 0; i < members.size(); i++) {
                                for (MessageEntity messageEntity : messageEntityList) {
                                    UiMessage uiMessage = new UiMessage(UiMessage.parseMessage(messageEntity, mHttpModeBase));
                                    TransmitUtils.sendMessage(String.valueOf(members.get(i).getUserid()), Conversation.ConversationType.Single, uiMessage);
                                }
                            }
                        }
                    }
                }).start();
                // The toast shows at once, before the thread has sent anything.
                ToastUtil.show(mContext, getString(R.string.text_transmit_success));
                // The screen closes after 1000 ms on the main thread; the sending thread keeps
                // running past that point.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        finish();
                    }
                }, 1000);
                break;
        }
    }

    /**
     * Any RESULT_OK closes the screen, whatever the request code.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            finish();
        }
    }
}
