/*
 * Adds the current device language and a fixed internal token header to each request that passes
 * through the shared singleton.
 */
package de.gallenor.veed.network;

import de.gallenor.veed.core.AppController;
import de.gallenor.veed.core.Utils;
import de.gallenor.veed.entities.OAuthToken;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 *  This interceptor adds the language and an internal token to the header of
 *  every HTTP request.
 **/

public class OAuthInterceptorDataLakeJava implements Interceptor {

    private static OAuthInterceptorDataLakeJava ourInstance = new OAuthInterceptorDataLakeJava();
    private AppController appController;
    private OAuthToken oAuthTokenOfCurrentSession;

    private OAuthInterceptorDataLakeJava() {
        this.appController = AppController.getInstance();
        oAuthTokenOfCurrentSession = null;
    }

    public static OAuthInterceptorDataLakeJava getInstance() {
        return ourInstance;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // A new builder is needed because OkHttp requests are immutable; the original request is
        // left unchanged.
        Request.Builder requestBuilder = chain.request().newBuilder();
        // The language is read from the app context on each request, so a locale change applies
        // from the next call on.
        String languageCode = Utils.getCurrentLocaleLanguage(appController.getContext());
        requestBuilder.addHeader("Accept-Language", languageCode);
        // The same token string goes on every request; no per-user token is involved.
        String internalToken = "YOUR_INTERNAL_TOKEN";
        requestBuilder.addHeader("X-SD-Internal-Token", internalToken);
        return chain.proceed(requestBuilder.build());
    }
}
