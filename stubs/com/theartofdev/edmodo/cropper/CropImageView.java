// Stand-in for the image cropper's CropImageView (not served here): only its option enums are
// used; the small crop screen here has no crop window, so guidelines are not drawn and the crop
// is always a rectangle.
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    public enum Guidelines {
        ON
    }

    public enum CropShape {
        RECTANGLE
    }
}
