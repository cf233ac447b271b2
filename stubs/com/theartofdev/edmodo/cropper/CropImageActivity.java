// Stand-in for the image cropper's CropImageActivity (not served here): a small crop screen, an
// image view and a crop button built in code. With no source image it first lets the user pick
// one. The button crops the image's centre to the aspect ratio (when fixed), scales it to the
// requested size, saves it as a JPEG in the app's cache folder and returns its file URI.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    private static final int PICK_IMAGE_REQUEST_CODE = 200;

    private Uri source;
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        setTitle(intent.getStringExtra(CropImage.CROP_IMAGE_EXTRA_TITLE));

        imageView = new ImageView(this);
        Button cropButton = new Button(this);
        cropButton.setText(intent.getStringExtra(CropImage.CROP_IMAGE_EXTRA_BUTTON_TITLE));
        cropButton.setCompoundDrawablesWithIntrinsicBounds(intent.getIntExtra(CropImage.CROP_IMAGE_EXTRA_BUTTON_ICON, 0), 0, 0, 0);
        cropButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                crop();
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(cropButton);
        setContentView(layout);

        source = intent.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE);
        if (source != null) {
            showSource();
        } else {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PICK_IMAGE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                source = data.getData();
                showSource();
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    private Bitmap decodeSource() throws IOException {
        InputStream in = getContentResolver().openInputStream(source);
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        in.close();
        return bitmap;
    }

    // An unreadable picture shows nothing; crop() then reports its error.
    private void showSource() {
        try {
            imageView.setImageBitmap(decodeSource());
        } catch (IOException e) {
        }
    }

    private void crop() {
        Intent intent = getIntent();
        Intent result = new Intent();
        try {
            Bitmap bitmap = decodeSource();

            // The largest centred area of the aspect ratio.
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (intent.getBooleanExtra(CropImage.CROP_IMAGE_EXTRA_FIX_ASPECT_RATIO, false)) {
                int[] aspect = intent.getIntArrayExtra(CropImage.CROP_IMAGE_EXTRA_ASPECT_RATIO);
                if (width * aspect[1] > height * aspect[0]) {
                    width = height * aspect[0] / aspect[1];
                } else {
                    height = width * aspect[1] / aspect[0];
                }
            }
            Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2,
                    (bitmap.getHeight() - height) / 2, width, height);

            // Scaled to fit the requested size, keeping its proportions.
            int[] size = intent.getIntArrayExtra(CropImage.CROP_IMAGE_EXTRA_REQUESTED_SIZE);
            if (size[0] > 0 && size[1] > 0) {
                float scale = Math.min((float) size[0] / width, (float) size[1] / height);
                cropped = Bitmap.createScaledBitmap(cropped, Math.round(width * scale), Math.round(height * scale), true);
            }

            File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
            OutputStream out = new FileOutputStream(file);
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();

            result.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT_URI, Uri.fromFile(file));
            setResult(RESULT_OK, result);
        } catch (Exception e) {
            result.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT_ERROR, e);
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result);
        }
        finish();
    }
}
