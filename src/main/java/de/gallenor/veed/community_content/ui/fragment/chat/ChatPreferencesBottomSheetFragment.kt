/*
 * Shows a bottom sheet for picking one of three chat preference values, "established", "all" or
 * "none", and marks the chosen row by showing its check image and hiding the other two. When the
 * view is created, the stored value is fetched from ApiClientOAuthK on the IO scheduler and shown
 * on the main thread. Tapping a row calls updatePreferences, which moves the mark at once and then
 * sends the value. The binding exists only from onCreateView to onDestroyView, so every view
 * access goes through a nullable binding.
 */
package de.gallenor.veed.community_content.ui.fragment.chat

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.community_content.databinding.FragmentChatPreferencesBottomSheetBinding
import de.gallenor.veed.entities.chat.ChatPreferences
import de.gallenor.veed.module_provider.community_content.ChatPreferencesBottomSheetProvider
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ChatPreferencesBottomSheetFragment : ChatPreferencesBottomSheetProvider() {

    private var binding: FragmentChatPreferencesBottomSheetBinding? = null
    /**
     * Holds the fetch subscription so that clearing it in onDestroyView stops results from
     * arriving after the view is gone.
     */
    private val disposables = CompositeDisposable()

    override fun onDestroyView() {
        // Runs before the binding is nulled, so a pending fetch is cut off before it could reach
        // the views.
        disposables.clear()
        binding = null
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentChatPreferencesBottomSheetBinding.inflate(layoutInflater)
        binding?.customBottomSheet?.setDialogFragment(this)
        // The non-null assertion throws if the layout has no nestedScrollView.
        binding?.customBottomSheet?.setNestedScrollView(binding?.nestedScrollView!!)

        val windowManager = requireActivity().windowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)

        // The cast requires contentWrapper to sit inside a FrameLayout and throws otherwise.
        val cardLayoutParams = binding?.contentWrapper?.layoutParams as FrameLayout.LayoutParams
        // Makes the card as tall as the full display. For example, a display 2340 px high gives a
        // card 2340 px high, so the sheet can open to full height.
        cardLayoutParams.height = displayMetrics.heightPixels
        binding?.contentWrapper?.layoutParams = cardLayoutParams

        return binding?.root!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getPreferences()

        // Allows the sheet to close even after the host has saved its state, where a plain dismiss
        // would throw.
        binding?.imageButtonClose?.setOnClickListener { dismissAllowingStateLoss() }

        binding?.preferencesOldAccounts?.setOnClickListener { updatePreferences("established") }
        binding?.preferencesAll?.setOnClickListener { updatePreferences("all") }
        binding?.preferencesNone?.setOnClickListener { updatePreferences("none") }
    }

    /**
     * Any other string, including one the server might return, matches no branch and leaves the
     * marks as they were.
     */
    private fun setSelection(preference: String) {
        when (preference) {
            "all" -> {
                binding?.imageViewAll?.visibility = View.VISIBLE
                binding?.imageViewCheckNone?.visibility = View.INVISIBLE
                binding?.imageViewOldAccounts?.visibility = View.INVISIBLE
            }
            "none" -> {
                binding?.imageViewAll?.visibility = View.INVISIBLE
                binding?.imageViewCheckNone?.visibility = View.VISIBLE
                binding?.imageViewOldAccounts?.visibility = View.INVISIBLE
            }
            "established" -> {
                binding?.imageViewAll?.visibility = View.INVISIBLE
                binding?.imageViewCheckNone?.visibility = View.INVISIBLE
                binding?.imageViewOldAccounts?.visibility = View.VISIBLE
            }
        }
    }

    private fun updatePreferences(preference: String) {
        // The check mark moves before the request runs; onError reloads the stored value so the
        // mark matches what the server holds.
        setSelection(preference)
        ApiClientOAuthK.updatePreferences(preference)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(o: Any) {}
                override fun onError(e: Throwable) {
                    // Once the view is destroyed the binding is null, so the reload is skipped
                    // rather than fetching for a screen that no longer exists.
                    if (binding != null) getPreferences()
                }
                override fun onComplete() {}
            })
    }

    private fun getPreferences() {
        ApiClientOAuthK.preferences
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ChatPreferences> {
                // Registering here ties this request to disposables.clear() in onDestroyView.
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }
                override fun onNext(chatPreferences: ChatPreferences) {
                    setSelection(chatPreferences.preferences)
                }
                // A failed fetch is ignored, so the marks keep their current state.
                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }
}
