/*
 * Shows a full-screen, non-cancelable dialog with pending terms and accept and decline buttons.
 * Each button forwards the choice to the host activity's acceptKeAgbs or declineKeAgbs when the
 * host is an ExtendedAppCompatActivity. The caller fills the title and HTML body through
 * setAgbPendingData, which writes into the binding created by onCreateView.
 */
package de.gallenor.veed.ui.fragment.ke

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import de.gallenor.veed.R
import de.gallenor.veed.databinding.FragmentAgbPendingBottomSheetBinding
import de.gallenor.veed.entities.HtmlData
import de.gallenor.veed.ui.activity.ExtendedAppCompatActivity

class AgbPendingFragmentK : DialogFragment() {
    private var binding: FragmentAgbPendingBottomSheetBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the no-title full-screen style is in place before the dialog is
        // built.
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentAgbPendingBottomSheetBinding.inflate(layoutInflater)

        binding?.acceptFrameLayout?.setOnClickListener {
            if (activity is ExtendedAppCompatActivity) {
                (context as ExtendedAppCompatActivity?)!!.acceptKeAgbs()
            }
        }

        binding?.declineFrameLayout?.setOnClickListener {
            if (activity is ExtendedAppCompatActivity) {
                (context as ExtendedAppCompatActivity?)!!.declineKeAgbs()
            }
        }

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside taps do not dismiss the dialog, which leaves the two buttons as
        // the user's way to respond.
        isCancelable = false
    }

    /**
     * Writes only through the binding, so a call before onCreateView has run changes nothing; the
     * body is rendered fitted to the WebView's width without scroll bars.
     */
    fun setAgbPendingData(agbPendingData: HtmlData) {
        binding?.agbPendingHeadlineTextVIew?.text = agbPendingData.title
        binding?.webView?.settings?.loadWithOverviewMode = true
        binding?.webView?.settings?.useWideViewPort = true
        binding?.webView?.setInitialScale(1)
        binding?.webView?.isVerticalScrollBarEnabled = false
        binding?.webView?.isHorizontalScrollBarEnabled = false

        binding?.webView?.loadDataWithBaseURL("", agbPendingData.htmlBody, "text/html", "UTF-8", "")
    }
}
