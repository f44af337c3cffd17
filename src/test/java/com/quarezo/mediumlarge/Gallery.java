package com.quarezo.mediumlarge;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.quarezo.mediumlarge.imagePickerLiabrary.activities.AlbumSelectActivity;
import com.quarezo.mediumlarge.imagePickerLiabrary.models.Album;
import com.quarezo.mediumlarge.imagePickerLiabrary.models.Image;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone's pictures (files in its camera folder, listed by MediaStore's provider as a phone's
 * would list them) and a pick in the app's own picker.
 */
public final class Gallery {

    private Gallery() {
    }

    /** Puts a picture of one colour in the phone's camera folder. */
    public static File picture(String name, int width, int height, int color) throws Exception {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        folder.mkdirs();
        File file = new File(folder, name);
        Bitmap drawn = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawn.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            drawn.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Opens the picker the screen started, taps the picture's album and the picture (the screens ask
     * for one, so that tap confirms the pick) and hands the picker's result back to the screen.
     */
    public static void pick(Activity screen, Intent picker, File picture) {
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaStoreProvider(picture.getParentFile()));
        AlbumSelectActivity albums = Robolectric.buildActivity(AlbumSelectActivity.class, picker).setup().get();
        GridView grid = (GridView) ((ViewGroup) ((ViewGroup) albums.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        tap(grid, picture.getParentFile().getName());
        tap(grid, picture.getPath());
        shadowOf(screen).receiveResult(picker, shadowOf(albums).getResultCode(), shadowOf(albums).getResultIntent());
    }

    /** Taps the grid's cell that shows this album (by its name) or picture (by its path). */
    private static void tap(GridView grid, String shown) {
        for (int i = 0; i < grid.getCount(); i++) {
            Object item = grid.getItemAtPosition(i);
            if ((item instanceof Album ? ((Album) item).name : ((Image) item).path).equals(shown)) {
                grid.measure(View.MeasureSpec.makeMeasureSpec(grid.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(grid.getHeight(), View.MeasureSpec.EXACTLY));
                grid.layout(grid.getLeft(), grid.getTop(), grid.getRight(), grid.getBottom());
                grid.performItemClick(grid.getChildAt(i - grid.getFirstVisiblePosition()), i, i);
                return;
            }
        }
        throw new AssertionError("the picker shows no " + shown);
    }

    /** MediaStore's images: the pictures in a folder, the folder being their bucket. */
    private static class MediaStoreProvider extends ContentProvider {

        private final File folder;

        MediaStoreProvider(File folder) {
            this.folder = folder;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor images = new MatrixCursor(projection);
            for (File file : folder.listFiles()) {
                MatrixCursor.RowBuilder row = images.newRow();
                row.add(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, folder.getName());
                row.add(MediaStore.Images.Media.DATA, file.getPath());
            }
            return images;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
