package de.gallenor.veed.entities.notification

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class NotificationSettingSection {
    @SerializedName("title")
    var title: String = ""

    @SerializedName("settings")
    var settings: ArrayList<SettingItem> = ArrayList()

    /**
     * Constants are lowercase, so name() yields email, push and header.
     */
    enum class Channel {
        email,
        push,
        header
    }

    /**
     * Each channel has an available flag and an enabled flag. Both default to false when the key
     * is absent.
     */
    class SettingItem {
        @SerializedName("header_enabled")
        var headerEnabled: Boolean = false

        @SerializedName("email_enabled")
        var emailEnabled: Boolean = false

        @SerializedName("push_enabled")
        var pushEnabled: Boolean = false

        @SerializedName("type")
        var type: String = ""

        @SerializedName("title")
        var settingTitle: String = ""

        @SerializedName("header_available")
        var headerAvailable: Boolean = false

        @SerializedName("email_available")
        var emailAvailable: Boolean = false

        @SerializedName("push_available")
        var pushAvailable: Boolean = false
    }
}
