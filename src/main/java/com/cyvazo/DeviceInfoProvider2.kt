/*
 * Answers device, app and environment queries for DeviceInfoSource2 from three places: the
 * application context in AppContextHolder, Android Build constants and system properties, and the
 * bridge framework info in CacheBuffer. The locale and the package info are computed once, on
 * first access, and then cached for the life of the process. AppContextHolder must already hold a
 * context before the first call to any getter that reads the package name, locale or package info.
 * The framework getters return "-" whenever CacheBuffer has no bridge info.
 */
package com.cyvazo

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import java.util.Locale
import java.util.TimeZone

internal object DeviceInfoProvider2 : DeviceInfoSource2 {

    override fun getPackageName2(): String = AppContextHolder.getAppContext().packageName

    override fun getUserAgent(): String = System.getProperty("http.agent") ?: ""

    override fun getSdkPackageName(): String = "com.cyvazo.android"

    override fun getAppVersionName(): String = packageInfo?.versionName.orEmpty()

    /**
     * Uses the Int versionCode property, turned into text. When package info could not be loaded,
     * the result is an empty string.
     */
    override fun getAppVersionCode(): String = packageInfo?.versionCode?.toString().orEmpty()

    fun getSdkInt(): Int = Build.VERSION.SDK_INT

    override fun getDeviceName(): String = "${Build.MANUFACTURER} ${Build.MODEL}"

    /**
     * Uses reflection to find the first Build.VERSION_CODES constant whose value equals the
     * running SDK level. For example, SDK 33 gives "TIRAMISU 33". If no constant matches, the name
     * part is empty, so the result is " 33".
     */
    override fun getAndroidVersionName(): String =
        "${Build.VERSION_CODES::class.java.fields.firstOrNull { it.getInt(null) == Build.VERSION.SDK_INT }?.name.orEmpty()} ${Build.VERSION.SDK_INT}"

    override fun getLibraryVersion(): String = "2.3.23"

    override fun getBuildType(): String {
        return "release"
    }

    override fun getOsVersion(): String {
        return Build.VERSION.RELEASE
    }

    /**
     * Loads advertising info through ServiceLocator.storage on every call; the value is not cached
     * here.
     */
    override fun getAdvertisingId(): String? = loadAdvertisingInfo(ServiceLocator.storage).advertisingId

    override fun getTimeZoneId(): String {
        return TimeZone.getDefault().id
    }

    override fun getLanguage2(): String = locale.language

    override fun getFrameworkName(): String {
        return CacheBuffer.getBridgeFrameworkInfo()?.framework ?: "-"
    }

    override fun getFrameworkVersion(): String {
        return CacheBuffer.getBridgeFrameworkInfo()?.frameworkVersion ?: "-"
    }

    override fun getFrameworkPluginVersion(): String {
        return CacheBuffer.getBridgeFrameworkInfo()?.frameworkPluginVersion ?: "-"
    }

    /**
     * Read once, so a language change made later while the process runs is not picked up. On API
     * 24 and above, the first entry of the locale list is used.
     */
    private val locale: Locale by lazy {
        if (Build.VERSION.SDK_INT >= 24) {
            AppContextHolder.getAppContext().resources.configuration.locales[0]
        } else {
            @Suppress("DEPRECATION")
            AppContextHolder.getAppContext().resources.configuration.locale
        }
    }

    /**
     * Returns null when the package manager cannot find this app's own package. In that case both
     * version getters return an empty string.
     */
    private val packageInfo: PackageInfo? by lazy {
        try {
            AppContextHolder.getAppContext().packageManager.getPackageInfo(getPackageName2(),
                PackageManager.GET_META_DATA
            )
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }
}
