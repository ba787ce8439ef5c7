// Stand-in for the chinalwb rich-text editor's ARE_ToolItem_Bold: not the real library; toggles bold on the selection.
package com.chinalwb.are.styles.toolitems;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.style.StyleSpan;

import com.chinalwb.are.AREditText;

public class ARE_ToolItem_Bold extends ARE_ToolItem_Abstract {
    @Override
    protected String getLabel() {
        return "B";
    }

    @Override
    protected void apply(AREditText editText, Editable text, int start, int end) {
        // Here an empty selection does nothing, while the real item bolds the text typed next.
        toggleCharacterSpan(text, start, end, StyleSpan.class, new SpanFactory<StyleSpan>() {
            @Override
            public StyleSpan create() {
                return new StyleSpan(Typeface.BOLD);
            }

            @Override
            public boolean matches(StyleSpan span) {
                return span.getStyle() == Typeface.BOLD;
            }
        });
    }
}
