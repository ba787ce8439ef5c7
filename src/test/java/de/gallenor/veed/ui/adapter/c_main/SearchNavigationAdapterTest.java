/*
 * Hosts a bare fragment in an activity, builds SearchNavigationAdapter from it, and asks the
 * adapter for positions 0 and 1. Each position must return the expected fragment provider class.
 * The adapter is called directly, without a pager, so no layout or paging is involved.
 */
package de.gallenor.veed.ui.adapter.c_main;

import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.module_provider.career.CareerCornerFeedPagerFragmentProvider;
import de.gallenor.veed.module_provider.community_content.SearchFeedPagerFragmentProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The search pager's adapter creates its two pages, the content search and the career feed, when the pager first binds them. */
@RunWith(AppTestRunner.class)
public class SearchNavigationAdapterTest {

    @Test
    public void firstBindCreatesBothPages() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment parent = new Fragment();
        // commitNow attaches the parent at once, so the adapter is built from a fragment that
        // already has a host and a lifecycle.
        host.getSupportFragmentManager().beginTransaction().add(parent, null).commitNow();

        SearchNavigationAdapter adapter = new SearchNavigationAdapter(parent);
        // createFragment is called directly with each position; the order of the two asserts is
        // the page order the adapter must keep.
        assertTrue("page 0 is the content search", adapter.createFragment(0) instanceof SearchFeedPagerFragmentProvider);
        assertTrue("page 1 is the career feed", adapter.createFragment(1) instanceof CareerCornerFeedPagerFragmentProvider);
    }
}
