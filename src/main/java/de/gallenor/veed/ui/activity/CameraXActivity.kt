package de.gallenor.veed.ui.activity

import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat

import de.gallenor.veed.databinding.ActivityCameraxBinding
import de.gallenor.veed.entities.upload.GenericFileItem
import de.gallenor.veed.ui.activity.base.BaseFileSelectionActivity

import org.greenrobot.eventbus.EventBus

import java.io.File
import java.util.UUID
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Takes photos for the screens that ask for a picture (the "class" extra says which, see
 * CameraActivityType). A tap on the preview takes a photo into the temporary image folder and
 * hands it on at once as the selected file, as the gallery does. Without a camera (or permission)
 * the preview stays empty and back closes the screen.
 */
class CameraXActivity : BaseFileSelectionActivity() {

    companion object {
        /** Width and height of the thumbnails made from the photos. */
        @JvmField
        val THUMBNAIL_SIZE = intArrayOf(300, 300)
    }

    private var binding: ActivityCameraxBinding? = null
    private var imageCapture: ImageCapture? = null
    private var captureInProgress = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCameraxBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        binding!!.previewView.setOnClickListener { takePhoto() }
        startCamera()
    }

    private fun startCamera() {
        val providerFuture = try {
            ProcessCameraProvider.getInstance(this)
        } catch (e: Exception) {
            return
        }
        providerFuture.addListener({
            try {
                val provider = providerFuture.get()
                val preview = Preview.Builder().build()
                preview.setSurfaceProvider(binding?.previewView?.surfaceProvider)
                val capture = ImageCapture.Builder().setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY).build()
                provider.unbindAll()
                provider.bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview, capture)
                imageCapture = capture
            } catch (e: Exception) {
                // No camera available: the screen stays without preview.
                imageCapture = null
            }
        }, ContextCompat.getMainExecutor(this))
    }

    private fun takePhoto() {
        val capture = imageCapture ?: return
        if (captureInProgress) return
        val dir = tmpImgDir ?: File(filesDir, "/temp_images")
        if (!dir.exists()) dir.mkdirs()
        val file = File(dir, "${UUID.randomUUID()}.jpg")
        captureInProgress = true
        setLoadingStatus(true)
        val options = ImageCapture.OutputFileOptions.Builder(file).build()
        capture.takePicture(options, ContextCompat.getMainExecutor(this), object : ImageCapture.OnImageSavedCallback {
            override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                captureInProgress = false
                setLoadingStatus(false)
                val uri = outputFileResults.savedUri ?: Uri.fromFile(file)
                val item = GenericFileItem(UUID.randomUUID().mostSignificantBits, uri, uri, true)
                addFileItem(item)
                EventBus.getDefault().post(mutableListOf(item))
            }

            override fun onError(exception: ImageCaptureException) {
                captureInProgress = false
                setLoadingStatus(false)
            }
        })
    }

    /** True while a photo is being taken; image toggles are ignored meanwhile. */
    fun checkBlockAction(): Boolean {
        return captureInProgress
    }

    /**
     * Cuts the quadrilateral (screen points, top-left, top-right, bottom-right, bottom-left, as
     * x/y pairs) out of the bitmap and straightens it into a rectangle of the given aspect ratio
     * (height / width). The ratios turn screen points into bitmap pixels.
     */
    fun createQuadTransformedBitmap(
        ratioWidth: Float,
        ratioHeight: Float,
        quadArray: FloatArray,
        aspectRatio: Float,
        bitmap: Bitmap?
    ): Bitmap? {
        if (bitmap == null || quadArray.size < 8) return bitmap
        val src = FloatArray(8) { i -> quadArray[i] * if (i % 2 == 0) ratioWidth else ratioHeight }
        val topWidth = hypot(src[2] - src[0], src[3] - src[1])
        val bottomWidth = hypot(src[4] - src[6], src[5] - src[7])
        val width = max(1, max(topWidth, bottomWidth).roundToInt())
        val height = max(1, (width * aspectRatio).roundToInt())
        val dst = floatArrayOf(0f, 0f, width.toFloat(), 0f, width.toFloat(), height.toFloat(), 0f, height.toFloat())
        val matrix = Matrix()
        if (!matrix.setPolyToPoly(src, 0, dst, 0, 4)) return bitmap
        val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = android.graphics.Canvas(result)
        canvas.drawBitmap(bitmap, matrix, android.graphics.Paint(android.graphics.Paint.FILTER_BITMAP_FLAG))
        return result
    }

    override fun notifyAdapter(type: NotifyAdapterType?, position: Int) {
        // The camera shows no list of files.
    }

    override fun setLoadingStatus(isLoading: Boolean) {
        binding?.overlay?.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    override fun dismissEditFragment() {
    }

    override fun openEditImages() {
    }

    override fun updateCounters() {
    }

    override fun simulateBackPress() {
        onBackPressed()
    }

    override fun subscribeUser() {
    }

    override fun blurBackground(blur: Boolean, fragmentUUID: String) {
    }

    override fun findAnchorByActivity(): Int? {
        return null
    }

    override fun onFileReceived(file: File?) {
    }
}
