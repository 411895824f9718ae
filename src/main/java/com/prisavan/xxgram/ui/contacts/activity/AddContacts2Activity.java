/*
 * Lets the user write a short message and send a friend request to the user whose id arrives in
 * the "userid" intent extra. While the user types, the right-hand button's selected state follows
 * whether any text is present. A toast warns once the text passes 20 characters. Tapping the
 * button sends the request over the websocket connection and closes the screen.
 */
package com.prisavan.xxgram.ui.contacts.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.BaseActivity;
import com.prisavan.xxgram.http.socket.SocketMsgUtils;
import com.prisavan.xxgram.http.socket.WebSocketServiceConnectManager;
import com.prisavan.xxgram.utils.StringUtils;
import com.prisavan.xxgram.utils.ToastUtil;
import com.prisavan.xxgram.utils.UserCachUtil;

public class AddContacts2Activity extends BaseActivity {

    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.edit_say_something)
    TextView edit_say_something;
    @BindView(R.id.txt_right)
    TextView txt_right;

    /**
     * Read once in initView and null if the extra is missing; it is passed twice into
     * buildFriendApplyMsg.
     */
    private String userid;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_contacts2);
    }

    @Override
    public void initView() {
        userid = getIntent().getStringExtra("userid");
        txt_title.setText(getResources().getString(R.string.text_add_friend));
        edit_say_something.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The selected state only changes how the button looks; onClick checks for empty
                // text again on its own.
                if(StringUtils.isEmpty(s.toString())){
                    txt_right.setSelected(false);
                }else {
                    txt_right.setSelected(true);
                }
                // The warning does not shorten the text, so a longer message can still be sent,
                // and every further edit while the length is above 20 (for example at 21 and then
                // 22 characters) shows the toast again.
                if(s.length()>20){
                    ToastUtil.show(mContext,getResources().getString(R.string.text_toast_20_string));
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.iv_left, R.id.txt_right})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.txt_right:
                // With empty text a tap does nothing and the screen stays open.
                if(!StringUtils.isEmpty(edit_say_something.getText().toString())){
                    // The apply payload is built first and then wrapped by buildMessageStandard
                    // before being sent as text; userid is passed in two argument positions and
                    // the sender comes from the cached user id.
                    WebSocketServiceConnectManager.getInstance().sendText(SocketMsgUtils.buildMessageStandard(SocketMsgUtils
                            .buildFriendApplyMsg(userid, "Request", UserCachUtil.getUserId(), userid,
                                    edit_say_something.getText().toString(), "")));
                    finish();
                    ToastUtil.show(mContext,getResources().getString(R.string.text_toast_add_friend));
                }
                break;
        }
    }
}
