/*
 * Gson model of a subscription status response. Its data object holds a success flag, an overall
 * status and a list of payment gateways. Each gateway has a name, boolean flags for the
 * subscription actions it offers, and an extended status. That extended status adds the payment
 * method, an external contract id and the plan variant on top of the base status fields. Every
 * field is nullable and starts as null, except currency.
 */
package de.gallenor.veed.entities.b2c

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class SubscriptionStatus {
    @SerializedName("data")
    var contractData: SubscriptionData? = null

    /**
     * Inner classes nest four levels deep, so each object is tied to the instance that encloses
     * it.
     */
    inner class SubscriptionData {
        @SerializedName("payment_gateways")
        var paymentGateways: ArrayList<PaymentGateway>? = null;
        @SerializedName("status")
        var status: Status? = null;
        @SerializedName("success")
        var success: Boolean? = null;

        inner class PaymentGateway {
            @SerializedName("options")
            var options: PaymentOptions? = null;
            @SerializedName("name")
            var name: String? = null;
            @SerializedName("status")
            var status: PaymentStatusExtended? = null;

            /**
             * The flags are nullable, so a missing key stays null rather than false.
             */
            inner class PaymentOptions {
                @SerializedName("cancel_subscription")
                var cancel: Boolean? = null;
                @SerializedName("subscribe")
                var subscribe: Boolean? = null;
                @SerializedName("manage_subscription")
                var manage: Boolean? = null;
                @SerializedName("resubscribe")
                var resubscribe: Boolean? = null;
            }

            /**
             * Extends Status, so a gateway's status carries the base state, date and gateway
             * fields plus those below; Status must stay open for this subclass to compile.
             */
            inner class PaymentStatusExtended : Status() {
                @SerializedName("payment_method")
                var paymentMethod: PaymentMethod? = null
                @SerializedName("external_contract_id")
                var externalContractId: String? = null
                @SerializedName("plan_variant")
                var planVariant: PlanVariant? = null

                inner class PaymentMethod {
                    @SerializedName("type")
                    var type: String? = null
                }

                inner class PlanVariant {
                    /**
                     * The period count, period label and period unit are kept as three separate
                     * raw values and are not combined here.
                     */
                    @SerializedName("contract_period_quantity")
                    var contractPeriodQuantity: Int? = null
                    @SerializedName("plan_id")
                    var planId: String? = null
                    @SerializedName("price_per_month")
                    var pricePerMonth: Int? = null
                    @SerializedName("description")
                    var description: String? = null
                    @SerializedName("price")
                    var price: Int? = null
                    /**
                     * The only non-null field; it starts as "EUR" when built through its
                     * constructor, and a currency value in the JSON replaces it.
                     */
                    @SerializedName("currency")
                    var currency: String = "EUR"
                    @SerializedName("plan_variant_reference")
                    var planVariantReference: String? = null
                    @SerializedName("id")
                    var id: String? = null
                    @SerializedName("name")
                    var name: String? = null
                    @SerializedName("discount_percent")
                    var discountPercent: Int? = null
                    @SerializedName("contract_period")
                    var contractPeriod: String? = null
                    @SerializedName("contract_period_unit")
                    var contractPeriodUnit: String? = null
                }
            }
        }

        /**
         * Internal and external states are kept as separate strings, and the dates stay raw
         * strings that nothing here parses.
         */
        open inner class Status {
            @SerializedName("state_internal")
            var stateInternal: String? = null
            @SerializedName("start_date")
            var startDate: String? = null
            @SerializedName("billed_until_date")
            var billedUntilDate: String? = null
            @SerializedName("state_external")
            var stateExternal: String? = null
            @SerializedName("payment_gateway")
            var paymentGateway: String? = null
        }
    }
}
