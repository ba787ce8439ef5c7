/*
 * Builds once, at first access, the OkHttp client for token-authenticated API calls, with
 * 45-second connect and read timeouts.
 */
package de.gallenor.veed.network.adapter

import de.gallenor.veed.network.interceptor.OAuthHttpInterceptor
import de.gallenor.veed.network.interceptor.ResponseHttpInterceptor
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

object OAuthNetworkAdapter {

    val httpClient: OkHttpClient
        @JvmName("httpClientValue") get

    fun getHttpClient(): OkHttpClient = httpClient

    init {
        val builder = OkHttpClient.Builder()
            .connectTimeout(45, TimeUnit.SECONDS)
            .readTimeout(45, TimeUnit.SECONDS)
        builder.addInterceptor(OAuthHttpInterceptor)
        // Added last, so it handles each response before OAuthHttpInterceptor sees it: ban
        // handling and the 204 rewrite happen ahead of the token check.
        builder.addInterceptor(ResponseHttpInterceptor)
        httpClient = builder.build()
    }
}
