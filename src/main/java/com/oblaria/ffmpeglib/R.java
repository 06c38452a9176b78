package com.oblaria.ffmpeglib;

/**
 * 模拟R.java用来映射资源文件
 *
 */
public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 0x7f1300e6;

        private string() {
        }
    }

    public static final class raw {
        public static final int rotateyuv = 0x7f100000;
        public static final int yuv2rgb = 0x7f100001;

        private raw() {
        }
    }
}
