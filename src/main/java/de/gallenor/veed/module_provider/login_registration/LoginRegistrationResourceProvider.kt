/*
 * Base for login and registration carousel resources, with one list of resource ids per
 * pre-registration user group. createInstance loads a subclass by class name through reflection,
 * or returns null if that fails.
 */
package de.gallenor.veed.module_provider.login_registration

import de.gallenor.veed.core.UserDataHolder

open class LoginRegistrationResourceProvider {

    /**
     * Each base method returns a new empty list, so the carousel is empty unless the loaded class
     * overrides these.
     */
    open fun getCarouselDrawables(group: UserDataHolder.PreRegUserGroup): ArrayList<Int> = ArrayList()

    open fun getCarouselTitles(group: UserDataHolder.PreRegUserGroup): ArrayList<Int> = ArrayList()

    open fun getCarouselTexts(group: UserDataHolder.PreRegUserGroup): ArrayList<Int> = ArrayList()

    companion object {
        private const val className = "de.gallenor.veed.login_registration.entities.LoginRegistrationResource"

        fun createInstance(): LoginRegistrationResourceProvider? {
            try {
                return Class.forName(className).newInstance() as LoginRegistrationResourceProvider
            } catch (ex: Exception) {
                // resource class could not be loaded
            }
            return null
        }
    }


}
