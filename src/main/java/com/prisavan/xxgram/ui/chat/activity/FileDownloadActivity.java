/*
 * Shows a file message found by the "messageid" extra, downloads its file through DownLoadManager,
 * and then either opens the file in FileDisplayActivity or hands it to another app. initView
 * parses the message's JSON content into fileUrl, name, size and type, and initWidget fills the
 * header and file card from those fields. The download button works in one of two modes held in
 * downloadType. In mode 0 it swaps to the progress panel and starts a download, keeping its
 * Disposable in mDownload so the stop button can cancel it. In mode 1 it passes fileUrl to another
 * app. When a download completes, the local path replaces fileUrl, is written back into the stored
 * message, and is announced with an EventBus event (code 1007); txt_right opens a bottom dialog
 * for opening the file elsewhere or forwarding it.
 */
package com.prisavan.xxgram.ui.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.BaseActivity;
import com.prisavan.xxgram.common.db.ManagerFactory;
import com.prisavan.xxgram.common.db.bean.MessageEntity;
import com.prisavan.xxgram.http.socket.SocketMsgUtils;
import com.prisavan.xxgram.ui.chat.chatwidget.conversation.message.model.UiMessage;
import com.prisavan.xxgram.utils.FileUtils;
import com.prisavan.xxgram.utils.downLoaderServer.DownLoadManager;
import com.prisavan.xxgram.utils.downLoaderServer.DownLoadObserver;
import com.prisavan.xxgram.utils.downLoaderServer.DownloadInfo;
import com.prisavan.xxgram.utils.eventbus.EventBusUtils;
import com.prisavan.xxgram.utils.eventbus.EventMessage;
import com.google.gson.Gson;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FileDownloadActivity extends BaseActivity {

    /**
     * Holds the remote address until a download completes and the local path after that; the
     * button and dialog logic treat a value without "http" as already local.
     */
    private String fileUrl;
    private String name;
    private long size;
    /**
     * Type key from the JSON, which picks the icon; "default" also makes a finished download stay
     * on this screen instead of opening FileDisplayActivity.
     */
    private String type;
    private String messageid;
    private int downloadType = 0;//0 下载，1，用其他应用打开
    /**
     * Set to 1 when fileUrl still contains "http", which hides the open-with-another-app row in
     * the share dialog; it is recomputed on each tap of txt_right just before showdialog reads it.
     */
    private int showOtherSend = 0;

    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.txt_right)
    TextView txt_right;

    @BindView(R.id.image_file_type)
    ImageView image_file_type;
    @BindView(R.id.txt_file_name)
    TextView txt_file_name;
    @BindView(R.id.txt_file_size)
    TextView txt_file_size;

    //未开始下载
    @BindView(R.id.relative_download_btn)
    RelativeLayout relative_download;
    @BindView(R.id.txt_file_download_btn)
    TextView txt_file_download_btn;

    //下载中
    @BindView(R.id.relative_downloading)
    RelativeLayout relative_downloading;
    @BindView(R.id.txt_file_download_size)
    TextView txt_file_download_size;
    @BindView(R.id.progress_downloading)
    ContentLoadingProgressBar progress_downloading;
    @BindView(R.id.image_downloading_stop)
    ImageView image_downloading_stop;

    /**
     * Stored message row for messageid; its content is rewritten with the local path when a
     * download finishes, and its id is what the dialog forwards.
     */
    MessageEntity messageEntity;
    /** The running download, disposed by the stop button. */
    private Disposable mDownload;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_file_download);
    }

    @Override
    public void initView() {
        messageid = getIntent().getStringExtra("messageid");
        messageEntity = ManagerFactory.getInstance().getMessageManager().queryByMsgId(messageid);
        try {
            // The opt getters return defaults instead of throwing for missing keys, so only
            // malformed JSON reaches the catch, and in that case initWidget is skipped.
            JSONObject jsonObject = new JSONObject(messageEntity.getContent().toString());
            fileUrl = jsonObject.optString("fileUrl");
            name = jsonObject.optString("name");
            size = jsonObject.optLong("size");
            type = jsonObject.optString("type");
            initWidget();
        } catch (JSONException e) {
        }
        // A "default"-type file whose url lacks "http" is already on the device, so the button
        // switches to mode 1 and opens it elsewhere. Example: type "default" with a local path
        // gives downloadType 1, while the same type with an http url stays in mode 0.
        if (type.equals("default")&&!fileUrl.contains("http")){
            txt_file_download_btn.setText("用其他应用打开");
            downloadType = 1;
        }
    }

    /**
     * Fills the title, name, size and icon from the parsed fields; a type that no case matches
     * leaves the image the layout already gives.
     */
    private void initWidget() {
        txt_title.setText(name);
        txt_file_name.setText(name);
        txt_file_size.setText(FileUtils.getReadableFileSize((int) size));
        switch (type) {
            case "doc"://doc文件
                image_file_type.setImageResource(R.mipmap.icon_file_doc);
                break;
            case "xls"://xls文件
                image_file_type.setImageResource(R.mipmap.icon_file_xls);
                break;
            case "pdf"://pdf文件
                image_file_type.setImageResource(R.mipmap.icon_file_pdf);
                break;
            case "ppt"://ppt文件
                image_file_type.setImageResource(R.mipmap.icon_file_ppt);
                break;
            case "txt"://txt文件
                image_file_type.setImageResource(R.mipmap.icon_file_txt);
                break;
            case "zip":
                image_file_type.setImageResource(R.mipmap.icon_file_zip);
                break;
            case "rar":
                image_file_type.setImageResource(R.mipmap.icon_file_rar);
                break;
            case "html":
                image_file_type.setImageResource(R.mipmap.icon_file_html);
                break;
            case "music":
                image_file_type.setImageResource(R.mipmap.icon_file_music);
                break;
            case "mov":
                image_file_type.setImageResource(R.mipmap.icon_file_mov);
                break;
            case "default":
                image_file_type.setImageResource(R.mipmap.icon_file_weizhi);
                break;
        }

    }

    /**
     * Nothing is loaded here; all setup happens in initView.
     */
    @Override
    public void initData() {
    }


    /**
     * One handler serves the four views bound with OnClick, and the view id picks the branch.
     */
    @OnClick({R.id.image_downloading_stop, R.id.iv_left, R.id.txt_file_download_btn, R.id.txt_right})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancels the running download, so no onNext or onComplete arrives after it, and
            // swaps the visible panels back.
            case R.id.image_downloading_stop:
                if (mDownload != null) {
                    mDownload.dispose();
                }
                txt_file_download_btn.setText("继续下载");
                relative_download.setVisibility(View.VISIBLE);
                relative_downloading.setVisibility(View.GONE);
                break;
            case R.id.iv_left:
                finish();
                break;
            case R.id.txt_file_download_btn:
                // In mode 0 a download starts on every tap; after "继续下载" it starts again from
                // the beginning.
                if(downloadType==0){
                    relative_download.setVisibility(View.GONE);
                    relative_downloading.setVisibility(View.VISIBLE);
                    // DownLoadManager reports to this observer; onSubscribe delivers the
                    // Disposable first, which is what lets the stop button cancel the transfer
                    // before it finishes.
                    DownLoadManager.getInstance().download(fileUrl, new DownLoadObserver() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                            mDownload = d;
                        }

                        @Override
                        public void onNext(DownloadInfo downloadInfo) {
                            super.onNext(downloadInfo);
                            // The share button is disabled while progress arrives and is
                            // re-enabled in onComplete.
                            txt_right.setEnabled(false);
                            // Both the bar maximum and its value come from each DownloadInfo
                            // update. Example: total 2048 and progress 512 fill a quarter of the
                            // bar.
                            progress_downloading.setMax((int) downloadInfo.getTotal());
                            progress_downloading.setProgress((int) downloadInfo.getProgress());
                            txt_file_download_size.setText("("+FileUtils.getReadableFileSize((int) downloadInfo.getProgress()) + "/" + FileUtils.getReadableFileSize((int) downloadInfo.getTotal()) +")");
                        }

                        @Override
                        public void onComplete() {
                            txt_right.setEnabled(true);
                            // Only when downloadInfo is non-null is the message updated and the
                            // next screen chosen.
                            if (downloadInfo != null) {
                                // From here on fileUrl is the local path, so a later tap on
                                // txt_right sets showOtherSend to 0 and the dialog offers opening
                                // the file in another app.
                                fileUrl = downloadInfo.getLocalPath();
                                // The content is rebuilt from the same name, size and type plus
                                // the local path, serialized with Gson and saved, so reopening
                                // this message finds a local url and starts in mode 1 for
                                // "default" files.
                                Map map = SocketMsgUtils.buildFileContent(name, size, type, downloadInfo.getLocalPath());
                                String content = new Gson().toJson(map).toString();
                                messageEntity.setContent(content);
                                ManagerFactory.getInstance().getMessageManager().saveOrUpdate(messageEntity);
                                // Event code 1007 carries the updated message, parsed into a
                                // UiMessage with mHttpModeBase, to EventBus subscribers.
                                EventBusUtils.post(new EventMessage<UiMessage>(1007, new UiMessage(UiMessage.parseMessage(messageEntity, mHttpModeBase))));
                                // A "default" file has no viewer here, so the screen stays open
                                // and the button switches to mode 1. Any other type opens
                                // FileDisplayActivity with the local path, name, type and message
                                // id, and this screen finishes.
                                if (type.equals("default")){
                                    relative_download.setVisibility(View.VISIBLE);
                                    relative_downloading.setVisibility(View.GONE);
                                    txt_file_download_btn.setText("用其他应用打开");
                                    downloadType = 1;
                                }else {
                                    Intent intent = new Intent(FileDownloadActivity.this, FileDisplayActivity.class);
                                    intent.putExtra("filePath", downloadInfo.getLocalPath());
                                    intent.putExtra("filename", name);
                                    intent.putExtra("filetype", type);
                                    intent.putExtra("messageid", messageEntity.getMsId());
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        }
                    });
                }else {
                    // In mode 1, fileUrl is a local path, taken either from the stored message or
                    // from a finished download.
                    FileUtils.toOtherApp(mContext,fileUrl);
                }
                break;
            case R.id.txt_right:
                // Only a url without "http", meaning a file already on the device, lets the dialog
                // show its open-elsewhere row.
                if (fileUrl.contains("http")) {
                    showOtherSend = 1;
                }else {
                    showOtherSend = 0;
                }
                showdialog();
                break;
        }

    }

    /**
     * Builds a bottom sheet with three actions; the open-elsewhere row depends on showOtherSend,
     * which the txt_right branch sets right before this call.
     */
    private void showdialog() {
        NiceDialog.init()
                .setLayoutId(R.layout.layout_file_share_dialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        LinearLayout layout = holder.getView(R.id.ll_other_open);
                        if (showOtherSend == 1) {
                            layout.setVisibility(View.GONE);
                        } else {
                            layout.setVisibility(View.VISIBLE);
                        }

                        holder.setOnClickListener(R.id.ll_other_open, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // Reads fileUrl at tap time; whenever this row is visible, that
                                // value had no "http" when the dialog was requested.
                                FileUtils.toOtherApp(mContext, fileUrl);
                            }
                        });
                        holder.setOnClickListener(R.id.ll_trans_send, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // Forwarding sends TransmitActivity a one-item list, under
                                // "MessageList", holding this message's id.
                                Intent intent = new Intent(mContext, TransmitActivity.class);
                                ArrayList<String> list = new ArrayList<>();
                                list.add(messageEntity.getMsId());
                                intent.putStringArrayListExtra("MessageList", list);
                                startActivity(intent);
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
    }
}
