/*
 * Drives the premium shop bottom sheet inside a bare AppCompatActivity after logging the tutor in.
 * Play Billing cannot connect, so the money plans end in the error view. The credit plans are
 * reached through the toggle, a plan card, a country from CountrySelectorBottomSheet and the
 * purchase button. The backend's request counts and credit ledger then show that no purchase went
 * through.
 */
package de.gallenor.veed.b2c.ui.fragment;

import static de.gallenor.veed.host.TutorSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.b2c.R;
import de.gallenor.veed.b2c.databinding.FragmentSubscriptionShopBottomSheetBinding;
import de.gallenor.veed.core.UserDataHolder;

import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.host.TutorSession;
import de.gallenor.veed.module_provider.b2c.SubscriptionShopBottomSheetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job: the premium shop asks Play Billing for its plans; Billing cannot connect here, so the shop ends unpaid. */
@RunWith(AppTestRunner.class)
public class SubscriptionShopBottomSheetFragmentTest {

    @Test
    public void billingUnreachableShowsErrorAndNothingIsBought() {
        TutorSession.logIn();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The provider's instance is cast to the concrete fragment type so the test can reach
        // getBinding.
        SubscriptionShopBottomSheetFragment shop = (SubscriptionShopBottomSheetFragment) SubscriptionShopBottomSheetProvider.Companion.createInstance();
        shop.show(host.getSupportFragmentManager(), "shop");

        // getBinding is null until the sheet's view exists, so it is checked first inside the
        // wait.
        until(() -> shop.getBinding() != null && shop.getBinding().errorContainer.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, shop.getBinding().subscriptionsRecyclerView.getVisibility());
        // A count of zero for the Android checkout-success path shows that no purchase was
        // reported.
        assertEquals(0, AppTestRunner.stub().requestCount("payments/subscription/premium/android/checkout/success"));
    }

    /** Job: paying for premium with credits: the stand-in's credits and credit plans show; it refuses the checkout, so the user stays unpaid. */
    @Test
    public void payingWithCreditsIsRefusedAndStaysUnpaid() {
        // The 100 credits granted here must later show as the text "100" and still be on the
        // backend after the refused checkout.
        AppTestRunner.stub().grantCredits(TutorSession.EMAIL, 100);
        TutorSession.logIn();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SubscriptionShopBottomSheetFragment shop = (SubscriptionShopBottomSheetFragment) SubscriptionShopBottomSheetProvider.Companion.createInstance();
        shop.show(host.getSupportFragmentManager(), "shop");
        until(() -> shop.getBinding() != null && shop.getBinding().errorContainer.getVisibility() == View.VISIBLE);   // money plans: no Billing
        FragmentSubscriptionShopBottomSheetBinding b = shop.getBinding();

        b.toggleContainer.performClick();
        Canvas frame = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        until(() -> {
            b.toggleContainer.draw(frame);   // the host draws no frames; the toggle's motion advances as it is drawn
            return b.subscriptionsRecyclerView.getVisibility() == View.VISIBLE && b.subscriptionsRecyclerView.getChildCount() > 0;
        });
        assertEquals("100", b.textCreditsAmount.getText().toString());
        // Selects the first credit plan the list has laid out.
        b.subscriptionsRecyclerView.getChildAt(0).findViewById(R.id.backgroundCardView).performClick();
        b.countryContainer.performClick();
        // The country sheet is looked up among the activity's fragments. get throws
        // NoSuchElementException when none has been added yet.
        Fragment countries = host.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof CountrySelectorBottomSheet).findFirst().get();
        RecyclerView options = countries.requireView().findViewById(R.id.recyclerViewOptions);
        // Waits for the single country option to be laid out before tapping it.
        until(() -> options.getChildCount() == 1);
        options.getChildAt(0).performClick();
        b.purchaseButton.performClick();

        // Exactly one credit checkout request must reach the backend. The unchanged 100 credits
        // and the false premium flag then show that it was refused.
        until(() -> AppTestRunner.stub().requestCount("payments/subscription/premium/credit/checkout") == 1);
        assertEquals(100, AppTestRunner.stub().credits(TutorSession.EMAIL));
        assertFalse(UserDataHolder.INSTANCE.getSelfUser().getPremium());
    }
}
