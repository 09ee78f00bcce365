/*
 * Holds one media entry: its file, a type code, a date used for ordering, and a size.
 */
package app.model;

import java.io.File;

/**
 * 图片对象
 *
 */
public class MediaFile {
    private File file;
    private int type;
    /**
     * FileRepository.findInsertIndex compares these values to keep a list ordered newest first.
     */
    private long date;
    private long size;

    public long getSize() {
        return size;
    }

    public File getFile() {
        return file;
    }

    public long getDate() {
        return date;
    }

    public int getType() {
        return type;
    }

    public MediaFile() {
    }

    /**
     * Leaves size at 0; only the five-argument constructor sets it.
     */
    public MediaFile(File file, int type, long date) {
        this.file = file;
        this.type = type;
        this.date = date;
    }

    public MediaFile(File file, int type,  String name, long date, long size) {
        this.file = file;
        this.type = type;
        this.date = date;
        this.size = size;
    }

    public MediaFile(File file, int type, String name, long date) {
        this.file = file;
        this.type = type;
        this.date = date;
    }
}
