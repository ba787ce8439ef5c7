/*
 * Checks the edit-studies flow from the profile and how it handles save failures and the
 * study-type page. openEditStudies starts the profile, waits for its studies data, selects the
 * first study and starts the activity that selection launched. It then returns the studies page
 * once its view exists, and other tests call it too. The save tests pick a semester and require
 * the server profile to contain it, or switch the API stub into maintenance and require the screen
 * to stay open with the profile unchanged. The study-type tests set the pupil flag so that page
 * comes first, and restore the flag in finally. They require its picker to still open after a
 * failed continue, or after continuing and going back.
 */
package de.gallenor.veed.community_spaces.ui.activity;

import static de.gallenor.veed.community_content.ContentTestSupport.findFragment;
import static de.gallenor.veed.community_content.ContentTestSupport.hasText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import de.gallenor.veed.R;
import de.gallenor.veed.core.AppDataHolderK;
import de.gallenor.veed.core.UserDataHolder;
import de.gallenor.veed.entities.studies.Studies;
import de.gallenor.veed.entities.university.University;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.ui.fragment.login_registration.SelectSignUpBottomSheetFragmentK;
import de.gallenor.veed.ui.fragment.login_registration.studies.EditStudiesFragment;
import de.gallenor.veed.ui.fragment.login_registration.study_type.EditSelectStudiesTypeFragment;
import de.gallenor.veed.user_mgmt.Session;
import de.gallenor.veed.user_mgmt.ui.activity.MyProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job: edit studies, opened from the profile's study row: a newly picked semester is saved on the server. */
@RunWith(AppTestRunner.class)
public class EditStudiesActivityTest {

