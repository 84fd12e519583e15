package com.bridenia.petty.pettyloan.retrofit;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit of the app. The gateway address is the "gateway.url" setting (default: the
 * gateway on this machine); callbacks are delivered on the main looper.
 */
public class RetrofitFactory {

    private static final String DEFAULT_URL = "http://127.0.0.1:8866/";

    private static RetrofitFactory instance;
    private Retrofit retrofit;
    private String baseUrl;

    private RetrofitFactory() {
    }

    public static synchronized RetrofitFactory getInstance() {
        if (instance == null) {
            instance = new RetrofitFactory();
        }
        return instance;
    }

    /**
     * Built on first use, and again only if the setting has changed since.
     */
    public synchronized Retrofit getRetrofit() {
        String url = System.getProperty("gateway.url", DEFAULT_URL);
        if (retrofit == null || !url.equals(baseUrl)) {
            baseUrl = url;
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            new Handler(Looper.getMainLooper()).post(command);
                        }
                    })
                    .build();
        }
        return retrofit;
    }
}
