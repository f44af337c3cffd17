/*
 * Shows the signed-in user's profile from the shared Application.loginInfo and lets the user
 * replace their profile picture. The change-image button opens the album picker (request 2000).
 * The picked file is compressed off the main thread, then the cropper is launched with this
 * fragment as the result target. The crop result (request 203) is copied to a local upload file
 * and sent to S3 by uploadImage. When the upload completes, the new URL is written back to
 * loginInfo and posted to the server, and clearCache reloads the picture. isProfileUpload carries
 * the profile-or-background choice from the picker result through the crop to the upload.
 */
package com.quarezo.mediumlarge.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.snackbar.Snackbar;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.imageCropper.CropImage;
import com.quarezo.mediumlarge.imageCropper.CropImageView;
import com.quarezo.mediumlarge.imagePickerLiabrary.activities.AlbumSelectActivity;
import com.quarezo.mediumlarge.imagePickerLiabrary.models.Image;
import com.quarezo.mediumlarge.interfaces.OnbackPressListener;
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.KPOSTValidation;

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
import java.util.StringTokenizer;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileFragment extends Fragment implements OnbackPressListener {

    public TextView firstNameView;
    public TextView lastNameView;
    public TextView genderView;
    public TextView mobileView;
    public TextView designationView;
    public TextView companyView;
    public TextView locationView;
    public TextView fnameView;
    public TextView lnameView;
    public ImageView profileImageView;
    public ImageView changeImageView;
    /*.... Start Of header UI ....*/
    public TextView setupNameView;
    public TextView smaccIdView;
    /*.... End Of header UI ....*/
    public TextView userDetailsView;

    public ImageView backView;
    public View rootView;
    public RelativeLayout loadingLayout;
    public ImageView loadingView;
    /**
     * Set only by the compressor callbacks on the main thread and read by the cropper runnable; it
     * stays null until a compression has finished.
     */
    public File compressedImageFile;
    public ArrayList<String> themeColors;

    public ArrayList<String> languageList = new ArrayList<>();


    public ProfileFragment selfFragment = null;
    public LinearLayout setupLayout;

    public TextView editNameView;

    /**
     * Picker paths joined with newlines and then trimmed; the picker is opened with a limit of 1,
     * so this is normally a single path.
     */
    public String imagePath = "";

    /**
     * True after a request 2000 result and false after a 5252 result; uploadImage uses it to pick
     * the ".png" or "_bg.png" key and the snackbar text.
     */
    public boolean isProfileUpload = false;


    @Override
    public void onBackPressed() {
        // Any exception from the fragment manager is printed and swallowed, so a back press never
        // crashes the screen.
        try {
            getFragmentManager().popBackStack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_profile, null);
        // Unlocks rotation, while the digital-card variant of this screen forces portrait.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        // Registers this fragment in a static slot, so back presses routed through Application
        // reach it until another screen takes the slot.
        Application.onbackPressListener = this;
        // The cropper runnable uses this field as the result target, so the crop result
        // comes back to this fragment's onActivityResult.
        selfFragment = this;

        languageList.add("All");
        languageList.add("ENGLISH");
        languageList.add("HINDI");
        languageList.add("KANNADA");
        languageList.add("MALAYALAM");
        languageList.add("TAMIL");
        languageList.add("TELUGU");





        firstNameView = rootView.findViewById(R.id.txt_profile_firstname);
        lastNameView = rootView.findViewById(R.id.txt_profile_lastname);
        genderView = rootView.findViewById(R.id.txt_profile_gender);
        mobileView = rootView.findViewById(R.id.txt_profile_mobile);
        designationView = rootView.findViewById(R.id.txt_profile_designation);
        companyView = rootView.findViewById(R.id.txt_profile_cmpyname);
        locationView = rootView.findViewById(R.id.txt_profile_location);

        fnameView = rootView.findViewById(R.id.txt_profile_fname);
        lnameView = rootView.findViewById(R.id.txt_profile_lname);
        userDetailsView = rootView.findViewById(R.id.txt_profile_user_details);
        EditText statusEditText = rootView.findViewById(R.id.edit_user_profile_status);
        editNameView = rootView.findViewById(R.id.edit_user_profile_name);
        LinearLayout updateUserLayout = rootView.findViewById(R.id.view_user_details_update);
        LinearLayout staticUserLayout = rootView.findViewById(R.id.view_user_static);

        loadingLayout = rootView.findViewById(R.id.loadingLayout_parent_profile);
        backView = rootView.findViewById(R.id.img_back_profile);
        profileImageView = rootView.findViewById(R.id.img_profile_user_profile);
        changeImageView = rootView.findViewById(R.id.img_profile_user_profile_change);
        loadingView = rootView.findViewById(R.id.loadingView_profile);

        /*.... Start Of header ....*/
        setupNameView = rootView.findViewById(R.id.txt_profile_setup_name);
        smaccIdView = rootView.findViewById(R.id.txt_profile_smacc_id);
        // Company names longer than 15 characters push "Profile" onto a second line; a
        // 16-character name gives "name\nProfile", a 15-character one gives "name Profile".
        if (Application.loginInfo.getCompany().length() > 15)
            setupNameView.setText(Application.loginInfo.getCompany() + "\nProfile");
        else
            setupNameView.setText(Application.loginInfo.getCompany() + " Profile");
        setupLayout = rootView.findViewById(R.id.profile_setup);
        /*.... End Of header ....*/
        smaccIdView.setText(Application.loginInfo.getUserId());
        // Loads the current picture as soon as the view exists, bypassing the image caches.
        clearCache();
        /* Start Of Background Drawable*/
        themeColors = Application.loginInfo.getThemeClr();
        GradientDrawable gd;
        // Index 0 only decides whether a theme exists, but indexes 2 (left) and 1 (right) are the
        // colours drawn, so the list needs at least three entries; Color.parseColor throws on a
        // malformed string and nothing here catches it. Without a theme both ends are #537da3,
        // which gives a flat fill.
        if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
            gd = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(1))});} else {
            gd = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});

        }
        setupLayout.setBackgroundDrawable(gd);

        changeImageView.setColorFilter(Color.parseColor("#000000"));


        /*-------Start Of Font Application---------*/
        firstNameView.setTypeface(Application.robotoMediumTypeface);
        lastNameView.setTypeface(Application.robotoMediumTypeface);
        genderView.setTypeface(Application.robotoMediumTypeface);
        mobileView.setTypeface(Application.robotoMediumTypeface);
        designationView.setTypeface(Application.robotoMediumTypeface);
        companyView.setTypeface(Application.robotoMediumTypeface);
        locationView.setTypeface(Application.robotoMediumTypeface);
        fnameView.setTypeface(Application.robotoMediumTypeface);
        lnameView.setTypeface(Application.robotoMediumTypeface);
        userDetailsView.setTypeface(Application.robotoMediumTypeface);
        editNameView.setTypeface(Application.robotoMediumTypeface);
        setupNameView.setTypeface(Application.robotoMediumTypeface);
        /*-------End Of Font Application------------*/

        firstNameView.setText(Application.loginInfo.getFname());
        lastNameView.setText(Application.loginInfo.getLname());
        // The left operand is a String, so the char ' ' is appended as a space: "Asha" + ' ' +
        // "Rao" gives "Asha Rao".
        fnameView.setText(Application.loginInfo.getFname() + ' ' + Application.loginInfo.getLname());

        //Designation
        if (!KPOSTValidation.isEmpty(Application.loginInfo.getDesignation())) {
            lnameView.setText(capWordFirstLetter(Application.loginInfo.getDesignation()));
        } else {
            lnameView.setVisibility(View.GONE);
        }

        //Designation Data Set
        designationView.setText((!TextUtils.isEmpty(Application.loginInfo.getDesignation()) && !Application.loginInfo.getDesignation().equals("null")) ? capWordFirstLetter(Application.loginInfo.getDesignation()) : "--");


        //Location
        if (!TextUtils.isEmpty(Application.loginInfo.getLocation()) && !Application.loginInfo.getLocation().equals("null")) {
            locationView.setText(Application.loginInfo.getLocation());
        }

        //Mobile
        if (!TextUtils.isEmpty(Application.loginInfo.getMobile()) && !Application.loginInfo.getMobile().equals("null")) {
            mobileView.setText(Application.loginInfo.getMobile());
        }

        //Company
        if (!TextUtils.isEmpty(Application.loginInfo.getCompany()) && !Application.loginInfo.getCompany().equals("null")) {
            companyView.setText(Application.loginInfo.getCompany());
        }

        //Gender
        if (!TextUtils.isEmpty(Application.loginInfo.getGender()) && !Application.loginInfo.getGender().equals("null")) {
            genderView.setText(Application.loginInfo.getGender());

        }


        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        changeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker returns its selection under request code 2000, handled in
                // onActivityResult.
                Intent intent = new Intent(getContext(), AlbumSelectActivity.class);
                //only a single image can be selected

                intent.putExtra("limit", 1);
                startActivityForResult(intent, 2000);

            }
        });

        return rootView;
    }


    /**
     * Splits on StringTokenizer's default whitespace, lowercases each token, upper-cases its first
     * character and joins the tokens with single spaces. For example, "  senior   DEVELOPER" gives
     * "Senior Developer". Empty or all-whitespace input gives "", and a null word makes
     * StringTokenizer throw, so callers check for empty first.
     */
    public static String capWordFirstLetter(String word) {

        StringTokenizer stk = new StringTokenizer(word);
        String result = "";

        while (stk.hasMoreTokens()) {

            String str = stk.nextToken().toLowerCase();
            result += (result.length() == 0 ? "" : " ")
                    + str.substring(0, 1).toUpperCase() + str.substring(1);

        }
        return result;

    }


    /**
     * Reloads the profile picture with Glide's disk and memory caches both disabled. Uploads
     * overwrite the same S3 key, so a cached copy would otherwise keep showing the old image. It
     * runs on view creation and again after each completed upload.
     */
    private void clearCache() {
        try {
            String image_url;
            image_url = Comman.getBaseProfileUrlKall(Application.loginInfo.getUserId());
            Log.i("kfhdahf12121", image_url);
            Glide.with(getActivity())
                    .load(image_url)
                    .apply(new RequestOptions().placeholder(R.drawable.ic_loading))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into((profileImageView));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Posts {"kpostID": userId, "profileImage": url} with the Comman.basic credential. The call is
     * asynchronous, so this returns before the server answers.
     */
    private void saveProfileImage(String image) {

        try {
            JSONObject profileImageObject = new JSONObject();

            profileImageObject.put("kpostID", Application.loginInfo.getUserId());
            profileImageObject.put("profileImage", image.toString());
            Log.i("SaveProfile", profileImageObject.toString());

            // The JSON text is sent as the raw request body.
            RequestBody body = RequestBody.create(MediaType.parse(""), profileImageObject.toString());
            Application.apiClient.profileImageCreation(

                    Comman.basic, body
            ).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // A successful body is read fully and discarded, which also closes it.
                    // Non-success responses and onFailure leave no trace in the UI.
                    if (response.isSuccessful()) {
                        try {
                            response.body().string();

                        } catch (Exception ex) {
                            ex.printStackTrace();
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
     * Showing starts the infinite rotation on the spinner; hiding stops the animation before
     * removing the overlay.
     */
    private void showLoadingView(boolean isShow) {
        if (isShow) {
            loadingLayout.setVisibility(View.VISIBLE);
            loadingView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.infinite_rotate));
        } else {
            loadingView.clearAnimation();
            loadingLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Uploads the file to "media-bucket" with a public-read ACL and shows the overlay until the
     * transfer ends. The key depends only on the user id: for user "abc" it is
     * "abc/kprofile/abc.png", or "abc/kprofile/abc_bg.png" for a background. Each upload therefore
     * replaces the previous one.
     */
    private void uploadImage(File file, final boolean isProfilePicture) {

        TransferUtility transferUtility = Comman.getTransferUtility(getContext());
        showLoadingView(true);
        final String key;
        if (isProfilePicture)
            key = Application.loginInfo.getUserId() + "/kprofile/" + Application.loginInfo.getUserId() + ".png";
        else
            key = Application.loginInfo.getUserId() + "/kprofile/" + Application.loginInfo.getUserId() + "_bg.png";
        final TransferObserver uploadListener = transferUtility.upload("media-bucket", key, file, CannedAccessControlList.PublicRead);
        Log.e("Uploadlistne",""+uploadListener);
        Log.e("Uploadlistne11",""+key);

        uploadListener.setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {

                // Only COMPLETED is acted on; other state changes leave the overlay as it is.
                if (TransferState.COMPLETED == state) {

                    // The public URL is Comman.baseUrl1 + "media-bucket/" + key. It is stored
                    // locally before the server call so that the rest of the app sees it at once.
                    Application.loginInfo.setProfileImage(Comman.baseUrl1 + "media-bucket/" + key);
                    saveProfileImage(Comman.baseUrl1 + "media-bucket/" + key);

                    showLoadingView(false);
                    Snackbar snackbar;
                    if (isProfilePicture)
                        snackbar = Snackbar.make(rootView, "Profile picture successfully updated ", Snackbar.LENGTH_SHORT);
                    else
                        snackbar = Snackbar.make(rootView, "Profile Background Picture Updated successfully", Snackbar.LENGTH_SHORT);
                    snackbar.show();
                    // Reloads from the network so the overwritten image at the same URL appears.
                    clearCache();
                }

            }

            @Override
            public void onProgressChanged(final int id, final long bytesCurrent, final long bytesTotal) {

            }

            @Override
            public void onError(final int id, final Exception ex) {
                // Shows the transfer error text and hides the overlay so the screen becomes usable
                // again.
                Snackbar.make(rootView,
                        "File uploading Failed " + ex.getMessage(),
                        Snackbar.LENGTH_SHORT).show();
                Log.i("oidfhdn",ex.toString());
                Log.i("oidfhdn12",""+ex.getMessage());
                showLoadingView(false);
            }

        });
    }

    /**
     * PNG is lossless, so Bitmap.compress ignores the quality of 70 here and the output size
     * depends only on the image.
     */
    public byte[] getBytesFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 70, stream);
        return stream.toByteArray();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Clears any overlay first for every result, including cancelled ones.
        showLoadingView(false);

        if (requestCode == 2000 && resultCode == Activity.RESULT_OK && data != null) {
            isProfileUpload = true;
            ArrayList<Image> images = data.getParcelableArrayListExtra("images");
            StringBuffer stringBuffer = new StringBuffer();
            // Each path gets a trailing newline, which trim() removes; with one selected image the
            // result is just that path.
            for (int i = 0, l = images.size(); i < l; i++) {
                stringBuffer.append(images.get(i).path + "\n");
            }

            showLoadingView(true);
            imagePath = stringBuffer.toString().trim();
            File orignalImage = new File(imagePath);

            // Opens the cropper once the compression has finished
            final Runnable openCropper = new Runnable() {
                @Override
                public void run() {
                    try {
                        CropImage.activity(Uri.fromFile(compressedImageFile))
                                .setGuidelines(CropImageView.Guidelines.ON)
                                .setActivityTitle("Profile Update")
                                .setCropShape(CropImageView.CropShape.RECTANGLE)
                                .setCropMenuCropButtonTitle("Done")
                                .setRequestedSize(400, 400)
                                .setCropMenuCropButtonIcon(R.drawable.ic_action_send_now_white)
                                .start(getContext(), selfFragment);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Toast.makeText(getContext(), "FIle not Found", Toast.LENGTH_SHORT).show();
                    }
                }
            };

            // Compression runs on the io scheduler. Its result is stored in compressedImageFile on
            // the main thread, which is where the cropper runnable reads it.
            new id.zelory.compressor.Compressor(getContext())
                    .compressToFileAsFlowable(orignalImage)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<File>() {
                        @Override
                        public void accept(File cFile) {
                            compressedImageFile = cFile;
                            showLoadingView(false);
                            // The overlay is hidden before the cropper opens so it does not remain
                            // behind the crop screen.
                            openCropper.run();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // If compression fails, no cropper opens and imagePath keeps the
                            // picked path.
                            throwable.printStackTrace();
                            showLoadingView(false);
                        }
                    });
        }
        // The background branch only compresses and stores compressedImageFile; it opens no
        // cropper and starts no upload. It sets isProfileUpload to false, so a later crop result
        // uploads as a background.
        if (requestCode == 5252 && resultCode == Activity.RESULT_OK && data != null) {
            isProfileUpload = false;
            ArrayList<Image> images = data.getParcelableArrayListExtra("images");
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0, l = images.size(); i < l; i++) {
                stringBuffer.append(images.get(i).path + "\n");
            }

            showLoadingView(true);
            imagePath = stringBuffer.toString().trim();
            File orignalImage = new File(imagePath);

            new id.zelory.compressor.Compressor(getContext())
                    .compressToFileAsFlowable(orignalImage)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<File>() {
                        @Override
                        public void accept(File cFile) {
                            compressedImageFile = cFile;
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

        // Result of the crop screen
        if (requestCode == 203) {
            // Read before resultCode is checked, because the error branch below also uses it.
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                try {
                    File file = null;
                    // Resolves the cropped URI to a file path and copies that file to the per-user
                    // upload path from Comman.uploadprofilePAth. The copy is what gets uploaded.
                    String filepath = Comman.getPath(getContext(), result.getUri());
                    Log.e("test11111111", " " + filepath);
                    file = new File(filepath);

                    File dest = new File(Comman.uploadprofilePAth(getContext(), Application.loginInfo.getUserId()));

                    FileChannel src = new FileInputStream(file).getChannel();
                    FileChannel dst = new FileOutputStream(dest).getChannel();
                    // Copies src.size() bytes from the source into the destination, starting at
                    // position 0.
                    dst.transferFrom(src, 0, src.size());
                    src.close();
                    dst.close();
                    // Uses the flag stored when the picker result arrived, since the crop result
                    // itself does not say which kind of image it is.
                    uploadImage(dest, isProfileUpload);

                    // Opens a connection to the cropped URI and closes the stream without reading
                    // it. Any failure here is only printed, because the upload has already
                    // started.
                    URL url = null;
                    try {
                        url = new URL(result.getUri().toString());
                        URLConnection conn = url.openConnection();
                        conn.connect();
                        InputStream is = conn.getInputStream();
                        BufferedInputStream bis = new BufferedInputStream(is);
                        bis.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if (resultCode == 204) {
                // A 204 result shows the cropper's error in a long toast.
                Toast.makeText(getContext(), "Failed please select again: " + result.getError(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
