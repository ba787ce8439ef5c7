/*
 * Runs a bottom-sheet shop where the user picks a premium subscription and pays with money, a free
 * trial or credits. setupView stores the payment type, rebuilds the list adapter and asks the
 * server for the current subscription status. Plans are loaded and shown by getProducts, unless
 * that status shows an active contract whose android gateway allows neither subscribing nor
 * resubscribing. Plan and country choices arrive as EventBus posts: for money and free trial a
 * plan choice starts the store purchase at once, while credits wait for both a plan and a country.
 * Billing reports purchase progress back through the PurchaseListener callbacks, which switch
 * between the loading, list and success views.
 */
package de.gallenor.veed.b2c.ui.fragment

import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.helper.widget.Carousel
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.b2c.databinding.FragmentSubscriptionShopBottomSheetBinding
import de.gallenor.veed.b2c.ui.adapter.SubscriptionAdapter
import de.gallenor.veed.b2c.ui.view.SubscriptionValueView
import de.gallenor.veed.billing.Billing
import de.gallenor.veed.billing.SubscriptionPlans
import de.gallenor.veed.billing.SubscriptionPlans.SubscriptionPlan
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.b2c.AllowedSuscriptionCountries.SubscriptionCountry
import de.gallenor.veed.entities.b2c.SubscriptionStatus
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.module_provider.b2c.SubscriptionShopBottomSheetProvider
import de.gallenor.veed.ui.helper.DrawableUtils
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.item_decoration.MarginItemDecoration

import io.reactivex.SingleObserver
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Becomes Billing's purchaseUpdateListener and an EventBus subscriber in onCreateView;
 * selectedPayment is the shared state that the list setup, the product query, the plan handler and
 * the purchase button all read.
 */
class SubscriptionShopBottomSheetFragment : SubscriptionShopBottomSheetProvider(), Billing.PurchaseListener {
    /**
     * Kept so setupRecyclerView can remove the previous decoration before adding a new one, since
     * setupView runs again on every toggle.
     */
    private var marginItemDecoration: MarginItemDecoration? = null
    private var adapter: SubscriptionAdapter? = null
    /**
     * The plan from the latest EventBus post; cleared when switching to credits, so the credits
     * button stays disabled until a plan is picked in that mode.
     */
    private var selectedPlan: SubscriptionPlan? = null
    /**
     * Set only through setupSelectedCountry; a credits purchase needs it to be non-null.
     */
    private var selectedCountry: SubscriptionCountry? = null
    /**
     * Held so that a second tap is ignored while the selector is added, and so the selector can be
     * dismissed once a country arrives.
     */
    private var countrySelectorBottomSheet: CountrySelectorBottomSheet? = null
    /**
     * Main-thread handler that drives the carousel auto-advance; created in
     * initializeIntroCarousel.
     */
    private var autoSwitchHandler: Handler? = null
    var binding: FragmentSubscriptionShopBottomSheetBinding? = null
    /**
     * Overwritten by setupView in onCreateView before any products are requested.
     */
    private var selectedPayment = PaymentType.MONEY

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentSubscriptionShopBottomSheetBinding.inflate(layoutInflater)

        binding?.customBottomSheet?.setDialogFragment(this)
        binding?.customBottomSheet?.setNestedScrollView(binding!!.nestedScrollView)

        // The first payment type is free trial when one is available, otherwise money; setupView
        // also starts the status check and the product load.
        if (UserDataHolder.hasFreeTrialAvailable()) {
            setupView(PaymentType.FREE_TRIAL)
        } else {
            setupView(PaymentType.MONEY)
        }

        binding?.titleMoneyTextView?.setTypeface(
            ResourcesCompat.getFont(requireContext(), R.font.work_sans_extra_bold), Typeface.BOLD)
        binding?.successTtitle?.setTypeface(
            ResourcesCompat.getFont(requireContext(), R.font.work_sans_extra_bold), Typeface.BOLD)
        binding?.title2TextView?.setTypeface(
            ResourcesCompat.getFont(requireContext(), R.font.work_sans_extra_bold), Typeface.BOLD)
        binding?.title1TextView?.setTypeface(
            ResourcesCompat.getFont(requireContext(), R.font.work_sans_extra_bold), Typeface.BOLD)

