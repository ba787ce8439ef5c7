package de.gallenor.veed.b2c.ui.fragment;

import static de.gallenor.veed.host.TutorSession.until;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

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
        SubscriptionShopBottomSheetFragment shop = (SubscriptionShopBottomSheetFragment) SubscriptionShopBottomSheetProvider.Companion.createInstance();
        shop.show(host.getSupportFragmentManager(), "shop");

        until(() -> shop.getBinding() != null && shop.getBinding().errorContainer.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, shop.getBinding().subscriptionsRecyclerView.getVisibility());
        assertEquals(0, AppTestRunner.stub().requestCount("payments/subscription/premium/android/checkout/success"));
    }
}
