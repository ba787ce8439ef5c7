/*
 * Seeds a question from a second user into the tutor's first course and opens the main feed
 * activity. It then routes the activity to that course's feed the way a sidebar row would. Finally
 * it polls until the course space fragment's view contains the question text. loginTutor runs
 * before the course is read from UserDataHolder and before the activity is built.
 */
package de.gallenor.veed.community_content.ui.activity;

import static de.gallenor.veed.community_content.ContentTestSupport.findFragment;
import static de.gallenor.veed.community_content.ContentTestSupport.hasText;
import static de.gallenor.veed.community_content.ContentTestSupport.loginTutor;
import static de.gallenor.veed.community_content.ContentTestSupport.waitFor;

import de.gallenor.veed.community_content.ui.fragment.feed_pager.FeedNavigationFragment;
import de.gallenor.veed.core.UserDataHolder;
import de.gallenor.veed.entities.course.Course;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.ui.helper.newsfeed.Navigation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job: open a course's space from the my-courses sidebar; its feed shows what the stand-in holds for that course. */
@RunWith(AppTestRunner.class)
public class CourseSpaceFeedTest {

    @Test
    public void courseSpaceShowsItsDiscussion() {
        loginTutor();
        Course course = UserDataHolder.INSTANCE.getCourses().get(0);
        // A separate user posts the question, so the feed shows content that the logged-in tutor
        // did not write.
        int peer = AppTestRunner.stub().createUser("peer-space@example.org", "peer-password", "Peer", true);
        AppTestRunner.stub().addQuestion(peer, course.getId(), "Is the exam open book?");
        FeedContentActivity activity = Robolectric.buildActivity(FeedContentActivity.class).setup().get();

        activity.navigateTo(Navigation.Destination.COURSE_FEED, course.getContentSource(), false, null);   // as a sidebar course row does
        // waitFor keeps calling the lambda until it returns true. The fragment and its view may
        // not exist yet, so both are null-checked before requireView is called, because
        // requireView would throw on a missing view.
        waitFor("the course space lists the question", () -> {
            FeedNavigationFragment space = findFragment(activity, FeedNavigationFragment.class);
            return space != null && space.getView() != null && hasText(space.requireView(), "Is the exam open book?");
        });
    }
}
