/*
 * A search field wrapper that sends typed or submitted text to whichever list adapter, activity or
 * fragment it was configured for. Each setContent overload or setSearchFor method stores its
 * target, makes sure the layout is inflated through init, then attaches a text watcher and, in
 * most modes, a keyboard action listener that route the query to the matching onSearch method or
 * host callback. Two-adapter mode works differently: setContent(Context) only sets a flag, and
 * listeners are attached once both the courses and the groups adapter have been supplied. In every
 * mode the field's delete icon is shown exactly when the text is non-empty.
 */
package de.gallenor.veed.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;

import de.gallenor.veed.R;
import de.gallenor.veed.databinding.ViewSearchbarBinding;
import de.gallenor.veed.ui.activity.b_profile_set_up.SubscribeContentSourceActivity;
import de.gallenor.veed.community_spaces.ui.activity.AddContentSourceActivity;
import de.gallenor.veed.ui.adapter.a_registration.ProfileSetupAdapter;
import de.gallenor.veed.ui.adapter.b_profile_set_up.abstract_.SearchableProfileSetupRVAdapter;
import de.gallenor.veed.community_spaces.ui.fragment.QuestionLocationRecyclerViewAdapter;
import de.gallenor.veed.community_spaces.ui.fragment.UploadLocationRecyclerViewAdapter;
import de.gallenor.veed.ui.fragment.my_studydrive_content_share.MyStudydriveContentBottomSheetFragmentK;
import de.gallenor.veed.ui.view.uiElements.CustomEditTextView;

public class SearchBarView extends LinearLayout {
    /**
     * Target of setUpSearchBar mode, read by onSearchQueryTyped; it must be set before any
     * non-empty query arrives.
     */
    private SearchableProfileSetupRVAdapter recyclerAdapter;
    /**
     * Courses and groups lists for two-adapter mode; both receive the same query, and setup waits
     * until both are non-null.
     */
    private QuestionLocationRecyclerViewAdapter coursesAdapter = null;
    private QuestionLocationRecyclerViewAdapter groupsAdapter = null;
    
    /**
     * Target of the new sign-up mode, read by onSearchTyped.
     */
    private ProfileSetupAdapter profileSetupAdapter;
    /**
     * Target of the upload-location mode, read by onSearchLocationTyped.
     */
    private UploadLocationRecyclerViewAdapter uploadLocationRecyclerViewAdapter;
    /**
     * Optional; when set, every keystroke in setUpSearchBar mode collapses this app bar.
     */
    private AppBarLayout appBarLayout;
    /**
     * Null until init runs, which the two constructors taking attributes do not do, so those
     * instances have no layout until a setContent or setSearchFor call.
     */
    private ViewSearchbarBinding binding;
    /**
     * Set by setContent(Context), and checked by both adapter setters so that they only wire the
     * field in two-adapter mode.
     */
    private Boolean hasTwoAdapters = false;

    public SearchBarView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Inflation is deferred here: the binding stays null until a setContent or setSearchFor call
     * runs init, so getEditTextSearchbar must not be used before that.
     */
    public SearchBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Every configuration call goes through here, and the null check keeps inflation to a single
     * time; inflating again would attach a second copy of the layout to this view.
     */
    private void init(Context context) {
        if (binding == null) {
            binding = ViewSearchbarBinding.bind(LayoutInflater.from(context).inflate(R.layout.view_searchbar, this, true));
        }
    }

    /**
     * Gives access to the inner search field; this requires init to have run, otherwise binding is
     * null.
     */
    public CustomEditTextView getEditTextSearchbar() {
        return binding.customEditTextViewSearchBar;
    }

    /**
     * Setup fires from whichever adapter setter completes the pair, so the two setters can be
     * called in either order, but only after setContent(Context). Example: setContent(ctx),
     * setGroupsAdapter(g) skips because courses is still null, then setCoursesAdapter(c) runs
     * setupWithTwoAdapters.
     */
    public void setCoursesAdapter(QuestionLocationRecyclerViewAdapter adapter) {
        coursesAdapter = adapter;
        if(hasTwoAdapters && groupsAdapter != null) {
            setupWithTwoAdapters();
        }
    }

    /**
     * Mirror of setCoursesAdapter: it runs the setup only when two-adapter mode is on and the
     * courses adapter is already present.
     */
    public void setGroupsAdapter(QuestionLocationRecyclerViewAdapter adapter) {
        groupsAdapter = adapter;
        if(hasTwoAdapters && coursesAdapter != null) {
            setupWithTwoAdapters();
        }
    }

