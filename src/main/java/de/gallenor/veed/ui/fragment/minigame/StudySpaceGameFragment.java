/*
 * Runs the main minigame screen. When the view is built, it starts an endless side-scrolling
 * background made of two views and a pulsing tap hint. In onAttach it registers itself with the
 * hosting StudySpaceActivity. startGame and gameOver are its public entry points: startGame fades
 * out the hint and info views and starts miniGameView, and gameOver fades in two game-over texts
 * and then navigates to the game-over screen. The two background animators restart each other
 * through their end listeners, so onDestroyView has to detach those listeners before the view goes
 * away.
 */
package de.gallenor.veed.ui.fragment.minigame;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import de.gallenor.veed.R;
import de.gallenor.veed.databinding.FragmentStudySpaceGameBinding;
import de.gallenor.veed.ui.activity.minigame.StudySpaceActivity;

public class StudySpaceGameFragment extends Fragment {
    private FragmentStudySpaceGameBinding binding;
    private StudySpaceActivity studySpaceActivity;

    public StudySpaceGameFragment() {

    }

    public static StudySpaceGameFragment createInstance() {
        StudySpaceGameFragment fragment = new StudySpaceGameFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast assumes the host is always a StudySpaceActivity; any other host throws
        // ClassCastException here. Registering in onAttach hands the activity this reference
        // before the view exists, so the activity must not touch the binding until onCreateView
        // has run.
        studySpaceActivity = (StudySpaceActivity) getContext();
        studySpaceActivity.setGameFragment(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentStudySpaceGameBinding.inflate(getLayoutInflater());
        View rootView = binding.getRoot();
        studySpaceActivity = (StudySpaceActivity)getActivity();
        // initializeView must come after the binding is set, because both animations read and move
        // views from it.
        initializeView();

        // A hardware layer lets the game view be drawn as a cached GPU texture while it animates.
        binding.miniGameView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The listeners go first, since cancel() would otherwise start the other animator.
        animator.removeAllListeners();
        animator2.removeAllListeners();
        // Update listeners are cleared as well, so no frame callback reaches the binding after the
        // view is gone. startBackgroundAnimation adds new listeners each time onCreateView runs,
        // so clearing them here also stops duplicates from piling up when the view is recreated.
        animator.removeAllUpdateListeners();
        animator2.removeAllUpdateListeners();
        animator.cancel();
        animator2.cancel();
        super.onDestroyView();
    }

    private void initializeView(){
        startBackgroundAnimation();
        startInitialCountDown();
    }

    public void startGame() {
        // animate stuff and fade out
        animateInfo();
        binding.miniGameView.startGame();
    }

    //Background moving
    ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.0f);
    ValueAnimator animator2 =  ValueAnimator.ofFloat(1.0f, 0.0f);

