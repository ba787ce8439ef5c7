/*
 * A Robolectric test for the upload-location sheet. It joins the tutor to a second course on the
 * server, reloads the cached courses as the app would, and shows the sheet in courses-only mode.
 * It then checks that typing in the search bar hides the course that does not match.
 */
package de.gallenor.veed.community_spaces.ui.fragment;

import static de.gallenor.veed.community_content.ContentTestSupport.hasText;
import static de.gallenor.veed.community_content.ContentTestSupport.loginTutor;
import static de.gallenor.veed.community_content.ContentTestSupport.observer;
import static de.gallenor.veed.community_content.ContentTestSupport.waitFor;

import androidx.appcompat.app.AppCompatActivity;

import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.api_clients.ApiClientOAuthK;
import de.gallenor.veed.core.UserDataHolder;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.module_provider.community_spaces.LocationSelectorBottomSheetFragmentProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.concurrent.atomic.AtomicReference;

/** Job: the upload-location sheet lists the user's courses; its search bar narrows them. */
@RunWith(AppTestRunner.class)
public class LocationFragmentTest {

    @Test
    public void uploadLocationSearchFiltersCourses() {
        loginTutor();
        // The course is found by name through the search endpoint, and the first hit's id is
        // taken.
        int algebra = ApiClientOAuthK.INSTANCE.searchCourses(1, "Linear Algebra", (Integer) null).blockingFirst()
                .getCourseSearchResult().getCourses().get(0).getId();
        // After this join the tutor has two courses, the one they start with and Linear Algebra.
        ApiClientOAuth.getInstance().subscribeToCourse(algebra).blockingFirst();
        AtomicReference<Object> courses = new AtomicReference<>();
        UserDataHolder.INSTANCE.getCourses(false, observer(courses));   // as the app does after a join
        // The sheet reads the cached courses, so it is shown only after the reload has delivered a
        // result.
        waitFor("joined courses loaded", () -> courses.get() != null);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The cast to the concrete class gives access to getSearchBarView, which the filter step
        // below needs.
        LocationSelectorBottomSheetFragment sheet = (LocationSelectorBottomSheetFragment)
                LocationSelectorBottomSheetFragmentProvider.Companion.createInstance(LocationSelectorBottomSheetFragmentProvider.Type.COURSES_ONLY, null);
        sheet.show(host.getSupportFragmentManager(), sheet.getTag());
        // Both names must be listed before filtering; otherwise the check after filtering would
        // prove nothing.
        waitFor("both joined courses listed", () -> sheet.getView() != null
                && hasText(sheet.requireView(), "Introduction to Programming") && hasText(sheet.requireView(), "Linear Algebra"));

        // Lowercase "linear" matching "Linear Algebra" shows the filter ignores case.
        sheet.getSearchBarView().getEditTextSearchbar().setText("linear");
        waitFor("search keeps only the matching course", () -> !hasText(sheet.requireView(), "Introduction to Programming")
                && hasText(sheet.requireView(), "Linear Algebra"));
    }
}
