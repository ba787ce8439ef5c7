/*
 * Drives the shell's left sidebar inside a real FeedContentActivity, with the tutor's data coming
 * from the test server stub. The helpers find an attached row by its visible text and read the
 * adapter's backing list to build the sidebar order as a pipe-joined string. They also reload the
 * sidebar data through ApiDataGetter. One test joins a second course and two groups, reorders them
 * through the touch-helper callback, and checks that the order survives a reload and a freshly
 * built activity. The other has a second user answer the tutor's question so the course shows an
 * unread badge, then marks everything read.
 */
package de.gallenor.veed.ui.view.navigation;

import static de.gallenor.veed.community_content.ContentTestSupport.hasText;
import static de.gallenor.veed.community_content.ContentTestSupport.login;
import static de.gallenor.veed.community_content.ContentTestSupport.loginTutor;
import static de.gallenor.veed.community_content.ContentTestSupport.observer;
import static de.gallenor.veed.community_content.ContentTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.R;
import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.api_clients.ApiClientOAuthK;
import de.gallenor.veed.community_content.ui.activity.FeedContentActivity;
import de.gallenor.veed.core.ApiDataGetter;
import de.gallenor.veed.entities.left_sidebar.LeftSidebarItem;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.ui.adapter.ItemTouchHelperAdapter;
import de.gallenor.veed.ui.adapter.c_main.left_sidebar.LeftSidebarItemTouchHelperCallbackK;
import de.gallenor.veed.ui.adapter.c_main.loading_state.StateAdapterK;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job: the shell's left sidebar keeps the order its courses and groups are dragged into, and shows and clears unread badges. */
@RunWith(AppTestRunner.class)
public class LeftSidebarNavigationViewKTest {

    /**
     * The course the tutor is expected to have joined already; it is listed first before any drag,
     * and both tests find rows and the badge through it.
     */
    private static final String COURSE = "Introduction to Programming";

    /**
     * Each call builds and sets up a new activity, so a second call gives an independent sidebar,
     * as after a new start of the app; the folder list sits inside the navigation view.
     */
    private static RecyclerView sidebar() {
        FeedContentActivity activity = Robolectric.buildActivity(FeedContentActivity.class).setup().get();
        return activity.findViewById(R.id.leftSidebarNavigationView).findViewById(R.id.loadingRecyclerViewLeftSideBarFolders);
    }

    /**
     * Looks only at attached child views, so a row not yet bound or scrolled out gives null; the
     * first child whose views hold the text wins.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), name)) return list.getChildViewHolder(list.getChildAt(i));
        }
        return null;
    }

    /**
     * Expects the course row to be attached, since a null row throws here; this is why the badge
     * wait checks the row first.
     */
    private static View badge(RecyclerView list) {
        return row(list, COURSE).itemView.findViewById(R.id.textViewUnreadBadgeLabel);
    }

    /**
     * Reads the adapter's data rather than the visible children, so rows off screen still count,
     * and entries that are not LeftSidebarItem are skipped. For example, the course, Linear
     * Algebra and the two groups give "Introduction to Programming|Linear Algebra|Exam
     * preparation|Coding club|". Until the course row is attached the result is the empty string.
     */
    private static String order(RecyclerView list) {
        StringBuilder names = new StringBuilder();
        RecyclerView.ViewHolder any = row(list, COURSE);
        // The adapter is reached through the course row's binding adapter and is cast to
        // StateAdapterK to get its data.
        if (any != null) for (Object item : ((StateAdapterK) any.getBindingAdapter()).getData()) {
            if (item instanceof LeftSidebarItem) names.append(((LeftSidebarItem) item).getName()).append('|');
        }
        return names.toString();
    }

    /**
     * Both flags are set to true; the observer fills the reference once the result arrives, and a
     * non-null value is taken as the reload having finished.
     */
    private static void reload() {
        AtomicReference<Object> reloaded = new AtomicReference<>();
        ApiDataGetter.INSTANCE.getLeftSidebarData(true, true, observer(reloaded));
        waitFor("sidebar reloaded", () -> reloaded.get() != null);
    }

    /** A long-press drag of one row onto another's place, as ItemTouchHelper calls its callback: a move, then the drop. */
    private static void drag(RecyclerView list, String name, String onto) {
        // A new callback for each drag wraps the dragged row's adapter. Calling onMove and then
        // clearView on the same holder reproduces the move and the drop; the test counts one order
        // request for each drag.
        RecyclerView.ViewHolder from = row(list, name);
        LeftSidebarItemTouchHelperCallbackK callback = new LeftSidebarItemTouchHelperCallbackK((ItemTouchHelperAdapter) from.getBindingAdapter());
        callback.onMove(list, from, row(list, onto));
        callback.clearView(list, from);
    }

