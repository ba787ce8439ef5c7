/*
 * Provides a bottom-sheet dialog for choosing a course or group. A ViewPager holds the
 * LocationFragment pages, and the sheet's type decides which pages are created. COURSES_ONLY
 * builds one upload page and hides the tabs. COURSES_AND_GROUPS builds a courses page and a groups
 * page, shows the tabs and shows the search bar. Each page reaches back through getSearchBarView
 * to register its adapter. The window height is set by orientation in onResume, in
 * onConfigurationChanged and whenever the keyboard is shown or hidden.
 */
package de.gallenor.veed.ui.fragment;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import de.gallenor.veed.R;
import de.gallenor.veed.databinding.FragmentLocationSelectorBottomSheetBinding;
import de.gallenor.veed.ui.behavior.BottomSheetViewPagerListener;
import de.gallenor.veed.ui.behavior.CustomBottomSheetBehavior;
import de.gallenor.veed.ui.helper.FragmentMultiplePagesAdapter;
import de.gallenor.veed.ui.helper.UiUtils;
import de.gallenor.veed.ui.helper.keyboard.KeyboardHelper;
import de.gallenor.veed.ui.view.SearchBarView;

import java.util.Objects;

public class LocationSelectorBottomSheetFragment extends ExtendedDialogFragment
{
    private FragmentLocationSelectorBottomSheetBinding binding;
    /**
     * Created in setupBottomSheet. onDestroy clears its listener.
     */
    private KeyboardHelper mKeyboardHelper;
    /**
     * Kept in a field so onConfigurationChanged can set it on the pager again.
     */
    private FragmentMultiplePagesAdapter fragmentListPagerAdapter;
    /**
     * Sheet type. setupBottomSheet adds pages only for COURSES_ONLY and COURSES_AND_GROUPS.
     */
    private Type fragmentType;

    private boolean isFromUploadTypeChooser = false;
    /**
     * Set through setShareFile and passed to the COURSES_ONLY page.
     */
    private boolean isShareFile = false;


    /**
     * Used by the framework when it recreates the sheet; onCreate reads the type and flags back
     * from the saved state.
     */
    public LocationSelectorBottomSheetFragment(){
    }

    /**
     * isFromUploadTypeChooser stays false.
     */
    public LocationSelectorBottomSheetFragment(Type fragmentType){
        this.fragmentType = fragmentType;
    }

