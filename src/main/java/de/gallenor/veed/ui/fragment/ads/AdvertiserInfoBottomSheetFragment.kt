/*
 * Shows a bottom sheet with the advertiser of an ad creative. onCreateView inflates the layout,
 * links the custom sheet to this fragment and its scroll view, and starts a network request only
 * when a creative id other than -1 is present. The response arrives on the main thread, fills the
 * advertiser text and reveals the company container. The subscription is kept so that
 * onDestroyView can dispose of it.
 */
package de.gallenor.veed.ui.fragment.ads

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.databinding.FragmentAdvertiserInfoBottomSheetBinding
import de.gallenor.veed.entities.career.AdvertiserResponse
import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class AdvertiserInfoBottomSheetFragment : BottomSheetDialogFragmentK() {
    private var binding: FragmentAdvertiserInfoBottomSheetBinding? = null
    private var disposable: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentAdvertiserInfoBottomSheetBinding.inflate(layoutInflater).apply {
            customBottomSheet.setDialogFragment(this@AdvertiserInfoBottomSheetFragment)
            customBottomSheet.setNestedScrollView(nestedScrollView)
        }
        // This is null only when there are no arguments at all; a bundle without the key yields 0,
        // which passes the check below.
        val creativeId = arguments?.getInt("creative_id")

        // INVISIBLE keeps the container's space in the layout, so the sheet's height does not
        // change when the advertiser name appears.
        binding?.companyContainer?.visibility = View.INVISIBLE

        if (creativeId != null && creativeId != -1) {
            setupCompanyContainer(creativeId)
        }

        binding?.acceptButton?.setOnClickListener {
            this.dismiss()
        }

        return binding?.root
    }

    override fun onDestroyView() {
        disposable?.dispose()
        super.onDestroyView()
    }

    private fun setupCompanyContainer(creativeId: Int) {
        ApiClientOAuthK.getAdvertiser(creativeId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<AdvertiserResponse> {
                override fun onSubscribe(d: Disposable) {
                    // Kept so that onDestroyView can cancel a request that is still running when
                    // the view goes away.
                    disposable = d
                }

                override fun onNext(advertiserResponse: AdvertiserResponse) {
                    // The name is put into a formatted string resource; if the fragment is
                    // detached, context is null and the text is set to null.
                    binding?.advertiserTextView?.text = context?.getString(R.string.about_advertiser_name, advertiserResponse.data.name)
                    binding?.companyContainer?.visibility = View.VISIBLE
                }

                override fun onError(e: Throwable) {
                    // Any failure leaves the container hidden, and no message is shown.
                    binding?.companyContainer?.visibility = View.INVISIBLE
                }

                override fun onComplete() {}
            })
    }
}
