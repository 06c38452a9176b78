/*
 * Answers whether a given list position counts as selected.
 */
package com.teldatro.saleonline.module.me.listener;

public interface OnInitSelectedPosition {
    public boolean isSelectedPosition(int position);
}
