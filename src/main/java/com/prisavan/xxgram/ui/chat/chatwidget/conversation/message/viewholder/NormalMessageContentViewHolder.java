/*
 * Shared base for chat message holders that have a sender name, avatar, send status and selection
 * box. The two-argument onBind stores the message and position, fills in sender name, avatar and
 * send status, and then hands the message to the subclass's one-argument onBind. Last, it flashes
 * the row if the message is marked for focus. Context menu handlers for delete, forward, recall
 * and multi-select are declared by annotation, and contextMenuItemFilter answers per tag. When a
 * group sender is missing from the local member store, the static setGroupMember fetches the
 * group's members, saves them and posts an event once the sender is found.
 */
package com.prisavan.xxgram.ui.chat.chatwidget.conversation.message.viewholder;

import android.content.Intent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.core.MessageDirection;
import cn.wildfirechat.message.core.MessageStatus;
import cn.wildfirechat.model.Conversation;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.common.db.ManagerFactory;
import com.prisavan.xxgram.common.db.bean.GroupMemberEntity;
import com.prisavan.xxgram.http.HttpModeBase;
import com.prisavan.xxgram.http.NormalResultCallbak;
import com.prisavan.xxgram.http.UrlUtils;
import com.prisavan.xxgram.ui.chat.activity.TransmitActivity;
import com.prisavan.xxgram.ui.chat.bean.GroupInfoBean;
import com.prisavan.xxgram.ui.chat.chatwidget.annotation.MessageContextMenuItem;
import com.prisavan.xxgram.ui.chat.chatwidget.conversation.message.model.UiMessage;
import com.prisavan.xxgram.ui.chat.fragment.ConversationFragment;
import com.prisavan.xxgram.utils.DbBeanInterturnJavaBeanUtils;
import com.prisavan.xxgram.utils.FastJsonTools;
import com.prisavan.xxgram.utils.GroupMemberUtils;
import com.prisavan.xxgram.utils.StringUtils;
import com.prisavan.xxgram.utils.UIUtil;
import com.prisavan.xxgram.utils.eventbus.EventBusUtils;
import com.prisavan.xxgram.utils.eventbus.EventMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses implement the one-argument onBind and supply layouts holding every view bound below,
 * plus a portraitImageView.
 */
public abstract class NormalMessageContentViewHolder extends MessageContentViewHolder {

