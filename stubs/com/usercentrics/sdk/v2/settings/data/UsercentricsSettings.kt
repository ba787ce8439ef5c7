// Stand-in for the Usercentrics consent SDK's UsercentricsSettings: not the real SDK; labels and TCF texts, plain English words; no URLs.
package com.usercentrics.sdk.v2.settings.data

/**
 * Plain data with English defaults throughout, so a no-argument instance already carries every
 * label and TCF text the app reads.
 */
class UsercentricsSettings(
    val labels: UsercentricsLabels = UsercentricsLabels(),
    val tcf2: TCF2Settings? = TCF2Settings(),
    val imprintUrl: String = "",
    val privacyPolicyUrl: String = ""
)

class UsercentricsLabels(
    val imprintLinkText: String = "Imprint",
    val privacyPolicyLinkText: String = "Privacy policy",
    val cookiePolicyLinkText: String = "Cookie policy",
    val decision: String = "Decision",
    val type: String = "Type",
    val date: String = "Date",
    val consent: String = "Consent",
    val yesImplicit: String = "Yes (implicit)",
    val explicit: String = "Explicit",
    val history: String = "History",
    val descriptionOfService: String = "Description of service",
    val processingCompanyTitle: String = "Processing company",
    val dataPurposes: String = "Data purposes",
    val dataPurposesInfo: String = "Purposes for which data is processed",
    val technologiesUsed: String = "Technologies used",
    val technologiesUsedInfo: String = "Technologies this service uses",
    val dataCollectedList: String = "Data collected",
    val dataCollectedInfo: String = "Data this service collects",
    val legalBasisList: String = "Legal basis",
    val legalBasisInfo: String = "Legal basis for processing",
    val locationOfProcessing: String = "Location of processing",
    val retentionPeriod: String = "Retention period",
    val transferToThirdCountries: String = "Transfer to third countries",
    val dataRecipientsList: String = "Data recipients",
    val optOut: String = "Opt out"
)

class TCF2Settings(
    val firstLayerTitle: String = "Privacy settings",
    val firstLayerDescription: String = "We and our partners use cookies and similar technologies. You can accept all, deny all or choose in the settings.",
    val secondLayerDescription: String = "Choose which purposes and services you consent to.",
    val linksManageSettingsLabel: String = "Manage settings",
    val labelsPurposes: String = "Purposes",
    val labelsFeatures: String = "Features",
    val labelsNonIabPurposes: String = "Other purposes",
    val buttonsAcceptAllLabel: String = "Accept all",
    val buttonsSaveLabel: String = "Save settings",
    val buttonsDenyAllLabel: String = "Deny all",
    val tabsVendorsLabel: String = "Vendors",
    val vendorPurpose: String = "Purposes",
    val vendorSpecialPurposes: String = "Special purposes",
    val vendorFeatures: String = "Features",
    val vendorSpecialFeatures: String = "Special features",
    val vendorLegitimateInterestPurposes: String = "Legitimate interest purposes"
)
