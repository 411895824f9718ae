/*
 * Three entry paths lead to handleResult: text in the "result" extra, an image Uri in the intent
 * data, or an image the user picks, which comes back through onActivityResult and is then decoded.
 * handleResult either starts a server lookup or hands the text to web login. The two lookups are
 * posted with what codes 257 and 258, and handleMessage switches on those same codes when the
 * replies arrive. On success each path opens the next screen and finishes this one. A failed
 * decode only shows a toast and keeps the screen open.
 */
package com.prisavan.xxgram.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.BaseActivity;
import com.prisavan.xxgram.common.db.bean.ContactsEntity;
import com.prisavan.xxgram.http.UrlUtils;
import com.prisavan.xxgram.ui.chat.activity.AddThisGroupActivity;
import com.prisavan.xxgram.ui.chat.bean.GroupInfoBean;
import com.prisavan.xxgram.ui.contacts.activity.ContactsDetailsActivity;
import com.prisavan.xxgram.ui.contacts.bean.ContactsBean;
import com.prisavan.xxgram.ui.login.WebLoginActivity;
import com.prisavan.xxgram.ui.mine.activity.QRcodeActivity;
import com.prisavan.xxgram.utils.DbBeanInterturnJavaBeanUtils;
import com.prisavan.xxgram.utils.FastJsonTools;
import com.prisavan.xxgram.utils.SPUtils;
import com.prisavan.xxgram.utils.StringUtils;
import com.prisavan.xxgram.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a QR code (no camera: from a picked picture, the intent's data Uri, or the text in the
 * "result" extra) and acts on it: a user card (QRcodeActivity.USER_PREFIX) opens the profile, a
 * group card (GROUP_PREFIX) the join screen, anything else is a web-login key for WebLoginActivity.
 */
public class ScanActivity extends BaseActivity {
    /**
     * Lets onActivityResult pick out the picker's answer; results for any other request code are
     * left to super.
     */
    private static final int REQUEST_PICK_IMAGE = 0x1000;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_scan);
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.txt_title)).setText(getString(R.string.text_scan));
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.txt_pick_image).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Order of precedence: the extra text, then the data Uri, then the picker. The picker
        // opens only when the activity received neither.
        String text = getIntent().getStringExtra("result");
        if (!StringUtils.isEmpty(text)) {
            handleResult(text);
        } else if (getIntent().getData() != null) {
            decodeImage(getIntent().getData());
        } else {
            pickImage();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.txt_pick_image) {
            pickImage();
        }
    }

    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty pick does nothing, so the user can try again with txt_pick_image.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            decodeImage(data.getData());
        }
    }

    private void decodeImage(Uri uri) {
        String text = null;
        // The stream is closed by try-with-resources. A Uri that cannot be opened throws an
        // IOException, leaves text null and ends in the failure toast.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream returns null for data that is not an image, which also ends in the
            // failure toast.
            if (bitmap != null) {
                text = decode(bitmap);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (text == null) {
            ToastUtil.show(mContext, getString(R.string.text_scan_failed));
        } else {
            handleResult(text);
        }
    }

    /** The QR text in the picture, or null when none is found. */
    private static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel, for example 1080 × 1920 = 2,073,600 ints, or about 8 MB, for a photo.
        int[] pixels = new int[width * height];
        // The stride equals the width, so pixel (x, y) lands at y * width + x, the row order
        // RGBLuminanceSource reads.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        try {
            // HybridBinarizer turns luminance into black and white before QRCodeReader searches
            // for a code. Not-found, checksum and format errors are all ReaderException
            // subclasses, so each of them gives null.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    private void handleResult(String text) {
        if (text.startsWith(QRcodeActivity.USER_PREFIX)) {
            // The id is whatever follows the prefix; the full scanned text is sent along with it.
            String userId = text.substring(QRcodeActivity.USER_PREFIX.length());
            mHttpModeBase.xPost(257, "friend", "fetchFriendShip", UrlUtils.fetchFriendShip(userId, text), true);
        } else if (text.startsWith(QRcodeActivity.GROUP_PREFIX)) {
            String groupId = text.substring(QRcodeActivity.GROUP_PREFIX.length());
            mHttpModeBase.xPost(258, "group", "queryGroupInfo", UrlUtils.queryGroupInfo(groupId), true);
        } else {
            // The web-login key goes through preferences, not through the intent, and only the
            // type extra is put on the intent.
            SPUtils.set("uuidKey", text);
            Intent intent = new Intent(this, WebLoginActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
            // Finishing keeps Back from returning to the scanner.
            finish();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 257://用户名片
                try {
                    // msg.obj carries the raw response text. A non-zero retcode or a result that
                    // does not parse into a bean leaves the screen as it is.
                    JSONObject object = new JSONObject((String) msg.obj);
                    if (object.optInt("retcode") == 0) {
                        ContactsBean contactsBean = FastJsonTools.getPerson(object.optString("result"), ContactsBean.class);
                        if (contactsBean != null) {
                            ContactsEntity contactsEntity = new ContactsEntity();
                            // The network bean is copied into a database entity because the
                            // details screen receives a ContactsEntity under the "ContactsBean"
                            // key.
                            DbBeanInterturnJavaBeanUtils.ContactsBeanConvertContactsEntity(contactsBean, contactsEntity);
                            Intent intent = new Intent(mContext, ContactsDetailsActivity.class);
                            intent.putExtra("ContactsBean", contactsEntity);
                            startActivity(intent);
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 258://群名片
                try {
                    JSONObject object = new JSONObject((String) msg.obj);
                    if (object.optInt("retcode") == 0) {
                        GroupInfoBean groupInfoBean = FastJsonTools.getPerson(object.optString("result"), GroupInfoBean.class);
                        // The join screen needs the group detail, so a result without one opens
                        // nothing.
                        if (groupInfoBean != null && groupInfoBean.getGroupDetail() != null) {
                            Intent intent = new Intent(mContext, AddThisGroupActivity.class);
                            intent.putExtra("groupDetailBean", groupInfoBean.getGroupDetail());
                            startActivity(intent);
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        // Returns false for every what code, including the two handled here.
        return false;
    }
}
