/*
 * Shows a user's public profile: it takes the id and optional prefilled name, picture, follow and
 * admin flags from the launching intent, or else reads the id from the top of the backstack. When
 * prefilled data arrived, the enter transition is postponed in getIntentData and released in
 * setupEnterTransition, after those views have been filled. getProfileContent then loads the full
 * User off the main thread and setView fills the remaining views. The dataReceived value connects
 * the three steps, so setView only overwrites what the prefill did not already show.
 */
package de.gallenor.veed.ui.activity.c_main

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.transition.Transition
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.DraweeTransition
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth as ApiClient
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.Utils
import de.gallenor.veed.databinding.ActivityUserProfileBinding
import de.gallenor.veed.entities.backstack.BackStackItem
import de.gallenor.veed.entities.user.User
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.adapter.c_main.right_sidebar.StudiesPagerAdapterK
import de.gallenor.veed.ui.helper.UiUtils
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class UserProfileActivityK : BackStackActivity() {

    /**
     * Stays -1 if neither the intent nor the top backstack item for this class supplies an id; the
     * profile is still requested with that value.
     */
    private var userId: Int = -1
    private lateinit var userName:String
    private var userFollow: Boolean = false
    private lateinit var userImage:String
    private var userAdmin: Boolean = false
    lateinit var dataReceived:DataReceived

    private lateinit var binding: ActivityUserProfileBinding

    /**
     * Kept so onDestroy can cancel the pending profile request and stop its callbacks from
     * reaching views of a destroyed activity.
     */
    private var profileDisposable: Disposable? = null

    override fun getUserId(): Int {
        return userId
    }

    fun setUserId(userId: Int) {
        this.userId = userId
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        getIntentData()

        // NONE never postpones the transition, so there is nothing to release; every other value
        // was postponed in getIntentData and needs setupEnterTransition to start it.
        if(dataReceived != DataReceived.NONE)
            setupEnterTransition()

        getProfileContent()
    }

    override fun onDestroy() {
        profileDisposable?.dispose()
        super.onDestroy()
    }

    override fun getIntentData() {
        super.getIntentData()

        // this activity can only be called from 1. an intent with all required content details 2. the backstack
        if (intent.getIntExtra("content_source_id", -1) == -1) {
            // case 2 backstack
            val backstackItem = backstack.lastItem

            // Only an item recorded for this activity class is trusted; otherwise userId keeps -1
            // and userName stays uninitialized.
            if (backstackItem != null && backstackItem.aClass == javaClass) {
                userId = backstackItem.sourceId
                userName = backstackItem.name
            }

            dataReceived = DataReceived.NONE
        } else {

            // extras is non-null here, because getIntExtra returned something other than its
            // default.
            userId = intent.extras!!.getInt("content_source_id")
            userName = intent.extras!!.getString("content_source_name").toString()
            // Kotlin's toString on a null String yields the text "null", which the next checks
            // turn back into empty strings.
            userImage = intent.extras!!.getString("content_source_image_uri").toString()

            if(userImage == "null"){
                userImage = ""
            }

            if(userName == "null"){
                userName = ""
            }

            userFollow = intent.extras!!.getBoolean("content_source_follow", false)
            userAdmin = intent.extras!!.getBoolean("content_source_admin", false)

            // The branches run from most to fewest flags, so the first match wins. Example: name
            // "Ana", an image URI, follow true, admin false fails this test and matches
            // NAME_IMAGE_FOLLOW.
            if(userName.isNotEmpty() && userImage.isNotEmpty() && userFollow && userAdmin){
                dataReceived = DataReceived.NAME_IMAGE_FOLLOW_ADMIN
                postponeEnterTransition()
                // Scales the shared picture with CENTER_CROP at both ends of the transition, so it
                // keeps its crop while it moves.
                window.sharedElementEnterTransition = DraweeTransition.createTransitionSet(
                    ScalingUtils.ScaleType.CENTER_CROP,
                    ScalingUtils.ScaleType.CENTER_CROP
                ) as Transition?
            }
            else if(userName.isNotEmpty() && userImage.isNotEmpty() && userFollow){
                dataReceived = DataReceived.NAME_IMAGE_FOLLOW
                postponeEnterTransition()
                window.sharedElementEnterTransition = DraweeTransition.createTransitionSet(
                    ScalingUtils.ScaleType.CENTER_CROP,
                    ScalingUtils.ScaleType.CENTER_CROP
                ) as Transition?
            }
            else if(userName.isNotEmpty() && userImage.isNotEmpty() && userAdmin){
                dataReceived = DataReceived.NAME_IMAGE_ADMIN
                postponeEnterTransition()
                window.sharedElementEnterTransition = DraweeTransition.createTransitionSet(
                    ScalingUtils.ScaleType.CENTER_CROP,
                    ScalingUtils.ScaleType.CENTER_CROP
                ) as Transition?
            }
            else if(userName.isNotEmpty() && userImage.isNotEmpty()){
                dataReceived = DataReceived.NAME_AND_IMAGE
                postponeEnterTransition()
                window.sharedElementEnterTransition = DraweeTransition.createTransitionSet(
                    ScalingUtils.ScaleType.CENTER_CROP,
                    ScalingUtils.ScaleType.CENTER_CROP
                ) as Transition?
            }
            else if(userName.isNotEmpty() && userImage.isEmpty()){
                // The name alone still postpones the enter transition, but no shared picture
                // transition is set because there is no image to animate.
                dataReceived = DataReceived.NAME
                postponeEnterTransition()
            }
            else{
                // Covers an id with no usable name, for example an image but an empty name; the
                // screen then waits for the server for everything.
                dataReceived = DataReceived.NONE
            }
        }
    }

    private fun setupEnterTransition() {
        // Fills only the views that dataReceived says were prefilled; NONE falls to the empty else
        // branch.
        when(dataReceived){
            DataReceived.NAME -> {
                binding.textViewUserName.text = userName.trim()
            }
            DataReceived.NAME_AND_IMAGE -> {
                binding.userProfilePictureDraweeView.setImageURI(userImage)
                binding.textViewUserName.text = userName.trim()
            }
            DataReceived.NAME_IMAGE_FOLLOW -> {
                binding.userProfilePictureDraweeView.setImageURI(userImage)
                binding.textViewUserName.text = userName.trim()
                binding.topBarView.setSimpleHeader("", false, false, true, false, false, true, false)
                binding.topBarView.favoringView.visibility = View.VISIBLE
                binding.topBarView.visibility = View.VISIBLE
            }
            DataReceived.NAME_IMAGE_ADMIN -> {
                binding.userProfilePictureDraweeView.setImageURI(userImage)
                binding.textViewUserName.text = userName.trim()
                binding.textViewAdminBadge.visibility = View.VISIBLE
            }
            DataReceived.NAME_IMAGE_FOLLOW_ADMIN -> {
                binding.userProfilePictureDraweeView.setImageURI(userImage)
                binding.textViewUserName.text = userName.trim()
                binding.topBarView.setSimpleHeader("", false, false, true, false, false, true, false)
                binding.topBarView.favoringView.visibility = View.VISIBLE
                binding.textViewAdminBadge.visibility = View.VISIBLE
            }

            else -> {}
        }
        // Paired with postponeEnterTransition in getIntentData; without it the postponed
        // transition would never run.
        startPostponedEnterTransition()
    }

    private fun getProfileContent() {
        // The request runs on the io scheduler and its results come back on the main thread, so
        // setView and the error dialog can touch views.
        ApiClient.getInstance().getUserProfile(userId).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<User> {
                override fun onSubscribe(d: Disposable) {
                    profileDisposable = d
                }

                override fun onNext(t: User) {
                    setView(t)
                }

                override fun onError(e: Throwable) {
                    // An error dialog is shown only when no maintenance dialog is already
                    // displayed.
                    if (!AppDataHolder.getInstance().showsMaintenanceDialog())
                        UiUtils.createDefaultErrorDialog(this@UserProfileActivityK).show()
                }

                override fun onComplete() {}
            })
    }

    private fun setView(user: User) {

        // NAME already shows the name, so only the picture is loaded from the server; NONE fills
        // both. The other values keep their prefilled picture and name.
        if(dataReceived == DataReceived.NAME){
            binding.userProfilePictureDraweeView.setImageURI(user.profilePictureLargeUrl)
        }
        else if(dataReceived == DataReceived.NONE){
            binding.userProfilePictureDraweeView.setImageURI(user.profilePictureLargeUrl)
            binding.textViewUserName.text = user.name.trim()
        }

        // For NAME_IMAGE_FOLLOW, setupEnterTransition already set up the header and made the top
        // bar visible.
        if (dataReceived != DataReceived.NAME_IMAGE_FOLLOW) {
            binding.topBarView.setSimpleHeader("", false, false, true, false, false, true, false)
            binding.topBarView.visibility = View.VISIBLE
        }

        // do not add the own user profile to the favorites
        if(user.userId != AppDataHolder.getInstance().selfUser.userId){
            binding.topBarView.favoringView.setContent(user, false)
            val favoured = user.isFollowed
            binding.topBarView.favoringView.setFavouredState(favoured)
            binding.topBarView.favoringView.visibility = View.VISIBLE
        }
        else{
            binding.topBarView.favoringView.visibility = View.GONE
        }

        // The listener captures this user, so sharing sends the shareLink of the profile that was
        // loaded.
        binding.topBarView.setShareOnClickListener {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_TEXT, user.shareLink)
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_profile_heading)))
        }

        binding.topBarView.visibility = View.VISIBLE

        // The check is case-sensitive on the trimmed name: "Jonas" selects the _s strings, while
        // "JONAS" selects the plain ones.
        if (user.name.trim().endsWith("s")) {
            binding.textViewDocumentsText.text = getString(R.string.user_profile_uploads_title_s, user.name.trim())
            binding.textViewFlashcardsText.text = getString(R.string.user_profile_flashcards_title_s, user.name.trim())
        }
        else {
            binding.textViewDocumentsText.text = getString(R.string.user_profile_uploads_title, user.name.trim())
            binding.textViewFlashcardsText.text = getString(R.string.user_profile_flashcards_title, user.name.trim())

        }

        // All counters go through Utils.formatNumber; rank and animal are shown as the server
        // sends them.
        binding.textViewDocumentsCount.text = Utils.formatNumber(user.totalUploads)
        binding.textViewFlashcardsCount.text = Utils.formatNumber(user.totalFlashcardSets)
        binding.textViewKarmaPoints.text = Utils.formatNumber(user.karmaPoints)
        binding.textViewKarmaRanking.text = user.karmaRank
        binding.textViewKarmaAnimal.text = user.karmaAnimal
        binding.textViewDownload.text = Utils.formatNumber(user.totalDownloadsGenerated)
        binding.textViewThanks.text = Utils.formatNumber(user.totalUpvotes)
        binding.textViewBestAnswers.text = Utils.formatNumber(user.totalBestAnswers)

        binding.textViewUserName.setTypeface(ResourcesCompat.getFont(this, R.font.work_sans_extra_bold), Typeface.BOLD)

        // Admin visibility is set from the server here, overriding the badge the prefill may have
        // shown.
        if (user.isAdmin) {
            binding.textViewAdminBadge.visibility = View.VISIBLE
        } else {
            binding.textViewAdminBadge.visibility = View.GONE
        }

        // With no studies, the pager gets no adapter and the indicator is left as the layout
        // defines it.
        if (user.studies != null && user.studies.size > 0) {
            val studiesPageAdapterK = StudiesPagerAdapterK(user.studies)
            binding.apply {
                viewPagerUserStudies.adapter = studiesPageAdapterK
                viewPagerUserStudies.setCurrentItem(0)
                // Every tab gets empty text, so the TabLayout acts only as a page indicator for
                // the pager.
                TabLayoutMediator(viewPagerIndicator, viewPagerUserStudies) { tab: TabLayout.Tab, position: Int ->
                    tab.text = ""
                }.attach()
                // With one study there is nothing to page between, so the indicator is hidden.
                if (user.studies.size == 1) {
                    viewPagerIndicator.visibility = View.GONE
                }
            }
        }

        // The uploads section is shown and clickable only when the user has at least one upload.
        if (user.totalUploads > 0) {
            binding.constraintLayoutDocuments.setOnClickListener{
                val intent = Intent(this, UserUploadsActivityK::class.java)
                intent.putExtra("content_source_name", userName)
                intent.putExtra("content_source_id", userId)
                // The item is pushed onto the same backstack that getIntentData reads when no id
                // extra arrives. It carries the userName field from the intent or backstack, not
                // the name loaded from the server.
                backstack.addToBackStack(BackStackItem(userId, "", userName, UserUploadsActivityK::class.java, null))
                startActivity(intent)
            }
            binding.constraintLayoutDocuments.visibility = View.VISIBLE
        } else {
            binding.constraintLayoutDocuments.visibility = View.GONE
        }

        // Same pattern as uploads: the flashcards section is shown only with a nonzero set count.
        if (user.totalFlashcardSets > 0) {
            binding.constraintLayoutFlashcards.setOnClickListener{
                val intent = Intent(this, UserFlashcardsActivityK::class.java)
                intent.putExtra("content_source_name", userName)
                intent.putExtra("content_source_id", userId)
                backstack.addToBackStack(BackStackItem(userId, "", userName, UserFlashcardsActivityK::class.java, null))
                startActivity(intent)
            }
            binding.constraintLayoutFlashcards.visibility = View.VISIBLE
        } else {
            binding.constraintLayoutFlashcards.visibility = View.GONE
        }
    }

    /**
     * Records which prefilled fields came with the intent, and so decides which views
     * setupEnterTransition fills and which ones setView still has to fill.
     */
    enum class DataReceived {
        NAME,
        NAME_AND_IMAGE,
        NAME_IMAGE_ADMIN,
        NONE,
        NAME_IMAGE_FOLLOW,
        NAME_IMAGE_FOLLOW_ADMIN
    }

    /**
     * Empty override, so calling it does nothing on this screen.
     */
    override fun subscribeUser() {
    }
}
