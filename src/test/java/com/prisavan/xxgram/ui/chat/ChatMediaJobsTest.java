package com.prisavan.xxgram.ui.chat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.prisavan.xxgram.Peer;
import com.prisavan.xxgram.R;
import com.prisavan.xxgram.common.db.ManagerFactory;
import com.prisavan.xxgram.stub.BackendStub;
import com.prisavan.xxgram.ui.MainActivity;
import com.prisavan.xxgram.ui.chat.activity.ConversationActivity;
import com.prisavan.xxgram.ui.chat.chatwidget.browse.MMPreviewActivity;
import com.prisavan.xxgram.ui.chat.chatwidget.conversation.ConversationMessageAdapter;
import com.prisavan.xxgram.ui.chat.chatwidget.conversation.ext.core.ConversationExtPageView;
import com.prisavan.xxgram.ui.chat.fragment.ConversationFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xutils.http.cookie.DbCookieStore;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import static com.prisavan.xxgram.Ui.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat's media jobs: the extension tiles, the media rows and their screens, forwarding and
 * sharing, each from the chat screen against the backend stand-in with a Peer on the other side.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMediaJobsTest {
    // A 1x1 PNG: the picture the album hands back
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private Peer peer;
    private ConversationActivity chat;

    @BeforeClass
    public static void startBackend() {
        BackendStub.get();
    }

    @Before
    public void chatWithPeer() throws Exception {
        BackendStub.get().reset();
        DbCookieStore.INSTANCE.removeAll();
        ManagerFactory.recoverDatabase();
        String me = signUp("13800138001");
        peer = Peer.signUp("13800138002");
        JSONObject info = new JSONObject();
        info.put("username", "Bob");
        peer.call("user", "improvePersonalInfo", Collections.singletonMap("bean", info.toJSONString()));
        BackendStub.get().makeFriends(me, peer.userid);
        peer.connect();
        MainActivity main = startMain();
        waitUntil("peer saved as contact", () -> ManagerFactory.getInstance().getContactsManager()
                .queryContactsByFirendId(Integer.parseInt(peer.userid)) != null);
        ConversationActivity.startPrivateChat(main, peer.userid, "Bob");
        chat = open(started(ConversationActivity.class));
    }

    @After
    public void closePeer() throws Exception {
        peer.close();
    }

    @Test
    public void sendPictures() throws Exception {
        tapTile(R.string.text_pic);
        Intent album = started(PictureSelectorActivity.class);
        List<LocalMedia> picked = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            LocalMedia media = new LocalMedia();
            media.setCompressPath(file("picture" + i, ".png", PNG).getPath());
            picked.add(media);
        }
        shadowOf(chat).receiveResult(album, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        waitUntil("peer got both pictures", () -> peer.records.size() == 2);
        JSONObject content = JSONObject.parseObject(peer.last(1010).getString("content"));
        assertArrayEquals(PNG, get(content.getString("fileUrl")));

        peer.sendChat(me(), 1010, content);
        waitUntil("the peer's picture shows", () -> rows().size() == 3 && ((ImageView) row(2).findViewById(R.id.imageView)).getDrawable() != null);
        row(2).findViewById(R.id.imageView).performClick();
        Intent preview = started(MMPreviewActivity.class);
        assertEquals(2, preview.getIntExtra("current", -1));
    }

    private String me() {
        return com.prisavan.xxgram.utils.UserCachUtil.getUserId();
    }

    private ConversationFragment fragment() {
        return (ConversationFragment) chat.getSupportFragmentManager().findFragmentByTag("content");
    }

    private RecyclerView list() {
        return chat.findViewById(R.id.msgRecyclerView);
    }

    private List<?> rows() {
        return ((ConversationMessageAdapter) list().getAdapter()).getMessages();
    }

    /** The row's view at this position, laid out. */
    private View row(int position) {
        RecyclerView list = list();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** Opens the extension panel and taps the tile with this title. */
    private void tapTile(int title) {
        click(chat, R.id.extImageView);
        View label = find(chat.getWindow().getDecorView(), chat.getString(title));
        assertNotNull(chat.getString(title), label);
        ((View) label.getParent()).performClick();
        idle();
    }

    private static File file(String name, String suffix, byte[] data) throws Exception {
        File f = File.createTempFile(name, suffix);
        Files.write(f.toPath(), data);
        return f;
    }
}
