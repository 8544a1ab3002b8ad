package com.cj.frame.mylibrary.utils;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import lib.frame.app.common.photo.PhotoPicker;

/**
 * Picks a picture from the album for a FragmentActivity and hands its file path to a listener.
 * The result is caught by a fragment without a view, so the activity needs no onActivityResult.
 * Cropping (cutPic) needs the device's crop screen and is not done here: the picture is handed on
 * as picked.
 */
public class PhotoUtil {
    private static final String TAG = "PhotoUtil";
    private final Context context;
    private boolean cutPic;

    public interface OnPhotoListener {
        void onPhoto(String imagePath);
    }

    public PhotoUtil(Context context, boolean cutPic) {
        this.context = context;
        this.cutPic = cutPic;
    }

    public void setCutPic(boolean cutPic) {
        this.cutPic = cutPic;
    }

    public void openPhotoAlbum(OnPhotoListener listener) {
        ResultFragment fragment = new ResultFragment();
        fragment.listener = listener;
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNow();
        fragment.startActivityForResult(PhotoPicker.albumIntent(), PhotoPicker.REQUEST_ALBUM);
    }

    public static class ResultFragment extends Fragment {
        OnPhotoListener listener;

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            String path = PhotoPicker.getResultPath(requireContext(), resultCode, data);
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (path != null && listener != null) {
                listener.onPhoto(path);
            }
        }
    }
}
