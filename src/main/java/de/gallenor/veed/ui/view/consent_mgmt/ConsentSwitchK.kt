/*
 * Switch that shows and edits the consent of one Usercentrics item: a service, a category, a TCF
 * purpose, a TCF vendor or a TCF special feature. The initialize overload that is called picks the
 * item and the consentType, then syncs the checked state at once. checkConsentStatus reads a
 * pending choice from ConsentDataHolderK first and falls back to the SDK's stored state.
 * setConsentStatus records the choice as pending and re-reads it. While attached, the view listens
 * on the default EventBus so other screens can ask every switch to refresh.
 */
package de.gallenor.veed.ui.view.consent_mgmt

import android.content.Context
import android.util.AttributeSet
import android.widget.Switch
import androidx.core.util.Pair
import com.usercentrics.sdk.Usercentrics
import com.usercentrics.sdk.services.tcf.interfaces.TCFPurpose
import com.usercentrics.sdk.services.tcf.interfaces.TCFSpecialFeature
import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor
import com.usercentrics.sdk.v2.settings.data.UsercentricsCategory
import com.usercentrics.sdk.v2.settings.data.UsercentricsService
import de.gallenor.veed.core.ConsentDataHolderK
import de.gallenor.veed.entities.eventbus.MessageEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ConsentSwitchK : Switch {

    /**
     * NONE holds until an initialize call, and in that state both checkConsentStatus and
     * setConsentStatus do nothing.
     */
    enum class ConsentType {
        NONE,
        NORMAL,
        CATEGORY,
        TCF_PURPOSE,
        TCF_VENDOR,
        TCF_SPECIAL_FEATURE
    }

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Only the field that matches consentType is read, and initialize does not clear the others.
     */
    private var service: UsercentricsService? = null
    private var category: UsercentricsCategory? = null
    private var tcfPurpose: TCFPurpose? = null
    private var tcfVendor: TCFVendor? = null
    private var tcfSpecialFeature: TCFSpecialFeature? = null
    private var idInt = -1
    private var idString = ""
    private var consentType = ConsentType.NONE

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration lives only between attach and detach, so a detached switch gets no refresh
        // events.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    /**
     * Every initialize overload follows the same order: store the item, set the type, then set
     * isChecked from the current data.
     */
    fun initialize(service: UsercentricsService?) {
        this.service = service
        this.consentType = ConsentType.NORMAL
        checkConsentStatus()
    }

    fun initialize(category: UsercentricsCategory?) {
        this.category = category
        this.consentType = ConsentType.CATEGORY
        checkConsentStatus()
    }

    fun initialize(tcfPurpose: TCFPurpose?) {
        this.tcfPurpose = tcfPurpose
        this.consentType = ConsentType.TCF_PURPOSE
        checkConsentStatus()
    }

    fun initialize(tcfVendor: TCFVendor?) {
        this.tcfVendor = tcfVendor
        this.consentType = ConsentType.TCF_VENDOR
        checkConsentStatus()
    }

    fun initialize(tcfSpecialFeature: TCFSpecialFeature?) {
        this.tcfSpecialFeature = tcfSpecialFeature
        this.consentType = ConsentType.TCF_SPECIAL_FEATURE
        checkConsentStatus()
    }

    /**
     * MAIN delivery means isChecked is always set on the UI thread; messages other than this
     * string are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        if (messageEvent.message == "CHECK_CONSENT_STATUS") {
            checkConsentStatus()
        }
    }

    /**
     * The checked state comes from a pending entry in ConsentDataHolderK when one exists, and
     * otherwise from the SDK's stored consent; the method only reads and never writes to the
     * holder.
     */
    fun checkConsentStatus() {
        when (consentType) {
            ConsentType.NORMAL -> {
                if (service == null) {
                    return
                }

                // Pending local changes take precedence over the stored consents
                for (consent in Usercentrics.getInstance().consents) {
                    // This check does not depend on the loop variable, so a pending value decides
                    // on the first pass, but only when the SDK consent list is non-empty; with an
                    // empty list, the switch keeps its state.
                    if (ConsentDataHolderK.updatedServices.containsKey(service?.templateId)) {
                        // Pending entries are pairs whose second value is the chosen status; a
                        // null second value reads as off.
                        isChecked = ConsentDataHolderK.updatedServices[service?.templateId]?.second ?: false
                        return
                    }

                    if (consent.templateId == service?.templateId) {
                        isChecked = consent.status
                        return
                    }
                }
            }
            ConsentType.CATEGORY -> {
                if (category == null) {
                    return
                }

                // A category shows as on when at least one of its services is on.
                val activeCategory = isCategoryActive(category!!)
                if (activeCategory != isChecked) {
                    isChecked = activeCategory
                }
            }
            ConsentType.TCF_PURPOSE -> {
                if (tcfPurpose == null) {
                    return
                }

                // The same rule applies to each TCF branch: a pending entry keyed by id wins,
                // otherwise the item's own consent is used, and a null consent reads as false.
                if (ConsentDataHolderK.updatedPurposes.containsKey(tcfPurpose?.id)) {
                    isChecked = ConsentDataHolderK.updatedPurposes[tcfPurpose?.id]?.second ?: false
                    return
                }

                if (tcfPurpose?.consent != isChecked) {
                    isChecked = tcfPurpose?.consent ?: false
                }
            }
            ConsentType.TCF_VENDOR -> {
                if (tcfVendor == null) {
                    return
                }

                if (ConsentDataHolderK.updatedVendors.containsKey(tcfVendor?.id)) {
                    isChecked = ConsentDataHolderK.updatedVendors[tcfVendor?.id]?.second ?: false
                    return
                }

                if (tcfVendor?.consent != isChecked) {
                    isChecked = tcfVendor?.consent ?: false
                }
            }
            ConsentType.TCF_SPECIAL_FEATURE -> {
                if (tcfSpecialFeature == null) {
                    return
                }

                if (ConsentDataHolderK.updatedSpecialFeature.containsKey(tcfSpecialFeature?.id)) {
                    isChecked = ConsentDataHolderK.updatedSpecialFeature[tcfSpecialFeature?.id]?.second ?: false
                    return
                }

                if (tcfSpecialFeature?.consent != isChecked) {
                    isChecked = tcfSpecialFeature?.consent ?: false
                }
            }
            else -> {}
        }
    }

    /**
     * The choice is written only to ConsentDataHolderK, not to the SDK, and checkConsentStatus
     * then shows that pending value; in the NORMAL case a null status is passed through unchanged.
     */
    fun setConsentStatus(status: Boolean?) {
        when (consentType) {
            ConsentType.NORMAL -> {
                if (service == null) {
                    return;
                }

                ConsentDataHolderK.updateService(service?.templateId!!, service!!, status)
                checkConsentStatus()
            }
            ConsentType.CATEGORY -> {
                if (category != null) {
                    // The category branch needs a non-null status and marks every service of the
                    // category as pending, so isCategoryActive picks the change up right away.
                    toggleCategory(category!!, status!!)
                    checkConsentStatus()
                }
                if (tcfPurpose != null) {
                    ConsentDataHolderK.updatePurpose(tcfPurpose?.id!!, tcfPurpose!!, status)
                    checkConsentStatus()
                }
            }
            ConsentType.TCF_PURPOSE -> {
                if (tcfPurpose != null) {
                    ConsentDataHolderK.updatePurpose(tcfPurpose?.id!!, tcfPurpose!!, status)
                    checkConsentStatus()
                }
            }
            ConsentType.TCF_VENDOR -> {
                if (tcfVendor != null) {
                    ConsentDataHolderK.updateVendor(tcfVendor?.id!!, tcfVendor!!, status)
                    checkConsentStatus()
                }
            }
            ConsentType.TCF_SPECIAL_FEATURE -> {
                if (tcfSpecialFeature != null) {
                    ConsentDataHolderK.updateSpecialFeature(tcfSpecialFeature?.id!!, tcfSpecialFeature!!, status)
                    checkConsentStatus()
                }
            }
            else -> {

            }
        }
    }

    /**
     * Each service in the category is checked, and the result is true if any one is on, with that
     * service's pending entry taking precedence over its stored consent. Example: service A
     * pending off and service B stored on gives true, while A pending off and B pending off gives
     * false even if B's stored consent is on.
     */
    private fun isCategoryActive(category: UsercentricsCategory): Boolean {
        var isChecked = false
        val services = Usercentrics.getInstance().cmpData.services
        for (service in services) {
            if (service.categorySlug == category.categorySlug) {
                if (ConsentDataHolderK.updatedServices.containsKey(service.templateId)) {
                    // The continue is reached only when the key maps to a null value, and it skips
                    // that service.
                    val status = ConsentDataHolderK.updatedServices[service.templateId] ?: continue
                    if (status.second ?: false) {
                        isChecked = true
                    }
                } else {
                    for (consent in Usercentrics.getInstance().consents) {
                        if (consent.templateId == service.templateId) {
                            if (consent.status) {
                                isChecked = true
                            }
                        }
                    }
                }
            }
        }

        return isChecked
    }

    /**
     * Every service of the category must have a templateId, because it serves as the key for the
     * pending entry.
     */
    private fun toggleCategory(category: UsercentricsCategory, status: Boolean) {
        val services = Usercentrics.getInstance().cmpData.services
        for (service in services) {
            if (service.categorySlug == category.categorySlug) {
                ConsentDataHolderK.updateService(service.templateId!!, service, status)
            }
        }
    }

}
