/*
 * Shows a fundraiser notification in a bottom sheet, using one of two layouts chosen by
 * getInProgress. The active layout has a last-updated time and link buttons; the finished layout
 * has a formatted subtitle, money and target amounts, days left, a progress bar and links.
 * onCreateView inflates the matching binding and then calls setupUi, which fills only that
 * binding, so at most one of bindingActive and bindingDone is set per instance. Without a
 * notification, an empty placeholder view is returned and onViewCreated dismisses the sheet. Every
 * link and share button reads its URL or text from the same notification when it is clicked.
 */
package de.gallenor.veed.ui.fragment.newsfeed;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import de.gallenor.veed.R;
import de.gallenor.veed.core.Utils;
import de.gallenor.veed.databinding.FragmentFundraiserItemActiveBottomSheetBinding;
import de.gallenor.veed.databinding.FragmentFundraiserItemDoneBottomSheetBinding;
import de.gallenor.veed.entities.notification.Notification;
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity;
import de.gallenor.veed.ui.fragment.ExtendedBottomSheetDialogFragment;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Objects;

public class FundraiserItemBottomSheetFragment extends ExtendedBottomSheetDialogFragment
{

    /**
     * Set only when the notification is finished and null otherwise, so code that touches it must
     * run on the finished path.
     */
    FragmentFundraiserItemDoneBottomSheetBinding bindingDone;
    /**
     * Set only when the notification is in progress.
     */
    FragmentFundraiserItemActiveBottomSheetBinding bindingActive;
    /**
     * Read by setupUi and again by every click listener at click time; it stays null when the
     * fragment is built through the empty constructor.
     */
    private Notification fundraiserNotification;

    public FundraiserItemBottomSheetFragment(Notification notification)
    {
        super();
        this.fundraiserNotification = notification;
    }

