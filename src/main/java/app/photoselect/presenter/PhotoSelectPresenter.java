/*
 * Drives the media selection grid. The constructor reads the media mode, local mode and maximum
 * count from the intent, starts a FileRepository load and sets click listeners on the photo and
 * folder adapters. The repository reports back through onDirsLoaded and onPhotosLoaded, and folder
 * clicks go through DirSelectBridge to setPhotos, which refills the visible list. Picture clicks
 * either return one path at once or open PhotoPreviewActivity with request code 303, handing the
 * lists over through UiUtils caches, and onActivityResult reads the selection back from the same
 * cache.
 */
package app.photoselect.presenter;

import app.model.MediaFile;
import app.model.MediaFolder;
import app.presenter.FileRepository;
import app.presenter.PhotoSelectContract;
import app.util.IntentKeys;
import app.util.UiUtils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import com.velverio.wallet.R;
import com.zhaoshuang.photoselectlib.adapter.DirListAdapter;
import com.zhaoshuang.photoselectlib.adapter.PhotoSelectAdapter;
import com.zhaoshuang.photoselectlib.view.PhotoPreviewActivity;

import java.util.ArrayList;

public class PhotoSelectPresenter implements PhotoSelectContract {
    private Activity activity;
    /**
     * Package-private so DirSelectBridge can set the folder name on it.
     */
    com.zhaoshuang.photoselectlib.view.PhotoSelectView view;
    private PhotoSelectAdapter photoAdapter;
    private DirListAdapter dirAdapter;
    private final FileRepository dataSource;
    private int mediaMode;
    private int localMode;
    private int maxPhoto;

    public PhotoSelectPresenter(Activity activity, com.zhaoshuang.photoselectlib.view.PhotoSelectView view, PhotoSelectAdapter photoAdapter, DirListAdapter dirAdapter) {
        this.activity = activity;
        this.view = view;
        this.photoAdapter = photoAdapter;
        this.dirAdapter = dirAdapter;

        Intent intent = this.activity.getIntent();
        // Defaults apply when the caller passes no extra: media mode 401, local mode 502, up to 9
        // items. A local mode of 502 matches no branch in addPlaceholderItems, so no entry items
        // are inserted.
        mediaMode = intent.getIntExtra("intent_mode_media", 401);
        localMode = intent.getIntExtra("intent_mode_local", 502);
        maxPhoto = intent.getIntExtra("intent_max_photo", 9);

        dataSource = new FileRepository();
        // loadFiles is given this presenter as its callback before the adapter listeners below are
        // set.
        dataSource.loadFiles(activity, this, mediaMode);

        photoAdapter.setOnItemClickListener(new PhotoItemClickListener());
        dirAdapter.setOnItemClickListener(new DirSelectBridge(this));
    }

    @Override
    public void onDirsLoaded(int loadCode, ArrayList<MediaFolder> dirs) {
        dirAdapter.setData(dirs);
        view.showState(1);
    }

    @Override
    public void onPhotosLoaded(int loadCode, ArrayList<MediaFile> files) {
        // Entry items are inserted into the repository's visible list before the adapter receives
        // the loaded files.
        addPlaceholderItems();
        photoAdapter.setData(files);
        view.showState(0);
    }

    @Override
    public void refresh() {
        // This inserts the entry items again at the front of the visible list before the view
        // redraws.
        addPlaceholderItems();
        view.notifyPhotosChanged();
    }