    /** Opens edit studies as the profile's study row does; returns its studies page once shown. */
    public static EditStudiesFragment openEditStudies() {
        // The profile must load the editable studies and the user's studies before a study row can
        // be selected.
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        assertTrue(Session.waitFor(() -> !AppDataHolderK.INSTANCE.getEditStudies().isEmpty() && UserDataHolder.INSTANCE.getStudies() != null));
        // Selecting study 0 makes the profile start EditStudiesActivity. Robolectric records that
        // intent instead of launching it.
        profile.selectedStudy(0);
        // getNextStartedActivity takes the recorded intent off the queue, so the activity is built
        // with exactly the extras the profile sent.
        EditStudiesActivity edit = Robolectric.buildActivity(EditStudiesActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        EditStudiesFragment studies = findFragment(edit, EditStudiesFragment.class);
        assertTrue(Session.waitFor(() -> studies.getView() != null));
        return studies;
    }

    @Test
    public void pickedSemesterIsSaved() {
        Session.login();
        EditStudiesFragment studies = openEditStudies();
        EditStudiesActivity edit = (EditStudiesActivity) studies.requireActivity();
        // The semester selection view opens its picker sheet when its inner text field is clicked.
        studies.requireView().findViewById(R.id.semesterStudySelectionView).findViewById(R.id.textInputEditText).performClick();
        View[] row = new View[1];
        // Waits for the picker sheet and for a row with the wanted semester text, and keeps that
        // row in row[0].
        assertTrue(Session.waitFor(() -> {
            SelectSignUpBottomSheetFragmentK sheet = findFragment(edit, SelectSignUpBottomSheetFragmentK.class);
            return sheet != null && sheet.getView() != null && (row[0] =
                    de.gallenor.veed.community_spaces.ui.fragment.AddContentSourceBottomSheetFragmentTest.withText(sheet.requireView(), "Summer 2024")) != null;
        }));
        ((View) row[0].getParent()).findViewById(R.id.selectionWrapperConstraintLayout).performClick();
        // The tap on the row's selectionWrapperConstraintLayout, reached through its parent, must
        // show the picked semester on the studies page.
        assertTrue(Session.waitFor(() -> hasText(studies.requireView(), "Summer 2024")));

        // Continue sends the save; the activity finishes only after it succeeds.
        studies.requireView().findViewById(R.id.loadingButtonContinue).performClick();
        // Both must hold: the screen closes and the server's profile text contains the picked
        // semester.
        assertTrue(Session.waitFor(() -> edit.isFinishing()
                && AppTestRunner.stub().profile("tutor@example.org").contains("Summer 2024")));
    }

    @Test
    public void failedSaveKeepsTheScreenOpenForRetry() {
        Session.login();
        EditStudiesFragment studies = openEditStudies();
        View save = studies.requireView().findViewById(R.id.loadingButtonContinue);
        // The profile text and the request count are both captured before the failing save, so
        // each is compared as before and after.
        String before = AppTestRunner.stub().profile("tutor@example.org");
        int puts = AppTestRunner.stub().requestCount("legacy-api/v1/studies");
        // From here every stub request fails until maintenance is switched off.
        AppTestRunner.stub().setMaintenance(true);
        save.performClick();
        // Right after the click the button is no longer clickable, while the request is running.
        assertTrue(!save.isClickable());

        // A new request to the studies path must have been made, and the button must be clickable
        // again so the user can retry.
        assertTrue(Session.waitFor(() -> AppTestRunner.stub().requestCount("legacy-api/v1/studies") > puts && save.isClickable()));
        // Maintenance is switched off before the assertions, so a failing assertion cannot leave
        // it on.
        AppTestRunner.stub().setMaintenance(false);
        // A failed save must not close the screen.
        assertTrue(!studies.requireActivity().isFinishing());
        // The server profile must be exactly as it was before the failed save.
        assertEquals(before, AppTestRunner.stub().profile("tutor@example.org"));
    }

    @Test
    public void failedStudyTypeCheckLeavesTheTypeSelectable() {
        Session.login();
        // The current pupil flag is saved so finally can restore it, since UserDataHolder outlives
        // this test.
        boolean pupil = UserDataHolder.INSTANCE.isPupil();
        UserDataHolder.INSTANCE.storeIsPupil(true); // pupils get the study type page first
        try {
            // An empty Studies object leaves the continue step without a university to work with.
            AppDataHolderK.INSTANCE.setEditUserStudy(new Studies()); // no university chosen yet
            EditStudiesActivity edit = Robolectric.buildActivity(EditStudiesActivity.class).setup().get();
            EditSelectStudiesTypeFragment type = findFragment(edit, EditSelectStudiesTypeFragment.class);
            assertTrue(Session.waitFor(() -> type.getView() != null));
            // This continue is the step expected to fail the type check.
            type.requireView().findViewById(R.id.loadingButtonContinue).performClick();

            // After that failure, a click on the study-type field must still open the picker
            // sheet.
            type.requireView().findViewById(R.id.studyTypeStudySelectionView).findViewById(R.id.textInputEditText).performClick();
            assertTrue(Session.waitFor(() -> findFragment(edit, SelectSignUpBottomSheetFragmentK.class) != null));
        } finally {
            UserDataHolder.INSTANCE.storeIsPupil(pupil);
        }
    }

    @Test
    public void studyTypeStaysSelectableAfterContinuingAndComingBack() {
        Session.login();
        boolean pupil = UserDataHolder.INSTANCE.isPupil();
        UserDataHolder.INSTANCE.storeIsPupil(true);
        try {
            // University id 1, with an institution type set on the next line.
            University university = new University(1, "Example University");
            university.setInstitutionType(1); // continues to the studies page
            Studies study = new Studies();
            study.setUniversity(university);
            AppDataHolderK.INSTANCE.setEditUserStudy(study);
            EditStudiesActivity edit = Robolectric.buildActivity(EditStudiesActivity.class).setup().get();
            EditSelectStudiesTypeFragment type = findFragment(edit, EditSelectStudiesTypeFragment.class);
            assertTrue(Session.waitFor(() -> type.getView() != null));
            // With a university set, continue moves on to the studies page.
            type.requireView().findViewById(R.id.loadingButtonContinue).performClick();
            edit.onBackPressed(); // back to the study type page

            View selection = type.requireView().findViewById(R.id.studyTypeStudySelectionView).findViewById(R.id.textInputEditText);
            // Clicks the field again on every poll until a picker sheet is found, so the test
            // passes as soon as any click opens it.
            assertTrue(Session.waitFor(() -> {
                if (findFragment(edit, SelectSignUpBottomSheetFragmentK.class) != null) return true;
                selection.performClick();
                return false;
            }));
        } finally {
            // Restores the pupil flag even if the wait above failed.
            UserDataHolder.INSTANCE.storeIsPupil(pupil);
        }
    }
}
