/*
 * Tracks one file through the upload flow: the local file and its size, naming, MIME type, server
 * ids, upload status and progress, validation error and an optional thumbnail. An item is created
 * from a File or from a status alone, then updated through setters as the upload advances. It can
 * be passed between components as a Parcelable, where writeToParcel and the Parcel constructor
 * must keep the same field order, or as a Serializable, where writeObject leaves the thumbnail
 * out. getDisplayFileName picks the shown name from the status, the data, a set display name and
 * the file name.
 */
package de.gallenor.veed.entities.upload;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.UUID;

public class UploadItem implements Serializable, Parcelable {

    private int fileId;
    private int tmpFileId;
    private File file;
    private String fileName;
    private long fileSize = 0;
    private String fileSizeString;
    private String mimeType;
    private String uriString;
    /**
     * Public random long taken from the high bits of a fresh UUID; every constructor, the Parcel
     * one included, draws a new value, so it does not survive parceling.
     */
    public Long id;
    private UploadItemData data;
    private UploadStatus status;
    private float uploadPercentage;
    /**
     * String id, either generated from a random UUID or passed in by the caller, and kept through
     * parceling.
     */
    private String generatedId;
    private int documentId;
    private boolean pickedFile = true;
    private Field validationErrorField;
    private String displayFileName;
    private Bitmap thumbnail;

    /**
     * Recomputes size, size text and name from the file; setFileSize on its own does not refresh
     * fileSizeString.
     */
    public void setFile(File file)
    {
        this.file = file;
        this.fileSize = file.length();
        this.fileSizeString = humanReadableByteCount(this.fileSize);
        this.fileName = file.getName();
    }

    public enum Field {
        COURSE, FILE_NAME, FILE_NAME_INVALID_CHARACTERS, DESCRIPTION, LANGUAGE
    }

    public void setThumbnail(Bitmap bitmap)
    {
        this.thumbnail = bitmap;
    }

    public Bitmap getThumbnail()
    {
        return thumbnail;
    }

    /**
     * Bitmap is Parcelable rather than Serializable, so the thumbnail is nulled while default
     * serialization runs and restored in finally even if writing throws; a deserialized item has
     * no thumbnail.
     */
    private void writeObject(ObjectOutputStream out) throws IOException
    {
        Bitmap keptThumbnail = thumbnail;
        thumbnail = null;
        try {
            out.defaultWriteObject();
        } finally {
            thumbnail = keptThumbnail;
        }
    }

    public String getUriString()
    {
        return uriString;
    }

    public File getFile() {
        return file;
    }

