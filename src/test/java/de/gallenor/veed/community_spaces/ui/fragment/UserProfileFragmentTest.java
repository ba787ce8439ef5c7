/*
 * Drives another user's profile screen inside the feed activity against the backend that
 * AppTestRunner.stub() exposes. A peer with one uploaded document is created, and the profile
 * fragment is opened by its class path through navigateTo. The test then clicks the profile's chat
 * row and its uploads row and checks where each leads. Every step polls with waitFor because the
 * screens load their data asynchronously.
 */
package de.gallenor.veed.community_spaces.ui.fragment;

import static de.gallenor.veed.community_content.ContentTestSupport.findFragment;
import static de.gallenor.veed.community_content.ContentTestSupport.hasText;
import static de.gallenor.veed.community_content.ContentTestSupport.loginTutor;
import static de.gallenor.veed.community_content.ContentTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import de.gallenor.veed.api_clients.ApiClientOAuthK;
import de.gallenor.veed.community_content.ui.activity.FeedContentActivity;
import de.gallenor.veed.community_spaces.R;
import de.gallenor.veed.core.UserDataHolder;
import de.gallenor.veed.entities.backstack.ContentSource;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.module_provider.community_spaces.UserProfileFragmentProvider;
import de.gallenor.veed.ui.helper.newsfeed.Navigation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job: another user's profile, opened in the main shell as an author's name opens it, shows them; its chat row starts a chat, its uploads row lists their documents. */
@RunWith(AppTestRunner.class)
public class UserProfileFragmentTest {

    @Test
    public void showsUserStartsChatAndListsUploads() {
        loginTutor();
        // The tutor login fills UserDataHolder's courses, so this line must follow loginTutor();
        // the first course only gives the peer's document a course to belong to.
        int course = UserDataHolder.INSTANCE.getCourses().get(0).getId();
        // The returned int is the peer's user id. It becomes the profile's content source id and
        // is later matched against the chat's members.
        int peer = AppTestRunner.stub().createUser("profiled@example.org", "profiled-password", "Profiled", true);
        AppTestRunner.stub().addDocument(peer, course, "Profiled summary.pdf", "%PDF-1.4".getBytes());
        // setup() takes the activity through create, start and resume, so navigateTo below can
        // commit fragments into it.
        FeedContentActivity activity = Robolectric.buildActivity(FeedContentActivity.class).setup().get();

        // The ContentSource names the fragment by its fully qualified class name and carries the
        // peer id. The provider's data map is built from empty, null and false arguments only.
        activity.navigateTo(Navigation.Destination.ACTIVITY_FRAGMENT, new ContentSource("de.gallenor.veed.community_spaces.ui.fragment.UserProfileFragment",
                peer, "", UserProfileFragmentProvider.Companion.getDataMap("", null, null, false, false, null)), false, null);
        // A single-element array carries the view out of the lambda, which can only capture
        // effectively final locals; the same trick holds the chat intent below.
        View[] profile = new View[1];
        // The checks run in order (fragment, then view, then the chat row's listener), so no step
        // dereferences null. The chat row must have a click listener before the test clicks it.
        waitFor("the profile built", () -> findFragment(activity, UserProfileFragment.class) != null
                && (profile[0] = findFragment(activity, UserProfileFragment.class).getView()) != null
                && profile[0].findViewById(R.id.chatNav).hasOnClickListeners());
        assertEquals("Profiled", ((TextView) profile[0].findViewById(R.id.userNameTextView)).getText().toString());

        profile[0].findViewById(R.id.chatNav).performClick();
        Intent[] chat = new Intent[1];
        waitFor("the chat opened", () -> {   // passes over the shell's own starts (the permission request)
            // getNextStartedActivity removes the intent it returns, so each poll moves on to the
            // next started activity. Intents for other activities are dropped, and chat[0] keeps
            // the first ChatActivity match.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals("de.gallenor.veed.community_content.ui.activity.ChatActivity")) chat[0] = next;
            return chat[0] != null;
        });
        // The chat id comes from the intent's content_source_id extra, with -1 if the extra is
        // missing. The chat fetched by that id must list the peer among its users.
        assertTrue(ApiClientOAuthK.INSTANCE.getChatById(chat[0].getIntExtra("content_source_id", -1)).blockingFirst()
                .getUsers().stream().anyMatch(user -> user.getUserId() == peer));

        profile[0].findViewById(R.id.documentsNav).performClick();
        // This passes once the uploads fragment exists, has a view, and shows the peer's document
        // by its file name.
        waitFor("the uploads listed", () -> findFragment(activity, UserUploadsFragment.class) != null
                && findFragment(activity, UserUploadsFragment.class).getView() != null
                && hasText(findFragment(activity, UserUploadsFragment.class).requireView(), "Profiled summary.pdf"));
    }
}
