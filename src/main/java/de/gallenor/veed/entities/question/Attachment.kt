/*
 * Gson-mapped file attachment holding raw and optimized links for a file and its thumbnail.
 * getFileUrl and getThumbUrl prefer a non-empty optimized link and fall back to the raw one.
 * createOptimizedImageUrls fills the optimized links from the raw ones through Ui_Utils. The two
 * in-progress flags are local state with no JSON key.
 */
package de.gallenor.veed.entities.question

import android.content.Context
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import de.gallenor.veed.ui.helper.Ui_Utils
import java.io.Serializable

class Attachment : Serializable {
    @Expose
    @SerializedName("id")
    var id: Int = 0

    @Expose
    @SerializedName("filename")
    private var filename: String? = null

    @Expose
    @SerializedName("file_link")
    private var fileLink: String? = null

    @Expose
    @SerializedName("optimized_file_link")
    private var optimizedFileLink: String? = null

    @Expose
    @SerializedName("file_link_thumb")
    private var fileThumbnailLink: String? = null

    @Expose
    @SerializedName("optimized_file_link_thumb")
    private var optimizedFileThumbnailLink: String? = null

    @Expose
    @SerializedName("is_infected")
    var infected: Boolean = false

    var isUploadInProgress: Boolean = false
    var isDeleteInProgress: Boolean = false

    constructor(fileLink: String? = null, fileThumbnailLink: String? = null) {
        this.fileLink = fileLink
        this.fileThumbnailLink = fileThumbnailLink
    }

    fun getOriginalFileLink(): String? {
        return fileLink
    }

    fun getFileUrl(): String {
        // An empty optimized link counts as absent; when the raw link is also null, the result is
        // "".
        return if (optimizedFileLink != null && optimizedFileLink!!.isNotEmpty()) {
            optimizedFileLink!!
        } else {
            fileLink ?: ""
        }
    }

    fun getThumbUrl(): String {
        return if (optimizedFileThumbnailLink != null && optimizedFileThumbnailLink!!.isNotEmpty()) {
            optimizedFileThumbnailLink!!
        } else {
            fileThumbnailLink ?: ""
        }
    }

    /**
     * Leaves the optimized links untouched, so non-empty ones still win in getFileUrl and
     * getThumbUrl. Once the optimized thumbnail link is set, createOptimizedImageUrls will not
     * rebuild either link.
     */
    fun setFileLinks(fileLink: String?, fileThumbnailLink: String?) {
        this.fileLink = fileLink
        this.fileThumbnailLink = fileThumbnailLink
    }

    fun createOptimizedImageUrls(numberImagesInRow: Int, context: Context) {
        // check if urls are already set
        if (optimizedFileThumbnailLink != null) {
            // Only the thumbnail link is checked, so an optimized thumbnail sent by the server
            // also stops the full-size link from being built here.
            return
        }

        // One image per row gets FULL width; any other count, including 0 or 3, gets HALF.
        val widthSpec: Ui_Utils.Companion.WidthSpec = if (numberImagesInRow == 1) {
            Ui_Utils.Companion.WidthSpec.FULL
        } else {
            Ui_Utils.Companion.WidthSpec.HALF
        }

        // The full file link is built without a width spec; only the thumbnail is sized to the row
        // layout.
        optimizedFileLink = Ui_Utils.createOptimizedImageUrl(fileLink)
        optimizedFileThumbnailLink =
            Ui_Utils.createOptimizedImageUrl(fileThumbnailLink, widthSpec, context)
    }
}
