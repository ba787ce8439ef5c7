/*
 * Lets the user submit an exam date for one course from a bottom sheet. The date is not picked
 * here: another component passes it in through setSelectedDate, which redraws the date labels.
 * Tapping the enter button puts the button into its loading state. With no date set it then shows
 * an error label; otherwise it sends the date to the API. On success it posts a
 * CALENDAR_EXAM_DATE_ENTERED event on the default EventBus and dismisses; otherwise it only ends
 * the loading state.
 */
package de.gallenor.veed.ui.fragment.calendar;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import de.gallenor.veed.R;
import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.core.Utils;
import de.gallenor.veed.databinding.FragmentCalendarBottomSheetBinding;
import de.gallenor.veed.entities.GeneralApiResponse;
import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity;
import de.gallenor.veed.ui.fragment.ExtendedBottomSheetDialogFragment;
import de.gallenor.veed.ui.helper.UiUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class CalendarBottomSheetFragment extends ExtendedBottomSheetDialogFragment {
    FragmentCalendarBottomSheetBinding binding;

    /**
     * The one-argument constructor writes this into the arguments, so onCreate can restore it
     * after the framework recreates the sheet with the empty constructor.
     */
    private int courseId;
    /**
     * Stays null until setSelectedDate is called; while it is null the enter button shows the
     * error label instead of calling the API.
     */
    private Date selectedDate;

    /**
     * Used by the framework when it recreates the sheet; onCreate reads the course id back from the
     * arguments.
     */
    public CalendarBottomSheetFragment() {
    }

    public CalendarBottomSheetFragment(int courseId) {
        this.courseId = courseId;
        Bundle arguments = new Bundle();
        arguments.putInt("courseId", courseId);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null arguments, as when the empty constructor is used directly, leave courseId at 0.
        if (getArguments() != null) {
            courseId = getArguments().getInt("courseId");
        }
        setHidingEnabled(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = FragmentCalendarBottomSheetBinding.inflate(getLayoutInflater());

        binding.imageButtonClose.setOnClickListener(view -> {
            dismiss();
        });

        binding.enterDateLoadingButtonView.setOnClickListener(view -> {
            // Loading starts before the null check, so the else branch has to turn it off again.
            binding.enterDateLoadingButtonView.setLoading(true);

            if(selectedDate != null){
                addExamDate();
            }
            else {
                setErrorLabel();
                binding.enterDateLoadingButtonView.setLoading(false);
            }

        });

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(getString(R.string.calendar_enter_exam_date));
        // The "$" is a placeholder that the ImageSpan below draws over; with a 20-character title
        // the builder holds 22 characters and the span covers index 21 to 22, which is just the
        // "$".
        ssb.append(" $");
        // 28 dp in pixels, used as both the width and the height of the drawable's bounds, which
        // set the size the ImageSpan draws at.
        int size = (int) UiUtils.convertDpToPixel(28,getContext());
        Drawable levelDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_karma);
        levelDrawable.setBounds(0,0, size, size);
        ImageSpan span = new ImageSpan(levelDrawable, DynamicDrawableSpan.ALIGN_BOTTOM);
        ssb.setSpan(span, ssb.length()-1, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.textViewTitle.setText(ssb);

        return binding.getRoot();
    }

    private void addExamDate() {
        // The request runs on the io scheduler and its result is handled on the main thread, where
        // binding can be changed.
        ApiClientOAuth.getInstance().addCourseExamDate(courseId, selectedDate).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GeneralApiResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GeneralApiResponse generalApiResponse) {
                if (generalApiResponse.isSuccess()) {
                    // The event carries the course id and the Date.toString() text of the
                    // submitted date.
                    EventBus.getDefault().post(new MessageEvent("CALENDAR_EXAM_DATE_ENTERED", courseId, selectedDate.toString()));
                    dismiss();
                } else {
                    // A failed response, like an error, only ends the loading state; no message is
                    // shown and the sheet stays open for another try.
                    binding.enterDateLoadingButtonView.setLoading(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                binding.enterDateLoadingButtonView.setLoading(false);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Requires the host activity to be an ExtendedAppCompatActivity and the dialog to be showing;
     * the snackbar is attached to the content view of the dialog window, with 80 dp in pixels as
     * the extra argument.
     */
    public void showSnackBar(){
        ((ExtendedAppCompatActivity) getActivity()).showSnackBar(getDialog().getWindow().getDecorView().findViewById(android.R.id.content), (int) UiUtils.convertDpToPixel(80, getContext()), getString(R.string.calendar_enter_future_date), Snackbar.LENGTH_SHORT);
    }

    /**
     * Must be called after onCreateView, since setActionLabel writes to binding.
     */
    public void setSelectedDate(Date selectedDate) {
        this.selectedDate = selectedDate;
        setActionLabel();
    }

    private void setErrorLabel(){
        // The same future-date message is shown when no date was chosen at all.
        binding.selectedDateLabel.setText(getString(R.string.calendar_enter_future_date));
        binding.selectedDateLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.red_400));
        binding.selectedDateLabel.setVisibility(View.VISIBLE);
        binding.selectedDateTextView.setVisibility(View.GONE);
    }

    private void setActionLabel(){
        // The colour is reset first, so a label turned red by setErrorLabel goes back to the
        // success colour.
        binding.selectedDateLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.green_like));

        if (selectedDate == null) {
            // INVISIBLE keeps the space of both labels in the layout, unlike GONE in
            // setErrorLabel.
            binding.selectedDateLabel.setVisibility(View.INVISIBLE);
            binding.selectedDateTextView.setVisibility(View.INVISIBLE);
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(selectedDate);

            String dateString = Utils.getCalendarFullDateWithoutLineBreaks(getContext(), calendar);
            binding.selectedDateLabel.setText(getString(R.string.calendar_selected_date));
            binding.selectedDateTextView.setText(dateString);
            binding.selectedDateLabel.setVisibility(View.VISIBLE);
            binding.selectedDateTextView.setVisibility(View.VISIBLE);
        }
    }

}
