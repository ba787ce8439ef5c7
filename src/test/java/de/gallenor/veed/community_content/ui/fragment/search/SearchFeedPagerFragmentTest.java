/*
 * Robolectric tests for the search tab and its semester filter. The first test seeds another
 * user's document in the tutor's first course and opens the search destination in
 * FeedContentActivity. It then posts a search term on the default EventBus and waits for the
 * document's name to appear. The second shows the semester selection sheet in a plain
 * AppCompatActivity, taps the "Summer 2024" row and checks that the semester lands in
 * AppDataHolderK's edit search filter.
 */
package de.gallenor.veed.community_content.ui.fragment.search;

import static de.gallenor.veed.community_content.ContentTestSupport.findFragment;
import static de.gallenor.veed.community_content.ContentTestSupport.loginTutor;
import static de.gallenor.veed.community_content.ContentTestSupport.showsText;
import static de.gallenor.veed.community_content.ContentTestSupport.waitFor;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import de.gallenor.veed.R;
import de.gallenor.veed.community_content.ui.activity.FeedContentActivity;
import de.gallenor.veed.community_spaces.ui.fragment.AddContentSourceBottomSheetFragmentTest;
import de.gallenor.veed.core.AppDataHolderK;
import de.gallenor.veed.core.UserDataHolder;
import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.entities.search.GlobalSearchFilter;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.ui.fragment.BaseStudiesFragmentK;
import de.gallenor.veed.ui.fragment.login_registration.SelectSignUpBottomSheetFragmentK;
import de.gallenor.veed.ui.helper.newsfeed.Navigation;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job: searching a term on the search tab lists the matching document the stand-in holds. */
@RunWith(AppTestRunner.class)
public class SearchFeedPagerFragmentTest {

    @Test
    public void searchTermListsMatchingDocument() {
        loginTutor();
        int course = UserDataHolder.INSTANCE.getCourses().get(0).getId();
        // The document's author is a second account, so the result is not the tutor's own upload.
        int peer = AppTestRunner.stub().createUser("peer-search@example.org", "peer-password", "Peer", true);
        AppTestRunner.stub().addDocument(peer, course, "Thermodynamics cheat sheet.pdf", "%PDF-1.4".getBytes());
        FeedContentActivity activity = Robolectric.buildActivity(FeedContentActivity.class).setup().get();

        activity.navigateTo(Navigation.Destination.SEARCH_CONTENT, null, true, null);
        // navigateTo swaps fragments asynchronously, so the search fragment is awaited before the
        // term is posted.
        waitFor("search screen open", () -> findFragment(activity, SearchFeedPagerFragment.class) != null);
        // The test depends on the search screen reacting to this exact event key.
        EventBus.getDefault().post(new MessageEvent("SEARCH_NEW_SEARCH_TERM", "Thermodynamics"));   // as the search bar posts it
        waitFor("result lists the document", () -> showsText(activity, "Thermodynamics cheat sheet.pdf"));
    }

    @Test
    public void pickedSemesterGoesIntoTheSearchFilter() {
        loginTutor();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The SEMESTER_GLOBAL_SEARCH selection type makes the sheet write its pick into the global
        // search filter, which is what the later wait checks.
        SelectSignUpBottomSheetFragmentK sheet = new SelectSignUpBottomSheetFragmentK(BaseStudiesFragmentK.SelectionType.SEMESTER_GLOBAL_SEARCH, 0);
        sheet.show(host.getSupportFragmentManager(), "semester");
        // A one-element array lets the lambda store the found row, because lambdas can only
        // capture effectively final locals.
        View[] row = new View[1];
        // The withText helper is reused from another test class; the row is looked up again on
        // every poll until the list is bound.
        waitFor("semesters listed", () -> sheet.getView() != null
                && (row[0] = AddContentSourceBottomSheetFragmentTest.withText(sheet.requireView(), "Summer 2024")) != null);

        ((View) row[0].getParent()).findViewById(R.id.selectionWrapperConstraintLayout).performClick();

        GlobalSearchFilter filter = AppDataHolderK.INSTANCE.getSearchFilter().getEditSearchFilter();
        // The semester is null until a pick is made; getFirst reads the first picked entry.
        waitFor("semester in the search filter", () -> filter.getSemester() != null
                && "Summer 2024".equals(filter.getSemester().getFirst().getName()));
    }
}
