// Stand-in for the chinalwb rich-text editor's ARE_ToolItem_Link: not the real library; turns the selected text into a link to itself (https:// is added when it has no scheme), or removes links from the selection.
package com.chinalwb.are.styles.toolitems;

import android.text.Editable;
import android.text.Spanned;
import android.text.style.URLSpan;

import com.chinalwb.are.AREditText;

public class ARE_ToolItem_Link extends ARE_ToolItem_Abstract {
    @Override
    protected String getLabel() {
        return "Link";
    }

    @Override
    protected void apply(AREditText editText, Editable text, int start, int end) {
        if (start >= end) {
            return;
        }
        URLSpan[] links = text.getSpans(start, end, URLSpan.class);
        if (links.length > 0) {
            for (URLSpan link : links) {
                text.removeSpan(link);
            }
            return;
        }
        String url = text.subSequence(start, end).toString().trim();
        if (url.isEmpty()) {
            return;
        }
        if (!url.contains("://")) {
            url = "https://" + url;
        }
        text.setSpan(new URLSpan(url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
