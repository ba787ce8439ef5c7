/*
 * Shows the first entry of the announcement held in AppDataHolder in a full-height bottom sheet,
 * with its header text, a header image loaded by Fresco, an HTML body in a WebView and an optional
 * call-to-action button. onCreateView inflates the binding and sizes the content. onViewCreated
 * fills the views, or dismisses at once when there is no entry. setupWebView wraps the body
 * through getStyledHtmlContent before loading it. The announcement is read once when the fragment
 * is constructed, so a later change in the holder is not picked up by this instance.
 */
package de.gallenor.veed.community_content.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.Priority
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder

import de.gallenor.veed.R
import de.gallenor.veed.community_content.databinding.FragmentAnnouncementExtendedBottomSheetBinding
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.module_provider.community_content.AnnouncementBottomSheetProvider
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.fragment.WebViewFragmentK

import okhttp3.internal.toHexString

class AnnouncementBottomSheetFragment : AnnouncementBottomSheetProvider() {
    private var binding: FragmentAnnouncementExtendedBottomSheetBinding? = null
    /**
     * Captured at construction; every method below reads this same snapshot rather than asking the
     * holder again.
     */
    private val announcement = AppDataHolder.getInstance().announcement

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentAnnouncementExtendedBottomSheetBinding.inflate(layoutInflater)
        // The custom sheet needs both this dialog and the scroll view so it can coordinate
        // dragging with nested scrolling.
        binding?.customBottomSheet?.setDialogFragment(this)
        binding?.customBottomSheet?.setNestedScrollView(binding?.nestedScrollView!!)

        val windowManager = requireActivity().windowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        // The cast requires the wrapper's parent to be a FrameLayout; its height becomes the
        // display height in pixels, so the sheet content can fill the whole screen.
        val layoutParams = binding?.contentWrapper?.layoutParams as FrameLayout.LayoutParams
        layoutParams.height = displayMetrics.heightPixels
        binding?.contentWrapper?.layoutParams = layoutParams

        return binding?.root!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The header, image, body and CTA all read element 0, so a null or empty list ends here;
        // dismissAllowingStateLoss also works after state has been saved.
        if (announcement == null || announcement?.data.isNullOrEmpty()) {
            dismissAllowingStateLoss()
            return
        }

        binding?.textViewHeader?.text = announcement?.data?.get(0)?.header

        // Any failure while parsing the URI or building the request is swallowed, and the header
        // view keeps whatever it showed before.
        try {
            val imageUrlString = announcement?.data?.get(0)?.image
            val imageUri = Uri.parse(imageUrlString)
            val imageRequest = ImageRequestBuilder.newBuilderWithSource(imageUri)
                .setRequestPriority(Priority.LOW)
                .build()
            // Passing the old controller lets Fresco reuse the view's existing controller instead
            // of creating a fresh one.
            val controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(binding?.imageViewHeader?.controller)
                .setImageRequest(imageRequest).build()
            binding?.imageViewHeader?.controller = controller
        } catch (e: Exception) {
            // Ignore if opening image fails
        }

        setupWebView()

        // The button appears only when both a CTA text and a CTA link are present; otherwise the
        // whole CTA frame is hidden.
        if (announcement?.data.isNullOrEmpty() || announcement?.data?.get(0)?.cta_text == null || announcement?.data?.get(0)?.ctaLink == null) {
            binding?.frameLayoutCTA?.visibility = View.GONE
        } else {
            binding?.loadingButtonCTA?.setButtonText(announcement?.data?.get(0)?.cta_text)
            binding?.loadingButtonCTA?.visibility = View.VISIBLE
            binding?.loadingButtonCTA?.setOnClickListener {
                val ctaLink = announcement?.data?.firstOrNull()?.ctaLink.orEmpty()
                // Links accepted by isHotJarLink open in an in-app WebViewFragmentK dialog, and
                // this sheet is closed. Every other link is handed to an ACTION_VIEW intent.
                if (UtilsK.isHotJarLink(ctaLink)) {
                    val webViewFragment = WebViewFragmentK.createInstance(announcement?.data?.firstOrNull()?.ctaLink, true)
                    val fragmentManager = (requireActivity() as ExtendedAppCompatActivity).supportFragmentManager
                    webViewFragment.show(fragmentManager, webViewFragment.tag)
                    dismissAllowingStateLoss()
                } else {
                    val uri = Uri.parse(announcement?.data?.firstOrNull()?.ctaLink)
                    val browserIntent = Intent(Intent.ACTION_VIEW, uri)
                    context?.startActivity(browserIntent)

                    val announcementLink = announcement?.data?.firstOrNull()?.ctaLink
                    // After an external link, the sheet closes only when the link contains this
                    // host string; otherwise it stays open behind the opened app.
                    if (announcementLink != null && announcementLink.contains("app-vendor.example")) {
                        dismissAllowingStateLoss()
                    }
                }
            }
            binding?.frameLayoutCTA?.visibility = View.VISIBLE
        }

        binding?.imageButtonClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        // Masking keeps only the night-mode bits of uiMode, so the comparison ignores the other UI
        // mode flags.
        val nightModeFlags = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        // Forced dark is applied only when the WebView supports it and the app is in night mode.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK) && nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
            WebSettingsCompat.setForceDark(binding?.webViewText?.settings!!, WebSettingsCompat.FORCE_DARK_ON)
        }

        binding?.webViewText?.settings!!.javaScriptEnabled = true
        binding?.webViewText?.settings!!.defaultFontSize = 16
        binding?.webViewText?.isVerticalScrollBarEnabled = false
        // The android_res base URL lets the generated style load the bundled font file. A null
        // body text becomes an empty body.
        binding?.webViewText?.loadDataWithBaseURL("file:///android_res/", getStyledHtmlContent(announcement.data?.get(0)!!.text ?: ""), "text/html", "UTF-8", "")
    }

    private fun getStyledHtmlContent(htmlContent: String): String {
        val backgroundColor = ContextCompat.getColor(requireContext(), R.color.surface)
        val textColor = ContextCompat.getColor(requireContext(), R.color.content_primary)
        // toHexString turns an ARGB int into hex, and substring(2) drops the alpha pair, so opaque
        // white 0xFFFFFFFF becomes "ffffffff" and then "ffffff" for the CSS color.
        return "<html><head>" +
                "<style>" +
                "@font-face {font-family: 'Roboto';src: url('file:///android_res/font/roboto_regular.ttf');}" +
                "body {font-family: Roboto; margin: 0; padding: 0; background-color: #" + backgroundColor.toHexString().substring(2) + ";}" +
                "a {color: #0691FB}" +
                "img {display:block;max-width:100% !important}" +
                "iframe {display:block;max-width:100% !important}" +
                "*, div, p, span, ol, ul {line-height:1.28; color: #" + textColor.toHexString().substring(2) + ";}" +
                "</style>" +
                "</head><body>" +
                htmlContent +
                "</body></html>"
    }
}
