/*
 * Adds the device language, platform and build headers to each outgoing request and, once an OAuth
 * token is known, a Bearer Authorization header. The token is cached in the singleton. It is
 * loaded lazily from local storage on the first request that finds none set, and
 * setoAuthTokenOfCurrentSession replaces it directly.
 */
package de.gallenor.veed.network;

import de.gallenor.veed.core.AppController;
import de.gallenor.veed.core.Utils;
import de.gallenor.veed.entities.OAuthToken;
import de.gallenor.veed.storage.LocalStorageUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class OAuthHttpInterceptor implements Interceptor {

    private static OAuthHttpInterceptor ourInstance = new OAuthHttpInterceptor();
    private AppController appController;
    /**
     * Stays null until a token is loaded or set; while it is null and none is stored, requests go
     * out without an Authorization header.
     */
    private OAuthToken oAuthTokenOfCurrentSession;

    private OAuthHttpInterceptor() {
        this.appController = AppController.getInstance();
        oAuthTokenOfCurrentSession = null;
    }

    public static OAuthHttpInterceptor getInstance() {
        return ourInstance;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder requestBuilder = chain.request().newBuilder();
        String languageCode = Utils.getCurrentLocaleLanguage(appController.getContext());
        requestBuilder.addHeader("Accept-Language", languageCode);
        requestBuilder.addHeader("X-SD-Platform", "Android");
        requestBuilder.addHeader("X-SD-Build", String.valueOf(507));
        // load the stored OAuth token if none is set for this session yet
        if(oAuthTokenOfCurrentSession == null && LocalStorageUtil.getInstance().hasStoredOAuthToken())
           oAuthTokenOfCurrentSession = LocalStorageUtil.getInstance().getStoredOAuthToken();
        // add the OAuth token to the header if available
        if(oAuthTokenOfCurrentSession != null)
            requestBuilder.addHeader("Authorization","Bearer " + oAuthTokenOfCurrentSession.getAccessToken());
        return chain.proceed(requestBuilder.build());
    }

    /**
     * Passing null makes the next request reload the stored token, if there is one, instead of
     * sending none.
     */
    public void setoAuthTokenOfCurrentSession(OAuthToken oAuthTokenOfCurrentSession) {
        this.oAuthTokenOfCurrentSession = oAuthTokenOfCurrentSession;
    }
}
