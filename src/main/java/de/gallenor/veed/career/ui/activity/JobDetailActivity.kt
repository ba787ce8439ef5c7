/*
 * Shows a job detail screen whose header collapses as the app bar scrolls. onCreate inflates the
 * binding and calls setListener, which waits for the first layout pass: once the collapsing
 * toolbar is laid out, its height is set to the app bar's, and only then is the offset listener
 * attached. Each offset change becomes a 0-to-1 progress that drives the motion layout, shrinks
 * its height and blends the app bar background between two colors. The percentage field keeps the
 * last applied progress so that repeated offsets do no work.
 */
package de.gallenor.veed.career.ui.activity

import android.os.Bundle
import android.view.ViewTreeObserver

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils

import com.google.android.material.appbar.AppBarLayout

import de.gallenor.veed.career.databinding.CareerActivityJobDetailBinding
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.ui.activity.base.BackStackActivity

import kotlin.math.abs

class JobDetailActivity : BackStackActivity() {

    private lateinit var binding: CareerActivityJobDetailBinding
    /**
     * Last progress applied to the motion layout, starting at 0, so an offset of 0 before any
     * scroll changes nothing.
     */
    private var percentage = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CareerActivityJobDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setListener()
        setData()
    }

    /**
     * Returns this activity's fully qualified class name as its content source.
     */
    override fun getContentSource(): ContentSource {
        return ContentSource("de.gallenor.veed.career.ui.activity.JobDetailActivity")
    }

    override fun findAnchorByActivity(): Int {
        return 0
    }

    override fun subscribeUser() {
    }

    /**
     * Applies the base class blur helper to the root view.
     */
    override fun blurBackground(blur: Boolean, fragmentUUID: String) {
        blurActivityBackground(blur, binding.root, fragmentUUID)
    }

    private fun setListener() {
        binding.collapsingToolbar.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Match the collapsing toolbar to the laid-out app bar height before tracking scroll offsets
                binding.collapsingToolbar.post {
                    val params = binding.collapsingToolbar.layoutParams
                    params.height = binding.appbar.height
                    binding.collapsingToolbar.layoutParams = params

                    addOffsetListener()
                }
                // Removed after the first callback, so the height change and listener registration
                // run only once; otherwise every layout pass would add another offset listener.
                binding.collapsingToolbar.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        binding.jobTitleTextView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val layout = binding.motionLayout
                    .getConstraintSet(de.gallenor.veed.R.id.start)
                    .getConstraint(de.gallenor.veed.career.R.id.jobTitleTextView).layout
                // Sets the title's height in the start constraint set to its measured height plus
                // 100, once, after its first layout.
                layout.mHeight = binding.jobTitleTextView.height + 100

                binding.jobTitleTextView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    private fun addOffsetListener() {
        binding.appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset: Int ->
            // Collapse progress of the app bar, from 0 (expanded) to 1 (collapsed)
            val collapseProgress = abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange
            // Skips the update when the progress has not changed, so the same layout params and
            // colors are not set again.
            if (collapseProgress != percentage) {
                percentage = collapseProgress
                binding.motionLayout.progress = percentage

                val params = binding.motionLayout.layoutParams
                // Example: a range of 300 and an offset of -150 give 300 + minimumHeight - 150, so
                // when fully collapsed the motion layout shrinks to minimumHeight.
                params.height = appBarLayout.totalScrollRange + binding.collapsingToolbar.minimumHeight - abs(verticalOffset)
                binding.motionLayout.layoutParams = params

                // Uses container_background at progress 0 (expanded) and surface at progress 1
                // (collapsed).
                blendBackgroundColorOuter(
                    ContextCompat.getColor(this, de.gallenor.veed.R.color.container_background),
                    ContextCompat.getColor(this, de.gallenor.veed.R.color.surface),
                    percentage
                )
            }
        })
    }

    private fun blendBackgroundColorOuter(color1: Int, color2: Int, percentage: Float) {
        // blendARGB mixes each channel linearly: 0 gives color1, 1 gives color2, and 0.5 gives the
        // midpoint.
        val blendedColor = ColorUtils.blendARGB(color1, color2, percentage)
        binding.appbar.setBackgroundColor(blendedColor)
    }

    private fun setData() {
        // Binds only a fixed logo URI; no job data is loaded here.
        binding.companyLogoDraweeView.setImageURI("https://cdn.staging-01.example/d/prod/uploads/img/companies/copy-5-company-1205-logo.png")
    }

}