        // Deferred to a later main-loop pass, so the sheet opens after the view has been attached
        // instead of during inflation.
        binding?.customBottomSheet?.post {
            binding?.customBottomSheet?.showBottomSheetManually()
        }

        binding?.imageButtonClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // Retrying reloads the products only; the subscription status is not checked again.
        binding?.retryButton?.setOnClickListener {
            getProducts()
        }

        initializeIntroCarousel()

        // Both registrations must be in place before a purchase result or a plan post can reach
        // this fragment; the two dismiss overrides undo the EventBus one.
        Billing.purchaseUpdateListener = this
        EventBus.getDefault().register(this)

        // purchaseComplete comes from the provider base class; when it is set, the success screen
        // is shown at once and the impression event is not logged.
        if (purchaseComplete) {
            onPurchaseCompleted()
        } else {
            AppController.getInstance().logAdjustEvent("bobepz")
        }

        if (context != null) {
            DrawableUtils.tintDrawable(
                requireContext(),
                binding?.countryContainer?.background,
                R.color.surface,
                R.color.slate_200
            )
        }

        ApiClientDataLake.getInstance().trackNewEventStandardized(
            "premium_shop_impression",
            "premium_subscription",
            UserDataHolder.getSelfUser()?.freeTrialGroup, null
        )

        // Comparing with false means a missing user or a null flag keeps the toggle visible; only
        // an explicit false hides it.
        if (UserDataHolder.getSelfUser()?.showCredits == false) {
            binding?.toggleContainer?.visibility = View.GONE
        }

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.toggleContainer?.setTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionChange(motionLayout: MotionLayout, startId: Int, endId: Int, progress: Float) {
            }

