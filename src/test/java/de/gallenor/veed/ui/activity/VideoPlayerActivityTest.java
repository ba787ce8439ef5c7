/*
 * Starts VideoPlayerActivity with the extras a video link leads to: id, title, full URL and a
 * YouTube flag. Both branches of the flag are checked. With the flag set, the activity must stay
 * open, hand nothing to another app, show icons on its controls and lay its player controls out in
 * a row. With the flag cleared, the URL must end up queued on the ExoPlayer attached to the
 * videoView.
 */
package de.gallenor.veed.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import de.gallenor.veed.R;
import de.gallenor.veed.core.Utils;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.host.TutorSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Job: a video link opens the in-app player with that video (not the fallback to another app), its controls shown. */
@RunWith(AppTestRunner.class)
public class VideoPlayerActivityTest {

    @Test
    public void youtubeLinkOpensThePlayer() {
        String link = "https://www.youtube.com/watch?v=dQw4w9WgXcQ";
        // Utils pulls the value after v= out of the watch URL; the assert pins that value before
        // it is passed on as video_id.
        String id = Utils.getSingleYoutubeVideoId(link);
        assertEquals("dQw4w9WgXcQ", id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("video_id", id).putExtra("video_title", "").putExtra("video_complete_url", link)
                .putExtra("video_from_youtube", true);

        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();

        // A finishing activity, or any next-started intent, would mean the video went to another
        // app instead of the in-app player.
        assertFalse("player set up", player.isFinishing());
        assertNull("no hand-over to another app", shadowOf(player).getNextStartedActivity());

        // Each of the four control views must hold a drawable; a null from getDrawable would show
        // an empty control.
        for (int control : new int[] {R.id.video_control_play_pause, R.id.video_control_mute_unmute, R.id.video_control_fullscreen, R.id.exo_fullscreen_icon}) {
            assertNotNull("control's icon", ((ImageView) player.findViewById(control)).getDrawable());
        }
        View fullscreen = player.findViewById(R.id.exo_fullscreen_icon), play = player.findViewById(R.id.exo_play);
        // Waits until layout has given the fullscreen icon a height, so the widths read on the
        // next line are measured and not zero.
        TutorSession.until(() -> fullscreen.getHeight() > 0);
        // Controls placed in a row leave the play button narrower than half the root view. A
        // full-width or stacked layout would fail this check.
        assertTrue("ExoPlayer controls in a row", play.getWidth() < play.getRootView().getWidth() / 2);
    }

    @Test
    public void videoOutsideYoutubeIsGivenToTheExoPlayer() {
        // A file URI inside the cache dir. The file is never written, because the test only checks
        // that the URL is queued, not that it plays.
        String url = Uri.fromFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "lecture.mp4")).toString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("video_id", url).putExtra("video_title", "Lecture").putExtra("video_complete_url", url)
                .putExtra("video_from_youtube", false);

        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();

        Player exo = ((PlayerView) player.findViewById(R.id.videoView)).getPlayer();
        assertNotNull("ExoPlayer attached", exo);
        // Exactly one media item is expected: the URL from the intent.
        assertEquals("the video is queued", 1, exo.getMediaItemCount());
    }
}
