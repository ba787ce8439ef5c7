/*
 * Builds once the OkHttp client for uploads: every timeout, including the whole-call limit, is 600
 * seconds (ten minutes), and failed connections are retried.
 */
package de.gallenor.veed.network.adapter

import de.gallenor.veed.network.interceptor.UploadResponseHttpInterceptor
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

object UploadNetworkAdapter {

    val httpClient: OkHttpClient
        @JvmName("httpClientValue") get

    fun getHttpClient(): OkHttpClient = httpClient

    init {
        val builder = OkHttpClient.Builder()
            .connectTimeout(600, TimeUnit.SECONDS)
            .callTimeout(600, TimeUnit.SECONDS)
            .writeTimeout(600, TimeUnit.SECONDS)
            .readTimeout(600, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
        // Only the upload response interceptor is added, so this client adds no language, platform
        // or auth headers.
        builder.addInterceptor(UploadResponseHttpInterceptor)
        httpClient = builder.build()
    }
}
