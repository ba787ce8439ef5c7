// Stand-in for the YouTube player library's YouTubePlayerSeekBarListener (core.ui.views, gone from core 12.x): not the real library; told where the user dragged the seek bar to.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.views;

public interface YouTubePlayerSeekBarListener {
    void seekTo(float time);
}
