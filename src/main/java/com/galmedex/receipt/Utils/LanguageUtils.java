/*
 * Switches the app's display language. A stored integer language id is mapped to a Locale, which
 * is written into MyContextWrapper.newLocale and the current Resources configuration. The id is
 * then saved to shared preferences and the app is relaunched. getLanguageId reads the saved id
 * back, with a default that depends on the country of the current locale. The Language class lists
 * the ids, but only some of them get their own Locale in changLanguage.
 */
package com.galmedex.receipt.Utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.galmedex.receipt.Manage.PrintManages.SharedPreferencesManager;
import com.galmedex.receipt.MyApplication;

import java.util.Locale;

public class LanguageUtils {

    /**
     *  切换语言
     * @param context
     * @param languageId
     */
    public static void selectLanguage(Context context, int languageId){

        // The locale and the saved id are both set before every activity is finished and the app
        // relaunched, so the restart finds the new choice already in place.
        changLanguage(context, languageId);
        //将用户语言偏好进行保存
        SharedPreferencesManager.saveLanguageId(context, languageId);
        // 关闭所有的activity
        MyApplication.getInstance().finishAllActivity();
        // 重新启动这个app
        restartApplication(context);

    }

    /**
     *  重新启动app
     * @param context
     */
    public static void restartApplication(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Starts the package's launch activity again; FLAG_ACTIVITY_CLEAR_TOP clears activities
        // above it if an instance of it is still in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     *  得到用户偏好的语言id
     * @param context
     * @return
     */
    public static int getLanguageId(Context context){
        // Only the country part of the current locale is checked, not the language, e.g. a zh_HK
        // locale gives HK.
        String language = context.getResources().getConfiguration().locale.getCountry();
        int languageId;
        //  1.简体中文
        if(language.equals("CN")){
            // A saved languageId always wins, and the country only picks the default used when
            // none was saved. For example, country HK with nothing saved yields cht (2), and any
            // country other than CN, TW, HK or MO yields en (1).
            languageId = SharedPreferencesManager.getContentByKeyInt("languageId", context, Language.zh);
            //  2.繁体中文
        }else if(language.equals("TW") || language.equals("HK")|| language.equals("MO")){
            languageId = SharedPreferencesManager.getContentByKeyInt("languageId", context, Language.cht);
        }else {
            languageId = SharedPreferencesManager.getContentByKeyInt("languageId", context, Language.en);
        }
        return languageId;
    }

    /**
     *  改变语言
     * @param context
     * @param languageId
     */
    public static void changLanguage(Context context, int languageId){

        switch (languageId){
            // "Chinese"
            case Language.zh:
                MyContextWrapper.newLocale = Locale.SIMPLIFIED_CHINESE;
                break;
            // "English"
            case Language.en:
                MyContextWrapper.newLocale = Locale.US;
                break;
            // "Chinese(Traditional)"
            case Language.cht:
                MyContextWrapper.newLocale = Locale.TAIWAN;
                break;
            // "Japanese",
            case Language.jp:
                MyContextWrapper.newLocale = Locale.JAPAN;
                break;
            //"Korean",
            case Language.kor:
                MyContextWrapper.newLocale = Locale.KOREA;
                break;
            // "French",
            case Language.fra:
                MyContextWrapper.newLocale = Locale.FRANCE;
                break;
            // "Spanish",
            case Language.spa:
                MyContextWrapper.newLocale = new Locale("es", "ES");
                break;
            //"US English"
            default:
                // Ids without a case of their own, such as vie (3), th (8) or ru (10), land here
                // and get Locale.US.
                MyContextWrapper.newLocale = Locale.US;
        }

        Resources resources = context.getResources();//获得res资源对象
        Configuration config = resources.getConfiguration();//获得设置对象
        // Writes the locale into the Configuration held by these resources and applies it through
        // updateConfiguration, changing the live resources of this context. MyContextWrapper.wrap
        // reads the same newLocale for the contexts it builds.
        config.locale = MyContextWrapper.newLocale;//设置区域
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * 语言id
     */
    public static class Language{
       public static final int zh = 0;
       public static final int en = 1;
       public static final int cht = 2;
       public static final int vie = 3;
       public static final int jp = 4;         // "Japanese",            日语
       public static final int kor = 5;        // "Korean",              韩语
       public static final int fra = 6;        // "French",              法语
        public static final int spa = 7;
        public static final int th = 8;
        public static final int ara = 9;
        public static final int ru = 10;
        public static final int pt = 11;         //葡萄牙
        public static final int de = 12;         //德语
        public static final int it = 13;        //意大利语
        public static final int el = 14;        //希腊语
        public static final int nl = 15;        //荷兰语
        public static final int pl = 16;         //波兰
        public static final int bul = 17;       //保加利亚
        public static final int est = 18;       //爱沙尼亚
        public static final int dan = 19;       //丹麦语
        public static final int fin = 20;     //芬兰语
        public static final int cs = 21;     //捷克语言
        public static final int rom = 22;      //罗马尼亚语
        public static final int slo = 23;        //斯洛维尼亚
        public static final int swe = 24;          //瑞典语
        public static final int hu = 25;       //匈牙利语


    }

}
