/*
 * Shows HTML text fetched from a URL inside a popup. setData requests the data on the io scheduler
 * and handles it on the main thread. There the htmlBody is converted to a Spanned with an
 * AreTagHandler, trailing whitespace is trimmed, and links are made clickable. The text view keeps
 * its previous content until a result arrives.
 */
package de.gallenor.veed.ui.view.genericPopup

import android.content.Context
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.chinalwb.are.android.inner.Html
import com.chinalwb.are.render.AreTagHandler
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.databinding.ViewGenericPopupTextViewBinding
import de.gallenor.veed.entities.HtmlData
import de.gallenor.veed.ui.helper.Ui_Utils
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class GenericPopupHtmlTextViewK @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Public so callers can reach the text view directly.
     */
    val binding: ViewGenericPopupTextViewBinding

    init {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.view_generic_popup_text_view, this, true)
        binding = ViewGenericPopupTextViewBinding.bind(view)
    }

    fun setData(url: String?) {
        // A new tag handler is created per setData call and shared by every emission of that
        // request.
        val tagHandler = AreTagHandler()

        ApiClientOAuth.getInstance().getWebViewData(url)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<HtmlData> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(agbPending: HtmlData) {
                    // The TextView's current text size, in pixels, is passed to the converter
                    // along with the tag handler.
                    val htmlSpanned: Spanned = Html.fromHtml(
                        agbPending.htmlBody, 1, null, tagHandler,
                        binding.textView.textSize
                    )

                    // Trimming keeps whitespace at the end of the converted HTML from adding empty
                    // space below the text.
                    binding.textView.text = Ui_Utils.trimTrailingWhitespace(htmlSpanned)
                    // Without LinkMovementMethod, link spans in the text would not react to taps.
                    binding.textView.movementMethod = LinkMovementMethod.getInstance()
                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {

                }
            })
    }
}
