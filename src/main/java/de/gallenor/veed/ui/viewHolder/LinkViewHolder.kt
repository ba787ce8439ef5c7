/*
 * Binds one shared link to a feed card and decides what a tap on the card does. setContent first
 * resets the card's thumbnail, texts and icon visibilities, because the holder is reused, then
 * branches on the link type. Each listed branch sets the card's click listener, and STUDYDRIVE,
 * YOUTUBE and EXTERNAL also load a thumbnail through Fresco. Taps open an in-app deeplink, the
 * YouTube player activity or the browser, and most failures end in an error snackbar on the
 * hosting activity. YouTube taps read and set the app-wide isVideoOpened flag on AppController and
 * post EventBus messages.
 */
package de.gallenor.veed.ui.viewHolder

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Animatable
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.util.Pair
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.android.material.snackbar.Snackbar
import de.gallenor.veed.R
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.databinding.ViewholderLinkBinding
import de.gallenor.veed.entities.Link
import de.gallenor.veed.entities.deeplink.DeeplinkNew
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.ui.activity.VideoPlayerActivity
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.adapter.c_main.LinksAdapter
import java.util.Locale
import org.greenrobot.eventbus.EventBus

class LinkViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val binding: ViewholderLinkBinding = ViewholderLinkBinding.bind(itemView)
    /**
     * Click handlers and setImage cast this context to ExtendedAppCompatActivity,
     * BackStackActivity or Activity, so the item view must belong to an activity of those types
     * wherever those paths run.
     */
    val context: Context = itemView.context

    /**
     * postType matters only for COMPANY: it widens and restyles the card and, for YouTube links,
     * adds click tracking.
     */
    fun setContent(link: Link, postType: LinksAdapter.PostType) {
        if (postType == LinksAdapter.PostType.COMPANY) {
            setupCompanyLayout()
        }

        // Clears the image of a previously bound link, so a recycled card does not keep showing it
        // while the new one loads.
        binding.thumbnailLink.setActualImageResource(0)
        binding.textViewLinkSource.text = link.source
        binding.textLinkTitle.text = link.title
        binding.textViewImageNotLoaded.visibility = View.GONE
        binding.imageViewGoogleIcon.visibility = View.GONE

        // The play overlay starts hidden; only the YOUTUBE branch shows the play views again.
        binding.frameLayoutPlay.visibility = View.GONE
        binding.imageViewPlay.visibility = View.GONE
        binding.imageViewChevron.visibility = View.GONE

        // Other link types keep only the reset texts and hidden views; GOOGLE shows its icon
        // instead of loading a thumbnail.
        when (link.linkType) {
            Link.LinkType.STUDYDRIVE -> {
                setupDeeplink(link)
                setImage(link)
            }
            Link.LinkType.YOUTUBE -> {
                binding.frameLayoutPlay.visibility = View.VISIBLE
                binding.imageViewPlay.visibility = View.VISIBLE
                setupYoutubeLink(link, postType)
                setImage(link)
            }
            Link.LinkType.EXTERNAL -> {
                setupGeneralLink(link)
                setImage(link)
            }
            Link.LinkType.GOOGLE -> {
                binding.imageViewGoogleIcon.visibility = View.VISIBLE
                setupGoogleLink(link)
            }
            else -> {}
        }
    }

    private fun setupCompanyLayout() {
        // The MATCH_PARENT width, elevated surface color and card elevation are applied only for
        // company posts.
        val layoutParams = binding.cardViewWrapper.layoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        binding.cardViewWrapper.layoutParams = layoutParams
        binding.cardViewWrapper.setCardBackgroundColor(ContextCompat.getColor(context, R.color.surface_elevation_2))
        binding.cardViewWrapper.cardElevation = context.resources.getDimension(R.dimen.card_elevation)
    }

    private fun setupDeeplink(link: Link) {
        binding.imageViewGoogleIcon.visibility = View.GONE
        // Parsed once at bind time; the click listener captures the result rather than parsing on
        // every tap.
        val deeplink = DeeplinkNew.fromUrl(link.completeUrl)

        binding.cardViewWrapper.setOnClickListener {
            try {
                // A link with no deeplink or no deeplink type opens in the browser. Newlines are
                // stripped and the scheme is lowercased before parsing.
                if (deeplink == null || deeplink.type == null) {
                    // using html link
                    val url = link.completeUrl.replace("\n", "")
                    val intent = Intent(Intent.ACTION_VIEW, url.toUri().normalizeScheme())
                    context.startActivity(intent)
                    return@setOnClickListener
                }
            } catch (e: Exception) {
                (context as ExtendedAppCompatActivity).showSnackBar(context.getString(R.string.default_error_message), Snackbar.LENGTH_SHORT)
                return@setOnClickListener
            }

            // Reached only with a non-null deeplink that has a type. needsApiData chooses the
            // API-backed redirect; any exception, including a context that is not a
            // BackStackActivity, falls back to opening the plain URL in the browser.
            try {
                // using deeplink redirect
                if (deeplink.needsApiData) {
                    (context as BackStackActivity).apiRedirectDeeplink(deeplink, context)
                } else {
                    (context as BackStackActivity).normalRedirectDeeplink(deeplink, context)
                }
                return@setOnClickListener
            } catch (e: Exception) {
                // html link if the redirect was not successful
                try {
                    val url = link.completeUrl.replace("\n", "")
                    // This fallback strips newlines but does not normalize the scheme, unlike the
                    // first browser path.
                    val browserIntent = Intent(Intent.ACTION_VIEW, url.toUri())
                    context.startActivity(browserIntent)
                    return@setOnClickListener
                } catch (ex: Exception) {
                    (context as ExtendedAppCompatActivity).showSnackBar(context.getString(R.string.default_error_message), Snackbar.LENGTH_SHORT)
                }
            }
            (context as ExtendedAppCompatActivity).showSnackBar(context.getString(R.string.default_error_message), Snackbar.LENGTH_SHORT)
        }
    }

    private fun setImage(link: Link) {
        (context as ExtendedAppCompatActivity).runOnUiThread {
            binding.textViewImageNotLoaded.visibility = View.GONE

            // The request comes from imageUrl for every link type that calls this, YouTube
            // included.
            val imageRequest = ImageRequestBuilder.newBuilderWithSource(link.imageUrl.toUri())
                .build()

            // Success keeps the not-loaded text hidden; failure shows it only for non-YouTube
            // links, through loadImageFailure.
            val controllerListener = object : BaseControllerListener<ImageInfo?>() {
                override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                    super.onFinalImageSet(id, imageInfo, animatable)
                    binding.textViewImageNotLoaded.visibility = View.GONE
                }

                override fun onFailure(id: String?, throwable: Throwable?) {
                    super.onFailure(id, throwable)
                    loadImageFailure(link)
                }
            }

            val controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(binding.thumbnailLink.controller)
                .setControllerListener(controllerListener)
                .build()

            binding.thumbnailLink.controller = controller
        }
    }

    private fun loadImageFailure(link: Link) {
        // Enum constants are singletons, so !== behaves like != here; a YouTube card shows no
        // failure text.
        if (link.linkType !== Link.LinkType.YOUTUBE) {
            binding.textViewImageNotLoaded.visibility = View.VISIBLE
        }
    }

    private fun setupYoutubeLink(link: Link, type: LinksAdapter.PostType) {
        // Extracted at bind time; an empty id makes a consented tap show the error snackbar
        // instead of opening the player.
        val videoId = UtilsK.getSingleYoutubeVideoId(link.completeUrl)
        val finalUrl = link.completeUrl
        binding.cardViewWrapper.setOnClickListener {
            if (type == LinksAdapter.PostType.COMPANY) {
                // Tracking is posted on every company tap before the consent check, so it fires
                // for both the in-app player and the browser path.
                EventBus.getDefault().post(MessageEvent("COMPANY_CLICK_TRACKING", finalUrl, "videos"))
            }

            // With YouTube consent the video plays in VideoPlayerActivity; without it the URL goes
            // to the system via ACTION_VIEW, and any failure is dropped.
            if (AppController.getInstance().isYoutubeConsentEnabled) {
                if (videoId.isEmpty()) {
                    (context as ExtendedAppCompatActivity).showSnackBar(context.getString(R.string.default_error_message), Snackbar.LENGTH_SHORT)
                } else {
                    // tell an already open player about the new video
                    if (AppController.getInstance().isVideoOpened) {
                        EventBus.getDefault().post(MessageEvent("NEW_VIDEO_OPENED", link.completeUrl, link.title))
                    }

                    // Re-reads the flag and sets it before starting the activity, so further taps
                    // while it stays set post NEW_VIDEO_OPENED instead of starting another player.
                    if (!AppController.getInstance().isVideoOpened) {
                        AppController.getInstance().isVideoOpened = true

                        // video_title starts blank and is replaced by the link title only when
                        // that title is non-empty; video_from_youtube is always true on this path.
                        val intent = Intent(context, VideoPlayerActivity::class.java).apply {
                            putExtra("video_id", videoId)
                            putExtra("video_title", "")
                            putExtra("video_complete_url", link.completeUrl)
                            putExtra("video_from_youtube", true)
                        }

                        // Pairs the card's transitionFrameLayout with the video_transition name
                        // for a shared-element animation into the player.
                        val pair: Pair<View, String> = Pair(binding.transitionFrameLayout, context.getString(R.string.video_transition))
                        // Both branches start the same transition and differ only in the title
                        // extra.
                        if (link.title.isNotEmpty()) {
                            intent.putExtra("video_title", link.title)
                            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(context as Activity, pair)
                            context.startActivity(intent, options.toBundle())
                        } else {
                            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(context as Activity, pair)
                            context.startActivity(intent, options.toBundle())
                        }
                    }
                }
            } else {
                try {
                    val intent = Intent(Intent.ACTION_VIEW, finalUrl.toUri())
                    context.startActivity(intent)
                } catch (e: Exception) {
                    // Ignore error
                }
            }
        }
    }

    private fun setupGoogleLink(link: Link) {
        binding.cardViewWrapper.setOnClickListener {
            try {
                // Lowercases the whole URL with the default locale before opening it; any failure
                // to start the browser shows the error snackbar.
                val url = link.completeUrl.lowercase(Locale.getDefault())
                val browserIntent = Intent(Intent.ACTION_VIEW, url.toUri())
                context.startActivity(browserIntent)
            } catch (ex: Exception) {
                (context as ExtendedAppCompatActivity).showSnackBar(context.getString(R.string.default_error_message), Snackbar.LENGTH_SHORT)
            }
        }
    }

    private fun setupGeneralLink(link: Link) {
        // Repeats the hiding done in setContent, so these views stay hidden however this method is
        // reached.
        binding.frameLayoutPlay.visibility = View.GONE
        binding.imageViewPlay.visibility = View.GONE
        binding.imageViewGoogleIcon.visibility = View.GONE

        binding.cardViewWrapper.setOnClickListener {
            try {
                val url = link.completeUrl
                // The scheme is normalized to lowercase, but unlike the deeplink path, newlines
                // are not stripped.
                val browserIntent = Intent(Intent.ACTION_VIEW, url.toUri().normalizeScheme())
                context.startActivity(browserIntent)
            } catch (ex: Exception) {
                (context as ExtendedAppCompatActivity).showSnackBar(context.getString(R.string.default_error_message), Snackbar.LENGTH_SHORT)
            }
        }
    }
}
