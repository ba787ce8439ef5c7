/*
 * Exposes Observable calls, built with Retrofit, against a fixed mock API base URL for challenges,
 * dashboard, notifications, calendar, course exam dates and groups. One instance, created eagerly,
 * builds Retrofit with the shared NetworkAdapter HTTP client, the RxJava2 call adapter and a Gson
 * converter that carries custom boolean and date adapters. Each public API method forwards to a
 * StudydriveMockApiInterface method and returns its Observable as is. Most of them pass their
 * arguments straight through, so subscription, threading and error handling stay with the caller.
 */
package de.gallenor.veed.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.gallenor.veed.entities.GeneralApiResponse;
import de.gallenor.veed.entities.calendar.CalendarEventsResponse;
import de.gallenor.veed.entities.course.CourseExamDate;
import de.gallenor.veed.entities.gamification.ChallengeLogResponse;
import de.gallenor.veed.entities.gamification.ChallengeResponse;
import de.gallenor.veed.entities.gamification.ChallengesData;
import de.gallenor.veed.entities.group.GroupCategory;
import de.gallenor.veed.entities.group.GroupFeed;
import de.gallenor.veed.entities.helper.gson.BooleanAsIntAdapter;
import de.gallenor.veed.entities.helper.gson.DateDeserializer;
import de.gallenor.veed.entities.newsfeed.PersonalNotifcationFeed;
import de.gallenor.veed.network.NetworkAdapter;
import de.gallenor.veed.network.StudydriveMockApiInterface;

import io.reactivex.Observable;

import java.util.Date;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClientMock
{
    private static final ApiClientMock ourInstance = new ApiClientMock();
    private String apiBaseUrl = "https://mockapi.example/";
    private StudydriveMockApiInterface apiInterface;

    public static ApiClientMock getInstance() {
        return ourInstance;
    }

    private ApiClientMock()
    {
        // The boolean adapter is registered for both Boolean and boolean, so boxed and primitive
        // fields in every response type go through it. Date fields go through DateDeserializer.
        Gson gson = new GsonBuilder()
            .registerTypeAdapter(Boolean.class, new BooleanAsIntAdapter())
            .registerTypeAdapter(boolean.class, new BooleanAsIntAdapter())
            .registerTypeAdapter(Date.class, new DateDeserializer())
            .create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(apiBaseUrl)
                .client(NetworkAdapter.getInstance().getHttpClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        // With the RxJava2 call adapter, each interface method returns an Observable that sends
        // its request only when subscribed.
        apiInterface = retrofit.create(StudydriveMockApiInterface.class);
    }

    public Observable<ChallengesData> getChallenges() { return apiInterface.getChallenges(); }

    public Observable<ChallengeResponse> getChallengesOverview() { return apiInterface.getChallengesOverview(); }

    public Observable<ChallengeLogResponse> getChallengesActivityLog() { return apiInterface.getChallengesActivityLog(); }

    public Observable<ChallengeResponse> getDashboardData() { return apiInterface.getDashboardData(); }

    /**
     * Named for header notifications, but backed by the personal-notifications endpoint.
     */
    public Observable<PersonalNotifcationFeed> getHeaderNotifications() { return apiInterface.getPersonalNotifications(); }

    public Observable<CalendarEventsResponse> getCalendarEvents() {
        return apiInterface.getCalendarEvents();
    }

    public Observable<CourseExamDate> getCourseExamDate(int courseId){
        return apiInterface.getCourseEvents(1);
    }

    public Observable<GeneralApiResponse> addCourseExamDate(int courseId, Date examDate){
        // The date is sent as the text of Date.toString(), which uses the default time zone. A
        // null examDate throws here, before any request is built.
        return apiInterface.addCourseExamDate(1, examDate.toString());
    }

    public Observable<List<GroupCategory>> getGroupCategories(){
        return apiInterface.getGroupCategories();
    }

    /**
     * page and limit are passed on with no range check in this class.
     */
    public Observable<GroupFeed> getGroups(int page, int limit){
        return apiInterface.getGroups(page, limit);
    }
}
