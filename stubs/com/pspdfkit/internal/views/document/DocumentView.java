// Stand-in for the PDF SDK's DocumentView: not the real SDK; an empty view; the app only checks for it with a type test.
package com.pspdfkit.internal.views.document;

import android.content.Context;
import android.widget.FrameLayout;

public class DocumentView extends FrameLayout {
    public DocumentView(Context context) {
        super(context);
    }
}
