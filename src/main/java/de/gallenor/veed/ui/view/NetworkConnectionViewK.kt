/*
 * Shows a connection message while the device is offline and hides it otherwise. The view
 * subscribes to EventBus only while attached to a window. Because the subscription is sticky, the
 * last posted NetworkConnectionEvent is delivered on registration, so the message is correct right
 * after attach. Handlers run on the main thread, which is required for changing visibility.
 */
package de.gallenor.veed.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import de.gallenor.veed.R
import de.gallenor.veed.databinding.ViewNetworkConnectionBinding
import de.gallenor.veed.entities.eventbus.NetworkConnectionEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class NetworkConnectionViewK @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
    private var binding: ViewNetworkConnectionBinding

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_network_connection, this, true)
        binding = ViewNetworkConnectionBinding.bind(view)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        // Unregistering before the superclass call stops events from reaching a view that is being
        // detached.
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    private fun toggleVisibility(hasConnection: Boolean) {
        // Events that arrive while detached are ignored; the sticky event restores the state on
        // the next attach.
        if (!isAttachedToWindow) {
            return
        }

        if (hasConnection) {
            binding.connectionTextView.visibility = View.GONE
        } else {
            binding.connectionTextView.visibility = View.VISIBLE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(networkConnectionEvent: NetworkConnectionEvent) {
        if (networkConnectionEvent.hasConnection()) {
            toggleVisibility(true)
        } else {
            toggleVisibility(false)
        }
    }
}
