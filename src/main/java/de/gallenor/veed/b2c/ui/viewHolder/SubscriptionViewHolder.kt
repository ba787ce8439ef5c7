/*
 * Renders one subscription plan card in the shop list and wires up what happens when it is
 * touched. setContent picks a layout by payment type. Money and free-trial plans show a per-month
 * currency price with a total. Credit plans compare the user's credit balance with the plan price
 * to show either an available or a disabled card. Each path ends in initializePlanActions, which
 * sets up the two gradient views once layout allows. It then either attaches focus and click
 * handlers that post the plan on the default EventBus or a click handler that shows a
 * not-enough-credits snack bar.
 */
package de.gallenor.veed.b2c.ui.viewHolder

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.b2c.R
import de.gallenor.veed.b2c.databinding.ViewholderSubscriptionBinding
import de.gallenor.veed.b2c.ui.fragment.SubscriptionShopBottomSheetFragment
import de.gallenor.veed.b2c.ui.fragment.SubscriptionShopBottomSheetFragment.PaymentType
import de.gallenor.veed.billing.SubscriptionPlans.SubscriptionPlan
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.helper.Ui_Utils
import org.greenrobot.eventbus.EventBus
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

class SubscriptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding = ViewholderSubscriptionBinding.bind(itemView)

    /**
     * Fills the card for one plan; the fragment is only passed through so the disabled-card snack
     * bar can anchor to its view.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setContent(subscriptionPlan: SubscriptionPlan, paymentType: PaymentType, fragment: SubscriptionShopBottomSheetFragment) {
        // The month count both selects the plural form and fills the placeholder, so 1 gives the
        // singular text and 12 gives the plural form with "12"; the disabled label gets identical
        // text.
        binding.durationTextView.setText(
            itemView.context.resources.getQuantityString(R.plurals.sub_months, subscriptionPlan.contractPeriodQuantity, subscriptionPlan.contractPeriodQuantity.toString()))
        binding.durationDisabledTextView.setText(
            itemView.context.resources.getQuantityString(R.plurals.sub_months, subscriptionPlan.contractPeriodQuantity, subscriptionPlan.contractPeriodQuantity.toString()))

        if (paymentType == PaymentType.MONEY || paymentType == PaymentType.FREE_TRIAL) {
            // Only 6- and 12-month plans set this flag, which becomes hasPill below and so decides
            // whether the savings pill is shown and how the gradients are initialized.
            val isSubscriptionPlan = subscriptionPlan.contractPeriodQuantity == 6 || subscriptionPlan.contractPeriodQuantity == 12

            val amountNumberFormat = NumberFormat.getCurrencyInstance()

            // Currency.getInstance throws for a null or unknown currency code, in which case the
            // currency of the device's default locale is used instead.
            try {
                amountNumberFormat.setCurrency(Currency.getInstance(subscriptionPlan.currencyCode))
            } catch (e: Exception) {
                //Fallback over Locale if currency code is null for some reason
                amountNumberFormat.setCurrency(Currency.getInstance(Locale.getDefault()))
            }
            // Caps the shown decimals at two, so a per-month cost of 4.1666 prints as 4.17 in the
            // chosen currency.
            amountNumberFormat.maximumFractionDigits = 2

            binding.amountTextView.setText(amountNumberFormat.format(subscriptionPlan.perMonthCost))

            // The plural form and the second placeholder come from the month count; the first
            // placeholder is the formatted total cost.
            binding.detailsTextView.setText(itemView.context.resources.getQuantityString(
                R.plurals.price_subscription_plan, subscriptionPlan.contractPeriodQuantity, amountNumberFormat.format(subscriptionPlan.totalCost), subscriptionPlan.contractPeriodQuantity.toString()))

            binding.imageViewCreditsInPrice.visibility = View.GONE
            binding.textViewMonthSuffix.visibility = View.VISIBLE

            binding.doubleCreditsTextView.visibility = View.GONE
            binding.imageViewCreditsInDetails.visibility = View.GONE
            binding.disabledPlanFrameLayout.visibility = View.GONE
            binding.availablePlanFrameLayout.visibility = View.VISIBLE
            binding.crossView.visibility = View.GONE

            // Money and trial plans are always treated as available, so the enabled card with
            // focus and click handling is used.
            initializePlanActions(isSubscriptionPlan, subscriptionPlan, true, fragment, paymentType)

            if (subscriptionPlan.isTrialPlan) {
                binding.freeTrialPrefixTextView.visibility = View.VISIBLE
            } else {
                binding.freeTrialPrefixTextView.visibility = View.GONE
            }
        } else {
            // The positive check guards the division below against zero. With discountPercent 50
            // the factor is 100 / 50 = 2, so a 500-credit plan shows 1000 next to the cross view
            // and the offer detail text.
            if(subscriptionPlan.discountPercent > 0) {
                val doubleCreditAmount = 100 / subscriptionPlan.discountPercent
                binding.doubleCreditsTextView.setText(UtilsK.formatNumber((subscriptionPlan.price * doubleCreditAmount).toInt()))
                binding.doubleCreditsDisabledTextView.setText(UtilsK.formatNumber((subscriptionPlan.price * doubleCreditAmount).toInt()))
                binding.detailsTextView.setText(subscriptionPlan.discountPercent.toString() + itemView.context.resources.getString(R.string.subscription_offer_detail))
                binding.detailsDisabledTextView.setText(subscriptionPlan.discountPercent.toString() + itemView.context.resources.getString(R.string.subscription_offer_detail))
                binding.descriptionDisabledLinearLayout.visibility = View.VISIBLE
                binding.descriptionLinearLayout.visibility = View.VISIBLE
                binding.crossView.visibility = View.VISIBLE
                binding.imageViewCreditsInDetails.visibility = View.VISIBLE
                binding.doubleCreditsTextView.visibility = View.VISIBLE
            } else {
                binding.descriptionDisabledLinearLayout.visibility = View.GONE
                binding.descriptionLinearLayout.visibility = View.GONE
            }

            // The !! throws if no self user is held. Having at least the plan price in credits
            // enables the card, e.g. 500 credits for a 500 price is enough, while 400 is not.
            if(UserDataHolder.getSelfUser()!!.creditPoints >= subscriptionPlan.price) {
                binding.imageViewCreditsInPrice.visibility = View.VISIBLE
                binding.textViewMonthSuffix.visibility = View.GONE
                binding.amountTextView.setText(UtilsK.formatNumber(subscriptionPlan.price.toInt()))

                binding.disabledPlanFrameLayout.visibility = View.GONE
                initializePlanActions(false, subscriptionPlan, true, fragment, paymentType)
                binding.availablePlanFrameLayout.visibility = View.VISIBLE

            } else {
                binding.amountDisabledTextView.setText(UtilsK.formatNumber(subscriptionPlan.price.toInt()))
                // Only the disabled path sets this background colour; the other paths leave the
                // card colour as it is.
                binding.backgroundCardView.setCardBackgroundColor(ContextCompat.getColor(itemView.context, de.gallenor.veed.R.color.slate_300))
                binding.disabledPlanFrameLayout.visibility = View.VISIBLE
                binding.availablePlanFrameLayout.visibility = View.GONE
                // Passing false installs only the snack-bar click on the disabled frame and skips
                // gradients and focus handling.
                initializePlanActions(false, subscriptionPlan, false, fragment, paymentType)
            }
        }


        // Applied after every branch, so the price text always uses the extra-bold font whichever
        // layout was chosen.
        binding.amountTextView.setTypeface(
            ResourcesCompat.getFont(
                itemView.context,
                de.gallenor.veed.R.font.work_sans_extra_bold
            ), Typeface.BOLD
        )

    }

    /**
     * isOptionAvailable chooses between the full enabled setup and the snack-bar-only click;
     * hasPill is forwarded to both gradient initializers and controls the savings pill at the end.
     */
    private fun initializePlanActions(hasPill: Boolean, subscriptionPlan: SubscriptionPlan, isOptionAvailable: Boolean, fragment: SubscriptionShopBottomSheetFragment, paymentType: PaymentType) {
        val holder = this
        if(isOptionAvailable) {
            // Initializes right away only when a layout has completed and none is pending;
            // otherwise it waits for the next layout change. The listener removes itself first, so
            // initialization runs once per registration.
            if (binding.backgroundGradient.isLaidOut && !binding.backgroundGradient.isLayoutRequested) {
                binding.backgroundGradient.initialize(false, hasPill)
            } else {
                binding.backgroundGradient.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        view.removeOnLayoutChangeListener(this)
                        binding.backgroundGradient.initialize(false, hasPill)
                    }
                })
            }

            if (binding.focusGradient.isLaidOut && !binding.focusGradient.isLayoutRequested) {
                binding.focusGradient.initialize(true, hasPill)
            } else {
                binding.focusGradient.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        view.removeOnLayoutChangeListener(this)
                        binding.focusGradient.initialize(true, hasPill)
                    }
                })
            }

            // Gaining focus fades the focus gradient in over 300 ms, turns the save text white and
            // posts the plan, so focusing a card selects it just like a click does. Losing focus
            // fades the gradient out and restores the primary text colour.
            binding.backgroundCardView.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    holder.binding.focusGradient.animate().alpha(1f).setDuration(300).start()
                    holder.binding.saveTextView.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            android.R.color.white
                        )
                    )

                    EventBus.getDefault().post(subscriptionPlan)
                } else {
                    holder.binding.focusGradient.animate().alpha(0f).setDuration(300).start()
                    holder.binding.saveTextView.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            de.gallenor.veed.R.color.content_primary
                        )
                    )
                }
            }

            binding.backgroundCardView.setOnClickListener {
                // Only non-credit payments send the premium shop click event; the free-trial group
                // is null when no self user is held.
                if(paymentType != PaymentType.CREDITS) {
                    ApiClientDataLake.getInstance().trackNewEventStandardized("premium_shop_click", "premium_subscription", UserDataHolder.getSelfUser()?.freeTrialGroup, null)
                }

                EventBus.getDefault().post(subscriptionPlan)
            }
        } else {
            // The host activity is cast to ExtendedAppCompatActivity to show the
            // not-enough-credits message anchored to the fragment's view.
            binding.disabledPlanFrameLayout.setOnClickListener {
                (Ui_Utils.getActivity(binding.root.context) as ExtendedAppCompatActivity).showSnackBar(fragment.view, binding.root.context.resources.getString(R.string.subscritpion_toast_not_enough_credits), 0)
            }
        }

        if (hasPill) {
            // Builds the pill text from the localized save label and the plan's calculated
            // savings, e.g. 20 becomes the label followed by " 20%".
            binding.saveTextView.setText(binding.root.context.resources.getString(R.string.subscription_save_amount) + " " + subscriptionPlan.calculatedSavings + "%")
            binding.saveTextView.visibility = View.VISIBLE
        } else {
            binding.saveTextView.visibility = View.GONE
        }

    }
}
