/*
 * Gson-mapped search response that holds the flashcard stacks from the results key, plus
 * pagination and aggregation data, each null when its key is absent.
 */
package de.gallenor.veed.entities.search

import com.google.gson.annotations.SerializedName

import de.gallenor.veed.entities.flash_cards.FlashCardStack

class FlashcardSearchResult {
    @SerializedName("results")
    var flashcards: List<FlashCardStack>? = null

    @SerializedName("pagination")
    var pagination: Pagination? = null

    @SerializedName("aggregations")
    var aggregation: Aggregation? = null
}
