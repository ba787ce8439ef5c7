package de.gallenor.veed.entities.search

import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompletePrediction
import de.gallenor.veed.entities.IdentifiableAndComparableObject
import java.io.Serializable
import java.util.Locale

/**
 * A Places autocomplete hit wrapped as a searchable item. latLng is not set here and must be
 * supplied later through setLatLng.
 */
class AutocompleteLocation: IdentifiableAndComparableObject, Serializable {
    var primaryText: String = ""
    var secondaryText: String = ""
    var placeId: String = ""
    private var matchScore: Int = 0
    var latLng: LatLng? = null
        @JvmName("latLngValue") get
        @JvmName("latLngValue") set
    var distanceMeters: Int? = null


    constructor(autocompletePrediction: AutocompletePrediction) {
        primaryText = ""
        secondaryText = ""
        placeId = ""
        // A null style returns the plain text without highlight spans.
        primaryText = autocompletePrediction.getPrimaryText(null).toString()
        secondaryText = autocompletePrediction.getSecondaryText(null).toString()
        placeId = autocompletePrediction.placeId
        // Stays nullable, because the prediction may carry no distance.
        distanceMeters = autocompletePrediction.distanceMeters
    }

    fun getLatLng(): LatLng? {
        return latLng
    }

    fun setLatLng(latLng: LatLng?) {
        this.latLng = latLng
    }

    /**
     * Case-insensitive by display name in the default locale. The two hits "Berlin (Germany)" and
     * "berlin (germany)" compare as 0.
     */
    override fun compareTo(other: IdentifiableAndComparableObject): Int {
        return name!!.lowercase(Locale.getDefault()).compareTo(other.name!!.lowercase(Locale.getDefault()))
    }

    override val name: String get() {
        return "$primaryText ($secondaryText)"
    }

    override val nameWithIdentifier: String get() {
        return name
    }

    override val universityName: String get() {
        return name
    }

    /**
     * Always 0, so the id never tells locations apart; placeId does.
     */
    override val id: Int get() {
        return 0
    }

    override var score: Int
        get() {
        return matchScore
    }

    set(score) {
        matchScore = score
    }
}
