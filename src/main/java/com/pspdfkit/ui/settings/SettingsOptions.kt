/*
 * Holds the user-adjustable viewer settings as a mutable Serializable object: scroll direction,
 * scroll mode, page layout, theme, screen timeout and the settings menu items to show. Instances
 * come from the constructor or from fromConfiguration, which reads the four page options from the
 * activity configuration's inner configuration and takes the timeout as a separate argument. copy
 * returns an independent snapshot whose visibleItems set is cloned, so adding or removing items on
 * the copy leaves the original's set unchanged.
 */
package com.pspdfkit.ui.settings

import com.pspdfkit.configuration.activity.PdfActivityConfiguration
import com.pspdfkit.configuration.page.PageLayoutMode
import com.pspdfkit.configuration.page.PageScrollDirection
import com.pspdfkit.configuration.page.PageScrollMode
import com.pspdfkit.configuration.settings.SettingsMenuItemType
import com.pspdfkit.configuration.theming.ThemeMode

import java.io.Serializable
import java.util.EnumSet

/**
 * Keeps the settings that can be selected/updated. Can be created from a [PdfActivityConfiguration] for convenience.
 */
open class SettingsOptions(
    var scrollDirection: PageScrollDirection,
    var scrollMode: PageScrollMode,
    var layoutMode: PageLayoutMode,
    var themeMode: ThemeMode,
    var screenTimeoutMillis: Long,
    val visibleItems: EnumSet<SettingsMenuItemType>
) : Serializable {

    /** Creates a copy of this object. */
    fun copy() =
        SettingsOptions(
            scrollDirection = scrollDirection,
            scrollMode = scrollMode,
            layoutMode = layoutMode,
            themeMode = themeMode,
            screenTimeoutMillis = screenTimeoutMillis,
            visibleItems = visibleItems.clone()
        )

    /**
     * Unlike copy, fromConfiguration does no clone of its own; it passes the configuration's
     * settingsMenuItemShown set straight to the constructor.
     */
    companion object {
        /** Creates a [SettingsOptions] object from the given [PdfActivityConfiguration] and [screenTimeoutMillis]. */
        fun fromConfiguration(config: PdfActivityConfiguration, screenTimeoutMillis: Long) =
            SettingsOptions(
                scrollDirection = config.configuration.scrollDirection,
                scrollMode = config.configuration.scrollMode,
                layoutMode = config.configuration.layoutMode,
                themeMode = config.configuration.themeMode,
                screenTimeoutMillis = screenTimeoutMillis,
                visibleItems = config.settingsMenuItemShown
            )
    }
}
