package com.zhaoshuang.photoselectlib.view;

/**
 * Stand-in for the photo picker library's PhotoPreviewView (com.zhaoshuang.photoselectlib), which
 * no registry serves: what PhotoPreviewPresenter asks of the preview screen.
 */
public interface PhotoPreviewView {

    /** Ends the preview; finish: the picker is to return the selection. */
    void finishPreview(boolean finish);

    /** The pages changed. */
    void notifyPhotosChanged();

    /** A select tap's outcome: refused (full), now selected, and how many are selected. */
    void onSelectResult(boolean showError, boolean selected, int count);

    /** Shows the page counter (e.g. "3/5") and whether that page is selected. */
    void showPosition(boolean selected, String position);

    /** Shows how many are selected. */
    void showSelectedCount(int count);

    /** Shows message, or the string messageId when message is empty. */
    void showToast(String message, int messageId);
}
