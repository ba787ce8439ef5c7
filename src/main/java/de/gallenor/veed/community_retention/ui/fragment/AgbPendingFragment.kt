/*
 * Presents terms that are still pending as a full-screen dialog that cannot be cancelled, with
 * accept and decline buttons. onCreateView inflates the layout and sets the WebView's dark mode.
 * The title and HTML arrive later through setAgbPendingData, which must run after onCreateView, or
 * its safe calls do nothing. Both buttons forward to the hosting ExtendedAppCompatActivity; under
 * any other host activity they do nothing.
 */
package de.gallenor.veed.community_retention.ui.fragment

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import de.gallenor.veed.R
import de.gallenor.veed.community_retention.databinding.FragmentAgbPendingBottomSheetBinding
import de.gallenor.veed.entities.HtmlData
import de.gallenor.veed.module_provider.community_retention.AgbPendingFragmentProvider
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.helper.DrawableUtils

class AgbPendingFragment : AgbPendingFragmentProvider() {


    /**
     * Set in onCreateView and never cleared; setAgbPendingData relies on it already being present.
     */
    private var binding: FragmentAgbPendingBottomSheetBinding? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Shows the dialog without a title in the FullScreenDialog style; setStyle must run before
        // the dialog is created, which is why it is called in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialog)
    }

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        this.binding = FragmentAgbPendingBottomSheetBinding.inflate(layoutInflater)
        // Tints the reject area's background using transparent and the primary color.
        DrawableUtils.tintDrawable(requireContext(), this.binding?.rejectConstraintLayout?.background, android.R.color.transparent, R.color.primary)

        this.binding?.acceptFrameLayout?.setOnClickListener{
            // Acceptance is handed to the host activity.
            if (activity is ExtendedAppCompatActivity) {
                (context as ExtendedAppCompatActivity).acceptKeAgbs()
            }
        }

        this.binding?.declineFrameLayout?.setOnClickListener{
            // Decline passes three strings from this module's resources to the host activity: the
            // decline text, the decline label and the back label.
            if (activity is ExtendedAppCompatActivity) {
                (context as ExtendedAppCompatActivity).declineKeAgbs(getString(de.gallenor.veed.community_retention.R.string.decline_agb_text), getString(de.gallenor.veed.community_retention.R.string.decline_agb_decline), getString(de.gallenor.veed.community_retention.R.string.decline_agb_back))
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Same dark-mode setup as the bottom sheet: force dark follows the night flag, and
            // algorithmic darkening is added only in dark mode.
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

                        if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
                            WebSettingsCompat.setAlgorithmicDarkeningAllowed(binding?.webView!!.settings, true);
                        }
                    }
                }
            }
        }

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back presses and touches outside the dialog do not dismiss it.
        isCancelable = false
    }

    override fun setAgbPendingData(agbPending: HtmlData) {
        // Shows the title as the headline.
        binding?.agbPendingHeadlineTextVIew?.text = agbPending.title
        binding?.webView?.settings?.setLoadWithOverviewMode(true)
        binding?.webView?.settings?.setUseWideViewPort(true)
        // Fits the page to the WebView's width, as in the bottom sheet, with both scrollbars
        // hidden.
        binding?.webView?.setInitialScale(1)
        binding?.webView?.setVerticalScrollBarEnabled(false)
        binding?.webView?.setHorizontalScrollBarEnabled(false)
        // Loads the HTML body as UTF-8 data with an empty base URL. Unlike the bottom sheet, this
        // hides no loading text and does not change the WebView's visibility.
        binding?.webView?.loadDataWithBaseURL("", agbPending.htmlBody, "text/html", "UTF-8", "")
    }

}