    /**
     * Stores the app bar so setUpSearchBar's watcher can collapse it while the user types.
     */
    public void setContent(SearchableProfileSetupRVAdapter recyclerAdapter, AppBarLayout appBarLayout) {
        this.recyclerAdapter = recyclerAdapter;
        this.appBarLayout = appBarLayout;
        init(getContext());
        setUpSearchBar();
    }

    /**
     * Same as the overload above, but it leaves appBarLayout as it was, which is null unless an
     * earlier call set it, so typing collapses nothing.
     */
    public void setContent(SearchableProfileSetupRVAdapter recyclerAdapter) {
        this.recyclerAdapter = recyclerAdapter;
        init(getContext());
        setUpSearchBar();
    }

    /**
     * Routes queries to the profile setup adapter through onSearchTyped; inflation uses this
     * view's own context.
     */
    public void setContent(ProfileSetupAdapter recyclerAdapter, Context context) {
        this.profileSetupAdapter = recyclerAdapter;
        init(getContext());
        setUpSearchBarNewSignUp();
    }

    /**
     * Routes queries to the upload-location adapter through onSearchLocationTyped.
     */
    public void setContent(UploadLocationRecyclerViewAdapter recyclerAdapter, Context context) {
        this.uploadLocationRecyclerViewAdapter = recyclerAdapter;
        init(getContext());
        setupSearchBarLocation();
    }

    /**
     * This only inflates and turns on two-adapter mode; no listener is attached until both adapter
     * setters have supplied their adapters.
     */
    public void setContent(Context context) {
        init(context);
        hasTwoAdapters = true;
    }

    /**
     * Inflates with the activity as context if needed, then wires the field so its search terms go
     * to that activity.
     */
    public void setSearchForAddContentSourceActivity(AddContentSourceActivity activity) {
        init(activity);
        setupForAddContentSourceActivity(activity);
    }

