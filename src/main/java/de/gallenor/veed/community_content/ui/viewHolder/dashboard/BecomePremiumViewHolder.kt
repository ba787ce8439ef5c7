/*
 * Shows the dashboard "become premium" card, whose click tracks an event and opens a subscription
 * bottom sheet in the hosting BackStackActivity. Which sheet opens depends on the signed-in user:
 * the full shop, or a teaser when Android in-app purchases are not allowed for them. The card has
 * no data to bind, so refreshing and displaying do nothing.
 */
package de.gallenor.veed.community_content.ui.viewHolder.dashboard

import android.view.View

import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.community_content.databinding.ViewholderDashboardPremiumItemBinding
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.module_provider.b2c.SubscriptionShopBottomSheetProvider
import de.gallenor.veed.module_provider.b2c.SubscriptionShopTeaserBottomSheetProvider
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.viewHolder.dashboard.DashboardViewHolder

class BecomePremiumViewHolder(itemView: View) : DashboardViewHolder(itemView) {
    private val binding: ViewholderDashboardPremiumItemBinding = ViewholderDashboardPremiumItemBinding.bind(itemView)

    fun setContent() {
        binding.premiumCtaCard.setOnClickListener {
            ApiClientDataLake.getInstance().trackDashboardItemCLick("home_premium_button_click")
            val user = UserDataHolder.getSelfUser()
            // The full shop is shown when there is no self user or in-app purchases are allowed;
            // only a known user with purchases disallowed gets the teaser. A null sheet from
            // either provider means nothing is shown.
            if(user == null || user.isAndroidIAPAllowed)
            {
                val subscriptionShopBottomSheet = SubscriptionShopBottomSheetProvider.createInstance()
                subscriptionShopBottomSheet?.show((itemView.context as BackStackActivity).supportFragmentManager, "subscription")
            }
            else
            {
                val subscriptionShopBottomSheet = SubscriptionShopTeaserBottomSheetProvider.createInstance()
                subscriptionShopBottomSheet?.show((itemView.context as BackStackActivity).supportFragmentManager, "teaser")
            }
        }
    }

    /**
     * Both overrides are empty, because the card's only state is the click listener set in
     * setContent.
     */
    override fun refreshContent() {}

    override fun displayItem() {}
}
