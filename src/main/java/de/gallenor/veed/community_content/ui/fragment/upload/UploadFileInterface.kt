/*
 * Turns a content Uri chosen by the user into an UploadItem, either by using the file in place or
 * by copying its bytes into tmpUploadDir. storageOrDownloadSelection is the entry point and picks
 * between the two paths. Each path first posts an IN_PROGRESS placeholder through addUploadItem.
 * It then builds the real item on a background single-thread executor and hands it to
 * replaceUploadItem with the placeholder's generatedId. Images with a rotated EXIF orientation are
 * re-encoded upright first, images and PDFs get a 207 by 246 thumbnail, and failures report the
 * same id through errorCreatingFile.
 */
package de.gallenor.veed.community_content.ui.fragment.upload

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.media.ThumbnailUtils
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap

import com.google.android.gms.common.util.IOUtils
import com.pspdfkit.Nutrient
import com.pspdfkit.document.PdfDocumentLoader
import com.pspdfkit.initialization.InitializationOptions

import de.gallenor.veed.entities.upload.UploadItem
import de.gallenor.veed.entities.upload.UploadStatus
import de.gallenor.veed.file.FileUtils
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import java.util.concurrent.Executors

interface UploadFileInterface {

    /**
     * Target for copied and rotated files; it is dereferenced with !! inside try blocks, so a null
     * value ends that attempt in errorCreatingFile.
     */
    val tmpUploadDir: File?

