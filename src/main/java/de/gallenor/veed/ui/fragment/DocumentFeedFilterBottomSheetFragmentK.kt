/*
 * Shows a bottom-sheet search and filter dialog for a document feed and hands the chosen filters
 * back to the hosting activity as a sticky EventBus event. When the view is created, it reuses a
 * sticky DocumentFilterCollection only if that event's sourceId matches the course id from the
 * arguments. Otherwise it requests the filters from the API and sets up the view once the request
 * finishes or fails. Confirming, resetting or clearing the search all change
 * activeDocumentFilterCollection, post it sticky and then dismiss the sheet, and dismissing clears
 * the host's reference when the host is UserFlashcardsActivityK.
 */
package de.gallenor.veed.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth as ApiClient
import de.gallenor.veed.databinding.FragmentFilterBottomSheetBinding
import de.gallenor.veed.entities.document.DocumentFilterCollection
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK as NavigationFeedActivity
import de.gallenor.veed.ui.activity.c_main.UserFlashcardsActivityK
import de.gallenor.veed.ui.helper.keyboard.KeyboardHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class DocumentFeedFilterBottomSheetFragmentK : ExtendedBottomSheetDialogFragment() {
    private var binding: FragmentFilterBottomSheetBinding? = null
    /**
     * Shared state: filled from the sticky event or the API response, changed by the confirm and
     * reset handlers, then posted.
     */
    var activeDocumentFilterCollection: DocumentFilterCollection? = null
    private lateinit var keyboardHelper:KeyboardHelper
    /**
     * Holds -1 only until onCreate, which reads the argument and falls back to 0 if the key is
     * absent.
     */
    private var courseId: Int = -1
    private var isMyContentPage: Boolean? = false
    private var searchPlaceholderString: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hidingEnabled = false
        keyboardHelper = KeyboardHelper(activity)

        courseId = arguments?.getInt("content_source_id", 0)!!
        isMyContentPage = arguments?.getBoolean("is_my_content_page", false)
        // The string resource hint is used only when the arguments carry no placeholder under that
        // key.
        searchPlaceholderString = arguments?.getString("my_content_search_placeholder_string", getString(R.string.document_feed_filter_search_hint))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentFilterBottomSheetBinding.inflate(inflater)

        // A sticky filter posted for another source is ignored, so fresh filters are loaded for
        // this course instead.
        if(EventBus.getDefault()?.getStickyEvent(DocumentFilterCollection::class.java) != null && EventBus.getDefault().getStickyEvent(DocumentFilterCollection::class.java).sourceId == courseId) {
            activeDocumentFilterCollection = EventBus.getDefault()?.getStickyEvent(DocumentFilterCollection::class.java)
        }

        if(isMyContentPage == true) {
            // On the my-content page the filter content is hidden, leaving only the search field.
            binding?.nestedScrollViewContent?.visibility = View.GONE

            // With ADJUST_NOTHING the window does not resize for the keyboard, so the padding set
            // below is the only thing that lifts the content.
            dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            // Keep the content above the soft keyboard while it is shown
            keyboardHelper?.setOnKeyboardVisibilityListener { keyboardVisible: Boolean, height: Int ->
                if (keyboardVisible) {
                    if (dialog != null) {
                        var defaultHeight = 36;
                        // Converts 36 dp to pixels. At density 3.0 this gives 108 px, so a 900 px
                        // keyboard produces 1008 px of bottom padding.
                        defaultHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                defaultHeight.toFloat(), context?.getResources()?.getDisplayMetrics()).toInt()

                        binding?.root?.setPadding(0, 0, 0, height + defaultHeight);
                    }
                } else {
                    binding?.root?.setPadding(0, 0, 0, 0);
                }
            }
        }



        // setupView runs at once when a matching sticky collection exists, and otherwise only
        // after the request calls back.
        if (activeDocumentFilterCollection == null) {
            getFilterData()
        }
        else {
            setupView()
        }

        return binding?.root
    }

    private fun getFilterData() {
        ApiClient.getInstance().getCourseDocumentFilters(courseId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : io.reactivex.Observer<DocumentFilterCollection> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(t: DocumentFilterCollection) {
                    activeDocumentFilterCollection = t
                    // Stamping sourceId lets a later opening for the same course reuse the posted
                    // sticky event through the check in onCreateView.
                    activeDocumentFilterCollection?.sourceId = courseId
                    setupView()
                }

                // On error the view is still set up, so the buttons and search field get their
                // listeners.
                override fun onError(e: Throwable) {
                    setupView()
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Must run after activeDocumentFilterCollection is resolved, because it fills the search field
     * from that collection's query.
     */
    fun setupView() {
        binding?.imageViewBackButton?.setOnClickListener {
            dismiss()
        }

        binding?.buttonReset?.setOnClickListener {
            resetFilters()
        }

        binding?.loadingButton?.setOnClickListener {
            binding?.loadingButton?.setLoading(true)

            if(activeDocumentFilterCollection == null) {
                // Creates an empty collection when neither the sticky event nor the API supplied
                // one, for example after onError.
                activeDocumentFilterCollection = DocumentFilterCollection()
            }

            activeDocumentFilterCollection?.searchQuery = binding?.searchCustomEditText?.getTextFromField()

            // On the my-content page an empty query clears every filter and posts the collection
            // as inactive. On any other page confirming always posts it as active.
            if(isMyContentPage == true) {
                if(activeDocumentFilterCollection?.searchQuery != null && activeDocumentFilterCollection?.searchQuery!!.isNotEmpty()) {
                    sendFiltersToNewsfeedActivity(true)
                }
                else{
                    activeDocumentFilterCollection?.resetFilters()
                    activeDocumentFilterCollection!!.isFilterActive = false

                    sendFiltersToNewsfeedActivity(false)
                }
            }
            else {

                sendFiltersToNewsfeedActivity(true)
            }

            binding?.loadingButton?.setLoading(false)
            dismiss()
        }

        binding?.searchCustomEditText?.setuptextChangeListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {}

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Shows the delete icon only while the field contains text.
                binding?.searchCustomEditText?.changeDeleteInputVisibility(binding?.searchCustomEditText?.getTextFromField()?.isNotEmpty() == true)
            }
        })
        // The delete action does more than clear the text: it resets the filters, posts them as
        // inactive and closes the sheet.
        binding?.searchCustomEditText?.setDeleteActionListener(View.OnClickListener {
            resetFilters()
        })

        binding?.searchCustomEditText?.setStringHint(searchPlaceholderString)

        if(activeDocumentFilterCollection != null) {
            binding?.searchCustomEditText?.setText(activeDocumentFilterCollection?.searchQuery)
        }
    }

    /**
     * Posts only when the host is one of these two activities; any other host gets no event.
     * Posting sticky lets subscribers that register later still receive the filters.
     */
    private fun sendFiltersToNewsfeedActivity(active: Boolean) {
        val currentFragment = activity
        if(currentFragment is NavigationFeedActivity || currentFragment is UserFlashcardsActivityK) {
            // On the my-content page an empty query clears the filter fields before the collection
            // is posted.
            if(isMyContentPage!!) {
                if(activeDocumentFilterCollection!!.searchQuery == null || activeDocumentFilterCollection!!.searchQuery!!.isEmpty()) {
                    if (activeDocumentFilterCollection == null) {
                        activeDocumentFilterCollection = DocumentFilterCollection()
                    }

                    activeDocumentFilterCollection?.resetFilters()
                }
            }

            activeDocumentFilterCollection?.isFilterActive = active
            EventBus.getDefault()?.postSticky(activeDocumentFilterCollection)
        }
    }

    private fun resetFilters() {
        if(activeDocumentFilterCollection == null) {
            activeDocumentFilterCollection = DocumentFilterCollection()
        }

        activeDocumentFilterCollection?.resetFilters()

        val currentActivity = activity

        // Each host exposes its own keyboardHelper, so the check casts to whichever activity type
        // is present.
        if(currentActivity is NavigationFeedActivity) {
            currentActivity.keyboardHelper?.hideKeyboard()
        }
        else if (currentActivity is UserFlashcardsActivityK) {
            currentActivity.keyboardHelper.hideKeyboard()
        }

        sendFiltersToNewsfeedActivity(false)

        dismiss()
    }

    /**
     * Every close path in this class ends here. dismissAllowingStateLoss avoids the exception a
     * plain dismiss would throw after the activity has saved its state.
     */
    override fun dismiss() {
        val currentFragment = activity
        if(currentFragment is UserFlashcardsActivityK) {
            currentFragment.documentFeedFilterBottomSheetFragment = null
        }

        dismissAllowingStateLoss()
    }
}
