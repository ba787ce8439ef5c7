/*
 * Runs a three-tab gamification dashboard (overview, challenges, activity log) in a ViewPager with
 * a tab strip, and opens on the tab index passed in the launching intent. An onboarding bottom
 * sheet is added during onCreate while AppDataHolder reports onboarding as not done, and again
 * whenever the top bar's info button is tapped. showWebView opens a web view dialog whose close
 * button asks for confirmation in a generic popup instead of closing it directly. Back presses go
 * first to a visible onboarding sheet, are swallowed while the web view is visible, and otherwise
 * fall through to BackStackActivity.
 */
package de.gallenor.veed.ui.activity.h_gamification;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.cyvazo.sdk.smartlook.Smartlook;

import de.gallenor.veed.R;
import de.gallenor.veed.core.AppDataHolder;
import de.gallenor.veed.databinding.ActivityGamificationBinding;
import de.gallenor.veed.entities.backstack.ContentSource;
import de.gallenor.veed.entities.popup.LoadingButtonData;
import de.gallenor.veed.entities.popup.PopupData;
import de.gallenor.veed.ui.activity.base.BackStackActivity;
import de.gallenor.veed.ui.fragment.GenericPopupBottomSheetFragmentK;
import de.gallenor.veed.ui.fragment.WebViewFragmentK;
import de.gallenor.veed.ui.fragment.gamification.GamificationChallengesFragment;
import de.gallenor.veed.ui.fragment.gamification.GamificationLogFragment;
import de.gallenor.veed.ui.fragment.gamification.GamificationOnBoardingBottomSheet;
import de.gallenor.veed.ui.fragment.gamification.GamificationOverviewFragment;
import de.gallenor.veed.ui.helper.FragmentListPagerAdapter;

import java.io.File;
import java.util.ArrayList;

public class GamificationActivity extends BackStackActivity {
    private ActivityGamificationBinding binding;
    private FragmentListPagerAdapter pagerAdapter;
    /**
     * Kept in fields so getGamificationOverviewFragment and getGamificationChallengesFragment can
     * hand out the tab instances; the log tab fragment is only a local in setupViewPager.
     */
    private GamificationOverviewFragment gamificationOverviewFragment;
    private GamificationChallengesFragment gamificationChallengesFragment;
    /**
     * Replaced on every close-button click of the web view, so it only ever refers to the newest
     * confirmation popup.
     */
    private GenericPopupBottomSheetFragmentK genericPopupBottomSheetFragment;

    /**
     * Shared by the onCreate path and openOnboarding; onBackPressed reads it to send back presses
     * into the sheet's own pages.
     */
    private GamificationOnBoardingBottomSheet gamificationOnBoardingBottomSheet;

    /**
     * Set by showWebView and read by closeWebView and onBackPressed; each showWebView call
     * overwrites it.
     */
    private WebViewFragmentK webViewFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGamificationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Any exception from the analytics call is swallowed so tracking can never stop the screen
        // from being built.
        try {
            Smartlook.trackCustomEvent("Gamification_Dashboard");
        } catch(Exception ignored) { }

        // A missing extra defaults to 0, the overview tab.
        int indexOfPageToOpen = getIntent().getIntExtra("tab_to_open", 0);

        setupViewPager(indexOfPageToOpen);

        // Only shown while the stored onboarding status is false; the arguments match those in
        // openOnboarding, so keep both sets in step.
        if (!AppDataHolder.getInstance().getGamificationOnBoardingStatus()) {
            gamificationOnBoardingBottomSheet = new GamificationOnBoardingBottomSheet();
            Bundle args = new Bundle();
            args.putBoolean("underlying_activity_active", false);
            args.putBoolean("fade_in_fragment", false);
            args.putBoolean("is_dismissible", false);
            args.putBoolean("has_table_background", true);
            gamificationOnBoardingBottomSheet.setArguments(args);

            // commitAllowingStateLoss lets the add go through even after state has been saved, and
            // executePendingTransactions applies it at once rather than on a later frame.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(gamificationOnBoardingBottomSheet, gamificationOnBoardingBottomSheet.getTag())
                    .commitAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();
        }


