/*
 * Industry read from JSON and comparable to other identifiable objects by id; its score is kept in
 * the private matchScore field.
 */
package de.gallenor.veed.entities.company

import com.google.gson.annotations.SerializedName
import de.gallenor.veed.entities.IdentifiableAndComparableObject

class Industry : IdentifiableAndComparableObject {

    @SerializedName("id")
    override var id: Int = 0
        private set

    private var matchScore: Int = 0

    @SerializedName("name")
    override var name: String = ""
        private set

    /**
     * Orders by ascending id; other must be an Industry, or the cast throws ClassCastException.
     */
    override fun compareTo(other: IdentifiableAndComparableObject): Int {
        if (this.id > (other as Industry).id)
            return 1
        else if (this.id < other.id)
            return -1
        return 0
    }

    /**
     * Returns only the id as text, so id 7 gives "7".
     */
    override val nameWithIdentifier: String get() {
        return id.toString()
    }

    override val universityName: String get() {
        return name
    }

    override var score: Int
        get() {
        return matchScore
    }

    set(score) {
        matchScore = score
    }
}
