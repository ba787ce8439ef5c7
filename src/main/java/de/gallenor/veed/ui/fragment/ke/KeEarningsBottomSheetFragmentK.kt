/*
 * Fetches the user's earnings and shows them in a bottom sheet as a list with a total and a hint.
 * onCreateView inflates the layout, marks the list as not loaded, sizes the sheet to the display
 * height and calls getData. getData runs the request on an IO thread and handles the result on the
 * main thread: setData fills the list and shows the sum and hint rows, while onError ends the
 * loading state and shows an error dialog. The subscription is kept in a field so onDestroyView
 * can cancel a request that is still running.
 */
package de.gallenor.veed.ui.fragment.ke

import android.os.Bundle
import android.text.Html
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import de.gallenor.veed.api_clients.ApiClientOAuth as ApiClient
import de.gallenor.veed.databinding.FragmentKeEarningsBottomSheetBinding
import de.gallenor.veed.entities.ke.KeEarnings
import de.gallenor.veed.ui.adapter.c_main.ke.KeEarningsRecyclerViewAdapterK
import de.gallenor.veed.ui.fragment.ExtendedBottomSheetDialogFragment
import de.gallenor.veed.ui.helper.NpaLinearLayoutManager
import de.gallenor.veed.ui.helper.Ui_Utils

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * bottom sheet fragment to display ke earnings
 */
class KeEarningsBottomSheetFragmentK : ExtendedBottomSheetDialogFragment() {

    // views
    private var binding: FragmentKeEarningsBottomSheetBinding? = null

    // variables
    private var keEarningsRecyclerViewAdapter: KeEarningsRecyclerViewAdapterK? = null
    /**
     * Set in onSubscribe and disposed in onDestroyView, so a result that arrives after the view is
     * gone is not delivered.
     */
    private var earningsDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHidingEnabled(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentKeEarningsBottomSheetBinding.inflate(layoutInflater)
        // The list stays in its not-loaded state until setData switches it to loaded; an API error
        // switches it too, with an error dialog.
        binding?.keEarningsRecyclerView?.contentLoaded(false)


        // get size of the display so that a minimum height can be set for the bottom sheet
        try {
            val displayMetrics = DisplayMetrics()
            // If there is no activity, the metrics keep their default of 0 and so does the minimum
            // height. On a display 2340 pixels tall, the content is at least 2340 pixels high.
            activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
            val height = displayMetrics.heightPixels
            binding?.minHeightLinearlayout?.minimumHeight = height
        } catch (exception: Exception) {
            // Used only when reading the metrics throws.
            binding?.minHeightLinearlayout?.minimumHeight = 500
        }

        binding?.imageButtonClose?.setOnClickListener { dismiss() }

        // Runs on every view creation, so a re-created view loads the data again.
        getData()

        return binding?.root
    }

    override fun onDestroyView() {
        earningsDisposable?.dispose()
        earningsDisposable = null
        super.onDestroyView()
    }

    /**
     * Loads earning data from the api
     */
    private fun getData() {
        ApiClient.getInstance().keEarnings
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<KeEarnings> {
                override fun onSubscribe(d: Disposable) {
                    earningsDisposable = d
                }
                override fun onNext(keEarnings: KeEarnings) {
                    setData(keEarnings)
                }

                override fun onError(e: Throwable) {
                    // The loading state ends on failure too, so the list does not stay in its
                    // not-loaded state.
                    binding?.keEarningsRecyclerView?.contentLoaded(true)
                    Ui_Utils.createDefaultErrorDialog(context)?.show()
                }
                override fun onComplete() {}
            })
    }

    /**
     * Sets up the view for the earning information and the recycler view
     * @param keEarnings Single object of earnings
     */
    private fun setData(keEarnings: KeEarnings) {
        // A new adapter is built each time a result arrives and replaces any earlier one.
        keEarningsRecyclerViewAdapter = KeEarningsRecyclerViewAdapterK()
        binding?.keEarningsRecyclerView?.recyclerView?.layoutManager =
            NpaLinearLayoutManager(context)
        binding?.keEarningsRecyclerView?.recyclerView?.isNestedScrollingEnabled = false
        binding?.keEarningsRecyclerView?.recyclerView?.adapter = keEarningsRecyclerViewAdapter
        keEarningsRecyclerViewAdapter?.setData(keEarnings.earningItems)
        binding?.earningSumAmountTextView?.text = keEarnings.total
        // The hint is parsed as HTML, so any markup in it is shown as styled text.
        binding?.hintTextView?.text = Html.fromHtml(keEarnings.hint)
        binding?.keEarningsRecyclerView?.contentLoaded(true)
        // In this class, only setData makes the sum and hint rows visible, so they are not shown
        // here when the request fails.
        binding?.earningSumLinearLayout?.visibility = View.VISIBLE
        binding?.earningHintLinearLayout?.visibility = View.VISIBLE
    }
}
