// Stand-in for PhotoPicker 0.9.x (me.iwf.photopicker): not served on the registry.
// builder()...start(activity) opens PhotoPickerActivity for REQUEST_CODE; the chosen paths come
// back under KEY_SELECTED_PHOTOS.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class PhotoPicker {
    public static final int REQUEST_CODE = 7301;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
    static final String EXTRA_PREVIEW_ENABLED = "PREVIEW_ENABLED";
    static final String EXTRA_ORIGINAL_PHOTOS = "ORIGINAL_PHOTOS";

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {
        private final Intent extras = new Intent();

        public PhotoPickerBuilder setPhotoCount(int photoCount) {
            extras.putExtra(EXTRA_MAX_COUNT, photoCount);
            return this;
        }

        /**
         * Kept only: the stand-in offers no camera tile (the app takes photos with its own camera
         * screen).
         */
        public PhotoPickerBuilder setShowCamera(boolean showCamera) {
            extras.putExtra(EXTRA_SHOW_CAMERA, showCamera);
            return this;
        }

        public PhotoPickerBuilder setPreviewEnabled(boolean previewEnabled) {
            extras.putExtra(EXTRA_PREVIEW_ENABLED, previewEnabled);
            return this;
        }

        /**
         * The paths shown as already chosen.
         */
        public PhotoPickerBuilder setSelected(ArrayList<String> selected) {
            extras.putStringArrayListExtra(EXTRA_ORIGINAL_PHOTOS, selected);
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, PhotoPickerActivity.class);
            intent.putExtras(extras);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
