/*
 * Passes a folder click from the folder list to the presenter, which swaps the shown photos for
 * that folder's files, and then shows the folder's name.
 */
package app.photoselect.presenter;

import android.view.View;

import app.model.MediaFolder;

import com.zhaoshuang.photoselectlib.adapter.DirListAdapter;

class DirSelectBridge implements DirListAdapter.OnItemClickListener {
    final PhotoSelectPresenter presenter;

    DirSelectBridge(PhotoSelectPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemClick(View view, int position, MediaFolder tvPhotoDir) {
        presenter.setPhotos(tvPhotoDir.getFiles());
        presenter.view.setDirName(tvPhotoDir.getName());
    }
}
