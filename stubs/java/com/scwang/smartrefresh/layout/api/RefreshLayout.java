// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh, not served in a form this code
// can use): the refresh layout as its headers and footers see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** Colour resources: the first is the background, the second the accent. */
    RefreshLayout setPrimaryColorsId(int... colorIds);
}
