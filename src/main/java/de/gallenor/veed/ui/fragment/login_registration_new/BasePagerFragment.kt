/*
 * Gives pager pages a selection hook and a field check, plus a helper that hides a view at once or
 * fades it in after a delay.
 */
package de.gallenor.veed.ui.fragment.login_registration_new

import android.view.View

import androidx.fragment.app.Fragment

abstract class BasePagerFragment: Fragment() {

    abstract fun onFragmentSelected()

    fun toggleButtonVisibility(view: View?, show: Boolean) {
        // A view that is already visible is left alone, so a repeated show doesn't restart the
        // fade.
        if (view == null || show && view.visibility == View.VISIBLE) return

        if (!show) {
            view.visibility = View.GONE
            return
        }

        view.alpha = 0f
        view.visibility = View.VISIBLE

        view.animate().alpha(1f).setStartDelay(500).setDuration(350).start()

    }
    abstract fun checkFieldsAndContinue()
}
