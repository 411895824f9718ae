/*
 * Collects the profile a new account must fill in (avatar, nickname, gender and birthday) and
 * submits it to the server. A tap on the avatar opens a bottom dialog that starts the camera or
 * gallery under request code 4096. onActivityResult uploads the chosen image under tag 261, and
 * handleMessage then stores the returned fileid, posts it with updateface under tag 262 and shows
 * it once that succeeds. The confirm button checks the fields in a fixed order and posts
 * improvePersonalInfo under tag 257, whose reply caches the profile locally and moves on to
 * MainActivity. The fields gender and fileid, and the view contents, are shared state read by both
 * onClick and handleMessage.
 */
package com.prisavan.xxgram.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.AppManager;
import com.prisavan.xxgram.base.BaseActivity;
import com.prisavan.xxgram.http.UrlUtils;
import com.prisavan.xxgram.ui.MainActivity;
import com.prisavan.xxgram.utils.CalendarUtils;
import com.prisavan.xxgram.utils.PictureSelectorUtils;
import com.prisavan.xxgram.utils.StringUtils;
import com.prisavan.xxgram.utils.ToastUtil;
import com.prisavan.xxgram.utils.UIUtil;
import com.prisavan.xxgram.utils.UserCachUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 完善个人信息
 */
public class ImproveInformationActivity extends BaseActivity {

    @BindView(R.id.deter_btn)
    TextView deter_btn;

    @BindView(R.id.edit_nickname)
    EditText edit_nickname;

    @BindView(R.id.rb_man)
    RadioButton rb_man;

    @BindView(R.id.rb_woman)
    RadioButton rb_woman;

    @BindView(R.id.edit_birthday)
    TextView txt_birthday;

    @BindView(R.id.user_information_head)
    RoundedImageView image_head;
    /**
     * Server id of the uploaded avatar. It stays empty until a 261 reply with retcode 0 sets it,
     * and the submit step refuses to run while it is empty.
     */
    private String fileid = "";
    /**
     * Gender code sent to the server: 2 when rb_man is checked and 4 when rb_woman is. It starts
     * at 2, so a choice the user never touches is sent as 2.
     */
    private int gender=2;

    /**
     * Birthday wheel, built once in initView and reused by every tap on the birthday field.
     */
    private TimePickerView pvTime;

