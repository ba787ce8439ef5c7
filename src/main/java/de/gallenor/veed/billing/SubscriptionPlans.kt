/*
 * Holds a list of subscription plans read from JSON with Gson, with the list under the "data" key
 * and each plan's fields bound to the snake_case keys in their annotations. Each plan also has
 * currency and cost fields and slots typed with Play Billing's ProductDetails, offer details and
 * pricing phase, none of which the code here fills in.
 */
package de.gallenor.veed.billing

import com.android.billingclient.api.ProductDetails
import com.google.gson.annotations.SerializedName

class SubscriptionPlans {

    /**
     * Starts as an empty list, so a response with no "data" key leaves plans empty rather than
     * null.
     */
    @SerializedName("data")
    var plans: ArrayList<SubscriptionPlan> = ArrayList()

    inner class SubscriptionPlan() {
        @SerializedName("id")
        var id: String = ""

        @SerializedName("plan_id")
        var planId: String = ""

        @SerializedName("plan_variant_id")
        var planVariantId: String = ""

        @SerializedName("offer_id")
        var offerId: String = ""

        // Unlike the other string fields, this list is nullable and stays null when the key is
        // absent.
        @SerializedName("offer_ids")
        var offerIds: ArrayList<String>? = null

        @SerializedName("plan_variant_reference")
        var planVariantReference: String = ""

        @SerializedName("name")
        var name: String = ""

        @SerializedName("description")
        var description: String = ""

        @SerializedName("contract_period")
        var contractPeriod: String = ""

        @SerializedName("contract_period_unit")
        var contractPeriodUnit: String = ""

        @SerializedName("contract_period_quantity")
        var contractPeriodQuantity: Int = 0

        @SerializedName("discount_percent")
        var discountPercent: Int = 0

        @SerializedName("is_trial")
        var isTrialPlan: Boolean = false

        @SerializedName("price")
        var price: Float = 0.0f

        @SerializedName("price_per_month")
        var pricePerMonth: Float = 0.0f

        var currencyCode: String = ""

        var perMonthCost: Float = 0.0f

        var totalCost: Float = 0.0f

        var calculatedSavings: Int = 0

        // These three Play Billing slots are nullable and start as null until a caller assigns
        // them.
        var productDetailsStore: ProductDetails? = null

        var offerDetails: ProductDetails.SubscriptionOfferDetails? = null

        var pricingPhase: ProductDetails.PricingPhase? = null
    }

}
