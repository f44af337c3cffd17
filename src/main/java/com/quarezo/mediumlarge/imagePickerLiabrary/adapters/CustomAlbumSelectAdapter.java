/*
 * Binds each Album in the inherited list to a grid cell showing its name and cover image. getView
 * inflates the cell layout only when no recycled view is given, caches its image and text views in
 * a ViewHolder stored as the view's tag, sizes the image to the square itemSize set through
 * setLayoutParams, and loads the cover with Glide.
 */
package com.quarezo.mediumlarge.imagePickerLiabrary.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.imagePickerLiabrary.models.Album;

import java.util.ArrayList;

/**
 * Custom adapter for select from albums view
 * It shows each album's name and cover image
 */
public class CustomAlbumSelectAdapter extends CustomGenericAdapter<Album> {

    public CustomAlbumSelectAdapter(Context context, ArrayList<Album> items) {
        super(context, items);
    }

    @Override
    public View getView(int i, View view, final ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.grid_view_item_album_select, null);
            viewHolder = new ViewHolder();
            viewHolder.imageView = view.findViewById(R.id.image_view_album_image);
            viewHolder.textView = view.findViewById(R.id.text_view_album_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // itemSize stays zero until setLayoutParams is called, which would give the image zero
        // width and height.
        viewHolder.imageView.getLayoutParams().width = itemSize;
        viewHolder.imageView.getLayoutParams().height = itemSize;
        viewHolder.textView.setText(items.get(i).name);

        // Glide is given the application context, so the load follows the application's lifecycle
        // rather than a screen's.
        Glide.with(Application.applicationContext)
                .load(items.get(i).cover)
                .placeholder(R.drawable.image_placeholder)
                .centerCrop()
                .into(viewHolder.imageView);

        return view;
    }

    public static class ViewHolder {
        public ImageView imageView;
        public TextView textView;

        private ViewHolder() {
        }
    }
}
