/*
 * Checks leaving a group from its feed's more options, and that a non-member is offered no
 * options. Two helpers read membership from two places: the server's group listing, and the left
 * sidebar cached in AppDataHolder. The first test joins a group on the server and waits for the
 * sidebar to list it. It then opens the group feed, taps the leave entry in the more-options
 * sheet, and waits until the server, the sidebar and UserDataHolder all show the user as no longer
 * a member. The second test opens a group the user is not in and requires the back button to be
 * shown but not the more button.
 */
package de.gallenor.veed.community_spaces;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import de.gallenor.veed.R;
import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.community_content.ui.activity.FeedContentActivity;
import de.gallenor.veed.community_spaces.ui.fragment.AddContentSourceBottomSheetFragmentTest;
import de.gallenor.veed.core.AppDataHolder;
import de.gallenor.veed.core.UserDataHolder;
import de.gallenor.veed.entities.left_sidebar.LeftSidebar;
import de.gallenor.veed.entities.backstack.ContentSource;
import de.gallenor.veed.entities.group.Group;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity;
import de.gallenor.veed.ui.helper.newsfeed.Navigation;
import de.gallenor.veed.user_mgmt.Session;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job: a member opens a group's feed and leaves it through the top bar's more options; a non-member is offered none. */
@RunWith(AppTestRunner.class)
public class LeaveGroupTest {

    /**
     * Repeats the same group query the test uses to pick its group, then checks whether that group
     * id is marked as joined.
     */
    private static boolean member(int groupId) {
        return ApiClientOAuth.getInstance().getGroups(0, 0, 0, null, "Exam preparation").blockingFirst().getGroups().stream()
                .anyMatch(g -> g.getId() == groupId && g.userHasJoined());
    }

    /**
     * A sidebar that is not loaded yet counts as not listing the group.
     */
    private static boolean inSidebar(int groupId) {
        LeftSidebar sidebar = AppDataHolder.getInstance().getLeftSidebar();
        return sidebar != null && sidebar.getGroups().stream().anyMatch(g -> g.getId() == groupId);
    }

    @Test
    public void leavingThroughMoreOptionsEndsMembership() {
        Session.login();
        // The first group returned by the query is the one joined and later left.
        int id = ApiClientOAuth.getInstance().getGroups(0, 0, 0, null, "Exam preparation").blockingFirst().getGroups().get(0).getId();
        // Joining goes straight to the server; the returned Group supplies the content source used
        // to open the feed.
        Group group = ApiClientOAuth.getInstance().subscribeToGroup(id).blockingFirst();
        FeedContentActivity activity = Robolectric.buildActivity(FeedContentActivity.class).setup().get();
        // Waits for the activity to pick up the membership in its sidebar, so that the later check
        // proves a real removal.
        assertTrue(Session.waitFor(() -> inSidebar(id)));

        activity.navigateTo(Navigation.Destination.GROUP_FEED, group.getContentSource(), false, null);   // as the my-groups list does
        View more = activity.findViewById(R.id.moreButtonContainer);
        // The more button shows only once the feed knows the user is a member.
        assertTrue(Session.waitFor(() -> more.isShown()));
        more.performClick();
        View[] leave = new View[1];
        // The leave entry is found by its visible text and kept in leave[0] for use after the
        // wait.
        assertTrue(Session.waitFor(() -> {
            Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag(ExtendedAppCompatActivity.Companion.getMORE_OPTIONS_FRAGMENT_TAG());
            return sheet != null && sheet.getView() != null && (leave[0] = AddContentSourceBottomSheetFragmentTest
                    .withText(sheet.requireView(), activity.getString(R.string.leave_group))) != null;
        }));
        while (leave[0].getId() != R.id.linearLayoutMoreOptionsParent) leave[0] = (View) leave[0].getParent();
        // The click goes to the enclosing row with id linearLayoutMoreOptionsParent, which the
        // loop above climbed to, not to the text view found by withText.
        leave[0].performClick();

        // All three sources must agree: the server, the cached sidebar, and the local subscription
        // record.
        assertTrue(Session.waitFor(() -> !member(id) && !inSidebar(id) && !UserDataHolder.INSTANCE.isUserSubscribedToGroup(id)));
    }

    @Test
    public void nonMemberGetsNoMoreOptions() {
        Session.login();
        // The first group found by this query is taken as one the user has not joined.
        Group group = ApiClientOAuth.getInstance().getGroups(0, 0, 0, null, "Coding club").blockingFirst().getGroups().get(0);
        FeedContentActivity activity = Robolectric.buildActivity(FeedContentActivity.class).setup().get();
        ContentSource source = group.getContentSource();
        source.setUserSubscribed(group.userHasJoined());   // as the group's card opens its feed

        activity.navigateTo(Navigation.Destination.GROUP_FEED, source, false, null);
        // The back button being shown marks that the group feed has opened, so the next check is
        // not made too early.
        assertTrue(Session.waitFor(() -> activity.findViewById(R.id.backButtonContainer).isShown()));
        // A non-member's top bar must not offer more options.
        assertFalse(activity.findViewById(R.id.moreButtonContainer).isShown());
    }
}
