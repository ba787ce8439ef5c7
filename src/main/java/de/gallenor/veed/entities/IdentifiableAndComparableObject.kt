package de.gallenor.veed.entities

/**
 *	Interface for objects identifiable through an id and name and comparable.
 */
interface IdentifiableAndComparableObject : Comparable<IdentifiableAndComparableObject> {
    val id: Int
    val name: String
    val nameWithIdentifier: String
    val universityName: String

    /**
     * The computed match score.
     */
    var score: Int

    companion object {
        const val SYNONYM_PARTIAL_MATCH = 10
        const val PARTIAL_MATCH = 50
        const val COMPLETE_PART_MATCH = 1000

        /**
         * Works out to 100; FULL_MATCH below works out to 8000.
         */
        const val PARTIAL_MATCH_START = PARTIAL_MATCH * 2
        const val FULL_MATCH = COMPLETE_PART_MATCH * 8
        const val COMPLETE_MATCH = 10000

        /**
         * A shared constant 0, not a per-object score; implementers keep their own score.
         */
        const val matchScore = 0
    }
}
