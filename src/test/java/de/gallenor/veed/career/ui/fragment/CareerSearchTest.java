/*
 * Checks the career tab's company search through the real screen. Each test logs in with a career
 * profile and opens page 2 of the career pager. It waits until three companies are listed, and
 * only then types a term. The search helper writes into the pager's search bar and fires the
 * search editor action. The listed helper reads company names from the companies fragment's
 * adapter data. Checks poll with waitFor because the results arrive asynchronously.
 */
package de.gallenor.veed.career.ui.fragment;

import static de.gallenor.veed.career.CareerTestSupport.loginWithCareerProfile;
import static de.gallenor.veed.career.CareerTestSupport.openCareerPage;
import static de.gallenor.veed.career.CareerTestSupport.row;
import static de.gallenor.veed.career.CareerTestSupport.shell;
import static de.gallenor.veed.community_content.ContentTestSupport.findFragment;
import static de.gallenor.veed.community_content.ContentTestSupport.waitFor;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.career.R;
import de.gallenor.veed.career.ui.fragment.career_feed.CompaniesFeedFragment;
import de.gallenor.veed.community_content.ui.activity.FeedContentActivity;
import de.gallenor.veed.entities.company.Company;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.ui.view.SearchBarViewK;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job: career search; a term searched on the career tab's companies page lists the stand-in's matching companies only (no location set). */
@RunWith(AppTestRunner.class)
public class CareerSearchTest {

    /**
     * Skips any adapter entry that is not a Company and keeps the adapter's order, so an equality
     * check against a list also checks order.
     */
    private static List<String> listed(CompaniesFeedFragment companies) {
        return companies.getAdapterData().stream().filter(Company.class::isInstance)
                .map(c -> ((Company) c).getCompanyName()).collect(Collectors.toList());
    }

    /** Types the term into the career tab's search bar and presses the keyboard's search action. */
    private static EditText search(FeedContentActivity activity, String term) {
        // The search bar belongs to the pager fragment, not the companies page, so it is looked up
        // through the activity's whole fragment tree.
        SearchBarViewK bar = findFragment(activity, CareerCornerFeedPagerFragment.class).requireView().findViewById(R.id.genericSearchBarView4);
        EditText field = bar.getEditTextSearchbar().getEditText();
        field.setText(term);
        // The search is started the way the keyboard's search key starts it, after the text is
        // already in place.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The field is returned so a test can change its text afterwards, as the clearing test
        // does.
        return field;
    }

    @Test
    public void searchTermListsMatchingCompanies() {
        loginWithCareerProfile();
        FeedContentActivity activity = shell();
        CompaniesFeedFragment companies = openCareerPage(activity, 2);
        // Waiting for the full three first means a later, shorter list comes from the search and
        // not from a list still loading.
        waitFor("all companies listed", () -> listed(companies).size() == 3);

        search(activity, "bank");

        RecyclerView list = companies.requireView().findViewById(R.id.concatRecyclerView);
        // Both the adapter data and a drawn row must match, so a filtered list that never reached
        // the RecyclerView still fails.
        waitFor("only the matching company listed", () -> listed(companies).equals(List.of("Example Bank"))
                && row(list, "Example Bank") != null);
    }

    @Test
    public void termWithoutMatchListsNoneAndClearingListsAllAgain() {
        loginWithCareerProfile();
        FeedContentActivity activity = shell();
        CompaniesFeedFragment companies = openCareerPage(activity, 2);
        waitFor("all companies listed", () -> listed(companies).size() == 3);

        EditText field = search(activity, "no such company");
        // An unmatched term must empty the list rather than leave the earlier results in place.
        waitFor("no company listed", () -> listed(companies).isEmpty());

        field.setText("");   // emptied as the field's delete button does
        // No search action is fired here; clearing the text alone must bring all three companies
        // back.
        waitFor("all companies listed again", () -> listed(companies).size() == 3);
    }
}
