/*
 * Keeps sign-in credentials and a Gson-serialized OAuth token in the SharedPreferences from
 * AppController's encrypted storage, and mirrors the sign-in method into LocalStorageUtilK.
 * Storing first copies the credentials into UserDataHolder.tmpStoredCredentials, and reading
 * returns that copy only when the storage access throws. Signing out clears the keys, that copy
 * and the Facebook or Google sessions. Every method swallows exceptions, so a failure shows up
 * only as a missing value or a step left out.
 */
package de.gallenor.veed.storage

import android.content.Context
import android.content.SharedPreferences

import com.facebook.login.LoginManager
import com.google.gson.Gson

import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.Constants
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.OAuthToken

object SecureStorageUtil {

    /**
     * Public keys of the encrypted storage entries; signUserOut removes all five.
     */
    val USER_FACEBOOK_ACCESS_TOKEN: String = "USER_FACEBOOK_ACCESS_TOKEN"
    val USER_GOOGLE_ACCESS_TOKEN: String = "USER_GOOGLE_ACCESS_TOKEN"
    val USER_EMAIL: String = "USER_EMAIL"
    val USER_PASSWORD: String = "USER_PASSWORD"
    val OAUTH_TOKEN: String = "OAUTH_TOKEN"

    /**
     * To save the users login credentials, to easily reconnect him to his account.
     * The credentials are stored in the encrypted storage.
     * @param userCredentialType the type of credential to store
     * @param userCredentials the credentials to save
     */
    fun setUserIsSignedInOnDeviceAndStoreCredentials(context: Context, userCredentialType: Constants.UserCredentialsType, userCredentials: Array<String>) {
        // Set before the try, so even if the encrypted storage cannot be opened,
        // getStoredUserCredentials still has this copy to return.
        UserDataHolder.tmpStoredCredentials = userCredentials

        try {
            val storage: SharedPreferences = AppController.getInstance().getEncryptedStorage()
            when (userCredentialType) {
                // Token types read only element 0; EMAIL_PASSWORD needs at least two elements, or
                // the exception is swallowed and the sign-in method below is not stored.
                Constants.UserCredentialsType.GOOGLE_ACCESSTOKEN ->
                    storage.edit()
                            .putString(USER_GOOGLE_ACCESS_TOKEN, userCredentials[0])
                            .apply()
                Constants.UserCredentialsType.FACEBOOK_ACCESSTOKEN ->
                    storage.edit()
                            .putString(USER_FACEBOOK_ACCESS_TOKEN, userCredentials[0])
                            .apply()
                Constants.UserCredentialsType.EMAIL_PASSWORD ->
                    storage.edit()
                            .putString(USER_EMAIL, userCredentials[0])
                            .putString(USER_PASSWORD, userCredentials[1])
                            .apply()
                // Apple tokens are single-use; only the sign-in method is kept.
                Constants.UserCredentialsType.APPLE_ACCESSTOKEN -> {}
            }

            // also store sign-in method
            LocalStorageUtilK.storeUserSignInMethod(context, userCredentialType)
        } catch (e: Exception) {
        }
    }

    /**
     * Email and password form of the method above.
     */
    fun setUserIsSignedInOnDeviceAndStoreCredentials(context: Context, userCredentialType: Constants.UserCredentialsType, email: String, password: String) {
        // The order email then password matches the indices 0 and 1 used above.
        setUserIsSignedInOnDeviceAndStoreCredentials(context, userCredentialType, arrayOf(email, password))
    }

    /**
     * A missing or empty value gives null, as does a null or APPLE_ACCESSTOKEN type through the
     * else branch. The fallback in the catch is not checked against the requested type.
     */
    fun getStoredUserCredentials(type: Constants.UserCredentialsType?): Array<String>? {
        try {
            val storage: SharedPreferences = AppController.getInstance().getEncryptedStorage()
            when (type) {
                Constants.UserCredentialsType.GOOGLE_ACCESSTOKEN -> {
                    val token: String? = storage.getString(USER_GOOGLE_ACCESS_TOKEN, "")
                    return if (token == null || token == "") null else arrayOf(token)
                }
                Constants.UserCredentialsType.FACEBOOK_ACCESSTOKEN -> {
                    val token: String? = storage.getString(USER_FACEBOOK_ACCESS_TOKEN, "")
                    return if (token == null || token == "") null else arrayOf(token)
                }
                Constants.UserCredentialsType.EMAIL_PASSWORD -> {
                    val email: String? = storage.getString(USER_EMAIL, "")
                    val password: String? = storage.getString(USER_PASSWORD, "")
                    // Both email and password must be non-empty; one alone gives null.
                    return if (email == null || email == ""|| password == null || password == "") null else arrayOf(email, password)
                } else -> return null
            }
        } catch (e: Exception) {
            return UserDataHolder.tmpStoredCredentials
        }

    }


