/*
 * Reports a target: the user ticks one or more of six reasons, may attach up to five pictures, and
 * submits. The submit button either runs uploadImg, which uploads the pictures one per success
 * callback and collects their file ids in picturesUrl, or goes straight to reprot. reprot posts
 * the complaint with those ids, the ticked labels and the targetId and complaintmodule extras. The
 * server's answer comes back through handleMessage under code 257, which closes the screen on
 * success. selectList is shared with the grid adapter, so the pictures shown there are the ones
 * uploaded.
 */
package com.prisavan.xxgram.ui.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.BaseActivity;
import com.prisavan.xxgram.http.FileProgressCallback;
import com.prisavan.xxgram.http.UrlUtils;
import com.prisavan.xxgram.utils.PictureSelectorUtils;
import com.prisavan.xxgram.utils.ToastUtil;
import com.prisavan.xxgram.utils.recycleviewutil.GridImageAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import info.wangchen.simplehud.SimpleHUD;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportActivity extends BaseActivity {

    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.image_recycler)
    RecyclerView image_recycler;
    @BindView(R.id.cb_01)
    CheckBox cb_01;
    @BindView(R.id.cb_02)
    CheckBox cb_02;
    @BindView(R.id.cb_03)
    CheckBox cb_03;
    @BindView(R.id.cb_04)
    CheckBox cb_04;
    @BindView(R.id.cb_05)
    CheckBox cb_05;
    @BindView(R.id.cb_06)
    CheckBox cb_06;
    private GridImageAdapter adapter;
    /**
     * Upper limit on attached pictures; the selector is asked only for the room left, maxSelectNum
     * minus what is already in selectList.
     */
    private int maxSelectNum = 5;
    /**
     * Same list object the adapter displays and grows; uploadImg walks it by uploadIndex, so its
     * order is the upload order.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * Both come from the launching intent's extras in initView and are passed unchanged into
     * UrlUtils.report; getStringExtra gives null if an extra was not supplied.
     */
    private String targetId;
    private String complaintmodule;
    /**
     * File ids of the uploaded pictures, each followed by ";": two successful uploads returning
     * ids a and b give "a;b;". An upload whose reply has a nonzero retcode or cannot be parsed
     * adds nothing here.
     */
    private String picturesUrl = "";
    private List<String> reportReasonList = new ArrayList<>();

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_report);
    }

    @Override
    public void initView() {
        txt_title.setText(getResources().getString(R.string.text_jb));

        // Three pictures per row. selectList is still empty at this point, so setSelectMax gets 5
        // - 0 = 5.
        image_recycler.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new GridImageAdapter(mContext, onAddPicClickListener, maxSelectNum);
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum - selectList.size());
        image_recycler.setAdapter(adapter);

        targetId = getIntent().getStringExtra("targetId");
        complaintmodule = getIntent().getStringExtra("complaintmodule");
    }

    @Override
    public void initData() {

    }

    @Override
    @OnClick({R.id.iv_left, R.id.deter_btn, R.id.ll_01, R.id.ll_02, R.id.ll_03, R.id.ll_04, R.id.ll_05, R.id.ll_06})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.deter_btn:
                if (selectList.size() > 0) {//选择了照片
                    // The index and the ids start again for each submit so a second tap does not
                    // carry on from where an earlier run stopped.
                    uploadIndex = 0;
                    picturesUrl = "";
                    uploadImg();
                } else {
                    // Without pictures the complaint is posted with an empty picture string.
                    picturesUrl = "";
                    reprot();
                }
                break;
            // Tapping a reason row flips its check box, so the whole row acts as the box; the five
            // rows below work the same way.
            case R.id.ll_01:
                if (cb_01.isChecked()) {
                    cb_01.setChecked(false);
                } else {
                    cb_01.setChecked(true);
                }
                break;
            case R.id.ll_02:
                if (cb_02.isChecked()) {
                    cb_02.setChecked(false);
                } else {
                    cb_02.setChecked(true);
                }
                break;
            case R.id.ll_03:
                if (cb_03.isChecked()) {
                    cb_03.setChecked(false);
                } else {
                    cb_03.setChecked(true);
                }
                break;
            case R.id.ll_04:
                if (cb_04.isChecked()) {
                    cb_04.setChecked(false);
                } else {
                    cb_04.setChecked(true);
                }
                break;
            case R.id.ll_05:
                if (cb_05.isChecked()) {
                    cb_05.setChecked(false);
                } else {
                    cb_05.setChecked(true);
                }
                break;
            case R.id.ll_06:
                if (cb_06.isChecked()) {
                    cb_06.setChecked(false);
                } else {
                    cb_06.setChecked(true);
                }
                break;
        }
    }

    /**
     * Opened from the adapter's add tile. With 2 pictures already chosen it allows 5 - 2 = 3 more,
     * and the picks arrive in onActivityResult.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelectorUtils.selectImage(ReportActivity.this, maxSelectNum - selectList.size(), true, false, 0);
        }
    };

    private int uploadIndex;

    /**
     * Uploads pictures one after another through the success callback, then calls reprot. If an
     * upload fails, the chain stops, no report is sent and the user is told.
     */
    private void uploadImg() {
        if (uploadIndex < selectList.size()) {
            // Request code 258 with the compressed path of the current picture; the reply lands in
            // the callback below, not in handleMessage.
            mHttpModeBase.uploadFile(258, "upload", "complaint", selectList.get(uploadIndex).getCompressPath(), null, true, new FileProgressCallback() {
                @Override
                public void onSuccess(String responseInfo) {
                    try {
                        JSONObject json = new JSONObject(responseInfo);
                        // Only a reply with retcode 0 contributes an id; after any other reply or
                        // a parse failure the index still advances and the next picture is
                        // uploaded.
                        if (json.optInt("retcode") == 0) {
                            picturesUrl += json.getString("fileid") + ";";
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Advancing before recursing moves the chain on; once the index reaches the
                    // list size, the else branch sends the report.
                    uploadIndex++;
                    uploadImg();
                }

                @Override
                public void onError() {
                    ToastUtil.show(mContext, getString(R.string.text_network_request_error));
                }

                @Override
                public void onProgress(int progress) {
                }
            });
        } else {
            reprot();
        }
    }

    /**
     * At least one reason box must be ticked; otherwise a toast is shown and nothing is posted.
     * The ticked reasons' labels are sent as the complaint content, joined with ";".
     */
    private void reprot() {
        if (cb_01.isChecked() || cb_02.isChecked() || cb_03.isChecked() || cb_04.isChecked() || cb_05.isChecked() || cb_06.isChecked()) {
            // The arrays are paired by index: box i contributes label reasons[i], so ticking the
            // second and fifth boxes sends the labels of report_reason_2 and report_reason_5 in
            // that order.
            CheckBox[] boxes = {cb_01, cb_02, cb_03, cb_04, cb_05, cb_06};
            int[] reasons = {R.string.report_reason_1, R.string.report_reason_2, R.string.report_reason_3,
                    R.string.report_reason_4, R.string.report_reason_5, R.string.report_reason_6};
            // Cleared first so a repeated submit does not send labels twice.
            reportReasonList.clear();
            for (int i = 0; i < boxes.length; i++) {
                if (boxes[i].isChecked()) {
                    reportReasonList.add(getString(reasons[i]));
                }
            }
            // Request code 257 ties this post to the branch in handleMessage.
            mHttpModeBase.xPost(257, "complaint", "addComplaintRecord", UrlUtils.report(picturesUrl, complaintmodule, targetId, TextUtils.join(";", reportReasonList)), true);
        } else {
            ToastUtil.show(mContext, getString(R.string.text_report_reason));
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // 257 is the report's reply (the picture uploads reply under 258, to their callbacks). A
        // reply with retcode 0 shows the success toast and closes the screen.
        if (msg.what == 257) {
            try {
                JSONObject json = new JSONObject((String) msg.obj);
                if (json.optInt("retcode") == 0) {
                    ToastUtil.show(mContext, getString(R.string.text_submit_success));
                    finish();
                }
                // Runs for any retcode that parsed; on a nonzero one finish is not called, so the
                // screen stays open.
                SimpleHUD.dismiss();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // The adapter holds selectList itself (setList in initView), so addList adds the new
            // picks to the earlier ones, which are uploaded and counted against the limit.
            adapter.addList(PictureSelector.obtainMultipleResult(data));
            adapter.notifyDataSetChanged();
        }
    }
}
