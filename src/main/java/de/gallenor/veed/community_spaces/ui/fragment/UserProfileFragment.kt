/*
 * Shows another user's profile, first with position and picture hints passed by the screen that
 * opened it and then with the full profile loaded from the server. setupFragment reads the content
 * source's data map into fields, shows the hinted name and avatar at once, and, unless the screen
 * is reached through a back action, springs the avatar from where it was tapped into its place.
 * The profile request stores the user and marks the data as loaded; setView renders only once both
 * that flag and the inherited enterAnimationFinished flag are true. setupUserContent decides which
 * navigation rows are shown, and it runs again after each block or unblock.
 */
package de.gallenor.veed.community_spaces.ui.fragment

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.dynamicanimation.animation.FloatValueHolder
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.community_spaces.databinding.FragmentUserProfileBinding
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.chat.Chat
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.user.User
import de.gallenor.veed.module_provider.community_spaces.UserProfileFragmentProvider
import de.gallenor.veed.module_provider.community_spaces.UserUploadsFragmentProvider
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.newsfeed.Navigation
import de.gallenor.veed.ui.ui_interface.ActivityFragmentInterface

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlin.jvm.internal.Ref

import org.greenrobot.eventbus.EventBus

import retrofit2.HttpException

class UserProfileFragment : UserProfileFragmentProvider() , ActivityFragmentInterface {
    /**
     * Nullable view binding, set in onCreateView; every later access uses a safe call except the
     * one in onCreateView.
     */
    private var binding: FragmentUserProfileBinding? = null

    /**
     * Profile from the server, set in onNext; it stays null until then or if the request fails.
     */
    private var user: User? = null
    private var userName = ""
    /**
     * Start offsets of the animation container from its laid-out position, in pixels, plus the
     * tapped avatar's pixel width.
     */
    private var posX = 0; private var posY = 0; private var fragmentY = 0; private var width = 0; private var frame = 0
    /**
     * True only when the data map carries "pos_y"; it gates the spring transition and the
     * placeholder avatar.
     */
    private var hasDataMap = false
    private var transitionInProgress = false
    private var profilePicture = ""; private var avatarPicture = ""

    override fun onFragmentVisibilityChanged(visible: Boolean) {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is inflated from the fragment's own layoutInflater and is not attached to the
        // container.
        super.onCreateView(inflater, container, savedInstanceState)
        binding =
            FragmentUserProfileBinding.inflate(layoutInflater)

        // When there is no "CONTENT_SOURCE" argument this stays null, so no enter animation runs
        // and the profile is requested with id 0.
        activityContentSource = arguments?.getSerializable("CONTENT_SOURCE") as ContentSource?

        return binding!!.root
    }

