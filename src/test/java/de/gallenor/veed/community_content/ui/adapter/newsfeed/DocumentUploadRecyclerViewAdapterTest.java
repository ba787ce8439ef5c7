/*
 * Attaches a DocumentUploadRecyclerViewAdapter to a RecyclerView in a plain activity and sets one
 * upload with file id 7. It then checks that the count is 1 and that the item id is that file id
 * as a long.
 */
package de.gallenor.veed.community_content.ui.adapter.newsfeed;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.entities.newsfeed.DocumentUpload;
import de.gallenor.veed.host.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;

/** Job: the uploads row's list takes new uploads while it is shown in a RecyclerView. */
@RunWith(AppTestRunner.class)
public class DocumentUploadRecyclerViewAdapterTest {

    @Test
    public void uploadsAreUpdatedWhileTheAdapterIsInAList() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DocumentUploadRecyclerViewAdapter adapter = new DocumentUploadRecyclerViewAdapter();
        new RecyclerView(host).setAdapter(adapter);   // the list registers its observer
        DocumentUpload upload = new DocumentUpload();
        upload.setFileId(7);

        // The uploads are set after the adapter is attached, so the update runs while the list's
        // observer is registered.
        adapter.setDocumentUploads(List.of(upload), true);

        assertEquals(1, adapter.getItemCount());
        assertEquals(7L, adapter.getItemId(0));
    }
}
