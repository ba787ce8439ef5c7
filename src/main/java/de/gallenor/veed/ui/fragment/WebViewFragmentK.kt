/*
 * Shows a web page in a bottom-sheet dialog that cannot be dragged. It goes back through the page
 * history on back press, shows a loading indicator and sets dark mode from the system night mode.
 * Callers build instances through the companion's createInstance overloads, which store the URL
 * and flags in the arguments Bundle that onCreate reads back. The three-argument overload also
 * stores a callback in a companion field shared by every instance. When the page navigates to a
 * URL containing the social-auth login path, the client passes that URL's access_token and
 * id_token query parameters to the callback and dismisses the dialog; onDismiss then clears the
 * callback.
 */
package de.gallenor.veed.ui.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import de.gallenor.veed.databinding.FragmentWebviewBinding

class WebViewFragmentK : BottomSheetDialogFragmentK() {
    private var binding: FragmentWebviewBinding? = null

    private var url: String? = null
    private var onClickListener: View.OnClickListener? = null
    private var overrideUrlLoading = false
    private var hideTitle = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        url = arguments?.getString("URL")
        // Arguments must have been set, as both createInstance overloads do; with no arguments the
        // !! throws a NullPointerException.
        hideTitle = arguments?.getBoolean("HIDE_TITLE", false)!!
        overrideUrlLoading = arguments?.getBoolean("OVERRIDE_URL_LOADING")!!
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(
            requireActivity(),
            theme
        ) {
            /**
             * Steps back through the WebView history first. Only when no history is left does it
             * click the close button, so a listener from setCloseButtonClickListener runs instead
             * of a plain dismiss. Nothing happens while binding is null.
             */
            override fun onBackPressed() {
                if (binding != null) {
                    if (binding?.webView?.canGoBack()!!) {
                        binding?.webView?.goBack()
                    } else {
                        binding?.imageButtonClose?.performClick()
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentWebviewBinding.inflate(layoutInflater)

        binding?.customBottomSheet?.isDraggable = false
        binding?.customBottomSheet?.setDialogFragment(this)

        // This is the default close action; the block further down replaces it when a custom
        // listener was set before the view was created.
        binding?.imageButtonClose?.setOnClickListener { dismiss() }

        if (hideTitle) {
            binding?.titleTextView?.visibility = View.GONE
        }

        binding?.webView?.webViewClient = object : WebViewClient() {
            // Returning true stops the WebView from loading the URL itself. The two-argument
            // createInstance sets the flag true, so links in the page are not followed. The
            // callback overload sets it false, so the page can navigate until it reaches the login
            // URL.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (url.contains("api/app/social-auth/apple/android/login")) {
                    val uri = Uri.parse(url)
                    // mCallBack is companion state, so it holds whatever the most recent
                    // three-argument createInstance call stored, or null once a dialog was
                    // dismissed.
                    if (mCallBack != null) {
                        mCallBack!!.success(
                            uri.getQueryParameter("access_token"),
                            uri.getQueryParameter("id_token")
                        )
                    }
                    this@WebViewFragmentK.dismiss()
                    return true
                }

                return overrideUrlLoading
            }

            override fun onPageStarted(view: WebView, url: String, bitmap: Bitmap?) {
                binding?.loadingProgress?.startAnimation()
                binding?.loadingProgress?.visibility = View.VISIBLE
                super.onPageStarted(view, url, bitmap)
            }

            override fun onPageFinished(view: WebView, url: String) {
                // Stops and hides the indicator unless it is already GONE.
                if (binding?.loadingProgress == null || binding?.loadingProgress!!.visibility != View.GONE) {
                    binding?.loadingProgress?.stopAnimation()
                    binding?.loadingProgress?.visibility = View.GONE
                }
                super.onPageFinished(view, url)
            }
        }

        // Posts a delayed size update (see setMinimumHeight).
        setMinimumHeight()
        binding?.webView?.settings?.javaScriptEnabled = true
        binding?.webView?.loadUrl(url!!)
        binding?.webView?.settings?.loadWithOverviewMode = true
        binding?.webView?.settings?.domStorageEnabled = true
        binding?.webView?.settings?.useWideViewPort = true
        // Together with useWideViewPort and loadWithOverviewMode, this lets the page open zoomed
        // out to fit the view width.
        binding?.webView?.setInitialScale(1)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            binding?.webView?.setForceDarkAllowed(true)
        }
        binding?.webView?.isVerticalScrollBarEnabled = false
        binding?.webView?.isHorizontalScrollBarEnabled = false

        binding?.webView?.loadUrl(url!!)

        // A listener takes effect only if setCloseButtonClickListener was called before this view
        // was created.
        if (onClickListener != null) {
            binding?.imageButtonClose?.setOnClickListener(onClickListener)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
            WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)
        ) {
            binding?.webView?.setForceDarkAllowed(true)
            // Night mode turns forced dark on, and also algorithmic darkening where supported. Day
            // mode turns it off. An undefined night mode leaves the WebView default.
            when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_YES -> {
                    WebSettingsCompat.setForceDark(
                        binding?.webView?.settings!!, WebSettingsCompat.FORCE_DARK_ON
                    )
                    if (WebViewFeature.isFeatureSupported(
                            WebViewFeature.ALGORITHMIC_DARKENING
                        )
                    ) {
                        WebSettingsCompat.setAlgorithmicDarkeningAllowed(
                            binding?.webView!!.settings, true
                        )
                    }
                }

                Configuration.UI_MODE_NIGHT_NO -> WebSettingsCompat.setForceDark(
                    binding?.webView?.settings!!, WebSettingsCompat.FORCE_DARK_OFF
                )
            }
        }
        return binding?.root
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setMinimumHeight()
    }

    /**
     * Reads the display size now but applies it 200 ms later on the main looper, as the root's
     * minimum height and the linear layout's minimum width, so the sheet fills the screen. If the
     * view is gone by then, the null-safe calls skip the update. Any exception is swallowed.
     */
    private fun setMinimumHeight() {
        try {
            val displaymetrics = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(displaymetrics)
            val maxHeight = displaymetrics.heightPixels

            Handler(Looper.getMainLooper()).postDelayed({
                binding?.fragmentRootLayout?.minimumHeight = maxHeight
                binding?.linearLayout?.minimumWidth = displaymetrics.widthPixels
            }, 200)
        } catch (_: Exception) {
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Clearing the shared callback keeps a later instance from the two-argument overload,
        // which never sets mCallBack, from delivering tokens to an earlier caller.
        mCallBack = null
        super.onDismiss(dialog)
    }

    fun setCloseButtonClickListener(onClickListener: View.OnClickListener?) {
        this.onClickListener = onClickListener
    }

    interface CallBack {
        fun success(access_token: String?, id_token: String?)
    }

    companion object {
        /**
         * Lives in the companion, outside the arguments Bundle, so one value is shared by every
         * instance.
         */
        private var mCallBack: CallBack? = null

        fun createInstance(url: String?, hideTitle: Boolean): WebViewFragmentK {
            val frag = WebViewFragmentK()
            val args = Bundle()
            args.putString("URL", url)
            args.putBoolean("HIDE_TITLE", hideTitle)
            args.putBoolean("OVERRIDE_URL_LOADING", true)
            args.putBoolean("OVERRIDE_BACK_BUTTON", true)

            frag.arguments = args
            return frag
        }

        /**
         * Unlike the two-argument overload, this one lets the page navigate freely and replaces
         * the shared callback, even with null.
         */
        fun createInstance(url: String?, hideTitle: Boolean, callBack: CallBack?): WebViewFragmentK {
            val frag = WebViewFragmentK()
            val args = Bundle()
            args.putString("URL", url)
            args.putBoolean("OVERRIDE_URL_LOADING", false)
            args.putBoolean("OVERRIDE_BACK_BUTTON", true)
            mCallBack = callBack
            args.putBoolean("HIDE_TITLE", hideTitle)

            frag.arguments = args
            return frag
        }
    }
}
