/*
 * Forwards search-bar text changes to the fragment's major search and hides the keyboard when the
 * search action is pressed.
 */
package de.gallenor.veed.ui.fragment.login_registration

import de.gallenor.veed.ui.helper.keyboard.KeyboardHelperNew
import de.gallenor.veed.ui.view.SearchBarViewK
import kotlin.jvm.internal.Ref

class SetupMajorNewSearchListener(
    private val currentTerm: Ref.ObjectRef<String>,
    private val fragment: SelectSignUpBottomSheetFragmentK
) : SearchBarViewK.SearchBarInterface {
    override fun onTextChange(text: String) {
        // currentTerm is a shared holder, so its owner sees the last searched term. Typing the
        // same text twice, such as "bio" and then "bio", starts only one search.
        if (currentTerm.element != text) {
            currentTerm.element = text
            fragment.getMajorNew(text)
        }
    }

    override fun onSearchActionClicked() {
        KeyboardHelperNew.hideKeyboard(fragment.requireActivity())
    }
}
