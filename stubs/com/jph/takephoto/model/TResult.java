package com.jph.takephoto.model;

/*
 * Stand-in for TakePhoto's result (the library is not served to these machines): the picked
 * image, as the path of its copy in the app's cache.
 */
public class TResult {
    private final String imagePath;

    public TResult(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }
}
