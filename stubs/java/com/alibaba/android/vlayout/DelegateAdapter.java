// Stand-in for vlayout 1.2.x (com.alibaba.android.vlayout, served only on the old support
// library), over androidx: the section adapters the app's adapters extend.
package com.alibaba.android.vlayout;

import androidx.recyclerview.widget.RecyclerView;

public class DelegateAdapter {

    /** A RecyclerView adapter that tells how its section is laid out. */
    public abstract static class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

        public abstract LayoutHelper onCreateLayoutHelper();
    }
}
