/*
 * Fills a company's about tab: text views for employee count, locations and industries, plus two
 * WebViews that render the about and intro HTML inside a generated stylesheet. onViewCreated first
 * applies the bold fonts and configures both WebViews with JavaScript on, a 16px default font, no
 * vertical scrollbar and forced dark in night mode. loadData relies on the binding created in
 * onCreateView; before that, every safe call in it is skipped. It fades the root in and hides the
 * intro card when the company has no intro.
 */
package de.gallenor.veed.career.ui.fragment.company

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import de.gallenor.veed.R
import de.gallenor.veed.career.databinding.FragmentCareerCompanyAboutBinding
import de.gallenor.veed.entities.company.Company

@SuppressLint("SetJavaScriptEnabled")
class CompanyAboutFragment : TrackableCompanyFragment() {

    var binding: FragmentCareerCompanyAboutBinding? = null

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(layoutInflater, container, savedInstanceState)
        binding = FragmentCareerCompanyAboutBinding.inflate(getLayoutInflater())
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupWebViews()
    }

    private fun setupViews() {
        binding?.title?.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.work_sans_extra_bold), Typeface.BOLD)
        binding?.quoteTextView?.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.work_sans_extra_bold), Typeface.BOLD)
    }

    private fun setupWebViews() {
        // Returns early only when the about view is absent; the intro view is then taken as
        // present, since the dark-mode branch dereferences it with !!.
        if (binding?.aboutWebView == null) {
            return
        }

        // Forced dark is applied only when the WebView supports it and the configuration is in
        // night mode; masking uiMode compares the night bits alone.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK) && resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
            @Suppress("DEPRECATION")
            WebSettingsCompat.setForceDark(binding?.aboutWebView!!.settings,
                WebSettingsCompat.FORCE_DARK_ON);
            @Suppress("DEPRECATION")
            WebSettingsCompat.setForceDark(binding?.introWebView!!.settings,
                WebSettingsCompat.FORCE_DARK_ON);
        }
        binding?.aboutWebView?.settings?.javaScriptEnabled = true
        binding?.introWebView?.settings?.javaScriptEnabled = true
        binding?.aboutWebView?.settings?.defaultFontSize = 16;
        binding?.introWebView?.settings?.defaultFontSize = 16;
        binding?.aboutWebView?.isVerticalScrollBarEnabled = false
        binding?.introWebView?.isVerticalScrollBarEnabled = false
    }

    fun loadData(company: Company?) {
        binding?.root?.animate()?.alpha(1f)?.setDuration(500)?.start()
        binding?.employeeCount?.text = Html.fromHtml(company?.employees)
        // Zero or one location shows the headquarter alone, and more adds the count of extra
        // locations, e.g. headquarter Berlin with 4 locations gives "Berlin +3".
        if (company?.locations.isNullOrEmpty() || (company != null && company.locations?.size == 1)) {
            binding?.locations?.text = company?.headquarter.toString()
        } else {
            binding?.locations?.text = company?.headquarter + " +" + ((company?.locations?.size ?: 1) - 1);
        }
        binding?.industries?.text =
            company?.industries?.joinToString(", ") { it.name.toString() }
        // The file-scheme base URL under android_res lets the page load the bundled Roboto font
        // named in the generated stylesheet.
        binding?.aboutWebView?.loadDataWithBaseURL(
            "file:///android_res/",
            getStyledHtmlContent(company?.about, R.color.surface),
            "text/html",
            "UTF-8",
            ""
        )
        // A null or empty intro hides the whole intro card rather than showing an empty WebView.
        if (company?.intro.isNullOrEmpty()) {
            binding?.introCardView?.visibility = View.GONE
        } else {
            binding?.introCardView?.visibility = View.VISIBLE
            binding?.introWebView?.loadDataWithBaseURL(
                "file:///android_res/",
                getStyledHtmlContent(company?.intro, R.color.blue_100),
                "text/html",
                "UTF-8",
                ""
            )
        }
    }

    @SuppressLint("ResourceType")
    private fun getStyledHtmlContent(content: String?, textColorId: Int): String {
        // getColor returns an ARGB int, and toHexString of an opaque color gives eight hex digits.
        // substring(2) drops the alpha pair, e.g. 0xFF1A2B3C becomes "1a2b3c" for CSS.
        val textColor =
            Integer.toHexString(ContextCompat.getColor(requireContext(), textColorId)).substring(2)
        val color =
            Integer.toHexString(ContextCompat.getColor(requireContext(), R.color.content_secondary))
                .substring(2)

        // The color from textColorId becomes the body background and content_secondary colors
        // paragraphs. Links are fixed blue, and images and iframes are capped at the page width.
        // Content is inserted as is between the body tags.
        return "<html><head><style>@font-face {font-family: 'Roboto';src: url('file:///android_res/font/roboto_regular.ttf');}body {font-family: Roboto; margin: 0; padding: 0; background-color: #" +
                textColor +
                ";}a {color: #0691FB}img {display:block;max-width:100% !important}iframe {display:block;max-width:100% !important}p {line-height:1.28; color: #" +
                color + ";}</style></head><body>" + content + "</body></html>"
    }
}
