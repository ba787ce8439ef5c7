package de.gallenor.veed.entities.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import apistub.ApiStub;

import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.core.NavigationStack;
import de.gallenor.veed.entities.backstack.ContentSource;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.host.JobWait;
import de.gallenor.veed.ui.activity.CalendarActivityK;
import de.gallenor.veed.ui.helper.newsfeed.Navigation;

import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job: a link to a document, a question, a flashcard set, a course or a profile opens that screen. */
@RunWith(AppTestRunner.class)
public class DeeplinkHandlerNewTest {

    private static final String HOST = "https://www.app-host.example/de/";

    @Test
    public void contentLinksOpenTheirScreens() {
        ApiStub stub = AppTestRunner.stub();
        JobWait.signIn("tutor@example.org", "tutor-password");
        int course = ApiClientOAuth.getInstance().getSelfUserCourses().blockingFirst().getCourses().get(0).getId();
        int doc = stub.addDocument(stub.userId("tutor@example.org"), course, "Deep link notes.pdf", new byte[] {1});
        int question = stub.addQuestion("tutor@example.org", course, "Where is the exam?");
        int other = stub.createUser("deeplink-peer@example.org", "peer-password", "Peer", true);
        CalendarActivityK host = Robolectric.buildActivity(CalendarActivityK.class).setup().get();

        ContentSource source = open(host, "doc/example-university/deep-link-notes-" + doc, Navigation.Destination.ACTIVITY_FRAGMENT);
        assertEquals("de.gallenor.veed.community_content.ui.fragment.document.DocumentDetailFragment", source.getAClassPath());
        assertEquals("Deep link notes.pdf", source.getContentSourceName());
        source = open(host, "course/example-university/intro/post/where-is-the-exam-" + question, Navigation.Destination.ACTIVITY_FRAGMENT);
        assertEquals("de.gallenor.veed.community_content.ui.fragment.question.QuestionDetailFragment", source.getAClassPath());
        assertEquals(question, source.getContentSourceId());
        source = open(host, "flashcards/study/example-university/programming-basics-77", Navigation.Destination.ACTIVITY_FRAGMENT);
        assertEquals("de.gallenor.veed.community_content.ui.fragment.flash_card.FlashCardDetailFragment", source.getAClassPath());
        assertEquals(77, source.getContentSourceId());
        source = open(host, "course/example-university/introduction-to-programming-" + course, Navigation.Destination.COURSE_FEED);
        assertEquals(course, source.getContentSourceId());
        assertEquals("Introduction to Programming", source.getContentSourceName());
        source = open(host, "profile/example-university/peer-" + other, Navigation.Destination.ACTIVITY_FRAGMENT);
        assertEquals("de.gallenor.veed.community_spaces.ui.fragment.UserProfileFragment", source.getAClassPath());
        assertEquals(other, source.getContentSourceId());
    }

    @Test
    public void malformedLinksAreRejected() {
        assertNull(DeeplinkNew.Companion.fromUrl("http://www.app-host.example/de/doc/uni/notes-12"));
        assertNull(DeeplinkNew.Companion.fromUrl("https://www.other-host.example/de/doc/uni/notes-12"));
        assertNull(DeeplinkNew.Companion.fromUrl("https://www.app-host.example:8443/de/doc/uni/notes-12"));
        assertNull(DeeplinkNew.Companion.fromUrl("https://www.app-host.example"));
        assertNull(DeeplinkNew.Companion.fromUrl("no link at all"));
        // a known link type without a slug carries no id, so the handler opens nothing for it
        assertNull(DeeplinkNew.Companion.fromUrl(HOST + "doc").getId());
    }

    private static ContentSource open(CalendarActivityK host, String path, Navigation.Destination destination) {
        NavigationStack.INSTANCE.setFeedContentIntentNavPair(null);
        host.redirectToDeeplink(host, DeeplinkNew.Companion.fromUrl(HOST + path));
        JobWait.until(() -> NavigationStack.INSTANCE.feedContentIntentNavPairValue() != null);
        assertEquals("de.gallenor.veed.community_content.ui.activity.FeedContentActivity",
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        Pair<Navigation.Destination, ContentSource> parked = NavigationStack.INSTANCE.feedContentIntentNavPairValue();
        assertEquals(destination, parked.getFirst());
        return parked.getSecond();
    }
}
