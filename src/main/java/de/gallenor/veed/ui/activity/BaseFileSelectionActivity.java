/*
 * Hosts an image picker backed by the device MediaStore, shared by concrete subclasses that supply
 * the adapter and loading UI through the abstract hooks. Pages of images are read on background
 * tasks, wrapped as GenericFileItem objects and appended to fileItems on the main thread, while
 * thumbnails are made on a thread pool and kept in a memory-bounded LRU cache keyed by content
 * URI. Selection is tracked both on each item and in selectedItemIds, and limits depend on the
 * CameraActivityType passed in by the caller. EventBus messages toggle selection or deliver the
 * final list, which is returned as a single URI, a URI list, or a generated PDF.
 */
package de.gallenor.veed.ui.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Size;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.collection.LruCache;
import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfWriter;

import de.gallenor.veed.R;
import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.entities.upload.GenericFileItem;
import de.gallenor.veed.ui.helper.camera.CameraActivityType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses must implement the adapter and UI hooks at the bottom; every list change in this
 * class ends with a notifyAdapter call carrying the affected position.
 */
public abstract class BaseFileSelectionActivity extends ExtendedAppCompatActivity {


    /**
     * Backing list for the grid, so positions here are the adapter positions passed to
     * notifyAdapter; system images are appended and items from addFileItem are prepended.
     */
    private ArrayList<GenericFileItem> fileItems = new ArrayList<>();
    /**
     * Holds generated ids of selected items; getSelectedFileItemCount reads its size, not the
     * items' selected flags, so both must be updated together.
     */
    private List<String> selectedItemIds = new ArrayList<>();
    /**
     * Thread pool for thumbnail decoding; set to null in onDestroy, which cacheBitmap checks
     * before submitting work.
     */
    private ExecutorService mExecutor;
    /**
     * Keys are the item's image URI with id as a string; capacity and entry sizes are both
     * measured in kilobytes.
     */
    private LruCache<String, Bitmap> bitmapLruCache;
    private final static long MEGABYTE = 1024L * 1024L;
    private final static long KILOBYTE = 1024L;


    /**
     * Images the caller already holds, counted against the limit of five for CREATE_QUESTION in
     * canSelectMore.
     */
    private int imagesAlreadyAdded = 0;
    private CameraActivityType cameraActivityType;

    public File tmpCreatePdfDir;
    public File tmpImgDir;
    public File profileImgDir;

    public boolean filesSent = false;
    /**
     * Read by the scroll listener to avoid starting a second page load while one is still running;
     * cleared by the background task on every exit path.
     */
    public boolean loadInProgress = false;
    /**
     * Next page index to request; advanced right after a load is started.
     */
    private int page = 0;
    /**
     * Cleared once a query shows no rows beyond the current page, after which fetchFilesFromSystem
     * and the scroll listener do nothing.
     */
    private boolean hasMore = true;
    /**
     * Number of rows before the end of the list at which the scroll listener starts the next page.
     */
    private final int VISIBLE_ITEMS_THRESHOLD = 5;
    /**
     * One-way flag: once set, page loads and thumbnail jobs stop at their next check and results
     * are no longer cached.
     */
    private boolean abortTasks = false;

    public enum FileTypes {
        ALL,
        IMAGE;
    }

    public enum NotifyAdapterType{
        ITEM_INSERT,
        ITEM_CHANGED,
        ITEM_REMOVED;
    }

    /**
     * Page size; the pre-O query asks for one extra row so the presence of a further page can be
     * detected.
     */
    private static final int FETCH_AMOUNT = 30;

