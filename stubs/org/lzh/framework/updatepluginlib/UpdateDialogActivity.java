package org.lzh.framework.updatepluginlib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import org.apache.commons.io.FileUtils;
import org.lzh.framework.updatepluginlib.model.Update;

import java.io.File;
import java.net.URL;

/*
 * Stand-in for UpdatePlugin's update dialog (the library is not served to these machines): offers
 * the newer version and, when taken, downloads its package into the app's cache.
 */
public class UpdateDialogActivity extends Activity {
    static Update pending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Update update = pending;
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(update.getVersionName())
                .setMessage(update.getUpdateContent())
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(update);
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                });
        if (!update.isForced()) {
            builder.setNegativeButton("Later", null);
        }
        builder.show();
    }

    /**
     * Unlike UpdatePlugin, which goes on to install the downloaded package, this stub only saves
     * it as update.apk in the cache and never reads isAutoInstall; a failed download is only
     * printed.
     */
    private void download(final Update update) {
        final File target = new File(getApplicationContext().getCacheDir(), "update.apk");
        if (UpdateConfig.getConfig().updateStrategy.isShowDownloadDialog()) {
            Toast.makeText(this, "Downloading " + update.getVersionName(), Toast.LENGTH_SHORT).show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FileUtils.copyURLToFile(new URL(update.getUpdateUrl()), target, 10000, 10000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
