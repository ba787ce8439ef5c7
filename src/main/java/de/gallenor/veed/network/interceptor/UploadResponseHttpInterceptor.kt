/*
 * Sits alone on the upload client and only rewrites empty results; unlike ResponseHttpInterceptor
 * it never inspects status codes for bans or maintenance.
 */
package de.gallenor.veed.network.interceptor

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject

object UploadResponseHttpInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response = chain.proceed(request)

        // Responses with a body pass through, as in ResponseHttpInterceptor; a 204 or a bodiless
        // response becomes status 200 with {"success":true,"http_code":<code>}.
        if (response.code != 204 && response.body != null) {
            return response
        }

        val jsonObject = JSONObject()
        jsonObject.put("success", true)
        jsonObject.put("http_code", response.code)
        val responseBody = jsonObject.toString().toResponseBody("application/json; charset=utf-8".toMediaTypeOrNull())
        // newBuilder keeps the original headers and request; only status and body change, so the
        // real code survives only in http_code.
        return response.newBuilder()
            .code(200)
            .body(responseBody)
            .build()
    }
}
