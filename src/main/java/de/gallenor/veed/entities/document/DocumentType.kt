/*
 * Document categories with fixed numeric ids that map both ways, with All standing for -1 and for
 * any unknown id.
 */
package de.gallenor.veed.entities.document

enum class DocumentType {
    Other, Lecture, Assignment, Exam, Summary, All;

    val id: Int
        get() {
            return when (this) {
                Other -> 10
                Lecture -> 20
                Assignment -> 30
                Exam -> 60
                Summary -> 80
                All -> -1
                else -> -1
            }
        }

    companion object {
        @JvmStatic
        fun fromTypeId(typeId: Int): DocumentType {
            // Unknown ids fall back to All, e.g. 40 yields All, whose id is -1, so only 10, 20,
            // 30, 60, 80 and -1 survive a round trip.
            return when (typeId) {
                10 -> Other
                20 -> Lecture
                30 -> Assignment
                60 -> Exam
                80 -> Summary
                -1 -> All
                else -> All
            }
        }
    }
}
