/*
 * Shows a card asking the user to verify their email address. On a tap it opens a generic popup
 * bottom sheet with resend, change-email and cancel buttons. The click listener is set once in the
 * constructor because the card's action does not depend on the bound item. setContent only adjusts
 * the card's margins according to whether it is the first card.
 */
package de.gallenor.veed.ui.viewHolder.newsfeed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.R;
import de.gallenor.veed.databinding.ViewholderEmailVerifyBinding;
import de.gallenor.veed.entities.notification.PersonalNotification;
import de.gallenor.veed.entities.popup.LoadingButtonData;
import de.gallenor.veed.entities.popup.PopupData;
import de.gallenor.veed.ui.activity.ExtendedAppCompatActivity;
import de.gallenor.veed.ui.fragment.GenericPopupBottomSheetFragment;
import de.gallenor.veed.ui.helper.UiUtils;

import java.util.ArrayList;

public class EmailVerifyViewHolder extends RecyclerView.ViewHolder {

    private ViewholderEmailVerifyBinding binding;
    private Context context;
    public EmailVerifyViewHolder(@NonNull View itemView) {
        super(itemView);
        binding = ViewholderEmailVerifyBinding.bind(itemView);
        this.context = itemView.getContext();

        binding.cardViewWrapper.setCardElevation(context.getResources().getDimension(R.dimen.card_elevation));

        binding.cardViewWrapper.setOnClickListener(v -> {
            // The popup is shown only when the context is an ExtendedAppCompatActivity; with any
            // other context the tap does nothing.
            if(context instanceof ExtendedAppCompatActivity) {
                FragmentManager fragmentManager = ((ExtendedAppCompatActivity) context).getSupportFragmentManager();
                ArrayList<LoadingButtonData> loadingButtonDataArrayList = new ArrayList<>();
                // Each button carries a label, color resources and an action key string; they are
                // added in the order resend, change email, cancel.
                loadingButtonDataArrayList.add(new LoadingButtonData(itemView.getContext().getResources().getString(R.string.gc_verify_resend), R.color.surface, R.color.primary, "GP_SELF_RESEND_EMAIL"));
                loadingButtonDataArrayList.add(new LoadingButtonData(itemView.getContext().getResources().getString(R.string.gc_verify_change_email), R.color.primary, R.color.surface, R.color.blue_300, "GP_SELF_OPEN_CHANGE_EMAIL"));
                loadingButtonDataArrayList.add(new LoadingButtonData(itemView.getContext().getResources().getString(R.string.gc_verify_cancel), R.color.primary, R.color.surface, R.color.blue_300, "GP_SELF_CLOSE"));
                PopupData popupData = new PopupData(true, R.string.gc_verify_email_title, 0, loadingButtonDataArrayList);
                popupData.setTitleCentered(true);

                //create popup
                Bundle bundle = new Bundle();
                // The whole PopupData goes in as a Serializable argument, so it and its button
                // list have to be serializable when the fragment's state is saved.
                bundle.putSerializable("popup_data", popupData);
                GenericPopupBottomSheetFragment genericPopupBottomSheetFragment = new GenericPopupBottomSheetFragment();
                genericPopupBottomSheetFragment.setArguments(bundle);
                genericPopupBottomSheetFragment.show(fragmentManager, genericPopupBottomSheetFragment.getTag());
                // Runs the show transaction now instead of on a later main-loop pass, so the sheet
                // is added before the listener returns.
                fragmentManager.executePendingTransactions();
            }
        });
    }

    public void setContent(PersonalNotification personalNotification, boolean isFirstCard) {
        // The cast expects the card to be the item's root view, laid out directly by the
        // RecyclerView; the margins are changed on this existing params object.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) binding.cardViewWrapper.getLayoutParams();
        if(isFirstCard) {
            // First card: 12 dp left and right, 16 dp top and 8 dp bottom, each converted to
            // pixels and truncated to int. Other cards use 8 dp at the top, so only the first card
            // gets the larger top gap.
            params.setMargins((int) UiUtils.convertDpToPixel(12, binding.cardViewWrapper.getContext()),
                (int) UiUtils.convertDpToPixel(16, binding.cardViewWrapper.getContext()),
                (int) UiUtils.convertDpToPixel(12, binding.cardViewWrapper.getContext()),
                (int) UiUtils.convertDpToPixel(8, binding.cardViewWrapper.getContext())
            );
        } else {
            params.setMargins((int) UiUtils.convertDpToPixel(12, binding.cardViewWrapper.getContext()),
                (int) UiUtils.convertDpToPixel(8, binding.cardViewWrapper.getContext()),
                (int) UiUtils.convertDpToPixel(12, binding.cardViewWrapper.getContext()),
                (int) UiUtils.convertDpToPixel(8, binding.cardViewWrapper.getContext())
            );
        }
    }
}