    private void startBackgroundAnimation() {
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(10500L);
        animator.addUpdateListener(animation -> {
            final float progress = (float) animation.getAnimatedValue();
            final float width = binding.backgroundOne.getWidth();
            // Worked example: with a width of 1080 and progress 0.5, backgroundOne sits at 540 and
            // backgroundTwo at -540. The two tiles always touch edge to edge and together cover
            // the screen.
            final float translationX = width * progress;
            binding.backgroundOne.setTranslationX(translationX);
            binding.backgroundTwo.setTranslationX(translationX - width);
        });

        animator2.setInterpolator(new LinearInterpolator());
        animator2.setDuration(10500L);
        animator2.addUpdateListener(animation -> {
            final float progress = (float) animation.getAnimatedValue();
            final float width = binding.backgroundTwo.getWidth();
            final float translationX = width * progress;
            // The roles are swapped here. When the first animator ends, backgroundOne is at 0 and
            // backgroundTwo is at -width. This animator starts backgroundTwo at +width and
            // backgroundOne still at 0, so the only jump happens off screen.
            binding.backgroundTwo.setTranslationX(translationX);
            binding.backgroundOne.setTranslationX(translationX - width);
        });

        animator.addListener(new AnimatorListenerAdapter() {
           @Override
           public void onAnimationEnd(Animator animation) {
               super.onAnimationEnd(animation);
               // Each animator's end starts the other, so the scroll repeats every 10.5 s with no
               // limit until onDestroyView removes these listeners.
               animator2.start();
           }
        });

        animator2.addListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
              super.onAnimationEnd(animation);
              animator.start();
          }
      });

        // Only the first animator is started directly; the second is started by the first one's
        // end listener.
        animator.start();
    }

    //Animation of Tap here
    ScaleAnimation growAnim = new ScaleAnimation(1.0f,1.2f,1.0f,1.2f);
    ScaleAnimation shrinkAnim = new ScaleAnimation(1.2f,1.0f,1.2f, 1.0f);
    AlphaAnimation fadeOutInfo = new AlphaAnimation(1.0f, 0.0f);
    AlphaAnimation fadeInGameStarts = new AlphaAnimation(0.0f, 1.0f);
    AlphaAnimation fadeOutGameStarts = new AlphaAnimation(1.0f, 0.0f);

    private void startInitialCountDown(){
        growAnim.setDuration(300);
        // Grow and shrink each start the other when they end, giving an endless pulse of 300 ms up
        // and 300 ms down on the tap icon.
        growAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) {
                binding.imageViewTapIcon.setAnimation(shrinkAnim);
                shrinkAnim.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        });
        binding.imageViewTapIcon.setAnimation(growAnim);
        // growAnim is started before shrinkAnim is configured. This works because grow's end
        // callback, which starts shrink, fires only 300 ms later.
        growAnim.start();

        shrinkAnim.setDuration(300);
        shrinkAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) {
                binding.imageViewTapIcon.setAnimation(growAnim);
                growAnim.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        });

        fadeOutInfo.setDuration(500);
        fadeOutInfo.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Without fillAfter, the views would return to full opacity once the fade ends, so
                // the group is set to GONE to keep it hidden.
                binding.groupGameInfo.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        });

        fadeInGameStarts.setDuration(500);
        fadeInGameStarts.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        });

        fadeOutGameStarts.setDuration(500);
        fadeOutGameStarts.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) {
                // For the same reason as the info group, both tap views are removed from the
                // layout once their fade completes.
                binding.imageViewTapIcon.setVisibility(View.GONE);
                binding.textViewTapInfo.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        });
    }

    private void animateInfo(){
        // One Animation instance is shared by several views, so its single end listener handles
        // both tap views. startAnimation on the icon replaces the pulse animation attached to it.
        binding.imageViewTapIcon.startAnimation(fadeOutGameStarts);
        binding.textViewTapInfo.startAnimation(fadeOutGameStarts);

        binding.imageViewKarma.startAnimation(fadeOutInfo);
        binding.textViewKarmaPoints.startAnimation(fadeOutInfo);
        binding.imageViewCredit.startAnimation(fadeOutInfo);
        binding.textViewCreditPoints.startAnimation(fadeOutInfo);
        binding.imageViewUfo.startAnimation(fadeOutInfo);
        binding.imageViewUfoPoints.startAnimation(fadeOutInfo);
        binding.textViewUfo.startAnimation(fadeOutInfo);

    }

    public void gameOver(){
        // Despite its name, this animation only fades in, from 0 to full opacity.
        AlphaAnimation fadeOutAndIn = new AlphaAnimation(0.0f, 1.0f);

        binding.textViewGameOverLeft.startAnimation(fadeOutAndIn);
        binding.textViewGameOverRight.startAnimation(fadeOutAndIn);
        fadeOutAndIn.setDuration(1500L);
        // fillAfter keeps the game-over texts fully visible after the 1.5 s fade instead of
        // letting them drop back.
        fadeOutAndIn.setFillAfter(true);
        fadeOutAndIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The Handler uses the looper of the current thread, which is the UI thread
                // because animation callbacks arrive there. Navigation therefore happens about 2 s
                // after gameOver: 1.5 s of fade plus a 0.5 s pause.
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    // The view can be gone by the end of the delay, and findNavController needs a
                    // view, so the delayed step is dropped in that case.
                    if (getView() == null) return;
                    NavController navController = Navigation.findNavController(getView());
                    navController.navigate(R.id.action_studySpaceGameFragment_to_studySpaceGameOverFragment);
                }, 500L);
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        });
    }
}
