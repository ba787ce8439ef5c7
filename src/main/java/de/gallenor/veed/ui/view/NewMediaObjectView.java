package de.gallenor.veed.ui.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import de.gallenor.veed.R;
import de.gallenor.veed.databinding.ViewMediaObjectViewBinding;
import de.gallenor.veed.entities.media.MediaObject;

/**
 * Shows a media object's thumbnail through Fresco. The progress bar stays up until the final image
 * is set, and the image view stays hidden until then.
 */
public class NewMediaObjectView extends ConstraintLayout {
    ViewMediaObjectViewBinding binding;
    MediaObject mediaObject;

    public NewMediaObjectView(Context context) {
        super(context);
        init(context);
    }

    public NewMediaObjectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        binding = ViewMediaObjectViewBinding.bind(LayoutInflater.from(context).inflate(R.layout.view_media_object_view, this, true));
    }

    public void setMediaObject(MediaObject mediaObject) {
        this.mediaObject = mediaObject;
        // Adds a listener to the Draweecontroller for listening to failure or finalSet events. Must happen before the Drawee is build.
        BaseControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
            // A failed load keeps the progress bar visible and the image hidden, so it looks the
            // same as a load still running.
            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
                //handles view visibility if Image is loaded/failed to load
                binding.progressBar.setVisibility(VISIBLE);
                binding.itemImageView.setVisibility(GONE);
            }

            // Fires once, when the full image is set. Progressive partial frames do not trigger
            // it, so the spinner is swapped out only here.
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                //handles view visibility if Image is loaded/failed to load
                binding.progressBar.setVisibility(GONE);
                binding.itemImageView.setVisibility(VISIBLE);
            }
        };
        //init imageRequest
        try {
            // Uri.parse throws on a null thumbnail URL. The catch below then clears the controller
            // and shows the failure state.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(mediaObject.getThumbnailUrl()))
                    .setProgressiveRenderingEnabled(true)
                    .build();

            //init controller
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setControllerListener(controllerListener)
                    .build();

            binding.itemImageView.setController(controller);
        } catch (Exception exception) {
            binding.itemImageView.setController(null);
            binding.progressBar.setVisibility(VISIBLE);
            binding.itemImageView.setVisibility(GONE);
        }
    }
}
