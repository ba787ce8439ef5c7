/*
 * Shows a single web page, passed in as the "url" intent extra, inside an embedded WebView.
 * Configuration and loading happen once in onCreate, and only when that extra is non-empty. Any
 * later navigation is handed to another app instead of loading in the view. An HTTP error on the
 * main page swaps the WebView for a not-allowed layout. Fullscreen video moves into a separate
 * container and back through the chrome client.
 */
package de.gallenor.veed.ui.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import de.gallenor.veed.databinding.ActivityWebviewBinding
import de.gallenor.veed.storage.SecureStorageUtil
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import java.io.File

class WebViewActivityK : ExtendedAppCompatActivity() {
    private var url: String? = null
    private lateinit var binding: ActivityWebviewBinding
    private var webChromeClient: WebChromeClient? = null
    private var videoOverlayView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebviewBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        binding.topBarView.setSimpleHeader("", false, false, false, false, false, false, false)
        val extras = getIntent().getExtras()
        // A missing bundle gives null and a missing key gives "", and both skip setup below, so
        // the WebView then stays blank.
        url = extras?.getString("url", "")
        if (!url.isNullOrEmpty()) {
            setWebViewClient()
        }
    }

    override fun blurBackground(blurBackground: Boolean, fragmentUUID: String) {
        blurActivityBackground(blurBackground, binding.getRoot(), fragmentUUID)
    }

    override fun findAnchorByActivity(): Int? {
        return null
    }

    override fun onFileReceived(file: File?) {
    }

    override fun onBackPressed() {
        // Back first walks the WebView's own history and only leaves the activity once there is
        // none.
        if (binding.webView.canGoBack()) binding.webView.goBack()
        else super.onBackPressed()
    }

    private fun setWebViewClient() {
        binding.webView.setWebViewClient(
            object : WebViewClient() {
                // Returning true for every request stops the WebView from navigating, so links
                // open through an external ACTION_VIEW intent. If no app can handle one, the
                // exception is swallowed and the tap does nothing. The first loadUrl does not pass
                // through here.
                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    request: WebResourceRequest
                ): Boolean {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(request.url.toString()))
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                    }
                    return true
                }

                override fun onReceivedHttpError(
                    view: WebView,
                    request: WebResourceRequest,
                    errorResponse: WebResourceResponse
                ) {
                    // Only the top-level document counts, so a failing subresource such as an
                    // image or script leaves the page visible.
                    if (request.isForMainFrame) {
                        binding.webView.visibility = View.GONE
                        binding.notAllowedFrameLayout.setVisibility(View.VISIBLE)
                    }
                    super.onReceivedHttpError(view, request, errorResponse)
                }
            }
        )
        webChromeClient =
            object : WebChromeClient() {
                override fun onShowCustomView(
                    view: View,
                    callback: CustomViewCallback
                ) {
                    // The reference is kept so that onHideCustomView can remove the same view from
                    // the container.
                    videoOverlayView = view
                    binding.webView.visibility = View.GONE
                    binding.videoContainer.visibility = View.VISIBLE
                    binding.videoContainer.addView(videoOverlayView)
                }

                override fun onHideCustomView() {
                    binding.videoContainer.removeView(videoOverlayView)
                    videoOverlayView = null
                    binding.webView.visibility = View.VISIBLE
                    binding.videoContainer.visibility = View.GONE
                }
            }
        binding.webView.setWebChromeClient(webChromeClient)
        binding.webView.getSettings().setJavaScriptEnabled(true)
        binding.webView.getSettings().setLoadWithOverviewMode(true)
        binding.webView.getSettings().setDomStorageEnabled(true)
        binding.webView.getSettings().setUseWideViewPort(true)
        // Together with wide viewport and overview mode, the smallest initial scale lets the page
        // open zoomed out to its full width.
        binding.webView.setInitialScale(1)
        // Force-dark settings only apply from Android Q. An undefined night mode matches neither
        // branch and keeps the WebView default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            binding.webView.setForceDarkAllowed(true)
            when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_NO -> {
                    // Night mode is not active, we're using the light theme
                    binding.webView.getSettings()
                        .setForceDark(WebSettings.FORCE_DARK_OFF)
                }

                Configuration.UI_MODE_NIGHT_YES -> {
                    // Night mode is active, we're using dark theme
                    binding.webView.getSettings().setForceDark(WebSettings.FORCE_DARK_ON)
                    if (WebViewFeature.isFeatureSupported(
                            WebViewFeature.ALGORITHMIC_DARKENING
                        )
                    ) {
                        WebSettingsCompat.setAlgorithmicDarkeningAllowed(
                            binding.webView.getSettings(), true
                        )
                    }
                }
            }
        }
        val authToken = SecureStorageUtil.getStoredOAuthToken()
        val headers = HashMap<String, String>()
        // Without a stored token the request goes out with no headers. The headers only apply to
        // this initial request.
        if (authToken != null) headers["Authorization"] = "Bearer " + authToken.accessToken
        // The non-null assertion holds because onCreate calls this method only after checking that
        // url is non-empty.
        binding.webView.loadUrl(url!!, headers)
    }

    /**
     * Subscribing does nothing in this activity.
     */
    override fun subscribeUser() {
    }
}
