/*
 * Shows up to three study entries as pages of a ViewPager whose pages are not created by the
 * adapter but are the three container views already inflated from the layout. setStudies stores
 * the list and updates the adapter's count. The pager then calls instantiateItem, which asks this
 * view to fill the container for that position and returns that same container as the page object.
 * setIndicator must be called separately to keep a dot indicator in step with the selected page.
 */
package de.gallenor.veed.ui.view.right_sidebar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import de.gallenor.veed.R
import de.gallenor.veed.databinding.ViewStudiesPagerBinding
import de.gallenor.veed.entities.studies.Studies
import de.gallenor.veed.ui.view.uiElements.PagerIndicator

class StudiesPagerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ViewStudiesPagerBinding = ViewStudiesPagerBinding.bind(LayoutInflater.from(context).inflate(R.layout.view_studies_pager, this, true))
    /**
     * Page last pushed to the indicator; it starts at 0, so selecting page 0 first never calls
     * setSelectedPosition.
     */
    var currentPosition = 0
    private var adapter: StudiesAdapter? = null
    var studiesList: ArrayList<Studies> = ArrayList()

    init {
        setupViewPager()
    }

    private fun setupViewPager() {
        adapter = StudiesAdapter(this)
        // Keeps up to three pages on each side of the current one alive, so with at most three
        // pages none is destroyed while swiping.
        binding.viewPager.offscreenPageLimit = 3
        binding.viewPager.adapter = adapter
    }

    fun setStudies(studiesList: ArrayList<Studies>) {
        this.studiesList = studiesList
        // getCount reads this field, so it must change before notifyDataSetChanged.
        adapter?.itemCount = studiesList.size
        adapter?.notifyDataSetChanged()
    }

    fun instantiateStudyView(position: Int) {
        if (studiesList.size >= position) {
            // Positions above 2 match no branch, so at most three studies can be shown.
            when (position) {
                0 -> binding.studiesContainerLeft.setContent(studiesList[0])
                1 -> binding.studiesContainerCenter.setContent(studiesList[1])
                2 -> binding.studiesContainerRight.setContent(studiesList[2])
            }
        }
    }

    fun setIndicator(viewPagerIndicator: PagerIndicator) {
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Handle when new page is selected to set current position for dots.
                viewPagerIndicator.post {
                    if (currentPosition != position) {
                        viewPagerIndicator.setSelectedPosition(position)
                        currentPosition = position
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    class StudiesAdapter(val view: StudiesPagerView) : PagerAdapter() {
        var itemCount = 0

        override fun instantiateItem(collection: View, position: Int): Any {
            var id = R.id.studiesContainerLeft
            when (position) {
                0 -> id = R.id.studiesContainerLeft
                1 -> id = R.id.studiesContainerCenter
                else -> id = R.id.studiesContainerRight
            }
            view.instantiateStudyView(position)
            return view.findViewById<View>(id)
        }

        override fun getCount(): Int = itemCount

        override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj as View

        // The container views are part of the layout, so nothing is removed here.
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        }

        override fun destroyItem(container: View, position: Int, obj: Any) {
        }

        /**
         * Marks every page as changed, so notifyDataSetChanged makes the pager run instantiateItem
         * again and refill each container from the new list.
         */
        override fun getItemPosition(obj: Any): Int = POSITION_NONE
    }
}
