/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. Each abstract method
 * describes one request: its annotations give the verb, the relative path, extra headers and the
 * body mode, and its arguments fill path placeholders, query parameters, form fields or multipart
 * parts. Each path is a shared prefix constant joined to a literal, and none starts with a slash,
 * so each one resolves under the base URL of the Retrofit instance that creates the proxy. Each
 * method returns an RxJava Observable, so a request is only sent when something subscribes, and
 * the configured converter turns the response body into the declared type.
 */
package de.gallenor.veed.network;

import de.gallenor.veed.entities.upload.UploadResponse;
import de.gallenor.veed.entities.b2c.VcStoreAvatars;
import de.gallenor.veed.entities.ke.KeEarnings;
import de.gallenor.veed.entities.ke.KeDashboardData;
import de.gallenor.veed.entities.gamification.ChallengeLogResponse;
import de.gallenor.veed.entities.gamification.ChallengeResponse;
import de.gallenor.veed.entities.gamification.ChallengesData;
import de.gallenor.veed.entities.GeneralApiResponse;
import de.gallenor.veed.entities.HtmlData;
import de.gallenor.veed.entities.Image;
import de.gallenor.veed.entities.company.Industry;
import de.gallenor.veed.entities.course.Course;
import de.gallenor.veed.entities.course.CourseDetails;
import de.gallenor.veed.entities.deeplink.DeeplinkData;
import de.gallenor.veed.entities.document.DocumentDetails;
import de.gallenor.veed.entities.flash_cards.FlashCardImageUploadResponseObject;
import de.gallenor.veed.entities.flash_cards.FlashCardStackResponseObject;
import de.gallenor.veed.entities.group.ContentSourceCategory;
import de.gallenor.veed.entities.group.Group;
import de.gallenor.veed.entities.group.GroupFeed;
import de.gallenor.veed.entities.left_sidebar.LeftSidebar;
import de.gallenor.veed.entities.media.MediaCollection;
import de.gallenor.veed.entities.newsfeed.DiscussionFeed;
import de.gallenor.veed.entities.newsfeed.DocumentFeed;
import de.gallenor.veed.entities.newsfeed.PersonalNotifcationFeed;
import de.gallenor.veed.entities.newsfeed.FlashCardStackFeed;
import de.gallenor.veed.entities.newsfeed.UserFeed;
import de.gallenor.veed.entities.notification.MarkReadNotificationResponse;
import de.gallenor.veed.entities.question.Answer;
import de.gallenor.veed.entities.question.Attachment;
import de.gallenor.veed.entities.question.BestAnswerResponse;
import de.gallenor.veed.entities.question.Question;
import de.gallenor.veed.entities.reward.Reward;
import de.gallenor.veed.entities.studies.degree_program.DegreeProgram;
import de.gallenor.veed.entities.studies.degree_program.DegreeType;
import de.gallenor.veed.entities.university.University;
import de.gallenor.veed.entities.user.User;
import de.gallenor.veed.entities.user.UserStats;
import de.gallenor.veed.entities.vote.VoteResponse;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface StudydriveApiInterface {

	/**
	 * Annotation values must be compile-time constants, so the prefixes are interface constants
	 * (implicitly public static final) joined into the path strings; changing one moves every
	 * endpoint built on it.
	 */
	String NH_LEGACY = "legacy-api/v1";
	/**
	 * In the shown methods, only requestLogout is built on this prefix.
	 */
	String AUTH_SERVICE = "auth/v1";
	/**
	 * Used by the email, password, account-deletion and email-verification endpoints.
	 */
	String USER_SERVICE = "users/v1";

	String NH_NEW = "api/v1";

	/**
	 * Java picks between the two changeEmailAddress overloads by their parameter lists: four
	 * Strings select this one, which also sends the current email and password, while two Strings
	 * and a boolean select the social-login variant below.
	 */
	@FormUrlEncoded
	@POST(USER_SERVICE + "/auth/change-email")
	Observable<Object> changeEmailAddress(@Field("new_email") String newEmail,
												 @Field("new_email_confirmation") String newEmailConfirmation,
												 @Field("current_email") String oldEmail,
												 @Field("password") String password);

	/**
	 * The primitive boolean is always sent, as the text "true" or "false".
	 */
	@FormUrlEncoded
	@POST(USER_SERVICE + "/auth/social-auth/set-email")
	Observable<GeneralApiResponse> changeEmailAddress(@Field("new_email") String newEmail,
													  @Field("new_email_confirmation") String newEmailConfirmation,
													  @Field("is_social_login") boolean isSocialLogin);

	/**
	 * Sends a PUT with a form body rather than the POST the email change uses.
	 */
	@FormUrlEncoded
	@PUT(USER_SERVICE + "/auth/change-password")
	Observable<GeneralApiResponse> changePassword(@Field("new_password") String newPassword,
										  @Field("new_password_confirmation") String newPasswordConfirmation,
										  @Field("current_password") String oldPassword);

	/**
	 * Both placeholders are substituted into the path, with the int as decimal text: type "t" and
	 * id 42 give legacy-api/v1/t/answers/42/create. A null String path value makes Retrofit throw
	 * before any request is sent.
	 */
	@FormUrlEncoded
	@POST(NH_LEGACY + "/{answer_type}/answers/{answer_id}/create")
	Observable<Answer> createAnswer(@Path("answer_type") String answerType,
									@Path("answer_id") int answerId,
									@Field("is_anonymous") boolean answerIsAnonymous,
									@Field("text") String answerText);

	/**
	 * The university goes in the path, and the course name and number go in the form body.
	 */
	@FormUrlEncoded
	@POST(NH_LEGACY + "/universities/{university_id}/courses/create")
	Observable<Course> createCourse(@Path("university_id") int universityId,
									@Field("name") String courseName,
									@Field("number") String courseNumber);

	/**
	 * courseId and semesterId are boxed Integers, so passing null leaves that field out of the
	 * form, while the primitive booleans are always sent; tags and cards each travel as a single
	 * string field.
	 */
	@FormUrlEncoded
	@POST(NH_LEGACY + "/flashcards/sets/create")
	Observable<GeneralApiResponse> createFlashCardSet(@Field("title") String title,
													  @Field("description") String description,
													  @Field("language_code") String languageCode,
													  @Field("is_public") boolean isPublic,
													  @Field("is_anonymous") boolean isAnonymous,
													  @Field("professor") String professor,
													  @Field("course_id") Integer courseId,
													  @Field("semester_id") Integer semesterId,
													  @Field("tags") String tags,
													  @Field("cards") String cards);

	/**
	 * Uses the same endpoint as createQuestion and adds a marked region: a page index, the box's
	 * start x/y, its width and height, and the page size, all sent as integers. The options list
	 * is sent as repeated options[] fields, one per element, so an empty list sends none.
	 */
	@FormUrlEncoded
	@POST(NH_LEGACY + "/{question_type}/questions/{question_id}/create")
	Observable<Question> createMarkedAreaQuestion(@Path("question_type") String questionType,
									@Path("question_id") int questionId,
									@Field("is_anonymous") boolean isAnonymous,
									@Field("text") String text,
									@Field("multi_vote") boolean multiVote,
									@Field("options[]") List<String> options,
									@Field("type") String type,
									@Field("page") int page,
									@Field("xstart") int xStart,
									@Field("ystart") int yStart,
									@Field("width") int width,
									@Field("height") int height,
									@Field("page_width") int pageWidth,
									@Field("page_height") int pageHeight);

	/**
	 * degree_type_id and major_id are primitives, so both are always sent.
	 */
	@FormUrlEncoded
	@POST(NH_LEGACY + "/universities/{university_id}/degree_program/create")
	Observable<DegreeProgram> createNewDegreeProgram(@Path("university_id") int universityId,
													 @Field("name") String degreeProgramName,
													 @Field("degree_type_id") int degreeTypeId,
													 @Field("major_id") int majorId);

	/**
	 * Sends only the name and city fields.
	 */
	@FormUrlEncoded
	@POST(NH_LEGACY + "/universities/create")
	Observable<University> createNewUniversity(@Field("name") String universityName,
											   @Field("city") String city);

	/**
	 * Uses the same path and fields as createMarkedAreaQuestion, but without any region fields.
	 */
	@FormUrlEncoded
	@POST(NH_LEGACY + "/{question_type}/questions/{question_id}/create")
	Observable<Question> createQuestion(@Path("question_type") String questionType,
									@Path("question_id") int questionId,
									@Field("is_anonymous") boolean answerIsAnonymous,
									@Field("text") String answerText,
									@Field("multi_vote") boolean multiVote,
									@Field("options[]") List<String> options);

	/**
	 * Both the type and the related id go into the path; the request is a GET with no body.
	 */
	@GET(NH_LEGACY + "/deeplink/{type}/{related_id}/data")
	Observable<DeeplinkData> deeplinkData(@Path("type") String type,
									@Path("related_id") int related_id);

	/**
	 * userId is a boxed Integer, and a null path value makes Retrofit throw; a null
	 * deletionActivity simply leaves out the query parameter.
	 */
	@DELETE(USER_SERVICE + "/users/{user_id}")
	Observable<Object> deleteAccount(@Path("user_id") Integer userId,
		@Query("deletion_activity") String deletionActivity);

	/**
	 * Deletion here is a POST to a .../delete path, not an HTTP DELETE, and no body is sent.
	 */
	@POST(NH_LEGACY + "/{answer_type}/answers/{answer_id}/delete")
	Observable<Object> deleteAnswer(@Path("answer_type") String answerType,
									@Path("answer_id") int answerId);

	/**
	 * Like the other legacy deletes, this is a POST with no body.
	 */
	@POST(NH_LEGACY + "/documents/{file_id}/delete")
	Observable<GeneralApiResponse> deleteDocument(@Path("file_id") int fileId);

	@POST(NH_LEGACY + "/flashcards/sets/{id}/delete")
	Observable<GeneralApiResponse> deleteFlashCardSet(@Path("id") int setId);

	@POST(NH_LEGACY + "/profiles/picture/delete")
	Observable<GeneralApiResponse> deleteProfilePicture();

	/**
	 * Follows the same POST-to-delete pattern as deleteAnswer, keyed by type and id.
	 */
	@POST(NH_LEGACY + "/{question_type}/questions/{question_id}/delete")
	Observable<Object> deleteQuestion(@Path("question_type") String questionType,
									  @Path("question_id") int questionId);

	/**
	 * Retrofit binds parameters to placeholders by name, not by position, so fileId can fill the
	 * third path segment even though it is the last argument; edit goes in the form body.
	 */
	@FormUrlEncoded
	@POST(NH_LEGACY + "/{answer_type}/answers/{answer_id}/upload/{file_id}/delete")
	Observable<Object> deleteUploadedAttachementFromAnswer(@Path("answer_type") String answerType,
									  @Path("answer_id") int answerId,
									  @Field("edit") boolean edit,
									  @Path("file_id") int fileId);

	/**
	 * Mirrors the answer variant for questions: the same binding by name, with edit in the body.
	 */
	@FormUrlEncoded
	@POST(NH_LEGACY + "/{question_type}/questions/{question_id}/upload/{file_id}/delete")
	Observable<Object> deleteUploadedAttachementFromQuestion(@Path("question_type") String questionType,
									  @Path("question_id") int questionId,
									  @Field("edit") boolean edit,
									  @Path("file_id") int fileId);

	/**
	 * file_ids is sent as one string field, not as repeated fields like options[].
	 */
	@FormUrlEncoded
	@POST(NH_LEGACY + "/{answer_type}/answers/{answer_id}/edit")
	Observable<Answer> editAnswer(@Path("answer_type") String answerType,
								  @Path("answer_id") int answerId,
								  @Field("is_anonymous") boolean answerIsAnonymous,
								  @Field("text") String answerText,
								  @Field("file_ids") String file_ids);

	/**
	 * anonymous and self_made are declared as ints, so they are sent as decimal text rather than
	 * as "true" or "false".
	 */
	@FormUrlEncoded
	@POST(NH_LEGACY + "/documents/{file_id}/edit")
	Observable<DocumentDetails> editDocument(@Path("file_id") int fileId,
											 @Field("name") String name,
											 @Field("description") String description,
											 @Field("semester_id") int semesterId,
											 @Field("type") int type,
											 @Field("language_id") int languageId,
											 @Field("anonymous") int anonymous,
											 @Field("self_made") int selfMade,
											 @Field("professor") String professor);

	/**
	 * Sends the same options[] expansion as the create methods, plus file_ids as a single string.
	 */
	@FormUrlEncoded
	@POST(NH_LEGACY + "/{question_type}/questions/{question_id}/edit")
	Observable<Question> editQuestion(@Path("question_type") String questionType,
								@Path("question_id") int questionId,
								@Field("is_anonymous") boolean isAnonymous,
								@Field("text") String text,
								@Field("multi_vote") boolean allowMultiVote,
								@Field("options[]") List<String> options,
								@Field("file_ids") String file_ids);

	/**
	 * The path placeholders are bound by name, so the first argument fills question_id and the
	 * second fills question_type, which is the reverse of deleteQuestion. Because the two types
	 * differ, a swapped call does not compile.
	 */
	@POST(NH_LEGACY + "/{question_type}/questions/{question_id}/favor")
	Observable<Object> favourQuestion(@Path("question_id") int answerId,
									  @Path("question_type") String questionType);


	/**
	 * Paired with startStudyFlashCard, which uses the same set id.
	 */
	@POST(NH_LEGACY + "/flashcards/sets/{id}/study/finish")
	Observable<GeneralApiResponse> finishStudyFlashCard(@Path("id") int setId);

	/**
	 * Sends a POST with no body.
	 */
	@POST(NH_LEGACY + "/documents/{file_id}/follow")
	Observable<Object> followDocument(@Path("file_id") int fileId);

	/**
	 * Sends a bare POST to the document's mute path.
	 */
	@POST(NH_LEGACY + "/documents/{file_id}/mute")
	Observable<Object> toggleDocumentMute(@Path("file_id") int fileId);

	/**
	 * Sends a POST with no body.
	 */
	@POST(NH_LEGACY + "/flashcards/sets/{id}/follow")
	Observable<GeneralApiResponse> followFlashCardStack(@Path("id") int setId);

	/**
	 * Sends a POST with no body for the given user id.
	 */
	@POST(NH_LEGACY + "/profiles/{user_id}/follow")
	Observable<Object> followUser(@Path("user_id") int userId);

	/**
	 * Like the other discussion feeds, this always sends page and unanswered, and leaves out
	 * feed_date_time when feedTimeString is null.
	 */
	@GET(NH_LEGACY + "/feed/courses/{course_id}/discussion")
	Observable<DiscussionFeed> getCourseDiscussionNewsfeed(@Path("course_id") int courseId,
												@Query("page") int pageNumber,
												@Query("unanswered") boolean onlyUnanswered,
												@Query("feed_date_time") String feedTimeString);

	/**
	 * Adds a Content-Type request header. A null sortId, itemsRefTime or searchTerm leaves that
	 * query parameter out.
	 */
	@GET(NH_LEGACY + "/feed/courses/{course_id}/documents")
	@Headers("Content-Type:text/plain")
	Observable<DocumentFeed> getCourseDocumentfeed(@Path("course_id") int courseId,
												@Query("sort") String sortId,
												@Query("page") int pageNumber,
												@Query("reference_time") String itemsRefTime,
												@Query("term") String searchTerm);

	/**
	 * Sends a GET with the course id in the path.
	 */
	@GET(NH_LEGACY + "/courses/{course_id}/details")
	Observable<CourseDetails> getCourseInfoDetails(@Path("course_id") int courseId);

	/**
	 * Degree programs and degree types share the university path prefix.
	 */
	@GET(NH_LEGACY + "/universities/{university_id}/degree_program")
	Observable<List<DegreeProgram>> getDegreeProgramsforUniversity(@Path("university_id") int universityId);

	/**
	 * Returns the degree types as a list.
	 */
	@GET(NH_LEGACY + "/universities/{university_id}/degree_program/degree_types")
	Observable<List<DegreeType>> getDegreeTypesforUniversity(@Path("university_id") int universityId);

	/**
	 * There are two overloads of this path: this one sends only with_empty_item, and the
	 * three-argument one also sends unanswered. Java picks by argument count.
	 */
	@GET(NH_LEGACY + "/documents/{file_id}/details")
	Observable<DocumentDetails> getDocumentDetails(@Path("file_id") int fileId,
		@Query("with_empty_item") boolean attackMarkedAreaQuestion);

	/**
	 * The last boolean is sent as with_empty_item and the middle one as unanswered.
	 */
	@GET(NH_LEGACY + "/documents/{file_id}/details")
	Observable<DocumentDetails> getDocumentDetails(@Path("file_id") int fileId,
												   @Query("unanswered") boolean unanswered,
												   @Query("with_empty_item") boolean attackMarkedAreaQuestion);

	/**
	 * Fetches one set by its id.
	 */
	@GET(NH_LEGACY + "/flashcards/sets/{id}")
	Observable<FlashCardStackResponseObject> getFlashCardStack(@Path("id") int setId);

	/**
	 * page and course_id are primitives, so both are always sent; sort and reference_time are left
	 * out when null.
	 */
	@GET(NH_LEGACY + "/feed/flashcards/sets")
	Observable<FlashCardStackFeed> getFlashCardStackFeed(@Query("page") int pageNumber,
												   @Query("course_id") int courseId,
												   @Query("sort") String sortId,
												   @Query("reference_time") String itemsRefTime);

	/**
	 * Takes no parameters.
	 */
	@GET(NH_LEGACY + "/feed/my_followed_documents")
	Observable<DocumentFeed> getFollowedDocumentfeed();

	/**
	 * A null sortId leaves out the sort parameter.
	 */
	@GET(NH_LEGACY + "/feed/my_followed_flashcard_sets")
	Observable<FlashCardStackFeed> getFollowedFlashCardStackFeed(@Query("sort") String sortId);

	/**
	 * Takes no parameters.
	 */
	@GET(NH_LEGACY + "/feed/my_followed_users")
	Observable<UserFeed> getFollowedUserfeed();

	/**
	 * Returns the categories as a list.
	 */
	@GET(NH_LEGACY + "/groups/categories")
	Observable<List<ContentSourceCategory>> getGroupCategories();

	/**
	 * The path ends in /faq, but the response is mapped to a Group.
	 */
	@GET(NH_LEGACY + "/groups/{group_id}/faq")
	Observable<Group> getGroupDetail(@Path("group_id") int groupId);

	/**
	 * Has the same parameter shape as the course discussion feed, keyed by group id.
	 */
	@GET(NH_LEGACY + "/feed/groups/{group_id}/discussion")
	Observable<DiscussionFeed> getGroupDiscussionNewsfeed(@Path("group_id") int groupId,
															@Query("page") int pageNumber,
															@Query("unanswered") boolean onlyUnanswered,
															@Query("feed_date_time") String feedTimeString);

	/**
	 * category_id, page and session_token are primitives and always sent; name and
	 * joined_during_session are left out when null.
	 */
	@GET(NH_LEGACY + "/groups")
	Observable<GroupFeed> getGroups(@Query("category_id") int categoryId,
									@Query("page") int pageNumber,
									@Query("session_token") int sessionToken,
									@Query("name") String searchString,
									@Query("joined_during_session") String filterJoined);

	/**
	 * Declares ArrayList, not List, as the converted type.
	 */
	@GET(NH_LEGACY + "/industries")
	Observable<ArrayList<Industry>> getIndustries();

	/**
	 * Takes no parameters.
	 */
	@GET(NH_LEGACY + "/users/left_sidebar")
	Observable<LeftSidebar> getLeftSidebar();

	/**
	 * Sends a GET with the collection id in the path.
	 */
	@GET(NH_LEGACY + "/media-collections/{media_collection_id}")
	Observable<MediaCollection> getMediaCollectionById(@Path("media_collection_id") int mediaCollectionId);

	/**
	 * The "my" discussion feeds share the page, unanswered and feed_date_time parameters.
	 */
	@GET(NH_LEGACY + "/feed/my_answers_feed")
	Observable<DiscussionFeed> getMyAnswersDiscussionNewsfeed(@Query("page") int pageNumber,
																  @Query("unanswered") boolean onlyUnanswered,
																  @Query("feed_date_time") String feedTimeString);

	/**
	 * Takes no parameters.
	 */
	@GET(NH_LEGACY + "/feed/my_documents")
	Observable<DocumentFeed> getMyDocumentFeed();

	/**
	 * Follows the same paging pattern as the other "my" discussion feeds.
	 */
	@GET(NH_LEGACY + "/feed/my_favored_questions_feed")
	Observable<DiscussionFeed> getMyFavouredQuestionsDiscussionNewsfeed(@Query("page") int pageNumber,
																				@Query("unanswered") boolean onlyUnanswered,
																				@Query("feed_date_time") String feedTimeString);

	/**
	 * A null sortId leaves out the sort parameter.
	 */
	@GET(NH_LEGACY + "/feed/my_flashcard_sets")
	Observable<FlashCardStackFeed> getMyFlashCardStackFeed(@Query("sort") String sortId);

	/**
	 * Follows the same paging pattern as the other "my" discussion feeds.
	 */
	@GET(NH_LEGACY + "/feed/my_questions_feed")
	Observable<DiscussionFeed> getMyPostsDiscussionNewsfeed(@Query("page") int pageNumber,
																@Query("unanswered") boolean onlyUnanswered,
																@Query("feed_date_time") String feedTimeString);

	/**
	 * getMyselfWithStats uses this same path; here increment_login is always sent.
	 */
	@GET(NH_LEGACY + "/myself")
	Observable<User> getMyself(@Query("increment_login") boolean incrementLogin);

	/**
	 * Returns a User, not a list of courses.
	 */
	@GET(NH_LEGACY + "/myself/courses")
	Observable<User> getMyselfCourses();

	/**
	 * Also maps its response to User.
	 */
	@GET(NH_LEGACY + "/myself/groups")
	Observable<User> getMyselfGroups();

	// Knowledge-exchange (KE) programme: terms, dashboard, earnings and goals

	@GET(NH_LEGACY + "/ke/agb/pending")
	Observable<HtmlData> getAgbPendingData();

	/**
	 * The accept and decline calls are bodiless POSTs that each return a GeneralApiResponse.
	 */
	@POST(NH_LEGACY + "/ke/agb/accept")
	Observable<GeneralApiResponse> acceptKeAgb();

	/**
	 * Mirrors acceptKeAgb.
	 */
	@POST(NH_LEGACY + "/ke/agb/decline")
	Observable<GeneralApiResponse> declineKeAgb();

	/**
	 * mini is a primitive and is always sent, as "true" or "false".
	 */
	@GET(NH_LEGACY + "/ke/dashboard")
	Observable<KeDashboardData> getKeDashboardData(@Query("mini") boolean mini);

	/**
	 * Takes no parameters.
	 */
	@GET(NH_LEGACY + "/ke/earnings")
	Observable<KeEarnings> getKeEarnings();

	/**
	 * The goal id goes in the path, and no body is sent.
	 */
	@POST(NH_LEGACY + "/ke/goals/{goal_id}")
	Observable<GeneralApiResponse> postKeGoal(@Path("goal_id") int goalId);

	// Gamification of the older version: level overview, challenges and the activity log

	@GET(NH_LEGACY + "/gamification/overview")
	Observable<ChallengeResponse> getChallengesOverview();

	/**
	 * Takes no parameters.
	 */
	@GET(NH_LEGACY + "/gamification/challenges")
	Observable<ChallengesData> getChallenges();

	/**
	 * Takes no parameters.
	 */
	@GET(NH_LEGACY + "/gamification/log")
	Observable<ChallengeLogResponse> getChallengesActivityLog();

	/**
	 * The challenge id goes in the path, and no body is sent.
	 */
	@POST(NH_LEGACY + "/gamification/challenges/{challenge_id}/start")
	Observable<GeneralApiResponse> startChallenge(@Path("challenge_id") int challengeId);

	// Virtual coins: avatar store, callouts and buying documents with coins

	@GET(NH_LEGACY + "/vc/avatars")
	Observable<VcStoreAvatars> getVcStoreAvatars();

	/**
	 * The avatar id goes in the path, and the action string goes in the form body.
	 */
	@FormUrlEncoded
	@POST(NH_LEGACY + "/vc/avatars/{avatar_id}/select")
	Observable<GeneralApiResponse> selectVcAvatar(@Path("avatar_id") int avatarId, @Field("action") String action);

	/**
	 * Sends a bare POST with the avatar id.
	 */
	@POST(NH_LEGACY + "/vc/avatars/{avatar_id}/purchase")
	Observable<GeneralApiResponse> purchaseVcAvatar(@Path("avatar_id") int avatarId);

	/**
	 * Retrofit percent-encodes path values by default, so a slash inside calloutName becomes %2F
	 * rather than an extra path segment.
	 */
	@POST(NH_LEGACY + "/vc/callouts/{callout_name}/seen")
	Observable<Object> markVcCalloutSeen(@Path("callout_name") String calloutName);

	/**
	 * Uses the same documents/{file_id} prefix as the other document calls.
	 */
	@POST(NH_LEGACY + "/documents/{file_id}/purchase")
	Observable<GeneralApiResponse> purchaseDocument(@Path("file_id") int documentId);

	// Documents: storage link and upload cancelling

	@GET(NH_LEGACY + "/documents/{file_id}/storage-url")
	Observable<Object> getDocumentStorageUrl(@Path("file_id") int documentId);

	/**
	 * The upload hash is substituted into the path, and the request is an HTTP DELETE with no
	 * body.
	 */
	@DELETE(NH_LEGACY + "/upload/{upload_hash}")
	Observable<UploadResponse> cancelUpload(@Path("upload_hash") String uploadHash);

	/**
	 * The personal notifications (bell feed), served by the notification service.
	 */
	@GET("notifications/v1/headers")
	Observable<PersonalNotifcationFeed> getPersonalNotificationFeed(@Query("load_only") boolean loadOnly);

	/**
	 * Uses the same path as getMyself. withStats is a boxed Boolean, so passing null leaves out
	 * with_stats and sends the same request as getMyself.
	 */
	@GET(NH_LEGACY + "/myself")
	Observable<User> getMyselfWithStats(@Query("increment_login") boolean incrementLogin,
										@Query("with_stats") Boolean withStats);

	/**
	 * Omits the unanswered flag that the other discussion feeds send.
	 */
	@GET(NH_LEGACY + "/feed/posts")
	Observable<DiscussionFeed> getNewsfeed(@Query("page") int pageNumber,
										   @Query("feed_date_time") String feedTimeString);

	/**
	 * The type and id form the path of a GET.
	 */
	@GET(NH_LEGACY + "/{question_type}/questions/{question_id}")
	Observable<Question> getQuestion(@Path("question_type") String questionType,
									   @Path("question_id") int questionId);

	/**
	 * The response is converted into the nested type Reward.RewardResponse.
	 */
	@GET(NH_LEGACY + "/rewards")
	Observable<Reward.RewardResponse> getRewards();

	/**
	 * Takes no parameters.
	 */
	@GET(NH_LEGACY + "/universities")
	Observable<List<University>> getUniversities();

	/**
	 * Sends a GET with the user id in the path.
	 */
	@GET(NH_LEGACY + "/profiles/{user_id}")
	Observable<User> getUserProfile(@Path("user_id") int userId);

	/**
	 * Takes no parameters.
	 */
	@GET(NH_LEGACY + "/users/right_sidebar_stats")
    Observable<UserStats> getUserStats();

	/**
	 * Sends a GET with the user id in the path.
	 */
	@GET(NH_LEGACY + "/profiles/{user_id}/documents")
	Observable<DocumentFeed> getUserUploadedDocumentsFeed(@Path("user_id") int userId);

	/**
	 * A null sortId leaves out the sort parameter.
	 */
	@GET(NH_LEGACY + "/feed/flashcards/{user_id}/sets")
	Observable<FlashCardStackFeed> getUserUploadedFlashcardFeed(@Path("user_id") int userId,
																	@Query("sort") String sortId);

	/**
	 * content fills one path segment and is percent-encoded like any other path value.
	 */
	@GET(NH_LEGACY + "/html/{content}")
	Observable<HtmlData> getWebviewData(@Path("content") String content);

	/**
	 * Sends a bare POST with the file id.
	 */
	@POST(NH_LEGACY + "/documents/{file_id}/increment")
	Observable<Object> incrementDocumentDownload(@Path("file_id") int fileId);

	/**
	 * This is a GET with no parameters, so the response is parsed generically as Object.
	 */
	@GET(NH_LEGACY + "/login")
	Observable<Object> incrementLogin();

	/**
	 * Sends a POST with no body; only the path carries the question type and id.
	 */
	@POST(NH_LEGACY + "/{question_type}/questions/{question_id}/answers/init")
	Observable<Answer> initAnswer(@Path("question_type") String questionType,
									@Path("question_id") int questionId);

	/**
	 * course_id, group_id and file_id are all primitives, so all three are always sent, and the
	 * caller must supply a value even for the ids that do not apply.
	 */
	@FormUrlEncoded
	@POST(NH_LEGACY + "/{question_type}/questions/init")
	Observable<Question.QuestionData> initQuestion(@Path("question_type") String questionType,
													@Field("course_id") int courseId,
													@Field("group_id") int groupId,
													@Field("file_id") int fileId);

	/**
	 * Whatever id the first argument holds, it is sent as the field id, together with the type
	 * string.
	 */
	@FormUrlEncoded
	@POST(NH_LEGACY + "/feed/header/read")
	Observable<MarkReadNotificationResponse> markNotificationRead(@Field("id") int questionId,
                                                                  @Field("type") String notificationType);


	/**
	 * Sends both context and ids as single string fields.
	 */
	@FormUrlEncoded
	@POST(NH_LEGACY + "/community/order")
	Observable<GeneralApiResponse> reorderLeftSidebarItems(@Field("context") String context,
														   @Field("ids") String ids);

	/**
	 * Answer, document and question reports send the fields reason and additional.
	 */
	@FormUrlEncoded
	@POST(NH_LEGACY + "/{answer_type}/answers/{answer_id}/report")
	Observable<Object> reportAnswer(@Path("answer_type") String answerType,
									@Path("answer_id") int answerId,
									@Field("reason") int reason,
									@Field("additional") String reasonAdditionalInfo);

	/**
	 * Uses the same reason and additional fields as the other legacy reports.
	 */
	@FormUrlEncoded
	@POST(NH_LEGACY + "/documents/{file_id}/report")
	Observable<Object> reportDocument(@Path("file_id") int fileId,
												   @Field("reason") int reason,
												   @Field("additional") String reasonAdditionalInfo);

	/**
	 * Unlike the other report calls, this one names its fields reason_id and comment.
	 */
	@FormUrlEncoded
	@POST(NH_LEGACY + "/flashcards/sets/{id}/report")
	Observable<Object> reportFlashCardStack(@Path("id") int setId,
											@Field("reason_id") int reason,
											@Field("comment") String reasonAdditionalInfo);

	/**
	 * Uses the reason and additional fields, keyed by question type and id.
	 */
	@FormUrlEncoded
	@POST(NH_LEGACY + "/{question_type}/questions/{question_id}/report")
	Observable<Object> reportQuestion(@Path("question_type") String questionType,
									@Path("question_id") int questionId,
									@Field("reason") int reason,
									@Field("additional") String reasonAdditionalInfo);

	/**
	 * Sends an HTTP DELETE with no body under the auth prefix.
	 */
	@DELETE(AUTH_SERVICE + "/logout")
	Observable<Object> requestLogout();

	/**
	 * Sends a bare POST under the user prefix.
	 */
	@POST(USER_SERVICE + "/email-verification/resend")
	Observable<Object> resendVerificationEmail();

	/**
	 * Sends a bare POST with the set id.
	 */
	@POST(NH_LEGACY + "/flashcards/sets/{id}/rate/reset")
	Observable<GeneralApiResponse> resetFlashCardStackStats(@Path("id") int setId);

	/**
	 * Both sendFeedBack overloads use the same path: two Strings select this form-encoded version,
	 * and adding a file part selects the multipart one.
	 */
	@FormUrlEncoded // one of @FormUrlEncoded or @Multipart
	@POST(NH_LEGACY + "/users/feedback")
	Observable<GeneralApiResponse> sendFeedBack(@Field("message") String message,
												@Field("cc_email") String ccEmail);

	@Multipart
	@POST(NH_LEGACY + "/users/feedback") // one of @FormUrlEncoded or @Multipart
	Observable<GeneralApiResponse> sendFeedBack(@Part("message") String message,
												@Part("cc_email") String ccEmail,
												@Part MultipartBody.Part attachment);

	/**
	 * The response body is converted directly into a Boolean.
	 */
	@FormUrlEncoded
	@POST(NH_LEGACY + "/users/gender")
	Observable<Boolean> setGender(@Field("gender") String gender);

	/**
	 * Opens the study session that finishStudyFlashCard closes for the same set id.
	 */
	@POST(NH_LEGACY + "/flashcards/sets/{id}/study/start")
	Observable<GeneralApiResponse> startStudyFlashCard(@Path("id") int setId);

	/**
	 * Returns the Course the server sends back after joining.
	 */
	@POST(NH_LEGACY + "/courses/{course_id}/join")
	Observable<Course> subscribeToCourse(@Path("course_id") int courseId);

	/**
	 * Returns the Group the server sends back after joining.
	 */
	@POST(NH_LEGACY + "/groups/{group_id}/join")
	Observable<Group> subscribeToGroup(@Path("group_id") int groupId);

	/**
	 * Sends one int as university_ids, so each call carries a single id.
	 */
	@FormUrlEncoded
	@POST(NH_LEGACY + "/universities/subscribe")
	Observable<List<University>> subscribeToUniversities(
			@Field("university_ids") int university_ids);

	/**
	 * Sends three string fields: name, target and reason.
	 */
	@FormUrlEncoded
	@POST(NH_LEGACY + "/groups/suggest")
	Observable<Group> suggestGroup(@Field("name") String name,
				@Field("target") String target,
				@Field("reason") String reason);

	/**
	 * The question goes in the path, and the answer id goes in the form body.
	 */
	@FormUrlEncoded
	@POST(NH_LEGACY + "/{question_type}/questions/{question_id}/best_answer")
	Observable<BestAnswerResponse> swapBestAnswerState(@Path("question_type") String questionType,
												@Path("question_id") int questionId,
												@Field("answer_id") int answerId);

	/**
	 * Sends a bare POST with the question type and id.
	 */
	@POST(NH_LEGACY + "/{question_type}/questions/{question_id}/mute")
	Observable<Object> toggleQuestionMute(@Path("question_type") String questionType,
									@Path("question_id") int questionId);

	/**
	 * Mirrors subscribeToCourse through the leave path.
	 */
	@POST(NH_LEGACY + "/courses/{course_id}/leave")
	Observable<Course> unsubscribeFromCourse(@Path("course_id") int courseId);

	/**
	 * Mirrors subscribeToGroup through the leave path.
	 */
	@POST(NH_LEGACY + "/groups/{group_id}/leave")
	Observable<Group> unsubscribeFromGroup(@Path("group_id") int groupId);

	/**
	 * Sends the same fields as createFlashCardSet, including nulls being left out for the Integer
	 * ids, and adds the set id to the path.
	 */
	@FormUrlEncoded
	@POST(NH_LEGACY + "/flashcards/sets/{id}/update")
	Observable<GeneralApiResponse> updateFlashCardSet(@Path("id") int setId,
													  @Field("title") String title,
													  @Field("description") String description,
													  @Field("language_code") String languageCode,
													  @Field("is_public") boolean isPublic,
													  @Field("is_anonymous") boolean isAnonymous,
													  @Field("professor") String professor,
													  @Field("course_id") Integer courseId,
													  @Field("semester_id") Integer semesterId,
													  @Field("tags") String tags,
													  @Field("cards") String cards);

	/**
	 * Sends the edit flag as a named part and the file as a self-named part.
	 */
	@Multipart
	@POST(NH_LEGACY + "/{answer_type}/answers/{answer_id}/upload")
	Observable<Attachment> uploadAttachementToAnswer(@Path("answer_type") String answerType,
									  @Path("answer_id") int answerId,
									  @Part("edit") boolean edit,
									  @Part MultipartBody.Part pdfFile);

	/**
	 * Is the question counterpart of uploadAttachementToAnswer, with the same part layout.
	 */
	@Multipart
	@POST(NH_LEGACY + "/{question_type}/questions/{question_id}/upload")
	Observable<Attachment> uploadAttachementToQuestion(@Path("question_type") String questionType,
									  @Path("question_id") int questionId,
									  @Part("edit") boolean edit,
									  @Part MultipartBody.Part pdfFile);

	@Multipart
	@POST(NH_LEGACY + "/users/upload_profile_picture")
	Observable<Image> uploadProfilePicture(@Part MultipartBody.Part picFile);

	/**
	 * Placeholders are bound by name, so the answer id comes first here, which is the reverse of
	 * createAnswer's argument order.
	 */
	@POST(NH_LEGACY + "/{answer_type}/answers/{answer_id}/upvote")
	Observable<VoteResponse> upvoteAnswer(@Path("answer_id") int answerId,
											@Path("answer_type") String answerType);

	/**
	 * Sends a bare POST with the file id.
	 */
	@POST(NH_LEGACY + "/documents/{file_id}/upvote")
	Observable<VoteResponse> upvoteDocument(@Path("file_id") int fileId);

	/**
	 * Unlike upvoteAnswer, this sends the id and type as form fields under a fixed path.
	 */
	@FormUrlEncoded
	@POST(NH_LEGACY + "/questions/upvote")
	Observable<VoteResponse> upvoteQuestion(@Field("question_id") int questionId,
											@Field("question_type") String questionType);

	/**
	 * The user id and the token both go in the form body.
	 */
	@FormUrlEncoded
	@POST(USER_SERVICE + "/email-verification/verify")
	Observable<GeneralApiResponse> verifyEmail(@Field("user_id") int userId,
												@Field("token") String token);

	/**
	 * The poll type and id fill the path, and option_id goes in the body.
	 */
	@FormUrlEncoded
	@POST(NH_LEGACY + "/{poll_type}/questions/poll/{poll_id}/vote")
	Observable<Object> votePollOption(@Path("poll_type") String pollType,
									  @Path("poll_id") int pollId,
									  @Field("option_id") int optionId);

	/**
	 * Cache-Control: no-cache tells caches not to reuse a stored response without revalidating it.
	 */
	@Headers("Cache-Control: no-cache")
	@Multipart // one of @FormUrlEncoded or @Multipart
	@POST(NH_LEGACY + "/flashcards/image/add")
	Observable<FlashCardImageUploadResponseObject> addFlashCardImage(@Part("card_side") String cardSide,
																	 @Part MultipartBody.Part multiPartImage);

	/**
	 * Sends the assessment as an int form field.
	 */
	@FormUrlEncoded
	@POST(NH_LEGACY + "/flashcards/{id}/rate")
	Observable<GeneralApiResponse> assessFlashCard(@Path("id") int flashCardId,
		@Field("assessment_id") int assesmentId);

	/**
	 * Sends a bare POST with the card id.
	 */
	@POST(NH_LEGACY + "/flashcards/{id}/bookmark")
	Observable<GeneralApiResponse> bookmarkFlashCard(@Path("id") int flashCardId);
}
