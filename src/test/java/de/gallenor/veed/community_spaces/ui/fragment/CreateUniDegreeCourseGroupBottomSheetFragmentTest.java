package de.gallenor.veed.community_spaces.ui.fragment;

import static de.gallenor.veed.login_registration.LoginTests.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import de.gallenor.veed.community_spaces.R;
import de.gallenor.veed.core.UserDataHolder;
import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.module_provider.community_spaces.AddContentSourceBottomSheetFragmentProvider;
import de.gallenor.veed.user_mgmt.Session;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job: from the add-courses / add-groups sheet, create a missing course (joined at once) or suggest a group. */
@RunWith(AppTestRunner.class)
public class CreateUniDegreeCourseGroupBottomSheetFragmentTest {

    /** Opens the add sheet for the source and its "add new" sheet, as the empty list's button does. */
    private static View openAddNew(String source) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AddContentSourceBottomSheetFragmentProvider sheet = AddContentSourceBottomSheetFragmentProvider.Companion.createInstance();
        Bundle args = new Bundle();
        args.putString("source", source);
        sheet.setArguments(args);
        sheet.show(host.getSupportFragmentManager(), sheet.getTag());
        assertTrue(Session.waitFor(() -> sheet.getView() != null));
        EventBus.getDefault().post(new MessageEvent("OPEN_ADD_NEW_CONTENT_SOURCE"));
        Fragment[] add = new Fragment[1];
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

        assertTrue(Session.waitFor(() -> UserDataHolder.INSTANCE.getCourses() != null && UserDataHolder.INSTANCE.getCourses()
                .stream().anyMatch(c -> "Compiler Construction".equals(c.getName()) && c.getUniversityName().equals("Example University"))));
    }

    @Test
    public void groupSuggestionReachesServer() {
        Session.login();
        View add = openAddNew("groups");
        type(add, R.id.customEditTextViewGroupName, "Chess club");
        type(add, R.id.customEditTextViewGroupMembers, "Students who play chess");
        type(add, R.id.customEditTextViewGroupReason, "No place to meet yet");
        add.findViewById(R.id.loadingButtonAddNew).performClick();

        assertTrue(Session.waitFor(() -> AppTestRunner.stub().requestCount("legacy-api/v1/groups/suggest") == 1));
        assertEquals(1, AppTestRunner.stub().requestCount("legacy-api/v1/groups/suggest"));
    }
}
