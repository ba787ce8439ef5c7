/*
 * A floating button that inflates its own layout and shows a challenge's image, loaded from the
 * challenge's image URL into a drawee view. All four constructors funnel into init, so the binding
 * exists whichever constructor code or the layout inflater uses.
 */
package de.gallenor.veed.ui.view.gamification;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import de.gallenor.veed.R;
import de.gallenor.veed.databinding.ViewChallengeFabBinding;
import de.gallenor.veed.entities.gamification.Challenge;

public class ChallengeFab extends FrameLayout {

    private Context context;
    private ViewChallengeFabBinding binding;

    public ChallengeFab(Context context) {
        super(context);
        init(context);
    }

    public ChallengeFab(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChallengeFab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ChallengeFab(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.view_challenge_fab, this, true);
        binding = ViewChallengeFabBinding.bind(view);
        this.context = context;
    }

    /**
     * Only the image changes: nothing else from the challenge is shown, and the drawee view loads
     * the URL string itself.
     */
    public void setContent(Challenge challenge){
        binding.iconSimpleDraweeView.setImageURI(challenge.getImageUrl());
    }
}
