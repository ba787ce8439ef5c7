// Stand-in for the chinalwb rich-text editor's ARE_ToolItem_Abstract: not the real library; the shared button (a plain text label) and the span helpers the tool items use.
package com.chinalwb.are.styles.toolitems;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.styles.toolbar.IARE_Toolbar;

public abstract class ARE_ToolItem_Abstract implements IARE_ToolItem {
    private IARE_Toolbar toolbar;
    private View view;

    /** The button's label. */
    protected abstract String getLabel();

    /** Applies the item's style to the editor's current selection. */
    protected abstract void apply(AREditText editText, Editable text, int start, int end);

    @Override
    public View getView(Context context) {
        if (view == null) {
            TextView button = new TextView(context);
            button.setText(getLabel());
            button.setGravity(Gravity.CENTER);
            button.setTypeface(Typeface.DEFAULT_BOLD);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics()));
            button.setPadding(padding, padding / 2, padding, padding / 2);
            button.setOnClickListener(v -> onClick());
            view = button;
        }
        return view;
    }

    @Override
    public void setToolbar(IARE_Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public IARE_Toolbar getToolbar() {
        return toolbar;
    }

    private void onClick() {
        AREditText editText = toolbar == null ? null : toolbar.getEditText();
        if (editText == null || editText.getEditableText() == null) {
            return;
        }
        int start = Math.max(0, Math.min(editText.getSelectionStart(), editText.getSelectionEnd()));
        int end = Math.max(0, Math.max(editText.getSelectionStart(), editText.getSelectionEnd()));
        apply(editText, editText.getEditableText(), start, end);
        editText.notifyHtmlChanged();
    }

    /** Adds the span over [start, end), or removes that kind of span from there when it already covers the range. */
    protected static <T> void toggleCharacterSpan(Editable text, int start, int end, Class<T> kind, SpanFactory<T> factory) {
        if (start >= end) {
            return;
        }
        T[] spans = text.getSpans(start, end, kind);
        boolean covered = false;
        for (T span : spans) {
            if (factory.matches(span) && text.getSpanStart(span) <= start && text.getSpanEnd(span) >= end) {
                covered = true;
                break;
            }
        }
        if (!covered) {
            text.setSpan(factory.create(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return;
        }
        for (T span : spans) {
            if (!factory.matches(span)) {
                continue;
            }
            int spanStart = text.getSpanStart(span);
            int spanEnd = text.getSpanEnd(span);
            text.removeSpan(span);
            if (spanStart < start) {
                text.setSpan(factory.create(), spanStart, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (spanEnd > end) {
                text.setSpan(factory.create(), end, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /** The start of the paragraph holding position. */
    protected static int paragraphStart(CharSequence text, int position) {
        int index = Math.min(position, text.length());
        while (index > 0 && text.charAt(index - 1) != '\n') {
            index--;
        }
        return index;
    }

    /** The end of the paragraph holding position, after its line break if it has one. */
    protected static int paragraphEnd(CharSequence text, int position) {
        int index = position;
        while (index < text.length() && text.charAt(index) != '\n') {
            index++;
        }
        return index < text.length() ? index + 1 : index;
    }

    protected interface SpanFactory<T> {
        T create();

        boolean matches(T span);
    }
}
