/*
 * Runs the app's socket manager and WebSocketService against a Java-WebSocket server on 127.0.0.1.
 * The server records each handshake path and received frame, and can push frames to the client.
 * setUp saves user 100, waits for the server to start and makes Robolectric hand the service's
 * binder to bindService. connect then sets the URL and calls initMananger with a shared Listener.
 * Listener callbacks run on the main looper, so waitFor idles it between checks. tearDown destroys
 * the service, stops the server and clears the static manager so nothing of this test's connection
 * carries into the next.
 */
package com.prisavan.xxgram.http.socket;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.dordazo.websocket.ISocketListener;
import com.dordazo.websocket.SendMsgCallbackListener;
import com.dordazo.websocket.WebSocketService;
import com.dordazo.websocket.WebSocketSetting;
import com.prisavan.xxgram.utils.UserCachUtil;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * WebSocketServiceConnectManager + WebSocketService against a Java-WebSocket server on 127.0.0.1,
 * connected the way MainActivity.connecedWebSocket does it.
 */
@RunWith(RobolectricTestRunner.class)
public class WebSocketConnectionTest {

    private Application mApp;
    /**
     * Bound to port 0, so the system picks a free port; tests build URLs from getPort().
     */
    private ChatServer mServer;
    private ServiceController<WebSocketService> mService;
    /**
     * One listener for the whole test, so counters keep adding up across reconnects.
     */
    private final Listener mListener = new Listener();

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        Map<String, String> user = new HashMap<>();
        user.put("userid", "100");
        UserCachUtil.saveUserInfo(user);
        mServer = new ChatServer();
        mServer.start();
        // started is counted down in onStart, so no test connects before the server listens.
        assertTrue(mServer.started.await(10, TimeUnit.SECONDS));
        WebSocketSetting.setReconnectWithNetworkChanged(true);
        mService = Robolectric.buildService(WebSocketService.class).create();
        // The service is created but not bound by Android; mapping its component to its binder
        // lets the manager's bindService reach this service.
        shadowOf(mApp).setComponentNameAndServiceForBindService(new ComponentName(mApp, WebSocketService.class),
                mService.get().onBind(new Intent(mApp, WebSocketService.class)));
    }

    @After
    public void tearDown() throws Exception {
        mService.destroy();
        mServer.stop(1000);
        // The manager is a static; without this it would survive into the next test.
        WebSocketServiceConnectManager.manager = null;
    }

    /**
     * A connect must use the configured URL unchanged, a sent frame must arrive unchanged, and a
     * pushed frame must reach onMessageResponse as raw text.
     */
    @Test
    public void connectsWithTheSessionUrlSendsFramesAndDeliversPushes() throws Exception {
        connect("ws://127.0.0.1:" + mServer.getPort() + "/ws/wsim?jsessionId=s1&UNF=u1&CONNECTOR=Android");
        waitFor("onConnected", () -> mListener.connected == 1);
        // The server saw exactly one connection, and its path and query are the ones in the URL.
        assertEquals(Collections.singletonList("/ws/wsim?jsessionId=s1&UNF=u1&CONNECTOR=Android"), mServer.paths);

        // MainActivity sends the handshake once connected.
        String shake = SocketMsgUtils.sendShake();
        WebSocketServiceConnectManager.getInstance().sendText(shake);
        waitFor("frame at the server", () -> mServer.received.size() == 1);
        assertEquals(shake, mServer.received.get(0));

        String push = "{\"record\":{\"fromid\":201,\"targetid\":100,\"msgkind\":20,\"msgtype\":1001,"
                + "\"messageid\":\"m1\",\"content\":\"{\\\"content\\\":\\\"hi\\\"}\",\"clienttype\":\"APP\"}}";
        // The push is delivered as the same string, not parsed or rewrapped.
        mServer.broadcast(push);
        waitFor("pushed frame", () -> mListener.messages.size() == 1);
        assertEquals(push, mListener.messages.get(0));
    }

    /**
     * Two frames get their own http_seqno values, and an ack must fire only the callback whose
     * frame carries the same number.
     */
    @Test
    public void anAckFiresOnlyTheCallbackOfTheSendWithItsSeqnoAndOnlyOnce() throws Exception {
        connect("ws://127.0.0.1:" + mServer.getPort() + "/ws/wsim");
        waitFor("onConnected", () -> mListener.connected == 1);
        Callback first = new Callback();
        Callback second = new Callback();
        // As ChatManager sends a chat message and waits for its ack.
        WebSocketServiceConnectManager.getInstance().sendText(chatFrame("m1"), first);
        WebSocketServiceConnectManager.getInstance().sendText(chatFrame("m2"), second);
        waitFor("both frames at the server", () -> mServer.received.size() == 2);

        String ack = ack(mServer.received.get(0));
        // The same ack is sent twice: the listener sees both frames, but the first callback must
        // fire just once.
        mServer.broadcast(ack);
        mServer.broadcast(ack);
        waitFor("both acks", () -> mListener.messages.size() == 2);
        // onSuccess receives the ack frame's full text.
        assertEquals(Collections.singletonList(ack), first.successes);
        assertEquals(0, second.successes.size());

        // The second frame's ack then fires the second callback only; the first stays at one
        // success and neither reports an error.
        mServer.broadcast(ack(mServer.received.get(1)));
        waitFor("second ack", () -> second.successes.size() == 1);
        assertEquals(1, first.successes.size());
        assertEquals(0, first.errors + second.errors);
    }

    @Test
    public void withNoServerTheConnectErrorIsReportedAndTheSendCallbackFails() throws Exception {
        // Opening and closing a ServerSocket on port 0 yields a port that just had a listener and
        // now has none, so the connect is refused.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        connect("ws://127.0.0.1:" + closedPort + "/ws/wsim");
        waitFor("onConnectError", () -> mListener.connectErrors == 1);

        Callback callback = new Callback();
        String frame = chatFrame("m1");
        // Sending with no connection must fail both ways: the callback's onError and the
        // listener's onSendMessageError with the frame text.
        WebSocketServiceConnectManager.getInstance().sendText(frame, callback);
        waitFor("send error", () -> callback.errors == 1);
        assertEquals(Collections.singletonList(frame), mListener.sendErrors);
        assertEquals(0, callback.successes.size());
        // No onConnected was ever reported.
        assertEquals(0, mListener.connected);
    }

    /**
     * A close from the server is reported once and the app connects again, whereas the app's own
     * disConnect must not be reported.
     */
    @Test
    public void aServerDropIsReportedAndReconnectsButTheAppsOwnDisconnectIsNot() throws Exception {
        String url = "ws://127.0.0.1:" + mServer.getPort() + "/ws/wsim";
        connect(url);
        waitFor("onConnected", () -> mListener.connected == 1);

        // Closing from the server side is what makes the client report onDisconnected.
        mServer.getConnections().iterator().next().close();
        waitFor("onDisconnected", () -> mListener.disconnected == 1);
        // MainActivity.onDisconnected connects again.
        connect(url);
        waitFor("second onConnected", () -> mListener.connected == 2);
        assertEquals(2, mServer.paths.size());

        // Logout closes the socket itself: no disconnect report, so no reconnect.
        WebSocketServiceConnectManager.getInstance().disConnect();
        waitFor("server sees the close", () -> mServer.getConnections().isEmpty());
        // Waiting 200 ms and idling gives a late onDisconnected the chance to arrive; the count
        // must still be 1.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, mListener.disconnected);
    }

    /**
     * The URL and the setting are set before every initMananger call, and the same listener is
     * passed each time.
     */
    private void connect(String url) {
        WebSocketSetting.setConnectUrl(url);
        WebSocketSetting.setReconnectWithNetworkChanged(true);
        WebSocketServiceConnectManager.getInstance().initMananger(mApp, mListener);
    }

    private static String chatFrame(String messageId) {
        Map<String, Object> content = new HashMap<>();
        content.put("content", "hello");
        // The wrapped frame carries message.http_seqno, which ack reads back.
        return SocketMsgUtils.buildMessageStandard(SocketMsgUtils.buildChatMsg("", "201", 20, messageId, 1001, content));
    }

    // The server's reply to a sent frame: its http_seqno echoed.
    private static String ack(String frame) throws Exception {
        // Reads the seqno of a frame that reached the server; the reply echoes it with retcode 0
        // under onHttpResponseMessage.
        long seqno = new JSONObject(frame).getJSONObject("message").getLong("http_seqno");
        return new JSONObject().put("onHttpResponseMessage", new JSONObject().put("http_seqno", seqno)
                .put("content", "{\"retcode\":0}")).toString();
    }

    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // The looper is idled before each check, so a condition already met returns at once;
        // otherwise the check repeats every 20 ms for up to 10 s.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    /**
     * The server's callbacks run on its own threads while the test reads the lists, hence
     * CopyOnWriteArrayList.
     */
    private static class ChatServer extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);
        final List<String> received = new CopyOnWriteArrayList<>();
        final List<String> paths = new CopyOnWriteArrayList<>();

        ChatServer() {
            super(new InetSocketAddress("127.0.0.1", 0));
            setReuseAddr(true);
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            // The resource descriptor is the path and query of the client's handshake.
            paths.add(handshake.getResourceDescriptor());
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            received.add(message);
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
        }

        @Override
        public void onStart() {
            started.countDown();
        }
    }

    // Called on the main thread only.
    private static class Listener implements ISocketListener {
        /**
         * Plain counters, since they are read right after the main looper is idled, which is where
         * the callbacks run.
         */
        int connected;
        int disconnected;
        int connectErrors;
        final List<String> messages = new ArrayList<>();
        final List<String> sendErrors = new ArrayList<>();

        @Override
        public void onConnected() {
            connected++;
        }

        @Override
        public void onMessageResponse(String text) {
            messages.add(text);
        }

        @Override
        public void onConnectError(Throwable e) {
            connectErrors++;
        }

        @Override
        public void onDisconnected() {
            disconnected++;
        }

        @Override
        public void onSendMessageError(String text) {
            sendErrors.add(text);
        }
    }

    /**
     * Collects each outcome of one send so a test can count its successes and errors.
     */
    private static class Callback implements SendMsgCallbackListener {
        final List<String> successes = new ArrayList<>();
        int errors;

        @Override
        public void onSuccess(String text) {
            successes.add(text);
        }

        @Override
        public void onError() {
            errors++;
        }
    }
}
