/*
 * Single no-argument callback for the return button.
 */
package com.oblaria.cameraview.listener;

/**
 * 返回按钮
 */
public interface ReturnListener {

    void onReturn();
}
