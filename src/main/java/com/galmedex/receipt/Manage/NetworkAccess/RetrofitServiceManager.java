package com.galmedex.receipt.Manage.NetworkAccess;

import com.galmedex.receipt.Utils.Cons;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the API services on the PrintCloud server at Cons.base_url, read when first built.
 * Plain strings travel as text (the scalars converter comes before the JSON one).
 */
public class RetrofitServiceManager {
    private static RetrofitServiceManager instance;
    private final Retrofit retrofit;

    protected RetrofitServiceManager(String baseUrl) {
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static synchronized RetrofitServiceManager getInstance() {
        if (instance == null) {
            instance = new RetrofitServiceManager(Cons.base_url);
        }
        return instance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
