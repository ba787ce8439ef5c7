/*
 * Shows how much time is left, either as a fixed day count or as a countdown to a target date. XML
 * attributes choose between a sentence format and a compact format, and set the colors, the
 * background and whether the view follows a shared clock on EventBus. With that option on, the
 * view registers while attached and recomputes its text from each posted Date, including the
 * sticky one delivered on registration. Text is always set through post, because the subscriber
 * runs on a background thread.
 */
package de.gallenor.veed.ui.view.gamification;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import de.gallenor.veed.R;
import de.gallenor.veed.databinding.ViewTimeRemainingBinding;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TimeRemainingView extends ConstraintLayout {

    private ViewTimeRemainingBinding binding;
    private Context context;
    private Date date;
    private String status;

    private boolean enableEventBus = false;
    private int backgroundDrawableResId = 0;
    private int formatId = 0;
    private int textColorId = 0;
    private int iconColorId = 0;
    /**
     * Millisecond sizes of a second, minute, hour and day, used to split a time difference into
     * parts.
     */
    private long secondsInMilli = 1000;
    private long minutesInMilli = secondsInMilli * 60;
    private long hoursInMilli = minutesInMilli * 60;
    private long daysInMilli = hoursInMilli * 24;

    public TimeRemainingView(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    /**
     * The context field is set first because getCustomAttributes reads it, and attributes are read
     * before init so that init can apply them.
     */
    public TimeRemainingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        getCustomAttributes(attrs);
        init(context);
    }

    public TimeRemainingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        getCustomAttributes(attrs);
        init(context);
    }

    private void getCustomAttributes(AttributeSet attributeSet){
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, R.styleable.TimeRemainingView);

        // Each value is read only when present, so otherwise the field initialisers stay in place.
        // A value of 0 means unset for the resource ids and selects the sentence format.
        if(attributes.hasValue(R.styleable.TimeRemainingView_enableEventBus))
            enableEventBus = attributes.getBoolean(R.styleable.TimeRemainingView_enableEventBus, false);
        if(attributes.hasValue(R.styleable.TimeRemainingView_format))
            formatId = attributes.getInt(R.styleable.TimeRemainingView_format, 0);
        if(attributes.hasValue(R.styleable.TimeRemainingView_background))
            backgroundDrawableResId = attributes.getResourceId(R.styleable.TimeRemainingView_background, 0);
        if(attributes.hasValue(R.styleable.TimeRemainingView_textColor))
            textColorId = attributes.getResourceId(R.styleable.TimeRemainingView_textColor, 0);
        if(attributes.hasValue(R.styleable.TimeRemainingView_iconTint))
            iconColorId = attributes.getResourceId(R.styleable.TimeRemainingView_iconTint, 0);

        // recycle returns the TypedArray to the system pool, so it must not be used afterwards.
        attributes.recycle();
    }

    private void init(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.view_time_remaining, this, true);
        binding = ViewTimeRemainingBinding.bind(view);

        // Skipped for 0, the value left when the attribute was absent or when the single-argument
        // constructor was used.
        if(backgroundDrawableResId > 0)
            binding.wrapperConstraintLayout.setBackgroundResource(backgroundDrawableResId);
        if(textColorId > 0)
            binding.timeTextView.setTextColor(ContextCompat.getColor(context, textColorId));
        if(iconColorId > 0)
            binding.iconImageView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, iconColorId)));
    }

    /**
     * Unregisters on detach so a removed view stops receiving events. The isRegistered check
     * avoids unregistering a view that setData(int, String) already removed.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(enableEventBus && EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach delivers the latest sticky Date right away, if one has been
        // posted.
        if(enableEventBus && !EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * A fixed day count clears any target date and stops clock updates; the view registers again
     * on its next attach. A count of 0 shows the no-time-limit text.
     */
    public void setData(int days, String status){
        this.status = status;
        this.date = null;
        if(enableEventBus && EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        showSentenceFormat(days);
    }

    public void setData(Date date, String status){
        this.status = status;
        this.date = date;

        // Uses the latest sticky Date as the current time. If none has been posted yet, the text
        // stays unchanged until the subscriber receives one.
        Date systemTimeDate = EventBus.getDefault().getStickyEvent(Date.class);
        if(systemTimeDate != null && date != null){
            calculateDateDifference(systemTimeDate, date);
        }

    }

    public void calculateDateDifference(Date systemTime, Date date){
        Log.v("veedlog", "calc cate!");
        // For example, a target 1 day, 1 hour, 1 minute and 1 second ahead gives a diff of
        // 90,061,000 ms: days 1, remainder 3,661,000, hours 1, minutes 1. A past target gives zero
        // or negative parts, which both formats treat as under an hour.
        long diff = date.getTime() - systemTime.getTime();
        long days = diff / daysInMilli;
        diff %= daysInMilli;
        long hours = diff / hoursInMilli;
        long minutes = (diff % hoursInMilli) / minutesInMilli;

        // A format of 0 picks sentence text, and any other value picks the compact form.
        if(formatId == 0)
            showSentenceFormat((int) days, (int) hours, (int) minutes);
        else
            showMiniFormat((int) days, (int) hours, (int) minutes);
    }

    /**
     * 0 shows the no-time-limit string; any other count shows the number followed by the plural
     * days text.
     */
    private void showSentenceFormat(int days){
        if(days == 0) {
            binding.timeTextView.post(() -> {
                binding.timeTextView.setText(context.getString(R.string.no_time_limit));
            });
        }
        else {
            binding.timeTextView.post(() -> {
                binding.timeTextView.setText(days + context.getResources().getQuantityString(R.plurals.time_days, days));
            });
        }
    }

    private void showSentenceFormat(int days, int hours, int minutes){
        String remainingText = "";
        // status must be non-null here. Only "not_joined" leaves out the time-left postfix.
        if(!status.equals("not_joined")){
            remainingText = " "+context.getString(R.string.time_left_postfix);
        }

        String finalRemainingText = remainingText;
        // Shows only the largest non-zero unit: days, else hours, else "< 1" with the singular
        // hours text. Minutes are never shown in this format.
        if(days > 0) {
            finalRemainingText = days + context.getResources().getQuantityString(R.plurals.time_days, days) + finalRemainingText ;
        }
        else {
            if(hours > 0){
                finalRemainingText = hours + context.getResources().getQuantityString(R.plurals.time_hours, hours) + finalRemainingText;
            }
            else {
                finalRemainingText = "< 1 " + context.getResources().getQuantityString(R.plurals.time_hours, 1) + finalRemainingText;
            }
        }
        String finalRemainingText1 = finalRemainingText;
        binding.timeTextView.post(() -> {
            binding.timeTextView.setText(finalRemainingText1);
        });
    }

    private void showMiniFormat(int days, int hours, int minutes){
        String remainingText = "";
        if(days > 0) {
            // The compact form shows two units, for example "1d: 1h" for 1 day 1 hour and "1h :
            // 5m" for 1 hour 5 minutes. Below an hour it shows minutes alone, then the almost
            // text.
            remainingText = days + "d: " + hours + "h";
        }
        else {
            if(hours > 0){
                remainingText = hours + "h : " + minutes + "m";
            }
            else {
                if(minutes > 0){
                    remainingText = minutes + "m";
                }
                else {
                    remainingText = context.getString(R.string.time_almost);
                }
            }
        }
        String finalRemainingText = remainingText;
        binding.timeTextView.post(() -> {
            binding.timeTextView.setText(finalRemainingText);
        });
    }


    /**
     * Runs on a background thread and does nothing while no target date is set, for example after
     * setData(int, String).
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(Date systemDate) {
        if(date != null) {
            calculateDateDifference(systemDate, date);
        }
    }
}
