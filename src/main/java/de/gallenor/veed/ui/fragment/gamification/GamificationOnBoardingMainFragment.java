/*
 * Renders one onboarding slide chosen by the slideNumber argument, 1 to 4. onCreate reads the
 * number before onCreateView uses it to inflate one of two layouts: slides 1 and 2 share one
 * binding, and slides 3 and 4 share the other. setupSlide, called from onViewCreated, then fills
 * in texts, icons, fonts and layout tweaks for that slide, touching only the binding that was
 * inflated. A number outside 1 to 4 inflates the second layout, and the switch leaves it as
 * inflated.
 */
package de.gallenor.veed.ui.fragment.gamification;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import de.gallenor.veed.R;
import de.gallenor.veed.databinding.FragmentGamificationOnBoardingItem2Binding;
import de.gallenor.veed.databinding.FragmentGamificationOnBoardingItemBinding;
import de.gallenor.veed.entities.gamification.ChallengeCriteria;
import de.gallenor.veed.ui.helper.UiUtils;

public class GamificationOnBoardingMainFragment extends Fragment {
    /**
     * Set only for slides 1 and 2, and stays null otherwise.
     */
    FragmentGamificationOnBoardingItemBinding binding1;
    /**
     * Set for slides 3 and 4 and for any other number.
     */
    FragmentGamificationOnBoardingItem2Binding binding2;
    private int slideNumber;
    public GamificationOnBoardingMainFragment() {
    }

    /**
     * Stores the slide number in the arguments bundle so it survives the fragment being recreated
     * by the system.
     */
    public static GamificationOnBoardingMainFragment createInstance(int slideNumber) {
        GamificationOnBoardingMainFragment fragment = new GamificationOnBoardingMainFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("slideNumber", slideNumber);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, which picks the layout from this value.
        slideNumber = getArguments().getInt("slideNumber");
    }
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Re-reads the same argument after state restore, so the value matches what onCreate read.
        slideNumber = getArguments().getInt("slideNumber");

    }


    @SuppressLint({"UseCompatLoadingForDrawables","RtlHardcoded"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // This choice must match the switch in setupSlide: cases 1 and 2 use binding1, and cases 3
        // and 4 use binding2; otherwise setupSlide would reach a null binding.
        if(slideNumber == 1 || slideNumber == 2){
            binding1 = FragmentGamificationOnBoardingItemBinding.inflate(getLayoutInflater());
            return binding1.getRoot();
        }
        else {
            binding2 = FragmentGamificationOnBoardingItem2Binding.inflate(getLayoutInflater());
            return binding2.getRoot();
        }

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupSlide();
    }

    @SuppressLint({"NewApi", "ResourceAsColor"})
    private void setupSlide(){
        switch(slideNumber){
            case 1:
                binding1.textViewTitle.setText(getString(R.string.gf_onboarding_1_title));
                binding1.textViewSecondTitle.setText(getString(R.string.gf_onboarding_1_title2));
                binding1.textViewSubtitle.setText(getString(R.string.gf_onboarding_1_subtitle));
                binding1.imageViewCenterIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_xp_gamification));
                // Visibility is set on both slides that share this layout: shown on slide 1 and
                // hidden on slide 2.
                binding1.imageViewIconSubtitle.setVisibility(View.VISIBLE);
                binding1.textViewTitle.setTypeface(ResourcesCompat.getFont(getContext(), R.font.work_sans_extra_bold));
                break;
            case 2:
                binding1.textViewTitle.setText(getString(R.string.gf_onboarding_2_title));
                binding1.textViewSecondTitle.setText(getString(R.string.gf_onboarding_2_title2));
                binding1.textViewSubtitle.setText(getString(R.string.gf_onboarding_2_subtitle));
                binding1.imageViewCenterIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_money_gamification));
                binding1.imageViewIconSubtitle.setVisibility(View.GONE);
                binding1.textViewTitle.setTypeface(ResourcesCompat.getFont(getContext(), R.font.work_sans_extra_bold));
                break;
            case 3:
                binding2.textViewTitle.setText(getString(R.string.gf_onboarding_3_title));

                // Slides 3 and 4 share a layout with two alternative sections, and each slide
                // shows its own and hides the other.
                binding2.slide4ConstraintLayout.setVisibility(View.GONE);
                binding2.cardViewWrapperSlide3.setVisibility(View.VISIBLE);
                binding2.textViewSecondTitle.setText(getString(R.string.gf_onboarding_3_title2));
                binding2.textViewSubtitle.setText(getString(R.string.gf_onboarding_3_subtitle));

                // Passes fixed sample values to the bar rather than data from a server.
                binding2.xpBarView.setDummyData(getContext(), new ChallengeCriteria("", 7,0,R.drawable.icon_login), "in_progress", true);
                binding2.textViewTitle.setTypeface(ResourcesCompat.getFont(getContext(), R.font.work_sans_extra_bold));
                // Caps the gradient image height at 100dp, converted to pixels.
                binding2.gradientImageView.setMaxHeight((int) UiUtils.convertDpToPixel((float) 100, getContext()));
                // New full-size params replace the image's existing ones, with a 50dp top margin,
                // half the 100dp offset used on slide 4.
                FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                params3.setMargins(0,(int) UiUtils.convertDpToPixel((float) 50, getContext()),0,0);
                binding2.gradientImageView.setLayoutParams(params3);

                break;
            case 4:
                binding2.textViewTitle.setText(getString(R.string.gf_onboarding_4_title));
                binding2.textViewSecondTitle.setText(getString(R.string.gf_onboarding_4_title2));
                binding2.textViewSubtitle.setText(getString(R.string.gf_onboarding_4_subtitle));

                binding2.cardViewWrapperSlide3.setVisibility(View.GONE);
                binding2.slide4ConstraintLayout.setVisibility(View.VISIBLE);
                binding2.textViewTitle.setTypeface(ResourcesCompat.getFont(getContext(), R.font.work_sans_extra_bold));

                // Fresh full-size params are built here, as on slide 3; each slide fragment
                // inflates its own view, so nothing carries over.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);


                // Set the top margin to create a partial overlap
                params.setMargins(0, (int) UiUtils.convertDpToPixel((float) 100, getContext()), 0, 0); // Adjust the overlap as needed
                binding2.gradientImageView.setLayoutParams(params);
                break;
        }

    }
}
