/*
 * Robolectric tests for the add-content-source sheet. Each test logs a user in against the stub
 * server from AppTestRunner, hosts the sheet or screen in a Robolectric activity, and polls with
 * Session.waitFor until the asynchronous UI or the cached user data reaches the expected state.
 * The helpers withText and show are public so that the other sheet tests in this package can reuse
 * them. Maintenance mode on the stub is switched on only inside try/finally, so the server works
 * again for the tests that follow.
 */
package de.gallenor.veed.community_spaces.ui.fragment;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import de.gallenor.veed.community_spaces.ui.activity.AddContentSourceActivity;
import de.gallenor.veed.core.UserDataHolder;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.module_provider.community_spaces.AddContentSourceBottomSheetFragmentProvider;
import de.gallenor.veed.user_mgmt.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Job: the add-courses sheet the sidebar opens lists the courses of the user's university; tapping one joins it. */
@RunWith(AppTestRunner.class)
public class AddContentSourceBottomSheetFragmentTest {

    /**
     * Depth-first search that returns the first TextView whose text equals text exactly, or null.
     * Children are visited in index order, so if two views carry the same label, the earlier one
     * wins. The match is case-sensitive and untrimmed.
     */
    public static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens the add sheet for the source ("courses" or "groups"), as the sidebar does, and waits for its view. */
    public static AddContentSourceBottomSheetFragmentProvider show(String source) {
        // A plain AppCompatActivity is enough as a host, because the sheet is attached only
        // through its support fragment manager.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AddContentSourceBottomSheetFragmentProvider sheet = AddContentSourceBottomSheetFragmentProvider.Companion.createInstance();
        Bundle args = new Bundle();
        args.putString("source", source);
        sheet.setArguments(args);
        sheet.show(host.getSupportFragmentManager(), sheet.getTag());
        // Showing is asynchronous, so the wait ensures callers can use requireView() on the
        // returned sheet without it throwing.
        assertTrue(Session.waitFor(() -> sheet.getView() != null));
        return sheet;
    }

    @Test
    public void tappingCourseJoinsIt() {
        // nanoTime gives each run a fresh address, so createUser does not collide with an account
        // made earlier on the same stub.
        String email = "join-" + System.nanoTime() + "@example.org";
        AppTestRunner.stub().createUser(email, "join-password-1", "Max", true);
        Session.login(email, "join-password-1");
        View root = show("courses").requireView();
        // The rows arrive from the server after the view exists, so the label is polled for rather
        // than looked up once.
        assertTrue(Session.waitFor(() -> withText(root, "Introduction to Programming") != null));

        // The label's parent is taken as the row, and the click goes to the selection wrapper
        // inside that row.
        View row = (View) withText(root, "Introduction to Programming").getParent();
        row.findViewById(de.gallenor.veed.R.id.selectionWrapperConstraintLayout).performClick();

        // after the join the app reloads the user's courses from the server
        assertTrue(Session.waitFor(() -> UserDataHolder.INSTANCE.getCourses() != null && UserDataHolder.INSTANCE.getCourses()
                .stream().anyMatch(c -> "Introduction to Programming".equals(c.getName()))));
    }

    @Test
    public void failedUserLoadOnTheAddCoursesScreenShowsAnError() {
        Session.login();
        UserDataHolder.INSTANCE.reset(); // nothing cached, so the screen asks the server for the user
        // With maintenance on, the stub fails the user request, and the screen is expected to
        // report that failure in a dialog.
        AppTestRunner.stub().setMaintenance(true);
        try {
            Robolectric.buildActivity(AddContentSourceActivity.class).setup();
            // Any showing AlertDialog passes the check; its text is not inspected.
            assertTrue(Session.waitFor(() -> ShadowDialog.getShownDialogs().stream()
                    .anyMatch(d -> d instanceof AlertDialog && d.isShowing())));
        } finally {
            // Resetting here also runs when the assertion fails, so a failure in this test cannot
            // leave the stub broken for later tests.
            AppTestRunner.stub().setMaintenance(false);
        }
    }
}
