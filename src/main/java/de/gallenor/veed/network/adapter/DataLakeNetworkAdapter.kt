/*
 * Builds once, at first access, the OkHttp client for data-lake calls, with 45-second connect and
 * read timeouts.
 */
package de.gallenor.veed.network.adapter

import de.gallenor.veed.network.interceptor.DataLakeHttpInterceptor
import de.gallenor.veed.network.interceptor.ResponseHttpInterceptor
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

object DataLakeNetworkAdapter {

    val httpClient: OkHttpClient
        /**
         * Renaming the Java getter avoids a JVM signature clash with the explicit getHttpClient()
         * function.
         */
        @JvmName("httpClientValue") get

    fun getHttpClient(): OkHttpClient = httpClient

    init {
        val builder = OkHttpClient.Builder()
            .connectTimeout(45, TimeUnit.SECONDS)
            .readTimeout(45, TimeUnit.SECONDS)
        builder.addInterceptor(DataLakeHttpInterceptor)
        builder.addInterceptor(ResponseHttpInterceptor)
        httpClient = builder.build()
    }
}
