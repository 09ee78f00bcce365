/*
 * Receives stage codes from FileLoader on the main thread and forwards the matching repository
 * list to the presenter.
 */
package app.presenter;

import app.photoselect.presenter.PhotoSelectPresenter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * view must be a PhotoSelectPresenter at runtime, because every callback casts it and any other
 * type throws ClassCastException.
 */
class FileListObserver implements Observer<Integer> {
    final FileRepository repository;
    final PhotoSelectContract view;

    FileListObserver(FileRepository repository, PhotoSelectContract view) {
        this.repository = repository;
        this.view = view;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Integer integer) {
        // Code 0 means visibleFiles is filled and code 1 means folders is built; any other code is
        // ignored.
        switch (integer) {
            case 0: {
                ((PhotoSelectPresenter) view).onPhotosLoaded(integer, repository.visibleFiles);
                break;
            }
            case 1: {
                ((PhotoSelectPresenter) view).onDirsLoaded(integer, repository.folders);
                break;
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
        ((PhotoSelectPresenter) view).refresh();
    }
}
