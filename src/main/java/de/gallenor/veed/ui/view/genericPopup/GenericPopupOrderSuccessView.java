/*
 * Inflates a fixed order-success layout into this ConstraintLayout and keeps its binding, with no
 * behaviour beyond construction. The binding and rootView fields are package-private, so classes
 * in the same package can read them directly.
 */
package de.gallenor.veed.ui.view.genericPopup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.gallenor.veed.R;
import de.gallenor.veed.databinding.ViewGenericPopupOrderSuccessBinding;

public class GenericPopupOrderSuccessView extends ConstraintLayout {

    ViewGenericPopupOrderSuccessBinding binding;
    View rootView;

    public GenericPopupOrderSuccessView(Context context) {
        super(context);
        init(context);
    }

    public GenericPopupOrderSuccessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GenericPopupOrderSuccessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context)
    {
        // With attachToRoot true, inflate returns this view, which the binding is bound to.
        View inflatedView = LayoutInflater.from(context).inflate(R.layout.view_generic_popup_order_success, this, true);
        binding = ViewGenericPopupOrderSuccessBinding.bind(inflatedView);
        // Neither this view nor its binding root has a parent during construction, so rootView
        // holds the top of the hierarchy as it stands at that moment, not a later window root.
        rootView = binding.getRoot().getRootView();
    }
}
