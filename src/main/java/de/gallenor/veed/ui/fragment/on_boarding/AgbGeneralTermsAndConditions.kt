/*
 * Shows the terms and conditions in a bottom sheet sized to the screen height and records the
 * user's choice. After the view is created, getData fetches the HTML terms in the background.
 * setData then renders the title and body, applies dark mode to the web view and wires the accept
 * and decline buttons. The caller learns the outcome through the optional SingleObserver given to
 * setObserver: true on accept, false on decline, or the error on failure. Acceptance is also
 * stored locally and posted on the EventBus.
 */
package de.gallenor.veed.ui.fragment.on_boarding

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.text.HtmlCompat
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import com.google.android.material.snackbar.Snackbar

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.databinding.FragmentUserAgbsBottomSheetBinding
import de.gallenor.veed.entities.HtmlData
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.storage.LocalStorageUtil
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK
import de.gallenor.veed.ui.helper.UiUtils

import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class AgbGeneralTermsAndConditions : BottomSheetDialogFragmentK() {

    private var binding: FragmentUserAgbsBottomSheetBinding? = null
    /**
     * Caller callback set through setObserver. It may stay null, so every use of it is null-safe.
     */
    private var observer: SingleObserver<Boolean>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentUserAgbsBottomSheetBinding.inflate(layoutInflater)
        binding?.customBottomSheet?.setDialogFragment(this) // set dialog fragment
        binding?.let { binding ->
            binding.customBottomSheet?.setNestedScrollView(binding.maxHeightScrollView)
        }

        // Getting total height of the window of the screen/device
        val windowManager = requireActivity().windowManager
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        binding?.wrapperLayout?.let {
            val layoutParams = it.layoutParams
            // Forcing the wrapper to the display height in pixels, for example 2340 on a 1080x2340
            // screen, makes the sheet as tall as the screen whatever the content length.
            layoutParams.height = metrics.heightPixels
            it.layoutParams = layoutParams
        }

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Closing here reports nothing to the observer, so the caller gets no result when the
        // sheet is closed this way.
        binding?.imageButtonClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }

        getData()
    }

    fun setObserver(observer: SingleObserver<Boolean>?) {
        this.observer = observer
    }

    private fun getData() {
        // The request runs on the io scheduler and results come back on the main thread, where
        // views can be touched. An error is passed to the observer, shown, and the sheet closes.
        ApiClientOAuthK.termsAndConditions.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<HtmlData> {

            override fun onNext(termsAndConditions: HtmlData) {
                setData(termsAndConditions)
            }

            override fun onSubscribe(d: Disposable) {}

            override fun onComplete() {
            }

            override fun onError(e: Throwable) {
                observer?.onError(e)
                // isAdded guards requireActivity, which would throw once the fragment is detached.
                // The observer is told of the error either way.
                if (isAdded) {
                    UiUtils.createDefaultErrorDialog(requireActivity()).show()
                    dismissAllowingStateLoss()
                }
            }

        })
    }

    private fun setData(data: HtmlData) {
        binding?.textViewTitle?.text = HtmlCompat.fromHtml(data.title, HtmlCompat.FROM_HTML_MODE_LEGACY)
        binding?.loadingTextview?.visibility = View.GONE
        // A scale of 0 leaves the initial zoom to the WebView default.
        binding?.webView?.setInitialScale(0)
        binding?.webView?.settings?.setDefaultFontSize(16)
        // Dark handling needs Android Q and a WebView that supports FORCE_DARK; otherwise the page
        // keeps its own colors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            binding?.webView?.setForceDarkAllowed(true)
            // Masking uiMode keeps only the night bits. An undefined night mode matches neither
            // branch, so the force-dark setting stays unchanged.
            when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_YES -> {
                    WebSettingsCompat.setForceDark(binding?.webView?.settings!!, WebSettingsCompat.FORCE_DARK_ON)
                    if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING))
                        WebSettingsCompat.setAlgorithmicDarkeningAllowed(binding?.webView!!.settings, true)
                }
                Configuration.UI_MODE_NIGHT_NO -> WebSettingsCompat.setForceDark(binding?.webView?.settings!!, WebSettingsCompat.FORCE_DARK_OFF)
            }
        }
        binding?.webView?.isVerticalScrollBarEnabled = false
        binding?.webView?.isHorizontalScrollBarEnabled = false
        binding?.webView?.loadDataWithBaseURL("", data.htmlBody, "text/html", "UTF-8", "" )
        binding?.webView?.visibility = View.VISIBLE

        binding?.acceptButton?.setOnClickListener {
            // The acceptance is saved for the current user id, then announced on the EventBus, and
            // only then does the observer get true. The !! throws if there is no self user or no
            // user id.
            LocalStorageUtil.getInstance().acceptTermsAndConditions(UserDataHolder.getSelfUser()?.userId!!)
            EventBus.getDefault().post(MessageEvent("TERMS_AND_CONDITIONS_ACCEPTED"))
            observer?.onSuccess(true)
            dismiss()
        }

        // Declining stores nothing and reports false. The snackbar goes through the context, which
        // must be an ExtendedAppCompatActivity or the cast throws.
        binding?.declineButton?.setOnClickListener {
            (context as ExtendedAppCompatActivity).showSnackBar(getString(R.string.agb_declined_toast), Snackbar.LENGTH_SHORT)
            observer?.onSuccess(false)
            dismiss()
        }
    }

}
