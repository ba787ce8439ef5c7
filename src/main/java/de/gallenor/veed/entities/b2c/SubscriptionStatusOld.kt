/*
 * Describes the JSON of a subscription status response for Gson: the top-level "data" object holds
 * a contract, and the contract nests its plan variant and payment method. Each property maps to
 * the JSON key named in its SerializedName, which differs from the Kotlin name in several places.
 */
package de.gallenor.veed.entities.b2c

import com.google.gson.annotations.SerializedName

class SubscriptionStatusOld {

    @SerializedName("data")
    var contractData: ContractData? = null

    /**
     * Declared inner, so every instance is tied to an enclosing SubscriptionStatusOld; the same
     * holds for the other nested types.
     */
    inner class ContractData {
        @SerializedName("contract")
        var contract: Contract? = null
    }

    inner class Contract {
        @SerializedName("planVariant")
        var planVariant: PlanVariant? = null

        @SerializedName("paymentMethod")
        var paymentMethod: PaymentMethod? = null

        @SerializedName("id")
        var id: String = ""

        /**
         * The contract carries two state strings, an internal and an external one, read from
         * separate keys.
         */
        @SerializedName("state_internal")
        var stateInternal: String = ""

        @SerializedName("state_external")
        var stateExternal: String = ""

        @SerializedName("startDate")
        var startDate: String = ""

        @SerializedName("billedUntilDate")
        var billedUntilDate: String = ""

        @SerializedName("endDate")
        var endDate: String = ""

        /**
         * The Kotlin names drop the Plan suffix of the JSON keys canCancelPlan and canSwitchPlans.
         */
        @SerializedName("canCancelPlan")
        var canCancel: Boolean = false

        @SerializedName("canSwitchPlans")
        var canSwitch: Boolean = false
    }

    inner class PlanVariant {
        @SerializedName("id")
        var id: String = ""

        @SerializedName("planId")
        var planId: String = ""

        @SerializedName("contractPeriodQuantity")
        var contractPeriodQuantity: Int = 0

        @SerializedName("name")
        var name: String = ""

        @SerializedName("discountPercent")
        var discountPercent: Int = 0

        @SerializedName("description")
        var description: String = ""

        @SerializedName("price")
        var price: Int = 0

        @SerializedName("pricePerMonth")
        var pricePerMonth: Int = 0

        @SerializedName("contractPeriod")
        var contractPeriod: String = ""

        @SerializedName("contractPeriodUnit")
        var contractPeriodUnit: String = ""

        /**
         * Read from the JSON key checkout, not checkoutLink.
         */
        @SerializedName("checkout")
        var checkoutLink: String = ""
    }

    inner class PaymentMethod {
        @SerializedName("type")
        var type: String = ""

        @SerializedName("cardType")
        var cardType: String = ""

        @SerializedName("validUntil")
        var validUntil: String = ""

        @SerializedName("lastDigits")
        var lastDigits: String = ""
    }
}
