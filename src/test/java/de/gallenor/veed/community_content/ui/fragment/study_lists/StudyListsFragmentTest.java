/*
 * Robolectric tests for the study-lists screen reached through navigateTo on FeedContentActivity.
 * One test saves a tutor-authored document to the study list through the API client, then waits
 * for the screen to show the first course's name. The other switches the backend stub into
 * maintenance before navigating and waits for an empty list plus a showing AlertDialog. It
 * restores normal service in a finally block.
 */
package de.gallenor.veed.community_content.ui.fragment.study_lists;

import static de.gallenor.veed.community_content.ContentTestSupport.findFragment;
import static de.gallenor.veed.community_content.ContentTestSupport.hasText;
import static de.gallenor.veed.community_content.ContentTestSupport.loginTutor;
import static de.gallenor.veed.community_content.ContentTestSupport.waitFor;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.api_clients.ApiClientOAuthK;
import de.gallenor.veed.community_content.ui.activity.FeedContentActivity;
import de.gallenor.veed.core.UserDataHolder;
import de.gallenor.veed.entities.study_list.StudyListItem;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.ui.helper.newsfeed.Navigation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Job: a document saved to the study list gives its course a list on the study-lists screen. */
@RunWith(AppTestRunner.class)
public class StudyListsFragmentTest {

    @Test
    public void savedDocumentIsListed() {
        loginTutor();
        int course = UserDataHolder.INSTANCE.getCourses().get(0).getId();
        int doc = AppTestRunner.stub().addDocument(AppTestRunner.stub().userId("tutor@example.org"), course, "Exam checklist.pdf", "%PDF-1.4".getBytes());
        // The call blocks until the stub answers, so the item is stored before the activity first
        // loads the lists.
        ApiClientOAuthK.INSTANCE.addStudyListItem(StudyListItem.StudyListItemType.DOCUMENT, doc).blockingFirst();
        FeedContentActivity activity = Robolectric.buildActivity(FeedContentActivity.class).setup().get();

        activity.navigateTo(Navigation.Destination.STUDY_LISTS, null, true, null);
        // The list is expected to be titled with the name of the course that holds the saved
        // document.
        String courseName = UserDataHolder.INSTANCE.getCourses().get(0).getName();
        waitFor("study lists screen lists the course's list", () -> findFragment(activity, StudyListsFragment.class) != null
                && hasText(findFragment(activity, StudyListsFragment.class).requireView(), courseName));
    }

    @Test
    public void failedRequestEndsLoadingWithAnError() {
        loginTutor();
        FeedContentActivity activity = Robolectric.buildActivity(FeedContentActivity.class).setup().get();
        // Maintenance makes the stub fail requests; the finally below switches it off even when
        // the wait fails, so the failing state does not remain for later tests.
        AppTestRunner.stub().setMaintenance(true);
        try {
            activity.navigateTo(Navigation.Destination.STUDY_LISTS, null, true, null);
            // An item count of zero means the loading row was removed; together with a showing
            // AlertDialog this confirms the failure path ran to its end.
            waitFor("loading row gone and error dialog shown", () -> findFragment(activity, StudyListsFragment.class) != null
                    && findFragment(activity, StudyListsFragment.class).getBinding() != null
                    && findFragment(activity, StudyListsFragment.class).getBinding().studyListsRecyclerView.getAdapter().getItemCount() == 0
                    && ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog && d.isShowing()));
        } finally {
            AppTestRunner.stub().setMaintenance(false);
        }
    }
}