    /**
     * Used when the framework recreates the fragment; it leaves the notification null, so
     * onCreateView returns the placeholder and onViewCreated dismisses the sheet.
     */
    public FundraiserItemBottomSheetFragment()
    {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setHidingEnabled(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        // Each branch sets its binding before calling setupUi, because setupUi dereferences that
        // binding directly.
        if(fundraiserNotification != null)
        {
            if(fundraiserNotification.getInProgress())
            {
                bindingActive = FragmentFundraiserItemActiveBottomSheetBinding.inflate(getLayoutInflater());
                setupUi(true);
                return bindingActive.getRoot();
            }
            else
            {
                bindingDone = FragmentFundraiserItemDoneBottomSheetBinding.inflate(getLayoutInflater());
                setupUi(false);
                return bindingDone.getRoot();
            }
        }
        // With no notification, a placeholder root from the hosting activity is returned so the
        // fragment still has a view; this needs a non-null context that is an
        // ExtendedAppCompatActivity, or the cast fails.
        return ((ExtendedAppCompatActivity) Objects.requireNonNull(getContext())).getDummyBinding().getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Closing happens here, once the placeholder view exists, and dismissAllowingStateLoss
        // still works if the state has already been saved.
        if(fundraiserNotification == null)
        {
            dismissAllowingStateLoss();
        }
    }

    /**
     * The flag must agree with the binding inflated in onCreateView: passing true while only
     * bindingDone is set would fail on the first bindingActive access.
     */
    private void setupUi(Boolean inProgress)
    {
        if(inProgress)
        {
            // Day.month.year followed by 24-hour time, using the default locale.
            SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm");
            // Only the label prefix and suffix depend on the language; the date pattern is the
            // same in both branches.
            boolean isGerman = Locale.getDefault().getLanguage().equals("de");

            String formatted = "";

            // If the stored date can't be parsed, setText is skipped and the label keeps the text
            // it was inflated with.
            try {
                if (isGerman) {
                    formatted = Utils.convertStringDateToFormat(fundraiserNotification.getLastUpdatedFundraiser(), format);
                    bindingActive.textViewLastUpdatedInProgress.setText("Aktualisiert: " + formatted + " Uhr");
                } else {
                    formatted = Utils.convertStringDateToFormat(fundraiserNotification.getLastUpdatedFundraiser(), format);
                    bindingActive.textViewLastUpdatedInProgress.setText("Last Updated: " + formatted + "h");
                }
            } catch (ParseException e) {
            }

            bindingActive.loadingButtonViewExternalAsoc.setOnClickListener(view ->
            {
                // The button shows its loading state while the browser intent is sent; a Handler
                // on the current thread's looper turns it off again after 250 ms, no matter what
                // the other app does.
                bindingActive.loadingButtonViewExternalAsoc.setLoading(true);

                Intent openURL = new Intent( Intent.ACTION_VIEW, Uri.parse( fundraiserNotification.getDonationURLFundraiser()));
                startActivity( openURL);

                Handler handler = new Handler();
                handler.postDelayed(() -> bindingActive.loadingButtonViewExternalAsoc.setLoading(false), 250L);
            });

            bindingActive.loadingButtonViewShare.setOnClickListener(view ->
            {
                bindingActive.loadingButtonViewShare.setLoading(true);

                // Shares the notification's share link as plain text inside a chooser, so the user
                // picks the target app each time; the chooser title comes from a string resource.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, fundraiserNotification.getShareLink());
                getContext().startActivity(Intent.createChooser(sendIntent, getContext().getString(R.string.share_course_heading)));

                Handler handler = new Handler();
                handler.postDelayed(() -> bindingActive.loadingButtonViewShare.setLoading(false), 250L);
            });

            bindingActive.loadingButtonViewUniRank.setOnClickListener(view ->
            {
                bindingActive.loadingButtonViewUniRank.setLoading(true);

                Intent openURL = new Intent( Intent.ACTION_VIEW, Uri.parse( fundraiserNotification.getUniRankingURLFundraiser()));
                startActivity( openURL);

                Handler handler = new Handler();
                handler.postDelayed(() -> bindingActive.loadingButtonViewUniRank.setLoading(false), 250L);
            });

            bindingActive.imageViewButtonClose.setOnClickListener(view -> dismissAllowingStateLoss());

            // Opens the terms URL in whatever app handles ACTION_VIEW for it.
            bindingActive.textViewAGBs.setOnClickListener(view -> {
                Intent openURL = new Intent( Intent.ACTION_VIEW, Uri.parse( fundraiserNotification.getTermsAndConditionsURL()));
                startActivity( openURL);
            });
        }
        else
        {
            NumberFormat format;

            // Converted to Double for NumberFormat; with zero fraction digits, 12345 becomes
            // 12.345 in the German branch and 12,345 in the US branch.
            Double fundraiserDonationAmount = Double.valueOf(fundraiserNotification.getTotalUploadsFundraiser());

            // Only the date part of the start date is shown.
            SimpleDateFormat expectedFormat = new SimpleDateFormat("dd.MM.yyyy");

            String startDateFundraiser = "";
            String fundraiserContentNumberFormatted = "";
            boolean isGerman = Locale.getDefault().getLanguage().equals("de");
            // The date is converted before the number inside the same try, so if the start date
            // can't be parsed the number is skipped too and both values stay empty strings in the
            // subtitle.
            if (isGerman) {
                try {
                    startDateFundraiser = Utils.convertStringDateToFormat(fundraiserNotification.getStartDateFundraiser(), expectedFormat);
                    format = NumberFormat.getNumberInstance(Locale.GERMAN);
                    format.setMaximumFractionDigits(0);
                    fundraiserContentNumberFormatted = format.format(fundraiserDonationAmount);
                } catch (ParseException e) {
                }
            } else {
                try {
                    startDateFundraiser = Utils.convertStringDateToFormat(fundraiserNotification.getStartDateFundraiser(), expectedFormat);
                    format = NumberFormat.getNumberInstance(Locale.US);
                    format.setMaximumFractionDigits(0);
                    fundraiserContentNumberFormatted  = format.format(fundraiserDonationAmount);
                } catch (ParseException e) {
                }
            }

            // The resource string gets the formatted count first and the start date second; the
            // result is HTML that is parsed below.
            String subtitleTextHTML = String.format(getContext().getResources().getText(R.string.fundraiser_bs_subtitle_html_finished).toString(), fundraiserContentNumberFormatted, startDateFundraiser);

            // The two-argument fromHtml with FROM_HTML_MODE_LEGACY needs API 24 (N); older devices
            // use the one-argument form.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                bindingDone.textViewSubtitle.setText(Html.fromHtml(subtitleTextHTML, Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
            }
            else
            {
                bindingDone.textViewSubtitle.setText(Html.fromHtml(subtitleTextHTML), TextView.BufferType.SPANNABLE);
            }

            // Both amounts are later formatted with no fraction digits.
            Double currentMoneyAmountDouble = Double.valueOf(fundraiserNotification.getCurrentDonationRounded());
            Double moneyTargetDouble = Double.valueOf(fundraiserNotification.getDonationTarget());

            String currentMoneyAmountFormatted = "";
            String moneyTargetFormatted = "";
            isGerman = Locale.getDefault().getLanguage().equals("de");
            // The German language uses the German currency format. Other languages start from the
            // US pattern but swap in the euro sign, so 1234 becomes €1,234.
            if (isGerman) {
                NumberFormat currencyInstance = NumberFormat.getCurrencyInstance(Locale.GERMANY);
                currencyInstance.setMaximumFractionDigits(0);
                currentMoneyAmountFormatted = currencyInstance.format(currentMoneyAmountDouble);
                moneyTargetFormatted = currencyInstance.format(moneyTargetDouble);

                SimpleDateFormat format1 = new SimpleDateFormat("dd.MM.yyyy HH:mm");
            } else {
                NumberFormat currencyInstance = NumberFormat.getCurrencyInstance(Locale.US);
                currencyInstance.setMaximumFractionDigits(0);
                // The US currency instance is a DecimalFormat, and the cast exposes its symbols;
                // changes made here also affect currencyInstance, because both names refer to one
                // object.
                DecimalFormat customCurrencyFormat = (DecimalFormat) currencyInstance;
                // getDecimalFormatSymbols returns a copy, so the edited symbols only take effect
                // after setDecimalFormatSymbols below.
                DecimalFormatSymbols data = customCurrencyFormat.getDecimalFormatSymbols();
                data.setCurrencySymbol("€");
                data.setGroupingSeparator(',');
                data.setMonetaryDecimalSeparator('.');
                customCurrencyFormat.setDecimalFormatSymbols(data);

                currentMoneyAmountFormatted = currencyInstance.format(currentMoneyAmountDouble);
                moneyTargetFormatted = currencyInstance.format(moneyTargetDouble);

                SimpleDateFormat format1 = new SimpleDateFormat("dd.MM.yyyy HH:mm");
            }

            bindingDone.textViewCoinsNumberInProgress.setText(currentMoneyAmountFormatted);
            bindingDone.textViewTargetNumberInProgress.setText(moneyTargetFormatted);
            bindingDone.textViewTimeNumberInProgress.setText(Utils.formatNumber(fundraiserNotification.getDaysLeft()));

            bindingDone.xpBarViewInProgress.setBarColor(R.color.red_400);

            // The value given to the bar never exceeds the target: with 1500 raised against a
            // target of 1000, setData receives 1000 and 1000.
            if (fundraiserNotification.getCurrentDonationRounded() >= fundraiserNotification.getDonationTarget())
            {
                bindingDone.xpBarViewInProgress.setData(fundraiserNotification.getDonationTarget(), fundraiserNotification.getDonationTarget());
            }
            else
            {
                bindingDone.xpBarViewInProgress.setData(fundraiserNotification.getCurrentDonationRounded(), fundraiserNotification.getDonationTarget());
            }

           if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
           {
               bindingDone.textViewSecondSubtitle.setText(Html.fromHtml(getString(R.string.fundraiser_bs_second_subtitle_html), Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
           }
           else
           {
               bindingDone.textViewSecondSubtitle.setText(Html.fromHtml(getString(R.string.fundraiser_bs_second_subtitle_html)), TextView.BufferType.SPANNABLE);
           }


            // Only the night bits of uiMode are compared. Night tints the background drawable with
            // the container colour, day removes any tint, and an undefined mode hides the image.
            switch (getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
            {
                case Configuration.UI_MODE_NIGHT_YES:
                    DrawableCompat.setTint(bindingDone.imageViewBackground.getDrawable(), ContextCompat.getColor(getContext(),R.color.container_background));
                    break;
                case Configuration.UI_MODE_NIGHT_NO:
                    bindingDone.imageViewBackground.setImageTintList(null);
                    break;
                default:
                    bindingDone.imageViewBackground.setVisibility(View.GONE);
                    break;
            }

            bindingDone.imageViewButtonClose.setOnClickListener(view -> dismissAllowingStateLoss());

            bindingDone.textViewAGBs.setOnClickListener(view -> {
                Intent openURL = new Intent( Intent.ACTION_VIEW, Uri.parse( fundraiserNotification.getTermsAndConditionsURL()));
                startActivity( openURL);
            });

            // In this layout, share and ranking are plain text views with no loading state, unlike
            // the donation button below.
            bindingDone.textViewShare.setOnClickListener(view ->
            {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, fundraiserNotification.getShareLink());
                getContext().startActivity(Intent.createChooser(sendIntent, getContext().getString(R.string.share_course_heading)));
            });

            bindingDone.textViewUniRank.setOnClickListener(view ->
            {
                Intent openURL = new Intent( Intent.ACTION_VIEW, Uri.parse( fundraiserNotification.getUniRankingURLFundraiser()));
                startActivity( openURL);
            });

            // Same loading pattern as the active layout: on for the intent, reset after 250 ms.
            bindingDone.loadingButtonViewExternalAsoc.setOnClickListener(view ->
            {
                bindingDone.loadingButtonViewExternalAsoc.setLoading(true);

                Intent openURL = new Intent( Intent.ACTION_VIEW, Uri.parse( fundraiserNotification.getDonationURLFundraiser()));
                startActivity( openURL);

                Handler handler = new Handler();
                handler.postDelayed(() -> bindingDone.loadingButtonViewExternalAsoc.setLoading(false), 250L);
            });
        }
    }
}
