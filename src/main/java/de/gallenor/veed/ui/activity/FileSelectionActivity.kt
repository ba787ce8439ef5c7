/*
 * Shows the device's image files in a grid once storage permission is granted, and passes the
 * picked images to an image-editing dialog fragment. onCreate reads the file category from the
 * intent, works out the column count and asks for permission. On success, initializeElements picks
 * temp directories, shows progress and builds the grid; showRecyclerView then hides progress and
 * starts fetchFilesFromSystem. The base class calls back into notifyAdapter, updateCounters and
 * setLoadingStatus. The inherited isLoadInProgress, selectedFileItems and the held
 * editImageFragment together decide what the send button and the back press do.
 */
package de.gallenor.veed.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import de.gallenor.veed.R
import de.gallenor.veed.core.AppPermissions
import de.gallenor.veed.databinding.ActivityGalleryBinding
import de.gallenor.veed.ui.activity.base.BaseFileSelectionActivity
import de.gallenor.veed.ui.adapter.media.FileItemRecyclerViewAdapter
import de.gallenor.veed.ui.fragment.upload.EditImageFragment
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.camera.CameraActivityType
import de.gallenor.veed.ui.helper.item_decoration.MarginItemDecoration
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import java.io.File

class FileSelectionActivity : BaseFileSelectionActivity() {
    private var binding: ActivityGalleryBinding? = null
    private var gridLayoutManager: GridLayoutManager? = null
    private var fileItemRecyclerViewAdapter: FileItemRecyclerViewAdapter? = null

    /**
     * Recomputed from the screen width by calculateGalleryRowCount before the grid is built and on
     * every configuration change, and capped at 5.
     */
    private var NUMBER_COLUMNS_GALLERY = 3
    /**
     * Becomes true only after the user confirms the exit dialog, so the re-entered onBackPressed
     * skips the dialog and finishes.
     */
    private var allowBackPressedAction = false

    private var fileCategory: FileTypes? = null
    private var context: Context? = null
    private var marginItemDecoration: MarginItemDecoration? = null
    /**
     * Held so that onResume can show it again and onBackPressed can close it before anything else.
     */
    private var editImageFragment: EditImageFragment? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGalleryBinding.inflate(layoutInflater)
        setContentView(binding!!.getRoot())

        // If the extra is absent, fileCategory stays null, every GALLERY check fails and no grid
        // is built.
        fileCategory = getIntent().getSerializableExtra("files") as FileTypes?
        context = this

        // Done before the permission check so the column count is ready when initializeGridView
        // runs.
        calculateGalleryRowCount()
        val permissionObserver: SingleObserver<Boolean> =
            object : SingleObserver<Boolean> {
                override fun onSubscribe(disposable: Disposable) {
                }

                override fun onSuccess(permissionGiven: Boolean) {
                    // Only a granted permission builds the UI; a refusal shows a toast and closes
                    // the activity.
                    if (permissionGiven) {
                        initializeElements()
                        setupClickListeners()
                    } else {
                        Toast.makeText(this@FileSelectionActivity, R.string.permission_denied, Toast.LENGTH_SHORT).show()
                        finish()
                    }
                }

                // An error is ignored, so nothing gets initialized and no grid appears.
                override fun onError(throwable: Throwable) {
                }
            }

