/*
 * Plain holder of the header data for a predefined consent UI: title, descriptions, links, logo
 * placement and URL, language, and first-layer close options.
 */
package com.usercentrics.sdk.models.settings

import com.usercentrics.sdk.v2.settings.data.FirstLayerLogoPosition

class PredefinedUIHeaderSettings(
    val title: String,
    val shortDescription: String?,
    val contentDescription: String,
    val links: List<PredefinedUILink>,
    val logoPosition: FirstLayerLogoPosition,
    val logoURL: String?,
    val language: PredefinedUILanguageSettings?,
    val firstLayerCloseLink: String?,
    val firstLayerCloseIcon: Boolean?
)
