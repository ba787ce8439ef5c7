/*
 * Opens a question detail in the main feed activity so that it gets recorded in the app's history.
 * Then it builds the history activity and polls the posts category fragment for a HistoryContent
 * whose question text matches. The second test recreates the history activity before checking,
 * which covers pages that the pager restores after a configuration change. In both tests the
 * history activity is built only once AppDataHolder reports the entry under CATEGORY_POST, so the
 * history screen never starts before the record exists.
 */
package de.gallenor.veed.community_content.ui.activity;

import static de.gallenor.veed.community_content.ContentTestSupport.findFragment;
import static de.gallenor.veed.community_content.ContentTestSupport.loginTutor;
import static de.gallenor.veed.community_content.ContentTestSupport.showsText;
import static de.gallenor.veed.community_content.ContentTestSupport.waitFor;

import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.community_content.ui.fragment.history.HistoryCategoryFragment;
import de.gallenor.veed.core.AppDataHolder;
import de.gallenor.veed.core.UserDataHolder;
import de.gallenor.veed.entities.history.HistoryContent;
import de.gallenor.veed.entities.backstack.ContentSource;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.ui.helper.newsfeed.Navigation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Job: a question opened in the main shell is listed in the history screen afterwards. */
@RunWith(AppTestRunner.class)
public class HistoryActivityTest {

    @Test
    public void openedQuestionIsListedInHistory() {
        loginTutor();
        int course = UserDataHolder.INSTANCE.getCourses().get(0).getId();
        // The question is added in the first course under the tutor's user id. Its returned id
        // serves both as the content source id and as the key for the history lookup.
        int question = AppTestRunner.stub().addQuestion(AppTestRunner.stub().userId("tutor@example.org"), course, "Where is room B12?");
        FeedContentActivity feed = Robolectric.buildActivity(FeedContentActivity.class).setup().get();
        // The ContentSource names the question detail fragment class, the question id and the type
        // course. ACTIVITY_FRAGMENT opens that fragment inside the feed activity.
        feed.navigateTo(Navigation.Destination.ACTIVITY_FRAGMENT, new ContentSource(
                "de.gallenor.veed.community_content.ui.fragment.question.QuestionDetailFragment", question, "course", "", null), true, null);
        // Both conditions must hold: the text on screen shows that the detail loaded, and the
        // history entry shows that it was stored.
        waitFor("question shown and stored in the history", () -> showsText(feed, "Where is room B12?")
                && AppDataHolder.getInstance().containsElementInHistory(HistoryContent.CATEGORY_POST, question));

        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        waitFor("history's posts page lists the question", () -> {
            HistoryCategoryFragment posts = findFragment(history, HistoryCategoryFragment.class);
            if (posts == null) return false;
            // The adapter data may hold other item types or entries without a question, so each
            // item is type- and null-checked first. The literal sits on the left of equals, so a
            // null text does not throw.
            for (Object item : posts.getAdapterData()) {
                if (item instanceof HistoryContent && ((HistoryContent) item).getQuestion() != null
                        && "Where is room B12?".equals(((HistoryContent) item).getQuestion().getText())) return true;
            }
            return false;
        });
    }

    @Test
    public void recreatedHistoryStillListsTheQuestion() {
        loginTutor();
        int course = UserDataHolder.INSTANCE.getCourses().get(0).getId();
        int question = AppTestRunner.stub().addQuestion(AppTestRunner.stub().userId("tutor@example.org"), course, "Where is room C7?");
        FeedContentActivity feed = Robolectric.buildActivity(FeedContentActivity.class).setup().get();
        feed.navigateTo(Navigation.Destination.ACTIVITY_FRAGMENT, new ContentSource(
                "de.gallenor.veed.community_content.ui.fragment.question.QuestionDetailFragment", question, "course", "", null), true, null);
        waitFor("question stored in the history", () -> AppDataHolder.getInstance().containsElementInHistory(HistoryContent.CATEGORY_POST, question));

        ActivityController<HistoryActivity> controller = Robolectric.buildActivity(HistoryActivity.class).setup();
        controller.recreate();   // as a rotation does: the pager restores its pages without createFragment
        // recreate destroys and rebuilds the activity, so the instance is fetched from the
        // controller only afterwards rather than reused from setup.
        HistoryActivity history = controller.get();
        waitFor("recreated history's posts page lists the question", () -> {
            HistoryCategoryFragment posts = findFragment(history, HistoryCategoryFragment.class);
            // After recreation the fragment can exist before its view or its RecyclerView's
            // adapter is set, so all three are checked before getAdapterData is read.
            if (posts == null || posts.getView() == null
                    || ((RecyclerView) posts.getView().findViewById(R.id.recyclerViewContentHistory)).getAdapter() == null) return false;
            for (Object item : posts.getAdapterData()) {
                if (item instanceof HistoryContent && ((HistoryContent) item).getQuestion() != null
                        && "Where is room C7?".equals(((HistoryContent) item).getQuestion().getText())) return true;
            }
            return false;
        });
    }
}
