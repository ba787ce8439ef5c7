/*
 * Sends the app's REST calls through one eagerly built singleton: the constructor sets up Gson and
 * Retrofit once, and most methods forward their arguments to the generated interface, a few to
 * ApiClientSeed or ApiClientOAuthK. Methods that return an Observable leave subscribing and
 * threading to the caller. Most methods that take a SingleObserver subscribe themselves, run the
 * request on the io scheduler and deliver the one result or error on the Android main thread. A
 * few steps change data on the way, such as appending the degree type's name to degree program
 * names. Two methods join parallel requests through flags kept on the shared instance.
 */
package de.gallenor.veed.api_clients;

import android.graphics.RectF;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pspdfkit.utils.Size;

import de.gallenor.veed.core.ApiDataGetter;
import de.gallenor.veed.core.AppController;
import de.gallenor.veed.core.AppDataHolderK;
import de.gallenor.veed.core.UserDataHolder;
import de.gallenor.veed.core.Utils;
import de.gallenor.veed.entities.OAuthToken;
import de.gallenor.veed.entities.calendar.CalendarEventsResponse;
import de.gallenor.veed.entities.course.CourseExamDate;
import de.gallenor.veed.entities.newsfeed.DashboardFeed;
import de.gallenor.veed.entities.newsfeed.PersonalNotifcationFeed;
import de.gallenor.veed.entities.notification.NotificationSettingSection;
import de.gallenor.veed.entities.studies.semester.Semester;
import de.gallenor.veed.entities.user.UserCreditDetails;
import de.gallenor.veed.entities.ke.KeDashboardData;
import de.gallenor.veed.entities.gamification.ChallengeLogResponse;
import de.gallenor.veed.entities.gamification.ChallengeResponse;
import de.gallenor.veed.entities.gamification.ChallengesData;
import de.gallenor.veed.entities.ke.KeEarnings;
import de.gallenor.veed.entities.b2c.VcStoreAvatars;
import de.gallenor.veed.entities.upload.UploadResponse;
import de.gallenor.veed.entities.search.CompanySearchResult;
import de.gallenor.veed.entities.search.CareerSearchFilter;
import de.gallenor.veed.entities.GeneralApiResponse;
import de.gallenor.veed.entities.HtmlData;
import de.gallenor.veed.entities.Image;
import de.gallenor.veed.entities.company.Industry;
import de.gallenor.veed.entities.course.Course;
import de.gallenor.veed.entities.course.CourseDetails;
import de.gallenor.veed.entities.deeplink.DeeplinkData;
import de.gallenor.veed.entities.document.Document;
import de.gallenor.veed.entities.document.DocumentDetails;
import de.gallenor.veed.entities.flash_cards.FlashCard;
import de.gallenor.veed.entities.flash_cards.FlashCardImageUploadResponseObject;
import de.gallenor.veed.entities.flash_cards.FlashCardStack;
import de.gallenor.veed.entities.flash_cards.FlashCardStackResponseObject;
import de.gallenor.veed.entities.group.ContentSourceCategory;
import de.gallenor.veed.entities.group.Group;
import de.gallenor.veed.entities.group.GroupFeed;
import de.gallenor.veed.entities.helper.gson.BooleanAsIntAdapter;
import de.gallenor.veed.entities.helper.gson.DateDeserializer;
import de.gallenor.veed.entities.left_sidebar.LeftSidebar;
import de.gallenor.veed.entities.media.MediaCollection;
import de.gallenor.veed.entities.newsfeed.DiscussionFeed;
import de.gallenor.veed.entities.newsfeed.DocumentFeed;
import de.gallenor.veed.entities.newsfeed.FlashCardStackFeed;
import de.gallenor.veed.entities.newsfeed.UserFeed;
import de.gallenor.veed.entities.notification.MarkReadNotificationResponse;
import de.gallenor.veed.entities.notification.Notification;
import de.gallenor.veed.entities.question.Answer;
import de.gallenor.veed.entities.question.Attachment;
import de.gallenor.veed.entities.question.BestAnswerResponse;
import de.gallenor.veed.entities.question.Question;
import de.gallenor.veed.entities.question.poll.Poll;
import de.gallenor.veed.entities.question.poll.PollOption;
import de.gallenor.veed.entities.reward.Reward;
import de.gallenor.veed.entities.studies.degree_program.DegreeProgram;
import de.gallenor.veed.entities.studies.degree_program.DegreeType;
import de.gallenor.veed.entities.university.University;
import de.gallenor.veed.entities.user.User;
import de.gallenor.veed.entities.user.UserStats;
import de.gallenor.veed.entities.vote.VoteResponse;
import de.gallenor.veed.module_provider.community_content.ReportObjectProvider;
import de.gallenor.veed.network.ProgressRequestBody;
import de.gallenor.veed.network.StudydriveApiInterface;
import de.gallenor.veed.network.adapter.OAuthNetworkAdapter;
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Obtained only through getInstance(), as the constructor is private, so every caller shares the
 * one interface instance and the join flags below.
 */
public class ApiClientOAuth {
    /**
     * Created when the class is initialised, so the Gson and Retrofit setup in the constructor
     * runs once, on whichever thread first uses the class.
     */
    private static final ApiClientOAuth ourInstance = new ApiClientOAuth();
    /**
     * Join flags for getDegreeProgramsWithType: each of its two requests sets its own flag, and
     * the one that finishes second sees the other flag true and delivers the merged list. They are
     * reset at the start of every call, so a call started while another is still pending resets
     * them for both.
     */
    private volatile boolean degreeTypesRequestFinished = false;
    private volatile boolean degreeProgramsRequestFinished = false;


    /**
     * Join flags for getMyselfAllData, one for each stage (self user, groups, courses); the result
     * is delivered once all three are true. They live on the singleton, so every call shares them.
     */
    private Boolean selfFinished = false;
    private Boolean groupsFinished = false;
    private Boolean coursesFinished = false;


    /**
     * Retrofit-generated implementation built in the constructor; every direct endpoint call in
     * this class goes through it.
     */
    private StudydriveApiInterface apiInterface;
    /**
     * Read from the veed.api.baseUrl system property, falling back to the built-in default.
     * Retrofit rejects a base URL that is not a valid http or https URL or whose path does not end
     * in a slash, so an override that breaks either rule makes the constructor throw during class
     * initialisation.
     */
    private String apiBaseUrl = System.getProperty("veed.api.baseUrl", "https://gateway.production-01.example/");

    public static ApiClientOAuth getInstance() {
        return ourInstance;
    }


