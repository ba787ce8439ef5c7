package de.gallenor.veed.community_content.ui.fragment.upload

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import de.gallenor.veed.community_content.databinding.FragmentUploadPreviewBottomSheetBinding
import de.gallenor.veed.module_provider.community_content.UploadPreviewBottomSheetFragmentProvider

import java.io.File

/**
 * Shows a file picked for upload before it is sent: an image as it is, a PDF by its first page.
 * The sheet's title comes from the "title" argument.
 */
class UploadPreviewBottomSheetFragment : UploadPreviewBottomSheetFragmentProvider() {
    var binding: FragmentUploadPreviewBottomSheetBinding? = null

    /**
     * The rendered preview. It is kept so a view created after openUri still shows it.
     */
    private var previewBitmap: Bitmap? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentUploadPreviewBottomSheetBinding.inflate(layoutInflater)
        binding?.customBottomSheet?.setDialogFragment(this)
        binding?.titleTextView?.text = arguments?.getString("title") ?: ""
        binding?.imageButtonClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        showPreview()

        return binding?.root!!
    }

    /**
     * Renders the file. Returns false when it is not an image or a PDF, or cannot be read; the
     * caller then closes the sheet.
     */
    override fun openUri(uri: File): Boolean {
        previewBitmap = try {
            if (uri.extension.equals("pdf", ignoreCase = true)) renderFirstPdfPage(uri) else BitmapFactory.decodeFile(uri.absolutePath)
        } catch (e: Exception) {
            null
        }
        showPreview()
        return previewBitmap != null
    }

    private fun renderFirstPdfPage(file: File): Bitmap? {
        ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY).use { descriptor ->
            PdfRenderer(descriptor).use { renderer ->
                if (renderer.pageCount == 0) return null
                renderer.openPage(0).use { page ->
                    val bitmap = Bitmap.createBitmap(page.width * 2, page.height * 2, Bitmap.Config.ARGB_8888)
                    // PDF pages are transparent where nothing is drawn, so the page gets a white
                    // background.
                    bitmap.eraseColor(Color.WHITE)
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    return bitmap
                }
            }
        }
    }

    private fun showPreview() {
        val container = binding?.previewContainer ?: return
        val bitmap = previewBitmap ?: return
        container.removeAllViews()
        val imageView = ImageView(requireContext())
        imageView.adjustViewBounds = true
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        imageView.setImageBitmap(bitmap)
        container.addView(imageView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }
}
