/*
 * Builds one Retrofit client on the seed network adapter and uses it for seed, sign-in,
 * registration and password calls. Sign-in runs in a fixed order.
 * requestAuthorizationAccordingToStoredCredentials first fetches a seed and derives a key from it
 * with Keys.getRandomSeedKey. It hands that key to the seed interceptor, then starts email or
 * social login according to the stored sign-in method. Successful logins and registration install
 * the returned token in OAuthHttpInterceptor before the caller's observer hears of it, with work
 * subscribed on the io scheduler and results observed on the Android main thread.
 */
package de.gallenor.veed.api_clients

import android.content.Context

import com.google.gson.GsonBuilder
import com.google.gson.internal.LinkedTreeMap

import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.Constants
import de.gallenor.veed.entities.Keys
import de.gallenor.veed.entities.OAuthToken
import de.gallenor.veed.entities.helper.gson.BooleanAsIntAdapter
import de.gallenor.veed.entities.helper.gson.DateDeserializer
import de.gallenor.veed.network.SeedApiInterface
import de.gallenor.veed.network.adapter.SeedNetworkAdapter
import de.gallenor.veed.network.interceptor.OAuthHttpInterceptor
import de.gallenor.veed.storage.LocalStorageUtilK
import de.gallenor.veed.storage.SecureStorageUtil

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Date

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object ApiClientSeed {
    private val apiInterface: SeedApiInterface

    /**
     * Read from the "veed.api.baseUrl" system property, falling back to the built-in default when
     * it is unset; Retrofit rejects a base URL whose path does not end in a slash.
     */
    val apiBaseUrl = System.getProperty("veed.api.baseUrl", "https://gateway.app-backend.example/")

    /**
     * Runs once, on first access to the object, so every method shares the single SeedApiInterface
     * created here.
     */
    init {
        // The custom adapters decide how Boolean and Date fields in responses are read into entity
        // types.
        val gson = GsonBuilder()
            .registerTypeAdapter(Boolean::class.java, BooleanAsIntAdapter())
            .registerTypeAdapter(Boolean::class.java, BooleanAsIntAdapter())
            .registerTypeAdapter(Date::class.java, DateDeserializer())
            .create()


        val retrofit = Retrofit.Builder()
            .baseUrl(apiBaseUrl)
            .client(SeedNetworkAdapter.httpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

        apiInterface = retrofit.create(SeedApiInterface::class.java)
    }

    /**
     * Returns the seed request unsubscribed and with no schedulers set, so the caller chooses the
     * threads.
     */
    fun requestSeedBlocking(): Observable<Any> {
        return apiInterface.requestSeed()
    }

    // Requests a seed and passes the key derived from it to the observer
    private fun getSeed(observer: Observer<String>) {
        // The caller hears only onNext or onError; onComplete is not forwarded, so a caller must
        // not wait for completion.
        apiInterface.requestSeed().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Any> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(response: Any) {
                // Gson decodes the untyped body into a LinkedTreeMap; a body of another shape, or
                // one without a "seed" key, is reported as an error.
                if (response is LinkedTreeMap<*, *> && response.containsKey("seed")) {
                    // A numeric seed such as 42 arrives as a Double, so the text passed to the key
                    // derivation is "42.0".
                    val seed = response["seed"].toString()
                    val randomSeedKey = Keys.getRandomSeedKey(seed)
                    observer.onNext(randomSeedKey)
                } else {
                    observer.onError(Throwable())
                }
            }

            override fun onError(e: Throwable) {
                // The caller gets a new, empty Throwable instead of the network error.
                observer.onError(Throwable())
            }

            override fun onComplete() {

            }
        })
    }

    /**
     * Sends only the refresh token; the new token is neither subscribed to nor installed in the
     * interceptor here.
     */
    fun refreshOAuthToken(token: OAuthToken): Observable<OAuthToken> {
        return apiInterface.requestOAuthTokenRefresh(token.refreshToken)
    }

    fun checkEmail(email: String?): Observable<Any> {
        return apiInterface.checkEmail(email)
    }

    /**
     * username and context are not sent with the request; the context is used only to store the
     * credentials on success.
     */
    fun registerNewUser(
        context: Context,
        email: String,
        username: String,
        password: String,
        subscriberAfterRequestCompleted: SingleObserver<OAuthToken>
    ) {
        val registerObservable = apiInterface.registerEmail(email, password)
        registerObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object :
            Observer<OAuthToken> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(oAuthToken: OAuthToken) {
                // Credentials are stored as EMAIL_PASSWORD in the order email, password, which is
                // the order requestEmailAuth reads them back in. This happens before onSuccess, so
                // the caller's next requests already carry the token.
                SecureStorageUtil.setUserIsSignedInOnDeviceAndStoreCredentials(
                    context,
                    Constants.UserCredentialsType.EMAIL_PASSWORD,
                    arrayOf(email, password)
                )

                OAuthHttpInterceptor.setOAuthToken(oAuthToken)
                subscriberAfterRequestCompleted.onSuccess(oAuthToken)
            }

            override fun onError(e: Throwable) {
                subscriberAfterRequestCompleted.onError(e)
            }

            override fun onComplete() {

            }
        })
    }

    /**
     * Logs in with the given credentials but stores nothing and leaves the interceptor's token
     * unchanged.
     */
    fun requestOAuthTokenResetPassword(email: String, password: String): Observable<OAuthToken> {
        return apiInterface.emailLogin(email, password, 1)
    }

    private fun requestEmailAuth(observer: SingleObserver<OAuthToken>) {
        val credentials = SecureStorageUtil.getStoredUserCredentials(Constants.UserCredentialsType.EMAIL_PASSWORD)

        // No stored credentials, or fewer than two entries, fails at once without a network call;
        // index 0 is the email and index 1 the password.
        if (credentials == null || credentials.size < 2) {
            observer.onError(Throwable())
            return
        }

        val observable = apiInterface.emailLogin(credentials[0], credentials[1], 1)
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<OAuthToken> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(oAuthToken: OAuthToken) {
                OAuthHttpInterceptor.setOAuthToken(oAuthToken)
                observer.onSuccess(oAuthToken)
            }

            override fun onError(e: Throwable) {
                observer.onError(e)
            }

            override fun onComplete() {

            }
        })
    }

    /**
     * Sends the network name from getSocialNetworkName together with the first stored credential,
     * the access token.
     */
    private fun requestSocialAuth(type: Constants.UserCredentialsType, observer: SingleObserver<OAuthToken>) {
        val credentials = SecureStorageUtil.getStoredUserCredentials(type)

        // A null or empty credential array fails before any request is made.
        if(credentials.isNullOrEmpty()) {
            observer.onError(Throwable())
            return
        }

        val observable = apiInterface.requestSocialAuth(getSocialNetworkName(type), credentials[0])
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            object : Observer<Response<OAuthToken>> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(response: Response<OAuthToken>) {
                // A Response whose body is null, as Retrofit gives for a non-2xx status, ends in
                // an error. A 201 status also logs an event through AppController before the token
                // is installed.
                if(response.body() != null) {
                    if (response.code() == 201) {
                        AppController.getInstance().logAdjustEventWithUser("uyyz11")
                    }
                    OAuthHttpInterceptor.setOAuthToken(response.body()!!)
                    observer.onSuccess(response.body()!!)
                } else {
                    observer.onError(Throwable())
                }
            }

            override fun onError(e: Throwable) {
                observer.onError(e)
            }

            override fun onComplete() {

            }
        })
    }

    /**
     * userSignInMethod is read before the seed request starts, so a sign-in method stored while
     * that request runs is not seen by this call.
     */
    fun requestAuthorizationAccordingToStoredCredentials(context: Context, subscriberAfterRequestCompleted: SingleObserver<OAuthToken>) {
        val userSignInMethod = LocalStorageUtilK.getUserSignInMethod(context)
        getSeed(object : Observer<String> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(seed: String) {
                // The key is set before either login call starts, so it is already in place when
                // the login request goes out.
                SeedNetworkAdapter.seedInterceptor.setSeed(seed)
                // The two social token types go to requestSocialAuth and EMAIL_PASSWORD to
                // requestEmailAuth. Any other stored method fails without a login request.
                when (userSignInMethod) {
                    Constants.UserCredentialsType.FACEBOOK_ACCESSTOKEN,
                    Constants.UserCredentialsType.GOOGLE_ACCESSTOKEN -> {
                        requestSocialAuth(userSignInMethod, subscriberAfterRequestCompleted)
                    }
                    Constants.UserCredentialsType.EMAIL_PASSWORD -> {
                        requestEmailAuth(subscriberAfterRequestCompleted)
                    }
                    else -> {
                        subscriberAfterRequestCompleted.onError(Throwable())
                    }
                }
            }

            override fun onError(e: Throwable) {
                subscriberAfterRequestCompleted.onError(e)
            }

            override fun onComplete() {

            }
        })


    }

    fun forgotPassword(email: String?): Observable<Any> {
        return apiInterface.forgotPassword(email)
    }

    fun setNewPassword(
        token: String,
        email: String,
        password: String,
        confirmPassword: String
    ): Observable<Any> {
        return apiInterface.resetPassword(token, email, password, confirmPassword)
    }

    /**
     * Only the two social types reach this from the sign-in flow; EMAIL_PASSWORD and any other
     * type map to an empty string.
     */
    private fun getSocialNetworkName(type: Constants.UserCredentialsType): String {
        return when (type) {
            Constants.UserCredentialsType.EMAIL_PASSWORD -> {
                ""
            }
            Constants.UserCredentialsType.GOOGLE_ACCESSTOKEN -> {
                "google"
            }
            Constants.UserCredentialsType.FACEBOOK_ACCESSTOKEN -> {
                "facebook"
            }
            else -> {
                ""
            }
        }
    }
}
