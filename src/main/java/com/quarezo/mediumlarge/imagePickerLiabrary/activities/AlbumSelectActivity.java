/*
 * Lets the user pick images from the device's MediaStore, first through a grid of albums and then
 * through a grid of one album's images. loadImages fills the albums map once in onCreate.
 * Selection state lives on the Image objects inside that map, so picks survive switching between
 * albums, and selected() rescans all albums each time it is called. The grid and its click
 * listener are swapped by showAlbums and showImages, while showingImages tells the back button
 * which of the two grids is on screen.
 */
package com.quarezo.mediumlarge.imagePickerLiabrary.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarezo.mediumlarge.imagePickerLiabrary.adapters.CustomAlbumSelectAdapter;
import com.quarezo.mediumlarge.imagePickerLiabrary.adapters.CustomGenericAdapter;
import com.quarezo.mediumlarge.imagePickerLiabrary.adapters.CustomImageSelectAdapter;
import com.quarezo.mediumlarge.imagePickerLiabrary.models.Album;
import com.quarezo.mediumlarge.imagePickerLiabrary.models.Image;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Picks up to "limit" (int extra, default 10) of the device's images, browsed album by album.
 * The picked images come back with RESULT_OK as a Parcelable ArrayList of Image under "images",
 * as soon as the limit is reached or when Done is pressed.
 */
public class AlbumSelectActivity extends Activity {

    /**
     * Insertion order is the order in which buckets first appear in the newest-first query, so
     * albums are listed by their newest image. Each list is created together with its first image,
     * so no list is ever empty.
     */
    private final LinkedHashMap<String, ArrayList<Image>> albums = new LinkedHashMap<>();
    private int limit;
    private GridView grid;
    private TextView title;
    private Button done;
    private boolean showingImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        limit = getIntent().getIntExtra("limit", 10);
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        title = new TextView(this);
        title.setTextSize(18);
        title.setPadding(padding, padding, padding, padding);
        done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnSelected();
            }
        });
        LinearLayout header = new LinearLayout(this);
        // Zero width with weight 1 lets the title take all the width left beside Done.
        header.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        header.addView(done);
        grid = new GridView(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(header);
        // Zero height with weight 1 makes the grid fill the space below the header.
        root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        loadImages();
        showAlbums();
    }

    /**
     * Reads every image from the MediaStore, newest first, grouped by the folder (bucket) it is in.
     */
    private void loadImages() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves albums empty, so the album grid shows nothing.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            // Column indexes follow the projection order: bucket name first, then file path.
            String bucket = cursor.getString(0), path = cursor.getString(1);
            // Rows with no file path are skipped.
            if (path == null) {
                continue;
            }
            ArrayList<Image> images = albums.get(bucket);
            if (images == null) {
                images = new ArrayList<>();
                albums.put(bucket, images);
            }
            images.add(new Image(path, false));
        }
        cursor.close();
    }

    private void showAlbums() {
        showingImages = false;
        title.setText("Albums");
        updateDone();
        final ArrayList<Album> list = new ArrayList<>();
        for (Map.Entry<String, ArrayList<Image>> album : albums.entrySet()) {
            // The cover is the first, and therefore newest, image of the album.
            list.add(new Album(album.getKey(), album.getValue().get(0).path));
        }
        CustomAlbumSelectAdapter adapter = new CustomAlbumSelectAdapter(this, list);
        // Cells are sized by showGrid: with 2 columns each cell is half the screen width.
        showGrid(adapter, 2);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The album name is the key used to look up that album's images.
                showImages(list.get(position).name);
            }
        });
    }

    private void showImages(String albumName) {
        showingImages = true;
        title.setText(albumName);
        final ArrayList<Image> images = albums.get(albumName);
        final CustomImageSelectAdapter adapter = new CustomImageSelectAdapter(this, images);
        showGrid(adapter, 3);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Image image = images.get(position);
                // Only new selections are blocked at the limit; deselecting always works. With a
                // limit of 0 or less, no image can be picked.
                if (!image.isSelected && selected().size() >= limit) {
                    Toast.makeText(AlbumSelectActivity.this, "You can select up to " + limit + " images", Toast.LENGTH_SHORT).show();
                    return;
                }
                image.isSelected = !image.isSelected;
                adapter.notifyDataSetChanged();
                // Reaching the limit returns the result at once. For example, with a limit of 3
                // the third pick finishes the activity.
                if (selected().size() == limit) {
                    returnSelected();
                } else {
                    updateDone();
                }
            }
        });
    }

    private void showGrid(CustomGenericAdapter<?> adapter, int columns) {
        // Cell size is the screen width divided by the column count, for example 1080 / 3 = 360
        // pixels.
        adapter.setLayoutParams(getResources().getDisplayMetrics().widthPixels / columns);
        grid.setNumColumns(columns);
        grid.setAdapter(adapter);
    }

    private void updateDone() {
        done.setVisibility(selected().isEmpty() ? View.GONE : View.VISIBLE);
    }

    private ArrayList<Image> selected() {
        // The order is album order, then newest first within each album.
        ArrayList<Image> selected = new ArrayList<>();
        for (ArrayList<Image> images : albums.values()) {
            for (Image image : images) {
                if (image.isSelected) {
                    selected.add(image);
                }
            }
        }
        return selected;
    }

    private void returnSelected() {
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("images", selected()));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back from an image grid returns to the album grid instead of closing the activity.
        if (showingImages) {
            showAlbums();
        } else {
            super.onBackPressed();
        }
    }
}
