/*
 * A Robolectric test for "my courses" in FeedContentActivity. It joins the tutor to a second
 * course directly on the server, opens the destination through navigateTo, and waits for both
 * joined courses to be listed. It then checks that typing in the search bar hides the course that
 * does not match.
 */
package de.gallenor.veed.community_spaces.ui.fragment;

import static de.gallenor.veed.community_content.ContentTestSupport.findFragment;
import static de.gallenor.veed.community_content.ContentTestSupport.hasText;
import static de.gallenor.veed.community_content.ContentTestSupport.loginTutor;
import static de.gallenor.veed.community_content.ContentTestSupport.waitFor;

import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.api_clients.ApiClientOAuthK;
import de.gallenor.veed.community_content.ui.activity.FeedContentActivity;
import de.gallenor.veed.community_spaces.R;
import de.gallenor.veed.entities.backstack.ContentSource;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.ui.helper.newsfeed.Navigation;
import de.gallenor.veed.ui.view.SearchBarViewK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job: "my courses" in the main shell lists the courses the user has joined on the server; its filter narrows them. */
@RunWith(AppTestRunner.class)
public class MyContentSourceFragmentTest {

    @Test
    public void listsJoinedCoursesAndFilters() {
        loginTutor();
        // The course is found by name through the search endpoint, and the first hit's id is
        // taken.
        int algebra = ApiClientOAuthK.INSTANCE.searchCourses(1, "Linear Algebra", (Integer) null).blockingFirst()
                .getCourseSearchResult().getCourses().get(0).getId();
        // The join happens before the activity starts, so the list must include it when the
        // fragment first loads.
        ApiClientOAuth.getInstance().subscribeToCourse(algebra).blockingFirst();
        FeedContentActivity activity = Robolectric.buildActivity(FeedContentActivity.class).setup().get();

        // Navigation follows the app's own path, with a content source generated for MY_COURSES.
        activity.navigateTo(Navigation.Destination.MY_COURSES,
                ContentSource.Companion.generateContentSourceByDestination(activity, Navigation.Destination.MY_COURSES), true, null);
        MyContentSourceFragment[] courses = new MyContentSourceFragment[1];
        // The fragment is found by class and must show both names before any filtering is applied.
        waitFor("both joined courses listed", () -> (courses[0] = findFragment(activity, MyContentSourceFragment.class)) != null
                && courses[0].getView() != null && hasText(courses[0].requireView(), "Introduction to Programming")
                && hasText(courses[0].requireView(), "Linear Algebra"));

        ((SearchBarViewK) courses[0].requireView().findViewById(R.id.searchBarView)).getEditTextSearchbar().setText("linear");
        // Lowercase "linear" keeping "Linear Algebra" shows the filter ignores case, while the
        // other course is hidden.
        waitFor("filter keeps only the matching course", () -> !hasText(courses[0].requireView(), "Introduction to Programming")
                && hasText(courses[0].requireView(), "Linear Algebra"));
    }
}
