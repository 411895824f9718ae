// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): written from the app's calls.
package com.scwang.smartrefresh.layout.api;

/**
 * The layout handed to the refresh listener.
 */
public interface RefreshLayout {
    RefreshLayout finishRefresh();
}
