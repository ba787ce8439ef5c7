/*
 * Binds one header row of the left sidebar list, which is either a collapsible section (groups or
 * courses) or a link row (jobs, company search, podcast, study list). For a section, the chevron,
 * title and folder icon flip the item's collapsed flag, animate the chevron and pass the new state
 * to the owning navigation view. A link row posts an EventBus message or opens a URL in the
 * browser. setContent runs on every bind and stores the item in a field, which the add-icon
 * listener (set once in the secondary constructor) and the toggle listener read at click time.
 * Holders are recycled between both row kinds, so setContent resets icons, backgrounds and the
 * row, chevron, title and folder-icon listeners on each bind.
 */
package de.gallenor.veed.ui.viewHolder.left_sidebar

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.databinding.ViewholderCollapseItemBinding
import de.gallenor.veed.entities.GeneralApiResponse
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.left_sidebar.CollapseItem
import de.gallenor.veed.module_provider.community_spaces.AddContentSourceBottomSheetFragmentProvider
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.view.navigation.LeftSidebarNavigationViewK
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class CollapseItemViewHolderK(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding: ViewholderCollapseItemBinding = ViewholderCollapseItemBinding.bind(itemView)
    /**
     * Stays null when the primary constructor is used alone; setContent dereferences it with !!
     * for section rows, so those rows need the secondary constructor.
     */
    private var leftSidebarNavigationView: LeftSidebarNavigationViewK? = null
    /**
     * Last item passed to setContent. Listeners read this field when clicked instead of capturing
     * an item, so they act on whatever the holder shows now.
     */
    private var collapseItem: CollapseItem? = null

    /**
     * The add-icon listener is attached only here, once per holder, and is never reassigned on
     * rebind.
     */
    constructor(itemView: View, leftSideBar: LeftSidebarNavigationViewK) : this(itemView) {
        this.leftSidebarNavigationView = leftSideBar

        binding.imageViewAddIcon.setOnClickListener {
            // Only group and course rows open the add dialog; setupLinkItems hides the add icon on
            // the other row kinds.
            if (collapseItem != null && (collapseItem?.type == CollapseItem.CollapseType.GROUP || collapseItem?.type == CollapseItem.CollapseType.COURSE)) {
                val bundle = Bundle()
                if (collapseItem?.type == CollapseItem.CollapseType.GROUP) {
                    bundle.putString("source", "groups")
                    // The analytics event gets its own empty Bundle, not the dialog arguments
                    // built around it.
                    AppController.getInstance().logFirebaseEvent(itemView.context, "add_group_nav", Bundle())
                } else {
                    bundle.putString("source", "courses")
                    AppController.getInstance().logFirebaseEvent(itemView.context, "add_course_nav", Bundle())
                }

                // Uses the id of the first university in the self user's list, e.g. universities
                // with ids [7, 3] give 7; a missing user, a missing list or an empty list gives 0.
                if (UserDataHolder.getSelfUser() != null && UserDataHolder.getSelfUser()?.universities != null && UserDataHolder.getSelfUser()?.universities?.size!! > 0) {
                    bundle.putInt("university_id", UserDataHolder.getSelfUser()?.universities?.get(0)?.id!!)
                } else {
                    bundle.putInt("university_id", 0)
                }

                // Both flags go only into the dialog arguments; how they are used is up to the
                // dialog.
                bundle.putBoolean("finish_activity_after_selection", true)
                bundle.putBoolean("is_user_editing", true)

                // createInstance returns a nullable fragment; if it is null, no arguments are set
                // and nothing is shown.
                val addContentSourceDialog = AddContentSourceBottomSheetFragmentProvider.createInstance()
                addContentSourceDialog?.arguments = bundle
                if (addContentSourceDialog != null) {
                    // The dialog is shown through the support fragment manager, so the holder's
                    // context has to be a BackStackActivity here.
                    addContentSourceDialog.show((itemView.context as? BackStackActivity)?.supportFragmentManager!!, addContentSourceDialog.tag)
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun setContent(item: CollapseItem) {
        // Stored before any branch so that the listeners set below see this item.
        this.collapseItem = item

        // rotate and set image and onClickListener
        if (collapseItem?.type == CollapseItem.CollapseType.JOBS
            || collapseItem?.type == CollapseItem.CollapseType.COMPANY_SEARCH
            || collapseItem?.type == CollapseItem.CollapseType.PODCAST
            || collapseItem?.type == CollapseItem.CollapseType.STUDY_LIST
        ) {
            setupLinkItems(collapseItem!!)
        } else {
            // Undoes what a previous link-row bind may have left behind: it shows the add icon
            // again, restores the chevron drawable and removes the whole-row click listener.
            binding.imageViewAddIcon.visibility = View.VISIBLE
            binding.imageViewIconExpand.setImageDrawable(ContextCompat.getDrawable(binding.root.context, R.drawable.ic_new_chevron))
            binding.rootConstraintLayoutLeftSideBarViewHolder.setOnClickListener(null)

            // Built on each bind and shared by the chevron, title and folder icon, so tapping any
            // of the three toggles the section.
            val onIconClickListener = View.OnClickListener {
                val savedCollapseItem = collapseItem
                if (savedCollapseItem != null) {
                    // isCollapsed must be non-null here; the flag is changed on the item object
                    // itself, so it stays with the item after the holder is rebound.
                    savedCollapseItem.isCollapsed = !savedCollapseItem.isCollapsed!!
                    val isCollapsed = collapseItem!!.isCollapsed!!

                    // Animates toward the same angles the static branch below uses: collapsed ends
                    // at 0°, expanded ends at 180°.
                    animateButton(isCollapsed)

                    // Any type other than GROUP is reported as the courses section.
                    if (collapseItem?.type == CollapseItem.CollapseType.GROUP) {
                        leftSidebarNavigationView?.setLeftSideBarGroupsCollapsed(collapseItem?.isCollapsed!!)
                    } else {
                        leftSidebarNavigationView?.setLeftSideBarCoursesCollapsed(collapseItem?.isCollapsed!!)
                    }
                }
            }

            binding.imageViewIconExpand.setOnClickListener(onIconClickListener)
            binding.textViewFolderName.setOnClickListener(onIconClickListener)
            binding.imageViewIconFolder.setOnClickListener(onIconClickListener)

            // change the icon rotation
            if (collapseItem != null && collapseItem?.isCollapsed == true) {
                binding.imageViewIconExpand.rotation = 0f
                binding.rootConstraintLayoutLeftSideBarViewHolder.setBackgroundResource(R.drawable.b_border_bottom)
            } else {
                binding.imageViewIconExpand.rotation = 180f
                binding.rootConstraintLayoutLeftSideBarViewHolder.background = null
            }

            // set the data itself
            if (collapseItem?.type == CollapseItem.CollapseType.GROUP) {
                setupGroupCollapseItem(item)
            } else if (collapseItem?.type == CollapseItem.CollapseType.COURSE) {

                setupCourseCollapseItem(item)
            }

            // While a search is active the chevron is hidden, and the setup methods treat the
            // section as expanded.
            if (leftSidebarNavigationView!!.isSearchActive()) {
                binding.imageViewIconExpand.visibility = View.GONE
            } else {
                binding.imageViewIconExpand.visibility = View.VISIBLE
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setupGroupCollapseItem(item: CollapseItem) {
        binding.textViewFolderName.setText(R.string.left_sidebar_heading_groups)
        binding.imageViewIconFolder.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_new_group))
        binding.textViewNoContent.setTextColor(ContextCompat.getColor(itemView.context, R.color.content_primary))
        binding.textViewNoContent.setText(R.string.left_sidebar_no_groups_by_filter)

        // The no-content label is only considered when the section is expanded or a search is
        // active; a collapsed section with no search hides it.
        if (!item.isCollapsed!! || leftSidebarNavigationView!!.isSearchActive()) {
            // If the navigation view has any entries of this type, the label is hidden. Otherwise
            // an active search shows the filter message and returns early.
            if (leftSidebarNavigationView!!.getItemCount(item.type!!) > 0) {
                binding.textViewNoContent.visibility = View.GONE
                return
            } else if (leftSidebarNavigationView!!.isSearchActive()) {
                binding.textViewNoContent.text = itemView.context.getString(R.string.left_sidebar_no_groups_by_filter)
                binding.textViewNoContent.visibility = View.VISIBLE
                return
            } else if (item.noContentString.contains("0")) {
                binding.textViewNoContent.text = itemView.context.getString(R.string.complete_profile_left_sidebar_groups)
            } else {
                binding.textViewNoContent.text = item.noContentString
            }

            binding.textViewNoContent.visibility = View.VISIBLE
        } else {
            binding.textViewNoContent.visibility = View.GONE
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setupCourseCollapseItem(item: CollapseItem) {
        // The heading is a format string filled with the capitalized course term from Ui_Utils;
        // the no-content text below uses the same term without the capitalization flag.
        binding.textViewFolderName.setText(itemView.context.getString(R.string.left_sidebar_heading_courses, Ui_Utils.getBackToSchoolString(itemView.context, Ui_Utils.Companion.BtsType.COURSE, true, Ui_Utils.Companion.BtsStringType.CAPITALIZE)))
        binding.imageViewIconFolder.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_new_course))
        binding.textViewNoContent.text = itemView.context.getString(R.string.left_sidebar_no_courses_by_filter, Ui_Utils.getBackToSchoolString(itemView.context, Ui_Utils.Companion.BtsType.COURSE, true))
        binding.textViewNoContent.setTextColor(ContextCompat.getColor(itemView.context, R.color.content_primary))
        // Set here as well as in setContent, so course rows always show the add icon.
        binding.imageViewAddIcon.visibility = View.VISIBLE

        // Same decision order as for groups. The difference is that noContentString is shown
        // unchanged, with no substitution for a "0".
        if (!item.isCollapsed!! || leftSidebarNavigationView!!.isSearchActive()) {
            if (leftSidebarNavigationView!!.getItemCount(item.type!!) > 0) {
                binding.textViewNoContent.visibility = View.GONE
                return
            } else if (leftSidebarNavigationView!!.isSearchActive()) {
                // Puts an empty click listener on the label and clears only the underline bit of
                // its paint flags; the AND with the inverted flag leaves all other paint flags as
                // they were.
                binding.textViewNoContent.setOnClickListener { }
                binding.textViewNoContent.paintFlags = binding.textViewNoContent.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
                binding.textViewNoContent.text = itemView.context.getString(R.string.left_sidebar_no_courses_by_filter, Ui_Utils.getBackToSchoolString(itemView.context, Ui_Utils.Companion.BtsType.COURSE, true))
                binding.textViewNoContent.visibility = View.VISIBLE
                return
            }

            binding.textViewNoContent.setOnClickListener { }
            binding.textViewNoContent.paintFlags = binding.textViewNoContent.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
            binding.textViewNoContent.text = item.noContentString
            binding.textViewNoContent.visibility = View.VISIBLE
        } else {
            binding.textViewNoContent.visibility = View.GONE
        }
    }

    /**
     * 200 ms rotation of the chevron: from 180° to 0° when collapsing, from 0° to 180° when
     * expanding.
     */
    private fun animateButton(isCollapsed: Boolean) {
        val rotationAnimator: ObjectAnimator
        if (isCollapsed) {
            rotationAnimator = ObjectAnimator.ofFloat(binding.imageViewIconExpand, "rotation", 180f, 0f)
        } else {
            rotationAnimator = ObjectAnimator.ofFloat(binding.imageViewIconExpand, "rotation", 0f, 180f)
        }

        rotationAnimator.duration = 200
        rotationAnimator.start()
    }

    // Is used to display Jobs / Company Search / Podcast / Study lists
    private fun setupLinkItems(item: CollapseItem) {
        // Link rows have no add action and no children, so the add icon and the no-content label
        // are hidden. The row always gets the bottom border used for collapsed sections.
        binding.imageViewAddIcon.visibility = View.GONE
        binding.imageViewIconExpand.visibility = View.VISIBLE
        // JOBS keeps this link icon at 0°; the other three link types replace it below with the
        // chevron turned -90°.
        binding.imageViewIconExpand.setImageDrawable(ContextCompat.getDrawable(binding.root.context, R.drawable.ic_new_link_2))
        binding.imageViewIconExpand.rotation = 0f
        binding.rootConstraintLayoutLeftSideBarViewHolder.setBackgroundResource(R.drawable.b_border_bottom)
        binding.textViewNoContent.visibility = View.GONE

        if (item.type == CollapseItem.CollapseType.JOBS) {
            binding.imageViewIconFolder.setImageDrawable(ContextCompat.getDrawable(binding.root.context, R.drawable.ic_new_jobs))
            binding.textViewFolderName.text = itemView.context.getString(R.string.left_sidebar_heading_jobs)
        } else if (item.type == CollapseItem.CollapseType.COMPANY_SEARCH) {
            binding.imageViewIconExpand.rotation = -90.0f
            binding.imageViewIconExpand.setImageDrawable(ContextCompat.getDrawable(binding.root.context, R.drawable.ic_new_chevron))
            binding.imageViewIconExpand.visibility = View.VISIBLE

            binding.imageViewIconFolder.setImageDrawable(ContextCompat.getDrawable(binding.root.context, R.drawable.ic_new_company))
            binding.textViewFolderName.text = itemView.context.getString(R.string.left_sidebar_heading_company_search)
        } else if (item.type == CollapseItem.CollapseType.PODCAST) {
            binding.imageViewIconExpand.rotation = -90.0f
            binding.imageViewIconExpand.setImageDrawable(ContextCompat.getDrawable(binding.root.context, R.drawable.ic_new_chevron))
            binding.imageViewIconExpand.visibility = View.VISIBLE

            binding.imageViewIconFolder.setImageDrawable(ContextCompat.getDrawable(binding.root.context, R.drawable.ic_new_podcast))
            // This title is a literal rather than a string resource, so it is not localized.
            binding.textViewFolderName.text = "Podcast"
        } else if (item.type == CollapseItem.CollapseType.STUDY_LIST) {
            binding.imageViewIconExpand.rotation = -90.0f
            binding.imageViewIconExpand.setImageDrawable(ContextCompat.getDrawable(binding.root.context, R.drawable.ic_new_chevron))
            binding.imageViewIconExpand.visibility = View.VISIBLE

            binding.imageViewIconFolder.setImageDrawable(ContextCompat.getDrawable(binding.root.context, R.drawable.ic_new_study_list_outlined))
            binding.textViewFolderName.text = itemView.context.getString(R.string.study_lists_title)
        }

        // The whole row, the icon, the title and the folder icon open the item. These listeners are
        // dropped or replaced again when the holder is rebound as a collapsible section.
        binding.rootConstraintLayoutLeftSideBarViewHolder.setOnClickListener { view -> performIconClick(item) }
        binding.imageViewIconExpand.setOnClickListener { view -> performIconClick(item) }
        binding.textViewFolderName.setOnClickListener { view -> performIconClick(item) }
        binding.imageViewIconFolder.setOnClickListener { view -> performIconClick(item) }
    }

    /**
     * Company search, podcast and study list only post an EventBus message (company search also
     * logs an analytics event) and return. Only JOBS goes on to tracking and the URL; any other
     * type would get an empty button label.
     */
    private fun performIconClick(item: CollapseItem) {
        val buttonType: String
        when (item.type) {
            CollapseItem.CollapseType.JOBS -> {
                buttonType = "Job search"
            }
            CollapseItem.CollapseType.COMPANY_SEARCH -> {
                EventBus.getDefault().post(MessageEvent("OPEN_CAREER_SEARCH_COMPANY", "Left sidebar"))
                AppController.getInstance().logFirebaseEvent(itemView.context, "company_search_nav", Bundle())
                return
            }
            CollapseItem.CollapseType.PODCAST -> {
                EventBus.getDefault().post(MessageEvent("OPEN_PODCAST_ACTIVITY"))
                return
            }
            CollapseItem.CollapseType.STUDY_LIST -> {
                EventBus.getDefault().post(MessageEvent("OPEN_STUDY_LIST_ACTIVITY"))
                return
            }
            else -> buttonType = ""
        }

        // If a jobs item has no URL, nothing is tracked or opened.
        if (item.url == null) {
            return
        }

        // Records the link click under the JOBS label "Job search", with "Left sidebar" as its
        // origin.
        ApiClientDataLake.getInstance().trackCareerLink(buttonType, "Left sidebar")

        // Runs on the io scheduler and delivers to the main thread, but every callback is empty,
        // so its result or error has no effect and the link opens without waiting for it.
        ApiClientOAuthK.updateJobSeekerStatus()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<GeneralApiResponse> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(generalApiResponse: GeneralApiResponse) {
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })

        // Non-null because of the check above.
        openCareerLink(item.url!!)
    }

    private fun openCareerLink(path: String) {
        // The URL string is parsed as-is into an ACTION_VIEW intent and started from the holder's
        // context, so the system picks the app that opens it.
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(path))
        itemView.context.startActivity(browserIntent)
    }

}
