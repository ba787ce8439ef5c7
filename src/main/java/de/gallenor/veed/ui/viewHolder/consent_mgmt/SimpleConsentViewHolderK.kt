/*
 * A row for a consent list that shows a TCF purpose, a special feature, a category or a service,
 * either with a toggle switch or as plain text. The secondary constructor decides which of the two
 * views is visible; with only the primary constructor, both keep their XML visibility. Each
 * setContent overload hides the title, initializes the switch with the item and writes its label
 * into both views. It then installs a listener that tells user taps apart from other check
 * changes. A user tap stores the new status and posts a CHECK_CONSENT_STATUS message on the
 * default EventBus for its subscribers.
 */
package de.gallenor.veed.ui.viewHolder.consent_mgmt

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.usercentrics.sdk.services.tcf.interfaces.TCFPurpose
import com.usercentrics.sdk.services.tcf.interfaces.TCFSpecialFeature
import com.usercentrics.sdk.v2.settings.data.UsercentricsCategory
import com.usercentrics.sdk.v2.settings.data.UsercentricsService

import de.gallenor.veed.databinding.ViewholderSimpleConsentItemBinding
import de.gallenor.veed.entities.eventbus.MessageEvent

import org.greenrobot.eventbus.EventBus

class SimpleConsentViewHolderK(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding = ViewholderSimpleConsentItemBinding.bind(itemView)

    /**
     * Holds the mode chosen by the secondary constructor, and stays false when only the primary
     * constructor is used.
     */
    private var hasConsentSwitch = false

    /**
     * The primary constructor runs first, so binding already exists here.
     */
    constructor(itemView: View, hasConsentSwitch: Boolean) : this(itemView) {
        this.hasConsentSwitch = hasConsentSwitch
        if (hasConsentSwitch) {
            binding.noSwitchFrameLayout.visibility = View.GONE
            binding.consentSwitch.visibility = View.VISIBLE
        }
        else {
            binding.noSwitchFrameLayout.visibility = View.VISIBLE
            binding.consentSwitch.visibility = View.GONE
        }
    }

    fun setContent(tcfPurpose: TCFPurpose) {
        // The title is hidden in every overload, so only the item's name shows.
        binding.titleTextView.visibility = View.GONE

        binding.consentSwitch.initialize(tcfPurpose)
        binding.consentSwitch.setText(tcfPurpose.name)
        // Both views get the same text so the name appears whichever view is visible.
        binding.noSwitchTextView.text = tcfPurpose.name
        // The listener is replaced on every bind, so a recycled row reacts only for the item it
        // now holds.
        binding.consentSwitch.setOnCheckedChangeListener { compoundButton, checked ->
            if (compoundButton.isPressed) {
                binding.consentSwitch.setConsentStatus(checked)
                // Post an event to the event bus
                EventBus.getDefault().post(MessageEvent("CHECK_CONSENT_STATUS"))
            }
            else {
                // A change not made by a touch calls checkConsentStatus instead of storing
                // anything.
                binding.consentSwitch.checkConsentStatus()
            }
        }
    }

    fun setContent(tcfSpecialFeature: TCFSpecialFeature) {
        binding.titleTextView.visibility = View.GONE

        binding.consentSwitch.initialize(tcfSpecialFeature)
        binding.consentSwitch.setText(tcfSpecialFeature.name)
        binding.noSwitchTextView.text = tcfSpecialFeature.name
        binding.consentSwitch.setOnCheckedChangeListener { compoundButton, checked ->
            if (compoundButton.isPressed) {
                binding.consentSwitch.setConsentStatus(checked)
                // Post an event to the event bus
                EventBus.getDefault().post(MessageEvent("CHECK_CONSENT_STATUS"))
            }
            else{
                binding.consentSwitch.checkConsentStatus()
            }
        }
    }

    fun setContent(category: UsercentricsCategory) {
        binding.titleTextView.visibility = View.GONE

        // Essential categories get a disabled switch so the user can't turn them off. This is set
        // before initialize.
        binding.consentSwitch.isEnabled = !category.isEssential
        binding.consentSwitch.initialize(category)
        binding.consentSwitch.setText(category.label)
        binding.noSwitchTextView.text = category.label
        binding.consentSwitch.setOnCheckedChangeListener { compoundButton, checked ->
            if (compoundButton.isPressed) {
                binding.consentSwitch.setConsentStatus(checked)
                // Post an event to the event bus
                EventBus.getDefault().post(MessageEvent("CHECK_CONSENT_STATUS"))
            }
            else {
                binding.consentSwitch.checkConsentStatus()
            }
        }
    }

    fun setContent(service: UsercentricsService) {
        binding.titleTextView.visibility = View.GONE

        binding.consentSwitch.initialize(service)
        // Service rows are labelled with the data processor's name.
        binding.consentSwitch.setText(service.dataProcessor)
        binding.noSwitchTextView.text = service.dataProcessor
        binding.consentSwitch.setOnCheckedChangeListener { compoundButton, checked ->
            if (compoundButton.isPressed) {
                binding.consentSwitch.setConsentStatus(checked)
                // Post an event to the event bus
                EventBus.getDefault().post(MessageEvent("CHECK_CONSENT_STATUS"))
            }
            else {
                binding.consentSwitch.checkConsentStatus()
            }
        }
        // As with categories, essential services get a disabled switch. Here it is set after the
        // listener is installed.
        binding.consentSwitch.isEnabled = !service.isEssential
    }

}
