/*
 * Draws a QR card for a user or a group from intent extras. The type extra picks the avatar
 * source, the tip text and the prefix. The code holds that prefix followed by targetId, drawn as a
 * 220 dp square.
 */
package com.prisavan.xxgram.ui.mine.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.wildfirechat.model.Conversation;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.BaseActivity;
import com.prisavan.xxgram.utils.QrCodeUtils;
import com.prisavan.xxgram.utils.StringUtils;
import com.prisavan.xxgram.utils.UIUtil;

/**
 * Shows the QR card of a user or (type = Group) a group. The code holds USER_PREFIX or
 * GROUP_PREFIX followed by the id; ScanActivity reads it back.
 */
public class QRcodeActivity extends BaseActivity {
    public static final String USER_PREFIX = "xxgram://user/";
    public static final String GROUP_PREFIX = "xxgram://group/";

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_qrcode);
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.txt_title)).setText(getString(R.string.text_qrcode_card));
        findViewById(R.id.iv_left).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        String targetId = getIntent().getStringExtra("targetId");
        String face = getIntent().getStringExtra("face");
        // A missing type extra defaults to Single, so such a card is treated as a user card.
        boolean isGroup = getIntent().getIntExtra("type", Conversation.ConversationType.Single.getValue())
                == Conversation.ConversationType.Group.getValue();
        ImageView imageHead = findViewById(R.id.image_head);
        TextView tvTip = findViewById(R.id.txt_tip);
        ((TextView) findViewById(R.id.txt_name)).setText(getIntent().getStringExtra("name"));
        if (isGroup) {
            // An anonymous group's face is passed as "".
            if (StringUtils.isEmpty(face)) {
                imageHead.setImageResource(R.mipmap.icon_anonymous_group);
            } else {
                UIUtil.loadIcon(mContext, StringUtils.getGroupPicUrl(face), imageHead);
            }
            tvTip.setText(getString(R.string.text_qrcode_group_tip));
        } else {
            // Unlike the group branch, an empty face still goes through getPicUrl here.
            UIUtil.loadIcon(mContext, StringUtils.getPicUrl(face), imageHead);
            tvTip.setText(getString(R.string.text_qrcode_user_tip));
        }
        // 220 dp turned into pixels for this screen, e.g. 660 px at density 3.0, used for both
        // width and height.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 220, getResources().getDisplayMetrics());
        String content = (isGroup ? GROUP_PREFIX : USER_PREFIX) + targetId;
        ((ImageView) findViewById(R.id.image_qrcode)).setImageBitmap(QrCodeUtils.createBitmap(content, size, size));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left) {
            finish();
        }
    }
}