            override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
            }

            // The payment type switches when a transition starts rather than when it ends, so the
            // list reloads while the toggle animates. Any target other than the credits state maps
            // back to free trial or money, depending on trial availability, and each switch reruns
            // setupView.
            override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) {
                if (endId == de.gallenor.veed.b2c.R.id.credits) {
                    selectedPayment = PaymentType.CREDITS
                    setupView(selectedPayment)
                } else {
                    selectedPayment = if (!UserDataHolder.hasFreeTrialAvailable()) {
                        PaymentType.MONEY
                    } else {
                        PaymentType.FREE_TRIAL
                    }
                    setupView(selectedPayment)
                }
            }

            override fun onTransitionTrigger(
                motionLayout: MotionLayout,
                triggerId: Int,
                positive: Boolean,
                progress: Float
            ) {
            }
        })

        // The base class is called after the listener has been attached.
        super.onViewCreated(view, savedInstanceState)
    }

    override fun dismissAllowingStateLoss() {
        // Unregistering on both dismiss paths stops EventBus from delivering plan or country posts
        // to a closed sheet.
        EventBus.getDefault().unregister(this)
        super.dismissAllowingStateLoss()
    }

    override fun dismiss() {
        EventBus.getDefault().unregister(this)
        super.dismiss()
    }

    /**
     * Initializes the Intro Carousel
     */
    private fun initializeIntroCarousel() {
        // The three lists run in parallel: index i of values, titles and texts forms one slide.
        // They must keep the same length, because count() uses values.size and populate reads all
        // three at that index.
        val values: ArrayList<Int> = ArrayList()
        values.add(de.gallenor.veed.b2c.R.drawable.ic_premium_downloads)
        values.add(de.gallenor.veed.b2c.R.drawable.ic_premium_no_ads)
        values.add(de.gallenor.veed.b2c.R.drawable.ic_premium_anon)

        val titles: ArrayList<Int> = ArrayList()
        titles.add(de.gallenor.veed.b2c.R.string.subscritpion_value_2_title)
        titles.add(de.gallenor.veed.b2c.R.string.subscritpion_value_1_title)
        titles.add(de.gallenor.veed.b2c.R.string.subscritpion_value_3_title)

        val texts: ArrayList<Int> = ArrayList()
        texts.add(de.gallenor.veed.b2c.R.string.subscritpion_value_2_text)
        texts.add(de.gallenor.veed.b2c.R.string.subscritpion_value_1_text)
        texts.add(de.gallenor.veed.b2c.R.string.subscritpion_value_3_text)

        // The indicator receives a copy of values, so it works from the same slide order as the
        // carousel.
        binding?.viewPagerIndicator?.setContent(ArrayList(values))

        binding?.carousel?.setAdapter(object : Carousel.Adapter {
            override fun count(): Int {
                return values.size
            }

            override fun populate(view: View?, index: Int) {
                (view as SubscriptionValueView)
                    .setData(
                        values[index],
                        titles[index],
                        texts[index]
                    )
            }

            // Keeps the indicator in step with the carousel and restarts the timer: clearing every
            // pending callback before posting leaves only one advance queued, so a manual swipe
            // restarts the 3-second wait.
            override fun onNewItem(index: Int) {
                binding?.viewPagerIndicator?.setSelectedPosition(index)
                autoSwitchHandler?.removeCallbacksAndMessages(null)
                autoSwitchHandler?.postDelayed({
                    binding?.carouselContainer?.setTransition(de.gallenor.veed.b2c.R.id.forward)
                    binding?.carouselContainer?.transitionToEnd()
                }, 3000)
            }
        })

        // Created after the adapter is set; if onNewItem fires before this, the safe calls skip
        // the timer. The first automatic advance runs 3000 ms after the sheet opens.
        autoSwitchHandler = Handler(Looper.getMainLooper())
        autoSwitchHandler?.postDelayed({
            binding?.carouselContainer?.setTransition(de.gallenor.veed.b2c.R.id.forward)
            binding?.carouselContainer?.transitionToEnd()
        }, 3000)

    }

    /**
     * Initializes the recycler view to show the different subscriptions
     */
    private fun setupRecyclerView() {
        // A fresh adapter is built for the current payment type on each setupView call; it stays
        // empty until getProducts calls setItems.
        adapter = SubscriptionAdapter(selectedPayment, this)
        binding?.subscriptionsRecyclerView?.layoutManager = LinearLayoutManager(requireContext())
        binding?.subscriptionsRecyclerView?.adapter = adapter

        // Without this removal every toggle would stack one more decoration and widen the spacing.
        if (marginItemDecoration != null) {
            binding?.subscriptionsRecyclerView?.removeItemDecoration(marginItemDecoration!!)
        }
        // The second argument is 8dp converted to pixels, for example 16 px on a screen with a
        // density of 2.0.
        marginItemDecoration = MarginItemDecoration(0, Ui_Utils.convertDpToPixel(8F, requireContext()).toInt())
        binding?.subscriptionsRecyclerView?.addItemDecoration(marginItemDecoration!!)
    }

    /**
     * Decides between the already-active dialog and the product list; a failed request falls
     * through to getProducts, so the shop still opens when the status cannot be fetched.
     */
    private fun checkSubscriptionStatus() {
        ApiClientOAuthK.subscription
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<SubscriptionStatus> {
                override fun onSubscribe(d: Disposable) {}

                override fun onError(e: Throwable) {
                    getProducts()
                }

                override fun onComplete() {}

                override fun onNext(status: SubscriptionStatus) {
                    // A null contract or a null contract status counts as inactive and goes
                    // straight to the product list.
                    val isStatusActive = status.contractData?.status != null
                    if (!isStatusActive) {
                        getProducts()
                        return
                    }

                    // The subscription is only treated as active if the android gateway allows neither resubscribing nor subscribing
                    val options = status.contractData?.paymentGateways?.find { it.name == "android" }?.options

                    // A missing android gateway or missing options also leads to the product list;
                    // for example, resubscribe=false with subscribe=true still shows products.
                    if (options != null && options.resubscribe == false && options.subscribe == false) {
                        showFoundSubscriptionActive()
                    } else {
                        getProducts()
                    }
                }
            })
    }

    /**
     * Hides the spinner and tells the user a subscription already exists. The sheet is closed only
     * from the dialog's dismiss listener.
     */
    private fun showFoundSubscriptionActive() {
        binding?.loadingProgress?.visibility = View.GONE

        // The OK button only closes the dialog; the rest of the work happens in the dismiss
        // listener below.
        val onClickListener = DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() }

        // Any dismissal of the dialog marks the user premium, posts PREMIUM_PURCHASED and closes
        // the sheet, which is the same outcome as a completed purchase.
        val onDismissListener = DialogInterface.OnDismissListener {
            UserDataHolder.getSelfUser()?.premium = true
            EventBus.getDefault().post(MessageEvent("PREMIUM_PURCHASED"))
            dismissAllowingStateLoss()
        }

        val dialog = Ui_Utils.createSubscriptionFoundDialog(requireActivity(),
            getString(de.gallenor.veed.b2c.R.string.premium_already_purchased_error),
            android.R.string.ok,
            onClickListener,
            onDismissListener)
        dialog.show()

        // Looked up after show(), once the dialog's views exist; Linkify makes any links in the
        // error text tappable. The cast expects the dialog to contain android.R.id.message.
        val textView = dialog.findViewById<View>(android.R.id.message) as TextView
        Linkify.addLinks(textView, Linkify.ALL)
    }

    /**
     * Loads products from Billing and shows them in the recycler view
     */
    private fun getProducts() {
        // Resets to the loading state: the list stays INVISIBLE until a non-empty result arrives.
        binding?.errorContainer?.visibility = View.GONE
        binding?.subscriptionsRecyclerView?.visibility = View.INVISIBLE
        binding?.loadingProgress?.visibility = View.VISIBLE

        // True for both MONEY and FREE_TRIAL; passed as the last argument of queryProducts.
        val isMoneyPayment = this.selectedPayment != PaymentType.CREDITS
        Billing.queryProducts(requireActivity(), object : SingleObserver<SubscriptionPlans> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onSuccess(value: SubscriptionPlans) {
                // Posting to the recycler view runs the update on the view's thread.
                binding?.subscriptionsRecyclerView?.post {
                    binding?.loadingProgress?.visibility = View.GONE

                    // Only MONEY drops plans without a pricingPhase; FREE_TRIAL and CREDITS keep
                    // every plan. For example, with 3 plans where one lacks a pricingPhase, money
                    // shows 2 and free trial shows 3.
                    val products = if (selectedPayment == PaymentType.MONEY) {
                        val productsWithPrice = ArrayList<SubscriptionPlan>()
                        for (plan in value.plans) {
                            if (plan.pricingPhase != null) {
                                productsWithPrice.add(plan)
                            }
                        }
                        productsWithPrice
                    } else {
                        value.plans
                    }

                    // An empty list shows the same error container, with its retry button, as a
                    // failed query.
                    if (products.isEmpty()) {
                        binding?.subscriptionsRecyclerView?.visibility = View.INVISIBLE
                        binding?.errorContainer?.visibility = View.VISIBLE
                    } else {
                        binding?.errorContainer?.visibility = View.GONE
                        binding?.subscriptionsRecyclerView?.visibility = View.VISIBLE
                        adapter?.setItems(products, selectedPayment)
                    }
                }
            }

            override fun onError(e: Throwable) {
                binding?.loadingProgress?.visibility = View.GONE
                binding?.subscriptionsRecyclerView?.visibility = View.INVISIBLE
                binding?.errorContainer?.visibility = View.VISIBLE
            }
        }, isMoneyPayment
        )
    }

    /**
     *  Shows the success message after a purchase had been completed
     */
    override fun onPurchaseCompleted() {
        binding?.loadingProgress?.visibility = View.GONE

        UserDataHolder.getSelfUser()?.premium = true
        EventBus.getDefault().post(MessageEvent("PREMIUM_PURCHASED"))

        binding?.successContainer?.visibility = View.VISIBLE
        binding?.lottieView?.playAnimation()
        binding?.planLayout?.visibility = View.INVISIBLE

        AppController.getInstance().logFirebaseEvent(requireContext(), "subscription_purchased", Bundle())
        if (selectedPayment == PaymentType.FREE_TRIAL) {
            AppController.getInstance().logAdjustEvent("ju5xps")
        }

        binding?.loadingButtonView?.setButtonBackgroundColor(R.color.purple_500)
        binding?.loadingButtonView?.setButtonText(resources.getString(de.gallenor.veed.b2c.R.string.subscription_success_cta_money))
        binding?.loadingButtonView?.setOnClickListener { dismissAllowingStateLoss() }
    }

    /**
     * Displays a loading progress
     */
    override fun onValidatePurchase() {
        // Shown while a purchase is being validated; onValidationError restores the list.
        binding?.subscriptionsRecyclerView?.visibility = View.GONE
        binding?.loadingProgress?.visibility = View.VISIBLE
    }

    /**
     * Shows the recycler view again if a purchase validation failed
     */
    override fun onValidationError() {
        binding?.subscriptionsRecyclerView?.visibility = View.VISIBLE
        binding?.loadingProgress?.visibility = View.GONE
    }

    /**
     * Selects the UI for the different payment types
     */
    private fun setupView(selectPayment: PaymentType) {
        // Stored first, because setupRecyclerView, getProducts and checkButtonVisibility all read
        // the field rather than the parameter.
        this.selectedPayment = selectPayment

        setupRecyclerView()

        // Each call starts a new status check, which ends either in getProducts or in the
        // already-active dialog.
        checkSubscriptionStatus()

        // The MONEY and FREE_TRIAL branches set the same views; the two types differ only in
        // product filtering, in how the toggle picks them and in the trial analytics event.
        if (this.selectedPayment == PaymentType.MONEY) {
            binding?.linearLayoutCreditsInfo?.visibility = View.GONE

            binding?.titleMoneyTextView?.visibility = View.VISIBLE
            binding?.title1TextView?.visibility = View.GONE
            binding?.title2TextView?.visibility = View.GONE

            binding?.taxTextView?.text = resources.getString(de.gallenor.veed.b2c.R.string.subscritpion_taxes_info_money)

            binding?.frameLayoutPurchaseWithCredits?.visibility = View.GONE
            binding?.countryContainer?.visibility = View.GONE
            binding?.subtitleFreeTrialTextView?.visibility = View.GONE
        } else if (this.selectedPayment == PaymentType.FREE_TRIAL) {
            binding?.linearLayoutCreditsInfo?.visibility = View.GONE

            binding?.titleMoneyTextView?.visibility = View.VISIBLE
            binding?.title1TextView?.visibility = View.GONE
            binding?.title2TextView?.visibility = View.GONE

            binding?.taxTextView?.text = resources.getString(de.gallenor.veed.b2c.R.string.subscritpion_taxes_info_money)

            binding?.frameLayoutPurchaseWithCredits?.visibility = View.GONE
            binding?.countryContainer?.visibility = View.GONE
            binding?.subtitleFreeTrialTextView?.visibility = View.GONE
        } else {
            // Cleared so a plan picked under money pricing cannot enable the credits purchase
            // button.
            this.selectedPlan = null

            binding?.linearLayoutCreditsInfo?.visibility = View.VISIBLE

            binding?.subtitleFreeTrialTextView?.visibility = View.GONE

            // Shows 0 when there is no user or no credit points.
            binding?.textCreditsAmount?.text = UtilsK.formatNumber(
                UserDataHolder.getSelfUser()?.creditPoints ?: 0
            )

            binding?.titleMoneyTextView?.visibility = View.GONE
            binding?.title1TextView?.visibility = View.VISIBLE
            binding?.title2TextView?.visibility = View.VISIBLE

            binding?.taxTextView?.text = resources.getString(de.gallenor.veed.b2c.R.string.subscritpion_info_credits)

            binding?.frameLayoutPurchaseWithCredits?.visibility = View.VISIBLE
            // The country listener is attached only in credits mode; the container is hidden again
            // by the other branches.
            binding?.countryContainer?.setOnClickListener { openCountrySelector() }
            binding?.countryContainer?.visibility = View.VISIBLE
        }

        checkButtonVisibility()
    }

    /**
     * Opens a bottom sheet to select the country
     */
    private fun openCountrySelector() {
        // Returns early while the selector is showing, so repeated taps do not stack sheets.
        if (countrySelectorBottomSheet?.isAdded == true) {
            return
        }

        countrySelectorBottomSheet = CountrySelectorBottomSheet()
        countrySelectorBottomSheet!!.show(Ui_Utils.getActivity(context)!!.supportFragmentManager, countrySelectorBottomSheet?.tag)
        // Running the pending transaction commits the show at once, so isAdded is already true
        // when a quick second tap arrives.
        Ui_Utils.getActivity(context)!!.supportFragmentManager.executePendingTransactions()
    }

    /**
     * Money and free trial buy straight from a plan tap, so the button is hidden. In credits mode
     * it stays grey and does nothing until both a plan and a country are set; for example, a
     * chosen plan with no country keeps it grey.
     */
    private fun checkButtonVisibility() {
        when (this.selectedPayment) {
            PaymentType.MONEY, PaymentType.FREE_TRIAL -> {
                binding?.purchaseButton?.visibility = View.GONE
            }
            else -> {
                binding?.purchaseButton?.visibility = View.VISIBLE
                if (this.selectedPlan == null || this.selectedCountry == null) {
                    binding?.purchaseButton?.setButtonBackgroundColor(R.color.slate_300)
                    binding?.purchaseButton?.setOnClickListener {}
                } else {
                    binding?.purchaseButton?.setButtonBackgroundColor(R.color.purple_500)
                    binding?.purchaseButton?.setOnClickListener {
                        // Starts the credits purchase with the chosen plan's variant id and the
                        // country code; the check above ensures both are set.
                        Billing.startPurchaseWithCreditsFlow(
                            this.selectedPlan!!.planVariantId,
                            this.selectedCountry?.code!!
                        )
                    }
                }
            }
        }
    }

    private fun setupSelectedCountry(country: SubscriptionCountry) {
        this.selectedCountry = country
        binding?.countryFlagImageView?.setImageURI(country.imageUrl)
        // A German default locale uses nameGerman; every other language uses nameEnglish.
        if (Locale.getDefault().language == "de") {
            binding?.textViewCountry?.text = country.nameGerman
        } else {
            binding?.textViewCountry?.text = country.nameEnglish
        }
        binding?.countryFlagImageView?.visibility = View.VISIBLE
        // Choosing a country can complete the plan-plus-country pair, so the button is
        // re-evaluated.
        checkButtonVisibility()
    }

    /**
     * Receives posted plans. Under money or free trial, a plan without productDetailsStore is
     * stored but starts no purchase; under credits, the choice only refreshes the purchase button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(plan: SubscriptionPlan) {
        selectedPlan = plan
        when(this.selectedPayment) {
            PaymentType.MONEY, PaymentType.FREE_TRIAL -> {
                if (plan.productDetailsStore != null) {
                    Billing.startPurchaseFlow(requireActivity(), plan)
                }
            }
            else -> checkButtonVisibility()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(country: SubscriptionCountry) {
        // The selector is closed before the country is applied, and the country then updates the
        // flag, the name and the button state.
        countrySelectorBottomSheet?.dismiss()
        setupSelectedCountry(country)
    }

    /**
     * CREDITS is the only type that uses the country selector and the purchase button; MONEY and
     * FREE_TRIAL buy through the store.
     */
    enum class PaymentType {
        MONEY, CREDITS, FREE_TRIAL
    }

}