    fun storageOrDownloadSelection(contentUri: Uri) {
        var file: File? = null
        val filePath = contentUri.toString()
        //retrieves file from path
        if (filePath.isNotEmpty()) {
            try {
                file = File(FileUtils.deriveAbsoluteFilePathFromUri(interfaceActivity, contentUri))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        //checks if the file is usable
        if (file == null || !file.exists() || !(file.length() > 0) || !file.canRead()) {
            downloadFileAndCreateUploadItem(contentUri)
        } else {
            checkFileAndCreateUploadItem(file)
        }
    }

    /**
     * Receives the placeholder whose generatedId is later carried by the replacing UploadItem or
     * passed to errorCreatingFile, so implementers can match results to it.
     */
    fun addUploadItem(dummyItem: UploadItem)

    val interfaceActivity: Activity

    val interfaceContext: Context

    /**
     * Called on the executor's worker thread, not on the caller's thread.
     */
    fun replaceUploadItem(uploadItem: UploadItem)

    fun errorCreatingFile(fileGenerationId: String, existingFileName: String? = null)

    /**
     * Repeats the caller's length check; a zero-length file gets no placeholder and no callback at
     * all.
     */
    private fun checkFileAndCreateUploadItem(existingFile: File) {
        val dummyItem = UploadItem(UploadStatus.IN_PROGRESS)
        if (existingFile.length() > 0) {
            addUploadItem(dummyItem)
            createNewUploadItemAsync(existingFile, dummyItem.generatedId)
        }
    }

    private fun createNewUploadItemAsync(existingFile: File, fileGenerationId: String) {
        // A new executor is created per call; shutdown right after execute still lets the queued
        // task finish and then lets the thread end.
        val executor = Executors.newSingleThreadExecutor()
        executor.execute {
            // Initialization happens lazily before any PDF thumbnail work, and its failures are
            // ignored so the upload continues.
            if (!Nutrient.isInitialized()) {
                try {
                    Nutrient.initialize(
                        interfaceActivity,
                        InitializationOptions("NUTRIENT_LICENSE_KEY_PLACEHOLDER")
                    )
                } catch (_: Exception) {

                }
            }
            try {
                // Images go through the EXIF check, which creates and posts the item itself; other
                // files are wrapped unchanged.
                if (FileUtils.isImageFile(existingFile)) {
                    createRotatedImageFile(existingFile, fileGenerationId)
                } else {
                    val uploadItem = UploadItem(existingFile, fileGenerationId)
                    tryToCreateThumbnail(uploadItem)
                    replaceUploadItem(uploadItem)
                }
            } catch (e: Exception) {
                errorCreatingFile(fileGenerationId)
            }
        }
        executor.shutdown()
    }

    private fun downloadFileAndCreateUploadItem(contentUri: Uri) {
        val resolver = interfaceActivity.contentResolver

        // The placeholder is added on the calling thread before any background work, so progress
        // is visible immediately.
        val dummyItem = UploadItem(UploadStatus.IN_PROGRESS)
        addUploadItem(dummyItem)

        val executor = Executors.newSingleThreadExecutor()
        executor.execute {
            if (!Nutrient.isInitialized()) {
                try {
                    Nutrient.initialize(
                        interfaceActivity,
                        InitializationOptions("NUTRIENT_LICENSE_KEY_PLACEHOLDER")
                    )
                } catch (_: Exception) {

                }
            }

            val fileGenerationId: String = dummyItem.generatedId
            val file: File

            //to derive a proper filepath
            try {
                // Size comes from the descriptor's statSize; a null descriptor throws on !! and is
                // reported, and an empty or unknown (negative) size is rejected below.
                val fileDescriptor = resolver.openFileDescriptor(contentUri, "r")
                val fileSize: Long

                fileSize = fileDescriptor!!.statSize
                fileDescriptor.close()
                if (fileSize <= 0) {
                    //file empty
                    errorCreatingFile(fileGenerationId)
                    return@execute
                }

                //create temporary file
                file = try {
                    val parentDir = tmpUploadDir
                    if (!parentDir!!.exists()) tmpUploadDir?.mkdirs()
                    // The display name from OpenableColumns becomes the temp file's name.
                    val returnCursor =
                        interfaceActivity.contentResolver.query(contentUri, null, null, null, null)
                    val nameIndex = returnCursor?.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    returnCursor?.moveToFirst()
                    var fileName: String? = returnCursor?.getString(nameIndex!!)
                    returnCursor?.close()
                    // When no MIME type is found from the name, an extension is appended from the
                    // resolver's type, e.g. "scan" with type application/pdf becomes "scan.pdf";
                    // if that lookup fails the bare name is kept.
                    fileName = if (FileUtils.getMimeType(fileName) == null) {
                        try {
                            "$fileName.${
                                MimeTypeMap.getSingleton()
                                    .getExtensionFromMimeType(interfaceActivity.contentResolver.getType(contentUri))!!
                            }"
                        } catch (_: Exception) {
                            fileName
                        }
                    } else {
                        fileName
                    }
                    // File(fileName).name drops any directory parts, so the copy always lands
                    // directly in tmpUploadDir.
                    File(tmpUploadDir, File(fileName!!).name)
                } catch (e: Exception) {
                    errorCreatingFile(fileGenerationId)
                    return@execute
                }
            } catch (e: Exception) {
                errorCreatingFile(fileGenerationId)
                return@execute
            }

            try {
                // The whole stream is read into memory before writing, so large files can raise
                // OutOfMemoryError, which is caught separately below.
                FileOutputStream(file).use { outputStream ->
                    interfaceActivity.contentResolver.openInputStream(contentUri)!!.use { inputStream ->
                        val content = IOUtils.readInputStreamFully(inputStream)
                        outputStream.write(content)
                        outputStream.flush()
                    }
                }
            } catch (e: Exception) {
                try {
                    e.printStackTrace()
                } catch (e2: Exception) {
                    errorCreatingFile(fileGenerationId)
                    return@execute
                }
                errorCreatingFile(fileGenerationId)
                return@execute
            } catch (e: OutOfMemoryError) {
                try {
                    System.gc()
                    errorCreatingFile(fileGenerationId)
                } catch (e2: Exception) {
                    errorCreatingFile(fileGenerationId)
                    return@execute
                }
            }
            //create new UploadItem
            try {
                // A copy counts as usable only if it exists and is non-empty. Unlike the in-place
                // path, non-image copies get setPickedFile(false).
                if (file.exists() && file.length() > 0) {
                    if (FileUtils.isImageFile(file)) {
                        createRotatedImageFile(file, fileGenerationId)
                    } else {
                        val uploadItem = UploadItem(file, fileGenerationId)
                        tryToCreateThumbnail(uploadItem)
                        uploadItem.setPickedFile(false)
                        replaceUploadItem(uploadItem)
                    }
                } else {
                    errorCreatingFile(fileGenerationId)
                }
            } catch (e: Exception) {
                try {
                    errorCreatingFile(fileGenerationId)
                } catch (e2: Exception) {
                    errorCreatingFile(fileGenerationId)
                }
            }
        }
        executor.shutdown()
    }

    /**
     * The MIME type guessed from the file name picks the renderer; only the listed image types and
     * PDF get a thumbnail. Only IOException is caught here, so other exceptions reach the caller's
     * catch and become errorCreatingFile.
     */
    private fun tryToCreateThumbnail(uploadItem: UploadItem) {
        try {
            val extension = FileUtils.getMimeType(uploadItem.file.name)
            var thumbnail: Bitmap? = null
            if (extension != null) {
                when (extension) {
                    "image/png", "image/jpeg", "image/jpg", "image/gif" -> {
                        // The full image is decoded and then scaled and cropped to 207 by 246.
                        thumbnail = ThumbnailUtils.extractThumbnail(
                            BitmapFactory.decodeFile(uploadItem.file.path),
                            207,
                            246
                        )
                        uploadItem.setThumbnail(thumbnail)
                    }

                    "application/pdf" -> {
                        val document =
                            PdfDocumentLoader.openDocument(interfaceContext, Uri.fromFile(uploadItem.file))
                        // Only page 0 is rendered; a null document leaves the thumbnail null.
                        thumbnail = document?.renderPageToBitmap(
                            interfaceContext,
                            0,
                            207,
                            246
                        )
                        uploadItem.setThumbnail(thumbnail)
                    }
                }
            }
        } catch (exception: IOException) {
            exception.printStackTrace()
        }
    }

    private fun createRotatedImageFile(file: File, fileGenerationId: String) {
        try {
            val orientation: Int
            val exif = ExifInterface(file.absolutePath)
            orientation = exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
            // Mirrored or transposed orientations map to 0, so those files are used unchanged.
            val rotationDegrees = when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
            // For example, ORIENTATION_ROTATE_90 gives 90, so the decoded bitmap is rotated 90
            // degrees. It is then written as a JPEG at quality 70 to a new temp file, while the
            // display name keeps the original file name.
            if (rotationDegrees > 0) {
                val parentDir = tmpUploadDir
                if (!parentDir!!.exists()) tmpUploadDir?.mkdirs()

                val matrix = Matrix().apply {
                    postRotate(rotationDegrees.toFloat())
                }

                // The prefix is the current time in milliseconds; createTempFile adds its own
                // characters, so repeated calls in the same millisecond still get distinct files.
                val newFileName = System.currentTimeMillis().toString()
                val newFile = File.createTempFile(newFileName, ".jpg", tmpUploadDir)

                var bitmap = BitmapFactory.decodeFile(file.path)
                bitmap = ExtendedAppCompatActivity.rotate(bitmap, rotationDegrees)

                val newFileOutputStream = FileOutputStream(newFile)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, newFileOutputStream)
                newFileOutputStream.flush()
                newFileOutputStream.close()

                val uploadItem = UploadItem(newFile, fileGenerationId)
                uploadItem.setDisplayFileName(file.name)
                tryToCreateThumbnail(uploadItem)
                uploadItem.setPickedFile(false)
                replaceUploadItem(uploadItem)
            } else {
                val uploadItem = UploadItem(file, fileGenerationId)
                tryToCreateThumbnail(uploadItem)
                replaceUploadItem(uploadItem)
            }
        } catch (e: Exception) {
            errorCreatingFile(fileGenerationId)
        }
    }
}
