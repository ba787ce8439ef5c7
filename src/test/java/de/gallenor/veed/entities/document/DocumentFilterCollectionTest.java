/*
 * Round-trips a DocumentFilterCollection through a Bundle written to and read back from a Parcel,
 * so the Serializable value is actually serialized and rebuilt rather than handed back as the same
 * object.
 */
package de.gallenor.veed.entities.document;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import de.gallenor.veed.host.AppTestRunner;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job: a document filter with file types travels in a bundle. */
@RunWith(AppTestRunner.class)
public class DocumentFilterCollectionTest {

    @Test
    public void filterWithFileTypesSurvivesABundle() {
        DocumentTypeFilter type = new DocumentTypeFilter();
        type.setDocumentTypeId(20);
        type.setName("Notes");
        type.setChecked(true);
        DocumentFilterCollection filters = new DocumentFilterCollection();
        filters.setFileTypes(Collections.singletonList(type));
        Bundle bundle = new Bundle();
        bundle.putSerializable("filters", filters);

        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        // The read must start where the write began; without rewinding, readBundle would start at
        // the end of the written data.
        parcel.setDataPosition(0);
        // The test class's loader resolves the app's classes when the filter is deserialized.
        Bundle restored = parcel.readBundle(getClass().getClassLoader());
        parcel.recycle();

        DocumentFilterCollection back = (DocumentFilterCollection) restored.getSerializable("filters");
        // With one checked type of id 20, the selection string is 20 followed by a comma, so the
        // type's id and checked flag both survived the trip.
        assertEquals("20,", back.getSelectedFileTypesString());
    }
}
