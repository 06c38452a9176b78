// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh, not served in a form this code
// can use): a view shown below the content while more is loaded.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {

    View getView();

    void setPrimaryColors(int... colors);

    /** true when loading starts, false when it has finished. */
    void onLoading(boolean loading);
}
