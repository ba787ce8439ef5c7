/*
 * Checks how DeeplinkNew.fromUrl parses app links and how the calendar activity's
 * redirectToDeeplink follows them. Content links go through open(), which clears NavigationStack's
 * parked pair, follows the link, waits for a destination and ContentSource to be parked, then
 * checks the started FeedContentActivity and the parked values. Malformed URLs must parse to null
 * or to a link without an id. The verify link is checked against the stub's pending token for the
 * user.
 */
package de.gallenor.veed.entities.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import apistub.ApiStub;

import de.gallenor.veed.R;
import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.community_content.ContentTestSupport;
import de.gallenor.veed.core.NavigationStack;
import de.gallenor.veed.entities.backstack.ContentSource;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.login_registration.LoginTests;
import de.gallenor.veed.ui.activity.CalendarActivityK;
import de.gallenor.veed.ui.helper.newsfeed.Navigation;

import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job: a link to a document, a question, a flashcard set, a course or a profile opens that screen. */
@RunWith(AppTestRunner.class)
public class DeeplinkHandlerNewTest {

    /**
     * Every link is this scheme, host and locale prefix followed by a type-specific path.
     */
    private static final String HOST = "https://www.app-host.example/de/";
    private static final String TUTOR = "tutor@example.org";
    private static final Navigation.Destination FRAGMENT = Navigation.Destination.ACTIVITY_FRAGMENT;

    @Test
    public void contentLinksOpenTheirScreens() {
        ApiStub stub = AppTestRunner.stub();
        LoginTests.login(TUTOR, "tutor-password");
        // The course id is read through the API client after login, so the course link below names
        // a course the tutor belongs to.
        int course = ApiClientOAuth.getInstance().getSelfUserCourses().blockingFirst().getCourses().get(0).getId();
        // The stub returns the new document's id, which the link's slug ends with after a dash.
        int doc = stub.addDocument(stub.userId(TUTOR), course, "Deep link notes.pdf", new byte[] {1});
        int question = stub.addQuestion(stub.userId(TUTOR), course, "Where is the exam?");
        int peer = stub.createUser("deeplink-peer@example.org", "peer-password", "Peer", true);
        CalendarActivityK host = Robolectric.buildActivity(CalendarActivityK.class).setup().get();

        // Trace: doc/example-university/notes-<doc> gives type doc and that id, so
        // DocumentDetailFragment is parked with the document's name.
        assertEquals("Deep link notes.pdf", open(host, "doc/example-university/notes-" + doc,
                FRAGMENT, "community_content.ui.fragment.document.DocumentDetailFragment", doc).getContentSourceName());
        open(host, "course/example-university/post/exam-" + question,
                FRAGMENT, "community_content.ui.fragment.question.QuestionDetailFragment", question);
        // No flashcard set is created. The id 77 only has to come from the slug, since open()
        // checks what is parked, not what the screen later loads.
        open(host, "flashcards/study/example-university/basics-77",
                FRAGMENT, "community_content.ui.fragment.flash_card.FlashCardDetailFragment", 77);
        // A course link parks COURSE_FEED with no class path, so screen is null here, and the
        // source's name is the course name.
        assertEquals("Introduction to Programming", open(host, "course/example-university/programming-" + course,
                Navigation.Destination.COURSE_FEED, null, course).getContentSourceName());
        open(host, "profile/example-university/peer-" + peer, FRAGMENT, "community_spaces.ui.fragment.UserProfileFragment", peer);
    }

    @Test
    public void malformedLinksAreRejected() {
        // Rejected in turn: http instead of https, another host, an explicit port, a host with no
        // path, and text that is no URL.
        assertNull(DeeplinkNew.Companion.fromUrl("http://www.app-host.example/de/doc/uni/notes-12"));
        assertNull(DeeplinkNew.Companion.fromUrl("https://www.other-host.example/de/doc/uni/notes-12"));
        assertNull(DeeplinkNew.Companion.fromUrl("https://www.app-host.example:8443/de/doc/uni/notes-12"));
        assertNull(DeeplinkNew.Companion.fromUrl("https://www.app-host.example"));
        assertNull(DeeplinkNew.Companion.fromUrl("no link at all"));
        // a known link type without a slug carries no id, so the handler opens nothing for it
        assertNull(DeeplinkNew.Companion.fromUrl(HOST + "doc").getId());
        // nor does a slug whose digits together overflow an id
        assertNull(DeeplinkNew.Companion.fromUrl(HOST + "doc/uni/notes-2024-05-01-123").getId());
    }

    /** Job: the verification mail's link verifies the signed-in user's address; a link with a wrong token does not. */
    @Test
    public void verifyLinkVerifiesEmail() {
        ApiStub stub = AppTestRunner.stub();
        String email = "verify-me@example.org";
        int id = stub.createUser(email, "verify-password", "Vera", true);
        String token = stub.verifyToken(email);
        LoginTests.login(email, "verify-password");
        CalendarActivityK host = Robolectric.buildActivity(CalendarActivityK.class).setup().get();

        // The wrong token goes first; the token still being present two lines down shows the stub
        // did not verify the address.
        host.redirectToDeeplink(host, DeeplinkNew.Companion.fromUrl(HOST + "verify/" + id + "/wrong-token"));
        // the refusal is answered with the app's snackbar, and the link may be followed again at once
        assertTrue(LoginTests.waitFor(() -> ContentTestSupport.showsText(host, host.getString(R.string.verify_email_toast))));
        assertNotNull(stub.verifyToken(email));
        // The correct token makes the stub drop its pending token, so verifyToken then returns
        // null.
        host.redirectToDeeplink(host, DeeplinkNew.Companion.fromUrl(HOST + "verify/" + id + "/" + token));
        assertTrue("verified", LoginTests.waitFor(() -> stub.verifyToken(email) == null));
        // Two requests reach the verify endpoint, one per link, so the refused first link did not
        // stop the second from being sent.
        assertEquals(2, stub.requestCount("users/v1/email-verification/verify"));
    }

    /** Follows the link as an in-app link does and returns what is handed to the feed activity to show. */
    private static ContentSource open(CalendarActivityK host, String path, Navigation.Destination destination,
            String screen, int id) {
        // Clearing the parked pair first makes the wait below see only this link's result, not one
        // left over from an earlier call.
        NavigationStack.INSTANCE.setFeedContentIntentNavPair(null);
        host.redirectToDeeplink(host, DeeplinkNew.Companion.fromUrl(HOST + path));
        assertTrue(LoginTests.waitFor(() -> NavigationStack.INSTANCE.feedContentIntentNavPairValue() != null));
        // getNextStartedActivity removes the intent it returns, so each open() call checks the
        // activity started by its own link.
        assertEquals("de.gallenor.veed.community_content.ui.activity.FeedContentActivity",
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        Pair<Navigation.Destination, ContentSource> parked = NavigationStack.INSTANCE.feedContentIntentNavPairValue();
        assertEquals(destination, parked.getFirst());
        // Screens are given relative to the de.gallenor.veed package, and a null screen means no
        // class path is expected.
        assertEquals(screen == null ? null : "de.gallenor.veed." + screen, parked.getSecond().getAClassPath());
        assertEquals(id, parked.getSecond().getContentSourceId());
        return parked.getSecond();
    }
}
