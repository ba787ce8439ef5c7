/*
 * Abstract StateAdapterK base whose subclasses must narrow their results by a query string and
 * clear them again.
 */
package de.gallenor.veed.module_provider.community_content

import de.gallenor.veed.ui.adapter.c_main.loading_state.StateAdapterK

abstract class LocationAdapterProvider : StateAdapterK() {
    abstract fun filterResultsByQuery(query: String)

    abstract fun clearSearchResults()
}
