/*
 * Screen where a preset secret is typed, with two modes picked by the "type" extra. In type 0 (add
 * mode), save posts the text to the server with request code 257. A success reply opens the
 * contact screen for the returned record, and when that screen returns this one closes. Any other
 * type is verify mode: submit checks the input against the "secret" extra and opens a private chat
 * with "userid" and "title" on a match. A text watcher shared by both modes keeps the length
 * limit, the counter and the button styling up to date.
 */
package com.prisavan.xxgram.ui.mine.activity.saftey;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.BaseActivity;
import com.prisavan.xxgram.http.UrlUtils;
import com.prisavan.xxgram.ui.MainActivity;
import com.prisavan.xxgram.ui.chat.activity.ConversationActivity;
import com.prisavan.xxgram.utils.StringUtils;
import com.prisavan.xxgram.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AddPresetSecretActivity extends BaseActivity {



    /**
     * Limit for the counter and trim, shown as for example "12/100".
     */
    int max_size = 100;

    TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            // Both controls are restyled in either mode; only the one made visible in initView
            // shows the change.
            if (!StringUtils.isEmpty(s.toString())) {
                txt_right.setTextColor(mContext.getResources().getColor(R.color.support_color));
                btn_submit.setBackground(getResources().getDrawable(R.drawable.bg_get_code_btn_enable));

            } else {
                txt_right.setTextColor(mContext.getResources().getColor(R.color.text_c1));
                btn_submit.setBackground(getResources().getDrawable(R.drawable.bg_get_code_btn));
            }
            txt_size.setText(s.length() + "/" + max_size);
            // The caret is read before any trim, because the deletion below works from its
            // position.
            int editStart = et_secret.getSelectionStart();
            int editEnd = et_secret.getSelectionEnd();
            //大于最大长度
            if (s.length() > max_size) {
                // Typing one character past the limit, with the caret at the end: length 101,
                // caret 101, so delete(100, 101) removes it and leaves 100, and the caret is moved
                // back to the end.
                s.delete(editStart - 1, editEnd);
                et_secret.setText(s);
                et_secret.setSelection(s.length());
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };


    @BindView(R.id.et_secret)
    EditText et_secret;
    @BindView(R.id.txt_input_size)
    TextView txt_size;
    @BindView(R.id.txt_right)
    TextView txt_right;

    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.btnSubmit)
    TextView btn_submit;
    @BindView(R.id.txt_desc)
    TextView txt_desc;
    private int type;

    private String secret;
    private String userid;
    private String title;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_preset_secret);
    }

    @Override
    public void initView() {
        // A missing extra gives 0, so the screen opens in add mode.
        type = getIntent().getIntExtra("type", 0);

        secret = getIntent().getStringExtra("secret");
        userid = getIntent().getStringExtra("userid");
        title = getIntent().getStringExtra("title");
        // Only 0 means add mode; 1, 2 or any other value gives verify mode.
        if(type==0){

            txt_title.setText(mContext.getResources().getString(R.string.text_add)+" "+mContext.getResources().getString(R.string.text_preset_secret));
            et_secret.setHint(mContext.getResources().getString(R.string.text_please_input)+" "+mContext.getResources().getString(R.string.text_preset_secret));
            txt_right.setText(getResources().getString(R.string.text_save));
            txt_right.setVisibility(View.VISIBLE);

        }else{
            txt_title.setText(mContext.getResources().getString(R.string.text_preset_secret_message));
            et_secret.setHint(mContext.getResources().getString(R.string.text_preset_secret_message_hint));
            btn_submit.setVisibility(View.VISIBLE);
            txt_desc.setVisibility(View.VISIBLE);
        }

        // The save text starts greyed because the field starts empty.
        txt_right.setTextColor(mContext.getResources().getColor(R.color.text_c1));
        et_secret.addTextChangedListener(mTextWatcher);
    }

    @Override
    public void initData() {
    }

    @Override
    public boolean handleMessage(Message msg) {

        // 257 matches the request code of the save post; msg.obj is read as a JSON string.
        if (msg.what == 257) {
            try {
                JSONObject jsonObject = new JSONObject((String) msg.obj);
                int retcode = jsonObject.optInt("retcode");
                // Nonzero retcodes are ignored with no message; a reply lacking a "result" object
                // throws JSONException, which is only printed.
                if (retcode == 0) {
                    JSONObject object = jsonObject.getJSONObject("result");
                    it = new Intent(mContext, AddPresetSecretContactActivity.class);
                    it.putExtra("secretrecordid", object.optInt("secretrecordid"));
                    it.putExtra("secret", object.optString("secret"));
                    startActivityForResult(it, 4096);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Returns false on every path.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4096) {
            // Any return with code 4096 closes this screen, whatever the result code, and reports
            // RESULT_OK to its own caller.
            setResult(RESULT_OK);
            finish();
        }
    }
    @Override
    @OnClick({R.id.iv_left, R.id.txt_right, R.id.btnSubmit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.txt_right:
                // Blank input is refused before any request is sent.
                if (StringUtils.isEmpty(et_secret.getText().toString())) {
                    ToastUtil.show(this, mContext.getResources().getString(R.string.text_not_isempty));
                    return;
                }
                mHttpModeBase.xPost(257, "presetsecret", "addSecretRecord", UrlUtils.addSecretRecord(et_secret.getText().toString()), true);
                break;
            case R.id.btnSubmit:
                if (StringUtils.isEmpty(et_secret.getText().toString())) {
                    ToastUtil.show(this, mContext.getResources().getString(R.string.text_not_isempty));
                    return;
                }
                // The match is an exact, case-sensitive string comparison.
                if(secret.equals(et_secret.getText().toString())){
                    // Type 2 also starts the main screen first, so the chat opens on top of it.
                    if(type==2){
                        startActivity(new Intent(mContext, MainActivity.class));
                    }
                    ConversationActivity.startPrivateChat(AddPresetSecretActivity.this, userid, title);
                    finish();
                }else{
                    ToastUtil.show(AddPresetSecretActivity.this, mContext.getResources().getString(R.string.text_message_error));
                }

                break;
        }
    }
}
