/*
 * Shows subscription plans in a RecyclerView, binding each plan with the current payment type and
 * the owning shop fragment to a SubscriptionViewHolder. The list starts empty, so nothing renders
 * until setItems supplies plans.
 */
package de.gallenor.veed.b2c.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.b2c.R
import de.gallenor.veed.b2c.ui.fragment.SubscriptionShopBottomSheetFragment
import de.gallenor.veed.b2c.ui.viewHolder.SubscriptionViewHolder
import de.gallenor.veed.billing.SubscriptionPlans

class SubscriptionAdapter(var paymentType: SubscriptionShopBottomSheetFragment.PaymentType, var fragment: SubscriptionShopBottomSheetFragment) : RecyclerView.Adapter<SubscriptionViewHolder>()
{
    private var productDetails: ArrayList<SubscriptionPlans.SubscriptionPlan> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): SubscriptionViewHolder
    {
        val itemView: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.viewholder_subscription, parent, false)

        return SubscriptionViewHolder(itemView)
    }

    override fun getItemCount(): Int
    {
        return productDetails.size
    }

    override fun onBindViewHolder(holder: SubscriptionViewHolder, i: Int)
    {
        val product: SubscriptionPlans.SubscriptionPlan = productDetails[i]
        holder.setContent(product, paymentType, fragment)
    }

    /**
     * Copies the plans so later changes to the caller's list do not reach the adapter. It then
     * replaces the payment type and rebinds every row; both are set before the notify call, so
     * rows see the new list and the new type together.
     */
    fun setItems(productDetails: List<SubscriptionPlans.SubscriptionPlan>, paymentType: SubscriptionShopBottomSheetFragment.PaymentType) {
        this.productDetails = ArrayList(productDetails)
        this.paymentType = paymentType
        notifyDataSetChanged()
    }
}
