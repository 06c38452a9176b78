/*
 * Builds a context whose resources resolve in a given locale, and also makes that locale the
 * process-wide default.
 */
package cn.oblaria.edit.utils;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public class LocaleHelper {

    /**
     * 返回以 locale 显示的 context
     */
    public static Context setLocale(Context context, Locale locale) {
        Locale.setDefault(locale);
        // The current configuration is copied, so the original context's configuration stays
        // unchanged.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
