/*
 * Abstract base for screens that list content sources in two lists, a main list and a new-content
 * list. Each list has its own ProfileSetupAdapter from the subclass's factory. onCreate reads
 * intent extras into protected fields for subclasses, builds both adapters, wires both lists, and
 * hides the keyboard whenever either list's scroll state changes. Subclasses supply the adapter
 * factory, the checks for both lists and the add-content setup. The base offers helpers to toggle
 * loading state, decide whether a list shows, show the not-found option and show an error dialog
 * that closes the screen.
 */
package de.gallenor.veed.ui.activity.b_profile_set_up;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.core.AppController;
import de.gallenor.veed.core.BackstackRegistration;
import de.gallenor.veed.databinding.ActivityProfileSetupBinding;
import de.gallenor.veed.ui.activity.ExtendedAppCompatActivity;
import de.gallenor.veed.ui.adapter.a_registration.ProfileSetupAdapter;
import de.gallenor.veed.ui.helper.NpaLinearLayoutManager;
import de.gallenor.veed.ui.helper.UiUtils;
import de.gallenor.veed.ui.helper.keyboard.KeyboardHelper;
import de.gallenor.veed.ui.view.LoadingRecyclerView;

public abstract class SubscribeContentSourceActivity extends ExtendedAppCompatActivity
{
    private ProfileSetupAdapter recyclerViewContentAdapter;
    private ProfileSetupAdapter recyclerViewContentAdapterNewContent;
    protected boolean isNewUniversity;
    private int currentTypeface = 1;

    private ActivityProfileSetupBinding binding;
    private KeyboardHelper keyboardHelper;
    protected int universityID;
    protected boolean isUserEditing;

    protected boolean fromFirstSteps = false;
    /**
     * Defaults to "left_sidebar" and becomes "first_steps" when the from_first_steps extra is
     * true.
     */
    protected String source = "left_sidebar";

