// Stand-in for vlayout 1.2.x (com.alibaba.android.vlayout, served only on the old support
// library): how a section of a delegate adapter is laid out. The app has no layout manager that
// lays sections out, so the settings are taken and not kept.
package com.alibaba.android.vlayout;

public abstract class LayoutHelper {

    public void setItemCount(int itemCount) {
    }
}
