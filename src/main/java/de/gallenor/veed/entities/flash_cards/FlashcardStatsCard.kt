/*
 * Subtype of FlashCard that adds no members and behaves exactly like it.
 */
package de.gallenor.veed.entities.flash_cards

class FlashcardStatsCard : FlashCard()
