/*
 * Application object that, on launch, applies the saved language, creates storage directories,
 * resets printer connection state, seeds default print settings, starts token setup and
 * auto-login, and configures app update checks. Activities are tracked in a stack that lifecycle
 * callbacks keep current, so any code can reach the newest activity or finish them all. A shared
 * main-thread handler and a cached thread pool are exposed for posting work.
 */
package com.galmedex.receipt;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import com.galmedex.receipt.Manage.ActivityDataManages.UserManager;
import com.galmedex.receipt.Manage.BaiDuORCManager;
import com.galmedex.receipt.Manage.PrintManages.BluetoothPrintfManager;
import com.galmedex.receipt.Manage.PrintManages.SharedPreferencesManager;
import com.galmedex.receipt.Manage.PrintManages.WifiPrintfManage;
import com.galmedex.receipt.Utils.Cons;
import com.galmedex.receipt.Utils.LanguageUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.util.HashMap;
import java.util.Stack;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;
import org.lzh.framework.updatepluginlib.UpdateBuilder;
import org.lzh.framework.updatepluginlib.UpdateConfig;
import org.lzh.framework.updatepluginlib.base.UpdateParser;
import org.lzh.framework.updatepluginlib.base.UpdateStrategy;
import org.lzh.framework.updatepluginlib.model.Update;

public class MyApplication extends Application {
    /**
     * Set in onCreate; getInstance returns null before the application has been created.
     */
    private static MyApplication instance;
    ExecutorService cachedThreadPool = null;

    /**
     * Creates a pool only if none exists yet; onCreate also assigns a fresh pool, replacing any
     * created by an earlier call.
     */
    public ExecutorService getCachedThreadPool() {
        if (null == cachedThreadPool) {
            cachedThreadPool = Executors.newCachedThreadPool();
        }
        return cachedThreadPool;
    }

    private Handler handler = new Handler();

    public Handler getHandler() {
        return handler;
    }

    public static MyApplication getInstance() {
        return instance;
    }
    /**
     * Public and static, so every caller reads and writes this same map of string-keyed inner
     * maps.
     */
    public static HashMap<String, HashMap<String, String>> languageMap = new HashMap<>();
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Registered before anything else so every activity created afterwards enters the stack.
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        LanguageUtils.changLanguage(instance, LanguageUtils.getLanguageId(instance));
        // Both directories are created with any missing parents; the result of mkdirs is not
        // checked.
        File file = new File(Cons.root);
        if (!file.exists()) {
            file.mkdirs();
        }
        File crashFile = new File(Cons.crash);
        if (!crashFile.exists()) {
            crashFile.mkdirs();
        }
        UserManager.getInstance(instance).getLanguageMap();



        // No printer is connected when the process starts, so connection flags are cleared and the
        // stored Bluetooth name and serial number are set to null on each launch.
        BluetoothPrintfManager.getInstance(instance).setHasPrinter(false);
        WifiPrintfManage.getInstance(instance).setConnect(false);
        SharedPreferencesManager.saveBluetoothName(instance, null);
        SharedPreferencesManager.saveSerialNum(instance, null);
        // Defaults are written only when nothing is stored, so an earlier user choice survives
        // restarts: "3" for the line-change count and "GBK" for the character code.
        if (SharedPreferencesManager.getChangeLineNum(instance) == null) {
            SharedPreferencesManager.saveChangeLineNum(instance, "3");
        }
        if (SharedPreferencesManager.getCharCode(instance) == null) {
            SharedPreferencesManager.saveCharCode(instance, "GBK");
        }
        BaiDuORCManager.getInstance(instance).initAccessToken();
        UserManager.getInstance(instance).autoLogin();

        cachedThreadPool = Executors.newCachedThreadPool();

        CrashReport.initCrashReport(instance, "YOUR_BUGLY_APP_ID", true);
        // This only configures the check against Cons.base_url plus "getNewestApp"; the request
        // runs when updateApp is called.
        UpdateConfig.getConfig()
                .setUrl(Cons.base_url+"getNewestApp")
                .setUpdateParser(new UpdateParser() {
                    @Override
                    public Update parse(String v) {
                        // If parsing fails the exception is caught and this Update is still
                        // returned, holding whatever fields were set before the failure.
                        Update update = new Update();
                        try {
                            // the version details arrive as a JSON string inside the "content" field
                            JSONObject version = new JSONObject(v);
                            // The outer body is read twice, e.g.
                            // {"content":"{\"versionCode\":5,...}"} yields an inner object with
                            // versionCode 5.
                            JSONObject content = new JSONObject(version.getString("content"));
                            update.setIgnore(true);
                            update.setForced(false);

                            update.setUpdateUrl(content.getString("updateUrl"));
                            update.setVersionName(content.getString("versionName"));
                            update.setVersionCode(content.getInt("versionCode"));
                            update.setUpdateContent(content.getString("updateContent"));
                            // Records the server's version name in the shared Cons field.
                            Cons.cuttentVersion = update.getVersionName();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        return update;
                    }
                })
                .setUpdateStrategy(new UpdateStrategy() {
                    // Every parsed update shows the update dialog and the download dialog, and a
                    // finished download installs automatically.
                    @Override
                    public boolean isShowUpdateDialog(Update update) {
                        return true;
                    }

                    @Override
                    public boolean isAutoInstall() {
                        return true;
                    }

                    @Override
                    public boolean isShowDownloadDialog() {
                        return true;
                    }
                });



    }



    public static void updateApp() {
        UpdateBuilder.create().check();
    }

    /**
     * Returns the most recently created activity not yet destroyed; on an empty stack peek throws
     * EmptyStackException.
     */
    public Activity getTopActivity() {
        return activityStack.peek();
    }

    private Stack<Activity> activityStack = new Stack<>();


    /**
     * Pops and finishes newest first; when onActivityDestroyed later runs for these, they are
     * already gone from the stack.
     */
    public void finishAllActivity() {
        while (!activityStack.empty()) {
            activityStack.pop().finish();
        }
    }

    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks
            = new Application.ActivityLifecycleCallbacks() {


        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // The contains check keeps each activity in the stack at most once.
            if (!activityStack.contains(activity)) {
                activityStack.add(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // The activity is removed from whatever position it holds, not only the top, since
            // activities can be destroyed out of creation order.
            if (activityStack.contains(activity)) {
                activityStack.remove(activity);
            }
        }

    };

}