    /**
     * In this mode typing only toggles the delete icon; the activity receives the term only on
     * keyboard submit, the field's action button or the delete button.
     */
    private void setupForAddContentSourceActivity(AddContentSourceActivity activity) {
        getEditTextSearchbar().setStringHint(getResources().getString(R.string.my_studydrive_content_search_hint));
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // show / hide x close button on the right
                if (charSequence.length() == 0) {
                    binding.customEditTextViewSearchBar.changeDeleteInputVisibility(false);
                } else {
                    binding.customEditTextViewSearchBar.changeDeleteInputVisibility(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        // Typing here toggles the delete icon but does not send anything to the activity.
        binding.customEditTextViewSearchBar.setuptextChangeListener(textWatcher);

        //make keyboard submit button do correct action
        TextView.OnEditorActionListener editorActionListener = (v, actionId, event) -> {
            // Only the search action is handled; other editor actions fall through unchanged.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // show / hide x close button on the right
                if (binding.customEditTextViewSearchBar.getTextFromField().length() == 0) {
                    binding.customEditTextViewSearchBar.changeDeleteInputVisibility(false);
                } else {
                    binding.customEditTextViewSearchBar.changeDeleteInputVisibility(true);
                }

                // send search query to activity
                activity.setFilteredTerm(binding.customEditTextViewSearchBar.getTextFromField());
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs.
            return false;
        };

        // Makes the keyboard offer a search key, whose action id is the IME_ACTION_SEARCH value
        // the listener above checks for.
        binding.customEditTextViewSearchBar.getEditText().setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        binding.customEditTextViewSearchBar.setupEditorActionListener(editorActionListener);

        // Sends the current text as the filter term, the same as a keyboard submit.
        binding.customEditTextViewSearchBar.setActionListener(v -> {
            activity.setFilteredTerm(binding.customEditTextViewSearchBar.getTextFromField());
        });

        binding.customEditTextViewSearchBar.setDeleteActionListener(v -> {
            // The input is cleared before its text is read, so the activity receives the cleared
            // field's text and not the previous query.
            binding.customEditTextViewSearchBar.clearInput();
            activity.setFilteredTerm(binding.customEditTextViewSearchBar.getTextFromField());
        });
    }

    /**
     * Inflates if needed and wires the field so that it filters the given fragment's list.
     */
    public void setSearchForMyStudydriveContent(MyStudydriveContentBottomSheetFragmentK fragment) {
        init(getContext());
        setupForMySharingContent(fragment);
    }

    /**
     * Unlike the activity variant, every keystroke filters the fragment's list live; a keyboard
     * submit sends the term again and also closes the keyboard.
     */
    private void setupForMySharingContent(MyStudydriveContentBottomSheetFragmentK fragment) {
        getEditTextSearchbar().setStringHint(getResources().getString(R.string.my_studydrive_content_search_hint));
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // show / hide x close button on the right
                if (charSequence.length() == 0) {
                    binding.customEditTextViewSearchBar.changeDeleteInputVisibility(false);
                } else {
                    binding.customEditTextViewSearchBar.changeDeleteInputVisibility(true);
                }

                // Live filtering: each change passes the whole current text, not just the edited
                // part.
                fragment.setNewFilteredTerm(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        binding.customEditTextViewSearchBar.setuptextChangeListener(textWatcher);

        //make keyboard submit button do correct action
        TextView.OnEditorActionListener editorActionListener = (v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // show / hide x close button on the right
                if (binding.customEditTextViewSearchBar.getTextFromField().length() == 0) {
                    binding.customEditTextViewSearchBar.changeDeleteInputVisibility(false);
                } else {
                    binding.customEditTextViewSearchBar.changeDeleteInputVisibility(true);
                }

                // send search query to fragment
                fragment.setNewFilteredTerm(binding.customEditTextViewSearchBar.getTextFromField());
                // The keyboard is hidden only after the term has been sent, so a submit both
                // filters and closes input.
                fragment.hideKeyboard();
            }
            return false;
        };
        binding.customEditTextViewSearchBar.setupEditorActionListener(editorActionListener);
    }

    /**
     * Sets the location search hint and sends each query to both the courses and the groups
     * adapter through onSearchLocationTypedTwoAdapters.
     */
    private void setupWithTwoAdapters() {
        getEditTextSearchbar().setStringHint(getResources().getString(R.string.choose_question_location_search_hint));
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // show / hide x close button on the right
                if (charSequence.length() == 0) {
                    binding.customEditTextViewSearchBar.changeDeleteInputVisibility(false);
                } else {
                    binding.customEditTextViewSearchBar.changeDeleteInputVisibility(true);
                }
                // Both lists are filtered on every keystroke, not only on submit.
                onSearchLocationTypedTwoAdapters(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        binding.customEditTextViewSearchBar.setuptextChangeListener(textWatcher);

        //make keyboard submit button do correct action
        TextView.OnEditorActionListener editorActionListener = (v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // show / hide x close button on the right
                if (binding.customEditTextViewSearchBar.getTextFromField().length() == 0) {
                    binding.customEditTextViewSearchBar.changeDeleteInputVisibility(false);
                } else {
                    binding.customEditTextViewSearchBar.changeDeleteInputVisibility(true);
                }
                // A submit repeats the filter with the field's current text, so it matches what
                // typing already applied.
                onSearchLocationTypedTwoAdapters(binding.customEditTextViewSearchBar.getTextFromField());
            }
            return false;
        };
        binding.customEditTextViewSearchBar.setupEditorActionListener(editorActionListener);

        // The instanceof check guards the cast below; with any other host no focus listener is set
        // here.
        if (getContext() instanceof SubscribeContentSourceActivity) {
            binding.customEditTextViewSearchBar.setOnFocusChangeListener((view, b) -> {
                ((SubscribeContentSourceActivity) getContext()).collapseAppBarLayout();
            });
        }

        // As in the other modes, this makes the keyboard's search key produce the action id the
        // listener checks for.
        binding.customEditTextViewSearchBar.getEditText().setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    }


    /**
     * Same wiring as the two-adapter mode, but for the single upload-location adapter and without
     * changing the hint.
     */
    private void setupSearchBarLocation() {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // show / hide x close button on the right
                if (charSequence.length() == 0) {
                    binding.customEditTextViewSearchBar.changeDeleteInputVisibility(false);
                } else {
                    binding.customEditTextViewSearchBar.changeDeleteInputVisibility(true);
                }
                // Typed text filters the upload-location adapter immediately.
                onSearchLocationTyped(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        binding.customEditTextViewSearchBar.setuptextChangeListener(textWatcher);

        //make keyboard submit button do correct action
        TextView.OnEditorActionListener editorActionListener = (v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // show / hide x close button on the right
                if (binding.customEditTextViewSearchBar.getTextFromField().length() == 0) {
                    binding.customEditTextViewSearchBar.changeDeleteInputVisibility(false);
                } else {
                    binding.customEditTextViewSearchBar.changeDeleteInputVisibility(true);
                }
                onSearchLocationTyped(binding.customEditTextViewSearchBar.getTextFromField());
            }
            return false;
        };
        binding.customEditTextViewSearchBar.setupEditorActionListener(editorActionListener);

        // When hosted by SubscribeContentSourceActivity, giving the field focus collapses that
        // activity's app bar.
        if (getContext() instanceof SubscribeContentSourceActivity) {
            binding.customEditTextViewSearchBar.setOnFocusChangeListener((view, b) -> {
                ((SubscribeContentSourceActivity) getContext()).collapseAppBarLayout();
            });
        }

        binding.customEditTextViewSearchBar.getEditText().setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Same wiring pattern, routed to the profile setup adapter through onSearchTyped.
     */
    private void setUpSearchBarNewSignUp() {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // show / hide x close button on the right
                if (charSequence.length() == 0) {
                    binding.customEditTextViewSearchBar.changeDeleteInputVisibility(false);
                } else {
                    binding.customEditTextViewSearchBar.changeDeleteInputVisibility(true);
                }
                // Each keystroke filters the profile setup adapter with the full current text.
                onSearchTyped(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        binding.customEditTextViewSearchBar.setuptextChangeListener(textWatcher);

        //make keyboard submit button do correct action
        TextView.OnEditorActionListener editorActionListener = (v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // show / hide x close button on the right
                if (binding.customEditTextViewSearchBar.getTextFromField().length() == 0) {
                    binding.customEditTextViewSearchBar.changeDeleteInputVisibility(false);
                } else {
                    binding.customEditTextViewSearchBar.changeDeleteInputVisibility(true);
                }
                onSearchTyped(binding.customEditTextViewSearchBar.getTextFromField());
            }
            return false;
        };
        binding.customEditTextViewSearchBar.setupEditorActionListener(editorActionListener);

        // Focus collapses the app bar only when the context is SubscribeContentSourceActivity,
        // where the cast is valid.
        if (getContext() instanceof SubscribeContentSourceActivity) {
            binding.customEditTextViewSearchBar.setOnFocusChangeListener((view, b) -> {
                ((SubscribeContentSourceActivity) getContext()).collapseAppBarLayout();
            });
        }

        binding.customEditTextViewSearchBar.getEditText().setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Minimal mode: only a text watcher is attached, with no editor action or focus listener, so
     * filtering happens purely while typing.
     */
    private void setUpSearchBar() {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // show / hide x close button on the right
                if (charSequence.length() == 0) {
                    binding.customEditTextViewSearchBar.changeDeleteInputVisibility(false);
                } else {
                    binding.customEditTextViewSearchBar.changeDeleteInputVisibility(true);
                }
                // The app bar is collapsed on each change, including when the text is cleared to
                // empty, so the results list gets more room.
                if(appBarLayout != null) {
                    appBarLayout.setExpanded(false);
                }
                onSearchQueryTyped(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        binding.customEditTextViewSearchBar.setuptextChangeListener(textWatcher);

        binding.customEditTextViewSearchBar.getEditText().setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Empty text clears the results and is null-checked; non-empty text calls the adapter directly
     * and therefore needs recyclerAdapter to be set. Example: "ab" gives
     * filterResultsByQuery("ab"), and deleting back to "" gives clearSearchResults().
     */
    protected void onSearchQueryTyped(String text){
        SearchableProfileSetupRVAdapter currentAdapter = recyclerAdapter;
        if(text.length() == 0){
            if(currentAdapter != null) {
                currentAdapter.clearSearchResults();
            }
        }else{
            currentAdapter.filterResultsByQuery(text);
        }
    }

    /**
     * Same rule for the profile setup adapter: clearing tolerates a null adapter, but filtering
     * requires one.
     */
    protected void onSearchTyped(String text){
        ProfileSetupAdapter currentAdapter = profileSetupAdapter;
        if(text.length() == 0){
            if(currentAdapter != null) {
                currentAdapter.clearSearchResults();
            }
        }else{
            currentAdapter.filterResultsByQuery(text);
        }
    }

    /**
     * Same rule for the upload-location adapter: an empty query clears the results, a non-empty
     * one filters.
     */
    protected void onSearchLocationTyped(String text){
        UploadLocationRecyclerViewAdapter currentAdapter = uploadLocationRecyclerViewAdapter;
        if(text.length() == 0){
            if(currentAdapter != null) {
                currentAdapter.clearSearchResults();
            }
        }else{
            currentAdapter.filterResultsByQuery(text);
        }
    }

    /**
     * An empty query clears the results only when both adapters exist; a non-empty query filters
     * both, so both must be set by then.
     */
    private void onSearchLocationTypedTwoAdapters(String text){
        QuestionLocationRecyclerViewAdapter currentCoursesAdapter = coursesAdapter;
        QuestionLocationRecyclerViewAdapter currentGroupsAdapter = groupsAdapter;
        if(text.length() == 0){
            if(currentCoursesAdapter != null && currentGroupsAdapter != null) {
                currentCoursesAdapter.clearSearchResults();
                currentGroupsAdapter.clearSearchResults();
            }
        }else{
            currentCoursesAdapter.filterResultsByQuery(text);
            currentGroupsAdapter.filterResultsByQuery(text);
        }
    }
}