    public ActivityProfileSetupBinding getBinding() {
        return binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityProfileSetupBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        isNewUniversity = getIntent().getBooleanExtra("is_new_university", false);
        isUserEditing = getIntent().getBooleanExtra("is_user_editing", false);
        // -1 when the intent carries no "university_id" extra.
        universityID = getIntent().getIntExtra("university_id", -1);
        fromFirstSteps = getIntent().getBooleanExtra("from_first_steps", false);
        if(fromFirstSteps)
        {
            source = "first_steps";
        }

        // Unless the user is editing, this class's entry is removed from the backstack
        // registration; while editing it stays.
        if(getBackstackRegistration().getStack().contains(this.getClass()) && !isUserEditing)
        {
            BackstackRegistration.getInstance().removeFromBackstack(this.getClass());
        }

        // The factory is called twice, giving each list its own adapter; if it returned one shared
        // instance, both lists would show the same data.
        recyclerViewContentAdapter = createRecyclerViewContentAdapter();
        recyclerViewContentAdapterNewContent = createRecyclerViewContentAdapter();

        binding.contentRecyclerView.getRecyclerView().setLayoutManager(new NpaLinearLayoutManager(this));
        binding.contentRecyclerView.getRecyclerView().setAdapter(getRecyclerViewContentAdapter());
        // The main list starts not loaded and the new-content list starts loaded; enableInputs
        // later sets both to the same state.
        binding.contentRecyclerView.contentLoaded(false);
        binding.contentRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change in either list clears focus and hides the keyboard.
                clearFocusAndHideKeyboard(recyclerView);
            }
        });

        binding.newContentRecyclerView.getRecyclerView().setLayoutManager(new NpaLinearLayoutManager(this));
        binding.newContentRecyclerView.getRecyclerView().setAdapter(getRecyclerViewContentAdapterNewContent());
        binding.newContentRecyclerView.contentLoaded(true);
        binding.newContentRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                clearFocusAndHideKeyboard(recyclerView);
            }
        });

        keyboardHelper = new KeyboardHelper(this);

        // The toolbar back button finishes directly, so it skips onBackPressed's keyboard step and
        // setBackpressed(0).
        View.OnClickListener backListener = view ->  finish();
        binding.collapsingToolbar.setBackButtonListener(backListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starting in landscape is handled here; a later rotation reaches onConfigurationChanged.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            collapseAppBarLayout();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                collapseAppBarLayout();
                break;
        }
    }

    public void collapseAppBarLayout() {
        // Both app bars collapse with animation, since the layout has two.
        binding.appBarLayout.setExpanded(false, true);
        binding.appBarLayout2.setExpanded(false, true);
    }

    public androidx.recyclerview.widget.RecyclerView getContentRecyclerView()
    {
        return binding.contentRecyclerView.getRecyclerView();
    }

    public LinearLayout getPopularContentLinearLayout()
    {
        return binding.popularCoursesLinearLayout;
    }

    public LinearLayout getNewCoursesLinearLayout()
    {
        return binding.newContentLinearLayout;
    }

    protected ProfileSetupAdapter getRecyclerViewContentAdapter()
    {
        return recyclerViewContentAdapter;
    }

    public ProfileSetupAdapter getRecyclerViewContentAdapterNewContent()
    {
        return recyclerViewContentAdapterNewContent;
    }

    protected abstract ProfileSetupAdapter createRecyclerViewContentAdapter();

    protected abstract void checkNewContentRecyclerView();

    public abstract void checkPopularRecyclerView();

    protected abstract void setupAddContent();

    protected void showDefaultErrorDialog()
    {
        // With a connection, the generic dialog shows only if the activity is not finishing;
        // without one, the no-internet dialog always shows. Either dialog's OK finishes the
        // screen.
        if(AppController.getInstance().hasConnection())
        {
            if(!isFinishing())
            {
                UiUtils.createDefaultErrorDialog(this, android.R.string.ok, (dialogInterface, i) -> finish()).show();
            }
        }
        else
        {
            UiUtils.createNoInternetConnectionDialog(this, android.R.string.ok, (dialogInterface, i) -> finish()).show();
        }
    }

    /**
     * Takes a View so it fits a click-handler signature; it just runs the normal back logic.
     */
    public void simulateBackPress(View view)
    {
        onBackPressed();
    }

    @Override
    public void onBackPressed()
    {
        // Reset to 0 on every back press, even when the press only hides the keyboard.
        BackstackRegistration.getInstance().setBackpressed(0);

        // With the keyboard open, a press only hides it; the next press closes the screen.
        if(getKeyboardHelper().isShowingKeyboard())
        {
            getKeyboardHelper().hideKeyboard();
        }
        else
        {
            getKeyboardHelper().hideKeyboard();
            finish();
        }
    }

    protected void enableInputs(boolean enable)
    {
        if(enable)
        {
            binding.contentRecyclerView.contentLoaded(true);
            binding.newContentRecyclerView.contentLoaded(true);
        }
        else
        {
            binding.contentRecyclerView.contentLoaded(false);
            binding.newContentRecyclerView.contentLoaded(false);
        }
    }

    protected Boolean showRecyclerView(LoadingRecyclerView recyclerView, ProfileSetupAdapter adapter)
    {
        Boolean show = true;
        // Hidden when the item list is null or empty, or when search is active and the visible
        // list is empty. For example, 10 items with 0 search hits gives false, while search with a
        // null visible list still gives true.
        if(adapter.getItemList() == null || (adapter.getItemList().size() <= 0) || (adapter.isShowingSearchResults() && adapter.getVisibleItems() != null && adapter.getVisibleItems().size() == 0))
        {
            show = false;
        }
        return show;
    }

    public TextView getTextViewNewCourses()
    {
        return binding.textViewNewCourses;
    }

    public void showNotFoundAddOption(boolean show)
    {
        if (show)
        {
            // GONE rather than INVISIBLE, so the hidden option takes no layout space.
            binding.nestedScrollViewNotFound.setVisibility(View.VISIBLE);
        }
        else
        {
            binding.nestedScrollViewNotFound.setVisibility(View.GONE);
        }
    }
}
