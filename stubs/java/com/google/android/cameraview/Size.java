// Stand-in for the Size of the com.google.android.cameraview copy the camera code calls (not
// served by any registry): a width and a height in pixels.
package com.google.android.cameraview;

public class Size {

    private final int mWidth;
    private final int mHeight;

    public Size(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
