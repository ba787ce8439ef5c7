/*
 * Shows the result of a store action in a bottom sheet. onCreateView inflates the layout and ties
 * the sheet container to this dialog. setData then swaps the smiley and background for success or
 * error and, for avatar purchases only, fills in the text and buttons. The avatar path reads the
 * avatar from the parent fragment and updates that same object. On success it posts events on the
 * default EventBus and re-fetches user data; on failure it offers retry and cancel.
 */
package de.gallenor.veed.b2c.ui.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import de.gallenor.veed.R
import de.gallenor.veed.b2c.databinding.FragmentVcAvatarResponseBottomSheetBinding
import de.gallenor.veed.core.ApiDataGetter
import de.gallenor.veed.entities.b2c.VcStoreAvatars
import de.gallenor.veed.module_provider.b2c.VCResponseBottomSheetProvider
import org.greenrobot.eventbus.EventBus

class VcResponseBottomSheetFragment : VCResponseBottomSheetProvider() {
    private var binding: FragmentVcAvatarResponseBottomSheetBinding? = null
    private var success = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // binding stays null until this runs, and every later access is null-safe, so calling
        // setData earlier changes no views.
        binding = FragmentVcAvatarResponseBottomSheetBinding.inflate(layoutInflater)
        binding?.customBottomSheet?.setDialogFragment(this)
        binding?.priceTextView?.setTypeface(
            ResourcesCompat.getFont(requireContext(), R.font.work_sans_extra_bold),
            Typeface.BOLD
        )
        return binding?.root
    }

    override fun setData(responseType: ResponseType, success: Boolean) {
        if (success) {
            binding?.smileyImageView?.setImageDrawable(ContextCompat.getDrawable(requireContext(),
                de.gallenor.veed.b2c.R.drawable.ic_success_smiley
            ))
            // INVISIBLE rather than GONE keeps both background views in the layout, so the sheet
            // keeps its size in either state.
            binding?.backgroundImageView?.visibility = View.VISIBLE
            binding?.backgroundImageViewError?.visibility = View.INVISIBLE
        } else {
            binding?.smileyImageView?.setImageDrawable(ContextCompat.getDrawable(requireContext(),
                de.gallenor.veed.b2c.R.drawable.ic_error_smiley
            ))
            binding?.backgroundImageView?.visibility = View.INVISIBLE
            binding?.backgroundImageViewError?.visibility = View.VISIBLE
        }

        // Only AVATAR_PURCHASE sets text and buttons; any other type shows just the smiley and
        // background.
        when (responseType) {
            ResponseType.AVATAR_PURCHASE -> setAvatarPurchaseUi(success)
            else -> {}
        }
    }

    private fun setAvatarPurchaseUi(success: Boolean) {
        // Throws if the parent is not a VCAvatarStoreBottomSheetFragment or has no detailAvatar.
        val detailAvatar = (parentFragment as VCAvatarStoreBottomSheetFragment).detailAvatar!!
        if (success) {
            binding?.loadingButtonView2?.visibility = View.GONE
            binding?.loadingButtonView1?.setButtonText(requireContext().getString(de.gallenor.veed.b2c.R.string.vc_avatar_store_equip_avatar))

            binding?.actionTextView?.text = requireContext().getString(de.gallenor.veed.b2c.R.string.vc_avatar_store_spend_success)
            // The price picks the plural form (for example, 1 selects the singular form) and is
            // also passed as the text shown.
            binding?.priceTextView?.text = requireContext().getResources().getQuantityString(
                de.gallenor.veed.b2c.R.plurals.vc_avatar_store_spend_amount,
                detailAvatar.price,
                detailAvatar.price.toString()
            )
            // The flags are set before the event is posted, so subscribers receive the avatar
            // already marked as purchased and new.
            detailAvatar.purchased = true
            detailAvatar.isNew = true
            EventBus.getDefault().post(VcStoreAvatars.VCStoreAvatarAction(VcStoreAvatars.StoreAction.PURCHASE_SUCCESS, detailAvatar))
            ApiDataGetter.getInstance().getVCUserData(false)
            binding?.loadingButtonView1?.setOnClickListener {
                // selected is set before TOGGLE_AND_SAVE is posted, so the saved state includes
                // it.
                detailAvatar.selected = true
                EventBus.getDefault().post(VcStoreAvatars.VCStoreAvatarAction(VcStoreAvatars.StoreAction.TOGGLE_AND_SAVE, detailAvatar))
                dismiss()
            }
        } else {
            binding?.actionTextView?.text = requireContext().getString(de.gallenor.veed.b2c.R.string.vc_avatar_store_error_title)
            binding?.priceTextView?.text = requireContext().getString(de.gallenor.veed.b2c.R.string.vc_avatar_store_error_subtitle)
            // The second button appears only in the error state, as cancel.
            binding?.loadingButtonView2?.visibility = View.VISIBLE
            binding?.loadingButtonView1?.setButtonText(requireContext().getString(de.gallenor.veed.b2c.R.string.vc_avatar_store_error_retry))
            binding?.loadingButtonView2?.setButtonText(requireContext().getString(R.string.cancel))
            binding?.loadingButtonView2?.setOnClickListener {
                dismiss()
            }
            binding?.loadingButtonView1?.setOnClickListener {
                (parentFragment as VCAvatarStoreBottomSheetFragment).openAvatarBottomSheet((parentFragment as VCAvatarStoreBottomSheetFragment).detailAvatar!!)
                // This sheet closes 250 ms after the retry click, not at once.
                binding?.root?.postDelayed({
                    dismiss()
                }, 250)
            }
        }
    }
}
