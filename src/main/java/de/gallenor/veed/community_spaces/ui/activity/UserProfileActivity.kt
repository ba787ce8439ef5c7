/*
 * Shows another user's profile screen: it reads who to show from the intent extras or a
 * NavigationStack bundle, can animate the avatar in from a position passed in the intent, then
 * loads the full User from the API and fills the views. getIntentData must run before
 * setInitialValues and the transition code, because both read the fields it sets. The profile
 * request's onNext stores userProfile and only then calls setView, which calls setupUserContent,
 * since both dereference userProfile with !!. The block button and its dialogs update the block
 * list and rerun setupUserContent, so the uploads, flashcards and chat rows follow the user's
 * blocked state.
 */
package de.gallenor.veed.community_spaces.ui.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.helper.widget.Carousel
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.MarginLayoutParamsCompat
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.community_spaces.databinding.ActivityUserProfileBinding
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.NavigationStack
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.core.Utils
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.chat.Chat
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.history.HistoryContent
import de.gallenor.veed.entities.user.BlockedUser
import de.gallenor.veed.entities.user.User
import de.gallenor.veed.module_provider.community_spaces.UserProfileActivityProvider
import de.gallenor.veed.ui.helper.DrawableUtils
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.newsfeed.Navigation
import de.gallenor.veed.ui.view.right_sidebar.StudiesViewK

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

import retrofit2.HttpException

class UserProfileActivity : UserProfileActivityProvider() {
    private lateinit var binding : ActivityUserProfileBinding

    /**
     * Stays -1 when neither the intent nor the NavigationStack bundle supplies an id; the value is
     * then sent as is to getUserProfile and into the navigation bundles.
     */
    private var userId = -1
    /**
     * Defaults to true, so userFollow is read from extras unless the caller passes
     * content_source_has_follow as false.
     */
    private var hasFollow = true
    private var userFollow: Boolean = false
    private var userIsAdmin = false

    private var userAnimatedAvatar: String? = null
    /**
     * Empty until getIntentData_2 assigns them from the intent or the NavigationStack bundle.
     */
    private var userImage: String = ""
    private var userName: String = ""

    /**
     * Holds the profile and chat request subscriptions so onDestroy can dispose them together.
     */
    private val disposables = CompositeDisposable()

    /**
     * Set only in setProfileImagePosition, which runs on the transition path; setAvatar uses it as
     * a fallback image and openChat forwards both values to the chat screen.
     */
    private var profilePicture: String = ""
    private var avatarPicture = ""
    private var hasTransition = false

    /**
     * Null until the profile request's onNext; setView and setupUserContent dereference it with
     * !!, so they must not run before a profile has arrived.
     */
    private var userProfile : User?=null

    /**
     * Keyed by user id; refreshed from AppDataHolder in setView and on each block button click,
     * and read by setupUserContent to hide the uploads and flashcards rows.
     */
    private var blockedUsers: HashMap<Int, BlockedUser> = HashMap()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserProfileBinding.inflate(layoutInflater)
        val view = binding.root

        // Must come first, because setInitialValues, hasTransition and setProfileImagePosition
        // depend on the fields filled here.
        getIntentData()

        setInitialValues()

        // With a transition the avatar starts at the caller's position and springs into place;
        // without one the avatar fades in from alpha 0 and the elevation reset runs at once.
        if (hasTransition) {
            setProfileImagePosition()
            animateTransition()
        } else {
            startContentAlphaAnimation(true)
            afterTransitionComplete()
        }

        setContentView(view)

