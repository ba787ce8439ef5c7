/*
 * Runs a full-screen bottom sheet where the user browses and searches content sources, either
 * courses grouped by the user's universities or groups grouped by server-provided categories.
 * onCreateView reads the "source" argument and takes one of two setup paths; both end in
 * setupViewPager, which builds one ViewPager2 page per ContentSourceCategory. Search text, the
 * session token and the joined-course set live here, and the pages read them through the provider
 * overrides at the bottom. EventBus messages let other screens refresh a group or open the
 * create-new flow.
 */
package de.gallenor.veed.community_spaces.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.community_spaces.R
import de.gallenor.veed.community_spaces.databinding.FragmentAddContentSourceBottomSheetBinding
import de.gallenor.veed.community_spaces.ui.adapter.AddContentSourceFragmentStateAdapter
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.course.Course
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.group.ContentSourceCategory
import de.gallenor.veed.entities.group.Group
import de.gallenor.veed.entities.university.University
import de.gallenor.veed.entities.user.User
import de.gallenor.veed.module_provider.community_content.GroupPreviewBottomSheetFragmentProvider
import de.gallenor.veed.module_provider.community_spaces.AddContentSourceBottomSheetFragmentProvider
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.view.SearchBarViewK
import de.gallenor.veed.ui.view.navigation.tab_layout.CustomTabLayoutNew

import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Locale
import java.util.Random

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Also acts as the search bar's callback target, so typing flows through onTextChange into the
 * adapter's pages.
 */
class AddContentSourceBottomSheetFragment : AddContentSourceBottomSheetFragmentProvider(), SearchBarViewK.SearchBarInterface {
    private var binding: FragmentAddContentSourceBottomSheetBinding? = null
    private var chooseUniversityBottomSheetFragment: ChooseUniversityBottomSheetFragment? = null
    private var createUniDegreeCourseGroupBottomSheetFragment: CreateUniDegreeCourseGroupBottomSheetFragment? = null
    private var addContentSourceFragmentStateAdapter: AddContentSourceFragmentStateAdapter? = null
    
    private var source: String? = null
    private var tabType: String? = null
    /**
     * Stays 0 until the user's universities arrive, and also stays 0 when the user has none.
     */
    private var selectedUniversityId = 0
    /**
     * In course mode there is one entry per university, in the same order as userUniversities, so
     * a university's index is also its page index. In group mode this list is replaced by the
     * server's category list.
     */
    private var contentSourceCategories = ArrayList<ContentSourceCategory>()
    private var userUniversities = ArrayList<University>()
    /**
     * Always stored lowercased by setFilteredTerm.
     */
    private var filteredTerm = ""
    /**
     * Filled asynchronously after the pager is already built, so isCourseJoined returns false for
     * every id until the course list has loaded.
     */
    private val joinedCoursesSet = HashSet<Int?>()
    /**
     * Set once per view creation and handed to the pages through getSessionToken.
     */
    private var sessionToken = 0
    /**
     * Only the group-category request is tracked here; the user and course lookups are not.
     */
    private var categoriesDisposable: Disposable? = null
    
    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        super.onCreateView(inflater, group, bundle)
        binding = FragmentAddContentSourceBottomSheetBinding.inflate(layoutInflater)
        binding?.customBottomSheet?.setDialogFragment(this)
        binding?.customBottomSheet?.isDraggable = false
        
        // Get arguments
        source = arguments?.getString("source") ?: "courses"
        tabType = arguments?.getString("type")
        
        binding?.searchBarView?.setContent(SearchBarViewK.SearchBarType.ADD_CONTENT_SOURCE)
        binding?.searchBarView?.setInterface(this)
        // nextInt(MAX_VALUE - 1) yields 0 to MAX_VALUE - 2, so after adding 1 the token falls
        // between 1 and MAX_VALUE - 1 and is never 0.
        sessionToken = Random().nextInt(Int.MAX_VALUE - 1) + 1
        
