/*
 * Routes taps on links inside a TextView to the app's own screens before the default link handling
 * runs. On finger-up, onTouchEvent turns the touch point into a character offset and reads the URL
 * of the URLSpan there. It hands that URL to handleUrl, which opens a video player, follows a
 * deeplink or shows a web-view dialog. If handleUrl declines, the platform LinkMovementMethod
 * handles the tap. Because this is a singleton, every TextView using it shares the disabled flag.
 */
package de.gallenor.veed.ui.helper

import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.deeplink.DeeplinkNew
import de.gallenor.veed.ui.activity.VideoPlayerActivity
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.fragment.WebViewFragmentK

/**
 * Custom handling of YouTube, app and HotJar links in text views
 */
object CustomLinkMovement : LinkMovementMethod() {
    /**
     * While true, onTouchEvent returns false at once, so neither custom link handling nor the
     * default scrolling or link clicks happen for any TextView.
     */
    var disabled = false

    override fun onTouchEvent(
        widget: TextView?,
        buffer: Spannable?,
        event: MotionEvent?
    ): Boolean {
        if (disabled) {
            return false
        }

        // A null event throws here, outside the try block.
        val action = event!!.action

        if (action == MotionEvent.ACTION_UP) {
            try {
                var x = event.x.toInt()
                var y = event.y.toInt()

                // Converts view coordinates to layout coordinates by removing padding and adding
                // scroll: a touch at x=120 with 20px left padding and scrollX 0 gives layout
                // x=100.
                x -= widget!!.totalPaddingLeft
                y -= widget.totalPaddingTop

                x += widget.scrollX
                y += widget.scrollY

                val layout = widget.layout
                val line = layout.getLineForVertical(y)
                val off = layout.getOffsetForHorizontal(line, x.toFloat())
                
                val urlSpans = buffer?.getSpans(off, off, URLSpan::class.java) ?: emptyArray()
                // With a null buffer or no span at the offset, the array is empty and this index
                // throws; the catch below then consumes the tap.
                val urlSpan = urlSpans[0]
                val url = urlSpan.url
                val context = widget.context

                if (handleUrl(context, url)) {
                    return true
                }

                // A URL that handleUrl declines is opened by LinkMovementMethod's normal ACTION_UP
                // handling.
                return super.onTouchEvent(widget, buffer, event)
            } catch (ignored: Exception) {
                return true
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }

    /**
     * Checks the predicates in order, and the first one that matches decides the result. A link
     * passing isYoutubeLink whose extracted id is empty returns false without trying the other
     * branches.
     */
    private fun handleUrl(context: Context, link: String): Boolean {
        if (UtilsK.isYoutubeLink(link)) {
            val id = UtilsK.getSingleYoutubeVideoId(link)
            if (id.isNotEmpty()) {
                val intent = Intent(context, VideoPlayerActivity::class.java)
                intent.putExtra("video_id", id)
                intent.putExtra("video_title", "")
                intent.putExtra("video_complete_url", link)
                intent.putExtra("video_from_youtube", true)

                context.startActivity(intent)
                return true
            }
        }
        else if (UtilsK.isStudydriveLink(link)) {
            val deeplinkNew = DeeplinkNew.fromUrl(link)
            // The widget's context must be a BackStackActivity; otherwise the cast throws and the
            // tap is swallowed by the catch in onTouchEvent.
            if (deeplinkNew != null && deeplinkNew.type != null) {
                (context as BackStackActivity).redirectToDeeplink(context, deeplinkNew)
                return true
            }
        }
        else if (UtilsK.isHotJarLink(link)) {
            val webViewFragment: WebViewFragmentK = WebViewFragmentK.createInstance(link, true)
            // Requires an ExtendedAppCompatActivity context, under the same cast rule as the
            // deeplink branch.
            webViewFragment.show((context as ExtendedAppCompatActivity).supportFragmentManager, webViewFragment.tag)
            return true
        }
        return false
    }
}
