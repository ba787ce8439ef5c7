/*
 * Provides an abstract base activity that keeps navigation in step with a shared backstack of
 * BackStackItems and turns pending deeplinks into screen changes. Back presses pop the stack and
 * relaunch or reorder the activity class of the new top item, or fall back to the newsfeed, with a
 * two-press exit on the general feed. Deeplinks stored in the AppDataHolder are handled on each
 * resume: local types map straight to intents, while others first fetch DeeplinkData through the
 * API client on an IO thread and act on the result on the main thread. Upload helpers hand stored
 * course details and file URIs on to UploadActivityK.
 */
package de.gallenor.veed.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;

import de.gallenor.veed.R;
import de.gallenor.veed.core.ApiDataGetter;
import de.gallenor.veed.core.AppDataHolder;
import de.gallenor.veed.core.Backstack;
import de.gallenor.veed.entities.backstack.BackStackItem;
import de.gallenor.veed.entities.course.Course;
import de.gallenor.veed.entities.deeplink.Deeplink;
import de.gallenor.veed.entities.deeplink.DeeplinkData;
import de.gallenor.veed.entities.group.Group;
import de.gallenor.veed.entities.university.University;
import de.gallenor.veed.entities.user.User;
import de.gallenor.veed.ui.activity.b_profile_set_up.forgot_password.ForgotPasswordActivityK;
import de.gallenor.veed.community_spaces.ui.activity.AddContentSourceActivity;
import de.gallenor.veed.ui.activity.b_profile_set_up.select_courses_and_groups.SelectCoursesActivity;
import de.gallenor.veed.ui.activity.c_main.DocumentDetailActivityK;
import de.gallenor.veed.ui.activity.c_main.FeedContentActivity;
import de.gallenor.veed.user_mgmt.ui.activity.MyProfileActivity;
import de.gallenor.veed.ui.activity.c_main.QuestionDetailActivityK;
import de.gallenor.veed.ui.activity.c_main.RewardStoreActivityK;
import de.gallenor.veed.ui.activity.c_main.SettingsActivityK;
import de.gallenor.veed.ui.activity.c_main.UserProfileActivityK;
import de.gallenor.veed.ui.activity.e_upload.UploadActivityK;
import de.gallenor.veed.ui.activity.f_flash_card.StudyFlashCardActivityK;
import de.gallenor.veed.ui.helper.UiUtils;
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentSource;
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentType;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class BackStackActivity extends ExtendedAppCompatActivity{
    /**
     * Set to the default source when the activity is created; nothing in this class reads or
     * changes it afterwards.
     */
    public NewsfeedContentSource currentlyShownContentSource = NewsfeedContentSource.defaultContentSource;

    //upload information passed on to the upload activity
    public String uploadSelectCourseName;
    /**
     * These values are copied into the UploadActivityK intent by onFileUploadsReceived, so a
     * subclass must fill them before files arrive or the upload screen gets default values (null
     * strings, zero ids).
     */
    public int uploadSelectedCourseId;
    public String uploadSelectedUniversityName;
    public String uploadCourseShareLink;
    public String uploadCourseShareSubject;
    public int uploadCourseSubscriberCount;

    /**
     * Holds the subscription of each API deeplink request so that onDestroy can dispose of all of
     * them; clear() also leaves the container usable.
     */
    private final CompositeDisposable deeplinkDisposables = new CompositeDisposable();

    @Override
    protected void onDestroy() {
        // Disposing here stops a pending deeplink response from starting activities or showing
        // dialogs after this activity is gone.
        deeplinkDisposables.clear();
        super.onDestroy();
    }

    //used to return different types of currentlyShownContentTypes
    public NewsfeedContentType getCurrentlyShownContentType() {return NewsfeedContentType.GENERAL;}

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Resetting the counter means a first back press on the general feed after any resume only
        // shows the close warning instead of quitting.
        getBackstack().setBackpressed(0);  // to delete second time back behaviour

        // A deeplink stored while another screen was active is handled here; redirectToDeeplink
        // sets it to null first, so it runs at most once.
        if(getAppDataHolder().getDeeplink() != null)
            redirectToDeeplink(getAppDataHolder().getDeeplink());

        if(AppDataHolder.getInstance().getDocumentRatingReminderDocument() != null){
            showDocumentRatingReminder(AppDataHolder.getInstance().getDocumentRatingReminderDocument());
            // The reminder is cleared right after it is shown so the next resume does not show it
            // again.
            AppDataHolder.getInstance().setDocumentRatingReminderDocument(null);
        }
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden first, and the same press then goes on to the navigation logic
        // below.
        if(getKeyboardHelper() != null && getKeyboardHelper().isShowingKeyboard()){
            getKeyboardHelper().hideKeyboard();
        }

        // Only a stack with two or more entries can be popped to a previous screen; with zero or
        // one entry the press is treated as a press on the main screen.
        if(getBackstack().hasItems() && getBackstack().getStack().size() > 1){
            getBackstack().setBackpressed(0);  // to delete second time back behaviour

            // normal back behaviour
            if(getBackstack().getBackstackContentSource() == null) {
                // The recreate flag is read from the item being popped, before removal, while
                // every other value below comes from the new top item after removal.
                Boolean autoRecreateLaunchActivity = getBackstack().getLastItem().getRecreateActivity();
                getBackstack().removeFromBackstack();

                // Example: with a stack of feed, profile A and profile B shown in
                // UserProfileActivityK, popping B leaves profile A on top, the same class as this
                // activity, so this instance finishes and, if B asked for it, a new one is started
                // with A's id, type and name.
                if(this.getClass() == getBackstack().getLastItem().getaClass()) {      // same activity type -> only start activity with new content
                    // Without the recreate flag nothing is started here, and the screen behind
                    // this one in the task becomes visible.
                    finish();

                    if(autoRecreateLaunchActivity){
                        Intent intent = new Intent(this, getBackstack().getLastItem().getaClass());
                        intent.putExtra("content_source_id", getBackstack().getLastItem().getSourceId());
                        intent.putExtra("content_source_type", getBackstack().getLastItem().getType());
                        intent.putExtra("content_source_name", getBackstack().getLastItem().getName());
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                    }
                } else {                                                      // new activity type -> start new activity with content
                    // Checked again because the pop above has changed the stack.
                    if(getBackstack().hasItems()) {
                        Intent intent = new Intent(this, getBackstack().getLastItem().getaClass());
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                    }
                    // The previous activity is brought to the front before this one finishes.
                    finish();
                }
            }

            //back behaviour for newsfeed content source change
            else {
                // A set content source means the stack is tracking newsfeed source changes; the
                // top entry is popped and the activity of the next one is brought forward, or the
                // feed is reset to its default source when nothing is left.
                getBackstack().removeFromBackstack();

                if(getBackstack().hasItems()) {
                    Intent intent = new Intent(this, getBackstack().getLastItem().getaClass());
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }
                else{
                    changeCurrentlyShownNewsfeedContentSource(NewsfeedContentSource.defaultContentSource);
                }
            }
        }

        //backpressed while on main activity
        else{
            // Two-press exit applies only on FeedContentActivity showing the GENERAL type;
            // subclasses that return another type from getCurrentlyShownContentType fall to the
            // else branch and return to the general feed.
            if(this instanceof FeedContentActivity && getCurrentlyShownContentType() == NewsfeedContentType.GENERAL){
                //Special functionality for newsfeed to close app on second back press
                if(getBackstack().getBackpressed() < 1){
                    showSnackBar(getString(R.string.message_app_will_close_on_second_press), Snackbar.LENGTH_SHORT);
                    getBackstack().setBackpressed(1);
                }
                else{
                    getBackstack().setBackpressed(0);
                    getBackstack().clearBackStack();
                    finishAffinity();
                }
            } else{
                Intent intent = new Intent(this, FeedContentActivity.class);
                // CLEAR_TOP removes the activities above an existing FeedContentActivity, and the
                // stack is rebuilt to match, holding only a feed entry with the default source.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                getBackstack().clearBackStack();
                getBackstack().addToBackStack(new BackStackItem(0, "", "", FeedContentActivity.class, NewsfeedContentSource.defaultContentSource));
                getBackstack().setBackpressed(0);
                startActivity(intent);
            }
        }
    }

    /**
     * View click target, so a layout back button follows the same path as the system back key.
     */
    public void backAction(View view){
        onBackPressed();
    }

    /**
     * Resets the stack to a single feed entry, built with the three-argument BackStackItem
     * constructor and no content source, and brings the feed forward; SINGLE_TOP avoids a second
     * feed instance when it is already on top.
     */
    public void resetToNewsfeed(){
        Intent intent = new Intent(this, FeedContentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);


        getBackstack().clearBackStack();
        getBackstack().addToBackStack(new BackStackItem(0, "", FeedContentActivity.class));
        startActivity(intent);
    }

    //helper function to get user courses
    public List<Course> getUserCourses(){
        // When no self user is loaded, a new empty list is returned instead of null, so the
        // subscription checks below simply answer false.
        if(getAppDataHolder().getSelfUser() != null)
            return getAppDataHolder().getSelfUser().getCourses();
        else
            return new ArrayList<>();
    }

    //helper function to get user groups
    public List<Group> getUserGroups(){
        if(getAppDataHolder().getSelfUser() != null)
            return getAppDataHolder().getSelfUser().getGroups();
        else
            return new ArrayList<>();
    }

    //helper function to check if user is subscribed to a course
    public boolean isUserSubscribedToCourse(int courseId){
        // Linear scan matching on id alone; the first match returns true.
        for(Course course : getUserCourses()){
            if(course.getId() == courseId)
                return true;
        }
        return false;
    }

    //helper function to check if user is subscribed to a group
    public boolean isUserSubscribedToGroup(int groupId){
        // Same id scan as for courses, over the user's groups.
        for(Group group : getUserGroups()){
            if(group.getId() == groupId)
                return true;
        }
        return false;
    }

    //helper function to get self user
    public User getSelfUser(){
        return getAppDataHolder().getSelfUser();
    }

    /**
     * Empty hook in this class; subclasses may override it to read their intent extras.
     */
    protected void getIntentData() {

    }

    /**
     * Received single files are ignored in this base class.
     */
    @Override
    public void onFileReceived(File file) {

    }

    //function that changes the currently shown content source
    public void changeCurrentlyShownNewsfeedContentSource(NewsfeedContentSource newsfeedContentSource) {
        // The argument is not read here: this version only brings FeedContentActivity forward. The
        // callers in this class push a BackStackItem carrying the wanted source just before
        // calling it.
        Intent intent = new Intent(this, FeedContentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    @Override
    public void onFileUploadsReceived(List<Uri> fileUris) {
        // When the upload screen is already showing, the URIs are added to it directly instead of
        // starting a new one.
        if(this instanceof UploadActivityK){
            ((UploadActivityK) this).receiveMoreUploadItems(fileUris);
        }
        else{
            Intent uploadIntent = new Intent(this, UploadActivityK.class);
            uploadIntent.putExtra("course_id", uploadSelectedCourseId);
            uploadIntent.putExtra("course_name", uploadSelectCourseName);
            uploadIntent.putExtra("university_name", uploadSelectedUniversityName);
            uploadIntent.putExtra("course_share_link", uploadCourseShareLink);
            uploadIntent.putExtra("course_share_subject", uploadCourseShareSubject);
            uploadIntent.putExtra("course_subscriber_count", uploadCourseSubscriberCount);
            uploadIntent.putExtra("is_new_upload", true);
            uploadIntent.putExtra("from_notification", false);
            uploadIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            // The cast requires the caller to pass an ArrayList; another List implementation would
            // throw ClassCastException here.
            uploadIntent.putParcelableArrayListExtra("uri_list", (ArrayList<Uri>) fileUris);
            // Open upload fragments are closed before the upload screen takes over; the hook does
            // nothing unless a subclass overrides it.
            closeFileUploadFragments();
            startActivity(uploadIntent);
        }
    }

    /**
     * Empty hook; subclasses that show upload fragments override it.
     */
    public void closeFileUploadFragments(){}

    //function to open upload activity in share mode
    public void openShareFileUploadView(int courseId, String courseName, String universityName, String courseShareLink, String courseShareSubject, int courseSubscriberCount) {
        Intent uploadIntent = new Intent(this, UploadActivityK.class);
        uploadIntent.putExtra("course_id", courseId);
        uploadIntent.putExtra("course_name", courseName);
        uploadIntent.putExtra("university_name", universityName);
        uploadIntent.putExtra("course_share_link", courseShareLink);
        uploadIntent.putExtra("course_share_subject", courseShareSubject);
        uploadIntent.putExtra("course_subscriber_count", courseSubscriberCount);
        uploadIntent.putExtra("file_uri", getAppDataHolder().getSharedFileUris().get(0).toString());
        uploadIntent.putExtra("is_new_upload", true);
        uploadIntent.putExtra("from_notification", false);


        startActivity(uploadIntent);
    }

    //onclick handler that starts the photo selection for upload
    public void uploadSelectPhoto(View view){
        // Click handler that forwards to the no-argument uploadSelectPhoto.
        uploadSelectPhoto();
    }

    //function to refresh myself data and right sidebar stats
    public void refreshMyselfClearCache(){
        // Requests fresh data for the current user, then resets the cached call for the right
        // sidebar stats before the stats are requested again.
        ApiDataGetter.getInstance().getMyselfData();
        ApiDataGetter.getInstance().resetCallData(ApiDataGetter.CallName.RIGHT_SIDEBAR_STATS);
        refreshRightSidebar();
    }

    private void refreshRightSidebar(){
        ApiDataGetter.getInstance().getRightSidebarStatsData();
    }

    //function to redirect user to the correct screen in the app depending on deeplink
    public void redirectToDeeplink(Deeplink deeplink){
        // The stored deeplink is cleared before any check, so even an invalid or failing link is
        // not retried on the next resume.
        getAppDataHolder().setDeeplink(null);

        // A missing or empty type cannot be routed and is dropped silently.
        if(deeplink == null || deeplink.getType() == null || deeplink.getType().equals(""))
            return;

        // Types that name server-side content go through an API lookup first; the rest are handled
        // from the link's own fields.
        if(deeplink.getNeedsApiData() == true){
            apiRedirectDeeplink(deeplink);
        }
        else{
            normalRedirectDeeplinks(deeplink);
        }
    }

    //function to redirect user to the correct screen in the app depending on deeplink local data
    public void normalRedirectDeeplinks(Deeplink deeplink){
        // Unknown type strings reach the default branch and do nothing.
        switch (deeplink.getType()){
            case "tag-page":
                Intent intent = new Intent(this, WebViewActivityK.class);
                // The tag page is shown as HTML in a web view, at the API base URL plus a fixed
                // path and the link's token string.
                intent.putExtra("url", getApiClient().getApiBaseUrl() + "api/app/v1/html/tags/" + deeplink.getTokenString());
                startActivity(intent);
                break;

            case "file-upload":
                NewsfeedContentSource newsfeedContentSource = NewsfeedContentSource.defaultContentSource;
                // The two flags are set opposite ways: file-upload asks the feed to show the
                // upload and not the flashcards, and flashcards_create below does the reverse.
                AppDataHolder.getInstance().setDeeplinkShowFlashcards(false);
                AppDataHolder.getInstance().setDeeplinkShowUpload(true);
                // Each feed case pushes a feed item carrying its content source before bringing
                // FeedContentActivity forward, so back presses later pop back through that source.
                getBackstack().addToBackStack(new BackStackItem(0, "", "", FeedContentActivity.class, newsfeedContentSource));
                changeCurrentlyShownNewsfeedContentSource(newsfeedContentSource);
                break;

            case "flashcards_create":
                NewsfeedContentSource createFlashcardsContentSource = NewsfeedContentSource.defaultContentSource;
                AppDataHolder.getInstance().setDeeplinkShowFlashcards(true);
                AppDataHolder.getInstance().setDeeplinkShowUpload(false);
                getBackstack().addToBackStack(new BackStackItem(0, "", "", FeedContentActivity.class, createFlashcardsContentSource));
                changeCurrentlyShownNewsfeedContentSource(createFlashcardsContentSource);
                break;

            case "my_flashcards":
                // Personal lists have no server entity, so -1 is used for both numeric fields and
                // the name comes from a string resource.
                NewsfeedContentSource myFlashcardsContentSource = new NewsfeedContentSource(-1, getString(R.string.my_flash_cards), -1, NewsfeedContentType.MY_FLASH_CARDS, true);
                getBackstack().addToBackStack(new BackStackItem(0, "", "", FeedContentActivity.class, myFlashcardsContentSource));
                changeCurrentlyShownNewsfeedContentSource(myFlashcardsContentSource);
                break;

            case "my_followed_flashcards":
                NewsfeedContentSource followedFlashcardsContentSource = new NewsfeedContentSource(-1, getString(R.string.followed_flash_cards), -1, NewsfeedContentType.MY_FOLLOWED_FLASH_CARDS, true);
                getBackstack().addToBackStack(new BackStackItem(0, "", "", FeedContentActivity.class, followedFlashcardsContentSource));
                changeCurrentlyShownNewsfeedContentSource(followedFlashcardsContentSource);
                break;

            case "my_uploads":
            // Both type strings lead to the same My Documents list.
            case "my_documents":
                NewsfeedContentSource myUploadsContentSource = new NewsfeedContentSource(-1, getString(R.string.my_uploads), -1, NewsfeedContentType.MY_DOCUMENTS, true);
                getBackstack().addToBackStack(new BackStackItem(0, "", "", FeedContentActivity.class, myUploadsContentSource));
                changeCurrentlyShownNewsfeedContentSource(myUploadsContentSource);
                break;

            case "my_followed_documents":
                NewsfeedContentSource followedDocumentsContentSource = new NewsfeedContentSource(-1, getString(R.string.followed_documents), -1, NewsfeedContentType.MY_FOLLOWED_DOCUMENTS, true);
                getBackstack().addToBackStack(new BackStackItem(0, "", "", FeedContentActivity.class, followedDocumentsContentSource));
                changeCurrentlyShownNewsfeedContentSource(followedDocumentsContentSource);
                break;

            case "newsfeed":
                NewsfeedContentSource newsfeedDefaultContentSource = NewsfeedContentSource.defaultContentSource;
                getBackstack().addToBackStack(new BackStackItem(0, "", "", FeedContentActivity.class, newsfeedDefaultContentSource));
                changeCurrentlyShownNewsfeedContentSource(newsfeedDefaultContentSource);
                break;

            case "editprofile":
                Intent editProfileIntent = new Intent(this, MyProfileActivity.class);
                startActivity(editProfileIntent);
                break;

            case "settings":
                Intent settingsIntent = new Intent(this, SettingsActivityK.class);
                startActivity(settingsIntent);
                break;

            case "forgot-password":
                Intent forgotPasswordIntent = new Intent(this, ForgotPasswordActivityK.class);
                // An empty email is passed, so the reset screen starts with no address filled in.
                forgotPasswordIntent.putExtra("email", "");
                startActivity(forgotPasswordIntent);
                break;

            case "rewards":
                Intent rewardStoreIntent = new Intent(this, RewardStoreActivityK.class);
                // Unlike settings and profile editing, the reward store gets a backstack entry, so
                // back presses return through it.
                getBackstack().addToBackStack(new BackStackItem(0, "", "", RewardStoreActivityK.class, null));
                startActivity(rewardStoreIntent);
                break;

            case "profile":
                Intent userProfileIntent = new Intent(this, UserProfileActivityK.class);
                // The link's id is the profile to show, and it is stored in the backstack item as
                // well.
                userProfileIntent.putExtra("content_source_id", deeplink.getId());
                getBackstack().addToBackStack(new BackStackItem(deeplink.getId(), "", "", UserProfileActivityK.class, null));
                startActivity(userProfileIntent);
                break;

            case "add_course":
                Intent selectCoursesIntent = new Intent(this, SelectCoursesActivity.class);
                selectCoursesIntent.putExtra("university_switchable", true);

                // The first university of the user, when there is one, is preselected; without it
                // the extra is left out and the selection screen gets no university id.
                if(getSelfUser() != null && getSelfUser().getUniversites() != null && getSelfUser().getUniversites().size() > 0)
                    selectCoursesIntent.putExtra("university_id", ((University) getSelfUser().getUniversites().get(0)).getId());

                selectCoursesIntent.putExtra("finish_activity_after_selection", true);
                startActivity(selectCoursesIntent);
                break;

            case "add_group":
                Intent addContentSourceIntent = new Intent(this, AddContentSourceActivity.class);
                // Same pattern as add_course, opening the content source selection screen instead.
                addContentSourceIntent.putExtra("finish_activity_after_selection", true);

                if(getSelfUser() != null && getSelfUser().getUniversites() != null && getSelfUser().getUniversites().size() > 0)
                    addContentSourceIntent.putExtra("university_id", ((University) getSelfUser().getUniversites().get(0)).getId());

                startActivity(addContentSourceIntent);
                break;

            case "flashcards_study":
            // Study and edit links open the same study screen with the flash card set's id.
            case "flashcards_edit":
                Intent studyFlashCardIntent = new Intent(this, StudyFlashCardActivityK.class);
                studyFlashCardIntent.putExtra("content_source_id", deeplink.getId());
                getBackstack().addToBackStack(new BackStackItem(deeplink.getId(), "", StudyFlashCardActivityK.class));
                startActivity(studyFlashCardIntent);
                break;
            default:
                break;
        }
    }

    //function to redirect user to the correct screen in the app depending on deeplink data from api request
    public void apiRedirectDeeplink(Deeplink deeplink){
        // The request runs on an IO thread and its results are delivered on the main thread, where
        // intents, dialogs and snackbars are created.
        getApiClient().getDeeplinkData(deeplink.getType(), deeplink.getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<DeeplinkData>() {
            @Override
            public void onSubscribe(Disposable d) {
                deeplinkDisposables.add(d);
            }

            @Override
            public void onNext(DeeplinkData deeplinkApiResult) {
                // A null result or unavailable content shows a message; if the stack has at most
                // one entry, the default feed is shown so there is still a screen behind it.
                if(deeplinkApiResult == null || !deeplinkApiResult.isContentAvailable()){
                    showSnackBar(getString(R.string.deeplink_content_not_available), Snackbar.LENGTH_LONG);

                    if(Backstack.getInstance().getStack().size() <= 1)
                        changeCurrentlyShownNewsfeedContentSource(NewsfeedContentSource.defaultContentSource);
                }
                else{
                    // Only document, the three post types, course and group are handled; other
                    // types that need API data get no action after a successful lookup.
                    switch (deeplink.getType()){
                        case "document":
                            Intent intent = new Intent(BackStackActivity.this, DocumentDetailActivityK.class);
                            intent.putExtra("content_source_id", deeplinkApiResult.getId());
                            intent.putExtra("content_source_name", deeplinkApiResult.getName());
                            // The link's show parameter is passed through unchanged for the detail
                            // screen to use.
                            intent.putExtra("show", deeplink.getShowParameter());
                            getBackstack().addToBackStack(new BackStackItem(deeplinkApiResult.getId(), "", deeplinkApiResult.getName(), DocumentDetailActivityK.class, null));
                            startActivity(intent);
                            break;

                        case "post_document":
                        case "post_course":
                        case "post_group":
                            String type;
                            // The outer labels let in only these three values, so type always ends
                            // up as course, group or document.
                            switch (deeplink.getType()){
                                case "post_course":
                                    type = "course";
                                    break;
                                case "post_group":
                                    type = "group";
                                    break;
                                case "post_document":
                                    type = "document";
                                    break;
                                default:
                                    type = "";
                                    break;
                            }
                            if(deeplinkApiResult.isAuthorizedToView()){
                                Intent questionDetailIntent = new Intent(BackStackActivity.this, QuestionDetailActivityK.class);
                                questionDetailIntent.putExtra("content_source_id", deeplinkApiResult.getId());
                                questionDetailIntent.putExtra("content_source_type", type);


                                // The mapped type is stored in the backstack item so a later
                                // recreate can pass it again as content_source_type.
                                getBackstack().addToBackStack(new BackStackItem(deeplinkApiResult.getId(), type, "", QuestionDetailActivityK.class, null));
                                startActivity(questionDetailIntent);
                            } else if (!deeplinkApiResult.isAuthorizedToView()){
                                AlertDialog alertDialog = UiUtils.createNotAuthorizedDialog(BackStackActivity.this, android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                // Linkify runs after show(), when the dialog's message view
                                // exists, so links in the message become clickable.
                                alertDialog.show();
                                //make clickable links in alert dialog
                                Linkify.addLinks((TextView) alertDialog.findViewById(android.R.id.message), Linkify.ALL);
                            }
                            break;

                        case "course":
                        case "group":
                            // Groups always open in the default section; only course links read
                            // the show parameter.
                            NewsfeedContentSource.ContentSection section = NewsfeedContentSource.ContentSection.DEFAULT;

                            //for course: check show parameter for correct section
                            if(deeplink.getType().equals("course")){
                                // Example: a course link with show set to flashcards opens the
                                // course feed in the FLASHCARDS section; any other value keeps
                                // DEFAULT.
                                if (deeplink.getShowParameter().equals("documents"))
                                    section = NewsfeedContentSource.ContentSection.DOCUMENTS;
                                else if (deeplink.getShowParameter().equals("flashcards"))
                                    section = NewsfeedContentSource.ContentSection.FLASHCARDS;
                            }

                            //check if this contentSource can be displayed
                            NewsfeedContentType contentType = null;
                            // Because of the outer case labels, contentType is always set here, so
                            // the null check below never fails on its own.
                            if (deeplink.getType().equals("course"))
                                contentType = NewsfeedContentType.COURSE_DISCUSSION;
                            else if (deeplink.getType().equals("group"))
                                contentType = NewsfeedContentType.GROUP_DISCUSSION;

                            //if allowed create newsfeed content source and add to backstack
                            if(contentType != null && deeplinkApiResult.isAuthorizedToView()){
                                // The source is built wholly from the API result: id, name,
                                // subscriber count, share link and subject, plus whether the user
                                // has joined.
                                NewsfeedContentSource newsfeedContentSource = new NewsfeedContentSource(deeplinkApiResult.getId(), deeplinkApiResult.getName(), deeplinkApiResult.getSubscriberCount(), deeplinkApiResult.getShareLink(), deeplinkApiResult.getShareSubject(), contentType, deeplinkApiResult.isUserHasJoined(), section);
                                getBackstack().addToBackStack(new BackStackItem(0, "", "", FeedContentActivity.class, newsfeedContentSource));
                                changeCurrentlyShownNewsfeedContentSource(newsfeedContentSource);
                            }
                            else if (!deeplinkApiResult.isAuthorizedToView()){
                                    AlertDialog alertDialog = UiUtils.createNotAuthorizedDialog(BackStackActivity.this, android.R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    alertDialog.show();
                                    // Unlike the post dialog, dismissing this one falls back to
                                    // the default newsfeed, because no course or group screen was
                                    // opened.
                                    alertDialog.setOnDismissListener(dialog -> changeCurrentlyShownNewsfeedContentSource(NewsfeedContentSource.defaultContentSource));
                                    //make clickable links in alert dialog
                                    Linkify.addLinks((TextView) alertDialog.findViewById(android.R.id.message), Linkify.ALL);
                            }
                            break;
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Any request failure is treated like unavailable content, with the same message
                // and the same fallback to the default feed when the stack is nearly empty.
                showSnackBar(getString(R.string.deeplink_content_not_available), Snackbar.LENGTH_LONG);

                if(Backstack.getInstance().getStack().size() <= 1)
                    changeCurrentlyShownNewsfeedContentSource(NewsfeedContentSource.defaultContentSource);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