    private ApiClientOAuth() {
        // Gson keys adapters by exact type, so the Boolean adapter is registered for both the
        // boxed Boolean and the primitive boolean; with only one, fields of the other kind would
        // fall back to Gson's default boolean parsing. setLenient lets the parser accept JSON that
        // strict parsing would reject.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Boolean.class, new BooleanAsIntAdapter())
                .registerTypeAdapter(Boolean.TYPE, new BooleanAsIntAdapter())
                .registerTypeAdapter(Date.class, new DateDeserializer())
                .setLenient()
                .create();

        // RxJava2CallAdapterFactory.create() produces Observables that run the call on the thread
        // that subscribes, which is why each subscribing method below adds
        // subscribeOn(Schedulers.io()). The HTTP client comes from OAuthNetworkAdapter, so
        // whatever that client adds to requests applies to every call made here.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(apiBaseUrl)
                .client(OAuthNetworkAdapter.INSTANCE.getHttpClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        // Each Observable the interface returns is cold: nothing is sent until someone subscribes,
        // and subscribing twice sends the request twice.
        apiInterface = retrofit.create(StudydriveApiInterface.class);
    }

    public String getApiBaseUrl() {
        return apiBaseUrl;
    }

    /**
     * Resets the cached degree types and major-category map to empty containers, not null, so
     * later readers of ApiDataGetter get empty data; then clears the user data held by
     * UserDataHolder.
     */
    public void clearLocallyStoredItems() {
        ApiDataGetter.INSTANCE.setLocallyStoredDegreeTypes(new ArrayList<>());
        ApiDataGetter.INSTANCE.setLocallyStoredMajorCategoryMajorMap(new HashMap<>());

        UserDataHolder.INSTANCE.clearData();
    }

    // region=Auth_request

    public void logout(SingleObserver<Boolean> subscriberAfterRequestCompleted) {
        // The response body is ignored: any emitted item counts as success and is reported as
        // true. The Disposable is dropped, so the caller cannot cancel the request, and a
        // completion without an item reaches neither of the caller's callbacks. The caller's own
        // onSubscribe is never called. Every method below that bridges an Observer to a
        // SingleObserver follows this same pattern.
        apiInterface.requestLogout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        subscriberAfterRequestCompleted.onSuccess(Boolean.valueOf(true));
                    }

                    @Override
                    public void onError(Throwable e) {
                        subscriberAfterRequestCompleted.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // endregion=Auth_request

    // region=Onboarding_request

    public Observable<List<University>> getUniversities() {
        // Returns the cold Observable unchanged, so the caller chooses the threads and triggers
        // the request by subscribing; the same holds for every other method here that returns the
        // interface's Observable directly.
        return apiInterface.getUniversities();
    }

    public Observable<List<University>> subscribeToUniversities(University university) {
        // Only the university's id is sent, so the object just needs getId() to be filled; a null
        // university throws NullPointerException before any request is built.
        return apiInterface.subscribeToUniversities(university.getId());
    }

    public Observable<University> createNewUniversity(String name, String city) {
        // No checks here: name and city reach the interface exactly as given.
        return apiInterface.createNewUniversity(name, city);
    }
    /**
     * Loads a university's degree programs and degree types in parallel and delivers the programs
     * once both have arrived, each name suffixed with its degree type's name by
     * addDegreeTypeNameToDegreeProgramName. Along the way the types are stored in AppDataHolderK
     * and ApiDataGetter. Both observers run on the main thread, so the two join checks never run
     * at the same time. An error from either request goes straight to the caller's onError.
     */
    public void getDegreeProgramsWithType(int universityId, SingleObserver<List<DegreeProgram>> subscriberAfterRequestCompleted) {
        degreeTypesRequestFinished = false;
        degreeProgramsRequestFinished = false;
        // A one-element array lets both anonymous observers reach one shared list through a final
        // local; the programs request fills it, and whichever join point passes hands that same
        // list on.
        final List<DegreeProgram>[] degreeProgramsWithType = new List[]{new ArrayList<>()};
        apiInterface.getDegreeProgramsforUniversity(universityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<DegreeProgram>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(List<DegreeProgram> degreePrograms) {
                        // addAll copies the response into the shared list; if the types request
                        // has already finished, this observer is the second one and does the
                        // renaming and delivery.
                        degreeProgramsWithType[0].addAll(degreePrograms);
                        degreeProgramsRequestFinished = true;
                        if(degreeTypesRequestFinished){
                            addDegreeTypeNameToDegreeProgramName(degreeProgramsWithType[0]);
                            subscriberAfterRequestCompleted.onSuccess(degreeProgramsWithType[0]);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        subscriberAfterRequestCompleted.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // Started right after the programs request without waiting for it, so which of the two
        // finishes first decides which observer delivers.
        apiInterface.getDegreeTypesforUniversity(universityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<DegreeType>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<DegreeType> degreeTypes) {
                        // Stored before the join check below, because
                        // addDegreeTypeNameToDegreeProgramName reads the types from ApiDataGetter
                        // rather than from this list; when the programs observer finishes second
                        // it depends on these stored types too.
                        AppDataHolderK.INSTANCE.setLocallyStoredDegreeTypes(degreeTypes);
                        List<DegreeType> updatedLocalDegreeTypeList = ApiDataGetter.INSTANCE.getLocallyStoredDegreeTypes();
                        // The list obtained from ApiDataGetter is emptied, refilled with this
                        // response and written back, so ApiDataGetter ends up holding exactly this
                        // university's types.
                        updatedLocalDegreeTypeList.clear();
                        updatedLocalDegreeTypeList.addAll(degreeTypes);
                        ApiDataGetter.INSTANCE.setLocallyStoredDegreeTypes(updatedLocalDegreeTypeList);

                        // When both requests succeed, exactly one of the two join checks passes:
                        // the observers run one after the other on the main thread, and the first
                        // still sees the other flag false.
                        degreeTypesRequestFinished = true;
                        if(degreeProgramsRequestFinished){
                            addDegreeTypeNameToDegreeProgramName(degreeProgramsWithType[0]);
                            subscriberAfterRequestCompleted.onSuccess(degreeProgramsWithType[0]);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        subscriberAfterRequestCompleted.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches only the degree types for a university, stores them just as
     * getDegreeProgramsWithType does, and delivers the response list on the main thread.
     */
    public void getSchoolYears(int universityId, SingleObserver<List<DegreeType>> subscriberAfterRequestCompleted){
        apiInterface.getDegreeTypesforUniversity(universityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<DegreeType>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<DegreeType> degreeTypes) {
                        AppDataHolderK.INSTANCE.setLocallyStoredDegreeTypes(degreeTypes);
                        List<DegreeType> updatedLocalDegreeTypeList = ApiDataGetter.INSTANCE.getLocallyStoredDegreeTypes();
                        updatedLocalDegreeTypeList.clear();
                        updatedLocalDegreeTypeList.addAll(degreeTypes);
                        ApiDataGetter.INSTANCE.setLocallyStoredDegreeTypes(updatedLocalDegreeTypeList);

                        // Delivered after the stores above, so a caller that reads ApiDataGetter
                        // in onSuccess already sees these types.
                        subscriberAfterRequestCompleted.onSuccess(degreeTypes);
                    }

                    @Override
                    public void onError(Throwable e) {
                        subscriberAfterRequestCompleted.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Appends " | " and the degree type's name to each program's name, in place, looking the type
     * up by degreeTypeId among the types currently stored in ApiDataGetter. A program whose type
     * id is not stored, or whose type has a null name, gets the fixed placeholder text instead.
     * Because names are changed in place, passing the same programs twice appends the suffix
     * twice.
     */
    private void addDegreeTypeNameToDegreeProgramName(List<DegreeProgram> degreePrograms) {
        HashMap<Integer, DegreeType> degreeTypeMap = new HashMap<>();
        List<DegreeType> degreeTypes = ApiDataGetter.INSTANCE.getLocallyStoredDegreeTypes();
        for(DegreeType currentType : degreeTypes){
            // When two types share an id, the later one overwrites the earlier, so the last one in
            // the stored list wins.
            degreeTypeMap.put(currentType.getId(), currentType);
        }
        for(DegreeProgram currentProgram : degreePrograms)
        {
            // An empty stored list makes every lookup miss, so every program gets the placeholder.
            DegreeType degreeType = degreeTypeMap.get(currentProgram.degreeTypeId);
            String nameToPrint = degreeType == null ? null : degreeType.getName();
            if (nameToPrint == null){
                nameToPrint = "{Missing key in Campus-API!}";
            }
            // Example: with type 2 named Bachelor stored, a program Physics of type 2 becomes
            // "Physics | Bachelor", while a program Law of type 9 becomes "Law | " followed by the
            // placeholder.
            currentProgram.setName(currentProgram.getName() + " | " + nameToPrint);
        }
    }

    /**
     * Creates a degree program on the server and delivers it with its name suffixed like the
     * loaded programs. The suffix comes from the degree types stored by an earlier
     * getDegreeProgramsWithType or getSchoolYears; if none are stored, the placeholder is
     * appended.
     */
    public void createNewDegreeProgram(int universityId, String degreeProgramName, int degreeTypeId, int tempSchoolYearId, SingleObserver<DegreeProgram> subscriberAfterRequestCompleted){
        apiInterface.createNewDegreeProgram(universityId, degreeProgramName, degreeTypeId, tempSchoolYearId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DegreeProgram>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(DegreeProgram degreeProgram) {
                        // Wrapped in a one-element list only so the renaming can be reused; since
                        // the renaming changes the object itself, the program handed to onSuccess
                        // carries the suffix.
                        List<DegreeProgram> degreePrograms = new ArrayList<>();
                        degreePrograms.add(degreeProgram);
                        addDegreeTypeNameToDegreeProgramName(degreePrograms);
                        subscriberAfterRequestCompleted.onSuccess(degreeProgram);
                    }

                    @Override
                    public void onError(Throwable e) {
                        subscriberAfterRequestCompleted.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // endregion=Onboarding_request

    // region=Group_request

    public Observable<List<ContentSourceCategory>> getGroupCategories() {
        return apiInterface.getGroupCategories();
    }

    public Observable<GroupFeed> getGroups(int degreeId, int majorId, int universityId, String sortType, String searchQuery) {
        // All five filters are forwarded in this order, with no defaults filled in for null or
        // empty values.
        return apiInterface.getGroups(degreeId, majorId, universityId,sortType, searchQuery);
    }

    public Observable<Group> getGroupDetail(int groupId){
        return apiInterface.getGroupDetail(groupId);
    }



    public Observable<Group> subscribeToGroup(int groupId){
        return apiInterface.subscribeToGroup(groupId);
    }

    public Observable<Group> unsubscribeFromGroup(int groupId){
        return apiInterface.unsubscribeFromGroup(groupId);
    }

    public void suggestGroup(String groupName, String groupDescription, String universityIdsString, SingleObserver<Group> subscriberAfterRequestCompleted){
        // Forwards the created group unchanged; the university ids travel as the single string the
        // caller passes, with no conversion here.
        apiInterface.suggestGroup(groupName, groupDescription, universityIdsString)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Group>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Group group) {
                        subscriberAfterRequestCompleted.onSuccess(group);
                    }

                    @Override
                    public void onError(Throwable e) {
                        subscriberAfterRequestCompleted.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    // endregion=group_request

    // region=Profile_request


    public Observable<Course> subscribeToCourse(int courseId){
        // The tracking event is logged as soon as this method is called, before the returned
        // Observable is subscribed, so it is recorded even if the request is never sent or fails.
        AppController.Companion.getInstance().logAdjustEvent("ud2p39");
        return apiInterface.subscribeToCourse(courseId);
    }

    public Observable<Course> unsubscribeFromCourse(int courseId){
        return apiInterface.unsubscribeFromCourse(courseId);
    }

    /**
     * Creates a course and delivers it after marking it user-created; that mark is set only on the
     * parsed object and is not sent to the server.
     */
    public void createCourse(int majorId, String courseName, String courseUniversityId, SingleObserver<Course> subscriberAfterRequestCompleted) {
        apiInterface.createCourse(majorId, courseName, courseUniversityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Course>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Course course) {
                        course.setUserCreatedCourse(true);
                        subscriberAfterRequestCompleted.onSuccess(course);
                    }

                    @Override
                    public void onError(Throwable e) {
                        subscriberAfterRequestCompleted.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public Observable<CourseDetails> getCourseInfoDetails(int courseId){
        return apiInterface.getCourseInfoDetails(courseId);
    }

    public Observable<Boolean> setGender(String gender){
        return apiInterface.setGender(gender);
    }

    /**
     * The whole file becomes the multipart part named profile_picture, using the file's own name,
     * with the part's content type set to multipart/form-data rather than an image type. OkHttp
     * reads the file only when the request is written, so the file must still exist when the
     * returned Observable is subscribed.
     */
    public Observable<Image> uploadProfilePicture(File image){
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), image);
        MultipartBody.Part profileImage = MultipartBody.Part.createFormData("profile_picture", image.getName(), requestBody);
        return apiInterface.uploadProfilePicture(profileImage);
    }

    /**
     * Loads the signed-in user, then refreshes its courses and groups in parallel, and delivers
     * once all three stages have reported success. Every stage goes through UserDataHolder instead
     * of the interface. An error from any stage goes straight to the caller's onError.
     */
    public void getMyselfAllData(SingleObserver<User> subscriberAfterRequestCompleted){
        selfFinished = false;
        groupsFinished = false;
        coursesFinished = false;

        // Courses and groups are requested only after the self user has arrived, so if this first
        // stage fails, neither of them is requested.
        UserDataHolder.INSTANCE.getSelfUser(false, new SingleObserver<User>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(User user) {
                selfFinished = true;
                UserDataHolder userDataHolderInstance = UserDataHolder.INSTANCE;
                // Courses and groups are started back to back without waiting for each other, so
                // either may finish first; each sets its own flag and then checks all three.
                userDataHolderInstance.getCourses(true, new SingleObserver<List<Course>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<Course> courses) {
                        coursesFinished = true;
                        if(selfFinished && groupsFinished && coursesFinished){
                            // Delivers UserDataHolder.getSelfUser() rather than the user passed to
                            // the outer onSuccess, so the caller gets whatever user object
                            // UserDataHolder holds at that moment.
                            subscriberAfterRequestCompleted.onSuccess(UserDataHolder.INSTANCE.getSelfUser());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        subscriberAfterRequestCompleted.onError(e);
                    }
                });
                userDataHolderInstance.getGroups(true, new SingleObserver<List<Group>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<Group> groups) {
                        groupsFinished = true;
                        if(selfFinished && groupsFinished && coursesFinished){
                            subscriberAfterRequestCompleted.onSuccess(UserDataHolder.INSTANCE.getSelfUser());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        subscriberAfterRequestCompleted.onError(e);
                    }
                });
                // Checks the flags again once both requests have been started, which covers the
                // case where both callbacks already ran during the two calls above.
                if(selfFinished && groupsFinished && coursesFinished){
                    subscriberAfterRequestCompleted.onSuccess(userDataHolderInstance.getSelfUser());
                }
            }

            @Override
            public void onError(Throwable e) {
                subscriberAfterRequestCompleted.onError(e);
            }
        });
    }

    /**
     * Passes false for the flag that getMyself(boolean, SingleObserver) below takes as
     * incrementLogin.
     */
    public Observable<User> getSelfUser() {
        return apiInterface.getMyself(false);
    }

    /**
     * Passes false for that same flag and true for the interface's second flag.
     */
    public Observable<User> getSelfUserWithStats() {
        return apiInterface.getMyselfWithStats(false, true);
    }

    /**
     * Typed as User, the same type the callback variant getMyselfCourses(SingleObserver) below
     * delivers.
     */
    public Observable<User> getSelfUserCourses(){
        return apiInterface.getMyselfCourses();
    }

    public Observable<User> getSelfUserGroups(){
        return apiInterface.getMyselfGroups();
    }

    public Observable<UserStats> getUserStats() {
        return apiInterface.getUserStats();
    }

    public Observable<Object> resendVerificationEmail(){
        return apiInterface.resendVerificationEmail();
    }

    public Observable<GeneralApiResponse> verifyEmail(int userId, String token){
        return apiInterface.verifyEmail(userId, token);
    }

    public Observable<LeftSidebar> getLeftSidebar(){
        return apiInterface.getLeftSidebar();
    }

    public Observable<GeneralApiResponse> reorderLeftSidebarItems(String sidebarItem, ArrayList<Integer> newSidebarItemsOrder){
        // Utils turns the new order into one string before it is sent; sidebarItem goes through
        // unchanged.
        return apiInterface.reorderLeftSidebarItems(sidebarItem, Utils.convertIntegerListToCommaSeparatedString(newSidebarItemsOrder));
    }

    // endregion=Profile_request

    // region=Newsfeed

    public void getNotificationsFromNewsfeed(FeedContentType feedContentType, int parentId, int currentPage, boolean showAll, String dateTime, NewsfeedNotificationsObserver subscriberAfterRequestCompleted) {
        // Chooses the endpoint from feedContentType; any value without a case here sends no
        // request and leaves the observer uncalled. For the five discussion feeds, the feed time
        // and has-more flag are written into the observer before onSuccess, so onSuccess can
        // already read them; the document case delivers only the notifications. Only GENERAL,
        // COURSE_DISCUSSION and GROUP_DISCUSSION clear the loading flag.
        switch (feedContentType) {
            case GENERAL:
                // GENERAL ignores parentId and showAll and sends only the page and dateTime.
                apiInterface.getNewsfeed(currentPage, dateTime)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<DiscussionFeed>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(DiscussionFeed discussionFeed) {
                                // The response's feed time and has-more flag are stored on the
                                // observer for the next page request; the loading flag is cleared
                                // only here on success, not in onError.
                                subscriberAfterRequestCompleted.setFeedDateTime(discussionFeed.getFeedDateTime());
                                subscriberAfterRequestCompleted.setNewsfeedHasMore(discussionFeed.hasMore());
                                subscriberAfterRequestCompleted.setLoadingNewsfeedContent(false);
                                subscriberAfterRequestCompleted.onSuccess(discussionFeed.getNotifications());
                            }

                            @Override
                            public void onError(Throwable e) {
                                subscriberAfterRequestCompleted.onError(e);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                break;
            case COURSE_DISCUSSION:
                // The course and group feeds send parentId along with the page, showAll and
                // dateTime.
                apiInterface.getCourseDiscussionNewsfeed(parentId, currentPage, showAll, dateTime)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<DiscussionFeed>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(DiscussionFeed discussionFeed) {
                                subscriberAfterRequestCompleted.setFeedDateTime(discussionFeed.getFeedDateTime());
                                subscriberAfterRequestCompleted.setNewsfeedHasMore(discussionFeed.hasMore());
                                subscriberAfterRequestCompleted.setLoadingNewsfeedContent(false);
                                subscriberAfterRequestCompleted.onSuccess(discussionFeed.getNotifications());
                            }

                            @Override
                            public void onError(Throwable e) {
                                subscriberAfterRequestCompleted.onError(e);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });

                break;
            case GROUP_DISCUSSION:
                apiInterface.getGroupDiscussionNewsfeed(parentId, currentPage, showAll, dateTime)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<DiscussionFeed>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(DiscussionFeed discussionFeed) {
                                subscriberAfterRequestCompleted.setFeedDateTime(discussionFeed.getFeedDateTime());
                                subscriberAfterRequestCompleted.setNewsfeedHasMore(discussionFeed.hasMore());
                                subscriberAfterRequestCompleted.setLoadingNewsfeedContent(false);
                                subscriberAfterRequestCompleted.onSuccess(discussionFeed.getNotifications());
                            }

                            @Override
                            public void onError(Throwable e) {
                                subscriberAfterRequestCompleted.onError(e);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                break;
            case DOCUMENT_DISCUSSION:
                // This case loads the full document details and keeps only their notifications;
                // currentPage and dateTime are not sent and no paging state is written, so the
                // observer keeps its earlier feed time and has-more values.
                apiInterface.getDocumentDetails(parentId, showAll, true)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<DocumentDetails>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(DocumentDetails documentDetails) {
                                subscriberAfterRequestCompleted.onSuccess(documentDetails.getDocumentNotifications());
                            }

                            @Override
                            public void onError(Throwable e) {
                                subscriberAfterRequestCompleted.onError(e);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                break;
            case MY_QUESTIONS:
                // The three "my" feeds ignore parentId and, unlike the first three cases, leave
                // the loading flag as it was.
                apiInterface.getMyPostsDiscussionNewsfeed(currentPage, showAll, dateTime)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<DiscussionFeed>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(DiscussionFeed discussionFeed) {
                                subscriberAfterRequestCompleted.setFeedDateTime(discussionFeed.getFeedDateTime());
                                subscriberAfterRequestCompleted.setNewsfeedHasMore(discussionFeed.hasMore());
                                subscriberAfterRequestCompleted.onSuccess(discussionFeed.getNotifications());
                            }

                            @Override
                            public void onError(Throwable e) {
                                subscriberAfterRequestCompleted.onError(e);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                break;
            case MY_ANSWERS:
                apiInterface.getMyAnswersDiscussionNewsfeed(currentPage, showAll, dateTime)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<DiscussionFeed>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(DiscussionFeed discussionFeed) {
                                subscriberAfterRequestCompleted.setFeedDateTime(discussionFeed.getFeedDateTime());
                                subscriberAfterRequestCompleted.setNewsfeedHasMore(discussionFeed.hasMore());
                                subscriberAfterRequestCompleted.onSuccess(discussionFeed.getNotifications());
                            }

                            @Override
                            public void onError(Throwable e) {
                                subscriberAfterRequestCompleted.onError(e);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                break;
            case MY_FAVOURED_QUESTIONS:
                apiInterface.getMyFavouredQuestionsDiscussionNewsfeed(currentPage, showAll, dateTime)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<DiscussionFeed>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(DiscussionFeed discussionFeed) {
                                subscriberAfterRequestCompleted.setFeedDateTime(discussionFeed.getFeedDateTime());
                                subscriberAfterRequestCompleted.setNewsfeedHasMore(discussionFeed.hasMore());
                                subscriberAfterRequestCompleted.onSuccess(discussionFeed.getNotifications());
                            }

                            @Override
                            public void onError(Throwable e) {
                                subscriberAfterRequestCompleted.onError(e);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                break;
        }
    }

    public Observable<DiscussionFeed> getMyDiscussionsContent(FeedContentType feedContentType, int currentPage) {
        // Always starts at the beginning of the feed, with showAll false and no feed time. Only
        // the two listed types have their own endpoint; every other type, not just the favourites
        // one, falls through to the favoured-questions endpoint.
        switch (feedContentType) {
            case MY_STUDYDRIVE_CONTENT_MY_POSTS:
                return apiInterface.getMyPostsDiscussionNewsfeed(currentPage, false, null);
            case MY_STUDYDRIVE_CONTENT_MY_ANSWERS:
                return apiInterface.getMyAnswersDiscussionNewsfeed(currentPage, false, null);
            default:
                return apiInterface.getMyFavouredQuestionsDiscussionNewsfeed(currentPage, false, null);
        }
    }


    public Observable<GeneralApiResponse> sendFeedBack(String message, File file, String url) {
        // The file is attached only when it is non-null and exists on disk; otherwise the overload
        // without a file part is used, so a missing file is dropped and the message is still sent.
        if (file != null && file.exists()) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // The part is named attachment and uses the file's own name.
            MultipartBody.Part profileImage = MultipartBody.Part.createFormData("attachment", file.getName(), requestBody);
            return apiInterface.sendFeedBack(message, url, profileImage);
        }
        else{
            return apiInterface.sendFeedBack(message, url);
        }
    }

    // endregion=Newsfeed


    // region=Document_feed

    public Observable<DocumentFeed> getCourseDocumentFeed(int courseId, String sortType, int pageNumber, String searchQuery) {
        // The trailing empty string is always sent in the interface's last parameter; searchQuery
        // is passed exactly as given.
        return apiInterface.getCourseDocumentfeed(courseId, sortType, pageNumber, searchQuery, "");
    }

    public Observable<DocumentFeed> getFollowedDocumentFeed(){
        return apiInterface.getFollowedDocumentfeed();
    }

    public Observable<UserFeed> getFollowedUserfeed(){
        return apiInterface.getFollowedUserfeed();
    }

    public Observable<DocumentFeed> getMyDocumentFeed(){
        return apiInterface.getMyDocumentFeed();
    }

    public Observable<DocumentFeed> getUserUploadedDocumentsFeed(int userId) {
        return apiInterface.getUserUploadedDocumentsFeed(userId);
    }

    // endregion=Document_feed


    // region=Question-Answer-Methodes

    public Observable<VoteResponse> voteQuestion(Question question) {
        // The question type is sent as the enum constant's name(), so renaming a constant changes
        // the value the server receives.
        return apiInterface.upvoteQuestion(question.getId(), question.getQuestionType().name());
    }

    public void favourQuestion(Question question, SingleObserver<Object> subscriberAfterRequestCompleted) {
        // Uses the same name() rule as voteQuestion and hands the server's untyped answer straight
        // on.
        apiInterface.favourQuestion(question.getId(), question.getQuestionType().name())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        subscriberAfterRequestCompleted.onSuccess(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        subscriberAfterRequestCompleted.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void votePollOption(Question question, Poll poll, PollOption pollOption, SingleObserver<Object> subscriberAfterRequestCompleted) {
        // Only the type is read from the question; the poll and the option supply their ids.
        apiInterface.votePollOption(question.getQuestionType().name(), poll.getPollId(), pollOption.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        subscriberAfterRequestCompleted.onSuccess(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        subscriberAfterRequestCompleted.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public Observable<Question> getQuestion(String questionType, int questionId) {
        return apiInterface.getQuestion(questionType, questionId);
    }

    /**
     * Blocks the calling thread until the collection arrives (the request itself runs on the io
     * scheduler). A failed call gives null.
     */
    public MediaCollection getMediaCollectionById(int mediaCollectionId) {
        try {
            // blockingFirst throws when the stream fails or ends without an item, and both cases,
            // like any other exception here, become null, so a caller cannot tell a missing
            // collection from a network error.
            return apiInterface.getMediaCollectionById(mediaCollectionId).subscribeOn(Schedulers.io()).blockingFirst();
        } catch (Exception e) {
            return null;
        }
    }

    public Observable<VoteResponse> voteAnswer(Answer answer, String type) {
        // Unlike voteQuestion, the type string comes from the caller rather than being read from
        // the object.
        return apiInterface.upvoteAnswer(answer.getId(), type);
    }

    public void deleteQuestion(Question question, SingleObserver<Object> subscriberAfterRequestCompleted) {
        // The argument order differs from voteQuestion: the type name comes first, then the id.
        apiInterface.deleteQuestion(question.getQuestionType().name(), question.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        subscriberAfterRequestCompleted.onSuccess(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        subscriberAfterRequestCompleted.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void deleteAnswer(String type, int id, SingleObserver<Object> subscriberAfterRequestCompleted) {
        apiInterface.deleteAnswer(type, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        subscriberAfterRequestCompleted.onSuccess(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        subscriberAfterRequestCompleted.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void reportQuestion(String type, int id, ReportObjectProvider reportObjectProvider, SingleObserver<Object> subscriberAfterRequestCompleted) {
        // The reason id and message are read from the provider when this method runs, so later
        // changes to the provider do not affect this request.
        apiInterface.reportQuestion(type, id, reportObjectProvider.getReportReasonId(), reportObjectProvider.getReportMessageString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        subscriberAfterRequestCompleted.onSuccess(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        subscriberAfterRequestCompleted.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void reportFlashCardStack(int id, ReportObjectProvider reportObjectProvider, SingleObserver<Object> subscriberAfterRequestCompleted) {
        // Flash card stacks need no type string: only the id, the reason id and the message are
        // sent.
        apiInterface.reportFlashCardStack(id, reportObjectProvider.getReportReasonId(), reportObjectProvider.getReportMessageString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        subscriberAfterRequestCompleted.onSuccess(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        subscriberAfterRequestCompleted.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void toggleDocumentMute(int fileId, Observer<Object> observer) {
        // The caller's Observer is subscribed directly, so unlike the bridged methods it receives
        // onSubscribe with the Disposable, can cancel the request, and gets onComplete.
        apiInterface.toggleDocumentMute(fileId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void toggleQuestionMute(String type, int id, SingleObserver<Object> subscriberAfterRequestCompleted){
        apiInterface.toggleQuestionMute(type, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        subscriberAfterRequestCompleted.onSuccess(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        subscriberAfterRequestCompleted.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void reportAnswer(String type, int id, ReportObjectProvider reportObjectProvider, SingleObserver<Object> subscriberAfterRequestCompleted) {
        // Works like reportQuestion, with the type string taken from the caller.
        apiInterface.reportAnswer(type, id, reportObjectProvider.getReportReasonId(), reportObjectProvider.getReportMessageString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        subscriberAfterRequestCompleted.onSuccess(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        subscriberAfterRequestCompleted.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void swapBestAnswerState(Question question, int answerId, SingleObserver<BestAnswerResponse> subscriberAfterRequestCompleted) {
        // Sends the question's type name and id together with the answer id, and forwards the
        // server's BestAnswerResponse unchanged.
        apiInterface.swapBestAnswerState(question.getQuestionType().name(), question.getId(), answerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BestAnswerResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BestAnswerResponse bestAnswerResponse) {
                        subscriberAfterRequestCompleted.onSuccess(bestAnswerResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        subscriberAfterRequestCompleted.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public Observable<Answer> initAnswer(String questionType, int questionId) {
        return apiInterface.initAnswer(questionType, questionId);
    }

    public void createAnswer(String questionType, int questionId, boolean isAnonymous, String content, SingleObserver<Answer> subscriberAfterRequestCompleted) {
        apiInterface.createAnswer(questionType, questionId, isAnonymous, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Answer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Answer answer) {
                        subscriberAfterRequestCompleted.onSuccess(answer);
                    }

                    @Override
                    public void onError(Throwable e) {
                        subscriberAfterRequestCompleted.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void editAnswer(String questionType, int answerId, boolean isAnonymous, String content, int[] attachmentIds, SingleObserver<Answer> subscriberAfterRequestCompleted) {
        // Utils turns the attachment ids into one string; the array is handed to Utils exactly as
        // the caller passed it.
        apiInterface.editAnswer(questionType, answerId, isAnonymous, content, Utils.convertIntArrayToCommaSeparatedString(attachmentIds))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Answer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Answer answer) {
                        subscriberAfterRequestCompleted.onSuccess(answer);
                    }

                    @Override
                    public void onError(Throwable e) {
                        subscriberAfterRequestCompleted.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public Observable<Attachment> createUploadAttachementToAnswerRequest(String questionType, int questionId, boolean isAnonymous, File file, ProgressRequestBody.UploadCallbacks progressCallback) {
        // The upload body reports progress through progressCallback and is always labelled
        // image/jpg, whatever the file actually holds. Nothing is uploaded until the returned
        // Observable is subscribed.
        ProgressRequestBody requestBody = new ProgressRequestBody(file, progressCallback, "image/jpg");

        // Sent as the multipart part named file, with the file's own name.
        MultipartBody.Part fileUpload = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

        return apiInterface.uploadAttachementToAnswer(questionType, questionId, isAnonymous, fileUpload);
    }

    public void deleteUploadedAttachementFromAnswer(String questionType, int questionId, boolean isAnonymous, int attachmentId, SingleObserver<Object> subscriberAfterRequestCompleted) {
        apiInterface.deleteUploadedAttachementFromAnswer(questionType, questionId, isAnonymous, attachmentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        subscriberAfterRequestCompleted.onSuccess(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        subscriberAfterRequestCompleted.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public Observable<Question.QuestionData> initQuestion(String questionType, int id) {
        // valueOf throws IllegalArgumentException for a string that is not a Question.Type
        // constant name, and NullPointerException for null, both before any request is built.
        Question.Type type = Question.Type.valueOf(questionType);
        switch (type){
            case document:
                // The id goes into the one slot that matches the type and -1 fills the other two;
                // for example, ("document", 7) becomes initQuestion("document", -1, -1, 7) and
                // ("group", 42) becomes initQuestion("group", -1, 42, -1).
                return apiInterface.initQuestion(questionType, -1, -1, id);
            case group:
                return apiInterface.initQuestion(questionType, -1, id, -1);
            default:
                // Every type other than document and group puts the id in the first slot.
                return apiInterface.initQuestion(questionType, id, -1, -1);
        }
    }

    public Observable<Attachment> createUploadAttachementToQuestionRequest(String questionType, int questionId, boolean isAnonymous, File file, ProgressRequestBody.UploadCallbacks progressCallback) {
        // Same as the answer upload: the body is labelled image/jpg, reports progress, and is sent
        // as the part named file.
        ProgressRequestBody requestBody = new ProgressRequestBody(file, progressCallback, "image/jpg");

        MultipartBody.Part fileUpload = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

        return apiInterface.uploadAttachementToQuestion(questionType, questionId, isAnonymous, fileUpload);
    }

    public Observable<Attachment> uploadQuestionAttachment(String questionType, int questionId, boolean isAnonymous, File file) {
        // Uses the same part name as createUploadAttachementToQuestionRequest, but reports no
        // progress and is labelled multipart/form-data instead of image/jpg.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        MultipartBody.Part fileUpload = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

        return apiInterface.uploadAttachementToQuestion(questionType, questionId, isAnonymous, fileUpload);
    }

    public void deleteUploadedAttachementFromQuestion(String questionType, int questionId, boolean isAnonymous, int attachmentId, SingleObserver<Object> subscriberAfterRequestCompleted) {
        apiInterface.deleteUploadedAttachementFromQuestion(questionType, questionId, isAnonymous, attachmentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        subscriberAfterRequestCompleted.onSuccess(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        subscriberAfterRequestCompleted.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void createQuestion(String questionType, int categoryId, boolean isAnonymous, String content, boolean isVisible, List<String> hashTags, SingleObserver<Question> subscriberAfterRequestCompleted) {
        apiInterface.createQuestion(questionType, categoryId, isAnonymous, content, isVisible, hashTags)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Question>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Question question) {
                        subscriberAfterRequestCompleted.onSuccess(question);
                    }

                    @Override
                    public void onError(Throwable e) {
                        subscriberAfterRequestCompleted.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void createMarkedAreaQuestion(String questionType, int categoryId, boolean isAnonymous, String content, boolean isVisible, List<String> hashTags, Integer pageNumber, RectF highlightPosition, Size pageSize, SingleObserver<Question> subscriberAfterRequestCompleted) {
        // Rounds the page size and the highlight rectangle to whole numbers with Math.round, which
        // rounds halves up. Example: a RectF from (10.4, 20.5) to (110.0, 70.2) gives x 10, y 21,
        // width 100 (from 99.6) and height 50 (from 49.7). The rectangle's left and top are sent
        // as the position together with the rounded page size.
        int pageWidthRounded = Math.round(pageSize.width);
        int pageHeightRoundedRounded = Math.round(pageSize.height);
        int positionX = Math.round(highlightPosition.left);
        int positionY = Math.round(highlightPosition.top);
        int width = Math.round(highlightPosition.width());
        int height = Math.round(highlightPosition.height());

        // The fixed string area is sent in its own slot; pageNumber is boxed and goes through
        // unchanged, null included.
        apiInterface.createMarkedAreaQuestion(questionType, categoryId, isAnonymous, content, isVisible, hashTags, "area", pageNumber, positionX, positionY, width, height, pageWidthRounded, pageHeightRoundedRounded)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Question>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Question question) {
                        subscriberAfterRequestCompleted.onSuccess(question);
                    }

                    @Override
                    public void onError(Throwable e) {
                        subscriberAfterRequestCompleted.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void editQuestion(String questionType, int selectedCategoryId, boolean isAnonymous, String content, boolean isVisible, List<String> hashTags, ArrayList<Integer> attachmentIdsString, SingleObserver<Question> subscriberAfterRequestCompleted) {
        // The attachment ids are a list of integers, which Utils turns into one string, as in
        // editAnswer.
        apiInterface.editQuestion(questionType, selectedCategoryId, isAnonymous, content, isVisible, hashTags, Utils.convertIntegerListToCommaSeparatedString(attachmentIdsString))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Question>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Question question) {
                        subscriberAfterRequestCompleted.onSuccess(question);
                    }

                    @Override
                    public void onError(Throwable e) {
                        subscriberAfterRequestCompleted.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // endregion=Question-Answer-Methodes

    // region=Documet_requests

    public void followDocument(Document document, SingleObserver<Object> subscriberAfterRequestCompleted) {
        // Only the document's id is sent; nothing on the Document object is changed here.
        apiInterface.followDocument(document.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        subscriberAfterRequestCompleted.onSuccess(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        subscriberAfterRequestCompleted.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // endregion=Documet_requests

    // region=User_requests

    public void followUser(User user, SingleObserver<Object> subscriberAfterRequestCompleted) {
        // Sends getUserId() and, like followDocument, leaves the User object untouched.
        apiInterface.followUser(user.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        subscriberAfterRequestCompleted.onSuccess(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        subscriberAfterRequestCompleted.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // endregion=User_requests

    // region=Different

    public Observable<DocumentDetails> getDocumentDetails(int documentId) {
        // This two-argument call differs from the three-argument one used for the document feed in
        // getNotificationsFromNewsfeed; here true is the only flag passed.
        return apiInterface.getDocumentDetails(documentId,true);
    }


    public void reportDocument(int documentId, ReportObjectProvider reportObjectProvider, SingleObserver<Object> subscriberAfterRequestCompleted) {
        // Follows the same reporting pattern as reportQuestion, with the document id alone
        // identifying the target.
        apiInterface.reportDocument(documentId, reportObjectProvider.getReportReasonId(), reportObjectProvider.getReportMessageString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        subscriberAfterRequestCompleted.onSuccess(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        subscriberAfterRequestCompleted.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void incrementDocumentDownload(int documentId, SingleObserver<Object> subscriberAfterRequestCompleted) {
        // The two tracking events are logged only after the server has answered, and before the
        // caller's onSuccess runs; a failed request logs nothing.
        apiInterface.incrementDocumentDownload(documentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        AppController.Companion.getInstance().logAdjustEvent("hqt3aq");
                        AppController.Companion.getInstance().logAdjustEvent("9s7rcc");

                        subscriberAfterRequestCompleted.onSuccess(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        subscriberAfterRequestCompleted.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void incrementLogin(SingleObserver<Object> subscriberAfterRequestCompleted){
        // Bridged like logout, except that the caller receives the server's answer rather than
        // true.
        apiInterface.incrementLogin()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        subscriberAfterRequestCompleted.onSuccess(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        subscriberAfterRequestCompleted.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void markNotificationRead(int notification_id, String type, SingleObserver<MarkReadNotificationResponse> subscriberAfterRequestCompleted) {
        // notification_id and type are forwarded as given, and the typed response reaches the
        // caller unchanged.
        apiInterface.markNotificationRead(notification_id, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MarkReadNotificationResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MarkReadNotificationResponse markReadNotificationResponse) {
                        subscriberAfterRequestCompleted.onSuccess(markReadNotificationResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        subscriberAfterRequestCompleted.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    // endregion=Different

    // region=Deeplink
    public Observable<DeeplinkData> getDeeplinkData(String type, int objectId) {
        // Forwards to the interface method deeplinkData, with no local handling of the type value.
        return apiInterface.deeplinkData(type, objectId);
    }
    // endregion=Deeplink

    // region= Settings

    public Observable<GeneralApiResponse> deleteProfilePicture(){
        return apiInterface.deleteProfilePicture();
    }

    public Observable<User> getUserProfile(int userId){
        return apiInterface.getUserProfile(userId);
    }

    public Observable<Object> changeEmailAddress(String oldEmail, String newEmail, String password, String repeatPassword){
        // This overload takes four strings; the next one takes two strings and a boolean, so
        // callers choose between them by argument types.
        return apiInterface.changeEmailAddress(oldEmail, newEmail, password, repeatPassword);
    }

    public Observable<GeneralApiResponse> changeEmailAddress(String saveUUid, String email, boolean dublicateEmail){
        return apiInterface.changeEmailAddress(saveUUid, email, dublicateEmail);
    }

    public Observable<GeneralApiResponse> changePassword(String token, String password, String repeatPassword){
        return apiInterface.changePassword(token, password, repeatPassword);
    }

    public Observable<Object> deleteAccount(Integer originId) {
        // A fixed token string is always sent alongside originId, and originId may be null since
        // it is boxed.
        String report_type_token = "delete_account_button";
        return apiInterface.deleteAccount(originId, report_type_token);
    }

    // endregion= Settings


    // region= Document settings

    public Observable<GeneralApiResponse> deleteDocument(int documentId) {
        return apiInterface.deleteDocument(documentId);
    }

    public Observable<DocumentDetails> editDocument(int documentId, String documentName, String description, int semesterId, String language, int categoryId, int courseId, boolean hide, boolean anonymous) {
        // The interface's parameter order differs from this method's: category and course come
        // before semester, and language goes last. Both booleans are sent as 1 or 0; for example,
        // hide true with anonymous false sends 1 and 0.
        return apiInterface.editDocument(documentId, documentName, description, categoryId, courseId, semesterId, hide ? 1 : 0, anonymous ? 1: 0, language);
    }

    // endregion= Document settings

    // region=Flash card

    public Observable<FlashCardStackResponseObject> getFlashCardStack(int stackId) {
        return apiInterface.getFlashCardStack(stackId);
    }

    public Observable<GeneralApiResponse> followFlashCardStack(int stackId) {
        return apiInterface.followFlashCardStack(stackId);
    }

    public Observable<GeneralApiResponse> resetFlashCardStackStats(int stackId){
        return apiInterface.resetFlashCardStackStats(stackId);
    }

    public Observable<GeneralApiResponse> assessFlashCard(int flashCardId, int assessmentScore) {
        // assessmentScore is sent as given, with no range check here.
        return apiInterface.assessFlashCard(flashCardId, assessmentScore);
    }

    public Observable<GeneralApiResponse> bookmarkFlashCard(int flashCardId) {
        return apiInterface.bookmarkFlashCard(flashCardId);
    }

    public Observable<GeneralApiResponse> startStudyFlashCard(int flashCardId){
        return apiInterface.startStudyFlashCard(flashCardId);
    }

    public Observable<GeneralApiResponse> finishStudyFlashCard(int flashCardId){
        return apiInterface.finishStudyFlashCard(flashCardId);
    }

    public Observable<FlashCardStackFeed> getFlashCardStackFeed(String type, int currentPage, int majorID, String search, int courseId, String sort) {
        return apiInterface.getFlashCardStackFeed(courseId, majorID, search, sort);
    }

    public Observable<FlashCardStackFeed> getFollowedFlashCardStackFeed(String sort) {
        return apiInterface.getFollowedFlashCardStackFeed(sort);
    }

    public Observable<FlashCardStackFeed> getMyFlashCardStackFeed(String sort) {
        return apiInterface.getMyFlashCardStackFeed(sort);
    }

    public Observable<GeneralApiResponse> createFlashCardSet(FlashCardStack flashCardStack){
        // A separate Gson built with excludeFieldsWithoutExposeAnnotation writes only fields
        // marked @Expose and does not use the adapters registered in the constructor, so cards and
        // tags are sent as JSON text built from those fields alone.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        String learningCards = gson.toJson(flashCardStack.getFlashCardList());
        String hashtags = gson.toJson(flashCardStack.getTags());

        Integer majorId = flashCardStack.getCourseId();
        // A course id of 0 means no course and is sent as null; the course id travels in the
        // interface's major id slot.
        if(majorId == 0){
            majorId = null;
        }

        // The semester follows the same rule: 0 is sent as null.
        Integer semesterId = flashCardStack.getSemesterId();
        if(semesterId == 0){
            semesterId = null;
        }

        // Arguments follow the interface's order: name, description, language, the public and
        // anonymous flags, professor, the two ids, and then the two JSON strings.
        return apiInterface.createFlashCardSet(flashCardStack.getContentName(), flashCardStack.getDescription(),
                flashCardStack.getLanguageCode(), flashCardStack.isPublic(), flashCardStack.isAnon(),
                flashCardStack.getProfessor(), majorId, semesterId, hashtags, learningCards);
    }

    public Observable<GeneralApiResponse> updateFlashCardSet(FlashCardStack flashCardStack){
        // Cards and tags are serialised as in createFlashCardSet, but the course and semester ids
        // are sent unchanged, so 0 is sent as 0 here.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        String learningCards = gson.toJson(flashCardStack.getFlashCardList());
        String hashtags = gson.toJson(flashCardStack.getTags());

        return apiInterface.updateFlashCardSet(flashCardStack.getId(), flashCardStack.getContentName(), flashCardStack.getDescription(),
                flashCardStack.getLanguageCode(), flashCardStack.isPublic(), flashCardStack.isAnon(),
                flashCardStack.getProfessor(), flashCardStack.getCourseId(), flashCardStack.getSemesterId(), hashtags, learningCards);
    }

    public Observable<FlashCardImageUploadResponseObject> addFlashCardImage(File file, FlashCard.CardFields fieldType){
        // Sent as the part named file, with the file's own name, labelled multipart/form-data.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part flashCardImage = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

        String cardField;
        // TERM selects the term field; every other value, null included, selects definition.
        if(fieldType == FlashCard.CardFields.TERM){
            cardField = "term";
        }
        else{
            cardField = "definition";
        }

        return apiInterface.addFlashCardImage(cardField, flashCardImage);
    }

    public Observable<GeneralApiResponse> deleteFlashCardSet(int flashCardStackId) {
        return apiInterface.deleteFlashCardSet(flashCardStackId);
    }

    // endregion=Flash card

    public Observable<HtmlData> getWebViewData(String url){
        return apiInterface.getWebviewData(url);
    }

    public Observable<FlashCardStackFeed> getUserUploadedFlashcardFeed(int userId, String sort) {
        return apiInterface.getUserUploadedFlashcardFeed(userId, sort);
    }


    public Observable<Reward.RewardResponse> getRewards() {
        return apiInterface.getRewards();
    }

    public Observable<ArrayList<Industry>> getIndustries() {
        return apiInterface.getIndustries();
    }


    // ---- signed-in user ----

    /**
     * Fetches the signed-in user (incrementLogin counts this as a login on the server), keeps it
     * in UserDataHolder and hands it to the observer on the main thread.
     */
    public void getMyself(boolean incrementLogin, SingleObserver<User> subscriberAfterRequestCompleted) {
        apiInterface.getMyself(incrementLogin)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<User>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(User user) {
                        // Stored before onSuccess, so code in the caller's onSuccess that reads
                        // UserDataHolder already sees this user.
                        UserDataHolder.INSTANCE.setSelfUser(user);
                        subscriberAfterRequestCompleted.onSuccess(user);
                    }

                    @Override
                    public void onError(Throwable e) {
                        subscriberAfterRequestCompleted.onError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Fetches the signed-in user's courses (as a user object) and hands them to the observer on
     * the main thread.
     */
    public void getMyselfCourses(SingleObserver<User> subscriberAfterRequestCompleted) {
        apiInterface.getMyselfCourses()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<User>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(User user) {
                        // Unlike getMyself, this result is not stored in UserDataHolder.
                        subscriberAfterRequestCompleted.onSuccess(user);
                    }

                    @Override
                    public void onError(Throwable e) {
                        subscriberAfterRequestCompleted.onError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    // ---- sign-in: the auth calls live in ApiClientSeed ----

    public Observable<Object> checkEmail(String email) {
        // Forwards to ApiClientSeed and returns its Observable as is; nothing here subscribes.
        return ApiClientSeed.INSTANCE.checkEmail(email);
    }

    public void requestAuthorizationAccordingToStoredCredentials(SingleObserver<OAuthToken> subscriberAfterRequestCompleted) {
        // Passes the application instance from AppController as the first argument, so callers
        // need no context of their own.
        ApiClientSeed.INSTANCE.requestAuthorizationAccordingToStoredCredentials(AppController.Companion.getInstance(), subscriberAfterRequestCompleted);
    }

    public Observable<Object> requestNewPassword(String email) {
        return ApiClientSeed.INSTANCE.forgotPassword(email);
    }

    // ---- calls whose endpoint is declared on the Kotlin client ----

    public Observable<ArrayList<Semester>> getAvailableSemesters() {
        // Like the methods that follow, this only forwards to ApiClientOAuthK.INSTANCE and returns
        // its Observable unchanged.
        return ApiClientOAuthK.INSTANCE.getAvailableSemesters();
    }

    public Observable<CalendarEventsResponse> getCalendarEvents() {
        return ApiClientOAuthK.INSTANCE.getCalendarEvents();
    }

    public Observable<UserCreditDetails> getCreditDetails() {
        return ApiClientOAuthK.INSTANCE.getCreditDetails();
    }

    public Observable<ArrayList<NotificationSettingSection>> getNotificationSettings() {
        return ApiClientOAuthK.INSTANCE.getNotificationSettings();
    }

    public Observable<DashboardFeed> getDashboardData() {
        // The names differ here: getDashboardData forwards to getDashboard.
        return ApiClientOAuthK.INSTANCE.getDashboard();
    }

    public Observable<CourseExamDate> getCourseExamDate(int courseId) {
        return ApiClientOAuthK.INSTANCE.getCourseExamDate(courseId);
    }

    public Observable<GeneralApiResponse> addCourseExamDate(int courseId, Date date) {
        // The Date object goes to ApiClientOAuthK as is, with no formatting here.
        return ApiClientOAuthK.INSTANCE.addCourseExamDate(courseId, date);
    }

    public Observable<GeneralApiResponse> saveNickname(String nickname, boolean showNickname) {
        return ApiClientOAuthK.INSTANCE.saveNickname(nickname, showNickname);
    }

    /**
     * The personal notifications (the bell feed) from the notification service.
     */
    public Observable<PersonalNotifcationFeed> getHeaderNotifications(boolean loadOnly) {
        // loadOnly is forwarded unchanged to getPersonalNotificationFeed.
        return apiInterface.getPersonalNotificationFeed(loadOnly);
    }

    // ---- KE programme ----

    public Observable<HtmlData> getAgbPendingData() {
        return apiInterface.getAgbPendingData();
    }

    /**
     * The user's answer to the pending KE terms.
     */
    public Observable<GeneralApiResponse> acceptKeAgb() {
        return apiInterface.acceptKeAgb();
    }

    public Observable<GeneralApiResponse> declineKeAgb() {
        return apiInterface.declineKeAgb();
    }

    /**
     * The KE dashboard; mini asks for the short form shown in the feed teaser.
     */
    public Observable<KeDashboardData> getKeDashboardData(boolean mini) {
        return apiInterface.getKeDashboardData(mini);
    }

    public Observable<KeEarnings> getKeEarnings() {
        return apiInterface.getKeEarnings();
    }

    public Observable<GeneralApiResponse> postKeGoal(int goalId) {
        return apiInterface.postKeGoal(goalId);
    }

    // ---- gamification of the older version ----

    public Observable<ChallengeResponse> getChallengesOverview() {
        return apiInterface.getChallengesOverview();
    }

    public Observable<ChallengesData> getChallenges() {
        return apiInterface.getChallenges();
    }

    public Observable<ChallengeLogResponse> getChallengesActivityLog() {
        return apiInterface.getChallengesActivityLog();
    }

    public Observable<GeneralApiResponse> startChallenge(int challengeId) {
        return apiInterface.startChallenge(challengeId);
    }

    // ---- virtual coins ----

    public Observable<VcStoreAvatars> getVcStoreAvatars() {
        return apiInterface.getVcStoreAvatars();
    }

    /**
     * action is "select" or "unselect".
     */
    public Observable<GeneralApiResponse> selectVcAvatar(int avatarId, String action) {
        return apiInterface.selectVcAvatar(avatarId, action);
    }

    public Observable<GeneralApiResponse> purchaseVcAvatar(int avatarId) {
        return apiInterface.purchaseVcAvatar(avatarId);
    }

    public Observable<Object> markVcCalloutSeen(String calloutName) {
        return apiInterface.markVcCalloutSeen(calloutName);
    }

    public Observable<GeneralApiResponse> unlockMinigame() {
        // Unlike the methods around it, which call the interface directly, this one forwards to
        // ApiClientOAuthK.
        return ApiClientOAuthK.INSTANCE.unlockMinigame();
    }

    public Observable<GeneralApiResponse> purchaseDocument(int documentId) {
        return apiInterface.purchaseDocument(documentId);
    }

    /**
     * A page of the company search for the filter. The server pages by number, so the feed time
     * of the caller is not sent.
     */
    public Observable<CompanySearchResult> getCompanySearchResult(int page, String lastFeedDateTime, CareerSearchFilter careerSearchFilter) {
        return ApiClientOAuthK.INSTANCE.getCompanySearchResult(page, careerSearchFilter);
    }

    // ---- documents and uploads ----

    public Observable<Object> getDocumentStorageUrl(int documentId) {
        // Typed as Object, so the caller has to inspect the parsed result itself.
        return apiInterface.getDocumentStorageUrl(documentId);
    }

    public Observable<UploadResponse> cancelUpload(String uploadHash) {
        // The upload is identified by its hash string rather than a numeric id.
        return apiInterface.cancelUpload(uploadHash);
    }

    /**
     * Carries feed paging state along with the callbacks: getNotificationsFromNewsfeed writes the
     * feed time and has-more flag, and for some feeds the loading flag, into it before calling
     * onSuccess. Subclasses supply onSubscribe, onSuccess and onError, and can read that state
     * from within onSuccess.
     */
    public abstract static class NewsfeedNotificationsObserver implements SingleObserver<List<Notification>> {
        /**
         * Package-private and false until a discussion feed response sets it.
         */
        boolean newsfeedHasMore;
        /**
         * Written only for three feed types in getNotificationsFromNewsfeed; it has no getter, so
         * code in this package reads the field directly.
         */
        boolean loadingNewsfeedContent;
        /**
         * Null until a discussion feed response sets it to the feed time string that response
         * carries.
         */
        String feedDateTime;

        public boolean newsfeedHasMore() {
            return newsfeedHasMore;
        }

        public void setNewsfeedHasMore(boolean newsfeedHasMore) {
            this.newsfeedHasMore = newsfeedHasMore;
        }

        public void setLoadingNewsfeedContent(boolean loadingNewsfeedContent) {
            this.loadingNewsfeedContent = loadingNewsfeedContent;
        }

        public String getFeedDateTime() {
            return feedDateTime;
        }

        public void setFeedDateTime(String feedDateTime) {
            this.feedDateTime = feedDateTime;
        }

    }

}
