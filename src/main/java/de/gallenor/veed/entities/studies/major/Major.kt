package de.gallenor.veed.entities.studies.major

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import de.gallenor.veed.entities.IdentifiableAndComparableObject
import de.gallenor.veed.entities.studies.degree_program.DegreeProgram
import java.util.Locale

class Major : IdentifiableAndComparableObject {
    private var matchScore: Int = 0

    /**
     * Gson reads the id from either "id" or "major_id". -1 means no id arrived.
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
     * The name may arrive as "name" or as "subcategory".
     */
    @SerializedName(value = "name", alternate = ["subcategory"])
    @Expose
    private var rawName: String? = null

    constructor()

    /**
     * Copies id, name and category from a degree program so it can be handled as a Major.
     */
    constructor(degreeProgram: DegreeProgram) {
        rawId = degreeProgram.id
        rawName = degreeProgram.name
        categoryId = degreeProgram.categoryId
        categoryName = degreeProgram.categoryName
    }

    /**
     * Category-only entry: the id stays -1 and the name null, so getName returns "".
     */
    constructor(categoryId: Int, categoryName: String?) {
        this.categoryId = categoryId
        this.categoryName = categoryName
    }

    override fun getId(): Int {
        return rawId
    }

    /**
     * A null id falls back to -1, the same as the unset default.
     */
    fun setId(id: Int?) {
        this.rawId = id ?: -1
    }

    /**
     * A missing name reads as "", so sorting never meets null.
     */
    override fun getName(): String {
        return rawName ?: ""
    }

    fun setName(name: String?) {
        this.rawName = name
    }

    override fun getNameWithIdentifier(): String {
        return getName()
    }

    override fun getUniversityName(): String {
        return ""
    }

    fun setMajorId(id: Int) {
        this.rawId = id
    }

    /**
     * Ignores case under the default locale and ignores ids. Two majors with the same name compare
     * as 0.
     */
    override fun compareTo(other: IdentifiableAndComparableObject): Int {
        return getName().lowercase(Locale.getDefault()).compareTo(other.name.lowercase(Locale.getDefault()))
    }

    /**
     * @return The value of matchScore.
     */
    override fun getScore(): Int {
        return matchScore
    }

    /**
     * Sets a new value of matchScore.
     *
     * @param matchScore The int, new matchScore should be set to.
     */
    override fun setScore(matchScore: Int) {
        this.matchScore = matchScore
    }

    class Category(private var categoryId: Int, private val categoryName: String) : IdentifiableAndComparableObject {
        private var matchScore: Int = 0

        override fun getId(): Int {
            return categoryId
        }

        override fun getName(): String {
            return categoryName
        }

        override fun getNameWithIdentifier(): String {
            return getName()
        }

        override fun getUniversityName(): String {
            return ""
        }

        override fun getScore(): Int {
            return matchScore
        }

        override fun setScore(matchScore: Int) {
            this.matchScore = matchScore
        }

        override fun compareTo(other: IdentifiableAndComparableObject): Int {
            return getName().lowercase(Locale.getDefault()).compareTo(other.name.lowercase(Locale.getDefault()))
        }

        fun setCategoryId(categoryId: Int) {
            this.categoryId = categoryId
        }
    }
}