        // The progress bar stays visible until a profile arrives; on error it is not hidden here.
        binding.topBarView.showLoadingProgressBar(true)
        getProfileContent()
    }

    override fun getContentSource(): ContentSource
        = ContentSource(UserProfileActivity::class.java.name)

    override fun subscribeUser() {}

    override fun findAnchorByActivity(): Int? {
        return null
    }

    /**
     * Set after super.finish so the exit uses these two animations for the closing transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.question_detail_fade_in, R.anim.fade_out_300ms)
    }

    override fun onDestroy() {
        // Disposes the pending profile and chat requests so their callbacks don't touch views of a
        // destroyed activity.
        disposables.clear()
        super.onDestroy()
    }

    private fun setInitialValues() {
        binding.textViewUserName.setTypeface(
            ResourcesCompat.getFont(this, R.font.work_sans_extra_bold),
            Typeface.BOLD
        )
        // An empty name leaves the layout's own text in place until setView writes the loaded
        // name.
        if (userName != "") binding.textViewUserName.setText(userName)
    }

    private fun setProfileImagePosition() {
        val statusBarHeight: Int
        // Looks up the platform status_bar_height dimension by name; if it isn't found the height
        // counts as 0 and pos_y is used unchanged.
        val resId = resources.getIdentifier("status_bar_height", "dimen", "android")
        statusBarHeight = if (resId > 0) {
            resources.getDimensionPixelSize(resId)
        } else 0

        // These values are read straight from the intent, whichever source getIntentData used for
        // the other fields.
        val x = intent.getIntExtra("pos_x", 0)
        val y = intent.getIntExtra("pos_y", 0) - statusBarHeight
        val width = intent.getIntExtra("width", 0)

        profilePicture = intent.getStringExtra("content_source_image_uri") ?: ""
        avatarPicture =
            intent.getStringExtra("content_source_animated_avatar_uri") ?: ""

        val startSet = ConstraintSet()
        startSet.clone(binding.rootConstraintLayout)

        // Scale maps the 74dp layout diameter to the caller's width; e.g. at density 2 the
        // diameter is 148px, so a width of 74px gives a start scale of 0.5.
        val initialProfileImageDiameterPx = Ui_Utils.convertDpToPixel(74f, this)
        val profileImageScale = width / initialProfileImageDiameterPx

        val param = binding.animationContainer.layoutParams as? ViewGroup.MarginLayoutParams

        // Subtracts the container's top margin and the top bar height so the translation is
        // measured from where the container sits in the layout.
        val newY = y.toFloat() - (param?.topMargin ?: 0) - resources.getDimensionPixelSize(R.dimen.topBarHeight)

        val containerParams = binding.animationContainer.layoutParams
        // With pos_x 40 and a start margin of 16px the container starts at translationX 24; a
        // container without margin params subtracts 0.
        val newX = x - (if (containerParams is ViewGroup.MarginLayoutParams) MarginLayoutParamsCompat.getMarginStart(containerParams) else 0).toFloat()

        startSet.setTranslationX(binding.animationContainer.id, newX)
        startSet.setTranslationY(binding.animationContainer.id, newY)

        val imageSet = ConstraintSet()
        imageSet.clone(binding.animationContainer)

        //Putting the admin badge offset from the center of the profile image by the radius of the image
        if (userIsAdmin) {
            // With a 148px layout diameter and width 74px, translateX is (148-74)/2 = 37 and
            // translateY is 74, so the badge starts at -37, -74 and later springs back to 0, 0.
            val translateX = (Ui_Utils.convertDpToPixel(74f, this) - width) / 2f
            val translateY = Ui_Utils.convertDpToPixel(74f, this) - width

            imageSet.setTranslationX(binding.textViewAdminBadge.id, -translateX)
            imageSet.setTranslationY(binding.textViewAdminBadge.id, -translateY)
            imageSet.setVisibility(binding.textViewAdminBadge.id, ConstraintSet.VISIBLE)
        } else imageSet.setVisibility(binding.textViewAdminBadge.id, ConstraintSet.GONE)

        // A 0,0 pivot scales from the top-left corner, so the shrunken avatar stays aligned with
        // the translated container corner.
        imageSet.setTransformPivotX(binding.avatarView.id, 0f)
        imageSet.setTransformPivotY(binding.avatarView.id, 0f)

        imageSet.setScaleX(binding.avatarView.id, profileImageScale)
        imageSet.setScaleY(binding.avatarView.id, profileImageScale)

        // An animated avatar resumes at the frame index passed in by the caller; without an
        // animated URI the static picture is shown.
        if (avatarPicture != "") {
            binding.avatarView.setAnimatedAvatar(avatarPicture, profilePicture)
            binding.avatarView.setCurrentFrame(intent.getIntExtra("frame", 0))
        } else binding.avatarView.setPictureAvatar(profilePicture)

        // Applying both sets puts the container and avatar at their start positions before
        // animateTransition springs them back.
        startSet.applyTo(binding.rootConstraintLayout)
        imageSet.applyTo(binding.animationContainer)
    }

    private fun createSpring(
        view: View, property: DynamicAnimation.ViewProperty,
        endValue: Float
    ): SpringAnimation {
        // Stiffness 250 with damping ratio 0.75 gives an underdamped spring that overshoots a
        // little before settling on endValue.
        val springAnimation = SpringAnimation(view, property, endValue)
        springAnimation.spring.stiffness = 250f
        springAnimation.spring.setDampingRatio(0.75f)
        return springAnimation
    }

    private fun animateTransition() {
        val springAnimations = ArrayList<SpringAnimation>()

        // The badge springs back only when it was offset in setProfileImagePosition, which happens
        // only for admins.
        if (userIsAdmin) {
            springAnimations.add(
                createSpring(
                    binding.textViewAdminBadge,
                    DynamicAnimation.TRANSLATION_Y,
                    0f
                )
            )
            springAnimations.add(
                createSpring(
                    binding.textViewAdminBadge,
                    DynamicAnimation.TRANSLATION_X,
                    0f
                )
            )
        }

        // Only the container's vertical spring has an end listener, so afterTransitionComplete
        // runs once, when that spring settles.
        val translationYAnimation =
            createSpring(binding.animationContainer, DynamicAnimation.TRANSLATION_Y, 0F)
        translationYAnimation.addEndListener { _: DynamicAnimation<*>?, _: Boolean, _: Float, _: Float -> afterTransitionComplete() }

        springAnimations.add(translationYAnimation)

        springAnimations.add(
            createSpring(binding.animationContainer, DynamicAnimation.TRANSLATION_X, 0F)
        )

        // Scale springs toward 1, undoing the start scale set from the caller's width.
        springAnimations.add(
            createSpring(binding.avatarView, DynamicAnimation.SCALE_X, 1f)
        )
        springAnimations.add(
            createSpring(binding.avatarView, DynamicAnimation.SCALE_Y, 1f)
        )

        // All springs and the content fade start together after a 350 ms delay posted on the root
        // layout.
        binding.rootConstraintLayout.postDelayed({
            for (animation in springAnimations)
                animation.start()

            startContentAlphaAnimation()

        }, 350)
    }

    private fun startContentAlphaAnimation(largeAvatar: Boolean = false) {
        // Only the non-transition path passes true; on the transition path the avatar is already
        // visible at its start position.
        if (largeAvatar) {
            binding.avatarView.setAlpha(0f)
            binding.avatarView.animate().alpha(1f).setDuration(300)
        }

        binding.containerBackground.animate().alpha(1f).setDuration(300)

        // The user details fade begins 150 ms after the background fade, both over 300 ms.
        binding.userConstraintLayout.animate().alpha(1f).setStartDelay(150)
            .setDuration(300)
    }

    private fun afterTransitionComplete() {
        binding.nestedScrollView.elevation = 0f
    }

    override fun getIntentData() {
        super.getIntentData()

        // An intent without content_source_id (read as -1) restores the screen from the bundle
        // NavigationStack keeps under this class name.
        if (intent.getIntExtra("content_source_id", -1) == -1) {
            val activityBundle =
                NavigationStack.getActivityBundle(UserProfileActivity::class.java.name)

            // With no stored bundle every field keeps its default, including userId -1.
            if (activityBundle != null) {
                userId = activityBundle.getInt("content_source_id")
                userName = activityBundle.getString("content_source_name", "")
                userImage = activityBundle.getString("content_source_image_uri", "")
                hasFollow = activityBundle.getBoolean("content_source_has_follow", true)
                // userFollow is only overwritten while hasFollow is true; otherwise it keeps
                // false.
                if (hasFollow) userFollow =
                    activityBundle.getBoolean("content_source_follow", false)
                userIsAdmin = activityBundle.getBoolean("content_source_admin", false)
                hasTransition = activityBundle.getBoolean("has_transition", false)
            }
        } else {
            // extras is non-null here, because getIntExtra returned an id other than -1.
            userId = intent.extras!!.getInt("content_source_id")
            userName = intent.extras!!.getString("content_source_name", "").toString()
            userImage = intent.extras!!.getString("content_source_image_uri", "")
            userAnimatedAvatar =
                intent.extras!!.getString("content_source_animated_avatar_uri", "")
            hasFollow = intent.extras!!.getBoolean("content_source_has_follow", true)
            if (hasFollow) userFollow =
                intent.extras!!.getBoolean("content_source_follow", false)
            userIsAdmin = intent.extras!!.getBoolean("content_source_admin", false)
            hasTransition = intent.extras!!.getBoolean("has_transition", false)
        }
    }

    override fun blurBackground(blur: Boolean, fragmentUUID: String) {
        blurActivityBackground(blur, binding.root, fragmentUUID)
    }

    private fun setAvatar() {

        // Uses the animated avatar when the profile has one; otherwise the large picture, with
        // profilePicture as the second argument.
        userProfile?.let {
            if (it.avatarUrl.isNullOrEmpty()) {
                binding.avatarView.setPictureAvatar(it.profilePictureLargeUrl, profilePicture)
            } else {
                binding.avatarView.setAnimatedAvatar(it.avatarUrl!!, it.profilePictureLargeUrl)
            }
        }
    }

    private fun getProfileContent() {
        // The request runs on the io scheduler and delivers on the main thread, so the callbacks
        // may touch views directly.
        ApiClientOAuth.getInstance().getUserProfile(userId).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<User> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }
                // userProfile must be assigned before setView, which reads it throughout.
                override fun onNext(user: User) {
                    userProfile = user

                    setView()

                    binding.topBarView.showLoadingProgressBar(false)
                    // Each successful load is stored in the history through AppDataHolder.
                    AppDataHolder.getInstance()
                        .storeContentInHistory(HistoryContent(user))
                }

                override fun onError(e: Throwable) {
                    // A 404 posts a sticky CONTENT_DELETED event for history type 4 and leaves the
                    // screen. Other errors open the error dialog below unless the maintenance
                    // dialog is showing.
                    if (e is HttpException && e.code() == 404) {
                        // post a content-deleted event if the user is in the history
                        if (AppDataHolder.getInstance()
                                .containsElementInHistory(4, userId)
                        ) {
                            EventBus.getDefault().postSticky(
                                MessageEvent(
                                    "CONTENT_DELETED",
                                    4,
                                    userId
                                )
                            )
                        }
                        // go back
                        onBackPressed()
                        return
                    }
                    if (!AppDataHolder.getInstance()
                            .showsMaintenanceDialog()
                    ) {
                        // The factory may return null, so show is called null-safely.
                        val errorVersionDialog: Dialog? =
                            Ui_Utils.createDefaultErrorDialog(this@UserProfileActivity)
                        errorVersionDialog?.show()
                    }
                }

                override fun onComplete() {}
            })
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setView() {
        // A deleted account shows only the deleted layout and hides the animated avatar container,
        // though the avatar and header are still set below.
        if (userProfile!!.deleted) {
            binding.deletedUserConstraintLayout.visibility = View.VISIBLE
            binding.userConstraintLayout.visibility = View.GONE
            binding.animationContainer.visibility = View.GONE
        } else {
            binding.deletedUserConstraintLayout.visibility = View.GONE
            binding.userConstraintLayout.visibility = View.VISIBLE
        }

        setAvatar()

        // The first argument is false only when the loaded profile belongs to the signed-in user.
        binding.topBarView.setProfileHeader(
            !(userProfile != null && UserDataHolder.selfUser!!.userId == userProfile!!.userId),
            userProfile!!.deleted
        )

        binding.textViewUserName.text = userProfile?.name?.trim()
        binding.topBarView.visibility = View.VISIBLE

        // Parsed as (own profile) || deleted, so the favoring view is hidden on the user's own
        // profile or a deleted account and shown with the follow state otherwise.
        val showFollowButton =
            userProfile != null && userProfile!!.userId == UserDataHolder.selfUser!!.userId || userProfile!!.deleted

        if (showFollowButton) {
            binding.topBarView.favoringView.visibility = View.GONE
        } else {
            binding.topBarView.favoringView.setContent(userProfile)
            binding.topBarView.favoringView.setFavouredState(userProfile?.isFollowed!!)
            binding.topBarView.favoringView.visibility = View.VISIBLE
        }

        // Shares the profile's shareLink as plain text through the system chooser.
        binding.topBarView.setShareOnClickListener {
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, userProfile?.shareLink)
            }

            startActivity(Intent.createChooser(sendIntent, getString(R.string.share_profile_heading)))
        }

        binding.topBarView.visibility = View.VISIBLE

        // Names ending in "s" use the separate _s string variants for the uploads and flashcards
        // headings.
        if (userProfile?.name?.trim()?.endsWith("s")!!) {
            binding.textViewDocumentsText.text = getString(R.string.user_profile_uploads_title_s, userProfile?.name?.trim())
            binding.textViewFlashcardsText.text = getString(R.string.user_profile_flashcards_title_s, userProfile?.name?.trim())
        } else {
            binding.textViewDocumentsText.text = getString(R.string.user_profile_uploads_title, userProfile?.name?.trim())
            binding.textViewFlashcardsText.text = getString(R.string.user_profile_flashcards_title, userProfile?.name?.trim())
        }

        // The block button is tinted red_400 while this user is on the block list and black_600
        // otherwise.
        blockedUsers = AppDataHolder.getInstance().getBlockedUsers()
        if (blockedUsers.containsKey(userProfile?.userId)) binding.topBarView.blockButton.imageTintList =
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    this,
                    R.color.red_400
                )
            ) else binding.topBarView.blockButton.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                this,
                R.color.black_600
            )
        )

        binding.topBarView.blockImageButton.setOnClickListener { v: View? ->
            blockedUsers =
                AppDataHolder.getInstance().getBlockedUsers()
            // The flag is set on every click, before the user confirms or cancels either dialog.
            AppDataHolder.getInstance()
                .reloadDocumentWidget = true
            // A blocked user gets the unblock dialog and an unblocked user the block dialog; each
            // confirm callback updates the list, the button tint and the content rows.
            if (blockedUsers.containsKey(
                    userProfile?.userId
                )
            ) {
                val dialog = Ui_Utils.createBlockUserDialog(
                    this,
                    getString(
                        R.string.unblock_dialog_subtitle,
                        userProfile?.name
                    ), false
                ) { dialogInterface: DialogInterface?, which: Int ->
                    AppDataHolder.getInstance()
                        .removeUserFromBlockList(
                            userProfile?.userId
                        )
                    binding.topBarView.blockButton.imageTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                this,
                                R.color.black_600
                            )
                        )
                    // Reruns the row setup so the uploads and flashcards rows can reappear for the
                    // unblocked user.
                    setupUserContent()
                    AppController.getInstance()
                        .logFirebaseEvent(this, "unblock_user", Bundle())
                }
                dialog?.show()
            } else {
                val dialog = Ui_Utils.createBlockUserDialog(
                    this,
                    getString(
                        R.string.block_dialog_subtitle,
                        userProfile?.name
                    ), true
                ) { dialogInterface: DialogInterface?, which: Int ->
                    AppDataHolder.getInstance()
                        .addUserToBlockList(userProfile)
                    binding.topBarView.blockButton.imageTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                this,
                                R.color.red_400
                            )
                        )
                    setupUserContent()
                    AppController.getInstance()
                        .logFirebaseEvent(this, "block_user", Bundle())
                }
                dialog?.show()
            }
        }

        // These !! calls require the counts to be present in the loaded profile;
        // Utils.formatNumber turns each into display text.
        binding.textViewDocumentsCount.text = Utils.formatNumber(userProfile?.totalUploads!!)
        binding.textViewFlashcardsCount.text =
            Utils.formatNumber(userProfile?.totalFlashcardSets!!)
        binding.textViewKarmaPoints.text = Utils.formatNumber(userProfile?.karmaPoints!!)
        binding.textViewKarmaRanking.text = userProfile?.karmaRank
        binding.textViewKarmaAnimal.text = userProfile?.karmaAnimal

        binding.textViewDownload.text = Utils.formatNumber(userProfile?.totalDownloadsGenerated!!)
        DrawableUtils.tintDrawable(
            binding.root.context,
            binding.textViewDownload.background,
            R.color.black_300,
            R.color.black_300
        )
        binding.textViewThanks.text = Utils.formatNumber(userProfile?.totalUpvotes!!)
        DrawableUtils.tintDrawable(
            binding.root.context,
            binding.textViewThanks.background,
            R.color.black_300,
            R.color.black_300
        )
        binding.textViewBestAnswers.text = Utils.formatNumber(userProfile?.totalBestAnswers!!)
        DrawableUtils.tintDrawable(
            binding.root.context,
            binding.textViewBestAnswers.background,
            R.color.black_300,
            R.color.black_300
        )

        // Replaces the admin badge state set from the intent with the value from the loaded
        // profile.
        if (userProfile?.isAdmin()!!) binding.textViewAdminBadge.visibility = View.VISIBLE else binding.textViewAdminBadge.visibility = View.GONE

        val studies = userProfile?.studies


        // With no studies both the carousel and its indicator are hidden and no adapter is set.
        if (studies == null || studies.isEmpty()) {
            binding.carouselContainer.visibility = View.GONE
            binding.viewPagerIndicator.visibility = View.GONE
        } else {
            binding.viewPagerIndicator.setContent(ArrayList(studies))

            binding.carouselContainer.visibility = View.VISIBLE
            binding.viewPagerIndicator.visibility = View.VISIBLE

            // The adapter reads userProfile.studies on each call, and the page indicator follows
            // the carousel through onNewItem.
            binding.carousel.setAdapter(object : Carousel.Adapter {
                override fun count(): Int {
                    return userProfile?.studies?.size ?: 0
                }

                override fun populate(view: View, index: Int) {
                    (view as StudiesViewK).setContent(userProfile?.studies!![index])
                }

                override fun onNewItem(index: Int) {
                    binding.viewPagerIndicator.setSelectedPosition(index)
                }
            })

            // Any exception from refresh is swallowed so setView still reaches setupUserContent.
            try {
                binding.carousel.refresh()
            } catch (ignored: Exception) {}

            // Touches on the scroll view are forwarded to the carousel container while its
            // progress is above 0; returning false lets the scroll view handle them too.
            binding.nestedScrollView.setOnTouchListener { view: View?, event: MotionEvent ->
                if (binding.carouselContainer.progress > 0) binding.carouselContainer.dispatchTouchEvent(
                    event
                )
                false
            }
        }

        // Runs last, after blockedUsers has been refreshed above.
        setupUserContent()
    }

    private fun setupUserContent() {
        // The uploads row is shown only for a user with at least one upload who is not on the
        // block list.
        if (userProfile?.totalUploads!! > 0 && !blockedUsers.containsKey(userProfile?.userId)) {
            binding.constraintLayoutDocuments.setOnClickListener {
                val bundle = Bundle()

                // The name sent on is userName from the intent or bundle, not the name from the
                // loaded profile.
                bundle.putInt("content_source_id", userId)
                bundle.putString("content_source_name", userName)

                navigateTo(
                    Navigation.Destination.ACTIVITY,
                    ContentSource("de.gallenor.veed.community_content.ui.activity.UserUploadsActivity", bundle)
                )
            }
            binding.constraintLayoutDocuments.visibility = View.VISIBLE
        } else binding.constraintLayoutDocuments.visibility = View.GONE

        // The flashcards row follows the same rule as uploads, with totalFlashcardSets as the
        // count.
        if (userProfile?.totalFlashcardSets!! > 0 && !blockedUsers.containsKey(userProfile?.userId)) {
            binding.constraintLayoutFlashcards.setOnClickListener { v: View? ->
                val bundle = Bundle()
                bundle.putInt("content_source_id", userId)
                bundle.putString("content_source_name", userName)
                navigateTo(
                    Navigation.Destination.ACTIVITY,
                    ContentSource(
                        "de.gallenor.veed.community_content.ui.activity.UserFlashcardsActivity",
                        bundle
                    )
                )
            }
            binding.constraintLayoutFlashcards.visibility = View.VISIBLE
        } else
            binding.constraintLayoutFlashcards.visibility = View.GONE
        // The chat row requires chat enabled for the signed-in user and is never shown on their
        // own profile. A failed request opens nothing and shows the error dialog.
        if (UserDataHolder.selfUser?.chatEnabled!! && !(UserDataHolder.selfUser != null && UserDataHolder.selfUser!!.userId == userId)) {
            binding.constraintLayoutChat.visibility = View.VISIBLE
            // Each click sends a new storeChats request for the profile user and opens the
            // returned chat on success.
            binding.constraintLayoutChat.setOnClickListener { v: View? ->
                ApiClientOAuthK.storeChats(userProfile?.userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<Chat> {
                        override fun onSubscribe(d: Disposable) {
                            disposables.add(d)
                        }
                        override fun onNext(chats: Chat) {
                            openChat(chats)
                        }

                        override fun onError(e: Throwable) {
                            Ui_Utils.createDefaultErrorDialog(this@UserProfileActivity)?.show()
                        }
                        override fun onComplete() {}
                    })
            }
        } else {
            binding.constraintLayoutChat.visibility = View.GONE
        }
    }

    /**
     * Passes the chat to the chat screen, with the avatar of the chat member who is not the
     * signed-in user as fallback.
     */
    fun openChat(chat: Chat) {
        val bundle = Bundle()

        bundle.putInt("content_source_id", chat.id!!)
        bundle.putString("content_source_name", chat.name)
        // These are the transition extras, so they hold what setProfileImagePosition read, or
        // empty strings when there was no transition.
        bundle.putString("content_source_image_uri", profilePicture)
        bundle.putString("content_source_animated_avatar_uri", avatarPicture)
        bundle.putInt("content_source_other_id", userId)

        // With users [self id 7, other id 12] the first user is self, so users[1]'s avatar is
        // sent; if users[0] is someone else, that first user's avatar is used.
        if (chat.users!![0].userId != UserDataHolder.selfUser!!.userId) {
            bundle.putString(
                "content_source_avatar_fallback",
                chat.users!![0].avatarUrl
            )
        } else {
            bundle.putString(
                "content_source_avatar_fallback",
                chat.users!![1].avatarUrl
            )
        }

        navigateTo(
            Navigation.Destination.ACTIVITY,
            ContentSource("de.gallenor.veed.community_content.ui.activity.ChatActivity", bundle)
        )
    }
}
