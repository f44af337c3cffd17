/*
 * Lets a logged-in user confirm the current password, then either choose a new password or set a
 * 4-digit access code on an on-screen keypad, and sends the result to the server. A click on
 * confirmCodeText checks the typed password against Application.loginInfo and then reveals either
 * changePasswordLayout or the digit slots with the keypad; a second click in the password layout
 * submits through changePassword. Keypad taps go through setTextCode and deleteText, which share
 * enteredDigitCount and the two digit lists; the eighth digit triggers doSetAccessCode. A
 * successful password change ends in logoutUser, which opens a login screen. The fragment
 * registers itself as Application.onbackPressListener at several lifecycle points and clears it in
 * onDestroy.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.activities.AdminLoginActivity;
import com.quarezo.mediumlarge.activities.UserLoginActivity;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.interfaces.OnbackPressListener;
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.EncriptAndDecriptPwdUtility;
import com.quarezo.mediumlarge.utils.KPOSTValidation;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Back presses reach this fragment through Application.onbackPressListener, not through the
 * activity's own handling, so every lifecycle method that sets that field keeps this fragment in
 * charge of back navigation.
 */
public class AccessCodeFragment extends Fragment implements OnbackPressListener {
    public View rootView;
    public TextView confirmCodeText;

    public EditText passwordEdit, newPasswordEdit, reEnterPasswordEdit;
    public RelativeLayout successLayout;
    public ImageView backAccessCodeImage, deleteTextImage, keyboardDownImage;
    /**
     * The four plain slots show the first entry of the code and the four confirm slots show the
     * repeat; slot n is filled when enteredDigitCount becomes n, for n from 1 to 8.
     */
    public TextView firstCodeText, secondCodeText, thirdCodeText, fourCodeText, firstCodeConfirmText, secondCodeConfirmText, thirdCodeConfirmText, fourCodeConfirmText;
    /**
     * firstHalfDigits holds digits 1 to 4 and secondHalfDigits holds digits 5 to 8. After every
     * add or delete, the first list's size is min(enteredDigitCount, 4) and the second's is
     * max(enteredDigitCount - 4, 0).
     */
    public ArrayList<String> firstHalfDigits = new ArrayList<>(), secondHalfDigits = new ArrayList<>();
    public LinearLayout keyboardLayout, digitCodeLayout, changePasswordLayout, toolbarLayout;
    public TextView key1Text, key2Text, key3Text, key4Text, key5Text, key6Text, key7Text, key8Text, key9Text, key0Text, descriptionText, kpostNameText, welcomeTitleText, successText;
    /**
     * Entry 0 only decides whether the theme is used; entries 2 and 1 are the gradient's ends, so
     * a non-empty entry 0 needs at least three entries.
     */
    public ArrayList<String> themeColors;
    /**
     * Kept between 0 and 8 by setTextCode and deleteText.
     */
    public int enteredDigitCount = 0;
    /**
     * Assigned in onCreateView and read back in onPause, so it points at the most recently created
     * view of this class.
     */
    public static AccessCodeFragment fragment;
    /**
     * Both stay false when no matching argument is given. isFromChangePwd picks the password path
     * in the confirm handler, and isFromChangeAccessCode picks the logout path after an access
     * code is saved.
     */
    private boolean isFromChangePwd = false, isFromChangeAccessCode = false;
    /**
     * Rejects input that contains whitespace when typed at the start of the field.
     */
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Only an insertion at position 0 is checked. Example: typing " a" into an empty field
            // drops the whole insertion, while a space typed after "ab" is kept because dstart is
            // 2.
            for (int i = start; i < end; i++) {
                if (Character.isWhitespace(source.charAt(i)) && dstart == 0) {
                    return "";
                }
            }
            return String.valueOf(source);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering during creation means back presses reach this fragment even before its view
        // exists.
        Application.onbackPressListener = this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_access_code, null);
        passwordEdit = rootView.findViewById(R.id.edt_password_access);
        successLayout = rootView.findViewById(R.id.view_success_access);
        keyboardLayout = rootView.findViewById(R.id.view_keyboard);
        digitCodeLayout = rootView.findViewById(R.id.view_digit_code);
        backAccessCodeImage = rootView.findViewById(R.id.img_back_access_code);
        deleteTextImage = rootView.findViewById(R.id.img_delet_text);
        keyboardDownImage = rootView.findViewById(R.id.img_keybord_down);
        confirmCodeText = rootView.findViewById(R.id.txt_confirm_code);

        descriptionText = rootView.findViewById(R.id.txt_desc_accessCode);
        firstCodeText = rootView.findViewById(R.id.txt_first_code);
        firstCodeConfirmText = rootView.findViewById(R.id.txt_first_code_confirm);
        secondCodeText = rootView.findViewById(R.id.txt_second_code);
        secondCodeConfirmText = rootView.findViewById(R.id.txt_second_code_confirm);
        thirdCodeText = rootView.findViewById(R.id.txt_third_code);
        thirdCodeConfirmText = rootView.findViewById(R.id.txt_third_code_confirm);
        fourCodeText = rootView.findViewById(R.id.txt_four_code);
        fourCodeConfirmText = rootView.findViewById(R.id.txt_four_code_confirm);
        ImageView peopleImage = rootView.findViewById(R.id.people_image);
        key1Text = rootView.findViewById(R.id.txt_key_1);
        key2Text = rootView.findViewById(R.id.txt_key_2);
        key3Text = rootView.findViewById(R.id.txt_key_3);
        key5Text = rootView.findViewById(R.id.txt_key_5);
        key4Text = rootView.findViewById(R.id.txt_key_4);
        key6Text = rootView.findViewById(R.id.txt_key_6);
        key7Text = rootView.findViewById(R.id.txt_key_7);
        key8Text = rootView.findViewById(R.id.txt_key_8);
        key9Text = rootView.findViewById(R.id.txt_key_9);
        key0Text = rootView.findViewById(R.id.txt_key_0);

        kpostNameText = rootView.findViewById(R.id.txt_kpost_name_accessCode);
        toolbarLayout = rootView.findViewById(R.id.view_toolbar_accessCode);
        // Needs Application.loginInfo to be set before this view is built; the same holds for the
        // theme colors read below.
        kpostNameText.setText("Dear " + Application.loginInfo.getFnameLname());

        changePasswordLayout = rootView.findViewById(R.id.change_password_layout);
        welcomeTitleText = rootView.findViewById(R.id.settings_welcome_title);
        newPasswordEdit = rootView.findViewById(R.id.edt_new_password);
        reEnterPasswordEdit = rootView.findViewById(R.id.edt_re_enter_new_password);
        successText = rootView.findViewById(R.id.success_view_text);
        themeColors = Application.loginInfo.getThemeClr();
        GradientDrawable gd = null;

        // With a theme present, the gradient runs from entry 2 on the left to entry 1 on the
        // right; otherwise both ends use one fixed color, which gives a flat fill.
        // Color.parseColor throws on a malformed string, and nothing here catches it.
        if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
            gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(1))});
        } else {
            gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
        }
        toolbarLayout.setBackgroundDrawable(gd);

        fragment = this;

        // setFilters replaces any filters declared in the layout, so these two fields end up with
        // only the leading-whitespace filter.
        newPasswordEdit.setFilters(new InputFilter[]{filter});
        reEnterPasswordEdit.setFilters(new InputFilter[]{filter});
        Application.onbackPressListener = fragment;
        Bundle arguments = getArguments();
        // Only the presence of a key counts, not its value. If both keys are present, the
        // access-code flow wins because it is tested first.
        if (arguments != null) {
            if (arguments.containsKey("isFromchangeAccessCode")) {
                isFromChangeAccessCode = true;
                descriptionText.setText(getResources().getString(R.string.change_passwor_desc));
            } else if (arguments.containsKey("isFromChangePassword")) {
                isFromChangePwd = true;
                descriptionText.setText(getResources().getString(R.string.change_new_passwor_desc));
                welcomeTitleText.setText(getResources().getString(R.string.welcome_message_change_password));

            }
        }


        // The handler has two phases. While changePasswordLayout is hidden, it verifies the
        // current password. Once that layout is visible, it validates and submits the new
        // password.
        confirmCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (changePasswordLayout.getVisibility() == View.VISIBLE) {
                        // Both parts test the same length, so the check passes only with six or
                        // more characters. Example: "12345" gets the toast, and "123456" moves on
                        // to the match checks.
                        if (!(newPasswordEdit.getText().toString().length() > 5 && newPasswordEdit.getText().length() > 5)) {
                            Toast hitToast = Toast.makeText(getActivity(), "Secured Password length should be greater than 5 digits ", Toast.LENGTH_SHORT);
                            hitToast.show();
                        } else {
                            // The stored plain password is encrypted and then decrypted again, so
                            // the comparison below runs against the round-tripped value.
                            String passwordNew = EncriptAndDecriptPwdUtility.encrypt(Application.loginInfo.getPasswordNew());
                            // The new password and its repeat must match before the same-as-old
                            // check runs, so a mismatch always gets the "not Matched" toast first.
                            if (!newPasswordEdit.getText().toString().equals(reEnterPasswordEdit.getText().toString())) {
                                Toast hitToast = Toast.makeText(getActivity(), "Password not Matched", Toast.LENGTH_LONG);
                                hitToast.show();
                            } else if (newPasswordEdit.getText().toString().equals(EncriptAndDecriptPwdUtility.decrypt(passwordNew))) {
                                Snackbar.make(rootView, "Please enter password different than old password", Snackbar.LENGTH_SHORT).show();

                            } else {
                                // The local copy holds the new plain password before the request
                                // is sent. A failed call restores the old one.
                                Application.loginInfo.setUserPasswordNew(newPasswordEdit.getText().toString());
                                changePassword(EncriptAndDecriptPwdUtility.encrypt(newPasswordEdit.getText().toString()));
                            }
                        }
                    } else {
                        // An empty field stops here; any non-empty text goes on to the comparison
                        // with the stored password.
                        if (passwordEdit.getText().toString().length() > 0) {
                            String securedOldPwd = EncriptAndDecriptPwdUtility.encrypt(Application.loginInfo.getPasswordNew());
                            if (passwordEdit.getText().toString().equals(EncriptAndDecriptPwdUtility.decrypt(securedOldPwd))) {
                                // Only the change-password flow opens the new-password fields. The
                                // access-code flow and a launch without arguments both open the
                                // keypad.
                                if (isFromChangePwd) {
                                    passwordEdit.setVisibility(View.GONE);
                                    changePasswordLayout.setVisibility(View.VISIBLE);
                                    descriptionText.setText("Please set your New Password for security purpose");
                                } else {
                                    passwordEdit.setVisibility(View.GONE);
                                    // The visibility check keeps an already shown keypad from
                                    // being set up again, but the toast appears on every correct
                                    // confirm.
                                    if (digitCodeLayout.getVisibility() != View.VISIBLE) {
                                        digitCodeLayout.setVisibility(View.VISIBLE);
                                        keyboardLayout.setVisibility(View.VISIBLE);
                                        descriptionText.setText("Please set your 4-Digit Code for easy Access");
                                    }
                                    Toast.makeText(getContext(), "Please enter access code ", Toast.LENGTH_SHORT).show();
                                }

                                // Stores the trimmed text, although the comparison above used the
                                // untrimmed text. changePassword's failure callback later restores
                                // this same value from passwordEdit, which is hidden but never
                                // cleared.
                                Application.loginInfo.setUserPasswordNew(passwordEdit.getText().toString().trim());

                            } else {
                                // A wrong password gives a 200 ms vibration and an inline error,
                                // and the layouts stay as they were.
                                Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                                vibrator.vibrate(200);
                                passwordEdit.setError("Password wrong");
                            }
                        } else {
                            Toast hitToast = Toast.makeText(getContext(), "Enter your Old Password", Toast.LENGTH_SHORT);
                            hitToast.show();
                        }
                    }
                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        digitCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code row re-opens the keypad only when it is fully GONE, so a tap during any
                // other state does nothing.
                if (keyboardLayout.getVisibility() == View.GONE) {
                    Comman.expand(keyboardLayout);
                }
            }
        });

        backAccessCodeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        keyboardDownImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Comman.collapseBig(keyboardLayout);
            }
        });

        deleteTextImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteText();
            }
        });

        // Each digit key sends its digit to setTextCode, which decides which slot and list it goes
        // to.
        key1Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTextCode("1");
            }
        });

        key2Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTextCode("2");
            }
        });

        key3Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTextCode("3");
            }
        });

        key4Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTextCode("4");
            }
        });

        key5Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTextCode("5");
            }
        });

        key6Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTextCode("6");
            }
        });

        key7Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTextCode("7");
            }
        });

        key8Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTextCode("8");
            }
        });

        key9Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTextCode("9");
            }
        });

        key0Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTextCode("0");
            }
        });


        // Setting a listener makes the root clickable, so touches on empty areas are consumed here
        // and do not reach views behind the fragment.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return rootView;
    }

    /**
     * Sends the already encrypted password. On a successful response it stores that encrypted
     * form, shows the success view and, 2000 ms later, marks the user logged out and runs the
     * server logout. An unsuccessful response changes nothing on screen. A failed call restores
     * the local password and shows a message.
     */
    private void changePassword(final String pwdNewEncrypted) {
        try {
            // The payload carries the user id and the encrypted new password; the encryption is
            // done by the caller.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("kpostID", Application.loginInfo.getUserId());
            jsonObject.put("password", pwdNewEncrypted);
            RequestBody body =
                    RequestBody.create(
                            MediaType.parse(""), jsonObject.toString());
            Call<ResponseBody> call = Application.apiClient.setPassword(Comman.basic, body);
            // The request runs asynchronously, and both callbacks update views of this fragment
            // when they arrive.
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        // setUserPassword receives the encrypted form, while setUserPasswordNew
                        // still holds the plain text set before the call, so the two fields differ
                        // in format.
                        Application.loginInfo.setUserPassword(pwdNewEncrypted);
                        successText.setText("Password has been updated");
                        successLayout.setVisibility(View.VISIBLE);
                        // The 2000 ms delay keeps the success view on screen before the session is
                        // marked logged out and logoutUser starts.
                        Application.applicationHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Application.loginInfo.setuserLoggedOut(true);
                                logoutUser();
                            }
                        }, 2000);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // passwordEdit still holds the old password the user verified, so the local
                    // plain password goes back to its value before the attempt.
                    Application.loginInfo.setUserPasswordNew(passwordEdit.getText().toString().trim());
                    Snackbar.make(rootView, "Password could not be updated, please try again", Snackbar.LENGTH_SHORT).show();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the slot for the current count, then steps the count back and drops the last digit
     * from its list. Example: at count 5, firstCodeConfirmText is cleared, the count becomes 4 and
     * secondHalfDigits loses index 0. At count 0 nothing changes.
     */
    private void deleteText() {
        if (enteredDigitCount >= 0) {
            switch (enteredDigitCount) {
                case 1:
                    firstCodeText.setText("");
                    break;
                case 2:
                    secondCodeText.setText("");
                    break;
                case 3:
                    thirdCodeText.setText("");
                    break;
                case 4:
                    fourCodeText.setText("");
                    break;
                case 5:
                    firstCodeConfirmText.setText("");
                    break;
                case 6:
                    secondCodeConfirmText.setText("");
                    break;
                case 7:
                    thirdCodeConfirmText.setText("");
                    break;
                case 8:
                    fourCodeConfirmText.setText("");
                    break;
            }
            if (enteredDigitCount > 0) {
                --enteredDigitCount;
                if (enteredDigitCount < 4) {
                    // remove takes an int here, so it removes by index, the last digit of the
                    // half, and not by value.
                    firstHalfDigits.remove(enteredDigitCount);
                } else {
                    secondHalfDigits.remove(enteredDigitCount - 4);
                }
            }
        }
    }

    private void setTextCode(final String digitCode) {
        // Below eight digits, the digit is listed before the count rises, so index
        // enteredDigitCount of the list matches the slot being filled.
        if (enteredDigitCount < 8) {
            if (enteredDigitCount < 4) {
                firstHalfDigits.add(digitCode);
            } else {
                secondHalfDigits.add(digitCode);
            }
            switch (++enteredDigitCount) {
                case 1:
                    firstCodeText.setText(digitCode);
                    break;
                case 2:
                    secondCodeText.setText(digitCode);
                    break;
                case 3:
                    thirdCodeText.setText(digitCode);
                    break;
                case 4:
                    fourCodeText.setText(digitCode);
                    break;
                case 5:
                    firstCodeConfirmText.setText(digitCode);
                    break;
                case 6:
                    secondCodeConfirmText.setText(digitCode);
                    break;
                case 7:
                    thirdCodeConfirmText.setText(digitCode);
                    break;
                case 8:
                    fourCodeConfirmText.setText(digitCode);
                    break;
            }
        }
        // This check runs on every call while the count is 8, so a key tapped after the eighth
        // adds nothing but repeats the comparison.
        if (enteredDigitCount == 8) {
            String firstHalf = "";
            String secondHalf = "";
            // Each half is rebuilt from its list in entry order. Example: taps 1,2,3,4,1,2,3,4
            // give "1234" twice and pass, while 1,2,3,4,1,2,4,3 give "1234" and "1243" and fail.
            for (int i = 0; i < firstHalfDigits.size(); i++) {
                firstHalf = TextHelper.startBuilder(firstHalf).append(firstHalfDigits.get(i)).toString();
            }
            for (int i = 0; i < secondHalfDigits.size(); i++) {
                secondHalf = TextHelper.startBuilder(secondHalf).append(secondHalfDigits.get(i)).toString();
            }
            if (firstHalf.equals(secondHalf)) {
                try {
                    // A new code equal to the stored one (after decryption) is rejected; with no
                    // stored code, this check is skipped.
                    if (!TextUtils.isEmpty(Application.loginInfo.getUserAccessCode()) && firstHalf.equals(EncriptAndDecriptPwdUtility.decrypt(Application.loginInfo.getUserAccessCode()))) {
                        Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(200);
                        Toast.makeText(getContext(), "Old access code and New access should not be Same ", Toast.LENGTH_SHORT).show();
                    } else {
                        // Both branches show the success view and hide the keypad before the
                        // request, and doSetAccessCode reverses this on any error.
                        if (TextUtils.isEmpty(Application.loginInfo.getUserAccessCode())) {
                            successLayout.setVisibility(View.VISIBLE);
                            keyboardLayout.setVisibility(View.GONE);
                        } else {
                            successLayout.setVisibility(View.VISIBLE);
                            keyboardLayout.setVisibility(View.GONE);
                        }
                        doSetAccessCode(EncriptAndDecriptPwdUtility.encrypt(firstHalf));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // On a mismatch, all eight digits stay on screen and the count stays at 8, so the
                // user must delete digits before trying again.
                Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(200);
                Toast.makeText(getContext(), "Both Access codes Do not match", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The listener is not cleared on pause but reset to the static instance.
        Application.onbackPressListener = fragment;
    }

    /**
     * Sends the encrypted access code. Only a successful response stores it locally. 1500 ms
     * later, the change-access-code flow marks the user logged out and opens the login screen of
     * the stored role (AdminLoginActivity for "admin", else UserLoginActivity). Other flows go back.
     */
    private void doSetAccessCode(final String accessCode) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The user id goes under the same key that changePassword and logoutUser use.
            jsonObject.put("kpostID", Application.loginInfo.getUserId()).toString().trim();
            jsonObject.put("accessCode", accessCode);
            RequestBody body =
                    RequestBody.create(
                            MediaType.parse(""), jsonObject.toString());

            Call<ResponseBody> call = Application.apiClient.setAccessCode(Comman.basic, body);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call,
                                       Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        // The encrypted code is stored, which is what setTextCode's decrypt check
                        // expects on the next change.
                        Application.loginInfo.setUserAccessCode(accessCode);
                        Application.applicationHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isFromChangeAccessCode) {
                                    Application.loginInfo.setuserLoggedOut(true);
                                    // The role check compares the stored createdBy with "admin";
                                    // any other value opens UserLoginActivity.
                                    Intent ii = new Intent(getActivity(), Application.loginInfo.getcreatedBy().equals("admin") ? AdminLoginActivity.class : UserLoginActivity.class);
                                    ii.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    getActivity().startActivity(ii);
                                    getActivity().finish();
                                } else {
                                    // Outside the change-access-code flow, the session stays open
                                    // and the activity's back handling takes over.
                                    getActivity().onBackPressed();
                                }
                            }
                        }, 1500);
                    } else {
                        // The keypad returns with the entered digits still in place, so deleting
                        // starts from the eighth slot.
                        successLayout.setVisibility(View.GONE);
                        keyboardLayout.setVisibility(View.VISIBLE);
                        Snackbar.make(rootView, "Access code could not be set, please try again", Snackbar.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    successLayout.setVisibility(View.GONE);
                    keyboardLayout.setVisibility(View.VISIBLE);
                    Snackbar.make(rootView, "Access code could not be set, please try again", Snackbar.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a logout with the user id, device type, device identifier and a remarks string built
     * from the id. Both the response and the failure callback open a login screen and finish the
     * current activity, so the user leaves this screen whatever the server answers.
     */
    private void logoutUser() {
        try {
            JSONObject payload = new JSONObject();
            payload.put("kpostID", Application.loginInfo.getUserId());
            payload.put("deviceType", "Android");
            payload.put("deviceIdentityPrimary", Comman.getDviceSecuredID(getContext()));
            payload.put("remarks", "Android(" + Application.loginInfo.getUserId() + ")");
            RequestBody body =
                    RequestBody.create(MediaType.parse("application/json"), payload.toString());
            Call<ResponseBody> callUserLogout = Application.apiClient.doUserLogOut(Comman.basic, body);
            callUserLogout.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // After any response, createdBy alone decides which login screen opens.
                        if (Application.loginInfo.getcreatedBy().equals("admin")) {
                            // The static flag on the login activity is reset before it is started.
                            AdminLoginActivity.isLoggedInOtherAdmin = false;
                            getActivity().startActivity(new Intent(Application.applicationContext, AdminLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                            getActivity().finish();
                        } else {
                            UserLoginActivity.isLoggedInOther = false;
                            getActivity().startActivity(new Intent(Application.applicationContext, UserLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                            getActivity().finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // The failure path opens the same login screen as a response does, but builds
                    // the intent from the activity rather than the application context.
                    t.printStackTrace();
                    try {
                        if (Application.loginInfo.getcreatedBy().equals("admin")) {
                            AdminLoginActivity.isLoggedInOtherAdmin = false;
                            getActivity().startActivity(new Intent(getActivity(), AdminLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                            getActivity().finish();
                        } else {
                            UserLoginActivity.isLoggedInOther = false;
                            getActivity().startActivity(new Intent(getActivity(), UserLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                            getActivity().finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // The listener is set before super.onResume.
        Application.onbackPressListener = this;
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // The dashboard frame content is replaced by a new ProfileSetupFragment without adding to
        // the back stack, so this fragment and its entered digits are discarded.
        getFragmentManager().beginTransaction()
                .replace(R.id.frame_dashboard, new ProfileSetupFragment()).commit();
    }

    @Override
    public void onDestroy() {
        // Clearing the listener on destroy stops later back presses from reaching a destroyed
        // fragment.
        Application.onbackPressListener = null;
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        Application.onbackPressListener = this;
    }
}
