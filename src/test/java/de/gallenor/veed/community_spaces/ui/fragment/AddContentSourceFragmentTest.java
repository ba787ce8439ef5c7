/*
 * Robolectric tests for the pages inside the add sheet: leaving a course, restoring a course row's
 * state after a failed tap, joining a group from its card, and reloading a page rebuilt after
 * activity recreation. Rows are located through AddContentSourceBottomSheetFragmentTest.show and
 * withText. Server state is then checked directly through ApiClientOAuth with blockingFirst, or
 * through request counts on the stub. Every wait goes through Session.waitFor.
 */
package de.gallenor.veed.community_spaces.ui.fragment;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.module_provider.community_spaces.AddContentSourceBottomSheetFragmentProvider;
import de.gallenor.veed.user_mgmt.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Jobs: leave a course (tapping a joined course in the add-courses sheet) and join a group (its card in the add-groups sheet). */
@RunWith(AppTestRunner.class)
public class AddContentSourceFragmentTest {

    /** Opens the add sheet for the source, as the sidebar does, and waits for the row showing the label. */
    private static View row(String source, String label) {
        AddContentSourceBottomSheetFragmentProvider sheet = AddContentSourceBottomSheetFragmentTest.show(source);
        // A one-element array lets the lambda store the view it found, since a lambda can only
        // capture effectively final locals.
        View[] found = new View[1];
        assertTrue(Session.waitFor(() -> (found[0] = AddContentSourceBottomSheetFragmentTest.withText(sheet.requireView(), label)) != null));
        // The label's parent is returned as the row; callers look up the selection wrapper and the
        // selection background inside it.
        return (View) found[0].getParent();
    }

    @Test
    public void tappingJoinedCourseLeavesIt() {
        Session.login();
        // The default login user already belongs to this course, so tapping its row leaves the
        // course rather than joining it.
        View course = row("courses", "Introduction to Programming");

        course.findViewById(de.gallenor.veed.R.id.selectionWrapperConstraintLayout).performClick();

        // The server's own course list is polled, not the UserDataHolder cache, until the course
        // no longer appears in it.
        assertTrue(Session.waitFor(() -> ApiClientOAuth.getInstance().getSelfUserCourses().blockingFirst().getCourses().stream()
                .noneMatch(c -> "Introduction to Programming".equals(c.getName()))));
    }

    @Test
    public void failedTapOnCourseShowsItsStateAgain() {
        Session.login();
        View course = row("courses", "Introduction to Programming");
        View selected = course.findViewById(de.gallenor.veed.R.id.selectionBackgroundFrameLayout);
        // The background's visibility before the tap is the state the row must show again once the
        // request fails.
        int before = selected.getVisibility();
        AppTestRunner.stub().setMaintenance(true);
        try {
            course.findViewById(de.gallenor.veed.R.id.selectionWrapperConstraintLayout).performClick();

            assertTrue(Session.waitFor(() -> selected.getVisibility() == before));
        } finally {
            AppTestRunner.stub().setMaintenance(false);
        }
    }

    @Test
    public void joinOnGroupCardJoinsIt() {
        Session.login();
        View group = row("groups", "Exam preparation");   // the first group of the first category
        while (group.getId() != de.gallenor.veed.R.id.cardViewWrapper) group = (View) group.getParent();

        // By this point the loop has climbed from the row to the ancestor with id cardViewWrapper,
        // because the join button sits in the card and not in the label's row.
        group.findViewById(de.gallenor.veed.R.id.joinLoadingButtonView).performClick();

        // The group is searched by name on the server, and the first hit must report
        // userHasJoined.
        assertTrue(Session.waitFor(() -> ApiClientOAuth.getInstance().getGroups(0, 0, 0, null, "Exam preparation")
                .blockingFirst().getGroups().get(0).userHasJoined()));
    }

    /** A page of the add sheet in the host that has a view and, when restored, is one the fragment manager rebuilt. */
    private static AddContentSourceFragment page(AppCompatActivity host, boolean restored) {
        // Scans every add sheet in the host and each page in the sheet's child fragment manager.
        // When restored is true, only a page whose isPrimary() is null is accepted, which the test
        // takes as a page rebuilt without its constructor arguments.
        for (Fragment sheet : host.getSupportFragmentManager().getFragments()) {
            if (!(sheet instanceof AddContentSourceBottomSheetFragmentProvider)) continue;
            for (Fragment page : sheet.getChildFragmentManager().getFragments()) {
                if (page instanceof AddContentSourceFragment && page.getView() != null
                        && (!restored || ((AddContentSourceFragment) page).isPrimary() == null)) return (AddContentSourceFragment) page;
            }
        }
        return null;
    }

    @Test
    public void recreatedPageKeepsItsCategory() {
        Session.login();
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AddContentSourceBottomSheetFragmentProvider sheet = AddContentSourceBottomSheetFragmentProvider.Companion.createInstance();
        Bundle args = new Bundle();
        args.putString("source", "groups");
        sheet.setArguments(args);
        sheet.show(host.get().getSupportFragmentManager(), sheet.getTag());
        // With restored false, any page that has a view counts, so this only waits for the sheet
        // to be up before recreating.
        assertTrue(Session.waitFor(() -> page(host.get(), false) != null));
        host.recreate();   // as a rotation does: the pages come back through the no-arg constructor
        AddContentSourceFragment[] restored = new AddContentSourceFragment[1];
        assertTrue(Session.waitFor(() -> (restored[0] = page(host.get(), true)) != null));
        // The baseline is taken after the restore, so only requests caused by initialize() can
        // raise the count.
        int before = AppTestRunner.stub().requestCount("legacy-api/v1/groups");

        restored[0].initialize();

        // Passes once at least one more groups request reaches the stub, meaning the rebuilt page
        // could still load its category.
        assertTrue(Session.waitFor(() -> AppTestRunner.stub().requestCount("legacy-api/v1/groups") > before));
    }
}