    @Test
    public void draggedCourseAndGroupKeepTheirPlace() {
        // The tutor already has COURSE, so the joins below append to a sidebar that starts with
        // it.
        loginTutor();
        ApiClientOAuth api = ApiClientOAuth.getInstance();
        // Takes the first hit of page one of the course search, with a null third argument.
        // blockingFirst on both calls makes the subscription finish before the sidebar is built.
        api.subscribeToCourse(ApiClientOAuthK.INSTANCE.searchCourses(1, "Linear Algebra", (Integer) null).blockingFirst()
                .getCourseSearchResult().getCourses().get(0).getId()).blockingFirst();
        // Each group is looked up by name, its first hit is joined, and this loop's order is the
        // order the next wait expects.
        for (String group : new String[]{"Exam preparation", "Coding club"}) {
            api.subscribeToGroup(api.getGroups(0, 0, 0, group, null).blockingFirst().getGroups().get(0).getId()).blockingFirst();
        }
        RecyclerView list = sidebar();
        // Courses come before groups, each in the order joined.
        waitFor("joined courses and groups listed", () -> order(list).equals(COURSE + "|Linear Algebra|Exam preparation|Coding club|"));

        // Each drag swaps a pair of neighbours: the course with Linear Algebra, and Exam
        // preparation with Coding club.
        drag(list, COURSE, "Linear Algebra");
        drag(list, "Exam preparation", "Coding club");
        // Waiting for exactly two order requests ensures both drops reached the server before the
        // data is reloaded.
        waitFor("both orders sent", () -> AppTestRunner.stub().requestCount("legacy-api/v1/community/order") == 2);
        reload();
        // This is the expected order once both pairs are swapped, and it is checked after the
        // reload and again in a new activity.
        String dragged = "Linear Algebra|" + COURSE + "|Coding club|Exam preparation|";
        assertEquals(dragged, order(list));
        // A newly built activity shows the order as a fresh start would load it.
        RecyclerView again = sidebar();
        waitFor("a new start keeps the order", () -> order(again).equals(dragged));
    }

    @Test
    public void unreadAnswerShowsBadgeUntilReadAll() {
        // A second user is needed because the answer has to come from someone other than the
        // tutor.
        AppTestRunner.stub().createUser("peer-sidebar@example.org", "peer-password", "Peer", true);
        login("peer-sidebar@example.org", "peer-password");
        // The peer looks up the course id by name in the search, taking the first hit.
        int course = ApiClientOAuthK.INSTANCE.searchCourses(1, COURSE, (Integer) null).blockingFirst().getCourseSearchResult().getCourses().get(0).getId();
        // The question is added directly in the stub under the tutor's user id, so the answer to
        // it counts as new for the tutor.
        int question = AppTestRunner.stub().addQuestion(AppTestRunner.stub().userId("tutor@example.org"), course, "Which chapters are in the exam?");
        AtomicReference<Object> answer = new AtomicReference<>();
        // An answer draft is opened with initAnswer, and its id is passed to createAnswer together
        // with the text.
        ApiClientOAuth.getInstance().createAnswer("course", ApiClientOAuth.getInstance().initAnswer("course", question).blockingFirst().getId(),
                false, "Chapters one to four.", observer(answer));
        waitFor("peer answered", () -> answer.get() != null);

        // The sidebar is built only after the answer exists and the tutor is logged in, so its
        // first load already carries the unread count.
        loginTutor();
        RecyclerView list = sidebar();
        // The row is checked for null first, because badge() dereferences it.
        waitFor("the course shows one unread item", () -> row(list, COURSE) != null && badge(list).getVisibility() == View.VISIBLE
                && hasText(badge(list), "1"));
        ((View) list.getParent()).findViewById(R.id.markAsRead).performClick();
        // The server is polled until every course in the sidebar data reports zero notifications.
        waitFor("read on the server", () -> ApiClientOAuth.getInstance().getLeftSidebar().blockingFirst().getCourses().stream()
                .allMatch(c -> c.getNotificationCount() == 0));
        reload();
        // The check waits until no adapter updates are pending, so the badge is read from a row
        // bound after the reload.
        waitFor("no badge after the reload", () -> !list.hasPendingAdapterUpdates() && badge(list).getVisibility() != View.VISIBLE);
    }
}