    /**
     * Local file of the picked image, set in onActivityResult just before the upload starts.
     */
    private String upload_path;
    /**
     * Last avatar dialog shown, kept so onActivityResult can close it after a pick.
     */
    BaseNiceDialog niceDialog;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_improve_information);
    }

    @Override
    public void initView() {
        // Only the checked transition updates gender and the unchecked callback is ignored, so
        // gender follows whichever button was checked last.
        rb_man.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    gender=2;
                }
            }
        });
        rb_woman.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    gender=4;
                }
            }
        });
        // Shows only the year, month and day wheels, limited to the CalendarUtils range. Because
        // of isDialog(false), the picker is added to the activity's content view rather than shown
        // as a dialog. A selection is written into txt_birthday as yyyy-MM-dd, so 3 May 1990
        // becomes 1990-05-03, and that text is what the submit step checks and sends.
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd");
                txt_birthday.setText(sdf.format(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})//分别对应年月日时分秒，默认全部显示
                .setSubmitText(getResources().getString(R.string.text_save))//确定按钮文字
                .setSubmitColor(getResources().getColor(R.color.support_color))//确定按钮文字颜色
                .setCancelText(getResources().getString(R.string.text_cancel))//取消按钮文字
                .setCancelColor(getResources().getColor(R.color.text_af))//取消按钮文字颜色
                .setSubCalSize(14)//确定和取消按钮的文字大小
                .setTextXOffset(20, 0, -20, 0, 0, 0)//左侧的文字偏移位置，对应年月日时分秒
                .setDividerColor(getResources().getColor(R.color.text_eb))
                .setOutSideCancelable(true)//点击外部dismiss default true
                .setDate(Calendar.getInstance())// 如果不设置的话，默认是系统时间
                .setRangDate(CalendarUtils.startCalendar(), CalendarUtils.endCalendar())//起始终止年月日设定
                .isCyclic(true)

                .setLabel(getString(R.string.text_year), getString(R.string.text_month), getString(R.string.text_day), "", "", "")

                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))//非dialog模式下,设置ViewGroup, pickerView将会添加到这个ViewGroup中
                .setTitleBgColor(getResources().getColor(R.color.white))//标题背景颜色
                .setBgColor(getResources().getColor(R.color.white))//滚轮背景颜色
                .setContentTextSize(20)//滚轮文字大小
                .setLineSpacingMultiplier(2.0f)
                .isDialog(false)//是否弹出对话框模式
                .build();
    }

    @Override
    public void initData() {

    }

    @Override
    @OnClick({R.id.user_information_head, R.id.edit_birthday, R.id.deter_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            //修改头像
            case R.id.user_information_head:
                // Both photo options dismiss the dialog first and use request code 4096, the code
                // onActivityResult handles. The album call asks for a single image.
                niceDialog = NiceDialog.init()
                        .setLayoutId(R.layout.layout_select_head_dialog)
                        .setConvertListener(new ViewConvertListener() {
                            @Override
                            public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                                holder.setOnClickListener(R.id.txt_photograph, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        PictureSelectorUtils.takingPictures(ImproveInformationActivity.this, 4096);
                                    }
                                });
                                holder.setOnClickListener(R.id.txt_album, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        PictureSelectorUtils.selectImage(ImproveInformationActivity.this, 1, true, 4096);
                                    }
                                });
                                holder.setOnClickListener(R.id.txt_cancel, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                            }
                        })
                        .setOutCancel(true)
                        .setShowBottom(true)
                        .show(getSupportFragmentManager());

                break;
            //出生日期
            case R.id.edit_birthday:
                // The soft keyboard from the nickname field is hidden first so it does not cover
                // the picker. getCurrentFocus returns null when no view has focus, and then there
                // is nothing to hide.
                View view1 = getCurrentFocus();
                if (view1 != null) {
                    InputMethodManager manager = ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE));
                    manager.hideSoftInputFromWindow(
                            view1.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                pvTime.show();
                break;
            //确定
            case R.id.deter_btn:
                    // Checks run in this order: avatar, nickname present, nickname length,
                    // birthday. Only the first failure is shown as a toast. With an avatar and a
                    // 21-character name, the length message appears and nothing is sent.
                    if (StringUtils.isEmpty(fileid)) {
                        ToastUtil.show(mContext, mContext.getResources().getString(R.string.text_plase_select_head_image));
                    } else {
                        if (StringUtils.isEmpty(edit_nickname.getText().toString())) {
                            ToastUtil.show(mContext, mContext.getResources().getString(R.string.text_plase_input_nikemane));
                        } else {
                            if (edit_nickname.getText().toString().length()>20){
                                ToastUtil.show(mContext, mContext.getResources().getString(R.string.text_nickname_length));
                            }else {
                                if (StringUtils.isEmpty(txt_birthday.getText().toString())) {
                                    ToastUtil.show(mContext, mContext.getResources().getString(R.string.text_plase_select_birthday));
                                } else {
                                    // Tag 257 is the case in handleMessage that handles this
                                    // reply.
                                    mHttpModeBase.xPost(257, "user", "improvePersonalInfo", UrlUtils.updateInfo(
                                            edit_nickname.getText().toString(),
                                            gender,
                                            txt_birthday.getText().toString(),
                                            "",
                                            fileid
                                    ), true);
                                }
                            }
                        }
                    }
                break;
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Each case parses msg.obj as a JSON string, and a reply that is not valid JSON is logged
        // and skipped. optInt reads a missing retcode as 0, so only a retcode that is present and
        // non-zero counts as failure.
        switch (msg.what) {
            case 257:
                try {
                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                    if (jsonObject.optInt("retcode") == 0) {
                        // The cache is filled from the same sources the 257 request was built
                        // from: fileid, the nickname text, gender as a string and the birthday
                        // text.
                        Map map = new HashMap();
                        map.put("face", fileid);
                        map.put("username", edit_nickname.getText().toString());
                        map.put("gender", gender+"");
                        map.put("birthday", txt_birthday.getText().toString());
                        UserCachUtil.saveUserInfo(map);

                        // This screen is finished and MainActivity is started before
                        // AppManager.finishAllActivity runs.
                        finish();
                        it = new Intent(ImproveInformationActivity.this, MainActivity.class);
                        startActivity(it);

                        AppManager.finishAllActivity();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 261:
                try {
                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                    if (jsonObject.optInt("retcode") == 0) {
                        // fileid is taken from the upload reply before updateface confirms it, so
                        // the submit check passes as soon as the upload alone has succeeded.
                        fileid = jsonObject.optString("fileid");
                        mHttpModeBase.xPost(262, "user", "updateface", UrlUtils.updateface(fileid), true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 262:
                try {
                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                    if (jsonObject.optInt("retcode") == 0) {
                        // The avatar is shown only after updateface succeeds, using the URL that
                        // StringUtils.getPicUrl builds from fileid.
                        UIUtil.loadIcon(mContext, StringUtils.getPicUrl(fileid), image_head);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }

        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 4096 is handled here. Other codes reach only the superclass call
        // above.
        switch (requestCode) {
            case 4096:
                // 图片选择结果回调
                if (resultCode == RESULT_OK) {
                    // Only the first selected item is used, and its cut path is what gets uploaded
                    // under tag 261.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        upload_path = selectList.get(0).getCutPath();
                        // The avatar dialog is the only path that starts a 4096 request, but the
                        // field is empty when the screen was recreated while the picker showed.
                        if (niceDialog != null) {
                            niceDialog.dismiss();
                        }
                        mHttpModeBase.uploadFile(261, "upload", "face", upload_path, null, true);
                    } else {
                        // An OK result with no items shows a not-found toast and uploads nothing.
                        ToastUtil.show(mContext, getString(R.string.text_pic_not_found));
                    }
                    break;
                }
        }
    }


}
