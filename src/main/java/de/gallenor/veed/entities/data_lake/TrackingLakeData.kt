/*
 * Carries the payload of a TrackingLake event, which Gson serializes under "data". Its three
 * filling constructors each set one group of fields: survey answers, company page views or
 * document searches. Each leaves the rest at their defaults, so one instance describes one kind of
 * event. With Gson's default settings, any field left null is dropped from the JSON, while
 * pageSessionDurationSecs and channel are always written.
 */
package de.gallenor.veed.entities.data_lake

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TrackingLakeData {

    @Expose
    @SerializedName("user_id")
    var userId: Int? = null

    @Expose
    @SerializedName("role_id")
    var roleId: Int? = null

    @Expose
    @SerializedName("page_session_id")
    var pageSessionId: String? = null

    /**
     * Non-null with default 0, so it is written even when no duration is given.
     */
    @Expose
    @SerializedName("page_session_duration_secs")
    var pageSessionDurationSecs: Int = 0

    @Expose
    @SerializedName("survey_id")
    var surveyId: Int? = null

    /**
     * Uses a camel-case key like the two answer fields after it, and no constructor here sets it.
     */
    @Expose
    @SerializedName("booleanAnswer")
    var booleanAnswer: Int? = null

    @Expose
    @SerializedName("scaleAnswer")
    var scaleAnswer: Int? = null

    @Expose
    @SerializedName("freeTextAnswer")
    var freeTextAnswer: String? = null

    @Expose
    @SerializedName("query_phrase")
    var documentSearchQuery: String? = null

    @Expose
    @SerializedName("nb_results")
    var documentSearchResults: Int? = null

    @Expose
    @SerializedName("document_type")
    var documentTypes: ArrayList<String>? = null

    @Expose
    @SerializedName("search_uuid")
    var searchUuid: String? = null

    @Expose
    @SerializedName("sort_type")
    var sortType: String? = null

    @Expose
    @SerializedName("uni_filter")
    var uniId: Int? = null

    @Expose
    @SerializedName("course_filter")
    var courseId: Int? = null

    @Expose
    @SerializedName("is_active_search")
    var isActiveSearch: Boolean? = null

    @Expose
    @SerializedName("content_type")
    var contentType: String? = null

    @Expose
    @SerializedName("page_field_name")
    var pageFieldName: String? = null

    @Expose
    @SerializedName("page_field_value")
    var pageFieldValue: String? = null

    @Expose
    @SerializedName("referral_id")
    var referralId: Int? = null

    @Expose
    @SerializedName("group_id")
    var groupId: Int? = null

    /**
     * A list despite the singular name; the company constructor wraps one id into it.
     */
    @Expose
    @SerializedName("company_id")
    var companyId: ArrayList<Int>? = null

    @Expose
    @SerializedName("search_query")
    var companySearchQuery: String? = null

    @Expose
    @SerializedName("is_timed_download")
    var isTimedDownload: Boolean? = null

    @Expose
    @SerializedName("is_teaser")
    var isTeaser: Boolean? = null

    @Expose
    @SerializedName("name")
    var name: String? = null

    @Expose
    @SerializedName("file_id")
    var fileId: Int? = null

    @Expose
    @SerializedName("page_accessed_at")
    var pageAccessedAt: String? = null

    /**
     * Names the key of the field holding an array; only the company constructor sets it, to
     * "company_id".
     */
    @Expose
    @SerializedName("array_name")
    var arrayName: String? = null

    @Expose
    @SerializedName("element_id")
    var elementId: Int? = null

    /**
     * Fixed at 2 and read-only, so every payload carries the same value.
     */
    @Expose
    @SerializedName("channel")
    val channel = 2

    constructor()

    /**
     * Survey answer: booleanAnswer stays null, and scaleAnswer or freeTextAnswer may be null,
     * which drops that key.
     */
    constructor(userId: Int, roleId: Int, pageSessionDurationSecs: Int, surveyId: Int, scaleAnswer: Int?, freeTextAnswer: String?) {
        this.userId = userId
        this.roleId = roleId
        this.pageSessionDurationSecs = pageSessionDurationSecs
        this.surveyId = surveyId
        this.scaleAnswer = scaleAnswer
        this.freeTextAnswer = freeTextAnswer
    }

    constructor(companyId: Int?, pageFieldValue: String, pageFieldName: String, companySearchQuery: String?, pageSessionDurationSecs: Int) {
        this.pageFieldName = pageFieldName
        this.pageFieldValue = pageFieldValue
        this.companySearchQuery = companySearchQuery
        this.pageSessionDurationSecs = pageSessionDurationSecs

        // A null companyId leaves both companyId and arrayName null; for 7 the JSON gets
        // "company_id":[7] and "array_name":"company_id".
        if (companyId != null) {
            this.arrayName = "company_id"
            this.companyId = ArrayList()
            this.companyId!!.add(companyId)
        }
    }

    /**
     * Document search: userId and roleId stay null here, and a null uniId or courseId drops that
     * filter key.
     */
    constructor(pageSessionDurationSecs: Int, documentSearchQuery: String, documentSearchResults: Int, documentTypes: ArrayList<String>, searchUuid: String, sortType: String, uniId: Int?, courseId: Int?) {
        this.pageSessionDurationSecs = pageSessionDurationSecs
        this.documentSearchQuery = documentSearchQuery
        this.documentSearchResults = documentSearchResults
        this.documentTypes = documentTypes
        this.searchUuid = searchUuid
        this.sortType = sortType
        this.uniId = uniId
        this.courseId = courseId
    }
}
