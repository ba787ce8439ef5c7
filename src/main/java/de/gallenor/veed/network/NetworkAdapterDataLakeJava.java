package de.gallenor.veed.network;

import java.util.concurrent.TimeUnit;

import de.gallenor.veed.network.interceptor.ResponseHttpInterceptor;

import okhttp3.OkHttpClient;

/**
 *  This class provides an HTTP Client, which automatically contains an internal token in its
 *  header when performing HTTP requests.
 **/

public class NetworkAdapterDataLakeJava {

    /**
     * Eager singleton, kept apart from NetworkAdapter so its requests carry the internal token
     * instead of a bearer token.
     */
    private static final NetworkAdapterDataLakeJava ourInstance = new NetworkAdapterDataLakeJava();

    private OkHttpClient httpClient;

    public static NetworkAdapterDataLakeJava getInstance() {
        return ourInstance;
    }

    private NetworkAdapterDataLakeJava() {
        // setup HTTP Client
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(45, TimeUnit.SECONDS)
                .readTimeout(45, TimeUnit.SECONDS);

        // add internal token to header
        builder.addInterceptor(OAuthInterceptorDataLakeJava.getInstance());
        // Added after the token interceptor, so the same 403 and 503 handling applies to these
        // requests too.
        builder.addInterceptor(ResponseHttpInterceptor.INSTANCE);

        httpClient = builder.build();
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }
}
