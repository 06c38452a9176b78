package com.teldatro.saleonline.listener;

import android.view.View;

/**
 * A click on the row at position of a list.
 */
public interface MyItemClickListener {
    void onItemClick(View view, int position);
}
