/*
 * Wraps the Play Billing client and the app's backend so that subscription plans can be listed
 * with store prices, bought with money or credits, validated on the server and acknowledged. Store
 * calls first go through initialize, which connects a BillingClient and reports readiness to a
 * SingleObserver before the caller queries or acknowledges. A money purchase runs
 * startPurchaseFlow to get a sync id from the backend and opens the store dialog. The purchases
 * listener then passes the result to validatePurchase, which posts the sync id and purchase token
 * and acknowledges on success. State lives in the object's mutable fields and is read across these
 * callbacks, and the UI hears outcomes through purchaseUpdateListener.
 */
package de.gallenor.veed.billing

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.google.common.collect.ImmutableList
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.LinkedTreeMap
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.GeneralApiResponse
import de.gallenor.veed.entities.b2c.SubscriptionStatus
import de.gallenor.veed.entities.eventbus.MessageEvent
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import kotlin.math.roundToInt

object Billing {
	/**
	 * Shared by every store call. initialize replaces it with a freshly built client unless the
	 * existing one is ready and currentState is OK.
	 */
	var billingClient: BillingClient? = null
	/**
	 * UI callback for both money and credit purchases. Every call goes through ?., so nothing is
	 * reported while it is null.
	 */
	var purchaseUpdateListener: PurchaseListener? = null
	/**
	 * Set while postCheckoutSuccess runs, so that repeated purchase updates do not post the same
	 * token twice. It is cleared on both success and error.
	 */
	var validationStarted: Boolean = false
	/**
	 * Sync id from postCheckoutIntent. validatePurchase drops any purchase update while this is
	 * null or empty, so only purchases launched through startPurchaseFlow are validated. It is
	 * cleared after a successful validation but kept after an error.
	 */
	var generatedSyncId: String? = ""
	/**
	 * Guards startPurchaseFlow against a second start while the checkout intent request is in
	 * flight.
	 */
	var purchaseFlowStarted: Boolean = false

	/**
	 * Compared with BillingResponseCode.OK in initialize. onBillingServiceDisconnected resets it
	 * to -1.
	 */
	var currentState: Int = -1

	var purchasesUpdatedListener: PurchasesUpdatedListener? = null


	/**
	 * onValidatePurchase fires when the backend check starts, and then onPurchaseCompleted or
	 * onValidationError reports the outcome. In the credits flow onValidationError can also fire
	 * before any onValidatePurchase.
	 */
	interface PurchaseListener {
		fun onValidatePurchase()
		fun onPurchaseCompleted()
		fun onValidationError()
	}

	/**
	 * When the subscription may be store-billed, the backend is asked first. Otherwise the Play
	 * purchase query runs with isAndroidSubscription false, which only looks for pending
	 * purchases.
	 */
	fun checkPremiumStatus(context: Context, isAndroidSubscription: Boolean) {
		if (isAndroidSubscription)
			checkAndroidSubscription(context)
		else
			checkSubscriptionStatus(context, false)
	}

	/**
	 * Continues to the Play query only when the backend reports the payment gateway "android".
	 * Errors and other gateways end the check silently.
	 */
	private fun checkAndroidSubscription(context: Context) {
		ApiClientOAuthK.subscription
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(object : Observer<SubscriptionStatus> {
					override fun onSubscribe(d: Disposable) {

					}

					override fun onNext(subscriptionStatus: SubscriptionStatus) {
						val paymentGateway = subscriptionStatus.contractData?.status?.paymentGateway
						if (paymentGateway == "android") {
							checkSubscriptionStatus(context, true)
						}
					}

					override fun onComplete() {

					}

					override fun onError(e: Throwable) {

					}
				})
	}

