/*
 * Checks the reward store's credits balance and ordering flow. A helper hosts the store in a plain
 * activity, created through RewardStoreFragmentProvider, and waits for its reward list to fill.
 * Another helper taps the voucher row and returns the data binding of the detail sheet it opens.
 * The tests first set the user's balance on the API stub to an exact value, 50 or 0. They then
 * check either that an order lowers the balance on the server and on screen by the voucher's
 * price, or that the order inputs stay hidden.
 */
package de.gallenor.veed.community_retention.ui.fragment;

import static de.gallenor.veed.host.TutorSession.EMAIL;
import static de.gallenor.veed.host.TutorSession.until;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.community_retention.databinding.FragmentRewardDetailBottomSheetBinding;
import de.gallenor.veed.entities.backstack.ContentSource;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.host.TutorSession;
import de.gallenor.veed.module_provider.community_retention.RewardStoreFragmentProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job: the reward store shows the credits balance and the rewards, and orders a reward with credits. */
@RunWith(AppTestRunner.class)
public class RewardStoreFragmentTest {

    /** Hosts the store as FeedContentActivity does, created through its provider join. */
    private RewardStoreFragment open() {
        // This is an empty host activity; the store is added into its content frame below.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RewardStoreFragment store = (RewardStoreFragment) RewardStoreFragmentProvider.createInstance(
                new ContentSource("de.gallenor.veed.community_retention.ui.fragment.RewardStoreFragment", null));
        // commitNow runs the transaction synchronously, so the binding read on the next line
        // already exists.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, store).commitNow();
        RecyclerView list = store.getBinding().rewardRecyclerView;
        // Row 1 is the voucher that openVoucher clicks, so the wait lasts until at least three
        // rows exist and row 1 has a bound view holder.
        until(() -> list.getAdapter().getItemCount() >= 3 && list.findViewHolderForAdapterPosition(1) != null);
        return store;
    }

    /** Opens the detail sheet of the coffee voucher (20 credits; row 0 is the premium entry). */
    private FragmentRewardDetailBottomSheetBinding openVoucher(RewardStoreFragment store) {
        RecyclerView list = store.getBinding().rewardRecyclerView;
        // The click goes to the row's rootConstraintLayout, not to the item view itself.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(de.gallenor.veed.community_retention.R.id.rootConstraintLayout).performClick();
        // detail is called twice per poll: once to see that the sheet exists, and once to check
        // that its view was built.
        until(() -> detail(store) != null && detail(store).getView() != null);
        // DataBindingUtil.getBinding returns the binding already attached to the sheet's root
        // view; it does not inflate a new one.
        return DataBindingUtil.getBinding(detail(store).requireView());
    }

    /**
     * Scans the store's child fragments, where the detail sheet is added. It returns the first
     * match, or null before the sheet appears.
     */
    private static RewardDetailBottomSheetFragment detail(RewardStoreFragment store) {
        for (Fragment f : store.getChildFragmentManager().getFragments()) {
            if (f instanceof RewardDetailBottomSheetFragment) return (RewardDetailBottomSheetFragment) f;
        }
        return null;
    }

    @Test
    public void showsBalanceAndOrdersRewardWithCredits() {
        TutorSession.logIn();
        // Grants the difference to reach exactly 50; with 35 already held it grants 15, and with
        // 70 it grants −20.
        AppTestRunner.stub().grantCredits(EMAIL, 50 - AppTestRunner.stub().credits(EMAIL));
        RewardStoreFragment store = open();
        // The balance appears asynchronously, so this waits until the text reads exactly "50".
        until(() -> "50".equals(store.getBinding().creditAmountTextView.getText().toString()));

        FragmentRewardDetailBottomSheetBinding form = openVoucher(store);
        // 50 credits cover the 20-credit voucher, so the order inputs must be visible.
        assertEquals(View.VISIBLE, form.inputsLinearLayout.getVisibility());
        form.firstNameCustomEditText.setText("Tina");
        form.lastNameCustomEditText.setText("Tutor");
        form.emailCustomEditText.setText(EMAIL);
        // The name and email fields were filled first because the order button sends what the form
        // holds.
        form.loadingButtonOrder.performClick();

        // 50 − 20 = 30, and it must hold both on the server and in the store's balance text.
        until(() -> AppTestRunner.stub().credits(EMAIL) == 30 && "30".equals(store.getBinding().creditAmountTextView.getText().toString()));
    }

    @Test
    public void withoutCreditsTheOrderFormStaysClosed() {
        TutorSession.logIn();
        // Granting the negative of the current balance brings it to exactly 0.
        AppTestRunner.stub().grantCredits(EMAIL, -AppTestRunner.stub().credits(EMAIL));
        FragmentRewardDetailBottomSheetBinding form = openVoucher(open());

        // With no credits the order inputs are hidden and the missing-credits notice is shown
        // instead.
        assertEquals(View.GONE, form.inputsLinearLayout.getVisibility());
        assertEquals(View.VISIBLE, form.creditsMissingTextView.getVisibility());
    }
}
