// Stand-in for the chinalwb rich-text editor's Html: not the real library; a thin wrapper over android.text.Html. The textSize argument is accepted and not used.
package com.chinalwb.are.android.inner;

import android.os.Build;
import android.text.Spanned;

public final class Html {
    public static final int FROM_HTML_MODE_LEGACY = 0;
    public static final int TO_HTML_PARAGRAPH_LINES_CONSECUTIVE = 0;
    public static final int TO_HTML_PARAGRAPH_LINES_INDIVIDUAL = 1;

    private Html() {
    }

    /** Turns an img src into a drawable; the same contract as android.text.Html.ImageGetter. */
    public interface ImageGetter extends android.text.Html.ImageGetter {
    }

    /** Handles tags that android.text.Html does not know; the same contract as android.text.Html.TagHandler. */
    public interface TagHandler extends android.text.Html.TagHandler {
    }

    public static Spanned fromHtml(String source, int flags, ImageGetter imageGetter, TagHandler tagHandler, float textSize) {
        String html = source == null ? "" : source;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return android.text.Html.fromHtml(html, flags, imageGetter, tagHandler);
        }
        return android.text.Html.fromHtml(html, imageGetter, tagHandler);
    }

    public static Spanned fromHtml(String source, ImageGetter imageGetter, TagHandler tagHandler, float textSize) {
        return fromHtml(source, FROM_HTML_MODE_LEGACY, imageGetter, tagHandler, textSize);
    }

    public static String toHtml(Spanned text, int option) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return android.text.Html.toHtml(text, option);
        }
        return android.text.Html.toHtml(text);
    }
}
