/*
 * Adds platform headers to each seed-client request and, except on the seed endpoint itself, a
 * client secret derived from a server seed. The secret and its timestamp are volatile fields
 * shared across threads, refreshed by a blocking seed request when empty or older than five
 * minutes, or set directly through setSeed.
 */
package de.gallenor.veed.network.interceptor

import com.google.gson.internal.LinkedTreeMap
import de.gallenor.veed.api_clients.ApiClientSeed
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.Keys
import okhttp3.Interceptor
import okhttp3.Response

object SeedHttpInterceptor : Interceptor {

    private val appController = AppController.getInstance()
    @Volatile
    private var clientSecretHash = ""
    @Volatile
    private var clientSecretHashTime: Long = 0

    override fun intercept(chain: Interceptor.Chain): Response {

        val original = chain.request()

        val requestBuilder = original.newBuilder()

        requestBuilder.addHeader("Accept-Language", UtilsK.getCurrentLocaleLanguage(appController.context))
        requestBuilder.addHeader("X-SD-Platform", "Android")
        requestBuilder.addHeader("X-SD-Build", "861")
        requestBuilder.addHeader("Accept", "application/json")
        // The seed request is sent without a secret and never triggers a seed fetch itself.
        if (chain.request().url.toString() != getSeedUrl()) {
            if (!hasValidClientSecretHash()) {
                // The lock serializes seed fetches; each thread that found the hash stale still
                // fetches in turn before reading the new hash.
                synchronized(ApiClientSeed) {
                    getSeed()
                    requestBuilder.addHeader("SD-Client-Secret", clientSecretHash)
                }
            } else {
                requestBuilder.addHeader("SD-Client-Secret", clientSecretHash)
            }
        }

        val request = requestBuilder.build()
        return chain.proceed(request)
    }

    private fun hasValidClientSecretHash(): Boolean {
        val hasSecretHash = clientSecretHash.isNotEmpty()
        val secretHashValidTime = clientSecretHashTime

        // Example: a hash stored at 1,000,000 ms stays valid until the clock passes 1,300,000 ms,
        // that is 300000 ms or five minutes later.
        return if (!hasSecretHash) false else (secretHashValidTime != 0L && secretHashValidTime + 300000 > System.currentTimeMillis())
    }

    private fun getSeedUrl(): String {
        return ApiClientSeed.apiBaseUrl + "auth/v1/seed"
    }

    private fun getSeed() {
        val srvSeedAny = ApiClientSeed.requestSeedBlocking().blockingSingle()
        // If the reply is not a map holding a seed, nothing changes and the previous hash is sent.
        if (srvSeedAny is LinkedTreeMap<*, *> && srvSeedAny.containsKey("seed")) {
            val srvSeed = srvSeedAny["seed"].toString()
            val clientSeedHash = Keys.getRandomSeedKey(srvSeed)
            clientSecretHashTime = System.currentTimeMillis()
            clientSecretHash = clientSeedHash
        }
    }

    fun setSeed(srvSeed: String) {
        val clientSeedHash = srvSeed
        clientSecretHashTime = System.currentTimeMillis()
        clientSecretHash = clientSeedHash
    }
}
