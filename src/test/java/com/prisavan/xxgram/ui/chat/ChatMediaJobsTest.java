/*
 * Drives the private chat's media flows end to end under Robolectric, with a connected Peer on the
 * other side of the chat. Before each test the app user and the Peer are signed up and made
 * friends on BackendStub, the app starts, and the chat with the Peer opens. Each test sends
 * something through the chat's screens, such as pictures, a camera shot, files, voice, a location,
 * a contact card, a call record, forwarded texts or content shared from outside. It then checks
 * the records the Peer got over its socket, often by fetching uploaded bytes back by URL. Several
 * tests then have the Peer send the same content back and check how the received row renders and
 * which screen tapping it starts. Results of screens the chat launches are handed back by hand
 * through receiveResult, using the intent that started() took from the app.
 */
package com.prisavan.xxgram.ui.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.prisavan.xxgram.Peer;
import com.prisavan.xxgram.R;
import com.prisavan.xxgram.common.db.ManagerFactory;
import com.prisavan.xxgram.http.socket.WebSocketServiceConnectManager;
import com.prisavan.xxgram.stub.BackendStub;
import com.prisavan.xxgram.ui.MainActivity;
import com.prisavan.xxgram.ui.chat.activity.ConversationActivity;
import com.prisavan.xxgram.ui.chat.activity.FileDisplayActivity;
import com.prisavan.xxgram.ui.chat.activity.FileDownloadActivity;
import com.prisavan.xxgram.ui.chat.activity.TransmitActivity;
import com.prisavan.xxgram.ui.chat.chatwidget.browse.MMPreviewActivity;
import com.prisavan.xxgram.ui.chat.chatwidget.browse.TakePhotoActivity;
import com.prisavan.xxgram.ui.chat.chatwidget.conversation.ConversationInputPanel;
import com.prisavan.xxgram.ui.chat.chatwidget.conversation.ConversationMessageAdapter;
import com.prisavan.xxgram.ui.chat.location.LocationActivity;
import com.prisavan.xxgram.ui.chat.location.LocationShowActivity;
import com.prisavan.xxgram.ui.contacts.activity.ChooseContactsActivity;
import com.prisavan.xxgram.ui.contacts.activity.ContactsDetailsActivity;
import com.prisavan.xxgram.utils.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import static com.prisavan.xxgram.Ui.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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

    /**
     * The chat's other side, made anew for each test. Its records list collects the chat records
     * pushed to it. last(kind) gives the newest record of that kind, and the waits below treat
     * null as "not yet arrived".
     */
    private Peer peer;
    /**
     * Kept so resendFailedMessage can call connecedWebSocket on it to bring the app's socket back
     * after dropping it.
     */
    private MainActivity main;
    /**
     * The open private chat with the peer; rows(), row() and tapTile() all read their views from
     * this screen.
     */
    private ConversationActivity chat;

    /**
     * Calling get() once per class makes the backend stub exist before the first test signs anyone
     * up.
     */
    @BeforeClass
    public static void startBackend() {
        BackendStub.get();
    }

    @Before
    public void chatWithPeer() throws Exception {
        fresh();
        // me is the app's own account, signed in through the Ui helpers; peer is a second account
        // driven from the test over its own socket.
        String me = signUp("13800138001");
        peer = Peer.signUp("13800138002");
        // Gives the peer a username, so forwardSelectedMessages can find it by searching a prefix
        // of that name.
        JSONObject info = new JSONObject();
        info.put("username", "Bob");
        peer.call("user", "improvePersonalInfo", Collections.singletonMap("bean", info.toJSONString()));
        // The friendship is made on the backend before the app starts, so the peer is among the
        // contacts the app fetches when it starts.
        BackendStub.get().befriend(me, peer.userid);
        // The socket is opened before startMain, so the peer can already receive whatever the app
        // sends once the chat opens.
        peer.connect();
        main = startMain();
        // Waiting until the peer is a stored contact keeps the chat from being opened before the
        // app has synced its contacts; queryContactsByFirendId is the manager's own spelling.
        waitUntil("peer saved as contact", () -> ManagerFactory.getInstance().getContactsManager()
                .queryContactsByFirendId(Integer.parseInt(peer.userid)) != null);
        // startPrivateChat only starts the intent; started() takes it back from the app and open()
        // builds the chat activity from it.
        ConversationActivity.startPrivateChat(main, peer.userid, "Bob");
        chat = open(started(ConversationActivity.class));
    }

    @After
    public void hangUp() throws Exception {
        closeApp();
        peer.close();
    }

    @Test
    public void sendPictures() throws Exception {
        // Tapping the picture tile starts the album. The album itself never runs: its result is
        // built below from LocalMedia entries.
        tapTile(R.string.text_pic);
        Intent album = started(PictureSelectorActivity.class);
        List<LocalMedia> picked = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            LocalMedia media = new LocalMedia();
            // Only the compress path is set, pointing at a temp file holding the PNG bytes; the
            // chat uploads from that path.
            media.setCompressPath(file("picture" + i, ".png", PNG).getPath());
            picked.add(media);
        }
        // putIntentResult packs the list the way the chat reads it back. Passing the captured
        // album intent lets the chat match its own request.
        shadowOf(chat).receiveResult(album, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        // Two picked pictures give two records at the peer, one per picture.
        waitUntil("peer got both pictures", () -> peer.records.size() == 2);
        JSONObject content = JSONObject.parseObject(peer.last(1010).getString("content"));
        // The content's fileUrl is fetched back and must equal the PNG byte for byte, so the
        // upload kept the file intact.
        assertArrayEquals(PNG, get(content.getString("fileUrl")));

        // Sending the same content back as a picture record gives the chat a third row. The two
        // sent pictures are rows 0 and 1, and the received one is row 2.
        peer.sendChat(me(), 1010, content);
        // The drawable check waits until the received picture has actually loaded into the row's
        // ImageView, not just until the row exists.
        waitUntil("the peer's picture shows", () -> rows().size() == 3 && ((ImageView) row(2).findViewById(R.id.imageView)).getDrawable() != null);
        row(2).findViewById(R.id.imageView).performClick();
        Intent preview = started(MMPreviewActivity.class);
        // The preview's current extra is 2, the same as the position of the tapped row.
        assertEquals(2, preview.getIntExtra("current", -1));
    }

    @Test
    public void shootPhotoAndVideo() throws Exception {
        // Without the camera and audio permissions, the first tap only asks for them, audio first
        // and then camera, as the array shows.
        tapTile(R.string.shot);
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA},
                shadowOf(chat).getLastRequestedPermission().requestedPermissions);
        // Once both are granted, the same tile opens the camera screen instead of asking again.
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        tapTile(R.string.shot);
        Intent camera = started(TakePhotoActivity.class);
        TakePhotoActivity shoot = open(camera);
        // Capture finishes the camera screen with a result code and intent; these are forwarded to
        // the chat by hand on the next line.
        clickText(shoot, "Capture");
        shadowOf(chat).receiveResult(camera, shadowOf(shoot).getResultCode(), shadowOf(shoot).getResultIntent());
        // A shot photo reaches the peer as the same record kind, 1010, that album pictures use.
        waitUntil("peer got the photo", () -> peer.last(1010) != null);

        tapTile(R.string.shot);
        camera = started(TakePhotoActivity.class);
        shoot = open(camera);
        // Record finishes the camera screen with an intent whose path extra names the clip and
        // whose picUrl extra names its cover file.
        clickText(shoot, "Record");
        Intent recorded = shadowOf(shoot).getResultIntent();
        shadowOf(chat).receiveResult(camera, shadowOf(shoot).getResultCode(), recorded);
        waitUntil("peer got the video", () -> peer.last(1004) != null);
        JSONObject video = JSONObject.parseObject(peer.last(1004).getString("content"));
        // The video record must carry the clip's bytes at fileUrl, the clip's byte count as size,
        // and the clip's own file name. The cover file must be uploaded under picUrl.
        byte[] clip = Files.readAllBytes(new File(recorded.getStringExtra("path")).toPath());
        assertArrayEquals(clip, get(video.getString("fileUrl")));
        assertEquals(clip.length, video.getIntValue("size"));
        assertEquals(new File(recorded.getStringExtra("path")).getName(), video.getString("name"));
        assertArrayEquals(Files.readAllBytes(new File(recorded.getStringExtra("picUrl")).toPath()), get(video.getString("picUrl")));
    }

    @Test
    public void playVideo() throws Exception {
        // Builds a video message as the peer's app would send it. fileUrl and picUrl point at
        // files uploaded through the peer, and size 4 matches the four bytes of the clip.
        JSONObject video = new JSONObject();
        video.put("name", "clip.mp4");
        video.put("size", 4);
        video.put("type", "mp4");
        video.put("fileUrl", upload("video", "clip.mp4", "clip".getBytes()));
        video.put("duration", 3);
        video.put("picUrl", upload("image", "cover.png", PNG));
        peer.sendChat(me(), 1004, video);
        // The row counts as shown only once the cover from picUrl has loaded into its ImageView.
        waitUntil("the cover shows", () -> rows().size() == 1 && ((ImageView) row(0).findViewById(R.id.imageView)).getDrawable() != null);
        row(0).findViewById(R.id.videoContentLayout).performClick();
        MMPreviewActivity preview = open(started(MMPreviewActivity.class));
        // The VideoView is found by type. Its parent's third child is tapped, and after that the
        // player must be in its start state.
        VideoView player = (VideoView) find(preview.getWindow().getDecorView(), VideoView.class::isInstance);
        ViewGroup page = (ViewGroup) player.getParent();
        page.getChildAt(2).performClick();
        // The player is handed the remote fileUrl itself as its URI.
        assertEquals(video.getString("fileUrl"), shadowOf(player).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(player).getCurrentVideoState());
    }

    @Test
    public void sendAndOpenFile() throws Exception {
        byte[] pdf = "%PDF-1.4 report".getBytes();
        File report = file("report", ".pdf", pdf);
        tapTile(R.string.file);
        // The file tile starts a plain ACTION_GET_CONTENT picker instead of one of the app's
        // screens, so the next started intent is read directly.
        Intent pick = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // and a second file, picked while the first is still going up
        File notes = file("notes", ".txt", "notes".getBytes());
        // A second picker is started before either result comes back. Both results are then
        // delivered one after the other, so the two uploads run at once.
        tapTile(R.string.file);
        Intent pickAgain = shadowOf(app()).getNextStartedActivity();
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(report)));
        shadowOf(chat).receiveResult(pickAgain, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notes)));
        // With two uploads running, the records can arrive in either order, so the loop below
        // matches them by file name.
        waitUntil("peer got both files", () -> peer.records.size() == 2);
        JSONObject sent = null;
        JSONObject second = null;
        for (JSONObject record : peer.records) {
            JSONObject content = JSONObject.parseObject(record.getString("content"));
            if (report.getName().equals(content.getString("name"))) {
                sent = content;
            } else {
                second = content;
            }
        }
        assertNotNull("the first file's message", sent);
        assertEquals(notes.getName(), second.getString("name"));
        assertArrayEquals("notes".getBytes(), get(second.getString("fileUrl")));
        // size is the byte count, and type is the extension without its dot. The temp file
        // report…pdf gives "pdf".
        assertEquals(pdf.length, sent.getIntValue("size"));
        assertEquals("pdf", sent.getString("type"));
        assertArrayEquals(pdf, get(sent.getString("fileUrl")));

        // The peer sends the file back as a 1003 record, the same kind the share test waits on for
        // files.
        peer.sendChat(me(), 1003, sent);
        waitUntil("the peer's file shows", () -> rows().size() == 3);
        View row = row(2);
        // The received row shows the temp file's name, the size formatted by
        // FileUtils.getReadableFileSize, and the PDF icon chosen from the type.
        assertEquals(report.getName(), text(row, R.id.txt_file_name));
        assertEquals(FileUtils.getReadableFileSize(pdf.length), text(row, R.id.txt_file_size));
        assertEquals(R.mipmap.icon_file_pdf, shadowOf(((ImageView) row.findViewById(R.id.image_file_type)).getDrawable()).getCreatedFromResId());
        row.findViewById(R.id.relative_file).performClick();
        FileDownloadActivity download = open(started(FileDownloadActivity.class));
        // stopped at once (only the taps' debounce runs between them): that download neither
        // shows nor opens anything
        download.findViewById(R.id.txt_file_download_btn).performClick();
        shadowOf(Looper.getMainLooper()).runOneTask();
        download.findViewById(R.id.image_downloading_stop).performClick();
        // Half a second of real time passes, in which a download that had not stopped could have
        // finished. The download screen must still be open afterwards.
        long end = System.currentTimeMillis() + 500;
        waitUntil("the download's time", () -> System.currentTimeMillis() > end);
        assertFalse(download.isFinishing());
        // A fresh tap downloads in full and starts the display screen.
        click(download, R.id.txt_file_download_btn);
        Intent display = started(FileDisplayActivity.class);
        // Progress is counted in bytes, so a finished download shows the file's length.
        assertEquals(pdf.length, ((ContentLoadingProgressBar) download.findViewById(R.id.progress_downloading)).getProgress());
        // filePath names the downloaded local copy, which must hold the uploaded bytes.
        assertArrayEquals(pdf, Files.readAllBytes(new File(display.getStringExtra("filePath")).toPath()));

        FileDisplayActivity shown = open(display);
        // Opening in another app wraps an ACTION_VIEW intent in a system chooser.
        click(shown, R.id.txt_open_other_app);
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_VIEW, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // The forward button hands TransmitActivity a MessageList holding only the displayed
        // message's id.
        click(shown, R.id.txt_right);
        assertEquals(Collections.singletonList(display.getStringExtra("messageid")),
                started(TransmitActivity.class).getStringArrayListExtra("MessageList"));

        tapTile(R.string.file);
        pick = shadowOf(app()).getNextStartedActivity();
        // A picked file whose name has no extension is refused with the file-selection error
        // toast.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("noext", "", pdf))));
        assertEquals("选择文件错误", ShadowToast.getTextOfLatestToast());

        // a picked video goes as a video, with no cover
        byte[] clip = "mp4 clip".getBytes();
        tapTile(R.string.file);
        pick = shadowOf(app()).getNextStartedActivity();
        // A picked .mp4 goes out as a video record, 1004, not as a 1003 file record.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("clip", ".mp4", clip))));
        waitUntil("peer got the video", () -> peer.last(1004) != null);
        assertArrayEquals(clip, get(JSONObject.parseObject(peer.last(1004).getString("content")).getString("fileUrl")));
    }

    @Test
    public void sendAndPlayVoice() throws Exception {
        // With audio permission granted, the mic button switches the input panel to its
        // hold-to-talk button.
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        click(chat, R.id.audioImageView);
        View talk = chat.findViewById(R.id.audio_image_button);
        // ACTION_DOWN starts a recording, after which the panel's mAudioFile field names the file
        // being recorded into.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // the recorder writes nothing here: the test speaks into the file it was given
        Field recording = ConversationInputPanel.class.getDeclaredField("mAudioFile");
        recording.setAccessible(true);
        byte[] clip = "m4a voice".getBytes();
        // The bytes are written into the file the panel holds, so the upload below has known
        // content to compare.
        Files.write(((File) recording.get(chat.findViewById(R.id.inputPanelFrameLayout))).toPath(), clip);
        // The button is held a little over a second, so the sent duration comes out as 1.
        Thread.sleep(1100);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        waitUntil("peer got the voice", () -> peer.last(1009) != null);
        JSONObject voice = JSONObject.parseObject(peer.last(1009).getString("content"));
        assertEquals(1, voice.getIntValue("duration"));
        assertArrayEquals(clip, get(voice.getString("fileUrl")));

        peer.sendChat(me(), 1009, voice);
        waitUntil("the peer's voice shows", () -> rows().size() == 2);
        // The duration label is the seconds followed by a double quote: a 1 second clip shows 1".
        assertEquals("1\"", text(row(1), R.id.durationTextView));
        // ShadowMediaPlayer needs the source registered. A 1000 ms clip with no preparation delay
        // lets the tap start playback at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getString("fileUrl")), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The first tap plays and animates the row's speaker icon; the second tap stops playback
        // and clears the animation.
        row(1).findViewById(R.id.audioContentLayout).performClick();
        waitUntil("playing", () -> row(1).findViewById(R.id.audioImageView).getAnimation() != null);
        row(1).findViewById(R.id.audioContentLayout).performClick();
        waitUntil("stopped", () -> row(1).findViewById(R.id.audioImageView).getAnimation() == null);
    }

    @Test
    public void sendLocation() {
        // The shadow LocationManager reports GPS as enabled, with a fixed last known position that
        // the location screen takes as the point to send.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        LocationManager locations = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        tapTile(R.string.location);
        Intent pick = started(LocationActivity.class);
        LocationActivity place = open(pick);
        // The name and address are typed in rather than looked up. The confirm button finishes the
        // screen with the result, which is then forwarded to the chat.
        type(place, R.id.et_location_name, "People's Square");
        type(place, R.id.et_location_address, "Huangpu, Shanghai");
        click(place, R.id.txt_right);
        shadowOf(chat).receiveResult(pick, shadowOf(place).getResultCode(), shadowOf(place).getResultIntent());
        waitUntil("peer got the place", () -> peer.last(1005) != null);
        JSONObject sent = JSONObject.parseObject(peer.last(1005).getString("content"));
        assertEquals("People's Square", sent.getString("poi"));
        assertEquals("Huangpu, Shanghai", sent.getString("address"));
        // The coordinates come through as doubles and are compared to within 1e-9.
        assertEquals(31.2304, sent.getDoubleValue("latitude"), 1e-9);
        assertEquals(121.4737, sent.getDoubleValue("longitude"), 1e-9);

        peer.sendChat(me(), 1005, sent);
        waitUntil("the peer's place shows", () -> rows().size() == 2);
        assertEquals("People's Square", text(row(1), R.id.txt_title));
        assertEquals("Huangpu, Shanghai", text(row(1), R.id.txt_address));
        row(1).findViewById(R.id.relative_location).performClick();
        LocationShowActivity shown = open(started(LocationShowActivity.class));
        assertEquals("People's Square", text(shown, R.id.txt_location_name));
        // The display screen writes the point as latitude, comma, space, longitude.
        assertEquals("31.2304, 121.4737", text(shown, R.id.txt_location_point));
    }

    @Test
    public void sendContactCard() throws Exception {
        // a second friend, whose card goes to Bob (the chat's own peer is left out of the picker)
        Peer carol = Peer.signUp("13800138003");
        // A username for the new account, so the card's targetname can be checked against it.
        JSONObject info = new JSONObject();
        info.put("username", "Carol");
        carol.call("user", "improvePersonalInfo", Collections.singletonMap("bean", info.toJSONString()));
        // Sets bit 0x400 of the app user's settings on the stub to false before the friend request
        // arrives.
        BackendStub.get().setUserBits(me(), 0x400, false);
        // The request from the new account must end with it saved as the app user's contact, as
        // the wait below checks.
        carol.connect().applyFriend(me(), "Request", "", "");
        waitUntil("Carol saved as contact", () -> ManagerFactory.getInstance().getContactsManager()
                .queryContactsByFirendId(Integer.parseInt(carol.userid)) != null);
        // It is closed at once: only its contact entry matters here, and hangUp closes only the
        // chat's own peer.
        carol.close();
        tapTile(R.string.text_card);
        Intent pick = started(ChooseContactsActivity.class);
        ChooseContactsActivity contacts = open(pick);
        RecyclerView list = contacts.findViewById(R.id.recycler);
        // The list is given a tall 1080x20000 frame so that its rows exist before getChildAt reads
        // them.
        layOut(list, 1080, 20000);
        list.getChildAt(0).performClick();
        idle();
        // Confirming in the dialog finishes the picker with the chosen contact as its result.
        clickInDialog(contacts, R.id.txt_2);
        shadowOf(chat).receiveResult(pick, shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());
        waitUntil("peer got the card", () -> peer.last(1012) != null);
        JSONObject card = JSONObject.parseObject(peer.last(1012).getString("content"));
        // A card of a person carries targettype as the string "10", and its target name and id are
        // those of the account.
        assertEquals("10", card.getString("targettype"));
        assertEquals("Carol", card.getString("targetname"));
        assertEquals(carol.userid, card.getString("targetid"));

        peer.sendChat(me(), 1012, card);
        waitUntil("the peer's card shows", () -> rows().size() == 2);
        assertEquals("Carol", text(row(1), R.id.txt_name));
        // The card row shows the user-id label, a colon, and then the id.
        assertEquals(app().getString(R.string.text_user_id) + ":" + carol.userid, text(row(1), R.id.txt_user_id));
        row(1).findViewById(R.id.layout_card).performClick();
        // Tapping the card opens the contact's details, with the id passed as an int extra.
        assertEquals(Integer.parseInt(carol.userid), started(ContactsDetailsActivity.class).getIntExtra("targetid", 0));
    }

    @Test
    public void voiceCallAndCallBack() throws Exception {
        // A call record from the peer with duration "0" and respstatus 20 is shown as a cancelled
        // call.
        JSONObject missed = new JSONObject();
        missed.put("duration", "0");
        missed.put("respstatus", 20);
        peer.sendChat(me(), 1013, missed);
        waitUntil("the peer's call record shows", () -> rows().size() == 1);
        assertEquals(app().getString(R.string.txt_cancel_voice_call), text(row(0), R.id.contentTextView));
        // Tapping the record calls back, and hanging up at once sends a record with the same
        // respstatus 20.
        row(0).findViewById(R.id.contentTextView).performClick();
        callWindowClick("Hang up");
        waitUntil("peer got the unanswered call", () -> peer.last(1013) != null);
        assertEquals(20, JSONObject.parseObject(peer.last(1013).getString("content")).getIntValue("respstatus"));

        // A call from the tile that is answered and held for over a second before hanging up.
        tapTile(R.string.are_call);
        callWindowClick("Answered");
        Thread.sleep(1100);
        callWindowClick("Hang up");
        // The peer now has two call records: the call back and this answered call.
        waitUntil("peer got the call record", () -> peer.records.size() == 2);
        JSONObject record = JSONObject.parseObject(peer.last(1013).getString("content"));
        // An answered call carries respstatus 10 and a duration string of at least 1 second.
        assertEquals(10, record.getIntValue("respstatus"));
        assertTrue(record.getString("duration"), Integer.parseInt(record.getString("duration")) >= 1);
        // There are three rows: the peer's record, the call back and the answered call. The last
        // one's text begins with the call-time label.
        waitUntil("the record shows", () -> rows().size() == 3);
        assertTrue(text(row(2), R.id.contentTextView).startsWith(app().getString(R.string.txt_voice_call_time)));
    }

    @Test
    public void resendFailedMessage() throws Exception {
        // With the socket down, the typed text becomes row 0 with its error marker shown.
        WebSocketServiceConnectManager.getInstance().disConnect();
        type(chat, R.id.editText, "hello");
        click(chat, R.id.sendButton);
        waitUntil("marked failed", () -> rows().size() == 1 && row(0).findViewById(R.id.errorLinearLayout).getVisibility() == View.VISIBLE);
        // After reconnecting, a text from the peer shows the socket works again before the resend
        // is tried.
        main.connecedWebSocket();
        peer.sendText(me(), "back again");
        waitUntil("online again", () -> rows().size() == 2);

        // Tapping the error marker sends the same text again.
        row(0).findViewById(R.id.errorLinearLayout).performClick();
        waitUntil("peer got it", () -> peer.last(1001) != null);
        // The record's content is itself JSON, and the text sits under its own content key.
        assertEquals("hello", JSONObject.parseObject(peer.last(1001).getString("content")).getString("content"));
        // The resent message moves to row 1, after the incoming text, with its error marker gone.
        waitUntil("marked sent", () -> rows().size() == 2 && row(1).findViewById(R.id.errorLinearLayout).getVisibility() == View.GONE
                && "hello".equals(text(row(1), R.id.contentTextView)));

        // a picture that cannot go up (no network) shows as failed
        network(null);
        tapTile(R.string.text_pic);
        returnPicture(chat, started(PictureSelectorActivity.class), PNG, false);
        waitUntil("the picture marked failed", () -> rows().size() == 3 && row(2).findViewById(R.id.errorLinearLayout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void forwardSelectedMessages() {
        peer.sendText(me(), "one");
        peer.sendText(me(), "two");
        waitUntil("both show", () -> rows().size() == 2);
        // A long press on row 0 opens its menu, and multi-select starts with that row selected;
        // the tap on row 1 adds it.
        row(0).findViewById(R.id.contentTextView).performLongClick();
        idle();
        menuClick(R.string.multi_select);
        row(1).performClick();
        // The send button takes both selected messages to the forward screen.
        click(chat, R.id.txt_send);
        TransmitActivity transmit = open(started(TransmitActivity.class));

        EditText search = transmit.findViewById(R.id.et_search);
        // The search runs on the Enter key, so both its down and up events are dispatched.
        search.setText("Bo");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idle();
        RecyclerView contacts = transmit.findViewById(R.id.recycler);
        layOut(contacts, 1080, 20000);
        // Only the peer's name matches the prefix, leaving one row.
        assertEquals(1, contacts.getAdapter().getItemCount());
        assertEquals("Bob", text(contacts.getChildAt(0), R.id.txt_contacts_recycler_item_name));
        contacts.getChildAt(0).findViewById(R.id.ll_item).performClick();
        // the whole list again: Bob's row is still ticked
        search.setText("");
        idle();
        layOut(contacts, 1080, 20000);
        assertTrue(((CheckBox) contacts.getChildAt(0).findViewById(R.id.cb_selecter)).isChecked());
        // Confirming forwards both messages to the ticked contact.
        click(transmit, R.id.txt_right);
        waitUntil("peer got both", () -> peer.records.size() == 2);
        // They arrive in their chat order: "one", then "two".
        assertEquals("one", JSONObject.parseObject(peer.records.get(0).getString("content")).getString("content"));
        assertEquals("two", JSONObject.parseObject(peer.records.get(1).getString("content")).getString("content"));
    }

    @Test
    public void shareFromAnotherApp() throws Exception {
        byte[] notes = "shared notes".getBytes();
        File shared = file("notes", ".txt", notes);
        // A SEND intent with a file stream, sent to MainActivity as another app would send it,
        // leads to the forward screen.
        Intent send = new Intent(Intent.ACTION_SEND).setClass(app(), MainActivity.class).setType("text/plain")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shared));
        open(send);
        TransmitActivity transmit = open(started(TransmitActivity.class));
        RecyclerView contacts = transmit.findViewById(R.id.recycler);
        layOut(contacts, 1080, 20000);
        // The first contact row is the peer, the app user's only friend here.
        contacts.getChildAt(0).findViewById(R.id.ll_item).performClick();
        click(transmit, R.id.txt_right);
        waitUntil("peer got the file", () -> peer.last(1003) != null);
        JSONObject file = JSONObject.parseObject(peer.last(1003).getString("content"));
        assertEquals(shared.getName(), file.getString("name"));
        // type is the shared file's extension, "txt".
        assertEquals("txt", file.getString("type"));
        assertArrayEquals(notes, get(file.getString("fileUrl")));

        // a file with no extension goes with the default type
        open(new Intent(Intent.ACTION_SEND).setClass(app(), MainActivity.class).setType("text/plain")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file("notes", "", notes))));
        // The second share also goes through the forward screen to the first contact.
        transmit = open(started(TransmitActivity.class));
        contacts = transmit.findViewById(R.id.recycler);
        layOut(contacts, 1080, 20000);
        contacts.getChildAt(0).findViewById(R.id.ll_item).performClick();
        click(transmit, R.id.txt_right);
        waitUntil("peer got it", () -> peer.records.size() == 2);
        assertEquals("default", JSONObject.parseObject(peer.last(1003).getString("content")).getString("type"));

        // A share with only text and no stream: the forward screen finishes at once and shows the
        // text_zbzc toast.
        open(new Intent(Intent.ACTION_SEND).setClass(app(), MainActivity.class).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "just text"));
        TransmitActivity nothing = open(started(TransmitActivity.class));
        assertTrue(nothing.isFinishing());
        assertEquals(app().getString(R.string.text_zbzc), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The app user's id from the app's own cache; the peer sends to this id.
     */
    private String me() {
        return com.prisavan.xxgram.utils.UserCachUtil.getUserId();
    }

    private RecyclerView list() {
        return chat.findViewById(R.id.msgRecyclerView);
    }

    /**
     * The adapter's message list. The waits count it, and it can hold messages whose rows are not
     * laid out yet.
     */
    private List<?> rows() {
        return ((ConversationMessageAdapter) list().getAdapter()).getMessages();
    }

    /** The row's view at this position, laid out. */
    private View row(int position) {
        // The list is laid out again on every call, because new messages can arrive between calls.
        RecyclerView list = list();
        layOut(list, 1080, 20000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Fails and names the position when no holder is bound there.
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** Picks an item of the row's long-press menu. */
    private void menuClick(int title) {
        // The menu entry is found by its title text, and its parent is the clickable item.
        View item = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), chat.getString(title));
        assertNotNull(chat.getString(title), item);
        ((View) item.getParent()).performClick();
        idle();
    }

    /** Opens the extension panel and taps the tile with this title. */
    private void tapTile(int title) {
        // The extension button is tapped only when the tile's label is missing, so repeated calls
        // leave an open panel as it is.
        if (find(chat.getWindow().getDecorView(), chat.getString(title)) == null) {
            click(chat, R.id.extImageView);
        }
        View label = find(chat.getWindow().getDecorView(), chat.getString(title));
        assertNotNull(chat.getString(title), label);
        ((View) label.getParent()).performClick();
        idle();
    }

    /** Uploads as the peer's app does; returns the stored file's URL. */
    private String upload(String module, String name, byte[] data) throws Exception {
        // Splits the name at its first dot: clip.mp4 gives the prefix clip and the suffix .mp4. A
        // name with no dot makes substring throw.
        return peer.upload(module, file(name.substring(0, name.indexOf('.')), name.substring(name.indexOf('.')), data));
    }

    private static File file(String name, String suffix, byte[] data) throws Exception {
        // createTempFile puts digits between the prefix and the suffix, so tests compare getName()
        // rather than the bare name; the prefix needs at least three characters.
        File f = File.createTempFile(name, suffix);
        Files.write(f.toPath(), data);
        return f;
    }
}
