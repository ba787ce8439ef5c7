/*
 * Wraps one viewed item (a post, document, flashcard set, user or company) with a category code
 * and a timestamp. Each typed constructor fills exactly one payload field, copies that entity's id
 * into id, sets the matching CATEGORY constant and stamps the current time, so category tells
 * readers which payload is non-null.
 */
package de.gallenor.veed.entities.history

import de.gallenor.veed.entities.company.Company
import de.gallenor.veed.entities.document.Document
import de.gallenor.veed.entities.flash_cards.FlashCardStack
import de.gallenor.veed.entities.question.Question
import de.gallenor.veed.entities.user.User

import java.io.Serializable
import java.util.Calendar
import java.util.Date

class HistoryContent : Serializable {
    /**
     * Stays -1 when the no-argument constructor is used. None of the constructors here assigns
     * tempCategory.
     */
    var id = -1
    var tempCategory = -1
    var category: Int? = null
    var dateStored: Date? = null
    var document: Document? = null
    var flashcardSet: FlashCardStack? = null
    var question: Question? = null
    var user: User? = null
    var company: Company? = null

    constructor(question: Question) {
        this.category = CATEGORY_POST
        this.question = question
        this.id = question.id
        this.dateStored = Calendar.getInstance().time
    }

    constructor(document: Document) {
        this.category = CATEGORY_DOCUMENT
        this.document = document
        this.id = document.id
        this.dateStored = Calendar.getInstance().time
    }

    constructor(flashcardSet: FlashCardStack) {
        this.category = CATEGORY_FLASHCARD_SET
        this.flashcardSet = flashcardSet
        this.id = flashcardSet.id
        this.dateStored = Calendar.getInstance().time
    }

    constructor(user: User) {
        this.category = CATEGORY_USER
        this.user = user
        // Users supply their id through userId rather than id.
        this.id = user.userId
        this.dateStored = Calendar.getInstance().time
    }

    constructor(company: Company) {
        this.category = CATEGORY_COMPANY
        this.company = company
        this.id = company.id
        this.dateStored = Calendar.getInstance().time
    }

    /**
     * Leaves every field at its default: id -1, category null, no payload and no date.
     */
    constructor()

    /**
     * Moves dateStored to the current time and keeps the payload and category as they are.
     */
    fun updateDate() {
        dateStored = Calendar.getInstance().time
    }

    companion object {
        const val CATEGORY_POST: Int = 1
        const val CATEGORY_DOCUMENT: Int = 2
        const val CATEGORY_FLASHCARD_SET: Int = 3
        const val CATEGORY_USER: Int = 4
        const val CATEGORY_COMPANY: Int = 5
    }
}
