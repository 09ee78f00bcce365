package com.zhaoshuang.photoselectlib.view;

import app.model.MediaFile;

import java.util.ArrayList;

/**
 * Stand-in for the photo picker library's PhotoSelectView (com.zhaoshuang.photoselectlib), which no
 * registry serves: what PhotoSelectPresenter asks of the picker screen.
 */
public interface PhotoSelectView {

    /** The shown files changed in place. */
    void notifyPhotosChanged();

    /** Ends the picker with these photos' paths. */
    void returnPhotos(ArrayList<String> paths);

    /** Ends the picker with this video's path. */
    void returnVideo(String path);

    /** Shows the name of the folder whose files are shown. */
    void setDirName(String name);

    /** Loading reached a state: 0 the files are in, 1 the folders are in. */
    void showState(int state);

    /** Shows message, or the string messageId when message is empty. */
    void showToast(String message, int messageId);

    /** The selection came back from the preview. */
    void updateSelection(ArrayList<MediaFile> selected);
}