    /**
     * The Boolean is auto-unboxed, so a null argument throws a NullPointerException.
     */
    public LocationSelectorBottomSheetFragment(Type fragmentType, Boolean isFromUploadTypeChooser){
        this.fragmentType = fragmentType;
        this.isFromUploadTypeChooser = isFromUploadTypeChooser;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the values written in onSaveInstanceState. A missing boolean key reads as
            // false.
            fragmentType = (Type) savedInstanceState.getSerializable("type");
            isFromUploadTypeChooser = savedInstanceState.getBoolean("isFromUploadTypeChooser");
            isShareFile = savedInstanceState.getBoolean("isShareFile");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Callers replace the arguments after constructing the sheet, so the values are kept here.
        outState.putSerializable("type", fragmentType);
        outState.putBoolean("isFromUploadTypeChooser", isFromUploadTypeChooser);
        outState.putBoolean("isShareFile", isShareFile);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Removes the keyboard listener, whose lambda refers back to this fragment.
        mKeyboardHelper.setOnKeyboardVisibilityListener(null);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = FragmentLocationSelectorBottomSheetBinding.inflate(getLayoutInflater());
        // The close button dismisses the dialog.
        binding.imageButtonClose.setOnClickListener(view -> dismiss());
        // Needs the binding from the line above, because it fills the pager and the tabs.
        setupBottomSheet();

        return binding.getRoot();
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Applies the same styling and window height as onResume, using the orientation in the
        // current resources. Landscape gets a height of 300 dp and portrait 500 dp, each converted
        // to pixels by UiUtils.
        super.onConfigurationChanged(newConfig);
        binding.viewPagerLocationSelector.setAdapter(fragmentListPagerAdapter);

        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            // In landscape the normal and selected text colors are the same, and the indicator is
            // removed and made transparent, so no tab looks selected.
            binding.tabLayoutLocationFragment.setTabTextColors(getResources().getColor(R.color.black_700), getResources().getColor(R.color.black_700));

            binding.tabLayoutLocationFragment.setSelectedTabIndicator(null);
            binding.tabLayoutLocationFragment.setSelectedTabIndicatorColor(getResources().getColor(android.R.color.transparent));

            // requireNonNull fails here with a NullPointerException if there is no dialog or
            // window.
            Window window = Objects.requireNonNull(getDialog()).getWindow();
            Objects.requireNonNull(window).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int)UiUtils.convertDpToPixel(300, binding.getRoot().getContext()));
        }
        else {
            binding.tabLayoutLocationFragment.setTabTextColors(getResources().getColor(R.color.black_500), getResources().getColor(R.color.primary));

            binding.tabLayoutLocationFragment.setSelectedTabIndicator(null);
            binding.tabLayoutLocationFragment.setSelectedTabIndicator(ContextCompat.getDrawable(binding.getRoot().getContext(), R.drawable.background_tab_indicator));

            Window window = Objects.requireNonNull(getDialog()).getWindow();
            Objects.requireNonNull(window).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int)UiUtils.convertDpToPixel(500, binding.getRoot().getContext()));
        }
    }


    @Override
    public void onResume()
    {
        super.onResume();

        // Same branches as onConfigurationChanged, run each time the sheet resumes.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            binding.tabLayoutLocationFragment.setTabTextColors(getResources().getColor(R.color.black_700), getResources().getColor(R.color.black_700));

            binding.tabLayoutLocationFragment.setSelectedTabIndicator(null);
            binding.tabLayoutLocationFragment.setSelectedTabIndicatorColor(getResources().getColor(android.R.color.transparent));

            Window window = Objects.requireNonNull(getDialog()).getWindow();
            Objects.requireNonNull(window).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int)UiUtils.convertDpToPixel(300, getContext()));
        }
        else {
            binding.tabLayoutLocationFragment.setTabTextColors(getResources().getColor(R.color.black_500), getResources().getColor(R.color.primary));

            binding.tabLayoutLocationFragment.setSelectedTabIndicator(null);
            binding.tabLayoutLocationFragment.setSelectedTabIndicator(ContextCompat.getDrawable(binding.getRoot().getContext(), R.drawable.background_tab_indicator));

            Window window = Objects.requireNonNull(getDialog()).getWindow();
            Objects.requireNonNull(window).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int)UiUtils.convertDpToPixel(500, binding.getRoot().getContext()));
        }
    }

    private void setupBottomSheet(){

        // A new adapter is built on the child fragment manager, so the pages are child fragments
        // of this sheet. LocationFragment.onCreateAnimation relies on that parent.
        fragmentListPagerAdapter = new FragmentMultiplePagesAdapter(getChildFragmentManager(), getContext(), fragmentType);
        binding.viewPagerLocationSelector.setAdapter(fragmentListPagerAdapter);

        // Sheet types COURSES and GROUPS match no case here, which leaves the pager empty and the
        // title unchanged.
        switch(fragmentType) {
            case COURSES_ONLY:
                binding.textViewTitleLocationFragment.setText(getString(R.string.choose_upload_location_heading));

                // Uses the flag values current at view creation, so setShareFile must be called
                // before that to have an effect.
                fragmentListPagerAdapter.addFragment(new LocationFragment(LocationSelectorBottomSheetFragment.Type.COURSES_ONLY,this, isFromUploadTypeChooser, isShareFile), getString(R.string.courses_heading));

                binding.tabLayoutLocationFragment.setVisibility(View.GONE);


                break;
            case COURSES_AND_GROUPS:
                binding.textViewTitleLocationFragment.setText(getString(R.string.choose_question_location_heading));
                // The factory and the constructor below give the same kind of page, differing only
                // in type.
                fragmentListPagerAdapter.addFragment(LocationFragment.createInstance(LocationSelectorBottomSheetFragment.Type.COURSES, this), getString(R.string.courses_heading));
                fragmentListPagerAdapter.addFragment(new LocationFragment(LocationSelectorBottomSheetFragment.Type.GROUPS, this), getString(R.string.groups_heading));

                binding.searchBarViewLocationSelector.setVisibility(View.VISIBLE);
                // Prepares the search bar before the pages resume and register their adapters with
                // it.
                binding.searchBarViewLocationSelector.setContent(getContext());
                binding.tabLayoutLocationFragment.setVisibility(View.VISIBLE);

                break;
        }


        // The tabs take their titles from the pages added above, so this call comes after the
        // switch.
        binding.tabLayoutLocationFragment.setupWithViewPager(binding.viewPagerLocationSelector);
        fragmentListPagerAdapter.notifyDataSetChanged();

        // Stores the sheet's behavior, which must be a CustomBottomSheetBehavior for the cast to
        // succeed, in the behavior field.
        behavior = (CustomBottomSheetBehavior)CustomBottomSheetBehavior.from(binding.fragmentRootLayout);

        // Passes page changes on to the sheet behavior together with the pager.
        binding.viewPagerLocationSelector.addOnPageChangeListener(new BottomSheetViewPagerListener(binding.viewPagerLocationSelector, behavior));

        mKeyboardHelper = new KeyboardHelper(getActivity());
        // When the keyboard is shown on API levels above KITKAT, landscape keeps 300 dp and
        // portrait grows to 800 dp. On KITKAT or lower, showing the keyboard changes nothing. When
        // the keyboard is hidden, the height returns to 300 dp in landscape or 500 dp in portrait.
        mKeyboardHelper.setOnKeyboardVisibilityListener((visible, keyboardHeightInPx)
                -> {
            if(visible){
                if(Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT){
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) UiUtils.convertDpToPixel(300, getContext()));
                    }
                    else {
                        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int)UiUtils.convertDpToPixel(800, getContext()));
                    }
                }
            }
            else {

                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) UiUtils.convertDpToPixel(300, getContext()));

                }
                else {
                    getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) UiUtils.convertDpToPixel(500, getContext()));
                }
            }

        });
    }



    /**
     * Read in setupBottomSheet and saved with the instance state.
     */
    public void setShareFile(boolean shareFile) {
        isShareFile = shareFile;
    }

    /**
     * COURSES and GROUPS are page types for LocationFragment. COURSES_AND_GROUPS and COURSES_ONLY
     * are sheet types.
     */
    public enum Type{
        COURSES, GROUPS, COURSES_AND_GROUPS, COURSES_ONLY
    }

    /**
     * Valid only after onCreateView has set the binding. The pages call it from their onResume.
     */
    public SearchBarView getSearchBarView(){
        return binding.searchBarViewLocationSelector;
    }

}
