/*
 * Attaches platform, build, language and bearer-token headers to each API request, and after a
 * token rejection refreshes the token and replays the request once. The token lives in a lazily
 * loaded in-memory copy of secure storage, and setOAuthToken and clearOAuthToken update both
 * together. Refreshes are serialized on the ApiClientOAuth instance.
 */
package de.gallenor.veed.network.interceptor

import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.core.ApiDataGetter
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.OAuthToken
import de.gallenor.veed.storage.SecureStorageUtil
import okhttp3.Interceptor
import okhttp3.Response

object OAuthHttpInterceptor : Interceptor {

    private val appController = AppController.getInstance()

    private var oAuthToken: OAuthToken? = null

    override fun intercept(chain: Interceptor.Chain): Response {

        val original = chain.request()

        val requestBuilder = original.newBuilder()

        requestBuilder.addHeader("Accept-Language", UtilsK.getCurrentLocaleLanguage(appController.context))
        requestBuilder.addHeader("X-SD-Platform", "Android")
        requestBuilder.addHeader("X-SD-Build", "861")
        requestBuilder.addHeader("Accept", "application/json")

        val requestedToken = getOAuthToken()
        requestedToken?.let {
            requestBuilder.removeHeader("Authorization")
            requestBuilder.addHeader("Authorization", "Bearer ${it.accessToken}")
        }
        var response = chain.proceed(requestBuilder.build())

        // A 403 without grant header means the token is no longer accepted: refresh and retry once
        if (response.code == 403 && response.headers["x-sd-granted"] == null) {
            synchronized(ApiClientOAuth.getInstance()) {
                val currentToken = getOAuthToken()
                // Refresh only if no other request has replaced the token in the meantime
                if (currentToken?.accessToken == requestedToken?.accessToken) {
                    ApiDataGetter.refreshOAuthTokenBlocking(requestedToken)
                }
                // Retry the request with updated auth
                requestBuilder.removeHeader("Authorization")
                getOAuthToken()?.let {
                    requestBuilder.addHeader("Authorization", "Bearer ${it.accessToken}")
                }
                // The rejected response is closed before proceeding again so its connection is
                // released.
                response.close()
                response = chain.proceed(requestBuilder.build())
            }
        }
        return response
    }

    private fun getOAuthToken(): OAuthToken? {
        // Loads from storage only while the cache is empty; a null from storage leaves it empty,
        // so the next call tries again.
        if (oAuthToken == null) {
            oAuthToken = SecureStorageUtil.getStoredOAuthToken()
        }
        return oAuthToken
    }

    fun clearOAuthToken() {
        oAuthToken = null
        SecureStorageUtil.clearOAuthToken()
    }

    fun setOAuthToken(token: OAuthToken) {
        oAuthToken = token
        token.setExpirationTimeMillis()
        SecureStorageUtil.storeOAuthToken(token)
    }
}
