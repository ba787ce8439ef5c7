/*
 * Drives a city search list with a header row in the sign-up bottom sheet, backed by the Places
 * SDK. A query from filterResultsByQuery goes to Places autocomplete, and each prediction is
 * wrapped as an AutocompleteLocation and passed through setItemList. When that list is empty,
 * setItemList shows the stored location history instead and reports IDLE or EMPTY to the fragment.
 * getLocationDetails takes a chosen entry, fetches its coordinates, stores it in the career search
 * filter and the history, and posts an update event. Both requests share one session token taken
 * from AppDataHolder.
 */
package de.gallenor.veed.ui.adapter.a_registration

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient

import de.gallenor.veed.R
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.entities.HeaderItem
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.search.AutocompleteLocation
import de.gallenor.veed.storage.LocalStorageUtil
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.fragment.BaseStudiesFragmentK
import de.gallenor.veed.ui.fragment.login_registration.SelectSignUpBottomSheetFragmentK
import de.gallenor.veed.ui.viewHolder.profile_setup.HeaderViewHolderK
import de.gallenor.veed.ui.viewHolder.registration.RegistrationItemViewHolderK

import org.greenrobot.eventbus.EventBus

class LocationSelectionAdapter(
    context: Context,
    var fragment: SelectSignUpBottomSheetFragmentK,
    type: BaseStudiesFragmentK.SelectionType?,
    mode: Int
) : ProfileSetupAdapterK<Any>(context, type, mode) {

    private val placesClient: PlacesClient
    /**
     * Read once when the adapter is built, so every autocomplete and fetch request from this
     * adapter carries the same session token.
     */
    val token: AutocompleteSessionToken = AppDataHolder.getInstance().autocompleteSessionToken

    init {
        placesClient = Places.createClient(context)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only view type 1 gets a header holder; every other type is built by the base class.
        if(viewType == 1){
            val v: View = LayoutInflater.from(viewGroup.context).inflate(R.layout.viewholder_header, viewGroup, false)
            return HeaderViewHolderK(v)
        }
        return super.onCreateViewHolder(viewGroup, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder is picked by the item's class, not its view type, so a HeaderItem position
        // must have received a HeaderViewHolderK or the cast fails.
        if (visibleItems[position] is HeaderItem) {
            val headerViewHolder = holder as HeaderViewHolderK
            val headerItem = visibleItems[position] as HeaderItem
            headerViewHolder.setData(headerItem)
        } else {
            val autocompleteLocation = visibleItems[position] as AutocompleteLocation
            // Marks only the final row, e.g. with 5 visible items only position 4.
            val lastItem = position == itemCount - 1
            (holder as RegistrationItemViewHolderK).setContent(
                this,
                autocompleteLocation,
                selectionType,
                lastItem
            )
        }
    }

    override fun filterResultsByQuery(queryText: String) {
        // Loading is shown first in both branches; the empty-query branch ends it at once through
        // setItemList, which sets the fragment state.
        setStatus(LoadingStateAdapterK.State.INIT_LOADING)
        // An empty query sends no request and goes straight to the history fallback.
        if (queryText.length == 0) {
            setItemList(ArrayList(), false)
        } else {
            getLocations(queryText)
        }
    }

    /**
     * Clearing uses the same empty-list path, so the history appears instead of a blank list.
     */
    override fun clearSearchResults() {
        setItemList(ArrayList(), false)
    }

    override fun setItemList(itemList: ArrayList<Any>, keepPosition: Boolean) {
        if (itemList.isEmpty()) {
            // Without results, the stored location history is shown instead
            val recycledItems = ArrayList<Any>(LocalStorageUtil.getInstance().locationHistory)
            super.setItemList(recycledItems, true, true)
            // A non-empty history counts as content (IDLE); only an empty history reports EMPTY.
            if (recycledItems.size > 0) {
                fragment.setDelayedStateBySheetState(LoadingStateAdapterK.State.IDLE)
            } else {
                fragment.setDelayedStateBySheetState(LoadingStateAdapterK.State.EMPTY)
            }
        } else {
            super.setItemList(itemList, keepPosition)
            fragment.setDelayedStateBySheetState(LoadingStateAdapterK.State.IDLE)
        }
    }

    private fun getLocations(query: String) {
        val bounds = RectangularBounds.newInstance(
            LatLng(53.0, 90.0),
            LatLng(53.0, 90.0)
        )

        val request = FindAutocompletePredictionsRequest.builder()
            .setTypeFilter(TypeFilter.CITIES)
            .setLocationBias(bounds)
            .setSessionToken(token)
            .setQuery(query)
            .build()

        // Asynchronous: setItemList runs later from the task listeners, not before this method
        // returns.
        placesClient.findAutocompletePredictions(request)
            .addOnSuccessListener { response: FindAutocompletePredictionsResponse ->
                val autocompleteLocations: ArrayList<AutocompleteLocation> = ArrayList()
                // Each prediction becomes one AutocompleteLocation, in response order; a response
                // with no predictions takes the history path in setItemList.
                for (autocompletePrediction in response.autocompletePredictions) {
                    autocompleteLocations.add(AutocompleteLocation(autocompletePrediction))
                }
                setItemList(ArrayList(autocompleteLocations), true)
            }
            .addOnFailureListener {
                // A failed lookup is treated like no results, so the history is shown.
                setItemList(ArrayList(), false)
            }
    }

    /**
     * Completes a chosen entry: only ID, NAME and LAT_LNG are requested, and only latLng is copied
     * onto the entry.
     */
    fun getLocationDetails(autocompleteLocation: AutocompleteLocation) {
        val placeFields = listOf(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG)

        val request = FetchPlaceRequest.builder(autocompleteLocation.placeId, placeFields)
            .setSessionToken(token)
            .build()

        placesClient.fetchPlace(request)
            .addOnSuccessListener { response: FetchPlaceResponse ->
                autocompleteLocation.latLng = response.place.latLng

                AppDataHolder.getInstance().careerSearchFilter.location = autocompleteLocation
                LocalStorageUtil.getInstance().addLocationHistoryItem(autocompleteLocation)
                EventBus.getDefault().post(MessageEvent("CAREER_SEARCH_ALL_UPDATE"))
            }
            .addOnFailureListener {
                // On failure the event is still posted, but the filter and history stay unchanged
                // and latLng is not set.
                EventBus.getDefault().post(MessageEvent("CAREER_SEARCH_ALL_UPDATE"))
            }
    }

}
