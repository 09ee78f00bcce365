/*
 * Lists the device's images and videos from the MediaStore external collections, each query sorted
 * by date added, newest first. Each cursor row becomes a MediaFile built from the file path, a
 * type code, the display name and the date added; videos also pass their size.
 */
package app.photoselect.media;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import app.model.MediaFile;

import java.io.File;
import java.util.ArrayList;

/**
 * Reads the device's pictures (type 100) and videos (type 101) from the MediaStore, newest first,
 * as FileLoader expects when it merges the two lists by date.
 */
public class MediaQuery {

    public static ArrayList<MediaFile> queryPictures(Context context) {
        ArrayList<MediaFile> pictures = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED};
        // The column indexes read below follow this projection's order: 0 path, 1 display name, 2
        // date added. A null cursor leaves the list empty.
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                pictures.add(new MediaFile(new File(path), 100, cursor.getString(1), cursor.getLong(2)));
            }
            // Closed only after every row has been read, since the rows come from the open cursor.
            cursor.close();
        }
        return pictures;
    }

    /**
     * Same steps as queryPictures, over the video collection.
     */
    public static ArrayList<MediaFile> queryVideos(Context context) {
        ArrayList<MediaFile> videos = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        // SIZE is column 3, read below with getLong(3).
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.SIZE};
        Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                MediaStore.Video.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                videos.add(new MediaFile(new File(path), 101, cursor.getString(1), cursor.getLong(2), cursor.getLong(3)));
            }
            cursor.close();
        }
        return videos;
    }
}