    /**
     * One worker per available processor, so thumbnails for several items decode in parallel.
     */
    public BaseFileSelectionActivity() {
        super();
        mExecutor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Launch extras decide the selection rules: "class" selects the CameraActivityType that
        // canSelectMore, resetSelectionIfSingle and the list event handler switch on.
        Intent intent = getIntent();
        cameraActivityType = ((CameraActivityType) intent.getSerializableExtra("class"));
        imagesAlreadyAdded = intent.getIntExtra("images_added", 0);

        // Get max memory
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / KILOBYTE);
        // Max memory / 8
        final int cacheSize = maxMemory / 8;
        // Create and initialize LRU cache
        bitmapLruCache = new LruCache<String, Bitmap>(cacheSize) {
            // Cost in kilobytes matches the capacity computed above, e.g. a 256 MB heap gives
            // 262144 KB and a capacity of 32768 KB; a 300x200 thumbnail at 4 bytes per pixel costs
            // 240000 / 1024 = 234 KB.
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Size as KB
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    @Override
    protected void onDestroy() {
        // shutdownNow interrupts running thumbnail jobs; nulling the field makes later cacheBitmap
        // calls return without submitting.
        mExecutor.shutdownNow();
        mExecutor = null;
        if(bitmapLruCache != null)
            bitmapLruCache.evictAll();
        super.onDestroy();
    }

    public ArrayList<GenericFileItem> getFileItems () {
        return fileItems;
    }

    public CameraActivityType getCameraActivityType() {
        return cameraActivityType;
    }

    public int getImagesAlreadyAdded() {
        return imagesAlreadyAdded;
    }

    /**
     * Non-blocking lookup for the adapter: a miss starts background decoding and returns null, and
     * when the bitmap is cached updateFileItem sends ITEM_CHANGED so the adapter binds the item
     * again and this time gets a hit.
     */
    public Bitmap getBitmapFromMemCache(GenericFileItem fileItem) {
        if (fileItem.getImageUriWithId() == null) {
            return null;
        }

        if (bitmapLruCache.get(fileItem.getImageUriWithId().toString()) == null) {
            cacheBitmap(fileItem);
            return null;
        }

        return bitmapLruCache.get(fileItem.getImageUriWithId().toString());
    }

    public void abortTasks () {
        abortTasks = true;
    }

    /**
     * Called from the background page loaders, so the append and its notification are posted to
     * the main thread; the item lands at the end, at position size - 1.
     */
    public void addFileItemFromSystem (GenericFileItem item)
    {
        runOnUiThread(() -> {
            fileItems.add(fileItems.size(), item);
            notifyAdapter(NotifyAdapterType.ITEM_INSERT,fileItems.size() - 1);
        });
    }

    /**
     * Runs on the caller's thread and inserts at position 0, so existing items shift down by one;
     * a pre-selected item is registered in selectedItemIds first so the counter includes it.
     */
    public void addFileItem (GenericFileItem item)
    {
        if(item.getSelected())
            selectedItemIds.add(item.getGeneratedId());

        fileItems.add(0, item);
        notifyAdapter(NotifyAdapterType.ITEM_INSERT,0);
    }

    /**
     * Matches by generated id, not by reference, and replaces the stored object with the given
     * one; when no item has that id nothing happens.
     */
    public void updateFileItem (GenericFileItem item)
    {
        runOnUiThread(() -> {
        try
        {
            // updateFileItem also runs from executor threads, so the change is applied on the
            // main thread.
            for(GenericFileItem listItem : fileItems)
            {
                if (listItem.getGeneratedId().equals(item.getGeneratedId()))
                {
                    int indexOfItem = fileItems.indexOf(listItem);
                    fileItems.set(indexOfItem, item);
                    notifyAdapter(NotifyAdapterType.ITEM_CHANGED, indexOfItem);
                    return;
                }
            }
        }
        catch (ConcurrentModificationException exception)
        {
            //java.util.ConcurrentModificationException: null
        }
        });
    }

    /**
     * Unlike removeItem, this runs on the caller's thread; the id is dropped from selectedItemIds
     * before the item is removed so the counter stays consistent, and only the first match is
     * removed.
     */
    public void removeFileItem (GenericFileItem item)
    {
        try
        {
            for(GenericFileItem listItem : fileItems)
            {
                if (listItem.getGeneratedId().equals(item.getGeneratedId()))
                {
                    int indexOfItem = fileItems.indexOf(listItem);
                    selectedItemIds.remove(item.getGeneratedId());
                    fileItems.remove(indexOfItem);
                    notifyAdapter(NotifyAdapterType.ITEM_REMOVED, indexOfItem);
                    return;
                }
            }
        }
        catch (ConcurrentModificationException exception)
        {
            //java.util.ConcurrentModificationException: null
        }
    }

    /**
     * Deselecting is always allowed, while selecting is gated by canSelectMore, which also shows
     * the limit toast. With updateCounter false a newly selected item is not added to
     * selectedItemIds and the else branch removes it instead. An unknown id leaves everything
     * unchanged.
     */
    public void toggleSelectedFileItem (String id, boolean updateCounter)
    {
        for (GenericFileItem listItem : fileItems) {
            if (listItem.getGeneratedId().equals(id)) {
                int indexOfItem = fileItems.indexOf(listItem);

                if (listItem.getSelected() || canSelectMore()) {
                    listItem.setSelected(!listItem.getSelected());
                    notifyAdapter(NotifyAdapterType.ITEM_CHANGED, indexOfItem);
                    if (listItem.getSelected() && updateCounter)
                        selectedItemIds.add(listItem.getGeneratedId());
                    else
                        selectedItemIds.remove(listItem.getGeneratedId());
                }
                return;
            }
        }
    }

    /**
     * Builds the list from the items' selected flags rather than from selectedItemIds, preserving
     * list order.
     */
    public List<GenericFileItem> getSelectedFileItems ()
    {
        List<GenericFileItem> result = new ArrayList<>();
        try
        {
            for(GenericFileItem listItem : fileItems)
            {
                if(listItem.getSelected())
                    result.add(listItem);
            }
        }
        catch (Exception e)
        {
            // The retry runs on the main looper 250 ms later and adds into the list already
            // returned to the caller.
            new Handler().postDelayed(() -> {
                for (GenericFileItem listItem : fileItems)
                {
                    if(listItem.getSelected())
                        result.add(listItem);
                }
            }, 250);

        }

        return result;
    }

    public int getSelectedFileItemCount() {
        return selectedItemIds.size();
    }

    /**
     * Asked before selecting one more item. Example for CREATE_QUESTION: with 3 images already
     * added and 1 selected, 1 + 3 = 4 < 5 allows it; with 2 selected, 5 < 5 refuses.
     * QUESTION_DETAIL and CREATE_PDF have no limit, and any other type allows a selection only
     * while none is selected.
     */
    public boolean canSelectMore()
    {
        boolean allow = true;

        switch (cameraActivityType)
        {
            case CREATE_QUESTION:
                allow = (getSelectedFileItemCount() + imagesAlreadyAdded < 5);
                break;
            case QUESTION_DETAIL:
            case CREATE_PDF:
                break;
            default:
                allow = (getSelectedFileItemCount() <= 0);
                break;
        }

        if(!allow)
            Toast.makeText(this, R.string.max_number_attachments, Toast.LENGTH_SHORT).show();

        return allow;
    }

    /**
     * For the types that return a single file, the previous choice is cleared so a new pick
     * replaces it instead of being refused by canSelectMore.
     */
    public void resetSelectionIfSingle ()
    {
        switch (cameraActivityType)
        {
            case MY_PROFILE:
            case FLASHCARD_IMAGE:
            case USER_FEEDBACK:
                if(fileItems.size() > 0)
                    resetFileItemSelection();
                break;
            default:
                break;
        }
    }

    /**
     * Each cleared item sends its own ITEM_CHANGED notification at its current position.
     */
    public void resetFileItemSelection ()
    {
        for(GenericFileItem item : fileItems)
        {
            if(item.getSelected())
            {
                item.setSelected(false);
                selectedItemIds.remove(item.getGeneratedId());
                notifyAdapter(NotifyAdapterType.ITEM_CHANGED, fileItems.indexOf(item));
            }
        }
    }

    public void fetchFilesFromSystem ()
    {
        if(hasMore)
        {
            // The load itself runs on a background task, so this flag stays set until the task
            // finishes. The page number is passed by value, so incrementing it does not
            // affect the task already started.
            loadInProgress = true;
            // Android O and later use the Bundle-based query, older versions the LIMIT/OFFSET
            // query.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                fetchFilesFromSystemPageO(page);
            }
            else
            {
                fetchFilesFromSystemPage(page);
            }
            page++;
        }
    }

