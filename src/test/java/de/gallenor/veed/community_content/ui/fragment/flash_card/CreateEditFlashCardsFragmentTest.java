/*
 * Tests the flashcard create/edit sheet inside the main shell. A sheet is opened by an event-bus
 * message or through the top bar's more-options menu, found with openSheet and filled through its
 * custom text views. save then steps through the cards page, the details page and the
 * save-privately popup. Results are checked by reading sets back through ApiClientOAuth. The
 * validation test instead checks that the pager stays on page 0. tap finds a label inside a given
 * sheet and clicks the nearest ancestor that has a click listener.
 */
package de.gallenor.veed.community_content.ui.fragment.flash_card;

import static de.gallenor.veed.community_content.ContentTestSupport.acceptTerms;
import static de.gallenor.veed.community_content.ContentTestSupport.findFragment;
import static de.gallenor.veed.community_content.ContentTestSupport.findText;
import static de.gallenor.veed.community_content.ContentTestSupport.hasText;
import static de.gallenor.veed.community_content.ContentTestSupport.loginTutor;
import static de.gallenor.veed.community_content.ContentTestSupport.waitFor;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.community_content.R;
import de.gallenor.veed.community_content.ui.activity.FeedContentActivity;
import de.gallenor.veed.core.UserDataHolder;
import de.gallenor.veed.entities.backstack.ContentSource;
import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.entities.flash_cards.FlashCardStack;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.ui.fragment.GenericPopupBottomSheetFragmentK;
import de.gallenor.veed.ui.fragment.MoreOptionsBottomSheetFragmentK;
import de.gallenor.veed.ui.helper.newsfeed.Navigation;
import de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK;
import de.gallenor.veed.ui.view.uiElements.CustomHtmlEditTextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Jobs: create a flashcard set through the create sheet, and edit a card of an existing set. */
@RunWith(AppTestRunner.class)
public class CreateEditFlashCardsFragmentTest {

    @Test
    public void createSetWithCard() {
        // acceptTerms is handed the result of loginTutor, so the login always runs before the
        // terms are accepted.
        acceptTerms(loginTutor());
        FeedContentActivity activity = Robolectric.buildActivity(FeedContentActivity.class).setup().get();

        EventBus.getDefault().post(new MessageEvent("FAB_CHECK_CREATE_FLASH_CARDS"));   // the radial menu's flashcard button
        CreateEditFlashCardsFragment sheet = openSheet(activity);
        ((CustomEditTextViewK) sheet.requireView().findViewById(R.id.titleCustomEditText)).setText("Sorting");
        ((CustomHtmlEditTextView) sheet.requireView().findViewById(R.id.termCustomEditText)).setText("Quicksort");
        ((CustomHtmlEditTextView) sheet.requireView().findViewById(R.id.definitionCustomEditText)).setText("Divide and conquer");
        save(activity, sheet);

        waitFor("the stand-in holds the new set", () -> {
            // Each poll fetches the newest-first feed of the user's sets and looks for one named
            // Sorting; blockingFirst makes the call synchronous inside the wait.
            for (FlashCardStack s : ApiClientOAuth.getInstance().getMyFlashCardStackFeed("newest").blockingFirst().getFlashCardStack()) {
                if ("Sorting".equals(s.getContentName())) return true;
            }
            return false;
        });
    }

    /** Next stays on the cards page for a title without letters or digits, and for a card without a definition. */
    @Test
    public void invalidTitleOrIncompleteCardKeepsCardsPage() {
        acceptTerms(loginTutor());
        FeedContentActivity activity = Robolectric.buildActivity(FeedContentActivity.class).setup().get();
        EventBus.getDefault().post(new MessageEvent("FAB_CHECK_CREATE_FLASH_CARDS"));
        CreateEditFlashCardsFragment sheet = openSheet(activity);
        ((CustomHtmlEditTextView) sheet.requireView().findViewById(R.id.termCustomEditText)).setText("Quicksort");
        ViewPager pager = sheet.requireView().findViewById(R.id.stepsViewPager);

        ((CustomEditTextViewK) sheet.requireView().findViewById(R.id.titleCustomEditText)).setText("???");
        sheet.requireView().findViewById(R.id.nextStepButtonContainer).performClick();
        waitFor("title error shown", () -> hasText(sheet.requireView(), activity.getString(R.string.fc_title_invalid_regex)));
        // Page 0 is the cards page; staying on it means validation blocked the step.
        assertEquals(0, pager.getCurrentItem());

        ((CustomEditTextViewK) sheet.requireView().findViewById(R.id.titleCustomEditText)).setText("Sorting");
        sheet.requireView().findViewById(R.id.nextStepButtonContainer).performClick();
        // No visible error is awaited here, so the main looper is drained to let any page change
        // happen before the pager is read.
        ShadowLooper.idleMainLooper();
        assertEquals("a card without definition keeps the cards page", 0, pager.getCurrentItem());
    }

