// Stand-in for the YouTube player library's YouTubePlayerSeekBar (core.ui.views, gone from core 12.x): not the real library; a LinearLayout with the elapsed time, a SeekBar in seconds and the duration; as a YouTubePlayerListener it follows the player, and a drag reports the new position to its listener.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;

import java.util.Locale;

/**
 * Lays out the elapsed time, a SeekBar counted in whole seconds, and the duration in one
 * horizontal row, with the bar taking the spare width. Player callbacks set the bar's maximum from
 * the duration, so 125.7 gives a maximum of 125 and the label 2:05. They also set the secondary
 * progress from the loaded fraction and the progress from the current second. The current second
 * is skipped while the thumb is held, so a drag is not overwritten. Releasing the thumb sends the
 * progress to the listener, if one is set.
 */
public class YouTubePlayerSeekBar extends LinearLayout implements SeekBar.OnSeekBarChangeListener, YouTubePlayerListener {
    private final TextView videoCurrentTimeTextView;
    private final SeekBar seekBar;
    private final TextView videoDurationTextView;
    private boolean seekBarTouchStarted;
    private YouTubePlayerSeekBarListener youtubePlayerSeekBarListener;

    public YouTubePlayerSeekBar(Context context) {
        this(context, null);
    }

    public YouTubePlayerSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YouTubePlayerSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        videoCurrentTimeTextView = new TextView(context);
        videoCurrentTimeTextView.setText(format(0));
        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(this);
        videoDurationTextView = new TextView(context);
        videoDurationTextView.setText(format(0));
        addView(videoCurrentTimeTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(videoDurationTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

    public TextView getVideoCurrentTimeTextView() {
        return videoCurrentTimeTextView;
    }

    public TextView getVideoDurationTextView() {
        return videoDurationTextView;
    }

    public YouTubePlayerSeekBarListener getYoutubePlayerSeekBarListener() {
        return youtubePlayerSeekBarListener;
    }

    public void setYoutubePlayerSeekBarListener(YouTubePlayerSeekBarListener listener) {
        youtubePlayerSeekBarListener = listener;
    }

    private static String format(float seconds) {
        int total = (int) seconds;
        return String.format(Locale.US, "%d:%02d", total / 60, total % 60);
    }

    // SeekBar.OnSeekBarChangeListener

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        videoCurrentTimeTextView.setText(format(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        seekBarTouchStarted = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        seekBarTouchStarted = false;
        if (youtubePlayerSeekBarListener != null) {
            youtubePlayerSeekBarListener.seekTo(bar.getProgress());
        }
    }

    // YouTubePlayerListener

    @Override
    public void onReady(@NonNull YouTubePlayer youTubePlayer) {
    }

    @Override
    public void onStateChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerState state) {
        if (state == PlayerConstants.PlayerState.ENDED) {
            seekBar.setProgress(seekBar.getMax());
        }
    }

    @Override
    public void onPlaybackQualityChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlaybackQuality playbackQuality) {
    }

    @Override
    public void onPlaybackRateChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlaybackRate playbackRate) {
    }

    @Override
    public void onError(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerError error) {
    }

    @Override
    public void onCurrentSecond(@NonNull YouTubePlayer youTubePlayer, float second) {
        if (!seekBarTouchStarted) {
            seekBar.setProgress((int) second);
        }
    }

    @Override
    public void onVideoDuration(@NonNull YouTubePlayer youTubePlayer, float duration) {
        videoDurationTextView.setText(format(duration));
        seekBar.setMax((int) duration);
    }

    @Override
    public void onVideoLoadedFraction(@NonNull YouTubePlayer youTubePlayer, float loadedFraction) {
        seekBar.setSecondaryProgress((int) (loadedFraction * seekBar.getMax()));
    }

    @Override
    public void onVideoId(@NonNull YouTubePlayer youTubePlayer, @NonNull String videoId) {
    }

    @Override
    public void onApiChange(@NonNull YouTubePlayer youTubePlayer) {
    }
}
