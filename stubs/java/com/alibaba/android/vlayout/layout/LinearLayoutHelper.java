// Stand-in for vlayout 1.2.x (com.alibaba.android.vlayout, served only on the old support
// library): a section laid out as one column, its items a divider height apart. As with
// LayoutHelper, the settings are taken and not kept.
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public class LinearLayoutHelper extends LayoutHelper {

    public void setDividerHeight(int dividerHeight) {
    }
}
