/*
 * Shows a chat message that carries a shared location. onBind fills the time, the send or read
 * icon, a map image loaded from the content's local path, the place name and the address; the base
 * holder's bind calls it after setting the message field. A tap on the location area opens
 * LocationShowActivity with the place name, address and coordinates as extras. The annotations
 * pair this holder with the location content type and give separate layouts for received and sent
 * messages, and each layout must contain every bound view id.
 */
package com.prisavan.xxgram.ui.chat.chatwidget.conversation.message.viewholder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.wildfirechat.message.LocationMessageContent;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.ui.chat.chatwidget.annotation.MessageContentType;
import com.prisavan.xxgram.ui.chat.chatwidget.annotation.ReceiveLayoutRes;
import com.prisavan.xxgram.ui.chat.chatwidget.annotation.SendLayoutRes;
import com.prisavan.xxgram.ui.chat.chatwidget.conversation.message.model.UiMessage;
import com.prisavan.xxgram.ui.chat.fragment.ConversationFragment;
import com.prisavan.xxgram.ui.chat.location.LocationShowActivity;
import com.prisavan.xxgram.utils.TimeUtils;
import com.prisavan.xxgram.utils.UIUtil;

import java.net.URLDecoder;

import org.joda.time.DateTime;

@MessageContentType(LocationMessageContent.class)
@ReceiveLayoutRes(resId = R.layout.conversation_item_location_receive)
@SendLayoutRes(resId = R.layout.conversation_item_location_send)
public class LocationMessageContentViewHolder extends MediaMessageContentViewHolder {
    @BindView(R.id.contentTime)
    TextView contentTime;
    @BindView(R.id.message_status)
    ImageView message_status;
    @BindView(R.id.image_map)
    ImageView image_map;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.txt_address)
    TextView txt_address;
    public LocationMessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
    }

    /**
     * This does not call MediaMessageContentViewHolder.onBind, so the download progress toggling
     * there is not applied to location messages. The caller has already set sender name, avatar
     * and send status before this runs.
     */
    @Override
    public void onBind(UiMessage message) {
        super.setMsgSendOrReadStatus(message_status);
        contentTime.setText(TimeUtils.getTime(new DateTime(message.message.getTime())));
        LocationMessageContent locationContent= (LocationMessageContent) message.message.content;
        // The stored local path is URL-decoded before loading, so a path containing %20 reaches
        // the image loader with a plain space.
        UIUtil.loadImg(fragment.getContext(), URLDecoder.decode(locationContent.getLocalPath()),image_map);
        txt_title.setText(locationContent.getPoi());
        txt_address.setText(locationContent.getAddress());
    }

    /**
     * Reads the message field that the base bind sets, so the content shown and the content sent
     * here are always from the last bound message.
     */
    @OnClick(R.id.relative_location)
    void click(){
        LocationMessageContent locationMessageContent= (LocationMessageContent) message.message.content;
        Intent intent = new Intent(fragment.mContext, LocationShowActivity.class);
        intent.putExtra("title", locationMessageContent.getPoi());
        intent.putExtra("address", locationMessageContent.getAddress());
        // The coordinates travel under the keys latitude and longitude, which LocationShowActivity
        // must read with the same names.
        intent.putExtra("latitude", locationMessageContent.getLatitude());
        intent.putExtra("longitude", locationMessageContent.getLongitude());
        fragment.startActivity(intent);
    }
}
