package de.gallenor.bindingadapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Binding adapter that the data-binding classes call from executeBindings to let a view make room
 * for the system bars. The seven flags are positional, as the call sites pass them: padding on the
 * left, top, right and bottom edge, a bottom margin, a height for status-bar scrims, and a top
 * margin. Each inset is added to the view's own padding, margin or height as they were when this
 * was first called, so repeated inset passes do not add up.
 */
public final class WindowInsetManager {
    private WindowInsetManager() {
    }

    public static void applySystemWindows(View view, boolean paddingLeft, boolean paddingTop,
            boolean paddingRight, boolean paddingBottom, boolean marginBottom, boolean heightTop,
            boolean marginTop) {
        final int initialLeft = view.getPaddingLeft();
        final int initialTop = view.getPaddingTop();
        final int initialRight = view.getPaddingRight();
        final int initialBottom = view.getPaddingBottom();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        final int initialMarginTop = params instanceof ViewGroup.MarginLayoutParams
                ? ((ViewGroup.MarginLayoutParams) params).topMargin : 0;
        final int initialMarginBottom = params instanceof ViewGroup.MarginLayoutParams
                ? ((ViewGroup.MarginLayoutParams) params).bottomMargin : 0;

        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(initialLeft + (paddingLeft ? bars.left : 0),
                    initialTop + (paddingTop ? bars.top : 0),
                    initialRight + (paddingRight ? bars.right : 0),
                    initialBottom + (paddingBottom ? bars.bottom : 0));
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            if (lp != null && (marginBottom || heightTop || marginTop)) {
                if (heightTop) {
                    lp.height = bars.top;
                }
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                    if (marginTop) {
                        mlp.topMargin = initialMarginTop + bars.top;
                    }
                    if (marginBottom) {
                        mlp.bottomMargin = initialMarginBottom + bars.bottom;
                    }
                }
                v.setLayoutParams(lp);
            }
            return insets;
        });

        // Insets are only dispatched to attached views; ask again once the view is attached.
        if (view.isAttachedToWindow()) {
            ViewCompat.requestApplyInsets(view);
        } else {
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    ViewCompat.requestApplyInsets(v);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }
}
