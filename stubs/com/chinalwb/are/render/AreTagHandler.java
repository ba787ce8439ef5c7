// Stand-in for the chinalwb rich-text editor's AreTagHandler: not the real library; android.text.Html renders the tags the editor writes (b, i, u, ul/li, a, p, br); of the tags it does not know, an hr ends the line and the rest are ignored.
package com.chinalwb.are.render;

import android.text.Editable;

import com.chinalwb.are.android.inner.Html;

import org.xml.sax.XMLReader;

public class AreTagHandler implements Html.TagHandler {
    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!opening && "hr".equalsIgnoreCase(tag)) {
            int length = output.length();
            if (length > 0 && output.charAt(length - 1) != '\n') {
                output.append('\n');
            }
        }
    }
}
