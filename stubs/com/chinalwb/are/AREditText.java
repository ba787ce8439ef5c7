// Stand-in for the chinalwb rich-text editor's AREditText: not the real library; an AppCompatEditText whose text is kept as spans and written out as HTML through android.text.Html; a toolbar applies styles to the selection.
package com.chinalwb.are;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.chinalwb.are.android.inner.Html;
import com.chinalwb.are.styles.toolbar.IARE_Toolbar;

public class AREditText extends AppCompatEditText {
    private IARE_Toolbar toolbar;
    private HtmlChangeListener htmlChangeListener;

    public AREditText(Context context) {
        super(context);
        init();
    }

    public AREditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AREditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                notifyHtmlChanged();
            }
        });
    }

    /** Told the new HTML after each text change and after each style a tool item applies. */
    public interface HtmlChangeListener {
        void onHtmlChanged(String html);
    }

    public void setHtmlChangeListener(HtmlChangeListener listener) {
        htmlChangeListener = listener;
    }

    /** Reports the current HTML to the listener; the tool items call it after changing spans. */
    public void notifyHtmlChanged() {
        if (htmlChangeListener != null) {
            htmlChangeListener.onHtmlChanged(getHtmlNoBody());
        }
    }

    public void setToolbar(IARE_Toolbar toolbar) {
        this.toolbar = toolbar;
        if (toolbar != null) {
            toolbar.setEditText(this);
        }
    }

    public IARE_Toolbar getToolbar() {
        return toolbar;
    }

    /** The text as HTML, wrapped in html and body tags. */
    public String getHtml() {
        return "<html><body>" + getHtmlNoBody() + "</body></html>";
    }

    /** The text as HTML, without html and body tags. */
    public String getHtmlNoBody() {
        Editable text = getEditableText();
        if (text == null || text.length() == 0) {
            return "";
        }
        return Html.toHtml(text, Html.TO_HTML_PARAGRAPH_LINES_INDIVIDUAL).trim();
    }
}
