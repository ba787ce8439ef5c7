package de.gallenor.veed.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import de.gallenor.veed.R;
import de.gallenor.veed.databinding.ViewCollapsingToolbarBinding;

public class CollapsingToolbar extends CollapsingToolbarLayout {
    private Context context;
    private ViewCollapsingToolbarBinding binding;
    private String title = "";
    /**
     * The value 1 selects the left-to-left transition; any other value uses middle-to-left.
     */
    private int gravityStyle = 1;

    public CollapsingToolbar(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CollapsingToolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Attributes are read before init because init reads title and gravityStyle; the
        // one-argument constructor keeps the defaults "" and 1.
        super(context, attrs);
        getCustomAttributes(attrs);
        init(context);
    }

    public CollapsingToolbar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getCustomAttributes(attrs);
        init(context);
    }

    private void getCustomAttributes(@NonNull AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CollapsingToolbar);
        // index 0: title text, index 1: collapsed gravity
        if (a.hasValue(0))
            title = a.getString(0);
        if (a.hasValue(1))
            gravityStyle = a.getInt(1, 0);
        // The TypedArray must be recycled after reading.
        a.recycle();
    }

    private void init(@NonNull Context context) {
        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        binding = ViewCollapsingToolbarBinding.bind(inflater.inflate(R.layout.view_collapsing_toolbar, this, true));

        // Starts with the extra-bold font before any transition trigger swaps it.
        binding.textViewTitle.setTypeface(ResourcesCompat.getFont(context, R.font.work_sans_extra_bold), Typeface.BOLD);
        binding.textViewTitle.setText(title);

        switch (gravityStyle) {
            case 1:
                binding.motionLayout.setTransition(R.id.leftToLeftTransition);
                break;
            default:
                binding.motionLayout.setTransition(R.id.middleToLeftTransition);
                // The title width is known only after layout, so it is copied into the startMiddle
                // constraint once the view has been measured.
                binding.textViewTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        ConstraintSet constraintSet = binding.motionLayout.getConstraintSet(R.id.startMiddle);
                        ConstraintSet.Constraint constraint = constraintSet.getConstraint(R.id.textViewTitle);
                        constraint.layout.mWidth = binding.textViewTitle.getWidth();

                        // Removing itself makes this run once, so a later setTitle does not update
                        // the stored width.
                        binding.textViewTitle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
        }

        addListeners();
    }

    public void setTitle(@NonNull String title) {
        binding.textViewTitle.setText(title);
    }

    public void setBackButtonListener(@NonNull View.OnClickListener listener) {
        binding.backImageButton.setOnClickListener(listener);
    }

    private void addListeners() {
        // Only the trigger callback acts; the other methods are empty but required by the
        // interface.
        binding.motionLayout.addTransitionListener(new MotionLayout.TransitionListener() {
            @Override
            public void onTransitionStarted(MotionLayout motionLayout, int i, int i1) {

            }

            @Override
            public void onTransitionChange(MotionLayout motionLayout, int i, int i1, float v) {

            }

            @Override
            public void onTransitionCompleted(MotionLayout motionLayout, int i) {

            }

            @Override
            public void onTransitionTrigger(MotionLayout motionLayout, int i, boolean b, float v) {
                // The trigger flag b picks the font: false restores extra-bold, true switches to
                // medium.
                if(!b) {
                    binding.textViewTitle.setTypeface(ResourcesCompat.getFont(context, R.font.work_sans_extra_bold), Typeface.BOLD);
                } else {
                    binding.textViewTitle.setTypeface(ResourcesCompat.getFont(context, R.font.roboto_medium), Typeface.NORMAL);
                }
            }
        });
    }
}
