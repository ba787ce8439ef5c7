/*
 * Shows a bottom sheet where the user picks course filters and a search query for the uploads
 * screen that hosts it, and passes the result back to that activity. Once the view exists,
 * setupView wires the buttons, builds the course list from the host's available filters, then
 * restores the host's current selection and query into the list and the search field. Applying
 * packs the adapter's selection and the field text into a UserUploadFilterCollection. Resetting
 * clears the field, rebuilds the list and sends null to the host instead.
 */
package de.gallenor.veed.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import de.gallenor.veed.R
import de.gallenor.veed.databinding.FragmentFilterBottomSheetBinding
import de.gallenor.veed.entities.upload.UserUploadFilterCollection
import de.gallenor.veed.ui.activity.c_main.UserUploadsActivityK
import de.gallenor.veed.ui.adapter.c_main.DocumentCourseFilterRecyclerViewAdapterK
import de.gallenor.veed.ui.helper.NpaLinearLayoutManager
import de.gallenor.veed.ui.helper.keyboard.KeyboardHelper

class UserUploadFeedFilterBottomSheetFragmentK : ExtendedBottomSheetDialogFragment() {
    /**
     * Nullable, and every view access goes through safe calls, so a call made while no view is
     * bound does nothing.
     */
    private var binding: FragmentFilterBottomSheetBinding? = null
    /**
     * Replaced by every call to setupCourseFilters, so the selection it holds only lives until the
     * next rebuild.
     */
    lateinit var documentCourseFilterRecyclerViewAdapterK: DocumentCourseFilterRecyclerViewAdapterK
    lateinit var keyboardHelper: KeyboardHelper

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentFilterBottomSheetBinding.inflate(inflater)
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hidingEnabled = false
    }

    override fun onResume() {
        super.onResume()
        // The hint is set again on each resume, as well as at the end of setupView.
        binding?.searchCustomEditText?.setStringHint(getString(R.string.document_feed_filter_search_hint))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    fun setupView(){
        keyboardHelper = KeyboardHelper(activity)
        binding?.imageViewBackButton?.setOnClickListener {
            dismissAllowingStateLoss()
        }

        binding?.buttonReset?.setOnClickListener {
            binding?.searchCustomEditText?.clearInput()
            // Rebuilding swaps in a new adapter filled from the available filters, and the earlier
            // selection is not restored into it.
            setupCourseFilters()

            // False sends null to the host rather than an empty collection, so the host's active
            // filters are cleared.
            sendFiltersToNewsfeedActivity(false)
            keyboardHelper.hideKeyboard()

            dismissAllowingStateLoss()

        }

        binding?.typeIcon?.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_course))
        binding?.typeTextView?.text = getString(R.string.course)

        binding?.loadingButton?.setOnClickListener {
            binding?.loadingButton!!.setLoading(true)
            sendFiltersToNewsfeedActivity(true)
            binding?.loadingButton!!.setLoading(false)
            dismissAllowingStateLoss()
        }

        setupSearchBar()
        // Must run before the restore block below, because that block writes the current selection
        // into the adapter created here.
        setupCourseFilters()

        // Any host other than UserUploadsActivityK gives null, so the field stays empty and the
        // list stays as built.
        val userUploadFilterCollection : UserUploadFilterCollection? =
            if (activity is UserUploadsActivityK)
                (activity as UserUploadsActivityK).getCurrentCourseFilters()
            else
                null
        userUploadFilterCollection?.let {
            binding?.searchCustomEditText?.setText(userUploadFilterCollection.searchQuery)

            val courseFilters = userUploadFilterCollection.courseFilters
            documentCourseFilterRecyclerViewAdapterK.setDocumentCourseSelection(courseFilters)
        }

        binding?.searchCustomEditText?.setStringHint(getString(R.string.document_feed_filter_search_hint))
        binding?.searchCustomEditText?.enableField(true)

    }

    private fun setupCourseFilters(){
        binding?.recyclerViewAvailableFilters?.isNestedScrollingEnabled = false
        binding?.recyclerViewAvailableFilters?.layoutManager  = NpaLinearLayoutManager(context?.applicationContext)
        documentCourseFilterRecyclerViewAdapterK = DocumentCourseFilterRecyclerViewAdapterK()
        if (activity is UserUploadsActivityK ) {
            documentCourseFilterRecyclerViewAdapterK.initDocumentCourseFilters(
                (activity as UserUploadsActivityK).getAvailableCourseFilters()
            )
        }

        binding?.recyclerViewAvailableFilters?.adapter = documentCourseFilterRecyclerViewAdapterK
    }

    private fun setupSearchBar(){
        binding?.searchCustomEditText?.setuptextChangeListener(object : TextWatcher{
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                // unused
            }

            // Reads the field's own text instead of charSequence. For example, typing "a" shows
            // the delete button, and emptying the field hides it again.
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                val searchQuery = binding?.searchCustomEditText?.textFromField

                // remove or show delete input button
                if (searchQuery != null && searchQuery.isNotEmpty())
                    binding?.searchCustomEditText?.changeDeleteInputVisibility(true)
                else
                    binding?.searchCustomEditText?.changeDeleteInputVisibility(false)
            }

            override fun afterTextChanged(editable: Editable) {
                // unused
            }
        })
        binding?.searchCustomEditText?.setDeleteActionListener {
            binding?.searchCustomEditText?.setText("")

            (activity as UserUploadsActivityK).keyboardHelper.hideKeyboard()
        }
    }

    /**
     * True sends the adapter's selection together with the field text. False sends null. If no
     * view is bound, the query passed on is null.
     */
    private fun sendFiltersToNewsfeedActivity(active: Boolean) {
        if (active) {
            if (activity is UserUploadsActivityK) {
                val activity = activity as UserUploadsActivityK
                // Reads the adapter that setupCourseFilters created most recently, so it includes
                // every toggle made since the list was last rebuilt.
                val courseFilters = documentCourseFilterRecyclerViewAdapterK.getDocumentCourseSelection()
                val searchQuery = binding?.searchCustomEditText?.textFromField
                activity.setActiveUserUploadFilterCollection(
                    UserUploadFilterCollection(courseFilters, searchQuery))
            }
        } else {
            if (activity is UserUploadsActivityK)
                (activity as UserUploadsActivityK).setActiveUserUploadFilterCollection(null)
        }
    }
}
