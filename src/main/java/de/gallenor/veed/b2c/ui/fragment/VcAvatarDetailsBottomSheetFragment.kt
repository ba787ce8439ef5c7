/*
 * Shows a bottom sheet with an avatar's animated preview and price, plus a button that buys it.
 * The binding is created in onCreateView, and setData only reaches the views through it, so
 * setData has an effect only once the view exists. A click sends the purchase request on the io
 * scheduler and handles the result on the main thread. Both success and error go to
 * handlePurchaseResponse, which tells the parent store fragment and closes this sheet half a
 * second later.
 */
package de.gallenor.veed.b2c.ui.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.b2c.databinding.FragmentVcAvatarDetailBottomSheetBinding
import de.gallenor.veed.entities.GeneralApiResponse
import de.gallenor.veed.entities.b2c.VcStoreAvatars
import de.gallenor.veed.module_provider.b2c.VCAvatarDetailsBottomSheetProvider

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class VcAvatarDetailsBottomSheetFragment : VCAvatarDetailsBottomSheetProvider() {

    /**
     * Stays null until onCreateView runs, and every use goes through ?., so calls made before then
     * change nothing.
     */
    private var binding: FragmentVcAvatarDetailBottomSheetBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentVcAvatarDetailBottomSheetBinding.inflate(layoutInflater)
        binding?.customBottomSheet?.setDialogFragment(this)

        return binding?.root
    }

    override fun setData(vcStoreAvatar: VcStoreAvatars.VcStoreAvatar) {
        binding?.avatarView?.setAnimatedAvatar(vcStoreAvatar.avatarUrl, "")
        binding?.priceTextView?.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.work_sans_extra_bold), Typeface.BOLD)
        // The price picks the plural form and is also passed as the format argument; in English a
        // price of 1 selects the "one" form, showing "1".
        binding?.priceTextView?.text = requireContext().resources.getQuantityString(
                de.gallenor.veed.b2c.R.plurals.vc_avatar_store_price, vcStoreAvatar.price, vcStoreAvatar.price.toString())

        binding?.loadingButtonView?.setOnClickListener {
            // The loading state is never turned off here, because the sheet is dismissed after
            // either outcome.
            binding?.loadingButtonView?.setLoading(true)

            ApiClientOAuth.getInstance().purchaseVcAvatar(vcStoreAvatar.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<GeneralApiResponse> {
                    override fun onSubscribe(d: Disposable) {}
                    // handlePurchaseResponse is called only from onNext (success) or onError
                    // (failure).
                    override fun onNext(t: GeneralApiResponse) {
                        handlePurchaseResponse(true)
                    }
                    override fun onError(e: Throwable) {
                        handlePurchaseResponse(false)
                    }
                    override fun onComplete() {}
                })

        }
    }

    /**
     * The cast throws ClassCastException unless the parent fragment is a
     * VCAvatarStoreBottomSheetFragment. The response fragment opens first, then dismiss is posted
     * on the root view to run 500 ms later.
     */
    private fun handlePurchaseResponse(successful: Boolean) {
        (parentFragment as VCAvatarStoreBottomSheetFragment).openResponseFragment(successful)

        binding?.root?.postDelayed({
            dismiss()
        }, 500)
    }
}
