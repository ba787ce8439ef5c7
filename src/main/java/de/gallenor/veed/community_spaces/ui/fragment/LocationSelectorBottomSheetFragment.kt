/*
 * Shows a bottom sheet for picking a location: one courses page, or separate courses and groups
 * pages with tabs and a search bar, all held in a view pager. onCreateView reads the "type" and
 * upload-chooser flag from the arguments, inflates the binding and then calls setupBottomSheet,
 * which builds the LocationFragment pages for that type. Text typed in the search bar reaches
 * every page that was built, through onTextChange. setShareFile has to be called before the view
 * is created, because its value is only read when the pages are built.
 */
package de.gallenor.veed.community_spaces.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.community_spaces.R
import de.gallenor.veed.community_spaces.databinding.FragmentLocationSelectorBottomSheetBinding
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.module_provider.community_spaces.LocationSelectorBottomSheetFragmentProvider
import de.gallenor.veed.ui.helper.FragmentMultiplePagesAdapterK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.view.SearchBarViewK
import de.gallenor.veed.ui.view.navigation.tab_layout.CustomTabLayoutNew

class LocationSelectorBottomSheetFragment: LocationSelectorBottomSheetFragmentProvider(), SearchBarViewK.SearchBarInterface {
    private var binding: FragmentLocationSelectorBottomSheetBinding? = null

    private var fragmentListPagerAdapter: FragmentMultiplePagesAdapterK? = null
    private var locationFragment1: LocationFragment? = null
    private var locationFragment2: LocationFragment? = null

    /**
     * Stays null unless the arguments are present, yet setupBottomSheet dereferences it with !!,
     * so the fragment must always be created with arguments.
     */
    private var fragmentType: Type? = null
    private var isFromUploadTypeChooser = false
    /**
     * Set only through setShareFile and read once, when the pages are constructed.
     */
    private var isShareFile = false

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        super.onCreateView(layoutInflater, viewGroup, bundle)

        if (arguments != null) {
            // The cast requires a Type stored under "type"; a missing key gives null, and the cast
            // then throws.
            fragmentType = requireArguments().getSerializable("type") as Type
            isFromUploadTypeChooser = requireArguments().getBoolean("isFromUploadTypeChooser", false)
        }

        binding = FragmentLocationSelectorBottomSheetBinding.inflate(getLayoutInflater())
        binding?.imageButtonClose?.setOnClickListener { dismiss() }

        setupBottomSheet()

        // With back presses and outside taps unable to cancel, the close button's dismiss() is the
        // way to close the sheet.
        setCancelable(false)

        return binding!!.root
    }

    private fun setupBottomSheet() {
        fragmentListPagerAdapter = FragmentMultiplePagesAdapterK(childFragmentManager, requireContext(), fragmentType!!)
        binding?.viewPagerLocationSelector?.setAdapter(fragmentListPagerAdapter)

        // This capitalized course label becomes the tab title of the courses page in both layouts.
        val btsType = Ui_Utils.getBackToSchoolString(requireContext(), Ui_Utils.Companion.BtsType.COURSE, true, Ui_Utils.Companion.BtsStringType.CAPITALIZE)
        // Pupils see a different heading; this text is used only in the COURSES_ONLY layout.
        val locationFragmentDescription = if(UserDataHolder.isPupil()) getString(R.string.choose_upload_location_heading_pupil) else getString(R.string.choose_upload_location_heading)

        when(fragmentType) {
            // A single page, so the tab layout is hidden and locationFragment2 stays null.
            Type.COURSES_ONLY -> {
                locationFragment1 = LocationFragment(Type.COURSES_ONLY, this, isFromUploadTypeChooser, isShareFile)
                binding?.textViewTitleLocationFragment?.setText(locationFragmentDescription)
                fragmentListPagerAdapter?.addFragment(locationFragment1, btsType)
                binding?.customTabLayout?.setVisibility(View.GONE)
            }

            // Pages are added courses first, then groups, which puts them at tab positions 0 and
            // 1.
            Type.COURSES_AND_GROUPS -> {
                locationFragment1 = LocationFragment(Type.COURSES, this, isFromUploadTypeChooser, isShareFile)
                locationFragment2 = LocationFragment(Type.GROUPS, this, isFromUploadTypeChooser, isShareFile)
                binding?.searchBarViewLocationSelector?.setContent(SearchBarViewK.SearchBarType.COURSES_AND_GROUPS)
                binding?.textViewTitleLocationFragment?.setText(getString(de.gallenor.veed.R.string.choose_question_location_heading))

                fragmentListPagerAdapter?.addFragment(locationFragment1, btsType)
                fragmentListPagerAdapter?.addFragment(locationFragment2, getString(de.gallenor.veed.R.string.groups_heading))
                binding?.searchBarViewLocationSelector?.setVisibility(View.VISIBLE)
                binding?.customTabLayout?.setVisibility(View.VISIBLE)
            }

            else -> {}
        }

        // Runs after every page has been added, so the pager knows its page count before the tabs
        // are bound to it.
        fragmentListPagerAdapter?.notifyDataSetChanged()

        // Each tab title is the adapter's page title for that position, or an empty string when
        // there is none.
        binding?.customTabLayout?.bindAdapter(binding!!.viewPagerLocationSelector, object : CustomTabLayoutNew.TabTitleInterface {
            override fun getTabTitle(position: Int): String {
                return fragmentListPagerAdapter?.getPageTitle(position)?.toString() ?: ""
            }
        })

        binding?.customBottomSheet?.setDialogFragment(this)
        binding?.searchBarViewLocationSelector?.setInterface(this)
    }

    fun  setRecyclerView(recyclerView: RecyclerView?) {
        // A null recyclerView throws here because of the !!.
        binding?.customBottomSheet?.setRecyclerView(recyclerView!!)
    }

    fun getSearchBarView(): SearchBarViewK {
        return binding!!.searchBarViewLocationSelector
    }

    override fun setShareFile(isShareFile: Boolean) {
        this.isShareFile = isShareFile
    }

    /**
     * In the COURSES_ONLY layout only locationFragment1 exists, so only that page gets the text.
     */
    override fun onTextChange(text: String) {
        locationFragment1?.onTextChange(text)
        locationFragment2?.onTextChange(text)
    }

    /**
     * Does nothing; filtering happens as the text changes.
     */
    override fun onSearchActionClicked() {
    }

}
