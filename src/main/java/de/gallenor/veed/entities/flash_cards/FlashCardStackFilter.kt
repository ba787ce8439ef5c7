/*
 * Holds the user's choices for filtering and ordering a card stack, and is serializable so it can
 * be passed around. The defaults show every card except hidden ones, in original order, term
 * first, and filterActive reports any change from them.
 */
package de.gallenor.veed.entities.flash_cards

import java.io.Serializable

class FlashCardStackFilter : Serializable {

    var isShowHidden: Boolean = false

    var isShowAll: Boolean = true

    var isShowCorrect: Boolean = true

    var isShowUnsure: Boolean = true

    var isShowIncorrect: Boolean = true

    var isShowNotLearned: Boolean = true

    var isOriginalOrder: Boolean = true

    /**
     * Nullable, so null also makes filterActive true because it differs from TERM.
     */
    var displayFirst: FlashCard.CardFields? = FlashCard.CardFields.TERM

    /** True when any setting differs from the defaults above. */
    fun filterActive(): Boolean = isShowHidden || !isShowAll || !isShowCorrect || !isShowUnsure ||
        !isShowIncorrect || !isShowNotLearned || !isOriginalOrder || displayFirst != FlashCard.CardFields.TERM

}
