package de.gallenor.veed.b2c.ui.fragment;

import static de.gallenor.veed.host.TutorSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import de.gallenor.veed.b2c.R;
import de.gallenor.veed.community_content.ui.activity.FeedContentActivity;
import de.gallenor.veed.core.UserDataHolder;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.login_registration.LoginTests;
import de.gallenor.veed.module_provider.b2c.VcBalanceBottomSheetProvider;
import de.gallenor.veed.ui.fragment.GenericPopupBottomSheetFragmentK;
import de.gallenor.veed.user_mgmt.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Jobs: the coin wallet shows the stand-in's balance; the minigame is unlocked from it with coins. */
@RunWith(AppTestRunner.class)
public class VcBalanceBottomSheetFragmentTest {

    /** A new user (the stand-in lives as long as the test JVM) with the given coins opens the wallet; it shows them. */
    private static VcBalanceBottomSheetFragment open(String email, int coins) {
        FeedContentActivity feed = feedWithCoins(email, coins);
        VcBalanceBottomSheetFragment sheet = (VcBalanceBottomSheetFragment) VcBalanceBottomSheetProvider.Companion.createInstance();
        sheet.show(feed.getSupportFragmentManager(), "balance");
        until(() -> sheet.getView() != null
                && String.valueOf(coins).contentEquals(((TextView) sheet.requireView().findViewById(R.id.currentBalance)).getText()));
        return sheet;
    }

    /** A new user with the given coins, logged in, on the main screen. */
    static FeedContentActivity feedWithCoins(String email, int coins) {
        AppTestRunner.stub().createUser(email, "password-1", "Robin", true);
        AppTestRunner.stub().grantCredits(email, coins);
        Session.login(email, "password-1");
        return Robolectric.buildActivity(FeedContentActivity.class).setup().get();
    }

    /** Taps the minigame slide, then the unlock button of the info sheet it opens; returns the number of sheets open on the wallet before. */
    private static int tapUnlock(VcBalanceBottomSheetFragment sheet) {
        ViewGroup earn = sheet.requireView().findViewById(R.id.earnRecyclerView);
        until(() -> earn.getChildCount() > 0);
        earn.getChildAt(0).performClick();
        GenericPopupBottomSheetFragmentK info = (GenericPopupBottomSheetFragmentK) sheet.getChildFragmentManager().getFragments().get(0);
        ((ViewGroup) info.requireView().findViewById(de.gallenor.veed.R.id.popupButtonContentLinearlayout)).getChildAt(0).performClick();
        return sheet.getChildFragmentManager().getFragments().size();
    }

    @Test
    public void showsTheLedgersCoins() {
        open("wallet@example.org", 137);
    }

    @Test
    public void unlockingTheMinigameSpendsCoins() {
        VcBalanceBottomSheetFragment sheet = open("gamer@example.org", 70);
        tapUnlock(sheet);
        until(() -> UserDataHolder.INSTANCE.getVcUserData().getCoins() == 20);   // the stand-in's answer after the unlock
        assertTrue(UserDataHolder.INSTANCE.getVcUserData().isMinigameUnlocked());
        assertEquals(20, AppTestRunner.stub().credits("gamer@example.org"));
        until(() -> "20".contentEquals(((TextView) sheet.requireView().findViewById(R.id.currentBalance)).getText()));
    }

    @Test
    public void tooFewCoinsKeepTheMinigameLocked() {
        VcBalanceBottomSheetFragment sheet = open("broke@example.org", 30);
        int before = tapUnlock(sheet);
        until(() -> sheet.getChildFragmentManager().getFragments().size() > before);
        GenericPopupBottomSheetFragmentK refused = (GenericPopupBottomSheetFragmentK) sheet.getChildFragmentManager().getFragments().get(before);
        assertTrue(LoginTests.texts(refused.requireView()).contains(sheet.getString(R.string.doc_not_enough_coins_title)));
        assertFalse(UserDataHolder.INSTANCE.getVcUserData().isMinigameUnlocked());
        assertEquals(30, AppTestRunner.stub().credits("broke@example.org"));
    }
}
