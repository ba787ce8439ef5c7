/*
 * Binds one row of a consent settings list to Usercentrics SDK data, with one setContent overload
 * for each kind of row: TCF purpose, special purpose, feature, service, vendor, special feature
 * and category. Each overload sets the visibility of the switches and layouts it uses, fills in
 * the texts, and wires an expand icon to animateButton, which rotates the icon and then shows or
 * hides descriptionLinearLayout. A consent switch change made by the user is handed to the switch
 * and followed by a "CHECK_CONSENT_STATUS" MessageEvent on the default EventBus.
 * Legitimate-interest changes are stored in ConsentDataHolderK, and the category overload fills a
 * nested list of that category's services.
 */
package de.gallenor.veed.ui.viewHolder.consent_mgmt

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.usercentrics.sdk.Usercentrics
import com.usercentrics.sdk.UsercentricsConsentHistoryEntry
import com.usercentrics.sdk.services.tcf.interfaces.TCFFeature
import com.usercentrics.sdk.services.tcf.interfaces.TCFPurpose
import com.usercentrics.sdk.services.tcf.interfaces.TCFSpecialFeature
import com.usercentrics.sdk.services.tcf.interfaces.TCFSpecialPurpose
import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor
import com.usercentrics.sdk.v2.settings.data.UsercentricsCategory
import com.usercentrics.sdk.v2.settings.data.UsercentricsService
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import de.gallenor.veed.core.ConsentDataHolderK
import de.gallenor.veed.databinding.ViewholderConsentDetailItemBinding
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.ui.adapter.h_settings.ConsentRecyclerViewAdapterK
import org.greenrobot.eventbus.EventBus

