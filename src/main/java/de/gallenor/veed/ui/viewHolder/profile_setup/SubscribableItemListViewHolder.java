/*
 * Binds a course or group row with a join toggle and sends the matching subscribe or unsubscribe
 * request when the row is tapped. Each tap first flips the shown state, then flips the model's
 * joined flag and fires the request on the io scheduler, with callbacks on the main thread. A
 * failed request sets both the flag and the shown state back to their values from before the tap.
 * Successful joins are logged as analytics events tagged with the source string stored by the last
 * setContent call. Course changes are also reported to SelectCoursesActivity when it is the
 * hosting context.
 */
package de.gallenor.veed.ui.viewHolder.profile_setup;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import de.gallenor.veed.R;
import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.core.AppController;
import de.gallenor.veed.entities.course.Course;
import de.gallenor.veed.entities.group.Group;
import de.gallenor.veed.entities.user.User;
import de.gallenor.veed.ui.activity.b_profile_set_up.select_courses_and_groups.SelectCoursesActivity;
import de.gallenor.veed.ui.adapter.a_registration.ProfileSetupAdapter;
import de.gallenor.veed.ui.viewHolder.SelectionViewHolder;

import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SubscribableItemListViewHolder extends SelectionViewHolder {

    /**
     * Analytics tag for where the row is shown; each setContent call overwrites it, and the join
     * callbacks read it.
     */
    private String source;

    /**
     * Shared API client instance used for every subscribe and unsubscribe request from this row.
     */
    private ApiClientOAuth apiClient = ApiClientOAuth.getInstance();

    private Context context;

    public SubscribableItemListViewHolder(View view, ProfileSetupAdapter parentAdapter) {
        super(view, true, false);
        this.context = view.getContext();
    }

    public void setContent(Course course, String source, Boolean showJoinButton) {
        this.source = source;

        // The row starts from the course's current joined flag; showJoinButton is passed through
        // unchanged.
        setContent(course.getName(), course.userHasJoined(), showJoinButton);
        // The shown state is flipped before subscribeCourse runs, while course.userHasJoined()
        // still holds the old value, so subscribeCourse picks the opposite request: a joined
        // course is left, an unjoined one is joined.
        setWrapperOnClickListener(view -> {
            setSubscribeState(!course.userHasJoined());
            subscribeCourse(course);
        });
    }

    public void setContent(Group group, String source, Boolean showJoinButton) {
        this.source = source;

        // The group name is formatted into the group_name string resource with an empty first
        // argument.
        setContent(context.getString(R.string.group_name, "", group.getName()), group.userHasJoined(), showJoinButton);
        // Non-global groups get the university icon; global groups get the globe icon.
        if(group.getGroupType() != Group.GroupType.GLOBAL)
            showStartIcon(R.drawable.ic_university);
        else
            showStartIcon(R.drawable.ic_globe);
        // Same order as for courses: the toggle shows the new state, then subscribeGroup reads the
        // still unchanged flag to pick join or leave.
        setWrapperOnClickListener(view -> {
            setSubscribeState(!group.userHasJoined());
            subscribeGroup(group);
        });
    }

    /**
     * Toggles membership from the value the flag had before the request. On error the flag goes
     * back to that value, and the row shows it again.
     */
    private void subscribeGroup(Group group){
        boolean userHasSubscribedGroupBeforeRequest = group.userHasJoined();

        // The flag changes before the request is sent, so the model already shows the expected
        // result while the request is pending.
        if (userHasSubscribedGroupBeforeRequest){
            group.setUserHasJoined(false);

            // Callbacks run on the main thread through observeOn, so they can update the row's
            // views directly.
            apiClient.unsubscribeFromGroup(group.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Group>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        // Leaving a group has no success action; only a failure is handled.
                        @Override
                        public void onNext(Group s) {

                        }

                        @Override
                        public void onError(Throwable e) {
                            group.setUserHasJoined(userHasSubscribedGroupBeforeRequest);
                            setSubscribeState(userHasSubscribedGroupBeforeRequest);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }else {
            group.setUserHasJoined(true);

            apiClient.subscribeToGroup(group.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Group>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Group subscribableGroup) {
                            // Join analytics are built from the group the server returned, not the
                            // tapped one: its university, name and id plus the row's source,
                            // logged as join_group.
                            Bundle params = new Bundle();
                            params.putString("University", subscribableGroup.getUniversityName());
                            params.putString("group_name", subscribableGroup.getName());
                            params.putString("group_id", String.valueOf(subscribableGroup.getId()));
                            params.putString("source", source);
                            AppController.getInstance().logFirebaseEvent(context,"join_group", params);
                        }

                        @Override
                        public void onError(Throwable e) {
                            group.setUserHasJoined(userHasSubscribedGroupBeforeRequest);
                            setSubscribeState(userHasSubscribedGroupBeforeRequest);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Applies the same optimistic toggle as subscribeGroup, but for courses, with two differences.
     * The outcome is posted to SelectCoursesActivity when that activity hosts the row, and a
     * successful join is posted and logged only after a second request for the user's courses
     * succeeds.
     */
    private void subscribeCourse(Course course){
        boolean userHasSubscribedCourseBeforeRequest = course.userHasJoined();

        if (userHasSubscribedCourseBeforeRequest){
            course.setUserHasJoined(false);

            apiClient.unsubscribeFromCourse(course.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Course>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Course s) {
                            // Leaving posts the server-returned course to SelectCoursesActivity;
                            // in any other host the success has no effect.
                            if(context instanceof SelectCoursesActivity)
                            {
                                ((SelectCoursesActivity)context).postSubscribeCourseEvent(s);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            course.setUserHasJoined(userHasSubscribedCourseBeforeRequest);
                            setSubscribeState(userHasSubscribedCourseBeforeRequest);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }else{
            course.setUserHasJoined(true);

            apiClient.subscribeToCourse(course.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Course>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Course subscribableCourse) {
                            // The returned user is not read; this call only gates the event and
                            // the log. If it fails, neither happens, while the course flag stays
                            // true because the join itself succeeded.
                            apiClient.getMyselfCourses(new SingleObserver<User>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onSuccess(User user) {

                                    if(context instanceof SelectCoursesActivity)
                                    {
                                        ((SelectCoursesActivity)context).postSubscribeCourseEvent(subscribableCourse);
                                    }

                                    Bundle params = new Bundle();
                                    // The "" + prefix turns a null university or course name into
                                    // the text "null" rather than putting a null string into the
                                    // Bundle.
                                    params.putString("University", "" + subscribableCourse.getUniversityName());
                                    params.putString("university_id", String.valueOf(subscribableCourse.getUniversityId()));
                                    params.putString("course_name", "" + subscribableCourse.getName());
                                    params.putString("course_id", String.valueOf(subscribableCourse.getId()));
                                    params.putString("source", source);
                                    AppController.getInstance().logFirebaseEvent(context, "join_course", params);
                                }

                                @Override
                                public void onError(Throwable e) {

                                }
                            });
                        }

                        // A failed join rolls back as in the leave branch: the flag and the row
                        // return to not joined.
                        @Override
                        public void onError(Throwable e) {
                            course.setUserHasJoined(userHasSubscribedCourseBeforeRequest);
                            setSubscribeState(userHasSubscribedCourseBeforeRequest);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }
}
