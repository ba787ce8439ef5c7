/*
 * Shows a group's details in a full-height bottom sheet: subtitle, member count, title and an FAQ
 * list fetched from the API. onCreate reads the dashboard flag before the view exists.
 * onCreateView inflates the binding, sets up the sheet behavior and then starts the fetch. The
 * Observer fills the views on the main thread and builds the FAQ list only when FAQs exist. The
 * fetch's Disposable is kept so onDestroyView can end it, and onResume reapplies the screen-height
 * sizing and expands the sheet.
 */
package de.gallenor.veed.ui.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat

import com.google.android.material.bottomsheet.BottomSheetBehavior

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth as ApiClient
import de.gallenor.veed.core.Utils
import de.gallenor.veed.databinding.FragmentGroupInfoBottomSheetBinding
import de.gallenor.veed.entities.group.Group
import de.gallenor.veed.ui.adapter.c_main.GroupFaqRecyclerViewAdapterK
import de.gallenor.veed.ui.behavior.CustomBottomSheetBehavior
import de.gallenor.veed.ui.helper.NpaLinearLayoutManager

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class GroupInfoBottomSheetFragmentK : ExtendedDialogFragment() {
    private var binding: FragmentGroupInfoBottomSheetBinding? = null
    private var groupId = 0
    /**
     * Set only in onNext, and setupRecyclerView reads it, so the list must be built only after a
     * result arrives, as it is from onNext.
     */
    private lateinit var group: Group
    /**
     * When true, the subtitle and member count are hidden and a fixed FAQ title replaces the group
     * name.
     */
    private var fromKeDashboard = false
    private var groupDetailDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The flag must be read here because onCreateView and onNext both branch on it.
        if (arguments != null) {
            fromKeDashboard = requireArguments().getBoolean("from_ke_dashboard", false)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        // Peek height and minimum height both equal the display height in pixels, e.g. 2340 on a
        // 2340-pixel-tall display, so even the collapsed sheet spans the full screen.
        setupBottomSheetRootLayout(binding?.fragmentRootLayout)
        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        val height = displayMetrics.heightPixels
        binding?.fragmentRootLayout?.minimumHeight = height
        behavior.peekHeight = height
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        super.onResume()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding =
            FragmentGroupInfoBottomSheetBinding.inflate(layoutInflater)
        if (binding != null) {
            setupBottomSheetBehavior()
        }
        // The FAQ list stays marked as not loaded until onNext passes true, and only when the
        // group has FAQs.
        binding?.faqRecyclerView?.contentLoaded(false)
        if (fromKeDashboard) {
            binding?.subtitleTextView?.visibility = View.GONE
        }

        // Defaults to 0 when the argument is missing; it must be set before setupData, which
        // requests this id.
        groupId = requireArguments().getInt("content_source_id", 0)

        setupData()

        binding?.imageButtonClose?.setOnClickListener { dismiss() }

        binding?.faqTitle?.setTypeface(
            ResourcesCompat.getFont(
                binding?.root!!.context,
                R.font.work_sans_extra_bold
            ), Typeface.BOLD
        )

        return binding?.root

    }

    private fun setupData() {
        // The request runs on the IO scheduler and results are delivered on the main thread so
        // views can be updated; errors and completion are ignored, so on failure the views keep
        // their layout defaults.
        ApiClient.getInstance().getGroupDetail(groupId).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Group> {
                override fun onSubscribe(d: Disposable) {
                    groupDetailDisposable = d
                }
                override fun onNext(groupWithInfo: Group) {
                    group = groupWithInfo
                    binding?.subtitleTextView?.text = group.subTitle
                    binding?.userCountTextView?.text = getString(
                        R.string.gr_info_user_count, Utils.formatNumber(
                            group.userCount
                        )
                    )
                    if (fromKeDashboard) {
                        binding?.titleTextView?.setText(R.string.ke_faq_button_title)
                        binding?.constraintLayoutMemberCount?.visibility = View.GONE
                    } else {
                        binding?.constraintLayoutMemberCount?.visibility = View.VISIBLE
                        val titleString = getString(R.string.gr_info_title, group.name)
                        val title = SpannableString(titleString)
                        binding?.titleTextView?.text = title
                    }
                    // With no FAQs the list is hidden and faqTitle keeps its layout visibility.
                    if(groupWithInfo.groupFaq.size > 0) {
                        binding?.faqTitle?.visibility = View.VISIBLE
                        setupRecyclerView()
                        binding?.faqRecyclerView?.contentLoaded(true)
                        binding?.faqRecyclerView?.visibility = View.VISIBLE
                    } else {
                        binding?.faqRecyclerView?.visibility = View.GONE
                    }
                }
                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }

    /**
     * Make the bottom sheet expandable.
     */
    private fun setupBottomSheetBehavior() {
        // The cast throws ClassCastException if the root layout's behavior is not a
        // CustomBottomSheetBehavior.
        behavior = BottomSheetBehavior.from(binding?.fragmentRootLayout!!) as CustomBottomSheetBehavior <*>
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.isHideable = true
        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        val height = displayMetrics.heightPixels
        binding?.fragmentRootLayout?.minimumHeight = height
        behavior.peekHeight = height
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Dragging the sheet fully down closes the dialog; allowing state loss lets this
                // dismissal run even after state has been saved.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismissAllowingStateLoss()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    /**
     * Setup the FAQ recycler view.
     */
    private fun setupRecyclerView() {
        // A new adapter is created on each call, replacing any earlier one.
        val adapter = GroupFaqRecyclerViewAdapterK()
        binding?.faqRecyclerView?.recyclerView?.adapter = adapter
        binding?.faqRecyclerView?.recyclerView?.layoutManager =
            NpaLinearLayoutManager(context)
        adapter.setGroupFaq(group)
    }

    override fun onDestroyView() {
        // Disposing stops a pending request from calling onNext after the view is gone; binding
        // itself is not cleared here.
        groupDetailDisposable?.dispose()
        groupDetailDisposable = null
        super.onDestroyView()
    }
}
