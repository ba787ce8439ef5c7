/*
 * Runs the course-selection step of profile setup. It starts with the self user from
 * AppDataHolder, or fetches it when none is cached, and picks a starting university. It then loads
 * that university's courses, sorted by user count, into the popular-list adapter and empties the
 * new-content adapter. Users with more than one university can switch through a bottom sheet,
 * which reloads the courses. When the popular list shows nothing, an add button opens a sheet for
 * creating a course at the current university. Search-bar filter events re-check which lists and
 * the add option are visible.
 */
package de.gallenor.veed.ui.activity.b_profile_set_up.select_courses_and_groups;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import de.gallenor.veed.R;
import de.gallenor.veed.core.ApiDataGetter;
import de.gallenor.veed.core.AppDataHolder;
import de.gallenor.veed.databinding.ActivityProfileSetupBinding;
import de.gallenor.veed.entities.course.Course;
import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.entities.university.University;
import de.gallenor.veed.entities.user.User;
import de.gallenor.veed.ui.activity.b_profile_set_up.SubscribeContentSourceActivity;
import de.gallenor.veed.ui.adapter.a_registration.CourseSelectionAdapter;
import de.gallenor.veed.ui.adapter.a_registration.ProfileSetupAdapter;
import de.gallenor.veed.ui.fragment.AddUniDegreeCourseGroupBottomSheetFragment;
import de.gallenor.veed.ui.fragment.BaseStudiesFragment;
import de.gallenor.veed.ui.fragment.ChooseUniversityBottomSheetDialogFragment;

