/*
 * Holds typed references to the views of the view_custom_video_controls_youtube layout, whose root
 * is a ConstraintLayout. The inflate overloads end in bind, which can also be called on an
 * existing view. bind treats the root itself as one of the bound views. It then looks up the
 * remaining children by ID, in order, and throws naming the first absent one. The seek bar field
 * uses the YouTubePlayerSeekBar type from the android-youtube-player library, so this layout must
 * contain that widget under the seek bar ID.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.views.YouTubePlayerSeekBar;

import de.gallenor.veed.R;

public final class ViewCustomVideoControlsYoutubeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Always the same object as rootView, because bind fills it by casting the root rather than by
   * searching the children.
   */
  @NonNull
  public final ConstraintLayout customVideoControlls;

  @NonNull
  public final LinearLayout linearLayoutTopControls;

  @NonNull
  public final ImageView videoControlForward;

  @NonNull
  public final ImageView videoControlFullscreen;

  @NonNull
  public final ImageView videoControlMuteUnmute;

  @NonNull
  public final ImageView videoControlPlayPause;

  @NonNull
  public final ImageView videoControlRewind;

  /**
   * Declared with the library's seek bar type. A view of another class under this ID fails the
   * cast in bind instead of being reported as missing.
   */
  @NonNull
  public final YouTubePlayerSeekBar videoControlSeekBar;

  private ViewCustomVideoControlsYoutubeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout customVideoControlls,
      @NonNull LinearLayout linearLayoutTopControls, @NonNull ImageView videoControlForward,
      @NonNull ImageView videoControlFullscreen, @NonNull ImageView videoControlMuteUnmute,
      @NonNull ImageView videoControlPlayPause, @NonNull ImageView videoControlRewind,
      @NonNull YouTubePlayerSeekBar videoControlSeekBar) {
    this.rootView = rootView;
    this.customVideoControlls = customVideoControlls;
    this.linearLayoutTopControls = linearLayoutTopControls;
    this.videoControlForward = videoControlForward;
    this.videoControlFullscreen = videoControlFullscreen;
    this.videoControlMuteUnmute = videoControlMuteUnmute;
    this.videoControlPlayPause = videoControlPlayPause;
    this.videoControlRewind = videoControlRewind;
    this.videoControlSeekBar = videoControlSeekBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomVideoControlsYoutubeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so no layout params come from a parent and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomVideoControlsYoutubeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so inflation never attaches. Attaching, when asked for, is done by addView and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.view_custom_video_controls_youtube, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomVideoControlsYoutubeBinding bind(@NonNull View rootView) {
    // Records the ID of the first missing child view for the error message.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any missing-ID check.
      ConstraintLayout customVideoControlls = (ConstraintLayout) rootView;

      // Setting id before each lookup lets the shared throw after the block name whichever view
      // was absent, for example R.id.video_control_rewind if only that one is missing.
      id = R.id.linearLayoutTopControls;
      LinearLayout linearLayoutTopControls = ViewBindings.findChildViewById(rootView, R.id.linearLayoutTopControls);
      if (linearLayoutTopControls == null) {
        break missingId;
      }

      id = R.id.video_control_forward;
      ImageView videoControlForward = ViewBindings.findChildViewById(rootView, R.id.video_control_forward);
      if (videoControlForward == null) {
        break missingId;
      }

      id = R.id.video_control_fullscreen;
      ImageView videoControlFullscreen = ViewBindings.findChildViewById(rootView, R.id.video_control_fullscreen);
      if (videoControlFullscreen == null) {
        break missingId;
      }

      id = R.id.video_control_mute_unmute;
      ImageView videoControlMuteUnmute = ViewBindings.findChildViewById(rootView, R.id.video_control_mute_unmute);
      if (videoControlMuteUnmute == null) {
        break missingId;
      }

      id = R.id.video_control_play_pause;
      ImageView videoControlPlayPause = ViewBindings.findChildViewById(rootView, R.id.video_control_play_pause);
      if (videoControlPlayPause == null) {
        break missingId;
      }

      id = R.id.video_control_rewind;
      ImageView videoControlRewind = ViewBindings.findChildViewById(rootView, R.id.video_control_rewind);
      if (videoControlRewind == null) {
        break missingId;
      }

      id = R.id.video_control_seek_bar;
      // findChildViewById is generic, so its result is cast to the declared type on assignment. A
      // wrong widget class throws ClassCastException here, while only a truly absent ID reaches
      // the break.
      YouTubePlayerSeekBar videoControlSeekBar = ViewBindings.findChildViewById(rootView, R.id.video_control_seek_bar);
      if (videoControlSeekBar == null) {
        break missingId;
      }

      // Passes the same root object twice: once as rootView and once as the customVideoControlls
      // field.
      return new ViewCustomVideoControlsYoutubeBinding((ConstraintLayout) rootView,
          customVideoControlls, linearLayoutTopControls, videoControlForward, videoControlFullscreen,
          videoControlMuteUnmute, videoControlPlayPause, videoControlRewind, videoControlSeekBar);
    }
    // Runs only after a break, turning the recorded numeric ID into its package:id/entry resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
