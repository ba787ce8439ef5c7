/*
 * Adds the device language and an internal token header to each request on the data-lake client
 * before passing it on.
 */
package de.gallenor.veed.network.interceptor

import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.Keys
import okhttp3.Interceptor
import okhttp3.Response

object DataLakeHttpInterceptor : Interceptor {

    private val appController = AppController.getInstance()

    override fun intercept(chain: Interceptor.Chain): Response {

        // The key is read on every request, so a changed key takes effect from the next call.
        var lakeToken = Keys.getLakeKey()

        val original = chain.request()

        val requestBuilder = original.newBuilder()

        requestBuilder.addHeader("Accept-Language", UtilsK.getCurrentLocaleLanguage(appController.context))
        requestBuilder.addHeader("X-SD-Internal-Token", lakeToken)

        val request = requestBuilder.build()
        return chain.proceed(request)
    }
}
