// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh, not served in a form this code
// can use): makes the footer of each layout that has none of its own.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreater {

    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
