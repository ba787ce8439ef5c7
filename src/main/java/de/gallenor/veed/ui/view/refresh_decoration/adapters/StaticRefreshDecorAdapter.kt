package de.gallenor.veed.ui.view.refresh_decoration.adapters

import android.view.View

/** A view that does not scroll: it is always at both its start and its end. */
class StaticRefreshDecorAdapter(private val staticView: View) : IRefreshDecoratorAdapter {
    override val view: View
        get() = staticView

    override val isInAbsoluteStart: Boolean
        get() = true

    override val isInAbsoluteEnd: Boolean
        get() = true
}
