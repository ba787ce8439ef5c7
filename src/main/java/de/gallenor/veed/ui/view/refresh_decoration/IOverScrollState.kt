package de.gallenor.veed.ui.view.refresh_decoration

/**
 * Holds the state codes as plain Ints, so nothing rejects a value outside 0 to 4.
 */
interface IOverScrollState {
    companion object {
        /**
         * In Idle state
         */
        const val STATE_IDLE = 0

        /**
         * We are dragging the view on the start side
         */
        const val STATE_DRAG_START_SIDE = 1

        /**
         * We are dragging the view on the end side
         */
        const val STATE_DRAG_END_SIDE = 2

        /**
         * We release the touch event, trigger bounce back animation now
         */
        const val STATE_BOUNCE_BACK = 3

        /**
         * The refresh has completed, and the footer/header stays
         */
        const val STATE_BOUNCE_BACK_REFRESH = 4
    }
}
