package com.cj.frame.mylibrary.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cj.frame.mylibrary.R;
import com.cj.frame.mylibrary.utils.GlideImgLoaderUtils;
import com.cj.frame.mylibrary.wicket.PhotoSelectClickListener;

import java.util.ArrayList;
import java.util.List;

import lib.frame.app.common.photo.PhotoPicker;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.DialogLayer;

/**
 * A grid of up to nine pictures, three a row, with an add cell after them. The add cell asks
 * "camera or album" (PhotoSelectClickListener); the host activity hands its results to onResult,
 * which adds the picture. A picture's delete mark removes it. getDatas gives the pictures in
 * grid order, each with the path of its file.
 */
public class NineRecylerView extends RecyclerView {
    public static final int MAX = 9;
    /** Request code of the camera result, as PhotoSelectClickListener starts it. */
    public static final int REQUEST_CAMERA = 1003;
    private final List<Picture> datas = new ArrayList<>();

    public NineRecylerView(@NonNull Context context) {
        this(context, null);
    }

    public NineRecylerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, 3));
        setNestedScrollingEnabled(false);
        setAdapter(new PictureAdapter());
    }

    public List<Picture> getDatas() {
        return datas;
    }

    /**
     * Takes an album or camera result; other request codes and empty results are ignored.
     */
    public void onResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PhotoPicker.REQUEST_ALBUM && requestCode != REQUEST_CAMERA) {
            return;
        }
        String path = PhotoPicker.getResultPath(getContext(), resultCode, data);
        if (path != null && datas.size() < MAX) {
            datas.add(new Picture(path));
            getAdapter().notifyDataSetChanged();
        }
    }

    private void openPhotoSelect() {
        AnyLayer.dialog(getContext()).contentView(R.layout.dialog_photo_select)
                .gravity(Gravity.BOTTOM)
                .animStyle(DialogLayer.AnimStyle.BOTTOM)
                .backgroundColorInt(Color.parseColor("#33000000"))
                .onClickToDismiss(new PhotoSelectClickListener(getContext()),
                        R.id.pop_edit_album, R.id.pop_edit_photograph, R.id.pop_edit_cancel)
                .show();
    }

    public static class Picture {
        private final String url;

        public Picture(String url) {
            this.url = url;
        }

        /** path of the picture's file */
        public String getUrl() {
            return url;
        }
    }

    private class PictureAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public int getItemCount() {
            return datas.size() < MAX ? datas.size() + 1 : MAX;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nine_picture, parent, false);
            return new ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            ImageView picture = holder.itemView.findViewById(R.id.item_picture);
            View delete = holder.itemView.findViewById(R.id.item_delete);
            if (position == datas.size()) {
                Glide.with(picture).clear(picture);
                picture.setScaleType(ImageView.ScaleType.CENTER);
                picture.setImageResource(android.R.drawable.ic_input_add);
                delete.setVisibility(GONE);
                picture.setOnClickListener(v -> openPhotoSelect());
            } else {
                picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
                GlideImgLoaderUtils.show(getContext(), picture, datas.get(position).getUrl());
                delete.setVisibility(VISIBLE);
                picture.setOnClickListener(null);
                delete.setOnClickListener(v -> {
                    datas.remove(holder.getAdapterPosition());
                    notifyDataSetChanged();
                });
            }
        }
    }
}
