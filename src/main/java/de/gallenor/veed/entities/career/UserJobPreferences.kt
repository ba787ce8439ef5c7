package de.gallenor.veed.entities.career

import com.google.gson.annotations.SerializedName

/**
 * Holds a user's job preferences as Gson reads them from JSON: option objects for industries and
 * locations, Int id lists for the other categories, profile-completion counts and the profile
 * picture. SendUserJobPreferences turns it into ids for sending, and setupPicture fills the
 * picture from a CareerProfilePhoto.
 */
class UserJobPreferences {
    @SerializedName("jobPreferencesId")
    var jobPreferencesId: Int? = null
    @SerializedName("skills")
    var skills: ArrayList<String>? = null
    @SerializedName("has_work_experience")
    var hasWorkExperience: Int? = null
    @SerializedName("has_cv")
    var hasCv: Int? = null
    @SerializedName("is_job_vibe")
    var jobVibeActive: Boolean? = null
    @SerializedName("job_type")
    var jobType: ArrayList<Int>? = null
    @SerializedName("company_type")
    var companyType: ArrayList<Int>? = null
    @SerializedName("industries")
    var industries: ArrayList<OptionJobPreferences>? = null
    @SerializedName("locations")
    var locations: ArrayList<OptionJobPreferences>? = null
    @SerializedName("work_environment")
    var workEnvironment: ArrayList<Int>? = null
    @SerializedName("company_traits")
    var companyTraits: ArrayList<Int>? = null
    @SerializedName("profile_completion")
    var profileCompletion: ProfileCompletion? = null
    @SerializedName("profile_picture")
    var profilePicture: ProfilePicture? = null
    @SerializedName("employment_type_id")
    var employmentTypeId: Int? = null
    @SerializedName("start_date")
    var startDate: String = ""
    @SerializedName("graduation_date")
    var graduationDate: String = ""

    /**
     * Both counts stay null when the JSON omits them.
     */
    inner class ProfileCompletion
    {
        @SerializedName("questions_completed")
        var questionsCompleted: Int? = null
        @SerializedName("total_questions")
        var totalQuestions: Int? = null
    }

    /**
     * Declared inner, so each instance holds a reference to its enclosing UserJobPreferences.
     */
    inner class ProfilePicture
    {
        @SerializedName("id")
        var id: Int? = null
        @SerializedName("url_original")
        var urlOriginal: String? = null
        @SerializedName("url_thumbnail")
        var urlThumbnail: String? = null
        @SerializedName("url_big")
        var urlBig: String? = null
    }

    /**
     * Replaces any existing picture with a new object that copies the id and three URLs from
     * picture.data. If data is null, profilePicture still ends up non-null, with all four fields
     * null.
     */
    fun setupPicture(picture: CareerProfilePhoto)
    {
        profilePicture = ProfilePicture()

        profilePicture!!.id = picture.data?.id
        profilePicture!!.urlOriginal = picture.data?.urlOriginal
        profilePicture!!.urlThumbnail = picture.data?.urlThumbnail
        profilePicture!!.urlBig = picture.data?.urlBig
    }
}
