/*
 * Builds a context whose configuration uses the shared static newLocale, which
 * LanguageUtils.changLanguage sets. On API 24 and up it also makes that locale the default
 * LocaleList. On API 19 to 23 it only sets the locale, and below 19 the context passes through
 * unchanged.
 */
package com.galmedex.receipt.Utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public class MyContextWrapper  extends ContextWrapper {

    //更改语言
    public static Locale newLocale = Locale.ENGLISH;

    public MyContextWrapper(Context base) {
        super(base);
    }

    @SuppressWarnings("ConstantConditions")
    public static ContextWrapper wrap(Context context) {

        Configuration config = context.getResources().getConfiguration();
        if (Build.VERSION.SDK_INT >= 24) {//API 24或以上
            config.setLocale(newLocale);
            LocaleList localeList = new LocaleList(newLocale);
            LocaleList.setDefault(localeList);
            config.setLocales(localeList);
            context = context.createConfigurationContext(config);
        } else if (Build.VERSION.SDK_INT >= 19) {//API 19或以上
            config.setLocale(newLocale);
            context = context.createConfigurationContext(config);
        }
        return new ContextWrapper(context);
    }

}
