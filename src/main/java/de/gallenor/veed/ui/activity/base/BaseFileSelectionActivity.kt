/*
 * An abstract activity base that pages image rows from the MediaStore on background executors,
 * turns each row with a non-empty file into a GenericFileItem, appends it on the main thread and
 * loads its thumbnail into a memory-bounded LRU cache keyed by the content URI string. Subclasses
 * supply the adapter notifications and UI hooks, and list insertions, removals and thumbnail
 * completions report the affected position through notifyAdapter. Selection is tracked both by the
 * selected flag on each item and by the selectedItemIds list, whose size drives the per-type limit
 * in canSelectMore. When the EventBus delivers the finished item list, the cameraActivityType read
 * in onCreate decides whether one URI, a URI list or a generated PDF is returned to the caller.
 * onCreate must run before getBitmapFromMemCache or cacheBitmap are used, because the cache is
 * created there.
 */
package de.gallenor.veed.ui.activity.base

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.provider.MediaStore
import android.util.Size
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.collection.LruCache
import androidx.exifinterface.media.ExifInterface
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.itextpdf.text.Document
import com.itextpdf.text.Image
import com.itextpdf.text.Rectangle
import com.itextpdf.text.pdf.PdfWriter

import de.gallenor.veed.R
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.upload.GenericFileItem
import de.gallenor.veed.ui.activity.CameraXActivity
import de.gallenor.veed.ui.helper.camera.CameraActivityType

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ConcurrentModificationException
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Subclasses implement the six abstract hooks at the end of the class; everything else here calls
 * back into them.
 */