        this.permissionObserver = permissionObserver
        AppPermissions.checkStoragePermissions(this, true, permissionObserver)
    }


    override fun onResume() {
        super.onResume()
        // Shows the edit dialog again if one was created but is not visible when the activity
        // comes back to the foreground.
        if (editImageFragment != null) {
            if (!editImageFragment!!.isVisible()) {
                editImageFragment!!.show(supportFragmentManager, editImageFragment!!.getTag())
            }
        }
    }

    override fun blurBackground(blur: Boolean, fragmentUUID: String) {
        blurActivityBackground(blur, binding?.root, fragmentUUID)
    }


    override fun onBackPressed() {
        // While a load is in progress, back presses are ignored entirely.
        if (!isLoadInProgress) {
            // An open edit dialog takes priority: it is torn down and resetSelectionIfSingle runs,
            // and the activity stays open.
            if (editImageFragment != null && editImageFragment!!.isVisible()) {
                editImageFragment!!.onDestroy()
                resetSelectionIfSingle()
            } else if (selectedFileItems.size > 0 && !allowBackPressedAction) {
                val goBackDialog = Ui_Utils.createExitActivityProgressGoneDialog(this, object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        allowBackPressedAction = true
                        onBackPressed()
                    }
                })

                if (goBackDialog != null) {
                    goBackDialog!!.show()
                }
            } else {
                // Cancels running tasks and removes the temp image directory before closing.
                abortTasks()
                deleteRecursive(tmpImgDir)
                finish()
            }
        }
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        changeGridOrientation()
    }

    private fun initializeElements() {
        when (cameraActivityType) {
            // Each type gets its own temp directory; types in the else branch keep whatever
            // tmpImgDir the base class holds.
            CameraActivityType.CREATE_PDF -> tmpImgDir = File(filesDir, "/temp_pdf_pages")
            CameraActivityType.MY_PROFILE, CameraActivityType.CAREER_PROFILE -> {
                tmpImgDir = File(filesDir, "/temp_profile_images")
                profileImgDir = File(filesDir, "/my_profile_images")
            }

            CameraActivityType.USER_FEEDBACK, CameraActivityType.QUESTION_DETAIL, CameraActivityType.FLASHCARD_IMAGE, CameraActivityType.CREATE_QUESTION -> tmpImgDir = File(filesDir, "/temp_image_files")
            else -> {}
        }

        // Creates the directory when it is missing; if tmpImgDir is null, the safe call does
        // nothing.
        if (tmpImgDir == null || tmpImgDir!!.exists() == false) {
            tmpImgDir?.mkdirs()
        }

        binding!!.textViewSelectedElementsGallery.setText(R.string.default_loading_text)
        setLoadingStatus(true)

        if (fileCategory == FileTypes.GALLERY) {
            initializeGridView()
        }
    }


    override fun notifyAdapter(type: BaseFileSelectionActivity.NotifyAdapterType?, position: Int) {
        // runOnUiThread runs the block at once on the UI thread, or posts it there from any other
        // thread, so adapter calls stay on the UI thread.
        runOnUiThread(object : Runnable {
            override fun run() {
                when (type) {
                    // Inserts refresh the whole list and ignore position; only changes and
                    // removals use it.
                    BaseFileSelectionActivity.NotifyAdapterType.ITEM_INSERT -> fileItemRecyclerViewAdapter?.notifyDataSetChanged()

                    BaseFileSelectionActivity.NotifyAdapterType.ITEM_CHANGED -> fileItemRecyclerViewAdapter?.notifyItemChanged(position)

                    BaseFileSelectionActivity.NotifyAdapterType.ITEM_REMOVED -> fileItemRecyclerViewAdapter?.notifyItemRemoved(position)

                    else -> {}
                }
            }
        })
    }

    override fun openEditImages() {
        runOnUiThread(object : Runnable {
            override fun run() {
                try {
                    // The fragment gets a copy of the selection, so later changes to
                    // selectedFileItems do not reach it. Any earlier instance is dismissed first
                    // so only one is shown.
                    if (selectedFileItemCount > 0) {
                        if (editImageFragment != null) {
                            editImageFragment!!.dismissAllowingStateLoss()
                        }
                        editImageFragment = EditImageFragment(ArrayList(selectedFileItems))

                        supportFragmentManager.beginTransaction().add(editImageFragment!!, editImageFragment!!.getTag())
                                .commitAllowingStateLoss()

                        // Forces the add to run now instead of on a later pass, so the fragment is
                        // attached when this runnable returns.
                        getSupportFragmentManager().executePendingTransactions()
                    } else {
                        Toast.makeText(context, R.string.not_selected_images, Toast.LENGTH_SHORT).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    override fun setLoadingStatus(loading: Boolean) {
        // The inherited flag also blocks onBackPressed while it is true.
        isLoadInProgress = loading
        if (loading) {
            binding!!.progressbarGallery.setVisibility(View.VISIBLE)
        } else {
            binding!!.progressbarGallery.setVisibility(View.GONE)
        }
    }

    override fun updateCounters() {
        updateCounterGallery()
    }

    override fun dismissEditFragment() {
        if (editImageFragment != null && editImageFragment!!.isAdded()) {
            editImageFragment!!.dismissAllowingStateLoss()
        }
    }

    override fun simulateBackPress() {
        onBackPressed()
    }

    override fun subscribeUser() {
    }

    //********* Gallery *********

    private fun calculateGalleryRowCount() {
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        // Example: if 115 dp converts to 300 px, a 1080 px wide screen gives 1080 / 300 = 3
        // columns. A 2220 px landscape width gives 7, which the cap cuts to 5.
        val wantedWidthDP = 115
        val wantedWidthPixel = Ui_Utils.convertDpToPixel(wantedWidthDP.toFloat(), this).toInt()
        NUMBER_COLUMNS_GALLERY = displayMetrics.widthPixels / wantedWidthPixel
        if (NUMBER_COLUMNS_GALLERY > 5) {
            NUMBER_COLUMNS_GALLERY = 5
        }
    }

    private fun initializeGridView() {
        runOnUiThread(object : Runnable {
            override fun run() {
                // The layout manager is set before the adapter, and the same instance is handed to
                // addPaginationRecyclerView below.
                gridLayoutManager = GridLayoutManager(this@FileSelectionActivity, NUMBER_COLUMNS_GALLERY)
                binding!!.recyclerViewGalleryGallery.setLayoutManager(gridLayoutManager)

                val displayMetrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(displayMetrics)
                when (cameraActivityType) {
                    CameraActivityType.CREATE_PDF, CameraActivityType.QUESTION_DETAIL, CameraActivityType.CREATE_QUESTION -> {
                        binding!!.textViewSelectedElementsGallery.setText(getString(R.string.indicator_selected))
                        // The third argument is the screen width divided by the column count, e.g.
                        // 1080 / 3 = 360. The multi-select and single-select branches differ only
                        // in the label text.
                        fileItemRecyclerViewAdapter = FileItemRecyclerViewAdapter(
                                this@FileSelectionActivity,
                                fileItems,
                                displayMetrics.widthPixels / NUMBER_COLUMNS_GALLERY
                        )
                    }

                    CameraActivityType.MY_PROFILE, CameraActivityType.CAREER_PROFILE, CameraActivityType.USER_FEEDBACK, CameraActivityType.FLASHCARD_IMAGE -> {
                        binding!!.textViewSelectedElementsGallery.setText(getString(R.string.indicator_single_gallery))
                        fileItemRecyclerViewAdapter = FileItemRecyclerViewAdapter(
                                this@FileSelectionActivity,
                                fileItems,
                                displayMetrics.widthPixels / NUMBER_COLUMNS_GALLERY
                        )
                    }

                    else -> {}
                }

                // Both margins are 2 dp, converted to whole pixels.
                marginItemDecoration = MarginItemDecoration(
                        Ui_Utils.convertDpToPixel(2f, this@FileSelectionActivity).toInt(),
                        Ui_Utils.convertDpToPixel(2f, this@FileSelectionActivity).toInt()
                )

                binding!!.recyclerViewGalleryGallery.removeItemDecoration(marginItemDecoration!!)
                binding!!.recyclerViewGalleryGallery.addItemDecoration(marginItemDecoration!!)
                binding!!.recyclerViewGalleryGallery.setAdapter(fileItemRecyclerViewAdapter)
                addPaginationRecyclerView(
                        binding!!.recyclerViewGalleryGallery,
                        gridLayoutManager!!
                )
                // Hides the progress bar, reveals the grid and starts loading files, so it runs
                // only after the adapter is attached.
                showRecyclerView()
            }
        })
    }

    private fun changeGridOrientation() {
        // After a rotation, the column count is recomputed, and a new layout manager and adapter
        // are built from the new width. The same fileItems list is reused, so items already loaded
        // are kept.
        calculateGalleryRowCount()
        if (fileCategory == FileTypes.GALLERY) {
            binding!!.recyclerViewGalleryGallery.setLayoutManager(
                    GridLayoutManager(this, NUMBER_COLUMNS_GALLERY)
            )

            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)

            fileItemRecyclerViewAdapter = FileItemRecyclerViewAdapter(
                    this,
                    fileItems,
                    displayMetrics.widthPixels / NUMBER_COLUMNS_GALLERY
            )

            binding!!.recyclerViewGalleryGallery.setAdapter(fileItemRecyclerViewAdapter)
        }
    }

    private fun showRecyclerView() {
        setLoadingStatus(false)
        binding!!.frameLayoutGridImages.setVisibility(View.VISIBLE)
        // Refreshes the counter and the send button for the current selection before loading
        // begins.
        updateCounterGallery()
        if (fileCategory == FileTypes.GALLERY) {
            fetchFilesFromSystem()
        }
    }

    private fun updateCounterGallery() {
        when (cameraActivityType) {
            // Multi-select types show the number of selected items, e.g. "3 " plus the label. The
            // send button appears only when at least one item is selected; INVISIBLE keeps its
            // layout space.
            CameraActivityType.CREATE_PDF, CameraActivityType.QUESTION_DETAIL, CameraActivityType.CREATE_QUESTION -> {
                if (fileCategory == FileTypes.GALLERY) {
                    if (selectedFileItemCount > 0) {
                        binding!!.imageButtonSendFromGallery.setVisibility(View.VISIBLE)
                    } else {
                        binding!!.imageButtonSendFromGallery.setVisibility(View.INVISIBLE)
                    }
                    binding!!.textViewSelectedElementsGallery.setText(
                            selectedFileItemCount.toString() + " " + getString(R.string.indicator_selected)
                    )
                }
            }

            // Single-select types always show a fixed hint, whatever the selection count.
            CameraActivityType.MY_PROFILE, CameraActivityType.CAREER_PROFILE, CameraActivityType.USER_FEEDBACK, CameraActivityType.FLASHCARD_IMAGE ->
                binding!!.textViewSelectedElementsGallery.setText(R.string.indicator_single_gallery)

            else -> {}
        }
    }


    //********* Buttons and click listeners *********

    private fun setupClickListeners() {
        binding!!.imageButtonCloseGallery.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Closes without the confirmation dialog or the temp-directory deletion that
                // onBackPressed performs.
                abortTasks()
                finish()
            }
        })
        binding!!.imageButtonSendFromGallery.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                setLoadingStatus(true)
                // Marks the selection as sent in the inherited flag before the edit dialog opens.
                filesSent = true

                // The edit dialog opens 500 ms later on the thread that created this Handler,
                // while the progress bar stays visible.
                Handler().postDelayed(
                        object : Runnable {
                            override fun run() {
                                // Loading is cleared only for GALLERY; for any other category the
                                // progress bar stays on and back presses remain blocked.
                                if (fileCategory == FileTypes.GALLERY) {
                                    openEditImages()
                                    setLoadingStatus(false)
                                }
                            }
                        },
                        500L
                )
            }
        })
    }

    override fun onFileReceived(file: File?) {
    }

    override fun findAnchorByActivity(): Int? {
        // Always returns null.
        return null
    }

    enum class FileTypes {
        GALLERY
    }
}
