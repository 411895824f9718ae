// Stand-in for AndroidVideoCache (com.danikula.videocache): written from the app's calls.
package com.danikula.videocache;

import android.content.Context;

/**
 * Plain stand-in: no local cache, the player streams the original URL.
 */
public class HttpProxyCacheServer {

    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