abstract class BaseFileSelectionActivity : ExtendedAppCompatActivity() {
    /**
     * Shared item list: it is appended to through main-thread posts for system images, prepended
     * to by addFileItem, and read by background fetch and thumbnail tasks. Null entries are
     * allowed and every reader skips them.
     */
    val fileItems: ArrayList<GenericFileItem?> = ArrayList()
    /**
     * Pool sized to the processor count and used only for thumbnail loading in cacheBitmap;
     * onDestroy shuts it down and nulls it, after which cacheBitmap returns without doing
     * anything.
     */
    private var mExecutor: ExecutorService? = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors())
    /**
     * Index of the next page to fetch; fetchFilesFromSystem passes the current value to the task
     * before incrementing it.
     */
    private var page = 0
    /**
     * Its size is the selection count used by canSelectMore, so it can differ from
     * selectedFileItems, which is derived from the items' selected flags.
     */
    private val selectedItemIds: MutableList<String?> = ArrayList()
    /**
     * Once set, nothing in this class clears it: fetch loops stop, no new thumbnail work starts,
     * and finished thumbnails are discarded.
     */
    private var abortTasks = false
    var filesSent = false
    var tmpImgDir: File? = null
    var profileImgDir: File? = null
    private var tmpCreatePdfDir: File? = null
    /**
     * Read from the "images_added" extra and added to the current selection count when
     * CREATE_QUESTION limits attachments to five.
     */
    var imagesAlreadyAdded = 0
    /**
     * Cleared when the last MediaStore row is reached or a paged query throws; after that
     * fetchFilesFromSystem returns immediately.
     */
    @JvmField
    var hasMore = true
    var cameraActivityType: CameraActivityType? = null
    /**
     * Written by background fetch tasks and read by the scroll listener on the main thread.
     */
    @Volatile
    var isLoadInProgress = false
    /**
     * Capacity and entry sizes are both in kilobytes; see SizeLruCache.
     */
    private var bitmapLruCache: SizeLruCache? = null
    /**
     * Number of rows from the end of the adapter at which scrolling triggers the next page load.
     */
    @JvmField
    val VISIBLE_ITEMS_THRESHOLD: Int = 5

    val selectedFileItems: List<GenericFileItem?>
        /**
         * Returns a list of selected items. Handles exceptions if there is an issue modifying the collection while the user is selecting images.
         * @return list of selected file items.
         */
        get() {
            // If the first pass over the live list throws, for example because an item was added
            // concurrently, the partial result is cleared and the scan is repeated over a copy.
            val selectedItems: MutableList<GenericFileItem?> = ArrayList()
            try {
                for (item in fileItems) {
                    if (item != null && item.selected) {
                        selectedItems.add(item)
                    }
                }
            } catch (e: Exception) {
                // Without clearing, items found before the exception would be listed twice.
                selectedItems.clear()
                for (item in ArrayList(fileItems)) {
                    if (item != null && item.selected) {
                        selectedItems.add(item)
                    }
                }
            }
            return selectedItems
        }

    val selectedFileItemCount: Int
        get() = selectedItemIds.size

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        // A missing extra yields null, which canSelectMore treats like the single-image types.
        cameraActivityType = intent.getSerializableExtra("class") as CameraActivityType?
        imagesAlreadyAdded = intent.getIntExtra("images_added", 0)

        // 8th part of this apps mem is reserved for the bitmap cache
        val maxMemory = (Runtime.getRuntime().maxMemory() / 1024).toInt()
        // Example: a 256 MB heap limit gives 262144 KB, so the cache holds up to 32768 KB of
        // bitmaps.
        val cacheSize = maxMemory / 8

        bitmapLruCache = SizeLruCache(cacheSize)
    }

    override fun onDestroy() {
        // shutdownNow interrupts running thumbnail tasks; nulling the field makes later
        // cacheBitmap calls return early.
        mExecutor!!.shutdownNow()
        mExecutor = null
        if (bitmapLruCache != null) {
            bitmapLruCache!!.evictAll()
        }
        super.onDestroy()
    }

    /**
     * A miss returns null and schedules a load. When the load finishes, updateFileItem sends
     * ITEM_CHANGED, so the adapter can ask again and this time receive the cached bitmap.
     */
    fun getBitmapFromMemCache(fileItem: GenericFileItem): Bitmap? {
        if (fileItem.imageUriWithId == null) {
            return null
        }

        // Items without a content URI never reach this lookup; they return null above and are
        // never queued.
        if (bitmapLruCache!![fileItem.imageUriWithId.toString()] == null) {
            cacheBitmap(fileItem)
            return null
        }
        return bitmapLruCache!![fileItem.imageUriWithId.toString()]
    }

    fun abortTasks() {
        abortTasks = true
    }

    /**
     * Posting to the main looper keeps the list mutation and the adapter insert on the UI thread;
     * the item is appended, so its position is the new size minus one.
     */
    private fun addFileItemFromSystem(fileItem: GenericFileItem) {
        Handler(Looper.getMainLooper()).post {
            fileItems.add(fileItems.size, fileItem)
            notifyAdapter(NotifyAdapterType.ITEM_INSERT, fileItems.size - 1)
        }
    }

    /**
     * Runs on the caller's thread and puts the item at position 0, ahead of the system images; a
     * pre-selected item counts toward the selection limit right away.
     */
    fun addFileItem(fileItem: GenericFileItem) {
        if (fileItem.selected) {
            selectedItemIds.add(fileItem.generatedId)
        }
        fileItems.add(0, fileItem)

        notifyAdapter(NotifyAdapterType.ITEM_INSERT, 0)
    }

    /**
     * Only sends ITEM_CHANGED for the first item whose id matches and does not change the list. It
     * is also called from thumbnail tasks on executor threads, so a concurrent insert can throw
     * ConcurrentModificationException; in that case it scans once more, and a second failure is
     * ignored.
     */
    fun updateFileItem(id: String, isRetry: Boolean = false) {
        try {
            for (item in fileItems) {
                if (item == null || item.generatedId != id) {
                    continue
                }
                val pos = fileItems.indexOf(item)
                notifyAdapter(NotifyAdapterType.ITEM_CHANGED, pos)
                return
            }
        } catch (err: ConcurrentModificationException) {
            if (!isRetry) {
                updateFileItem(id, true)
            }
        }
    }

    /**
     * Returns right after removeAt, so the iterator never advances past its own removal. A null id
     * also matches a null entry, because item?.generatedId is null for it.
     */
    private fun removeFileItem(id: String?, isRetry: Boolean = false) {
        try {
            for (item in fileItems) {
                if (item?.generatedId != id) {
                    continue
                }
                val pos = fileItems.indexOf(item)
                fileItems.removeAt(pos)
                notifyAdapter(NotifyAdapterType.ITEM_REMOVED, pos)
                return
            }
        } catch (err: ConcurrentModificationException) {
            if (!isRetry) {
                removeFileItem(id, true)
            }
        }
    }

    /**
     * Only the first matching item is changed. Deselecting is always allowed; selecting requires
     * canSelectMore, which shows a toast when it refuses.
     */
    fun toggleSelectedFileItem(id: String, selectedByUser: Boolean) {
        for (item in fileItems) {
            if (item == null || item.generatedId != id) {
                continue
            }
            val pos = fileItems.indexOf(item)
            if (item.selected || canSelectMore()) {
                item.selected = !item.selected
                notifyAdapter(NotifyAdapterType.ITEM_CHANGED, pos)
                // A selection with selectedByUser false flips the flag but removes the id instead
                // of adding it, so that item does not count toward the limit.
                if (item.selected && selectedByUser) {
                    selectedItemIds.add(item.generatedId)
                } else {
                    selectedItemIds.remove(item.generatedId)
                }
            }
            break
        }
    }

    /**
     * Example for CREATE_QUESTION: 3 selected plus 2 already added is 5, which is not below 5, so
     * it returns false. QUESTION_DETAIL and CREATE_PDF are unlimited, and any other type,
     * including null, allows only one selection.
     */
    fun canSelectMore(): Boolean {
        var canSelectMore: Boolean
        if (cameraActivityType == CameraActivityType.CREATE_QUESTION) {
            canSelectMore = selectedFileItemCount + imagesAlreadyAdded < 5
        } else if (cameraActivityType == CameraActivityType.QUESTION_DETAIL || cameraActivityType == CameraActivityType.CREATE_PDF) {
            canSelectMore = true
        } else {
            canSelectMore = selectedFileItemCount <= 0
        }
        if (!canSelectMore) {
            // The toast appears whenever the limit is hit, so this should only be called while a
            // selection is being attempted.
            Toast.makeText(this, R.string.max_number_attachments, Toast.LENGTH_SHORT).show()
        }
        return canSelectMore
    }

    /**
     * If this activity type can only add a single image, we unselect all images
     */
    fun resetSelectionIfSingle() {
        // These four types return a single file in onMessageEvent, so a new selection first clears
        // the old one.
        if (cameraActivityType == CameraActivityType.MY_PROFILE
            || cameraActivityType == CameraActivityType.CAREER_PROFILE
            || cameraActivityType == CameraActivityType.FLASHCARD_IMAGE
            || cameraActivityType == CameraActivityType.USER_FEEDBACK
        ) {
            if (fileItems.size > 0) {
                resetFileItemSelection()
            }
        }
    }

    private fun resetFileItemSelection() {
        // Only flags change during the loop, so the list structure is not modified while it is
        // being iterated.
        for (item in fileItems) {
            if (item != null && item.selected) {
                val pos = fileItems.indexOf(item)
                item.selected = !item.selected
                selectedItemIds.remove(item.generatedId)
                notifyAdapter(NotifyAdapterType.ITEM_CHANGED, pos)
            }
        }
    }

    /**
     * The flag is set synchronously, before the task starts, so the scroll listener does not
     * dispatch a second load in the meantime.
     */
    fun fetchFilesFromSystem() {
        if (!hasMore) return

        isLoadInProgress = true

        // From API 26 one sorted query is paged by cursor position; older devices page with LIMIT
        // and OFFSET inside the sort clause.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            fetchFilesFromSystemPageO(page)
        } else {
            fetchFilesFromSystemPage(page)
        }

        page++
    }

    /**
     * Example: with 60 items, 12 visible children and the first visible at 44, 60 − 12 = 48 ≤ 44 +
     * 5 = 49, so the next page is fetched.
     */
    fun addPaginationRecyclerView(rv: RecyclerView, gridLayoutManager: GridLayoutManager) {
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val visibleItemCount = recyclerView.childCount
                val totalItemCount = gridLayoutManager.itemCount
                val firstItemPosition = gridLayoutManager.findFirstVisibleItemPosition()

                if (!isLoadInProgress && totalItemCount - visibleItemCount <= firstItemPosition + VISIBLE_ITEMS_THRESHOLD && hasMore) {
                    fetchFilesFromSystem()
                }
            }
        })
    }

    /**
     * Paged query for devices below API 26; the page is set through the sort order.
     */
    private fun getCursorForType(page: Int): Cursor? {
        // For page 2 the sort clause ends with LIMIT 31 OFFSET 60; the extra row only signals
        // whether more rows exist.
        val projection = arrayOf<String?>(
                MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns._ID)
        val order = MediaStore.Images.ImageColumns.DATE_ADDED + " DESC, " +
                MediaStore.Images.ImageColumns._ID + " LIMIT " +
                (FETCH_AMOUNT + 1) + " OFFSET " + page * FETCH_AMOUNT // fetch one element more than amount -> next pagination call knows if theres more elements available

        return contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, order)
    }

    /**
     * Returns every image row, newest first, on each call; fetchFilesFromSystemPageO pages by
     * moving inside this cursor.
     */
    @get:RequiresApi(api = Build.VERSION_CODES.O)
    private val cursorForTypeAndroidQ: Cursor?
        /**
         * Queries all images, sorted by date added, newest first.
         */
        get() {
            val projection = arrayOf<String?>(
                    MediaStore.Images.ImageColumns.DATA,
                    MediaStore.Images.ImageColumns.DATE_ADDED,
                    MediaStore.Images.ImageColumns._ID)
            val order = arrayOf<String?>(MediaStore.MediaColumns.DATE_ADDED)
            val bundle = Bundle()
            bundle.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, order)
            bundle.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING)
            return contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,  // Uri
                    projection,  // Projection
                    bundle,  // Query arguments
                    null)
        }

    /**
     * From API 26 on, the whole sorted query is paged through the cursor.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private fun fetchFilesFromSystemPageO(page: Int) {
        // A fresh single-thread executor per page; shutdown right after submitting lets the queued
        // task finish and then ends the thread.
        val myExecutor = Executors.newSingleThreadExecutor()
        myExecutor.execute {
            if (abortTasks) {
                return@execute
            }
            val cursor = cursorForTypeAndroidQ
            // The task reads rows page*30 up to (page+1)*30-1. For page 2 that is rows 60 to 89,
            // and the cursor must hold more than 60 rows to start.
            if (cursor != null && cursor.count > FETCH_AMOUNT * page) {
                var totalFileCount = 0
                try {
                    // Jumps straight to the first row of the requested page, since the query
                    // itself has no limit.
                    cursor.moveToPosition(page * FETCH_AMOUNT)
                    while (cursor.position < (page + 1) * FETCH_AMOUNT && !abortTasks) {
                        val datafileColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                        val idColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID)
                        val uriWithId = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getInt(idColumn).toLong())
                        val filePath = cursor.getString(datafileColumn)
                        val id = cursor.getInt(idColumn)
                        // use the filepath for purposes of measuring the length of the file
                        val file = File(filePath)
                        // File.length returns 0 for missing or unreadable paths, so such rows are
                        // skipped and not counted.
                        if (file.length() > 0) {
                            handleImage(uriWithId, filePath)
                            totalFileCount += 1
                        }
                        // Reaching the last row of the whole table ends pagination for good.
                        if (cursor.isLast) {
                            hasMore = false
                            break
                        } else {
                            cursor.moveToNext()
                        }
                    }
                } catch (e: Exception) {
                    // Any failure while reading rows stops all further paging.
                    hasMore = false
                    e.printStackTrace()
                }
                cursor.close()

                // if no file within the cursor's interval was usable
                // skip this query and move to the next one
                if (totalFileCount == 0 && hasMore) {
                    // Runs on the worker thread: it increments page and starts another task while
                    // isLoadInProgress stays true.
                    fetchFilesFromSystem()
                } else {
                    isLoadInProgress = false
                }
            } else {
                // A null cursor leaves hasMore unchanged, so a later scroll can retry; a cursor
                // too short for this page ends pagination.
                if (cursor != null) {
                    hasMore = false
                }
                isLoadInProgress = false
            }
        }
        myExecutor.shutdown()
    }

    /**
     * Fetches the last inserted images and inserts them into fileItems list.
     */
    private fun fetchFilesFromSystemPage(page: Int) {
        // Paged path for devices below API 26; each page comes from its own LIMIT and OFFSET
        // query.
        val myExecutor = Executors.newSingleThreadExecutor()
        myExecutor.execute {
            if (abortTasks) {
                return@execute
            }
            val cursor: Cursor?
            cursor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                cursorForTypeAndroidQ
            } else {
                getCursorForType(page)
            }
            if (cursor != null) {
                // Example: 31 rows returned means more exist; 30 or fewer means this is the final
                // page and all rows are shown.
                hasMore = cursor.getCount() > FETCH_AMOUNT
                cursor.moveToFirst()
                while (!cursor.isAfterLast && !abortTasks) {
                    // cursor query loads one element more.
                    // here we validate that the maximum loaded files fit within the fetch amount.
                    if (hasMore && cursor.isLast) {
                        // only fire the query again if fewer items than the fetch amount
                        // have been loaded so far
                        if (fileItems.size < FETCH_AMOUNT) {
                            // Chaining happens only while the list holds fewer than 30 items,
                            // which keeps the first screen filled when many rows were skipped.
                            fetchFilesFromSystem()
                        } else {
                            isLoadInProgress = false
                        }
                        break
                    }
                    val dataColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                    val idColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID)
                    val uriWithId = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getInt(idColumn).toLong())
                    val filePath = cursor.getString(dataColumn)
                    val file = File(filePath)
                    if (file.length() > 0) {
                        handleImage(uriWithId, filePath)
                    }
                    cursor.moveToNext()
                }
                cursor.close()
                // When more rows exist, the break branch above has already either cleared the flag
                // or started the next page.
                if (!hasMore) {
                    isLoadInProgress = false
                }
            } else {
                isLoadInProgress = false
            }
        }
        myExecutor.shutdown()
    }

    /**
     * The id comes from the upper 64 bits of a random UUID; fileUri is the raw file path, while
     * imageUriWithId is the content URI used as the cache key.
     */
    private fun handleImage(uriWithId: Uri, filePath: String) {
        val fileItem = GenericFileItem(UUID.randomUUID().mostSignificantBits, Uri.parse(filePath), uriWithId, false)
        addFileItemFromSystem(fileItem)
        cacheBitmap(fileItem)
    }

    /**
     * Loads the thumbnail of the item in the background and puts it into the bitmap cache.
     * From android api 29 on the thumbnail is loaded through the contentResolver.
     * @param fileItem item to load the thumbnail for
     */
    private fun cacheBitmap(fileItem: GenericFileItem?) {
        // Also skips items whose load is already marked in progress, and everything once
        // abortTasks is set.
        if (fileItem == null || abortTasks || fileItem.isLruCacheInProgress) {
            return
        }

        if (mExecutor == null) {
            return
        }

        mExecutor!!.execute {
            if (abortTasks || fileItem.isLruCacheInProgress) {
                return@execute
            }

            // mark item as currently loading to prevent multiple thread try to load it
            fileItem.isLruCacheInProgress = true

            var bitmap: Bitmap? = null
            var exifOrientation = 0
            // From API 29 the system thumbnail is requested within 300 by 200 and no EXIF rotation
            // is applied. Below that, the MINI_KIND thumbnail is cropped to 150 by 100 and rotated
            // by the file's EXIF orientation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try {
                    bitmap = contentResolver.loadThumbnail(fileItem.imageUriWithId!!, Size(300, 200), null)
                } catch (ignored: IOException) {
                }
            } else {
                bitmap = getThumbnail(contentResolver, fileItem.fileUri.toString())
                bitmap = ThumbnailUtils.extractThumbnail(bitmap, 150, 100)
                exifOrientation = getExifOrientation(fileItem.fileUri.toString())
            }
            if (bitmap != null && exifOrientation != 0) {
                bitmap = rotate(bitmap, exifOrientation)
            }

            // Cleared before the abort check, so an aborted item is not left marked as loading.
            fileItem.isLruCacheInProgress = false

            if (abortTasks) {
                return@execute
            }
            // A null bitmap marks the item invalid instead of caching it; in both cases
            // updateFileItem refreshes its cell.
            if (bitmap != null) {
                bitmapLruCache!!.put(fileItem.imageUriWithId.toString(), bitmap)
                fileItem.isLruCached = true
            } else {
                fileItem.isInvalid = true
            }
            updateFileItem(fileItem.generatedId)
        }
    }

    /**
     * Finds the image id by matching the DATA column against the path, then asks MediaStore for
     * the MINI_KIND thumbnail; the cursor is closed on each branch.
     */
    private fun getThumbnail(cr: ContentResolver, path: String?): Bitmap? {
        val projection = arrayOf<String?>(MediaStore.Images.Media._ID)
        var thumbnail: Bitmap? = null
        val imageId: Int
        val cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Media.DATA + " = ?", arrayOf<String?>(path), null)
        if (cursor != null && cursor.moveToFirst()) {
            try {
                val idColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID)
                imageId = cursor.getInt(idColumnIndex)
                cursor.close()
                thumbnail = MediaStore.Images.Thumbnails.getThumbnail(cr, imageId.toLong(), MediaStore.Images.Thumbnails.MINI_KIND, null)
            } catch (ignored: Exception) {
                cursor.close()
                return null
            }
        } else cursor!!.close()
        return thumbnail
    }

    /**
     * Only the three pure rotations map to degrees; flipped, transposed, unknown or unreadable
     * files return 0, which means no rotation.
     */
    private fun getExifOrientation(filePath: String): Int {
        try {
            val exifInterface = ExifInterface(filePath)
            val orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                return 180
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                return 90
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                return 270
            }
        } catch (ignored: Exception) {
        }
        return 0
    }

    /**
     * Returns the URI as the result data and finishes the activity.
     */
    private fun sendSingleFile(fileUri: Uri?) {
        val intent = Intent()
        intent.data = fileUri
        setResult(RESULT_OK, intent)
        setLoadingStatus(false)
        finish()
    }

    /**
     * Edited items contribute their transformed URI and all others their original file URI. An
     * empty list only clears the loading state and leaves the activity open.
     */
    private fun sendMultipleFiles(fileItems: List<GenericFileItem>) {
        val uriList = ArrayList<Uri?>()
        if (!fileItems.isEmpty()) {
            for (fileItem in fileItems) {
                if (fileItem.edited) {
                    uriList.add(fileItem.transformedFileUri)
                } else {
                    uriList.add(fileItem.fileUri)
                }
            }
            sendMultipleFiles(uriList)
        } else {
            failedImagePicking()
        }
    }

    /**
     * Results go back under the "uri_list" extra.
     */
    private fun sendMultipleFiles(uriList: ArrayList<out Parcelable?>) {
        val intent = Intent()
        intent.putParcelableArrayListExtra("uri_list", uriList)
        setResult(RESULT_OK, intent)
        setLoadingStatus(false)
        finish()
    }

    private fun failedImagePicking() {
        setLoadingStatus(false)
    }

    /**
     * The PDF is written on a worker thread into the app's files directory, with one page per
     * image.
     */
    private fun createPdfAsync(fileItems: MutableList<GenericFileItem>) {
        val myExecutor = Executors.newSingleThreadExecutor()
        myExecutor.execute {
            if (fileItems.size == 0) {
                return@execute
            }
            val firstPage = fileItems[0]
            // The first item's width and height set only the initial page size; each image then
            // resets the page size to its own dimensions.
            val document = Document(Rectangle(firstPage.width.toFloat(), firstPage.height.toFloat()), 0f, 0f, 0f, 0f)

            // Generate file name.
            // Current time is used to prevent overwriting of files with the same file name and content.
            val outputFileName = "/created_pdf_" + System.currentTimeMillis() + ".pdf"

            // Sets path to store the file in.
            tmpCreatePdfDir = File(filesDir, "/temp_created_pdf")
            // mkdirs is needed the first time, before the output stream is opened.
            if (!tmpCreatePdfDir!!.exists()) {
                tmpCreatePdfDir!!.mkdirs()
            }
            var outputStream: FileOutputStream? = null
            try {
                // The output file name already starts with a slash, so plain string joining gives
                // a valid path.
                outputStream = FileOutputStream(tmpCreatePdfDir.toString() + outputFileName)
                PdfWriter.getInstance(document, outputStream)
                document.open()

                // Adds all images to the file
                for (fileItem in fileItems) {
                    val image: Image = if (fileItem.edited) {
                        Image.getInstance(fileItem.transformedFileUri.toString())
                    } else {
                        Image.getInstance(fileItem.fileUri.toString())
                    }
                    // Adjust page size and image position so there are no margins
                    document.setMargins(0f, 0f, 0f, 0f)
                    // With zero margins and the page sized to the image, each image fills its page
                    // exactly.
                    document.setPageSize(Rectangle(image.width, image.height))
                    document.newPage()
                    document.add(image)
                }

                // Close document, delete cached files and send file back to the calling activity
                document.close()
                fileItems.clear()
                deleteRecursive(tmpImgDir)
                sendSingleFile(Uri.fromFile(File(tmpCreatePdfDir, outputFileName)))
            } catch (e: Exception) {
                try {
                    outputStream?.close()
                } catch (ignored: IOException) {
                }
                setLoadingStatus(false)
                e.printStackTrace()
            }
        }
        myExecutor.shutdown()
    }

    /**
     * Deletes all the cached files from the storage.
     * @param file the directory to delete
     */
    fun deleteRecursive(file: File?) {
        // Deletes the direct children and then the directory itself; the results of the deletions
        // are not checked.
        if (file == null) return
        if (file.isDirectory) for (child in file.list()!!) File(file, child).delete()
        file.delete()
    }

    abstract fun notifyAdapter(type: NotifyAdapterType?, position: Int)
    abstract fun setLoadingStatus(isLoading: Boolean)
    abstract fun dismissEditFragment()
    abstract fun openEditImages()
    abstract fun updateCounters()
    abstract fun simulateBackPress()
    /**
     * TOGGLE_SELECT_IMAGE is ignored inside CameraXActivity, while TOGGLE_SELECT_FILE is handled
     * everywhere; both count as user selections and refresh the counters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(msgEvent: MessageEvent) {
        if (msgEvent.message == "TOGGLE_SELECT_IMAGE") {
            if (this is CameraXActivity) {
                return
            }
            val id = msgEvent.id
            toggleSelectedFileItem(id, true)
            updateCounters()
        } else if (msgEvent.message == "TOGGLE_SELECT_FILE") {
            val id = msgEvent.id
            toggleSelectedFileItem(id, true)
            updateCounters()
        }
    }

    /**
     * Processes [GenericFileItem] depending on the activity type.
     * The selection process is the same for all types. This is to trigger processing complete / fire an intent back to the invoking activity.
     * @param fileItemList items that are processed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(fileItemList: MutableList<GenericFileItem>?) {
        // Empty or null lists are ignored, so the send helpers below always receive at least one
        // item.
        if (fileItemList == null || fileItemList.size == 0) {
            return
        }
        // A null or unlisted type falls into the empty else branch, so nothing is returned and the
        // activity stays open.
        when (cameraActivityType) {
            CameraActivityType.CREATE_QUESTION, CameraActivityType.QUESTION_DETAIL -> sendMultipleFiles(fileItemList)
            CameraActivityType.CREATE_PDF -> {
                createPdfAsync(fileItemList)
                dismissEditFragment()
            }
            // Single-file types return only the first item, using its transformed URI if it was
            // edited.
            CameraActivityType.MY_PROFILE, CameraActivityType.CAREER_PROFILE, CameraActivityType.FLASHCARD_IMAGE, CameraActivityType.USER_FEEDBACK -> if (fileItemList[0].edited) {
                sendSingleFile(fileItemList[0].transformedFileUri)
            } else {
                sendSingleFile(fileItemList[0].fileUri)
            }
            else -> {}
        }
    }

    /**
     * Tells notifyAdapter whether to insert, refresh or remove the cell at the given position.
     */
    enum class NotifyAdapterType {
        ITEM_INSERT,
        ITEM_CHANGED,
        ITEM_REMOVED
    }

    /**
     * Entry sizes are in kilobytes to match the capacity set in onCreate; for example a 300 by 200
     * ARGB_8888 bitmap is 240000 bytes, which counts as 234.
     */
    private inner class SizeLruCache(maxSize: Int) : LruCache<String, Bitmap>(maxSize) {
        override fun sizeOf(key: String, bitmap: Bitmap): Int {
            return bitmap.byteCount / 1024
        }
    }

    companion object {
        /**
         * Rows per page; the pre-API-26 query asks for one more row to detect further pages.
         */
        private const val FETCH_AMOUNT = 30
    }
}
