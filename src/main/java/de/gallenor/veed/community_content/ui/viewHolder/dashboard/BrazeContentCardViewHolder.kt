/*
 * Shows one Braze content card as a dashboard tile. onContentCardReceived chooses which card to
 * show, setCardContent binds its title, text and image and sets up the image tap, and displayItem
 * fades the tile in. The first card accepted is kept in card, so every later delivery rebinds that
 * same card. A null delivery with no earlier card, or any card that is not a ShortNewsCard,
 * removes the tile instead.
 */
package de.gallenor.veed.community_content.ui.viewHolder.dashboard

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.braze.models.cards.Card
import com.braze.models.cards.ShortNewsCard
import de.gallenor.veed.community_content.databinding.ViewholderDashboardBrazeContentBinding
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.notification.Notification
import de.gallenor.veed.entities.workers.BrazeWorker
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.fragment.WebViewFragmentK
import de.gallenor.veed.ui.viewHolder.dashboard.DashboardViewHolder

class BrazeContentCardViewHolder(itemView: View) : DashboardViewHolder(itemView),
    BrazeWorker.BrazeWorkerListener {

    private val binding = ViewholderDashboardBrazeContentBinding.bind(itemView)
    /**
     * Null until the first non-null card arrives; after that it is never replaced, and newCard is
     * ignored from then on.
     */
    private var card: Card? = null

    override fun displayItem() {
        // A tile that is already visible is not faded again, so a rebind does not drop it back to
        // alpha 0.
        if (binding.root.visibility == View.VISIBLE) return

        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        valueAnimator.addUpdateListener {
            binding.root.alpha = it.animatedValue as Float
        }
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // The root is made visible only as the fade starts, so it appears at alpha 0 and
                // reaches 1 over the 350 ms.
                binding.root.isVisible = true
            }

            override fun onAnimationEnd(animation: Animator) {

            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        valueAnimator.duration = 350
        valueAnimator.start()
    }

    override fun onContentCardReceived(newCard: Card?) {
        if (card != null) {
            setCardContent(card!!)
        } else if (newCard != null) {
            this.card = newCard
            // The card is marked viewed only on first acceptance, because every later call takes
            // the branch above.
            newCard.viewed = true
            setCardContent(newCard)
        } else {
            removeItem(Notification.Type.BRAZE_CONTENT_CARD)
        }
    }

    private fun setCardContent(card: Card) {
        // Height is reset to wrap content so the root sizes itself to the bound title, text and
        // image.
        binding.root.layoutParams = binding.root.layoutParams.apply {
            this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        if (card is ShortNewsCard) {
            binding.title.text = card.title
            binding.text.text = card.description
            binding.image.setImageURI(card.imageUrl)
            binding.image.setOnClickListener {
                // A tap does nothing when the card has no URL; otherwise the click is logged
                // before navigating.
                if (!card.url.isNullOrEmpty()) {
                    card.logClick()

                    // URLs that UtilsK.isHotJarLink accepts open in a WebViewFragmentK dialog, and
                    // any other URL goes out in an ACTION_VIEW intent. Both paths cast the item
                    // view's context to ExtendedAppCompatActivity, so they need that activity as
                    // host.
                    if (UtilsK.isHotJarLink(card.url!!)) {
                        val webViewFragment = WebViewFragmentK.createInstance(
                            card.url!!,
                            true
                        )
                        webViewFragment.show(
                            (itemView.context as ExtendedAppCompatActivity).supportFragmentManager,
                            webViewFragment.tag
                        )

                    } else {
                        Intent(Intent.ACTION_VIEW).apply {
                            data = Uri.parse(card.url!!)
                            (itemView.context as ExtendedAppCompatActivity).startActivity(this)
                        }
                    }
                }
            }
            // The fade runs only after all views are bound, so the tile never shows empty fields.
            displayItem()
        } else {
            removeItem(Notification.Type.BRAZE_CONTENT_CARD)
            return
        }
    }

    /**
     * Kept empty because content arrives only through onContentCardReceived.
     */
    override fun refreshContent() {

    }
}