class ConsentViewHolderK(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Bound once from itemView when the holder is created, then reused by every setContent call on
     * this holder.
     */
    val binding = ViewholderConsentDetailItemBinding.bind(itemView)

    /**
     * Shows a TCF purpose with a consent switch and, when the purpose allows it, a
     * legitimate-interest switch. consentLabel and legalInterestLabel are only used as the texts
     * beside the two switches.
     */
    fun setContent(tcfPurpose: TCFPurpose, consentLabel: String, legalInterestLabel: String) {

        binding.detailLinearLayout.visibility = View.VISIBLE

        // The legitimate-interest switch and its label are shown together or hidden together,
        // depending only on the purpose's showLegitimateInterestToggle flag.
        if(tcfPurpose.showLegitimateInterestToggle) {
            binding.interestSwitch.visibility = View.VISIBLE
            binding.interestTextView.visibility = View.VISIBLE
        } else {
            binding.interestSwitch.visibility = View.GONE
            binding.interestTextView.visibility = View.GONE
        }

        binding.nameTextView.text = tcfPurpose.name

        binding.consentSwitch.initialize(tcfPurpose)
        binding.consentTextView.text = consentLabel
        // isPressed tells a touch apart from a change made in code, such as by initialize or by
        // setting isChecked. A touch passes the new value to setConsentStatus and then broadcasts
        // CHECK_CONSENT_STATUS. Any other change only calls checkConsentStatus.
        binding.consentSwitch.setOnCheckedChangeListener{ switch, value ->
            if(switch.isPressed) {
                binding.consentSwitch.setConsentStatus(value)
                EventBus.getDefault().post(MessageEvent("CHECK_CONSENT_STATUS"))
            }else{
                binding.consentSwitch.checkConsentStatus()
            }

        }


        // The old listener is removed before isChecked is set, so restoring the stored value does
        // not call updatePurposeLegitimateInterest. The new listener is attached only after the
        // value is in place.
        binding.interestSwitch.setOnCheckedChangeListener(null)
        // A value already changed in ConsentDataHolderK wins over the SDK value. For example, if
        // the map holds this id with a pair whose second element is true, the switch shows checked
        // even when legitimateInterestConsent is false. A null pair or a null SDK value both end
        // as unchecked.
        if (ConsentDataHolderK.updatedPurposesLegitimateInterest.containsKey(tcfPurpose.id)) {
            binding.interestSwitch.isChecked = ConsentDataHolderK.updatedPurposesLegitimateInterest[tcfPurpose.id]?.second ?: false
        } else {
            binding.interestSwitch.isChecked = tcfPurpose.legitimateInterestConsent ?: false
        }

        binding.interestTextView.text = legalInterestLabel

        // Unlike the consent switch, this listener has no isPressed check, so every later change
        // to the switch is stored in ConsentDataHolderK.
        binding.interestSwitch.setOnCheckedChangeListener{ _, value ->
            ConsentDataHolderK.updatePurposeLegitimateInterest(tcfPurpose.id, tcfPurpose, value)
        }

        binding.descriptionTextView.text = tcfPurpose.purposeDescription

        // Only the first illustration is shown. The isNullOrEmpty guard protects the [0] index, so
        // a null or empty list sets nothing.
        if(!tcfPurpose.illustrations.isNullOrEmpty()) {
            binding.legalTextView.text = tcfPurpose.illustrations[0]
        }

        // The current visibility of descriptionLinearLayout sets the direction. If it is visible,
        // the block collapses; otherwise it expands. The visibility itself changes only when the
        // animation ends.
        binding.imageViewIconExpand.setOnClickListener {
            if(binding.descriptionLinearLayout.visibility == View.VISIBLE)
                animateButton(true, binding.imageViewIconExpand)
            else
                animateButton(false, binding.imageViewIconExpand)
        }
    }

    /**
     * Shows a special purpose as text only, with no switches. It uses imageViewIconExpandSingle
     * instead of imageViewIconExpand to expand and collapse.
     */
    fun setContent(tcfSpecialPurpose: TCFSpecialPurpose) {
        binding.detailLinearLayout.visibility = View.VISIBLE

        binding.interestSwitch.visibility = View.GONE
        binding.interestTextView.visibility = View.GONE

        binding.consentSwitch.visibility = View.GONE

        binding.imageViewIconExpand.visibility = View.GONE

        binding.imageViewIconExpandSingle.visibility = View.VISIBLE

        binding.nameTextView.text = tcfSpecialPurpose.name
        binding.descriptionTextView.text = tcfSpecialPurpose.purposeDescription

        if(!tcfSpecialPurpose.illustrations.isNullOrEmpty()) {
            binding.legalTextView.text = tcfSpecialPurpose.illustrations[0]
        }

        binding.imageViewIconExpandSingle.setOnClickListener {
            if(binding.descriptionLinearLayout.visibility == View.VISIBLE)
                animateButton(true, binding.imageViewIconExpandSingle)
            else
                animateButton(false, binding.imageViewIconExpandSingle)
        }
    }

    /**
     * Shows a feature as text only. Both the description and the legal text come from the first
     * illustration, so both stay unset when there are no illustrations.
     */
    fun setContent(tcfFeature: TCFFeature) {
        binding.interestSwitch.visibility = View.GONE
        binding.interestTextView.visibility = View.GONE

        binding.consentSwitch.visibility = View.GONE
        binding.consentTextView.visibility = View.GONE

        binding.imageViewIconExpand.visibility = View.GONE

        binding.imageViewIconExpandSingle.visibility = View.VISIBLE

        binding.nameTextView.text = tcfFeature.name

        binding.detailLinearLayout.visibility = View.VISIBLE

        if(!tcfFeature.illustrations.isNullOrEmpty()) {
            binding.descriptionTextView.text = tcfFeature.illustrations[0]
        }

        if(!tcfFeature.illustrations.isNullOrEmpty()) {
            binding.legalTextView.text = tcfFeature.illustrations[0]
        }

        binding.imageViewIconExpandSingle.setOnClickListener {
            if(binding.descriptionLinearLayout.visibility == View.VISIBLE)
                animateButton(true, binding.imageViewIconExpandSingle)
            else
                animateButton(false, binding.imageViewIconExpandSingle)
        }
    }
    
    /**
     * Shows a service. This hides the purpose-style detail layout and shows
     * serviceDetailLinearlayout with consentSwitchSingle. The heading is the data processor, and
     * the details are one text block built from the settings' labels and the service's fields.
     */
    fun setContent(
        service: UsercentricsService,
        tcfuiSettings: UsercentricsSettings,
        categories: List<UsercentricsCategory>,
        history: List<UsercentricsConsentHistoryEntry>
    ) {
        binding.interestSwitch.visibility = View.GONE
        binding.consentSwitch.visibility = View.GONE
        binding.interestTextView.visibility = View.GONE
        binding.consentTextView.visibility = View.GONE
        binding.detailLinearLayout.visibility = View.GONE
        binding.serviceDetailLinearlayout.visibility = View.VISIBLE
        binding.consentSwitchSingle.visibility = View.VISIBLE
        binding.imageViewIconExpand.visibility = View.GONE

        binding.imageViewIconExpandSingle.visibility = View.VISIBLE
        binding.nameTextView.text = service.dataProcessor

        binding.consentSwitchSingle.initialize(service)
        // Uses the same isPressed split as the purpose switch, but acts on consentSwitchSingle.
        binding.consentSwitchSingle.setOnCheckedChangeListener{ switch, value ->
            if(switch.isPressed) {
                binding.consentSwitchSingle.setConsentStatus(value)
                EventBus.getDefault().post(MessageEvent("CHECK_CONSENT_STATUS"))
            }else{
                binding.consentSwitchSingle.checkConsentStatus()
            }
        }
        // Essential services are shown with the switch disabled, so the user cannot toggle them.
        binding.consentSwitchSingle.isEnabled = !service.isEssential



        val stringBuilder = StringBuilder()

        // The raw categorySlug is the fallback. Each category with the same slug replaces it with
        // its label, so if several match, the last one wins.
        var categoryName: String = service.categorySlug
        for (category in categories) {
            if (category.categorySlug == service.categorySlug) {
                categoryName = category.label
            }
        }
        // Every section follows the same layout: a title line, the value, then a blank line.
        stringBuilder.append(categoryName).append("\n").append("\n")

        stringBuilder.append(tcfuiSettings.labels.descriptionOfService).append("\n")
            .append(service.description).append("\n").append("\n")

        stringBuilder.append(tcfuiSettings.labels.processingCompanyTitle).append("\n")
            .append(service.nameOfProcessingCompany).append("\n")
            .append(service.addressOfProcessingCompany).append("\n").append("\n")

        // Each list section is written only when its list is non-empty. The separator starts empty
        // and becomes ", " after the first item. For example, ["A", "B", "C"] is written as "A, B,
        // C", followed by a blank line.
        if (!service.dataPurposes.isNullOrEmpty()) {
            stringBuilder.append(tcfuiSettings.labels.dataPurposes).append("\n")
                .append(tcfuiSettings.labels.dataPurposesInfo).append("\n\n")
            var comma = ""
            for (dataPurpose in service.dataPurposes) {
                stringBuilder.append(comma).append(dataPurpose)
                comma = ", "
            }
            stringBuilder.append("\n\n")
        }

        if (!service.technologyUsed.isNullOrEmpty()) {
            stringBuilder.append(tcfuiSettings.labels.technologiesUsed).append("\n")
                .append(tcfuiSettings.labels.technologiesUsedInfo).append("\n\n")
            var comma = ""
            for (technologyUsed in service.technologyUsed) {
                stringBuilder.append(comma).append(technologyUsed)
                comma = ", "
            }
            stringBuilder.append("\n\n")
        }

        if (!service.dataCollectedList.isNullOrEmpty()) {
            stringBuilder.append(tcfuiSettings.labels.dataCollectedList).append("\n")
                .append(tcfuiSettings.labels.dataCollectedInfo).append("\n\n")
            var comma = ""
            for (dataCollected in service.dataCollectedList) {
                stringBuilder.append(comma).append(dataCollected)
                comma = ", "
            }
            stringBuilder.append("\n\n")
        }

        if (!service.legalBasisList.isNullOrEmpty()) {
            stringBuilder.append(tcfuiSettings.labels.legalBasisList).append("\n")
                .append(tcfuiSettings.labels.legalBasisInfo).append("\n\n")
            var comma = ""
            for (legalBasis in service.legalBasisList) {
                stringBuilder.append(comma).append(legalBasis)
                comma = ", "
            }
            stringBuilder.append("\n\n")
        }

        // Location, retention and third-country transfer are always written, whatever values the
        // service holds.
        stringBuilder.append(tcfuiSettings.labels.locationOfProcessing)
            .append("\n").append(service.locationOfProcessing)
            .append("\n").append("\n")

        stringBuilder.append(tcfuiSettings.labels.retentionPeriod)
            .append("\n").append(service.retentionPeriodDescription)
            .append("\n").append("\n")

        stringBuilder.append(tcfuiSettings.labels.transferToThirdCountries)
            .append("\n").append(service.thirdCountryTransfer)
            .append("\n").append("\n")

        // Unlike the other list sections, the recipients section has no info label line under its
        // title.
        if (!service.dataRecipientsList.isNullOrEmpty()) {
            stringBuilder.append(tcfuiSettings.labels.dataRecipientsList).append("\n")
            var comma = ""
            for (dataRecipient in service.dataRecipientsList) {
                stringBuilder.append(comma).append(dataRecipient)
                comma = ", "
            }
            stringBuilder.append("\n\n")
        }

        // The closing section puts each link label above its URL. The final opt-out URL has no
        // trailing newline.
        stringBuilder.append(tcfuiSettings.labels.privacyPolicyLinkText).append("\n")
            .append(service.privacyPolicyURL).append("\n").append("\n")
            .append(tcfuiSettings.labels.cookiePolicyLinkText).append("\n")
            .append(service.cookiePolicyURL).append("\n").append("\n")
            .append(tcfuiSettings.labels.optOut).append("\n")
            .append(service.optOutUrl)

        // The text view is set once, after the whole block has been built.
        binding.contentTextView.text = stringBuilder

        binding.imageViewIconExpandSingle.setOnClickListener {
            if(binding.descriptionLinearLayout.visibility == View.VISIBLE) {
                animateButton(true, binding.imageViewIconExpandSingle)
            }else{
                animateButton(false, binding.imageViewIconExpandSingle)
            }
        }

        // The history link appears only when there are entries. A click posts the history list
        // itself as the event, so the subscriber that receives it is chosen by the event's type
        // rather than by a MessageEvent string.
        if (history.isNotEmpty()) {
            binding.historyTextView.text = tcfuiSettings.labels.history
            binding.historyTextView.visibility = View.VISIBLE
            binding.historyTextView.setOnClickListener {
                EventBus.getDefault().post(history)
            }
        } else {
            binding.historyTextView.visibility = View.GONE
        }
    }


    /**
     * Shows a vendor with consentSwitchSingle and a text block of its purposes, special purposes,
     * features and special features.
     */
    fun setContent(tcfVendor: TCFVendor, tcfuiSettings: UsercentricsSettings) {
        binding.interestSwitch.visibility = View.GONE
        binding.interestTextView.visibility = View.GONE
        binding.consentSwitch.visibility = View.GONE
        binding.consentTextView.visibility = View.GONE
        binding.detailLinearLayout.visibility = View.GONE
        binding.serviceDetailLinearlayout.visibility = View.VISIBLE
        binding.consentSwitchSingle.visibility = View.VISIBLE
        binding.imageViewIconExpand.visibility = View.GONE

        binding.imageViewIconExpandSingle.visibility = View.VISIBLE
        binding.nameTextView.text = tcfVendor.name

        // Same isPressed split as the other switches. No isEnabled rule is applied to vendors.
        binding.consentSwitchSingle.initialize(tcfVendor)
        binding.consentSwitchSingle.setOnCheckedChangeListener { switch, value ->
            if(switch.isPressed) {
                binding.consentSwitchSingle.setConsentStatus(value)
                EventBus.getDefault().post(MessageEvent("CHECK_CONSENT_STATUS"))
            }else{
                binding.consentSwitchSingle.checkConsentStatus()
            }
        }


        val stringBuilder = StringBuilder()

        // tcf2 is nullable, so when it is null the heading is appended as the text "null". Each
        // section has a heading, one bullet line for each item, then a blank line. An empty list
        // leaves the heading directly above the blank line.
        stringBuilder.append(tcfuiSettings.tcf2?.vendorPurpose).append("\n")
        for (purpose in tcfVendor.purposes) {
            stringBuilder.append("• ").append(purpose.name).append("\n")
        }
        stringBuilder.append("\n")

        stringBuilder.append(tcfuiSettings.tcf2?.vendorSpecialPurposes).append("\n")
        for (specialPurpose in tcfVendor.specialPurposes) {
            stringBuilder.append("• ").append(specialPurpose.name).append("\n")
        }
        stringBuilder.append("\n")

        stringBuilder.append(tcfuiSettings.tcf2?.vendorFeatures).append("\n")
        for (feature in tcfVendor.features) {
            stringBuilder.append("• ").append(feature.name).append("\n")
        }
        stringBuilder.append("\n")

        stringBuilder.append(tcfuiSettings.tcf2?.vendorSpecialFeatures).append("\n")
        for (specialFeature in tcfVendor.specialFeatures) {
            stringBuilder.append("• ").append(specialFeature.name).append("\n")
        }
        stringBuilder.append("\n")

        // The last heading is followed directly by the vendor's policyUrl, with no trailing
        // newline.
        stringBuilder
            .append(tcfuiSettings.tcf2?.vendorLegitimateInterestPurposes).append("\n")
            .append(tcfVendor.policyUrl)

        binding.contentTextView.text = stringBuilder

        binding.imageViewIconExpandSingle.setOnClickListener {
            if(binding.descriptionLinearLayout.visibility == View.VISIBLE)
                animateButton(true, binding.imageViewIconExpandSingle)
            else
                animateButton(false, binding.imageViewIconExpandSingle)
        }
    }

    /**
     * Shows a special feature with a consent switch. Here consentLabel is set as the switch's own
     * text rather than in consentTextView.
     */
    fun setContent(tcfSpecialFeature: TCFSpecialFeature, consentLabel: String) {
    binding.interestSwitch.visibility = View.GONE
    binding.interestTextView.visibility = View.GONE

    binding.nameTextView.text = tcfSpecialFeature.name
    binding.consentSwitch.initialize(tcfSpecialFeature)
    binding.consentSwitch.text = consentLabel
    // Same isPressed split as the purpose switch: a touch is recorded and broadcast, and any other
    // change only calls checkConsentStatus.
    binding.consentSwitch.setOnCheckedChangeListener { switch, value ->
        if(switch.isPressed) {
            binding.consentSwitch.setConsentStatus(value)
            EventBus.getDefault().post(MessageEvent("CHECK_CONSENT_STATUS"))
        }else{
            binding.consentSwitch.checkConsentStatus()
        }

    }

    binding.detailLinearLayout.visibility = View.VISIBLE

    binding.descriptionTextView.text = tcfSpecialFeature.purposeDescription

    // Only the first illustration is used, and the guard means that nothing is set when the list
    // is null or empty.
    if(!tcfSpecialFeature.illustrations.isNullOrEmpty()) {
        binding.legalTextView.text = tcfSpecialFeature.illustrations[0]
    }

        // Uses the two-way expand icon; the direction comes from descriptionLinearLayout's
        // visibility, as in the purpose row.
        binding.imageViewIconExpand.setOnClickListener {
        if(binding.descriptionLinearLayout.visibility == View.VISIBLE)
        {
            animateButton(true, binding.imageViewIconExpand)
        }else
        {
            animateButton(false, binding.imageViewIconExpand)
        }
    }
}


    /**
     * Shows a category with its consent switch, its description, and a nested list of the services
     * that share its slug.
     */
    fun setContent(category: UsercentricsCategory, consentLabel: String) {

        binding.interestSwitch.visibility = View.GONE
        binding.interestTextView.visibility = View.GONE

        binding.detailLinearLayout.visibility = View.VISIBLE
        binding.nameTextView.text = category.label
        binding.consentSwitch.initialize(category)
        // As in the special-feature row, the label is set as the switch's own text.
        binding.consentSwitch.text = consentLabel
        binding.consentSwitch.setOnCheckedChangeListener { switch, value ->
            if(switch.isPressed) {
                binding.consentSwitch.setConsentStatus(value)
                EventBus.getDefault().post(MessageEvent("CHECK_CONSENT_STATUS"))
            }else{
                binding.consentSwitch.checkConsentStatus()
            }

        }
        // Essential categories keep their switch disabled, so the user cannot toggle them.
        binding.consentSwitch.isEnabled = !category.isEssential

        binding.descriptionTextView.text = category.description

        // Categories have no legal text, so that view is hidden.
        binding.legalTextView.visibility = View.GONE

        binding.imageViewIconExpand.setOnClickListener {
            if (binding.descriptionLinearLayout.visibility == View.VISIBLE)
            {
                animateButton(true, binding.imageViewIconExpand)
            } else
            {
                animateButton(false, binding.imageViewIconExpand)
            }
        }


        // services belonging to this category
        val usercentricsServices: MutableList<UsercentricsService> = ArrayList()
        // The services are read from the Usercentrics instance's CMP data on every bind. They are
        // filtered by an exact categorySlug match and keep the order they have in
        // cmpData.services.
        val cmpData = Usercentrics.getInstance().getCMPData()
        for (service: UsercentricsService in cmpData.services) {
            if (service.categorySlug == category.categorySlug) {
                usercentricsServices.add(service)
            }
        }

        // A new adapter is created on every bind, using a fresh ArrayList copy of the filtered
        // services and the row's context.
        val serviceAdapter = ConsentRecyclerViewAdapterK(itemView.context, ArrayList(usercentricsServices))
        binding.serviceRecyclerView.adapter = serviceAdapter
        // A vertical LinearLayoutManager is attached after the adapter; the nested list does not
        // show items without a layout manager.
        binding.serviceRecyclerView.layoutManager = LinearLayoutManager(itemView.context)

        // The nested list is made visible only after its adapter has been filled.
        serviceAdapter.notifyDataSetChanged()
        binding.serviceRecyclerView.visibility = View.VISIBLE
    }


    /**
     * collapse true rotates the icon from 180 to 0 degrees and hides descriptionLinearLayout when
     * the rotation ends. false rotates it from 0 to 180 degrees and shows the layout at the end.
     * So the content changes only after the 200 ms turn.
     */
    private fun animateButton(collapse: Boolean, clickedView: View) {
        val animator: ObjectAnimator = if (collapse) {
            // "rotation" is the name of View's rotation property, so the animator drives the
            // view's rotation value on each frame.
            ObjectAnimator.ofFloat(clickedView, "rotation", 180f, 0f)
        } else
        {
            ObjectAnimator.ofFloat(clickedView, "rotation", 0f, 180f)
        }

        animator.addListener(object: Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) {

            }

            // The only callback that does anything. The visibility changes here, at the end of the
            // animation, not when the icon is clicked.
            override fun onAnimationEnd(animation: Animator) {
                if(collapse)
                {
                    binding.descriptionLinearLayout.visibility = View.GONE
                }
                else
                {
                    binding.descriptionLinearLayout.visibility = View.VISIBLE
                }
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
        // The duration is in milliseconds.
        animator.duration = 200
        animator.start()
    }
}
