/*
 * The three choices offered after a capture, each a no-argument callback.
 */
package com.oblaria.cameraview.listener;

/**
 * 拍摄之后的取消、确定、编辑
 */
public interface TypeListener {

    void cancel();

    void confirm();

    void edit();
}
