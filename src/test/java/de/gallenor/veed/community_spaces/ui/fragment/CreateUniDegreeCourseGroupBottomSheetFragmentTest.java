/*
 * Robolectric tests for the create sheet in its four uses: new course, group suggestion,
 * university and degree program. The course and group forms are reached by posting
 * OPEN_ADD_NEW_CONTENT_SOURCE on EventBus to an open add sheet. The university and degree forms
 * are reached from the edit-studies screen by posting ADD_UNIVERSITY or ADD_DEGREE_PROGRAM. Fields
 * are filled with LoginTests.type and submitted through loadingButtonAddNew. Results are checked
 * in UserDataHolder, in stub request counts, or in AppDataHolderK's edited study.
 */
package de.gallenor.veed.community_spaces.ui.fragment;

import static de.gallenor.veed.community_content.ContentTestSupport.findFragment;
import static de.gallenor.veed.community_content.ContentTestSupport.hasText;
import static de.gallenor.veed.login_registration.LoginTests.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import de.gallenor.veed.community_spaces.R;
import de.gallenor.veed.community_spaces.ui.activity.EditStudiesActivityTest;
import de.gallenor.veed.core.AppDataHolderK;
import de.gallenor.veed.core.UserDataHolder;
import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.module_provider.community_spaces.AddContentSourceBottomSheetFragmentProvider;
import de.gallenor.veed.ui.fragment.login_registration.SelectSignUpBottomSheetFragmentK;
import de.gallenor.veed.ui.fragment.login_registration.studies.EditStudiesFragment;
import de.gallenor.veed.user_mgmt.Session;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Job: add what is missing: a course (joined at once) or a group suggestion from the add sheets, a university or degree program while editing studies. */
@RunWith(AppTestRunner.class)
public class CreateUniDegreeCourseGroupBottomSheetFragmentTest {