    @Test
    public void editCardOfOwnSet() {
        acceptTerms(loginTutor());
        int course = UserDataHolder.INSTANCE.getCourses().get(0).getId();
        // Two cards are seeded so the edit can be checked to change only the first, while the
        // second keeps its term.
        int set = AppTestRunner.stub().addCardSet(AppTestRunner.stub().userId("tutor@example.org"), course, "Sorting",
                new String[][]{{"Quicksort", "Divide and conquer"}, {"Bubble sort", "Swaps neighbours"}});
        // The set's language is switched to de through the API before the screen opens, so the
        // edit sheet starts from a language other than the device's English.
        FlashCardStack german = ApiClientOAuth.getInstance().getFlashCardStack(set).blockingFirst().getFlashCardStack();
        german.setLanguageCode("de");   // the device is English
        ApiClientOAuth.getInstance().updateFlashCardSet(german).blockingFirst();
        FeedContentActivity activity = Robolectric.buildActivity(FeedContentActivity.class).setup().get();
        activity.navigateTo(Navigation.Destination.ACTIVITY_FRAGMENT, new ContentSource(
                "de.gallenor.veed.community_content.ui.fragment.flash_card.FlashCardDetailFragment", set, "Sorting", null), true, null);
        // The more menu acts on the loaded set, so the test waits until the detail fragment holds
        // one.
        waitFor("set loaded", () -> findFragment(activity, FlashCardDetailFragment.class) != null
                && findFragment(activity, FlashCardDetailFragment.class).getFlashCardStack() != null);

        // The top bar's ids and the menu labels come from de.gallenor.veed.R, while the sheet's
        // own ids come from this module's R.
        activity.getTopBarViewNew().findViewById(de.gallenor.veed.R.id.moreButtonContainer).performClick();
        tap(activity, MoreOptionsBottomSheetFragmentK.class, activity.getString(de.gallenor.veed.R.string.edit));
        CreateEditFlashCardsFragment sheet = openSheet(activity);
        // Saving waits until the step in step22FragmentContainerView reports a selected language,
        // which the language assertion at the end depends on.
        waitFor("languages loaded", () -> sheet.getChildFragmentManager().findFragmentById(R.id.step22FragmentContainerView)
                instanceof CreateEditFlashCardsStep step && step.getSelectedLanguage() != null);
        ((CustomHtmlEditTextView) sheet.requireView().findViewById(R.id.termCustomEditText)).setText("Mergesort");
        save(activity, sheet);

        waitFor("the stand-in holds the edited card", () -> {
            FlashCardStack s = ApiClientOAuth.getInstance().getFlashCardStack(set).blockingFirst().getFlashCardStack();
            // The first card must now carry Mergesort and the second still Bubble sort; contains
            // lets the stored term hold text around the typed word.
            return s.getFlashCardList().get(0).getTerm().contains("Mergesort") && s.getFlashCardList().get(1).getTerm().contains("Bubble sort");
        });
        // de still being stored shows that the edit did not replace the set's language with the
        // device's.
        assertEquals("the set keeps its language", "de",
                ApiClientOAuth.getInstance().getFlashCardStack(set).blockingFirst().getFlashCardStack().getLanguageCode());
    }

    private static CreateEditFlashCardsFragment openSheet(FeedContentActivity activity) {
        CreateEditFlashCardsFragment[] sheet = new CreateEditFlashCardsFragment[1];
        // The wait also requires the term field, so the cards page is inflated before callers
        // write into it.
        waitFor("create sheet with its card shown", () -> (sheet[0] = findFragment(activity, CreateEditFlashCardsFragment.class)) != null
                && sheet[0].getView() != null && sheet[0].requireView().findViewById(R.id.termCustomEditText) != null);
        return sheet[0];
    }

    /** Next, then save on the details page, then "save privately" on the popup a set of few cards gets. */
    private static void save(FeedContentActivity activity, CreateEditFlashCardsFragment sheet) {
        // The same button acts as Next on the cards page and as save on the details page, so it is
        // looked up once and clicked twice.
        View next = sheet.requireView().findViewById(R.id.nextStepButtonContainer);
        next.performClick();
        // The second click must wait until the pager is on page 1; before that it would act as
        // Next again.
        waitFor("details page", () -> ((ViewPager) sheet.requireView().findViewById(R.id.stepsViewPager)).getCurrentItem() == 1);
        next.performClick();
        tap(activity, GenericPopupBottomSheetFragmentK.class, activity.getString(de.gallenor.veed.R.string.gc_save_privately));
    }

    /** Waits for the sheet of the type to show the label, then taps the row that holds it. */
    private static void tap(FeedContentActivity activity, Class<? extends Fragment> type, String label) {
        // All three conditions are checked on every poll because the sheet's fragment, its view
        // and the label can appear at different times.
        waitFor(label + " shown", () -> findFragment(activity, type) != null && findFragment(activity, type).getView() != null
                && findText(findFragment(activity, type).requireView(), label) != null);
        // findText returns the view that shows the label; the loop below walks up to the nearest
        // ancestor with a click listener, which is the row that gets tapped.
        View row = findText(findFragment(activity, type).requireView(), label);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
    }
}
