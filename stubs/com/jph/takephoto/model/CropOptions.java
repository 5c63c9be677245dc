package com.jph.takephoto.model;

/*
 * Stand-in for TakePhoto's crop options (the library is not served to these machines). The
 * stand-in never crops; the options are only kept.
 */
public class CropOptions {
    private final boolean withOwnCrop;

    private CropOptions(boolean withOwnCrop) {
        this.withOwnCrop = withOwnCrop;
    }

    public static class Builder {
        private boolean withOwnCrop;

        public Builder setWithOwnCrop(boolean withOwnCrop) {
            this.withOwnCrop = withOwnCrop;
            return this;
        }

        public CropOptions create() {
            return new CropOptions(withOwnCrop);
        }
    }
}
