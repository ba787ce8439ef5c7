package de.gallenor.veed.network;

import java.util.concurrent.TimeUnit;

import de.gallenor.veed.network.interceptor.OAuthHttpInterceptor;
import de.gallenor.veed.network.interceptor.ResponseHttpInterceptor;

import okhttp3.OkHttpClient;

/**
 *  This class provides an HTTP Client, which automatically contains an OAuth token in its
 *  header when performing HTTP requests.
 **/

public class NetworkAdapter {

    /**
     * Eager singleton: every caller shares one OkHttpClient with the same interceptors and 45
     * second timeouts.
     */
    private static final NetworkAdapter ourInstance = new NetworkAdapter();

    private OkHttpClient httpClient;

    public static NetworkAdapter getInstance() {
        return ourInstance;
    }

    private NetworkAdapter() {
        // setup HTTP Client
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(45, TimeUnit.SECONDS)
                .readTimeout(45, TimeUnit.SECONDS);

        // add OAuth token to header
        builder.addInterceptor(OAuthHttpInterceptor.INSTANCE);
        // Interceptors run in the order added, so ResponseHttpInterceptor receives the request
        // after the auth headers are set.
        builder.addInterceptor(ResponseHttpInterceptor.INSTANCE);

        httpClient = builder.build();
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }
}
