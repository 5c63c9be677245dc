/*
 * Sends GET requests with one shared OkHttp client and reports back through RequestInterface on
 * the main thread. enqueue() runs each call on OkHttp's own threads. A network error and a non-2xx
 * status both go to onFailure(). A 2xx body is read fully as a string before callBack() is posted
 * with it.
 */
package com.galmedex.receipt.Manage.NetworkAccess;

import android.content.Context;

import com.galmedex.receipt.Utils.HandleUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Plain GETs off the main thread, answered on the main thread.
 */
public class NetWorkManager {
    private static NetWorkManager instance;
    /**
     * A single client is shared by all requests, so its connection and thread pools are reused.
     */
    private final OkHttpClient client = new OkHttpClient();

    public interface RequestInterface {
        void callBack(String body);

        void onFailure();
    }

    /**
     * The context argument is not used.
     */
    public static synchronized NetWorkManager getInstance(Context context) {
        if (instance == null) {
            instance = new NetWorkManager();
        }
        return instance;
    }

    public void requestData(String url, final RequestInterface requestInterface) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // isSuccessful() is true only for status codes 200 to 299. For any other code, the
                // response is closed to release its connection before the failure is reported.
                if (!response.isSuccessful()) {
                    response.close();
                    fail();
                    return;
                }
                // The body is read here, on the OkHttp thread, because reading it is blocking I/O
                // and it can be consumed only once.
                final String body = response.body().string();
                HandleUtils.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        requestInterface.callBack(body);
                    }
                });
            }

            private void fail() {
                HandleUtils.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        requestInterface.onFailure();
                    }
                });
            }
        });
    }
}
