// Stand-in for the PhotoView fork's PhotoView: not the real library; the app calls the fork's
// setImageUri(String) and setImageDownloadListener(...), which the served PhotoView 1.2.4 lacks.
// A Fresco SimpleDraweeView that loads the image and reports download progress through the fork's
// ImageDownloadListener and CustomProgressbarDrawable (kept in src/main/java/uk/co/senab/photoview/utils).
// No pinch zoom.
package uk.co.senab.photoview;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

import uk.co.senab.photoview.utils.CustomProgressbarDrawable;
import uk.co.senab.photoview.utils.ImageDownloadListener;

public class PhotoView extends SimpleDraweeView {
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The listener hears the download progress in percent; 100 once the image is set. */
    public void setImageDownloadListener(ImageDownloadListener listener) {
        getHierarchy().setProgressBarImage(new CustomProgressbarDrawable(listener));
    }

    public void setImageUri(String url) {
        setImageURI(url);
    }
}
