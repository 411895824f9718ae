/*
 * Confirms a finished registration by showing the user id from the userid extra, split into pairs
 * of characters. The back icon finishes the screen, and the confirm button replaces it with
 * ImproveInformationActivity.
 */
package com.prisavan.xxgram.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.BaseActivity;

/**
 * 注册成功
 */
public class RegisterSuccessActivity extends BaseActivity {

    @BindView(R.id.txt_title)
    TextView txt_title;

    @BindView(R.id.txt_user_id)
    TextView txt_userid;

    private String userid;


    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register_success);
    }

    @Override
    public void initView() {
        txt_title.setText(getResources().getString(R.string.register_success));
        userid=getIntent().getStringExtra("userid");
        userid=addSpaceEveryTwo(userid);
        txt_userid.setText(userid);
    }

    /**
     * Each run of two characters gets a trailing space: 123456 becomes "12 34 56 " and 12345
     * becomes "12 34 5".
     */
    public static String addSpaceEveryTwo( String str){
        return str.replaceAll("(.{2})","$1 ");
    }

    @Override
    public void initData() {

    }

    @Override
    @OnClick({R.id.iv_left,R.id.deter_btn})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_left:
                finish();
                break;
            case R.id.deter_btn:
                it = new Intent(this, ImproveInformationActivity.class);
                startActivity(it);
                // Finishing after startActivity keeps this screen off the back stack.
                finish();
                break;
        }
    }
}
