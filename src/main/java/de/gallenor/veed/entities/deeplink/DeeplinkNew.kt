/*
 * Turns an https link into an in-app routing target: fromUrl splits off any fragment, returns null
 * unless checkIfValid accepts the scheme, path and host, then builds an instance whose constructor
 * fills the public fields. Parsing first copies all query parameters. A recognised intent
 * parameter ends parsing there; otherwise the path segments are made to start with a language key,
 * and the segment after it picks the type in addData, which uses addPostOrSourceData to tell posts
 * apart from their course, group or document. Once the type and slug are set, addData derives the
 * numeric id from the digits in the slug.
 */
package de.gallenor.veed.entities.deeplink

import android.net.Uri
import android.util.Log

/**
 * Parses a universal internal or external uri into a deeplink type, slug and id
 */
class DeeplinkNew {
    /**
     * One of the companion constants or an accepted intent value; stays null when no path segment
     * matches a branch.
     */
    var type: String? = null
    /**
     * Set to 0 for intent links; otherwise set only when the slug contains digits that fit in an
     * Int.
     */
    var id: Int? = null
    var slug: String? = null
    /**
     * Text after the first '#' of the url; only fromUrl sets it.
     */
    var sectionParam: String? = null
    var token: String? = null
    /**
     * Set for doc, course, group and career-corner links; career-corner also sets
     * needsJobPreferences.
     */
    var needsApiData = false
    var needsJobPreferences = false

    /**
     * Maps every query key to its value, with a key that has no value stored as an empty string.
     */
    var queryParams = HashMap<String, String>()

    constructor() {}

    /**
     * Parses at once, so all fields are ready as soon as the constructor returns.
     */
    constructor(uri: Uri) : this() {
        parseUri(uri)
    }

    private fun parseUri(uri: Uri) {
        for (key in uri.getQueryParameterNames()) {
            // For a key given more than once, Android's getQueryParameter returns the first value.
            queryParams[key] = uri.getQueryParameter(key).orEmpty()
        }

        // Checked before the path, so an intent link ignores its path: "?intent=inviteFriend"
        // gives type "inviteFriend" and id 0.
        if (queryParams.containsKey("intent") && intentParams.contains(queryParams["intent"])) {
            type = queryParams["intent"]
            id = 0
            return
        }

        // Copied into a mutable list because a language segment may be inserted at index 0.
        val pathSegments = ArrayList<String>(uri.getPathSegments())
        if (pathSegments.isEmpty()) {
            type = "newsfeed"
            return
        }
        if (pathSegments.isEmpty()) {
            return
        }

        // Matched only as the very first segment, before language handling.
        if (pathSegments.firstOrNull() == "relinker") {
            type = RELINKER
            return
        }

        // Makes index 1 always the type segment, e.g. "/doc/notes-12" becomes [de, doc, notes-12];
        // all later index lookups count the language segment.
        if (!languageKeys.contains(pathSegments.first())) {
            pathSegments.add(0, "de")
        }

        // A path holding only a language, such as "/en", gives null here, so type stays null.
        addData(pathSegments.getOrNull(1), pathSegments)
    }

