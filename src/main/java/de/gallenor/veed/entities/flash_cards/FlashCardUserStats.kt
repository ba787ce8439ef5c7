/*
 * Counts cards per study status, and the five-argument constructor also derives allCards, which
 * leaves hidden cards out.
 */
package de.gallenor.veed.entities.flash_cards

class FlashCardUserStats
{
    var correct = 0
    var unsure = 0
    var incorrect = 0
    var hidden = 0
    var notStudied = 0
    var allCards = 0

    constructor(){}

    // For example 3 correct, 1 unsure, 2 incorrect, 4 hidden and 5 not studied give allCards 11.
    constructor(correct: Int, unsure: Int, incorrect: Int, hidden: Int, notStudied: Int) {
        this.correct = correct
        this.unsure = unsure
        this.incorrect = incorrect
        this.hidden = hidden
        this.notStudied = notStudied
        this.allCards = correct + unsure + incorrect + notStudied
    }
}
