package de.gallenor.veed.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The OAuth token pair the auth server hands out. expirationTimeMillis is not sent by the server:
 * it is set locally when the token is received (setExpirationTimeMillis) and kept with the token
 * in storage.
 */
open class OAuthToken : Serializable {
    @SerializedName("token_type")
    var tokenType: String? = null

    /** Lifetime of the access token in seconds. */
    @SerializedName("expires_in")
    var expiresIn: Long = 0

    @SerializedName("access_token")
    var accessToken: String? = null

    @SerializedName("refresh_token")
    var refreshToken: String? = null

    @SerializedName("expiration_time_millis")
    var expirationTimeMillis: Long = 0

    /** Records when the access token runs out, counted from now. */
    fun setExpirationTimeMillis() {
        expirationTimeMillis = System.currentTimeMillis() + expiresIn * 1000
    }

    /**
     * True when the access token has run out or runs out within the next ten minutes, or when its
     * expiry was never recorded.
     */
    fun isExpiring(): Boolean {
        return expirationTimeMillis - System.currentTimeMillis() < EXPIRY_MARGIN_MILLIS
    }

    companion object {
        private const val EXPIRY_MARGIN_MILLIS = 10 * 60 * 1000L
    }
}
