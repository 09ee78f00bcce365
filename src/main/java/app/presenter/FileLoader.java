/*
 * Queries pictures, videos or both, fills the shared lists of a FileRepository, and reports
 * progress through the emitter. It first builds allFiles and the summary folders for the chosen
 * type, copies allFiles into visibleFiles and emits 0. It then groups each file under its parent
 * directory name and emits 1, which FileListObserver turns into presenter calls.
 */
package app.presenter;

import android.content.Context;

import app.photoselect.media.MediaQuery;
import app.model.MediaFile;
import app.model.MediaFolder;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.velverio.wallet.R;

import java.util.ArrayList;

class FileLoader implements ObservableOnSubscribe<Integer> {
    final int type;
    final Context context;
    final FileRepository repository;

    FileLoader(final FileRepository repository, int type, Context context) {
        this.repository = repository;
        this.type = type;
        this.context = context;
    }

    @Override
    public void subscribe(ObservableEmitter<Integer> em) {
        // 400: 全部文件, 401: 图片, 402: 视频
        switch (type) {
            case 400: {
                repository.pictures = MediaQuery.queryPictures(context);
                repository.videos = MediaQuery.queryVideos(context);
                // Pictures go in first, then each video is inserted where findInsertIndex says,
                // which assumes allFiles is ordered newest first; with picture dates 50, 40, 30, a
                // video dated 35 lands at index 2.
                repository.allFiles.addAll(repository.pictures);
                // 按日期把视频插入到图片列表中
                for (int index = 0; index < repository.videos.size(); index++) {
                    MediaFile video = repository.videos.get(index);
                    int position = repository.findInsertIndex(repository.allFiles, video.getDate(), 0, repository.allFiles.size() - 1);
                    repository.allFiles.add(position, video);
                }
                // The all-files folder shares the allFiles list itself, not a copy.
                repository.folders.add(new MediaFolder(context.getString(R.string.string_id_all_file), repository.allFiles));
                repository.folders.add(new MediaFolder(context.getString(R.string.string_id_all_picture), repository.pictures));
                repository.folders.add(new MediaFolder(context.getString(R.string.string_id_all_video), repository.videos));
                break;
            }
            case 401: {
                repository.pictures = MediaQuery.queryPictures(context);
                repository.allFiles.addAll(repository.pictures);
                repository.folders.add(new MediaFolder(context.getString(R.string.string_id_all_picture), repository.pictures));
                break;
            }
            case 402: {
                repository.videos = MediaQuery.queryVideos(context);
                repository.allFiles.addAll(repository.videos);
                repository.folders.add(new MediaFolder(context.getString(R.string.string_id_all_video), repository.videos));
                break;
            }
        }
        // visibleFiles gets its own copy, so later changes to it do not reach allFiles or the
        // all-files folder.
        repository.visibleFiles.clear();
        repository.visibleFiles.addAll(repository.allFiles);
        em.onNext(0);
        for (MediaFile mediaFile : repository.allFiles) {
            String folder = mediaFile.getFile().getParentFile().getName();
            boolean mustAdd = false;
            // A file is added to each folder whose name equals its parent directory name; if none
            // matches, a new folder holding only that file is appended.
            for (MediaFolder mediaFolder : repository.folders) {
                if (mediaFolder.equals(folder)) {
                    mustAdd = true;
                    mediaFolder.getFiles().add(mediaFile);
                }
            }
            if (!mustAdd) {
                ArrayList<MediaFile> f = new ArrayList<>();
                f.add(mediaFile);
                MediaFolder m = new MediaFolder(folder, f);
                repository.folders.add(m);
            }
        }
        // Collecting empty folders in a separate list first keeps remove from running on folders
        // while the for-each loop walks it, which would throw ConcurrentModificationException.
        ArrayList<MediaFolder> empty = new ArrayList<>();
        for (MediaFolder f : repository.folders) {
            if (f.getFiles().size() == 0)
                empty.add(f);
        }
        for (MediaFolder f : empty) {
            repository.folders.remove(f);
        }
        em.onNext(1);
    }
}
