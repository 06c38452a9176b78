/*
 * Static holder of one locale, private and read only through getLocale.
 */
package cn.oblaria.edit;

import java.util.Locale;

/**
 * 编辑界面的设置；未设语言时为 null，界面随系统语言
 */
public class EditManager {

    private static Locale sLocale;

    public static Locale getLocale() {
        return sLocale;
    }
}
