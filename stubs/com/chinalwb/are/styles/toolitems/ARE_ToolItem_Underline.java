// Stand-in for the chinalwb rich-text editor's ARE_ToolItem_Underline: not the real library; toggles underline on the selection.
package com.chinalwb.are.styles.toolitems;

import android.text.Editable;
import android.text.style.UnderlineSpan;

import com.chinalwb.are.AREditText;

/**
 * Toggles an UnderlineSpan over the selection through the base class toggle, matching only spans
 * of exactly that class.
 */
public class ARE_ToolItem_Underline extends ARE_ToolItem_Abstract {
    @Override
    protected String getLabel() {
        return "U";
    }

    @Override
    protected void apply(AREditText editText, Editable text, int start, int end) {
        toggleCharacterSpan(text, start, end, UnderlineSpan.class, new SpanFactory<UnderlineSpan>() {
            @Override
            public UnderlineSpan create() {
                return new UnderlineSpan();
            }

            @Override
            public boolean matches(UnderlineSpan span) {
                return span.getClass() == UnderlineSpan.class;
            }
        });
    }
}
