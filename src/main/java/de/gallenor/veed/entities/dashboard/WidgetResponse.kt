/*
 * Describes dashboard widget payloads: a base class with a notification id and a type string, plus
 * subclasses that each read the "data" key as a different content type.
 */
package de.gallenor.veed.entities.dashboard

import com.google.gson.annotations.SerializedName

import de.gallenor.veed.entities.StudyMaterial
import de.gallenor.veed.entities.document.Document
import de.gallenor.veed.entities.flash_cards.FlashCardStack
import de.gallenor.veed.entities.user.User

import java.util.ArrayList

open class WidgetResponse {
    @SerializedName("notification_id")
    var notificationId = 0

    @SerializedName("type")
    var type = ""

    /**
     * Each subclass inherits notificationId and type. The chosen subclass, not the type value,
     * decides how "data" is parsed.
     */
    inner class WidgetStudyMaterials : WidgetResponse() {
        @SerializedName("data")
        var list: ArrayList<StudyMaterial>? = null
    }

    inner class WidgetUsers : WidgetResponse() {
        @SerializedName("data")
        var users: ArrayList<User>? = null
    }

    inner class WidgetFlashcards : WidgetResponse() {
        @SerializedName("data")
        var list: ArrayList<FlashCardStack>? = null
    }

    /**
     * Unlike the other subclasses, "data" here is an object whose documents list comes from
     * "file_data" or "files".
     */
    inner class WidgetDoc : WidgetResponse() {
        @SerializedName("data")
        var data = WidgetDocData()

        inner class WidgetDocData {
            @SerializedName(value = "file_data", alternate = ["files"])
            var documents: ArrayList<Document>? = null
        }
    }
}
