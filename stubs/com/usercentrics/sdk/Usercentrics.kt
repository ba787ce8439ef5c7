// Stand-in for the Usercentrics consent SDK's Usercentrics: not the real SDK; no network and no UI. It is always ready, always asks for consent, has no TCF vendors, lists only the services a test adds through addService, and keeps consent decisions, each with its history of stored choices, in memory for the process. It serves both the instance API (constructor, initialize with callbacks) and the static API (Usercentrics.initialize, isReady, instance) that the app uses.
package com.usercentrics.sdk

import android.content.Context
import com.usercentrics.sdk.errors.UsercentricsError
import com.usercentrics.sdk.models.common.InitialUIValues
import com.usercentrics.sdk.models.common.UserOptions
import com.usercentrics.sdk.models.settings.UCService
import com.usercentrics.sdk.models.settings.UsercentricsConsentType
import com.usercentrics.sdk.services.tcf.TCFDecisionUILayer
import com.usercentrics.sdk.services.tcf.interfaces.TCFData
import com.usercentrics.sdk.services.tcf.interfaces.TCFUserDecisions
import com.usercentrics.sdk.v2.settings.data.UsercentricsCategory
import com.usercentrics.sdk.v2.settings.data.UsercentricsService
import java.util.UUID

class Usercentrics(
    private val settingsId: String,
    private val userOptions: UserOptions?,
    private val context: Context?
) {
    private var language: String = userOptions?.defaultLanguage ?: "en"
    private var controllerId: String = userOptions?.controllerId ?: UUID.randomUUID().toString()
    private val decisions = LinkedHashMap<String, UsercentricsServiceConsent>()

    fun initialize(onSuccess: (InitialUIValues) -> Unit, onFailure: (UsercentricsError) -> Unit) {
        onSuccess(InitialUIValues())
    }

    fun getSettings(): LegacySettings = LegacySettings(LegacyTCFUISettings(LegacyLanguage(language)))

    fun getControllerId(): String = controllerId

    fun changeLanguage(language: String, onSuccess: () -> Unit, onFailure: (UsercentricsError) -> Unit) {
        this.language = language
        onSuccess()
    }

    fun restoreUserSession(
        controllerId: String?,
        onSuccess: (InitialUIValues) -> Unit,
        onFailure: (UsercentricsError) -> Unit
    ) {
        if (controllerId != null) {
            this.controllerId = controllerId
        }
        onSuccess(InitialUIValues())
    }

    fun resetUserSession(onSuccess: (InitialUIValues) -> Unit, onFailure: (UsercentricsError) -> Unit) {
        decisions.clear()
        controllerId = UUID.randomUUID().toString()
        onSuccess(InitialUIValues())
    }

    fun getServices(): List<UCService> = emptyList()

    fun getTCFData(): TCFData = TCFData()

    fun getTCFData(callback: (TCFData) -> Unit) {
        callback(TCFData())
    }

    fun getCMPData(): UsercentricsCMPData = UsercentricsCMPData(services = ArrayList(services), categories = ArrayList(categories))

    fun getConsents(): List<UsercentricsServiceConsent> = ArrayList(decisions.values)

    /** Kotlin callers read these as properties as well as through the get functions. */
    @get:JvmName("consentsProperty")
    val consents: List<UsercentricsServiceConsent>
        get() = getConsents()

    @get:JvmName("cmpDataProperty")
    val cmpData: UsercentricsCMPData
        get() = getCMPData()

    fun acceptAll(consentType: UsercentricsConsentType): List<UsercentricsServiceConsent> =
        decideAll(true, consentType)

    fun denyAll(consentType: UsercentricsConsentType): List<UsercentricsServiceConsent> =
        decideAll(false, consentType)

    fun acceptAllForTCF(fromLayer: TCFDecisionUILayer, consentType: UsercentricsConsentType): List<UsercentricsServiceConsent> =
        acceptAll(consentType)

    fun denyAllForTCF(fromLayer: TCFDecisionUILayer, consentType: UsercentricsConsentType): List<UsercentricsServiceConsent> =
        denyAll(consentType)

    fun saveDecisions(decisions: List<UserDecision>, consentType: UsercentricsConsentType): List<UsercentricsServiceConsent> {
        for (decision in decisions) {
            record(decision.serviceId, decision.consent, consentType)
        }
        return getConsents()
    }

    /** There are no TCF vendors here, so only the service decisions are kept. */
    fun saveDecisionsForTCF(
        tcfDecisions: TCFUserDecisions,
        fromLayer: TCFDecisionUILayer,
        serviceDecisions: List<UserDecision>,
        consentType: UsercentricsConsentType
    ): List<UsercentricsServiceConsent> = saveDecisions(serviceDecisions, consentType)

    private fun decideAll(status: Boolean, consentType: UsercentricsConsentType): List<UsercentricsServiceConsent> {
        for (service in getCMPData().services) {
            val templateId = service.templateId ?: continue
            record(templateId, status || service.isEssential, consentType)
        }
        return getConsents()
    }

    private fun record(templateId: String, status: Boolean, consentType: UsercentricsConsentType) {
        val entry = UsercentricsConsentHistoryEntry(status, consentType, System.currentTimeMillis())
        val history = (decisions[templateId]?.history ?: emptyList()) + entry
        decisions[templateId] = UsercentricsServiceConsent(templateId, status, history, consentType)
    }

    /** The settings that the instance API's getSettings() exposes: only the selected language. */
    class LegacySettings(val tcfui: LegacyTCFUISettings)

    class LegacyTCFUISettings(val language: LegacyLanguage)

    class LegacyLanguage(val selected: String)

    companion object {
        private var sdk: Usercentrics? = null
        private val services = ArrayList<UsercentricsService>()
        private val categories = ArrayList<UsercentricsCategory>()

        /** Test hook: the CMP data lists this service, and its category once. */
        @JvmStatic
        fun addService(service: UsercentricsService, category: UsercentricsCategory) {
            services.add(service)
            if (categories.none { it.categorySlug == category.categorySlug }) categories.add(category)
        }

        @JvmStatic
        fun initialize(context: Context, options: UsercentricsOptions) {
            val userOptions = UserOptions(null, options.defaultLanguage, null, null, null, false, null)
            sdk = Usercentrics(options.settingsId, userOptions, context.applicationContext)
        }

        @JvmStatic
        fun isReady(onSuccess: (UsercentricsReadyStatus) -> Unit, onFailure: (UsercentricsError) -> Unit) {
            onSuccess(UsercentricsReadyStatus(shouldCollectConsent = true, consents = getInstance().getConsents()))
        }

        @get:JvmName("instanceProperty")
        val instance: Usercentrics
            get() = getInstance()

        @JvmStatic
        fun getInstance(): Usercentrics {
            val current = sdk ?: Usercentrics("", null, null)
            sdk = current
            return current
        }
    }
}
