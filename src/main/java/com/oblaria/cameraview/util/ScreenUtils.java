package com.oblaria.cameraview.util;

public class ScreenUtils {

    /**
     * 由加速度计的 x、y 得到手机转过的角度：竖直 0，右侧朝下 90，倒置 180，左侧朝下 270
     */
    public static int getSensorAngle(float x, float y) {
        if (Math.abs(x) > Math.abs(y)) {
            return x < 0 ? 90 : 270;
        }
        return y < 0 ? 180 : 0;
    }
}
