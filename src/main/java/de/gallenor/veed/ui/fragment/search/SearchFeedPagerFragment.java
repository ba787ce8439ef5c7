/*
 * Drives the global document search screen: a row of filter chips (university, course, semester,
 * file types, sorting), a search-history list and a single-page feed of results. Filter state
 * lives in the shared GlobalSearchFilter held by AppDataHolder; chip listeners, bottom sheets and
 * EventBus messages change it, then call globalsearchUpdated to redraw the chips and reload the
 * feed. getSearchResult queries the API with that filter and, on success, either replaces or
 * appends the shared search result before telling the documents feed to redraw from it. Views
 * exist only between onCreateView and onDestroyView, while the EventBus registration spans
 * onCreate to onDestroy.
 */
package de.gallenor.veed.ui.fragment.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.transition.ChangeBounds;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.google.android.material.chip.Chip;

import de.gallenor.veed.R;
import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.core.AppController;
import de.gallenor.veed.core.AppDataHolder;
import de.gallenor.veed.core.Utils;
import de.gallenor.veed.databinding.FragmentFeedPagerSearchBinding;
import de.gallenor.veed.entities.SelectableSpinner;
import de.gallenor.veed.entities.document.DocumentTypeFilter;
import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.entities.search.GlobalSearchFilter;
import de.gallenor.veed.entities.search.SearchResult;
import de.gallenor.veed.ui.activity.ExtendedAppCompatActivity;
import de.gallenor.veed.ui.adapter.search.SearchHistoryAdapter;
import de.gallenor.veed.ui.fragment.BaseStudiesFragment;
import de.gallenor.veed.ui.fragment.login_registration.SelectSignUpBottomSheetFragment;
import de.gallenor.veed.ui.fragment.newsfeed.DocumentsFeedFragment;
import de.gallenor.veed.ui.fragment.newsfeed.FeedFragment;
import de.gallenor.veed.ui.helper.FragmentListPagerAdapter;
import de.gallenor.veed.ui.helper.MarginItemDecoration;
import de.gallenor.veed.ui.helper.UiUtils;
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentOrderType;
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentType;

