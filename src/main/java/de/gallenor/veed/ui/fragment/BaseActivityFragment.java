package de.gallenor.veed.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import de.gallenor.veed.entities.backstack.ContentSource;
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK;
import de.gallenor.veed.ui.fragment.navigation.FragmentVisibility;

/**
 * Base for the detail screens that the navigation opens as fragments in place of activities
 * (document, question, flashcard, profile, settings ...). The screen's class and data come in a
 * ContentSource, kept under "CONTENT_SOURCE" in the arguments. A screen builds itself in setView,
 * which subclasses call once both their data is loaded and the enter animation has finished.
 */
public abstract class BaseActivityFragment extends Fragment implements FragmentVisibility {

    public static final String CONTENT_SOURCE = "CONTENT_SOURCE";

    private ContentSource contentSourceOfScreen;
    protected boolean enterAnimationFinished = false;
    protected boolean dataLoaded = false;
    private Boolean fragmentVisible = null;

    /**
     * Creates the fragment class that the content source names (it needs a public no-argument
     * constructor) with the source as its argument. Returns null when the class is missing or is
     * not a BaseActivityFragment.
     */
    @Nullable
    public static BaseActivityFragment createInstance(@NonNull ContentSource contentSource) {
        try {
            Class<?> clazz = Class.forName(contentSource.getAClassPath());
            BaseActivityFragment fragment = (BaseActivityFragment) clazz.newInstance();
            Bundle bundle = new Bundle();
            bundle.putSerializable(CONTENT_SOURCE, contentSource);
            fragment.setArguments(bundle);
            return fragment;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupFragment();
    }

    /**
     * Runs from onViewCreated; a NavigationFeedActivityK host is handed to addActivityInterface.
     */
    public void setupFragment() {
        FragmentActivity activity = getActivity();
        if (activity instanceof NavigationFeedActivityK) {
            addActivityInterface((NavigationFeedActivityK) activity);
        }
    }

    public abstract void addActivityInterface(@NonNull NavigationFeedActivityK navigationFeedActivityK);

    @Nullable
    public ContentSource getActivityContentSource() {
        return contentSourceOfScreen;
    }

    public void setActivityContentSource(@Nullable ContentSource activityContentSource) {
        this.contentSourceOfScreen = activityContentSource;
    }

    /** The navigation hands over the source of the container again; screens that follow it override this. */
    public void setContentSource(@Nullable ContentSource contentSource) {
    }

    public void setEnterAnimationFinished(boolean enterAnimationFinished) {
        this.enterAnimationFinished = enterAnimationFinished;
    }

    /** The enter animation has settled (the navigation's or startEnterAnimation's, whichever ends first): the screen may now build itself, once. */
    public void onEnterAnimationDone() {
        if (enterAnimationFinished) return;
        enterAnimationFinished = true;
        setView();
    }

    /** Fades the view in as the screen enters, rising a little into place. */
    protected void startEnterAnimation(@Nullable View view) {
        startEnterAnimation(view, true);
    }

    /** Fades the view in as the screen enters; with slideIn it also rises 24dp into place. Its end marks the enter animation done. */
    protected void startEnterAnimation(@Nullable View view, boolean slideIn) {
        if (view == null) return;
        view.setAlpha(0f);
        if (slideIn) view.setTranslationY(24 * view.getResources().getDisplayMetrics().density);
        view.animate().alpha(1f).translationY(0f).setDuration(250).withEndAction(this::onEnterAnimationDone).start();
    }

    /** Builds the screen from the loaded data; empty here. */
    public void setView() {
    }

    /** Releases what the screen holds when the navigation drops it; empty here. */
    public void clearFragmentRefs() {
    }

    /** Receives the system bar insets read by getInsets; empty here. */
    public void applyInset(@Nullable Insets insets) {
    }

    /**
     * Reads the system bar insets of the host window and hands them to applyInset, once the window
     * has them.
     */
    protected void getInsets() {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.getWindow() == null) return;
        View decorView = activity.getWindow().getDecorView();
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(decorView);
        if (insets != null) {
            applyInset(insets.getInsets(WindowInsetsCompat.Type.systemBars()));
        } else {
            decorView.post(() -> {
                WindowInsetsCompat later = ViewCompat.getRootWindowInsets(decorView);
                if (later != null && isAdded()) {
                    applyInset(later.getInsets(WindowInsetsCompat.Type.systemBars()));
                }
            });
        }
    }

    @Nullable
    @Override
    public Boolean getFragmentVisible() {
        return fragmentVisible;
    }

    @Override
    public void setFragmentVisible(@Nullable Boolean fragmentVisible) {
        this.fragmentVisible = fragmentVisible;
    }

    /** Notifies only on change; the initial null makes the first call always notify. */
    @Override
    public void setFragmentVisibility(boolean visible) {
        if (fragmentVisible == null || fragmentVisible != visible) {
            fragmentVisible = visible;
            onFragmentVisibilityChanged(visible);
        }
    }
}