	/**
	 * Delivers OK to observer once the store connection is usable. The early return happens only
	 * when a client exists, is ready and currentState is OK. Otherwise a new client is built with
	 * the purchases listener and connected, and the setup result picks onSuccess or an onError
	 * whose message is the numeric response code.
	 */
	private fun initialize(context: Context, observer: SingleObserver<Int>) {
		if (billingClient != null && (billingClient == null || billingClient!!.isReady)) {
			if (currentState == BillingClient.BillingResponseCode.OK) {
				observer.onSuccess(BillingClient.BillingResponseCode.OK)
				return
			}
		}

		// Only the first purchase of each update is validated. A null or empty list is ignored.
		purchasesUpdatedListener = PurchasesUpdatedListener { _, purchases ->
			if (!purchases.isNullOrEmpty()) {
				val purchase: Purchase = purchases[0]
				validatePurchase(context, purchase)
			}
		}

		billingClient = BillingClient.newBuilder(context)
				.enablePendingPurchases()
				.setListener(purchasesUpdatedListener!!)
				.build()

		// start up google client service connection
		billingClient!!.startConnection(object : BillingClientStateListener {
			override fun onBillingSetupFinished(billingResult: BillingResult) {
				if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
					observer.onSuccess(billingResult.responseCode)
				}
				else {
					observer.onError(Throwable(billingResult.responseCode.toString()))
				}
			}

			// Only resets the state flag, so the next initialize call skips the early return and
			// builds a new client.
			override fun onBillingServiceDisconnected() {
				currentState = -1
			}
		})

	}

	/**
	 * Queries the user's subscription purchases after connecting. For a store-billed subscription
	 * with no purchase left, the backend is told to refresh the status and its reply is ignored.
	 * For other users, a first purchase that is still PENDING is handed to
	 * startPendingPurchaseFlow.
	 */
	private fun checkSubscriptionStatus(context: Context, isAndroidSubscription: Boolean) {
		initialize(context, object : SingleObserver<Int> {
			override fun onSubscribe(d: Disposable) {

			}

			override fun onSuccess(responseCode: Int) {
				val queryPurchaseParams: QueryPurchasesParams = QueryPurchasesParams.newBuilder()
						.setProductType(BillingClient.ProductType.SUBS)
						.build()
				billingClient!!.queryPurchasesAsync(queryPurchaseParams) { _, purchases ->
					if (isAndroidSubscription && purchases.isEmpty()) {
						ApiClientOAuthK.updateSubscriptionStatus()
								.subscribeOn(Schedulers.io())
								.observeOn(AndroidSchedulers.mainThread())
								.subscribe(object : Observer<Any> {
									override fun onSubscribe(d: Disposable) {

									}

									override fun onNext(o: Any) {

									}

									override fun onError(e: Throwable) {

									}

									override fun onComplete() {

									}
								})
					}

					if (!isAndroidSubscription) {
						val purchase: Purchase? = purchases.firstOrNull()
						// Only the first purchase is inspected, and purchases.first() below is
						// that same element.
						if (purchase?.purchaseState == Purchase.PurchaseState.PENDING) {
							startPendingPurchaseFlow(context, purchases.first())
						}
					}
				}
			}

			// A failed connection ends the check without any feedback.
			override fun onError(e: Throwable) {

			}
		})
	}

	/**
	 * Fetches plans from the backend and hands them to observer. For money plans the argument is 1
	 * when UserDataHolder reports a free trial available and 0 otherwise, and the first plan's
	 * planId becomes the single Play product whose details are merged in. Credit plans are
	 * returned without store data. An empty plan list, or a first plan without a planId, fails
	 * with "error".
	 */
	fun queryProducts(context: Context, observer: SingleObserver<SubscriptionPlans>, moneyPlans: Boolean) {
		val queryPlanObservable: Observable<SubscriptionPlans> = if (moneyPlans) {
			if (UserDataHolder.hasFreeTrialAvailable())
				ApiClientOAuthK.getSubscriptionPlans(1)
			else
				ApiClientOAuthK.getSubscriptionPlans(0)
		}
		else {
			ApiClientOAuthK.getSubscriptionPlansForCredits()
		}

		queryPlanObservable
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(object : Observer<SubscriptionPlans> {
					override fun onSubscribe(d: Disposable) {

					}

					override fun onNext(plans: SubscriptionPlans) {
						val productIdToQuery = plans.plans.firstOrNull()?.planId
						if (productIdToQuery == null) {
							observer.onError(Throwable("error"))
						}
						else {
							if (moneyPlans) {
								queryPlayStoreProductDetails(context, observer, plans, productIdToQuery, false)
							}
							else {
								observer.onSuccess(plans)
							}
						}
					}

					override fun onError(e: Throwable) {
						observer.onError(e)
					}

					override fun onComplete() {

					}
				})
	}

	/**
	 * Connects, queries the details of one subscription product and merges them into plans through
	 * addProductData. Each failure (a connection error, a non-OK response or no usable offers)
	 * retries once with isRetry true. A second failure goes to observer, so at most two attempts
	 * are made.
	 */
	private fun queryPlayStoreProductDetails(
			context: Context,
			observer: SingleObserver<SubscriptionPlans>,
			plans: SubscriptionPlans,
			productIdToQuery: String,
			isRetry: Boolean) {
		initialize(context, object : SingleObserver<Int> {
			override fun onSubscribe(d: Disposable) {

			}

			override fun onSuccess(responseCode: Int) {
				val params = QueryProductDetailsParams.newBuilder()
						.setProductList(buildProductQuery(productIdToQuery))
						.build()

				billingClient!!.queryProductDetailsAsync(params) { billingResult: BillingResult, queryProductDetailsResult: MutableList<ProductDetails> ->
					if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
						if (addProductData(plans.plans, queryProductDetailsResult)) {
							observer.onSuccess(plans)
						}
						else {
							if (!isRetry)
								queryPlayStoreProductDetails(context, observer, plans, productIdToQuery, true)
							else
								observer.onError(Throwable("error"))
						}
					}
					else {
						if (!isRetry)
							queryPlayStoreProductDetails(context, observer, plans, productIdToQuery, true)
						else
							observer.onError(Throwable(billingResult.responseCode.toString()))
					}

				}
			}

			override fun onError(e: Throwable) {
				if (!isRetry)
					queryPlayStoreProductDetails(context, observer, plans, productIdToQuery, true)
				else
					observer.onError(e)
			}
		})
	}

	/**
	 * Picks one offer per plan from the first product only and fills the plan's price fields. It
	 * returns false when there is no product or the product has no subscription offers, which
	 * makes the caller retry or fail. The offer is chosen in this order: a trial offer listed in
	 * plan.offerIds, then a UK discount offer on the plan's base plan, then the plain base plan
	 * with no offer id and a single pricing phase.
	 */
	private fun addProductData(
			plans: ArrayList<SubscriptionPlans.SubscriptionPlan>,
			productDetails: MutableList<ProductDetails>): Boolean {
		if (productDetails.firstOrNull() == null ||
				productDetails.first().subscriptionOfferDetails.isNullOrEmpty()) {
			return false
		}
		var maxPlanPerMonthCost: Float = 0F

		//query currently works with only one product for now
		for (plan: SubscriptionPlans.SubscriptionPlan in plans) {
			var filteredOffer: ProductDetails.SubscriptionOfferDetails? = null
			if (plan.isTrialPlan) {
				//check if offer has base trial plan
				for (offerId in plan.offerIds ?: ArrayList<String>()) {
					val matchingOffer = productDetails.first().subscriptionOfferDetails?.firstOrNull {
						it.offerId == offerId
					}

					if (matchingOffer != null) {
						plan.isTrialPlan = matchingOffer.pricingPhases.pricingPhaseList.first().priceAmountMicros == 0F.toLong()
						filteredOffer = matchingOffer
					}
				}
			}

			//check if offer has matching uk offer product
			if (filteredOffer == null) {
				filteredOffer = productDetails.first().subscriptionOfferDetails?.firstOrNull {
					it.basePlanId == plan.planVariantId && productionUkDiscount.contains(it.offerId)
				}
			}

			//check for base plan
			if (filteredOffer == null) {
				filteredOffer = productDetails.first().subscriptionOfferDetails?.firstOrNull {
					it.basePlanId == plan.planVariantId && it.offerId == null && it.pricingPhases.pricingPhaseList.size == 1
				}
				// Reached whenever neither earlier step found an offer, so isTrialPlan is cleared
				// even if no base plan matches either.
				plan.isTrialPlan = false
			}

			if (filteredOffer != null) {
				plan.productDetailsStore = productDetails.first()
				plan.offerDetails = filteredOffer
				// The last phase is the recurring price after any free or introductory phase, so
				// the prices computed below leave the trial out.
				plan.pricingPhase = filteredOffer.pricingPhases.pricingPhaseList.lastOrNull()
				// A one-period plan sets the monthly reference price used for savings. If several
				// plans have quantity 1, the last one wins.
				if (plan.contractPeriodQuantity == 1)
					maxPlanPerMonthCost = (plan.pricingPhase?.priceAmountMicros ?: 0L).toFloat()
			}
		}

		for (plan: SubscriptionPlans.SubscriptionPlan in plans) {
			if (plan.pricingPhase != null) {

				plan.currencyCode = plan.pricingPhase!!.priceCurrencyCode
				// Long division runs before the float conversion, e.g. 49,990,000 micros over 6
				// periods gives 8,331,666.
				val totalPerMonthCost: Float = (plan.pricingPhase!!.priceAmountMicros / plan.contractPeriodQuantity).toFloat()
				// Rounds to tens of micros and scales to currency units, e.g. 8,331,666 → 833,167
				// → 8.33167.
				plan.perMonthCost = ((totalPerMonthCost / 10F).roundToInt()) / 100000F

				// Converts micros to currency units, e.g. 49,990,000 → 49.99.
				plan.totalCost = plan.pricingPhase!!.priceAmountMicros / 1000000F
				// Percent saved against the monthly reference, rounded. For example, 8,331,666 per
				// month against 9,990,000 gives 100 − 83.4 = 16.6 → 17.
				plan.calculatedSavings = (100F - (totalPerMonthCost / maxPlanPerMonthCost) * 100F).roundToInt()

			}
		}

		return true
	}

	/**
	 * Wraps the one product id as a subscription product in an immutable Guava list for the
	 * details query.
	 */
	private fun buildProductQuery(productId: String): List<QueryProductDetailsParams.Product> {
		val products: MutableList<QueryProductDetailsParams.Product> = ArrayList()
		products.add(
				QueryProductDetailsParams.Product.newBuilder()
						.setProductId(productId)
						.setProductType(BillingClient.ProductType.SUBS)
						.build()
		)
		return ImmutableList.copyOf(products)
	}

	/**
	 * Gets a sync id from the backend before opening the store dialog, so that validatePurchase
	 * can later pair it with the purchase token. The launch only opens the dialog, and the outcome
	 * arrives through purchasesUpdatedListener. No dialog is shown if the plan has no offer token.
	 */
	fun startPurchaseFlow(activity: FragmentActivity, subscriptionPlan: SubscriptionPlans.SubscriptionPlan) {
		if (purchaseFlowStarted)
			return
		purchaseFlowStarted = true
		// While the new id is being fetched, validatePurchase ignores any purchase update because
		// this is empty.
		generatedSyncId = ""
		ApiClientOAuthK.postCheckoutIntent()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(object : Observer<SyncIdResponse> {
					override fun onSubscribe(d: Disposable) {

					}

					override fun onNext(syncIdModel: SyncIdResponse) {
						generatedSyncId = syncIdModel.syncId

						val offerToken = subscriptionPlan.offerDetails?.offerToken ?: return

						val productDetailsParamsList = listOf(
								BillingFlowParams.ProductDetailsParams.newBuilder()
										// retrieve a value for "productDetails" by calling queryProductDetailsAsync()
										.setProductDetails(subscriptionPlan.productDetailsStore!!)
										// For One-time products, "setOfferToken" method shouldn't be called.
										// For subscriptions, to get an offer token, call ProductDetails.subscriptionOfferDetails()
										// for a list of offers that are available to the user
										.setOfferToken(offerToken)
										.build()
						)

						val billingFlowParams = BillingFlowParams.newBuilder()
								.setProductDetailsParamsList(productDetailsParamsList)
								.build()

						// Uses the client from the last initialize call. Nothing is launched if no
						// client was ever created.
						billingClient?.launchBillingFlow(activity, billingFlowParams)

						purchaseFlowStarted = false
					}

					override fun onError(e: Throwable) {
						purchaseFlowStarted = false
					}

					override fun onComplete() {

					}
				})
	}

	/**
	 * Posts the sync id and purchase token to the backend. On success it marks the user premium,
	 * acknowledges the purchase in the store and notifies the listener. The validationStarted
	 * check drops updates that arrive while a validation is running.
	 */
	private fun validatePurchase(context: Context, purchase: Purchase) {
		if (!validationStarted) {
			if (generatedSyncId.isNullOrEmpty())
				return

			validationStarted = true
			purchaseUpdateListener?.onValidatePurchase()
			ApiClientOAuthK.postCheckoutSuccess(generatedSyncId!!, purchase.purchaseToken)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(object : Observer<Any> {
						override fun onSubscribe(d: Disposable) {

						}

						override fun onNext(response: Any) {
							UserDataHolder.getSelfUser()?.premium = true
							acknowledgePurchase(context, purchase)
							purchaseUpdateListener?.onPurchaseCompleted()
							validationStarted = false
							// Clearing the id means later updates are ignored until a new purchase
							// flow starts.
							generatedSyncId = ""
						}

						override fun onError(e: Throwable) {
							purchaseUpdateListener?.onValidationError()
							// The sync id is kept, so a later update for the same checkout can be
							// validated again.
							validationStarted = false
						}

						override fun onComplete() {

						}
					})
		}
	}

	/**
	 * Reconnects through initialize and then acknowledges the purchase only if it is not yet
	 * acknowledged. Both the acknowledge result and any connection error are ignored.
	 */
	private fun acknowledgePurchase(context: Context, purchase: Purchase) {
		initialize(context, object : SingleObserver<Int> {
			override fun onSubscribe(d: Disposable) {

			}

			override fun onSuccess(responseCode: Int) {
				// Purchase retrieved from BillingClient#queryPurchasesAsync or the PurchasesUpdatedListener.
				if (!purchase.isAcknowledged) {
					val acknowledgePurchaseParams =
							AcknowledgePurchaseParams.newBuilder()
									.setPurchaseToken(purchase.purchaseToken)
									.build()
					billingClient?.acknowledgePurchase(acknowledgePurchaseParams) {
						//the acknowledge result is not evaluated
					}
				}
			}

			override fun onError(e: Throwable) {

			}
		})
	}

	/**
	 * Buying with credits bypasses the Play client. The backend returns a session id, which
	 * confirmPurchase turns into a contract. A missing or blank id reports a validation error
	 * without calling onValidatePurchase.
	 */
	fun startPurchaseWithCreditsFlow(planVariantId: String, countryCode: String) {
		ApiClientOAuthK.subscribeWithCredits(planVariantId, countryCode)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(object : Observer<SyncIdResponse> {
					override fun onSubscribe(d: Disposable) {}
					override fun onNext(response: SyncIdResponse) {
						val id: String? = response.sessionId
						if (id != null && !id.isBlank()) {
							confirmPurchase(id)
						}
						else {
							purchaseUpdateListener?.onValidationError()
						}
					}

					override fun onError(e: Throwable) {
						purchaseUpdateListener?.onValidationError()
					}

					override fun onComplete() {}
				})
	}

	/**
	 * Success requires both success true and a contract id. Any other reply, or an error, reports
	 * onValidationError.
	 */
	private fun confirmPurchase(sessionId: String) {
		purchaseUpdateListener?.onValidatePurchase()
		ApiClientOAuthK.confirmPurchaseWithCredits(sessionId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(object : Observer<ContractIdResponse> {
					override fun onSubscribe(d: Disposable) {}

					override fun onNext(response: ContractIdResponse) {
						if (response.success == true && response.contractId != null) {
							notifySuccessfulPurchase(response.contractId!!)
						}
						else {
							purchaseUpdateListener?.onValidationError()
						}
					}


					override fun onError(e: Throwable) {
						purchaseUpdateListener?.onValidationError()
					}

					override fun onComplete() {}
				})
	}

	/**
	 * Completion is reported for any reply body, and only an error signal counts as failure.
	 */
	private fun notifySuccessfulPurchase(contractId: Int) {
		ApiClientOAuthK.notifySuccessfulPurchase(contractId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(object : Observer<GeneralApiResponse> {
					override fun onSubscribe(d: Disposable) {}

					override fun onNext(response: GeneralApiResponse) {
						purchaseUpdateListener?.onPurchaseCompleted()
					}

					override fun onError(e: Throwable) {
						purchaseUpdateListener?.onValidationError()
					}

					override fun onComplete() {}
				})
	}


	/**
	 * Validates a purchase found pending during the status check using a fresh sync id, apart from
	 * generatedSyncId and validationStarted. Success is announced on the EventBus instead of the
	 * listener, and every failure is silent.
	 */
	private fun startPendingPurchaseFlow(context: Context, purchase: Purchase) {
		ApiClientOAuthK.postCheckoutIntent()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(object : Observer<SyncIdResponse> {
					override fun onSubscribe(d: Disposable) {

					}

					override fun onNext(syncIdModel: SyncIdResponse) {
						ApiClientOAuthK.postCheckoutSuccess(syncIdModel.syncId!!, purchase.purchaseToken)
								.subscribeOn(Schedulers.io())
								.observeOn(AndroidSchedulers.mainThread())
								.subscribe(object : Observer<Any> {
									override fun onSubscribe(d: Disposable) {

									}

									override fun onNext(response: Any) {
										UserDataHolder.getSelfUser()?.premium = true
										acknowledgePurchase(context, purchase)
										EventBus.getDefault().post(MessageEvent("PENDING_PURCHASE_PREMIUM_SUCCESS"))
									}

									override fun onError(e: Throwable) {

									}

									override fun onComplete() {

									}
								})
					}

					override fun onError(e: Throwable) {

					}

					override fun onComplete() {

					}
				})
	}

	// UK discount offer ids
	var stagingUkDiscount: Array<String> = arrayOf(
			"study50month-notrial",
			"study50semester-notrial",
			"study50year-notrial"
	)
	/**
	 * Offer ids accepted as UK discount offers, the second choice in addProductData.
	 */
	var productionUkDiscount: Array<String> = arrayOf(
			"study50monthly",
			"study50semester",
			"study50year"
	)

	/**
	 * Gson maps plan and countryCode to the plan_version_id and country keys.
	 */
	class CreditsSubscription(plan: String, countryCode: String) {
		@SerializedName(value = "plan_version_id")
		var planId: String? = plan

		@SerializedName(value = "country")
		var country: String = countryCode
	}

	class CreditsHashSessionID(payload: String) {
		@SerializedName(value = "payload")
		var payload: String? = payload
	}

	/**
	 * Reply of confirmPurchaseWithCredits. Both fields stay null when they are absent from the
	 * JSON.
	 */
	class ContractIdResponse {

		@SerializedName(value = "contract_id")
		var contractId: Int? = null

		@SerializedName(value = "success")
		var success: Boolean? = null
	}

	/**
	 * Reply shared by postCheckoutIntent and subscribeWithCredits. The ids sit inside the data
	 * object, and each getter yields null when its key is missing.
	 */
	class SyncIdResponse {
		@SerializedName(value = "data")
		var data: LinkedTreeMap<String, String> = LinkedTreeMap()

		val syncId: String?
			get() = data["sync_id"]
		val sessionId: String?
			get() = data["session_id"]
	}
}
