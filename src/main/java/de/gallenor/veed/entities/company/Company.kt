/*
 * Gson-mapped company profile with plain fields for text, contacts and figures, and lists of
 * videos, events, entry positions, industries and social links. Two image fields have getters that
 * pass the stored URL through Ui_Utils on every read. The nested SocialMedia class turns a network
 * name into a drawable resource id.
 */
package de.gallenor.veed.entities.company

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import de.gallenor.veed.R
import de.gallenor.veed.ui.helper.Ui_Utils

class Company {

    @Expose
    @SerializedName("id")
    var id: Int = -1

    @Expose
    @SerializedName("company_name")
    var companyName: String = ""

    // Returns the stored logo URL converted to an optimized image URL
    @SerializedName("company_logo")
    var companyLogo: String? = ""
        get() = Ui_Utils.createOptimizedImageUrl(field)

    // Returns the stored background URL converted to an optimized image URL
    @SerializedName("background_image")
    var backgroundImage: String? = ""
        get() = Ui_Utils.createOptimizedImageUrl(field)

    @SerializedName("locations")
    var locations: ArrayList<String> = ArrayList()

    @SerializedName("headquarter")
    var headquarter: String? = ""

    @SerializedName("slug")
    var slug: String? = ""

    @SerializedName("slogan")
    var slogan: String? = ""

    @SerializedName("intro")
    var intro: String = ""

    @SerializedName("about_us")
    var about: String = ""

    @SerializedName("career")
    var career: String = ""

    @SerializedName("news")
    var news: String = ""

    @SerializedName("videos")
    var videos: ArrayList<String> = ArrayList()

    @SerializedName("events")
    var events: ArrayList<CompanyEvent> = ArrayList()

    /**
     * Unlike the other lists, entryPositions, industries and socialMedia stay null when the JSON
     * lacks them, so readers must check for null.
     */
    @SerializedName("entry_positions")
    var entryPositions: ArrayList<EntryPosition>? = null

    @SerializedName("industries")
    var industries: ArrayList<Industry>? = null

    @SerializedName("address")
    var address: String = ""

    @SerializedName("website")
    var website: String = ""

    @SerializedName("website_label")
    var websiteLabel: String = ""

    @SerializedName("company_contact")
    var companyContact: String = ""

    @SerializedName("phone")
    var phone: String = ""

    @SerializedName("email")
    var email: String = ""

    @SerializedName("employees")
    var employees: String = ""

    @SerializedName("turnover")
    var turnOver: String = ""

    @SerializedName("social_media")
    var socialMedia: ArrayList<SocialMedia>? = null

    class SocialMedia {
        @SerializedName("network")
        var network: String = ""

        @SerializedName("url")
        var url: String = ""

        /**
         * Matches the exact lowercase network string; any other value, including a differently
         * cased one such as "Facebook", falls back to the b_rect_4dp_stroke_1dp drawable.
         */
        fun getDrawableForNetwork(): Int {
            return when (network) {
                "kununu" -> R.drawable.ic_new_kununu
                "youtube" -> R.drawable.ic_new_youtube
                "twitter" -> R.drawable.ic_new_twitter
                "tiktok" -> R.drawable.ic_new_tiktok
                "xing" -> R.drawable.ic_new_xing
                "instagram" -> R.drawable.ic_new_instagram
                "facebook" -> R.drawable.ic_new_facebook
                "linkedin" -> R.drawable.ic_new_linkedin
                "glassdoor" -> R.drawable.ic_new_glasdoor
                else -> R.drawable.b_rect_4dp_stroke_1dp
            }
        }
    }

}
