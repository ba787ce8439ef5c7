/*
 * Animation listener whose three callbacks all do nothing, so attaching it adds no behaviour to an
 * animation.
 */
package de.gallenor.veed.ui.fragment.login_registration

import android.view.animation.Animation

class SelectStudiesFragmentKShowSecondProgramElementsAnimationListener1 internal constructor() : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {}
    override fun onAnimationRepeat(animation: Animation) {}
}
