/*
 * Holds the media lists and folders that FileLoader fills and FileListObserver reads; loadFiles
 * runs the loader on the computation scheduler and delivers its codes on the Android main thread.
 */
package app.presenter;

import android.content.Context;

import app.model.MediaFile;
import app.model.MediaFolder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FileRepository {
    ArrayList<MediaFile> visibleFiles = new ArrayList<>();
    ArrayList<MediaFile> allFiles = new ArrayList<>();
    ArrayList<MediaFile> pictures = new ArrayList<>();
    ArrayList<MediaFile> videos = new ArrayList<>();
    ArrayList<MediaFolder> folders = new ArrayList<>();

    public ArrayList<MediaFile> getPictures() {
        return pictures;
    }

    public ArrayList<MediaFile> getVisibleFiles() {
        return visibleFiles;
    }

    public void loadFiles(final Context context, final PhotoSelectContract view, int type) {
        Observable.create(new FileLoader(this, type, context))
                .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FileListObserver(this, view));
    }

    /**
     * Binary search over a list sorted newest first: a later date moves left, an earlier one
     * right, and an equal date returns the midpoint. With dates 50 and 40 and date 10, point 0
     * leads to range 1..1 and returns 2, which appends; an empty list gives max -1, point 0 and
     * result 0.
     */
    final int findInsertIndex(List<MediaFile> files, long date, int min, int max) {
        int point = (min + max) / 2;
        if (min >= max) {
            if (point < files.size() && date < files.get(point).getDate()) {
                return point + 1;
            }
            return point;
        }
        MediaFile mf = files.get(point);
        if (date > mf.getDate()) {
            return findInsertIndex(files, date, min, point);
        }
        if (date < mf.getDate()) {
            return findInsertIndex(files, date, point + 1, max);
        }
        return point;
    }
}
