/*
 * Works on the career profile page, index 4 of the career pager, which must first read 1/6. The
 * first test opens the edit page and idles the looper once. It backs out before the delayed
 * choices are built and waits until the fragment is gone. Then it opens the page again, taps the
 * job type chip at position 1, backs out, and expects the server to hold types 1 and 2. The second
 * test makes the same tap, turns on maintenance and calls the fragment's back handler directly,
 * expecting an alert dialog. Maintenance is restored in finally.
 */
package de.gallenor.veed.career.ui.fragment.profile_builder;

import static de.gallenor.veed.career.CareerTestSupport.loginWithCareerProfile;
import static de.gallenor.veed.career.CareerTestSupport.openCareerPage;
import static de.gallenor.veed.career.CareerTestSupport.shell;
import static de.gallenor.veed.community_content.ContentTestSupport.findFragment;
import static de.gallenor.veed.community_content.ContentTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.api_clients.ApiClientOAuthK;
import de.gallenor.veed.career.R;
import de.gallenor.veed.career.ui.fragment.career_feed.CareerProfileFragment;
import de.gallenor.veed.community_content.ui.activity.FeedContentActivity;
import de.gallenor.veed.host.AppTestRunner;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** Job: the career profile's edit page shows the saved choices and saves a changed one on leaving; leaving at once sends nothing. */
@RunWith(AppTestRunner.class)
public class EditCareerProfileFragmentTest {

    @Test
    public void addedJobTypeIsSavedOnBack() {
        loginWithCareerProfile();
        FeedContentActivity activity = shell();
        CareerProfileFragment profile = openCareerPage(activity, 4);
        TextView progress = profile.requireView().findViewById(R.id.progressTextView);
        // "1/6" shows the profile loaded with one saved answer, so the starting state is known
        // before editing.
        waitFor("one of six questions answered", () -> "1/6".equals(progress.getText().toString()));

        profile.requireView().findViewById(R.id.editProfileButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();   // the edit page opens; its choices are built 250 ms later
        // Backing out this early covers leaving the edit page before any of its choices exist.
        activity.onBackPressed();
        waitFor("edit page left before its choices were built", () -> findFragment(activity, EditCareerProfileFragment.class) == null);

        profile.requireView().findViewById(R.id.editProfileButton).performClick();
        // The null checks cover polls made before the fragment or its view exists; a view holder
        // at position 1 means the second chip is laid out and can be tapped.
        waitFor("job types offered", () -> {
            EditCareerProfileFragment edit = findFragment(activity, EditCareerProfileFragment.class);
            RecyclerView types = edit == null || edit.getView() == null ? null : edit.requireView().findViewById(R.id.recyclerView1);
            return types != null && types.findViewHolderForAdapterPosition(1) != null;
        });
        RecyclerView types = findFragment(activity, EditCareerProfileFragment.class).requireView().findViewById(R.id.recyclerView1);
        // Both 1 and 2 are expected afterwards, so tapping the second chip adds to the saved
        // choice rather than replacing it.
        types.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.optionChip).performClick();
        activity.onBackPressed();

        // Read back from the API with blockingFirst, so this checks what the server stored, not
        // what the screen shows.
        waitFor("job types 1 and 2 saved", () -> List.of(1, 2).equals(
                ApiClientOAuthK.INSTANCE.getUserJobPreferences().blockingFirst().getData().getUser().getJobType()));
    }

    @Test
    public void failedSaveOnBackShowsAnError() {
        loginWithCareerProfile();
        FeedContentActivity activity = shell();
        CareerProfileFragment profile = openCareerPage(activity, 4);
        TextView progress = profile.requireView().findViewById(R.id.progressTextView);
        waitFor("one of six questions answered", () -> "1/6".equals(progress.getText().toString()));

        profile.requireView().findViewById(R.id.editProfileButton).performClick();
        waitFor("job types offered", () -> {
            EditCareerProfileFragment edit = findFragment(activity, EditCareerProfileFragment.class);
            RecyclerView types = edit == null || edit.getView() == null ? null : edit.requireView().findViewById(R.id.recyclerView1);
            return types != null && types.findViewHolderForAdapterPosition(1) != null;
        });
        EditCareerProfileFragment edit = findFragment(activity, EditCareerProfileFragment.class);
        RecyclerView types = edit.requireView().findViewById(R.id.recyclerView1);
        types.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.optionChip).performClick();
        // Turned on only after the page has its choices, so loading succeeded and only the save is
        // made to fail.
        AppTestRunner.stub().setMaintenance(true);
        try {
            // the save the back press makes, without the page change, whose reload would fail as well
            edit.handleBackPressed();
            waitFor("error dialog shown", () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog && d.isShowing()));
        } finally {
            AppTestRunner.stub().setMaintenance(false);
        }
    }
}
