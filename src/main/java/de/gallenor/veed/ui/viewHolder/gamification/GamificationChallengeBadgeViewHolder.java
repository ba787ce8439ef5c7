/*
 * Shows a single badge image with an optional title, and plays a short pulse when tapped. Achieved
 * badges load their remote image through Fresco. Every other status shows a local placeholder
 * drawable. The two scale animations are fields built once per holder: the tap starts the grow,
 * and the grow's listener starts the shrink.
 */
package de.gallenor.veed.ui.viewHolder.gamification;

import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import de.gallenor.veed.R;
import de.gallenor.veed.databinding.ViewholderGamificationBadgeBinding;
import de.gallenor.veed.entities.gamification.GamificationBadge;

/**
 * ViewHolder Class for a single badge.
 */
public class GamificationChallengeBadgeViewHolder extends RecyclerView.ViewHolder
{
    ViewholderGamificationBadgeBinding binding;
    /**
     * Scales from 100% to 110% around the view's centre, because both pivots are 0.5 relative to
     * the view itself.
     */
    Animation animationBigger = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    /**
     * The reverse of the grow, from 110% back to 100% around the same centre pivot.
     */
    Animation animationSmaller = new ScaleAnimation(1.1f, 1.0f, 1.1f, 1.0f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

    /**
     * Constructor
     * @param itemView
     */
    public GamificationChallengeBadgeViewHolder(View itemView)
    {
        super(itemView);
        binding = ViewholderGamificationBadgeBinding.bind(itemView);

        // 150 ms each, so a full pulse takes 300 ms.
        animationBigger.setDuration(150);
        animationSmaller.setDuration(150);

        animationBigger.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Chains the shrink to the end of the grow so the badge returns to normal size.
                binding.draweeViewBadge.startAnimation(animationSmaller);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Each tap restarts the grow, even during a pulse that is still running.
        itemView.setOnClickListener(v -> {
            binding.draweeViewBadge.startAnimation(animationBigger);
        });
    }

    /**
     * Sets Content
     * @param gamificationBadge
     * @param showTitle
     */
    public void setContent(GamificationBadge gamificationBadge, Boolean showTitle) {

        // The Boolean is unboxed, so a null showTitle would throw. GONE removes the title's space
        // entirely.
        if(showTitle) {
            binding.textViewBadgeName.setText(gamificationBadge.getTitle());
            binding.textViewBadgeName.setVisibility(View.VISIBLE);
        }

        else
            binding.textViewBadgeName.setVisibility(View.GONE);

        // Only the exact lowercase status "achieved" loads the remote image. A null status throws
        // here, because equals is called on it.
        if(gamificationBadge.getStatus().equals("achieved"))
        {
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(gamificationBadge.getImageUrl())).build();
            // Passing the current controller lets Fresco reuse it when the holder is recycled for
            // another badge.
            AbstractDraweeController abstractDraweeController = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setOldController(binding.draweeViewBadge.getController()).build();

            binding.draweeViewBadge.setController(abstractDraweeController);
        }
        else
            binding.draweeViewBadge.setImageResource(R.drawable.ic_unachieved_badge);
    }
}
