/*
 * Tests the study-list activity through its view binding. The first test saves a document of the
 * tutor's first course to the study list through ApiClientOAuthK. It then finds the row carrying
 * the course name, taps it, and waits for the pager to move to index 1 with the document listed.
 * The second test switches the stub into maintenance and expects an empty list plus a shown
 * AlertDialog.
 */
package de.gallenor.veed.community_content.ui.activity;

import static de.gallenor.veed.community_content.ContentTestSupport.findText;
import static de.gallenor.veed.community_content.ContentTestSupport.hasText;
import static de.gallenor.veed.community_content.ContentTestSupport.loginTutor;
import static de.gallenor.veed.community_content.ContentTestSupport.waitFor;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.api_clients.ApiClientOAuthK;
import de.gallenor.veed.core.UserDataHolder;
import de.gallenor.veed.entities.study_list.StudyListItem;
import de.gallenor.veed.host.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Job: the study-list activity lists the course's list and, on a tap, opens it with the saved document. */
@RunWith(AppTestRunner.class)
public class StudyListActivityTest {

    @Test
    public void tappedListShowsItsDocument() {
        loginTutor();
        int course = UserDataHolder.INSTANCE.getCourses().get(0).getId();
        String courseName = UserDataHolder.INSTANCE.getCourses().get(0).getName();
        int doc = AppTestRunner.stub().addDocument(AppTestRunner.stub().userId("tutor@example.org"), course, "Exam checklist.pdf", "%PDF-1.4".getBytes());
        // blockingFirst waits for the save to complete, so the activity built next loads a list
        // that already holds the document.
        ApiClientOAuthK.INSTANCE.addStudyListItem(StudyListItem.StudyListItemType.DOCUMENT, doc).blockingFirst();
        StudyListActivity activity = Robolectric.buildActivity(StudyListActivity.class).setup().get();
        RecyclerView lists = activity.getBinding().studyListsRecyclerView;

        waitFor("overview lists the course's list", () -> findText(lists, courseName) != null);
        // findText returns the text view inside the row, and findContainingItemView climbs to the
        // row itself, whose click opens the list.
        lists.findContainingItemView(findText(lists, courseName)).performClick();
        // The wait requires both the pager at index 1 and the item list containing the file name.
        waitFor("the opened list shows its document", () -> activity.getBinding().viewPager.getCurrentItem() == 1
                && hasText(activity.getBinding().studyListsItemsRecyclerView, "Exam checklist.pdf"));
    }

    @Test
    public void failedRequestEndsLoadingWithAnError() {
        loginTutor();
        // Maintenance is switched on before the activity is built. The finally block switches it
        // off again even when the wait fails, so later tests do not start in maintenance.
        AppTestRunner.stub().setMaintenance(true);
        try {
            StudyListActivity activity = Robolectric.buildActivity(StudyListActivity.class).setup().get();
            RecyclerView lists = activity.getBinding().studyListsRecyclerView;
            // An item count of 0 means the loading row was removed. The dialog check scans every
            // dialog Robolectric recorded for an AlertDialog that is still showing.
            waitFor("loading row gone and error dialog shown", () -> lists.getAdapter().getItemCount() == 0
                    && ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog && d.isShowing()));
        } finally {
            AppTestRunner.stub().setMaintenance(false);
        }
    }
}
