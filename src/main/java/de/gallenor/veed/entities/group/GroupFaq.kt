package de.gallenor.veed.entities.group

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One question and answer of a group's FAQ. isOpen is view state only: whether the answer is
 * expanded in the list.
 */
class GroupFaq : Serializable {
    @SerializedName("question")
    var question: String = ""

    @SerializedName("answer")
    var answer: String = ""

    @Transient
    var isOpen: Boolean = false
}
