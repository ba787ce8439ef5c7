/*
 * Maps document ids to temporary file records, and serialization covers only the @Expose fields
 * under "temp_file_map". addTempFile and removeTempFile edit the map directly. A lookup through
 * getTempFileAndUpdateTimer also stamps the record's lastUpdateTime with the current time, so
 * reading an entry refreshes its timestamp.
 */
package de.gallenor.veed.entities.document

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import kotlin.jvm.JvmField

class TempFileMap {
    @Expose
    @SerializedName("temp_file_map")
    @JvmField
    var tempFileMap: HashMap<Int, TempFile> = HashMap()

    // method to add a file name and file path to the map
    fun addTempFile(documentId: Int, tempFile: TempFile) {
        // Replaces any existing entry for the same document id.
        tempFileMap.put(documentId, tempFile)
    }

    // method to remove temp file from map
    fun removeTempFile(documentId: Int) {
        tempFileMap.remove(documentId)
    }

    fun getTempFileAndUpdateTimer(documentId: Int): TempFile? {
        // A missing id returns null and changes no timestamp. A present record is mutated in
        // place, so the map's stored entry carries the new time.
        if (tempFileMap.containsKey(documentId)) {
            val tempFile: TempFile = tempFileMap.get(documentId)!!
            tempFile.lastUpdateTime = System.currentTimeMillis()
            return tempFile
        } else {
            return null
        }
    }

    class TempFile(@field:Expose @field:SerializedName("file_path") val filePath: String,
        @field:Expose @field:SerializedName("file_name") @JvmField val fileName: String,
        @field:Expose @field:SerializedName("is_teaser") var teaser: Boolean,
        @field:Expose @field:SerializedName("last_update") @JvmField var lastUpdateTime: Long
    )
}
