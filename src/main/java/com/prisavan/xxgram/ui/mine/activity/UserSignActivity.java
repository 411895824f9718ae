/*
 * Edits the personal signature passed in as the content extra and hands the edited text back to
 * the caller as the sign extra. The save button starts disabled and greyed and becomes active on
 * the first edit, so the text cannot be saved untouched.
 */
package com.prisavan.xxgram.ui.mine.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.BaseActivity;
import com.prisavan.xxgram.utils.EditUtils;

/**
 * 个人签名
 */
public class UserSignActivity extends BaseActivity {

    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.txt_right)
    TextView txt_right;
    @BindView(R.id.et_sign)
    EditText etSign;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_sign);
    }

    @Override
    public void initView() {
        txt_title.setText(getResources().getString(R.string.personal_sign));
        txt_right.setText(getResources().getString(R.string.text_save));
        txt_right.setVisibility(View.VISIBLE);
        txt_right.setTextColor(mContext.getResources().getColor(R.color.text_c1));
        txt_right.setEnabled(false);
        // A value equal to the not_setting string counts as no signature, so the box starts empty
        // rather than showing that label.
        if (!getIntent().getStringExtra("content").equals(getString(R.string.not_setting))) {
            etSign.setText(getIntent().getStringExtra("content"));
            // Places the cursor after the prefilled text.
            EditUtils.setSelectionEnd(etSign);
        }
        etSign.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on any change, including deleting everything, so an empty signature can
                // also be saved.
                txt_right.setTextColor(mContext.getResources().getColor(R.color.support_color));
                txt_right.setEnabled(true);
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    @OnClick({R.id.iv_left, R.id.txt_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.txt_right:
                // Reuses the incoming intent as the result, so the original content extra goes
                // back alongside sign.
                setResult(RESULT_OK, getIntent().putExtra("sign", etSign.getText().toString()));
                finish();
                break;
        }
    }
}
