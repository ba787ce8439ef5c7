/*
 * Shows a bottom sheet that fetches HTML terms from ApiClientOAuth and renders them in a WebView.
 * onCreateView inflates the layout, links the custom bottom sheet to this fragment and its scroll
 * view, stretches the wrapper to the display height and sets the WebView's dark mode from the
 * current night setting. onViewCreated wires the close button and starts the request. The result
 * is delivered on the main thread to setData, and onDestroyView disposes the subscription.
 */
package de.gallenor.veed.community_retention.ui.fragment

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.community_retention.databinding.FragmentKeAgbsBottomSheetBinding
import de.gallenor.veed.entities.HtmlData
import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class AgbBottomSheetFragment : BottomSheetDialogFragmentK() {
    /**
     * Holds the inflated views; it is set in onCreateView and never cleared, so every later access
     * goes through safe calls.
     */
    private var binding: FragmentKeAgbsBottomSheetBinding? = null
    /**
     * Subscription of the running request, stored in onSubscribe so that onDestroyView can cancel
     * it.
     */
    private var disposable: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentKeAgbsBottomSheetBinding.inflate(layoutInflater)
        binding?.customBottomSheet?.setDialogFragment(this)
        binding?.let { binding ->
            binding.customBottomSheet?.setNestedScrollView(binding.maxHeightScrollView)
        }

        val displaymetrics = DisplayMetrics()
        // Fills displaymetrics from the activity's default display; only heightPixels is read
        // below.
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics)

        binding?.let { binding ->
            binding.wrapperLayout?.let { wrapperLayout ->
                val params: ViewGroup.LayoutParams = wrapperLayout.getLayoutParams() as ViewGroup.LayoutParams
                // Makes the wrapper as tall as the display, whatever height the layout gives it: a
                // heightPixels of 2340 gives the wrapper a height of 2340 px.
                params.height = displaymetrics.heightPixels
                wrapperLayout.setLayoutParams(params)
            }
        }

        // force dark mode only supported on android 10 or newer
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Runs only when the WebView implementation supports FORCE_DARK; uiMode values other
            // than NIGHT_NO and NIGHT_YES leave the force-dark setting unchanged.
            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                binding?.webView?.setForceDarkAllowed(true)

                // check theme to force dark
                when (getResources().configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                    Configuration.UI_MODE_NIGHT_NO -> {
                        // Night mode is not active, we're using the light theme
                        WebSettingsCompat.setForceDark(binding?.webView?.settings!!, WebSettingsCompat.FORCE_DARK_OFF)
                    }
                    Configuration.UI_MODE_NIGHT_YES -> {
                        // Night mode is active, we're using dark theme
                        WebSettingsCompat.setForceDark(binding?.webView?.settings!!, WebSettingsCompat.FORCE_DARK_ON)

                        // Algorithmic darkening is allowed only in dark mode, and only where the
                        // WebView supports it.
                        if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
                            WebSettingsCompat.setAlgorithmicDarkeningAllowed(binding?.webView!!.settings, true);
                        }
                    }
                }
            }
        }
        return binding?.root
    }

    override fun hideKeyboard() {
        // Delegates to the custom bottom sheet with the inherited keyboardHelper; does nothing if
        // the layout was never inflated.
        binding?.customBottomSheet?.hideKeyBoard(keyboardHelper)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.imageButtonClose?.setOnClickListener {
            // Dismisses without throwing even if the fragment's state has already been saved.
            dismissAllowingStateLoss()
        }

        // Each call to onViewCreated starts a new request, and its onSubscribe replaces the stored
        // disposable.
        getData()
    }

    override fun onDestroyView() {
        // Cancels the request before the view goes away, so that no emission reaches setData
        // afterwards; clearing the field prevents a second dispose of the same object.
        disposable?.dispose()
        disposable = null
        super.onDestroyView()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        checkOrientation()
    }

    private fun checkOrientation() {
    }

    private fun getData() {
        // Runs the request on the IO scheduler and switches to the main thread, because setData
        // changes views.
        ApiClientOAuth.getInstance().agbPendingData
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<HtmlData> {
                    override fun onSubscribe(d: Disposable) {
                        disposable = d
                    }
                    // Every emission reloads the WebView with the newest HTML.
                    override fun onNext(agbPending: HtmlData) {
                        setData(agbPending)
                    }
                    override fun onError(e: Throwable) {}
                    override fun onComplete() {}
                })
    }

    private fun setData(agbPendingData: HtmlData) {
        // Hides the loading text once content is available.
        binding?.loadingTextview?.setVisibility(View.GONE)
        binding?.webView?.settings?.setLoadWithOverviewMode(true)
        binding?.webView?.settings?.setUseWideViewPort(true)
        // Combined with overview mode and a wide viewport, a scale of 1 percent lets the WebView
        // zoom out to fit the page width.
        binding?.webView?.setInitialScale(1)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            binding?.webView?.setForceDarkAllowed(true)
        }

        binding?.webView?.setVerticalScrollBarEnabled(false)
        binding?.webView?.setHorizontalScrollBarEnabled(false)
        // Loads the HTML as inline data, decoded as UTF-8, with an empty base URL and an empty
        // history URL.
        binding?.webView?.loadDataWithBaseURL("", agbPendingData.htmlBody, "text/html", "UTF-8", "")
        // The WebView is made visible only after its content has been set.
        binding?.webView?.setVisibility(View.VISIBLE)
    }

}