        binding.topBarViewGamification.setSimpleHeader(getResources().getString(R.string.gf_dashboard), true, false, false, false, false, false, false);
        // The info button on the top bar reopens the onboarding sheet.
        View.OnClickListener getRelatedDocuments = view -> openOnboarding();
        binding.topBarViewGamification.setInfoOnClickListener(getRelatedDocuments);

    }

    /**
     * The View argument is ignored; it only gives the method the shape of a click handler.
     */
    public void simulateBackPress(View view) {
        onBackPressed();
    }

    @Override
    public void subscribeUser() {

    }

    @Override
    public ContentSource getContentSource() {
        // Identifies this screen by its class alone, with no extra payload.
        return new ContentSource(GamificationActivity.class, null);
    }

    @Override
    public Integer findAnchorByActivity() {
        return null;
    }

    @Override
    public void onFileReceived(File file) {
    }

    @Override
    public void blurBackground(boolean blur, String fragmentUUID) {
        // Blurs or unblurs the whole layout root for the fragment identified by fragmentUUID.
        blurActivityBackground(blur, binding.getRoot(), fragmentUUID);
    }

    /**
     * The order of addFragment calls fixes the tab positions the intent index refers to: 0
     * overview, 1 challenges, 2 activity log.
     */
    private void setupViewPager(int indexOfPageToOpen) {
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager());

        gamificationOverviewFragment = new GamificationOverviewFragment();
        pagerAdapter.addFragment(gamificationOverviewFragment, getString(R.string.gf_overview));

        gamificationChallengesFragment = new GamificationChallengesFragment();
        pagerAdapter.addFragment(gamificationChallengesFragment, getString(R.string.gf_challenges));

        GamificationLogFragment gamificationLogFragment = new GamificationLogFragment();
        pagerAdapter.addFragment(gamificationLogFragment, getString(R.string.gf_activity_log));


        binding.gamificationViewPager.setAdapter(pagerAdapter);
        // Tab titles come from the strings passed to addFragment, so the tabs must be linked after
        // the adapter is set.
        binding.tabLayoutGamification.setupWithViewPager(binding.gamificationViewPager);
        // ViewPager clamps the index to the adapter's range, so a passed value of 5 opens the log
        // tab and -1 opens the overview.
        binding.gamificationViewPager.setCurrentItem(indexOfPageToOpen);

        binding.gamificationViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {}

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    public void closeWebView(){
        // A null or hidden web view is left alone.
        if (webViewFragment != null && webViewFragment.isVisible()){
            webViewFragment.dismissAllowingStateLoss();
        }
    }
    public void showWebView(String url){
        webViewFragment = WebViewFragmentK.Companion.createInstance(url, false);
        // The close button does not dismiss the web view itself; it shows a two-button
        // confirmation popup whose buttons carry the action ids "GP_CLOSE_SURVEY" and
        // "GP_SELF_CLOSE".
        webViewFragment.setCloseButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<LoadingButtonData> loadingButtonData = new ArrayList<>();
                loadingButtonData.add(new LoadingButtonData(getResources().getString(R.string.survey_close_sure), R.color.red_400, R.color.surface, R.color.red_400, "GP_CLOSE_SURVEY"));
                loadingButtonData.add(new LoadingButtonData(getResources().getString(R.string.cancel_basic), R.color.primary, R.color.surface, R.color.blue_300, "GP_SELF_CLOSE"));
                PopupData popupData = new PopupData(true, R.string.survey_close_title, R.string.survey_close_description, loadingButtonData);
                Bundle bundle = new Bundle();
                // The popup reads its title, text and buttons from this Serializable under
                // "popup_data".
                bundle.putSerializable("popup_data", popupData);

                genericPopupBottomSheetFragment = new GenericPopupBottomSheetFragmentK();
                genericPopupBottomSheetFragment.setArguments(bundle);
                genericPopupBottomSheetFragment.show(getSupportFragmentManager(), genericPopupBottomSheetFragment.getTag());
                // Runs the show transaction right away so the popup is attached before the click
                // handler returns.
                getSupportFragmentManager().executePendingTransactions();
            }
        });
        webViewFragment.show(getSupportFragmentManager(), webViewFragment.getTag());
    }

    private void openOnboarding() {
        // Builds a fresh sheet with the same four arguments as onCreate each time the info button
        // is tapped.
        gamificationOnBoardingBottomSheet = new GamificationOnBoardingBottomSheet();
        Bundle args = new Bundle();
        args.putBoolean("underlying_activity_active", false);
        args.putBoolean("fade_in_fragment", false);
        args.putBoolean("is_dismissible", false);
        args.putBoolean("has_table_background", true);
        gamificationOnBoardingBottomSheet.setArguments(args);

        if (gamificationOnBoardingBottomSheet != null && !gamificationOnBoardingBottomSheet.isAdded()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(gamificationOnBoardingBottomSheet, gamificationOnBoardingBottomSheet.getTag())
                    .commitAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    public GamificationChallengesFragment getGamificationChallengesFragment() {
        return gamificationChallengesFragment;
    }

    public GamificationOverviewFragment getGamificationOverviewFragment() {
        return gamificationOverviewFragment;
    }

    @Override
    public void onBackPressed() {
        // Inside the onboarding sheet, back moves to its previous page; only when
        // goPreviousPageViewPager returns false is the sheet dismissed.
        if (gamificationOnBoardingBottomSheet != null && gamificationOnBoardingBottomSheet.isVisible()) {
            if (!gamificationOnBoardingBottomSheet.goPreviousPageViewPager()) {
                gamificationOnBoardingBottomSheet.dismissAllowingStateLoss();
            }
        }
        else if (webViewFragment  != null && webViewFragment.isVisible()){
            // back press is ignored while the web view is shown
        } else {
            // Reached only when neither the onboarding sheet nor the web view is visible.
            super.onBackPressed();
        }
    }
}
