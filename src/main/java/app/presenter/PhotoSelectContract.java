package app.presenter;

import app.model.MediaFile;
import app.model.MediaFolder;

import java.util.ArrayList;

/**
 * What FileRepository reports to the photo picker while it loads: the flat file list, the folder
 * list, and the end of loading.
 */
public interface PhotoSelectContract {
    void onDirsLoaded(int loadCode, ArrayList<MediaFolder> dirs);

    void onPhotosLoaded(int loadCode, ArrayList<MediaFile> files);

    void refresh();
}
