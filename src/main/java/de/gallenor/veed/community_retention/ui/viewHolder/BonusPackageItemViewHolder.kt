/*
 * Binds one bonus-goal row in a RecyclerView: the title, a check mark for achieved goals and, when
 * interactive, a click action picked by the item's action string. Actions either launch an intent
 * (a share chooser or a URL view), navigate through the hosting BackStackActivity, or post an
 * EventBus message for another screen to handle. For the "open" action an unachieved goal is
 * reported to the server, and on success the item is marked achieved and the check mark shown.
 * boundItem records which item the holder currently shows, so a late server response does not draw
 * onto a recycled row.
 */
package de.gallenor.veed.community_retention.ui.viewHolder

import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.community_retention.databinding.ViewholderBonusPackageItemBinding
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.GeneralApiResponse
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.ke.BonusItem
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.helper.newsfeed.Navigation

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class BonusPackageItemViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    internal val binding: ViewholderBonusPackageItemBinding
    /**
     * Set on every setContent and compared by identity in the network callback, to detect that the
     * holder was rebound to another item meanwhile.
     */
    private var boundItem: BonusItem? = null

    init {
        binding = ViewholderBonusPackageItemBinding.bind(itemView)
    }

    /**
     * Both branches set the check mark, the title color and the click listener, so nothing carries
     * over from the item a recycled row showed before.
     */
    fun setContent(bonusItem: BonusItem, interactive: Boolean) {
        boundItem = bonusItem
        binding.bonusPackageTextView.text = bonusItem.title

        if (interactive) {
            // toggleSelection runs in both branches, so a recycled row's check-mark state is reset
            // along with its visibility.
            if (bonusItem.isAchieved){
                binding.checkMarkImageViewRight.visibility = View.VISIBLE
                binding.checkMarkImageViewRight.toggleSelection(true)
            } else {
                binding.checkMarkImageViewRight.visibility = View.GONE
                binding.checkMarkImageViewRight.toggleSelection(false)
            }
            // Any non-empty action gets the primary color; an empty action gets black_700. An
            // empty or unrecognised action matches no branch of the when below, so its click does
            // nothing.
            if(bonusItem.action.isNotEmpty()) binding.bonusPackageTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.primary))
            else binding.bonusPackageTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.black_700))
            binding.bonusPackageTextView.setOnClickListener {
                // Built as ACTION_VIEW for the "open" branch; the share branch overwrites the
                // action, and the other branches never use the intent.
                val intent = Intent(Intent.ACTION_VIEW)
                when (bonusItem.action){
                    "share" -> {
                        val user = UserDataHolder.selfUser
                        // If selfUser is null the share click does nothing; otherwise the user's
                        // id is formatted into the invite referral text.
                        if(user != null){
                            intent.action = Intent.ACTION_SEND
                            intent.type = "text/plain"
                            intent.putExtra(Intent.EXTRA_SUBJECT, itemView.context.getString(R.string.invite_share_heading))
                            intent.putExtra(Intent.EXTRA_TEXT, itemView.context.getString(R.string.invite_reflink, user.userId))
                            itemView.context.startActivity(Intent.createChooser(intent, itemView.context.getString(R.string.share)))
                        }
                    }
                    "editProfile" -> {
                        (itemView.context as BackStackActivity).navigateTo(Navigation.Destination.ACTIVITY, ContentSource("de.gallenor.veed.user_mgmt.ui.activity.MyProfileActivity"))
                    }
                    "upload" -> {
                        // Upload and post are handed off as EventBus messages named after the FAB
                        // actions, for whichever subscriber handles them.
                        EventBus.getDefault().post(MessageEvent("FAB_UPLOAD_DOCUMENT"))
                    }
                    "post" -> {
                        EventBus.getDefault().post(MessageEvent("FAB_CREATE_QUESTION"))
                    }
                    "open" -> {
                        intent.data = Uri.parse(bonusItem.url)
                        itemView.context.startActivity(intent)

                        // Only unachieved goals are reported, so opening an achieved goal's link
                        // again sends no request.
                        if (!bonusItem.isAchieved){
                            ApiClientOAuth.getInstance().postKeGoal(bonusItem.id)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(object : Observer<GeneralApiResponse> {
                                    override fun onSubscribe(d: Disposable) {}

                                    override fun onNext(response: GeneralApiResponse) {
                                        if (response.isSuccess){
                                            // The model is marked even if the row has since been
                                            // recycled, so the next bind of this item shows it
                                            // achieved; the views change only when boundItem is
                                            // still this same object.
                                            bonusItem.setAchieved(true)
                                            if (boundItem === bonusItem) {
                                                binding.checkMarkImageViewRight.visibility = View.VISIBLE
                                                binding.checkMarkImageViewRight.toggleSelection(true)
                                            }
                                        }
                                    }

                                    // Failures are dropped: the goal stays unachieved and the
                                    // check mark stays as it is, so a later click sends the
                                    // request again.
                                    override fun onError(e: Throwable) {}

                                    override fun onComplete() {}
                                })
                        }

                    }
                }

            }

        } else {
            binding.checkMarkImageViewRight.visibility = View.INVISIBLE
            binding.bonusPackageTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.black_400))
            binding.bonusPackageTextView.setOnClickListener(null)
        }
    }
}
