package de.gallenor.veed.career;

import static de.gallenor.veed.community_content.ContentTestSupport.findFragment;
import static de.gallenor.veed.community_content.ContentTestSupport.hasText;
import static de.gallenor.veed.community_content.ContentTestSupport.loginTutor;
import static de.gallenor.veed.community_content.ContentTestSupport.observer;
import static de.gallenor.veed.community_content.ContentTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import de.gallenor.veed.api_clients.ApiClientOAuthK;
import de.gallenor.veed.career.ui.fragment.CareerCornerFeedPagerFragment;
import de.gallenor.veed.career.ui.fragment.CareerFeedFragment;
import de.gallenor.veed.community_content.ui.activity.FeedContentActivity;
import de.gallenor.veed.core.UserDataHolder;
import de.gallenor.veed.ui.helper.FragmentListPagerAdapterK;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.Robolectric;

/** Shared by the career tests: a tutor with a career profile, and the main shell's career tab. */
public final class CareerTestSupport {

    private CareerTestSupport() {}

    /** Logs the tutor in and saves job type 1 as the profile builder does, which turns job vibe on. */
    public static void loginWithCareerProfile() {
        loginTutor();
        AtomicReference<Object> prefs = new AtomicReference<>();
        UserDataHolder.INSTANCE.getUserPreferences(observer(prefs));
        waitFor("job preferences loaded", () -> prefs.get() != null);
        UserDataHolder.INSTANCE.getUpdatedUserJobPreferences().storeJobType(new ArrayList<>(List.of(1)));
        ApiClientOAuthK.INSTANCE.sendUserJobPreferences(UserDataHolder.INSTANCE.getUpdatedUserJobPreferences()).blockingFirst();
    }

    /** Opens the main shell's career tab through its bottom bar and selects the career page at the index (job vibe on). */
    public static <T extends CareerFeedFragment> T openCareerPage(FeedContentActivity activity, int page) {
        activity.getBottomBarView().getBinding().item3.performClick();
        waitFor("career pager set up", () -> {
            CareerCornerFeedPagerFragment pager = findFragment(activity, CareerCornerFeedPagerFragment.class);
            return pager != null && pager.getView() != null && pager(pager).getAdapter() != null
                    && pager(pager).getAdapter().getCount() == 5;
        });
        CareerCornerFeedPagerFragment pager = findFragment(activity, CareerCornerFeedPagerFragment.class);
        CareerFeedFragment shown = (CareerFeedFragment) ((FragmentListPagerAdapterK) pager(pager).getAdapter()).getItem(page);
        // The pager follows its tab selection only once it has set itself up (350 ms after its view).
        waitFor("career page " + page + " shown", () -> {
            pager(pager).setCurrentItem(page, false);
            return shown.isInitialized() && pager(pager).getCurrentItem() == page;
        });
        @SuppressWarnings("unchecked") T result = (T) shown;
        return result;
    }

    /** The row of the list that shows the text; if none in view does, scrolls one row on (from the end back to the top). */
    public static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        int last = list.getChildCount() == 0 ? -1 : list.getChildAdapterPosition(list.getChildAt(list.getChildCount() - 1));
        list.scrollToPosition(last + 1 < list.getAdapter().getItemCount() ? last + 1 : 0);
        return null;
    }

    /** The next activity of the type that the given one started (others, such as permission requests, are skipped). */
    public static Intent started(Activity activity, Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        waitFor(type.getSimpleName() + " started", () -> {
            Intent next = found[0] == null ? shadowOf(activity).getNextStartedActivity() : null;
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) found[0] = next;
            return found[0] != null;
        });
        return found[0];
    }

    public static ViewPager pager(Fragment fragment) {
        return fragment.requireView().findViewById(R.id.feedViewPager);
    }

    public static FeedContentActivity shell() {
        return Robolectric.buildActivity(FeedContentActivity.class).setup().get();
    }
}
