// Stand-in for the Usercentrics consent SDK's UsercentricsCategory: not the real SDK; the fields the app reads.
package com.usercentrics.sdk.v2.settings.data

class UsercentricsCategory(
    val categorySlug: String,
    val label: String,
    val description: String?,
    val isEssential: Boolean
)
