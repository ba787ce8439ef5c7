/*
 * Robolectric test for the banner ad row on the home dashboard. The test polls until
 * DashboardFeedFragment is present with a view. It then finds the XandrBannerViewHolder through a
 * recursive search of the view tree. It waits for that row's height to become zero, then checks
 * that the ad container got no child views.
 */
package de.gallenor.veed.community_content.ui.viewHolder.newsfeed;

import static de.gallenor.veed.community_content.ContentTestSupport.findFragment;
import static de.gallenor.veed.community_content.ContentTestSupport.loginTutor;
import static de.gallenor.veed.community_content.ContentTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.community_content.ui.activity.FeedContentActivity;
import de.gallenor.veed.community_content.ui.fragment.feed.DashboardFeedFragment;
import de.gallenor.veed.host.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job: ads. An unpaid user's dashboard has an ad slot; the ad SDK has no ad to give, so the banner row collapses. */
@RunWith(AppTestRunner.class)
public class XandrBannerViewHolderTest {

    @Test
    public void dashboardBannerWithoutAdCollapses() {
        loginTutor();
        FeedContentActivity activity = Robolectric.buildActivity(FeedContentActivity.class).setup().get();

        // A one-element array lets the polling lambda hand the found holder out to the assertion
        // below.
        XandrBannerViewHolder[] banner = new XandrBannerViewHolder[1];
        waitFor("the dashboard's banner row collapsed", () -> {
            DashboardFeedFragment feed = findFragment(activity, DashboardFeedFragment.class);
            // The fragment or its view may still be missing early on; the search only runs once
            // both exist.
            banner[0] = feed == null || feed.getView() == null ? null : banner(feed.getView());
            // A layout height of zero is how the collapsed row is detected.
            return banner[0] != null && banner[0].itemView.getLayoutParams().height == 0;
        });
        assertEquals("no ad view was added", 0, banner[0].getBinding().adContainer.getChildCount());
    }

    /**
     * Depth-first search: inside a RecyclerView it checks only the holders of direct children and
     * does not descend further, while other ViewGroups are searched recursively; the first match
     * wins and null means no banner row is laid out.
     */
    private static XandrBannerViewHolder banner(View view) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
                if (holder instanceof XandrBannerViewHolder) return (XandrBannerViewHolder) holder;
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                XandrBannerViewHolder found = banner(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
