/*
 * Shows a file message as a name, readable size, type icon and timestamp, and opens either a
 * download screen or a viewer when the file row is tapped. onBind reads the FileMessageContent of
 * the bound message to fill the views. click() reads the same content again from the inherited
 * message field and picks the screen from its local path and file type. Both screens are started
 * from the fragment's activity and receive the message id.
 */
package com.prisavan.xxgram.ui.chat.chatwidget.conversation.message.viewholder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.wildfirechat.message.FileMessageContent;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.ui.chat.activity.FileDisplayActivity;
import com.prisavan.xxgram.ui.chat.activity.FileDownloadActivity;
import com.prisavan.xxgram.ui.chat.chatwidget.annotation.MessageContentType;
import com.prisavan.xxgram.ui.chat.chatwidget.annotation.ReceiveLayoutRes;
import com.prisavan.xxgram.ui.chat.chatwidget.annotation.SendLayoutRes;
import com.prisavan.xxgram.ui.chat.chatwidget.conversation.message.model.UiMessage;
import com.prisavan.xxgram.ui.chat.fragment.ConversationFragment;
import com.prisavan.xxgram.utils.FileUtils;
import com.prisavan.xxgram.utils.TimeUtils;

import org.joda.time.DateTime;

@MessageContentType(FileMessageContent.class)
@SendLayoutRes(resId = R.layout.conversation_item_file_send)
@ReceiveLayoutRes(resId = R.layout.conversation_item_file_receive)
public class FileMessageContentViewHolder extends MediaMessageContentViewHolder {
    @BindView(R.id.contentTime)
    TextView contentTime;

    /**
     * The icon is chosen in onBind from the file type string.
     */
    @BindView(R.id.image_file_type)
    ImageView image_file_type;
    @BindView(R.id.txt_file_size)
    TextView txt_file_size;
    @BindView(R.id.txt_file_name)
    TextView txt_file_name;

    @BindView(R.id.message_status)
    ImageView message_status;

    public FileMessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
    }

    @Override
    public void onBind(UiMessage message) {
        super.setMsgSendOrReadStatus(message_status);
        contentTime.setText(TimeUtils.getTime(new DateTime(message.message.getTime())));

        FileMessageContent fileMessageContent = (FileMessageContent) message.message.content;
        txt_file_name.setText(fileMessageContent.getName());
        // The raw size goes through FileUtils.getReadableFileSize rather than being shown as a
        // byte count.
        txt_file_size.setText(FileUtils.getReadableFileSize(fileMessageContent.getSize()));

        // Switching on a String calls its hashCode, so a null file type throws here. A type
        // outside the listed cases leaves image_file_type showing whatever icon the recycled view
        // had before. "default" is a literal type string here, not the switch's default branch.
        switch (fileMessageContent.getFiletype()) {
            case "doc":
                image_file_type.setImageResource(R.mipmap.icon_file_doc);
                break;
            case "xls":
                image_file_type.setImageResource(R.mipmap.icon_file_xls);
                break;
            case "pdf":
                image_file_type.setImageResource(R.mipmap.icon_file_pdf);
                break;
            case "ppt":
                image_file_type.setImageResource(R.mipmap.icon_file_ppt);
                break;
            case "txt":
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

    @OnClick(R.id.relative_file)
    void click() {
        FileMessageContent fileMessageContent = (FileMessageContent) message.message.content;
        // A local path containing "http", such as a remote URL, or the literal type "default"
        // sends the user to FileDownloadActivity. getLocalPath() must be non-null, since
        // contains() is called on it.
        if (fileMessageContent.getLocalPath().contains("http")|| fileMessageContent.getFiletype().equals("default")) {//没有下载
            Intent intent = new Intent(fragment.getActivity(), FileDownloadActivity.class);
            intent.putExtra("messageid", message.message.getMessageid());
            fragment.getActivity().startActivity(intent);
        } else {
            // Otherwise the path, name and type go to FileDisplayActivity along with the message
            // id.
            Intent intent = new Intent(fragment.getActivity(), FileDisplayActivity.class);
            intent.putExtra("filePath", fileMessageContent.getLocalPath());
            intent.putExtra("filename", fileMessageContent.getName());
            intent.putExtra("filetype", fileMessageContent.getFiletype());
            intent.putExtra("messageid", message.message.getMessageid());
            fragment.getActivity().startActivity(intent);
        }
    }
}
