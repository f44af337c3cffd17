/*
 * Binds each gallery Image to a square grid cell that shows its picture and whether it is
 * selected. getView reuses recycled cells through a ViewHolder kept in the view's tag, sizes both
 * the image and an overlay view to itemSize, and reflects the item's isSelected flag on every
 * bind. The cell's root view is cast to FrameLayout so a check mark can be set as its foreground.
 */
package com.quarezo.mediumlarge.imagePickerLiabrary.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.imagePickerLiabrary.models.Image;

import java.util.ArrayList;

/**
 * Custom adapter for images select view
 * It handles loading images from gallery
 */
public class CustomImageSelectAdapter extends CustomGenericAdapter<Image> {


    public CustomImageSelectAdapter(Context context, ArrayList<Image> items) {
        super(context, items);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.grid_view_item_image_select, null);
            viewHolder = new ViewHolder();
            viewHolder.imageView = view.findViewById(R.id.image_view_image_select);
            viewHolder.view = view.findViewById(R.id.view_alpha);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.imageView.getLayoutParams().width = itemSize;
        viewHolder.imageView.getLayoutParams().height = itemSize;

        viewHolder.view.getLayoutParams().width = itemSize;
        viewHolder.view.getLayoutParams().height = itemSize;


        // Both branches are needed because cells are recycled: a reused cell must drop the overlay
        // and check mark of the item it showed before. Selected items get a half-transparent
        // overlay and the check icon, and other items get a fully transparent overlay and no
        // foreground.
        if (items.get(i).isSelected) {
            viewHolder.view.setAlpha(0.5f);
            ((FrameLayout) view).setForeground(context.getResources().getDrawable(R.drawable.ic_done_white));
        } else {
            viewHolder.view.setAlpha(0);
            ((FrameLayout) view).setForeground(null);
        }
        // The placeholder shows until Glide has loaded the file at the item's path.
        Glide.with(context)
                .load(items.get(i).path)
                .placeholder(R.drawable.image_placeholder)
                .into(viewHolder.imageView);


        return view;
    }


    public static class ViewHolder {
        public ImageView imageView;
        public View view;

        private ViewHolder() {
        }
    }
}
