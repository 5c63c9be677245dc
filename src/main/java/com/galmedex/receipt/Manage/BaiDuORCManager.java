/*
 * Runs OCR calls on the application's cached thread pool and delivers the results on the main
 * thread. initAccessToken() fetches a token in the background into accessToken, which
 * isHasGotToken() checks. recGeneralBasic() passes whatever token is set at the time it runs, so
 * it belongs after the token has arrived. Any exception during recognition is turned into a JSON
 * object with an error_msg field, so the listener is given a string either way.
 */
package com.galmedex.receipt.Manage;

import android.content.Context;

import com.baidu.ocr.sdk.OcrService;
import com.galmedex.receipt.MyApplication;
import com.galmedex.receipt.Utils.HandleUtils;

/**
 * Text recognition of photos through the OCR service: the access token got at start, then general
 * recognition of an image file, its JSON answer handed back on the main thread.
 */
public class BaiDuORCManager {
    private static BaiDuORCManager instance;
    /**
     * Volatile because it is written on a pool thread and read by isHasGotToken() on the caller's
     * thread.
     */
    private volatile String accessToken;

    public interface ServiceListener {
        void onResult(String json);
    }

    /**
     * The context argument is not used.
     */
    public static synchronized BaiDuORCManager getInstance(Context context) {
        if (instance == null) {
            instance = new BaiDuORCManager();
        }
        return instance;
    }

    public void initAccessToken() {
        MyApplication.getInstance().getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                accessToken = OcrService.getInstance().getAccessToken();
            }
        });
    }

    public boolean isHasGotToken() {
        return accessToken != null;
    }

    public void recGeneralBasic(final String imagePath, final ServiceListener listener) {
        MyApplication.getInstance().getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String json;
                try {
                    json = OcrService.getInstance().recognizeGeneralBasic(accessToken, imagePath);
                } catch (Exception e) {
                    // For example, an exception whose message is timeout yields
                    // {"error_msg":"timeout"}.
                    json = "{\"error_msg\":\"" + e.getMessage() + "\"}";
                }
                final String result = json;
                // Posted to the main handler, so the listener may update views.
                HandleUtils.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(result);
                    }
                });
            }
        });
    }
}
