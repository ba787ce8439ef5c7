/*
 * Binds one chat Message as a bubble: it chooses colours, side margins and horizontal bias by
 * whether the sender is the signed-in user, and shows deleted text, a reply preview and a short
 * local time. A long press on the bubble, message text or reply text opens an options bottom sheet
 * built by setupMoreOptions. The chosen option comes back through moreOptionsCallback, which posts
 * a delete or reply event on the default EventBus and turns link handling back on. setContent must
 * run before a long press or replyMessage, because both read fields it sets. Once the sheet
 * reports its height, a bitmap of the bubble and its screen position go to the hosting
 * ChatActivity.
 */
package de.gallenor.veed.community_content.ui.viewHolder.chat

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Typeface
import android.os.Bundle
import android.view.View

import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.community_content.databinding.ViewholderMessageBinding
import de.gallenor.veed.community_content.ui.activity.ChatActivity
import de.gallenor.veed.community_content.ui.adapter.chat.MessagesAdapter
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.chat.Message
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.popup.MoreOptionsDataK
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.dialogBuilder.MoreOptionsBuilderK
import de.gallenor.veed.ui.fragment.MoreOptionsBottomSheetFragmentK
import de.gallenor.veed.ui.helper.CustomLinkMovement
import de.gallenor.veed.ui.helper.Ui_Utils

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import java.text.DateFormat

import org.greenrobot.eventbus.EventBus

class MessageViewholder constructor(itemView: View, val adapter: MessagesAdapter) : RecyclerView.ViewHolder(itemView) {

    private val binding = ViewholderMessageBinding.bind(itemView)
    private var message: Message? = null

    private var moreOptionsBuilder: MoreOptionsBuilderK? = null
    private var moreOptionsBottomSheetFragment: MoreOptionsBottomSheetFragmentK? = null
    private var moreOptionsCallback: SingleObserver<MoreOptionsDataK.MoreOptionsType>? = null

    /**
     * This holds a reference to CustomLinkMovement itself, so every holder shares one object and
     * its disabled flag.
     */
    private var linkMovement = CustomLinkMovement

    fun setContent(message: Message) {
        this.message = message
        // Cloning the current constraints means only the margins and bias set below change when
        // applyTo runs.
        val set = ConstraintSet()
        set.clone(binding.parent)


        // Recycled holders keep old styling, so each branch sets every colour, both margins and
        // the bias. If there is no self user, the id is compared with null.
        if (message.userId == UserDataHolder.getSelfUser()?.userId) {
            // rightside
            binding.textViewMessage.setTextColor(ContextCompat.getColor(itemView.context, R.color.surface))
            binding.textViewMessage.setLinkTextColor(ContextCompat.getColor(itemView.context, R.color.surface))

            binding.replyText.setTextColor(ContextCompat.getColor(itemView.context, R.color.surface))
            binding.replyText.setLinkTextColor(ContextCompat.getColor(itemView.context, R.color.surface))

            binding.replyUserName.setTextColor(ContextCompat.getColor(itemView.context, R.color.blue_400))

            binding.messageTime.setTextColor(ContextCompat.getColor(itemView.context, R.color.blue_300))
            binding.cardViewWrapper.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.blue_600))

