/*
 * Builds once the OkHttp client whose requests carry the seed-derived client secret, with
 * 45-second connect and read timeouts.
 */
package de.gallenor.veed.network.adapter

import de.gallenor.veed.network.interceptor.ResponseHttpInterceptor
import de.gallenor.veed.network.interceptor.SeedHttpInterceptor
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

object SeedNetworkAdapter {

    /**
     * Exposes the same interceptor object, so callers can reach setSeed through the adapter.
     */
    val seedInterceptor: SeedHttpInterceptor = SeedHttpInterceptor

    val httpClient: OkHttpClient

    init {
        val builder = OkHttpClient.Builder()
            .connectTimeout(45, TimeUnit.SECONDS)
            .readTimeout(45, TimeUnit.SECONDS)
        builder.addInterceptor(seedInterceptor)
        builder.addInterceptor(ResponseHttpInterceptor)
        httpClient = builder.build()
    }
}
