/*
 * Abstract RecyclerView adapter base type that carries a loaded flag and a default flashcard
 * update hook.
 */
package de.gallenor.veed.module_provider.community_content

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.entities.flash_cards.FlashCard

abstract class CreateFlashCardListAdapterProvider : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var areItemsLoaded = false

    /**
     * Does nothing by default, whatever card, position or notify flag it gets.
     */
    open fun updateFlashcard(card: FlashCard?, position: Int, shallNotifyForUpdate: Boolean) {}
}
