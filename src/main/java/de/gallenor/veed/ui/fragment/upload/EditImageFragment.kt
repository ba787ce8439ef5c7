/*
 * A dialog that lets the user review, rotate, crop or quad-correct a list of picked images and
 * then hand them back to the host activity. The constructor copies the non-null items into
 * originalItems. onResume decodes each image once and feeds it to both a horizontal thumbnail
 * RecyclerView and a paging EditImageAdapter; later resumes reuse the decoded bitmaps. Edit mode
 * swaps the toolbars, and applying an edit replaces the current item's transformedBitmap. The
 * floating action button writes every transformed bitmap to a temp JPEG and posts originalItems on
 * EventBus, which the fragment registers with in onCreate and unregisters from in onDestroy.
 */
package de.gallenor.veed.ui.fragment.upload

import android.content.Context
import android.content.DialogInterface
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.RectF
import android.media.ExifInterface
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.canhub.cropper.CropImageView
import com.google.android.material.snackbar.BaseTransientBottomBar

import de.gallenor.veed.R
import de.gallenor.veed.databinding.FragmentEditImageBinding
import de.gallenor.veed.document_detection.ShapeUtils
import de.gallenor.veed.document_detection.entities.Quadrilateral
import de.gallenor.veed.document_detection.ui.EditQuadView
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.upload.GenericFileItem
import de.gallenor.veed.ui.activity.CameraXActivity
import de.gallenor.veed.ui.activity.base.BaseFileSelectionActivity
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.adapter.EditImageAdapter
import de.gallenor.veed.ui.adapter.media.FileItemRecyclerViewAdapter
import de.gallenor.veed.ui.adapter.media.ImageItemTouchHelperCallback
import de.gallenor.veed.ui.helper.NpaLinearLayoutManager
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.camera.CameraActivityType
import de.gallenor.veed.ui.helper.item_decoration.MarginItemDecoration

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlin.math.roundToInt

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EditImageFragment(fileItemList: MutableList<GenericFileItem?>?) : DialogFragment(), FileItemRecyclerViewAdapter.OnDragStartListener {
    /**
     * Set in onCreateView and read with !! by every other method, so those methods may only run
     * after the view exists.
     */
    private var binding:FragmentEditImageBinding? = null
    /**
     * Taken from the host activity in onCreateView. It decides tmpImgDir and is handed to
     * EditImageAdapter.
     */
    private var cameraActivityType: CameraActivityType? = null
    private var fileItemRecyclerViewAdapter: FileItemRecyclerViewAdapter? = null
    private var editImageAdapter: EditImageAdapter? = null
    private var layoutManagerCamera: NpaLinearLayoutManager? = null
    /**
     * The single list shared by the fragment and FileItemRecyclerViewAdapter. Drag reordering,
     * removals and the pager's position lookups all act on it.
     */
    private val originalItems = ArrayList<GenericFileItem?>()
    private var mItemTouchHelper: ItemTouchHelper? = null

    /**
     * False until the first full decode pass in initializeTempBitmaps. After that, a resume reuses
     * each item's fileBitmap instead of reading the files again.
     */
    private var thumbnailsCreated = false
    private var tmpImgDir: File? = null
    private var isLoading = false
    private var currentDisplayedPosition = -1

    private var currentFile: GenericFileItem? = null
    /**
     * While true, a tap on a thumbnail does not switch pages (see onMessageEvent).
     */
    private var editModeActive = false

    /**
     * Null entries are dropped, so [a, null, b] becomes [a, b], and a becomes currentFile. An
     * empty or null list leaves currentFile null.
     */
    init {
        if (fileItemList != null) {
            for (imageUriWithId in fileItemList) {
                if (imageUriWithId != null) {
                    originalItems.add(imageUriWithId)
                }
            }
            if (originalItems.size > 0) {
                currentFile = originalItems.get(0)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentEditImageBinding.inflate(getLayoutInflater())


        // cameraActivityType has to be set before initializeOnClickListeners, which picks
        // tmpImgDir from it.
        if (activity is BaseFileSelectionActivity) {
            val activity: BaseFileSelectionActivity = activity as BaseFileSelectionActivity
            cameraActivityType = activity.cameraActivityType
        }

        initializeViewComponents()
        initializeOnClickListeners()
        return binding!!.getRoot()
    }

    private fun initializeOnClickListeners() {
        if (isRemoving) {
            return
        }

        // Each listed type maps to a subfolder of the app's private filesDir. For any other type
        // tmpImgDir stays null, and the safe call below skips mkdirs.
        when (cameraActivityType) {
            CameraActivityType.CAREER_PROFILE -> tmpImgDir = File(requireContext().filesDir, "/temp_profile_images")
            CameraActivityType.CREATE_PDF -> tmpImgDir = File(requireContext().filesDir, "/temp_pdf_pages")
            CameraActivityType.MY_PROFILE -> tmpImgDir = File(requireContext().filesDir, "/temp_profile_images")
            CameraActivityType.USER_FEEDBACK, CameraActivityType.QUESTION_DETAIL, CameraActivityType.CREATE_QUESTION, CameraActivityType.FLASHCARD_IMAGE -> tmpImgDir =
                File(requireContext().filesDir, "/temp_image_files")
            else -> {}
        }

        if (tmpImgDir == null || !tmpImgDir!!.exists()) {
            tmpImgDir?.mkdirs()
        }

        binding!!.floatingActionButtonEditImage.setOnClickListener(View.OnClickListener {
            // The progress bar is shown first because sendResults compresses and writes every
            // transformed bitmap synchronously.
            binding!!.progressbarEditFragment.setVisibility(View.VISIBLE)
            sendResults()
        })

        binding!!.imageViewRotateOption.setOnClickListener(View.OnClickListener {
            // Rotates only the crop view on the current pager page. The result reaches the item's
            // transformedBitmap only when the changes are applied.
            val cropImageView: CropImageView? = editImageAdapter!!.getCropImageView(binding!!.editImageViewPager.getCurrentItem())
            cropImageView?.rotateImage(90)
        })

        binding!!.imageViewCropOption.setOnClickListener(View.OnClickListener {
            // Only items with a detected quadrilateral get the quad editor. A fresh Quadrilateral
            // built from the stored points is drawn over the untransformed fileBitmap. Edit mode
            // is entered in both cases.
            if (currentFile != null && currentFile!!.fileItemQuadrilateral != null) {
                val quadView: EditQuadView = editImageAdapter!!.getEditQuadView(binding!!.editImageViewPager.getCurrentItem())

                val quadrilateral: Quadrilateral = Quadrilateral()
                quadrilateral.setQuadPoints(currentFile!!.fileItemQuadrilateral!!.quadPointArray)
                quadView.setData(currentFile!!.fileBitmap, quadrilateral)
            }
            toggleEditMode(true)
        })

        binding!!.textViewApplyChanges.setOnClickListener(View.OnClickListener {
            binding!!.progressbarEditFragment.setVisibility(View.VISIBLE)
            // Quad path: the eight offsets (x and y for four corners) from the EditQuadView are
            // added in place to the item's stored quad array. For example, a point at 120 with an
            // offset of -15 becomes 105. The screen's pixel size is passed along, which the
            // transform uses to scale the points to the bitmap.
            if (currentFile!!.fileItemQuadrilateral != null) {
                val quadrilateralChangeVector = editImageAdapter!!.getEditQuadView(binding!!.editImageViewPager.getCurrentItem()).getQuadrilateralChangeVector()
                val quadArray = currentFile!!.fileItemQuadrilateral!!.quadPointArray
                for (i in 0..7) {
                    quadArray!![i] += quadrilateralChangeVector!![i]!!.toFloat()
                }
                val quadrilateral: Quadrilateral = Quadrilateral()
                quadrilateral.setQuadPoints(quadArray)

                val displayMetrics: DisplayMetrics = DisplayMetrics()
                this.requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics)
                createNewFileItemTransformedBitmap(quadrilateral, displayMetrics.widthPixels, displayMetrics.heightPixels)
                return@OnClickListener
            }
            // Crop path, for items without a quadrilateral: the cropped image and its rectangle
            // replace the item's transformed state, and both adapters refresh before edit mode
            // ends.
            val cropImageView: CropImageView? = editImageAdapter!!.getCropImageView(binding!!.editImageViewPager.getCurrentItem())
            if (cropImageView != null) {
                val croppedImage = cropImageView.croppedImage
                currentFile!!.cropRect = cropImageView.cropRect
                currentFile!!.transformedBitmap = croppedImage
                editImageAdapter!!.setNewImage(binding!!.editImageViewPager.getCurrentItem())
                fileItemRecyclerViewAdapter!!.notifyDataSetChanged()
                toggleEditMode(false)
            }
        })

        binding!!.textViewCancelChanges.setOnClickListener(View.OnClickListener { toggleEditMode(false) })
    }

    /**
     * Editing locks paging so the edited view stays on the page it belongs to. Leaving edit mode
     * restores the tool rows and the FAB and clears any gesture exclusion area set through
     * updateSystemGestureArea.
     */
    private fun toggleEditMode(activate: Boolean) {
        this.editModeActive = activate

        if (activate) {
            binding!!.editImageViewPager.setPagingEnabled(false)
            editImageAdapter!!.toggleCropView(true, binding!!.editImageViewPager.getCurrentItem())
            binding!!.linearLayoutEditTools.setVisibility(View.GONE)
            binding!!.frameLayoutFABEdit.setVisibility(View.GONE)
            binding!!.linearLayoutConfirmChanges.setVisibility(View.VISIBLE)
        } else {
            binding!!.progressbarEditFragment.setVisibility(View.INVISIBLE)
            binding!!.editImageViewPager.setPagingEnabled(true)
            editImageAdapter!!.toggleCropView(false, binding!!.editImageViewPager.getCurrentItem())
            binding!!.progressbarEditFragment.setVisibility(View.INVISIBLE)
            binding!!.linearLayoutConfirmChanges.setVisibility(View.GONE)
            binding!!.linearLayoutEditTools.setVisibility(View.VISIBLE)
            binding!!.frameLayoutFABEdit.setVisibility(View.VISIBLE)
            binding!!.frameLayoutRecyclerView.clearExcludeArea()
        }
    }

    /**
     * Hides the edit options and the FAB and shows the loading overlay. restoreViewComponents
     * reverses this once the bitmaps are loaded.
     */
    private fun initializeViewComponents() {
        if (isRemoving) {
            return
        }
        binding!!.linearLayoutConfirmChanges.setVisibility(View.GONE)
        binding!!.linearLayoutEditOptions.setVisibility(View.INVISIBLE)
        binding!!.frameLayoutFABEdit.setVisibility(View.INVISIBLE)

        setLoadingStatus(true)
        this.isLoading = true
    }

    private fun restoreViewComponents() {
        // The UI work is posted through runOnUiThread. Called from the main thread, as it is from
        // onResume, it runs at once.
        if (!isRemoving && getActivity() != null) {
            requireActivity().runOnUiThread(Runnable {
                setLoadingStatus(false)
                binding!!.linearLayoutEditOptions.setVisibility(View.VISIBLE)
                binding!!.frameLayoutRecyclerView.setVisibility(View.VISIBLE)
                binding!!.linearLayoutRecyclerViewEditFragment.setVisibility(View.VISIBLE)
                binding!!.frameLayoutFABEdit.setVisibility(View.VISIBLE)
                this.isLoading = false
            })
        }
    }

    fun setLoadingStatus(loading: Boolean) {
        if (loading) {
            binding!!.frameLayoutProgressBar.setVisibility(View.VISIBLE)
        } else {
            binding!!.frameLayoutProgressBar.setVisibility(View.GONE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        EventBus.getDefault().register(this)
        setStyle(STYLE_NO_TITLE, R.style.BottomSheetSlideStyle);
    }

    override fun onDestroy() {
        // The dialog is dismissed before EventBus unregistration, allowing state loss so this
        // works even after onSaveInstanceState.
        this.dismissAllowingStateLoss()

        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onPause() {
        // Pausing closes the editor. A later resume of this same instance would decode again only
        // if thumbnailsCreated were still false.
        this.dismissAllowingStateLoss()
        super.onPause()
    }

    override fun onResume() {
        // The dialog is stretched to fill the screen, then the images are loaded synchronously
        // within onResume.
        val window: Window? = getDialog()!!.getWindow()
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        initializeTempBitmaps(originalItems)
        // On release of the back key, the press goes to the host's simulateBackPress. Both
        // branches return false, so the key is not marked consumed.
        getDialog()!!.setOnKeyListener({ dialog: DialogInterface?, keyCode: Int, event: KeyEvent? ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event!!.action == KeyEvent.ACTION_UP) {
                (this.activity as BaseFileSelectionActivity?)!!.simulateBackPress()
                return@setOnKeyListener false
            }
            false
        })
        super.onResume()
    }

    private fun initializeRecyclerView() {
        // Setup is wrapped in runOnUiThread. From onResume it runs at once, so the adapters exist
        // before initializeTempBitmaps starts adding images.
        requireActivity().runOnUiThread(Runnable { this.setAdaptersAndListeners() })
    }

    private fun setAdaptersAndListeners() {
        val baseFileSelectionActivity: BaseFileSelectionActivity? = activity as BaseFileSelectionActivity?
        val height: Int = Ui_Utils.convertDpToPixel(65f, requireContext()).toInt()

        // The thumbnail adapter gets originalItems itself, not a copy, with a row height of 65dp
        // converted to pixels.
        fileItemRecyclerViewAdapter = FileItemRecyclerViewAdapter(baseFileSelectionActivity, this, originalItems, height)

        layoutManagerCamera = NpaLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false)

        binding!!.recyclerViewImages.setLayoutManager(layoutManagerCamera)
        binding!!.recyclerViewImages.addItemDecoration(MarginItemDecoration(Ui_Utils.convertDpToPixel(4f, requireContext()).toInt(), Ui_Utils.convertDpToPixel(2f, requireContext()).toInt()))
        binding!!.recyclerViewImages.setAdapter(fileItemRecyclerViewAdapter)

        fileItemRecyclerViewAdapter!!.notifyDataSetChanged()

        // Lets thumbnails be dragged to reorder them. onDragStarted forwards the adapter's drag
        // request to this helper.
        val imageItemTouchHelperCallback: ImageItemTouchHelperCallback = ImageItemTouchHelperCallback(fileItemRecyclerViewAdapter!!)
        mItemTouchHelper = ItemTouchHelper(imageItemTouchHelperCallback)
        mItemTouchHelper!!.attachToRecyclerView(binding!!.recyclerViewImages)


        // The pager adapter starts empty and is filled one item at a time by addImagesToViews as
        // each bitmap is decoded.
        val rotatableImageViewList = ArrayList<GenericFileItem?>()
        editImageAdapter = EditImageAdapter(getContext(), this, rotatableImageViewList, cameraActivityType)

        binding!!.editImageViewPager.setAdapter(editImageAdapter)
        binding!!.editImageViewPager.setPagingEnabled(true)
        binding!!.editImageViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(p0: Int, v: Float, p2: Int) {
            }

            // Keeps the thumbnail highlight, currentFile and currentDisplayedPosition in step with
            // the pager. It relies on pager position i matching originalItems[i].
            override fun onPageSelected(position: Int) {
                fileItemRecyclerViewAdapter!!.setSelectedPage(position)
                binding!!.recyclerViewImages.smoothScrollToPosition(position)
                currentFile = originalItems.get(position)
                currentDisplayedPosition = position
            }

            override fun onPageScrollStateChanged(p0: Int) {

            }
        })
    }

    /**
     * Shows an error toast, lets the host reset a single-item selection, and closes the dialog.
     */
    private fun closeWithError() {
        requireActivity().runOnUiThread(Runnable {
            Toast.makeText(activity, R.string.error_open_file_sing, Toast.LENGTH_SHORT).show()
            setLoadingStatus(false)
            (activity as BaseFileSelectionActivity?)!!.resetSelectionIfSingle()
            this.dismissAllowingStateLoss()
        })
    }

    /**
     * Shows the same error toast but keeps the dialog open. The item is taken out of originalItems
     * and both adapters are refreshed.
     */
    private fun removeImageItem(imageItem: GenericFileItem?) {
        requireActivity().runOnUiThread(Runnable {
            Toast.makeText(activity, R.string.error_open_file_sing, Toast.LENGTH_SHORT).show()
            setLoadingStatus(false)

            originalItems.remove(imageItem)
            editImageAdapter!!.notifyDataSetChanged()
            fileItemRecyclerViewAdapter!!.notifyDataSetChanged()
        })
    }

    private fun initializeTempBitmaps(fileItems: ArrayList<GenericFileItem?>?) {
        if (isRemoving) {
            return
        }
        // The adapters are rebuilt on every resume, so the pager is filled again from the items
        // below each time.
        initializeRecyclerView()

        // Later passes: items that already have a fileBitmap are only re-added to the pager. The
        // others are decoded again from their file path. An unreadable file is skipped here
        // without removal.
        if (thumbnailsCreated) {
            for (imageItem in fileItems!!) {
                if (isRemoving) {
                    break
                }
                if (imageItem?.fileBitmap != null) {
                    addImagesToViews(imageItem)
                } else if (imageItem?.fileUri != null) {
                    var bitmap: Bitmap? = BitmapFactory.decodeFile(imageItem.fileUri!!.getPath())
                    if (bitmap != null) {
                        bitmap = rotateCropAndOptimize(bitmap, imageItem.fileUri!!.getPath())

                        imageItem.fileBitmap = bitmap
                        // On this pass an existing transformedBitmap is replaced by the freshly
                        // decoded bitmap. A missing one is left null.
                        if (imageItem.transformedBitmap != null) {
                            imageItem.transformedBitmap = bitmap
                        }
                        imageItem.width = bitmap.getWidth()
                        imageItem.height = bitmap.getHeight()

                        addImagesToViews(imageItem)
                    }
                }
            }

            restoreViewComponents()
        } else {

            try {
                // First pass: each image is decoded from its file path. If that fails, it is read
                // through the content resolver from imageUriWithId and rotated by MediaStore's
                // orientation column instead of EXIF.
                for (imageItem in ArrayList(fileItems!!)) {
                    if (isRemoving) {
                        break
                    }
                    if (imageItem?.fileUri != null) {
                        var bitmap: Bitmap? = BitmapFactory.decodeFile(imageItem.fileUri!!.getPath())
                        if (bitmap != null) {
                            bitmap = rotateCropAndOptimize(bitmap, imageItem.fileUri!!.getPath())
                        } else {
                            try {
                                bitmap = BitmapFactory.decodeStream(requireContext().getContentResolver().openInputStream(imageItem.imageUriWithId!!))
                                bitmap = rotateAndOptimize(bitmap!!, getOrientation(getContext(), imageItem.imageUriWithId))
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }

                        if (bitmap != null) {
                            imageItem.fileBitmap = bitmap
                            // An existing transformedBitmap is kept, so edits carried in by the
                            // caller survive; otherwise the decoded bitmap is used.
                            if (imageItem.transformedBitmap == null) {
                                imageItem.transformedBitmap = bitmap
                            }
                            imageItem.width = bitmap.getWidth()
                            imageItem.height = bitmap.getHeight()
                            addImagesToViews(imageItem)
                        } else {
                            // A single unreadable image closes the dialog; with several, only that
                            // item is removed and the loop goes on with the next one. The loop
                            // walks a copy, as removeImageItem takes the item out of fileItems.
                            if (fileItems.size == 1) {
                                closeWithError()
                                break
                            } else {
                                removeImageItem(imageItem)
                            }
                        }
                    }
                }
            } catch (e: OutOfMemoryError) {
                // The images after this one were not decoded, so the editor is closed with the
                // error instead of showing part of the selection.
                e.printStackTrace()
                closeWithError()
            }

            // This is set even when the pass ended early on an error, so a later resume takes the
            // reuse branch.
            thumbnailsCreated = true
            restoreViewComponents()
        }
    }

    private fun addImagesToViews(imageItem: GenericFileItem?) {
        // Skipped once the host is finishing. The adapter check covers a pager adapter that has
        // not been built yet.
        if (activity != null && !requireActivity().isFinishing()) {
            requireActivity().runOnUiThread(Runnable {
                if (editImageAdapter != null) {
                    editImageAdapter!!.addItem(imageItem)
                }
            })
        }
    }


    private fun sendResults() {
        // Files are written first so that every edited item carries its transformedFileUri before
        // subscribers receive the list.
        createTempFiles(originalItems)

        // The list itself is the event, so subscribers registered for its type receive the same
        // item objects.
        EventBus.getDefault().post((originalItems))
    }

    private fun createTempFiles(fileItemList: MutableList<GenericFileItem?>) {
        // create transformed files
        for (imageItem in fileItemList) {
            // Items with no transformedBitmap are passed on unchanged, without a temp file.
            if (imageItem?.transformedBitmap != null) {
                createTransformedFile(imageItem)
            }
        }
    }

    /**
     * Writes the bitmap as JPEG at quality 60 into tmpImgDir, named after the current time in
     * milliseconds (for example 1700000000000.jpg). It then records the size, the file URI and the
     * edited flag. Exceptions are printed and swallowed, so the remaining items are still written.
     */
    private fun createTransformedFile(fileItem: GenericFileItem) {
        val time: Long = System.currentTimeMillis()
        val bitmap: Bitmap? = fileItem.transformedBitmap
        val fileName: String = String.format("%d.jpg", time)
        val file: File = File(tmpImgDir!!.getPath(), fileName)

        try {
            val out = FileOutputStream(file)

            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out)
            }
            out.flush()
            out.close()
            fileItem.width = bitmap?.getWidth()!!
            fileItem.height = bitmap.getHeight()
            fileItem.transformedFileUri = Uri.fromFile(file)
            fileItem.edited = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Maps the EXIF orientation tag to degrees: ROTATE_90, ROTATE_180 and ROTATE_270 give 90, 180
     * and 270. Normal, mirrored or missing orientation gives 0.
     */
    private fun rotateCropAndOptimize(bitmap: Bitmap, path: String?): Bitmap {
        var exif: ExifInterface? = null
        try {
            exif = ExifInterface((path)!!)
        } catch (e: IOException) {
            e.printStackTrace()
        }

        val rotation: Int? = exif!!.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL
        );

        var rotationInDegrees = 0
        when (rotation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> rotationInDegrees = 90
            ExifInterface.ORIENTATION_ROTATE_180 -> rotationInDegrees = 180
            ExifInterface.ORIENTATION_ROTATE_270 -> rotationInDegrees = 270
        }

        return rotateAndOptimize(bitmap, rotationInDegrees)
    }

    /**
     * Rotation happens before resizing, so the long side is measured after the swap. A 3000x4000
     * portrait at 90 degrees becomes 4000x3000, then 2048x1536.
     */
    private fun rotateAndOptimize(bitmap: Bitmap, rotationInDegrees: Int): Bitmap {
        val width = bitmap.getWidth()
        val height = bitmap.getHeight()

        //rotate
        val matrix = Matrix()
        matrix.postRotate(rotationInDegrees.toFloat())
        var transformedImage = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)

        //resize and optimize
        transformedImage = getResizedBitmap(transformedImage, 2048)
        transformedImage = optimizeBitmap(transformedImage)

        return transformedImage
    }

    /**
     * Encodes to JPEG at quality 60 and decodes it back, so the in-memory bitmap keeps its size
     * but carries the compression of that quality.
     */
    private fun optimizeBitmap(transformedImage: Bitmap): Bitmap {
        val byteArrayOutputStream = ByteArrayOutputStream()
        transformedImage.compress(Bitmap.CompressFormat.JPEG, 60, byteArrayOutputStream)
        val byteArray = byteArrayOutputStream.toByteArray()

        return BitmapFactory.decodeStream(ByteArrayInputStream(byteArray))
    }

    /**
     * Scales the longer side to exactly maxSize and keeps the aspect ratio. Smaller images are
     * scaled up too. For 1000x500 the ratio is 2, so the result is 2048x1024. A square image takes
     * the else branch, which also gives 2048x2048.
     */
    private fun getResizedBitmap(bm: Bitmap, maxSize: Int): Bitmap {
        val width = bm.getWidth()
        val height = bm.getHeight()
        val bitmapRatio = width.toFloat() / height.toFloat()

        val newWidth: Int
        val newHeight: Int
        if (bitmapRatio > 1) {
            newWidth = maxSize
            newHeight = (newWidth / bitmapRatio).toInt()
        } else {
            newHeight = maxSize
            newWidth = (newHeight * bitmapRatio).toInt()
        }
        return Bitmap.createScaledBitmap(bm, newWidth, newHeight, true)
    }

    /**
     * The area is forwarded to frameLayoutRecyclerView's excluded area. It stays until
     * toggleEditMode(false) clears it.
     */
    fun updateSystemGestureArea(space: RectF?) {
        binding!!.frameLayoutRecyclerView.updateExcludedArea(space!!)
    }

    fun updateSystemGestureArea(space: List<Point>) {
        binding!!.frameLayoutRecyclerView.updateExcludedArea(space)
    }

    override fun onDragStarted(viewHolder: RecyclerView.ViewHolder?) {
        mItemTouchHelper!!.startDrag(viewHolder!!)
    }


    /**
     * Runs on the main thread. After a drag the pager is reset to the reordered originalItems. A
     * thumbnail tap moves the pager to the tapped index unless edit mode is active.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msgEvent: MessageEvent) {
        val message: String? = msgEvent.message
        if (message == "NOTIFY_DRAG_CHANGES_EDIT_IMAGES") {
            editImageAdapter!!.setItems(originalItems)
        } else if (message == "EDIT_IMAGE_RECYCLER_VIEW_CLICKED") {
            if (!editModeActive) {
                val position: Int? = msgEvent.intData
                binding!!.editImageViewPager.currentItem = position!!
            }
        }
    }

    /**
     * Rejects shapes whose aspect ratio from ShapeUtils makes 2100 × ratio round above 6000. For
     * example, a ratio of 1.414 gives 2969 and is accepted, while 3.0 gives 6300 and is refused.
     * On refusal the current page is reset, a snackbar explains the error, and edit mode stays on.
     */
    private fun createNewFileItemTransformedBitmap(quadrilateral: Quadrilateral?, width: Int, height: Int) {
        val aspectRatio = ShapeUtils.calculateQuadrilateralAspectRatio(width, height, quadrilateral!!)
        val bottomHeight: Int = (2100 * aspectRatio).roundToInt()

        if (bottomHeight > 6000) {
            editImageAdapter!!.setNewImage(binding!!.editImageViewPager.getCurrentItem())
            fileItemRecyclerViewAdapter!!.notifyDataSetChanged()

            (getActivity() as ExtendedAppCompatActivity?)!!.showSnackBar(
                binding!!.frameLayoutRecyclerView,
                Ui_Utils.convertDpToPixel(80f, requireContext()).toInt(),
                getString(R.string.quad_creation_error),
                BaseTransientBottomBar.LENGTH_SHORT
            )

            binding!!.progressbarEditFragment.setVisibility(View.INVISIBLE)
            return
        }

        currentFile!!.fileItemQuadrilateral = quadrilateral

        // Factors from the screen size to the bitmap size. A 2048-pixel-wide bitmap on a
        // 1080-pixel-wide screen gives 1.896.
        val ratioWidth: Float = currentFile!!.fileBitmap!!.getWidth().toFloat() / width
        val ratioHeight: Float = currentFile!!.fileBitmap!!.getHeight().toFloat() / height

        val quadArray: FloatArray = currentFile!!.fileItemQuadrilateral!!.quadPointArray!!
        Quadrilateral().setQuadPoints(quadArray)

        var tempBitmap: Bitmap? = currentFile!!.fileBitmap

        // A mutable ARGB_8888 copy is handed to the transform, so the item's fileBitmap is not
        // modified.
        tempBitmap = tempBitmap?.copy(Bitmap.Config.ARGB_8888, true)

        // Only a CameraXActivity host builds the perspective-corrected bitmap and its thumbnail.
        // With any other host, only the new quadrilateral is stored and edit mode ends.
        if (getActivity() is CameraXActivity) {
            val transformedImage: Bitmap? = (getActivity() as CameraXActivity?)!!.createQuadTransformedBitmap(
                ratioWidth,
                ratioHeight,
                quadArray,
                aspectRatio,
                tempBitmap
            )
            currentFile!!.transformedBitmap = transformedImage

            val thumbnail: Bitmap = ThumbnailUtils.extractThumbnail(
                transformedImage,
                CameraXActivity.THUMBNAIL_SIZE[0],
                CameraXActivity.THUMBNAIL_SIZE[1]
            )
            currentFile!!.thumbnailBitmap = thumbnail

            editImageAdapter!!.setNewImage(binding!!.editImageViewPager.getCurrentItem())
            fileItemRecyclerViewAdapter!!.notifyDataSetChanged()
        }

        toggleEditMode(false)
    }

    companion object {
        /**
         * Returns MediaStore's orientation column in degrees, or 0 when the query gives no cursor
         * or no row.
         */
        fun getOrientation(context: Context?, photoUri: Uri?): Int {
            val cursor: Cursor? = context!!.getContentResolver().query(
                photoUri!!,
                arrayOf<String?>(MediaStore.Images.ImageColumns.ORIENTATION), null, null, null
            )

            var orientation = 0
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    orientation = cursor.getInt(0)
                }
                cursor.close()
            }

            return orientation
        }
    }
}