    /**
     * Method to get the stored OAuthToken from the storage.
     * @return the stored OAuthToken
     */
    fun getStoredOAuthToken(): OAuthToken? {
        try {
            // The empty default marks an absent key, giving null; malformed JSON throws inside the
            // try and also ends at null.
            val token = AppController.getInstance().getEncryptedStorage().getString(OAUTH_TOKEN, "")
            if(token != null && token.isNotEmpty())
                return Gson().fromJson(token, OAuthToken::class.java)
        }catch (e : Exception){

        }
        return null
    }

    /**
     * Method to store the OAuthToken in the storage.
     * @param oAuthToken the OAuthToken to store
     */
    fun storeOAuthToken(oAuthToken: OAuthToken) {
        try {
            // Overwrites any earlier token.
            AppController.getInstance().getEncryptedStorage().edit()
                .putString(OAUTH_TOKEN, Gson().toJson(oAuthToken))
                .apply()
        }catch (e : Exception){

        }
    }


    /**
     * Method to clear the stored OAuthToken from the storage.
     */
    fun clearOAuthToken(){
        try{
            AppController.getInstance().getEncryptedStorage().edit()
                .remove(OAUTH_TOKEN)
                .apply()
        }catch (e : Exception){

        }
    }

    /**
     * Ends a Facebook or Google session only when that provider's token key is present, and Google
     * only when a client is held. Then all five keys and the local sign-in method are removed. An
     * exception at any step skips every step after it.
     */
    fun signUserOut(context: Context) {
        try {
            val storage: SharedPreferences = AppController.getInstance().getEncryptedStorage()

            if (storage.contains(USER_FACEBOOK_ACCESS_TOKEN)) {
                LoginManager.getInstance().logOut()
            }

            if (storage.contains(USER_GOOGLE_ACCESS_TOKEN)) {
                if(AppDataHolder.getInstance().googleSignInClient != null){
                    AppDataHolder.getInstance().googleSignInClient?.signOut()
                    AppDataHolder.getInstance().googleSignInClient = null
                }
            }

            UserDataHolder.tmpStoredCredentials = null

            // Removed whatever the sign-in type was, so email credentials go too.
            storage.edit().remove(USER_EMAIL)
                    .remove(USER_PASSWORD)
                    .remove(USER_FACEBOOK_ACCESS_TOKEN)
                    .remove(USER_GOOGLE_ACCESS_TOKEN)
                    .remove(OAUTH_TOKEN)
                    .apply()

            // remove stored sign-in method
            LocalStorageUtilK.removeSignInMethod(context)
        } catch (e: Exception) {
        }
    }


    /**
     * Unlike signUserOut, keeps the email, password and stored sign-in method. The OAuth token is
     * removed only together with a social token key, and the cached credentials are cleared even
     * for email users.
     */
    fun removeSocialToken(context: Context) {
        try {
            val storage = AppController.getInstance().getEncryptedStorage()

            UserDataHolder.tmpStoredCredentials = null

            if (storage.contains(USER_FACEBOOK_ACCESS_TOKEN)) {
                LoginManager.getInstance().logOut()
                storage.edit().remove(USER_FACEBOOK_ACCESS_TOKEN)
                    .remove(OAUTH_TOKEN)
                    .apply()
            }

            if (storage.contains(USER_GOOGLE_ACCESS_TOKEN)) {
                if(AppDataHolder.getInstance().googleSignInClient != null) {
                    AppDataHolder.getInstance().googleSignInClient?.signOut()
                    AppDataHolder.getInstance().googleSignInClient = null

                    // When no Google client is held, the Google token and OAuth token stay stored.
                    storage.edit().remove(USER_GOOGLE_ACCESS_TOKEN)
                        .remove(OAUTH_TOKEN)
                        .apply()
                }
            }

        } catch (e: Exception) {
        }
    }
}
