package org.lzh.framework.updatepluginlib;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import org.apache.commons.io.IOUtils;
import org.lzh.framework.updatepluginlib.model.Update;

import java.io.InputStream;
import java.net.URL;

/*
 * Stand-in for UpdatePlugin's checker (the library is not served to these machines): GETs the
 * configured URL off the main thread, has the parser read the answer and, when that version is
 * newer than the installed one and the strategy says so, shows the update dialog.
 */
public class UpdateBuilder {

    public static UpdateBuilder create() {
        return new UpdateBuilder();
    }

    public void check() {
        final UpdateConfig config = UpdateConfig.getConfig();
        final Application application = android.app.ActivityThread.currentApplication();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body;
                try (InputStream in = new URL(config.url).openStream()) {
                    body = IOUtils.toString(in, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                final Update update = config.updateParser.parse(body);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (update.getVersionCode() > installedVersionCode(application)
                                && config.updateStrategy.isShowUpdateDialog(update)) {
                            UpdateDialogActivity.pending = update;
                            application.startActivity(new Intent(application, UpdateDialogActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                    }
                });
            }
        }).start();
    }

    private static int installedVersionCode(Application application) {
        try {
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return Integer.MAX_VALUE;
        }
    }
}
