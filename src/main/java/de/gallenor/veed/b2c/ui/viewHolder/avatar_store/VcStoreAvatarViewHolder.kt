/*
 * Binds one avatar cell in the store: the animated avatar, a price shown only while not purchased,
 * a locked overlay, a selection stroke, a new flag, and price colors that depend on the user's
 * coin balance from the sticky VcUserData event. A click on a purchased avatar flips its selected
 * flag and posts a TOGGLE action over EventBus. A click on any other avatar plays its store
 * animation once and posts a VIEW action. playAnimation can ask the owning VcStoreAvatarAdapter to
 * play the next cell, which chains the animations.
 */
package de.gallenor.veed.b2c.ui.viewHolder.avatar_store

import android.content.res.ColorStateList
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.b2c.databinding.ViewholderVcStoreAvatarBinding
import de.gallenor.veed.b2c.ui.adapter.avatar_store.VcStoreAvatarAdapter
import de.gallenor.veed.entities.b2c.VcStoreAvatars
import de.gallenor.veed.entities.b2c.VcUserData
import de.gallenor.veed.ui.helper.Ui_Utils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus

class VcStoreAvatarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding = ViewholderVcStoreAvatarBinding.bind(itemView)
    private var vcStoreAvatar: VcStoreAvatars.VcStoreAvatar? = null
    /**
     * The inflated tint and text colors are kept so that a cell greyed out for an unaffordable
     * price can be restored when it is rebound.
     */
    private val defaultCoinImageTint = binding.coinImageView.imageTintList
    private val defaultCoinTextColors = binding.coinAmountTextView.textColors

    fun setContent(vcStoreAvatar: VcStoreAvatars.VcStoreAvatar) {
        this.vcStoreAvatar = vcStoreAvatar

        binding.avatarView.setAnimatedAvatar(vcStoreAvatar.avatarUrl, "", false)

        if (vcStoreAvatar.purchased) {
            binding.coinImageView.visibility = View.GONE
            binding.coinAmountTextView.visibility = View.GONE
        } else {
            binding.coinImageView.visibility = View.VISIBLE
            binding.coinAmountTextView.visibility = View.VISIBLE
            binding.coinAmountTextView.text = vcStoreAvatar.price.toString()
        }

        // The overlay is shown only while the tier is locked and the avatar is not owned. A
        // purchased avatar is never overlaid.
        if (!vcStoreAvatar.tierUnlocked && !vcStoreAvatar.purchased) {
            binding.lockedOverlay.visibility = View.VISIBLE
        } else {
            binding.lockedOverlay.visibility = View.GONE
        }

        if(vcStoreAvatar.selected) {
            binding.avatarView.setStrokeWidth(Ui_Utils.convertDpToPixel(2F, binding.avatarView.context).toInt())
        } else {
            binding.avatarView.setStrokeWidth(0)
        }

        if(vcStoreAvatar.isNew) {
            binding.newFlagImageView.visibility = View.VISIBLE
        } else {
            binding.newFlagImageView.visibility = View.GONE
        }

        // Without a sticky VcUserData event the balance counts as 0, so every positive price is
        // greyed out. For example, a price of 50 with 30 coins also turns grey.
        val vcUserData = EventBus.getDefault().getStickyEvent(VcUserData::class.java)
        val userCoins = vcUserData?.coins ?: 0
        if (vcStoreAvatar.price > userCoins) {
            binding.coinImageView.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(binding.avatarView.context, R.color.black_500))
            binding.coinAmountTextView.setTextColor(ContextCompat.getColor(binding.avatarView.context, R.color.black_500))
        } else {
            binding.coinImageView.imageTintList = defaultCoinImageTint
            binding.coinAmountTextView.setTextColor(defaultCoinTextColors)
        }

        // The listener is replaced on each bind, so it always acts on the avatar bound most
        // recently.
        binding.avatarView.setOnClickListener {
            if (vcStoreAvatar.purchased) {
                // The bound avatar object is changed in place before the action is posted, so
                // receivers see the new selected value.
                vcStoreAvatar.selected = !vcStoreAvatar.selected
                EventBus.getDefault().post(VcStoreAvatars.VCStoreAvatarAction(VcStoreAvatars.StoreAction.TOGGLE, vcStoreAvatar))
            }else{
                // playNext is false here so that a click animates only this avatar and does not
                // start the chain.
                playAnimation(false)
                EventBus.getDefault().post(VcStoreAvatars.VCStoreAvatarAction(VcStoreAvatars.StoreAction.VIEW, vcStoreAvatar))
            }
        }
    }

    /**
     * Nothing plays for purchased avatars or before the first bind. When the animation emits, and
     * playNext is true, the owning adapter is told to move on.
     */
    fun playAnimation(playNext : Boolean = true) {
         // avoid playing animation for purchased avatars
        vcStoreAvatar?.let {
            if (!it.purchased) {
                binding.avatarView.playStoreAnimation(object : Observer<Boolean> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(t: Boolean) {
                        // The adapter check ensures playNext is called only while this holder is
                        // still bound to a VcStoreAvatarAdapter.
                        if (playNext && bindingAdapter != null && bindingAdapter is VcStoreAvatarAdapter){
                            (bindingAdapter as VcStoreAvatarAdapter).playNext()
                        }
                    }
                    override fun onError(e: Throwable) {}
                    override fun onComplete() {}
                })
            }
        }
    }
}
