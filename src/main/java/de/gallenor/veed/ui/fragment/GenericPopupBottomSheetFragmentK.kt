/*
 * Shows a bottom-sheet popup whose content comes from a serialized PopupData in the fragment
 * arguments, and reacts to the events its buttons send. onCreate reads the arguments and registers
 * on the global EventBus. onCreateView inflates the binding and sets dismissibility and back-key
 * handling. onViewCreated then fills in the title, image, description, an optional additional
 * view, switch rows, loading buttons and the close button. Loading buttons post GenericPopupEvent
 * messages that onMessageEvent maps to tracking, storage, navigation or dismissal, and onDestroy
 * releases both the resend-email subscription and the EventBus registration.
 */
package de.gallenor.veed.ui.fragment

import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.google.android.material.snackbar.Snackbar

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.databinding.FragmentGenericPopupBottomSheetBinding
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.eventbus.GenericPopupEvent
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.popup.PopUpButtonData
import de.gallenor.veed.entities.popup.PopupData
import de.gallenor.veed.module_provider.login_registration.SignUpActivityProvider
import de.gallenor.veed.storage.LocalStorageUtil
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.helper.ImageBackgroundSpan
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.newsfeed.Navigation
import de.gallenor.veed.ui.view.LoadingButtonViewK
import de.gallenor.veed.ui.view.genericPopup.GenericPopupFcRewardViewK
import de.gallenor.veed.ui.view.genericPopup.GenericPopupHtmlTextViewK
import de.gallenor.veed.ui.view.genericPopup.GenericPopupSwitchViewK

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GenericPopupBottomSheetFragmentK : BottomSheetDialogFragmentK() {

    /**
     * Set in onCreateView and read by every later step that touches views; each access goes
     * through ?. so a null binding makes that step do nothing.
     */
    private var binding: FragmentGenericPopupBottomSheetBinding? = null

    /**
     * Read from the "popup_data" argument in onCreate and used by all of the view setup in
     * onViewCreated.
     */
    private var popupData: PopupData? = null
    /**
     * Holds the view built by getAdditionalViewByType, and stays null unless popupData names an
     * additionViewType.
     */
    @JvmField var additionalView: View? = null
    private var startTime: Long = 0
    /**
     * Extra line spacing for the description, in sp, read from the "text_line_spacing" argument; 0
     * means the layout's own spacing is kept.
     */
    private var textLineSpacingExtra = 0
    /**
     * Feedback origin passed to each app-feedback tracking call; a null value is sent as an empty
     * string.
     */
    private var origin: String? = null
    /**
     * Kept so onDestroy can dispose a resend request that is still running.
     */
    private var resendDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registration happens before the view exists, so events posted while the sheet is being
        // built still reach onMessageEvent.
        EventBus.getDefault().register(this)
        popupData = arguments?.getSerializable("popup_data") as PopupData?
        textLineSpacingExtra = arguments?.getInt("text_line_spacing", 0) ?: 0
        origin = arguments?.getString("feedback_origin")

        if (popupData?.onOpenEventName != "") {
            handleOpenEvent(popupData!!.onOpenEventName)
        }
        if (popupData?.onDismissEventName != "") {
            // The dismiss event name is copied into this fragment's own arguments bundle under
            // "DISMISS_EVENT_NAME", so code that reads the arguments later can find it.
            arguments?.putString("DISMISS_EVENT_NAME", popupData?.onDismissEventName)
        }

        startTime = System.currentTimeMillis()
        // The base onCreate runs only after the arguments have been read, so popupData and the
        // copied dismiss key are already in place.
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // Disposing before unregistering stops a pending resend callback from calling dismiss on a
        // fragment that is being destroyed.
        resendDisposable?.dispose()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    fun getAdditionalView(): View? {
        return additionalView
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // All three flags follow popupData.isDismissible and default to true when no popup data
        // was passed.
        isCancelable = popupData?.isDismissible ?: true
        isDismissible = popupData?.isDismissible ?: true
        backButtonDismiss = popupData?.isDismissible ?: true;

        binding = FragmentGenericPopupBottomSheetBinding.inflate(layoutInflater)
        // Gives the custom bottom sheet a reference back to this fragment.
        binding?.customBottomSheet?.setDialogFragment(this)

        // Only the release of the back key is consumed and dismisses the sheet; the key press
        // itself returns false and passes on.
        dialog?.setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event != null) {
                if (event.action == KeyEvent.ACTION_UP) {
                    dismiss()
                    // handle return pressed here
                    return@OnKeyListener true
                }
            }
            false
        })

        // Arguments
        applyArguments()

        // This returns the root of a fresh binding rather than the view from super.onCreateView.
        return binding?.root
    }

    private fun applyArguments() {

        // The sp value is converted to pixels with the current display metrics, for example 4 sp
        // at a scale of 2.0 adds 8 px per line; the multiplier 1f leaves normal spacing unchanged.
        if (textLineSpacingExtra > 0) {
            binding?.descriptionTextView?.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textLineSpacingExtra.toFloat(), resources.displayMetrics), 1f)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Title
        binding?.titleTextView?.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.work_sans_extra_bold), Typeface.BOLD)
        // Start alignment is the default and is replaced by centered alignment further down when
        // isTitleCentered is set.
        binding?.titleTextView?.textAlignment = View.TEXT_ALIGNMENT_VIEW_START

        // Image
        if (popupData?.imageTitleResourceId == 0)
            binding?.titleImageView?.visibility = View.GONE
        else
        {
            // Top padding is cleared so the header image can reach the edges of the sheet.
            binding?.topContainer?.setPadding(0, 0, 0, 0)

            val personaImageHeight = popupData?.imageHeight

            // Set the desired height in pixels
            if (personaImageHeight != 0)
            {

                if (popupData?.imageScaleMode != null)
                {
                    binding?.titleImageView?.scaleType = popupData?.imageScaleMode

                }
                else
                    binding?.titleImageView?.scaleType = ImageView.ScaleType.FIT_CENTER

                binding?.titleImageView?.let {
                    val layoutParams = it.layoutParams
                    layoutParams.height = popupData!!.imageHeight
                    it.layoutParams = layoutParams
                }



                binding?.titleImageView?.setPadding(0, 0, 0, 0)
            }
            binding?.titleImageView?.visibility = View.VISIBLE
            binding?.titleImageView?.setImageDrawable(ContextCompat.getDrawable(requireContext(), popupData?.imageTitleResourceId!!))
            // A layout pass is requested so the new image height takes effect.
            binding?.popupContentLinearLayout?.requestLayout()
        }

        // Text
        if (popupData?.titleResourceId == 0) {
            if (popupData?.title == null || popupData?.title == "")
                binding?.titleTextView?.visibility = View.GONE
            else
                binding?.titleTextView?.text = popupData!!.title
        }
        else
            binding?.titleTextView?.text = getString(popupData?.titleResourceId!!)

        // Center Title
        if (popupData?.isTitleCentered!!) {
            binding?.titleTextView?.textAlignment = View.TEXT_ALIGNMENT_CENTER
        }
        // Center Text
        if (popupData?.isTextCentered!!) {
            binding?.descriptionTextView?.textAlignment = View.TEXT_ALIGNMENT_CENTER
        }


        // Description
        if (popupData?.imageBackgroundSpanItem != null)
        {
            setImageBackgroundSpanText(popupData!!)
        }
        else
        {
            if (popupData!!.textResourceId != 0) {
                binding?.descriptionTextView?.visibility = View.VISIBLE
                binding?.descriptionTextView?.text = getString(popupData?.textResourceId!!)
            }
            else
            {
                // With no description at all, the auxiliary view is hidden together with the
                // description view.
                if (popupData?.text == null || popupData?.text == "") {
                    binding?.descriptionTextView?.visibility = View.GONE
                    binding?.auxView?.visibility = View.GONE
                }
                else {
                    binding?.descriptionTextView?.visibility = View.VISIBLE
                    binding?.descriptionTextView?.text = popupData!!.text
                }
            }
        }

        // Additional View
        if (popupData?.additionViewType != null) {
            binding?.popupAdditionalViewContentLinearLayout?.visibility = View.GONE

            additionalView = getAdditionalViewByType()
            binding?.popupAdditionalViewContentLinearLayout?.addView(additionalView)

            Ui_Utils.expand(binding?.popupAdditionalViewContentLinearLayout!!, object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {}
                override fun onAnimationRepeat(animation: Animation) {}
            })



            //Timer
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                binding?.popupAdditionalViewContentLinearLayout?.visibility = View.VISIBLE
            }, 500)
        }
        else
            binding?.popupAdditionalViewContentLinearLayout?.visibility = View.GONE


        // Button Views
        if (popupData?.buttonDataList != null) {

            //hide aux view
            binding?.auxView?.visibility = View.GONE

            for (buttonData in popupData?.buttonDataList!!) {

                // Only SWITCH entries are rendered in this loop; entries of any other type are
                // skipped here.
                if (buttonData.genericButtonType == PopUpButtonData.GenericButtonType.SWITCH) {
                    binding?.popupSwitchContentLinearlayout?.visibility = View.VISIBLE
                    val genericPopUpSwitchView = buttonData.getButtonView(context) as GenericPopupSwitchViewK
                    binding?.popupSwitchContentLinearlayout?.addView(genericPopUpSwitchView)
                    // setData is called after the view has been added to the container.
                    genericPopUpSwitchView.setData(buttonData)
                }
            }
        }

        // Loading Button Views
        if (popupData?.loadingButtonData != null) {
            for (loadingButtonData in popupData?.loadingButtonData!!) {
                val loadingButton = LoadingButtonViewK(requireContext())
                // With both text and an icon id above 0 the button shows both. With only text it
                // shows text, and with only an icon it uses the icon-only setup. With neither, the
                // button keeps its default state.
                if (loadingButtonData.buttonText != null && loadingButtonData.buttonIconId > 0) {
                    loadingButton.setButtonText(loadingButtonData.buttonText)
                    loadingButton.setButtonIcon(ContextCompat.getDrawable(requireContext(), loadingButtonData.buttonIconId))
                    loadingButton.showText(true)
                    loadingButton.showIcon(true)
                }
                else if (loadingButtonData.buttonText != null) {
                    loadingButton.setButtonText(loadingButtonData.buttonText)
                    loadingButton.showIcon(false)
                    loadingButton.showText(true)
                }
                else if (loadingButtonData.buttonIconId > 0) {
                    loadingButton.setButtonIcon(ContextCompat.getDrawable(requireContext(), loadingButtonData.buttonIconId))
                    loadingButton.showText(false)
                    loadingButton.showIcon(true)
                    loadingButton.setupWithJustIcon()
                }

                // A colour id of 0 or less means the field is not set, so the button keeps its
                // default styling for it.
                if (loadingButtonData.textAndIconColorId > 0) {
                    loadingButton.setTextAndIconColor(loadingButtonData.textAndIconColorId)
                }
                if(loadingButtonData.backgroundColorId > 0){
                    loadingButton.setButtonBackgroundColor(loadingButtonData.backgroundColorId)
                }
                if(loadingButtonData.borderColorId > 0){
                    loadingButton.setBorderStyle(loadingButtonData.borderColorId)
                }

                // The button shows its loading state, posts the configured event name and message
                // id to every GenericPopupEvent subscriber, including this fragment, and turns
                // loading off again after 250 ms however the event is handled.
                loadingButton.setOnClickListener {
                    loadingButton.setLoading(true)
                    EventBus.getDefault().post(GenericPopupEvent(loadingButtonData.onClickMessageEventName, loadingButtonData.onCLickMessageId))
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({
                        loadingButton.setLoading(false)
                    }, 250)
                }

                // The container is shown as soon as it gets its first button.
                binding?.popupButtonContentLinearlayout?.visibility = View.VISIBLE
                // The margins (6 dp top and bottom) are set on a new params object for each
                // button, so no button shares the container's params.
                val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                layoutParams.setMargins(0, Ui_Utils.convertDpToPixel(6f, requireContext()).toInt(), 0, Ui_Utils.convertDpToPixel(6f, requireContext()).toInt())     // left, top, right, bottom
                loadingButton.layoutParams = layoutParams

                binding?.popupButtonContentLinearlayout?.addView(loadingButton)
            }
        }

        // Close Button
        if (popupData?.isHasCloseButton!!) {
            binding?.closeButtonLinearLayout?.visibility = View.VISIBLE
            binding?.imageButtonClose?.setOnClickListener { dismiss() }
        }
        else
            binding?.closeButtonLinearLayout?.visibility = View.GONE
    }

    /**
     * Wraps one character range of data.text in an ImageBackgroundSpan that uses the Roboto
     * regular font and shows the result in the description view.
     */
    private fun setImageBackgroundSpanText(data: PopupData)
    {
        if (data.imageBackgroundSpanItem != null)
        {

            val originalText = data.text

            val spannableStringBuilder = SpannableStringBuilder(originalText)

            val customSpan =
                ImageBackgroundSpan(
                requireContext(),
                data.imageBackgroundSpanItem!!,
                    ResourcesCompat.getFont(requireContext(), R.font.roboto_regular)
            )

            // The range is [indexStart, indexEnd). For example, indexStart 5 and indexEnd 6 on
            // "Earn 5 coins" cover only "5". Indices outside the text make setSpan throw, and
            // INCLUSIVE_INCLUSIVE also gives the span to text inserted at either boundary.
            spannableStringBuilder.setSpan(
                customSpan,
                data.imageBackgroundSpanItem!!.indexStart,
                data.imageBackgroundSpanItem!!.indexEnd,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )

            binding?.descriptionTextView?.text = spannableStringBuilder

        }
    }

    /**
     * Builds a new view for popupData.additionViewType, and the when expression covers each of its
     * four values.
     */
    private fun getAdditionalViewByType(): View?
    {
        return when (popupData?.additionViewType!!) {
            PopupData.AdditionViewType.FC_REWARD -> return GenericPopupFcRewardViewK(requireContext())
            // Uses the same reward view as FC_REWARD with its checkbox layout hidden.
            PopupData.AdditionViewType.FC_REWARD_NO_CHECKBOX -> return GenericPopupFcRewardViewK(requireContext()).apply { this.showCheckboxLayout(false) }
            // A plain TextView with 16 dp horizontal padding and 16 sp secondary-colour text; no
            // text is set here.
            PopupData.AdditionViewType.CHALLENGE_TEXTVIEW -> return TextView(context).apply {

                val padding = Ui_Utils.convertDpToPixel(16f, requireContext()).toInt()
                this.setPadding(padding, 0, padding, 0)
                this.typeface = ResourcesCompat.getFont(requireContext(), R.font.roboto_regular)
                this.setTextColor(ContextCompat.getColor(requireContext(), R.color.content_secondary))
                this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
            }
            // The HTML view gets popupData.webViewAction as its data.
            PopupData.AdditionViewType.HTML_TEXTVIEW -> return GenericPopupHtmlTextViewK(requireContext()).apply { this.setData(popupData?.webViewAction) }
        }
    }


    /**
     * Runs on the main thread because of ThreadMode.MAIN. Because the bus is global, each
     * registered instance of this fragment receives every GenericPopupEvent, and messages not
     * listed here are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(genericPopupEvent: GenericPopupEvent) {
        when (genericPopupEvent.message) {
            "GP_SELF_CLOSE" -> {
                dismiss()
            }
            "GP_RESET_PASSWORD_SUCCESS" -> {
                // These outcomes end with forceDismiss rather than dismiss.
                forceDismiss()
            }
            "GP_ACCEPT_IDENTITY_CHANGE" -> {
                // Only a NavigationFeedActivityK host is asked to create the comment; the sheet is
                // dismissed with any host.
                if (requireActivity() is NavigationFeedActivityK) {
                    val navigationFeedActivity: NavigationFeedActivityK = requireActivity() as NavigationFeedActivityK
                    navigationFeedActivity.getFragmentInterface()?.createComment()
                }
                dismiss()
            }
            "GP_CANCEL_REGISTRATION" -> {

                val requiredActivity = requireActivity()
                // Registration is cancelled only when the host implements SignUpActivityProvider,
                // and the sheet is dismissed in both cases.
                if (requiredActivity is SignUpActivityProvider)
                    requiredActivity.cancelRegistration()
                dismiss()
            }
            "GP_DOWNLOAD_ORIGINAL", "GP_DOWNLOAD_AS_PDF_INK_ANNOTATIONS", "GP_DOWNLOAD_AS_PDF" -> {
                dismiss()
            }
            "GP_CHANGE_PASSWORD_SUCCESS" -> {
                forceDismiss()
            }

            "GP_REMOVE_FEED_ITEM_TYPE_ACCEPT" -> {
                dismiss()
            }

            "GP_SELF_RATE_APP" -> {
                // The rating choice is tracked and a later-date value of 12 is stored. An in-app
                // review is opened only if the context is an ExtendedAppCompatActivity.
                ApiClientDataLake.getInstance().trackAppFeedback("app_rating_now", origin ?: "")
                LocalStorageUtil.getInstance().storeShowRatingPopupLaterDate(12)
                if (context is ExtendedAppCompatActivity) (context as ExtendedAppCompatActivity).performOpenInAppReview(origin ?: "")
                dismiss()
            }
            "GP_SELF_LIKE_APP_YES" -> {

                ApiClientDataLake.getInstance().trackAppFeedback("app_positive_feedback", origin ?: "")
                // The review-request view is tracked unless origin equals the empty string; a null
                // origin is tracked as an empty string.
                if (origin != "") ApiClientDataLake.getInstance().trackAppFeedback("app_review_request_view", origin ?: "")

                // Opening the rating popup is left to whichever MessageEvent subscriber handles
                // "OPEN_APP_RATE_POP_UP".
                EventBus.getDefault().post(MessageEvent("OPEN_APP_RATE_POP_UP"))
                dismiss()
            }
            "GP_SELF_RATE_APP_NEVER" -> {
                ApiClientDataLake.getInstance().trackAppFeedback("app_rating_never", origin ?: "")
                // The "never" and "no" answers store different later-date values, 2 and 6, than
                // the rate-now path stores.
                LocalStorageUtil.getInstance().storeShowRatingPopupLaterDate(2)
                dismiss()
            }
            "GP_SELF_LIKE_APP_NO" -> {
                ApiClientDataLake.getInstance().trackAppFeedback("app_negative_feedback", origin ?: "")
                LocalStorageUtil.getInstance().storeShowRatingPopupLaterDate(6)
                // The origin is passed on with the event so the feedback screen receives the same
                // origin value.
                EventBus.getDefault().post(MessageEvent("OPEN_GIVE_FEEDBACK", origin));
                dismiss()
            }
            "GP_SELF_RATE_APP_LATER" -> {
                ApiClientDataLake.getInstance().trackAppFeedback("app_rating_later", origin ?: "")
                dismiss()
            }
            "GP_CREATE_NEW_FLASHCARD_SET" -> {
                EventBus.getDefault().post(MessageEvent("FAB_CREATE_FLASH_CARDS"));
                dismiss()
            }
            "GP_CONTINUE_FLASHCARD_SET" -> {
                EventBus.getDefault().post(MessageEvent("FAB_CONTINUE_FLASH_CARDS"));
                dismiss()
            }

            "GP_DELETE_FLASHCARD_CONFIRM" -> {
                dismiss()
            }

            "GP_VC_WELCOME" -> {

                forceDismiss()
            }

            "GP_SELF_OPEN_CHANGE_EMAIL" -> {

                // Navigation to the change-email fragment happens only from a BackStackActivity
                // host, but the sheet is dismissed either way.
                if (requireActivity() is BackStackActivity) {
                    (requireActivity() as BackStackActivity).navigateTo(Navigation.Destination.ACTIVITY_FRAGMENT, ContentSource("de.gallenor.veed.user_mgmt.ui.fragment.ChangeEmailFragment"))
                }
                dismiss()
            }
            "GP_SELF_RESEND_EMAIL" -> {

                // The sheet stays open here and closes in the request's result or error callback.
                resendEmailCall()
            }
        }
    }

    /**
     * Sends the resend-verification-email request on the IO scheduler and handles the result on
     * the main thread, showing a snackbar and dismissing on either success or error.
     */
    private fun resendEmailCall()
    {
        val call = ApiClientOAuth.getInstance().resendVerificationEmail()

        call.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {
                    // The disposable is stored so onDestroy can cancel the request.
                    resendDisposable = d
                }

                override fun onNext(o: Any) {

                    // When the fragment is detached or the host is not an
                    // ExtendedAppCompatActivity, no snackbar is shown and the sheet is not
                    // dismissed.
                    val activity = context as? ExtendedAppCompatActivity ?: return
                    activity.showSnackBar(activity.resources.getString(R.string.verify_email_resend_toast), Snackbar.LENGTH_SHORT)
                    dismiss()

                }

                override fun onError(e: Throwable) {
                    val activity = context as? ExtendedAppCompatActivity ?: return
                    activity.showSnackBar(activity.resources.getString(R.string.verify_email_resend_error_toast), Snackbar.LENGTH_SHORT)
                    dismiss()
                }

                override fun onComplete() {
                }
            })
    }

    private fun handleOpenEvent(openEvent: String?) {

    }

    companion object {
        /**
         * Buying coins is a fake door: a user who has not clicked it yet gets the sheet that grants the
         * fake-door coins, later clicks get the sheet without coins. The host shows the sheet.
         */
        fun purchaseCoins(context: android.content.Context, host: de.gallenor.veed.module_provider.b2c.VcBalanceBottomSheetProvider, type: de.gallenor.veed.module_provider.b2c.VcInfoSheetDataProvider.Companion.FakeDoorType) {
            // With no provider instance the method returns and shows nothing.
            val provider = de.gallenor.veed.module_provider.b2c.VcInfoSheetDataProvider.createInstance() ?: return
            // Only an explicit false flag selects the received-coins sheet; missing user data or a
            // null flag selects the no-coins sheet.
            val popup = if (de.gallenor.veed.core.UserDataHolder.getVcUserData()?.fakeDoorClicked == false) provider.getFakeDoorReceivedCoinsInfoBottomSheet(context, null, "", type)
                else provider.getFakeDoorNoCoinsInfoBottomSheet(context, type)
            // A null sheet from the provider means nothing is passed to the host.
            popup?.let { host.showPurchaseBottomSheet(it) }
        }
    }
}
