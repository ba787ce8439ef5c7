/*
 * Declares an abstract BaseActivityFragment subtype with no members of its own.
 */
package de.gallenor.veed.module_provider.career

import de.gallenor.veed.ui.fragment.BaseActivityFragment

abstract class EditCareerCornerProfileProvider : BaseActivityFragment() {
}
