/*
 * Renders a fundraiser card in two layouts, one for a running fundraiser and one for a finished
 * one, chosen by the notification's in-progress flag. Before anything is drawn, the notification
 * is handed to the hosting NavigationFeedActivity. Amounts and dates are formatted with either
 * German or US conventions based on the device language. Buttons and the card itself post
 * MessageEvents on the default EventBus instead of acting directly.
 */
package de.gallenor.veed.ui.viewHolder.newsfeed;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.R;
import de.gallenor.veed.core.Utils;
import de.gallenor.veed.databinding.ViewholderNewsfeedNotificationItemFundraiserBinding;
import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.entities.notification.Notification;
import de.gallenor.veed.ui.activity.NavigationFeedActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class FundraiserNotificationItemViewHolder extends RecyclerView.ViewHolder{

    ViewholderNewsfeedNotificationItemFundraiserBinding binding;
    /**
     * The view's context is cast to NavigationFeedActivity, so this holder only works inside that
     * activity; any other host throws a ClassCastException in the constructor.
     */
    NavigationFeedActivity context;

    public FundraiserNotificationItemViewHolder(View view) {
        super(view);

        binding = ViewholderNewsfeedNotificationItemFundraiserBinding.bind(view);
        context = (NavigationFeedActivity) view.getContext();
    }

    public void setContent(Notification notification){
        context.setFundraiserNotification(notification);

        if(notification.getInProgress()){
            // Fundraiser is still running
            binding.finishedConstraintLayout.setVisibility(View.GONE);
            binding.inProgressConstraintLayout.setVisibility(View.VISIBLE);

            String donationString;
            String targetString;
            // Amounts are converted to Double only so NumberFormat can format them.
            Double currentDonationDouble = Double.valueOf(notification.getCurrentDonationRounded());
            Double currentTargetDouble = Double.valueOf(notification.getDonationTarget());
            if(Locale.getDefault().getLanguage().equals("de")){
                // German currency format with no decimals, for example 1234 becomes "1.234 €".
                NumberFormat article = NumberFormat.getCurrencyInstance(Locale.GERMANY);
                article.setMaximumFractionDigits(0);
                donationString = article.format(currentDonationDouble);
                targetString = article.format(currentTargetDouble);

                SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm");
                try {
                    String dateString = Utils.convertStringDateToFormat(notification.getLastUpdatedFundraiser(), dateFormat);
                    // If the date cannot be parsed, the label keeps whatever text it already had.
                    binding.textViewLastUpdatedInProgress.setText("Aktualisiert: "+dateString+" Uhr");
                } catch (ParseException e) { }
            } else{
                // Starts from the US currency pattern and swaps the symbol to the euro sign with
                // comma grouping, so 1234 becomes "€1,234".
                NumberFormat article = NumberFormat.getCurrencyInstance(Locale.US);
                article.setMaximumFractionDigits(0);
                DecimalFormat euroFormat = (DecimalFormat)article;
                DecimalFormatSymbols csymbol =
                        euroFormat.getDecimalFormatSymbols();
                csymbol.setCurrencySymbol("€");
                csymbol.setGroupingSeparator(',');
                csymbol.setMonetaryDecimalSeparator('.');
                euroFormat.setDecimalFormatSymbols(csymbol);
                donationString = article.format(currentDonationDouble);
                targetString = article.format(currentTargetDouble);

                SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm");
                try {
                    String dateString = Utils.convertStringDateToFormat(notification.getLastUpdatedFundraiser(), dateFormat);
                    binding.textViewLastUpdatedInProgress.setText("Last Updated: "+dateString+"h");
                } catch (ParseException e) { }
            }

            binding.textViewCoinsNumberInProgress.setText(donationString);
            binding.textViewTargetNumberInProgress.setText(targetString);
            binding.textViewTimeNumberInProgress.setText(Utils.formatNumber(notification.getDaysLeft()));

            binding.loadingButtonUploadDocumentInProgress.setOnClickListener(clicking -> {
                binding.loadingButtonUploadDocumentInProgress.setLoading(true);
                EventBus.getDefault().post(new MessageEvent("FAB_UPLOAD_DOCUMENT"));

                Handler handler = new Handler();
                // Shows a loading state for 250 ms after posting the event, then resets it on the
                // main thread's Handler.
                handler.postDelayed(() -> binding.loadingButtonUploadDocumentInProgress.setLoading(false), 250 * 1);
            });

            String subtitleFontString = context.getResources().getText(R.string.fundraiser_vh_subtitle_html_in_progress).toString();
            // The flag-taking Html.fromHtml exists only from API 24 (N); older devices use the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                binding.textViewSubtitleSpannableInProgress.setText(Html.fromHtml(subtitleFontString, Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
            } else {
                binding.textViewSubtitleSpannableInProgress.setText(Html.fromHtml(subtitleFontString), TextView.BufferType.SPANNABLE);
            }

            binding.xpBarViewInProgress.setBarColor(R.color.red_400);
            // The shown progress is capped at the target, so the bar never overflows. For example,
            // 1200 donated against a target of 1000 is drawn as 1000 of 1000.
            if(notification.getCurrentDonationRounded() >= notification.getDonationTarget()){
                binding.xpBarViewInProgress.setData(notification.getDonationTarget(), notification.getDonationTarget());
            }else{
                binding.xpBarViewInProgress.setData(notification.getCurrentDonationRounded(), notification.getDonationTarget());
            }
        } else{
            // Fundraiser is not in progress
            binding.inProgressConstraintLayout.setVisibility(View.GONE);
            binding.finishedConstraintLayout.setVisibility(View.VISIBLE);

            binding.loadingButtonUploadDocumentFinished.setOnClickListener(clicking -> {
                binding.loadingButtonUploadDocumentFinished.setLoading(true);
                EventBus.getDefault().post(new MessageEvent("OPEN_FUNDRAISER_BOTTOMSHEET"));

                Handler handler = new Handler();
                handler.postDelayed(() -> binding.loadingButtonUploadDocumentFinished.setLoading(false), 250 * 1);
            });

            try {
                // Despite its name, this holds the total upload count, shown as a whole number
                // with grouping, for example 12345 as "12.345" in German or "12,345" in US format.
                Double dateCoins = Double.valueOf(notification.getTotalUploadsFundraiser());
                String dateString;
                String coinsString;
                if(Locale.getDefault().getLanguage().equals("de")){
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
                    dateString = Utils.convertStringDateToFormat(notification.getStartDateFundraiser(), dateFormat);
                    NumberFormat article = NumberFormat.getNumberInstance(Locale.GERMAN);
                    article.setMaximumFractionDigits(0);
                    coinsString = article.format(dateCoins);
                } else{
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
                    dateString = Utils.convertStringDateToFormat(notification.getStartDateFundraiser(), dateFormat);
                    NumberFormat article = NumberFormat.getNumberInstance(Locale.US);
                    article.setMaximumFractionDigits(0);
                    coinsString = article.format(dateCoins);
                }

                String subtitleHtmlString = context.getResources().getText(R.string.fundraiser_vh_subtitle_html_finished).toString();
                // The resource string takes the formatted count first and the start date second.
                String subtitleString = String.format(subtitleHtmlString, coinsString, dateString);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    binding.textViewSubtitleSpannableFinished.setText(Html.fromHtml(subtitleString, Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
                } else {
                    binding.textViewSubtitleSpannableFinished.setText(Html.fromHtml(subtitleString), TextView.BufferType.SPANNABLE);
                }
            } catch (ParseException e){ }

            // Night mode tints the background image to match the container colour, day mode
            // removes any tint, and an undefined mode hides the image.
            switch (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                case Configuration.UI_MODE_NIGHT_YES: {
                    DrawableCompat.setTint(binding.imageViewBackgroundExtraFinished.getDrawable(), ContextCompat.getColor(context, R.color.container_background));
                    break;
                }

                case Configuration.UI_MODE_NIGHT_NO: {
                    binding.imageViewBackgroundExtraFinished.setImageTintList(null);
                    break;
                }

                default:{
                    binding.imageViewBackgroundExtraFinished.setVisibility(View.GONE);
                    break;
                }
            }
        }

        // Set for both layouts, so tapping anywhere on the card opens the fundraiser bottom sheet.
        binding.cardViewWrapper.setOnClickListener(clicking -> {
            EventBus.getDefault().post(new MessageEvent("OPEN_FUNDRAISER_BOTTOMSHEET"));
        });
    }
}
