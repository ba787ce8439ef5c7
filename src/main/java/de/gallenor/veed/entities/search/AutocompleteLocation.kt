/*
 * Place suggestion built from a Places autocomplete prediction, keeping its texts, place id and
 * distance, plus a position and a match score that are set later. Java serialization writes the
 * listed plain fields by default and the optional position by hand.
 */
package de.gallenor.veed.entities.search

import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompletePrediction
import de.gallenor.veed.entities.IdentifiableAndComparableObject
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.ObjectStreamField
import java.io.Serializable
import java.util.Locale

class AutocompleteLocation: IdentifiableAndComparableObject, Serializable {
    var primaryText: String = ""
    var secondaryText: String = ""
    var placeId: String = ""
    private var matchScore: Int = 0
    var latLng: LatLng? = null
        /**
         * The accessors are renamed on the JVM so they don't clash with the explicit getLatLng and
         * setLatLng methods below.
         */
        @JvmName("latLngValue") get
        @JvmName("latLngValue") set
    var distanceMeters: Int? = null


    constructor(autocompletePrediction: AutocompletePrediction) {
        primaryText = ""
        secondaryText = ""
        placeId = ""
        primaryText = autocompletePrediction.getPrimaryText(null).toString()
        secondaryText = autocompletePrediction.getSecondaryText(null).toString()
        placeId = autocompletePrediction.placeId
        distanceMeters = autocompletePrediction.distanceMeters
    }

    fun getLatLng(): LatLng? {
        return latLng
    }

    fun setLatLng(latLng: LatLng?) {
        this.latLng = latLng
    }

    /**
     * Writes a presence flag, then latitude and longitude only when a position exists; readObject
     * must read in this exact order or the stream gets out of step.
     */
    private fun writeObject(out: ObjectOutputStream) {
        out.defaultWriteObject()
        val position = latLng
        out.writeBoolean(position != null)
        if (position != null) {
            out.writeDouble(position.latitude)
            out.writeDouble(position.longitude)
        }
    }

    private fun readObject(input: ObjectInputStream) {
        input.defaultReadObject()
        // A false flag leaves latLng null, so the two doubles are read only when they were
        // written.
        if (input.readBoolean()) {
            latLng = LatLng(input.readDouble(), input.readDouble())
        }
    }

    companion object {
        /**
         * Fields the default mechanism writes; latLng is left out and handled by writeObject and
         * readObject instead.
         */
        private val serialPersistentFields = arrayOf(
            ObjectStreamField("primaryText", String::class.java),
            ObjectStreamField("secondaryText", String::class.java),
            ObjectStreamField("placeId", String::class.java),
            ObjectStreamField("matchScore", Int::class.java),
            ObjectStreamField("distanceMeters", Int::class.javaObjectType)
        )
    }

    /**
     * Orders case-insensitively by display name in the default locale, so "berlin (DE)" sorts
     * together with "Berlin (DE)".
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
