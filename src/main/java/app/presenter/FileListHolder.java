/*
 * Loads the picture and video lists cached in UiUtils and hands them to a PhotoPreviewPresenter,
 * which is asked only to refresh its view when there are no pictures.
 */
package app.presenter;

import app.model.MediaFile;
import app.photoselect.presenter.PhotoPreviewPresenter;
import app.util.UiUtils;

import java.util.ArrayList;

public class FileListHolder {
    private ArrayList<MediaFile> mainFiles;
    private ArrayList<MediaFile> altFiles;

    public ArrayList<MediaFile> getAltFiles() {
        return altFiles;
    }

    public ArrayList<MediaFile> getMainFiles() {
        return mainFiles;
    }

    public void load(PhotoPreviewPresenter presenter) {
        // Takes the cached picture list itself, while videos are copied into a fresh altFiles
        // list, so adding to or removing from altFiles leaves the cached list as it was.
        this.mainFiles = UiUtils.getPictureCache();
        ArrayList<MediaFile> videos = UiUtils.getVideoCache();
        this.altFiles = new ArrayList<>();
        altFiles.clear();
        altFiles.addAll(videos);
        if (mainFiles == null || mainFiles.size() == 0) {
            presenter.refreshView();
        } else {
            presenter.refreshData(mainFiles, altFiles);
        }
    }
}
