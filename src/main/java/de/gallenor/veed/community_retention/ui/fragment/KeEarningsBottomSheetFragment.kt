/*
 * Shows a bottom sheet that lists the user's karma earnings along with a total and a hint.
 * onCreateView wires up the close button and wraps the list adapter in a loading-state concat
 * adapter. It also hands the dialog, list and scroll view to the custom bottom sheet, and then
 * starts the request. getData fetches on the io scheduler and delivers on the main thread. The
 * result goes to setData right away if the sheet has settled, or else from the sheet's settled
 * callback. onDestroyView disposes of the subscription so a late response does not reach a view
 * that has been torn down.
 */
package de.gallenor.veed.community_retention.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.community_retention.databinding.FragmentKeEarningsBottomSheetBinding
import de.gallenor.veed.community_retention.ui.adapter.KeEarningsRecyclerViewAdapter
import de.gallenor.veed.entities.ke.KeEarnings
import de.gallenor.veed.module_provider.community_retention.KeEarningsBottomSheetFragmentProvider
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.helper.NpaLinearLayoutManager
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.view.CustomBottomSheet
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class KeEarningsBottomSheetFragment : KeEarningsBottomSheetFragmentProvider() {
    private var binding: FragmentKeEarningsBottomSheetBinding? = null

    private var keEarningsRecyclerViewAdapter: KeEarningsRecyclerViewAdapter? = null
    private var loadingStateAdapter: LoadingStateAdapterK? = null
    /**
     * Kept only so onDestroyView can cancel a request that is still in flight.
     */
    private var earningsDisposable: Disposable? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view returned by super is ignored; this fragment returns its own binding root.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentKeEarningsBottomSheetBinding.inflate(layoutInflater)

        binding?.imageButtonClose?.setOnClickListener {
            // The AllowingStateLoss variant avoids an exception when the close button is tapped
            // after the state has been saved.
            dismissAllowingStateLoss()
        }

        keEarningsRecyclerViewAdapter = KeEarningsRecyclerViewAdapter()
        // The list stays in its loading state until setData sets it to IDLE, or a failed request
        // to FAILED.
        loadingStateAdapter = LoadingStateAdapterK(requireContext(), FeedContentType.NONE, keEarningsRecyclerViewAdapter!!)

        binding?.run {
            keEarningsRecyclerView.layoutManager = NpaLinearLayoutManager(context)
            // The list does not scroll on its own; it sits inside nestedScrollViewQuestionContent,
            // and the bottom sheet gets both views.
            keEarningsRecyclerView.isNestedScrollingEnabled = false
            // The concat adapter combines the earnings rows with the loading/failed rows
            // controlled through loadingStateAdapter.
            keEarningsRecyclerView.adapter = loadingStateAdapter?.concatAdapter

            // Inside binding.run, plain this is the binding, so the fragment has to be named
            // explicitly.
            customBottomSheet.setDialogFragment(this@KeEarningsBottomSheetFragment)
            customBottomSheet.setRecyclerView(keEarningsRecyclerView)
            customBottomSheet.setNestedScrollView(nestedScrollViewQuestionContent)
        }


        getData()

        return binding?.root
    }

    override fun hideKeyboard() {
        binding?.customBottomSheet?.hideKeyBoard(keyboardHelper)
    }

    override fun onDestroyView() {
        earningsDisposable?.dispose()
        earningsDisposable = null
        super.onDestroyView()
    }

    private fun getData() {
        ApiClientOAuth.getInstance().getKeEarnings().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<KeEarnings> {
                    override fun onSubscribe(d: Disposable) {
                        // Saved here, as soon as subscription starts, so disposal is possible
                        // before any data arrives.
                        earningsDisposable = d
                    }

                    override fun onNext(keEarnings: KeEarnings) {
                        binding!!.apply {
                            // Filling the list while the sheet is still animating is avoided by
                            // deferring setData until it settles.
                            if (customBottomSheet.isSettled) {
                                setData(keEarnings)
                            } else {
                                // show the data once the bottom sheet has settled
                                customBottomSheet.setBottomSheetStateListener(object : CustomBottomSheet.BottomSheetStateListener {
                                    override fun onBottomSheetSettled() {
                                        setData(keEarnings)
                                    }
                                })
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        // The list switches to its failed state, and a generic error dialog is
                        // shown if a dialog can be built for the current context.
                        loadingStateAdapter?.setState(LoadingStateAdapterK.State.FAILED)
                        Ui_Utils.createDefaultErrorDialog(context)?.show()
                    }

                    override fun onComplete() {
                    }
                })
    }

    private fun setData(keEarnings: KeEarnings) {
        // If earningItems is null, nothing is applied. The list stays in its loading state and the
        // total and hint sections stay hidden.
        val items = keEarnings.earningItems ?: return

        keEarningsRecyclerViewAdapter?.setData(items)
        binding?.earningSumAmountTextView?.text = keEarnings.total
        // The hint arrives as HTML and is rendered with legacy parsing, so tags such as bold show
        // as styling.
        binding?.hintTextView?.text = HtmlCompat.fromHtml(keEarnings.hint, HtmlCompat.FROM_HTML_MODE_LEGACY)
        loadingStateAdapter?.setState(LoadingStateAdapterK.State.IDLE)

        // The total and hint sections are revealed only after real data has been bound, so empty
        // placeholders never show while loading.
        binding?.earningSumLinearLayout?.visibility = View.VISIBLE
        binding?.earningHintLinearLayout?.visibility = View.VISIBLE
    }
}
