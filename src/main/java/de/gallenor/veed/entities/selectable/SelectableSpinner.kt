/*
 * Selectable list entry pairing display text with a code to send; it is open and is extended by
 * StickySelectableSpinner.
 */
package de.gallenor.veed.entities.selectable

open class SelectableSpinner constructor(
    var stringToDisplay: String,
    @JvmField
    var codeToSend: String,
    var id: Int? = null,
    var isSectionHeader: Boolean = false
) {
    var sectionId: Int = 0
    var courseIdentifier: String? = null
    var subTitle: String? = null
}
