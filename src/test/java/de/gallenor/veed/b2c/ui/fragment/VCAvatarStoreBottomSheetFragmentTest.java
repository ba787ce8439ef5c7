/*
 * Exercises the coin avatar store sheet on top of the main feed, for users created with a chosen
 * balance through VcBalanceBottomSheetFragmentTest.feedWithCoins. Each tap opens a further sheet
 * on the store's child fragment manager. The helpers therefore wait for the nested lists (tiers,
 * their pages, then avatars) to lay out and for child sheets to get a view. One test buys and
 * equips an avatar and checks the balance on both the backend and the screen. The other checks
 * that a locked tier and a too-expensive avatar end in messages and leave the coins untouched.
 */
package de.gallenor.veed.b2c.ui.fragment;

import static de.gallenor.veed.host.TutorSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.b2c.R;
import de.gallenor.veed.community_content.ui.activity.FeedContentActivity;
import de.gallenor.veed.core.UserDataHolder;
import de.gallenor.veed.entities.b2c.VcStoreAvatars;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.login_registration.LoginTests;
import de.gallenor.veed.module_provider.b2c.VCAvatarStoreBottomSheetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job: the avatar store lists the stand-in's avatars; one is bought with coins and selected. */
@RunWith(AppTestRunner.class)
public class VCAvatarStoreBottomSheetFragmentTest {

    /**
     * Two separate accounts, since the backend keeps users and coins between tests.
     */
    private static final String BUYER = "buyer@example.org", POOR = "poor@example.org";

    /** A new user with the given coins (the stand-in lives as long as the test JVM) opens the store. */
    private static VCAvatarStoreBottomSheetFragment open(String email, int coins) {
        FeedContentActivity feed = VcBalanceBottomSheetFragmentTest.feedWithCoins(email, coins);
        VCAvatarStoreBottomSheetFragment store = (VCAvatarStoreBottomSheetFragment) VCAvatarStoreBottomSheetProvider.Companion.createInstance();
        Bundle args = new Bundle();
        // The flag goes in as a Serializable Boolean under IS_DISMISSIBLE.
        args.putSerializable("IS_DISMISSIBLE", true);
        store.setArguments(args);
        store.show(feed.getSupportFragmentManager(), "store");
        return store;
    }

    /** The store's avatar view of a not yet bought avatar, once listed: tier card (scrolled to), first page, avatar. */
    private static View storeAvatar(VCAvatarStoreBottomSheetFragment store, int tier, int index) {
        // A one-slot array, because the lambda cannot assign a local variable but can fill this.
        View[] found = new View[1];
        until(() -> {
            RecyclerView tiers = store.getBinding() == null ? null : store.getBinding().avatarTiersRecyclerView;
            if (tiers == null || tiers.getAdapter().getItemCount() <= tier) return false;
            // Scrolling brings the tier's card into layout. Until then
            // findViewHolderForAdapterPosition returns null, and the wait simply runs again.
            tiers.scrollToPosition(tier);
            RecyclerView.ViewHolder card = tiers.findViewHolderForAdapterPosition(tier);
            RecyclerView pages = card == null ? null : card.itemView.findViewById(R.id.cardPageRecyclerView);
            if (pages == null || pages.getChildCount() == 0) return false;
            RecyclerView avatars = pages.getChildAt(0).findViewById(R.id.avatarRecyclerView);
            // The view is stored in found as a side effect of the last check, so it is set only
            // once every level exists.
            return avatars.getChildCount() > index && (found[0] = avatars.getChildAt(index).findViewById(R.id.avatarView)) != null;
        });
        return found[0];
    }

    private static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        Object[] found = new Object[1];
        // The fragment must also have a view, since callers go on to call requireView on it.
        until(() -> (found[0] = parent.getChildFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().orElse(null)) != null
                && ((Fragment) found[0]).getView() != null);
        return type.cast(found[0]);
    }

    @Test
    public void buysAnAvatarWithCoinsAndSelectsIt() {
        VCAvatarStoreBottomSheetFragment store = open(BUYER, 100);
        until(() -> "100".contentEquals(store.getBinding().currentBalance.getText()));
        storeAvatar(store, 0, 0).performClick();   // avatar 2 of the starter tier: 20 coins (avatar 1 is free, so owned)

        VcAvatarDetailsBottomSheetFragment details = child(store, VcAvatarDetailsBottomSheetFragment.class);
        details.requireView().findViewById(R.id.loadingButtonView).performClick();
        VcResponseBottomSheetFragment response = child(store, VcResponseBottomSheetFragment.class);
        // 100 coins minus the avatar's 20 leave 80 on the backend once the purchase has gone
        // through.
        until(() -> AppTestRunner.stub().credits(BUYER) == 80);
        response.requireView().findViewById(R.id.loadingButtonView1).performClick();   // equip

        until(() -> UserDataHolder.INSTANCE.getSelfUser() != null && UserDataHolder.INSTANCE.getSelfUser().getAvatarUrl() != null
                && UserDataHolder.INSTANCE.getSelfUser().getAvatarUrl().endsWith("avatars/2/image"));
        // Index 1 of the avatar list returned by the API is the bought one; both its purchased and
        // selected flags must be true.
        VcStoreAvatars.VcStoreAvatar bought = ApiClientOAuth.getInstance().getVcStoreAvatars().blockingFirst().getAvatars().get(1);
        assertTrue(bought.getPurchased() && bought.getSelected());
        until(() -> "80".contentEquals(store.getBinding().currentBalance.getText()));
    }

    /** A locked tier's avatar, and one that costs more than the balance, are not offered for sale; the latter leads to the wallet. */
    @Test
    public void lockedTierAndTooFewCoinsDoNotBuy() {
        VCAvatarStoreBottomSheetFragment store = open(POOR, 10);
        until(() -> "10".contentEquals(store.getBinding().currentBalance.getText()));
        // Texts and the snackbar action are searched under the dialog window's decor view.
        View window = store.requireDialog().getWindow().getDecorView();

        storeAvatar(store, 1, 0).performClick();   // avatar 4: the advanced tier needs 10 karma
        until(() -> LoginTests.texts(window).contains(store.getString(R.string.vc_avatar_store_tier_locked_title)));
        storeAvatar(store, 0, 0).performClick();   // avatar 2: 20 coins
        until(() -> LoginTests.texts(window).contains(store.getString(R.string.vc_avatar_store_not_enough_coins_title)));
        // The snackbar's action on the not-enough-coins message opens the wallet sheet, which
        // child then waits for.
        window.findViewById(com.google.android.material.R.id.snackbar_action).performClick();

        child(store, VcBalanceBottomSheetFragment.class);
        assertTrue(store.getChildFragmentManager().getFragments().stream().noneMatch(f -> f instanceof VcAvatarDetailsBottomSheetFragment));
        // Neither attempt spent anything, so the 10 coins are unchanged.
        assertEquals(10, AppTestRunner.stub().credits(POOR));
    }
}
