package lib.frame.app.common.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Starts the system album or camera for a picture; the result comes back to the activity's
 * onActivityResult, where getResultPath turns it into a file in the app's cache.
 */
public class PhotoPicker {
    /** Request code of the album result. */
    public static final int REQUEST_ALBUM = 1002;

    public static void openAlbum(FragmentActivity activity) {
        activity.startActivityForResult(albumIntent(), REQUEST_ALBUM);
    }

    public static Intent albumIntent() {
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                .setType("image/*");
    }

    /**
     * Starts the device camera. Without an output file the camera returns its small picture in
     * the result's "data" extra, which is already compressed, so compress asks for nothing more.
     */
    public static void openCamera(FragmentActivity activity, boolean compress, int requestCode) {
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestCode);
    }

    /**
     * The picture of an album or camera result saved as a file in the cache folder, or null when
     * the result holds none (cancelled, or unreadable).
     */
    public static String getResultPath(Context context, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try {
            Uri uri = data.getData();
            if (uri != null) {
                try (InputStream in = context.getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                }
                return file.getPath();
            }
            Object bitmap = data.getExtras() == null ? null : data.getExtras().get("data");
            if (bitmap instanceof Bitmap) {
                try (OutputStream out = new FileOutputStream(file)) {
                    ((Bitmap) bitmap).compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                return file.getPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
