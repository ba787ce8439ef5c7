/*
 * Routes an in-app deeplink to a screen, dialog or action on a BackStackActivity.
 * redirectToDeeplink is the entry point. It drops links with no type, clears the shared pending
 * link in AppDataHolderK, then splits on needsApiData. Links that need server data either fetch
 * the user's career preferences first, or fetch DeeplinkData over RxJava and choose a feed, detail
 * fragment or not-authorized dialog from the result. The other links are mapped straight from
 * their type string in one when block. Most routes end in navigateToDeeplink with a
 * Navigation.Destination and a ContentSource, which implementers supply along with
 * showBottomSheetDialog.
 */
package de.gallenor.veed.entities.deeplink

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.text.util.Linkify
import android.widget.TextView

import com.google.android.material.snackbar.Snackbar

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.core.ApiDataGetter
import de.gallenor.veed.core.AppDataHolderK
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.career.CareerPreferences
import de.gallenor.veed.module_provider.b2c.SubscriptionShopBottomSheetProvider
import de.gallenor.veed.module_provider.b2c.SubscriptionShopTeaserBottomSheetProvider
import de.gallenor.veed.module_provider.community_content.QuestionDetailFragmentProvider
import de.gallenor.veed.module_provider.user_mgmt.ForgotPasswordBottomSheetFragmentProvider
import de.gallenor.veed.ui.activity.WebViewActivityK
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.helper.newsfeed.Navigation

import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Everything here is a default method except navigateToDeeplink and showBottomSheetDialog, so an
 * implementing class only has to provide how a destination is opened and how a bottom sheet is
 * shown.
 */
interface DeeplinkHandlerNew {
    /**
     * Entry point for handling a parsed deeplink against the given activity.
     */
    fun redirectToDeeplink(
        activity: BackStackActivity,
        deeplink: DeeplinkNew
    ) {
        // TextUtils.isEmpty is true for both null and "", so a link with no type returns here and
        // also leaves AppDataHolderK.deeplinkNew untouched.
        if (TextUtils.isEmpty(deeplink.type))
            return

        // The stored pending deeplink is cleared before dispatch, whichever branch runs next and
        // whether or not that branch finds a route.
        AppDataHolderK.deeplinkNew = null

        if (deeplink.needsApiData)
            apiRedirectDeeplink(deeplink, activity)
        else
            normalRedirectDeeplink(deeplink, activity)
    }

