/*
 * Binds one bonus-package entry to a list row and turns a tap on its title into the action the
 * entry names. setContent records the bound item, then styles the row by availability. Available
 * rows show a check mark only for achieved items, colour the title by whether an action exists and
 * install a click listener. Unavailable rows hide the mark, grey the title and drop the listener.
 * For the "open" action the listener launches the URL and, for unachieved items, reports the goal
 * to the server on an IO thread; on success it flips the item and, if this holder still shows that
 * item, the check mark.
 */
package de.gallenor.veed.ui.viewHolder.ke

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth as ApiClient
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.databinding.ViewholderBonusPackageItemBinding
import de.gallenor.veed.entities.GeneralApiResponse
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.ke.BonusItem
import de.gallenor.veed.ui.activity.c_main.MyProfileActivityK
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class BonusPackageItemViewHolderK(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding = ViewholderBonusPackageItemBinding.bind(itemView)
    /**
     * Item last passed to setContent; the asynchronous goal callback compares against it so that a
     * recycled holder now showing another item is not given a check mark.
     */
    private var boundItem: BonusItem? = null

    /**
     * Must run on every bind because each branch resets the check mark, the title colour and the
     * click listener that a previous item may have left on this recycled view.
     */
    fun setContent(bonusItem: BonusItem, available: Boolean) {
        boundItem = bonusItem
        binding.bonusPackageTextView.text = bonusItem.title
        
        if(available) {
            if(bonusItem.isAchieved) {
                binding.checkMarkImageViewRight.visibility = View.VISIBLE
                binding.checkMarkImageViewRight.toggleSelection( true)
            } else {
                binding.checkMarkImageViewRight.visibility = View.GONE
                binding.checkMarkImageViewRight.toggleSelection( false)
            }
            
            // An empty action string marks the entry as non-interactive, so it keeps the neutral
            // colour; the listener is still installed but then matches no case.
            if(bonusItem.action.isNotEmpty()) {
                binding.bonusPackageTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.primary))
            } else {
                binding.bonusPackageTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.black_700))
            }
            
            binding.bonusPackageTextView.setOnClickListener {
                val intent = Intent(Intent.ACTION_VIEW)
                // Any action other than the five listed here falls through with no effect.
                when (bonusItem.action) {
                    "share" -> {
                        // Without a signed-in user there is no id to put into the referral text,
                        // so the share sheet is skipped silently.
                        if(AppDataHolder.getInstance().selfUser != null) {
                            val shareIntent = Intent(Intent.ACTION_SEND)
                            shareIntent.type = "text/plain"
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, itemView.context.getString(R.string.invite_share_heading))
                            shareIntent.putExtra(Intent.EXTRA_TEXT, itemView.context.getString(R.string.invite_reflink, AppDataHolder.getInstance().selfUser.userId))
                            itemView.context.startActivity(Intent.createChooser(shareIntent, itemView.context.getString(R.string.share)))
                        }
                    }
                    "editProfile" -> {
                        val profileIntent = Intent(itemView.context, MyProfileActivityK::class.java)
                        itemView.context.startActivity(profileIntent)
                    }
                    "upload" -> EventBus.getDefault().post(MessageEvent("FAB_UPLOAD_DOCUMENT"))
                    "post" -> EventBus.getDefault().post(MessageEvent("FAB_CREATE_QUESTION"))
                    "open" -> {
                        intent.data = Uri.parse(bonusItem.url)
                        itemView.context.startActivity(intent)
                        // mark goal as achieved
                        if(!bonusItem.isAchieved) {
                            // The request runs on the IO scheduler and delivers on the main
                            // thread, which the view updates in onNext need. Errors are ignored,
                            // so a failed report leaves the item unachieved and the next tap sends
                            // the request again.
                            ApiClient.getInstance().postKeGoal(bonusItem.id)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(object: Observer<GeneralApiResponse> {
                                    override fun onSubscribe(d: Disposable) {}
                                    override fun onNext(response: GeneralApiResponse) {
                                        if(response.isSuccess()) {
                                            bonusItem.isAchieved = true
                                            // Identity check: if this holder was rebound to
                                            // another item while the request was in flight, only
                                            // the data object is updated and the visible row is
                                            // left alone.
                                            if (boundItem === bonusItem) {
                                                binding.checkMarkImageViewRight.visibility = View.VISIBLE
                                                binding.checkMarkImageViewRight.toggleSelection( true)
                                            }
                                        }
                                    }
                                    override fun onError(e: Throwable) {}
                                    override fun onComplete() {}
                                })
                        }
                    }
                }
            }
        } else {
            // INVISIBLE still reserves the check mark's space in the layout, unlike the GONE used
            // for unachieved available items.
            binding.checkMarkImageViewRight.visibility = View.INVISIBLE
            binding.bonusPackageTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.black_400))
            // Clearing is needed because a recycled holder may still carry the listener installed
            // for an earlier available item.
            binding.bonusPackageTextView.setOnClickListener(null)
        }
    }
}
