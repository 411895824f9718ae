/*
 * Shows a fixed-title screen with an address text, a back button, a copy button and a scan button.
 * The generated binding delivers every click to onClick, which branches on the view id. Back
 * finishes the activity, copy puts the shown address on the clipboard, and scan goes through
 * cameraTask. cameraTask opens ScanActivity at once if camera access is held, or else asks for it
 * under request code 257. EasyPermissions then calls cameraTask again on grant through the
 * matching annotation, or calls onPermissionsDenied on refusal.
 */
package com.prisavan.xxgram.ui.mine.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.BaseActivity;
import com.prisavan.xxgram.ui.ScanActivity;
import com.prisavan.xxgram.utils.StringUtils;
import com.prisavan.xxgram.utils.ToastUtil;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class WebInfoActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.txt_title)
    TextView txt_title;

    @BindView(R.id.txt_address)
    TextView txt_address;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web_info);
    }

    @Override
    public void initView() {
        txt_title.setText(getString(R.string.text_web));
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.iv_left, R.id.image_scan,R.id.image_copy})
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.image_scan) {
            cameraTask();
        }else if(id == R.id.image_copy){
            // Copying and its toast are skipped when the address text is empty, so a tap on an
            // empty address does nothing visible.
            if(!StringUtils.isEmpty(txt_address.getText().toString())) {
                StringUtils.copyText(mContext,txt_address.getText().toString());
                ToastUtil.show(mContext, mContext.getResources().getString(R.string.text_copy));
            }
        }
    }

    /**
     * The annotation's 257 must match the request code passed to requestPermissions below.
     * EasyPermissions re-runs this method once that request is granted, so the scanner opens
     * without extra code, which is why onPermissionsGranted can stay empty.
     */
    @AfterPermissionGranted(257)
    public void cameraTask() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            startActivity(new Intent(WebInfoActivity.this, ScanActivity.class));
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.text_apply_camer_denied_permission_desc1),
                    257, Manifest.permission.CAMERA);
        }
    }

    // Hands the answer on to EasyPermissions, which then re-runs cameraTask on a grant.
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /* 权限回调对应实现方法 */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial opens the dialog that sends the user to the app's system
        // settings. An ordinary denial does nothing here, so the next scan tap asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(getString(R.string.text_apply_permission_title))
                    .setRationale(getString(R.string.text_apply_camer_denied_permission_desc2))
                    .setPositiveButton(getString(R.string.yes))
                    .setNegativeButton(getString(R.string.no))
                    .build()
                    .show();
        }
    }
}
