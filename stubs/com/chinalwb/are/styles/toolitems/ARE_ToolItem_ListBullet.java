// Stand-in for the chinalwb rich-text editor's ARE_ToolItem_ListBullet: not the real library; toggles a bullet on each paragraph of the selection; bullets are written out as ul/li.
package com.chinalwb.are.styles.toolitems;

import android.text.Editable;
import android.text.Spanned;
import android.text.style.BulletSpan;

import com.chinalwb.are.AREditText;

public class ARE_ToolItem_ListBullet extends ARE_ToolItem_Abstract {
    @Override
    protected String getLabel() {
        return "\u2022";
    }

    @Override
    protected void apply(AREditText editText, Editable text, int start, int end) {
        int paragraph = paragraphStart(text, start);
        do {
            int paragraphEnd = paragraphEnd(text, paragraph);
            BulletSpan[] bullets = text.getSpans(paragraph, paragraphEnd, BulletSpan.class);
            if (bullets.length > 0) {
                for (BulletSpan bullet : bullets) {
                    text.removeSpan(bullet);
                }
            } else if (paragraphEnd > paragraph) {
                text.setSpan(new BulletSpan(), paragraph, paragraphEnd, Spanned.SPAN_PARAGRAPH);
            }
            paragraph = paragraphEnd;
        } while (paragraph < end && paragraph < text.length());
    }
}
