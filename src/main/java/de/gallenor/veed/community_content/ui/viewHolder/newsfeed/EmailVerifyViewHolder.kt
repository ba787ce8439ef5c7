/*
 * Shows a card that, when tapped, opens a bottom-sheet popup about email verification with three
 * buttons: resend, change email and cancel. Each button is described by a LoadingButtonData
 * holding its label, color resources and a GP_SELF_ action string. These buttons are wrapped in a
 * PopupData, which reaches GenericPopupBottomSheetFragmentK as a Serializable argument. initalize
 * must be called after binding to set the card elevation and the click listener.
 */
package de.gallenor.veed.community_content.ui.viewHolder.newsfeed

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.community_content.databinding.ViewholderEmailVerifyBinding
import de.gallenor.veed.entities.popup.LoadingButtonData
import de.gallenor.veed.entities.popup.PopupData
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.fragment.GenericPopupBottomSheetFragmentK
import de.gallenor.veed.ui.helper.Ui_Utils

class EmailVerifyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding: ViewholderEmailVerifyBinding = ViewholderEmailVerifyBinding.bind(itemView)

    fun initalize() {
        binding.cardViewWrapper.setCardElevation(
            binding.root.context.resources.getDimension(R.dimen.card_elevation)
        )

        binding.cardViewWrapper.setOnClickListener {

            // When the context is not an ExtendedAppCompatActivity the tap does nothing, since the
            // fragment manager comes from that activity.
            if (binding.root.context is ExtendedAppCompatActivity) {
                val manager =
                    (binding.root.context as ExtendedAppCompatActivity).supportFragmentManager

                val buttons: ArrayList<LoadingButtonData> = ArrayList()
                buttons.add(
                    LoadingButtonData(
                        itemView.context.resources.getString(R.string.gc_verify_resend),
                        R.color.surface, R.color.primary, "GP_SELF_RESEND_EMAIL"
                    )
                )
                // The resend button is built with two color resources, while this one and cancel
                // pass three, adding blue_300.
                buttons.add(
                    LoadingButtonData(
                        itemView.context.resources.getString(R.string.gc_verify_change_email),
                        R.color.primary, R.color.surface, R.color.blue_300,
                        "GP_SELF_OPEN_CHANGE_EMAIL"
                    )
                )
                buttons.add(
                    LoadingButtonData(
                        itemView.context.resources.getString(R.string.gc_verify_cancel),
                        R.color.primary, R.color.surface, R.color.blue_300, "GP_SELF_CLOSE"
                    )
                )
                // PopupData gets true, the gc_verify_email_title resource, 0 and the button list,
                // and its title is then centered.
                val data = PopupData(true, R.string.gc_verify_email_title, 0, buttons)
                data.isTitleCentered = true
                val bundle = Bundle()
                // The popup data is stored under "popup_data" in the fragment's arguments, so the
                // fragment reads it from there and it is kept when the fragment is recreated.
                bundle.putSerializable("popup_data", data)
                val selfDismissFragment = GenericPopupBottomSheetFragmentK()
                selfDismissFragment.arguments = bundle
                selfDismissFragment.show(manager, selfDismissFragment.tag)
                // Runs the pending show transaction right away instead of leaving it queued on the
                // main loop.
                manager.executePendingTransactions()
            }
        }
    }
}
