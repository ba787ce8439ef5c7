package de.gallenor.veed.community_spaces.ui.fragment;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.module_provider.community_spaces.AddContentSourceBottomSheetFragmentProvider;
import de.gallenor.veed.user_mgmt.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job: leave a course: in the add-courses sheet a joined course is marked; tapping it leaves it on the server. */
@RunWith(AppTestRunner.class)
public class AddContentSourceFragmentTest {

    @Test
    public void tappingJoinedCourseLeavesIt() {
        Session.login();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AddContentSourceBottomSheetFragmentProvider sheet = AddContentSourceBottomSheetFragmentProvider.Companion.createInstance();
        Bundle args = new Bundle();
        args.putString("source", "courses");
        sheet.setArguments(args);
        sheet.show(host.getSupportFragmentManager(), sheet.getTag());
        View[] label = new View[1];
        assertTrue(Session.waitFor(() -> sheet.getView() != null
                && (label[0] = AddContentSourceBottomSheetFragmentTest.withText(sheet.requireView(), "Introduction to Programming")) != null));

        ((View) label[0].getParent()).findViewById(de.gallenor.veed.R.id.selectionWrapperConstraintLayout).performClick();

        assertTrue(Session.waitFor(() -> ApiClientOAuth.getInstance().getSelfUserCourses().blockingFirst().getCourses().stream()
                .noneMatch(c -> "Introduction to Programming".equals(c.getName()))));
    }
}