    /**
     * Example: with 60 items, 12 child views and the first visible at position 45, 60 - 12 = 48 <=
     * 45 + 5 = 50, so the next page is fetched once no load is running and more pages exist.
     */
    public void addPaginationRecyclerView (RecyclerView recyclerView, GridLayoutManager layoutManager)
    {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int visibleItemCount = recyclerView.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                if (!loadInProgress && (totalItemCount - visibleItemCount)
                        <= (firstVisibleItemPosition + VISIBLE_ITEMS_THRESHOLD) && hasMore)
                {
                    fetchFilesFromSystem();
                }
            }
        });
    }

    /**
     * Paging is done by appending LIMIT and OFFSET to the sort clause; for page 2 this reads
     * "date_added DESC, _id LIMIT 31 OFFSET 60", newest images first with _id as the tie-breaker.
     */
    private Cursor getCursorForType(int page)
    {
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};
        String order = "date_added DESC, _id LIMIT " + (FETCH_AMOUNT + 1) + " OFFSET " + FETCH_AMOUNT * page;

        return getContentResolver().query(
                uri, projection, null, null, order);
    }

    /**
     * No limit is set, so the cursor covers every image, newest by date added first; the page is
     * chosen by the caller moving the cursor.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private Cursor getCursorForTypeAndroidQ(int page)
    {
        ContentResolver cr = getContentResolver();
        Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        String[] projection = new String[] {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media._ID};

        String[] selectionArgs = {MediaStore.Images.Media.DATE_ADDED};

        Bundle queryArgs = new Bundle();
        queryArgs.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, selectionArgs);
        queryArgs.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING);

        return cr.query(collection, projection, queryArgs, null);
    }

    /**
     * Reads rows page * 30 up to (page + 1) * 30 - 1 from the full cursor. Example: page 1 with 45
     * images starts at row 30, reads rows 30 to 44, and on row 44 isLast clears hasMore. A page
     * whose start lies beyond the row count ends without loading anything.
     */
    private void fetchFilesFromSystemPageO(int page)
    {


        AsyncTask.execute(() -> {

            if(abortTasks) {
                loadInProgress = false;
                return;
            }

            Cursor cursorType = getCursorForTypeAndroidQ(page);
            if(cursorType == null) {
                loadInProgress = false;
                return;
            }

            int count = cursorType.getCount();

            int itemCount = page * FETCH_AMOUNT;
            if(itemCount > count) {
                cursorType.close();
                loadInProgress = false;
                return;
            }

            int loadLimit = 0;

            try
            {

                cursorType.moveToPosition(itemCount);

                while (cursorType.getPosition() < ((page + 1) * FETCH_AMOUNT) && !abortTasks)
                {
                    int columnIndex = cursorType.getColumnIndex(MediaStore.Images.Media.DATA);

                    Uri imageWithIdUri = ContentUris.withAppendedId(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            cursorType.getInt(cursorType.getColumnIndex(MediaStore.Images.Media._ID)));

                    String imagePath = cursorType.getString(columnIndex);
                    int imageId = cursorType.getInt(cursorType.getColumnIndex(MediaStore.Images.Media._ID));

                    File file = new File(imagePath);

                    // Files whose length is zero, including paths that do not exist, are skipped
                    // and not counted toward loadLimit.
                    if(file.length() > 0)
                    {
                        handleImage(file, imageWithIdUri, imagePath);
                        loadLimit++;
                    }

                    if (cursorType.isLast()) {
                        hasMore = false;
                        break;
                    }

                    cursorType.moveToNext();
                }

            }catch (Exception e)
            {
                // Stop reading when the cursor fails
            }
            cursorType.close();
            loadInProgress = false;

            // When no usable image was found on this page, the next one is requested right away,
            // so the grid does not stay empty while the scroll listener has nothing to react to.
            if(loadLimit == 0)
                fetchFilesFromSystem();


        });
    }

    /**
     * The cursor holds up to 31 rows; with more than 30, the 31st row only signals a further page
     * and is never turned into an item. If fewer than 30 items are in the list at that point, the
     * next page is started at once so the first screen fills.
     */
    private void fetchFilesFromSystemPage(int page)
    {

        AsyncTask.execute(() -> {

            if(abortTasks) {
                loadInProgress = false;
                return;
            }

            Cursor cursorType;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                cursorType = getCursorForTypeAndroidQ(page);
            }
            else
            {
                cursorType = getCursorForType(page);
            }

            if(cursorType == null) {
                loadInProgress = false;
                return;
            }

            hasMore = cursorType.getCount() > FETCH_AMOUNT;
            cursorType.moveToFirst();
            while (!cursorType.isAfterLast() && !abortTasks)
            {
                if (hasMore && cursorType.isLast())
                {
                    cursorType.close();
                    loadInProgress = false;
                    if(fileItems.size() < FETCH_AMOUNT)
                        fetchFilesFromSystem();
                    return;
                }

                int columnIndex = cursorType.getColumnIndex(MediaStore.Images.Media.DATA);

                Uri imageWithIdUri = ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        cursorType.getInt(cursorType.getColumnIndex(MediaStore.Images.Media._ID)));

                String imagePath = cursorType.getString(columnIndex);
                File file = new File(imagePath);

                if(file.length() > 0)
                    handleImage(file, imageWithIdUri, imagePath);

                cursorType.moveToNext();
            }
            cursorType.close();
            loadInProgress = false;

        });
    }

    /**
     * Each item gets a random id from the high bits of a UUID, starts unselected, and keeps both
     * the file path and the content URI; thumbnail work starts right after the item is queued for
     * insertion.
     */
    private void handleImage (File file, Uri imageWithIdUri, String imagePath)
    {
        GenericFileItem genericFileItem = new GenericFileItem(UUID.randomUUID().getMostSignificantBits(), Uri.parse(imagePath), imageWithIdUri, false);
        addFileItemFromSystem(genericFileItem);
        cacheBitmap(genericFileItem);
    }

    /**
     * The lruCacheInProgress flag is checked both before submitting and again on the worker, so
     * repeated misses from getBitmapFromMemCache while a job is queued or running do not decode
     * the same image twice.
     */
    private void cacheBitmap (GenericFileItem fileItem)
    {

        if (abortTasks || fileItem.isLruCacheInProgress())
            return;

        ExecutorService executor = mExecutor;
        if (executor == null)
            return;

        executor.execute(() -> {

            // Do nothing during cache is in progress
            if (abortTasks || fileItem.isLruCacheInProgress())
                return;

            fileItem.setLruCacheInProgress(true);


            Bitmap bitmap = null;
            int angle = 0;

            // Android Q and later get a 300x200 thumbnail from the content URI; older versions
            // look the image up by path, read its EXIF rotation and crop the mini thumbnail to
            // 150x100. Only that older path sets angle, so rotation happens only there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            {
                try {
                    bitmap = getContentResolver().loadThumbnail(
                            fileItem.getImageUriWithId(), new Size(300, 200), null);
                } catch (IOException e) { }
            }
            else
            {
                String imagePath = fileItem.getFileUri().toString();
                bitmap = getThumbnail(getContentResolver(), imagePath);
                angle = getExifOrientation(imagePath);
                bitmap = ThumbnailUtils.extractThumbnail(bitmap, 150, 100);
            }

            if(bitmap != null && angle != 0)
                bitmap = rotateAndCrop(bitmap, angle);

            // Cleared before the abort check so a failed or aborted job lets a later
            // getBitmapFromMemCache call try again.
            fileItem.setLruCacheInProgress(false);

            // Do nothing once tasks were aborted
            if (abortTasks)
                return;

            if (bitmap != null)
            {
                // Only a non-null bitmap is cached, and updateFileItem then makes the adapter
                // rebind the item so it picks up the new thumbnail.
                bitmapLruCache.put(fileItem.getImageUriWithId().toString(), bitmap);
                fileItem.setLruCached(true);
                updateFileItem(fileItem);

            }
        });
    }

    /**
     * Finds the image's _ID by matching the DATA column against the path, then returns its
     * MINI_KIND thumbnail; the cursor is closed on every path, and null is returned when no row
     * matches or decoding runs out of memory.
     */
    public Bitmap getThumbnail(ContentResolver cr, String path) {


        Cursor ca = cr.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{ MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=?",
                new String[]{path},
                null);

        if (ca != null && ca.moveToFirst())
        {
            try {
                int id = ca.getInt(ca.getColumnIndex(MediaStore.Images.Media._ID));
                ca.close();
                return MediaStore.Images.Thumbnails.getThumbnail(cr, id, MediaStore.Images.Thumbnails.MINI_KIND, null);
            } catch (OutOfMemoryError ignored) {
                ca.close();
                return null;
            }
        }

        if (ca != null)
            ca.close();
        return null;
    }

    /**
     * Only the three pure rotation tags map to an angle; any other orientation value, a missing
     * tag or a failure to read the file gives 0, which leaves the thumbnail unrotated.
     */
    public int getExifOrientation (String filePath)
    {
        int angle = 0;

        try
        {
            ExifInterface exifInterface = new ExifInterface(filePath);

            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation)
            {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    angle = 90;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    angle = 180;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    angle = 270;
                    break;
            }
        }
        catch (Exception e)
        {

        }

        return angle;
    }

    /**
     * Get the value of the orientation tag for the image with the given `imageUri`
     * @param imageURI
     *     URI of image who's orientation tag we want.
     * @return
     *     The orientation tag value or -1 if it could not be found or retrieved.
     */
    public static int getOrientation(Context context, Uri imageURI) {
        int orientation = -1;
        String[] projection = { MediaStore.Images.Media.ORIENTATION };
        Cursor cursor = context.getContentResolver().query(imageURI, projection,
                null, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst())
                orientation = cursor.getInt(0);
            cursor.close();
        }

        return orientation;
    }


    /**
     * Returns the URI as the result data with RESULT_OK, hides the loading state and closes the
     * activity.
     */
    public void sendSingleFile(Uri uri)
    {
        Intent returnData = new Intent();

        returnData.setData(uri);

        setResult(Activity.RESULT_OK, returnData);
        setLoadingStatus(false);
        finish();
    }

    /**
     * Edited items contribute their transformed URI, others their original one; an empty list ends
     * the loading state without returning a result.
     */
    public void sendMultipleFiles(List<GenericFileItem> files)
    {
        List<Uri> uris = new ArrayList<>();

        if(files.size() > 0)
        {
            for(GenericFileItem item : files)
            {
                if(item.getEdited())
                    uris.add(item.getTransformedFileUri());
                else
                    uris.add(item.getFileUri());
            }

            // The cast holds because uris was created as an ArrayList, and it selects the overload
            // that puts the list under "uri_list".
            sendMultipleFiles((ArrayList<? extends Parcelable>) uris);
        }
        else
            failedImagePicking();
    }

    public void sendMultipleFiles(ArrayList<? extends Parcelable> uris)
    {
        Intent returnData = new Intent();

        returnData.putParcelableArrayListExtra("uri_list", uris);

        setResult(Activity.RESULT_OK, returnData);
        setLoadingStatus(false);
        finish();
    }

    public void failedImagePicking()
    {
        setLoadingStatus(false);
    }

    /**
     * Runs on the main thread: shows an error toast, removes the item from the grid and broadcasts
     * IMAGE_PROCESSING_FAILED for other listeners.
     */
    public void removeItem (GenericFileItem fileItem)
    {
        runOnUiThread(() -> {
            Toast.makeText(this, R.string.error_open_file_sing, Toast.LENGTH_SHORT).show();

            removeFileItem(fileItem);

            EventBus.getDefault().post(new MessageEvent("IMAGE_PROCESSING_FAILED"));

        });

    }

    /**
     * Builds one PDF page per selected image, each page sized to its image with no margins, writes
     * it to a timestamped file under the app's files directory, then returns that file through
     * sendSingleFile. The first item's width and height only size the document before the loop
     * resets the page size per image.
     */
    public void createPdfAsync(List<GenericFileItem> selectedFiles)
    {
        AsyncTask.execute(() -> {


            if (selectedFiles.size() == 0)
                return;

            Document document = new Document(new Rectangle(selectedFiles.get(0).getWidth(), selectedFiles.get(0).getHeight()), 0, 0, 0, 0);

            String pdfName = "/created_pdf_" + System.currentTimeMillis() + ".pdf";

            tmpCreatePdfDir = new File(getFilesDir(), "/temp_created_pdf");

            if (!tmpCreatePdfDir.exists())
                tmpCreatePdfDir.mkdirs();

            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(tmpCreatePdfDir + pdfName);
                PdfWriter.getInstance(document, outputStream);
                document.open();

                for (GenericFileItem item : selectedFiles) {
                    Image image;

                    if (item.getEdited())
                        image = Image.getInstance(item.getTransformedFileUri().toString());
                    else
                        image = Image.getInstance(item.getFileUri().toString());


                    document.setMargins(0, 0, 0, 0);
                    document.setPageSize(new Rectangle(image.getWidth(), image.getHeight()));
                    document.newPage();
                    document.add(image);

                }

                document.close();
                // The caller's list is cleared after writing, and the temporary image directory is
                // deleted before the result is returned.
                selectedFiles.clear();

                deleteRecursive(tmpImgDir);

                sendSingleFile(Uri.fromFile(new File(tmpCreatePdfDir, pdfName)));
            } catch (Exception e) {
                try {
                    if (document.isOpen())
                        document.close();
                } catch (Exception ignored) { }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException ignored) { }
                }
                setLoadingStatus(false);
                e.printStackTrace();
            }

        });
    }

    /**
     * Deletes the file, or the directory together with the files directly inside it.
     *
     * @param fileOrDirectory
     *            The file or directory
     */
    public void deleteRecursive(File fileOrDirectory) {
        // A null argument is ignored; directory entries are resolved by name against the directory
        // before being deleted.
        if(fileOrDirectory == null)
            return;
        else if (fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
            for (int i = 0; i < children.length; i++) {
                new File(fileOrDirectory, children[i]).delete();
            }
        }
        fileOrDirectory.delete();
    }

    public boolean isLoadInProgress() {
        return loadInProgress;
    }

    /**
     * Listener when a new message event is invoked in order to act on it
     * Instantiated via EventBus Library
     *
     * @param messageEvent
     *      Holding the send message key
     */
    @Override
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {

        // Both messages toggle the item with counting enabled and refresh the counters; for
        // TOGGLE_SELECT_IMAGE in CameraXActivity, the toggle is skipped when checkBlockAction
        // returns true.
        switch (messageEvent.message) {
            case "TOGGLE_SELECT_FILE":

                toggleSelectedFileItem(messageEvent.getId(), true);

                updateCounters();

                break;
            case "TOGGLE_SELECT_IMAGE":

                if(this instanceof CameraXActivity)
                {
                    CameraXActivity activity = ((CameraXActivity)this);

                    if (activity.checkBlockAction())
                        return;
                }

                toggleSelectedFileItem(messageEvent.getId(), true);

                updateCounters();

                break;
        }
    }

    /**
     * Returns the selected files to the caller depending on the camera activity type
     * Instantiated via EventBus Library
     *
     * @param fileItems
     *      The selected file items
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(List<GenericFileItem> fileItems) {

        if (fileItems == null || fileItems.size() == 0)
            return;

        // The single-file types send only the first item, preferring its edited version;
        // CREATE_ANSWER does nothing; QUESTION_DETAIL and CREATE_QUESTION return every item;
        // CREATE_PDF starts PDF creation in the background and dismisses the edit fragment without
        // waiting for it.
        switch (getCameraActivityType())
        {
            case MY_PROFILE:
            case FLASHCARD_IMAGE:
            case USER_FEEDBACK:
                if(fileItems.get(0).getEdited())
                    sendSingleFile(fileItems.get(0).getTransformedFileUri());
                else
                    sendSingleFile(fileItems.get(0).getFileUri());
                break;
            case CREATE_ANSWER:
                break;
            case QUESTION_DETAIL:
            case CREATE_QUESTION:
                sendMultipleFiles(fileItems);
                break;
            case CREATE_PDF:
                createPdfAsync(fileItems);
                dismissEditFragment();
                break;
        }
    }

    abstract void dismissEditFragment();

    abstract void setLoadingStatus(boolean loading);

    abstract void updateCounters ();

    /**
     * Receives the fileItems position that changed, matching the adapter position for inserts,
     * changes and removals.
     */
    abstract void notifyAdapter(NotifyAdapterType notifyAdapterType, int item);

    abstract void openEditImages();

    public abstract void simulateBackPress();
}
