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

        // Only non-200 responses with a body pass through; a 200 or a bodiless response becomes
        // status 200 with {"success":true,"http_code":<code>}, dropping the server body.
        if (response.code != 200 && response.body != null) {
            return response
        }

        val jsonObject = JSONObject()
        jsonObject.put("success", true)
        jsonObject.put("http_code", response.code)
        val responseBody = jsonObject.toString().toResponseBody("application/json; charset=utf-8".toMediaTypeOrNull())
        return response.newBuilder()
            .code(200)
            .body(responseBody)
            .build()
    }
}