    // Inserts the special entry items (types 102 and 103) in front of the photos, depending on the local mode
    private void addPlaceholderItems(){
        // With 503 both items go in, so a picture at visible index 0 moves to index 2; with 500 or
        // 501 it moves by one.
        if (localMode==503){
            dataSource.getVisibleFiles().add(0,new MediaFile(null,102,0L));
            dataSource.getVisibleFiles().add(1,new MediaFile(null,103,0L));
        }else if (localMode==500){
            dataSource.getVisibleFiles().add(0,new MediaFile(null,102,0L));
        }else if (localMode==501){
            dataSource.getVisibleFiles().add(0,new MediaFile(null,103,0L));
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Only the preview started by openPreview uses request 303; a result that is not
                // OK, has no data or has another code is ignored.
                if (requestCode == 303) {
                    ArrayList<MediaFile> list = UiUtils.getVideoCache();
                    // When the preview asks to finish, the cached selection is turned into
                    // absolute paths and returned; otherwise the grid's selection is updated from
                    // it.
                    if (data.getBooleanExtra(IntentKeys.intentFinish, false)) {
                        ArrayList<String> paths = new ArrayList<>();
                        for (MediaFile file : list) {
                            paths.add(file.getFile().getAbsolutePath());
                        }
                        view.returnPhotos(paths);
                    } else {
                        view.updateSelection(list);
                    }
                }
            }
        }
    }

    public void setPhotos(ArrayList<MediaFile> photos) {
        // The visible list is cleared and refilled in place rather than replaced, then the entry
        // items go in front of the folder's files.
        dataSource.getVisibleFiles().clear();
        dataSource.getVisibleFiles().addAll(photos);
        addPlaceholderItems();
        photoAdapter.setData(dataSource.getVisibleFiles());
    }

    public void openPreview(View v,boolean usePictures, int position) {
        ArrayList<MediaFile> previewPictures;
        // usePictures previews every picture from the repository; otherwise only the adapter's
        // selected photos are shown, and an empty list shows a toast instead of opening.
        if (usePictures){
            previewPictures=dataSource.getPictures();
        }else {
            previewPictures=photoAdapter.getSelectedPhotos();
        }
        if (previewPictures.size() == 0) {
            view.showToast("", R.string.no_picture_selected);
        }else {

            ArrayList<MediaFile> selectedPictures = photoAdapter.getSelectedPhotos();
            Intent intent = new Intent(activity, PhotoPreviewActivity.class);
            intent.putExtra(IntentKeys.intentIndex, position);
            intent.putExtra("intent_max_photo", maxPhoto);
            // Both lists travel through UiUtils static caches rather than intent extras;
            // PhotoPreviewPresenter writes its selection back into the video cache, which
            // onActivityResult then reads.
            UiUtils.setPictureCache(previewPictures);
            UiUtils.setVideoCache(selectedPictures);
            // With a view, the preview opens with a clip-reveal animation grown from that view's
            // full bounds; without one it opens plainly.
            if (v!=null){
                ActivityOptionsCompat options=ActivityOptionsCompat.makeClipRevealAnimation(v,0,0,v.getWidth(),v.getHeight());
                ActivityCompat.startActivityForResult(activity, intent, 303,options.toBundle());
            }else {
                activity.startActivityForResult(intent, 303);
            }
        }
    }


    class PhotoItemClickListener implements PhotoSelectAdapter.OnItemClickListener {
        @Override
        public void onItemClick(View view, int position, MediaFile photo) {
            // Types other than 100 and 101, such as the entry items, reach no case and cause no
            // action.
            switch (photo.getType()) {
                case 100:
                    // With a limit of one, tapping a picture returns its path at once; otherwise
                    // the preview index is looked up in the repository's picture list, not taken
                    // from the adapter position.
                    if (maxPhoto == 1) {
                        ArrayList<String> paths = new ArrayList<>();
                        paths.add(photo.getFile().getAbsolutePath());
                        // The view parameter hides the presenter's view field, so the field is
                        // reached through PhotoSelectPresenter.this.
                        PhotoSelectPresenter.this.view.returnPhotos(paths);
                    } else {
                        openPreview(view,true,dataSource.getPictures().indexOf(photo));
                    }
                    break;
                case 101:
                    PhotoSelectPresenter.this.view.returnVideo(photo.getFile().getAbsolutePath());
                    break;
            }
        }
    }
}