    /**
     * The presence of "pos_y" implies that "pos_x", "fragment_y", "width" and "frame" are also
     * present as Int values; the non-safe casts throw otherwise.
     */
    private fun getContentMapData() {
        if (activityContentSource?.dataMap?.containsKey("pos_y") == true) {
            transitionInProgress = true
            hasDataMap = true

            // Subtracting the container's start margin gives its offset from its own layout slot,
            // for example pos_x 120 with marginStart 16 gives posX 104.
            posX = activityContentSource?.dataMap?.get("pos_x") as Int - ((binding!!.animationContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0)
            posY = activityContentSource?.dataMap?.get("pos_y") as Int - ((binding!!.animationContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
            fragmentY = activityContentSource?.dataMap?.get("fragment_y") as Int
            // With pos_y 400, topMargin 24 and fragment_y 150, posY becomes 400 - 24 - 150 = 226,
            // measured relative to this fragment's top.
            posY -= fragmentY

            width = activityContentSource?.dataMap?.get("width") as Int
            frame = activityContentSource?.dataMap?.get("frame") as Int
            profilePicture = (activityContentSource?.dataMap?.get("content_source_image_uri") as? String) ?: ""
            avatarPicture = (activityContentSource?.dataMap?.get("content_source_animated_avatar_uri") as? String) ?: ""
        }
        // A name alone is enough to show it early, even without position data.
        if (activityContentSource?.dataMap?.containsKey("content_source_name") == true) {
            transitionInProgress = true
            userName = (activityContentSource?.dataMap?.get("content_source_name") as? String) ?: ""
        }
    }

    /**
     * Registers this fragment as the activity's fragment interface; clearFragmentRefs undoes this.
     */
    override fun addActivityInterface(activity: NavigationFeedActivityK) {
        activity.fragmentInterface = this
    }

    /**
     * Also drops the top bar's block listener, which would otherwise keep pointing at this
     * fragment.
     */
    override fun clearFragmentRefs() {
        (activity as? NavigationFeedActivityK)?.clearFragmentInterface(this)
        (requireActivity() as NavigationFeedActivityK).topBarViewNew?.setBlockButtonClickListener(null)
    }

    override fun setupFragment() {
        super.setupFragment()

        // Must run before setInitialData, which reads userName, hasDataMap and the picture fields
        // filled here.
        getContentMapData()

        setInitialData()

        // On a back action no enter animation runs, so the views stay in their resting state.
        if (activityContentSource != null && !activityContentSource!!.isFromBackAction) {
            startEnterAnimation(binding?.contentContainer)
            startEnterAnimation(binding?.background, false)
            createTransitionAnimation()
        }

        // Requested after the animations start, so the network call overlaps with them.
        getUserProfile()
    }

    /**
     * Resets the screen to the non-deleted layout, hides the tagged views, and shows whatever the
     * data map already provided.
     */
    private fun setInitialData() {
        binding?.userNameTextView?.setTypeface(
            ResourcesCompat.getFont(requireContext(), R.font.work_sans_extra_bold), Typeface.BOLD
        )
        binding?.deletedUserConstraintLayout?.visibility = View.GONE
        binding?.userConstraintLayout?.visibility = View.VISIBLE
        binding?.animationContainer?.visibility = View.VISIBLE
        toggleViewVisibility(false)

        binding?.deletedUserConstraintLayout?.visibility = View.GONE
        binding?.userConstraintLayout?.visibility = View.VISIBLE

        if (userName.isNotEmpty())
            binding?.userNameTextView?.text = userName.trim()

        // The animated avatar takes precedence over the still picture; if both hints are empty the
        // avatar view is left untouched.
        if (hasDataMap) {
            if (avatarPicture.isEmpty() && profilePicture.isNotEmpty()) {
                binding?.avatarView?.setPictureAvatar(profilePicture)
            }
            else if (avatarPicture.isNotEmpty()) {
                binding?.avatarView?.setAnimatedAvatar(avatarPicture, profilePicture)
            }
        }
    }

    /**
     * Only direct children of userConstraintLayout tagged "hide_on_init" are affected; hiding is
     * instant, while showing fades in over 300 ms.
     */
    private fun toggleViewVisibility(visible: Boolean) {
        val children = binding?.userConstraintLayout?.children ?: return
        for (view in children) {
            if (view.tag == null || view.tag != "hide_on_init") continue

            if (visible) {
                view.animate().alpha(1f).setDuration(300L)
                    .start()
            }
            else
                view.alpha = 0f
        }
    }

    private fun createTransitionAnimation() {
        if (!hasDataMap) return
        transitionInProgress = true
        // Scale that makes the 74 dp avatar match the tapped avatar: at density 2 that is 148 px,
        // so a width of 74 px gives a scale of 0.5.
        val startAvatarSize = width / Ui_Utils.convertDpToPixel(74f, requireContext())

        binding?.animationContainer?.translationX = posX.toFloat()
        binding?.animationContainer?.translationY = posY.toFloat()

        // A top-left pivot keeps the scaled avatar's corner at the container's translated origin,
        // which matches the tapped position.
        binding?.avatarView?.pivotX = 0f
        binding?.avatarView?.pivotY = 0f

        binding?.avatarView?.scaleX = startAvatarSize
        binding?.avatarView?.scaleY = startAvatarSize

        val startCircleX = Ref.FloatRef()
        val startCircleY = Ref.FloatRef()

        // The admin flag defaults to false when it is absent or not a Boolean.
        val admin = activityContentSource?.dataMap?.get("content_source_admin") as? Boolean ?: false

        if (admin) {
            // Moves the badge so it follows the shrunken avatar: with 148 px and width 74 px,
            // startCircleX is 37 and startCircleY is 74, so the badge starts at -37, -74.
            startCircleX.element =
                (Ui_Utils.convertDpToPixel(74f, requireContext()) - width) / 2
            startCircleY.element =
                Ui_Utils.convertDpToPixel(74f, requireContext()) - width

            binding?.textViewAdminBadge?.translationX = -startCircleX.element
            binding?.textViewAdminBadge?.translationY = -startCircleY.element
            binding?.textViewAdminBadge?.visibility = View.VISIBLE
        }
        else
            binding?.textViewAdminBadge?.visibility = View.GONE

        // Springs from 100 (start position) to 0 (final layout position)
        val transitionCompletion = FloatValueHolder(100f)
        // The value is progress times 100, falling from 100 at the start pose to 0 at the layout
        // pose.
        val springAnimation = SpringAnimation(transitionCompletion)
        springAnimation.spring = SpringForce(0f)
        springAnimation.spring.stiffness = 175f
        // A damping ratio below 1 lets the spring overshoot 0, so the views briefly move past
        // their layout position before they settle.
        springAnimation.spring.dampingRatio = 0.7f
        springAnimation.addUpdateListener { animation, value, velocity ->
            val transitionCompletionProgress = value / 100f

            binding?.animationContainer?.translationX = posX * transitionCompletionProgress
            binding?.animationContainer?.translationY = posY * transitionCompletionProgress

            binding?.avatarView?.scaleX =
                1f - (1f - startAvatarSize) * transitionCompletionProgress
            binding?.avatarView?.scaleY =
                1f - (1f - startAvatarSize) * transitionCompletionProgress

            binding?.textViewAdminBadge?.translationX =
                -startCircleX.element * transitionCompletionProgress
            binding?.textViewAdminBadge?.translationY =
                -startCircleY.element * transitionCompletionProgress
        }
        // The start is posted 100 ms later through the container, so the views hold the start pose
        // until then.
        binding?.animationContainer?.postDelayed({ springAnimation.start() }, 100)
    }

    /**
     * Fetched on the IO scheduler and delivered on the main thread; the Disposable is not kept, so
     * the subscription is not cancelled with the fragment.
     */
    private fun getUserProfile() {
        ApiClientOAuth.getInstance().getUserProfile(activityContentSource?.contentSourceId ?: 0)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<User> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(user: User) {
                    // The user and dataLoaded are stored before the isAdded check, so the result
                    // is kept even if the fragment is detached.
                    this@UserProfileFragment.user = user
                    this@UserProfileFragment.dataLoaded = true
                    if (!isAdded) return

                    (requireActivity() as NavigationFeedActivityK).topBarViewNew?.setUserProfile(
                        this@UserProfileFragment.user!!, true
                    )
                    (requireActivity() as NavigationFeedActivityK).topBarViewNew?.setBlockButtonClickListener {
                        blockUserClick(
                            this@UserProfileFragment.user!!
                        )
                    }

                    // Posting delays setView to a later main-loop pass; setView still returns
                    // early while the enter animation is unfinished.
                    binding?.contentContainer?.post { setView() }

                }

                // Only an HTTP 404 is handled; any other error leaves the screen with the hinted
                // data only.
                override fun onError(e: Throwable) {
                    if (e is HttpException) {
                        if(e.code() == 404) {
                            // The sticky event is posted only when this id is in the history under
                            // 4, and the screen then closes through a back press.
                            if (AppDataHolder.getInstance().containsElementInHistory(4, activityContentSource?.contentSourceId ?: 0)){
                                EventBus.getDefault().postSticky(MessageEvent("CONTENT_DELETED", 4, activityContentSource?.contentSourceId ?: 0))
                            }
                            requireActivity().onBackPressed()
                        }
                    }
                }

                override fun onComplete() {}
            })
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setView() {
        // Both conditions must hold, so setView may be called several times and renders only when
        // neither is missing.
        if (!dataLoaded || !enterAnimationFinished) return

        // A deleted user replaces the profile and the animated avatar with the deleted-user
        // layout.
        if (user != null && user!!.deleted) {
            binding?.deletedUserConstraintLayout?.visibility = View.VISIBLE
            binding?.userConstraintLayout?.visibility = View.GONE
            binding?.animationContainer?.visibility = View.GONE
        } else {
            binding?.deletedUserConstraintLayout?.visibility = View.GONE
            binding?.userConstraintLayout?.visibility = View.VISIBLE
            binding?.animationContainer?.visibility = View.VISIBLE
        }

        setAvatar(user)
        binding?.userNameTextView?.text = user?.name?.trim()

        // Matching is case-sensitive: "Chris" uses the _s title strings and "CHRIS" does not; the
        // !! throws when the user or its name is null.
        val endsWithS = user?.name?.trim()?.endsWith("s")!!
        if(endsWithS) {
            binding?.documentsNav?.initContent(
                R.drawable.ic_new_documents,
                getString(R.string.user_profile_uploads_title_s, user?.name?.trim()),
                user?.totalUploads ?: 0,
                true
            )
            binding?.flashcardsNav?.initContent(
                R.drawable.ic_new_flashcards,
                getString(R.string.user_profile_flashcards_title_s, user?.name?.trim()),
                user?.totalFlashcardSets ?: 0,
                true
            )
        } else {
            binding?.documentsNav?.initContent(
                R.drawable.ic_new_documents,
                getString(R.string.user_profile_uploads_title, user?.name?.trim()),
                user?.totalUploads ?: 0,
                true
            )
            binding?.flashcardsNav?.initContent(
                R.drawable.ic_new_flashcards,
                getString(R.string.user_profile_flashcards_title, user?.name?.trim()),
                user?.totalFlashcardSets ?: 0,
                true
            )
        }

        // The chat row's content is always set; whether it is shown is decided in
        // setupUserContent.
        binding?.chatNav?.initContent(
            R.drawable.ic_new_send_post,
            getString(R.string.user_profile_chat_title)
        )

        // Any missing count is shown as 0.
        binding?.textViewKarmaPointsRightSidebar?.text = UtilsK.formatNumber(user?.karmaPoints ?: 0)
        binding?.textViewFollowersRightSidebar?.text = UtilsK.formatNumber(user?.followerCount ?: 0)
        binding?.textViewLevelRightSidebar?.text = user?.karmaAnimal
        binding?.textViewDownloadRightSideBar?.text =
            UtilsK.formatNumber(user?.totalDownloadsGenerated ?: 0)
        binding?.textViewThanksRightSideBar?.text = UtilsK.formatNumber(user?.totalUpvotes ?: 0)
        binding?.textViewBestAnswersRightSideBar?.text =
            UtilsK.formatNumber(user?.totalBestAnswers ?: 0)

        // The server's admin flag replaces the badge state guessed from the data map.
        if (user?.isAdmin() == true) {
            binding?.textViewAdminBadge?.visibility = View.VISIBLE
        } else {
            binding?.textViewAdminBadge?.visibility = View.GONE
        }

        // Only the first study is shown; three studies, for example, show "+2".
        val degreeCount = user?.studies?.size ?: 0
        if (degreeCount > 1) {
            binding?.moreUnisCount?.text = "+" + (degreeCount - 1)
            binding?.moreUnis?.visibility = View.VISIBLE
        } else {
            binding?.moreUnis?.visibility = View.GONE
        }
        binding?.uniTextView?.text = user?.studies?.firstOrNull()?.university?.name
        binding?.studiesTextView?.text = user?.studies?.firstOrNull()?.degreePrograms?.firstOrNull()?.name

        setupUserContent(user)
        toggleViewVisibility(true)
    }

    /**
     * Documents and flashcards rows appear only when their count is above 0 and the user is not in
     * the blocked map; this runs again after a block or unblock so the rows follow the new state.
     */
    private fun setupUserContent(user: User?) {
        if(user == null) return
        var hasContent = false
        val blocked = AppDataHolder.getInstance().blockedUsers

        // The click listener is set again on each call, which replaces the previous one.
        if (user.totalUploads > 0 && !blocked.containsKey(user.userId)) {
            binding?.documentsNav?.setOnClickListener {
                val contentSource = UserUploadsFragmentProvider.getContentSource(requireContext(), UserUploadsFragmentProvider.Type.DOCUMENTS, user.userId, user.name)
                (requireActivity() as NavigationFeedActivityK).navigateTo(Navigation.Destination.ACTIVITY_FRAGMENT, contentSource, false)
            }
            binding?.documentsNav?.visibility = View.VISIBLE
            hasContent = true
        } else {
            binding?.documentsNav?.visibility = View.GONE
        }

        if (user.totalFlashcardSets > 0 && !blocked.containsKey(user.userId)) {
            binding?.flashcardsNav?.setOnClickListener {
                val contentSource = UserUploadsFragmentProvider.getContentSource(requireContext(), UserUploadsFragmentProvider.Type.FLASHCARDS, user.userId, user.name)
                (requireActivity() as NavigationFeedActivityK).navigateTo(Navigation.Destination.ACTIVITY_FRAGMENT, contentSource, false)
            }
            binding?.flashcardsNav?.visibility = View.VISIBLE
            hasContent = true
        } else {
            binding?.flashcardsNav?.visibility = View.GONE
        }

        val selfUser = UserDataHolder.getSelfUser()

        // Chat is offered only to other users when the own account has chat enabled
        if(selfUser != null && selfUser.chatEnabled && selfUser.userId != user.userId) {
            binding?.chatNav?.visibility = View.VISIBLE
            binding?.chatNav?.setOnClickListener {
                // Each tap creates or fetches the chat on the server and opens it on success; an
                // error shows the default dialog only while a context is attached.
                ApiClientOAuthK.storeChats(user.userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<Chat> {
                        override fun onSubscribe(d: Disposable) {}
                        override fun onNext(chat: Chat) {
                            openChat(user, chat)

                        }
                        override fun onError(e: Throwable) {
                            context?.let { Ui_Utils.createDefaultErrorDialog(it)?.show() }
                        }
                        override fun onComplete() {}
                    })
            }
            hasContent = true
        } else {
            binding?.chatNav?.visibility = View.GONE
        }

        // The content block fades in only when at least one row is shown, while the stats always
        // fade in.
        if(hasContent) binding?.usersContent?.animate()?.alpha(1f)?.setDuration(350L)?.start()
        binding?.statsAnimationLayout?.animate()?.alpha(1f)?.setDuration(350L)?.start()

    }

    /**
     * With an animated avatar URL the large picture goes along with it; otherwise the large
     * picture is set together with the picture from the data map.
     */
    private fun setAvatar(user: User?) {
        if (user != null) {
            if(!user.avatarUrl.isNullOrEmpty()) {
                binding?.avatarView?.setAnimatedAvatar(user.avatarUrl!!, user.profilePictureLargeUrl)
            }
            else {
                binding?.avatarView?.setPictureAvatar(user.profilePictureLargeUrl, profilePicture)
            }
        }
    }

    private fun blockUserClick(user: User) {
        // The widget reload flag is set before the dialog, so it is set even if the user cancels.
        AppDataHolder.getInstance().reloadDocumentWidget = true
        // The current membership in blockedUsers decides whether the dialog offers unblocking or
        // blocking.
        if (AppDataHolder.getInstance().blockedUsers.containsKey(user.userId)) {
            val title = getString(R.string.unblock_dialog_subtitle, user.name)
            // On confirmation the block list, the top bar and the analytics event are updated, and
            // then the content rows are rebuilt.
            Ui_Utils.createBlockUserDialog(requireContext(), title, false) { dialog, id ->
                AppDataHolder.getInstance().removeUserFromBlockList(user.userId)
                (requireActivity() as NavigationFeedActivityK).topBarViewNew?.setUserProfile(user)

                AppController.getInstance()
                    .logFirebaseEvent(requireContext(), "unblock_user", Bundle())
                setupUserContent(user)

            }.show()
        } else {
            val title = getString(R.string.block_dialog_subtitle, user.name)
            Ui_Utils.createBlockUserDialog(requireContext(), title, true) { dialog, id ->
                AppDataHolder.getInstance().addUserToBlockList(user)
                (requireActivity() as NavigationFeedActivityK).topBarViewNew?.setUserProfile(user)

                AppController.getInstance()
                    .logFirebaseEvent(requireContext(), "block_user", Bundle())
                setupUserContent(user)

            }.show()
        }

    }

    /**
     * Opens the chat screen, passing the chat and partner details in a bundle; the chat id and the
     * signed-in user must be non-null, since the !! throws otherwise.
     */
    fun openChat(user: User, chat: Chat) {
        val bundle = Bundle()
        bundle.putInt("content_source_id", chat.id!!)
        bundle.putString("content_source_name", chat.name)
        bundle.putString("content_source_image_uri", user.profilePicture)
        bundle.putString("content_source_animated_avatar_uri", user.avatarUrl)
        bundle.putInt("content_source_other_id", user.userId)

        // Fallback avatar is the one of the chat partner, not of the own user
        if(chat.users!![0].userId != UserDataHolder.getSelfUser()!!.userId) {
            bundle.putString("content_source_avatar_fallback", chat.users!![0].avatarUrl)
        } else {
            bundle.putString("content_source_avatar_fallback", chat.users!![1].avatarUrl)
        }

        (requireActivity() as BackStackActivity).navigateTo(
            Navigation.Destination.ACTIVITY,
            ContentSource("de.gallenor.veed.community_content.ui.activity.ChatActivity", bundle)
        )
    }

}
