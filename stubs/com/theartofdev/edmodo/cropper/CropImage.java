// Stand-in for the image cropper's CropImage (not served here): activity(uri) builds the intent of
// CropImageActivity, and getActivityResult reads what that screen returned.
// Result intent extras: "CROP_IMAGE_EXTRA_RESULT_URI" (Uri of the saved crop, result RESULT_OK) and
// "CROP_IMAGE_EXTRA_RESULT_ERROR" (the Exception, result code 204).
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class CropImage {

    static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;
    static final String CROP_IMAGE_EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    static final String CROP_IMAGE_EXTRA_TITLE = "CROP_IMAGE_EXTRA_TITLE";
    static final String CROP_IMAGE_EXTRA_BUTTON_TITLE = "CROP_IMAGE_EXTRA_BUTTON_TITLE";
    static final String CROP_IMAGE_EXTRA_BUTTON_ICON = "CROP_IMAGE_EXTRA_BUTTON_ICON";
    static final String CROP_IMAGE_EXTRA_FIX_ASPECT_RATIO = "CROP_IMAGE_EXTRA_FIX_ASPECT_RATIO";
    static final String CROP_IMAGE_EXTRA_ASPECT_RATIO = "CROP_IMAGE_EXTRA_ASPECT_RATIO";
    static final String CROP_IMAGE_EXTRA_REQUESTED_SIZE = "CROP_IMAGE_EXTRA_REQUESTED_SIZE";
    static final String CROP_IMAGE_EXTRA_RESULT_URI = "CROP_IMAGE_EXTRA_RESULT_URI";
    static final String CROP_IMAGE_EXTRA_RESULT_ERROR = "CROP_IMAGE_EXTRA_RESULT_ERROR";

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    public static ActivityResult getActivityResult(Intent data) {
        return data != null ? new ActivityResult((Uri) data.getParcelableExtra(CROP_IMAGE_EXTRA_RESULT_URI),
                (Exception) data.getSerializableExtra(CROP_IMAGE_EXTRA_RESULT_ERROR)) : null;
    }

    public static final class ActivityBuilder {

        private final Uri source;
        private String activityTitle;
        private String cropButtonTitle;
        private int cropButtonIcon;
        private boolean fixAspectRatio;
        private int[] aspectRatio = {1, 1};
        private int[] requestedSize = {0, 0};

        private ActivityBuilder(Uri source) {
            this.source = source;
        }

        /**
         * The guidelines argument is ignored in this stub, unlike the cropper library, whose
         * builder stores the option so the crop screen draws guidelines in its crop window.
         */
        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        /**
         * The crop shape argument is ignored in this stub, so an oval choice still gives a
         * rectangle, unlike the cropper library, which applies the chosen shape.
         */
        public ActivityBuilder setCropShape(CropImageView.CropShape cropShape) {
            return this;
        }

        public ActivityBuilder setActivityTitle(String activityTitle) {
            this.activityTitle = activityTitle;
            return this;
        }

        public ActivityBuilder setCropMenuCropButtonTitle(String cropButtonTitle) {
            this.cropButtonTitle = cropButtonTitle;
            return this;
        }

        public ActivityBuilder setCropMenuCropButtonIcon(int cropButtonIcon) {
            this.cropButtonIcon = cropButtonIcon;
            return this;
        }

        public ActivityBuilder setRequestedSize(int width, int height) {
            requestedSize = new int[]{width, height};
            return this;
        }

        public ActivityBuilder setFixAspectRatio(boolean fixAspectRatio) {
            this.fixAspectRatio = fixAspectRatio;
            return this;
        }

        public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
            aspectRatio = new int[]{aspectRatioX, aspectRatioY};
            return this;
        }

        public Intent getIntent(Context context) {
            return new Intent(context, CropImageActivity.class)
                    .putExtra(CROP_IMAGE_EXTRA_SOURCE, source)
                    .putExtra(CROP_IMAGE_EXTRA_TITLE, activityTitle)
                    .putExtra(CROP_IMAGE_EXTRA_BUTTON_TITLE, cropButtonTitle)
                    .putExtra(CROP_IMAGE_EXTRA_BUTTON_ICON, cropButtonIcon)
                    .putExtra(CROP_IMAGE_EXTRA_FIX_ASPECT_RATIO, fixAspectRatio)
                    .putExtra(CROP_IMAGE_EXTRA_ASPECT_RATIO, aspectRatio)
                    .putExtra(CROP_IMAGE_EXTRA_REQUESTED_SIZE, requestedSize);
        }
    }

    public static final class ActivityResult {

        private final Uri uri;
        private final Exception error;

        ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
