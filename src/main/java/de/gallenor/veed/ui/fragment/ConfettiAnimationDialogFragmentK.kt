/*
 * Plays the confetti Lottie animation each time its view is created, and keeps an orientation
 * listener enabled from onCreate until onDestroy. The listener's callback is empty, so it only
 * keeps the orientation sensor registered while the fragment lives.
 */
package de.gallenor.veed.ui.fragment

import android.hardware.SensorManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import de.gallenor.veed.databinding.ViewConfettiBinding

class ConfettiAnimationDialogFragmentK : Fragment() {
    private var binding: ViewConfettiBinding? = null
    private var orientationListener: OrientationEventListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        orientationListener = object : OrientationEventListener(activity, SensorManager.SENSOR_DELAY_NORMAL) {
            override fun onOrientationChanged(orientation: Int) {
                // Ignore orientation changes
            }
        }
        orientationListener?.enable()
    }

    override fun onDestroy() {
        orientationListener?.disable()
        orientationListener = null
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without the container, so it is not attached to a parent and the root's layout
        // params are not applied from one.
        binding = ViewConfettiBinding.inflate(layoutInflater)

        binding?.lottieView?.playAnimation()
        return binding?.root
    }
}