import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchFeedPagerFragment extends Fragment {
    /**
     * View binding; null until onCreateView runs, which is why the public setters check it before
     * touching views.
     */
    private FragmentFeedPagerSearchBinding binding;
    private FragmentListPagerAdapter feedPagerAdapter;
    private SelectSignUpBottomSheetFragment selectSignUpBottomSheetFragment;
    /**
     * Recreated on every filter-chip click so it opens with the current file-type list.
     */
    private DocumentTypesBottomSheetFragmentK documentTypesBottomSheetFragment;
    private ConstraintSet chipConstraintSet;
    private TransitionSet transitionSet;
    private SortingTypesBottomSheetFragment sortingTypesBottomSheetFragment;
    private SearchHistoryAdapter searchHistoryAdapter;
    /**
     * Local reference to the shared filter, re-read from AppDataHolder after each change so later
     * checks and chip labels use the current state.
     */
    private GlobalSearchFilter globalSearchFilter;
    private DocumentsFeedFragment documentsFeedFragment;
    /**
     * Holds the subscriptions of running search requests so they can be dropped together when the
     * view goes away.
     */
    private final CompositeDisposable searchDisposables = new CompositeDisposable();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime rather than the view lifetime, so filter and
        // search-term messages are received between onCreate and onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // clear() disposes pending searches but keeps the composite usable, so a later recreated
        // view can add new requests to the same instance; without it a late response would write
        // into views that no longer exist.
        searchDisposables.clear();
        super.onDestroyView();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentFeedPagerSearchBinding.inflate(getLayoutInflater());

        // Transition used to animate changes of the chips
        chipConstraintSet = new ConstraintSet();
        chipConstraintSet.clone(binding.chipConstraintLayout);
        transitionSet = new TransitionSet();
        ChangeBounds changeBounds = new ChangeBounds();
        // A 250 ms ChangeBounds with an overshoot interpolator makes chips bounce slightly as
        // their width changes with new labels.
        changeBounds.setDuration(250);
        changeBounds.setInterpolator(new OvershootInterpolator());
        transitionSet.addTransition(changeBounds);
        transitionSet.setOrdering(TransitionSet.ORDERING_TOGETHER);

        binding.genericSearchBarView3.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                binding.genericSearchBarView3.setBackgroundColor(R.color.surface);
                // The listener removes itself after its first call, so the background is set once,
                // after the search bar's first layout pass.
                binding.genericSearchBarView3.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initializeView, because globalsearchUpdated reads this field
        // immediately.
        globalSearchFilter = AppDataHolder.getInstance().getGlobalSearchFilter();
        initializeView();
        initializeHistoryView();
    }

    private void initializeView() {
        // On first creation documentsFeedFragment is still null here, so this call only styles the
        // chips and does not trigger a feed load.
        globalsearchUpdated();

        // Feed
        feedPagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager());

        documentsFeedFragment = (DocumentsFeedFragment) FeedFragment.createInstance(NewsfeedContentType.SEARCH_DOCUMENTS,
                NewsfeedContentOrderType.NEWEST, -1, true, false);

        feedPagerAdapter.addFragment(documentsFeedFragment, getString(R.string.newsfeed_heading_newest));
        // The pager does not save or restore its own state, so the adapter and page list built
        // here are the ones used after a view recreation.
        binding.feedViewPager.setSaveEnabled(false);
        binding.feedViewPager.setAdapter(feedPagerAdapter);
        binding.feedViewPager.setOffscreenPageLimit(2);

        // One empty Bundle is shared as the arguments of every bottom sheet opened from this
        // screen.
        final Bundle bundle = new Bundle();
        View.OnClickListener selectUniversityBottomSheet = v -> {
            selectSignUpBottomSheetFragment = new SelectSignUpBottomSheetFragment(BaseStudiesFragment.SelectionType.UNIVERSITY_GLOBAL_SEARCH, 0);
            selectSignUpBottomSheetFragment.setArguments(bundle);
            selectSignUpBottomSheetFragment.show(getChildFragmentManager(), selectSignUpBottomSheetFragment.getTag());
        };

        binding.chipUniversity.setOnClickListener(selectUniversityBottomSheet);
        // Clearing the university also clears the course, since a course can only be chosen once a
        // university is set.
        binding.chipUniversity.setOnCloseIconClickListener(view -> {
            AppDataHolder.getInstance().getGlobalSearchFilter().setUniversity(null);
            AppDataHolder.getInstance().getGlobalSearchFilter().setCourse(null);
            globalSearchFilter = AppDataHolder.getInstance().getGlobalSearchFilter();
            globalsearchUpdated();
        });

        binding.chipCourse.setOnClickListener(view -> {
            // Course selection needs a university; without one a snackbar offers an action that
            // opens the university sheet through the same listener.
            if(globalSearchFilter.getUniversity() != null) {
                selectSignUpBottomSheetFragment = new SelectSignUpBottomSheetFragment(BaseStudiesFragment.SelectionType.COURSE_GLOBAL_SEARCH, 0);
                selectSignUpBottomSheetFragment.setArguments(bundle);
                selectSignUpBottomSheetFragment.show(getChildFragmentManager(), selectSignUpBottomSheetFragment.getTag());
            } else {
                ((ExtendedAppCompatActivity) getActivity()).showSnackBarWithAction(getString(R.string.select_uni_first), selectUniversityBottomSheet, getString(R.string.select_uni_first_action), 12);
            }
        });
        binding.chipCourse.setOnCloseIconClickListener(view -> {
            AppDataHolder.getInstance().getGlobalSearchFilter().setCourse(null);
            globalSearchFilter = AppDataHolder.getInstance().getGlobalSearchFilter();
            globalsearchUpdated();
        });

        binding.chipSemester.setOnClickListener(view -> {
            selectSignUpBottomSheetFragment = new SelectSignUpBottomSheetFragment(BaseStudiesFragment.SelectionType.SEMESTER_GLOBAL_SEARCH, 0);
            selectSignUpBottomSheetFragment.setArguments(bundle);
            selectSignUpBottomSheetFragment.show(getChildFragmentManager(), selectSignUpBottomSheetFragment.getTag());
        });
        binding.chipSemester.setOnCloseIconClickListener(view -> {
            AppDataHolder.getInstance().getGlobalSearchFilter().setSemester(null);
            globalSearchFilter = AppDataHolder.getInstance().getGlobalSearchFilter();
            globalsearchUpdated();
        });

        binding.chipSorting.setOnClickListener(view -> {
            // Sorting is offered only when there is a search term or a university with a positive
            // id; otherwise a snackbar explains why it is disabled.
            if(checkGlobalSearchFilterData()) {
                setupSortingBottomSheet();
            } else {
                ((ExtendedAppCompatActivity) getActivity()).showSnackBar(getString(R.string.sorting_not_active), -1);
            }
        });

        binding.chipFilter.setOnClickListener(view -> {
            // Saved file types are relabelled for the current locale before being shown; with none
            // saved, the sheet starts from the default unchecked list.
            if(globalSearchFilter.getFileTypes() != null) {
                List<DocumentTypeFilter> list = checkSavedCategories(globalSearchFilter.getFileTypes());
                documentTypesBottomSheetFragment = new DocumentTypesBottomSheetFragmentK(list);
            } else {
                documentTypesBottomSheetFragment = new DocumentTypesBottomSheetFragmentK(getDefaultTypeList());
            }

            documentTypesBottomSheetFragment.setArguments(bundle);
            documentTypesBottomSheetFragment.show(getChildFragmentManager(), documentTypesBottomSheetFragment.getTag());
        });
        binding.chipFilter.setOnCloseIconClickListener(view -> {
            AppDataHolder.getInstance().getGlobalSearchFilter().setFileTypes(null);
            globalSearchFilter = AppDataHolder.getInstance().getGlobalSearchFilter();
            globalsearchUpdated();
        });

        // Resets every filter by replacing the shared filter with a fresh one that keeps only the
        // current search term.
        View.OnClickListener clearFilters = view -> {
            GlobalSearchFilter newGlobalSearchFilter = new GlobalSearchFilter();
            newGlobalSearchFilter.setSearchTerm(AppDataHolder.getInstance().getGlobalSearchFilter().getSearchTerm());
            AppDataHolder.getInstance().setGlobalSearchFilter(newGlobalSearchFilter);
            globalSearchFilter = AppDataHolder.getInstance().getGlobalSearchFilter();
            globalsearchUpdated();
        };
        binding.textViewClearFilters.setOnClickListener(clearFilters);
    }

    public void expandTabs() {
        binding.appBarLayoutSearch.setExpanded(true, true);
    }

    private void initializeHistoryView() {
        searchHistoryAdapter = new SearchHistoryAdapter();

        // 16 dp is converted to pixels for the current screen density and passed as the first
        // margin of the decoration.
        MarginItemDecoration marginItemDecoration = new MarginItemDecoration(((int) UiUtils.convertDpToPixel(16, binding.getRoot().getContext())), 0);

        binding.searchHistoryRecyclerView.setAdapter(searchHistoryAdapter);
        binding.searchHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.searchHistoryRecyclerView.removeItemDecoration(marginItemDecoration);
        binding.searchHistoryRecyclerView.addItemDecoration(marginItemDecoration);

        searchHistoryAdapter.getHistoryItems();

        binding.deleteHistoryTextView.setOnClickListener(view -> {
            // Clearing the history stores an empty list, then reloads the adapter so the list
            // empties at once.
            AppDataHolder.getInstance().setGlobalSearchTermHistory(new ArrayList<>());
            searchHistoryAdapter.getHistoryItems();
        });
    }

    /**
     * Redraws every chip from the filter state, reloads the feed and animates the layout change.
     * It runs after each filter change, whether it comes from a chip, a bottom sheet or an
     * EventBus message.
     */
    private void globalsearchUpdated() {
        // Ends any chip animation still running so the new transition starts from settled bounds.
        TransitionManager.endTransitions(binding.chipConstraintLayout);
        // Only university, course and file types set this flag; a semester alone does not reveal
        // the clear-filters link.
        boolean filterApplied = false;
        if(globalSearchFilter.getUniversity() != null) {
            setChipChecked(binding.chipUniversity, true, AppDataHolder.getInstance().getGlobalSearchFilter().getUniversity().getName(), true);
            filterApplied = true;
            binding.chipCourse.setAlpha(1f);
        } else {
            setChipChecked(binding.chipUniversity, false, getContext().getResources().getString(R.string.chip_university), false);
            setChipChecked(binding.chipCourse, false, getContext().getResources().getString(R.string.chip_course), false);
            // A half-transparent course chip signals that it is unusable until a university is
            // chosen, matching the snackbar shown on click.
            binding.chipCourse.setAlpha(0.5f);
        }
        if(globalSearchFilter.getCourse() != null) {
            setChipChecked(binding.chipCourse, true, AppDataHolder.getInstance().getGlobalSearchFilter().getCourse().getName(), true);
            filterApplied = true;
        } else {
            setChipChecked(binding.chipCourse, false, getContext().getResources().getString(R.string.chip_course), false);
        }
        if(globalSearchFilter.getSemester() != null) {
            String semesterTitle = checkSavedSemester(AppDataHolder.getInstance().getGlobalSearchFilter().getSemester().getName());
            setChipChecked(binding.chipSemester, true, semesterTitle, true);
        } else {
            setChipChecked(binding.chipSemester, false, getString(R.string.chip_semester), false);
        }
        if(globalSearchFilter.getFileTypes() != null) {
            // With one checked type the chip shows that type's name; with more it shows a count,
            // e.g. ids 30 and 60 checked give numberOfFilters 2 and the chip_filter_selected text
            // with 2.
            String filterText = "";
            int numberOfFilters = 0;
            for(DocumentTypeFilter filter: globalSearchFilter.getFileTypes()) {
                if(filter.isChecked()) {
                    numberOfFilters++;
                    filterText = getNameForFilter(filter.getDocumentTypeId());
                }
            }
            if(numberOfFilters > 1) {
                filterText = getString(R.string.chip_filter_selected, numberOfFilters);
            }
            setChipChecked(binding.chipFilter, true, filterText, true);
            filterApplied = true;
        } else {
            setChipChecked(binding.chipFilter, false, getString(R.string.chip_filter), false);
        }
        if(checkGlobalSearchFilterData()) {
            String sortingName = getNameForSorting(AppDataHolder.getInstance().getGlobalSearchFilter().getSorting());
            // The sorting chip is passed false for the close icon, so there is no close action for
            // sorting; it follows the same term-or-university rule as its click handler.
            setChipChecked(binding.chipSorting, true, sortingName, false);
            binding.chipSorting.setAlpha(1f);
        } else{
            setChipChecked(binding.chipSorting, false, getString(R.string.chip_sorting), false);
            binding.chipSorting.setAlpha(0.5f);
        }
        // The null check covers the first call from initializeView, which happens before the feed
        // fragment is created.
        if(documentsFeedFragment != null) {
            documentsFeedFragment.loadNewContent(true);
        }

        if(filterApplied) {
            binding.textViewClearFilters.setVisibility(View.VISIBLE);
        } else {
            binding.textViewClearFilters.setVisibility(View.GONE);
        }

        // Called after all chip changes but before the next layout pass, so the delayed transition
        // animates chips from their old bounds to those produced by the new labels.
        TransitionManager.beginDelayedTransition(binding.chipConstraintLayout, transitionSet);
    }

    /**
     * Swaps "Summer" and "Sommer" to match the device language, e.g. "Summer semester" becomes
     * "Sommer semester" when the language is German and stays unchanged otherwise.
     */
    private String checkSavedSemester(String semesterTitle) {
        if(Locale.getDefault().getLanguage().equals("de")) {
            if(semesterTitle.contains("Summer")) {
                semesterTitle = semesterTitle.replace("Summer", "Sommer");
            }
        } else {
            if(semesterTitle.contains("Sommer")) {
                semesterTitle = semesterTitle.replace("Sommer","Summer");
            }
        }
        return semesterTitle;
    }

    /**
     * Maps a document type id to its label for the filter chip; any id not listed, including 10,
     * falls through to the "other" label.
     */
    private String getNameForFilter(int id) {
        switch (id) {
            case -1:
                return getResources().getString(R.string.document_type_all);
            case 20:
                return getResources().getString(R.string.document_type_lectures);
            case 30:
                return getResources().getString(R.string.document_type_assignments);
            case 60:
                return getResources().getString(R.string.document_type_exams);
            case 80:
                return getResources().getString(R.string.document_type_summaries);
            default:
                return getResources().getString(R.string.document_type_other);
        }
    }

    /**
     * Sorting ids come from the index of the chosen entry in the sorting array; 0 and any id not
     * listed fall to the best-match label.
     */
    private String getNameForSorting(int id) {
        switch (id) {
            case 1:
                return getResources().getString(R.string.sorting_type_downloads);
            case 2:
                return getResources().getString(R.string.sorting_type_likes);
            case 3:
                return getResources().getString(R.string.sorting_type_newest);
            default:
                return getResources().getString(R.string.sorting_type_best_match);
        }
    }

    /**
     * Applies the checked or unchecked colour scheme and text to a chip. When checked with
     * showCancelIcon false, the close icon's visibility is left unchanged; unchecking always hides
     * it.
     */
    private void setChipChecked(Chip chip, Boolean checked, String text, Boolean showCancelIcon) {
        chip.setChecked(checked);
        chip.setText(text);
        if(checked) {
            chip.setChipBackgroundColorResource(R.color.background_blue_light);
            chip.setTextColor(getResources().getColor(R.color.primary));
            chip.setChipIconTintResource(R.color.primary);
            if(showCancelIcon) {
                chip.setCloseIconVisible(true);
            }
            chip.setCloseIconTintResource(R.color.primary);
        } else {
            chip.setChipBackgroundColorResource(R.color.surface);
            chip.setTextColor(getResources().getColor(R.color.black_700));
            chip.setChipIconTintResource(R.color.black_700);
            chip.setCloseIconTintResource(R.color.black_700);
            chip.setCloseIconVisible(false);
        }
    }

    public void toggleSearchHistory(boolean showHistory) {
        if(showHistory) {
            // Showing history also resets the shared search result to an empty one, so the feed
            // holds no stale results when it is shown again.
            AppDataHolder.getInstance().setGlobalSearchResult(new SearchResult());
            binding.feedViewPager.setVisibility(View.GONE);
            binding.searchHistoryConstraintLayout.setVisibility(View.VISIBLE);
        } else {
            binding.searchHistoryConstraintLayout.setVisibility(View.GONE);
            binding.feedViewPager.setVisibility(View.VISIBLE);
        }
    }

    private void addSearchHistory(String term) {
        AppDataHolder.getInstance().addGlobalSearchHistoryTerm(term);
    }

    /**
     * Rewrites the names of saved filters in place with current-locale strings, keeping their
     * checked state; entries with ids not listed keep the name they already had.
     */
    private List<DocumentTypeFilter> checkSavedCategories(List<DocumentTypeFilter> list) {
        for(DocumentTypeFilter filter: list) {
            switch (filter.getDocumentTypeId()) {
                case -1:
                    filter.setName(getResources().getString(R.string.document_type_all));
                    break;
                case 10:
                    filter.setName(getResources().getString(R.string.document_type_other));
                    break;
                case 20:
                    filter.setName(getResources().getString(R.string.document_type_lectures));
                    break;
                case 30:
                    filter.setName(getResources().getString(R.string.document_type_assignments));
                    break;
                case 60:
                    filter.setName(getResources().getString(R.string.document_type_exams));
                    break;
                case 80:
                    filter.setName(getResources().getString(R.string.document_type_summaries));
                    break;
                default:
                    break;
            }
        }
        return list;
    }

    /**
     * Builds the six unchecked file-type entries in display order All, Exams, Summaries,
     * Assignments, Lectures, Other, each with file count -1.
     */
    private List<DocumentTypeFilter> getDefaultTypeList() {
        List<DocumentTypeFilter> list = new ArrayList<>();

        DocumentTypeFilter documentTypeFilterAll = new DocumentTypeFilter();
        documentTypeFilterAll.setDocumentTypeId(-1);
        documentTypeFilterAll.setFileCount(-1);
        documentTypeFilterAll.setChecked(false);
        documentTypeFilterAll.setName(getResources().getString(R.string.document_type_all));

        DocumentTypeFilter documentTypeFilterOther = new DocumentTypeFilter();
        documentTypeFilterOther.setDocumentTypeId(10);
        documentTypeFilterOther.setFileCount(-1);
        documentTypeFilterOther.setChecked(false);
        documentTypeFilterOther.setName(getResources().getString(R.string.document_type_other));

        DocumentTypeFilter documentTypeFilterLectures = new DocumentTypeFilter();
        documentTypeFilterLectures.setDocumentTypeId(20);
        documentTypeFilterLectures.setFileCount(-1);
        documentTypeFilterLectures.setChecked(false);
        documentTypeFilterLectures.setName(getResources().getString(R.string.document_type_lectures));

        DocumentTypeFilter documentTypeFilterAssignments = new DocumentTypeFilter();
        documentTypeFilterAssignments.setDocumentTypeId(30);
        documentTypeFilterAssignments.setFileCount(-1);
        documentTypeFilterAssignments.setChecked(false);
        documentTypeFilterAssignments.setName(getResources().getString(R.string.document_type_assignments));

        DocumentTypeFilter documentTypeFilterExams = new DocumentTypeFilter();
        documentTypeFilterExams.setDocumentTypeId(60);
        documentTypeFilterExams.setFileCount(-1);
        documentTypeFilterExams.setChecked(false);
        documentTypeFilterExams.setName(getResources().getString(R.string.document_type_exams));

        DocumentTypeFilter documentTypeFilterSummaries = new DocumentTypeFilter();
        documentTypeFilterSummaries.setDocumentTypeId(80);
        documentTypeFilterSummaries.setFileCount(-1);
        documentTypeFilterSummaries.setChecked(false);
        documentTypeFilterSummaries.setName(getResources().getString(R.string.document_type_summaries));

        list.add(documentTypeFilterAll);
        list.add(documentTypeFilterExams);
        list.add(documentTypeFilterSummaries);
        list.add(documentTypeFilterAssignments);
        list.add(documentTypeFilterLectures);
        list.add(documentTypeFilterOther);
        return list;
    }

    /**
     * True makes the search bar element transparent; false gives it the bordered surface drawable.
     * It returns early when called before the view exists.
     */
    public void changeSearchBarBackground(Boolean background) {
        if(binding == null) return;

        if(background) {
            // Background should be transparent
            binding.genericSearchBarView3.setElementBackground(getResources().getDrawable(android.R.color.transparent));
            binding.genericSearchBarView3.setBackgroundColor(R.color.surface);
        } else {
            // Set background
            binding.genericSearchBarView3.setElementBackground(getResources().getDrawable(R.drawable.background_surface_elevation_1_bottom_bordered));
            binding.genericSearchBarView3.setBackgroundColor(R.color.edit_text_background);
        }
    }

    public void setSearchTerm(String searchTerm) {
        // Calls made before the view is inflated are ignored.
        if(binding != null) {
            binding.genericSearchBarView3.setSearchBarText(searchTerm);
        }
    }

    private void setupSortingBottomSheet() {
        // Receives the entry picked in the sorting sheet; onSuccess stores its code as the sort
        // order, redraws the chips, which also reloads the feed, and dismisses the sheet.
        SingleObserver<SelectableSpinner> singleObserver = new SingleObserver<SelectableSpinner>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(SelectableSpinner selectableSpinner) {
                // The code was built from the entry's array index, so picking the second entry
                // yields "1", which getNameForSorting shows as the downloads label.
                AppDataHolder.getInstance().getGlobalSearchFilter().setSorting(Integer.parseInt(selectableSpinner.getCodeToSend()));
                globalSearchFilter = AppDataHolder.getInstance().getGlobalSearchFilter();
                globalsearchUpdated();
                if(sortingTypesBottomSheetFragment != null){
                    sortingTypesBottomSheetFragment.dismissAllowingStateLoss();
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        };

        String[] sortingTypes = getContext().getResources().getStringArray(R.array.sorting_array);
        ArrayList<SelectableSpinner> sortingArray = new ArrayList<>();

        // Each entry's code is its index as a string, from 0 to length-1, which onSuccess parses
        // back into the sorting id.
        for(int i = 0; i<= sortingTypes.length-1; i++) {
            sortingArray.add(new SelectableSpinner(sortingTypes[i], String.valueOf(i)));
        }

        sortingTypesBottomSheetFragment = new SortingTypesBottomSheetFragment(singleObserver, sortingArray);
        sortingTypesBottomSheetFragment.show(getChildFragmentManager(), sortingTypesBottomSheetFragment.getTag());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.message) {
            // Sent after the filter is changed elsewhere: re-read it, close the selection sheet if
            // it is still attached, then redraw.
            case "GLOBAL_SEARCH_UPDATE":
                globalSearchFilter = AppDataHolder.getInstance().getGlobalSearchFilter();

                // isAdded guards against dismissing a sheet that was never shown or has already
                // gone.
                if(selectSignUpBottomSheetFragment != null && selectSignUpBottomSheetFragment.isAdded()) {
                    selectSignUpBottomSheetFragment.dismissAllowingStateLoss();
                }
                globalsearchUpdated();
                break;
            case "SEARCH_NEW_SEARCH_TERM":
                // check if search term is a new search term (empty searchbar can occur)
                String searchTerm = "";
                // A null id or a term that is blank after trimming clears the search term and is
                // not stored in history; e.g. "  math " is stored and searched as "math".
                if(event.getId() != null) {
                    searchTerm = event.getId().trim();
                    if (searchTerm.length() < 1) {
                        searchTerm = "";
                    } else {
                        addSearchHistory(searchTerm);
                    }
                }
                globalSearchFilter = AppDataHolder.getInstance().getGlobalSearchFilter();
                globalSearchFilter.setSearchTerm(searchTerm);
                globalsearchUpdated();
                // Refreshes the history list so a newly added term appears at once.
                searchHistoryAdapter.getHistoryItems();

                break;
        }
    }


    /**
     * True when the filter has a non-empty search term or a university whose id is above 0; null
     * filter, empty term and no university all give false. This decides whether sorting is enabled
     * and whether results or history are shown.
     */
    private boolean checkGlobalSearchFilterData() {
        if(globalSearchFilter == null) return false;
        if (globalSearchFilter.getSearchTerm() != null && !globalSearchFilter.getSearchTerm().equals("")) {
            return true;
        }
        if(globalSearchFilter.getUniversity() != null && globalSearchFilter.getUniversity().getId() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Runs one search page with the shared filter. A new term restarts paging by dropping the
     * cursor and setting the offset to 0; offset 0 replaces the stored results, while any other
     * offset appends the next page.
     */
    public void getSearchResult(String searchTerm, boolean newTerm, int scrollItemsBeforeLoad, String cursor) {
        if(newTerm) {
            cursor = null;
            scrollItemsBeforeLoad = 0;
        }
        if(scrollItemsBeforeLoad == 0) {
            searchTerm = "all";
        }
        binding.resultCountTextView.setText("");

        // Without a term or university no request is made; the history list is shown and the
        // result count hidden.
        if (!checkGlobalSearchFilterData()) {
            toggleSearchHistory(true);

            binding.resultCountTextView.setVisibility(View.GONE);

            return;
        }
        toggleSearchHistory(false);
        binding.resultCountTextView.setVisibility(View.VISIBLE);

        boolean clearAdapter = scrollItemsBeforeLoad == 0;

        if (clearAdapter) {
            // A first page clears the feed's current results before the request starts, so old
            // items are not mixed with the new query.
            documentsFeedFragment.clearCurrentSearch();
        }

        // Effectively-final copy so the anonymous observer below can read it.
        boolean finalClearAdapter = clearAdapter;

        ApiClientOAuth.getInstance().getSearchResult(searchTerm, scrollItemsBeforeLoad, cursor, globalSearchFilter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SearchResult>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Added so onDestroyView can cancel a request still in flight.
                        searchDisposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull SearchResult searchResult) {
                        int resultCount = searchResult.getDocumentSearchResult().getPagination().getTotalResults();
                        // The total comes from the pagination block and picks the plural form,
                        // with the number formatted for display.
                        binding.resultCountTextView.setText(getResources().getQuantityString(R.plurals.search_result_count, resultCount, Utils.formatNumber(resultCount)));

                        if (finalClearAdapter) {
                            // A first page replaces the shared result and logs a "search"
                            // analytics event with the term and, when set, the university and
                            // course names and ids.
                            AppDataHolder.getInstance().setGlobalSearchResult(searchResult);

                            Bundle bundle = new Bundle();
                            bundle.putString("term", globalSearchFilter.getSearchTerm());
                            if(globalSearchFilter.getUniversity() != null) {
                                bundle.putString("University", globalSearchFilter.getUniversity().getName());
                                bundle.putString("university_id", String.valueOf(globalSearchFilter.getUniversity().getId()));
                            }
                            if(globalSearchFilter.getCourse() != null) {
                                bundle.putString("course_name", globalSearchFilter.getCourse().getName());
                                bundle.putString("course_id", String.valueOf(globalSearchFilter.getCourse().getId()));
                            }

                            AppController.getInstance().logFirebaseEvent(getContext(), "search", bundle);
                        } else {
                            // Later pages are appended to the shared result so paging extends the
                            // list.
                            AppDataHolder.getInstance().appendGlobalSearchResult(searchResult);
                        }

                        // The feed reads its items from the shared result, so it is told to redraw
                        // only after that result has been updated.
                        documentsFeedFragment.loadSearchData();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
