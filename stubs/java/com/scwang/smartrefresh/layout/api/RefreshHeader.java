// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): written from the app's calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * A header: its view is shown above the content while a refresh runs.
 */
public interface RefreshHeader {
    View getView();
}
