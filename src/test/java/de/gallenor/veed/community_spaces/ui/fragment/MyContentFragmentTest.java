/*
 * A Robolectric test in which tapping the history card in the "my content" menu of
 * FeedContentActivity starts the history activity.
 */
package de.gallenor.veed.community_spaces.ui.fragment;

import static de.gallenor.veed.community_content.ContentTestSupport.findFragment;
import static de.gallenor.veed.community_content.ContentTestSupport.loginTutor;
import static de.gallenor.veed.community_content.ContentTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import de.gallenor.veed.community_content.ui.activity.FeedContentActivity;
import de.gallenor.veed.community_spaces.R;
import de.gallenor.veed.entities.backstack.ContentSource;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.login_registration.LoginTests;
import de.gallenor.veed.ui.helper.newsfeed.Navigation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job: the "my content" menu of the main shell opens the user's history screen. */
@RunWith(AppTestRunner.class)
public class MyContentFragmentTest {

    @Test
    public void historyLinkOpensHistory() {
        loginTutor();
        FeedContentActivity activity = Robolectric.buildActivity(FeedContentActivity.class).setup().get();
        // Navigation follows the app's own path, with a content source generated for this
        // destination.
        activity.navigateTo(Navigation.Destination.MY_CONTENT,
                ContentSource.Companion.generateContentSourceByDestination(activity, Navigation.Destination.MY_CONTENT), true, null);
        MyContentFragment[] menu = new MyContentFragment[1];
        // The fragment is attached asynchronously, so it is polled for until it exists and has a
        // view.
        waitFor("my content shown", () -> (menu[0] = findFragment(activity, MyContentFragment.class)) != null && menu[0].getView() != null);

        // The click goes to the card inside the history entry, which is the view that handles it.
        menu[0].requireView().findViewById(R.id.myHistory).findViewById(de.gallenor.veed.R.id.cardView).performClick();

        // nextStarted reports the class name of the activity the menu started.
        assertEquals("de.gallenor.veed.community_content.ui.activity.HistoryActivity", LoginTests.nextStarted(activity));
    }
}
