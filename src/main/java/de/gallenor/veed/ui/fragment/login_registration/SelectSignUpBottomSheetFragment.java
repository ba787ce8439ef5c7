/*
 * A full-screen sheet for picking one item while setting up or editing studies: a university,
 * degree program, semester, major category, major or course, depending on the selection type. Each
 * time the sheet resumes, setupRecyclerView sets the title, search bar and "not found" controls
 * for that type and starts one API request. The result fills the ProfileSetupAdapter created in
 * onCreateView, and the loading view is then marked as loaded. Degree, major and course requests
 * read their university or category from the shared AppDataHolder (the edit user or the global
 * search filter), so those must be set before the sheet opens. Search-bar filtering reports back
 * through an EventBus message, which switches between the list and the "not found" panel.
 */
package de.gallenor.veed.ui.fragment.login_registration;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import de.gallenor.veed.R;
import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.core.AppController;
import de.gallenor.veed.core.AppDataHolder;
import de.gallenor.veed.databinding.FragmentSelectSignupBottomSheetBinding;
import de.gallenor.veed.entities.EntityUtils;
import de.gallenor.veed.entities.course.Course;
import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.entities.studies.degree_program.DegreeProgram;
import de.gallenor.veed.entities.studies.major.Major;
import de.gallenor.veed.entities.studies.semester.Semester;
import de.gallenor.veed.entities.university.University;
import de.gallenor.veed.ui.adapter.a_registration.ProfileSetupAdapter;
import de.gallenor.veed.ui.fragment.AddUniDegreeCourseGroupBottomSheetFragment;
import de.gallenor.veed.ui.fragment.BaseStudiesFragment;
import de.gallenor.veed.ui.helper.FragmentListPagerAdapter;
import de.gallenor.veed.ui.helper.NpaLinearLayoutManager;
import de.gallenor.veed.ui.helper.UiUtils;

