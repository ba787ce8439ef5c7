/*
 * A Semester subtype whose id comes from the semester_id JSON field and whose string form is its
 * display field.
 */
package de.gallenor.veed.entities.studies.semester;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.SerializationUtils;

public class SemesterFilter extends Semester {

    @SerializedName("semester_id")
    @Expose
    public Integer semesterId;

    @Override
    public int getId() {
        // A null semesterId throws NullPointerException when it is unboxed.
        return semesterId;
    }

    @Override
    public SemesterFilter clone() {
        // Copies the object by a Java serialization round trip.
        return SerializationUtils.deserialize(SerializationUtils.serialize(this));
    }

    @Override
    public String toString()
    {
        return getDisplayField();
    }
}
