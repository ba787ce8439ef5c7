/*
 * Shows a promotional bottom sheet whose main button opens a browser link from a string resource
 * and then dismisses the sheet, while the close button only dismisses it. onCreateView inflates
 * the binding and passes this fragment to the custom bottom sheet view. onViewCreated then calls
 * setupView, which wires both buttons and sends a popup-status update to the API. That request
 * runs on the IO scheduler and is observed on the main thread, but its result is never used.
 */
package de.gallenor.veed.community_content.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.FragmentKePromoBottomSheetBinding
import de.gallenor.veed.entities.GeneralApiResponse
import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class KePromoBottomSheetFragment : BottomSheetDialogFragmentK() {

    /**
     * Assigned in onCreateView, so the safe calls elsewhere do nothing if they run before the view
     * is inflated.
     */
    private var binding: FragmentKePromoBottomSheetBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentKePromoBottomSheetBinding.inflate(layoutInflater)
        binding?.customBottomSheet?.setDialogFragment(this)

        // The binding was assigned just above, so the non-null assertion holds here.
        return binding?.root!!
    }

    override fun hideKeyboard() {
        binding?.customBottomSheet?.hideKeyBoard(keyboardHelper)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupView()
    }

    private fun setupView() {
        // The loading state shown here is cleared again in openLink before the sheet is dismissed.
        val onClickListener = View.OnClickListener { v: View? ->
            binding?.loadingButton?.setLoading(true)
            openLink()
        }
        binding?.loadingButton?.setOnClickListener(onClickListener)

        binding?.imageButtonClose?.setOnClickListener{ dismiss() }

        // This runs on every view creation. All Observer callbacks are empty, so the response, any
        // error and the Disposable are all ignored.
        ApiClientOAuthK.updateKEpopUpStatus()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<GeneralApiResponse> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(generalApiResponse: GeneralApiResponse) {}

                override fun onError(e: Throwable) {}

                override fun onComplete() {}
            })
    }

    private fun openLink() {
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.ke_promo_bottom_sheet_link)))
        startActivity(browserIntent)
        binding?.loadingButton?.setLoading(false)

        dismiss()
    }
}