import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectSignUpBottomSheetFragment extends BaseStudiesFragment
{
    /**
     * Built in onCreateView for the selection type and index. The recycler view and the search bar
     * share this instance, so filtering acts on the same items the requests fill.
     */
    private ProfileSetupAdapter profileSetupAdapter;
    private FragmentSelectSignupBottomSheetBinding binding;
    /**
     * Category-to-majors map. getMajorCategories replaces it with the server's map, but only when
     * it runs in creation mode.
     */
    private HashMap<Major.Category, List<Major>> categoryMajorHashMap = new HashMap<>();
    /**
     * Decides which list setupRecyclerView loads. It is saved in the instance state because the
     * no-argument constructor, used when the fragment is recreated, leaves it null.
     */
    private BaseStudiesFragment.SelectionType selectionType;
    /**
     * Position id handed to createRegistrationAdapter. Only the constructors set it, and it is not
     * part of the saved state.
     */
    private int index;
    /**
     * When true, the university and semester lists get the shorter chip titles instead of the
     * "select" titles.
     */
    private boolean isEditStudies = false;
    private ApiClientOAuth apiClient;
    private AppDataHolder appDataHolder;
    /**
     * Handle from the universities request, kept so onPause can cancel it. None of the other
     * requests keep a handle.
     */
    private Disposable universitiesDisposable;
    FragmentListPagerAdapter pagerAdapter;

    /**
     * Holds the latest add sheet opened by the "not found" button. Each click replaces it.
     */
    private AddUniDegreeCourseGroupBottomSheetFragment addUniDegreeCourseGroupBottomSheetFragment;

    /**
     * Used when the fragment is recreated. selectionType then comes back from the saved state in
     * onCreateView.
     */
    public SelectSignUpBottomSheetFragment()
    {

    }

    public SelectSignUpBottomSheetFragment(BaseStudiesFragment.SelectionType selectionType, int positionId)
    {
        this.selectionType = selectionType;
        index = positionId;
    }

    /**
     * Same as the two-argument constructor, and also chooses the edit-studies titles.
     */
    public SelectSignUpBottomSheetFragment(BaseStudiesFragment.SelectionType selectionType, int positionId, boolean editSemesterProfile)
    {
        this.selectionType = selectionType;
        index = positionId;
        isEditStudies = editSemesterProfile;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registers in onCreate and unregisters in onDestroy, so search messages are received for
        // the whole fragment lifetime, not only while the view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup
            container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater,container,savedInstanceState);
        // Restores the type before the adapter is built, because createRegistrationAdapter depends
        // on it.
        if(savedInstanceState != null && savedInstanceState.containsKey("selection_type"))
            selectionType = (SelectionType) savedInstanceState.getSerializable("selection_type");
        binding = FragmentSelectSignupBottomSheetBinding.inflate(getLayoutInflater());
        // The adapter must exist before onResume, because setupRecyclerView both fills it and
        // attaches it.
        profileSetupAdapter = createRegistrationAdapter(selectionType, index);
        apiClient = ApiClientOAuth.getInstance();
        appDataHolder = AppDataHolder.getInstance();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The back arrow simply closes the sheet, and no selection is made.
        binding.imageViewBackButton.setOnClickListener(v -> dismiss());
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Runs on every resume, so coming back from the background requests the list again. This
        // pairs with the dispose in onPause.
        setupRecyclerView();
        // Stretches the dialog window to fill the screen. This runs after super.onResume so that
        // the dialog and its window exist.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onPause()
    {
        // The request is started again by setupRecyclerView on the next resume.
        if (universitiesDisposable != null)
            universitiesDisposable.dispose();
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        outState.putSerializable("selection_type", selectionType);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Applies the full-screen size again on every configuration change, just as onResume does.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public Animation onCreateAnimation(int transit, final boolean enter, int nextAnim)
    {
        Fragment parentFragment = getParentFragment();

        // Apply a no-op animation to leaving fragment for duration of parent's exit
        if (!enter && parentFragment != null && parentFragment.isRemoving())
        {
            // Alpha from 1 to 1 keeps the sheet fully visible. The duration comes from the shared
            // transition resource, so the sheet stays on screen exactly as long as the parent's
            // exit runs.
            Animation noOpAnimation = new AlphaAnimation(1.0f, 1.0f);
            noOpAnimation.setDuration(getContext().getResources().getInteger(R.integer.transition_animation_duration));
            return noOpAnimation;
        }
        else
            return super.onCreateAnimation(transit, enter, nextAnim);
    }



    @Override
    public void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void setupRecyclerView()
    {
        // Puts the list into its loading state first. Each request's success callback later sets
        // contentLoaded(true). If no request starts, the list stays loading.
        binding.recyclerViewSelectSignUp.contentLoaded(false);
        NpaLinearLayoutManager llm = new NpaLinearLayoutManager(getContext().getApplicationContext());
        // Each case sets the title and search bar and starts a request. For DEGREE, MAJOR_CATEGORY
        // and MAJOR the title is set inside the setup method, not here.
        switch (selectionType)
        {
            case UNIVERSITY:
                if (isEditStudies)
                    binding.selectStudiesTitleView.setText(getString(R.string.chip_university));
                else
                    binding.selectStudiesTitleView.setText(getString(R.string.select_university));
                setupUniversities();
                setupAddNewUniversity();
                binding.searchBarView.getEditTextSearchbar().setStringHint(getResources().getString(R.string.search_university_hint));
                break;
            case DEGREE:
                setupDegrees(true);
                setupAddNewDegree();
                break;
            case SEMESTER:
                setupSemesters(true);
                break;
            // Passing false gives the chip title whatever isEditStudies is.
            case SEMESTER_GLOBAL_SEARCH:
                setupSemesters(false);
                break;
            case MAJOR_CATEGORY:
                setupMajorCategories();
                break;
            case MAJOR:
                setupMajors();
                break;
            // Same list as UNIVERSITY, but the "not found" panel is hidden and no add button is
            // wired.
            case UNIVERSITY_GLOBAL_SEARCH:
                binding.selectStudiesTitleView.setText(getString(R.string.chip_university));
                setupUniversities();
                binding.searchBarView.getEditTextSearchbar().setStringHint(getString(R.string.chip_university_hint));
                binding.frameLayoutNotFound.setVisibility(View.GONE);
                break;
            // Hides the "not found" panel. setupCourses reads the university from the global
            // search filter.
            case COURSE_GLOBAL_SEARCH:
                binding.selectStudiesTitleView.setText(getString(R.string.chip_course));
                setupCourses();
                binding.frameLayoutNotFound.setVisibility(View.GONE);
                break;
        }

        // Attaches the same adapter instance that the started request will fill.
        binding.recyclerViewSelectSignUp.getRecyclerView().setLayoutManager(llm);
        binding.recyclerViewSelectSignUp.getRecyclerView().setAdapter(profileSetupAdapter);
    }

    /**
     * sets up the button, with which no university was found
     */
    private void setupAddNewUniversity()
    {
        binding.searchBarView.getEditTextSearchbar().setStringHint(getResources().getString(R.string.search_university_hint));

        binding.textViewNotFound.setText(getResources().getString(R.string.university_not_found));

        // Each click builds a new add sheet and shows it as a child of this sheet. The button
        // shows its loading state only briefly.
        binding.loadingButtonAddNewContent.setOnClickListener(v -> {
            binding.loadingButtonAddNewContent.setLoading(true);
            addUniDegreeCourseGroupBottomSheetFragment = new AddUniDegreeCourseGroupBottomSheetFragment(3);

            if(!addUniDegreeCourseGroupBottomSheetFragment.isAdded())
                addUniDegreeCourseGroupBottomSheetFragment.show(getChildFragmentManager(), addUniDegreeCourseGroupBottomSheetFragment.getTag());

            // The loading state is cleared after a fixed 250 ms, not when the add sheet closes.
            new Handler().postDelayed(() -> binding.loadingButtonAddNewContent.setLoading(false), 250);
        });

        binding.loadingButtonAddNewContent.setButtonText(getResources().getString(R.string.university_not_found_button));
    }

    /**
     * setup the button, with which no degree found
     */
    private void setupAddNewDegree()
    {
        binding.textViewNotFound.setText(getResources().getString(R.string.degree_not_found));

        binding.loadingButtonAddNewContent.setButtonText(getResources().getString(R.string.degree_not_found_button));

        // Works like the university button, but passes 4 to the add sheet.
        binding.loadingButtonAddNewContent.setOnClickListener(v -> {
            binding.loadingButtonAddNewContent.setLoading(true);

            addUniDegreeCourseGroupBottomSheetFragment = new AddUniDegreeCourseGroupBottomSheetFragment(4);

            if(!addUniDegreeCourseGroupBottomSheetFragment.isAdded())
                addUniDegreeCourseGroupBottomSheetFragment.show(getChildFragmentManager(), addUniDegreeCourseGroupBottomSheetFragment.getTag());

            new Handler().postDelayed(() -> binding.loadingButtonAddNewContent.setLoading(false), 250);
        });
    }

    private void setupCourses()
    {
        binding.searchBarView.setVisibility(View.VISIBLE);
        // Links the search bar to the adapter, so typing filters the adapter's items.
        binding.searchBarView.setContent(profileSetupAdapter,getContext());
        binding.searchBarView.getEditTextSearchbar().setStringHint(getResources().getString(R.string.search_course_hint));
        binding.recyclerViewSelectSignUp.setLoadingText(getResources().getString(R.string.default_loading_text));
        loadCoursesForCurrentUniversity(profileSetupAdapter,true);
    }

    private void setupUniversities()
    {
        binding.searchBarView.setVisibility(View.VISIBLE);
        binding.searchBarView.setContent(profileSetupAdapter,getContext());
        binding.recyclerViewSelectSignUp.setLoadingText(getResources().getString(R.string.loading_universites));
        getUniversities(profileSetupAdapter, true);
    }


    private void getUniversities(ProfileSetupAdapter adapter, Boolean isDisplayedInBottomSheet)
    {
        // The request runs on the io scheduler and delivers on the main thread, so the adapter and
        // binding are only touched on the UI thread.
        apiClient.getUniversities().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<University>>() {
                    @Override
                    public void onSubscribe(Disposable d)
                    {
                        // Keeps the subscription so onPause can dispose it. A callback that
                        // arrives after onPause is then dropped.
                        universitiesDisposable = d;
                    }
                    @Override
                    public void onNext(List<University> universities)
                    {
                        // Sorts by user count, highest first. For example, counts 5, 20, 12 become
                        // 20, 12, 5. Collections.sort is stable, so equal counts keep the server
                        // order.
                        Collections.sort(universities, (u1, u2) -> {
                            if (u1.getUserCount() < u2.getUserCount())
                                return 1;
                            else if (u1.getUserCount() > u2.getUserCount())
                                return -1;
                            else
                                return 0;
                        });
                        adapter.setItemList(universities , true);
                        if(isDisplayedInBottomSheet)
                            binding.recyclerViewSelectSignUp.contentLoaded(true);
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        // The connection check chooses between the generic error dialog and the
                        // no-internet dialog. Either way, OK dismisses the sheet, allowing state
                        // loss in case its state has already been saved.
                        if(AppController.getInstance().hasConnection())
                        {
                            UiUtils.createDefaultErrorDialog(getContext(), android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dismissAllowingStateLoss();
                                }
                            }).show();
                        }
                        else
                        {
                            UiUtils.createNoInternetConnectionDialog(getContext(), android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dismissAllowingStateLoss();
                                }
                            }).show();
                        }
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * isEditUser picks where the university comes from: true reads the edit user, false reads the
     * global search filter.
     */
    private void setupDegrees(Boolean isEditUser)
    {
        binding.selectStudiesTitleView.setText(getString(R.string.select_studies));
        binding.searchBarView.setVisibility(View.VISIBLE);
        binding.searchBarView.setContent(profileSetupAdapter,getContext());
        binding.searchBarView.getEditTextSearchbar().setStringHint(getResources().getString(R.string.search_degree_program_hint));
        binding.recyclerViewSelectSignUp.setLoadingText(getResources().getString(R.string.default_loading_text));
        if (isEditUser)
        {
            // The request starts only when a university is present and its id is not -1. Otherwise
            // the list stays in its loading state.
            if((appDataHolder.getEditUser() != null) && (appDataHolder.getEditUser().getUniversity() != null) && (appDataHolder.getEditUser().getUniversity().getId() != -1))
            {
                getDegrees(profileSetupAdapter, true,  appDataHolder.getEditUser().getUniversity().getId());
            }
        }
        else
        {
            if(appDataHolder.getGlobalSearchFilter() != null
                    && appDataHolder.getGlobalSearchFilter().getUniversity() != null
                    && appDataHolder.getGlobalSearchFilter().getUniversity().getId() != -1)
                getDegrees(profileSetupAdapter, true, appDataHolder.getGlobalSearchFilter().getUniversity().getId());
        }
    }

    private void getDegrees(ProfileSetupAdapter adapter, Boolean isDisplayedInBottomSheet, int universityId)
    {
        // The client call takes the observer directly. No disposable is kept, so this request is
        // not cancelled in onPause.
        apiClient.getDegreeProgramsWithType(universityId, new SingleObserver<List<DegreeProgram>>()
        {
            @Override
            public void onSubscribe(Disposable d) {}

            @Override
            public void onSuccess(List<DegreeProgram> degrees)
            {
                adapter.setItemList(degrees, true);
                if(isDisplayedInBottomSheet)
                    binding.recyclerViewSelectSignUp.contentLoaded(true);
            }

            @Override
            public void onError(Throwable e)
            {
                // Shows nothing while a maintenance dialog is already on screen, so the two
                // dialogs do not stack.
                if(!AppDataHolder.getInstance().showsMaintenanceDialog())
                {
                    if(AppController.getInstance().hasConnection())
                    {
                        UiUtils.createDefaultErrorDialog(getContext(), android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dismissAllowingStateLoss();
                            }
                        }).show();
                    }
                    else
                    {
                        UiUtils.createNoInternetConnectionDialog(getContext(), android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dismissAllowingStateLoss();
                            }
                        }).show();
                    }
                }
            }

        });
    }

    private void setupSemesters(Boolean isEditUser)
    {
        // The global-search variant always uses the chip title. The sign-up variant switches on
        // isEditStudies.
        if (isEditUser)
        {
            if (isEditStudies)
                binding.selectStudiesTitleView.setText(getString(R.string.chip_semester_title));
            else
                binding.selectStudiesTitleView.setText(getString(R.string.select_semester));
        }
        else
        {
            binding.selectStudiesTitleView.setText(getString(R.string.chip_semester_title));
        }
        // Semesters get no search bar.
        binding.searchBarView.setVisibility(View.GONE);
        binding.recyclerViewSelectSignUp.setLoadingText(getResources().getString(R.string.default_loading_text));
        getSemesters(profileSetupAdapter,true);
    }

    private void getSemesters(ProfileSetupAdapter adapter, Boolean isDisplayedInBottomSheet)
    {
        apiClient.getAvailableSemesters().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<de.gallenor.veed.entities.studies.semester.Semester>>()
                {
                    @Override
                    public void onSubscribe(Disposable d) {}
                    
                    @Override
                    public void onNext(List<Semester> semesters)
                    {
                        // Keeps only the semesters that EntityUtils.getPastSemestersFromNow
                        // returns before showing them.
                        semesters = EntityUtils.getPastSemestersFromNow(semesters);
                        adapter.setItemList(semesters, false);
                        if(isDisplayedInBottomSheet)
                            binding.recyclerViewSelectSignUp.contentLoaded(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the university and degree errors, this dialog does not dismiss
                        // the sheet.
                        UiUtils.createDefaultErrorDialog(getContext()).show();
                    }

                    @Override
                    public void onComplete() { }
                });
    }

    private void setupMajorCategories()
    {
        binding.selectStudiesTitleView.setText(getString(R.string.select_major_category));
        binding.searchBarView.setVisibility(View.GONE);
        binding.recyclerViewSelectSignUp.setLoadingText(getResources().getString(R.string.default_loading_text));
        // creationMode is false here, so categoryMajorHashMap keeps its current value.
        getMajorCategories(profileSetupAdapter, true ,false);
    }

    private void getMajorCategories(ProfileSetupAdapter adapter, Boolean isDisplayedInBottomSheet, Boolean creationMode)
    {
        apiClient.getMajors(new SingleObserver<HashMap<Major.Category, List<Major>>>() {
            @Override
            public void onSubscribe(Disposable d) {}

            @Override
            public void onSuccess(HashMap<Major.Category, List<Major>> categoryListHashMap) {
                List<Major.Category> categories = new ArrayList<>();
                // Uses the map's keys as the list and sorts them by Major.Category's natural
                // order.
                categories.addAll(categoryListHashMap.keySet());
                Collections.sort(categories);
                adapter.setItemList(categories,false);
                if(creationMode)
                {
                    if(categoryMajorHashMap == null)
                    {
                        categoryMajorHashMap = new HashMap<>();
                    }
                    // Replaces the field with the server's map reference. The assignment always
                    // follows the null check above.
                    categoryMajorHashMap = categoryListHashMap;
                }
                if(isDisplayedInBottomSheet)
                    binding.recyclerViewSelectSignUp.contentLoaded(true);
            }

            @Override
            public void onError(Throwable e)
            {
                if(AppController.getInstance().hasConnection())
                {
                    UiUtils.createDefaultErrorDialog(getContext(), android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dismissAllowingStateLoss();
                        }
                    }).show();
                }
                else
                {
                    UiUtils.createNoInternetConnectionDialog(getContext(), android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dismissAllowingStateLoss();
                        }
                    }).show();
                }
            }

        });
    }

    private void setupMajors()
    {
        binding.selectStudiesTitleView.setText(getString(R.string.select_major_from_category));
        binding.searchBarView.setVisibility(View.GONE);
        binding.recyclerViewSelectSignUp.setLoadingText(getResources().getString(R.string.default_loading_text));
        // Requires a non-null edit user, which setupDegrees checks but this method does not. The
        // category comes from the user's first major. If the user has no majors, no request is
        // made and the list stays loading.
        if((AppDataHolder.getInstance().getEditUser().getMajors() != null) && (AppDataHolder.getInstance().getEditUser().getMajors().size() > 0))
        {
            Major major = (Major) AppDataHolder.getInstance().getEditUser().getMajors().get(0);
            getMajors(profileSetupAdapter, true, major.getCategoryId());
        }
    }

    private void getMajors(ProfileSetupAdapter adapter, Boolean isDisplayedInBottomSheet, int majorCategoryId)
    {
        apiClient.getMajors(new SingleObserver<HashMap<Major.Category, List<Major>>>()
        {
            @Override
            public void onSubscribe(Disposable d) {}

            @Override
            public void onSuccess(HashMap<Major.Category, List<Major>> categoryListHashMap)
            {
                // Loads the full category map, then keeps only the majors of the requested
                // category id.
                List<Major> majorList = Major.getMajorsForCategoryById(categoryListHashMap, majorCategoryId);
                adapter.setItemList(majorList, true);
                if(isDisplayedInBottomSheet)
                    binding.recyclerViewSelectSignUp.contentLoaded(true);
            }

            @Override
            public void onError(Throwable e)
            {
                // Errors here leave the sheet open. The dialog is skipped while a maintenance
                // dialog is showing.
                if(!AppDataHolder.getInstance().showsMaintenanceDialog())
                    UiUtils.createDefaultErrorDialog(getContext()).show();
            }

        });
    }

    private void loadCoursesForCurrentUniversity(ProfileSetupAdapter adapter, Boolean isDisplayedInBottomSheet)
    {
        // Requires a global search filter with a university, and there is no -1 check on its id.
        apiClient.getAvailableCoursesForUniverstiy(appDataHolder.getGlobalSearchFilter().getUniversity().getId()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Course>>()
                {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(List<Course> courses)
                    {
                        // Highest user count first, the same ordering as the university list.
                        Collections.sort(courses, (u1, u2) -> {
                            if (u1.getUserCount() < u2.getUserCount())
                                return 1;
                            else if (u1.getUserCount() > u2.getUserCount())
                                return -1;
                            else
                                return 0;
                        });
                        adapter.setItemList(courses, true);
                        if(isDisplayedInBottomSheet)
                            binding.recyclerViewSelectSignUp.contentLoaded(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The sheet stays open after this error dialog.
                        UiUtils.createDefaultErrorDialog(getContext()).show();
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * Requires an attached activity and a created view. Otherwise getActivity or getView returns
     * null.
     */
    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only the search-bar filter message is handled. Any other message is ignored.
        switch (event.message) {
            case "FILTER_RESULTS_SEARCHBAR":
                // When filtering leaves no visible items, the list is hidden for every type. The
                // "not found" panel appears only for UNIVERSITY and DEGREE, the two types with an
                // add button. For example, an empty course search shows neither the list nor the
                // panel.
                if (profileSetupAdapter.getVisibleItems().size() == 0)
                {
                    if (selectionType == SelectionType.UNIVERSITY)
                        binding.frameLayoutNotFound.setVisibility(View.VISIBLE);
                    else if(selectionType == SelectionType.DEGREE)
                        binding.frameLayoutNotFound.setVisibility(View.VISIBLE);

                    binding.frameLayoutRecyclerView.setVisibility(View.GONE);
                }
                else if(!profileSetupAdapter.isShowingSearchResults() || profileSetupAdapter.getVisibleItems().size() <= 0)
                {
                    binding.frameLayoutRecyclerView.setVisibility(View.VISIBLE);
                    binding.frameLayoutNotFound.setVisibility(View.GONE);
                }
                else
                {
                    binding.frameLayoutNotFound.setVisibility(View.GONE);
                    binding.frameLayoutRecyclerView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
