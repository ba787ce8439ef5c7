/*
 * Holds a category id and display name, read through Gson's field names, plus a mutable type.
 */
package de.gallenor.veed.entities.group

import com.google.gson.annotations.SerializedName

/**
 * The type is a plain constructor parameter with no serialized name, so it can only be set in
 * code; id and title come from the JSON keys "id" and "name".
 */
class ContentSourceCategory(type: ContentSourceCategory.Type, @field:SerializedName("id")
val categoryId: Int, @field:SerializedName("name")
val title: String) {
    var type: Type = type

    enum class Type {
        GROUP,
        COURSE
    }
}
