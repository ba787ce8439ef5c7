/*
 * Shows an informational bottom sheet whose only action button dismisses the sheet at once. The
 * button shows a loading state for a delay that the button itself defines, and the state is reset
 * on the main thread after that delay. Hiding is enabled in onCreate, and the view is built in
 * onCreateView.
 */
package de.gallenor.veed.ui.fragment.on_boarding

import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import de.gallenor.veed.R
import de.gallenor.veed.databinding.FragmentJobMarketInfoBottomSheetBinding
import de.gallenor.veed.ui.fragment.ExtendedBottomSheetDialogFragment

class JobMarketBottomSheetFragment : ExtendedBottomSheetDialogFragment() {
    /**
     * Holds the view binding, which stays null until onCreateView inflates it.
     */
    private var binding: FragmentJobMarketInfoBottomSheetBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setHidingEnabled(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates with the fragment's own layoutInflater and no container, so the returned root
        // is not attached to any parent here.
        this.binding = FragmentJobMarketInfoBottomSheetBinding.inflate(layoutInflater)

        this.binding?.textViewTitle?.let {
            // Takes the context from the freshly inflated root, so the font lookup needs the
            // binding to exist.
            val font = ResourcesCompat.getFont(this.binding?.root?.context!!, R.font.work_sans_extra_bold)
            it.setTypeface(font, Typeface.BOLD)
        }

        this.binding?.loadingButton?.setOnClickListener { view ->
            val fragment = this
            // The loading state is switched on and the sheet is dismissed in the same click,
            // before any delay passes.
            this.binding?.loadingButton?.setLoading(true)
            fragment.dismiss()
            val loadingTimer = Handler(Looper.getMainLooper())
            // Turns the loading state off after LOADING_DELAY milliseconds, read from the button
            // and converted to Long, through the captured fragment reference.
            loadingTimer.postDelayed({
                fragment.binding?.loadingButton?.setLoading(false)
            }, this.binding?.loadingButton?.LOADING_DELAY?.toLong()!!)
        }

        return this.binding?.root
    }
}
