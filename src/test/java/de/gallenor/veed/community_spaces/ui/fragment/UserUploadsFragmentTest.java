/*
 * Opens another user's uploads list inside the feed activity and checks that it shows that user's
 * document and not another title. The content source comes from the provider's getContentSource
 * with the DOCUMENTS type, the peer id and a display name. waitFor polls until the list has
 * rendered.
 */
package de.gallenor.veed.community_spaces.ui.fragment;

import static de.gallenor.veed.community_content.ContentTestSupport.findFragment;
import static de.gallenor.veed.community_content.ContentTestSupport.hasText;
import static de.gallenor.veed.community_content.ContentTestSupport.loginTutor;
import static de.gallenor.veed.community_content.ContentTestSupport.waitFor;

import de.gallenor.veed.community_content.ui.activity.FeedContentActivity;
import de.gallenor.veed.core.UserDataHolder;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.module_provider.community_spaces.UserUploadsFragmentProvider;
import de.gallenor.veed.ui.helper.newsfeed.Navigation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job: another user's uploads, opened in the main shell as the profile opens them, list that user's documents. */
@RunWith(AppTestRunner.class)
public class UserUploadsFragmentTest {

    @Test
    public void listsTheUsersDocuments() {
        loginTutor();
        // This read must come after loginTutor(), which fills the course list; the first course
        // just hosts the upload.
        int course = UserDataHolder.INSTANCE.getCourses().get(0).getId();
        int peer = AppTestRunner.stub().createUser("uploader@example.org", "uploader-password", "Uploader", true);
        AppTestRunner.stub().addDocument(peer, course, "Uploader summary.pdf", "%PDF-1.4".getBytes());
        FeedContentActivity activity = Robolectric.buildActivity(FeedContentActivity.class).setup().get();

        activity.navigateTo(Navigation.Destination.ACTIVITY_FRAGMENT, UserUploadsFragmentProvider.Companion.getContentSource(
                activity, UserUploadsFragmentProvider.Type.DOCUMENTS, peer, "Uploader"), true, null);

        // The whole check sits inside the poll, so a list that is still loading is retried rather
        // than failed.
        waitFor("the uploader's document listed", () -> {
            UserUploadsFragment uploads = findFragment(activity, UserUploadsFragment.class);
            // The negative check uses a title the peer did not upload in this test, so the list
            // passes only when it holds the peer's document without that one.
            return uploads != null && uploads.getView() != null && hasText(uploads.requireView(), "Uploader summary.pdf")
                    && !hasText(uploads.requireView(), "Lecture notes week 1.pdf");
        });
    }
}
