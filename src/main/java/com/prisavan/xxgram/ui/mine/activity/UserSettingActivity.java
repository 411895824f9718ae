/*
 * Shows the signed-in user's profile (avatar, nickname, gender, birthday, signature and id) and
 * sends each edit to the server. Each editor writes into the on-screen views or into the gender
 * and fileid fields, then calls update(). The editors are the avatar sheet, the gender sheet, the
 * date picker, and the nickname and signature screens that return through onActivityResult.
 * update() re-posts the whole profile, read back from those views and fields. Server replies reach
 * handleMessage by tag: an avatar upload (261) leads to a face update (262), which leads to
 * update() (257), and only a successful 257 writes the values into the local user cache.
 */
package com.prisavan.xxgram.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.wildfirechat.model.Conversation;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.BaseActivity;
import com.prisavan.xxgram.http.UrlUtils;
import com.prisavan.xxgram.utils.CalendarUtils;
import com.prisavan.xxgram.utils.PictureSelectorUtils;
import com.prisavan.xxgram.utils.StringUtils;
import com.prisavan.xxgram.utils.ToastUtil;
import com.prisavan.xxgram.utils.UIUtil;
import com.prisavan.xxgram.utils.UserCachUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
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

public class UserSettingActivity extends BaseActivity {

    @BindView(R.id.image_head)
    ImageView image_head;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_userid)
    TextView tvUserid;
    @BindView(R.id.ll_qr)
    LinearLayout llQr;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    /**
     * Holds whichever bottom sheet was opened last, avatar or gender. onActivityResult calls
     * dismiss on it again when an image comes back, and the avatar sheet assigns it before the
     * picker can be launched.
     */
    BaseNiceDialog niceDialog;
    /**
     * Cropped local path of the chosen image, used only for the upload request.
     */
    private String upload_path;
    private TimePickerView pvTime;
    /**
     * Server file id of the avatar. It is seeded from the cache, replaced when an upload answers
     * with a new id, and sent with every update() call, so a profile save always carries the
     * current avatar.
     */
    private String fileid = "";
    // 2男 4女
    private int gender = -1;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_setting);
    }

    @Override
    public void initView() {
        txt_title.setText(R.string.user_setting);
        // Built once here and reused on every birthday tap. It shows year, month and day wheels
        // only, is limited to the CalendarUtils range, and is shown inside the content view rather
        // than as a dialog.
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String isoDate = "yyyy-MM-dd";
                SimpleDateFormat sdf = new SimpleDateFormat(isoDate);
                sdf.format(date);
                // Writes the date as yyyy-MM-dd, for example 1990-03-07, into the view, which is
                // where update() reads the birthday from.
                tvBirthday.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
                // Confirming the wheel posts the whole profile at once.
                update();
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setSubmitText(getResources().getString(R.string.text_save))//确认按钮文字
                .setSubmitColor(getResources().getColor(R.color.support_color))//确定按钮文字颜色
                .setCancelText(getResources().getString(R.string.text_cancel))//取消按钮文字
                .setCancelColor(getResources().getColor(R.color.text_af))//取消按钮文字颜色
                .setSubCalSize(14)//确定和取消文字大小
                .setTextXOffset(20, 0, -20, 0, 0, 0)
                .setDividerColor(getResources().getColor(R.color.text_eb))//分割线颜色
                .setOutSideCancelable(true)//点击外部dismiss：default true
                .setDate(Calendar.getInstance())// 如果不设置的话，默认是系统时间
                .setRangDate(CalendarUtils.startCalendar(), CalendarUtils.endCalendar())//起始终止年月日设定
                .isCyclic(true)//是否循环滚动
                .setLabel(getString(R.string.text_year), getString(R.string.text_month),
                        getString(R.string.text_day), "", "", "")
                //设置空字符串以隐藏单位提示   hide label
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setBgColor(getResources().getColor(R.color.white))
                .setContentTextSize(20)
                .setLineSpacingMultiplier(2f)
                .isDialog(false)//是否显示为对话框样式
                .build();
        // Gender and fileid are copied into fields because update() sends them from these fields,
        // not from views.
        gender = UserCachUtil.getSex();
        fileid = UserCachUtil.getPortrait();
        UIUtil.loadIcon(mContext, StringUtils.getPicUrl(UserCachUtil.getPortrait()), image_head);
        tvUserid.setText(UserCachUtil.getUserId());
        tvUsername.setText(UserCachUtil.getUserName());
        // When the cache holds no birthday or signature, the view keeps whatever text it already
        // has, and update() would send that text.
        if (!TextUtils.isEmpty(UserCachUtil.getBirthday())) {
            tvBirthday.setText(UserCachUtil.getBirthday());
        }
        if (!TextUtils.isEmpty(UserCachUtil.getSign())) tvSign.setText(UserCachUtil.getSign());
        // Any cached gender other than 2 or 4 leaves the sex label untouched.
        if (UserCachUtil.getSex() == 2) {
            tvSex.setText(getString(R.string.text_man));
        } else if (UserCachUtil.getSex() == 4) {
            tvSex.setText(getString(R.string.text_women));
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Avatar upload reply. On retcode 0, the returned fileid replaces the field and is
            // sent to updateface with tag 262. Any other retcode keeps the old avatar and shows no
            // message.
            case 261:
                try {
                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                    if (jsonObject.optInt("retcode") == 0) {
                        fileid = jsonObject.optString("fileid");
                        mHttpModeBase.xPost(262, "user", "updateface", UrlUtils.updateface(fileid), true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Profile save reply. On success, the cache is filled from the views and fields as
            // they read when the reply arrives.
            case 257:
                try {
                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                    if (jsonObject.optInt("retcode") == 0) {
                        ToastUtil.show(UserSettingActivity.this, "修改成功");
                        // Keys are the cache's field names. Gender is stored as its decimal
                        // string, so 4 becomes "4".
                        Map<String, String> user = new HashMap<>();
                        user.put("face", fileid);
                        user.put("username", tvUsername.getText().toString());
                        user.put("personlsign", tvSign.getText().toString());
                        user.put("gender", gender + "");
                        user.put("birthday", tvBirthday.getText().toString());
                        UserCachUtil.saveUserInfo(user);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Face update reply. Only now is the full profile re-posted and the header image
            // reloaded from the new fileid, so the shown picture changes only after the server has
            // accepted it.
            case 262:
                try {
                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                    if (jsonObject.optInt("retcode") == 0) {
                        update();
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
    @OnClick({R.id.txt_right, R.id.ll_head, R.id.ll_gender, R.id.ll_birthday, R.id.ll_nick_name, R.id.iv_left, R.id.ll_qr, R.id.ll_user_sign, R.id.image_user_id_copy})
    public void onClick(View view) {
        switch (view.getId()) {
            // Save button re-posts the profile as it is on screen.
            case R.id.txt_right:
                update();
                break;
            case R.id.ll_head:
                niceDialog = NiceDialog.init()
                        .setLayoutId(R.layout.layout_select_head_dialog)
                        .setConvertListener(new ViewConvertListener() {
                            @Override
                            public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                                holder.setOnClickListener(R.id.txt_photograph, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        // Camera and album both come back through onActivityResult
                                        // under request code 0X1000.
                                        PictureSelectorUtils.takingPictures(UserSettingActivity.this, 0X1000);
                                    }
                                });
                                holder.setOnClickListener(R.id.txt_album, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        PictureSelectorUtils.selectImage(UserSettingActivity.this, 1, true, 0X1000);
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
            case R.id.ll_gender:

                niceDialog = NiceDialog.init()
                        .setLayoutId(R.layout.layout_gender_select_dialog)
                        .setConvertListener(new ViewConvertListener() {
                            @Override
                            public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                                holder.setOnClickListener(R.id.txt_cancel, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                holder.setOnClickListener(R.id.txt_save, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The sheet relabels only for 2 or 4. If neither box was
                                        // touched, gender keeps its cached value and update()
                                        // still runs.
                                        if (gender == 2) {
                                            tvSex.setText(getString(R.string.text_man));
                                        } else if (gender == 4) {
                                            tvSex.setText(getString(R.string.text_women));
                                        }
                                        update();
                                        dialog.dismiss();
                                    }
                                });
                                final CheckBox cb_man = holder.getView(R.id.cb_man);
                                final CheckBox cb_woman = holder.getView(R.id.cb_woman);
                                // The two boxes act like radio buttons by unchecking each other.
                                // gender is set on every change, checked or unchecked, so the last
                                // box touched decides the value. For example, unchecking man after
                                // checking woman leaves 2.
                                cb_man.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        if (isChecked) {
                                            cb_woman.setChecked(false);
                                        }
                                        gender = 2;
                                    }
                                });
                                cb_woman.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        if (isChecked) {
                                            cb_man.setChecked(false);
                                        }
                                        gender = 4;
                                    }
                                });
                            }
                        })
                        .setOutCancel(true)
                        .setShowBottom(true)
                        .show(getSupportFragmentManager());
                break;
            case R.id.ll_birthday:
                // The picker's own select callback does the save.
                pvTime.show();
                break;
            case R.id.ll_nick_name:
                Intent updateNickName = new Intent(this, NickNameActivity.class);
                updateNickName.putExtra("text_title", getResources().getString(R.string.nick_name));
                updateNickName.putExtra("text_hint", getResources().getString(R.string.setting_nick_name));
                updateNickName.putExtra("type", Conversation.ConversationType.Single.getValue());
                updateNickName.putExtra("content", tvUsername.getText().toString());
                // The edited name comes back in onActivityResult under 0X1001 as the userName
                // extra.
                startActivityForResult(updateNickName, 0X1001);
                break;
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_user_sign:
                Intent userSign = new Intent(this, UserSignActivity.class);
                userSign.putExtra("content", tvSign.getText().toString());
                // The edited text comes back under 0X1002 as the sign extra.
                startActivityForResult(userSign, 0X1002);
                break;
            case R.id.ll_qr:
                Intent intent = new Intent(this, QRcodeActivity.class);
                intent.putExtra("targetId", UserCachUtil.getUserId());
                intent.putExtra("face", UserCachUtil.getPortrait());
                intent.putExtra("name", UserCachUtil.getUserName());
                startActivity(intent);
                break;
            case R.id.image_user_id_copy:
                // Copies only a non-empty id, then confirms with a toast.
                if (!StringUtils.isEmpty(tvUserid.getText().toString())) {
                    StringUtils.copyText(mContext, tvUserid.getText().toString());
                    ToastUtil.show(mContext, mContext.getResources().getString(R.string.text_copy));
                }
                break;
        }
    }

    /**
     * Sends the complete profile every time, whatever changed. Nickname, birthday and signature
     * come from their views; gender and fileid come from fields. The reply comes back as tag 257.
     */
    private void update() {
        mHttpModeBase.xPost(257, "user",
                "improvePersonalInfo", UrlUtils.updateInfo(tvUsername.getText().toString(), gender, tvBirthday.getText().toString(), tvSign.getText().toString(), fileid), false);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and screens are ignored, leaving the views as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0X1000:
                    // 图片选择结果回调，取裁剪后的路径上传
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        // Takes the cropped path of the first item, so the crop step's output is
                        // what gets uploaded.
                        upload_path = selectList.get(0).getCutPath();
                        // Empty when the screen was recreated while the picker showed.
                        if (niceDialog != null) {
                            niceDialog.dismiss();
                        }
                        // The upload reply arrives as tag 261, which starts the 261, 262, 257
                        // chain in handleMessage.
                        mHttpModeBase.uploadFile(261, "upload", "face", upload_path, null, true);

                    } else {
                        ToastUtil.show(mContext, getString(R.string.text_pic_not_found));
                    }
                    break;
                // Nickname and signature results go into the view first because update() reads
                // them from there.
                case 0X1001:
                    if (data != null) {
                        tvUsername.setText(data.getStringExtra("userName"));
                        update();
                    }
                    break;
                case 0X1002:
                    if(data != null){
                        tvSign.setText(data.getStringExtra("sign"));
                        update();
                    }
                    break;
            }
        }
    }
}
