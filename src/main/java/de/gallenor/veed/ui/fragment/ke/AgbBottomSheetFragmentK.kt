/*
 * Shows a bottom sheet dialog with HTML terms text fetched from the API client. onCreateView
 * inflates the layout, wires the close button, configures the sheet behavior and starts the
 * request. The request runs on the IO scheduler and delivers its HtmlData on the main thread,
 * where setData hides the loading text and renders the body in the WebView. The subscription is
 * kept in disposable so onDestroyView can cancel it before the view goes away.
 */
package de.gallenor.veed.ui.fragment.ke

import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior

import de.gallenor.veed.api_clients.ApiClientOAuth as ApiClient
import de.gallenor.veed.databinding.FragmentKeAgbsBottomSheetBinding
import de.gallenor.veed.entities.HtmlData
import de.gallenor.veed.ui.behavior.CustomBottomSheetBehavior
import de.gallenor.veed.ui.fragment.ExtendedDialogFragment

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class AgbBottomSheetFragmentK : ExtendedDialogFragment() {
    private var binding: FragmentKeAgbsBottomSheetBinding? = null
    private var disposable: Disposable? = null

    /**
     * Disposing here stops a late response from calling setData after the view it writes to is
     * gone.
     */
    override fun onDestroyView() {
        disposable?.dispose()
        disposable = null
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentKeAgbsBottomSheetBinding.inflate(layoutInflater)

        binding?.imageButtonClose?.setOnClickListener { dismissAllowingStateLoss() }

        // setupBottomSheetBehavior reads fragmentRootLayout with !!, so it runs only when
        // inflation produced a binding.
        if (binding != null) {
            setupBottomSheetBehavior()
        }
        setupBottomSheetRootLayout(binding?.fragmentRootLayout)



        getData()

        return binding?.root
    }

    private fun setupBottomSheetBehavior() {
        // The cast requires the root layout's behavior to be a CustomBottomSheetBehavior; the
        // sheet starts expanded and is not hideable.
        behavior = BottomSheetBehavior.from(binding?.fragmentRootLayout!!) as CustomBottomSheetBehavior<FrameLayout>
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.isHideable = false

        // set min height
        try {
            // The full display height becomes both the minimum content height and the peek height,
            // so the sheet opens at screen height; a 2280px display gives a 2280px peek.
            val dm = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(dm)
            val height = dm.heightPixels
            binding?.minHeightLinearlayout?.minimumHeight = height
            behavior.peekHeight = height
        } catch (e: Exception) {
            // fall back to 500px
            binding?.minHeightLinearlayout?.minimumHeight = 500
            behavior.peekHeight = 500
        }

        // Any move into the hidden state dismisses the dialog, so a hidden sheet does not stay
        // attached.
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismissAllowingStateLoss()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
    }

    private fun getData() {
        ApiClient.getInstance().agbPendingData
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<HtmlData> {
                    // Storing the Disposable here is what lets onDestroyView cancel the request.
                    override fun onSubscribe(d: Disposable) {
                        disposable = d
                    }
                    override fun onNext(agbPendingData: HtmlData) {
                        setData(agbPendingData)
                    }

                    override fun onError(e: Throwable) {}
                    override fun onComplete() {}
                })
    }

    private fun setData(agbPendingData: HtmlData) {
        binding?.loadingTextview?.visibility = View.GONE
        // Overview mode with a wide viewport and initial scale 1 makes the page fit the WebView's
        // width.
        binding?.webView?.settings?.loadWithOverviewMode = true
        binding?.webView?.settings?.useWideViewPort = true
        binding?.webView?.setInitialScale(1)

        // Force dark exists only from Android Q onward, so older versions skip the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            binding?.webView?.isForceDarkAllowed = true
        }
        binding?.webView?.isVerticalScrollBarEnabled = false
        binding?.webView?.isHorizontalScrollBarEnabled = false

        binding?.webView?.loadDataWithBaseURL("", agbPendingData.htmlBody, "text/html", "UTF-8", "")

        // The WebView is made visible only after the content is loaded, taking the place of the
        // hidden loading text.
        binding?.webView?.visibility = View.VISIBLE
    }
}
