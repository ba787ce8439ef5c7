/*
 * Shows a loading button that joins the course or group behind a NewsfeedContentSource, with the
 * subscriber count in its label. setData stores the source and calls setupSubscriptionButton,
 * which formats a known count. An unknown count (-1) is fetched through getDeeplinkData while
 * "..." is shown. A click marks the button as loading and calls joinLeaveCourse or joinLeaveGroup
 * according to the content type. Both set the subscribed flag before their request runs on the io
 * scheduler, post the returned entity on the default EventBus, and log an event through
 * AppController when joining. contentSource must be set before setupSubscriptionButton or
 * getNewsfeedFragmentContentType runs, because both dereference it.
 */
package de.gallenor.veed.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import de.gallenor.veed.R;
import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.core.AppController;
import de.gallenor.veed.core.Utils;
import de.gallenor.veed.databinding.ViewJoinContentSourceBinding;
import de.gallenor.veed.entities.course.Course;
import de.gallenor.veed.entities.deeplink.DeeplinkData;
import de.gallenor.veed.entities.group.Group;
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentSource;
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentType;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class JoinContentSourceView extends LinearLayout {
    private Context context;
    private ViewJoinContentSourceBinding binding;
    /**
     * Stays null until setData or updateContentSource is called.
     */
    private NewsfeedContentSource contentSource;

    public JoinContentSourceView(Context context){
        super(context);
        init(context);
    }

    public JoinContentSourceView(Context context, AttributeSet attrs){
        super(context, attrs);
        init(context);
    }

    public JoinContentSourceView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_join_content_source, this, true);
        binding = ViewJoinContentSourceBinding.bind(rootView);

        this.context = context;
    }

    public void setData(NewsfeedContentSource contentSource){
        this.contentSource = contentSource;
        setupSubscriptionButton();
    }

    /**
     * Swaps the source without rebuilding the button. The click listener reads this field when the
     * click happens, so it uses the new source, but the label is not refreshed until
     * setupSubscriptionButton runs again.
     */
    public void updateContentSource(NewsfeedContentSource contentSource){
        this.contentSource = contentSource;
    }

    public void setupSubscriptionButton() {
        String subscriberCountFormatted = "";
        // -1 marks a count that is not yet known.
        if (contentSource.getSubscriberCount() != -1) {
            subscriberCountFormatted = Utils.formatNumber(contentSource.getSubscriberCount());
        }
        else{
            String contentSourceString = "";
            // The content type selects the "course" or "group" lookup. Any other type leaves the
            // string empty, so no request is made.
            switch (getNewsfeedFragmentContentType()){
                case COURSE_DISCUSSION:
                case COURSE_DOCUMENTS:
                case COURSE_FLASH_CARDS:
                    contentSourceString = "course";
                    break;
                case GROUP_DISCUSSION:
                    contentSourceString = "group";
                    break;
            }

            if(!contentSourceString.equals("")) {
                // The request runs on the io scheduler and delivers on the main thread, where
                // onNext relabels the button with the fetched count. Errors are swallowed, so the
                // label keeps "..." after a failure.
                ApiClientOAuth.getInstance().getDeeplinkData(contentSourceString, contentSource.getContentSourceId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<DeeplinkData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DeeplinkData data) {
                        setSubscriberCount(Utils.formatNumber(data.getSubscriberCount()), data.getSubscriberCount());
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }

            // When this runs on the main thread, observeOn queues onNext behind the current work.
            // The "..." label set below therefore shows first, and the fetched count replaces it
            // afterwards.
            subscriberCountFormatted = "...";
        }

        binding.loadingButton.setOnClickListener(v -> {
            binding.loadingButton.setLoading(true);
            // Types other than course or group start no request, but the loading state is still
            // shown and then cleared.
            switch (contentSource.getNewsfeedContentType()) {
                case COURSE_DISCUSSION:
                case COURSE_DOCUMENTS:
                case COURSE_FLASH_CARDS:
                    joinLeaveCourse(true);
                    break;
                case GROUP_DISCUSSION:
                    joinLeaveGroup(true);
                    break;
            }

            // The loading state is cleared after LOADING_DELAY, whether or not the request has
            // finished. Handler() binds to the current looper, which is the main thread inside a
            // click listener.
            new Handler().postDelayed(() -> binding.loadingButton.setLoading(false), LoadingButtonViewK.LOADING_DELAY);
        });

        // An unknown count is passed as -1 here, so setSubscriberCount keeps the placeholder text.
        setSubscriberCount(subscriberCountFormatted, contentSource.getSubscriberCount());
    }

    private void setSubscriberCount(String subscriberCountString, int subscriberCount){
        // For a known count, a successful plural lookup replaces the passed string. The passed
        // string is kept for an unknown count (-1) or if the lookup throws.
        try {
            // For example, a count of 1234 picks the plural form for 1234 and fills it with
            // Utils.formatNumber(1234), which replaces the string the caller passed in.
            if (subscriberCount != -1) {
                subscriberCountString = getResources().getQuantityString(R.plurals.user_count, subscriberCount, Utils.formatNumber(subscriberCount));
            }
        } catch (Exception ignored){

        }
        // Only course and group types set the button text. For other types the label stays
        // unchanged.
        switch (getNewsfeedFragmentContentType()){
            case COURSE_DISCUSSION:
            case COURSE_DOCUMENTS:
            case COURSE_FLASH_CARDS:
                binding.loadingButton.setButtonText(context.getString(R.string.join_course_with_subscriber_count, subscriberCountString));
                break;
            case GROUP_DISCUSSION:
                binding.loadingButton.setButtonText(context.getString(R.string.join_group_with_subscriber_count, subscriberCountString));
                break;
        }
    }

    /**
     * returns the content type of the current content source
     */
    public NewsfeedContentType getNewsfeedFragmentContentType() {
        return contentSource.getNewsfeedContentType();
    }

    /***
     * subscribes to or unsubscribes from the course of the content source.
     * @param addCourse subscribe if true, unsubscribe if false
     */
    public void joinLeaveCourse(boolean addCourse) {
        // The flag is set before the request completes and is reset in onError if the request
        // fails.
        if(addCourse){
            // The subscribed flag is set before the request completes. onError resets it.
            contentSource.setUserSubscribed(true);
            ApiClientOAuth.getInstance().subscribeToCourse(contentSource.getContentSourceId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Course>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Course course) {
                    // The returned course is posted on the EventBus so that its subscribers can
                    // react to the join.
                    org.greenrobot.eventbus.EventBus.getDefault().post(course);

                    Bundle bundle = new Bundle();
                    // The "" + concatenation turns a null name into the text "null" rather than
                    // passing null.
                    bundle.putString("University", "" + course.getUniversityName());
                    bundle.putString("university_id", String.valueOf(course.getUniversityId()));
                    bundle.putString("course_name", "" + course.getName());
                    bundle.putString("course_id", String.valueOf(course.getId()));
                    bundle.putString("source", "add_new_course");
                    AppController.getInstance().logFirebaseEvent(context, "join_course", bundle);
                }

                @Override
                public void onError(Throwable e) {
                    contentSource.setUserSubscribed(false);

                }

                @Override
                public void onComplete() {

                }
            });
        }
        else{
            // The flag is cleared before the request runs and stays false even if the request
            // fails. The returned course is still posted on success.
            contentSource.setUserSubscribed(false);
            ApiClientOAuth.getInstance().unsubscribeFromCourse(contentSource.getContentSourceId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Course>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Course course) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(course);
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }
    /**
     * Follows the same order as joinLeaveCourse: set the flag, send the group request, post the
     * returned group, and log on join. Here the names go into the bundle as they are, so a null
     * name is stored as null.
     */
    public void joinLeaveGroup(boolean addGroup){
        if(addGroup){
            contentSource.setUserSubscribed(true);
            ApiClientOAuth.getInstance().subscribeToGroup(contentSource.getContentSourceId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Group>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Group group) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(group);

                    Bundle bundle = new Bundle();
                    bundle.putString("University", group.getUniversityName());
                    bundle.putString("group_name", group.getName());
                    bundle.putString("group_id", String.valueOf(group.getId()));
                    bundle.putString("source", "newsfeed");
                    AppController.getInstance().logFirebaseEvent(context, "join_group", bundle);
                }

                @Override
                public void onError(Throwable e) {
                    contentSource.setUserSubscribed(false);

                }

                @Override
                public void onComplete() {

                }
            });
        }
        else {
            contentSource.setUserSubscribed(false);
            ApiClientOAuth.getInstance().unsubscribeFromGroup(contentSource.getContentSourceId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Group>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Group group) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(group);
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }
}
