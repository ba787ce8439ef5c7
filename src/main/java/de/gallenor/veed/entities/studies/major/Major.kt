/*
 * Holds one major that Gson fills from JSON, accepting alternative key names, or that is built
 * from a DegreeProgram or from a bare category. It exposes the major through
 * IdentifiableAndComparableObject. Nullable raw fields sit behind non-null id and name getters
 * with fallbacks, and instances sort by name without regard to case. The nested Category wraps
 * only a category id and name in the same way.
 */
package de.gallenor.veed.entities.studies.major

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import de.gallenor.veed.entities.IdentifiableAndComparableObject
import de.gallenor.veed.entities.studies.degree_program.DegreeProgram
import java.util.Locale

class Major : IdentifiableAndComparableObject {
    private var matchScore: Int = 0

    /**
     * Filled from either "id" or "major_id"; it stays -1 when neither key is present or when setId
     * receives null.
     */
    @SerializedName(value = "id", alternate = ["major_id"])
    @Expose
    private var rawId: Int = -1

    @SerializedName("category_id")
    @Expose
    var categoryId = -1

    @SerializedName("category")
    @Expose
    var categoryName: String? = null

    /**
     * Filled from "name" or "subcategory"; while it is null, name reads as an empty string.
     */
    @SerializedName(value = "name", alternate = ["subcategory"])
    @Expose
    private var rawName: String? = null

    constructor()

    /**
     * Copies id, name and category from the degree program, so both kinds of object describe the
     * same entry.
     */
    constructor(degreeProgram: DegreeProgram) {
        rawId = degreeProgram.id
        rawName = degreeProgram.name
        categoryId = degreeProgram.categoryId
        categoryName = degreeProgram.categoryName
    }

    /**
     * Builds a category-only entry: its id stays -1 and its name reads as empty.
     */
    constructor(categoryId: Int, categoryName: String?) {
        this.categoryId = categoryId
        this.categoryName = categoryName
    }

    override val id: Int get() {
        return rawId
    }

    fun setId(id: Int?) {
        this.rawId = id ?: -1
    }

    override val name: String get() {
        return rawName ?: ""
    }

    fun setName(name: String?) {
        this.rawName = name
    }

    override val nameWithIdentifier: String get() {
        return name
    }

    override val universityName: String get() {
        return ""
    }

    fun setMajorId(id: Int) {
        this.rawId = id
    }

    /**
     * Both names are lowercased first, so "art" sorts before "Biology". A plain String comparison
     * would put "Zoology" before "art", because uppercase letters come first.
     */
    override fun compareTo(other: IdentifiableAndComparableObject): Int {
        return name.lowercase(Locale.getDefault()).compareTo(other.name.lowercase(Locale.getDefault()))
    }

    /**
     * @return The value of matchScore.
     */
    override var score: Int
        get() {
        return matchScore
    }

    /**
     * Sets a new value of matchScore.
     *
     * @param matchScore The int, new matchScore should be set to.
     */
    set(matchScore) {
        this.matchScore = matchScore
    }

    /**
     * Carries only a category's id and name, and its score is kept separately from the enclosing
     * Major.
     */
    class Category(private var categoryId: Int, private val categoryName: String) : IdentifiableAndComparableObject {
        private var matchScore: Int = 0

        override val id: Int get() {
            return categoryId
        }

        override val name: String get() {
            return categoryName
        }

        override val nameWithIdentifier: String get() {
            return name
        }

        override val universityName: String get() {
            return ""
        }

        override var score: Int
        get() {
            return matchScore
        }

        set(matchScore) {
            this.matchScore = matchScore
        }

        override fun compareTo(other: IdentifiableAndComparableObject): Int {
            return name.lowercase(Locale.getDefault()).compareTo(other.name.lowercase(Locale.getDefault()))
        }

        fun setCategoryId(categoryId: Int) {
            this.categoryId = categoryId
        }
    }
}
