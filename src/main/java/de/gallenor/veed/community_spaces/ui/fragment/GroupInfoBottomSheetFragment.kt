/*
 * Shows a group's details in a custom bottom sheet. onCreate reads the dashboard flag from the
 * arguments. onCreateView then reads the group id, builds the FAQ list and starts the group-detail
 * request. The response fills the title, subtitle and member count. If the group has FAQ entries,
 * the sheet moves to full screen before showData reveals the list; otherwise the FAQ title and
 * list are hidden. The request's Disposable is kept in a field so onDestroyView can cancel it.
 */
package de.gallenor.veed.community_spaces.ui.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.community_spaces.databinding.FragmentGroupInfoBottomSheetBinding
import de.gallenor.veed.community_spaces.ui.adapter.GroupFaqRecyclerViewAdapter
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.group.Group
import de.gallenor.veed.module_provider.community_spaces.GroupInfoBottomSheetFragmentProvider
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.helper.NpaLinearLayoutManager
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.view.CustomBottomSheet
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class GroupInfoBottomSheetFragment : GroupInfoBottomSheetFragmentProvider() {

    lateinit var binding: FragmentGroupInfoBottomSheetBinding

    private lateinit var groupFaqRecyclerViewAdapter: GroupFaqRecyclerViewAdapter
    private lateinit var loadingStateAdapter: LoadingStateAdapterK

    private var group: Group? = null
    /**
     * Set once in onCreate from "from_ke_dashboard"; when true the subtitle and member-count row
     * are hidden and the title becomes a fixed string instead of the group name.
     */
    private var fromKeDashboard: Boolean = false
    /**
     * Filled in onCreateView from "content_source_id"; a missing key leaves 0, which is still
     * passed to getGroupDetail.
     */
    private var groupId: Int = 0
    private var groupDetailDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        val args: Bundle? = arguments
        if(args != null)
            // With no arguments bundle the flag stays false.
            fromKeDashboard = args.getBoolean("from_ke_dashboard", false)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentGroupInfoBottomSheetBinding.inflate(getLayoutInflater())

        if(fromKeDashboard)
        {
            binding.subtitleTextView.visibility = View.GONE
        }


        // requireArguments throws if the fragment was created without arguments, unlike the null
        // check in onCreate.
        val bundle: Bundle = requireArguments()
        groupId = bundle.getInt("content_source_id", 0)

        // Must run before setupData so the adapters exist by the time onNext calls setGroupFaq.
        setupRecyclerView()

        setupData()

        binding.imageButtonClose.setOnClickListener{ this.dismiss() }

        binding.customBottomSheet.setDialogFragment(this)
        binding.customBottomSheet.setRecyclerView(binding.contentRecyclerView)
        binding.customBottomSheet.setNestedScrollView(binding.nestedScrollView)

        // If getFont returns null, setTypeface falls back to the default family with bold style.
        val arial: Typeface? = ResourcesCompat.getFont(binding.getRoot().context, R.font.work_sans_extra_bold)
        binding.faqTitle.setTypeface(arial, Typeface.BOLD)

        return binding.root
    }

    private fun setupData()
    {

        ApiClientOAuth.getInstance().getGroupDetail(groupId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Group> {

                override fun onSubscribe(d: Disposable) {
                    // Stored so onDestroyView can cancel the request before results reach a
                    // destroyed binding.
                    groupDetailDisposable = d
                }

                override fun onNext(groupWithInfo: Group) {
                    group=groupWithInfo

                    // The non-null assertion holds because group was assigned from the non-null
                    // parameter on the line above.
                    groupFaqRecyclerViewAdapter.setGroupFaq(group!!)

                    binding.subtitleTextView.setText(group?.subTitle)
                    binding.userCountTextView.setText(getString(R.string.gr_info_user_count, UtilsK.formatNumber(group!!.userCount!!)))
                    if(fromKeDashboard) {
                        binding.titleTextView.setText(R.string.ke_faq_button_title)
                        binding.constraintLayoutMemberCount.visibility = View.GONE
                    }
                    else {
                        binding.constraintLayoutMemberCount.visibility = View.VISIBLE
                        // The title is built from a format string with the group name as its
                        // argument, then wrapped as a Spannable before being set.
                        val text: String = getString(de.gallenor.veed.community_spaces.R.string.gr_info_title, group?.name)
                        val title: Spannable = SpannableString(text)

                        binding.titleTextView.setText(title)
                    }
                    // An empty FAQ list skips the full-screen transition and hides the FAQ section
                    // instead.
                    if(groupWithInfo.groupFaq.size>0) {

                        // Shows the FAQ list once the sheet has reached full screen
                        val singleObserver: SingleObserver<Boolean?> = object : SingleObserver<Boolean?> {
                            override fun onSubscribe(d: Disposable) {
                            }

                            // showData runs on any success value, whether true or false; errors
                            // leave the FAQ section in its current visibility.
                            override fun onSuccess(aBoolean: Boolean) {
                                showData()
                            }

                            override fun onError(e: Throwable) {
                            }
                        }

                        // If the sheet has already settled, the transition starts now. Otherwise
                        // it waits for the settle callback, so the transition never starts while
                        // the sheet is still moving.
                        if(binding.customBottomSheet.isSettled) {
                            binding.customBottomSheet.transitionToFullScreen(requireActivity().windowManager, singleObserver)
                        }
                        else {
                            binding.customBottomSheet.setBottomSheetStateListener(object : CustomBottomSheet.BottomSheetStateListener {
                                override fun onBottomSheetSettled() {
                                    binding.customBottomSheet.transitionToFullScreen(requireActivity().windowManager, singleObserver)
                                }
                            })
                        }
                    } else {
                        // INVISIBLE keeps the title's space in the layout, while GONE removes the
                        // list entirely.
                        binding.faqTitle.visibility = View.INVISIBLE
                        binding.contentRecyclerView.visibility = View.GONE
                    }
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })

    }
    /**
     * Called only after the full-screen transition succeeds, so the list appears once the sheet is
     * at full height.
     */
    fun showData() {
        binding.faqTitle.visibility = View.VISIBLE
        binding.contentRecyclerView.visibility = View.VISIBLE
        // Moves the wrapping LoadingStateAdapterK to IDLE once the list is visible.
        loadingStateAdapter.setState(LoadingStateAdapterK.State.IDLE)
    }

    override fun onDestroyView() {
        // Cancels a pending or running request, so onNext cannot write to the old binding;
        // clearing the field makes a repeat call a no-op.
        groupDetailDisposable?.dispose()
        groupDetailDisposable = null
        super.onDestroyView()
    }

    private fun setupRecyclerView()
    {

        groupFaqRecyclerViewAdapter = GroupFaqRecyclerViewAdapter()
        // The FAQ adapter is wrapped, and the RecyclerView receives the wrapper's concatAdapter,
        // so FAQ rows are shown through it together with its loading state.
        loadingStateAdapter = LoadingStateAdapterK(requireContext(), FeedContentType.NONE, groupFaqRecyclerViewAdapter)
        binding.contentRecyclerView.adapter = loadingStateAdapter.concatAdapter

        binding.contentRecyclerView.layoutManager = NpaLinearLayoutManager(this.context)
    }

}
