// Stand-in for the Usercentrics consent SDK's UsercentricsService: not the real SDK; the fields the app reads.
package com.usercentrics.sdk.v2.settings.data

class UsercentricsService @JvmOverloads constructor(
    val templateId: String?,
    val categorySlug: String,
    val dataProcessor: String?,
    val isEssential: Boolean,
    val description: String?,
    val nameOfProcessingCompany: String?,
    val addressOfProcessingCompany: String?,
    val locationOfProcessing: String?,
    val retentionPeriodDescription: String?,
    val thirdCountryTransfer: String?,
    val privacyPolicyURL: String?,
    val cookiePolicyURL: String?,
    val optOutUrl: String?,
    val dataPurposes: List<String> = emptyList(),
    val technologyUsed: List<String> = emptyList(),
    val dataCollectedList: List<String> = emptyList(),
    val legalBasisList: List<String> = emptyList(),
    val dataRecipientsList: List<String> = emptyList()
)
