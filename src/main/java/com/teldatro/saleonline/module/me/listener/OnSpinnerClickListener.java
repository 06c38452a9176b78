/*
 * A single no-argument callback, OnFinished; the caller passes its implementer no data.
 */
package com.teldatro.saleonline.module.me.listener;

public interface OnSpinnerClickListener {
    public  void OnFinished();
}
