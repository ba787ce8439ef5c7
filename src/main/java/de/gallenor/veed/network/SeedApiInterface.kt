/*
 * Declares the Retrofit endpoints for login, registration, password recovery, token refresh, the
 * seed request and social sign-in. Each method returns an RxJava Observable that performs the HTTP
 * call on subscription. The form-encoded methods send their @Field values as a URL-encoded body.
 * Every path has no leading slash, so each one is resolved relative to the base URL's path.
 */
package de.gallenor.veed.network

import de.gallenor.veed.entities.OAuthToken
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT

interface SeedApiInterface {

    @FormUrlEncoded
    @POST("users/v1/auth/login")
    fun emailLogin(@Field("email") email: String?, @Field("password") password: String?,
                   @Field("remember_me") rememberMe: Int?): Observable<OAuthToken>

    @FormUrlEncoded
    @POST("users/v1/auth/get-action")
    fun checkEmail(@Field("email") email: String?): Observable<Any>

    @FormUrlEncoded
    @POST("users/v1/auth/register")
    fun registerEmail(@Field("email") email: String?, @Field("password") password: String?): Observable<OAuthToken>

    @FormUrlEncoded
    @POST("users/v1/auth/forgot-password")
    fun forgotPassword(@Field("email") email: String?): Observable<Any>

    /**
     * The refresh is sent as a PUT under the auth prefix rather than the users prefix used by the
     * other auth calls.
     */
    @FormUrlEncoded
    @PUT("auth/v1/refresh")
    fun requestOAuthTokenRefresh(@Field("refresh_token") refreshToken: String?): Observable<OAuthToken>

    @GET("auth/v1/seed")
    fun requestSeed(): Observable<Any>

    /**
     * Wrapping in Response gives the caller the status code and headers. With this wrapper, a
     * non-2xx reply arrives as a value rather than as a stream error.
     */
    @FormUrlEncoded
    @POST("users/v1/auth/social-auth")
    fun requestSocialAuth(@Field("provider") provider: String?, @Field("social_token") socialToken: String?): Observable<Response<OAuthToken>>

    /**
     * All four fields are non-null here, so each one is always sent.
     */
    @FormUrlEncoded
    @PUT("users/v1/auth/reset-password")
    fun resetPassword(@Field("token") token: String, @Field("email") email: String,
                      @Field("password") password: String, @Field("password_confirmation") passwordConfirmation: String): Observable<Any>

    /**
     * These prefixes match the ones written out in the paths above, but those annotations use
     * string literals and do not refer to these constants.
     */
    companion object {
        const val AUTH_SERVICE = "auth/v1"
        const val USER_SERVICE = "users/v1"
    }
}
