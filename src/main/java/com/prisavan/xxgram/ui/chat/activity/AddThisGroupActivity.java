/*
 * Shows a group's face, name and member count from a GroupDetailBean passed in the intent, and
 * lets the current user join that group. Joining builds an add-member message holding the user's
 * id and a display name. That message is wrapped in the chat format and then the standard socket
 * format, and sent over the shared WebSocket connection. Only the success callback opens the group
 * chat and closes this screen.
 */
package com.prisavan.xxgram.ui.chat.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.BaseActivity;
import com.prisavan.xxgram.http.socket.SocketMsgUtils;
import com.prisavan.xxgram.http.socket.WebSocketServiceConnectManager;
import com.prisavan.xxgram.ui.chat.bean.GroupInfoBean;
import com.prisavan.xxgram.utils.StringUtils;
import com.prisavan.xxgram.utils.UIUtil;
import com.prisavan.xxgram.utils.UserCachUtil;
import com.dordazo.websocket.SendMsgCallbackListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddThisGroupActivity extends BaseActivity {

    private GroupInfoBean.GroupDetailBean groupDetailBean;
    @BindView(R.id.image_group_face)
    ImageView imageGroupFace;
    @BindView(R.id.txt_group_name)
    TextView txtGroupName;
    @BindView(R.id.tv_nums)
    TextView tvNums;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_this_group);

    }

    @Override
    public void initView() {
        // Callers must put a GroupDetailBean under the key groupDetailBean; if it is absent, the
        // next line throws NullPointerException.
        groupDetailBean = (GroupInfoBean.GroupDetailBean) getIntent().getSerializableExtra("groupDetailBean");
        txtGroupName.setText(groupDetailBean.getGroupname());
        // For a usernum of 12, the label reads "(12" followed by the text_people string and ")".
        tvNums.setText("(" + groupDetailBean.getUsernum() + getString(R.string.text_people) + ")");
        UIUtil.loadIcon(mContext, StringUtils.getGroupPicUrl(groupDetailBean.getGroupface()), imageGroupFace);
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.img_close, R.id.tv_join_group})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                finish();
                break;
            case R.id.tv_join_group:
                // These are two parallel lists with one entry each: the user id at index 0 pairs
                // with the name at index 0.
                List<Integer> integerList = new ArrayList<>();
                List<String> strings = new ArrayList<>();
                if (groupDetailBean != null && groupDetailBean.getGrouptype() == 20) {//特殊群
                    strings.add("******");
                } else {
                    strings.add(UserCachUtil.getUserName());
                }
                // getUserId must hold a decimal integer here; otherwise parseInt throws
                // NumberFormatException.
                integerList.add(Integer.parseInt(UserCachUtil.getUserId()));

                // The map is nested inside a chat message addressed to the group id, with a
                // message id from StringUtils.getMsgId for that group. The result is then
                // converted to the standard string that is actually sent.
                Map<String, Object> exchangeMap = SocketMsgUtils.buildAddGroupMerberContent(10, groupDetailBean.getGroupid(), integerList, strings);
                String Nostandard = SocketMsgUtils.buildChatMsg("", groupDetailBean.getGroupid() + "", 30, StringUtils.getMsgId(groupDetailBean.getGroupid()), 2007, exchangeMap);
                String standard = SocketMsgUtils.buildMessageStandard(Nostandard);

                WebSocketServiceConnectManager.getInstance().sendText(standard, new SendMsgCallbackListener() {
                    //消息发送成功
                    @Override
                    public void onSuccess(String str) {
                        // startGroupChat sets ConversationActivity's static target before
                        // launching it, and finish removes this screen so Back skips it. On
                        // onError nothing happens, so the screen stays open and join can be tapped
                        // again.
                        ConversationActivity.startGroupChat(mContext, groupDetailBean.getGroupid() + "", groupDetailBean.getGroupname());
                        finish();
                    }

                    //消息发送失败
                    @Override
                    public void onError() {

                    }
                });
                break;
        }
    }
}
