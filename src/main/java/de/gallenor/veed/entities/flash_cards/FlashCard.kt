/*
 * Models one flash card with a term side and a definition side, read from and written to JSON by
 * Gson. Fields marked serialize = false are only read from responses, while id, both image ids,
 * term and definition are also written. The locally kept state (generated id, shown side, validity
 * and upload flags) carries no @Expose, so Gson leaves it out when set to honour only exposed
 * fields. Cards sort by assessmentId through getCardOrderValue, flipCard toggles the shown side,
 * and the image URL getters pass the stored picture paths to Ui_Utils.
 */
package de.gallenor.veed.entities.flash_cards

import android.content.Context

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import de.gallenor.veed.ui.helper.Ui_Utils

import java.io.Serializable
import java.util.UUID

open class FlashCard : Serializable, Comparable<FlashCard> {

	companion object {
		// maps the backend assessment id to its position in the sort order
		fun getCardOrderValue(status: Int): Int {
			// Ids 3, 2, 1 and 0 come first in that order, then 4, and any other id, negatives
			// included, ranks last at 5; for example id 3 maps to 0 and so sorts before id 0,
			// which maps to 3.
			return when (status) {
				0 -> 3
				1 -> 2
				2 -> 1
				3 -> 0
				4 -> 4
				else -> 5
			}
		}
	}

	/**
	 * Names the side that is shown, or shown first.
	 */
	enum class CardFields {
		TERM, DEFINITION
	}

	enum class CardStatus {
		CORRECT,
		UNSURE,
		INCORRECT,
		HIDDEN,
		NOT_PLAYED
	}

	@Expose
	@SerializedName("id")
	var id : Int = 0

	@Expose
	@SerializedName("term_image_id")
	var termImageId : Int = 0

	/**
	 * Since serialize is false, this and every field marked the same way is filled from responses
	 * but never sent back.
	 */
	@Expose(serialize = false)
	@SerializedName("term_picture")
	var termPicture: String? = null

	@Expose(serialize = false)
	@SerializedName("term_picture_thumbnail")
	var termPictureThumbnail: String? = null

	@Expose(serialize = false)
	@SerializedName("term_picture_is_infected")
	var isTermPictureIsInfected : Boolean = false

	@Expose(serialize = false)
	@SerializedName("term_has_math")
	var isTermHasMath : Boolean = false
		/**
		 * The private setter only limits Kotlin callers, because Gson writes the field by
		 * reflection.
		 */
		private set

	@Expose
	@SerializedName("term")
	var term: String = ""

	@Expose(serialize = false)
	@SerializedName("term_plain")
	val termPlain: String = ""

	@Expose
	@SerializedName("definition_image_id")
	var definitionImageId : Int = 0

	@Expose(serialize = false)
	@SerializedName("definition_picture")
	var definitionPicture: String? = null

	@Expose(serialize = false)
	@SerializedName("definition_picture_thumbnail")
	var definitionPictureThumbnail: String? = null

	@Expose(serialize = false)
	@SerializedName("definition_picture_is_infected")
	var isDefinitionPictureIsInfected : Boolean = false

	@Expose(serialize = false)
	@SerializedName("definition_has_math")
	var isDefinitionhasMath : Boolean = false
		private set

	@Expose
	@SerializedName("definition")
	var definition: String = ""

	@Expose(serialize = false)
	@SerializedName("definition_plain")
	val definitionPlain : String = ""

	/**
	 * Readable outside the class but set only when parsed from the response.
	 */
	@Expose(serialize = false)
	@SerializedName("order")
	var order : Int = 0
		private set

	@Expose(serialize = false)
	@SerializedName("bookmarked")
	var isBookmark : Boolean = false

	@Expose(serialize = false)
	@SerializedName("assessment")
	var assessment : String? = null

	@Expose(serialize = false)
	@SerializedName("assessment_id")
	var assessmentId : Int = 0

	// generated locally
	val generatedId: String = UUID.randomUUID().toString()
	/**
	 * Every new card starts on the term side, and flipCard switches it.
	 */
	var currentlyDisplayedField: CardFields = CardFields.TERM

	// validity flags for each card side
	var isValidTermSide = true
	var isValidDefinintionSide = true

	/**
	 * Neither upload flag is annotated, so both stay local and start false.
	 */
	var isDefinitionImageUploadInPorgress : Boolean = false
	var isTermImageUploadInProgress : Boolean = false

	/**
	 * Equal assessment ids give 0 before any ranking; otherwise the higher rank sorts later, e.g.
	 * id 4 (rank 4) against id 0 (rank 3) returns 1.
	 */
	override operator fun compareTo(flashCard: FlashCard): Int {
		if (this.assessmentId == flashCard.assessmentId) {
			return 0
		}
		return if (getCardOrderValue(this.assessmentId) > getCardOrderValue(flashCard.assessmentId)) {
			1
		}
		else {
			-1
		}
	}

	fun flipCard() {
		currentlyDisplayedField = when (currentlyDisplayedField) {
			CardFields.TERM -> CardFields.DEFINITION
			CardFields.DEFINITION -> CardFields.TERM
		}
	}

	/**
	 * True when either side has an image id or text.
	 */
	fun hasData(): Boolean {
		return hasTermData() || hasDefinitionData()
	}

	/**
	 * A nonzero image id or any non-empty text fills the side, so whitespace-only text also
	 * counts.
	 */
	fun hasTermData(): Boolean {
		return termImageId != 0 || (term != null && term != "")
	}
	fun hasDefinitionData(): Boolean {
		return definitionImageId != 0 || (definition != null && definition != "")
	}

	/**
	 * Spec and context are passed on unchanged, and a null picture path goes to Ui_Utils as is.
	 */
	fun getOptimizedTermImageUrl(spec: Ui_Utils.Companion.WidthSpec? = null, context: Context? = null): String {
		return Ui_Utils.createOptimizedImageUrl(termPicture, spec, context)
	}

	/**
	 * Only the path goes to Ui_Utils, so it applies its own defaults for the thumbnail.
	 */
	fun getOptimizedTermThumbUrl(): String {
		return Ui_Utils.createOptimizedImageUrl(termPictureThumbnail)
	}

	fun getOptimizedDefinitionImageUrl(spec: Ui_Utils.Companion.WidthSpec? = null, context: Context? = null): String {
		return Ui_Utils.createOptimizedImageUrl(definitionPicture, spec, context)
	}

	fun getOptimizedDefinitionThumbUrl(): String {
		return Ui_Utils.createOptimizedImageUrl(definitionPictureThumbnail)
	}

	/**
	 * Sets only the full picture path, leaving the thumbnail and termImageId unchanged.
	 */
	fun setTermImage(url: String) {
		this.termPicture = url
	}

	/**
	 * Checks the picture path only, unlike hasTermData, which uses the image id.
	 */
	fun hasTermImage(): Boolean {
		return !termPicture.isNullOrEmpty()
	}

	fun hasDefinitionImage(): Boolean {
		return !definitionPicture.isNullOrEmpty()
	}

	/**
	 * Clears both paths but keeps termImageId, so hasTermData can still return true.
	 */
	fun unsetTermImage() {
		this.termPicture = null
		this.termPictureThumbnail = null
	}

	fun setDefinitionImage(url: String) {
		this.definitionPicture = url
	}

	fun unsetDefinitionImage() {
		this.definitionPicture = null
		this.definitionPictureThumbnail = null
	}
}