    /**
     * Resolves links whose target depends on server data. Career links go through the preference
     * fetch and need no id. Content links are turned into an API type, requested once, and routed
     * from the returned DeeplinkData on the main thread.
     */
    fun apiRedirectDeeplink(
        deeplink: DeeplinkNew,
        activity: BackStackActivity
    ) {
        // Checked before the id and type test, so a career link without an id still gets routed.
        if (deeplink.needsJobPreferences) {
            getCareerPreferences(deeplink, activity)
            return
        }

        // Only "doc" is renamed, to "document"; the other five types are passed through unchanged.
        // Any other type leaves apiUrlType null, so no request is made and the user sees nothing.
        var apiUrlType: String? = null
        if (deeplink.id == null || deeplink.type == null)
            return

        when (deeplink.type) {
            "doc" -> apiUrlType = "document"
            "group" -> apiUrlType = "group"
            "course" -> apiUrlType = "course"
            "post_group" -> apiUrlType = "post_group"
            "post_course" -> apiUrlType = "post_course"
            "post_document" -> apiUrlType = "post_document"
        }

        if (apiUrlType != null) {
            // The request runs on the IO scheduler and its results are delivered on the main
            // thread, because every callback below touches views, dialogs or navigation.
            ApiClientOAuth.getInstance().getDeeplinkData(apiUrlType, deeplink.id!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<DeeplinkData> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(deeplinkData: DeeplinkData) {
                        // The response arrives asynchronously, so the activity may already be
                        // finishing or destroyed by then. In that case the result is dropped
                        // instead of showing UI on it.
                        if (activity.isFinishing || activity.isDestroyed)
                            return
                        if (deeplinkData.isContentAvailable) {
                            var isPost = false
                            // Splits on the original link type, not on apiUrlType. The three post
                            // types set isPost, "group" and "course" fall through to the feed
                            // branch, "doc" opens the document detail at once without looking at
                            // isAuthorizedToView, and any other type returns.
                            when (deeplink.type) {
                                "post_group", "post_course", "post_document" -> isPost = true
                                "group", "course" -> {}
                                "doc" -> {
                                    navigateToDeeplink(
                                        Navigation.Destination.ACTIVITY_FRAGMENT,
                                        ContentSource(
                                            "de.gallenor.veed.community_content.ui.fragment.document.DocumentDetailFragment",
                                            deeplinkData.id,
                                            deeplinkData.name
                                        )
                                    )
                                    return
                                }
                                else -> return
                            }
                            if (isPost) {
                                if (deeplinkData.isAuthorizedToView) {
                                    // Strips the "post_" prefix to name the parent space:
                                    // "post_course" becomes "course", "post_group" becomes "group"
                                    // and "post_document" becomes "document". The empty default
                                    // cannot survive, because isPost is only set for these three
                                    // types.
                                    var source = ""
                                    when (deeplink.type) {
                                        "post_course" -> source = "course"
                                        "post_group" -> source = "group"
                                        "post_document" -> source = "document"
                                    }
                                    val dataMap =
                                        QuestionDetailFragmentProvider.Companion.getDataMap(
                                            null,
                                            null
                                        )
                                    // Opens the question detail fragment, identified by its class
                                    // name, with the returned content id and the parent-space name
                                    // derived above.
                                    navigateToDeeplink(
                                        Navigation.Destination.ACTIVITY_FRAGMENT,
                                        ContentSource(
                                            "de.gallenor.veed.community_content.ui.fragment.question.QuestionDetailFragment",
                                            deeplinkData.id,
                                            source,
                                            "",
                                            dataMap
                                        )
                                    )
                                } else if (!deeplinkData.isAuthorizedToView) {
                                    // Shown when the content exists but the user may not view it.
                                    // The OK button only dismisses the dialog.
                                    val dialog = Ui_Utils.createNotAuthorizedDialog(
                                        activity,
                                        android.R.string.ok
                                    ) { dialogInterface, i -> dialogInterface.dismiss() }
                                    dialog.show()
                                    // The message view is looked up after show(), once the
                                    // dialog's views have been created. Linkify then turns any
                                    // URLs, emails or phone numbers in the message into clickable
                                    // links.
                                    val textView = dialog.findViewById<TextView>(android.R.id.message)
                                    Linkify.addLinks(textView!!, Linkify.ALL)
                                }
                            } else {
                                if (deeplinkData.isAuthorizedToView) {
                                    // Course-feed values are the defaults, and only "group"
                                    // overrides them. For example, type "course" with sectionParam
                                    // "flashcards" gives COURSE_FEED, COURSE_DISCUSSION and
                                    // FLASHCARDS. Type "group" gives GROUP_FEED, GROUP_DISCUSSION
                                    // and DEFAULT, whatever its sectionParam is.
                                    var type = FeedContentType.COURSE_DISCUSSION
                                    var destination: Navigation.Destination =
                                        Navigation.Destination.COURSE_FEED
                                    var section: ContentSource.ContentSection =
                                        ContentSource.ContentSection.DEFAULT
                                    if (deeplink.type == "course") {
                                        // Only the exact values "documents" and "flashcards" pick
                                        // a section. Any other or missing sectionParam keeps
                                        // DEFAULT.
                                        if (deeplink.sectionParam == "documents")
                                            section = ContentSource.ContentSection.DOCUMENTS
                                        else if (deeplink.sectionParam == "flashcards")
                                            section = ContentSource.ContentSection.FLASHCARDS

                                    } else if (deeplink.type == "group") {
                                        destination = Navigation.Destination.GROUP_FEED
                                        type = FeedContentType.GROUP_DISCUSSION
                                    }
                                    // Carries the server's name, subscriber count, share data and
                                    // joined flag into the feed, so the feed opens with this data
                                    // already filled in.
                                    val contentSource = ContentSource(
                                        deeplinkData.id,
                                        deeplinkData.name,
                                        deeplinkData.subscriberCount,
                                        deeplinkData.shareLink,
                                        deeplinkData.shareSubject,
                                        type,
                                        deeplinkData.isUserHasJoined(),
                                        section
                                    )
                                    navigateToDeeplink(destination, contentSource)
                                } else if (!deeplinkData.isAuthorizedToView) {
                                    val dialog = Ui_Utils.createNotAuthorizedDialog(
                                        activity,
                                        android.R.string.ok
                                    ) { dialogInterface, i -> dialogInterface.dismiss() }
                                    dialog.show()
                                    val textView = dialog.findViewById<TextView>(android.R.id.message)
                                    Linkify.addLinks(textView!!, Linkify.ALL)
                                }
                            }
                        } else {
                            // A successful response can still report the content as unavailable.
                            // That case gets the same snackbar as a failed request.
                            activity.showSnackBar(
                                activity.getString(R.string.deeplink_content_not_available),
                                Snackbar.LENGTH_LONG
                            )
                        }
                    }

                    // Network or parsing failures end up here. They are shown as "content not
                    // available", with the same activity-state guard as onNext.
                    override fun onError(e: Throwable) {
                        if (activity.isFinishing || activity.isDestroyed)
                            return
                        activity.showSnackBar(
                            activity.getString(R.string.deeplink_content_not_available),
                            Snackbar.LENGTH_LONG
                        )
                    }

                    override fun onComplete() {}
                })
        }
    }

    /**
     * Waits for UserDataHolder to deliver the user's career preferences before opening any career
     * screen. If the fetch fails, only a snackbar is shown.
     */
    private fun getCareerPreferences(
        deeplink: DeeplinkNew,
        activity: BackStackActivity
    ) {
        UserDataHolder.getUserPreferences(object : SingleObserver<CareerPreferences> {
            override fun onSubscribe(d: Disposable) {}
            override fun onSuccess(preferences: CareerPreferences) {
                // Only "career-corner" links are routed. Any other type that sets
                // needsJobPreferences does nothing once the preferences arrive.
                if (deeplink.type == "career-corner") {
                    if (deeplink.sectionParam == "ShowCareerPreferenceForm") {

                        // The "ShowCareerPreferenceForm" section opens the career profile editor
                        // as a standalone fragment, not the career corner feed.
                        navigateToDeeplink(
                            Navigation.Destination.ACTIVITY_FRAGMENT,
                            ContentSource("de.gallenor.veed.career.ui.fragment.profile_builder.EditCareerProfileFragment")
                        )

                    } else {
                        // Builds the career corner source with -1 in both numeric slots and the
                        // localized intro title. The trailing true is passed as the constructor's
                        // last argument.
                        val source = ContentSource(
                            -1,
                            activity.getString(R.string.career_corner_profile_intro_title),
                            -1,
                            FeedContentType.CAREER_CORNER,
                            true
                        )
                        // Reads the positional parameter "0". Only the exact value "ShowSavedJobs"
                        // switches the career corner to its saved-jobs section; anything else
                        // opens the default section.
                        if ("ShowSavedJobs" == deeplink.getParamValue("0"))
                            source.contentSection = ContentSource.ContentSection.CAREER_CORNER_JOBS

                        navigateToDeeplink(Navigation.Destination.CAREER_CORNER, source)
                    }
                }
            }

            // Unlike the content request above, this failure path shows the snackbar without first
            // checking the activity state.
            override fun onError(e: Throwable) {
                activity.showSnackBar(
                    activity.getString(R.string.deeplink_content_not_available),
                    Snackbar.LENGTH_LONG
                )
            }
        })
    }

    /**
     * Maps link types that need no server data directly to a destination or action. A type not
     * listed here falls through the when without any effect. Several branches apply !! to
     * generateContentSourceByDestination, so they rely on it returning a source for MY_CHATS,
     * MY_DOCUMENTS, MY_FLASHCARDS, MY_PROFILE, RECOMMENDED_DOCS, SEARCH_CONTENT, MY_SETTINGS,
     * MY_GROUPS and MY_COURSES.
     */
    fun normalRedirectDeeplink(
        deeplink: DeeplinkNew,
        activity: BackStackActivity
    ) {
        when (deeplink.type) {
            "flashcards_create" -> {
                // Goes through navigateOrExtraAction, so a feed activity that is already showing
                // opens the flashcard creator in place instead of navigating first.
                navigateOrExtraAction(
                    activity,
                    Navigation.Destination.NEWS_FEED,
                    ContentSource.ExtraAction.OPEN_CREATE_FLASHCARDS
                )
            }

            "flashcards_edit", "flashcards_study" -> {
                // Edit and study links share one route to the flashcard detail fragment. Without
                // an id they are ignored.
                if (deeplink.id == null)
                    return
                val source = ContentSource(
                    "de.gallenor.veed.community_content.ui.fragment.flash_card.FlashCardDetailFragment",
                    deeplink.id!!,
                    ""
                )
                navigateToDeeplink(Navigation.Destination.ACTIVITY_FRAGMENT, source)
            }

            "ai" -> activity.openAIChat()

            "announcementBox" -> activity.openIntentAnnouncement()

            "chats" -> {
                val destination = Navigation.Destination.MY_CHATS
                navigateToDeeplink(
                    destination,
                    ContentSource.generateContentSourceByDestination(activity, destination)!!
                )
            }

            "company" -> {
                // The company screen is started as an activity. It receives its slug under
                // "company_slug" and a true "no_transition" flag in the bundle.
                val bundle = Bundle()
                bundle.putString("company_slug", deeplink.slug)
                bundle.putBoolean("no_transition", true)
                navigateToDeeplink(
                    Navigation.Destination.ACTIVITY,
                    ContentSource("de.gallenor.veed.career.ui.activity.CompanyDetailActivity", bundle)
                )
            }

            "file-upload" -> navigateOrExtraAction(
                activity,
                Navigation.Destination.NEWS_FEED,
                ContentSource.ExtraAction.OPEN_UPLOAD_DOCUMENT
            )

            "forgot-password" -> showBottomSheetDialog(ForgotPasswordBottomSheetFragmentProvider.Companion.createInstance())

            "my-followed-documents" -> {
                // This branch and "my-uploads" open the same MY_DOCUMENTS destination. They differ
                // only in the content section set on the generated source.
                val destination = Navigation.Destination.MY_DOCUMENTS
                val contentSource =
                    ContentSource.generateContentSourceByDestination(activity, destination)!!
                contentSource.contentSection = ContentSource.ContentSection.MY_FOLLOWED_UPLOADS
                navigateToDeeplink(destination, contentSource)
            }

            "my-uploads" -> {
                val destination = Navigation.Destination.MY_DOCUMENTS
                val uploadContentSource =
                    ContentSource.generateContentSourceByDestination(activity, destination)!!
                uploadContentSource.contentSection = ContentSource.ContentSection.MY_UPLOADS
                navigateToDeeplink(destination, uploadContentSource)
            }

            "my-flashcards" -> {
                // This branch and "my-followed-flashcards" both open MY_FLASHCARDS and differ only
                // in their section.
                val destination = Navigation.Destination.MY_FLASHCARDS
                val contentSource =
                    ContentSource.generateContentSourceByDestination(activity, destination)!!
                contentSource.contentSection = ContentSource.ContentSection.MY_FLASHCARDS
                navigateToDeeplink(destination, contentSource)
            }

            "newsfeed" -> navigateToDeeplink(
                Navigation.Destination.NEWS_FEED,
                ContentSource.defaultContentSource
            )

            "my-followed-flashcards" -> {
                val destination = Navigation.Destination.MY_FLASHCARDS
                val contentSource =
                    ContentSource.generateContentSourceByDestination(activity, destination)!!
                contentSource.contentSection = ContentSource.ContentSection.MY_FOLLOWED_FLASHCARDS
                navigateToDeeplink(destination, contentSource)
            }

            "profile" -> {
                // A link whose id matches the signed-in user opens the user's own profile. Because
                // this is a nullable comparison, no signed-in user plus a link without an id also
                // gives null == null and goes to MY_PROFILE.
                val userId = UserDataHolder.getSelfUser()?.userId
                if (userId == deeplink.id) {
                    val destination = Navigation.Destination.MY_PROFILE
                    navigateToDeeplink(
                        destination,
                        ContentSource.generateContentSourceByDestination(activity, destination)!!
                    )
                } else {
                    // Another user's profile needs an id. Without one the link is dropped.
                    if (deeplink.id == null)
                        return
                    val source = ContentSource(
                        "de.gallenor.veed.community_spaces.ui.fragment.UserProfileFragment",
                        deeplink.id!!,
                        ""
                    )
                    navigateToDeeplink(Navigation.Destination.ACTIVITY_FRAGMENT, source)
                }
            }

            "profile_edit" -> navigateToDeeplink(
                Navigation.Destination.ACTIVITY_FRAGMENT,
                ContentSource("de.gallenor.veed.user_mgmt.ui.fragment.EditProfileFragment")
            )

            "recommended_documents" -> {
                val recommendedDestination = Navigation.Destination.RECOMMENDED_DOCS
                val recommendedSource =
                    ContentSource.generateContentSourceByDestination(activity, recommendedDestination)!!
                navigateToDeeplink(recommendedDestination, recommendedSource)
            }

            "relinker" -> {
                var uriRelinker: Uri? = null
                // A null or empty "url" parameter leaves uriRelinker null, so no intent is
                // started. Otherwise the URL is handed to ACTION_VIEW for the system to resolve.
                if (!deeplink.getParamValue("url").isNullOrEmpty()) {
                    uriRelinker = Uri.parse(deeplink.getParamValue("url"))
                }
                uriRelinker?.let { activity.startActivity(Intent(Intent.ACTION_VIEW, it)) }
            }

            "search" -> {
                val searchDestination = Navigation.Destination.SEARCH_CONTENT
                val searchSource = ContentSource.generateContentSourceByDestination(
                    activity,
                    searchDestination
                )!!
                navigateToDeeplink(searchDestination, searchSource)
            }

            "tag" -> {
                // The web view receives a URL made of the API base URL, then the tags path, then
                // the link token.
                val tagIntent = Intent(activity, WebViewActivityK::class.java)
                tagIntent.putExtra(
                    "url",
                    ApiClientOAuth.getInstance()
                        .getApiBaseUrl() + "legacy-api/v1/html/tags/" + deeplink.token
                )
                activity.startActivity(tagIntent)
            }

            "settings" -> {
                val settingsDestination = Navigation.Destination.MY_SETTINGS
                val settingsSource = ContentSource.generateContentSourceByDestination(
                    activity,
                    settingsDestination
                )!!
                navigateToDeeplink(settingsDestination, settingsSource)
            }

            "uploadForeGround" -> activity.openUploadBottomSheet(null, true)

            "inviteFriend" -> activity.openShareLink()

            "add-group" -> {
                val addGroupDestination = Navigation.Destination.MY_GROUPS
                val addGroupSource = ContentSource.generateContentSourceByDestination(
                    activity,
                    addGroupDestination
                )!!
                navigateToDeeplink(addGroupDestination, addGroupSource)
            }

            "add-course" -> {
                val addCourseDestination = Navigation.Destination.MY_COURSES
                val addCourseSource = ContentSource.generateContentSourceByDestination(
                    activity,
                    addCourseDestination
                )!!
                navigateToDeeplink(addCourseDestination, addCourseSource)
            }

            "subscription" -> {
                // Premium users get the subscription status screen. Signed-in users who are not
                // allowed Android in-app purchases get the teaser sheet. Everyone else, including
                // when no user is signed in, gets the shop sheet. For example, with getSelfUser()
                // null both conditions are false, so the shop sheet is shown.
                if (UserDataHolder.getSelfUser() != null && UserDataHolder.getSelfUser()!!.premium)
                    navigateToDeeplink(
                        Navigation.Destination.ACTIVITY,
                        ContentSource("de.gallenor.veed.b2c.ui.activity.SubscriptionStatusActivity")
                    )
                else if (UserDataHolder.getSelfUser() != null
                    && !UserDataHolder.getSelfUser()!!.isAndroidIAPAllowed
                ) {
                    val teaserBottomSheet =
                        SubscriptionShopTeaserBottomSheetProvider.Companion.createInstance()
                    // createInstance may return null, in which case the safe call skips show. The
                    // string is the fragment manager tag.
                    teaserBottomSheet?.show(activity.supportFragmentManager, "teaser")
                } else {
                    val bottomSheetDialogFragment =
                        SubscriptionShopBottomSheetProvider.Companion.createInstance()
                    bottomSheetDialogFragment?.show(
                        activity.supportFragmentManager,
                        "subscription"
                    )
                }
            }

            "verify" -> deeplink.id?.let { ApiDataGetter.verifyEmail(activity, it, deeplink.token) }

            "rewards" -> navigateToDeeplink(
                Navigation.Destination.ACTIVITY_FRAGMENT,
                ContentSource("de.gallenor.veed.community_retention.ui.fragment.RewardStoreFragment")
            )
        }
    }

    /**
     * Runs an extra action on a destination. If the current activity is already a
     * NavigationFeedActivityK, the action runs there directly. Otherwise a fresh source for the
     * destination carries the action in needsExtraAction, and navigation happens as usual.
     */
    private fun navigateOrExtraAction(
        activity: BackStackActivity,
        destination: Navigation.Destination, extraAction: ContentSource.ExtraAction
    ) {
        if (activity is NavigationFeedActivityK) {
            activity.doExtraAction(extraAction)
        } else {
            val contentSource =
                ContentSource.generateContentSourceByDestination(activity, destination)!!
            contentSource.needsExtraAction = extraAction
            navigateToDeeplink(destination, contentSource)
        }
    }

    /**
     * Implemented by the host class. It is the shared exit for every route above that is expressed
     * as a destination plus a ContentSource.
     */
    fun navigateToDeeplink(
        destination: Navigation.Destination,
        contentSource: ContentSource
    )

    /**
     * Implemented by the host class. In this interface it is only called for the forgot-password
     * sheet, and its parameter is nullable.
     */
    fun showBottomSheetDialog(bottomSheetDialogFragment: BottomSheetDialogFragmentK?)

    companion object
}
