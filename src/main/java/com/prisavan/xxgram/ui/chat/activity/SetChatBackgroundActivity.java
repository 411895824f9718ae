/*
 * Sets the chat background for one conversation, a contact when type is 1 or a group when it is 2.
 * A picture taken with the camera or picked from the album returns in onActivityResult under code
 * 4096 and is uploaded (reply code 261). The returned file id is kept in chagBgFileid and posted
 * to the friend or group endpoint (reply code 262). Only after that second reply succeeds is the
 * id written to the local entity, saved, and event 1015 posted. Resetting to default changes only
 * local storage and sends no request to the server.
 */
package com.prisavan.xxgram.ui.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.BaseActivity;
import com.prisavan.xxgram.common.db.ManagerFactory;
import com.prisavan.xxgram.common.db.bean.ContactsEntity;
import com.prisavan.xxgram.common.db.bean.GroupInfoEntity;
import com.prisavan.xxgram.http.UrlUtils;
import com.prisavan.xxgram.utils.PictureSelectorUtils;
import com.prisavan.xxgram.utils.ToastUtil;
import com.prisavan.xxgram.utils.UserCachUtil;
import com.prisavan.xxgram.utils.eventbus.EventBusUtils;
import com.prisavan.xxgram.utils.eventbus.EventMessage;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置聊天背景
 */
public class SetChatBackgroundActivity extends BaseActivity {

    @BindView(R.id.txt_title)
    TextView txt_title;
    /**
     * Read from the intent in initView; only the entity matching type is used, so the other may be
     * absent.
     */
    GroupInfoEntity groupInfoEntity;
    ContactsEntity contactsEntity;
    int type;//1标示单聊   2标示群聊

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_set_chat_background);
    }

    @Override
    public void initView() {
        groupInfoEntity = getIntent().getParcelableExtra("groupInfoEntity");
        type = getIntent().getIntExtra("type", 0);
        contactsEntity = getIntent().getParcelableExtra("contactsEntity");
        txt_title.setText(getString(R.string.text_szdqltbj));
    }

    @Override
    public void initData() {

    }

    @Override
    @OnClick({R.id.iv_left, R.id.txt_select_photo, R.id.txt_select_ablum, R.id.txt_set_default})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.txt_select_photo:
                //拍照
                PictureSelectorUtils.takingPictures(this, 4096);
                break;
            case R.id.txt_select_ablum:
                //选择照片
                PictureSelectorUtils.selectImage(this, 1, false, 4096);
                break;
            case R.id.txt_set_default:
                // Any type other than 1 or 2 does nothing here. The contact's url is cleared to an
                // empty string and the group's to null; either way the entity is saved and event
                // 1015 is posted.
                if (type == 1) {
                    contactsEntity.setChatBgPicRemoteUrl("");
                    ManagerFactory.getInstance().getContactsManager().saveOrUpdate(contactsEntity);
                    EventBusUtils.post(new EventMessage<>(1015));
                    ToastUtil.show(mContext, getString(R.string.text_setting_success));
                } else if (type == 2) {
                    groupInfoEntity.setChatBgPicRemoteUrl(null);
                    ManagerFactory.getInstance().getGroupInfoManager().saveOrUpdate(groupInfoEntity);
                    EventBusUtils.post(new EventMessage<>(1015));
                    ToastUtil.show(mContext, getString(R.string.text_setting_success));
                }
                break;

        }
    }

    /**
     * Carries the uploaded file id from the 261 reply to the 262 reply, where it becomes the
     * stored background.
     */
    private String chagBgFileid;

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 261:
                try {
                    JSONObject json = new JSONObject((String) msg.obj);
                    // A nonzero retcode ends the flow here: no update is posted and nothing is
                    // saved.
                    if (json.optInt("retcode") == 0) {
                        chagBgFileid = json.getString("fileid");
                        // The friend call sends the contact's user id and the file id; the group
                        // call sends the current user's id, the group id and the file id.
                        if (type == 1)
                            mHttpModeBase.xPost(262, "friend", "updateChatbackground", UrlUtils.updateChatbackground(contactsEntity.getUserid() + "", chagBgFileid), false);
                        else if (type == 2)
                            mHttpModeBase.xPost(262, "group", "updateChatBackGround", UrlUtils.updateChatbackground(UserCachUtil.getUserId(), String.valueOf(groupInfoEntity.getGroupId()), chagBgFileid), false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 262:
                try {
                    JSONObject json = new JSONObject((String) msg.obj);
                    if (json.optInt("retcode") == 0) {
                        // The local entity changes only now, after the server has accepted the new
                        // background.
                        if (type == 1) {
                            contactsEntity.setChatBgPicRemoteUrl(chagBgFileid);
                            ManagerFactory.getInstance().getContactsManager().saveOrUpdate(contactsEntity);
                            EventBusUtils.post(new EventMessage<>(1015));
                            ToastUtil.show(mContext, getString(R.string.text_setting_success));
                        } else if (type == 2) {
                            groupInfoEntity.setChatBgPicRemoteUrl(chagBgFileid);
                            ManagerFactory.getInstance().getGroupInfoManager().saveOrUpdate(groupInfoEntity);
                            EventBusUtils.post(new EventMessage<>(1015));
                            ToastUtil.show(mContext, getString(R.string.text_setting_success));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and album share request code 4096. Only the first result's compressed path is
        // uploaded; an empty or missing list shows a toast instead.
        if (resultCode == RESULT_OK && requestCode == 4096) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (null != selectList && selectList.size() > 0) {
                String imagePath = selectList.get(0).getCompressPath();
                mHttpModeBase.uploadFile(261, "upload", "uploadImg", imagePath, UrlUtils.upload("image"), true, null);
            } else {
                ToastUtil.show(mContext, getString(R.string.text_pic_not_found));
            }
        }
    }

}
