package com.quarezo.mediumlarge.module;

/*
 * Holds the name of an entry and whether it is a directory.
 */
public class FileModel{
    /**
     * Stays null until setName is called; dir defaults to false, so an unset entry reads as a
     * plain file.
     */
    public String name;
    public boolean dir;

    /**
     * Gets the name.
     *
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * Gets whether this entry is a directory.
     *
     * @return is it Directory or not
     */
    public boolean isDir() {
        return dir;
    }


    /**
     * Sets whether this entry is a directory.
     *
     * @param dir <b>true</b> or <b>false</b> if it dir or not
     */
    public void setDir(boolean dir) {
        this.dir = dir;
    }

    /**
     * Sets the name.
     *
     * @param name the name
     */
    public void setName(String name) {
        this.name = name;
    }



}
