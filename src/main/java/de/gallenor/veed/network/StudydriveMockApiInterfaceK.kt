/*
 * Declares Retrofit endpoints for dashboard, group, course, calendar, search and company data.
 * Each method returns an RxJava Observable that runs the request when it is subscribed to, and the
 * response is converted into the declared entity type. Most paths are relative to the base URL's
 * path. The course and calendar ones begin with a slash and resolve from the host root.
 */
package de.gallenor.veed.network

import de.gallenor.veed.entities.GeneralApiResponse
import de.gallenor.veed.entities.calendar.CalendarEventsResponse
import de.gallenor.veed.entities.company.Company
import de.gallenor.veed.entities.company.Industry
import de.gallenor.veed.entities.course.Course
import de.gallenor.veed.entities.course.CourseExamDate
import de.gallenor.veed.entities.group.ContentSourceCategory
import de.gallenor.veed.entities.group.GroupFeed
import de.gallenor.veed.entities.newsfeed.CompanyFeed
import de.gallenor.veed.entities.newsfeed.DashboardFeed
import de.gallenor.veed.entities.newsfeed.UserFeed
import de.gallenor.veed.entities.search.CompanySearchResult
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface StudydriveMockApiInterfaceK {

    @GET("dashboard")
    fun getDashboard(): Observable<DashboardFeed>

    @GET("group/categories")
    fun getGroupCategories(): Observable<List<ContentSourceCategory>>

    @GET("top-contributors")
    fun getTopContributors(): Observable<UserFeed>

    @GET("suggested-courses")
    fun getSuggestedCourses(): Observable<List<Course>>

    /**
     * The leading slash makes this path absolute on the host, unlike the relative paths above.
     * courseId is substituted into {course_id}.
     */
    @GET("/course/{course_id}/events")
    fun getCourseEvents(@Path("course_id") courseId: Int): Observable<CourseExamDate>

    /**
     * Both values are appended as query parameters, for example ?category=3&page=1.
     */
    @GET("groups")
    fun getGroups(@Query("category") category: Int, @Query("page") pageNumber: Int): Observable<GroupFeed>

    /**
     * The date string is sent as is in a form-encoded body, and this path also resolves from the
     * host root.
     */
    @FormUrlEncoded
    @POST("/course/{course_id}/exam-date")
    fun addCourseExamDate(@Path("course_id") courseId: Int, @Field("date") date: String): Observable<GeneralApiResponse>

    /**
     * No parameters, and the path is host-absolute.
     */
    @GET("/events")
    fun getCalendarEvents(): Observable<CalendarEventsResponse>

    /**
     * Only the page number varies. No search term is passed by this method.
     */
    @GET("career-search/companies")
    fun getCompanySearchResult(@Query("page") pageNumber: Int): Observable<CompanySearchResult>

    /**
     * Neither company call takes an id, so the path alone selects what the server returns.
     */
    @GET("company-detail")
    fun getCompanyProfile(): Observable<Company>

    @GET("company-feed-item")
    fun getCompanyNewsfeedElementData(): Observable<CompanyFeed>

    /**
     * Declared as ArrayList rather than List, so callers get a mutable list type.
     */
    @GET("industries")
    fun getIndustries(): Observable<ArrayList<Industry>>

}
