/*
 * Shows the signed-in user's profile screen: menu rows, credits and premium visibility, stats,
 * avatar, and university or school details. The binding is inflated in onCreateView, then the
 * fragment registers on the default EventBus, so sticky UserStats and LeftSidebar events can write
 * into views right away; it unregisters in onDestroyView. Three onMessageEvent overloads update
 * the screen: UserStats fills avatar, name and counters; LeftSidebar sums course and group
 * notifications; MessageEvent hides the premium card or refreshes user data. Studies load through
 * an asynchronous UserDataHolder.getStudies callback on creation, on becoming visible and on
 * profile refresh.
 */
package de.gallenor.veed.ui.fragment.navigation

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.core.ApiDataGetter
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.databinding.FragmentMyProfileBinding
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.course.Course
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.group.Group
import de.gallenor.veed.entities.left_sidebar.LeftSidebar
import de.gallenor.veed.entities.studies.Studies
import de.gallenor.veed.entities.user.UserStats
import de.gallenor.veed.module_provider.b2c.SubscriptionShopBottomSheetProvider
import de.gallenor.veed.module_provider.b2c.SubscriptionShopTeaserBottomSheetProvider
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.newsfeed.Navigation
import de.gallenor.veed.ui.ui_interface.ActivityFragmentInterface
import de.gallenor.veed.ui.view.navigation.TopBarViewNew

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import java.util.ArrayList
import java.util.HashSet

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyProfileFragment : BaseNavigationFragment(), ActivityFragmentInterface {

    /**
     * Set once in onCreateView and never cleared here; every later access uses safe calls, so
     * callbacks that arrive without a binding do nothing.
     */
    private var binding: FragmentMyProfileBinding? = null
    /**
     * Filled from the "CONTENT_SOURCE" argument in onCreateView or later through setContentSource.
     */
    private var contentSource: ContentSource? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        /* ++++++++++++++++++++++++++++
         * The method where the view is constructed
         ++++++++++++++++++++++++++++ */
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated with the fragment's own layoutInflater and no container, so the root is
        // attached only when the framework adds the returned view.
        binding = FragmentMyProfileBinding.inflate(layoutInflater)

        // The cast to a nullable type makes a missing argument give null. An argument of another
        // Serializable type would throw ClassCastException.
        contentSource = arguments?.getSerializable(
            "CONTENT_SOURCE"
        ) as ContentSource?

        EventBus.getDefault().register(this)

        // The register call above delivers any sticky UserStats and LeftSidebar events at once on
        // the main thread, which is why the binding must exist before it. These calls then fill
        // the static rows and start the studies load.
        initViews()
        setupStudies()

        return binding!!.root
    }

    override fun onDestroyView() {
        // Pairs with the register call in onCreateView. Without it, a recreated view would
        // register the same subscriber twice, which EventBus rejects with an exception.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    private fun initViews() {
        /* ++++++++++++++++++++++++++++
          * method to init the fragment views
         ++++++++++++++++++++++++++++ */
        /* set avatar view */
        binding?.avatarView?.setSelfAvatarPicture()
        binding?.myStudyLists?.initContent(
            R.drawable.ic_new_study_list_outlined,
            getString(R.string.my_study_lists)
        )
        // The course label is formatted with a capitalized COURSE string from
        // Ui_Utils.getBackToSchoolString.
        binding?.myCourses?.initContent(
            R.drawable.ic_new_course,
            getString(
                R.string.my_courses, Ui_Utils.getBackToSchoolString(
                    requireContext(), Ui_Utils.Companion.BtsType.COURSE, true,
                    Ui_Utils.Companion.BtsStringType.CAPITALIZE
                )
            )
        )
        binding?.myGroups?.initContent(
            R.drawable.ic_new_group,
            getString(R.string.my_groups)
        )
        binding?.rewardStore?.initContent(
            R.drawable.ic_new_studydrive_bw,
            getString(R.string.my_reward_store)
        )
        binding?.myContent?.initContent(
            R.drawable.ic_new_folder,
            getString(R.string.my_content)
        )

        /* Set Typeface */
        binding?.userNameTextView?.setTypeface(
            ResourcesCompat.getFont(requireContext(), R.font.work_sans_extra_bold),
            Typeface.BOLD
        )
        binding?.podcastTitle?.setTypeface(
            ResourcesCompat.getFont(requireContext(), R.font.work_sans_extra_bold),
            Typeface.BOLD
        )


        /* Hide Credits and Reward Store */
        val selfUser = UserDataHolder.getSelfUser()
        // Credits and the reward store are hidden only when the self user is known and has
        // showCredits false; a null user shows both.
        if (selfUser != null && !selfUser.showCredits) {
            binding?.linearLayoutCredits?.visibility = View.GONE
            binding?.rewardStore?.visibility = View.GONE
        } else {
            binding?.linearLayoutCredits?.visibility = View.VISIBLE
            binding?.rewardStore?.visibility = View.VISIBLE
        }

        /* Settings premium card */
        val premiumUser = UserDataHolder.getSelfUser()
        // The premium card shows only for a known non-premium user; a null user hides it, the
        // opposite default to the credits rule above.
        if (premiumUser != null && !premiumUser.premium) {
            binding?.premiumCtaCard?.visibility = View.VISIBLE
        } else {
            binding?.premiumCtaCard?.visibility = View.GONE
        }
    }

    /**
     * Sets the content source variable for the fragment.
     *
     * @param contentSource the content source of the fragment
     */
    override fun setContentSource(contentSource: ContentSource?) {
        this.contentSource = contentSource
    }

    /**
     * Registers this fragment as the fragment interface of the given activity.
     *
     * @param navigationFeedActivityK the activity to register this fragment with
     */
    override fun addActivityInterface(navigationFeedActivityK: NavigationFeedActivityK) {
        // The activity then holds this fragment as its fragmentInterface.
        navigationFeedActivityK.fragmentInterface = this
    }

    override fun onFragmentVisibilityChanged(isVisible: Boolean) {
        if (isVisible) {
            // When the fragment becomes visible, it asks for fresh sidebar data and reloads
            // studies. In this class, sidebar data is read only by the LeftSidebar subscriber
            // below.
            ApiDataGetter.getLeftSidebarData(false)
            setupStudies()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached here because the binding was created in onCreateView.
        setClickListeners()
    }

    private fun setClickListeners() {
        // The edit button and the profile container both open EditProfileFragment by class name.
        // The safe cast means nothing happens if the activity is not a BackStackActivity.
        binding?.editImageButton?.setOnClickListener {
            requireActivity().let {
                (it as? BackStackActivity)?.navigateTo(
                    Navigation.Destination.ACTIVITY_FRAGMENT,
                    ContentSource("de.gallenor.veed.user_mgmt.ui.fragment.EditProfileFragment")
                )
            }
        }
        binding?.profileContainer?.setOnClickListener {
            requireActivity().let {
                (it as? BackStackActivity)?.navigateTo(
                    Navigation.Destination.ACTIVITY_FRAGMENT,
                    ContentSource("de.gallenor.veed.user_mgmt.ui.fragment.EditProfileFragment")
                )
            }
        }

        // Unlike the edit listeners, this hard cast throws ClassCastException if the host activity
        // is not a BackStackActivity.
        binding?.linearLayoutCredits?.setOnClickListener {
            val activity = requireActivity() as BackStackActivity
            val contentSource = ContentSource("de.gallenor.veed.community_retention.ui.fragment.RewardStoreFragment")
            activity.navigateTo(
                Navigation.Destination.ACTIVITY_FRAGMENT,
                contentSource
            )
        }

        // The reward store row opens the same RewardStoreFragment as the credits row.
        binding?.rewardStore?.setClickListener {
            val activity = requireActivity() as BackStackActivity
            val contentSource = ContentSource("de.gallenor.veed.community_retention.ui.fragment.RewardStoreFragment")
            activity.navigateTo(
                Navigation.Destination.ACTIVITY_FRAGMENT,
                contentSource
            )
        }

        // The context must be a NavigationFeedActivityK, or the cast throws. Courses and groups
        // pass a content source generated for their destination.
        binding?.myCourses?.setOnClickListener {
            (this.context as NavigationFeedActivityK).navigateTo(
                Navigation.Destination.MY_COURSES,
                ContentSource.generateContentSourceByDestination(
                    requireContext(),
                    Navigation.Destination.MY_COURSES
                )
            )
        }

        binding?.myGroups?.setOnClickListener {
            (this.context as NavigationFeedActivityK).navigateTo(
                Navigation.Destination.MY_GROUPS,
                ContentSource.generateContentSourceByDestination(
                    requireContext(),
                    Navigation.Destination.MY_GROUPS
                )
            )
        }

        // Study lists and my content navigate by destination only, with no content source.
        binding?.myStudyLists?.setClickListener {
            (this.context as NavigationFeedActivityK).navigateTo(Navigation.Destination.STUDY_LISTS)
        }

        binding?.myContent?.setClickListener {
            (this.context as NavigationFeedActivityK).navigateTo(Navigation.Destination.MY_CONTENT)
        }

        binding?.premiumCtaCard?.setOnClickListener {
            val selfUser = UserDataHolder.getSelfUser()
            // A known user for whom Android IAP is not allowed gets the teaser sheet. Every other
            // case, including a null user, is tracked and then gets the subscription sheet.
            if (selfUser != null && !selfUser.isAndroidIAPAllowed) {
                val teaser: BottomSheetDialogFragmentK? =
                    SubscriptionShopTeaserBottomSheetProvider.createInstance()
                // A provider may return null, and then no sheet is shown.
                if (teaser != null) {
                    teaser.show(
                        (context as BackStackActivity?)!!.getSupportFragmentManager(),
                        "teaser"
                    )
                }
            } else {
                ApiClientDataLake.getInstance().trackGoPremiumButton("premium_button_click")

                val subscription: BottomSheetDialogFragmentK? =
                    SubscriptionShopBottomSheetProvider.createInstance()
                if (subscription != null) {
                    subscription.show(
                        (context as BackStackActivity?)!!.getSupportFragmentManager(),
                        "subscription"
                    )
                }
            }
        }

        // The podcast card opens an activity by class name, not a fragment.
        binding?.podcastCard?.setOnClickListener {
            (this.context as NavigationFeedActivityK).navigateTo(
                Navigation.Destination.ACTIVITY,
                ContentSource("de.gallenor.veed.career.ui.activity.PodcastsActivity")
            )
        }
    }


    private fun setupStudies() {
        // Errors are swallowed, so a failed load leaves the previous texts as they were.
        UserDataHolder.getStudies(true, object : SingleObserver<List<Studies>> {
            override fun onSubscribe(d: Disposable) {}
            override fun onSuccess(studiesList: List<Studies>) {
                /* Check number of unis */
                val uniId =
                    HashSet<Int?>()
                for (s in studiesList) {
                    val university = s.university
                    if (university != null) uniId.add(university.id)
                }


                // Example: studies at universities 5, 5 and 7 give the set {5, 7}, size 2, so "+1"
                // is shown. Zero or one university hides the badge.
                if (uniId.size <= 1) {
                    binding?.moreUnis?.visibility = View.GONE
                } else {
                    binding?.moreUnisCount?.text = "+" + (uniId.size - 1)
                    binding?.moreUnis?.visibility = View.VISIBLE
                }

                val selfUser = UserDataHolder.getSelfUser()
                // Pupils see the first school of the first studies, others its university. The
                // degree text is the same in both branches, and an empty list sets both texts to
                // null.
                if (selfUser != null && selfUser.isPupil) {
                    binding?.uniTextView?.text = studiesList.firstOrNull()?.schools?.firstOrNull()?.name
                    binding?.studiesTextView?.text =
                        studiesList.firstOrNull()?.degreePrograms?.firstOrNull()?.name
                } else {
                    binding?.uniTextView?.text = studiesList.firstOrNull()?.university?.name
                    binding?.studiesTextView?.text =
                        studiesList.firstOrNull()?.degreePrograms?.firstOrNull()?.name
                }
            }

            override fun onError(e: Throwable) {}
        })
    }

    /**
     * This method is called whenever one of the header items is clicked.
     *
     * @param clickedItem the item that got Clicked
     */
    override fun headerItemClickHandler(clickedItem: TopBarViewNew.HeaderItem) {
        // Only the burger item is handled; it opens the settings screen.
        if (clickedItem == TopBarViewNew.HeaderItem.BURGER) {
            val activity = requireActivity() as NavigationFeedActivityK
            activity.navigateTo(Navigation.Destination.MY_SETTINGS)
        }
    }

    private fun updateUserData() {
        // Runs on UPDATE_MY_PROFILE. The name comes from the cached self user, then stats are
        // re-requested and studies reloaded.
        binding?.userNameTextView?.text = UserDataHolder.getSelfUser()?.name
        ApiDataGetter.getRightSidebarStatsData(false)
        setupStudies()
    }

    /**
     * Sticky, so the last posted UserStats is delivered as soon as the fragment registers, not
     * only new posts.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(userStats: UserStats) {
        /* Update views */
        /* Avatar */
        val avatarUrl = UserDataHolder.getSelfUser()?.avatarUrl
        val largeUrl = UserDataHolder.getSelfUser()?.profilePictureLargeUrl
        // A non-empty avatar URL gives an animated avatar with the large URL. Otherwise only the
        // large picture is used, and it may be null.
        if (!avatarUrl.isNullOrEmpty()) {
            binding?.avatarView?.setAnimatedAvatar(
                avatarUrl,
                largeUrl
            )
        } else {
            binding?.avatarView?.setPictureAvatar(
                largeUrl
            )
        }

        binding?.userNameTextView?.text = userStats.fullName


        /* Stats */
        if (userStats.karmaPoints < 0) {
            // Negative karma shows as formatted 0 and posts nothing; for example, -3 displays 0.
            // Zero or more posts UPDATE_KARMA_POINTS.
            binding?.textViewKarmaPointsRightSidebar?.text =
                UtilsK.formatNumber(0)
        } else {
            binding?.textViewKarmaPointsRightSidebar?.text =
                UtilsK.formatNumber(userStats.karmaPoints)
            // This goes to the default bus; this fragment's own MessageEvent handler ignores that
            // message.
            val messageEvent = MessageEvent("UPDATE_KARMA_POINTS")
            EventBus.getDefault().post(messageEvent)
        }

        binding?.textViewCreditPointsRightSidebar?.text =
            UtilsK.formatNumber(userStats.creditPoints)

        binding?.textViewFollowersRightSidebar?.text =
            UtilsK.formatNumber(userStats.followerCount)

        binding?.textViewBestAnswersRightSideBar?.text =
            UtilsK.formatNumber(userStats.totalBestAnswers)

        if (userStats.totalUpvotes <= 0) {
            // Zero or negative upvotes both display formatted 0.
            binding?.textViewThanksRightSideBar?.text =
                UtilsK.formatNumber(0)
        } else {
            binding?.textViewThanksRightSideBar?.text =
                UtilsK.formatNumber(userStats.totalUpvotes)
        }

        binding?.textViewDownloadRightSideBar?.text =
            UtilsK.formatNumber(userStats.totalDownloadsGenerated)
    }

    /**
     * Receives the LeftSidebar event and updates the course and group notification counts in the UI
     *
     * @param sidebar the left sidebar data
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(sidebar: LeftSidebar?) {
        // A null sidebar gives zero for both rows. Example: courses with counts 2 and 3 set a
        // course count of 5.
        val courses: List<Course> = sidebar?.courses ?: ArrayList()
        var courseNotifications = 0

        for (course in courses) {
            courseNotifications += course.notificationCount
        }
        binding?.myCourses?.setCount(courseNotifications)

        // Groups are summed the same way as courses, into the group row's count.
        val groups: List<Group> = sidebar?.groups ?: ArrayList()
        var groupNotifications = 0

        for (group in groups) {
            groupNotifications += group.notificationCount
        }
        binding?.myGroups?.setCount(groupNotifications)
    }


    /**
     * Not sticky, so only messages posted while the fragment is registered arrive here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msgEvent: MessageEvent) {
        // PREMIUM_PURCHASED hides the premium card and UPDATE_MY_PROFILE refreshes user data;
        // other messages are ignored.
        if (msgEvent.message == "PREMIUM_PURCHASED") binding?.premiumCtaCard?.visibility =
            View.GONE
        else if (msgEvent.message == "UPDATE_MY_PROFILE") updateUserData()
    }

    /**
     * Empty override; it releases nothing.
     */
    override fun clearFragmentRefs() {
    }
}
