/*
 * Checks the company detail page two ways: reached from the companies page of the career tab, and
 * opened straight from an intent carrying a slug. The list is searched with CareerTestSupport.row,
 * which scrolls one row per call, so each wait retries until the wanted row is in view. started
 * then reads the intent the shell fired, so the test can build the detail activity from it.
 */
package de.gallenor.veed.career.ui.activity;

import static de.gallenor.veed.career.CareerTestSupport.loginWithCareerProfile;
import static de.gallenor.veed.career.CareerTestSupport.openCareerPage;
import static de.gallenor.veed.career.CareerTestSupport.row;
import static de.gallenor.veed.career.CareerTestSupport.shell;
import static de.gallenor.veed.career.CareerTestSupport.started;
import static de.gallenor.veed.community_content.ContentTestSupport.showsText;
import static de.gallenor.veed.community_content.ContentTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.career.R;
import de.gallenor.veed.career.ui.fragment.career_feed.CompaniesFeedFragment;
import de.gallenor.veed.community_content.ui.activity.FeedContentActivity;
import de.gallenor.veed.host.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job: the companies page lists the stand-in's companies, and one tapped opens its detail page. */
@RunWith(AppTestRunner.class)
public class CompanyDetailActivityTest {

    @Test
    public void tappedCompanyOpensItsProfile() {
        loginWithCareerProfile();
        FeedContentActivity activity = shell();
        // Page index 2 of the career pager is the companies page.
        CompaniesFeedFragment companies = openCareerPage(activity, 2);
        RecyclerView list = companies.requireView().findViewById(R.id.concatRecyclerView);
        waitFor("Example Bank listed", () -> row(list, "Example Bank") != null);

        row(list, "Example Bank").findViewById(R.id.cardViewWrapper).performClick();

        Intent started = started(activity, CompanyDetailActivity.class);
        // The tapped card must pass its slug under company_slug.
        assertEquals("example-bank", started.getStringExtra("company_slug"));
        // The host runs no shared-element transition, so the page is opened as one without it (the activity's own flag).
        started.putExtra("no_transition", true);
        CompanyDetailActivity detail = Robolectric.buildActivity(CompanyDetailActivity.class, started).setup().get();
        waitFor("the stand-in's profile shown", () -> showsText(detail, "We hire students"));
    }

    @Test
    public void unknownCompanySaysSoAndGoesBack() {
        loginWithCareerProfile();
        // A slug the backend does not know, with the transition flag set as in the test above.
        Intent link = new Intent().putExtra("company_slug", "closed-company").putExtra("no_transition", true);
        CompanyDetailActivity detail = Robolectric.buildActivity(CompanyDetailActivity.class, link).setup().get();

        waitFor("not-available message", () -> showsText(detail, detail.getString(de.gallenor.veed.R.string.deeplink_content_not_available)));
        // Passes only once the detail page has started the main feed activity.
        started(detail, FeedContentActivity.class);
    }
}
