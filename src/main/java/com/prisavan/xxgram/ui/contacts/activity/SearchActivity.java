/*
 * Searches either the local contacts or the local conversations and lists the hits in one
 * RecyclerView. initView reads the "type" and "relationship" extras and wires the search box, and
 * search() runs only when Enter is released. search() swaps in a fresh result list and a new
 * adapter each time. Tapping a single-chat row sends request 257 and stores userid and title.
 * handleMessage reads them back when the 257 reply arrives and opens either
 * AddPresetSecretActivity or the private chat, while group rows open their chat at once.
 */
package com.prisavan.xxgram.ui.contacts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.wildfirechat.message.core.MessageStatus;
import cn.wildfirechat.model.Conversation;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.BaseActivity;
import com.prisavan.xxgram.common.db.ManagerFactory;
import com.prisavan.xxgram.common.db.bean.ContactsEntity;
import com.prisavan.xxgram.common.db.bean.ConversationEntity;
import com.prisavan.xxgram.common.db.manage.ConversationManager;
import com.prisavan.xxgram.http.UrlUtils;
import com.prisavan.xxgram.ui.chat.activity.ConversationActivity;
import com.prisavan.xxgram.ui.mine.activity.saftey.AddPresetSecretActivity;
import com.prisavan.xxgram.utils.StringUtils;
import com.prisavan.xxgram.utils.ToastUtil;
import com.prisavan.xxgram.utils.UIUtil;
import com.prisavan.xxgram.utils.eventbus.EventBusUtils;
import com.prisavan.xxgram.utils.eventbus.EventMessage;
import com.prisavan.xxgram.utils.recycleviewutil.BaseRecyclerAdapter;
import com.prisavan.xxgram.utils.recycleviewutil.BaseRecyclerHolder;
import com.lqr.emoji.MoonUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity {


    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.edit_search)
    EditText edit_search;
    @BindView(R.id.image_delete_btn)
    ImageView image_delete;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.search_results)
    TextView txt_search_results;

    /**
     * Contact hits: each contacts search replaces this list, and the contact rows and their click
     * handler index into it by position.
     */
    List<ContactsEntity> mList = new ArrayList<>();
    private BaseRecyclerAdapter<ContactsEntity> adapter;

    //type 1 通讯录 2 微聊
    int type, relationship ;
    /**
     * Conversation hits: each conversation search replaces this list, and the conversation adapter
     * is built over it.
     */
    List<ConversationEntity> mConversionList = new ArrayList<>();
    private BaseRecyclerAdapter<ConversationEntity> adapterConversion;

    private ConversationManager conversationManager;

    private LinearLayoutManager mLayoutManager;

    /**
     * Written when a single-chat row is tapped and read in handleMessage when the 257 reply
     * arrives, so the reply always uses the last row tapped.
     */
    private String userid, title;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search);
    }

    @Override
    public void initView() {
        txt_title.setText(mContext.getResources().getString(R.string.text_search));
        // A missing extra gives 0, and search() treats every value except 1 as a conversation
        // search, so the default searches conversations.
        type = getIntent().getIntExtra("type", 0);
        // Passed to the contacts search only, with 20 when the caller sets nothing.
        relationship = getIntent().getIntExtra("relationship", 20);
        if(type == 2){
            edit_search.setHint(mContext.getResources().getString(R.string.text_search));
        }
        conversationManager = ManagerFactory.getInstance().getConversationManager();
        mLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(mLayoutManager);
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box hides the delete button, the list and the no-results label, and
                // empties mList. Typing only shows the delete button, because searching waits for
                // Enter.
                if (StringUtils.isEmpty(s.toString())){
                    image_delete.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    txt_search_results.setVisibility(View.GONE);
                    mList.clear();
                }else {
                    image_delete.setVisibility(View.VISIBLE);
                }
            }
        });

        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only Enter key events are consumed. Editor actions that come with a null
                // KeyEvent return false and run no search.
                if (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
                    switch (event.getAction()) {
                        case KeyEvent.ACTION_UP:
                            // There is no break, so ACTION_UP searches and then falls through to
                            // return true. One Enter press searches once, on release, and the down
                            // event is still consumed.
                            search(v.getText().toString());
                        case KeyEvent.ACTION_DOWN:
                            return true;
                        default:
                            return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Type 1 searches contacts filtered by relationship, and any other type searches conversations
     * by the text. Both branches replace their list, set the label and list visibility, and attach
     * a new adapter.
     */
    public void search(String str){
        if(type == 1){
            mList = ManagerFactory.getInstance().getContactsManager()
                    .search(str, relationship);
            // With no hits only the label is made visible. The list keeps its visibility but gets
            // an adapter over the empty result, so it shows no rows.
            if (mList.size() == 0){
                txt_search_results.setVisibility(View.VISIBLE);
            }else {
                txt_search_results.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
            setAdapter();
        }else {
            mConversionList = ManagerFactory.getInstance()
                    .getConversationManager().searchList(str);
            if (mConversionList.size() == 0){
                txt_search_results.setVisibility(View.VISIBLE);
            }else {
                txt_search_results.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
            setConversionAdapter();
        }
    }

    /**
     * Builds a new adapter over the current mList on every search instead of reusing the old one,
     * so the rows always match the list the click handler indexes.
     */
    private void setAdapter() {
        adapter = new BaseRecyclerAdapter<ContactsEntity>(mContext, mList, R.layout.layout_contacts_recycler_item) {
            @Override
            public void convert(BaseRecyclerHolder holder, ContactsEntity item, int position, boolean isScrolling) {
                // The letter header is shown only on the first row of each initial letter. For
                // initials A, A, B, the loop gives firstIndex 0, 0, 2, so rows 0 and 2 get headers.
                // This scans the list for each row and throws if getLetters() is empty.
                char letter = item.getLetters().toUpperCase().charAt(0);
                int firstIndex = -1;
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).getLetters().toUpperCase().charAt(0) == letter) {
                        firstIndex = i;
                        break;
                    }
                }

                if (position == firstIndex) {
                    holder.setVisible(R.id.head, true);
                    holder.setText(R.id.head, item.getLetters().toUpperCase());
                } else {
                    holder.setVisible(R.id.head, false);
                }
                // Shows the friend name, or the username when the friend name is empty.
                holder.setText(R.id.txt_contacts_recycler_item_name,
                        TextUtils.isEmpty(item.getFriendname()) ?
                                item.getUsername() : item.getFriendname());
                RoundedImageView roundedImageView = holder.getView(
                        R.id.image_contacts_recycler_item_head);
                UIUtil.loadIcon(mContext, StringUtils.getPicUrl(item.getFace()), roundedImageView);
            }
        };
        recyclerView.setAdapter(adapter);
        // Passes the tapped entity as the "ContactsBean" extra. mList is the same list this
        // adapter was built on, so the positions match.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                Intent intent = new Intent(mContext, ContactsDetailsActivity.class);
                intent.putExtra("ContactsBean", mList.get(position));
                startActivity(intent);
            }
        });
    }

    /**
     * Builds a new adapter over mConversionList for each conversation search. Each row binds
     * avatar, name, time, unread state, preview and pin state, plus top, delete and open handlers.
     */
    private void setConversionAdapter() {
        adapterConversion = new BaseRecyclerAdapter<ConversationEntity>(mContext,
                mConversionList, R.layout.layout_chat_conversation_recycler_item) {
            @Override
            public void convert(BaseRecyclerHolder holder, final ConversationEntity conversationEntity,
                                int position, boolean isScrolling) {
                final SwipeMenuLayout ll = holder.getView(R.id.root);
                // Swiping is turned off for rows in the search results.
                ll.setSwipeEnable(false);
                // The type string is parsed as an int, which throws NumberFormatException if it is
                // not numeric. Single chats load a personal avatar URL and all others load a group
                // avatar URL.
                if(Integer.parseInt(conversationEntity.getConversationType())
                        == Conversation.ConversationType.Single.getValue()){
                    UIUtil.loadIcon(mContext, StringUtils.getPicUrl(conversationEntity.getFace()),
                            holder.getView(R.id.img_head_portrait));
                }else {
                    UIUtil.loadIcon(mContext, StringUtils.getGroupPicUrl(conversationEntity.getFace()),
                            holder.getView(R.id.img_head_portrait));
                }
                String name ;
                // The name falls back to the username when no friend name is set. The click
                // handler below also captures it as the chat title.
                if(TextUtils.isEmpty(conversationEntity.getFriendname())){
                    name = conversationEntity.getUsername();
                }else {
                    name = conversationEntity.getFriendname();
                }
                holder.setText(R.id.tv_username, name);
                holder.setText(R.id.tv_time, StringUtils.formatData(conversationEntity.getMsgTime()));
                // A muted row shows the status icon and hides the unread count. Otherwise the
                // count shows only when it is nonzero, so 3 shows as "3" and 0 hides the badge.
                if (conversationEntity.getIsDisturb()) {
                    holder.setVisible(R.id.tv_chat_conversation_unread, false);
                    holder.setVisible(R.id.img_chat_conversation_status, true);
                } else {
                    holder.setVisible(R.id.img_chat_conversation_status, false);
                    if(conversationEntity.getMsgUnreadCount() != 0){
                        holder.setVisible(R.id.tv_chat_conversation_unread, true);
                        holder.setText(R.id.tv_chat_conversation_unread,  conversationEntity.getMsgUnreadCount()+"");
                    }else {
                        holder.setVisible(R.id.tv_chat_conversation_unread, false);
                    }
                }
                holder.setText(R.id.tv_time, StringUtils.formatData(conversationEntity.getMsgTime()));
                try {
                    TextView tv_chat_msg = holder.getView(R.id.tv_chat_msg);
                    String msg = "";
                    // If getMsg() is not valid JSON, the code jumps to the catch, which empties
                    // the preview, so no other row's text or failed-send marker stays on it.
                    JSONObject jsonObject = new JSONObject(conversationEntity.getMsg());
                    // The message type picks the preview text. Two types show the JSON "content"
                    // field and the others show a bracketed resource label. An unlisted type
                    // leaves the preview empty.
                    if("1001".equals(conversationEntity.getMsgType())){
                        msg = jsonObject.optString("content");

                    }else if("1010".equals(conversationEntity.getMsgType())){
                        msg = "[" + getResources().getString(R.string.text_pic) + "]";

                    }else if("1004".equals(conversationEntity.getMsgType())){
                        msg = "[" + getResources().getString(R.string.text_video) + "]";

                    }else if("1005".equals(conversationEntity.getMsgType())){
                        msg = "[" + getResources().getString(R.string.location) + "]";

                    }else if("1012".equals(conversationEntity.getMsgType())){
                        msg = "[" + getResources().getString(R.string.text_card) + "]";

                    }else if("1009".equals(conversationEntity.getMsgType())){
                        msg = "[" + getResources().getString(R.string.text_voice) + "]";

                    }else if("1011".equals(conversationEntity.getMsgType())){
                        msg = jsonObject.optString("content");

                    }else if("1013".equals(conversationEntity.getMsgType())){
                        msg = "[" + getResources().getString(R.string.txt_voice_call) + "]";
                    }
                    //消息发送失败后
                    if (conversationEntity.getMsgStatus()  == MessageStatus.Send_Failure.value()) {
                        // Prepends a full-width "！" and colours only that first character red
                        // (span 0 to 1, opaque 0xFFFF0000). The rest of the preview stays plain,
                        // and this branch skips the emoji conversion.
                        msg = "！" + msg;
                        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(msg);
                        stringBuilder.setSpan(new ForegroundColorSpan(0xFFFF0000), 0, 1,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ((TextView) holder.getView(R.id.tv_chat_msg)).setText(stringBuilder);
                    }else {
                        // Other rows pass the text through MoonUtils so that emoji codes are drawn
                        // as images aligned to the bottom.
                        MoonUtils.identifyFaceExpression(mContext, tv_chat_msg, msg,
                                ImageSpan.ALIGN_BOTTOM);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    holder.setText(R.id.tv_chat_msg, "");
                }
                // Pinned rows get the fixed background colour and the cancel-top label, and
                // unpinned rows get the clickable background and the top label. Each row is reset
                // both ways because holders are reused.
                if (conversationEntity.getIsTop()) {
                    holder.setBackgroundColor(R.id.ll, getResources().getColor(R.color.text_fa));
                    holder.setText(R.id.tv_top, getString(R.string.text_cancel_top));
                } else {
                    holder.setBackgroundRes(R.id.ll, R.drawable.bg_recycler_item_click);
                    holder.setText(R.id.tv_top, getString(R.string.text_top));
                }
                // Reads the entity's pin flag to choose between cancelTop and top, then rebinds
                // all rows with notifyDataSetChanged.
                holder.getView(R.id.tv_top).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (conversationEntity.getIsTop()) {
                            conversationManager.cancelTop(conversationEntity.getUserid());
                            ToastUtil.show(mContext, getString(R.string.text_cancel_top_success));
                        } else {
                            conversationManager.top(conversationEntity.getUserid());
                            ToastUtil.show(mContext, getString(R.string.text_top_success));
                        }
                        notifyDataSetChanged();
                    }
                });
                holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletes the conversation and then its messages, with the user id parsed
                        // as the int target id. The row position is read at click time so that it
                        // reflects earlier removals.
                        conversationManager.delete(conversationEntity.getUserid());
                        ManagerFactory.getInstance().getMessageManager().deleteByTargetId(Integer.parseInt(conversationEntity.getUserid()));
                        int pos = holder.getAdapterPosition();
                        delete(pos);
                        EventBusUtils.post(new EventMessage<>(1001));
                    }
                });
                // Single chats send request 257 and keep the id and name for handleMessage. Group
                // chats open at once with the same id and name.
                holder.getView(R.id.ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(Integer.parseInt(conversationEntity.getConversationType())
                                == Conversation.ConversationType.Single.getValue()){
                            mHttpModeBase.xPost(257, "presetsecret", "checkExistPresetsecretRecord",
                                    UrlUtils.checkExistPresetsecretRecord(conversationEntity.getUserid()+""), false);
                            userid = conversationEntity.getUserid();
                            title = name;
                        }else {
                            ConversationActivity.startGroupChat(mContext, conversationEntity.getUserid(), name);
                        }
                    }
                });
            }
        };
        recyclerView.setAdapter(adapterConversion);
    }

    /**
     * Handles only the reply with what == 257 and always returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what){
            case 257:


                JSONObject jsonObject = null;

                try {
                    jsonObject = new JSONObject((String)msg.obj);
                    // A nonzero retcode does nothing, so no screen opens.
                    if(jsonObject.getInt("retcode") == 0){
                        // getJSONObject throws when "result" is missing or is not an object. That
                        // case, like a reply that is not JSON, reaches the catch and opens the
                        // private chat.
                        JSONObject result = jsonObject.getJSONObject("result");
                        if(result != null){
                            String secretrecordid = result.optString("secretrecordid");
                            Intent intent = new Intent(mContext, AddPresetSecretActivity.class);
                            intent.putExtra("type", 1);
                            intent.putExtra("secretrecordid", secretrecordid);
                            // The secret is read from the contact whose friend id is userid parsed
                            // as an int.
                            intent.putExtra("secret", ManagerFactory.getInstance().getContactsManager()
                                    .queryContactsByFirendId(Integer.parseInt(userid)).getSecret());
                            intent.putExtra("userid", userid);
                            intent.putExtra("title", title);
                            startActivity(intent);
                        }
                    }
                } catch (JSONException e) {
                    ConversationActivity.startPrivateChat(this, userid, title);
                    e.printStackTrace();
                }

                break;
        }
        return false;
    }

    /**
     * Clears the search box or closes the screen. Both views are wired to this method through the
     * binding class.
     */
    @OnClick({ R.id.image_delete_btn, R.id.iv_left})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_delete_btn:
                // Setting the empty text fires afterTextChanged, which also hides the results and
                // clears mList.
                edit_search.setText("");
                image_delete.setVisibility(View.GONE);
                break;
            case R.id.iv_left:
                finish();
                break;
        }
    }
}
