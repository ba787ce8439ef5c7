/*
 * Shows a screen where the user picks content sources, with one ViewPager2 page per category. The
 * "source" extra chooses the mode. For courses, the self user is fetched and each of their
 * universities becomes one page. For any other value, group categories are loaded from the API.
 * Both paths fill contentSourceCategories and then call setupViewPager, which builds the adapter,
 * tabs and page callbacks. The filter term and session token are kept here and handed out through
 * getFilteredTerm and getSessionToken. The scroll offsets of the two app bars drive the outer
 * bar's colour and elevation.
 */
package de.gallenor.veed.community_spaces.ui.activity

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.view.animation.Animation

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator

import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.community_spaces.R
import de.gallenor.veed.community_spaces.databinding.ActivityAddContentSourceBinding
import de.gallenor.veed.community_spaces.ui.adapter.AddContentSourceFragmentStateAdapter
import de.gallenor.veed.community_spaces.ui.fragment.ChooseUniversityBottomSheetFragment
import de.gallenor.veed.community_spaces.ui.fragment.CreateUniDegreeCourseGroupBottomSheetFragment
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.course.Course
import de.gallenor.veed.entities.group.ContentSourceCategory
import de.gallenor.veed.entities.group.Group
import de.gallenor.veed.entities.university.University
import de.gallenor.veed.entities.user.User
import de.gallenor.veed.module_provider.user_mgmt.AddContentSourceActivityProvider
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.view.SearchBarViewK

import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.Locale
import java.util.Random

