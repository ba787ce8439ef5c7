/*
 * Holds thumb, big and original strings filled by Gson; the public fields are read directly, with
 * no getters.
 */
package de.gallenor.veed.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Image {

    @Expose
    @SerializedName("thumb")
    public String thumb;

    @Expose
    @SerializedName("big")
    public String big;

    @Expose
    @SerializedName("original")
    public String original;

}