    /**
     * Shared by setSendStatus, which shows it while sending, and by media subclasses, which show
     * it while downloading. For received media the download flag decides, because the subclass
     * bind runs after setSendStatus.
     */
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.nameTextView)
    TextView nameTextView;
    @BindView(R.id.errorLinearLayout)
    LinearLayout errorLinearLayout;
    @BindView(R.id.checkbox)
    CheckBox checkBox;
    @BindView(R.id.txt_read_size)
    TextView txt_read_size;
    public NormalMessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
    }
    public String text_delete;
    /**
     * this.message must be set before setSenderName and setSenderAvatar run. Both read
     * this.message rather than their argument for direction, group id, sender id and read ids.
     */
    @Override
    public void onBind(UiMessage message, int position) {
        super.onBind(message, position);
        this.message = message;
        this.position = position;
        setSenderName(message.message);
        setSenderAvatar(message.message);
        setSendStatus(message.message);
        // An exception from the subclass bind is printed and swallowed, so a malformed content
        // still leaves the row rendered and able to be highlighted.
        try{
            onBind(message);
        }catch (Exception e){
            e.printStackTrace();
        }

        if (message.isFocus) {
            highlightItem(itemView, message);
        }
    }

    protected abstract void onBind(UiMessage message);

    /**
     * Paints the row red and fades it from 0.4 to 0.2 alpha. With repeat count 2 the 500 ms
     * animation plays three times, about 1.5 s in total. At the end the background is cleared and
     * isFocus is reset, so a later rebind of the same message does not flash again.
     */
    protected void highlightItem(View itemView, UiMessage message) {
        AlphaAnimation alphaAnimation;
        alphaAnimation = new AlphaAnimation(0.4f, 0.2f);
        itemView.setBackgroundColor(itemView.getResources().getColor(R.color.red6));

        alphaAnimation.setRepeatCount(2);
        alphaAnimation.setDuration(500);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                itemView.setBackground(null);
                message.isFocus = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        itemView.startAnimation(alphaAnimation);
    }

    /**
     * Hands the bound message back to chatManager to resend; the error layout that receives this
     * click is visible only in the Send_Failure state.
     */
    @OnClick(R.id.errorLinearLayout)
    public void onRetryClick(View view) {
        chatManager.repeatMsg(message);
    }

    /**
     * Each menu handler acts on the message passed in by the menu, not on the holder's bound
     * field.
     */
    @MessageContextMenuItem(tag = MessageContextMenuItemTags.TAG_DELETE, title = "", titleResId = R.string.delete, priority = 10)
    public void removeMessage(View itemView, UiMessage message) {
        chatManager.deleteMessage(message);
    }

    @MessageContextMenuItem(tag = MessageContextMenuItemTags.TAG_FORWARD, title = "", titleResId = R.string.forward, priority = 11)
    public void forwardMessage(View itemView, UiMessage message) {
        Intent intent = new Intent(fragment.getContext(), TransmitActivity.class);
        List<String> messageUID = new ArrayList<>();
        messageUID.add(message.message.getMessageid());
        // The single id is wrapped in a list under the MessageList extra; the cast holds because
        // the list was created as an ArrayList.
        intent.putStringArrayListExtra("MessageList", (ArrayList<String>) messageUID);
        fragment.startActivity(intent);
    }

    @MessageContextMenuItem(tag = MessageContextMenuItemTags.TAG_RECALL, title = "", titleResId = R.string.chat_msg_revoked, priority = 12)
    public void recall(View itemView, UiMessage message) {
        chatManager.recallMessage(fragment.getActivity(), message);
    }

    @MessageContextMenuItem(tag = MessageContextMenuItemTags.TAG_MULTI_CHECK, title = "", titleResId = R.string.multi_select, priority = 13)
    public void checkMessage(View itemView, UiMessage message) {
        // Switches the fragment's multi-message selection mode, starting from this message.
        fragment.toggleMultiMessageMode(message);
    }

    /**
     * By tag: recall returns true for any message not sent by this user and for any message of
     * type 1013, and false for this user's other messages. Forward returns true only for type
     * 1013. Every other tag, delete and multi-select included, returns false. Subclasses can
     * override this per content type.
     */
    @Override
    public boolean contextMenuItemFilter(UiMessage uiMessage, String tag) {
        Message message = uiMessage.message;
        if (MessageContextMenuItemTags.TAG_RECALL.equals(tag)) {
            return message.direction != MessageDirection.Send || message.getMsgtype() == 1013;
        } else if (MessageContextMenuItemTags.TAG_FORWARD.equals(tag)) {
            return message.getMsgtype() == 1013;
        }
        return false;
    }

    /**
     * Single chats hide the name. In groups only received messages show it: a cached member gives
     * the nickname for group type 20 and the member name otherwise. An uncached sender shows no
     * name until a fetch finds it. Group messages sent by this user leave visibility untouched.
     */
    private void setSenderName(Message message) {
        if (message.conversation.type == Conversation.ConversationType.Single) {
            nameTextView.setVisibility(View.GONE);
        } else if (message.conversation.type == Conversation.ConversationType.Group) {
            if (this.message.message.getDirection() == MessageDirection.Receive){
                // The cache is keyed by the conversation target id as the group and the sender id
                // as the member, both as strings.
                GroupMemberEntity  mGroupMember = ManagerFactory.getInstance().getGroupMemberInfoManager().queryMember(String.valueOf(this.message.message.getTargetid()), String.valueOf(this.message.message.getSendId()));
                nameTextView.setVisibility(View.VISIBLE);
                if(mGroupMember != null){
                    if(mGroupMember.getGroupType() == 20){
                        nameTextView.setText(this.message.message.getNickName());
                    }else {
                        nameTextView.setText(GroupMemberUtils.getName(mGroupMember));
                    }
                }else{
                    // Clears a name left over from an earlier message in this reused view. The
                    // fetch that follows never sets the text itself; it only posts an event once
                    // the sender becomes known.
                    nameTextView.setText("");
                    //查询并更新
                    setGroupMember(this.message.message,fragment.getmHttpModeBase());


                }
            }
        }
    }

    /**
     * In groups the avatar loads for a cached member, and type 20 members get the URL built from an
     * empty face rather than their own, as does an uncached member. The read count shows only when
     * readids is non-empty.
     */
    protected void setSenderAvatar(Message message) {
        // The portrait is looked up on each bind instead of being bound as a field.
        ImageView portraitImageView = itemView.findViewById(R.id.portraitImageView);
        if(message.conversation.type == Conversation.ConversationType.Group){
            GroupMemberEntity  mGroupMember = ManagerFactory.getInstance().getGroupMemberInfoManager().queryMember(String.valueOf(this.message.message.getTargetid()), String.valueOf(this.message.message.getSendId()));
            if(mGroupMember != null){

                if(mGroupMember.getGroupType() ==20){

                    UIUtil.loadIcon(fragment.getContext(),StringUtils.getPicUrl(""),portraitImageView);

                }else {
                    UIUtil.loadIcon(fragment.getContext(),StringUtils.getPicUrl(mGroupMember.getFace()),portraitImageView);
                }
            }else{
                UIUtil.loadIcon(fragment.getContext(),StringUtils.getPicUrl(""),portraitImageView);
            }
        }else{
            // Outside groups, the face comes from the message itself.
            UIUtil.loadIcon(fragment.getContext(),StringUtils.getPicUrl(message.getFace()),portraitImageView);
        }

        // Example: three reader ids show 3. A null or empty list clears the text, so a reused row
        // shows no stale count.
        if(this.message.message.getReadids() != null && this.message.message.getReadids().size() > 0){
            txt_read_size.setText(String.valueOf(this.message.message.getReadids().size()));
        }else{
            txt_read_size.setText("");
        }
    }

    /**
     * States other than Sending, Send_Failure, Sent and Readed leave both views as they were.
     */
    protected void setSendStatus(Message message) {
        MessageStatus messageStatus = message.status;
        if (messageStatus == MessageStatus.Sending) {
            progressBar.setVisibility(View.VISIBLE);
            errorLinearLayout.setVisibility(View.GONE);
        } else if (messageStatus == MessageStatus.Send_Failure) {
            progressBar.setVisibility(View.GONE);
            errorLinearLayout.setVisibility(View.VISIBLE);
        } else if (messageStatus == MessageStatus.Sent || messageStatus == MessageStatus.Readed) {
            progressBar.setVisibility(View.GONE);
            errorLinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Every message can be selected in multi-select mode unless a subclass overrides this.
     */
    public boolean checkable(UiMessage message) {
        return true;
    }

    /**
     * Only single-chat messages sent by this user change the icon: Sent and Readed each get their
     * own image, and any other status hides it. Group chats and received messages leave the view
     * untouched here.
     */
    protected void setMsgSendOrReadStatus(ImageView message_status){
        if(message.message.conversation.type == Conversation.ConversationType.Single && message.message.getDirection() == MessageDirection.Send){
            if(message.message.getStatus() == MessageStatus.Sent){
                message_status.setVisibility(View.VISIBLE);
                message_status.setImageResource(R.mipmap.icon_message_sended);
            }else if(message.message.getStatus() == MessageStatus.Readed){
                message_status.setVisibility(View.VISIBLE);
                message_status.setImageResource(R.mipmap.icon_message_readed);
            }else{
                message_status.setVisibility(View.GONE);
            }
        }
    }


    //获取群成员
    private static void setGroupMember(Message message,HttpModeBase mHttpModeBase){

        // Requests the whole member list of the message's group, not just the sender.
        mHttpModeBase.xPost("group", "queryGroupMember", UrlUtils.queryGroupMember(String.valueOf(message.getTargetid())), new NormalResultCallbak() {
            @Override
            public void onSuccess(String value) {
                try {
                    JSONObject resultObject = new JSONObject(value);
                    int retcode = resultObject.optInt("retcode");
                    // A nonzero retcode, a null parsed result or a failed request leaves the cache
                    // unchanged; onError does nothing.
                    if(retcode == 0){
                        List<GroupMemberEntity>  maGroupMembersList = new ArrayList<>();
                        GroupInfoBean mGroupInfo = FastJsonTools.getPerson(resultObject.optString("result"),GroupInfoBean.class);
                        if(mGroupInfo != null){
                            for(GroupInfoBean.UserGroupsBean mUserGroupsBean : mGroupInfo.getUserGroups()){
                                GroupMemberEntity mGroupMemberEntity = new GroupMemberEntity();
                                // Each member is converted with the group type taken from the
                                // group detail, so the type 20 checks in setSenderName and
                                // setSenderAvatar apply to the stored entries.
                                DbBeanInterturnJavaBeanUtils.GroupMemberBeanConvertGroupMemberEntity(mGroupInfo.getGroupDetail().getGrouptype(),mUserGroupsBean,mGroupMemberEntity,null);
                                maGroupMembersList.add(mGroupMemberEntity);
                            }
                            //更新
                            ManagerFactory.getInstance().getGroupMemberInfoManager().saveOrUpdate(maGroupMembersList);
                            // Event 1019 is posted only when the saved members now include the
                            // sender, so listeners are not woken by a fetch that did not resolve
                            // this message.
                            if(message != null && ManagerFactory.getInstance().getGroupMemberInfoManager().queryMember(String.valueOf(message.getTargetid()), String.valueOf(message.getSendId())) != null){
                                EventBusUtils.post(new EventMessage<>(1019));
                            }
                        }
                    }

                } catch (JSONException e) {
                    // Only JSON parsing errors are caught here, and they are just printed.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
            }
        });
    }

}
