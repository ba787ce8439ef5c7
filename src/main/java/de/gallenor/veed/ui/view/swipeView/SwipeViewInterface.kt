/*
 * Callbacks a SwipeView host implements: it classifies card translations into a state and
 * intensity, and receives card releases, taps and long presses.
 */
package de.gallenor.veed.ui.view.swipeView

interface SwipeViewInterface {
    fun onCardReleased(currentXTranslation: Float, currentYTranslation: Float)
    fun onSingleTap()
    fun onLongPress()
    fun getCardStateForTranslation(currentXTranslation: Float, currentYTranslation: Float): Pair<SwipePagerView.STATE?, Float>
    fun highlightState(state: SwipePagerView.STATE?, intensity: Float)
    fun setActive(active: Boolean)
}