    private fun addData(primaryType: String?, pathSegments: List<String?>) {
        if (primaryType == null) return

        // Some aliases map to a constant spelled differently, e.g. "my-documents" sets type
        // "my-uploads".
        when (primaryType) {
            "recommended_documents" -> {
                type = RECOMMENDED_DOCS
            }

            "doc" -> {
                needsApiData = true
                addPostOrSourceData(POST_DOCUMENT, DOCUMENT, pathSegments)
            }

            "my-uploads", MY_DOCUMENTS //own uploads
                -> {
                type = MY_UPLOADS
            }

            "my-followed-documents" //followed documents
                -> {
                type = MY_FOLLOWED_DOCS
            }

            "my-followed-flashcards" //followed flashcards
                -> {
                type = MY_FOLLOWED_FLASHCARDS
            }

            "file-upload" -> {
                type = FILE_UPLOAD
            }

            "chats" -> {
                type = CHAT_OVERVIEW
            }

            "my-flashcards" -> {
                type = MY_FLASHCARDS
            }

            "newsfeed" -> {
                type = NEWSFEED
            }

            "career-corner" -> {
                needsApiData = true
                needsJobPreferences = true
                type = CAREER_CORNER
            }

            "ai" -> {
                type = AI_CHATS
            }

            "flashcards" //flashcards
                -> {
                // Expected shapes: /lang/flashcards/edit/<slug>,
                // /lang/flashcards/study/<x>/<slug>, otherwise the slug sits at index 3.
                if (pathSegments.getOrNull(2) == EDIT_SEGMENT) {
                    type = FLASHCARDS_EDIT
                    this.slug = pathSegments.getOrNull(3)
                } else if (pathSegments.getOrNull(2) == CREATE_SEGMENT) {
                    type = FLASHCARDS_CREATE
                } else if (pathSegments.getOrNull(2) == STUDY_SEGMENT) {
                    type = FLASHCARDS_STUDY
                    this.slug = pathSegments.getOrNull(4)
                } else {
                    type = FLASHCARDS
                    this.slug = pathSegments.getOrNull(3)
                }
            }

            "profile" -> {
                if (pathSegments.getOrNull(2) == EDIT_SEGMENT) {
                    type = PROFILE_EDIT
                } else {
                    type = PROFILE
                    this.slug = pathSegments.getOrNull(3)
                }
            }

            "settings" -> {
                type = SETTINGS
            }

            "course" -> {
                needsApiData = true
                addPostOrSourceData(POST_COURSE, COURSE, pathSegments)
            }

            "group" -> {
                needsApiData = true
                addPostOrSourceData(POST_GROUP, GROUP, pathSegments)
            }

            "addgroup", ADD_GROUP //adding new group
                -> {
                type = ADD_GROUP
            }

            "addcourse", ADD_COURSE //adding new course
                -> {
                type = ADD_COURSE
            }

            "company" //company
                -> {
                type = COMPANY
                // Takes the last segment however deep the path is.
                this.slug = pathSegments.lastOrNull()
            }

            "search" -> {
                type = SEARCH
            }

            "verify" //verify mail
                -> {
                // For "/de/verify/abc" index 2 is also the last segment, so slug and token both
                // become "abc".
                type = VERIFY_EMAIL
                this.slug = pathSegments.getOrNull(2)
                token = pathSegments.lastOrNull()
            }
            "forgot-password" -> {
                type = FORGOT_PASSWORD
            }
            "reset-password" -> {
                type = RESET_PASSWORD
                token = pathSegments.lastOrNull()
            }
            "tag" -> {
                type = TAG_PAGE
                token = pathSegments.lastOrNull()
            }
            "subscription" -> {
                type = SUBSCRIPTION_SHOP
            }
            "rewards" -> {
                type = REWARDS
            }
        }

        // the id is made of all digits contained in the slug
        this.slug?.let {
            val digitsOnly = StringBuilder()
            for (element in it) {
                if (Character.isDigit(element)) {
                    digitsOnly.append(element)
                }
            }
            val digitsOnlyString = digitsOnly.toString()
            // Example: slug "notes-12-v3" collects "123", giving id 123. A digit run too large for
            // an Int makes toIntOrNull return null, and id keeps its earlier value.
            if (digitsOnlyString.isNotEmpty()) {
                id = digitsOnlyString.toIntOrNull() ?: id
            }
        }
    }

    /**
     * Distinguishes a post inside a course, group or document from the course, group or document itself
     */
    private fun addPostOrSourceData(
        postType: String,
        sourceType: String,
        pathSegments: List<String?>
    ) {
        // Index 3 decides: [de, course, x, post, y] gives post_course with slug y, while [de,
        // course, x, y] gives course with slug y.
        val segment = pathSegments.getOrNull(3)
        if (segment == POST_SEGMENT) {
            type = postType
            slug = pathSegments.getOrNull(4)
        } else {
            type = sourceType
            slug = pathSegments.getOrNull(3)
        }
    }

    /**
     * Returns the stored value when the key was in the query, otherwise an empty string.
     */
    fun getParamValue(param: String?): String? {
        if (queryParams.containsKey(param)) {
            return queryParams[param]
        } else {
            return ""
        }
    }

