/*
 * Lets the user replace the company logo: the current logo is decoded from a Base64 string held in
 * the login info, and a new one is picked from the album, compressed, cropped, PNG-encoded to
 * Base64, posted to the server, then shown and stored back in the login info. The flow is split
 * across activity results: the picker returns under 2000, the compression subscriber opens the
 * crop screen with this fragment as target, and the crop result returns under 203, where the
 * upload happens. A shared loading overlay is shown at the start of each async step and hidden
 * when it ends. A separate file-upload path pushes a file to remote storage and reloads the logo
 * from its URL with caching disabled.
 */
package com.quarezo.mediumlarge.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.fly1tkg.streamfileupload.FileUploadCallback;
import com.fly1tkg.streamfileupload.FileUploadFacade;
import com.google.android.material.snackbar.Snackbar;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.customViews.TextDrawable;
import com.quarezo.mediumlarge.imageCropper.CropImage;
import com.quarezo.mediumlarge.imageCropper.CropImageView;
import com.quarezo.mediumlarge.imagePickerLiabrary.activities.AlbumSelectActivity;
import com.quarezo.mediumlarge.imagePickerLiabrary.models.Image;
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.KPOSTValidation;

import id.zelory.compressor.Compressor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangeCompanyLogo  extends Fragment {
    private Typeface themeTypeface;
    public LinearLayout companyLogoBackground;
    /**
     * Set to this in onCreateView and passed to the crop screen so its result is delivered to this
     * fragment's onActivityResult rather than the activity's.
     */
    public ChangeCompanyLogo fragmentRef = null;
    public View rootView;
    public TextView addGalleryText;
    public ImageView logoImageView;
    public ImageView backButton;
    public TextView nameText;
    /**
     * Holds the newline-joined, trimmed path list from the last picker result; with the picker
     * limited to one image it is a single path.
     */
    public String selectedImagePath = "";
    /**
     * Theme colours from the login info; when entry 0 is non-empty, entries 1 and 2 are read too,
     * so the list must have at least three entries.
     */
    public ArrayList<String> themeColors;
    /**
     * Set by the compression subscriber and read by the crop launch that follows it; stays null
     * until a compression succeeds.
     */
    public File compressedFile;
    public ImageView loadingView;
    public RelativeLayout loadingLayout;
    /**
     * Static wrapper so the anonymous upload callback can reach the private reload through the
     * fragment instance.
     */
    public static void refreshLogoCache(ChangeCompanyLogo logo) {
        logo.clearCache();
    }
    /**
     * Reloads the logo from the URL built from the user id, skipping both Glide's memory and disk
     * caches so a freshly uploaded file replaces any cached copy under the same URL. Any
     * exception, such as a detached fragment, is printed and the current image is left as it is.
     */
    private void clearCache() {
        try {
            String imageUrl = Comman.getCompanyLogo(Application.loginInfo.getUserId());
            Log.i("kfhdahf12121", imageUrl);
            Glide.with(this.getActivity()).load(imageUrl)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.ic_loading)).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true).into(logoImageView);
        } catch (Exception ext) {
            ext.printStackTrace();
        }
    }


    /**
     * Posts a JSON body with the company id and the Base64 logo through the background-theme
     * endpoint. Only a successful response gives feedback, a snackbar, and the body is read fully;
     * a failure or an error response produces nothing visible, and a JSON error before sending is
     * only printed.
     */
    private void saveCompanyLogo(String logoString) {
        try {
            JSONObject object = new JSONObject();
            object.put("id", Application.loginInfo.getcompanyId());
            object.put("companyLogo", logoString.toString());
            Log.i("LOGO_STRING", String.valueOf(object));
            RequestBody requestbody = RequestBody.create(MediaType.parse(""), object.toString());
            Application.apiClient.backgroundTheme(Comman.basic, requestbody).enqueue(new Callback<ResponseBody>() {

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        Snackbar.make(rootView, "Logo successfully updated ", Snackbar.LENGTH_SHORT).show();
                        try {
                            response.body().string();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
    /**
     * Static counterpart of showLoadingView used from the upload callbacks.
     */
    public static void toggleLoading(ChangeCompanyLogo logo, boolean showLoading) {
        logo.showLoadingView(showLoading);
    }

    /**
     * Showing makes the overlay visible and starts the infinite rotation; hiding clears the
     * animation before hiding so it does not keep running on a gone view.
     */
    private void showLoadingView(boolean showLoading) {
        if (showLoading) {
            loadingLayout.setVisibility(View.VISIBLE);
            loadingView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.infinite_rotate));
        } else {
            loadingView.clearAnimation();
            loadingLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Shows the overlay, then sends the file twice: once through the S3 TransferUtility under a
     * key built as base URL + user id + "/companylogo/" + user id with public-read access, and
     * once through FileUploadFacade to the same path as the "profileimage" part. Only the facade
     * callbacks end the spinner; the transfer observer is only logged.
     */
    private void uploadImage(File file, final boolean showMsg) {
        showLoadingView(true);
        TransferUtility m_trasferUtility = Comman.getTransferUtility(getContext());
        String user_path = Comman.baseUrl1 + Application.loginInfo.getUserId() + "/companylogo/" + Application.loginInfo.getUserId();
        TransferObserver m_TransferObserver = m_trasferUtility.upload("media.example", user_path, file, CannedAccessControlList.PublicRead);

        Log.e("Uploadlistne", "" + m_TransferObserver);
        FileUploadFacade facade = new FileUploadFacade();
        facade.post(user_path, "profileimage", file, new FileUploadCallback() {

            @Override
            public void onSuccess(int statusCode, String response) {
                // Hide the overlay first, then reload from the remote URL with caches skipped;
                // showMsg controls only the success snackbar.
                toggleLoading(ChangeCompanyLogo.this, false);
                if (showMsg) {
                    Snackbar.make(rootView, "Logo successfully updated ", Snackbar.LENGTH_SHORT).show();
                }
                ChangeCompanyLogo.refreshLogoCache(ChangeCompanyLogo.this);
            }

            @Override
            public void onFailure(int statusCode, String response, Throwable error) {
                Log.e("ON failure ", " " + response);
                error.printStackTrace();
                // The snackbar needs rootView; if showing it throws, the overlay is still hidden
                // in the catch.
                try {
                    toggleLoading(ChangeCompanyLogo.this, false);
                    Snackbar.make(rootView, "File uploading Failed " + response, Snackbar.LENGTH_SHORT).show();
                } catch (Exception ex) {
                    toggleLoading(ChangeCompanyLogo.this, false);
                    ex.printStackTrace();
                }
            }
        });
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout params in the root of the layout file are not
        // applied against a container.
        rootView = inflater.inflate(R.layout.changecompanylogo, null);
        this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.fragmentRef = this;
        backButton = rootView.findViewById(R.id.img_back_profile);
        addGalleryText = rootView.findViewById(R.id.text_add_gallery);
        logoImageView = rootView.findViewById(R.id.img_gallery_view);
        loadingView = rootView.findViewById(R.id.loadingView_profile);
        companyLogoBackground= rootView.findViewById(R.id.company_logo);
        loadingLayout = rootView.findViewById(R.id.loadingLayout_parent_profile);
        nameText = rootView.findViewById(R.id.txt_profile_setup_name);
        themeTypeface = Comman.getThemeTypeFace(this.getContext());
        addGalleryText.setTypeface(themeTypeface);
        nameText.setTypeface(themeTypeface);
        GradientDrawable gd = null;
        themeColors = Application.loginInfo.getThemeClr();
        // With theme colours, the header gets a left-to-right gradient from entry 2 to entry 1 and
        // the button gets a solid fill of entry 1, since both stops are the same colour; otherwise
        // both get the solid fallback colour.
        if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
            gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{
                            Color.parseColor(themeColors.get(2)),
                            Color.parseColor(themeColors.get(1))});
            companyLogoBackground.setBackgroundDrawable(gd);
            gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(themeColors.get(1)), Color.parseColor(themeColors.get(1))});
        } else {
            gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{
                            Color.parseColor("#537da3"),
                            Color.parseColor("#537da3")});
            companyLogoBackground.setBackgroundDrawable(gd);
            gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
        }
        // gd now holds the second drawable from whichever branch ran, so the button never shares
        // the header's drawable instance.
        addGalleryText.setBackgroundDrawable(gd);
        // A stored logo is a Base64 PNG string; an empty or "null" string falls back to the
        // placeholder resource.
        if (!Application.loginInfo.getCompanyLogoImage().equals("") && !Application.loginInfo.getCompanyLogoImage().equals(null) && !Application.loginInfo.getCompanyLogoImage().equals("null")) {
            // The string is decoded twice, once for the bytes and once for their length; a string
            // that decodes to non-image bytes yields a null bitmap and an empty view.
            Bitmap bitmaplogo = BitmapFactory.decodeByteArray(Base64.decode(Application.loginInfo.getCompanyLogoImage(),
                    Base64.DEFAULT), 0, Base64.decode(Application.loginInfo.getCompanyLogoImage(),
                    Base64.DEFAULT).length);
            logoImageView.setImageBitmap(bitmaplogo);
        } else {
            logoImageView.setImageResource(R.drawable.smacc_small_close);
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStackImmediate();
            }
        });
        addGalleryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AlbumSelectActivity.class);
                //set limit on number of images that can be selected
                intent.putExtra("limit", 1);
                // Request code 2000 routes the picker result to the compress-then-crop branch of
                // onActivityResult.
                startActivityForResult(intent, 2000);
            }
        });
        return rootView;
    }
    /**
     * PNG is lossless, so Android ignores the quality value 70 here; the byte size depends only on
     * the bitmap's pixels.
     */
    public byte[] getBytesFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 70, stream);
        return stream.toByteArray();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker returns Image objects; their paths are joined with newlines and trimmed, so a
        // single pick such as "/sdcard/a.jpg" becomes "/sdcard/a.jpg\n" and then "/sdcard/a.jpg".
        if (requestCode == 2000 && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<Image> images = data.getParcelableArrayListExtra("images");
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0, l = images.size(); i < l; i++) {
                stringBuffer.append(images.get(i).path + "\n");
            }
            // The overlay stays up through compression and is hidden only by the crop result
            // handling or by a failure here.
            showLoadingView(true);
            selectedImagePath = stringBuffer.toString().trim();
            File file = new File(selectedImagePath);
            // Compression runs on the io scheduler and the result is delivered on the main thread,
            // so the subscriber can touch views and start the crop screen.
            new Compressor(getContext())
                    .compressToFileAsFlowable(file)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<File>() {
                        @Override
                        public void accept(File file) {
                            compressedFile = file;
                            // The crop screen opens once the compression subscriber, on the main
                            // thread, has set compressedFile for this pick.
                            try {
                                // The crop screen asks for a 400 by 400 rectangle; starting it
                                // with fragmentRef makes its result come back to this fragment
                                // under 203.
                                CropImage.activity(Uri.fromFile(compressedFile))
                                        .setGuidelines(CropImageView.Guidelines.ON)
                                        .setActivityTitle("Profile Update")
                                        .setCropShape(CropImageView.CropShape.RECTANGLE)
                                        .setCropMenuCropButtonTitle("Done")
                                        .setRequestedSize(400, 400)
                                        .setCropMenuCropButtonIcon(R.drawable.ic_action_send_now_white)
                                        .start(getContext(), fragmentRef);
                            } catch (Exception e) {
                                e.printStackTrace();
                                showLoadingView(false);
                                Toast.makeText(getContext(),"FIle not Found",Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            throwable.printStackTrace();
                            showLoadingView(false);
                        }
                    });

        }
        // Same compression as the 2000 branch but without cropping: it only stores compressedFile
        // and hides the overlay.
        if (requestCode == 5252 && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<Image> images = data.getParcelableArrayListExtra("images");
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0, l = images.size(); i < l; i++) {
                stringBuffer.append(images.get(i).path + "\n");
            }
            showLoadingView(true);
            selectedImagePath = stringBuffer.toString().trim();
            File file = new File(selectedImagePath);
            new Compressor(getContext())
                    .compressToFileAsFlowable(file)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<File>() {
                        @Override
                        public void accept(File file) {
                            compressedFile = file;
                            showLoadingView(false);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            throwable.printStackTrace();
                            showLoadingView(false);
                        }
                    });

        }
        if (requestCode == 203) {
            // Read before checking resultCode because the error branch also needs it for its
            // message.
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // The cropped image is first copied byte for byte into the per-user upload
                    // file; the try-with-resources closes both channels even if the transfer
                    // throws.
                    String realPath = Comman.getPath(getContext(), result.getUri());
                    File fileUri = new File(realPath);
                    File mediaStorageDir = new File(Comman.uploadprofilePAth(getContext(), Application.loginInfo.getUserId()));
                    try (FileChannel src = new FileInputStream(fileUri).getChannel();
                         FileChannel dst = new FileOutputStream(mediaStorageDir).getChannel()) {
                        dst.transferFrom(src, 0, src.size());
                    }
                    // The bitmap is read back from the crop URI through a URL connection, and the
                    // stream is closed in finally whether decoding succeeds or not.
                    URL url = new URL(result.getUri().toString());
                    URLConnection conn = url.openConnection();
                    conn.connect();
                    InputStream inputStream = conn.getInputStream();
                    Bitmap bitmap;
                    try {
                        bitmap = BitmapFactory.decodeStream(new BufferedInputStream(inputStream));
                    } finally {
                        inputStream.close();
                    }
                    String firstName = Comman.getTextDrawablename(Application.loginInfo.getFnameLname());
                    TextDrawable.builder()
                            .buildRect(firstName, Application.colorGenerator.getColor(firstName));
                    // NO_WRAP keeps the Base64 text on one line, so it goes into the JSON field
                    // without embedded line breaks.
                    String logoString = new String(Base64.encodeToString(getBytesFromBitmap(bitmap), Base64.NO_WRAP));
                    saveCompanyLogo(logoString);
                    // The view shows the bitmap decoded from the same string that was sent, and
                    // the login info is updated so onCreateView shows this logo next time; any
                    // exception in this block leaves the old logo and login info unchanged.
                    Bitmap bitmaplogo = BitmapFactory.decodeByteArray(Base64.decode(logoString, Base64.DEFAULT),
                            0, Base64.decode(logoString, Base64.DEFAULT).length);
                    logoImageView.setImageBitmap(bitmaplogo);
                    Application.loginInfo.setCompanyLogoImage(logoString);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else if (resultCode == 204) {
                Exception error = result.getError();
                Toast.makeText(getContext(), "Failed please select again: " + error, Toast.LENGTH_LONG).show();
            }
        }

        // For 2000 and 5252 the spinner stays until compression or cropping finishes; every other
        // request code hides it here.
        if (requestCode != 2000 && requestCode != 5252) {
            showLoadingView(false);
        }


    }
}
