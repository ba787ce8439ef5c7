/*
 * Keeps small app flags in one private SharedPreferences file: whether the uploader activation was
 * closed, a first-open marker, a randomly drawn pre-registration group, the sign-in method name,
 * and the widget quote index with the time it was stored. Each method opens the same file on its
 * own, so no state is held in the object, and every write uses apply(), which commits in the
 * background. The sign-in method has a store, read and remove trio, and the quote has a store and
 * read pair.
 */
package de.gallenor.veed.storage

import android.content.Context

import de.gallenor.veed.R
import de.gallenor.veed.core.Constants
import de.gallenor.veed.core.UserDataHolder

import java.util.Calendar
import java.util.Locale

object LocalStorageUtilK {

    private const val PREF = "LOCAL_PREFS"
    private const val UPLOADER_ACTIVATION_SEEN = "UPLOADER_ACTIVATION_SEEN" //saved, when user has closed the uploader activation
    fun setUploaderActivationClosed(context: Context) = context.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit().putBoolean(UPLOADER_ACTIVATION_SEEN, true).apply()
    /**
     * Only the key's presence is checked, not its value, so this turns true once
     * setUploaderActivationClosed has run.
     */
    fun isUploaderActivationSeen (context: Context): Boolean {
        val prefs = context.getSharedPreferences(PREF, Context.MODE_PRIVATE)
        return  prefs.contains(UPLOADER_ACTIVATION_SEEN)
    }

    private const val FIRST_APP_OPEN = "FIRST_APP_OPEN"
    /**
     * Reading also writes the marker, so only the first call ever made returns true, and a second
     * call in the same launch already returns false.
     */
    fun isFirstAppOpen (context: Context): Boolean{
        val prefs = context.getSharedPreferences(PREF, Context.MODE_PRIVATE)
        return if(prefs.contains(FIRST_APP_OPEN)) false else {
            prefs.edit().putBoolean(FIRST_APP_OPEN, true).apply()
            true
        }
    }

    private const val PRE_REG_USER_GROUP = "PRE_REG_USER_GROUP"
    fun getPreregistrationUserGroup (context: Context): UserDataHolder.PreRegUserGroup {
        val prefs = context.getSharedPreferences(PREF, Context.MODE_PRIVATE)
        // only if we already know what group we belong to
        if(prefs.contains(PRE_REG_USER_GROUP)) {
            // A stored value other than A to E falls through to the random draw below, which
            // overwrites it.
            when(prefs.getString(PRE_REG_USER_GROUP, "A")) {
                "A" -> return UserDataHolder.PreRegUserGroup.A
                "B" -> return UserDataHolder.PreRegUserGroup.B
                "C" -> return UserDataHolder.PreRegUserGroup.C
                "D" -> return UserDataHolder.PreRegUserGroup.D
                "E" -> return UserDataHolder.PreRegUserGroup.E
            }
        }
        // assign user group randomly
        val group = UserDataHolder.PreRegUserGroup.entries.toTypedArray().random()
        // The group is read back only if its toString yields one of the letters matched above;
        // otherwise a new group is drawn on every call.
        prefs.edit().putString(PRE_REG_USER_GROUP, group.toString()).apply()
        return group
    }

    private const val USER_SIGN_IN_METHOD = "USER_SIGN_IN_METHOD"
    fun getUserSignInMethod (context: Context): Constants.UserCredentialsType? {
        val prefs = context.getSharedPreferences(PREF, Context.MODE_PRIVATE)
        return if(prefs.contains(USER_SIGN_IN_METHOD))
            // A stored empty string gives null, and valueOf throws if the stored name matches no
            // constant; both sides uppercase with the default locale.
            prefs.getString(USER_SIGN_IN_METHOD, "")?.takeIf { it.isNotEmpty() }?.let { prefStoredCredential -> Constants.UserCredentialsType.valueOf(prefStoredCredential.uppercase(Locale.getDefault()))}
        else
            null
    }

    fun storeUserSignInMethod(context: Context, userCredentialType: Constants.UserCredentialsType) = context.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit().putString(USER_SIGN_IN_METHOD, userCredentialType.name.uppercase(Locale.getDefault())).apply()

    fun removeSignInMethod(context: Context) = context.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit().remove(USER_SIGN_IN_METHOD).apply()

    private const val WIDGET_QUOTE_TIME = "WIDGET_QUOTE_TIME"
    private const val WIDGET_QUOTE_INDEX = "WIDGET_QUOTE_INDEX"
    /**
     * Returns a quote only when it was stored on the current calendar day, comparing year and day
     * of year in the default time zone; for example, stored at 23:50 and read at 00:10 gives null.
     * An index of -1 means nothing was stored yet.
     */
    fun getStoredQuote (context: Context): String? {
        context.getSharedPreferences(PREF, Context.MODE_PRIVATE).let {
            val lastWidgetQuoteTime = it.getLong(WIDGET_QUOTE_TIME, 0)
            val quoteIndex = it.getInt(WIDGET_QUOTE_INDEX, -1)
            if(quoteIndex == -1) return null

            val referenceTime = Calendar.getInstance().apply { timeInMillis = lastWidgetQuoteTime }
            val currentTime = Calendar.getInstance()
            if(referenceTime[Calendar.YEAR] != currentTime[Calendar.YEAR] || referenceTime[Calendar.DAY_OF_YEAR] != currentTime[Calendar.DAY_OF_YEAR])
                return null

            val availableQuotes = context.resources.getStringArray(R.array.widget_quotes)
            // The stored index must lie within the widget_quotes array.
            return availableQuotes[quoteIndex]
        }
    }
    fun storeQuote (context: Context, quoteIndex: Int) {
        context.getSharedPreferences(PREF, Context.MODE_PRIVATE).let {
            it.edit().apply {
                putInt(WIDGET_QUOTE_INDEX, quoteIndex)
                // The timestamp starts the same-day window checked by getStoredQuote.
                putLong(WIDGET_QUOTE_TIME, System.currentTimeMillis())
                apply()
            }
        }
    }

}
