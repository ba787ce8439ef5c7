/*
 * Maps a pre-registration user group to the resource IDs of a carousel's images, titles and texts,
 * as three lists built the same way. For each group, the three methods return lists of equal
 * length: four entries for A, C and E, and one for B and D. Index i of each list belongs to the
 * same entry. Each call builds a new ArrayList, so a caller that changes the result does not
 * affect later calls. A group with no branch in the when blocks gets an empty list.
 */
package de.gallenor.veed.login_registration.entities

import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.login_registration.R
import de.gallenor.veed.module_provider.login_registration.LoginRegistrationResourceProvider

class LoginRegistrationResource: LoginRegistrationResourceProvider() {

    /**
     * The order of the add calls sets the list order. For group E this gives four material_prop
     * drawables, and index 0 lines up with pre_reg_1_title and pre_reg_1_subtitle from the other
     * two methods.
     */
    override fun getCarouselDrawables(group: UserDataHolder.PreRegUserGroup) : ArrayList<Int> {
        val carousleList = ArrayList<Int>()
        when (group) {
            UserDataHolder.PreRegUserGroup.A -> {
                carousleList.add(R.drawable.ic_new_intro_a_1)
                carousleList.add(R.drawable.ic_new_intro_a_2)
                carousleList.add(R.drawable.ic_new_intro_a_3)
                carousleList.add(R.drawable.ic_new_intro_a_4)
            }
            // B and C take the drawable from de.gallenor.veed.R rather than this module's R.
            UserDataHolder.PreRegUserGroup.B -> {
                carousleList.add(de.gallenor.veed.R.drawable.ic_new_value_logo_invis)
            }
            UserDataHolder.PreRegUserGroup.C -> {
                // C repeats one drawable four times so that its image list is as long as its four
                // titles and four texts.
                carousleList.add(de.gallenor.veed.R.drawable.ic_new_value_logo_invis)
                carousleList.add(de.gallenor.veed.R.drawable.ic_new_value_logo_invis)
                carousleList.add(de.gallenor.veed.R.drawable.ic_new_value_logo_invis)
                carousleList.add(de.gallenor.veed.R.drawable.ic_new_value_logo_invis)
            }
            UserDataHolder.PreRegUserGroup.D -> {
                // D has a single drawable from this module's R. Its title and text are the same as
                // B's, so only this image tells the two groups apart.
                carousleList.add(R.drawable.ic_new_material_prop_1)
            }
            UserDataHolder.PreRegUserGroup.E -> {
                carousleList.add(R.drawable.ic_new_material_prop_1)
                carousleList.add(R.drawable.ic_new_material_prop_2)
                carousleList.add(R.drawable.ic_new_material_prop_3)
                carousleList.add(R.drawable.ic_new_material_prop_4)
            }
        }

        return carousleList
    }

    /**
     * Returns string resource IDs, not strings; the caller must resolve them. C and E return the
     * same four pre_reg titles, and B and D return only the first one.
     */
    override fun getCarouselTitles(group: UserDataHolder.PreRegUserGroup) : ArrayList<Int> {
        val carousleList = ArrayList<Int>()
        when (group) {
            UserDataHolder.PreRegUserGroup.A -> {
                carousleList.add(R.string.intro_slide1_title)
                carousleList.add(R.string.intro_slide2_title)
                carousleList.add(R.string.intro_slide3_title)
                carousleList.add(R.string.intro_slide4_title)
            }
            UserDataHolder.PreRegUserGroup.B -> {
                carousleList.add(R.string.pre_reg_1_title)
            }
            UserDataHolder.PreRegUserGroup.C -> {
                carousleList.add(R.string.pre_reg_1_title)
                carousleList.add(R.string.pre_reg_2_title)
                carousleList.add(R.string.pre_reg_3_title)
                carousleList.add(R.string.pre_reg_4_title)
            }
            UserDataHolder.PreRegUserGroup.D -> {
                // D's title is the same as B's. Changing it here without also changing
                // getCarouselTexts would pair this title with a different text.
                carousleList.add(R.string.pre_reg_1_title)
            }
            UserDataHolder.PreRegUserGroup.E -> {
                carousleList.add(R.string.pre_reg_1_title)
                carousleList.add(R.string.pre_reg_2_title)
                carousleList.add(R.string.pre_reg_3_title)
                carousleList.add(R.string.pre_reg_4_title)
            }
        }
        return carousleList
    }

    /**
     * The branches mirror getCarouselTitles case by case. Adding or removing an entry for any
     * group here needs the same change in the other two methods to keep the lengths equal.
     */
    override fun getCarouselTexts(group: UserDataHolder.PreRegUserGroup) : ArrayList<Int> {
        val carousleList = ArrayList<Int>()
        when (group) {
            UserDataHolder.PreRegUserGroup.A -> {
                carousleList.add(R.string.intro_slide1_description)
                carousleList.add(R.string.intro_slide2_description)
                carousleList.add(R.string.intro_slide3_description)
                carousleList.add(R.string.intro_slide4_description)
            }
            UserDataHolder.PreRegUserGroup.B -> {
                carousleList.add(R.string.pre_reg_1_subtitle)
            }
            UserDataHolder.PreRegUserGroup.C -> {
                carousleList.add(R.string.pre_reg_1_subtitle)
                carousleList.add(R.string.pre_reg_2_subtitle)
                carousleList.add(R.string.pre_reg_3_subtitle)
                carousleList.add(R.string.pre_reg_4_subtitle)
            }
            UserDataHolder.PreRegUserGroup.D -> {
                carousleList.add(R.string.pre_reg_1_subtitle)
            }
            UserDataHolder.PreRegUserGroup.E -> {
                carousleList.add(R.string.pre_reg_1_subtitle)
                carousleList.add(R.string.pre_reg_2_subtitle)
                carousleList.add(R.string.pre_reg_3_subtitle)
                carousleList.add(R.string.pre_reg_4_subtitle)
            }
        }
        // For a group with no branch this list is empty, and the caller gets it without an error.
        return carousleList
    }

}
