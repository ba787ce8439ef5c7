/*
 * Declares a Retrofit service where each method describes one HTTP request and returns an RxJava
 * Observable of the response body, converted to the named entity type. Calendar, career,
 * notification, course and group data are fetched with GET, and one POST sends a form field.
 * Retrofit builds the implementation from these annotations.
 */
package de.gallenor.veed.network;

import de.gallenor.veed.entities.GeneralApiResponse;
import de.gallenor.veed.entities.calendar.CalendarEventsResponse;
import de.gallenor.veed.entities.company.Company;
import de.gallenor.veed.entities.company.Industry;
import de.gallenor.veed.entities.course.CourseExamDate;
import de.gallenor.veed.entities.group.ContentSourceCategory;
import de.gallenor.veed.entities.group.GroupFeed;
import de.gallenor.veed.entities.newsfeed.CompanyFeed;
import de.gallenor.veed.entities.newsfeed.PersonalNotifcationFeed;
import de.gallenor.veed.entities.search.CompanySearchResult;
import de.gallenor.veed.entities.search.JobsSearchResult;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface StudydriveMockApiInterface {

    /**
     * A leading slash resolves against the host root and drops any path in the base URL. Paths
     * without one, such as industries, are appended to the base URL's path.
     */
    @GET("/events")
    Observable<CalendarEventsResponse> getCalendarEvents();

    // CAREER
    @GET("career-search/companies")
    Observable<CompanySearchResult> getCompanySearchResult(@Query("page") int page);

    @GET("industries")
    Observable<ArrayList<Industry>> getIndustries();

    @GET("company-detail")
    Observable<Company> getCompanyProfile();

    @GET("company-feed-item")
    Observable<CompanyFeed> getCompanyNewsfeedElementData();

    @GET("career-search/jobs")
    Observable<JobsSearchResult> getJobSearchResult(@Query("page") int page);

    @GET("/header")
    Observable<PersonalNotifcationFeed> getPersonalNotifications();

    @GET("/course/{course_id}/events")
    Observable<CourseExamDate> getCourseEvents(@Path("course_id") int courseId);

    /**
     * Field parameters need FormUrlEncoded. Here course_id fills the path and the date goes in the
     * body as the field date.
     */
    @FormUrlEncoded
    @POST("/course/{course_id}/exam-date")
    Observable<GeneralApiResponse> addCourseExamDate(@Path("course_id") int courseId, @Field("date") String date);

    @GET("group/categories")
    Observable<List<ContentSourceCategory>> getGroupCategories();

    /**
     * Gives groups?category=3&page=1 for id 3 and page 1.
     */
    @GET("groups")
    Observable<GroupFeed> getGroups(@Query("category") int id, @Query("page") int page);

}
