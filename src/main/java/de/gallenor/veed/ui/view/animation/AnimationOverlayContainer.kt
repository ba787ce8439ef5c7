/*
 * Holds particle overlays on top of other content and builds them on request. A coin system is
 * created, registered with the optional observer, added as a child and given a hardware layer. It
 * then creates its coin views and launches them from the start view toward the end view. A
 * finished system removes itself through removeParticleSystem.
 */
package de.gallenor.veed.ui.view.animation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import io.reactivex.SingleObserver

// FrameLayout acts as a container for different animation overlays
class AnimationOverlayContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null): FrameLayout(context, attrs)
{

    fun addParticleSystem(particleSystem: ParticleSystem, startView: View?, endView: View?, animationsCount: Int, observer: SingleObserver<Boolean>? = null)
    {
        when(particleSystem)
        {
            // Order matters: init must create the coin views before spawnParticles iterates them,
            // and the system is attached first so the coins it adds are drawn.
            ParticleSystem.COIN_PARTICLE_SYSTEM -> {
                val coinParticleSystem = CoinParticleSystem(context)
                if (observer != null)
                    coinParticleSystem.addObserver(observer)
                addView(coinParticleSystem)
                // A hardware layer lets the many moving coin children be drawn as one layer.
                coinParticleSystem.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                coinParticleSystem.init(this, animationsCount)
                coinParticleSystem.spawnParticles(startView, endView)
            }
        }
    }

    fun removeParticleSystem(view: View)
    {
        removeView(view)
    }


    enum class ParticleSystem
    {
        COIN_PARTICLE_SYSTEM
    }
}
