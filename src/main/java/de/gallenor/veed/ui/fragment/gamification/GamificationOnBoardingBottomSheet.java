/*
 * Bottom sheet that pages through four onboarding slides in a ViewPager, with an indicator and a
 * single Next button. The page change listener keeps viewPagerPosition in step with the pager, and
 * both the Next button and goPreviousPageViewPager move relative to it. On the last slide the
 * button switches to a ready label; tapping it stores the onboarding status as true and dismisses
 * the sheet. The back key is forwarded to the host activity.
 */
package de.gallenor.veed.ui.fragment.gamification;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import de.gallenor.veed.R;
import de.gallenor.veed.core.AppDataHolder;
import de.gallenor.veed.databinding.FragmentGamificationOnBoardingBottomSheetBinding;
import de.gallenor.veed.ui.fragment.ExtendedDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class GamificationOnBoardingBottomSheet extends ExtendedDialogFragment {
    private FragmentGamificationOnBoardingBottomSheetBinding binding;

    /**
     * Index of the selected slide, written by onPageSelected and read when moving forward or back.
     */
    private int viewPagerPosition;

    /**
     * Built once in onCreateView and handed out directly by the pager adapter.
     */
    private List<Fragment> onBoardingFragments;

    // Empty constructor is required for DialogFragment
    public GamificationOnBoardingBottomSheet() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint({"UseCompatLoadingForDrawables","RtlHardcoded"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        binding = FragmentGamificationOnBoardingBottomSheetBinding.inflate(getLayoutInflater());

        initializeIntroFragments();


        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The root must be focusable and focused to receive key events, otherwise the back key
        // listener below never fires.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of back is consumed and passed to the activity. The matching
                // key-up and all other keys return false and keep their default handling.
                if( event.getAction() == KeyEvent.ACTION_DOWN ) {
                    if( keyCode == KeyEvent.KEYCODE_BACK )
                    {
                        getActivity().onBackPressed();

                        return true;
                    }
                }
                return false;
            }
        } );
    }

    private void initializeIntroFragments(){
        onBoardingFragments = new ArrayList<>();

        // Slide numbers 1 to 4 select each slide's layout and text in
        // GamificationOnBoardingMainFragment.
        onBoardingFragments.add(GamificationOnBoardingMainFragment.createInstance(1));
        onBoardingFragments.add(GamificationOnBoardingMainFragment.createInstance(2));
        onBoardingFragments.add(GamificationOnBoardingMainFragment.createInstance(3));
        onBoardingFragments.add(GamificationOnBoardingMainFragment.createInstance(4));

        binding.gamificationOnBoardingViewPager.setCurrentItem(0);
        viewPagerPosition = 0;
        // getItem returns the prebuilt instances by position, so the page count always equals the
        // list size.
        binding.gamificationOnBoardingViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return onBoardingFragments.get(position);
            }

            @Override
            public int getCount() {
                return onBoardingFragments.size();
            }
        });

        binding.gamificationOnBoardingViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public void onPageSelected(int position) {
                viewPagerPosition = position;
                // The last index is size minus one, which is 3 for four slides.
                if (position == onBoardingFragments.size() - 1) {
                    binding.textViewButtonNext.setText(getResources().getString(R.string.ready));
                    binding.textViewButtonNext.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // dismissAllowingStateLoss lets the dismissal go ahead even if the
                            // fragment state has already been saved.
                            AppDataHolder.getInstance().storeGamificationOnBoardingStatus(true);
                            GamificationOnBoardingBottomSheet.this.dismissAllowingStateLoss();
                        }
                    });
                } else{
                    binding.textViewButtonNext.setText(getString(R.string.next));
                    // The lambda captures the selected position, so each tap advances exactly one
                    // page from there.
                    binding.textViewButtonNext.setOnClickListener(view -> binding.gamificationOnBoardingViewPager.setCurrentItem(position + 1));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Sets the button's state before any page is selected. It reads the field because
        // onPageSelected has not run yet.
        binding.textViewButtonNext.setText(getString(R.string.next));
        binding.textViewButtonNext.setOnClickListener(view -> binding.gamificationOnBoardingViewPager.setCurrentItem(viewPagerPosition + 1));

        binding.viewPagerIndicator.setViewPager(binding.gamificationOnBoardingViewPager);
        binding.viewPagerIndicator.setAnimation(null);
        binding.viewPagerIndicator.setSnap(true);

    }

    /**
     * Steps the pager back one slide and returns true. On the first slide there is no earlier
     * page, so it returns false.
     */
    public Boolean goPreviousPageViewPager(){
        if(viewPagerPosition > 0){
            binding.gamificationOnBoardingViewPager.setCurrentItem(viewPagerPosition - 1);
            return true;
        }
        return false;
    }

}
