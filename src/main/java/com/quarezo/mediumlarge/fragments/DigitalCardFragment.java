/*
 * Shows one contact's digital business card as a fragment and offers actions on it, with the
 * contact taken from the "DirectoryDetails" argument. onCreateView inflates the card and colours
 * it with a gradient built from the logged-in user's theme colours. It then fills in the name,
 * designation, phone numbers, address and photo, and wires up the buttons. The call button opens
 * an in-layout call panel (showKallDialog) that offers the phone dialer or a voice or video call
 * through KallMainActivity, the chat button opens KatchUpViewFragment, and share renders the card
 * into a PNG and sends it through a chooser. The static helpers that take the fragment pass its
 * private fields and methods to its listeners. Every view field is assigned in onCreateView, so
 * the other methods rely on the view having been created first.
 */
package com.quarezo.mediumlarge.fragments;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.activities.DashboardActivity;
import com.quarezo.mediumlarge.activities.KallMainActivity;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.customViews.CircleImageView;
import com.quarezo.mediumlarge.customViews.FontAwesome;
import com.quarezo.mediumlarge.module.DirectoryDetails;
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.KPOSTValidation;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class DigitalCardFragment extends Fragment{
    private RelativeLayout main_global_digi_card_view,view_kall_dialog_global;
    public View rootView;
    private CircleImageView img_profile;
    public FontAwesome katchUpButton,kallButton;
    private TextView txt_home, txt_mobile, txt_website, txt_userNAme,txt_userNAmedisp, txt_alt_mobile_horizontal;
    private TextView txt_userDesignation;
    public TextView addToContact;
    private ImageView img_close_global_digital_card;
    private CardView global_digi_card_view;
    /**
     * Contact shown on the card; it starts as an empty DirectoryDetails and is replaced by the
     * "DirectoryDetails" argument when one is given.
     */
    private DirectoryDetails dd;
    /**
     * Logged-in user's theme colours; index 0 is only checked for emptiness, index 2 is the left
     * end of the gradient and index 1 is its right end and the call panel's number colour.
     */
    public ArrayList<String> themeColors;
    /**
     * One drawable instance shared as the background of the card and of both call buttons in the
     * call panel, so any change to it, such as the corner radius, shows on all of them.
     */
    private GradientDrawable gradientDrawablecard;
    private LinearLayout options_layout;
    private ImageView share_digi_card;
    /**
     * True only when the arguments contain "isFrom"; the call panel's close button reads it to
     * decide whether the options row comes back.
     */
    private boolean isOptionsViewVisible=false;
    private FontAwesome btn_dele_dir,btn_edit_directory,btn_share_directory,btn_block_directory;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Asks for confirmation before dialling a number. The dialog is not cancelable, so only its
     * two buttons close it. The Kall button dismisses the dialog first and then hands the number
     * to performNormalKall, which opens the dialer.
     */
    public void createKallConnectDialog(Context context, final String number, boolean onlyNumber) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_kall_connect, null);
        TextView subtitle = view.findViewById(R.id.kall_dialog_subtitle);
        subtitle.setText(number);
        Button btn_cancel = view.findViewById(R.id.btn_kall_cancel);
        Button btnK = view.findViewById(R.id.btn_kall);
        final Dialog dialog = new Dialog(context, R.style.DialogTheme);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                performNormalKall(number);
            }
        });
        dialog.show();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from a container are not applied to the root
        // view.
        rootView = inflater.inflate(R.layout.view_digital_card_global,null);
        img_profile=rootView.findViewById(R.id.img_profile_user_horizontal);
        katchUpButton=rootView.findViewById(R.id.img_katchup_directory_one);
        kallButton=rootView.findViewById(R.id.img_kall_directory_one);
        img_close_global_digital_card=rootView.findViewById(R.id.img_close_global_digital_card);
        txt_home=rootView.findViewById(R.id.txt_home_horizontal);
        txt_mobile=rootView.findViewById(R.id.txt_mobile_horizontal);
        txt_alt_mobile_horizontal=rootView.findViewById(R.id.txt_alt_mobile_horizontal);
        txt_website=rootView.findViewById(R.id.txt_website_horizontal);
        txt_userNAme=rootView.findViewById(R.id.txt_user_name_directory_horizontal);
        txt_userNAmedisp=rootView.findViewById(R.id.txt_user_name_disp_directory_horizontal);
        txt_userDesignation=rootView.findViewById(R.id.txt_user_designation_directory_horizontal);
        view_kall_dialog_global=rootView.findViewById(R.id.view_kall_dialog_global);
        addToContact=rootView.findViewById(R.id.add_to_contact_digital_card);
        options_layout=rootView.findViewById(R.id.options_for_digi_card_global);
        btn_edit_directory=rootView.findViewById(R.id.btn_edit_directory);
        btn_dele_dir=rootView.findViewById(R.id.btn_deleteDirectory);
        btn_share_directory=rootView.findViewById(R.id.btn_share_directory);
        btn_block_directory=rootView.findViewById(R.id.btn_block_directory);
        main_global_digi_card_view=rootView.findViewById(R.id.main_global_digi_card_view);
        global_digi_card_view=rootView.findViewById(R.id.global_digi_card_view);
        // Each card text view gets the shared theme typeface from Comman.
        txt_home.setTypeface(Comman.getThemeTypeFace(getContext()));
        txt_mobile.setTypeface(Comman.getThemeTypeFace(getContext()));
        txt_website.setTypeface(Comman.getThemeTypeFace(getContext()));
        txt_userNAme.setTypeface(Comman.getThemeTypeFace(getContext()));
        txt_userNAmedisp.setTypeface(Comman.getThemeTypeFace(getContext()));
        txt_userDesignation.setTypeface(Comman.getThemeTypeFace(getContext()));
        Bundle args = getArguments();
        dd = new DirectoryDetails();
        // If the first theme colour is empty, both ends of the gradient use one fixed fallback
        // colour. For a list [x, y, z], the card shades from z on the left to y on the right.
        themeColors=Application.loginInfo.getThemeClr();
        if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
            gradientDrawablecard = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(themeColors.get(2)),Color.parseColor(themeColors.get(1))});
        }
        else {
            gradientDrawablecard = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor("#537da3"),Color.parseColor("#537da3")});
        }
        main_global_digi_card_view.setBackground(gradientDrawablecard);
        // Without this argument the card keeps the empty DirectoryDetails created above, and the
        // getters below read its defaults.
        if (args!=null&&args.getSerializable("DirectoryDetails")!=null){
            dd=(DirectoryDetails) args.getSerializable("DirectoryDetails");
        }
        // Only the presence of "isFrom" matters here, not its value; it decides whether the
        // edit/delete/share/block row is shown and stores that in isOptionsViewVisible.
        if (args!=null&&args.containsKey("isFrom")){
            isOptionsViewVisible=true;
            options_layout.setVisibility(View.VISIBLE);
        }
        else
            options_layout.setVisibility(View.GONE);
        txt_userNAme.setText(Comman.capitalize(dd.getUserContactDisplayName()));
        if (TextUtils.isEmpty(dd.getUserDesignation())){
            txt_userDesignation.setVisibility(View.GONE);
        }
        else {
            txt_userDesignation.setVisibility(View.VISIBLE);
            txt_userDesignation.setText(Comman.capitalize(dd.getUserDesignation()));
        }
        try {
            // A privacy setting of 0 shows the real mobile number, and any other value shows a
            // masked placeholder. The alternate number row is hidden when the number is empty.
            if(dd.getPrivacySettings()==0) {
                txt_mobile.setText(dd.getUserMobile());
            }else{
                txt_mobile.setText("***-**-****");
            }
            if(!TextUtils.isEmpty(dd.getUserAlternateNo())){
                txt_alt_mobile_horizontal.setVisibility(View.VISIBLE);
                txt_alt_mobile_horizontal.setText(dd.getUserAlternateNo());
            }
            else
                txt_alt_mobile_horizontal.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On the user's own card the chat and call buttons are hidden, because there is nobody to
        // contact.
        if (dd.getKpostID().equals(Application.loginInfo.getUserId())) {
            katchUpButton.setVisibility(View.GONE);
            kallButton.setVisibility(View.GONE);
        }
        else {
            katchUpButton.setVisibility(View.VISIBLE);
            kallButton.setVisibility(View.VISIBLE);
        }
        // Add to contact is offered only when the local database does not already hold this id and
        // the card is not the user's own.
        if (!Application.db.isKPOSTIDD(dd.getKpostID())&&!Application.loginInfo.getUserId().equals(dd.getKpostID()))
            addToContact.setVisibility(View.VISIBLE);
        else
            addToContact.setVisibility(View.GONE);
        addToContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConatactAddDialog(getDirectoryDetails(DigitalCardFragment.this));
            }
        });
        // Closing removes this fragment directly with a transaction and adds no back-stack entry.
        img_close_global_digital_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().beginTransaction().remove(DigitalCardFragment.this).commit();
            }
        });
        // The website line shows an address derived from the contact's id rather than a stored
        // field.
        txt_website.setText(dd.getKpostID()+"@cardmail.example");
        // The address is resolved in order: a pincode found in the local database gives the stored
        // address, a city holding the literal text "null" gives "Not mentioned", and otherwise
        // permanent address plus city is shown. Any exception, for example a null city making
        // equals throw, also falls back to "Not mentioned".
        try {
            if (Application.db.isPinCOdePresent(dd.getUserPincode()))
                txt_home.setText(Application.db.getAddresssFromPincode(dd.getUserPincode()));
            else if (dd.getUserCity().equals("null"))
                txt_home.setText("Not mentioned");
            else
                txt_home.setText(Comman.capitalize(dd.getUserPermanentAdd()) + "\n " + dd.getUserCity());
        } catch (Exception e) {
            txt_home.setText("Not mentioned");
        }
        try {
            // Glide shows the avatar placeholder until the stored profile image loads, or keeps it
            // if there is none.
            Glide.with(getActivity()).load(Application.db.getProfileImages(dd.getKpostID())).placeholder(R.drawable.ic_profile_avatar).into(img_profile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        katchUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callKatchupView(DigitalCardFragment.this, getDirectoryDetails(DigitalCardFragment.this));
            }
        });
        kallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The options row is made invisible rather than gone, so the layout keeps its
                // space while the call panel is open; the panel's close button restores it.
                getOptionsLayout(DigitalCardFragment.this).setVisibility(View.INVISIBLE);
                showKallDialog(getDirectoryDetails(DigitalCardFragment.this),"Online");
            }
        });
        btn_share_directory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole gradient card container is captured, so the shared image matches what
                // is on screen at that moment.
                Bitmap bm = captureScreenShot(DigitalCardFragment.this, getMainDigiCardView(DigitalCardFragment.this));
                shareBitmap(DigitalCardFragment.this,bm);
            }
        });
        btn_dele_dir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reuses the call confirmation layout for the delete prompt, putting the contact
                // name in the title and the warning text in the subtitle.
                View view1 = LayoutInflater.from(getContext()).inflate(R.layout.dialog_kall_connect, null);
                TextView title = view1.findViewById(R.id.kall_dialog_subtitle);
                TextView title1 = view1.findViewById(R.id.kall_dialog_title);
                title1.setText(getDirectoryDetails(DigitalCardFragment.this).getUserContactName());
                title.setText("Please Confirm - Click 'Ok' To Delete Contact");
                Button cancell = view1.findViewById(R.id.btn_kall_cancel);
                Button ok = view1.findViewById(R.id.btn_kall);
                ok.setText("OK");
                final Dialog builder = new Dialog(getContext(), R.style.DialogTheme);
                builder.setContentView(view1);
                builder.setCancelable(false);

                cancell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        builder.dismiss();
                    }
                });
                // OK shows a progress message through Comman and then closes the confirmation
                // dialog.
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Comman.showProgressDialogo(getContext(), "Deleting Contact from Group...");
                        builder.dismiss();
                    }
                });
                builder.show();
            }
        });

        return rootView;
}

    private void snackbarshow(String text) {
        // Snackbar.make throws when it cannot find a suitable parent from rootView, so the failure
        // is caught and only logged.
        try {
            Snackbar.make(rootView, text, Snackbar.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expands the call panel inside this fragment's layout instead of opening a dialog, and fills
     * it from details. The status argument is not read; the status dot is always set to yellow.
     */
    public void showKallDialog(final DirectoryDetails details, String status) {
        view_kall_dialog_global.setVisibility(View.VISIBLE);
        final View kall_layout = rootView.findViewById(R.id.kall_dialog_layout_global);
        Comman.expandBig(kall_layout);
        LinearLayout sim1_label = kall_layout.findViewById(R.id.sim1_label);
        LinearLayout sim2_label = kall_layout.findViewById(R.id.sim2_label);
        LinearLayout landline_label = kall_layout.findViewById(R.id.landline_label);
        TextView contactName = kall_layout.findViewById(R.id.contactName);
        TextView contactDesignation = kall_layout.findViewById(R.id.contactDesignation);
        TextView phn_number1 = kall_layout.findViewById(R.id.sim1_phn_number);
        TextView phn_number2 = kall_layout.findViewById(R.id.sim2_phn_number);
        TextView video_phn_number = kall_layout.findViewById(R.id.video_phn_number);
        CircleImageView contactImg = kall_layout.findViewById(R.id.contact_profile_img);
        CircleImageView contactStatus = kall_layout.findViewById(R.id.contact_status);
        ImageView img_ipKall = kall_layout.findViewById(R.id.img_ipKall);
        ImageView img_videoKall = kall_layout.findViewById(R.id.img_videoKall);
        ImageView img_dialog_close = kall_layout.findViewById(R.id.kall_dialog_close);
        contactName.setTypeface(Comman.getThemeTypeFace(getContext()));
        contactDesignation.setTypeface(Comman.getThemeTypeFace(getContext()));
        phn_number1.setTypeface(Comman.getThemeTypeFace(getContext()));
        phn_number2.setTypeface(Comman.getThemeTypeFace(getContext()));
        video_phn_number.setTypeface(Comman.getThemeTypeFace(getContext()));
        img_ipKall.setBackground(gradientDrawablecard);
        img_videoKall.setBackground(gradientDrawablecard);
        // Changes the shared drawable, so the card background gets rounded corners too, not only
        // the two call buttons.
        gradientDrawablecard.setCornerRadius(60f);
        phn_number1.setTextColor(Color.parseColor(themeColors.get(1)));
        phn_number2.setTextColor(Color.parseColor(themeColors.get(1)));
        video_phn_number.setTextColor(Color.parseColor(themeColors.get(1)));
        try {
            Glide.with(getActivity()).load(Application.db.getProfileImages(details.getKpostID())).placeholder(R.drawable.ic_profile_avatar).into(contactImg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        contactName.setText(details.getUserContactDisplayName());
        contactDesignation.setText(details.getUserDesignation());
        phn_number1.setText(details.getUserMobile());
        if (TextUtils.isEmpty(details.getUserAlternateNo())) {
            sim2_label.setVisibility(View.GONE);
        } else {
            sim2_label.setVisibility(View.VISIBLE);
            phn_number2.setText(details.getUserAlternateNo());
        }
        // With no access code, the card stays visible and the landline row is hidden. With one,
        // the card is made invisible and the landline row shows the code.
        if (TextUtils.isEmpty(details.getUserAccessCode())) {
            global_digi_card_view.setVisibility(View.VISIBLE);
            main_global_digi_card_view.setBackground(gradientDrawablecard);
            landline_label.setVisibility(View.GONE);
        }
        else {
            global_digi_card_view.setVisibility(View.INVISIBLE);
            landline_label.setVisibility(View.VISIBLE);
            video_phn_number.setText(details.getUserAccessCode());
        }
        contactStatus.setImageResource(R.color.yellow);
        // The video button passes voiceKall false, and the IP call button below passes true;
        // performVideoKall turns that flag into its "isVoice" and "Audiocall" extras.
        img_videoKall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               videoKall(DigitalCardFragment.this,details.getKpostID(),details.getUserContactName(),false,details.getDesignation());
            }
        });
        img_ipKall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                videoKall(DigitalCardFragment.this,details.getKpostID(),details.getUserContactName(),true,details.getDesignation());
            }
        });
        // Both SIM rows confirm through createKallConnectDialog before opening the dialer with
        // their own number.
        sim1_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createKallConnectDialog(getContext(), details.getUserMobile(), true);
            }
        });
        sim2_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createKallConnectDialog(getContext(), details.getUserAlternateNo(), true);
            }
        });
        // Reverses the opening steps: it collapses the panel, hides the overlay, shows the card
        // again and brings back the options row only if it was shown when the fragment was
        // created.
        img_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Comman.collapseBig(kall_layout);
                getKallDialogGlobal(DigitalCardFragment.this).setVisibility(View.GONE);
                getGlobalDigiCardView(DigitalCardFragment.this).setVisibility(View.VISIBLE);
                if (isOptionsViewVisible(DigitalCardFragment.this))
                    getOptionsLayout(DigitalCardFragment.this).setVisibility(View.VISIBLE);
                else
                    getOptionsLayout(DigitalCardFragment.this).setVisibility(View.GONE);
            }
        });
    }

    /**
     * Prompts for the contact entry. The first field is disabled and shows the contact's full
     * name, and the second field must be filled in. With an empty second field the add button sets
     * an error and shows a toast. Otherwise it shows the progress bar and, after 500 ms, checks
     * the network and reads the capitalised text.
     */
    private void showConatactAddDialog(final DirectoryDetails details){
        final Dialog builder = new Dialog(getContext());
        // requestWindowFeature must be called before setContentView, so this order has to be kept.
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view1 = LayoutInflater.from(getContext()).inflate(R.layout.alert_view_directory, null);
        builder.setContentView(view1);
        final ProgressBar progressBar=view1.findViewById(R.id.progressbar_alert);
        final EditText edt_fname=view1.findViewById(R.id.edt_fname_dialog);
        final EditText edt_lname=view1.findViewById(R.id.edt_lname_dialog);
        Button cancell=view1.findViewById(R.id.btn_cancel_dialog);
        Button add_btn=view1.findViewById(R.id.btn_add_dialog);
        edt_fname.setEnabled(false);
        final String id=details.getKpostID();
        final String fname=details.getUserFname();
        final String lname=details.getUserLname();
        final String mobile=details.getUserMobile();
        final String email=details.getUserEmail();
        edt_fname.setText(details.getUserFname()+" "+details.getUserLname());
        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(edt_lname.getText().toString())){
                    progressBar.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(Comman.isNetworkAvailable(getContext())){
                                final String edlname = Comman.capitalize(edt_lname.getText().toString());
                            }
                        }
                    }, 500);
                }
                else {
                    edt_lname.setError("Add Subject");
                    Toast.makeText(getContext(),"Please enter subject for contact",Toast.LENGTH_SHORT).show();
                }

            }
        });
        cancell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
            }
        });
        builder.show();
    }
    /**
     * The static helpers from here take the fragment as an argument and return its private field
     * or call its private method; the anonymous listeners above go through them.
     */
    public static DirectoryDetails getDirectoryDetails(DigitalCardFragment digitalCardFragment){
        return  digitalCardFragment.dd;
    }
    public static void showAddContactDialog(DigitalCardFragment digitalCardFragment,DirectoryDetails dd){
        digitalCardFragment.showConatactAddDialog(dd);
    }
    public static boolean isOptionsViewVisible(DigitalCardFragment digitalCardFragment){
        return digitalCardFragment.isOptionsViewVisible;
    }
    public static void normalKall(DigitalCardFragment digitalCardFragment,String number) {
        digitalCardFragment.performNormalKall(number);
    }
    /**
     * ACTION_DIAL only opens the dialer with the number filled in and places no call, so it needs
     * no call permission. If no activity can take the intent, the exception is caught and a toast
     * is shown.
     */
    private void performNormalKall(String number) {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + number));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Mobile Call Failed ...!", Toast.LENGTH_SHORT).show();
        }
    }
    public static void callKatchupView(DigitalCardFragment digitalCardFragment,DirectoryDetails details){
       digitalCardFragment.callKatchupViewFragment(details);
    }
    public static  LinearLayout getOptionsLayout(DigitalCardFragment digitalCardFragment){
        return digitalCardFragment.options_layout;
    }
    public static  RelativeLayout getMainDigiCardView(DigitalCardFragment digitalCardFragment){
        return digitalCardFragment.main_global_digi_card_view;
    }
    public static Bitmap captureScreenShot(DigitalCardFragment digitalCardFragment,View v){
        return digitalCardFragment.takeScreenShot(v);
    }
    public static void shareBitmap(DigitalCardFragment digitalCardFragment,Bitmap bitmap){
        digitalCardFragment.shareFile(bitmap);
    }

    /**
     * Gets a per-contact target file from Comman and passes it on to shareIMage. Any exception on
     * the way is caught and printed.
     */
    private void shareFile(Bitmap bitmap){
        try {

            Log.e("entered", "sharefile");
        File  image = Comman.getRootPathForSentDigitalCard(dd.getKpostID());
        String path = image.getAbsolutePath();
        shareIMage(image,bitmap);
    } catch (Exception e) {
        e.printStackTrace();
    }
    }

    /**
     * Shares only when the target file already exists; otherwise it just logs. The bitmap is
     * written as PNG, which is lossless, so the quality value 90 has no effect.
     */
    private void shareIMage(File file,Bitmap bitmap){
        if(file.exists()) {
            try {
                FileOutputStream out = new FileOutputStream(file);
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                } finally {
                    out.close();
                }

                List<Intent> targetedShareIntents = new ArrayList<Intent>();
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.setType("image/*");
        // The authority is the package name plus ".provider" and must match the FileProvider
        // declared in the manifest, otherwise getUriForFile throws and the catch below only prints
        // the error.
        Uri imageUri =
                FileProvider.getUriForFile(getContext(), getContext().getApplicationContext().getPackageName()
                        + ".provider", file);

        share.putExtra(Intent.EXTRA_STREAM, imageUri);
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                // Offer every app that can take the image, except this app itself
                List<ResolveInfo> resInfo = getActivity().getPackageManager().queryIntentActivities(share, 0);
                if (!resInfo.isEmpty()) {
                    for (ResolveInfo resolveInfo : resInfo) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        // Packages whose lower-cased name contains the excluded substring are
                        // skipped. Every other app gets its own explicit intent with read
                        // permission on the content URI.
                        if (!packageName.toLowerCase().contains("kpost")) {
                            Intent targetedShare = new Intent();
                            targetedShare.setComponent(new ComponentName(packageName, resolveInfo.activityInfo.name));
                            targetedShare.setAction(Intent.ACTION_SEND);
                            targetedShare.setType("image/*");
                            targetedShare.setDataAndType(imageUri, getActivity().getContentResolver().getType(imageUri));
                            targetedShare.setPackage(packageName);
                            targetedShare.putExtra(Intent.EXTRA_STREAM, imageUri);
                            targetedShare.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            targetedShareIntents.add(targetedShare);
                        }
                    }

                    if (!targetedShareIntents.isEmpty()) {
                        // The first targeted intent becomes the chooser's main target and the rest
                        // are passed as initial intents. With three matching apps, one is removed
                        // here and the other two go into EXTRA_INITIAL_INTENTS.
                        Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Choose app to share");
                        chooserIntent.putExtra(
                                Intent.EXTRA_INITIAL_INTENTS,
                                targetedShareIntents.toArray(new Parcelable[targetedShareIntents.size()]));
                        startActivity(chooserIntent);
                        }
                    else
                        Log.e("Error", "No Apps can perform your task");
                }
            }
            catch (Exception ex){
                ex.printStackTrace();
            }

        }
        else{
            Log.e("sharedigicard", "file not exists");
        }
    }
    public static CardView getGlobalDigiCardView(DigitalCardFragment digitalCardFragment){
        return digitalCardFragment.global_digi_card_view;
    }
    public static RelativeLayout getKallDialogGlobal(DigitalCardFragment digitalCardFragment){
        return digitalCardFragment.view_kall_dialog_global;
    }
    /**
     * Renders the view through its drawing cache at low quality and returns null if no cache could
     * be built. The bitmap is created before the cache is destroyed, and the cache is switched off
     * again afterwards.
     */
    private Bitmap takeScreenShot(View v) {
        v.setDrawingCacheEnabled(true);
        v.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
        v.buildDrawingCache();
        if(v.getDrawingCache() == null) return null;
        Bitmap b = Bitmap.createBitmap( v.getDrawingCache());
        v.setDrawingCacheEnabled(false);
        v.destroyDrawingCache();
        return b;
    }
    /**
     * Opens the chat screen for the contact. The name is the display name, or first and last name
     * joined by a space when the display name is empty; for first "A" and last "B" that gives "A
     * B". The status is always "Away".
     */
    private void callKatchupViewFragment(DirectoryDetails details){
        Fragment fragment = new KatchUpViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("kpostID", details.getKpostID());
        bundle.putString("receiverMobileNum", details.getUserMobile());
        bundle.putString("status", "Away");
        String NAme=(!TextUtils.isEmpty(details.getUserContactDisplayName()) ? details.getUserContactDisplayName() : details.getUserFname() + " " + details.getUserLname());
        bundle.putString("name",NAme);
        bundle.putBoolean("isForward", false);
        bundle.putBoolean("isFromroaster", false);
        bundle.putString("isGroup", "false");
        bundle.putBoolean("NewContact", false);
        fragment.setArguments(bundle);
        // The chat fragment is added over the dashboard frame rather than replacing it, and the
        // back stack entry lets back return to this card.
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.frame_dashboard, fragment).addToBackStack(getFragmentManager().getClass().getName()).commit();
    }

    public static void videoKall(DigitalCardFragment digitalCardFragment,String id,String name,boolean voiceKall,String desig){
        digitalCardFragment.performVideoKall(id,name,voiceKall,desig);
    }
    /**
     * Starts KallMainActivity as the caller through the static DashboardActivity.activity
     * reference. REORDER_TO_FRONT brings an existing instance of that activity forward instead of
     * stacking a new one. Any failure is only logged.
     */
    private void performVideoKall(String id,String name,boolean voiceKall,String desig){
        try {
            Intent i = new Intent(DashboardActivity.activity, KallMainActivity.class);
            i.putExtra("isRecieve", false);
            i.putExtra("receiverDetails", id);
            i.putExtra("KallerName", name);
            i.putExtra("designation", desig);
            i.putExtra("isVoice", voiceKall);
            i.putExtra("Audiocall", voiceKall ? "Yes" : "No");
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            i.putExtra("sender", Application.loginInfo.getUserId());
            DashboardActivity.activity.startActivity(i);
        } catch (Exception e) {
            Log.e("App Offline", "onResponse: " + e.getMessage());
            e.printStackTrace();
        }
    }
}
