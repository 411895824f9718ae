/*
 * Chooses how often messages are cleared and stores the choice in SPUtils under clear_time_label,
 * clear_periodtime, clear_setting_currtime and clearTimes. A preset comes from a checked radio
 * button, whose text is the label and whose tag holds the period in milliseconds; it is saved in
 * onPause. A custom period comes from a two-column picker of a count from 1 to 5 plus a unit, and
 * it is saved as soon as it is picked. Every onPause then starts ClearMsgTimerService, whatever
 * was chosen.
 */
package com.prisavan.xxgram.ui.mine.activity.saftey;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.BaseActivity;
import com.prisavan.xxgram.service.ClearMsgTimerService;
import com.prisavan.xxgram.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 定时清理信息
 */
public class SettingTimeClearMsgActivity extends BaseActivity {
    @BindView(R.id.radiogroup)
    RadioGroup radiogroup;
    @BindView(R.id.tv_custom)
    TextView tvCustom;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    /**
     * Built on the first tap of the custom row and reused afterwards, so it keeps the last
     * selection.
     */
    private OptionsPickerView<String> pickerView;

    /**
     * oneList holds the counts "1" to "5". twoList has one copy of the five-entry unit list per
     * count, as the picker's linked second column requires.
     */
    private ArrayList<String> oneList = new ArrayList<>();
    private ArrayList<List<String>> twoList = new ArrayList<>();

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_clear_time);
    }

    @Override
    public void initView() {
        txtTitle.setText(getString(R.string.text_dsqlltls));
        for (int i = 1; i < 6; i++) {
            oneList.add(i + "");
            List<String> timeList = new ArrayList<>();
            timeList.add(getString(R.string.text_hour_label));
            timeList.add(getString(R.string.text_day_label));
            timeList.add(getString(R.string.text_week_label));
            timeList.add(getString(R.string.text_month_label));
            timeList.add(getString(R.string.text_year_label));
            twoList.add(timeList);
        }
        //初始化选择类型
        int childCount = radiogroup.getChildCount();
        // Re-checks the button whose text equals the saved label. A custom label, made of a count
        // plus a unit text, matches none, so nothing is checked.
        for (int i = 0; i < childCount; i++) {
            if (radiogroup.getChildAt(i) instanceof RadioButton) {
                RadioButton radioButton = (RadioButton) radiogroup.getChildAt(i);
                if (radioButton.getText().toString().equals(SPUtils.getString("clear_time_label"))) {
                    radioButton.setChecked(true);
                    break;
                }
            }
        }
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.iv_left, R.id.ll_custom})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left: //返回
                finish();
                break;
            case R.id.ll_custom: //自定义
                if (pickerView == null) {
                    pickerView = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            // Unchecking the group matters. onPause saves only a checked button,
                            // so clearing it keeps onPause from overwriting the custom period just
                            // stored.
                            radiogroup.clearCheck();
                            //返回的分别是三个级别的选中位置
                            tvCustom.setText(oneList.get(options1) + twoList.get(options1).get(options2));
                            //记录自定义的信息
                            SPUtils.set("clear_time_label", tvCustom.getText().toString());
                            // Example: picking "3" and the day unit gives options1 2 and options2
                            // 1, so 3 * 24 * 60 * 60 * 1000 = 259200000 ms is stored. Months count
                            // as 30 days and years as 365.
                            int time = Integer.parseInt(oneList.get(options1));
                            if (options2 == 0) {//小时
                                SPUtils.set("clear_periodtime", time * 60 * 60 * 1000L);
                            } else if (options2 == 1) {//天
                                SPUtils.set("clear_periodtime", time * 24 * 60 * 60 * 1000L);
                            } else if (options2 == 2) {//周
                                SPUtils.set("clear_periodtime", time * 7 * 24 * 60 * 60 * 1000L);
                            } else if (options2 == 3) {//月
                                SPUtils.set("clear_periodtime", time * 30 * 24 * 60 * 60 * 1000L);
                            } else if (options2 == 4) {//年
                                SPUtils.set("clear_periodtime", time * 365 * 24 * 60 * 60 * 1000L);
                            }
                            // The setting time and a zeroed clearTimes are written with every new
                            // period, matching what onPause writes for a preset.
                            SPUtils.set("clear_setting_currtime", System.currentTimeMillis());
                            SPUtils.set("clearTimes", 0L);
                        }
                    })
                            .setSubmitText(getResources().getString(R.string.text_save))//确定按钮文字
                            .setSubmitColor(getResources().getColor(R.color.support_color))//确定按钮文字颜色
                            .setCancelText(getResources().getString(R.string.text_cancel))//取消按钮文字
                            .setCancelColor(getResources().getColor(R.color.text_af))//取消按钮文字颜色
                            .setDividerColor(getResources().getColor(R.color.text_eb))
                            .setOutSideCancelable(true)
                            .setDecorView((ViewGroup) getWindow().getDecorView()
                                    .findViewById(android.R.id.content))
                            .setTitleBgColor(getResources().getColor(R.color.white))//标题背景颜色
                            .setBgColor(getResources().getColor(R.color.white))//滚轮背景颜色
                            .setContentTextSize(20)
                            .setLineSpacingMultiplier(2f)
                            .isDialog(false)//是否显示为对话框样式
                            .build();
                    // Only two columns are supplied, so options3 in the callback goes unused.
                    pickerView.setPicker(oneList, twoList);
                }
                pickerView.show();
                break;
        }
    }

    //退出该页面时记录的信息为已选择
    @Override
    protected void onPause() {
        // Only the first checked button is saved, and its tag must parse as a long or
        // Long.parseLong throws. If none is checked, the stored values stay as they were. The
        // timer service is started in both cases.
        super.onPause();
        //选择缓存的时间
        int childCount = radiogroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (radiogroup.getChildAt(i) instanceof RadioButton) {
                RadioButton radioButton = (RadioButton) radiogroup.getChildAt(i);
                if (radioButton.isChecked()) {
                    //保存标签
                    SPUtils.set("clear_time_label", radioButton.getText().toString());
                    //保存周期时间
                    SPUtils.set("clear_periodtime", Long.parseLong(radioButton.getTag().toString()));
                    SPUtils.set("clear_setting_currtime", System.currentTimeMillis());
                    SPUtils.set("clearTimes", 0L);
                    break;
                }
            }
        }
        //开启定时任务
        startService(new Intent(this, ClearMsgTimerService.class));
    }
}
