package com.teldatro.videoplayer.library.listener;

/**
 * Told when the player goes full screen and when it comes back.
 */
public interface FastVideoPlayerScreenListener {

    void onFullScreen();

    void onSmallScreen();
}
