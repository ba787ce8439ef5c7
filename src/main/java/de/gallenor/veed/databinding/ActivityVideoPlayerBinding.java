/*
 * Declares the typed view fields for the video player screen, plus the static entry points that
 * create or attach a binding for R.layout.activity_video_player. The constructor only stores the
 * views it receives; a subclass finds them. Every inflate overload ends in
 * ViewDataBinding.inflateInternal, and both bind overloads end in ViewDataBinding.bind. The
 * overloads without a component argument supply DataBindingUtil.getDefaultComponent(). Callers
 * reach the views through these final fields.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.FrameLayoutExcludedGestures;
import de.gallenor.veed.ui.view.LoadingProgressK;

public abstract class ActivityVideoPlayerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageViewBackButton;

  @NonNull
  public final ImageView imageViewPictureInPicture;

  @NonNull
  public final LoadingProgressK loadingProgress;

  @NonNull
  public final TextView textViewVideoTitle;

  @NonNull
  public final ConstraintLayout videoTitle;

  @NonNull
  public final PlayerView videoView;

  @NonNull
  public final FrameLayout youtubePlayerLayout;

  @NonNull
  public final FrameLayoutExcludedGestures youtubePlayerTouchOverlay;

  @NonNull
  public final YouTubePlayerView youtubePlayerView;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track. Each view is
   * assigned as given to the final field of the same name.
   */
  protected ActivityVideoPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageViewBackButton, ImageView imageViewPictureInPicture,
      LoadingProgressK loadingProgress, TextView textViewVideoTitle, ConstraintLayout videoTitle,
      PlayerView videoView, FrameLayout youtubePlayerLayout,
      FrameLayoutExcludedGestures youtubePlayerTouchOverlay, YouTubePlayerView youtubePlayerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageViewBackButton = imageViewBackButton;
    this.imageViewPictureInPicture = imageViewPictureInPicture;
    this.loadingProgress = loadingProgress;
    this.textViewVideoTitle = textViewVideoTitle;
    this.videoTitle = videoTitle;
    this.videoView = videoView;
    this.youtubePlayerLayout = youtubePlayerLayout;
    this.youtubePlayerTouchOverlay = youtubePlayerTouchOverlay;
    this.youtubePlayerView = youtubePlayerView;
  }

  /**
   * When attachToRoot is false, root still supplies layout parameters for the inflated root view
   * without adding it as a child.
   */
  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the component explicitly. The three-argument form delegates here with the default
   * component.
   */
  @Deprecated
  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The generic type argument fixes the return type, so no cast is needed at the call site.
    return ViewDataBinding.<ActivityVideoPlayerBinding>inflateInternal(inflater, R.layout.activity_video_player, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must add getRoot() to a
   * hierarchy itself.
   */
  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the inflated root gets no layout parameters from a
    // container.
    return ViewDataBinding.<ActivityVideoPlayerBinding>inflateInternal(inflater, R.layout.activity_video_player, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_video_player instead of inflating a new one.
   */
  public static ActivityVideoPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVideoPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding.bind which binding to build. The result is cast to this
    // abstract type.
    return (ActivityVideoPlayerBinding)bind(component, view, R.layout.activity_video_player);
  }
}
