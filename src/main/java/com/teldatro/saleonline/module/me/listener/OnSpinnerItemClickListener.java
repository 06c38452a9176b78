/*
 * A single callback, OnFinished, that hands an item position to its implementer.
 */
package com.teldatro.saleonline.module.me.listener;

public interface OnSpinnerItemClickListener {
    public  void OnFinished(int itemPosition);
}
