/*
 * Shows flash-card results as three horizontal bars inside a ConstraintLayout and animates their
 * widths whenever new stats arrive. Each bar's width is a percent-of-parent constraint. setData
 * moves all three bars from their current fraction to a new one with the same duration and easing,
 * so they grow or shrink together. The targets are cumulative: the unsure bar ends at correct plus
 * unsure, and the incorrect bar at the sum of all three.
 */
package de.gallenor.veed.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.gallenor.veed.R;
import de.gallenor.veed.databinding.ViewStatsBarBinding;
import de.gallenor.veed.entities.flash_cards.FlashCardUserStats;

public class StatsBarView extends ConstraintLayout {

    private ViewStatsBarBinding binding;
    /**
     * Animation length in milliseconds, shared by all three bar animations.
     */
    private final static int DURATION = 500;

    public StatsBarView(Context context) {
        super(context);
        init(context);
    }

    public StatsBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StatsBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        // Inflating with attachToRoot true makes the layout's children children of this view, and
        // the binding is built from that same hierarchy.
        View view = LayoutInflater.from(context).inflate(R.layout.view_stats_bar, this, true);

        binding = ViewStatsBarBinding.bind(view);
        // Replaces any layout params with full parent width and content height.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
    }

    /**
     * Fractions are computed as floats from the card counts. For example, 5 correct, 3 unsure and
     * 2 incorrect out of 10 cards give 0.5, 0.3 and 0.2.
     */
    public void setData(FlashCardUserStats stats){
        // receive percentages
        float totalCards = stats.getAllCards();
        float successPercentage = stats.getCorrect()/totalCards;

        float unsurePercentage = stats.getUnsure()/totalCards;

        float incorrectPercentage = stats.getIncorrect()/totalCards;


        LayoutParams param = (LayoutParams) binding.succesBar.getLayoutParams();
        // Starts from the bar's current percent width, or 0 when that is NaN, so repeated calls
        // animate from the previous result instead of jumping.
        ValueAnimator progressAnimator = ValueAnimator.ofFloat(
                Float.isNaN(param.matchConstraintPercentWidth) ? 0 : param.matchConstraintPercentWidth, successPercentage);
        progressAnimator.setDuration(DURATION);
        progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // Each frame re-reads the bar's params, writes the animated fraction and sets them back,
        // because changing the field alone does not request a new layout.
        progressAnimator.addUpdateListener(animation -> {
            LayoutParams nParam = (LayoutParams) binding.succesBar.getLayoutParams();
            float width = (float) animation.getAnimatedValue();
            nParam.matchConstraintPercentWidth = width;
            binding.succesBar.setLayoutParams(nParam);
        });
        progressAnimator.start();

        param = (LayoutParams) binding.unsureBar.getLayoutParams();
        progressAnimator = ValueAnimator.ofFloat(
                Float.isNaN(param.matchConstraintPercentWidth) ? 0 : param.matchConstraintPercentWidth, unsurePercentage+successPercentage);
        progressAnimator.setDuration(DURATION);
        progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        progressAnimator.addUpdateListener(animation -> {
            LayoutParams nParam = (LayoutParams) binding.unsureBar.getLayoutParams();
            float width = (float) animation.getAnimatedValue();
            nParam.matchConstraintPercentWidth = width;
            binding.unsureBar.setLayoutParams(nParam);
        });
        progressAnimator.start();


        param = (LayoutParams) binding.incorrectBar.getLayoutParams();

        progressAnimator = ValueAnimator.ofFloat(
                !Float.isNaN(param.matchConstraintPercentWidth) ? param.matchConstraintPercentWidth : 0, incorrectPercentage+(unsurePercentage+successPercentage));
        progressAnimator.setDuration(DURATION);
        progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        progressAnimator.addUpdateListener(animation -> {
            LayoutParams nParam = (LayoutParams) binding.incorrectBar.getLayoutParams();
            float width = (float) animation.getAnimatedValue();
            nParam.matchConstraintPercentWidth = width;
            binding.incorrectBar.setLayoutParams(nParam);
        });
        progressAnimator.start();

        requestLayout();
    }
}
