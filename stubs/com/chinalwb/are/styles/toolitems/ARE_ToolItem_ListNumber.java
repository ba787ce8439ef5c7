// Stand-in for the chinalwb rich-text editor's ARE_ToolItem_ListNumber: not the real library; numbers the paragraphs of the selection with plain '1. ' text prefixes, or removes them when the first paragraph already has one.
package com.chinalwb.are.styles.toolitems;

import android.text.Editable;

import com.chinalwb.are.AREditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ARE_ToolItem_ListNumber extends ARE_ToolItem_Abstract {
    private static final Pattern PREFIX = Pattern.compile("^\\d+\\. ");

    @Override
    protected String getLabel() {
        return "1.";
    }

    @Override
    protected void apply(AREditText editText, Editable text, int start, int end) {
        int paragraph = paragraphStart(text, start);
        boolean remove = prefixLength(text, paragraph) > 0;
        int number = 1;
        int limit = end;
        do {
            int existing = prefixLength(text, paragraph);
            if (remove) {
                text.delete(paragraph, paragraph + existing);
                limit -= existing;
            } else if (existing == 0) {
                String prefix = number + ". ";
                text.insert(paragraph, prefix);
                limit += prefix.length();
            }
            number++;
            paragraph = paragraphEnd(text, paragraph);
        } while (paragraph < limit && paragraph < text.length());
    }

    private static int prefixLength(CharSequence text, int paragraph) {
        int paragraphEnd = paragraphEnd(text, paragraph);
        Matcher matcher = PREFIX.matcher(text.subSequence(paragraph, paragraphEnd));
        return matcher.find() ? matcher.end() : 0;
    }
}
