/*
 * Lets the user wipe chat history and switch automatic clearing on or off for single and group
 * chats. The two checkboxes start from bits of the cached sysetting value. Each tap sends
 * updateSystemSetting with type 8 or 9 and 1 or 0, and a successful reply replaces the cached
 * sysetting with the server's result. The clear button asks for confirmation, then deletes all
 * stored conversations and messages, posts event 1001 and opens MainActivity on tab 0. The
 * clear-time row opens SettingTimeClearMsgActivity, and onResume reloads the label shown for it
 * from SPUtils.
 */
package com.prisavan.xxgram.ui.mine.activity.saftey;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.BaseActivity;
import com.prisavan.xxgram.base.Constants;
import com.prisavan.xxgram.common.db.ManagerFactory;
import com.prisavan.xxgram.http.UrlUtils;
import com.prisavan.xxgram.ui.MainActivity;
import com.prisavan.xxgram.utils.SPUtils;
import com.prisavan.xxgram.utils.UserCachUtil;
import com.prisavan.xxgram.utils.eventbus.EventBusUtils;
import com.prisavan.xxgram.utils.eventbus.EventMessage;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 清除聊天消息
 */
public class ClearMsgActivity extends BaseActivity {


    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.cb_person_chat)
    CheckBox cb_person_chat;
    @BindView(R.id.cb_group_chat)
    CheckBox cb_group_chat;
    @BindView(R.id.tv_time)
    TextView tv_time;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_clear_msg);
    }

    @Override
    public void initView() {
        txtTitle.setText(getString(R.string.text_clear_chat_message));
        // The cached setting must be a decimal integer string, since parseInt throws on anything
        // else.
        int sysetting = Integer.parseInt(UserCachUtil.getSysetting());
        // A box is checked only when every bit of its constant is set in sysetting; for a one-bit
        // constant, that means exactly that bit.
        initCheckbox(cb_person_chat, ((Constants.CLEAR_PERSON) == (Constants.CLEAR_PERSON & sysetting)));
        initCheckbox(cb_group_chat, ((Constants.CLEAR_GROUP) == (Constants.CLEAR_GROUP & sysetting)));


    }


    @Override
    protected void onResume() {
        super.onResume();
        // Read in onResume rather than initView so the label is current on return from
        // SettingTimeClearMsgActivity.
        tv_time.setText(SPUtils.getString("clear_time_label"));
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.iv_left, R.id.txt_clear, R.id.ll_setting_clear_time, R.id.cb_person_chat, R.id.cb_group_chat})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.txt_clear:
                // txt_1 only closes the dialog and txt_2 clears; setOutCancel(true) also lets a
                // touch outside close it.
                NiceDialog.init()
                        .setLayoutId(R.layout.dialog_confirm)
                        .setConvertListener(new ViewConvertListener() {
                            @Override
                            public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                                holder.setText(R.id.txt_title, getString(R.string.text_clear_msg));
                                holder.setText(R.id.txt_confirm_contacts_desc, getString(R.string.text_are_you_sure_clear));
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
                                        //清空
                                        ManagerFactory.getInstance().getConversationManager().deleteAll();
                                        ManagerFactory.getInstance().getMessageManager().deleteAll();
                                        // Event 1001 tells subscribers the history is gone, before
                                        // MainActivity is brought up with tabindex 0.
                                        EventBusUtils.post(new EventMessage<Object>(1001));
                                        Intent intent = new Intent(ClearMsgActivity.this, MainActivity.class);
                                        intent.putExtra("tabindex", 0);
                                        startActivity(intent);

                                    }
                                });
                            }
                        })
                        .setOutCancel(true)
                        .show(getSupportFragmentManager());

                break;
            case R.id.ll_setting_clear_time:
                startActivity(new Intent(this, SettingTimeClearMsgActivity.class));
                break;
            case R.id.cb_person_chat:
                // A CheckBox toggles before its click listener runs, so isChecked already gives
                // the new state that is sent to the server.
                if (cb_person_chat.isChecked()) {
                    updateConfig(8, 1);
                } else {
                    updateConfig(8, 0);
                }
                break;
            case R.id.cb_group_chat:
                if (cb_group_chat.isChecked()) {
                    updateConfig(9, 1);
                } else {
                    updateConfig(9, 0);
                }
                break;

        }
    }


    //8：单聊自动清除，9：群聊自动清除；1 选中，0 未选中
    private void updateConfig(int type, int checked) {
        // Every update uses tag 257 and the cached user id, so handleMessage treats the replies
        // for both checkboxes the same way.
        mHttpModeBase.xPost(257, "user", "updateSystemSetting", UrlUtils.updateSystemSetting(UserCachUtil.getUserId(), type, checked), true);
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 257: //更新设置

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject((String) msg.obj);
                    // Only retcode 0 updates the cache, storing "result", or "0" when that key is
                    // absent; on any other reply the checkbox keeps the state the tap gave it.
                    if (jsonObject.optInt("retcode") == 0) {
                        UserCachUtil.saveSysetting(jsonObject.optString("result", "0"));

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

        }


        return false;
    }

    /**
     * Same as setChecked(checked); setChecked does not fire the click listener, so filling the
     * boxes at start sends no request.
     */
    private void initCheckbox(CheckBox mCheckbox, boolean checked) {
        if (checked) {
            mCheckbox.setChecked(true);
        } else {
            mCheckbox.setChecked(false);
        }
    }
}
