/*
 * Shows one notification settings section as a card that expands and collapses. setContent fills
 * in the title, joins the channel kinds the section's settings offer into one line, and loads the
 * settings into a nested list. It also restores or resets the open state without animation. A tap
 * on the toggle container calls animateToggledState. That method measures the nested list, caches
 * the collapsed height and drives a spring between 0 and 100. The spring's updates set the card
 * height and blend its background and stroke colors. After each toggle, the owning adapter is
 * asked to scroll this item into view.
 */
package de.gallenor.veed.user_mgmt.ui.viewHolder

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.dynamicanimation.animation.FloatValueHolder
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.entities.notification.NotificationSettingSection
import de.gallenor.veed.ui.helper.NpaLinearLayoutManager
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.user_mgmt.R
import de.gallenor.veed.user_mgmt.databinding.ViewholderNotificationSectionBinding
import de.gallenor.veed.user_mgmt.ui.adapter.NotificationSectionRecyclerViewAdapter
import de.gallenor.veed.user_mgmt.ui.adapter.NotificationSettingsItemRecyclerViewAdapter

class NotificationSectionViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    val binding = ViewholderNotificationSectionBinding.bind(itemView)

    /**
     * A new adapter is created on every setContent call and replaces the previous one.
     */
    private var notificationSettingsAdapter : NotificationSettingsItemRecyclerViewAdapter? = null
    /**
     * Survives a rebind to the same section object, so an open section stays open after its holder
     * is rebound.
     */
    private var toggledOpen = false

    /**
     * Cancelled before every new toggle and when the holder is bound to a different section, so
     * two springs never drive the height at once.
     */
    private var springAnimation : SpringAnimation? = null
    private var floatValue: FloatValueHolder = FloatValueHolder(0f)
    /**
     * -1 means not yet measured. Both heights are captured on the first toggle after the holder
     * is bound to a section; binding another section resets them.
     */
    private var openHeight = -1
    private var closedHeight = -1
    /**
     * Compared by identity (!==), so an equal but newly created section object still counts as a
     * different section.
     */
    private var boundSection: NotificationSettingSection? = null

    fun setContent(sectionItem: NotificationSettingSection) {
        binding.sectionTitle.text = sectionItem.title

        // Example: settings offering only header and email produce the in-app string, ", " and the
        // email string; settings offering no channel leave the line empty.
        var typeResult = ""
        if(sectionItem.settings.filter { it.headerAvailable }.isNotEmpty())
            typeResult += itemView.context.getString(R.string.notification_settings_in_app)


        if(sectionItem.settings.filter { it.pushAvailable }.isNotEmpty()) {
            if (typeResult.isNotEmpty())
                typeResult += ", "
            typeResult += itemView.context.getString(R.string.notification_settings_push)
        }

        if(sectionItem.settings.filter { it.emailAvailable }.isNotEmpty()) {
            if (typeResult.isNotEmpty())
                typeResult += ", "
            typeResult += itemView.context.getString(R.string.notification_settings_email)
        }


        binding.sectionTypes.text = typeResult

        binding.settingsItemRecyclerView.layoutManager = NpaLinearLayoutManager(itemView.context)
        notificationSettingsAdapter = NotificationSettingsItemRecyclerViewAdapter()
        binding.settingsItemRecyclerView.adapter = notificationSettingsAdapter
        notificationSettingsAdapter?.setItems(sectionItem.settings)

        // A holder bound to another section starts collapsed at its natural height; the same
        // section keeps its state. Either is applied here without animation.
        if (sectionItem !== boundSection) {
            boundSection = sectionItem
            springAnimation?.cancel()
            openHeight = -1
            closedHeight = -1
            val cardLayoutParams = binding.rootCardView.layoutParams
            cardLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            binding.rootCardView.layoutParams = cardLayoutParams
            toggledOpen = false
        }
        // Applies the end-state colors and list visibility for the current toggledOpen.
        setToggledState(toggledOpen)

        // Replaced on every bind; it reads toggledOpen when tapped, so each tap flips whatever
        // state is current.
        binding.toggleContainer.setOnClickListener {
            animateToggledState(!toggledOpen)
        }
    }

    /**
     * Sets the final look directly, with no animation: slate colors and a visible list when open,
     * white colors and a gone list when closed.
     */
    private fun setToggledState(toggleOpen: Boolean) {
        toggledOpen = toggleOpen

        if (toggledOpen) {
            binding.rootCardView.setStrokeColor(
                ColorStateList.valueOf(ContextCompat.getColor(itemView.context, de.gallenor.veed.R.color.slate_200)))
            binding.rootCardView.setCardBackgroundColor(
                ContextCompat.getColor(
                    itemView.context,
                    de.gallenor.veed.R.color.slate_50
                )
            )
            binding.settingsItemRecyclerView.visibility = View.VISIBLE
        } else {
            binding.rootCardView.setStrokeColor(
                ColorStateList.valueOf(ContextCompat.getColor(itemView.context, de.gallenor.veed.R.color.white)))
            binding.rootCardView.setCardBackgroundColor(
                ContextCompat.getColor(
                    itemView.context,
                    de.gallenor.veed.R.color.white
                )
            )
            binding.settingsItemRecyclerView.visibility = View.GONE
        }
    }

    /**
     * toggledOpen is updated before the animation runs, so a second tap mid-animation reverses
     * direction from the spring's start value, not from the current height.
     */
    private fun animateToggledState(toggleOpen: Boolean) {
        toggledOpen = toggleOpen
        springAnimation?.cancel()

        // The list is measured with the card width as an upper bound and no height limit, so
        // measuredHeight is its full content height even while it is gone; 16dp is then added as
        // padding.
        binding.settingsItemRecyclerView.measure(
            View.MeasureSpec.makeMeasureSpec(binding.rootCardView.width, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        val recyclerHeight = binding.settingsItemRecyclerView.measuredHeight + Ui_Utils.convertDpToPixel(16f, itemView.context).toInt()

        //Set the height to the collapsed height if not already set
        if(closedHeight < 0) {
            // Read from the card on the first toggle after a new section is bound, when the card
            // is still collapsed at its wrapped height.
            closedHeight = binding.rootCardView.height
        }

        //Set the expanded height to a pre-calculated height
        if(openHeight < 0) {
            // Example: closedHeight 200 px, a list measuring 300 px, and 16dp at density 2 (32 px)
            // give recyclerHeight 332 and openHeight 532.
            openHeight = closedHeight + recyclerHeight
        }

        //Enable the expanded container so the animation works properly
        binding.settingsItemRecyclerView.visibility = View.VISIBLE

        if (toggledOpen) {
            var layoutParams = binding.rootCardView.layoutParams
            // The card is pinned to the collapsed pixel height before the list becomes visible; a
            // WRAP_CONTENT height would otherwise jump straight to full size.
            layoutParams.height = closedHeight
            binding.rootCardView.layoutParams = layoutParams

            // Opening springs the value from 0 toward 100; closing, in the else branch, springs it
            // from 100 toward 0.
            floatValue = FloatValueHolder(0f)
            springAnimation =
                SpringAnimation(floatValue).setSpring(SpringForce(100f))
        } else {
            floatValue = FloatValueHolder(100f)
            springAnimation =
                SpringAnimation(floatValue).setSpring(SpringForce(0f))
        }

        // With low-bouncy damping, the value overshoots past 100 or below 0 before settling, so
        // the height briefly goes beyond openHeight or below closedHeight.
        springAnimation?.spring?.stiffness = 250f;
        springAnimation?.spring?.dampingRatio = SpringForce.DAMPING_RATIO_LOW_BOUNCY
        springAnimation?.addUpdateListener { animation, value, velocity ->
            //All based on a value between 0-100
            val percent = value / 100

            var layoutParams = binding.rootCardView.layoutParams
            // Example: closedHeight 200, recyclerHeight 332 and value 50 give percent 0.5 and a
            // height of 200 + 166 = 366 px.
            layoutParams.height = closedHeight + (recyclerHeight * percent).toInt()
            binding.rootCardView.layoutParams = layoutParams

            // Colors are blended only while the value is within the 0–100 range, so overshoot
            // frames keep the last in-range color.
            if (percent in 0.0..1.0) {
                binding.rootCardView.setCardBackgroundColor(
                    ColorUtils.blendARGB(
                        ContextCompat.getColor(itemView.context, de.gallenor.veed.R.color.white),
                        ContextCompat.getColor(itemView.context, de.gallenor.veed.R.color.slate_50),
                        percent
                    )
                )
                binding.rootCardView.setStrokeColor(
                    ColorStateList.valueOf(
                        ColorUtils.blendARGB(
                            ContextCompat.getColor(itemView.context, de.gallenor.veed.R.color.white),
                            ContextCompat.getColor(itemView.context, de.gallenor.veed.R.color.slate_200),
                            percent
                    )))
            }
        }

        springAnimation?.start()

        // After 350 ms, the holder asks its adapter to scroll it into view. The holder's binding
        // adapter must be a NotificationSectionRecyclerViewAdapter for this cast to succeed.
        binding.rootCardView.postDelayed({
            (bindingAdapter as NotificationSectionRecyclerViewAdapter).scrollItemIntoView(bindingAdapterPosition)
        }, 350L)
    }
}
