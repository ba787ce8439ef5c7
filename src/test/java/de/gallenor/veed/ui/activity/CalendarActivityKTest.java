/*
 * Adds an exam date 40 days ahead to the tutor's first course through the API client. It then
 * opens the calendar activity and waits until its events are loaded. Finally it checks that the
 * first event listed for that day of the month carries the course title.
 */
package de.gallenor.veed.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.api_clients.ApiClientOAuthK;
import de.gallenor.veed.entities.calendar.CalendarEvent;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.login_registration.LoginTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Calendar;
import java.util.List;

/** Job: an exam date entered for a course shows in the calendar on its day. */
@RunWith(AppTestRunner.class)
public class CalendarActivityKTest {

    @Test
    public void examDateShowsOnItsDay() throws Exception {
        LoginTests.login("tutor@example.org", "tutor-password");
        int course = ApiClientOAuth.getInstance().getSelfUserCourses().blockingFirst().getCourses().get(0).getId();
        Calendar exam = Calendar.getInstance();
        // Forty days ahead always crosses into a later month, since no month has more than 31
        // days, so the lookup goes to that month rather than the current one.
        exam.add(Calendar.DATE, 40);
        // blockingFirst stores the date before the activity loads its events.
        ApiClientOAuthK.INSTANCE.addCourseExamDate(course, exam.getTime()).blockingFirst();

        CalendarActivityK calendar = Robolectric.buildActivity(CalendarActivityK.class).setup().get();
        assertTrue(LoginTests.waitFor(calendar::isEventsLoaded));

        // Events are looked up by the exam's day of the month, for example 14 for an exam on the
        // 14th.
        List<CalendarEvent> day = calendar.getEventsForMonth(exam.getTime()).get(exam.get(Calendar.DAY_OF_MONTH));
        // The expected title is that of the tutor's first course, the one the exam date was added
        // to.
        assertEquals("Introduction to Programming", day.get(0).getEventTitle());
    }
}
