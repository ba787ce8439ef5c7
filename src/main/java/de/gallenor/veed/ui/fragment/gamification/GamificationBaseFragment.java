/*
 * Base class for gamification fragments nested in another fragment. When the parent is being
 * removed and this fragment exits, it returns an alpha animation from 1 to 1. Nothing visibly
 * changes, but the view stays drawn for the transition duration. Every other case gets the default
 * animation.
 */
package de.gallenor.veed.ui.fragment.gamification;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import de.gallenor.veed.R;

public abstract class GamificationBaseFragment extends Fragment {

    @Nullable
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Fragment parent = getParentFragment();

        // Keep this fragment visible while its parent is being removed
        if(!enter && parent != null && parent.isRemoving()) {
            Animation animation = new AlphaAnimation(1.f, 1.f);
            animation.setDuration(getContext().getResources().getInteger(R.integer.transition_animation_duration));
            return animation;
        }

        return super.onCreateAnimation(transit, enter, nextAnim);
    }
}