    companion object {
        const val MY_FOLLOWED_DOCS = "my-followed-documents"
        const val MY_UPLOADS = "my-uploads"
        const val RECOMMENDED_DOCS = "recommended_documents"
        const val DOCUMENT = "doc"
        const val COURSE = "course"
        const val CAREER_CORNER = "career-corner"
        const val AI_CHATS = "ai"
        const val POST_DOCUMENT = "post_document"
        const val GROUP = "group"
        const val ADD_GROUP = "add-group"
        const val POST_COURSE = "post_course"
        const val POST_GROUP = "post_group"
        const val FILE_UPLOAD = "file-upload"
        const val SEARCH = "search"
        const val NEWSFEED = "newsfeed"
        const val CHAT_OVERVIEW = "chats"
        const val RELINKER = "relinker"
        /**
         * The three intent values are accepted only through intentParams, by way of the "intent"
         * query parameter.
         */
        const val INTENT_UPLOAD_FOREGROUND = "uploadForeGround"
        const val INTENT_ANNOUNCEMENT_BOX = "announcementBox"
        const val INTENT_INVITE_FRIEND = "inviteFriend"
        const val FORGOT_PASSWORD = "forgot-password"
        const val RESET_PASSWORD = "reset-password"
        const val TAG_PAGE = "tag"
        const val SUBSCRIPTION_SHOP = "subscription"

        //Flashcards
        const val FLASHCARDS = "flashcards" //flashcard list
        const val FLASHCARDS_EDIT = "flashcards_edit"
        const val FLASHCARDS_CREATE = "flashcards_create"
        const val FLASHCARDS_STUDY = "flashcards_study"
        const val MY_FOLLOWED_FLASHCARDS = "my-followed-flashcards"
        const val MY_FLASHCARDS = "my-flashcards"

        const val REWARDS = "rewards"

        //Profile pages
        const val SETTINGS = "settings"
        const val PROFILE = "profile"
        const val PROFILE_EDIT = "profile_edit"

        const val ADD_COURSE = "add-course"
        const val COMPANY = "company"
        const val VERIFY_EMAIL = "verify"

        private const val CREATE_SEGMENT = "create"
        private const val EDIT_SEGMENT = "edit"
        private const val STUDY_SEGMENT = "study"
        private const val MY_DOCUMENTS = "my-documents"
        private const val ADDCOURSE = "addcourse"
        private const val ADDGROUP = "addgroup"
        private const val POST_SEGMENT = "post"

        /**
         * A first segment not in this list is treated as a path without a language, and "de" is
         * put in front.
         */
        private val languageKeys = listOf("de", "en", "fr", "es")

        private val intentParams = listOf(
            INTENT_INVITE_FRIEND,
            INTENT_UPLOAD_FOREGROUND,
            INTENT_ANNOUNCEMENT_BOX
        )

        /**
         * Compared to the whole authority, so a host with a port or any other subdomain does not
         * match.
         */
        private val acceptedServers: List<String> = listOf(
            "staging.app-host.example",
            "www.staging-01.app-host.example",
            "www.app-host.example",
            "app-host.example",
            "applink.example"
        )

        fun fromUrl(url: String): DeeplinkNew? {
            // With no '#' in the url, substringBefore returns the whole url.
            val urlWithoutFragment = url.substringBefore("#")
            var fragment: String? = null
            if (url.contains("#")) {
                fragment = url.substringAfter("#")
            }
            val uri = Uri.parse(urlWithoutFragment)
            if (!checkIfValid(uri)) {
                return null
            }

            val deeplink = DeeplinkNew(uri)
            deeplink.sectionParam = fragment
            // Logs the parsed result at verbose level under the "veedlog" tag.
            Log.v("veedlog", "deeplink " + deeplink.type + " | " + deeplink.slug + " | " + deeplink.id + " | " + deeplink.sectionParam)
            return deeplink
        }

        private fun checkIfValid(uri: Uri): Boolean {
            // invalid cases
            if (uri.scheme != "https") return false
            val path = uri.path
            if (path.isNullOrBlank()) return false
            if (!acceptedServers.contains(uri.authority)) return false

            // all other cases
            return true
        }
    }
}