            binding.replyCardView.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.blue_600))
            set.setMargin(binding.cardViewWrapper.id, ConstraintSet.END, 0)
            // A 100dp start margin with bias 1.0 pushes own messages to the end side and stops
            // them spanning the full width.
            set.setMargin(binding.cardViewWrapper.id, ConstraintSet.START, Ui_Utils.convertDpToPixel(100f, binding.root.context).toInt())
            set.setHorizontalBias(binding.cardViewWrapper.id, 1.0f)
        } else {
            binding.textViewMessage.setTextColor(ContextCompat.getColor(itemView.context, R.color.content_primary))
            binding.textViewMessage.setLinkTextColor(ContextCompat.getColor(itemView.context, R.color.content_primary))

            binding.replyText.setTextColor(ContextCompat.getColor(itemView.context, R.color.content_primary))
            binding.replyText.setLinkTextColor(ContextCompat.getColor(itemView.context, R.color.content_primary))

            binding.replyUserName.setTextColor(ContextCompat.getColor(itemView.context, R.color.content_secondary))

            binding.messageTime.setTextColor(ContextCompat.getColor(itemView.context, R.color.content_tertiary))
            binding.cardViewWrapper.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.surface))


            binding.replyCardView.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.surface))
            set.setMargin(binding.cardViewWrapper.id, ConstraintSet.START, 0)
            set.setMargin(binding.cardViewWrapper.id, ConstraintSet.END, Ui_Utils.convertDpToPixel(100f, binding.root.context).toInt())
            set.setHorizontalBias(binding.cardViewWrapper.id, 0.0f)
        }

        set.applyTo(binding.parent)

        // A deleted message shows a placeholder in italics. Setting the builder to null makes long
        // presses do nothing.
        if (message.deletedAt != null) {
            binding.textViewMessage.setText(itemView.context.resources.getString(R.string.deleted_label_message))
            binding.textViewMessage.setTypeface(null, Typeface.ITALIC)
            moreOptionsBuilder = null
        } else {
            binding.textViewMessage.setText(message.text)
            // This resets the italic style left over when the holder last showed a deleted
            // message.
            binding.textViewMessage.setTypeface(Typeface.DEFAULT)

            setupMoreOptions(message)

        }

        // The reply preview uses the self user's name for the user's own parent messages and the
        // ChatActivity chat name otherwise. The cast throws if the context is not a ChatActivity.
        if (message.parent != null) {
            if (message.parent!!.userId == UserDataHolder.getSelfUser()?.userId) {
                binding.replyUserName.setText(UserDataHolder.getSelfUser()?.name)
            }
            else {
                binding.replyUserName.setText((binding.root.context as ChatActivity).chatName)
            }
            binding.replyText.setText(message.parent!!.text)
            binding.replyCardView.visibility = View.VISIBLE
            binding.replyContainer.visibility = View.VISIBLE
        }
        else {
            binding.replyCardView.visibility = View.GONE
            binding.replyContainer.visibility = View.GONE
        }

        // Any failure here hides the time, such as a null createdAt, a null local date or a parse
        // error. SHORT gives a locale time such as "3:45 PM".
        try {
            val localDate = UtilsK.getLocalDateFromBackendDate(message.createdAt!!)
            val simpleDateFormat = DateFormat.getTimeInstance(DateFormat.SHORT)
            val date = simpleDateFormat.format(localDate!!.time)
            binding.messageTime.text = date
            binding.messageTime.visibility = View.VISIBLE
        }
        catch (e : Exception) {
            binding.messageTime.visibility = View.GONE
        }

        binding.textViewMessage.setMovementMethod(linkMovement)
        binding.replyText.setMovementMethod(linkMovement)

        // Link handling is switched off before the sheet opens and switched back on by
        // moreOptionsCallback. The listener always returns true, so it consumes the press even
        // when there is no builder.
        val longClickListener = View.OnLongClickListener {

            if (moreOptionsBuilder != null) {
                linkMovement.disabled = true
                longClickHandler(moreOptionsBuilder!!, message.id!!)
            }
            true
        }


        // The same listener goes on all three views, so a press anywhere on the bubble behaves the
        // same way.
        binding.cardViewWrapper.setOnLongClickListener(longClickListener)
        binding.textViewMessage.setOnLongClickListener(longClickListener)
        binding.replyText.setOnLongClickListener(longClickListener)
    }

    /**
     * Each bind replaces the callback and the builder, and the callback captures this message for
     * the events it posts.
     */
    private fun setupMoreOptions(message : Message) {
        moreOptionsCallback = object : SingleObserver<MoreOptionsDataK.MoreOptionsType> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onSuccess(type: MoreOptionsDataK.MoreOptionsType) {
                // DELETE posts the id, and REPLY_MESSAGE also marks the message in the adapter and
                // sends its text. Every option dismisses the sheet.
                if (type == MoreOptionsDataK.MoreOptionsType.DELETE) {
                    EventBus.getDefault().post(MessageEvent("DELETE_CHAT_MESSAGE", message.id!!))
                }
                else if (type == MoreOptionsDataK.MoreOptionsType.REPLY_MESSAGE) {
                    adapter.selectedMessageId = message.id!!
                    EventBus.getDefault().post(MessageEvent("REPLY_MESSAGE", message.id!!, message.text))
                }
                if(moreOptionsBottomSheetFragment != null){
                    try{
                        // Dismissing while allowing state loss, with exceptions swallowed, keeps a
                        // dismiss after the state is saved from crashing.
                        moreOptionsBottomSheetFragment?.dismissAllowingStateLoss()
                    }catch (_:Exception){}
                }
                linkMovement.disabled = false
            }
            override fun onError(e: Throwable) {
                linkMovement.disabled = false
            }
        }

        moreOptionsBuilder = MoreOptionsBuilderK(message)
    }

    /**
     * This mirrors the reply branch of the callback and throws if no message has been bound yet.
     */
    fun replyMessage() {
        adapter.selectedMessageId = message?.id!!
        EventBus.getDefault().post(MessageEvent("REPLY_MESSAGE", message?.id!!, message?.text))
    }

    private fun createMoreOptionsDialogFragment(moreOptionsBuilder: MoreOptionsBuilderK, id: Int) {
        // This early return stops a second sheet from opening while one is already attached.
        if (moreOptionsBottomSheetFragment != null && moreOptionsBottomSheetFragment!!.isAdded) {
            return
        }

        val data = Bundle()
        moreOptionsBottomSheetFragment = MoreOptionsBottomSheetFragmentK(moreOptionsBuilder.typesToAdd, moreOptionsCallback!!)
        moreOptionsBottomSheetFragment?.setArguments(data)

        // executePendingTransactions adds the fragment right away, before its flags and bottom
        // sheet are used below.
        moreOptionsBottomSheetFragment?.show((itemView.context as ExtendedAppCompatActivity).supportFragmentManager, moreOptionsBottomSheetFragment?.getTag())
        (itemView.context as ExtendedAppCompatActivity).supportFragmentManager.executePendingTransactions()
        moreOptionsBottomSheetFragment?.callBackOnDismiss = true
        moreOptionsBottomSheetFragment?.setDimAmount(0f)

        // When the sheet height arrives, the bubble's bitmap, screen position and that height are
        // passed to copyView. Errors are ignored.
        moreOptionsBottomSheetFragment?.getBottomSheet()?.getHeight(object : SingleObserver<Int?>{
            override fun onSubscribe(d: Disposable) {

            }

            override fun onSuccess(t: Int) {
                // getLocationOnScreen fills this array with x at index 0 and y at index 1.
                val location = IntArray(2)
                binding.cardViewWrapper.getLocationOnScreen(location)
                (itemView.getContext() as ChatActivity).copyView(getBitmapFromView(binding.cardViewWrapper), location, t)
            }

            override fun onError(e: Throwable) {

            }

        })

    }

    private fun longClickHandler(moreOptionsBuilder: MoreOptionsBuilderK, id: Int) {
        createMoreOptionsDialogFragment(moreOptionsBuilder, id)
    }

    /**
     * This draws the view at its current size into an ARGB_8888 bitmap at four bytes a pixel, so
     * 600×200 takes 480,000 bytes. A zero width or height makes createBitmap throw.
     */
    private fun getBitmapFromView(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }
}
