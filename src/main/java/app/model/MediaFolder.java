/*
 * Pairs a folder name with the media list that belongs to it.
 */
package app.model;

import java.util.ArrayList;

public class MediaFolder {
    private String name;
    private ArrayList<MediaFile> files;

    public MediaFolder(String name, ArrayList<MediaFile> files){
        this.name = name;
        this.files = files;
    }

    public String getName(){
        return name;
    }

    public ArrayList<MediaFile> getFiles() {
        return files; }

    /**
     * Compares name with the argument itself, so a folder equals a String holding its name;
     * FileLoader matches folders this way.
     */
    @Override
    public boolean equals(Object obj) {
        return name.equals(obj);
    }
}
