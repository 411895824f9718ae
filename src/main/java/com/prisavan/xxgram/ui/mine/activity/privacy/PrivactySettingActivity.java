/*
 * Shows the invisibility settings screen with a title, a save text in the title bar, a count label
 * and a list, all bound by the generated binding. Clicks reach onClick, where the back image
 * finishes the activity.
 */
package com.prisavan.xxgram.ui.mine.activity.privacy;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.BaseActivity;

/**
 * 隐身设置
 */
public class PrivactySettingActivity extends BaseActivity {

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_right)
    TextView txtRight;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_settting_privacy);
    }

    @Override
    public void initView() {
        txtTitle.setText(getResources().getString(R.string.text_invisible));
        // The right-hand title text is made visible here and then set to read as save.
        txtRight.setVisibility(View.VISIBLE);
        txtRight.setText(getResources().getString(R.string.text_save));
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.iv_left, R.id.txt_right})
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_left) {
            finish();
        }
    }


}
