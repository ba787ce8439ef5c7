/*
 * Loads HTML from a URL through ApiClientOAuth and shows it as styled, clickable text. The request
 * runs on the IO scheduler and the result is handled on the main thread. There the body is parsed
 * with the rich-text library's Html parser and tag handler, trailing whitespace is trimmed, and
 * link taps are enabled.
 */
package de.gallenor.veed.ui.view.genericPopup;

import android.content.Context;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.chinalwb.are.android.inner.Html;
import com.chinalwb.are.render.AreTagHandler;

import de.gallenor.veed.R;
import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.databinding.ViewGenericPopupTextViewBinding;
import de.gallenor.veed.entities.HtmlData;
import de.gallenor.veed.ui.helper.UiUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class GenericPopupHtmlTextView extends LinearLayout {

    private ViewGenericPopupTextViewBinding binding;

    public GenericPopupHtmlTextView(Context context) {
        super(context);
        init(context);
    }

    public GenericPopupHtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GenericPopupHtmlTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.view_generic_popup_text_view, this, true);
        binding = ViewGenericPopupTextViewBinding.bind(view);
    }

    public void setData(String htmlUrl) {
        // Created once per call and captured by the observer for the parse in onNext.
        Html.TagHandler areTagHandler = new AreTagHandler();

        ApiClientOAuth.getInstance().getWebViewData(htmlUrl)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<HtmlData>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(HtmlData htmlData) {
                    // The parser also receives the text view's current text size along with the
                    // tag handler.
                    Spanned html = Html.fromHtml(htmlData.getHtmlBody(), 1, null, areTagHandler, binding.textView.getTextSize());
                    binding.textView.setText(UiUtils.trimTrailingWhitespace(html));
                    // LinkMovementMethod makes link spans in the parsed text respond to taps.
                    binding.textView.setMovementMethod(LinkMovementMethod.getInstance());
                }

                @Override
                public void onError(Throwable e) {
                    // On failure only a log entry is written, and the text view keeps whatever it
                    // showed before.
                    Log.e("GenericPopupHtmlTextView", "Failed to load popup HTML from " + htmlUrl, e);

                }

                @Override
                public void onComplete() {

                }
            });
    }
}
