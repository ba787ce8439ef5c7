package de.gallenor.veed.community_spaces.ui.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.gallenor.veed.core.UserDataHolder;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.user_mgmt.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job: browsing courses of the user's university lists them; tapping one joins it on the server. */
@RunWith(AppTestRunner.class)
public class AddContentSourceActivityTest {

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void tappingCourseJoinsIt() {
        String email = "join-" + System.nanoTime() + "@example.org";
        AppTestRunner.stub().createUser(email, "join-password-1", "Max", true);
        Session.login(email, "join-password-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddContentSourceActivity.class).putExtra("source", "courses");
        AddContentSourceActivity activity = Robolectric.buildActivity(AddContentSourceActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        assertTrue(Session.waitFor(() -> withText(root, "Introduction to Programming") != null));

        View row = withText(root, "Introduction to Programming");
        while (row.getId() != de.gallenor.veed.R.id.selectionWrapperConstraintLayout) row = (View) row.getParent();
        row.performClick();

        // after the join the app reloads the user's courses from the server
        assertTrue(Session.waitFor(() -> UserDataHolder.INSTANCE.getCourses() != null && UserDataHolder.INSTANCE.getCourses()
                .stream().anyMatch(c -> "Introduction to Programming".equals(c.getName()))));
    }
}
