package de.gallenor.veed.entities.study_list

/**
 * A header row of a study list: the title of a section (TOP, MIDDLE) or the closing row (BOTTOM,
 * empty text). The id is negative so it never equals an item id.
 */
class StudyListItemHeader(val id: Int, val text: String, val type: Type) {
    enum class Type {
        TOP, MIDDLE, BOTTOM
    }
}
