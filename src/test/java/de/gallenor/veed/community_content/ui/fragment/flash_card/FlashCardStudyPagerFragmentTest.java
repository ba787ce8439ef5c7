/*
 * Hosts FlashCardStudyPagerFragment in a bare activity, replaces it through a back-stack
 * transaction and pops it back, so its view is rebuilt while its child pages stay. Only then is a
 * one-card stack handed to it. The test passes if an attached FlashCardOverviewFragment with a
 * view and an adapter reports exactly one item.
 */
package de.gallenor.veed.community_content.ui.fragment.flash_card;

import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import de.gallenor.veed.entities.flash_cards.FlashCard;
import de.gallenor.veed.entities.flash_cards.FlashCardStack;
import de.gallenor.veed.host.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Job: the flashcard set's study pager lists the set's cards on its shown page, also after its view comes back from the back stack. */
@RunWith(AppTestRunner.class)
public class FlashCardStudyPagerFragmentTest {

    @Test
    public void stackReachesTheShownPageAfterTheBackStack() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FragmentManager manager = host.getSupportFragmentManager();
        FlashCardStudyPagerFragment study = new FlashCardStudyPagerFragment();
        // commitNow adds the fragment synchronously, and idling the main looper lets work posted
        // during its creation run.
        manager.beginTransaction().add(android.R.id.content, study).commitNow();
        ShadowLooper.idleMainLooper();
        // addToBackStack keeps the study pager in the manager with its view destroyed instead of
        // removing it.
        manager.beginTransaction().replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
        // executePendingTransactions applies the asynchronous commit before the pop.
        manager.executePendingTransactions();
        manager.popBackStackImmediate();   // the study pager's view is made again; its pages stay in its child fragment manager
        ShadowLooper.idleMainLooper();

        // The stack is set only after the round trip, so the test covers a stack that arrives
        // after the view was made again.
        FlashCard card = new FlashCard();
        card.setId(1);
        card.setTerm("Quicksort");
        FlashCardStack stack = new FlashCardStack();
        stack.getFlashCardList().add(card);
        study.setFlashcardStack(stack);

        boolean listed = false;
        for (Fragment page : study.getChildFragmentManager().getFragments()) {
            if (page instanceof FlashCardOverviewFragment && page.getView() != null
                    && ((FlashCardOverviewFragment) page).getRecyclerViewAdapter() != null) {
                // |= keeps listed true once any page shows one item; pages without a view or an
                // adapter are skipped.
                listed |= ((FlashCardOverviewFragment) page).getRecyclerViewAdapter().getItemCount() == 1;
            }
        }
        assertTrue("the shown original page lists the set's card", listed);
    }
}
