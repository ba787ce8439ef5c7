package de.gallenor.veed.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import de.gallenor.veed.core.Utils;
import de.gallenor.veed.host.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job: a video link opens the in-app player with that video (not the fallback to another app). */
@RunWith(AppTestRunner.class)
public class VideoPlayerActivityTest {

    @Test
    public void youtubeLinkOpensThePlayer() {
        String link = "https://www.youtube.com/watch?v=dQw4w9WgXcQ";
        String id = Utils.getSingleYoutubeVideoId(link);
        assertEquals("dQw4w9WgXcQ", id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("video_id", id).putExtra("video_title", "").putExtra("video_complete_url", link)
                .putExtra("video_from_youtube", true);

        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();

        assertFalse("player set up", player.isFinishing());
        assertNull("no hand-over to another app", shadowOf(player).getNextStartedActivity());
    }
}
