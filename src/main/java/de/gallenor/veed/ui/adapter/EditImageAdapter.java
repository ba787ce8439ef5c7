/*
 * Supplies one pager page per GenericFileItem, each holding a gesture photo view showing the
 * transformed bitmap plus a crop view and a quad editor over the original bitmap. Built pages are
 * cached by position in a sparse array so that toggleCropView, the view getters and setNewImage
 * can reach them later; destroyItem drops them again, so only pages the pager currently holds are
 * reachable. Because getItemPosition always reports POSITION_NONE, each notifyDataSetChanged from
 * addItem or setItems makes the pager rebuild its pages from the current list.
 */
package de.gallenor.veed.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.canhub.cropper.CropImageView;

import de.gallenor.veed.R;
import de.gallenor.veed.document_detection.entities.Quadrilateral;
import de.gallenor.veed.document_detection.ui.EditQuadView;
import de.gallenor.veed.entities.upload.GenericFileItem;
import de.gallenor.veed.ui.fragment.upload.EditImageFragment;
import de.gallenor.veed.ui.helper.camera.CameraActivityType;
import de.gallenor.veed.ui.view.view_extensions.GestureDraweeView;

import java.util.List;

/**
 * Views from the EditImageAdapter are used in the ViewPager in the EditImageFragment
 * Each View contains a GestureDraweeView, a CropImageView and an EditQuadView,
 * so it is possible to toggle between cropping and moving/zooming with gestures
 * All EditImage-like views are styled in view_edit_image
 */
public class EditImageAdapter extends PagerAdapter {
    private Context context;
    /**
     * Keyed by pager position; holds only pages between instantiateItem and destroyItem.
     */
    private SparseArray<View> views = new SparseArray<>();
    private List<GenericFileItem> editItems;
    private final EditImageFragment editImageFragment;
    private CameraActivityType cameraActivityType;

    public EditImageAdapter(Context context, EditImageFragment editImageFragment, List<GenericFileItem> editItems, CameraActivityType cameraActivityType) {
        this.editItems = editItems;
        this.context = context;
        this.cameraActivityType = cameraActivityType;
        this.editImageFragment = editImageFragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Caching the page here is what lets toggleCropView and the getters find it; a position
        // never instantiated looks up as null.
        ViewGroup view = buildImagePage(container, position, editItems.get(position));
        views.put(position, view);
        return view;
    }

    private ViewGroup buildImagePage(ViewGroup container, int position, GenericFileItem imageItem) {
        // Inflated without attaching so the page can be configured first; it is added to the
        // container at the end of this method.
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_edit_image, container, false);
        GestureDraweeView photoview = view.findViewById(R.id.photoView);
        photoview.setImageBitmap(imageItem.getTransformedBitmap());
        final CropImageView cropImageView = view.findViewById(R.id.cropImageView);
        cropImageView.setImageBitmap(imageItem.getFileBitmap());
        EditQuadView editQuadView = view.findViewById(R.id.editQuadView);
        // The quad editor is only wired up for items that carry a quadrilateral, and its points
        // are copied into a fresh Quadrilateral instead of passing the item's own object.
        if (imageItem.getFileItemQuadrilateral() != null) {
            Quadrilateral quad = new Quadrilateral();
            quad.setQuadPoints(imageItem.getFileItemQuadrilateral().getQuadPointArray());
            editQuadView.setEditFragment(this.editImageFragment);
            editQuadView.setData(imageItem.getFileBitmap(), quad);
        }
        // Without a saved crop rect the crop window starts over the whole image.
        if(imageItem.getCropRect()!= null)
            cropImageView.setCropRect(imageItem.getCropRect());
        else
            cropImageView.setCropRect(cropImageView.getWholeImageRect());
        switch(cameraActivityType){
            // Profile pictures get an oval crop locked to a 1:1 ratio; every other type gets a
            // rectangle with no aspect ratio set here.
            case CAREER_PROFILE:
            case MY_PROFILE:
                cropImageView.setCropShape(CropImageView.CropShape.OVAL);
                cropImageView.setAspectRatio(1,1);
                break;
            default:
                cropImageView.setCropShape(CropImageView.CropShape.RECTANGLE);
                break;
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        views.remove(position);
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        return editItems.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting no position forces the pager to destroy and re-instantiate each page on every
        // data change, so pages always reflect the current list.
        return POSITION_NONE;
    }


    public void addItem(GenericFileItem item) {
        // The list must be mutable, since items are appended to it in place.
        editItems.add(item);
        notifyDataSetChanged();
    }

    public void setItems(List<GenericFileItem> editItems) {
        this.editItems = editItems;
        // Cached pages belong to the old list, so they are dropped before the pager rebuilds.
        views.clear();
        notifyDataSetChanged();
    }

    public void toggleCropView(boolean show, int position) {
        // Pages not currently instantiated are ignored.
        if(views.get(position) == null)
            return;

        View photoView = views.get(position).findViewById(R.id.photoView);
        CropImageView cropImageView =  views.get(position).findViewById(R.id.cropImageView);
        EditQuadView editQuadView =  views.get(position).findViewById(R.id.editQuadView);

        if (show) {
            photoView.setVisibility(View.GONE);
            // Items with a quadrilateral are edited through the quad view; all others through the
            // rectangular crop view.
            if (editItems.get(position).getFileItemQuadrilateral() != null) {
                editQuadView.setVisibility(View.VISIBLE);
            } else {
                cropImageView.setVisibility(View.VISIBLE);
            }
            // update the system gesture area after a short delay
            new Handler().postDelayed(() -> {
                if (cropImageView.getVisibility() == View.VISIBLE) {
                    editImageFragment.updateSystemGestureArea(cropImageView.getCropWindowRect());
                } else if (editQuadView.getVisibility() == View.VISIBLE) {
                    editImageFragment.updateSystemGestureArea(editQuadView.getWindowCropPoints());
                }
            }, 250);
            // Keeps the fragment's gesture area in step as the crop window moves; the listener is
            // cleared again when the editors are hidden.
            cropImageView.setOnCropWindowChangedListener(() -> {
                editImageFragment.updateSystemGestureArea(cropImageView.getCropWindowRect());
            });
        } else {
            cropImageView.setVisibility(View.GONE);
            editQuadView.setVisibility(View.GONE);
            photoView.setVisibility(View.VISIBLE);
            cropImageView.setOnCropWindowChangedListener(null);
        }
    }

    public CropImageView getCropImageView(int position) {
        // Returns null for positions without a live page.
        if(views != null){
            if(views.get(position)!=null){
            return views.get(position).findViewById(R.id.cropImageView);
            }
        }
        return null;
    }

    public EditQuadView getEditQuadView(int position){
        if(views != null){
            if(views.get(position)!=null){
                return views.get(position).findViewById(R.id.editQuadView);
            }
        }
        return null;
    }

    public void setNewImage(int position) {
        // The page at this position must be instantiated; unlike the getters there is no null
        // check here.
        GestureDraweeView photoView =  views.get(position).findViewById(R.id.photoView);
        photoView.setImageBitmap(editItems.get(position).getTransformedBitmap());
        photoView.reset();
    }
}
