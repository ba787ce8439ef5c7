/*
 * Calls onFragmentVisibilityChanged only when visibility really changes; while the flag is still
 * null, the first call always notifies.
 */
package de.gallenor.veed.ui.fragment.navigation

interface FragmentVisibility {
    var fragmentVisible: Boolean?

    fun onFragmentVisibilityChanged(visible: Boolean)

    fun setFragmentVisibility(visible: Boolean) {
        if (fragmentVisible != visible) {
            fragmentVisible = visible
            onFragmentVisibilityChanged(visible)
        }
    }
}
