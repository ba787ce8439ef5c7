/*
 * Shows a star icon with a score for a study material and, in the compact style, the number of
 * ratings in brackets; tapping it opens a rating bottom sheet. The style is read once from XML
 * attributes during construction and kept in a field. setContent must be called after that, and it
 * branches on the style to choose visibility, tint and icon. setContent also installs the click
 * listeners, which pass the material to openRatingBottomSheet. That method reaches the hosting
 * activity's fragment manager through unwrap.
 */
package de.gallenor.veed.ui.view

import android.content.Context
import android.content.ContextWrapper
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import de.gallenor.veed.R
import de.gallenor.veed.databinding.ViewStarRatingBinding
import de.gallenor.veed.entities.StudyMaterial
import de.gallenor.veed.module_provider.community_content.StarRatingFragmentProvider
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.helper.Ui_Utils
import java.text.DecimalFormat

/**
 * Inflates its layout into itself before reading attributes, because the attribute handling
 * resizes and recolours views held by the binding.
 */
class CustomStarRatingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var binding: ViewStarRatingBinding
    /**
     * Stays STAR_STYLE_DEFAULT unless the XML sets starView_style; only STAR_STYLE_1 changes
     * anything, and any other value behaves like the default.
     */
    private var style = STAR_STYLE_DEFAULT


    init {
        // attachToRoot is true, so the layout's children become children of this LinearLayout; the
        // binding must exist before getCustomAttributes runs.
        binding = ViewStarRatingBinding.bind(LayoutInflater.from(context).inflate(R.layout.view_star_rating, this, true))
        getCustomAttributes(attrs)
    }
    private fun getCustomAttributes(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomStarRatingView)

        // Without the attribute the style keeps its default and no view is restyled.
        if (typedArray.hasValue(R.styleable.CustomStarRatingView_starView_style)) {

            style = typedArray.getInt(R.styleable.CustomStarRatingView_starView_style, STAR_STYLE_DEFAULT)
            if (style == STAR_STYLE_1) {
                binding.ratingTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
                val imageButtonStar = binding.imageButtonStar
                val layoutParams = imageButtonStar.layoutParams
                // Makes the star 18dp square, converted to pixels for the current screen density.
                layoutParams.height = Ui_Utils.convertDpToPixel(18F, context).toInt()
                layoutParams.width = Ui_Utils.convertDpToPixel(18F, context).toInt()
                imageButtonStar.layoutParams = layoutParams

                val star = binding.imageButtonStar
                // Clears the star's start margin so it sits flush against the start edge in the
                // compact style.
                val layoutParamsStar = star.layoutParams as ViewGroup.MarginLayoutParams
                layoutParamsStar.marginStart = 0
                star.layoutParams = layoutParamsStar

                binding.imageButtonStar.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.content_secondary))
                binding.ratingTextView.setTextColor(ContextCompat.getColor(context, R.color.content_secondary))
            }
        }

        // Releases the TypedArray once every attribute has been read.
        typedArray.recycle()
    }

    fun setContent(studyMaterial: StudyMaterial?, isClickable: Boolean = true){
        // A null material counts as a score of 0, which hides the text in the default style.
        val starScore = (studyMaterial?.starScore ?: 0f)
        // The compact style always shows the text, so an unrated material reads 0.0 there.
        if (starScore > 0 || style == STAR_STYLE_1){
            binding.ratingTextView.visibility = View.VISIBLE
            // The pattern keeps exactly one decimal: 4 becomes 4.0, and 3.456 becomes 3.5.
            binding.ratingTextView.text = DecimalFormat("0.0").format(starScore)
            if (style == STAR_STYLE_1){
                binding.numberRatingTextView.visibility = View.VISIBLE
                val numberRatings = "(" + studyMaterial?.numberRatings + ")"
                binding.numberRatingTextView.text = numberRatings
            }
        }
        else {
            binding.ratingTextView.text = ""
            // INVISIBLE rather than GONE keeps the text's space reserved, so the star does not
            // shift position.
            binding.ratingTextView.visibility = View.INVISIBLE
            binding.numberRatingTextView.visibility = View.INVISIBLE
        }

        // The yellow filled star appears only when the user has rated material they do not own;
        // owners always see the outlined star.
        if(studyMaterial != null && !studyMaterial.isOwner && studyMaterial.hasUserRated()){
            binding.imageButtonStar.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.yellow_500))
            binding.imageButtonStar.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_new_star_filled))
        }
        else {
            // The compact style uses the secondary tint to match the text colour set in
            // getCustomAttributes, while the default style uses the tertiary tint.
            if (style == STAR_STYLE_1){
                binding.imageButtonStar.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.content_secondary))
                binding.imageButtonStar.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_new_star_outlined))
            }
            else {
                binding.imageButtonStar.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.content_tertiary))
                binding.imageButtonStar.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_new_star_outlined))
            }
        }

        // The star and the root get the same guard. Each setContent call replaces both listeners,
        // so they capture the latest material and isClickable. For owners or a null material the
        // listener does nothing.
        binding.imageButtonStar.setOnClickListener {
            if(isClickable && studyMaterial != null && !studyMaterial.isOwner) {
                openRatingBottomSheet(studyMaterial)
            }
        }

        binding.root.setOnClickListener {
            if(isClickable && studyMaterial != null && !studyMaterial.isOwner) {
                openRatingBottomSheet(studyMaterial)
            }
        }
    }


    /**
     * The is_document argument is false only for content type "flashcard" and true for any other
     * type; the whole material is also passed in serialized form.
     */
    private fun openRatingBottomSheet(studyMaterial: StudyMaterial){
        val bundle = Bundle()
        if (studyMaterial.getContentType() == "flashcard") {
            bundle.putBoolean("is_document", false)
        } else {
            bundle.putBoolean("is_document", true)
        }

        bundle.putSerializable("studyMaterial", studyMaterial)

        // The provider can return null, in which case no sheet is shown.
        val starRatingFragment = StarRatingFragmentProvider.createInstance()

        starRatingFragment?.arguments = bundle

        if (starRatingFragment != null) { // Show the star rating fragment as a modal bottom sheet
            starRatingFragment.show(unwrap().supportFragmentManager, starRatingFragment.tag)
        } // Execute pending transactions synchronously
        // Runs the queued show transaction immediately instead of on a later pass of the main
        // loop.
        unwrap().supportFragmentManager.executePendingTransactions()
    }

    /**
     * Strips ContextWrapper layers one at a time until it reaches the ExtendedAppCompatActivity
     * that hosts this view.
     */
    private fun unwrap(): ExtendedAppCompatActivity {
        var context = context
        while (context !is ExtendedAppCompatActivity && context is ContextWrapper) {
            context = context.baseContext
        }

        return context as ExtendedAppCompatActivity
    }
}

/**
 * Compared against the integer that getInt reads from starView_style.
 */
private const val STAR_STYLE_DEFAULT = 2
private const val STAR_STYLE_1 = 1
