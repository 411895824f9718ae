/*
 * initView reads the extras and shows the file name in the title and the body, with a size taken
 * from the file's length on disk. The open button passes the path to FileUtils.toOtherApp.
 * txt_right starts TransmitActivity with this message's id. initData has nothing to load.
 */
package com.prisavan.xxgram.ui.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.BaseActivity;
import com.prisavan.xxgram.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * A downloaded chat file: name and size, opened with another app; txt_right forwards the message.
 * Extras: filePath, filename, filetype, messageid.
 */
public class FileDisplayActivity extends BaseActivity {
    private String filePath;
    private String messageid;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_file_display);
    }

    @Override
    protected void initView() {
        filePath = getIntent().getStringExtra("filePath");
        messageid = getIntent().getStringExtra("messageid");
        String filename = getIntent().getStringExtra("filename");
        ((TextView) findViewById(R.id.txt_title)).setText(filename);
        ((TextView) findViewById(R.id.txt_file_name)).setText(filename);
        ((TextView) findViewById(R.id.txt_file_size)).setText(FileUtils.getReadableFileSize((int) new File(filePath).length()));
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.txt_right).setOnClickListener(this);
        findViewById(R.id.txt_open_other_app).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.txt_open_other_app:
                FileUtils.toOtherApp(mContext, filePath);
                break;
            case R.id.txt_right:
                Intent intent = new Intent(mContext, TransmitActivity.class);
                ArrayList<String> list = new ArrayList<>();
                list.add(messageid);
                // Sent as a one-element list under "MessageList", so the forwarding screen
                // receives the same shape as for several messages.
                intent.putStringArrayListExtra("MessageList", list);
                startActivity(intent);
                break;
        }
    }
}
