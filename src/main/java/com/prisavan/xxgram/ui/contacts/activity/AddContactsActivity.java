/*
 * Lets the user look up another user by typing into a search box, and shows the user's own id.
 * While the box is empty the own-id label is shown; once text is entered a search row echoes the
 * query. The Enter key, or a tap on the row at most once per second, posts a fetchFriendShip
 * request tagged 257. handleMessage then opens ContactsDetailsActivity for a found user other than
 * oneself, or shows a "not exist" label when the request fails. Tapping the own-id label opens
 * QRcodeActivity with the cached identity.
 */
package com.prisavan.xxgram.ui.contacts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.BaseActivity;
import com.prisavan.xxgram.common.db.bean.ContactsEntity;
import com.prisavan.xxgram.http.UrlUtils;
import com.prisavan.xxgram.ui.contacts.bean.ContactsBean;
import com.prisavan.xxgram.ui.mine.activity.QRcodeActivity;
import com.prisavan.xxgram.utils.DbBeanInterturnJavaBeanUtils;
import com.prisavan.xxgram.utils.FastJsonTools;
import com.prisavan.xxgram.utils.StringUtils;
import com.prisavan.xxgram.utils.ToastUtil;
import com.prisavan.xxgram.utils.UserCachUtil;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class AddContactsActivity extends BaseActivity {

    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.txt_user_id)
    TextView txt_user_id;
    @BindView(R.id.edit_search)
    EditText edit_search;
    @BindView(R.id.image_delete_btn)
    ImageView image_delete;
    @BindView(R.id.ll_search_content)
    RelativeLayout ll_search_content;
    @BindView(R.id.text_search_content)
    TextView txt_search_content;
    @BindView(R.id.txt_search_icon)
    TextView txt_search_icon;
    @BindView(R.id.txt_user_not_exist)
    TextView txt_user_not_exist;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_contacts);
    }
    /**
     * Time in milliseconds of the last accepted tap on the search row; it starts at 0, so the
     * first tap always passes the one-second check.
     */
    private long lastClickTime;
    @Override
    public void initView() {
        txt_title.setText(getResources().getString(R.string.text_add_friend));
    }

    @Override
    public void initData() {
        // Shown as the localized label, a colon and the cached user id; tapping this view opens
        // the QR code screen.
        txt_user_id.setText(getResources().getString(R.string.text_my_user_id)+":"+ UserCachUtil.getUserId());
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text brings back the own-id view. Non-empty text also makes the icon and
                // query visible again and hides the "not exist" label, so a failed result is
                // cleared by the next edit.
                if(StringUtils.isEmpty(s.toString())){
                    ll_search_content.setVisibility(View.GONE);
                    image_delete.setVisibility(View.GONE);
                    txt_user_id.setVisibility(View.VISIBLE);
                }else {
                    txt_user_id.setVisibility(View.GONE);
                    ll_search_content.setVisibility(View.VISIBLE);
                    image_delete.setVisibility(View.VISIBLE);
                    txt_search_content.setText(s.toString());
                    txt_search_icon.setVisibility(View.VISIBLE);
                    txt_search_content.setVisibility(View.VISIBLE);
                    txt_user_not_exist.setVisibility(View.GONE);
                }
            }
        });
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only real Enter key events trigger a search. An editor action with no key event
                // returns false so the system handles it, and ACTION_DOWN is consumed without
                // searching, so one key press gives exactly one search.
                if(event!=null&&KeyEvent.KEYCODE_ENTER==event.getKeyCode()){
                    if (event.getAction() != KeyEvent.ACTION_UP) {
                        return true;
                    }else {
                        search();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public void search(){
        // The query text goes out as typed, even if empty when Enter is pressed. The 257 tag is
        // what handleMessage switches on to recognise the reply.
        mHttpModeBase.xPost(257, "friend", "fetchFriendShip",
                UrlUtils.fetchFriendShip(edit_search.getText().toString(),null), false);
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 257:
                try {
                    JSONObject jsonObject = new JSONObject((String) message.obj);
                    // Any non-zero retcode is treated as "user not found": the icon and echoed
                    // query are hidden and the not-exist label is shown.
                    if (jsonObject.optInt("retcode") == 0) {
                        ContactsBean contactsBean = FastJsonTools
                                .getPerson(jsonObject.optString("result"), ContactsBean.class);
                        // If the result cannot be turned into a ContactsBean, nothing happens and
                        // the UI stays as it was.
                        if(contactsBean!=null){
                            // Stops the user from adding themselves. For example, a result
                            // friendid of 1001 with a cached id of "1001" gives the toast. The
                            // cached id must be numeric, or parseInt throws.
                            if(contactsBean.getFriendid()==Integer.parseInt(UserCachUtil.getUserId())){
                                ToastUtil.show(this,getString(R.string.text_bntjzj));
                            }else {
                                ContactsEntity contactsEntity = new ContactsEntity();
                                // The bean is copied into a ContactsEntity because
                                // ContactsDetailsActivity reads its "ContactsBean" extra as that
                                // type, the same key BlackListActivity uses.
                                DbBeanInterturnJavaBeanUtils.ContactsBeanConvertContactsEntity(contactsBean,contactsEntity);
                                Intent i_detail = new Intent(mContext, ContactsDetailsActivity.class);
                                i_detail.putExtra("ContactsBean", contactsEntity);
                                startActivityForResult(i_detail, 4097);
                            }
                        }
                    }else {
                        txt_search_icon.setVisibility(View.GONE);
                        txt_search_content.setVisibility(View.GONE);
                        txt_user_not_exist.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        return false;
    }

    @OnClick({R.id.iv_left,R.id.txt_user_id,R.id.image_delete_btn,R.id.ll_search_content})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.txt_user_id:
                Intent tuserid = new Intent(this, QRcodeActivity.class);
                tuserid.putExtra("targetId", UserCachUtil.getUserId());
                tuserid.putExtra("face", UserCachUtil.getPortrait());
                tuserid.putExtra("name", UserCachUtil.getUserName());
                startActivity(tuserid);
                break;
            case R.id.image_delete_btn:
                // Clearing the text also fires afterTextChanged, which hides the row and restores
                // the own-id view.
                edit_search.setText("");
                image_delete.setVisibility(View.GONE);
                break;
            case R.id.ll_search_content:
                long currentTime =  Calendar.getInstance().getTimeInMillis();
                // Throttles row taps with a strict comparison. With a previous accepted tap at
                // 5000 ms, a tap at 5800 or 6000 is ignored and one at 6100 searches, which moves
                // lastClickTime to 6100.
                if(currentTime- lastClickTime > 1000) {
                    lastClickTime =currentTime;
                    search();
                }
                break;
        }
    }
}
