package com.prisavan.xxgram.ui.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.BaseActivity;
import com.prisavan.xxgram.utils.NotificationUtil;

/**
 * Guide opened from MainActivity's first-run permission prompt: it shows whether notifications are
 * allowed and leads to the system pages for notifications and for the app's other permissions
 * (auto-start, running in the background).
 */
public class PermissionSettingActivity extends BaseActivity {
    private TextView tvNotifyStatus;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_permission_setting);
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.txt_title)).setText(getString(R.string.text_tsqx));
        tvNotifyStatus = findViewById(R.id.tv_notify_status);
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.ll_notify_permission).setOnClickListener(this);
        findViewById(R.id.ll_app_permission).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    // Refreshed on return from the system settings.
    @Override
    protected void onResume() {
        super.onResume();
        tvNotifyStatus.setText(NotificationUtil.checkNotifySetting(mContext)
                ? getString(R.string.text_already_opened) : getString(R.string.text_unalready_opened));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.ll_notify_permission) {
            NotificationUtil.getNotification(this);
        } else if (id == R.id.ll_app_permission) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        }
    }
}
