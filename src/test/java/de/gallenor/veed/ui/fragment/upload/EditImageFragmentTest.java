/*
 * Hosts EditImageFragment in FileSelectionActivity opened for CREATE_PDF and checks how it decodes
 * the items it receives. An unreadable file in the middle must not stop the items after it from
 * being decoded. An item whose file URI has nothing behind it must be read through its content
 * URI, and its width-to-height ratio must stay as it was. NATIVE graphics mode makes Bitmap
 * encoding and decoding produce real pixels.
 */
package de.gallenor.veed.ui.fragment.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import de.gallenor.veed.entities.upload.GenericFileItem;
import de.gallenor.veed.ui.activity.FileSelectionActivity;
import de.gallenor.veed.ui.helper.camera.CameraActivityType;
import de.gallenor.veed.host.AppTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The image editor that opens on the photos picked for an upload. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditImageFragmentTest {

    /**
     * Writes either a 40×60 PNG or, when readable is false, plain text to a cache file named from
     * the id. It returns an item whose two URI arguments both point at that file.
     */
    private static GenericFileItem item(AppCompatActivity host, long id, boolean readable) throws IOException {
        File file = new File(host.getCacheDir(), "page" + id + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (readable) {
                // Quality 100 is ignored for PNG, which is lossless; the file holds a real
                // decodable image.
                Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            } else {
                out.write("not an image".getBytes());
            }
        }
        return new GenericFileItem(id, Uri.fromFile(file), Uri.fromFile(file), true);
    }

    @Test
    public void unreadableImageInTheMiddleLeavesTheNextOnesDecoded() throws IOException {
        Intent pick = new Intent().putExtra("class", CameraActivityType.CREATE_PDF);
        AppCompatActivity host = Robolectric.buildActivity(FileSelectionActivity.class, pick).setup().get();
        ArrayList<GenericFileItem> items = new ArrayList<>();
        items.add(item(host, 1, true));
        items.add(item(host, 2, false));
        // Kept in a local because the assert is about the item that follows the unreadable one.
        GenericFileItem last = item(host, 3, true);
        items.add(last);

        // The list is copied, but the items inside are the same objects, so bitmaps the fragment
        // sets on them are visible to the test.
        EditImageFragment editor = new EditImageFragment(new ArrayList<>(items));
        host.getSupportFragmentManager().beginTransaction().add(editor, null).commitNow();
        // Runs any decoding queued on the main looper before the check.
        ShadowLooper.idleMainLooper();

        assertNotNull(last.getFileBitmap());
    }

    @Test
    public void galleryImageWithoutMediaStoreOrientationStaysUpright() {
        Intent pick = new Intent().putExtra("class", CameraActivityType.CREATE_PDF);
        AppCompatActivity host = Robolectric.buildActivity(FileSelectionActivity.class, pick).setup().get();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Registered on the shadow content resolver, so opening this URI returns the PNG bytes.
        Uri gallery = Uri.parse("content://media/external/images/media/77");
        shadowOf(host.getContentResolver()).registerInputStream(gallery, new ByteArrayInputStream(png.toByteArray()));
        // The first URI names a file that was never written, so the image can only come from the
        // gallery URI.
        GenericFileItem photo = new GenericFileItem(77, Uri.fromFile(new File(host.getCacheDir(), "missing.png")), gallery, true);
        ArrayList<GenericFileItem> items = new ArrayList<>();
        items.add(photo);

        EditImageFragment editor = new EditImageFragment(new ArrayList<>(items));
        host.getSupportFragmentManager().beginTransaction().add(editor, null).commitNow();
        ShadowLooper.idleMainLooper();

        assertNotNull(photo.getFileBitmap());
        // The source is 400×200 and the result is 2048×1024. Width is still twice the height, so
        // the image was scaled without being turned.
        assertEquals(2048, photo.getWidth());
        assertEquals(1024, photo.getHeight());
    }
}