        if (source == "courses") {
            setupCourses()
        } else {
            setupGroups()
        }
        
        addListeners()
        binding?.customBottomSheet?.showBottomSheetManually()
        return binding?.root
    }
    
    override fun onViewCreated(view: View, bundle: Bundle?) {
        // Registration happens once the view exists, while unregistering waits until onDetach.
        EventBus.getDefault().register(this)
        super.onViewCreated(view, bundle)
    }
    
    override fun onDestroyView() {
        // Disposing stops a late category response from rebuilding the pager after the view is
        // gone.
        categoriesDisposable?.dispose()
        categoriesDisposable = null
        super.onDestroyView()
    }
    
    override fun onDetach() {
        EventBus.getDefault().unregister(this)
        super.onDetach()
    }

    private fun setupCourses() {
        binding?.collapsingToolbar?.setTitle(
            getString(R.string.title_select_courses, 
                Ui_Utils.getBackToSchoolString(requireContext(), Ui_Utils.Companion.BtsType.COURSE, true, Ui_Utils.Companion.BtsStringType.CAPITALIZE))
        )
        
        val searchBarText = if (UserDataHolder.isPupil())
            getString(de.gallenor.veed.R.string.search_subject_hint)
        else
            getString(de.gallenor.veed.R.string.search_course_hint)
        
        binding?.searchBarView?.setHintText(searchBarText)
        binding?.typeTabLayout?.visibility = View.GONE
        binding?.searchBarView?.visibility = View.VISIBLE
        
        // Errors are ignored, so if the user cannot be loaded the pager is never set up.
        UserDataHolder.getSelfUser(true, object : SingleObserver<User> {
            override fun onSubscribe(d: Disposable) {}
            override fun onError(e: Throwable) {}
            override fun onSuccess(user: User) {
                setUpData(user)
            }
        })
    }
    
    /**
     * Builds the course categories from the user's universities and preselects the first one. An
     * empty university list leaves the id at 0, shows no pages and hides the chooser.
     */
    private fun setUpData(user: User) {
        userUniversities = ArrayList(user.universities)
        if (userUniversities.size > 0) {
            selectedUniversityId = userUniversities[0].id
            binding?.textViewChooseUniversity?.text = userUniversities[0].name
        }
        
        if (user.isCourseExpert) {
            binding?.subtitleTextView?.text = getString(R.string.subtitle_select_courses_ke)
        } else {
            binding?.subtitleTextView?.text = getString(R.string.subtitle_select_courses_user)
        }
        
        // The chooser only makes sense with two or more universities; with exactly one it is
        // hidden.
        if (userUniversities.size > 1) {
            binding?.clickableWrapperChooseUniversity?.visibility = View.VISIBLE
        } else {
            binding?.clickableWrapperChooseUniversity?.visibility = View.GONE
        }
        
        for (university in userUniversities) {
            contentSourceCategories.add(ContentSourceCategory(ContentSourceCategory.Type.COURSE, university.id, university.name))
        }
        
        // Errors are ignored here as well, which leaves the joined set empty.
        UserDataHolder.getCourses(true, object : SingleObserver<List<Course>> {
            override fun onSubscribe(d: Disposable) {}
            override fun onError(e: Throwable) {}
            override fun onSuccess(listOfCourses: List<Course>) {
                for (course in listOfCourses) {
                    joinedCoursesSet.add(course.id)
                }
            }
        })
        
        setupViewPager(contentSourceCategories)
    }

    private fun setupGroups() {
        binding?.collapsingToolbar?.setTitle(getString(R.string.title_select_groups))
        binding?.searchBarView?.visibility = View.VISIBLE
        
        AppDataHolder.getInstance().deleteRecentlyJoinedGroups()
        // Group mode waits for the network before any page exists.
        loadCategories()
    }

    private fun addListeners() {
        // This listener is attached in both modes, but the wrapper is only made visible in course
        // mode.
        binding?.clickableWrapperChooseUniversity?.setOnClickListener {
            showChooseUniversityFragment(userUniversities)
        }
        
        binding?.collapsingToolbar?.setBackButtonListener {
            dismissAllowingStateLoss()
        }
    }
    
    override fun collapseAppBars() {
        binding?.appBarLayout?.setExpanded(false, true)
        binding?.innerAppBarLayout?.setExpanded(false, true)
    }

    private fun showChooseUniversityFragment(universities: List<University>) {
        chooseUniversityBottomSheetFragment = ChooseUniversityBottomSheetFragment()
        val fragmentManager = childFragmentManager
        chooseUniversityBottomSheetFragment?.show(fragmentManager, chooseUniversityBottomSheetFragment?.tag)
        // Runs the show transaction immediately, so the chooser is added before setData is called
        // on it.
        fragmentManager.executePendingTransactions()
        
        chooseUniversityBottomSheetFragment?.setData(universities, selectedUniversityId, object : SingleObserver<University> {
            override fun onSubscribe(d: Disposable) {}
            override fun onError(e: Throwable) {}
            override fun onSuccess(university: University) {
                // Picking the university that is already selected changes nothing.
                if (selectedUniversityId != university.id) {
                    selectedUniversityId = university.id
                    binding?.textViewChooseUniversity?.text = university.name
                    
                    val selectedUni = userUniversities.find { university.id == it.id }
                    selectedUni?.let {
                        // Page order matches userUniversities. For example, picking the second
                        // university moves the pager to page 1.
                        binding?.contentSourceViewPager?.setCurrentItem(userUniversities.indexOf(it))
                    }
                }
            }
        })
    }

    /**
     * Can run a second time in group mode if the category observable emits again; each run creates
     * a fresh adapter and registers another page callback.
     */
    private fun setupViewPager(categories: List<ContentSourceCategory>) {
        addContentSourceFragmentStateAdapter = AddContentSourceFragmentStateAdapter(childFragmentManager, lifecycle, categories)
        binding?.contentSourceViewPager?.adapter = addContentSourceFragmentStateAdapter
        
        binding?.contentSourceViewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Pages are initialized lazily as they are selected, not when the adapter is
                // created.
                addContentSourceFragmentStateAdapter?.initializePage(position)
            }
        })
        
        if (source == "courses") {
            // In course mode, swiping is disabled, so the university chooser is the only way to
            // change pages.
            binding?.contentSourceViewPager?.isUserInputEnabled = false
        }
        
        if (categories.isNotEmpty()) {
            // Keeps every category page alive off screen, so switching back does not rebuild a
            // page.
            binding?.contentSourceViewPager?.offscreenPageLimit = contentSourceCategories.size
        }
        
        if (tabType != null) {
            for (category in categories) {
                // Matches only the category whose categoryId is 3, and only when the type argument
                // is "career". The page change is posted so it runs after this setup has attached
                // the adapter.
                if (tabType == "career" && category != null && category.categoryId == 3) {
                    binding?.contentSourceViewPager?.post {
                        binding?.contentSourceViewPager?.setCurrentItem(categories.indexOf(category))
                    }
                }
            }
        }
        
        binding?.typeTabLayout?.bindAdapter(binding?.contentSourceViewPager, object : CustomTabLayoutNew.TabTitleInterface {
            override fun getTabTitle(position: Int): String {
                // Positions outside the list get an empty title instead of throwing.
                return categories.getOrNull(position)?.title ?: ""
            }
        })
        
        // Reads private fields of ViewPager2 and RecyclerView by reflection. If they are not
        // found, the exception is swallowed and the default swipe sensitivity stays.
        try {
            val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
            recyclerViewField.isAccessible = true
            val recyclerView = recyclerViewField.get(binding?.contentSourceViewPager) as RecyclerView
            
            val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
            touchSlopField.isAccessible = true
            val touchSlop = touchSlopField.get(recyclerView) as Int
            // Scales the drag distance needed before the pager starts scrolling. For example, a
            // slop of 8 px becomes 48 px, so near-horizontal drags inside a page are less likely
            // to flip the page.
            touchSlopField.set(recyclerView, touchSlop * 6)
        } catch (e: Exception) {
            // Ignore reflection failure
        }
    }
    
    /**
     * The request runs on the IO scheduler, and its results are delivered on the main thread,
     * where the views are touched. Errors leave the sheet without pages.
     */
    private fun loadCategories() {
        ApiClientOAuth.getInstance().groupCategories
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<List<ContentSourceCategory>> {
                override fun onSubscribe(d: Disposable) {
                    categoriesDisposable = d
                }
                override fun onError(e: Throwable) {}
                override fun onComplete() {}
                override fun onNext(groupCats: List<ContentSourceCategory>) {
                    contentSourceCategories = ArrayList(groupCats)
                    // With a single category there is nothing to switch between, so the tabs are
                    // hidden and swiping is turned off.
                    if (groupCats.size == 1) {
                        binding?.typeTabLayout?.visibility = View.GONE
                        binding?.contentSourceViewPager?.isUserInputEnabled = false
                    }
                    setupViewPager(contentSourceCategories)
                }
            })
    }

    override fun openAddNewContentSource() {
        // Course mode passes the selected university, which is 0 if none was loaded. Group mode
        // passes only its mode number.
        createUniDegreeCourseGroupBottomSheetFragment = if (source == "courses") {
            CreateUniDegreeCourseGroupBottomSheetFragment(1, selectedUniversityId, false)
        } else {
            CreateUniDegreeCourseGroupBottomSheetFragment(2)
        }
        
        // Guards against showing the newly created instance twice, for example when the button and
        // the EventBus message arrive close together.
        if (!createUniDegreeCourseGroupBottomSheetFragment!!.isAdded) {
            createUniDegreeCourseGroupBottomSheetFragment?.show(childFragmentManager, createUniDegreeCourseGroupBottomSheetFragment?.tag)
        }
    }
    
    /**
     * Puts the new course on the page of its university, whose index equals the page index. If no
     * university matches, the course is not added.
     */
    override fun addCreatedCourse(createdCourse: Course) {
        for (university in userUniversities) {
            if (createdCourse.universityId == university.id) {
                addContentSourceFragmentStateAdapter?.addNewlyCreatedItem(createdCourse, userUniversities.indexOf(university))
                break
            }
        }
    }
    
    override fun getSessionToken(): Int = sessionToken
    
    override fun getFilteredTerm(): String = filteredTerm
    
    override fun setFilteredTerm(textFromField: String) {
        // Lowercasing with the default locale lets pages compare against lowercased text; the
        // adapter is then told to re-filter.
        filteredTerm = textFromField.lowercase(Locale.getDefault())
        addContentSourceFragmentStateAdapter?.setSearchTerm()
    }
    
    override fun isCourseJoined(id: Int): Boolean = joinedCoursesSet.contains(id)
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(group: Group?) {
        // Only the page currently shown is asked to refresh the group.
        addContentSourceFragmentStateAdapter?.refreshGroup(group, binding!!.contentSourceViewPager.currentItem)
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Any other message text is ignored.
        if (event.message == "OPEN_ADD_NEW_CONTENT_SOURCE") {
            openAddNewContentSource()
        }
    }

    override fun onTextChange(text: String) {
        setFilteredTerm(text)
    }

    override fun onSearchActionClicked() {
        // Not needed
    }

    /**
     * The provider may return null, in which case nothing is shown.
     */
    override fun openGroupPreview(group: Group) {
        val groupPreviewBottomSheetFragment = GroupPreviewBottomSheetFragmentProvider.createInstance()
        groupPreviewBottomSheetFragment?.let {
            it.group = group
            it.show(childFragmentManager, it.tag)
        }
    }
}
