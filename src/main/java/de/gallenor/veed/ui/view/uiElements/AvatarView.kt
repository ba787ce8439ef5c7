/*
 * Shows a user avatar inside a card, either as a looping Lottie animation loaded from a URL or as
 * a static image loaded through Fresco. Only one of the two child views is visible at a time, and
 * each loading path sets the visibility before it starts. The animated path falls back to the
 * static picture when loading fails. playStoreAnimation, pauseStoreAnimation and the frame
 * accessors let a caller play the animation once, stop it and resume it from a saved frame.
 */
package de.gallenor.veed.ui.view.uiElements

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieListener
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.android.material.card.MaterialCardView
import de.gallenor.veed.R
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.databinding.ViewAvatarBinding
import de.gallenor.veed.ui.helper.Ui_Utils
import io.reactivex.Observer

class AvatarView@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : MaterialCardView(context, attrs) {

    internal lateinit var binding : ViewAvatarBinding
    /**
     * -1 marks "not set in XML". Any value of zero or more counts as explicitly set, so an XML
     * elevation of 0 is kept.
     */
    private var avatarElevation: Float = -1.0f

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_avatar, this, true)
        binding = ViewAvatarBinding.bind(view)

        getCustomAttributes(attrs)

        // Without the attribute, elevation defaults to 3dp converted to pixels.
        if(avatarElevation >= 0.0f)
            cardElevation = avatarElevation
        else
            cardElevation =  Ui_Utils.convertDpToPixel(3.0f, context)

    }

    /**
     * Sources are tried in order: avatarUrl (animated, with the large picture as fallback), then
     * profilePicture, then profilePictureLargeUrl. Null or empty values are skipped. If selfUser
     * is null or every field is empty, the view keeps whatever it showed before.
     */
    fun setSelfAvatarPicture(){
        if (UserDataHolder.selfUser?.avatarUrl != null && UserDataHolder.selfUser?.avatarUrl != "")
            setAnimatedAvatar(UserDataHolder.selfUser!!.avatarUrl!!, UserDataHolder.selfUser!!.profilePictureLargeUrl)
        else if (UserDataHolder.selfUser?.profilePicture != null && UserDataHolder.selfUser?.profilePicture != "")
            setPictureAvatar(UserDataHolder.selfUser!!.profilePicture)
        else if (UserDataHolder.selfUser?.profilePictureLargeUrl != null && UserDataHolder.selfUser?.profilePictureLargeUrl != "")
            setPictureAvatar(UserDataHolder.selfUser!!.profilePictureLargeUrl)
    }

    @SuppressLint("Recycle")
    private fun getCustomAttributes(attrs: AttributeSet?) {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.AvatarView)

        if(typedArray.hasValue(R.styleable.AvatarView_avatarElevation))
            // getDimension returns pixels, so this can be assigned straight to cardElevation.
            avatarElevation = typedArray.getDimension(R.styleable.AvatarView_avatarElevation, -1.0f)

        typedArray.recycle()
    }

    /**
     * The catch only handles exceptions thrown synchronously while starting the load. Network or
     * parse failures arrive later through the failure listener in getLottieFile.
     */
    fun setAnimatedAvatar(lottieUrl: String, pictureUrl: String?, shouldPlay: Boolean = true){
        try{
            binding.lottieView.visibility = View.VISIBLE
            binding.userProfilePictureDraweeView.visibility = View.GONE
            getLottieFile(lottieUrl, pictureUrl, shouldPlay)
        }catch (e: Exception){
            if(pictureUrl != null && pictureUrl.isNotEmpty()) {
                setPictureAvatar(pictureUrl)
            }
        }
    }

    private fun getLottieFile(lottieUrl: String, pictureUrl: String?, shouldPlay: Boolean){
        val compositionLoader = LottieCompositionFactory.fromUrl(context, lottieUrl)
        // On success the animation loops forever, but it only starts automatically when shouldPlay
        // is true. Otherwise it waits for playStoreAnimation or another play call.
        compositionLoader.addListener(LottieListener { composition ->
            binding.lottieView.setAnimationFromUrl(lottieUrl)
            binding.lottieView.repeatCount = LottieDrawable.INFINITE
            if(shouldPlay) {
                binding.lottieView.playAnimation()
            }
        })
        // Fall back to the static picture if the animation cannot be loaded
        compositionLoader.addFailureListener(LottieListener {
            if(pictureUrl != null && pictureUrl.isNotEmpty()) {
                setPictureAvatar(pictureUrl)
            }
        })
    }

    fun setPictureAvatar(pictureUrl: String?, previousImageUrl: String = "") {
        binding.lottieView.visibility = View.GONE
        binding.userProfilePictureDraweeView.visibility = View.VISIBLE

        // An empty previousImageUrl selects the single-request overload, which loads no
        // low-resolution placeholder.
        if(previousImageUrl != "") setThumbnailAndMediaTypeIcon(pictureUrl, previousImageUrl)
        else setThumbnailAndMediaTypeIcon(pictureUrl)
    }

    /**
     * Plays the loaded animation exactly once and reports true to the observer when it ends. The
     * listener then removes itself so later plays do not notify again.
     */
    fun playStoreAnimation(onAnimationFinished: Observer<Boolean>) {
        binding.lottieView.addAnimatorListener(object: Animator.AnimatorListener{
            override fun onAnimationStart(p0: Animator) {

            }

            override fun onAnimationEnd(p0: Animator) {
                onAnimationFinished.onNext(true)
                binding.lottieView.removeAnimatorListener(this)
            }

            override fun onAnimationCancel(p0: Animator) {

            }

            // Acts as a guard: if a repeat still happens, the animation is cancelled so it does
            // not run a second pass.
            override fun onAnimationRepeat(p0: Animator) {
                binding.lottieView.cancelAnimation()
            }

        })
        // This overrides the INFINITE repeat set when the animation loaded. Any later play call
        // also runs only once.
        binding.lottieView.repeatCount = 0
        binding.lottieView.playAnimation()
    }

    fun pauseStoreAnimation() {
        binding.lottieView.pauseAnimation()
        // This also removes the listener added by playStoreAnimation, so a paused animation never
        // calls onAnimationFinished.
        binding.lottieView.removeAllAnimatorListeners()
    }

    fun getCurrentFrame(): Int{
        return binding.lottieView.frame
    }

    /**
     * Used with getCurrentFrame to resume a paused animation at the same position.
     */
    fun setCurrentFrame(frameNumber: Int) {
        binding.lottieView.frame = frameNumber
    }

    fun removeAllListeners(){
        binding.lottieView.removeAllAnimatorListeners()
    }

    private fun setThumbnailAndMediaTypeIcon(url: String?, previewUrl: String) {

        // If url is null or empty, previewUrl serves as both the main and the low-res source. For
        // example, url = "" and previewUrl = "p" loads "p" twice.
        val imagePath: Uri = if(!url.isNullOrEmpty()) Uri.parse(url) else Uri.parse(previewUrl)
        val thumbnailPath: Uri = Uri.parse(previewUrl)

        val requestBuilder: ImageRequest = ImageRequestBuilder.newBuilderWithSource(imagePath)
            .setProgressiveRenderingEnabled(true)
            .build()

        val requestBuilderThumbnail: ImageRequest = ImageRequestBuilder.newBuilderWithSource(thumbnailPath)
            .build()

        // Passing the old controller lets Fresco reuse it instead of building a new one.
        val controller = Fresco.newDraweeControllerBuilder()
            .setImageRequest(requestBuilder)
            .setLowResImageRequest(requestBuilderThumbnail)
            .setOldController(binding.userProfilePictureDraweeView.controller)
            .build()

        binding.userProfilePictureDraweeView.controller = controller
    }

    private fun setThumbnailAndMediaTypeIcon(url: String?) {

        // A null or empty url leaves the existing controller and image unchanged, even though
        // setPictureAvatar has already made this view visible.
        if(!url.isNullOrEmpty()) {
            val imagePath: Uri = Uri.parse(url)

            val requestBuilder: ImageRequest = ImageRequestBuilder.newBuilderWithSource(imagePath)
                .setProgressiveRenderingEnabled(true)
                .build()

            val controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(requestBuilder)
                .setOldController(binding.userProfilePictureDraweeView.controller)
                .build()

            binding.userProfilePictureDraweeView.controller = controller
        }
    }


}
