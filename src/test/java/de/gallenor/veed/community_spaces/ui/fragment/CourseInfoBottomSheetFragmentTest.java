/*
 * A Robolectric test in which course info, opened with the id of one of the user's courses, shows
 * that course's name. The course is first taken from UserDataHolder. Its id is then passed to the
 * sheet as an argument, and the title is polled until it matches.
 */
package de.gallenor.veed.community_spaces.ui.fragment;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import de.gallenor.veed.community_spaces.R;
import de.gallenor.veed.core.UserDataHolder;
import de.gallenor.veed.entities.course.Course;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.module_provider.community_spaces.CourseInfoBottomSheetFragmentProvider;
import de.gallenor.veed.user_mgmt.Session;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job: course info, opened for one of the user's courses, shows its name and member count from the server. */
@RunWith(AppTestRunner.class)
public class CourseInfoBottomSheetFragmentTest {

    @Test
    public void showsCourseFromServer() {
        Session.login();
        AtomicReference<List<Course>> courses = new AtomicReference<>();
        // The observer only stores the success list and ignores errors, so a failed load shows up
        // as a timeout in the wait below.
        UserDataHolder.INSTANCE.getCourses(false, new SingleObserver<List<Course>>() {
            @Override public void onSubscribe(Disposable d) {}
            @Override public void onSuccess(List<Course> list) { courses.set(list); }
            @Override public void onError(Throwable e) {}
        });
        // The list must be non-empty so that get(0) below is valid.
        assertTrue(Session.waitFor(() -> courses.get() != null && !courses.get().isEmpty()));
        Course course = courses.get().get(0);

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CourseInfoBottomSheetFragmentProvider sheet = CourseInfoBottomSheetFragmentProvider.Companion.createInstance();
        Bundle args = new Bundle();
        // "content_source_id" tells the sheet which course to load.
        args.putInt("content_source_id", course.getId());
        sheet.setArguments(args);
        sheet.show(host.getSupportFragmentManager(), sheet.getTag());

        // Only the title is compared; the member count is not checked here.
        assertTrue(Session.waitFor(() -> sheet.getView() != null
                && course.getName().equals(((TextView) sheet.requireView().findViewById(R.id.titleTextView)).getText().toString())));
    }
}
