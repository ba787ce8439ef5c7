/*
 * Runs one scenario against two sheets, the Kotlin CalendarBottomSheetFragmentK and the Java
 * CalendarBottomSheetFragment. The sheet is shown for the tutor's first course, the host activity
 * is recreated, and the sheet rebuilt by the fragment manager is found. The test then sets a date,
 * presses the enter button and reads the exam date back from the API. A match shows that the
 * course id given to the constructor survived re-creation.
 */
package de.gallenor.veed.ui.fragment.calendar;

import static de.gallenor.veed.community_content.ContentTestSupport.findFragment;
import static de.gallenor.veed.community_content.ContentTestSupport.loginTutor;
import static de.gallenor.veed.community_content.ContentTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;

import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.api_clients.ApiClientOAuthK;
import de.gallenor.veed.host.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Job: the sheet that enters a course's exam date, also when the system re-created it. */
@RunWith(AppTestRunner.class)
public class CalendarBottomSheetFragmentTest {

    /**
     * Blocks on the first emission of the signed-in user's course list and returns the id of its
     * first course; an empty list makes get(0) throw.
     */
    private static int firstCourse() {
        return ApiClientOAuth.getInstance().getSelfUserCourses().blockingFirst().getCourses().get(0).getId();
    }

    /**
     * Starts from now in the default time zone; adding days rolls over month and year ends, so 41
     * days from late December lands in February.
     */
    private static Date daysAhead(int days) {
        Calendar exam = Calendar.getInstance();
        exam.add(Calendar.DATE, days);
        return exam.getTime();
    }

    /**
     * Blocks on the API's first answer for the course and returns its date string for comparison.
     */
    private static String examDate(int course) {
        return ApiClientOAuthK.INSTANCE.getCourseExamDate(course).blockingFirst().getDate();
    }

    @Test
    public void recreatedSheetEntersTheDateForItsCourse() {
        loginTutor();
        int course = firstCourse();
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // The course id goes in only through the constructor. After recreate the fragment manager
        // builds the sheet again on its own, and that rebuilt sheet is what the test uses.
        new CalendarBottomSheetFragmentK(course).show(host.get().getSupportFragmentManager(), null);
        waitFor("sheet shown", () -> findFragment(host.get(), CalendarBottomSheetFragmentK.class) != null
                && findFragment(host.get(), CalendarBottomSheetFragmentK.class).getView() != null);

        host.recreate();   // as a process restore does

        // A one-element array lets the polling lambda keep the restored instance it found.
        CalendarBottomSheetFragmentK[] sheet = new CalendarBottomSheetFragmentK[1];
        waitFor("restored sheet shown", () -> (sheet[0] = findFragment(host.get(), CalendarBottomSheetFragmentK.class)) != null
                && sheet[0].getView() != null);
        // The two tests use different offsets, so each checks a date the other would not have
        // saved.
        Date exam = daysAhead(41);
        sheet[0].setSelectedDate(exam);
        sheet[0].getBinding().enterDateLoadingButtonView.performClick();
        // The sheet leaving the fragment manager is the signal that saving has finished.
        waitFor("sheet closed after the date was saved", () -> !sheet[0].isAdded());
        // The server date is compared in yyyy-MM-dd form; Locale.US keeps the digits ASCII
        // whatever the default locale is.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(exam), examDate(course));
    }

    @Test
    public void recreatedJavaSheetEntersTheDateForItsCourse() {
        loginTutor();
        int course = firstCourse();
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        new CalendarBottomSheetFragment(course).show(host.get().getSupportFragmentManager(), null);
        waitFor("sheet shown", () -> findFragment(host.get(), CalendarBottomSheetFragment.class) != null
                && findFragment(host.get(), CalendarBottomSheetFragment.class).getView() != null);

        host.recreate();   // as a rotation does

        CalendarBottomSheetFragment[] sheet = new CalendarBottomSheetFragment[1];
        waitFor("restored sheet shown", () -> (sheet[0] = findFragment(host.get(), CalendarBottomSheetFragment.class)) != null
                && sheet[0].getView() != null);
        Date exam = daysAhead(42);
        sheet[0].setSelectedDate(exam);
        // The Java sheet exposes binding as a field, while the Kotlin one is reached through
        // getBinding.
        sheet[0].binding.enterDateLoadingButtonView.performClick();
        waitFor("sheet closed after the date was saved", () -> !sheet[0].isAdded());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(exam), examDate(course));
    }
}
