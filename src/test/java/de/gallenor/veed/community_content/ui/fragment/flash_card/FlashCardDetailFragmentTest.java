/*
 * Seeds a two-card set by a new author in the tutor's first course and opens it in the main shell
 * as the tutor. It waits until the detail fragment holds the set named Sorting. A FAB_PLAY_CARDS
 * event then starts the player, whose pager must show the first term. Two clicks on the hide
 * wrapper move past both cards, and the test passes once the author's credit count reaches 1.
 */
package de.gallenor.veed.community_content.ui.fragment.flash_card;

import static de.gallenor.veed.community_content.ContentTestSupport.findFragment;
import static de.gallenor.veed.community_content.ContentTestSupport.loginTutor;
import static de.gallenor.veed.community_content.ContentTestSupport.hasText;
import static de.gallenor.veed.community_content.ContentTestSupport.waitFor;

import de.gallenor.veed.community_content.ui.activity.FeedContentActivity;
import de.gallenor.veed.core.UserDataHolder;
import de.gallenor.veed.entities.backstack.ContentSource;
import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.ui.helper.newsfeed.Navigation;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job: open a flashcard set in the main shell, see its title, and play its cards to the end, which finishes the study (its author earns a credit). */
@RunWith(AppTestRunner.class)
public class FlashCardDetailFragmentTest {

    @Test
    public void openSetAndPlayShowsFirstCard() {
        loginTutor();
        int course = UserDataHolder.INSTANCE.getCourses().get(0).getId();
        // A separate author is created so the credit goes to someone other than the viewer; the id
        // returned by createUser becomes the owner of the set.
        int set = AppTestRunner.stub().addCardSet(AppTestRunner.stub().createUser("fc-author@example.org", "author-password", "Ada", true), course, "Sorting",
                new String[][]{{"Quicksort", "Divide and conquer sort"}, {"Bubble sort", "Swaps neighbours"}});
        FeedContentActivity activity = Robolectric.buildActivity(FeedContentActivity.class).setup().get();

        activity.navigateTo(Navigation.Destination.ACTIVITY_FRAGMENT, new ContentSource(
                "de.gallenor.veed.community_content.ui.fragment.flash_card.FlashCardDetailFragment", set, "Sorting", null), true, null);
        waitFor("set loaded", () -> {
            FlashCardDetailFragment detail = findFragment(activity, FlashCardDetailFragment.class);
            return detail != null && detail.getFlashCardStack() != null && "Sorting".equals(detail.getFlashCardStack().getContentName());
        });

        // The play event is posted only after the set has loaded in the detail fragment.
        EventBus.getDefault().post(new MessageEvent("FAB_PLAY_CARDS"));
        waitFor("play pager shows the first card", () -> {
            FlashCardPlayFragment play = findFragment(activity, FlashCardPlayFragment.class);
            // getBinding is checked for null first, because the player may not have a view yet.
            return play != null && play.getBinding() != null && hasText(play.getBinding().pagerView, "Quicksort");
        });

        android.view.View hide = findFragment(activity, FlashCardPlayFragment.class).getBinding().hideFloatingActionButtonClickWrapper;
        // With two cards, the first click moves from Quicksort to Bubble sort, and the second goes
        // on past the last card.
        hide.performClick();
        hide.performClick();   // past the last card to the stats card
        // The count must be exactly 1, so a finish that is counted twice also keeps this wait from
        // passing.
        waitFor("study finish accepted", () -> AppTestRunner.stub().credits("fc-author@example.org") == 1);
    }
}
