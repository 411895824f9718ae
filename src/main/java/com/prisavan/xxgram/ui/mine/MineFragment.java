/*
 * Shows the signed-in user's profile from UserCachUtil and sends each row tap to its settings
 * screen. showUserInfo runs at creation, on every resume and each time the fragment is shown again
 * after being hidden, so edits made elsewhere appear on return. Logout goes through a confirm
 * dialog before AppManager.logout runs.
 */
package com.prisavan.xxgram.ui.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.AppManager;
import com.prisavan.xxgram.base.BaseFragment;
import com.prisavan.xxgram.ui.mine.activity.MuchLanguageActivity;
import com.prisavan.xxgram.ui.mine.activity.NotificationActivity;
import com.prisavan.xxgram.ui.mine.activity.UserSettingActivity;
import com.prisavan.xxgram.ui.mine.activity.WebInfoActivity;
import com.prisavan.xxgram.ui.mine.activity.privacy.PrivacyActivity;
import com.prisavan.xxgram.ui.mine.activity.saftey.SafteytActivity;
import com.prisavan.xxgram.utils.StringUtils;
import com.prisavan.xxgram.utils.UIUtil;
import com.prisavan.xxgram.utils.UserCachUtil;

/**
 * "Mine" tab: the own profile (avatar, name, id, signature) and the entries to the settings
 * screens, plus logout.
 */
public class MineFragment extends BaseFragment {
    private ImageView image_head;
    private TextView txt_name;
    private TextView txt_user_id;
    private TextView txt_sign;

    @Override
    protected int setContentViewById() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View view) {
        image_head = view.findViewById(R.id.image_head);
        txt_name = view.findViewById(R.id.txt_name);
        txt_user_id = view.findViewById(R.id.txt_user_id);
        txt_sign = view.findViewById(R.id.txt_sign);
        // Each id must exist in fragment_mine, because a null from findViewById would throw on
        // setOnClickListener. onClick below handles the same seven ids.
        int[] rows = {R.id.ll_user_info, R.id.tv_privacy, R.id.tv_notice, R.id.tv_language,
                R.id.tv_security, R.id.tv_web, R.id.tv_logout};
        for (int id : rows) {
            view.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        showUserInfo();
    }

    // The profile may have been edited in UserSettingActivity meanwhile.
    @Override
    public void onResume() {
        super.onResume();
        showUserInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // A fragment switched by hide and show does not get onResume, so this refresh covers
        // coming back to the tab.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showUserInfo();
        }
    }

    private void showUserInfo() {
        UIUtil.loadIcon(mContext, StringUtils.getPicUrl(UserCachUtil.getPortrait()), image_head);
        txt_name.setText(UserCachUtil.getUserName());
        // Label, a colon, then the id, e.g. "<label>:42".
        txt_user_id.setText(getString(R.string.text_user_id) + ":" + UserCachUtil.getUserId());
        String sign = UserCachUtil.getSign();
        // An empty signature shows the placeholder text instead of a blank line.
        txt_sign.setText(StringUtils.isEmpty(sign) ? getString(R.string.text_no_personal_sign) : sign);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_user_info:
                startActivity(new Intent(mContext, UserSettingActivity.class));
                break;
            case R.id.tv_privacy:
                startActivity(new Intent(mContext, PrivacyActivity.class));
                break;
            case R.id.tv_notice:
                startActivity(new Intent(mContext, NotificationActivity.class));
                break;
            case R.id.tv_language:
                startActivity(new Intent(mContext, MuchLanguageActivity.class));
                break;
            case R.id.tv_security:
                startActivity(new Intent(mContext, SafteytActivity.class));
                break;
            case R.id.tv_web:
                startActivity(new Intent(mContext, WebInfoActivity.class));
                break;
            case R.id.tv_logout:
                showLogoutDialog();
                break;
        }
    }

    private void showLogoutDialog() {
        // txt_1 only dismisses. txt_2 dismisses first and then logs out through the hosting
        // activity. A tap outside also cancels, since setOutCancel is true.
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_confirm)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        holder.setText(R.id.txt_title, getString(R.string.text_logout));
                        holder.setText(R.id.txt_confirm_contacts_desc, getString(R.string.text_are_you_sure_logout));
                        holder.setOnClickListener(R.id.txt_1, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.txt_2, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                AppManager.logout(getActivity());
                            }
                        });
                    }
                })
                .setOutCancel(true)
                .show(getChildFragmentManager());
    }
}
