package app.presenter;

import app.photoselect.presenter.PhotoSelectPresenter;

import c.b.l;

/**
 * view is cast to PhotoSelectPresenter, so any other PhotoSelectContract implementation throws
 * ClassCastException when a value arrives.
 */
class FileListObserver implements l<Integer> {
    final FileRepository repository;
    final PhotoSelectContract view;

    FileListObserver(FileRepository repository, PhotoSelectContract view) {
        this.repository = repository;
        this.view = view;
    }

    @Override
    public void a(c.b.b.b_2 d) {

    }

    @Override
    public void a(Integer integer) {
        // 0 delivers the flat file list and 1 the folder list; other values are ignored.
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
    public void a(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void a() {
        ((PhotoSelectPresenter) view).refresh();
    }
}
