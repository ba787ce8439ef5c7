/*
 * Wraps a single JobAction under the response's data key.
 */
package de.gallenor.veed.entities.career

import com.google.gson.annotations.SerializedName

class JobActionResponse {
    @SerializedName("data")
    var data: JobAction? = null
}
