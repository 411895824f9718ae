/*
 * Lets the user choose the app language from a radio group whose RadioButton tags hold the values
 * stored under the "language" key in SPUtils. initView checks the button whose tag matches the
 * stored value and then installs a listener. The first onResume records that checked id as the
 * baseline, and the listener enables Save only while the selection differs from it. Saving writes
 * the checked button's tag back under "language", calls AppManager.AppExit and starts
 * MainActivity; the back arrow just finishes.
 */
package com.prisavan.xxgram.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.AppManager;
import com.prisavan.xxgram.base.BaseActivity;
import com.prisavan.xxgram.ui.MainActivity;
import com.prisavan.xxgram.utils.SPUtils;

public class MuchLanguageActivity extends BaseActivity {

    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.txt_right)
    TextView txt_right;
    @BindView(R.id.radiogroup)
    RadioGroup radiogroup;
    @BindView(R.id.rb_chinese)
    RadioButton rbChinese;
    @BindView(R.id.rb_traditional_chinese)
    RadioButton rbTraditionalChinese;
    @BindView(R.id.rb_english)
    RadioButton rbEnglish;

    /**
     * Zero means not captured yet; if nothing is checked at the first resume, RadioGroup reports
     * -1, which then stays as the baseline.
     */
    private int checkedRadioButtonId;


    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_much_language);
    }

    @Override
    public void initView() {
        txt_title.setText(R.string.txt_much_lunguage);
        txt_right.setVisibility(View.VISIBLE);
        txt_right.setText(getResources().getString(R.string.text_save));
        // Save starts disabled and grey; only the check-change listener turns it on.
        txt_right.setEnabled(false);
        txt_right.setTextColor(getResources().getColor(R.color.text_c1));

        // Walks the group's children, skipping any that are not RadioButtons, and checks the first
        // whose tag equals the stored language; if none matches, nothing is checked. Each
        // RadioButton child needs a non-null tag, since equals is called on it.
        int radioButtonCount = radiogroup.getChildCount();
        for (int i = 0; i < radioButtonCount; i++) {
            if (radiogroup.getChildAt(i) instanceof RadioButton) {
                RadioButton temp = (RadioButton) radiogroup.getChildAt(i);
                if (temp.getTag().equals(SPUtils.getString("language"))) {
                    temp.setChecked(true);
                    break;
                }
            }
        }
        // Added after the stored language was checked above, so that initial setChecked does not
        // reach this listener and Save stays disabled.
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Save is enabled only while the selection differs from the one captured in
                // the first onResume. Picking the original language again disables it.
                if (checkedId == checkedRadioButtonId) {
                    txt_right.setTextColor(getResources().getColor(R.color.text_c1));
                    txt_right.setEnabled(false);
                } else {
                    txt_right.setTextColor(getResources().getColor(R.color.support_color));
                    txt_right.setEnabled(true);
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Captured on the first resume only, after initView has checked the stored language, so
        // this id is the baseline that counts as "unchanged"; a later resume keeps it.
        if (checkedRadioButtonId == 0) {
            checkedRadioButtonId = radiogroup.getCheckedRadioButtonId();
        }

    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.iv_left, R.id.txt_right})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_right:
                // Stores the tag of the first checked RadioButton; if none is checked, the stored
                // language is left as it was but the exit and restart below still run.
                int radioButtonCount = radiogroup.getChildCount();
                for (int i = 0; i < radioButtonCount; i++) {
                    if (radiogroup.getChildAt(i) instanceof RadioButton) {
                        RadioButton temp = (RadioButton) radiogroup.getChildAt(i);
                        if (temp.isChecked()) {
                            SPUtils.set("language", (String) temp.getTag());
                            break;
                        }
                    }
                }
                // Runs only after the new value is stored.
                AppManager.AppExit();
                startActivity(new Intent(this, MainActivity.class));
                break;
            // Back leaves without storing anything.
            case R.id.iv_left:
                finish();
                break;
            default:
                break;
        }
    }
}
