/*
 * Fills one row of a RecyclerView options list from a MoreOptionsDataK entry. The view binding is
 * created once per view. setContent maps the entry's type to an icon, an icon tint, a label and a
 * text colour, then makes a click on the row report that type to a SingleObserver. Holders are
 * recycled, so the text colour captured at construction and the row's visibility are restored
 * before each mapping. A few types build their label from the entry's data, and the exam-date type
 * can hide the row. The required order is to construct the holder, then call setContent for each
 * entry; the observer hears nothing until the row is clicked.
 */
package de.gallenor.veed.ui.viewHolder

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.R
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.databinding.ViewholderMoreOptionsItemBinding
import de.gallenor.veed.entities.popup.MoreOptionsDataK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.Ui_Utils.Companion.BtsType
import io.reactivex.SingleObserver
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Keeps no memory of the last entry except in the views themselves, so anything a branch changes
 * stays changed until a later bind overwrites or resets it.
 */
class MoreOptionsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Bound to itemView, so binding.root is itemView, and binding.root.context is the same context
     * that the leave-course branch reads through itemView.context.
     */
    val binding = ViewholderMoreOptionsItemBinding.bind(itemView)
    /**
     * Read before any setContent call, so it holds the layout's own ColorStateList. Restoring it
     * on each bind stops a row that was red or tertiary for one entry from keeping that colour for
     * the next entry.
     */
    private val defaultTextColors = binding.textViewMoreOptions.textColors

    /**
     * Called on every bind. Text colour and visibility are reset first; icon and label are set
     * only in the matching branch.
     */
    fun setContent(moreOptionsType: MoreOptionsDataK, pCallbackObserver: SingleObserver<MoreOptionsDataK.MoreOptionsType>) {

        // The count branches turn this string back into a number with toInt. That cannot fail,
        // because the string always comes from an Int. A data value of -1 means "absent" and gives
        // "1", so data 42 gives "42" and data -1 gives "1".
        var data = "1"
        if (moreOptionsType.data != -1) {
            data = moreOptionsType.data.toString()
        }

        // Must come before the when, because the red and tertiary branches override it; putting it
        // afterwards would wipe out their colour.
        binding.textViewMoreOptions.setTextColor(defaultTextColors)
        // Needed because the exam-date branch can set the row to GONE; without this reset, a
        // recycled row hidden for one entry would stay hidden for every later entry.
        binding.linearLayoutMoreOptionsParent.visibility = View.VISIBLE

        // A null type matches no branch and falls through to else, leaving icon and label as they are.
        when (moreOptionsType.moreOptionsType) {
            // Each branch sets both icon and tint itself because neither is reset before the when;
            // a branch that left out the tint would show whatever tint the previous entry used.
            MoreOptionsDataK.MoreOptionsType.EDIT -> {
                binding.imageViewMoreOptions.setIconResource(R.drawable.ic_new_edit)
                binding.imageViewMoreOptions.setIconTintResource(R.color.content_primary)
                binding.textViewMoreOptions.setText(R.string.edit)
            }
            MoreOptionsDataK.MoreOptionsType.SHARE -> {
                binding.imageViewMoreOptions.setIconResource(R.drawable.ic_new_share)
                binding.imageViewMoreOptions.setIconTintResource(R.color.content_primary)
                binding.textViewMoreOptions.setText(R.string.share)
            }
            MoreOptionsDataK.MoreOptionsType.DELETE -> {
                binding.imageViewMoreOptions.setIconResource(R.drawable.ic_new_trash)
                binding.imageViewMoreOptions.setIconTintResource(R.color.red_500)
                binding.textViewMoreOptions.setText(R.string.delete)
                // Red text marks the destructive choices; the reset of the text colour at the top
                // of setContent is what returns the next entry to the default colour.
                binding.textViewMoreOptions.setTextColor(
                    ContextCompat.getColor(binding.root.context, R.color.red_500))
            }
            MoreOptionsDataK.MoreOptionsType.DELETE_PHOTO -> {
                binding.imageViewMoreOptions.setIconResource(R.drawable.ic_new_trash)
                binding.imageViewMoreOptions.setIconTintResource(R.color.red_500)
                binding.textViewMoreOptions.setText(R.string.delete_photo)
                binding.textViewMoreOptions.setTextColor(
                    ContextCompat.getColor(binding.root.context, R.color.red_500))
            }
            MoreOptionsDataK.MoreOptionsType.LEAVE_GROUP -> {
                binding.imageViewMoreOptions.setIconResource(R.drawable.ic_new_logout)
                binding.imageViewMoreOptions.setIconTintResource(R.color.content_primary)
                binding.textViewMoreOptions.setText(R.string.leave_group)
            }
            MoreOptionsDataK.MoreOptionsType.TAKE_PICTURE -> {
                binding.imageViewMoreOptions.setIconResource(R.drawable.ic_new_camera)
                binding.imageViewMoreOptions.setIconTintResource(R.color.content_primary)
                binding.textViewMoreOptions.setText(R.string.take_photo)
            }
            MoreOptionsDataK.MoreOptionsType.CHOOSE_FILE -> {
                binding.imageViewMoreOptions.setIconResource(R.drawable.ic_new_document)
                binding.imageViewMoreOptions.setIconTintResource(R.color.content_primary)
                binding.textViewMoreOptions.setText(R.string.choose_file)
            }
            MoreOptionsDataK.MoreOptionsType.CAMERA_MEDIA -> {
                binding.imageViewMoreOptions.setIconResource(R.drawable.ic_new_camera)
                binding.imageViewMoreOptions.setIconTintResource(R.color.content_primary)
                binding.textViewMoreOptions.setText(R.string.camera_option_media)
            }
            // The disabled variants differ from their enabled twins only in tertiary tint and text
            // colour. The click listener is still attached, so a click still sends the observer
            // the _DISABLED type.
            MoreOptionsDataK.MoreOptionsType.CAMERA_MEDIA_DISABLED -> {
                binding.imageViewMoreOptions.setIconResource(R.drawable.ic_new_camera)
                binding.imageViewMoreOptions.setIconTintResource(R.color.content_tertiary)
                binding.textViewMoreOptions.setText(R.string.camera_option_media)
                binding.textViewMoreOptions.setTextColor(
                    ContextCompat.getColor(binding.root.context, R.color.content_tertiary))
            }

            MoreOptionsDataK.MoreOptionsType.LIBRARY_MEDIA -> {
                binding.imageViewMoreOptions.setIconResource(R.drawable.ic_new_image)
                binding.imageViewMoreOptions.setIconTintResource(R.color.content_primary)
                binding.textViewMoreOptions.setText(R.string.library_option_media)
            }
            MoreOptionsDataK.MoreOptionsType.LIBRARY_MEDIA_DISABLED -> {
                binding.imageViewMoreOptions.setIconResource(R.drawable.ic_new_image)
                binding.imageViewMoreOptions.setIconTintResource(R.color.content_tertiary)
                binding.textViewMoreOptions.setText(R.string.library_option_media)
                binding.textViewMoreOptions.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.content_tertiary
                    ))
            }
            MoreOptionsDataK.MoreOptionsType.OPEN_GALLERY -> {
                binding.imageViewMoreOptions.setIconResource(R.drawable.ic_new_image)
                binding.imageViewMoreOptions.setIconTintResource(R.color.content_primary)
                binding.textViewMoreOptions.setText(R.string.choose_from_gallery)
            }
            MoreOptionsDataK.MoreOptionsType.INFO -> {
                binding.imageViewMoreOptions.setIconTintResource(R.color.content_primary)
                binding.imageViewMoreOptions.setIconResource(R.drawable.ic_new_info)
                // A literal, not a string resource, so this label does not change with the app's
                // language resources.
                binding.textViewMoreOptions.text = "Info"
            }
            MoreOptionsDataK.MoreOptionsType.REPORT -> {
                binding.imageViewMoreOptions.setIconResource(R.drawable.ic_new_flag)
                binding.imageViewMoreOptions.setIconTintResource(R.color.content_primary)
                binding.textViewMoreOptions.setText(R.string.report)
            }
            MoreOptionsDataK.MoreOptionsType.NUMBER_USERS_GROUP -> {
                binding.imageViewMoreOptions.setIconResource(R.drawable.ic_new_course)
                binding.imageViewMoreOptions.setIconTintResource(R.color.content_primary)

                // getQuantityString chooses the user_count plural form for numberUsers by the
                // locale's rules, and fills it with UtilsK.formatNumber's text. For example, data
                // -1 becomes 1 and gets the singular form. The result is then placed inside
                // group_info_with_user_count.
                val numberUsers = data.toInt()
                val numberUsersText = binding.root.context.resources.getQuantityString(
                    R.plurals.user_count,
                    numberUsers,
                    UtilsK.formatNumber(numberUsers)
                )

                binding.textViewMoreOptions.setText(
                    binding.root.context.getString(
                        R.string.group_info_with_user_count,
                        numberUsersText
                    ))
            }
            MoreOptionsDataK.MoreOptionsType.NUMBER_USERS_COURSE -> {
                binding.imageViewMoreOptions.setIconResource(R.drawable.ic_new_group)
                binding.imageViewMoreOptions.setIconTintResource(R.color.content_primary)

                val numberUsers = data.toInt()
                val numberUsersText = binding.root.context.resources.getQuantityString(
                    R.plurals.user_count,
                    numberUsers,
                    UtilsK.formatNumber(numberUsers)
                )

                // course_info_with_user_count takes two arguments: the plural count text and the
                // string Ui_Utils.getBackToSchoolString returns for BtsType.COURSE with false.
                binding.textViewMoreOptions.setText(
                    binding.root.context.getString(
                        R.string.course_info_with_user_count,
                        numberUsersText,
                        Ui_Utils.getBackToSchoolString(
                            binding.root.context,
                            BtsType.COURSE,
                            false
                        )
                    ))
            }
            MoreOptionsDataK.MoreOptionsType.LEAVE_COURSE -> {
                binding.imageViewMoreOptions.setIconResource(R.drawable.ic_new_logout)
                binding.imageViewMoreOptions.setIconTintResource(R.color.content_primary)
                // itemView.context and binding.root.context are the same object here, so this
                // branch resolves resources in the same way as the others.
                binding.textViewMoreOptions.setText(
                    itemView.context.getString(
                        R.string.leave_course,
                        Ui_Utils.getBackToSchoolString(itemView.context, BtsType.COURSE, false)
                    ))
            }
            MoreOptionsDataK.MoreOptionsType.DEACTIVATE_NOTIFICATIONS -> {
                binding.imageViewMoreOptions.setIconResource(R.drawable.ic_new_mute)
                binding.imageViewMoreOptions.setIconTintResource(R.color.content_primary)
                binding.textViewMoreOptions.setText(R.string.mute_notifications)
            }
            MoreOptionsDataK.MoreOptionsType.ACTIVATE_NOTIFICATIONS -> {
                binding.imageViewMoreOptions.setIconResource(R.drawable.ic_new_bell_outlined)
                binding.imageViewMoreOptions.setIconTintResource(R.color.content_primary)
                binding.textViewMoreOptions.setText(R.string.unmute_notifications)
            }
            MoreOptionsDataK.MoreOptionsType.UNFOLLOW_DOC -> {
                binding.imageViewMoreOptions.setIconResource(R.drawable.ic_new_mute)
                binding.imageViewMoreOptions.setIconTintResource(R.color.content_primary)
                binding.textViewMoreOptions.setText(R.string.unfollow_doc)
            }
            MoreOptionsDataK.MoreOptionsType.FOLLOW_DOC -> {
                binding.imageViewMoreOptions.setIconResource(R.drawable.ic_new_bell_outlined)
                binding.imageViewMoreOptions.setIconTintResource(R.color.content_primary)
                binding.textViewMoreOptions.setText(R.string.follow_doc)
            }
            MoreOptionsDataK.MoreOptionsType.REPORTED -> {
                binding.imageViewMoreOptions.setIconResource(R.drawable.ic_new_flag)
                binding.imageViewMoreOptions.setIconTintResource(R.color.content_primary)
                binding.textViewMoreOptions.setText(R.string.user_reported)
            }
            MoreOptionsDataK.MoreOptionsType.EDIT_NOT_POSSIBLE -> {
                binding.imageViewMoreOptions.setIconResource(R.drawable.ic_new_edit)
                binding.imageViewMoreOptions.setIconTintResource(R.color.content_primary)
                binding.textViewMoreOptions.setText(R.string.post_edit_not_possible)
            }
            // Both types share this branch and so look identical, but the click still reports the
            // exact type the entry holds.
            MoreOptionsDataK.MoreOptionsType.MY_STUDYDRIVE_CONTENT_ANSWER,
            MoreOptionsDataK.MoreOptionsType.MY_STUDYDRIVE_CONTENT_QUESTION -> {
                binding.imageViewMoreOptions.setIconResource(R.drawable.ic_new_bell_filled)
                binding.imageViewMoreOptions.setIconTintResource(R.color.content_primary)
                binding.textViewMoreOptions.setText(R.string.my_studydrive_content_option)
            }
            MoreOptionsDataK.MoreOptionsType.COURSE_EXAM_DATE -> {
                // Sets primary text colour explicitly; only the "suggested" case below replaces it
                // with tertiary, and only once the date has been parsed.
                binding.imageViewMoreOptions.setIconTintResource(R.color.content_primary)
                binding.textViewMoreOptions.setTextColor(
                    ContextCompat.getColor(binding.root.context,R.color.content_primary))

                // Expects the date as year-month-day digits. A new instance on each call means no
                // SimpleDateFormat is shared between binds.
                val formatter: DateFormat = SimpleDateFormat("yyyy-MM-dd")
                val calendar = Calendar.getInstance()

                // A missing courseExamDate or a null status hides the whole row instead of showing
                // a partly filled item.
                if (moreOptionsType.courseExamDate != null && moreOptionsType.courseExamDate!!.status != null) {
                    // Any status other than "none" or "suggested" sets only tint and text colour,
                    // so the icon and label keep what the layout or a previous bind left.
                    if (moreOptionsType.courseExamDate?.status == "none") {
                        binding.imageViewMoreOptions.setIconResource(R.drawable.ic_new_calendar_create_event)
                        binding.textViewMoreOptions.setText(R.string.calendar_add_exam_date)
                    } else if (moreOptionsType.courseExamDate?.status == "suggested") {
                        try {
                            // A null date or null parse result throws at the !!, and that is
                            // caught below together with any ParseException. Every colour, icon
                            // and label change after the throw is skipped, so the row keeps the
                            // primary colours set above.
                            val date = formatter.parse(moreOptionsType.courseExamDate?.date!!)
                            calendar.time = date!!
                            // Calendar only carries the parsed Date through; the output uses the
                            // default locale's medium date style, not the input's year-month-day
                            // form.
                            val dateString = DateFormat.getDateInstance (DateFormat.MEDIUM).format(calendar.time)
                            binding.textViewMoreOptions.setTextColor(
                                ContextCompat.getColor(binding.root.context,R.color.content_tertiary))
                            binding.imageViewMoreOptions.setIconTintResource(R.color.content_tertiary)
                            binding.imageViewMoreOptions.setIconResource(R.drawable.ic_new_calendar_check_event)
                            binding.textViewMoreOptions.setText(
                                binding.root.context.getString(
                                    R.string.calendar_suggested_exam_date,
                                    dateString))
                        } catch (pE: Exception) {
                            // a missing or unparseable exam date leaves the item as it is
                        }
                    }
                    binding.linearLayoutMoreOptionsParent.visibility = View.VISIBLE
                } else {
                    binding.linearLayoutMoreOptionsParent.visibility = View.GONE
                }
            }
            MoreOptionsDataK.MoreOptionsType.INVERT_COLORS -> {
                binding.imageViewMoreOptions.setIconTintResource(R.color.content_primary)
                binding.imageViewMoreOptions.setIconResource(R.drawable.ic_new_invert_colors)
                binding.textViewMoreOptions.setText(
                    binding.root.context.getString(
                        R.string.invert_colors_document_option))
            }
            MoreOptionsDataK.MoreOptionsType.REPLY_MESSAGE -> {
                binding.imageViewMoreOptions.setIconResource(R.drawable.ic_new_arrow)
                binding.imageViewMoreOptions.setIconTintResource(R.color.content_primary)
                binding.textViewMoreOptions.setText(
                    binding.root.context.getString(
                        R.string.chat_reply_message_label))
            }
            MoreOptionsDataK.MoreOptionsType.SHOW_ACTIVE_CHATS -> {
                binding.imageViewMoreOptions.setIconResource(R.drawable.ic_new_discussion)
                binding.imageViewMoreOptions.setIconTintResource(R.color.content_primary)
                binding.textViewMoreOptions.setText(
                    binding.root.context.getString(
                        R.string.chat_show_active_chats_label))
            }
            MoreOptionsDataK.MoreOptionsType.SHOW_BLOCKED_CHATS -> {
                binding.imageViewMoreOptions.setIconResource(R.drawable.ic_new_discussion)
                binding.imageViewMoreOptions.setIconTintResource(R.color.content_primary)
                binding.textViewMoreOptions.setText(
                    binding.root.context.getString(
                        R.string.chat_show_blocked_chats_label))
            }
            MoreOptionsDataK.MoreOptionsType.SHOW_CHAT_PREFERENCES -> {
                binding.imageViewMoreOptions.setIconResource(R.drawable.ic_new_settings)
                binding.imageViewMoreOptions.setIconTintResource(R.color.content_primary)
                binding.textViewMoreOptions.setText(
                    binding.root.context.getString(
                        R.string.chat_show_preferences_label))
            }
            MoreOptionsDataK.MoreOptionsType.BLOCK_CHAT -> {
                binding.imageViewMoreOptions.setIconResource(R.drawable.ic_new_block)
                binding.imageViewMoreOptions.setIconTintResource(R.color.red_500)
                binding.textViewMoreOptions.setTextColor(
                    ContextCompat.getColor(binding.root.context, R.color.red_500))
                binding.textViewMoreOptions
                    .setText(binding.root.context.getString(R.string.block_action))
            }
            MoreOptionsDataK.MoreOptionsType.UNBLOCK_CHAT -> {
                binding.imageViewMoreOptions.setIconResource(R.drawable.ic_new_block)
                binding.imageViewMoreOptions.setIconTintResource(R.color.content_primary)
                binding.textViewMoreOptions
                    .setText(binding.root.context.getString(R.string.unblock_action))
            }
            MoreOptionsDataK.MoreOptionsType.ADD_COURSES_GROUPS -> {
                binding.imageViewMoreOptions.setIconTintResource(R.color.content_primary)
                binding.imageViewMoreOptions.setIconResource(R.drawable.ic_new_link)
                binding.textViewMoreOptions.setText(binding.root.context.getString(R.string.quick_links_add_courses_groups))
            }
            else -> {}
        }

        // Setting the listener on every bind replaces the one from the previous entry, so the
        // closure always refers to the entry bound now. The !! requires a non-null type when the
        // row is clicked; a null type throws at click time, not at bind time. A row hidden as GONE
        // cannot be clicked.
        binding.linearLayoutMoreOptionsParent.setOnClickListener {
            pCallbackObserver.onSuccess(moreOptionsType.moreOptionsType!!)
        }
    }
}