import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectCoursesActivity extends SubscribeContentSourceActivity {

    private ActivityProfileSetupBinding binding;

    private AddUniDegreeCourseGroupBottomSheetFragment addUniDegreeCourseGroupBottomSheetFragment;
    private ChooseUniversityBottomSheetDialogFragment chooseUniversityBottomSheetDialogFragment;
    /**
     * Starts from the "university_id" intent extra, or -1 when the extra is absent, and is then
     * replaced by the user's first university if there is one. It is read by course loading and by
     * the add-course sheet.
     */
    private int currentUniversityId;
    private CourseSelectionAdapter courseSelectionAdapter;
    private CourseSelectionAdapter courseSelectionAdapterNewContent;
    private boolean universitySelectionSwitchable = false;
    /**
     * Passed as the last argument of each new add-course sheet.
     */
    private boolean isRegistration = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = getBinding();

        // The search bar is bound to the popular-list adapter before any user data is known, so
        // the search field and result list work from the start.
        binding.searchBarView.setContent(getRecyclerViewContentAdapter(), this);
        binding.collapsingToolbar.setTitle(getString(R.string.title_select_courses));
        // A cached user is used directly. The success callback reads the user back from
        // AppDataHolder instead of using the value it receives.
        if (AppDataHolder.getInstance().getSelfUser() != null)
            initializeWithUserData(AppDataHolder.getInstance().getSelfUser());
        else
            ApiDataGetter.getInstance().getUser(new SingleObserver<User>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(User user) {
                    initializeWithUserData(AppDataHolder.getInstance().getSelfUser());
                }

                @Override
                public void onError(Throwable e) {
                    // On a failed fetch only the error dialog is shown, and none of the course
                    // setup runs.
                    showDefaultErrorDialog();
                }
            });
    }

    public void initializeWithUserData(User selfUser) {
        // Course experts get their own subtitle; everyone else, including a null user here, gets
        // the standard one.
        if (selfUser == null || !selfUser.isCourseExpert()) {
            binding.subtitleTextView.setText(getString(R.string.subtitle_select_courses_user));
        } else {
            binding.subtitleTextView.setText(getString(R.string.subtitle_select_courses_ke));
        }
        binding.subtitleTextView.setVisibility(View.VISIBLE);

        binding.searchBarView.getEditTextSearchbar().setStringHint(getResources().getString(R.string.search_course_hint));

        getTextViewNewCourses().setText(getResources().getString(R.string.heading_newly_added_course));

        currentUniversityId = getIntent().getIntExtra("university_id", -1);

        List<University> unilist = selfUser.getUniversites();

        // The first university wins over the intent extra. For example, an extra of 5 with
        // universities [3, 7] loads courses for 3.
        if (unilist.size() > 0)
            currentUniversityId = unilist.get(0).getId();

        // The chooser is only offered for two or more universities, and its label starts on the
        // first one to match currentUniversityId.
        if (unilist.size() > 1) {
            binding.clickableWrapperChooseItem.setVisibility(View.VISIBLE);
            binding.textViewChooseItem.setText(unilist.get(0).getName());

            binding.clickableWrapperChooseItem.setOnClickListener(v -> showChooseUniversityFragment(unilist));
        } else {
            binding.clickableWrapperChooseItem.setVisibility(View.GONE);
        }

        // Loading starts before the adapter fields below are assigned. This still works because
        // results are delivered on the main thread, which cannot happen until this method has
        // returned.
        loadCoursesForCurrentUniversity();
        showNotFoundAddOption(false);

        // Initialize recycler view
        courseSelectionAdapter = (CourseSelectionAdapter) getRecyclerViewContentAdapter();
        courseSelectionAdapter.setHeaderData(getString(R.string.result_label_popular_courses), getString(R.string.result_label_search_results));
        courseSelectionAdapter.limitNoTermItemNumber(10);
        courseSelectionAdapterNewContent = (CourseSelectionAdapter) getRecyclerViewContentAdapterNewContent();

        setupAddContent();
    }

    @Override
    protected void setupAddContent() {
        // Setup add Button in the "no search result" view
        binding.textViewNotFound.setText(getResources().getString(R.string.course_not_found));
        binding.loadingButtonAddNewContent.setButtonText(getResources().getString(R.string.course_not_found_button));
        // Each tap builds a new sheet for currentUniversityId as it is at that moment. The
        // button's loading state is cleared after 250 ms whether or not the sheet is still open.
        View.OnClickListener addCourseListener = v -> {
            binding.loadingButtonAddNewContent.setLoading(true);
            addUniDegreeCourseGroupBottomSheetFragment = new AddUniDegreeCourseGroupBottomSheetFragment(1, currentUniversityId, isRegistration);
            // A freshly constructed fragment is not yet added, so this check passes on each tap.
            if (!addUniDegreeCourseGroupBottomSheetFragment.isAdded()) {
                addUniDegreeCourseGroupBottomSheetFragment.show(getSupportFragmentManager(), addUniDegreeCourseGroupBottomSheetFragment.getTag());
            }
            new Handler().postDelayed(() -> binding.loadingButtonAddNewContent.setLoading(false), 250L);
        };

        binding.loadingButtonAddNewContent.setOnClickListener(addCourseListener);
    }

    /**
     * Opens the university picker and reloads courses when a different university is chosen.
     */
    private void showChooseUniversityFragment(List<University> unilist) {
        chooseUniversityBottomSheetDialogFragment = new ChooseUniversityBottomSheetDialogFragment();
        chooseUniversityBottomSheetDialogFragment.show(getSupportFragmentManager(), chooseUniversityBottomSheetDialogFragment.getTag());
        // The show transaction is forced to finish so the sheet is attached before setData hands
        // it the list and callback.
        getSupportFragmentManager().executePendingTransactions();
        chooseUniversityBottomSheetDialogFragment.setData(this, unilist, currentUniversityId, new SingleObserver<University>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(University university) {
                // Choosing the university that is already current does nothing, and picker errors
                // are ignored.
                if (currentUniversityId != university.getId()) {
                    currentUniversityId = university.getId();
                    loadCoursesForCurrentUniversity();
                    binding.textViewChooseItem.setText(university.getName());
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Inputs stay disabled until the request succeeds or fails. The fetch runs on the io scheduler
     * and results come back on the main thread.
     */
    private void loadCoursesForCurrentUniversity() {
        enableInputs(false);
        getApiClient().getAvailableCoursesForUniverstiy(currentUniversityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Course>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<Course> courses) {
                        // Sorts by user count, highest first, for example counts 3, 10, 7 become
                        // 10, 7, 3. Collections.sort is stable, so courses with equal counts keep
                        // their server order.
                        Collections.sort(courses, (c1, c2) -> {
                            if (c1.getUserCount() < c2.getUserCount()) {
                                return 1;
                            } else if (c1.getUserCount() > c2.getUserCount()) {
                                return -1;
                            }
                            return 0;
                        });
                        courseSelectionAdapter.setTOP_RESULTS_MAX_COUNT(10);
                        // The raw List cast is what lets a List of Course be passed to the
                        // adapter's item-list setter.
                        courseSelectionAdapter.setItemList((List) courses, true);
                        // The new-content list is emptied on every load, including after switching
                        // university.
                        courseSelectionAdapterNewContent.setItemList(new ArrayList<>(), false);
                        enableInputs(true);
                        // An empty result lets checkPopularRecyclerView hide the popular section
                        // and show the add option. Any courses hide the add option instead.
                        if (courses.size() == 0) {
                            checkPopularRecyclerView();
                            binding.newContentRecyclerView.setVisibility(View.GONE);
                        } else {
                            showNotFoundAddOption(false);
                            binding.newContentRecyclerView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showDefaultErrorDialog();
                        // Inputs are re-enabled on failure too, so the screen does not stay
                        // locked.
                        enableInputs(true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected ProfileSetupAdapter createRecyclerViewContentAdapter() {
        return new CourseSelectionAdapter(this, BaseStudiesFragment.SelectionType.ADD_COURSE, 0, true, source);
    }

    @Override
    public void checkPopularRecyclerView() {

        // When the adapter has items to show, the popular section is shown and the add option
        // hidden, whether or not search results are displayed. Otherwise the section is hidden and
        // the add option appears.
        if (showRecyclerView(binding.contentRecyclerView, getRecyclerViewContentAdapter())) {
            getPopularContentLinearLayout().setVisibility(View.VISIBLE);
            if (getRecyclerViewContentAdapter().isShowingSearchResults()) {
                showNotFoundAddOption(false);
            } else {
                showNotFoundAddOption(false);
            }

        } else {
            getPopularContentLinearLayout().setVisibility(View.GONE);
            showNotFoundAddOption(true);
        }
    }

    @Override
    public void checkNewContentRecyclerView() {
        // The new-content section and its heading are shown or hidden together, based on the
        // new-content adapter.
        if (showRecyclerView(binding.newContentRecyclerView, getRecyclerViewContentAdapterNewContent())) {
            binding.newContentLinearLayout.setVisibility(View.VISIBLE);
            getTextViewNewCourses().setVisibility(View.VISIBLE);
        } else {
            binding.newContentLinearLayout.setVisibility(View.GONE);
            getTextViewNewCourses().setVisibility(View.GONE);
        }
    }

    @Override
    public void onFileReceived(File fileReceived) {
        // do nothing
    }

    @Override
    public void subscribeUser() {
        // do nothing
    }

    public void postSubscribeCourseEvent(Course course) {
        // Posts the Course object itself to the default EventBus, not a MessageEvent.
        EventBus.getDefault().post(course);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent message) {
        // Runs on the main thread. Only the search-bar filter message is handled, and it re-checks
        // both lists after the results change; other messages are ignored.
        switch (message.message) {
            case "FILTER_RESULTS_SEARCHBAR":
                checkPopularRecyclerView();
                checkNewContentRecyclerView();
                break;
        }
    }

    private Context getContext() {
        return this;
    }
}
