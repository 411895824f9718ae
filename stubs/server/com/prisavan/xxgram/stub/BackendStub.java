// Part of the backend stand-in: starts the HTTP and socket servers on 127.0.0.1 and routes the calls.
package com.prisavan.xxgram.stub;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendStub {
    /** One api: gets the parsed call (with its user when authenticated), returns the reply. */
    interface Api {
        JSONObject call(Req req);
    }

    private static final class Route {
        final boolean auth;
        final Api api;

        Route(boolean auth, Api api) {
            this.auth = auth;
            this.api = api;
        }
    }

    private static BackendStub sInstance;

    final Store mStore = new Store();
    private final Map<String, Route> mRoutes = new HashMap<>();
    private HttpServer mHttp;
    SocketServer mSocket;
    /** The newest app version (the app's own by default); clients older than it are offered the update. */
    String mAppVersion = APP_VERSION;
    /** Version names that must update (regex the client matches its own version against). */
    String mAppForcedRegx = APP_FORCED_REGX;
    private static final String APP_VERSION = "1.0.0";
    private static final String APP_FORCED_REGX = "0\\..*";

    private BackendStub() {
    }

    public static synchronized BackendStub get() {
        if (sInstance == null) {
            BackendStub stub = new BackendStub();
            stub.start();
            sInstance = stub;
        }
        // Each sandbox has its own stand-in: the setting follows the one of the running test class.
        System.setProperty("xxgram.server", "127.0.0.1:" + sInstance.mHttp.getAddress().getPort());
        System.setProperty("xxgram.socket", "127.0.0.1:" + sInstance.mSocket.getPort());
        return sInstance;
    }

    /** The latest code sent to this number, any purpose; null when none was sent. */
    public String smsCode(String mobile) {
        synchronized (mStore) {
            return mStore.lastCodeByMobile.get(mobile);
        }
    }

    /** Sets or clears user setting bits (Store.DEFAULT_SYSSETTING), as the settings screens do. */
    public void setUserBits(String userid, int bits, boolean on) {
        synchronized (mStore) {
            Store.User u = mStore.users.get(Long.parseLong(userid));
            u.syssetting = on ? u.syssetting | bits : u.syssetting & ~bits;
        }
    }

    /** Whether the user has a live socket. */
    public boolean isOnline(String userid) {
        return mSocket.isOnline(Long.parseLong(userid));
    }

    /** Ends every session: the next call with an old cookie or header gets 30020001. */
    public void expireSessions() {
        synchronized (mStore) {
            mStore.sessions.clear();
        }
    }

    /** Makes the two users friends of each other, as an accepted friend request does. */
    public void befriend(String userid, String friendid) {
        synchronized (mStore) {
            long a = Long.parseLong(userid);
            long b = Long.parseLong(friendid);
            FriendModule.befriend(mStore, a, b);
            FriendModule.befriend(mStore, b, a);
        }
    }

    /** A friend request from one user to another, waiting for an answer. */
    public void askFriend(String fromid, String toid) {
        synchronized (mStore) {
            Store.Ask ask = new Store.Ask();
            ask.fromid = Long.parseLong(fromid);
            ask.toid = Long.parseLong(toid);
            mStore.asks.add(ask);
        }
    }

    /** Closes every socket, as a network drop does; clients reconnect with their sessions. */
    public void dropConnections() {
        mSocket.closeAll();
    }

    /** The complaints received so far, as sent plus the reporter's userid. */
    public List<JSONObject> complaints() {
        synchronized (mStore) {
            return new ArrayList<>(mStore.complaints);
        }
    }

    /** Publishes a system notice to every user: stored for loadSystemNotices and pushed (1014). */
    public void publishNotice(String title, String content) {
        synchronized (mStore) {
            SystemnoticeModule.publish(this, title, content);
        }
    }

    /** Publishes a new app version; clients whose version matches forcedRegx must update. */
    public void publishAppVersion(String version, String forcedRegx) {
        mAppVersion = version;
        mAppForcedRegx = forcedRegx;
    }

    /** A new key for the web page's login QR code, as the web page gets it. */
    public String webLoginKey() {
        synchronized (mStore) {
            String key = "weblogin-" + mStore.token();
            mStore.webLogins.put(key, new Store.WebLogin());
            return key;
        }
    }

    /** The user who scanned the key ("" before the scan), or null when the key is unknown. */
    public String webLoginUser(String key) {
        synchronized (mStore) {
            Store.WebLogin w = mStore.webLogins.get(key);
            return w == null ? null : w.userid == 0 ? "" : String.valueOf(w.userid);
        }
    }

    /** The LOCAL header (language) of the user's last request; null before any. */
    public String language(String userid) {
        synchronized (mStore) {
            Store.User u = mStore.users.get(Long.parseLong(userid));
            return u == null ? null : u.language;
        }
    }

    /** Forgets all users, sessions, codes, friends, groups and files. */
    public void reset() {
        synchronized (mStore) {
            mStore.reset();
        }
        publishAppVersion(APP_VERSION, APP_FORCED_REGX);
        mSocket.closeAll();
    }

    void api(String module, String name, boolean auth, Api api) {
        mRoutes.put(module + "/" + name, new Route(auth, api));
    }

    private void start() {
        UserModule.register(this);
        FriendModule.register(this);
        GroupModule.register(this);
        UploadModule.register(this);
        PresetSecretModule.register(this);
        ComplaintModule.register(this);
        SystemnoticeModule.register(this);
        try {
            mHttp = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stub-http");
            t.setDaemon(true);
            return t;
        });
        mHttp.setExecutor(pool);
        mHttp.createContext("/", this::handle);
        mHttp.start();
        mSocket = SocketServer.start(this);
        log("listening on http " + mHttp.getAddress().getPort() + ", socket " + mSocket.getPort());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/wpipes/dir/")) {
                UploadModule.serveFile(this, ex, path.substring("/wpipes/dir/".length()));
                return;
            }
            JSONObject reply;
            int status = 200;
            if ("GET".equals(ex.getRequestMethod()) && path.endsWith("/app_version.json")) {
                reply = appVersion();
            } else {
                Route route = path.startsWith("/wpipes/") ? mRoutes.get(path.substring(8)) : null;
                if (route == null || !"POST".equals(ex.getRequestMethod())) {
                    status = 404;
                    reply = Req.fail(30020005, "no such api");
                } else {
                    Req req = new Req(ex);
                    synchronized (mStore) {
                        if (route.auth) {
                            req.session = req.findSession(mStore);
                            req.user = req.session == null ? null : mStore.users.get(req.session.userid);
                        }
                        if (route.auth && req.user == null) {
                            reply = Req.fail(UserModule.SESSION_GONE, "session gone");
                        } else {
                            if (req.user != null && req.header("LOCAL") != null) {
                                req.user.language = req.header("LOCAL");
                            }
                            reply = route.api.call(req);
                        }
                    }
                }
            }
            log(ex.getRequestMethod() + " " + path + " -> " + (reply.containsKey("retcode") ? reply.get("retcode") : status));
            send(ex, status, "application/json;charset=utf-8",
                    reply.toJSONString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            log(ex.getRequestURI() + " failed: " + e);
            send(ex, 500, "application/json;charset=utf-8",
                    Req.fail(30020005, String.valueOf(e)).toJSONString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** What MainActivity/UpdateUtils read: version, regx (forced update), url, updateContent. */
    private JSONObject appVersion() {
        JSONObject o = new JSONObject(true);
        o.put("version", mAppVersion);
        o.put("regx", mAppForcedRegx);
        o.put("url", "http://" + System.getProperty("xxgram.server") + "/app/xxgram-" + mAppVersion + ".apk");
        o.put("updateContent", "Version " + mAppVersion);
        return o;
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    static void log(String line) {
        System.out.println("[backend-stub] " + line);
    }
}