    /** Opens the add sheet for the source and its "add new" sheet, as the empty list's button does. */
    private static View openAddNew(String source) {
        AddContentSourceBottomSheetFragmentProvider sheet = AddContentSourceBottomSheetFragmentTest.show(source);
        // Posting this event on the default EventBus takes the place of the empty list's button;
        // the sheet answers by adding the create sheet as a child fragment.
        EventBus.getDefault().post(new MessageEvent("OPEN_ADD_NEW_CONTENT_SOURCE"));
        Fragment[] add = new Fragment[1];
        // Searches the add sheet's child fragments for the first create sheet and waits until it
        // also has a view.
        assertTrue(Session.waitFor(() -> (add[0] = sheet.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CreateUniDegreeCourseGroupBottomSheetFragment).findFirst().orElse(null)) != null
                && add[0].getView() != null));
        return add[0].requireView();
    }

    @Test
    public void createdCourseIsJoined() {
        Session.login();
        View add = openAddNew("courses");
        type(add, R.id.customEditTextViewCourseName, "Compiler Construction");
        type(add, R.id.customEditTextViewCourseId, "CS330");
        add.findViewById(R.id.loadingButtonAddNew).performClick();

        // Success means the cached courses include the new name at "Example University", that is,
        // the course was created at the user's university and joined.
        assertTrue(Session.waitFor(() -> UserDataHolder.INSTANCE.getCourses() != null && UserDataHolder.INSTANCE.getCourses()
                .stream().anyMatch(c -> "Compiler Construction".equals(c.getName()) && c.getUniversityName().equals("Example University"))));
    }

    @Test
    public void courseSheetRecreatedAfterRotationKeepsItsUniversity() {
        Session.login();
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // as AddContentSourceActivity opens it for the selected university, Example University (id 1)
        new CreateUniDegreeCourseGroupBottomSheetFragment(1, 1, false).show(host.get().getSupportFragmentManager(), null);
        // The sheet is looked up by class in the host, because show was given no tag.
        assertTrue(Session.waitFor(() -> findFragment(host.get(), CreateUniDegreeCourseGroupBottomSheetFragment.class) != null
                && findFragment(host.get(), CreateUniDegreeCourseGroupBottomSheetFragment.class).getView() != null));
        host.recreate();   // as a rotation does
        CreateUniDegreeCourseGroupBottomSheetFragment[] add = new CreateUniDegreeCourseGroupBottomSheetFragment[1];
        // Recreation builds a new fragment instance, so it is looked up again instead of reusing
        // the old reference.
        assertTrue(Session.waitFor(() -> (add[0] = findFragment(host.get(),
                CreateUniDegreeCourseGroupBottomSheetFragment.class)) != null && add[0].getView() != null));
        // The form is filled only after the recreation, so the course can end up at Example
        // University only if the rebuilt sheet kept that university.
        View sheet = add[0].requireView();
        type(sheet, R.id.customEditTextViewCourseName, "Operating Systems");
        type(sheet, R.id.customEditTextViewCourseId, "CS340");
        sheet.findViewById(R.id.loadingButtonAddNew).performClick();

        assertTrue(Session.waitFor(() -> UserDataHolder.INSTANCE.getCourses() != null && UserDataHolder.INSTANCE.getCourses()
                .stream().anyMatch(c -> "Operating Systems".equals(c.getName()) && c.getUniversityName().equals("Example University"))));
    }

    @Test
    public void groupSuggestionReachesServer() {
        Session.login();
        // The baseline is taken before the sheet opens, so only the submit itself can raise the
        // count.
        int before = AppTestRunner.stub().requestCount("legacy-api/v1/groups/suggest");
        View add = openAddNew("groups");
        type(add, R.id.customEditTextViewGroupName, "Chess club");
        type(add, R.id.customEditTextViewGroupMembers, "Students who play chess");
        type(add, R.id.customEditTextViewGroupReason, "No place to meet yet");
        add.findViewById(R.id.loadingButtonAddNew).performClick();

        // Exactly one new suggest request must arrive, not merely some.
        assertTrue(Session.waitFor(() -> AppTestRunner.stub().requestCount("legacy-api/v1/groups/suggest") == before + 1));
    }

    @Test
    public void tooShortGroupSuggestionIsRefusedWithoutRequest() {
        Session.login();
        int before = AppTestRunner.stub().requestCount("legacy-api/v1/groups/suggest");
        View add = openAddNew("groups");
        // The name is two letters padded with spaces and the reason is two letters; both are
        // expected to be refused, while the longer members text is accepted.
        type(add, R.id.customEditTextViewGroupName, " ab ");
        type(add, R.id.customEditTextViewGroupMembers, "Students who play chess");
        type(add, R.id.customEditTextViewGroupReason, "ok");
        add.findViewById(R.id.loadingButtonAddNew).performClick();

        String tooShort = add.getContext().getString(de.gallenor.veed.R.string.error_message_too_short);
        // For each field, the info text should equal the too-short message exactly when the field
        // is not the members field.
        for (int field : new int[]{R.id.customEditTextViewGroupName, R.id.customEditTextViewGroupMembers, R.id.customEditTextViewGroupReason}) {
            TextView info = add.findViewById(field).findViewById(de.gallenor.veed.R.id.infoTextView);
            assertEquals(field != R.id.customEditTextViewGroupMembers, tooShort.equals(info.getText().toString()));
        }
        // A refused form must not send any suggest request.
        assertEquals(before, AppTestRunner.stub().requestCount("legacy-api/v1/groups/suggest"));
    }

    @Test
    public void addedUniversityBecomesTheEditedStudy() {
        Session.login();
        EditStudiesFragment studies = EditStudiesActivityTest.openEditStudies();
        // Tapping the university field's input opens the selection sheet, where the add-university
        // event is then posted.
        studies.requireView().findViewById(de.gallenor.veed.R.id.universityStudySelectionView)
                .findViewById(de.gallenor.veed.R.id.textInputEditText).performClick();
        assertTrue(Session.waitFor(() -> findFragment(studies.requireActivity(), SelectSignUpBottomSheetFragmentK.class) != null));
        EventBus.getDefault().post(new MessageEvent("ADD_UNIVERSITY"));   // as the list's "add university" row does
        CreateUniDegreeCourseGroupBottomSheetFragment[] add = new CreateUniDegreeCourseGroupBottomSheetFragment[1];
        assertTrue(Session.waitFor(() -> (add[0] = findFragment(studies.requireActivity(),
                CreateUniDegreeCourseGroupBottomSheetFragment.class)) != null && add[0].getView() != null));
        // The form is filled with the new university's name and city.
        type(add[0].requireView(), R.id.customEditAddUniName, "Springfield Institute");
        type(add[0].requireView(), R.id.customEditAddUniCity, "Springfield");
        add[0].requireView().findViewById(R.id.loadingButtonAddNew).performClick();

        assertTrue(Session.waitFor(() -> hasText(studies.requireView(), "Springfield Institute")));
        // A positive id shows the edited study now holds the university the server created, not a
        // local placeholder.
        assertTrue(AppDataHolderK.INSTANCE.getEditUserStudy().getUniversity().getId() > 0);
    }

    /** Opens the chooser behind the field and taps its first row, as the user picks from the dialog. */
    private static void pickFirst(View add, int field) {
        // Taps the field's input, waits for the newest dialog to show and contain a selection row,
        // and clicks the first such row in tree order. It then waits for the dialog to close, so
        // the next pick starts from a clean state.
        add.findViewById(field).findViewById(de.gallenor.veed.R.id.textInputEditText).performClick();
        Dialog[] dialog = new Dialog[1];
        assertTrue(Session.waitFor(() -> (dialog[0] = ShadowDialog.getLatestDialog()) != null && dialog[0].isShowing()
                && dialog[0].findViewById(de.gallenor.veed.R.id.selectionWrapperConstraintLayout) != null));
        dialog[0].findViewById(de.gallenor.veed.R.id.selectionWrapperConstraintLayout).performClick();
        assertTrue(Session.waitFor(() -> !dialog[0].isShowing()));
    }

    @Test
    public void addedDegreeProgramJoinsTheEditedStudy() {
        Session.login();
        EditStudiesFragment studies = EditStudiesActivityTest.openEditStudies();
        // Tapping the first study field opens the selection sheet, where the add-degree event is
        // then posted.
        studies.requireView().findViewById(de.gallenor.veed.R.id.firstStudiesView)
                .findViewById(de.gallenor.veed.R.id.textInputEditText).performClick();
        // Degree types must already be stored locally, so the chooser dialogs opened below have
        // rows to pick.
        assertTrue(Session.waitFor(() -> findFragment(studies.requireActivity(), SelectSignUpBottomSheetFragmentK.class) != null
                && !AppDataHolderK.INSTANCE.getLocallyStoredDegreeTypes().isEmpty()));
        EventBus.getDefault().post(new MessageEvent("ADD_DEGREE_PROGRAM"));   // as the list's "add degree program" button does
        CreateUniDegreeCourseGroupBottomSheetFragment[] add = new CreateUniDegreeCourseGroupBottomSheetFragment[1];
        assertTrue(Session.waitFor(() -> (add[0] = findFragment(studies.requireActivity(),
                CreateUniDegreeCourseGroupBottomSheetFragment.class)) != null && add[0].getView() != null));
        View sheet = add[0].requireView();
        type(sheet, R.id.customEditAddDegreeName, "Data Science");
        // Program, area of studies and closest area are each set to the first option offered.
        pickFirst(sheet, R.id.customEditAddDegreeProgram);
        pickFirst(sheet, R.id.customEditAddDegreeAreaStudies);
        pickFirst(sheet, R.id.customEditAddDegreeAreaClosest);
        sheet.findViewById(R.id.loadingButtonAddNew).performClick();

        assertTrue(Session.waitFor(() -> hasText(studies.requireView(), "Data Science")));
        // The name is matched with startsWith, so the stored program may carry text after "Data
        // Science".
        assertTrue(AppDataHolderK.INSTANCE.getEditUserStudy().getUniversity().getStudyPrograms().stream()
                .anyMatch(p -> p.getName().startsWith("Data Science") && p.getId() > 0));   // with the id the server gave it
    }
}
