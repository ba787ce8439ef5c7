/*
 * Shows a sponsored native ad's logo and title in a header whose real layout is inflated
 * asynchronously. The constructor first adds a placeholder layout, then swaps it for the real one
 * when the inflation callback runs. setData stores the ad response before checking the binding, so
 * a response given before inflation finishes is applied once the callback binds the views.
 */
package de.gallenor.veed.community_content.ui.view.itemHeader

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.appnexus.opensdk.NativeAdResponse

import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.ViewXandrNativeHeaderBinding
import de.gallenor.veed.core.OkLayoutInflater

class XandrNativeHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    var binding: ViewXandrNativeHeaderBinding? = null
    private var bindingInitialized = false
    private val okLayoutInflater: OkLayoutInflater by lazy {
        OkLayoutInflater(this)
    }
    private var nativeAdResponse: NativeAdResponse? = null

    init {
        // Placeholder container shown until the real header has been inflated asynchronously
        LayoutInflater.from(context).inflate(R.layout.view_async_question_header_container, this, true)

        // The callback replaces the placeholder with the inflated view, binds it, and replays any
        // stored response.
        okLayoutInflater.inflate(R.layout.view_xandr_native_header, this) {
                inflatedView ->
            removeAllViews()
            addView(inflatedView, -1)

            binding = ViewXandrNativeHeaderBinding.bind(inflatedView)
            bindingInitialized = true

            nativeAdResponse?.let { setData(it) }
        }
    }

    fun setData(nativeAdResponse: NativeAdResponse) {
        this.nativeAdResponse = nativeAdResponse
        // Until the views are bound, only the response is kept for the callback to apply.
        if (!bindingInitialized || binding == null) return

        binding?.imageViewSponsored?.visibility = VISIBLE
        binding?.textViewSponsoredSubLine?.visibility = VISIBLE
        // A null or empty icon URL hides the logo, so a logo from an earlier call does not stay
        // visible.
        if (nativeAdResponse.iconUrl?.isNotEmpty() == true) {
            binding?.companyLogoPictureDraweeView?.setImageURI(Uri.parse(nativeAdResponse.iconUrl), context)
            binding?.companyLogoPictureDraweeView?.visibility = VISIBLE
        } else {
            binding?.companyLogoPictureDraweeView?.visibility = GONE
        }
        binding?.textViewCompanyName?.text = nativeAdResponse.title
    }
}
