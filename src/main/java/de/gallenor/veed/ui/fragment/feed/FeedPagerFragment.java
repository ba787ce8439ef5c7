/*
 * Base class for the per-type feed pagers. The static factory picks a subclass from the pager type
 * and stores the content source and the onboarding flag as fragment arguments. The transition hook
 * makes sure afterAnimation runs: when the animation ends, or straight away when there is no
 * animation. Subclasses build their pagers in afterAnimation, so their content appears only after
 * the transition.
 */
package de.gallenor.veed.ui.fragment.feed;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import de.gallenor.veed.ui.helper.newsfeed.FeedPagerType;
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentSource;

public abstract class FeedPagerFragment extends Fragment {

    /**
     * Argument keys shared with the subclasses, which read them back in onViewCreated.
     */
    static final String FEED_FRAGMENT_CONTENT_SOURCE = "FEED_FRAGMENT_CONTENT_SOURCE";
    static final String FEED_FRAGMENT_ON_BORDING = "FEED_FRAGMENT_ON_BORDING";

    static public FeedPagerFragment createInstance(FeedPagerType feedPagerType, NewsfeedContentSource newsfeedContentSource, boolean isOnBoarding) {
        FeedPagerFragment feedPagerFragment = null;

        // Each of the four listed pager types maps to exactly one subclass.
        switch (feedPagerType) {
            case USERS:
                feedPagerFragment = new UserFeedPagerFragment();
                break;
            case FLASHCARDS:
                feedPagerFragment = new FlashCardFeedPagerFragment();
                break;
            case DISCUSSION:
                feedPagerFragment = new DiscussionFeedPagerFragment();
                break;
            case DOCUMENTS:
                feedPagerFragment = new DocumentFeedPagerFragment();
                break;
        }

        Bundle arguments = new Bundle();
        // putSerializable takes a Serializable, so NewsfeedContentSource must implement it;
        // subclasses cast it back on reading.
        arguments.putSerializable(FEED_FRAGMENT_CONTENT_SOURCE, newsfeedContentSource);
        arguments.putBoolean(FEED_FRAGMENT_ON_BORDING, isOnBoarding);
        feedPagerFragment.setArguments(arguments);

        return feedPagerFragment;
    }

    public abstract void setLoadingFragmentStatus(Boolean isLoading);

    public abstract void afterAnimation();

    @Nullable
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation animation = super.onCreateAnimation(transit, enter, nextAnim);

        // When the base class gives no animation but a resource id was passed, it is loaded here
        // so a listener can be attached.
        if(animation == null && nextAnim != 0)
            animation = AnimationUtils.loadAnimation(getContext(), nextAnim);

        if(animation != null) {
            // The view draws on a hardware layer while it animates; the layer is removed again in
            // onAnimationEnd.
            if(getView() != null)
                getView().setLayerType(View.LAYER_TYPE_HARDWARE, null);

            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (getView() != null) {
                        getView().setLayerType(View.LAYER_TYPE_NONE, null);
                    }
                    // Runs for exit animations too, since the enter flag is never checked.
                    afterAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        else {
            // With no animation at all, afterAnimation runs synchronously inside this call, before
            // null is returned.
            afterAnimation();
        }

        return animation;
    }
}
