/*
 * Gson-mapped study program record with a nested field of study; every property is nullable, so a
 * JSON key that is absent leaves its property null.
 */
package de.gallenor.veed.entities.studies

import com.google.gson.annotations.SerializedName

class StudyPrograms {
    @SerializedName("primary")
    var primary: Boolean? = null

    @SerializedName("type")
    var type: String? = null

    @SerializedName("id")
    var id: Int? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("field_of_study")
    var fieldOfStudy: FieldOfStudy? = null

    /**
     * Builds a program by hand, creating a FieldOfStudy from fieldOfStudyId and categoryName while
     * primary and type stay null.
     */
    constructor(id: Int, name: String, fieldOfStudyId: Int, categoryName: String) : this() {
        this.id = id
        this.name = name

        this.fieldOfStudy = FieldOfStudy()
        fieldOfStudy!!.id = fieldOfStudyId
        fieldOfStudy!!.name = categoryName
    }

    /**
     * The no-argument constructor that the secondary constructor delegates to through this().
     */
    constructor(){}

    class FieldOfStudy {
        @SerializedName("id")
        var id: Int? = null

        @SerializedName("name")
        var name: String? = null

        constructor()
    }
}
