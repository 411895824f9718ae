// Part of the backend stand-in: the socket at /ws/wsim (one connection per user, acks by http_seqno).
package com.prisavan.xxgram.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft;
import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.ServerHandshakeBuilder;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

final class SocketServer extends WebSocketServer {
    private final BackendStub mStub;
    private final CountDownLatch mStarted = new CountDownLatch(1);
    private final Map<Long, WebSocket> mConns = new ConcurrentHashMap<>();

    private SocketServer(BackendStub stub) {
        super(new InetSocketAddress("127.0.0.1", 0));
        mStub = stub;
    }

    static SocketServer start(BackendStub stub) {
        SocketServer server = new SocketServer(stub);
        server.setDaemon(true);
        server.setReuseAddr(true);
        server.start();
        try {
            if (!server.mStarted.await(10, TimeUnit.SECONDS)) {
                throw new IllegalStateException("socket server did not start");
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }

    @Override
    public void onStart() {
        mStarted.countDown();
    }

    boolean isOnline(long userid) {
        return mConns.containsKey(userid);
    }

    /** Sends {"record":record} to the user's socket, or queues it until the user connects. */
    void deliver(long userid, JSONObject record) {
        WebSocket conn = mConns.get(userid);
        if (conn != null && conn.isOpen()) {
            JSONObject frame = new JSONObject();
            frame.put("record", record);
            conn.send(frame.toJSONString());
        } else {
            mStub.mStore.offline.computeIfAbsent(userid, k -> new ArrayList<>()).add(record);
        }
    }

    /** Sends a control frame such as {"resultType":20} to the user's live socket; nothing when offline. */
    void push(long userid, JSONObject frame) {
        WebSocket conn = mConns.get(userid);
        if (conn != null && conn.isOpen()) {
            conn.send(frame.toJSONString());
        }
    }

    /** Presence changed (resultType 20) for everyone who has this user as a friend. */
    private void pushPresence(long userid) {
        JSONObject frame = new JSONObject();
        frame.put("resultType", 20);
        for (Store.Friendship f : mStub.mStore.friendships) {
            if (f.friendid == userid) {
                push(f.userid, frame);
            }
        }
    }

    void closeAll() {
        for (WebSocket conn : mConns.values()) {
            conn.close(CloseFrame.GOING_AWAY, "reset");
        }
        mConns.clear();
    }

    /** The live session a handshake to /ws/wsim names (jsessionId, else UNF), or null; call with the store locked. */
    private Store.Session session(ClientHandshake handshake) {
        String desc = handshake.getResourceDescriptor();
        int q = desc.indexOf('?');
        Map<String, String> query = new HashMap<>();
        if (q >= 0) {
            for (String pair : desc.substring(q + 1).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), Req.decode(pair.substring(eq + 1)));
                }
            }
        }
        String path = q >= 0 ? desc.substring(0, q) : desc;
        Store.Session session = null;
        if ("/ws/wsim".equals(path)) {
            session = mStub.mStore.findSession(query.get("jsessionId"));
            if (session == null) {
                session = mStub.mStore.findSession(query.get("UNF"));
            }
        }
        if (session == null) {
            BackendStub.log("socket " + path + " refused: session gone");
        }
        return session;
    }

    /** A socket without a live session is refused at the handshake, so that it never opens (nor reconnects on close). */
    @Override
    public ServerHandshakeBuilder onWebsocketHandshakeReceivedAsServer(WebSocket conn, Draft draft, ClientHandshake request)
            throws InvalidDataException {
        synchronized (mStub.mStore) {
            if (session(request) == null) {
                throw new InvalidDataException(CloseFrame.POLICY_VALIDATION, "session gone");
            }
        }
        return super.onWebsocketHandshakeReceivedAsServer(conn, draft, request);
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        synchronized (mStub.mStore) {
            Store.Session session = session(handshake);
            if (session == null) {
                conn.close(CloseFrame.POLICY_VALIDATION, "session gone");
                return;
            }
            conn.setAttachment(session);
            mConns.put(session.userid, conn);
            BackendStub.log("socket open for user " + session.userid);
            pushPresence(session.userid);
            List<JSONObject> queued = mStub.mStore.offline.remove(session.userid);
            if (queued != null) {
                for (JSONObject record : queued) {
                    record.put("isOfflineMsg", true);
                    deliver(session.userid, record);
                }
            }
        }
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        Store.Session session = conn.getAttachment();
        if (session == null) {
            return;
        }
        synchronized (mStub.mStore) {
            Store.User user = mStub.mStore.findSession(session.id) == null ? null : mStub.mStore.users.get(session.userid);
            if (user == null) {
                conn.close(CloseFrame.POLICY_VALIDATION, "session gone");
                return;
            }
            JSONObject frame = JSON.parseObject(text);
            JSONObject message = frame == null ? null : frame.getJSONObject("message");
            if (message == null) {
                // the client's handshake ({"cmd":2,...}) needs no reply
                return;
            }
            String params = message.getString("params");
            if (params != null && params.startsWith("bean=")) {
                params = Req.decode(params.substring(5));
            }
            JSONObject bean = params == null ? null : JSON.parseObject(params);
            JSONObject ack = bean == null
                    ? MessageModule.ack(false, UserModule.BAD_PARAMS, "no bean", null)
                    : MessageModule.onMessage(mStub, user, bean);
            BackendStub.log("socket message " + (bean == null ? null : bean.get("msgtype")) + " from "
                    + user.userid + " -> " + ack.get("retcode"));
            JSONObject response = new JSONObject(true);
            response.put("http_seqno", message.getLongValue("http_seqno"));
            response.put("content", ack.toJSONString());
            JSONObject reply = new JSONObject();
            reply.put("onHttpResponseMessage", response);
            conn.send(reply.toJSONString());
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        Store.Session session = conn.getAttachment();
        if (session != null && mConns.remove(session.userid, conn)) {
            synchronized (mStub.mStore) {
                pushPresence(session.userid);
            }
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        BackendStub.log("socket error: " + ex);
    }
}
