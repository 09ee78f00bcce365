/*
 * Drives the photo preview screen. It reads the start index and the selection limit from the
 * launching intent, then has a FileListHolder load the main and alt lists and report back to this
 * presenter. togglePhoto adds or removes the file at a position in the alt list, capped at
 * maxPhoto. updateCounter reports the position label and whether that file is in the alt list, and
 * confirmSelection stores the alt list through UiUtils.setVideoCache before closing.
 */
package app.photoselect.presenter;

import app.model.MediaFile;
import app.presenter.FileListHolder;
import app.util.IntentKeys;
import app.util.UiUtils;

import android.app.Activity;
import android.content.Intent;

import com.velverio.wallet.R;
import com.zhaoshuang.photoselectlib.adapter.PreviewAdapter;

import java.util.ArrayList;

public class PhotoPreviewPresenter {
    private com.zhaoshuang.photoselectlib.view.PhotoPreviewView view;
    private PreviewAdapter adapter;
    private Activity activity;
    private FileListHolder dataSource;
    private int maxPhoto;
    private int startPosition;

    public PhotoPreviewPresenter(Activity activity, com.zhaoshuang.photoselectlib.view.PhotoPreviewView view, PreviewAdapter adapter) {
        this.activity = activity;
        this.view = view;
        this.adapter = adapter;

        Intent intent = this.activity.getIntent();
        // Both extras default to 0; with a limit of 0, togglePhoto can still remove files from the
        // alt list but never add one.
        startPosition = intent.getIntExtra(IntentKeys.intentIndex, 0);
        maxPhoto = intent.getIntExtra("intent_max_photo", 0);
        dataSource = new FileListHolder();
        // load is handed this presenter while the constructor is still running, so every field is
        // assigned before this call.
        dataSource.load(this);
    }


    //选择按钮
    public void togglePhoto(int position) {
        MediaFile file = dataSource.getMainFiles().get(position);
        boolean showFingerprint = true;
        boolean showError = false;
        if (dataSource.getAltFiles().contains(file)) {
            dataSource.getAltFiles().remove(file);
            showFingerprint = false;
        } else {
            // Adding happens only below the limit: with maxPhoto 3 and three files already chosen,
            // showError becomes true and nothing is added.
            if (dataSource.getAltFiles().size() < maxPhoto) {
                dataSource.getAltFiles().add(file);
            } else {
                showError = true;
                showFingerprint = false;
            }
        }
        view.onSelectResult(showError, showFingerprint, dataSource.getAltFiles().size());
    }

    public void updateCounter(int startPosition) {
        //防止溢出
        if (dataSource.getMainFiles().size() > startPosition) {
            String position = (startPosition + 1) + "/" + dataSource.getMainFiles().size();
            //检查选择列表
            if (dataSource.getAltFiles().contains(dataSource.getMainFiles().get(startPosition))) {
                view.showPosition(true, position);
            } else {
                view.showPosition(false, position);
            }
        }
    }

    public void confirmSelection(boolean finish) {
        UiUtils.setVideoCache(dataSource.getAltFiles());
        // Only a finishing confirmation with an empty selection shows the toast; a non-finishing
        // one closes the preview even when nothing is chosen.
        if (finish && dataSource.getAltFiles().size() == 0) {
            view.showToast("", R.string.no_picture_selected);
        }else {
            view.finishPreview(finish);
        }
    }

    public void refreshData(ArrayList<MediaFile> mainFiles, ArrayList<MediaFile> altFiles) {
        // The counter always uses the startPosition from the intent, not whatever page is current.
        updateCounter(startPosition);
        adapter.setData(mainFiles);
        view.showSelectedCount(altFiles.size());
    }
    public void refreshView(){
        view.notifyPhotosChanged();
    }
}