import kotlin.math.min

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AddContentSourceActivity : AddContentSourceActivityProvider() {

    /**
     * Null until onCreate inflates it. Most methods dereference it with !!, so they must only run
     * after onCreate.
     */
    private var binding: ActivityAddContentSourceBinding? = null
    private var addContentSourceFragmentStateAdapter: AddContentSourceFragmentStateAdapter? = null

    private var chooseUniversityBottomSheetFragment: ChooseUniversityBottomSheetFragment? = null
    private var createUniDegreeCourseGroupBottomSheetFragment: CreateUniDegreeCourseGroupBottomSheetFragment? = null

    /**
     * Last verticalOffset reported by each AppBarLayout: 0 when fully expanded and negative while
     * collapsing.
     */
    private var appBarOffset: Int = 0
    private var innerAppBarOffset: Int = 0

    private var source: String? = null
    private var tabType: String? = null

    /**
     * In course mode one entry is appended per university. In group mode the whole list is
     * replaced by the API result. TabLayoutMediator reads titles from this field by page position.
     */
    private var contentSourceCategories: MutableList<ContentSourceCategory> = mutableListOf()

    /**
     * Stays 0 until a user with at least one university has been loaded.
     */
    private var selectedUniversityId: Int = 0
    private var userUniversities: List<University> = ArrayList()
    private var sessionToken = 0
    /**
     * Always stored lowercased by setFilteredTerm.
     */
    private var filteredTerm = ""
    /**
     * Set in onSubscribe of the category load and disposed in onDestroy, so no category callbacks
     * reach a destroyed activity.
     */
    private var categoriesDisposable: Disposable? = null

    override fun getContentSource(): ContentSource
        = ContentSource("de.gallenor.veed.community_spaces.ui.activity.AddContentSourceActivity")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddContentSourceBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        // A missing extra defaults to course mode. Any value other than "courses" takes the group
        // path.
        source = intent.extras?.getString("source") ?: "courses"
        tabType = intent.extras?.getString("type")

        binding?.searchBarView?.setContent(SearchBarViewK.SearchBarType.ADD_CONTENT_SOURCE)

        // nextInt(Int.MAX_VALUE - 1) yields 0..MAX_VALUE-2, so adding 1 gives a token in
        // 1..Int.MAX_VALUE-1 that is never 0.
        sessionToken = Random().nextInt(Int.MAX_VALUE - 1) + 1

        if (source == "courses") {
            setupCourses()
        } else {
            setupGroups()
        }
        addListeners()
    }

    override fun onDestroy() {
        // Recently joined groups are cleared when leaving, just as setupGroups clears them when
        // entering group mode.
        AppDataHolder.getInstance().deleteRecentlyJoinedGroups()
        categoriesDisposable?.dispose()
        super.onDestroy()
    }

    override fun blurBackground(blur: Boolean, fragmentUUID: String) {
        blurActivityBackground(blur, binding?.root, fragmentUUID)
    }

    private fun setupCourses() {
        binding!!.collapsingToolbar.setTitle(getString(R.string.title_select_courses,
                Ui_Utils.getBackToSchoolString(this, Ui_Utils.Companion.BtsType.COURSE, true, Ui_Utils.Companion.BtsStringType.CAPITALIZE)))

        var hint = getString(de.gallenor.veed.R.string.search_course_hint)
        if (UserDataHolder.isPupil()) {
            hint = getString(de.gallenor.veed.R.string.search_subject_hint)
        }

        binding!!.searchBarView.setHintText(hint)

        // Course mode shows no tabs and no search toggle; the search bar stays visible. Pages
        // change only through the university chooser.
        binding!!.toggleSearchBarImageButton.visibility = View.GONE
        binding!!.typeTabLayout.visibility = View.GONE
        binding!!.searchBarView.visibility = View.VISIBLE

        val singleObserver = object : SingleObserver<User> {
            override fun onSubscribe(d: Disposable) {}
            override fun onSuccess(user: User) {
                setUpData(user)
            }
            override fun onError(e: Throwable) {
                Ui_Utils.createDefaultErrorDialog(this@AddContentSourceActivity)?.show()
            }
        }

        // On failure the default error dialog is shown and the pager gets no adapter.
        UserDataHolder.getSelfUser(true, singleObserver)
    }

    private fun setUpData(user: User) {
        // The universities are copied and the first one is preselected. Example: [A(id 5), B(id
        // 9)] gives selectedUniversityId 5, the label "A", a visible chooser and two pages.
        userUniversities = ArrayList(user.universites)
        if (userUniversities.size > 0) {
            selectedUniversityId = userUniversities[0].id
            binding!!.textViewChooseUniversity.text = userUniversities[0].name
        }

        if (user.isCourseExpert) {
            binding!!.subtitleTextView.text = getString(R.string.subtitle_select_courses_ke)
        } else {
            binding!!.subtitleTextView.text = getString(R.string.subtitle_select_courses_user)
        }

        // The chooser is shown only when there is something to choose between, which means at
        // least two universities.
        if (userUniversities.size > 1) {
            binding!!.clickableWrapperChooseUniversity.visibility = View.VISIBLE
        } else {
            binding!!.clickableWrapperChooseUniversity.visibility = View.GONE
        }

        // Pages are added in the same order as userUniversities, so a university's index in that
        // list is its page position. showChooseUniversityFragment and addCreatedCourse rely on
        // this.
        for (university in userUniversities) {
            contentSourceCategories.add(ContentSourceCategory(ContentSourceCategory.Type.COURSE, university.id, university.name))
        }

        setupViewPager(contentSourceCategories)
    }

    private fun setupGroups() {
        binding!!.collapsingToolbar.setTitle(getString(R.string.title_select_groups))

        AppDataHolder.getInstance().deleteRecentlyJoinedGroups()

        loadCategories()
    }

    private fun addListeners() {
        // Listener für das Einblenden/Ausblenden der Suche
        binding!!.toggleSearchBarImageButton.setOnClickListener { view ->
            if (binding!!.searchBarView.visibility == View.VISIBLE) {
                // After the click, the button tint reflects the bar's new state: black_700 while
                // the bar collapses, primary while it expands.
                ImageViewCompat.setImageTintList(binding!!.toggleSearchBarImageButton, ColorStateList.valueOf(ContextCompat.getColor(this@AddContentSourceActivity, de.gallenor.veed.R.color.black_700)))
                Ui_Utils.collapse(binding!!.searchBarView,
                        object : Animation.AnimationListener {
                            override fun onAnimationStart(animation: Animation?) {}
                            override fun onAnimationEnd(animation: Animation?) {}
                            override fun onAnimationRepeat(animation: Animation?) {}
                        }
                )
            } else {
                ImageViewCompat.setImageTintList(binding?.toggleSearchBarImageButton!!, ColorStateList.valueOf(ContextCompat.getColor(binding?.root?.context!!, de.gallenor.veed.R.color.primary)))
                Ui_Utils.expand(binding?.searchBarView!!,
                        object : Animation.AnimationListener {
                            override fun onAnimationStart(animation: Animation?) {}
                            override fun onAnimationEnd(animation: Animation?) {}
                            override fun onAnimationRepeat(animation: Animation?) {}
                        }
                )
            }
        }
        binding?.clickableWrapperChooseUniversity?.setOnClickListener { view -> showChooseUniversityFragment(userUniversities) }

        // Offset tracking for appBarlayouts
        binding?.appBarLayout?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, verticalOffset ->
            appBarOffset = verticalOffset
            // Each listener stores only its own offset and then recomputes, so the result always
            // considers both bars.
            handleAppBarOffsets()
        })
        binding?.innerAppBarLayout?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, verticalOffset ->
            innerAppBarOffset = verticalOffset
            handleAppBarOffsets()
        })

        binding?.collapsingToolbar?.setBackButtonListener { view -> onBackPressed() }
    }

    /**
     * Animates both app bars to their collapsed state.
     */
    fun collapseAppBars() {
        binding?.appBarLayout?.setExpanded(false, true)
        binding?.innerAppBarLayout?.setExpanded(false, true)
    }

    private fun showChooseUniversityFragment(subscribedUniversities: List<University>) {
        chooseUniversityBottomSheetFragment = ChooseUniversityBottomSheetFragment()
        chooseUniversityBottomSheetFragment!!.show(supportFragmentManager, chooseUniversityBottomSheetFragment!!.tag)
        // Forces the show transaction to run now, so the sheet is already added when setData is
        // called on it.
        supportFragmentManager.executePendingTransactions()

        chooseUniversityBottomSheetFragment?.setData(subscribedUniversities, selectedUniversityId, object : SingleObserver<University> {
            override fun onSubscribe(d: Disposable) {}
            override fun onSuccess(selectedUniversity: University) {
                // Choosing the already selected university changes nothing.
                if (selectedUniversityId == selectedUniversity.id) return
                selectedUniversityId = selectedUniversity.id
                binding?.textViewChooseUniversity?.text = selectedUniversity.name

                for (university in userUniversities) {
                    if (selectedUniversity.id == university.id) {
                        // The page is found by the university's list index, which equals its page
                        // position.
                        binding?.contentSourceViewPager?.currentItem = userUniversities.indexOf(university)
                        return
                    }
                }
            }
            override fun onError(e: Throwable) {}
        })
    }

    /**
     * Adjusts the app bar's background color and elevation to the scroll offsets
     */
    private fun handleAppBarOffsets() {
        // Flat look only when both bars are fully expanded.
        if (appBarOffset == 0 && innerAppBarOffset == 0) {
            // App Bars visible
            binding!!.appBarLayout.setBackgroundColor(ContextCompat.getColor(this, de.gallenor.veed.R.color.container_background))
            binding!!.appBarLayout.setElevation(Ui_Utils.convertDpToPixel(0f, this))
        } else {
            // Only the inner offset feeds the values below. If just the outer bar has moved, the
            // factor is 0, giving the start colour and zero elevation.
            val appBarElevationStart = Ui_Utils.convertDpToPixel(4f, this).toInt()

            val appBarElevationOffsetFactor = 0.1f
            val appBarColorOffsetFactor = 0.01f

            // Elevation grows by 0.1 dp per pixel of inner offset, and the colour blend by 1% per
            // pixel. Example: offset -30 gives 3 dp and a 0.3 blend; offset -150 gives 15 dp,
            // capped at 4 dp, and a blend of 1.5, clamped to 1.
            val appBarElevationOffsetRawValue = Math.abs(innerAppBarOffset * appBarElevationOffsetFactor)
            val appBarColorOffsetFactorRawValue = Math.abs(innerAppBarOffset * appBarColorOffsetFactor)

            // toInt truncates the converted pixel value before it is compared with the 4 dp cap.
            val appBarElevationFinalValue = Ui_Utils.convertDpToPixel(appBarElevationOffsetRawValue, this).toInt()
            val finalColorOffsetFactor = if (appBarColorOffsetFactorRawValue > 1) 1f else appBarColorOffsetFactorRawValue

            val appBarColorStart = ContextCompat.getColor(this, de.gallenor.veed.R.color.container_background)
            val appBarColorEnd = ContextCompat.getColor(this, de.gallenor.veed.R.color.surface)
            // A factor of 0 gives container_background and a factor of 1 gives surface. Values in
            // between mix the ARGB channels.
            val appBarColorBlended = ColorUtils.blendARGB(appBarColorStart, appBarColorEnd, finalColorOffsetFactor)

            val finalAppBarElevation = min(appBarElevationFinalValue, appBarElevationStart)

            binding!!.appBarLayout.setBackgroundColor(appBarColorBlended)
            binding!!.appBarLayout.setElevation(finalAppBarElevation.toFloat())
        }
    }

    private fun setupViewPager(contentSourceCategories: List<ContentSourceCategory>) {
        // The adapter receives the same list object that the tab titles read.
        addContentSourceFragmentStateAdapter = AddContentSourceFragmentStateAdapter(supportFragmentManager, lifecycle, contentSourceCategories)

        binding!!.contentSourceViewPager.adapter = addContentSourceFragmentStateAdapter
        binding!!.contentSourceViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The adapter is asked to initialise each page as it becomes selected.
                addContentSourceFragmentStateAdapter!!.initializePage(position)
            }
        })

        if (source == "courses") {
            // Course pages cannot be swiped. Only the chooser moves between universities.
            binding!!.contentSourceViewPager.isUserInputEnabled = false
        }

        if (!contentSourceCategories.isEmpty()) {
            // The offscreen limit is set to the number of categories, so every page stays created.
            // Both callers pass the field itself, so parameter and field are the same list.
            binding!!.contentSourceViewPager.offscreenPageLimit = this.contentSourceCategories.size
        }

        if (tabType != null) {
            for (contentSourceCategory in contentSourceCategories) {
                // When the type extra is exactly "career" (case-sensitive), the page whose
                // category has categoryId 3 is selected. The change is posted so it runs after the
                // adapter and tabs are attached.
                if (tabType.equals("career", ignoreCase = false) && contentSourceCategory != null && contentSourceCategory.categoryId == 3 && binding != null && binding!!.contentSourceViewPager != null) {
                    binding!!.contentSourceViewPager.post { binding?.contentSourceViewPager?.currentItem = contentSourceCategories.indexOf(contentSourceCategory) }
                }
            }
        }

        // Tab titles come from the category titles, in page order.
        TabLayoutMediator(binding!!.typeTabLayout, binding!!.contentSourceViewPager) { tab, position -> tab.text = this@AddContentSourceActivity.contentSourceCategories[position].title }
                .attach()

        // Raises the pager's touch slop so that a swipe needs a longer drag
        try {
            // Reaches private fields of ViewPager2 and RecyclerView by reflection. Example: a slop
            // of 8 px becomes 48 px. If a field cannot be found or read, the exception is
            // swallowed and the default slop stays.
            val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
            recyclerViewField.isAccessible = true
            val recyclerView = recyclerViewField[binding!!.contentSourceViewPager] as RecyclerView

            val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
            touchSlopField.isAccessible = true
            val touchSlop = touchSlopField[recyclerView] as Int
            touchSlopField[recyclerView] = touchSlop * 6
        } catch (e: Exception) { }
    }

    override fun findAnchorByActivity(): Int? {
        // This activity supplies no anchor.
        return null
    }

    private fun loadCategories() {
        // Categories are requested on the io scheduler and delivered on the main thread, where the
        // views are touched.
        ApiClientOAuth.getInstance().groupCategories
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<List<ContentSourceCategory>> {
                    override fun onSubscribe(d: Disposable) {
                        categoriesDisposable = d
                    }

                    override fun onNext(groupCats: List<ContentSourceCategory>) {
                        // Each emission replaces the list and sets up the pager again.
                        contentSourceCategories = ArrayList(groupCats)

                        // With a single category, tabs are hidden and swiping is disabled.
                        if (groupCats.size == 1) {
                            binding?.typeTabLayout?.visibility = View.GONE
                            binding?.contentSourceViewPager?.isUserInputEnabled = false
                        }
                        setupViewPager(this@AddContentSourceActivity.contentSourceCategories)
                    }

                    override fun onError(e: Throwable) {
                        // On failure the pager gets no adapter and only the default error dialog
                        // appears.
                        Ui_Utils.createDefaultErrorDialog(this@AddContentSourceActivity)?.show()
                    }
                    override fun onComplete() {}
                })
    }

    override fun openAddNewContentSource() {
        // Course mode passes 1, the selected university and false. Group mode passes 2. A new
        // sheet is created on every call.
        createUniDegreeCourseGroupBottomSheetFragment = if (source == "courses") {
            CreateUniDegreeCourseGroupBottomSheetFragment(1, selectedUniversityId, false)
        } else {
            CreateUniDegreeCourseGroupBottomSheetFragment(2)
        }
        if (!createUniDegreeCourseGroupBottomSheetFragment!!.isAdded) createUniDegreeCourseGroupBottomSheetFragment?.show(supportFragmentManager, createUniDegreeCourseGroupBottomSheetFragment?.tag)
    }

    override fun addCreatedCourse(createdCourse: Course) {
        // The course goes onto the page of its university. If the course's universityId matches
        // none of the user's universities, nothing is added.
        for (university in userUniversities) {
            if (createdCourse.universityId == university.id) {
                addContentSourceFragmentStateAdapter!!.addNewlyCreatedItem(createdCourse, userUniversities.indexOf(university))
                return
            }
        }
    }

    override fun onFileReceived(file: File?) { }

    override fun subscribeUser() { }

    override fun setFilteredTerm(textFromField: String) {
        val keyboardHelper = this.keyboardHelper
        keyboardHelper?.hideKeyboard()
        // The term is lowercased with the default locale and kept even when no adapter exists yet.
        // The adapter is then told to apply the new search term.
        filteredTerm = textFromField.lowercase(Locale.getDefault())
        addContentSourceFragmentStateAdapter?.setSearchTerm()
    }

    override fun getFilteredTerm(): String {
        return filteredTerm
    }

    /**
     * Stays constant for the activity's lifetime; it is set once in onCreate.
     */
    override fun getSessionToken(): Int {
        return sessionToken
    }

    /**
     * EventBus delivers this on the main thread. The group is handed to the adapter together with
     * the currently visible page position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(subscribableGroup: Group?) {
        addContentSourceFragmentStateAdapter?.refreshGroup(subscribableGroup, binding!!.contentSourceViewPager.currentItem)
    }
}
