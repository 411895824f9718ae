/*
 * Shows one text field and a Save button, and what Save does depends on the "type" extra. For the
 * group conversation type it sends a websocket message built with code 2005 from the text and the
 * "id_array" ids; for type 2 it sends a code 2006 chat message carrying the new group name; for
 * type 3 it posts updateUserGroupName over HTTP and waits for the 0x101 reply in handleMessage;
 * any other type just returns the text as "userName". Each path that completes sets RESULT_OK and
 * finishes, and Save is enabled only while the field is non-empty.
 */
package com.prisavan.xxgram.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.wildfirechat.model.Conversation;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.BaseActivity;
import com.prisavan.xxgram.common.db.ManagerFactory;
import com.prisavan.xxgram.http.UrlUtils;
import com.prisavan.xxgram.http.socket.SocketMsgUtils;
import com.prisavan.xxgram.http.socket.WebSocketServiceConnectManager;
import com.prisavan.xxgram.utils.EditUtils;
import com.prisavan.xxgram.utils.StringUtils;
import com.prisavan.xxgram.utils.ToastUtil;
import com.prisavan.xxgram.utils.UserCachUtil;
import com.dordazo.websocket.SendMsgCallbackListener;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NickNameActivity extends BaseActivity {

    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.txt_right)
    TextView txt_right;
    @BindView(R.id.et_username)
    EditText etUsername;
    private String text_hint;
    private String text_title;
    /**
     * Selects the Save branch in onClick; 0 when the extra is absent.
     */
    private int type;
    private String content;
    /**
     * Parsed with Integer.valueOf for type 2, so there it must hold a decimal integer or a
     * NumberFormatException is thrown.
     */
    private String groupid;
    /**
     * Member ids for the code 2005 message; null when the extra is absent.
     */
    ArrayList<Integer> id_array;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_nick_name);
    }

    @Override
    public void initView() {
        txt_right.setText(getResources().getString(R.string.text_save));
        txt_right.setVisibility(View.VISIBLE);
        txt_right.setTextColor(mContext.getResources().getColor(R.color.text_c1));
        // The prefilled content is set before the TextWatcher is added, so Save stays disabled
        // until the user edits the text.
        txt_right.setEnabled(false);
        Intent intent = getIntent();
        id_array = intent.getIntegerArrayListExtra("id_array");
        type = intent.getIntExtra("type", 0);
        text_title = intent.getStringExtra("text_title");
        text_hint = intent.getStringExtra("text_hint");
        content = intent.getStringExtra("content");

        etUsername.setHint(text_hint);
        txt_title.setText(text_title);
        etUsername.setText(content);
        EditUtils.setSelectionEnd(etUsername);
        groupid = intent.getStringExtra("groupid");

        etUsername.setHint(text_hint);
        txt_title.setText(text_title);
        etUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtils.isEmpty(s.toString())) {
                    txt_right.setTextColor(mContext.getResources().getColor(R.color.support_color));
                    txt_right.setEnabled(true);
                } else {
                    txt_right.setTextColor(mContext.getResources().getColor(R.color.text_c1));
                    txt_right.setEnabled(false);
                }
            }
        });
    }


    @Override
    public void initData() {

    }

    @Override
    public boolean handleMessage(Message msg) {
        // 0x101 is the request code of the type 3 updateUserGroupName post in onClick.
        if (msg.what == 0x101) {
            try {
                JSONObject jsonObject = new JSONObject((String) msg.obj);
                // optInt yields 0 when retcode is absent, so such a reply counts as success; any
                // other code leaves the screen open with no message.
                int retcode = jsonObject.optInt("retcode");
                if (retcode == 0) {
                    ToastUtil.show(mContext, mContext.getResources().getString(R.string.text_update_success));
                    // The new name is returned under "groupNickName".
                    setResult(RESULT_OK, getIntent().putExtra("groupNickName", etUsername.getText().toString()));
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @OnClick({R.id.iv_left, R.id.txt_right})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_right:
                // Empty text stops here with a toast, so no branch below sends an empty name.
                if (TextUtils.isEmpty(etUsername.getText().toString())) {
                    ToastUtil.show(this, "不能为空");
                    return;
                }
                if (type == Conversation.ConversationType.Group.getValue()) {
                    Map<String, Object> objectMap = SocketMsgUtils.buildCreateGroupContent(etUsername.getText().toString(), id_array, 10, "");
                    String json = SocketMsgUtils.buildCreateGroupMsg("",2005, objectMap);
                    // On success the result carries no extra; onError does nothing, so a failed
                    // send leaves the screen open with the text intact.
                    WebSocketServiceConnectManager.getInstance().sendText(SocketMsgUtils.buildMessageStandard(json),new SendMsgCallbackListener(){
                        @Override
                        public void onSuccess(String s) {
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onError() {

                        }
                    });
                } else if (type == 2) {
                    //群名称
                    if (!StringUtils.isEmpty(groupid)) {
                        // Reached only with a non-empty groupid; otherwise Save does nothing for
                        // type 2. groupid is parsed twice, once for the content and once for the
                        // message id.
                        Map<String, Object> objectMap = SocketMsgUtils.buildSettingGroupNameContent(Integer.valueOf(groupid), "", etUsername.getText().toString(), 20, "");
                        // The value stored for this group by the local group info manager is
                        // passed as the first argument of buildChatMsg.
                        String groupPublick = ManagerFactory.getInstance().getGroupInfoManager().queryGroupPublick(groupid);
                        WebSocketServiceConnectManager.getInstance().sendText(
                                SocketMsgUtils.buildMessageStandard(
                                        SocketMsgUtils.buildChatMsg(
                                                groupPublick,
                                                groupid,
                                                30,
                                                StringUtils.getMsgId(Integer.valueOf(groupid)),
                                                2006,
                                                objectMap
                                        )),
                                new SendMsgCallbackListener() {
                                    @Override
                                    public void onSuccess(String s) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(s);
                                            // getJSONObject throws when the key is absent, so such
                                            // a reply goes to the catch and the screen stays open;
                                            // on success the new name is returned under
                                            // "groupName".
                                            JSONObject onHttpResponseMessage = jsonObject.getJSONObject("onHttpResponseMessage");
                                            if (onHttpResponseMessage != null) {
                                                setResult(RESULT_OK, getIntent().putExtra("groupName", etUsername.getText().toString()));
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
                } else if (type == 3) {
                    //我的昵称
                    mHttpModeBase.xPost(0x101, "group", "updateUserGroupName", UrlUtils.updateUserGroupName(groupid, UserCachUtil.getUserId(), etUsername.getText().toString()), false);
                } else {
                    //我的昵称
                    setResult(RESULT_OK, getIntent().putExtra("userName", etUsername.getText().toString()));
                    // Other types send nothing; the text goes back to the caller under "userName".
                    finish();
                }
                break;
            case R.id.iv_left:
                // Back finishes without setting a result.
                finish();
                break;
            default:
                break;
        }
    }
}
