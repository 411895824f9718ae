/*
 * Lets the user edit the remark name for one friend, who is named by the "userid" extra, with the
 * field prefilled from the "remark" extra. Save posts the text with request code 257.
 * handleMessage reads the reply, and on retcode 0 it writes the name to the friend's contact row
 * and to every group member row for that user, posts events and closes the screen. The save button
 * stays disabled until the text first changes.
 */
package com.prisavan.xxgram.ui.contacts.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.BaseActivity;
import com.prisavan.xxgram.common.db.ManagerFactory;
import com.prisavan.xxgram.common.db.bean.ContactsEntity;
import com.prisavan.xxgram.common.db.bean.GroupMemberEntity;
import com.prisavan.xxgram.http.UrlUtils;
import com.prisavan.xxgram.utils.EditUtils;
import com.prisavan.xxgram.utils.ToastUtil;
import com.prisavan.xxgram.utils.eventbus.EventBusUtils;
import com.prisavan.xxgram.utils.eventbus.EventMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class ChangeRemarkActivity extends BaseActivity {

    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.txt_right)
    TextView txt_right;
    @BindView(R.id.edit_change_remark)
    EditText edit_remark;

    /**
     * This comes from the intent and is 0 when the extra is absent; that value is still sent on
     * save.
     */
    private int userid;


    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_remark);
    }

    @Override
    public void initView() {

        userid = getIntent().getIntExtra("userid",0);

        edit_remark.setText(getIntent().getStringExtra("remark"));
        // Puts the cursor after the prefilled remark so typing appends to it.
        EditUtils.setSelectionEnd(edit_remark);

        txt_title.setText(getResources().getString(R.string.text_setting_remark));

        txt_right.setVisibility(View.VISIBLE);
        txt_right.setText(getResources().getString(R.string.text_save));
        txt_right.setTextColor(mContext.getResources().getColor(R.color.text_c1));
        // Starts disabled so nothing can be saved before an edit; afterTextChanged turns it on.
        txt_right.setEnabled(false);

        edit_remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any change enables saving, even one that restores the original text, and nothing
                // here disables it again.
                txt_right.setEnabled(true);
                txt_right.setTextColor(mContext.getResources().getColor(R.color.support_color));
                // This only shows a toast. Text longer than 20 characters is neither trimmed nor
                // blocked here.
                if (editable.length()>20){
                    ToastUtil.show(mContext,"最多输入20个字符");
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.iv_left,R.id.txt_right})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_left:
                finish();
                break;
            case R.id.txt_right:
                // The current field text is read at click time; the reply comes back to
                // handleMessage under the same code 257.
                mHttpModeBase.xPost(257, "friend","updateFriendname", UrlUtils.updateFriendname(String.valueOf(userid),edit_remark.getText().toString()),false);
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Other message codes fall through and are not handled here.
        if (msg.what == 257){
            try {
                // msg.obj is cast to a String and parsed as JSON; a parse failure is only printed,
                // and the screen stays open.
                JSONObject jsonObject = new JSONObject((String) msg.obj);
                // With a nonzero retcode, local data is not changed and the activity stays open
                // with no feedback.
                if (jsonObject.optInt("retcode")==0){
                    // This event carries the new remark text itself, read again from the field.
                    EventBusUtils.post(new EventMessage<>(1011, edit_remark.getText().toString()));
                    ContactsEntity contactsEntity = ManagerFactory.getInstance().getContactsManager().queryContactsByFirendId(userid);
                    List<GroupMemberEntity> memberEntityList = ManagerFactory.getInstance().getGroupMemberInfoManager().queryMember(String.valueOf(userid));
                    // Each group membership of this user gets the same friendname, so group member
                    // lists show the new remark as well.
                    for (GroupMemberEntity entity : memberEntityList) {
                        entity.setFriendname(edit_remark.getText().toString());
                        ManagerFactory.getInstance().getGroupMemberInfoManager().saveOrUpdate(entity);
                    }

                    contactsEntity.setFriendname(edit_remark.getText().toString());
                    ManagerFactory.getInstance().getContactsManager().saveOrUpdate(contactsEntity);
                    // Posted only after both tables are saved, so receivers that reread the
                    // database see the new name.
                    EventBusUtils.post(new EventMessage<>(1002));
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // Returns false in every case, whether or not message 257 was handled.
        return false;
    }
}
