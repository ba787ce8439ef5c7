/*
 * Shows one page of the location selector sheet: a list of the user's groups or courses, read from
 * the hosting BackStackActivity each time the page resumes. The page type picks the adapter, and
 * the adapter is handed to the parent sheet's search bar so the search bar can filter it. When a
 * FILTER_RESULTS_SEARCHBAR message arrives on EventBus, the page checks the item count of its
 * adapter. It then shows either the list or the not-found text. The view binding must exist before
 * onResume builds the list, and setupRecyclerView must have run before a filter message can be
 * handled.
 */
package de.gallenor.veed.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.facebook.FacebookSdk;

import de.gallenor.veed.R;
import de.gallenor.veed.databinding.FragmentLocationBinding;
import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.ui.activity.BackStackActivity;
import de.gallenor.veed.ui.adapter.c_main.newsfeed.QuestionLocationRecyclerViewAdapter;
import de.gallenor.veed.ui.adapter.c_main.newsfeed.UploadLocationRecyclerViewAdapter;
import de.gallenor.veed.ui.helper.NpaLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocationFragment extends Fragment
{
    /**
     * Set in onCreateView and used afterwards by setupRecyclerView and onMessageEvent.
     */
    private FragmentLocationBinding binding;
    /**
     * Selects the list: GROUPS, COURSES or COURSES_ONLY. Any other value matches no case in
     * setupRecyclerView, so no adapter is created.
     */
    private LocationSelectorBottomSheetFragment.Type fragmentType;
    /**
     * Parent sheet. It is passed to each adapter and supplies the search bar that each adapter is
     * registered with.
     */
    private LocationSelectorBottomSheetFragment locationSelectorBottomSheetFragment;
    /**
     * Only one of the three adapter fields is set in an instance, the one that matches
     * fragmentType.
     */
    private QuestionLocationRecyclerViewAdapter coursesAdapter;
    private QuestionLocationRecyclerViewAdapter groupsAdapter;
    private UploadLocationRecyclerViewAdapter uploadLocationRecyclerViewAdapter;

    /**
     * Both flags are used only in the COURSES_ONLY case, where they go to
     * UploadLocationRecyclerViewAdapter.
     */
    private boolean isFromUploadTypeChooser = false;
    private boolean isShareAction = false;

    /**
     * Leaves fragmentType and the selector null. setupRecyclerView then leaves the list empty.
     */
    public LocationFragment(){}
    /**
     * Used for question pages (COURSES, GROUPS). Both upload flags stay false.
     */
    public LocationFragment(LocationSelectorBottomSheetFragment.Type fragmentType, LocationSelectorBottomSheetFragment locationSelectorBottomSheetFragment){
        this.fragmentType = fragmentType;
        this.locationSelectorBottomSheetFragment = locationSelectorBottomSheetFragment;
    }

    /**
     * The Boolean arguments are auto-unboxed into the primitive fields, so passing null throws a
     * NullPointerException.
     */
    public LocationFragment(LocationSelectorBottomSheetFragment.Type fragmentType, LocationSelectorBottomSheetFragment locationSelectorBottomSheetFragment,
                            Boolean isFromUploadTypeChooser, Boolean isShareAction){
        this.fragmentType = fragmentType;
        this.locationSelectorBottomSheetFragment = locationSelectorBottomSheetFragment;
        this.isFromUploadTypeChooser = isFromUploadTypeChooser;
        this.isShareAction = isShareAction;
    }

    /**
     * Same result as the two-argument constructor.
     */
    public static LocationFragment createInstance(LocationSelectorBottomSheetFragment.Type fragmentType, LocationSelectorBottomSheetFragment locationSelectorBottomSheetFragment){
        return new LocationFragment(fragmentType, locationSelectorBottomSheetFragment);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = FragmentLocationBinding.inflate(getLayoutInflater());
        // Marks the list as not loaded. setupRecyclerView marks it loaded when it finishes.
        binding.recyclerViewLocations.contentLoaded(false);

        return binding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Guarded because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Matches the registration in onCreate, so no events reach the page after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume()
    {
        // Runs on every resume. Each return to the page builds a new adapter from the current
        // groups or courses and registers it with the search bar again.
        setupRecyclerView();
        super.onResume();
    }

    private void setupRecyclerView(){
        // Covers the no-argument constructor. In that case the list stays marked as not loaded.
        if (fragmentType == null || locationSelectorBottomSheetFragment == null)
        {
            return;
        }
        // The host activity must be a BackStackActivity, otherwise the cast throws
        // ClassCastException.
        List userGroups = ((BackStackActivity)getActivity()).getUserGroups();
        List userCourses = ((BackStackActivity)getActivity()).getUserCourses();


        NpaLinearLayoutManager npaLinearLayoutManager = new NpaLinearLayoutManager(FacebookSdk.getApplicationContext());
        switch (fragmentType){
            case GROUPS:
                binding.textViewNotFound.setText(getResources().getString(R.string.group_not_found));
                binding.recyclerViewLocations.getRecyclerView().setHasFixedSize(true);
                binding.recyclerViewLocations.getRecyclerView().setNestedScrollingEnabled(false);
                binding.recyclerViewLocations.getRecyclerView().setLayoutManager(npaLinearLayoutManager);

                // Copies the activity's list into a new ArrayList, so the adapter works on its own
                // list rather than the activity's.
                ArrayList groups_deprecated = new ArrayList<>(userGroups);
                groupsAdapter = new QuestionLocationRecyclerViewAdapter(locationSelectorBottomSheetFragment, groups_deprecated);
                binding.recyclerViewLocations.getRecyclerView().setAdapter(groupsAdapter);
                // Lets the search bar filter this adapter.
                locationSelectorBottomSheetFragment.getSearchBarView().setGroupsAdapter(groupsAdapter);
                break;
            // Same setup as GROUPS, but with the course list and the course not-found text.
            case COURSES:
                binding.textViewNotFound.setText(getResources().getString(R.string.course_not_found));
                ArrayList courses_deprecated = new ArrayList<>(userCourses);
                binding.recyclerViewLocations.getRecyclerView().setHasFixedSize(true);
                binding.recyclerViewLocations.getRecyclerView().setNestedScrollingEnabled(false);
                binding.recyclerViewLocations.getRecyclerView().setLayoutManager(npaLinearLayoutManager);
                coursesAdapter = new QuestionLocationRecyclerViewAdapter(locationSelectorBottomSheetFragment, courses_deprecated);
                binding.recyclerViewLocations.getRecyclerView().setAdapter(coursesAdapter);
                locationSelectorBottomSheetFragment.getSearchBarView().setCoursesAdapter(coursesAdapter);
                break;
            // Upload case: the adapter also receives the share and chooser flags, and the search
            // bar gets the adapter through setContent, together with a course-search hint.
            case COURSES_ONLY:
                binding.textViewNotFound.setText(getResources().getString(R.string.course_not_found));
                binding.recyclerViewLocations.getRecyclerView().setHasFixedSize(true);
                binding.recyclerViewLocations.getRecyclerView().setNestedScrollingEnabled(false);
                binding.recyclerViewLocations.getRecyclerView().setLayoutManager(npaLinearLayoutManager);

                ArrayList upload_courses = new ArrayList<>(userCourses);
                uploadLocationRecyclerViewAdapter = new UploadLocationRecyclerViewAdapter(locationSelectorBottomSheetFragment, upload_courses, isShareAction, isFromUploadTypeChooser);
                binding.recyclerViewLocations.getRecyclerView().setAdapter(uploadLocationRecyclerViewAdapter);
                locationSelectorBottomSheetFragment.getSearchBarView().setContent(uploadLocationRecyclerViewAdapter, getContext());
                locationSelectorBottomSheetFragment.getSearchBarView().getEditTextSearchbar().setStringHint(getResources().getString(R.string.search_course_hint));
                break;
        }

        // Reached after any case, including a type that matched no case.
        binding.recyclerViewLocations.contentLoaded(true);

    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Fragment parent = getParentFragment();
        if (!enter && parent != null && parent.isRemoving()) {
            Animation animation = new AlphaAnimation(1, 1);
            animation.setDuration(getContext().getResources().getInteger(R.integer.transition_animation_duration));
            return animation;
        } else {
            return super.onCreateAnimation(transit, enter, nextAnim);
        }
    }


    /**
     * Runs on the main thread because it changes view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event)
    {
        String message = event.message;
        // Messages other than FILTER_RESULTS_SEARCHBAR are ignored.
        switch (message)
        {
            case "FILTER_RESULTS_SEARCHBAR":
                // Every branch works the same way: an item count of 0 hides the list and shows the
                // not-found text, and any other count does the opposite. Example: if the groups
                // adapter now holds 3 items, the list is shown.
                switch (fragmentType)
                {
                    case GROUPS:
                        if (groupsAdapter.getItemCount() == 0)
                        {
                            binding.recyclerViewLocations.setVisibility(View.GONE);
                            binding.textViewNotFound.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            binding.textViewNotFound.setVisibility(View.GONE);
                            binding.recyclerViewLocations.setVisibility(View.VISIBLE);
                        }
                        break;
                    case COURSES:
                        if (coursesAdapter.getItemCount() == 0)
                        {
                            binding.recyclerViewLocations.setVisibility(View.GONE);
                            binding.textViewNotFound.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            binding.textViewNotFound.setVisibility(View.GONE);
                            binding.recyclerViewLocations.setVisibility(View.VISIBLE);
                        }
                        break;
                    case COURSES_ONLY:
                        if (uploadLocationRecyclerViewAdapter.getItemCount() == 0)
                        {
                            binding.recyclerViewLocations.setVisibility(View.GONE);
                            binding.textViewNotFound.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            binding.textViewNotFound.setVisibility(View.GONE);
                            binding.recyclerViewLocations.setVisibility(View.VISIBLE);
                        }
                        break;
                }
                break;
        }
    }


}
