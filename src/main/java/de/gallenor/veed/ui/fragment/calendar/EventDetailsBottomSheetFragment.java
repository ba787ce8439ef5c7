/*
 * Shows one calendar event in a bottom sheet and turns its fields into actions: open the location
 * in a maps app, add the event to the device calendar, open the course's discussion feed, or start
 * an upload for the course. The event arrives through the constructor and every view and click
 * listener reads it from the calendarEvent field. With the no-argument constructor that field
 * stays null, so setupUi fills nothing and attaches no listeners. The fragment is on the default
 * EventBus from onCreate to onDestroy. While registered, a CLOSE_UPLOAD_BOTTOMSHEET message
 * dismisses the upload sheet that uploadDocument last opened and stored in
 * activeCreateUploadBottomSheetFragment.
 */
package de.gallenor.veed.ui.fragment.calendar;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CalendarContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.snackbar.Snackbar;
import de.gallenor.veed.R;
import de.gallenor.veed.core.AppController;
import de.gallenor.veed.core.AppDataHolder;
import de.gallenor.veed.core.Backstack;
import de.gallenor.veed.core.UserDataHolder;
import de.gallenor.veed.core.Utils;
import de.gallenor.veed.databinding.FragmentEventDetailsBottomSheetBinding;
import de.gallenor.veed.entities.backstack.BackStackItem;
import de.gallenor.veed.entities.calendar.CalendarEvent;
import de.gallenor.veed.entities.course.Course;
import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity;
import de.gallenor.veed.community_content.ui.activity.FeedContentActivity;
import de.gallenor.veed.ui.fragment.ExtendedBottomSheetDialogFragment;
import de.gallenor.veed.community_content.ui.fragment.upload.CreateUploadBottomSheetFragment;
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentSource;
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EventDetailsBottomSheetFragment  extends ExtendedBottomSheetDialogFragment {


    /**
     * Set in onCreateView; setupUi and openSource read it, so neither may run before the view
     * exists.
     */
    FragmentEventDetailsBottomSheetBinding binding;
    /**
     * Read lazily inside every click listener, so the event must stay set for as long as the sheet
     * is shown.
     */
    CalendarEvent calendarEvent;

    /**
     * Last upload sheet opened by uploadDocument, or null before the first upload; onMessageEvent
     * dismisses it.
     */
    CreateUploadBottomSheetFragment activeCreateUploadBottomSheetFragment;

    /**
     * The event is only kept in a field, not in the fragment arguments.
     */
    public EventDetailsBottomSheetFragment(CalendarEvent calendarEvent){

        this.calendarEvent = calendarEvent;
    }

    /**
     * Used by the system when it re-creates the fragment. The event is then null.
     */
    public EventDetailsBottomSheetFragment(){
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHidingEnabled(true);
        // Registration spans onCreate to onDestroy, so close messages arrive for the whole
        // fragment lifetime, even while no view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops any further bus delivery to a fragment that
        // is being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);


        // Inflated without a container; the returned root becomes the sheet's content view.
        binding = FragmentEventDetailsBottomSheetBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A ParseException raised while reading the event is only printed. Texts set before the
        // throw stay, and listeners after that point are never attached.
        try {
            setupUi();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }



    @SuppressLint("SimpleDateFormat")
    private void setupUi() throws ParseException {

        // A null event leaves the sheet empty, and startPostponedEnterTransition is not reached
        // either.
        if (calendarEvent != null){

            binding.textViewInfoEvent.setText(calendarEvent.getEventInfo());

            binding.textViewEventLocation.setText(calendarEvent.getLocation().getName());

            binding.textViewEventName.setText(calendarEvent.getEventTitle());

            // 24-hour clock in the default time zone, so a start at 9:15 and an end at 10:45 give
            // "09:15 - 10:45".
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            String time = sdf.format(calendarEvent.getStartDateCalendar().getTime()) + " - " + sdf.format(calendarEvent.getEndDateCalendar().getTime());
            binding.textViewEventTime.setText(time);

            binding.textViewCourseName.setText(calendarEvent.getCourse().getName());

            // Calendar.MONTH is zero-based (January is 0) and is passed to Utils.getMonthName as
            // is. The day of month is not zero-padded, giving "<day name> 7 <month name> <year>".
            String day = Utils.getDayName(getContext(), calendarEvent.getStartDateCalendar().get(Calendar.DAY_OF_WEEK)) + " " + calendarEvent.getStartDateCalendar().get(Calendar.DAY_OF_MONTH) + " " + Utils.getMonthName(getContext(), calendarEvent.getStartDateCalendar().get(Calendar.MONTH)) + " " +  calendarEvent.getStartDateCalendar().get(Calendar.YEAR) ;
            binding.textViewFullDate.setText(day);

            // Opens the location in Google Maps, by name if no coordinates are known
            binding.textViewEventLocation.setOnClickListener(v -> {
                // Only both coordinates being exactly 0 counts as unknown. The name is
                // URI-encoded, so spaces and commas survive in the q= part.
                Uri gmmIntentUri = calendarEvent.getLocation().getLatitudeCoordinates() == 0 && calendarEvent.getLocation().getLongitudeCoordinates() == 0
                        ? Uri.parse("geo:0,0?q=" + Uri.encode(calendarEvent.getLocation().getName())) : Uri.parse("geo:" + calendarEvent.getLocation().getLatitudeCoordinates() + "," + calendarEvent.getLocation().getLongitudeCoordinates() + "?q=" + Uri.encode(calendarEvent.getLocation().getName()));
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                // Restricting the intent to one package means resolveActivity returns null when
                // that app is missing, and the click then does nothing instead of throwing
                // ActivityNotFoundException.
                mapIntent.setPackage("com.google.android.apps.maps");
                if (mapIntent.resolveActivity(getContext().getPackageManager()) != null) {
                    startActivity(mapIntent);
                }
            });

            // dismissAllowingStateLoss avoids an IllegalStateException when the click comes after
            // the host saved its state.
            binding.imageButtonClose.setOnClickListener((view) -> dismissAllowingStateLoss());

            // Both the icon and the text label trigger the same export.
            binding.imageViewExportToCalendar.setOnClickListener((view) -> {
                try {
                    exportToCalendar();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            });
            binding.textViewExportToCalendar.setOnClickListener((view) -> {
                try {
                    exportToCalendar();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            });

            binding.loadingButtonShareMaterial.setOnClickListener((view) -> {
                // The loading state is cleared 250 ms later whatever happened, so it is only brief
                // visual feedback.
                binding.loadingButtonShareMaterial.setLoading(true);

                // The app-wide flag allows one upload at a time. The snack bar path requires the
                // host context to be an ExtendedAppCompatActivity.
                if (!AppController.getInstance().isUploadInProgress()){
                    uploadDocument();
                }else {
                    ((ExtendedAppCompatActivity) getContext()).showSnackBar(getResources().getString(R.string.upload_already_in_progress), Snackbar.LENGTH_SHORT);
                }

                // A Handler built here binds to the main looper, because click listeners run on
                // the main thread.
                Handler handler = new Handler();
                handler.postDelayed(() -> binding.loadingButtonShareMaterial.setLoading(false), 250);
            });

            binding.loadingButtonFindMaterial.setOnClickListener((view) -> {
                binding.loadingButtonFindMaterial.setLoading(true);

                openSource();

                Handler handler = new Handler();
                handler.postDelayed(() -> binding.loadingButtonFindMaterial.setLoading(false), 250);
            });

            // Tapping the course name opens the same course feed as the find-material button.
            binding.textViewCourseName.setOnClickListener((view) -> {
                openSource();
            });

            binding.textViewCourseName.setOnClickListener((view) -> {
                openSource();
            });

            // Releases any postponed enter transition once the views are filled.
            startPostponedEnterTransition();
        }
    }

    /**
     * Builds a COURSE_DISCUSSION content source from the event's course, with the subscription
     * flag taken from the self user, so a self user must be present. It pushes that source onto
     * the app Backstack keyed by the event id with tag "course", then starts FeedContentActivity.
     * REORDER_TO_FRONT brings an existing instance of that activity forward rather than stacking a
     * new one.
     */
    private void openSource() {
        Intent intent = new Intent(getContext(), FeedContentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        NewsfeedContentSource newsfeedContentSource = new NewsfeedContentSource(calendarEvent.getCourse().getId(), calendarEvent.getCourse().getName(), calendarEvent.getCourse().getUserCount(), calendarEvent.getCourse().getShareLink(), calendarEvent.getCourse().getShareSubject(), NewsfeedContentType.COURSE_DISCUSSION, AppDataHolder.getInstance().getSelfUser().isUserSubscribedToCourse(calendarEvent.getCourse().getId()));

        Backstack.getInstance().addToBackStack(new BackStackItem(calendarEvent.getId(), "course",  "", FeedContentActivity.class, newsfeedContentSource));

        binding.getRoot().getContext().startActivity(intent);

    }

    private void exportToCalendar() throws ParseException {

        // ACTION_INSERT on the Events URI opens the calendar app's prefilled insert screen. The
        // user confirms there, so this needs no calendar permission.
        Intent calIntent = new Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, calendarEvent.getStartDateCalendar().getTimeInMillis())
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, calendarEvent.getEndDateCalendar().getTimeInMillis())
                .putExtra(CalendarContract.Events.TITLE, calendarEvent.getEventTitle())
                .putExtra(CalendarContract.Events.DESCRIPTION, calendarEvent.getEventInfo())
                .putExtra(CalendarContract.Events.EVENT_LOCATION, calendarEvent.getLocation().getName());

        startActivity(calIntent);
    }


    private void uploadDocument() {

        // Only a known, unverified self user is blocked; a null self user passes this check.
        if (AppDataHolder.getInstance().getSelfUser() != null && !AppDataHolder.getInstance().getSelfUser().isVerified()){
            ((ExtendedAppCompatActivity) getContext()).showSnackBar(getResources().getString(R.string.verify_user_upload_block), Snackbar.LENGTH_SHORT);
            return;
        }

        Bundle bundle = new Bundle();

        // The university name comes from the user's own copy of the course and falls back to an
        // empty string when the course is not among the user's courses.
        Course course = UserDataHolder.INSTANCE.getUserCourseById(calendarEvent.getCourse().getId());

        if (course != null){
            bundle.putString("university_name", course.getUniversityName());
        }else {
            bundle.putString("university_name", "");
        }

        bundle.putInt("course_id", calendarEvent.getCourse().getId());
        bundle.putString("course_name", calendarEvent.getCourse().getName());

        // The upload sheet reads course_id, course_name and university_name from these arguments.
        CreateUploadBottomSheetFragment createUploadBottomSheetFragmentK = new CreateUploadBottomSheetFragment();
        createUploadBottomSheetFragmentK.setArguments(bundle);

        // Shown through the child fragment manager, so it is owned by this sheet. getTag() on the
        // new, unshown fragment is null.
        createUploadBottomSheetFragmentK.show(getChildFragmentManager(), createUploadBottomSheetFragmentK.getTag());

        setActiveCreateUploadBottomSheetFragment(createUploadBottomSheetFragmentK);
    }

    /**
     * Replaces any earlier reference, so a close message reaches only the most recently opened
     * upload sheet.
     */
    private void setActiveCreateUploadBottomSheetFragment(CreateUploadBottomSheetFragment activeCreateUploadBottomSheetFragment) {
        this.activeCreateUploadBottomSheetFragment = activeCreateUploadBottomSheetFragment;
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, which dismiss requires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Any other message text falls through the switch and is ignored.
        switch (event.message){
            case "CLOSE_UPLOAD_BOTTOMSHEET":

                if (activeCreateUploadBottomSheetFragment != null){
                    activeCreateUploadBottomSheetFragment.dismiss();
                }

                break;
        }
    }
}