    public void setUriString(String uriString) {
        this.uriString = uriString;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public String getFileSizeString()
    {
        return this.fileSizeString;
    }

    /**
     * Picks the power of 1024 from the base-1024 logarithm and formats it with at most one
     * decimal. Example: 1536 bytes gives a log of 1.06, group 1, "1.5 KB"; 1023 bytes stays "1,023
     * B". Zero or negative sizes give "0" with no unit.
     */
    private String humanReadableByteCount(long bytes) {
        if (bytes <= 0) return "0";
        final String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
        int digitGroups = (int) (Math.log10(bytes)/Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(bytes/Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    public UploadItemData getData() {
        return data;
    }

    public void setData(UploadItemData data) {
        this.data = data;
    }

    public UploadStatus getStatus() {
        return status;
    }

    public void setStatus(UploadStatus status) {
        this.status = status;
    }

    public float getUploadPercentage() {
        return uploadPercentage;
    }

    public void setUploadPercentage(float uploadPercentage) {
        this.uploadPercentage = uploadPercentage;
    }

    /**
     * Starts at zero progress with a new random id and generatedId; the passed status replaces
     * OPEN, and no file is attached.
     */
    public UploadItem(UploadStatus status){
        this.id = UUID.randomUUID().getMostSignificantBits();
        this.status = UploadStatus.OPEN;
        this.uploadPercentage = 0;
        this.generatedId = UUID.randomUUID().toString();
        this.status = status;
        this.fileName = "Test.pdf";
    }

    public String getGeneratedId() {
        return generatedId;
    }

    /**
     * Reads the file's length and name at once, so file must be non-null; status starts as OPEN.
     */
    public UploadItem(File file, String generatedId){
        this.id = UUID.randomUUID().getMostSignificantBits();
        this.status = UploadStatus.OPEN;
        this.uploadPercentage = 0;
        this.file = file;
        this.fileSize = file.length();
        this.fileSizeString = humanReadableByteCount(this.fileSize);
        this.fileName = file.getName();
        this.generatedId = generatedId;
    }

    public int getDocumentId() {
        return documentId;
    }

    public void setDocumentId(int documentId) {
        this.documentId = documentId;
    }

    public Field getValidationErrorField() {
        return validationErrorField;
    }

    public void setValidationErrorField(Field validationErrorField) {
        this.validationErrorField = validationErrorField;
    }

    public boolean isPickedFile() {
        return pickedFile;
    }

    public void setPickedFile(boolean pickedFile) {
        this.pickedFile = pickedFile;
    }

    public void setDisplayFileName(String displayFileName) {
        this.displayFileName = displayFileName;
    }

    /**
     * Once an item is past OPEN and IN_PROGRESS and carries a data name, it shows that name with
     * the file's extension. For example, "Notes" with ".../scan.pdf" gives "Notes.pdf". This path
     * is taken only with a non-null file.
     */
    public String getDisplayFileName() {
        if(this.getStatus() != UploadStatus.OPEN && this.getStatus() != UploadStatus.IN_PROGRESS && this.getData() != null && !this.getData().getFileName().isEmpty() && this.getFile() != null)
        {
            // MimeTypeMap can return an empty extension for some paths; then the text after the
            // path's last dot is used instead.
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(this.getFile().getAbsolutePath());

            if (fileExtension.isEmpty()) {
                fileExtension =
                        this.getFile().getAbsolutePath().substring(getFile().getAbsolutePath().lastIndexOf(".") + 1);
            }

            return this.getData().getFileName() + "." + fileExtension;
        }

        // Otherwise a non-empty display name set by the caller wins over the plain file name.
        if(displayFileName != null && !displayFileName.isEmpty())
        {
            return displayFileName;
        }
        else
        {
            return getFileName();
        }
    }

    public int getTmpFileId() {
        return tmpFileId;
    }

    public void setTmpFileId(int tmpFileId) {
        this.tmpFileId = tmpFileId;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later value. file and validationErrorField are not parceled and stay
     * null.
     */
    protected UploadItem(Parcel in)
    {
        this.id = UUID.randomUUID().getMostSignificantBits();
        uriString = in.readString();
        mimeType = in.readString();
        fileSize = in.readLong();
        fileSizeString = in.readString();
        fileName = in.readString();
        fileId = in.readInt();
        thumbnail = in.readParcelable(Bitmap.class.getClassLoader());
        displayFileName = in.readString();
        data = in.readParcelable(UploadItemData.class.getClassLoader());
        status = in.readParcelable(UploadStatus.class.getClassLoader());
        uploadPercentage = in.readFloat();
        generatedId = in.readString();
        documentId = in.readInt();
        tmpFileId = in.readInt();
        pickedFile = in.readByte() != 0;
        // The trailing status name is read last and replaces the status read above; an unknown
        // name falls back to OPEN, and a null name leaves status null.
        try
        {
            String statusName = in.readString();
            status = statusName == null ? null : UploadStatus.valueOf(statusName);
        }
        catch (IllegalArgumentException e)
        {
            status = UploadStatus.OPEN;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(uriString);
        dest.writeString(mimeType);
        dest.writeLong(fileSize);
        dest.writeString(fileSizeString);
        dest.writeString(fileName);
        dest.writeInt(fileId);
        dest.writeParcelable(thumbnail, flags);
        dest.writeString(displayFileName);
        dest.writeParcelable(data, flags);
        dest.writeParcelable(status, flags);
        dest.writeFloat(uploadPercentage);
        dest.writeString(generatedId);
        dest.writeInt(documentId);
        dest.writeInt(tmpFileId);
        dest.writeByte((byte) (pickedFile ? 1 : 0));
        // Writes the status name as a final string, which the Parcel constructor reads back
        // through valueOf.
        dest.writeString(status == null ? null : status.name());
    }

    public static final Creator<UploadItem> CREATOR = new Creator<UploadItem>() {
        @Override
        public UploadItem createFromParcel(Parcel source) {
            return new UploadItem(source);
        }

        @Override
        public UploadItem[] newArray(int size) {
            return new UploadItem[size];
        }
    };
}
