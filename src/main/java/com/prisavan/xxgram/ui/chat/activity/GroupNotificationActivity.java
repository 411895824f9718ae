/*
 * Displays a group's notice and lets the group's creator edit it. initView reads the group entity
 * from the intent and chooses the starting mode, and setStatus keeps the toolbar and the text
 * field in step with isEdit. Saving sends the new notice over the websocket. Only when the reply
 * carries the expected response object is the entity updated, stored locally and returned to the
 * caller under the "groupNotice" extra before the screen closes.
 */
package com.prisavan.xxgram.ui.chat.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.BaseActivity;
import com.prisavan.xxgram.common.db.ManagerFactory;
import com.prisavan.xxgram.common.db.bean.GroupInfoEntity;
import com.prisavan.xxgram.http.socket.SocketMsgUtils;
import com.prisavan.xxgram.http.socket.WebSocketServiceConnectManager;
import com.prisavan.xxgram.utils.EditUtils;
import com.prisavan.xxgram.utils.StringUtils;
import com.prisavan.xxgram.utils.ToastUtil;
import com.prisavan.xxgram.utils.UserCachUtil;
import com.dordazo.websocket.SendMsgCallbackListener;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupNotificationActivity extends BaseActivity {

    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.txt_right)
    TextView txt_right;
    @BindView(R.id.txt_left)
    TextView txt_left;
    @BindView(R.id.iv_left)
    ImageView iv_left;
    @BindView(R.id.et_notification)
    EditText et_notification;
    private String content;
    private String creatorId;
    private String groupid;
    /**
     * True while the field is editable; only the creator can reach edit mode, since the toggle
     * button is hidden from everyone else.
     */
    private boolean isEdit;
    private GroupInfoEntity groupInfoEntity;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_notification);
    }

    @Override
    public void initView() {
        groupInfoEntity = getIntent().getParcelableExtra("groupInfoEntity");
        content = groupInfoEntity.getGroupnotice();
        creatorId = groupInfoEntity.getCreatorId();
        groupid = String.valueOf(groupInfoEntity.getGroupId());
        txt_title.setText(getString(R.string.text_group_notification));
        txt_right.setText(getString(R.string.text_edit));
        txt_right.setTextColor(getResources().getColor(R.color.text_34));
        et_notification.setText(content);
        EditUtils.setSelectionEnd(et_notification);
        // Only the creator sees the edit button; an empty notice opens straight into edit mode,
        // otherwise the notice is first shown read-only.
        if(creatorId.equals(UserCachUtil.getUserId())){
            et_notification.setHint(getString(R.string.setting)+getString(R.string.text_group_notification));
            txt_right.setVisibility(View.VISIBLE);
            if(StringUtils.isEmpty(content)){
                //设置编辑状态
                isEdit = true;
            }else {
                //设置普通展示状态
                isEdit = false;
            }
        }else {
            txt_right.setVisibility(View.GONE);
            // isEdit keeps its default false here, so setStatus below also leaves the field
            // disabled.
            et_notification.setEnabled(false);
        }
        setStatus();
    }

    /**
     * In edit mode the left text button replaces the back arrow, the right button reads complete
     * and the field is enabled. Otherwise the back arrow returns, the right button reads edit and
     * the field is locked.
     */
    private void setStatus(){
        if(isEdit){
            txt_left.setVisibility(View.VISIBLE);
            iv_left.setVisibility(View.GONE);
            txt_right.setText(getString(R.string.text_complete));
            et_notification.setEnabled(true);
        }else {
            txt_left.setVisibility(View.GONE);
            iv_left.setVisibility(View.VISIBLE);
            txt_right.setText(getString(R.string.text_edit));
            et_notification.setEnabled(false);
        }
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.iv_left, R.id.txt_left,R.id.txt_right})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            // Leaving through either left control discards unsaved edits.
            case R.id.txt_left:
                finish();
                break;
            case R.id.txt_right:
                if(isEdit){
                    //发送socket通知服务器群公告更改
                    Map content = SocketMsgUtils.buildSettingGroupNameContent(Integer.valueOf(groupid), et_notification.getText().toString(), "", 10, et_notification.getText().toString());
                    // The group's stored public value is read from the local database and used as
                    // the first argument of the chat message.
                    String groupPublick = ManagerFactory.getInstance().getGroupInfoManager().queryGroupPublick(groupid);
                    WebSocketServiceConnectManager.getInstance().sendText(SocketMsgUtils.buildMessageStandard(
                            SocketMsgUtils.buildChatMsg(groupPublick, groupid, 30, StringUtils.getMsgId(Integer.valueOf(groupid)), 2006, content)),
                            new SendMsgCallbackListener() {
                                @Override
                                public void onSuccess(String msg) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(msg);
                                        //接收socket通知服务器群公告更改成功
                                        if(jsonObject.getJSONObject("onHttpResponseMessage")!=null){
                                            groupInfoEntity.setGroupnotice(et_notification.getText().toString());
                                            //更新群信息
                                            ManagerFactory.getInstance().getGroupInfoManager().saveOrUpdate(groupInfoEntity);
                                            // The notice is put on this screen's own launching
                                            // intent, which is then returned as the result data.
                                            setResult(Activity.RESULT_OK,getIntent().putExtra("groupNotice",et_notification.getText().toString()));
                                            finish();
                                            ToastUtil.show(mContext,getString(R.string.text_setting_success));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError() {

                                }
                            });
                    // The mode flips back right after sending, before any reply arrives, so the
                    // field is locked while the result is pending. Without a confirming reply the
                    // screen stays open showing the unsaved text.
                    isEdit = false;
                    setStatus();
                }else {
                    isEdit = true;
                    setStatus();
                }
                break;
        }
    }

}
