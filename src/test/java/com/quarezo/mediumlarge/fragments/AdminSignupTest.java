/*
 * Tests organisation sign-up through the real sign-up screen in Robolectric. `openSignup` launches
 * the user login screen, follows its sign-up link to `AdminActivity` and keeps the form's root
 * view, which the helpers `field`, `text`, `type`, `verifyMobile` and `pickBirthDate` then act on.
 * Each test fills the first page (the admin's details, a mobile verified with the OTP read back
 * from `StandInServer.lastSms`, an email and a birth date), moves on with Next to the postal code
 * and company page, and checks the toasts, the visibility of each page and the records the server
 * returns. A static counter gives each test its own mobile number and emails.
 */
package com.quarezo.mediumlarge.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.quarezo.mediumlarge.Home;
import com.quarezo.mediumlarge.LoginScreen;
import com.quarezo.mediumlarge.NewProcess;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.StandInServer;
import com.quarezo.mediumlarge.activities.AdminActivity;
import com.quarezo.mediumlarge.activities.UserLoginActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Registering an organisation: the admin's details with a mobile OTP, then the organisation, then the sign-up. */
@RunWith(RobolectricTestRunner.class)
public class AdminSignupTest {

    private static int users;
    private String mobile;
    private View form;

    @Before
    public void openSignup() throws Exception {
        StandInServer.start();
        users++;
        mobile = String.valueOf(7760000000L + users);
        // The permission answer is set up before the login activity is built, so it is already in
        // place when that activity is created.
        LoginScreen.answerPermissionRequest();
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        login.findViewById(R.id.txt_signup).performClick();
        Intent signUp = shadowOf(login).getNextStartedActivity();
        // Checks that sign-up goes to `AdminActivity`; the activity is then built from that same
        // intent, so any extras it carries reach it.
        assertEquals(AdminActivity.class.getName(), signUp.getComponent().getClassName());
        AdminActivity activity = Robolectric.buildActivity(AdminActivity.class, signUp).setup().get();
        form = activity.findViewById(R.id.adminframe_dashboard);
        StandInServer.settle();
    }

    @After
    public void endProcess() throws Exception {
        NewProcess.clear();
    }

    private EditText field(int id) {
        return form.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    /** Types as a user does, one character at a time. */
    private void type(int id, String text) {
        // Each character is appended separately, so text watchers on the field run once per
        // change, as they would for real typing; `setText` would trigger them only once for the
        // whole value.
        for (char c : text.toCharArray()) {
            field(id).append(String.valueOf(c));
        }
    }

    /** The OTP the stand-in texted to the number, as the user reads it on the phone. */
    private static String otpSentTo(String mobile) throws Exception {
        // Takes the six digits at the end of the last SMS sent to this number; if the message does
        // not end in six digits, `find` fails and so does the assertion.
        Matcher otp = Pattern.compile("(\\d{6})$").matcher(StandInServer.lastSms(mobile));
        assertTrue(otp.find());
        return otp.group(1);
    }

    private void verifyMobile() throws Exception {
        type(R.id.edt_admin_mobile, mobile);
        // The send-OTP control appears only once a mobile number has been typed.
        assertEquals(View.VISIBLE, form.findViewById(R.id.send_otp).getVisibility());
        form.findViewById(R.id.send_otp).performClick();
        StandInServer.settle();
        assertEquals("OTP Sent Successfully", ShadowToast.getTextOfLatestToast());
        type(R.id.edt_admin_otp, otpSentTo(mobile));
    }

    private void pickBirthDate(int year) {
        form.findViewById(R.id.img_calendar).performClick();
        View picker = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // `DatePicker` months start at 0, so 5 sets June 15 of the given year.
        Home.find(picker, DatePicker.class, null).updateDate(year, 5, 15);
        ViewGroup buttons = (ViewGroup) Home.find(picker, Button.class, null).getParent();
        // This clicks the second child of the bar that holds the dialog's first `Button`, which is
        // the button that confirms the picked date.
        buttons.getChildAt(1).performClick();
    }

    @Test
    public void companySignsUpWithVerifiedMobileAndPostalCode() throws Exception {
        assertEquals("Company", ((Spinner) form.findViewById(R.id.spinner_select_types)).getSelectedItem());
        type(R.id.edt_admin_firstname, "Nadia");
        type(R.id.edt_admin_lastname, "Khan");
        type(R.id.edt_admin_designation, "Director");
        verifyMobile();
        type(R.id.edt_admin_email, "nadia" + users + "@orbit.example");
        StandInServer.settle();
        // The email check runs against the server while typing, which is why a settle comes before
        // reading its result.
        assertEquals("EmailID Avaliable", text(R.id.txt_email_validation));
        pickBirthDate(1990);
        form.findViewById(R.id.next_layout).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.second_layout).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.layoutFirst).getVisibility());

        type(R.id.edt_admin_pincode, "600001");
        type(R.id.edt_admin_cmpyname, "Nadia Labs " + users);
        StandInServer.settle();
        // Typing a known postal code fills in city, state and country from the server after a
        // settle.
        assertEquals("Chennai", text(R.id.txt_admin_city));
        assertEquals("Tamil Nadu", text(R.id.txt_admin_state));
        assertEquals("India", text(R.id.txt_admin_country));
        String id = text(R.id.edt_admin_kpostid);
        // Only the prefix of the generated id is checked, so the rest can vary; the full value is
        // compared with the stored `kpostID` further down.
        assertTrue(id, id.startsWith("director.nad"));
        form.findViewById(R.id.img_circle).performClick();
        form.findViewById(R.id.save_layout).performClick();
        StandInServer.settle();

        assertEquals("Admin Registration success", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
        JSONObject groups = StandInServer.post("companyDetails", new JSONObject().put("mobileNumber", mobile).put("createdBy", "admin"));
        JSONObject group = groups.getJSONArray("value").getJSONObject(0);
        // The stored company name carries a " - (A)" suffix that was not typed in.
        assertEquals("Nadia Labs " + users + " - (A)", group.getString("companyName"));
        assertEquals(id, group.getString("kpostID"));
    }

    @Test
    public void aTakenEmailIsShownInRedAndHoldsNext() throws Exception {
        String taken = "owner" + users + "@orbit.example";
        // Registers another organisation with the same email straight through `admin_signup`,
        // using a different mobile, so the form's email check finds it already taken.
        StandInServer.post("admin_signup", new JSONObject().put("kpostId", "owner" + users + "s").put("companyName", "Owner Co " + users)
                .put("firstName", "Ola").put("mobileNumber", String.valueOf(7780000000L + users)).put("email", taken).put("officeType", "Company"));
        type(R.id.edt_admin_firstname, "Ivo");
        type(R.id.edt_admin_lastname, "Lind");
        type(R.id.edt_admin_designation, "Director");
        verifyMobile();
        // `setText` triggers a single check for the whole address, and `settleUntil` waits until
        // the check has written its result.
        field(R.id.edt_admin_email).setText(taken);
        StandInServer.settleUntil(() -> !text(R.id.txt_email_validation).isEmpty());
        pickBirthDate(1990);
        form.findViewById(R.id.next_layout).performClick();

        assertEquals("EmailID already exists", text(R.id.txt_email_validation));
        assertEquals(form.getResources().getColor(R.color.red), ((TextView) form.findViewById(R.id.txt_email_validation)).getCurrentTextColor());
        assertEquals("Enter Mandatory Fields", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, form.findViewById(R.id.second_layout).getVisibility());
    }

    @Test
    public void nextNeedsTheTextedOtpAndAnAdultBirthDate() throws Exception {
        type(R.id.edt_admin_firstname, "Omar");
        type(R.id.edt_admin_lastname, "Aziz");
        type(R.id.edt_admin_designation, "Manager");
        type(R.id.edt_admin_mobile, mobile);
        form.findViewById(R.id.send_otp).performClick();
        StandInServer.settle();
        type(R.id.edt_admin_email, "omar" + users + "@orbit.example");
        StandInServer.settleUntil(() -> text(R.id.txt_email_validation).equals("EmailID Avaliable"));
        pickBirthDate(1985);
        String otp = otpSentTo(mobile);
        // Picks whichever of the two codes differs from the real OTP, so the typed code can never
        // match by chance.
        type(R.id.edt_admin_otp, otp.equals("123456") ? "654321" : "123456");
        assertEquals("OTP doesn't match", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.next_layout).performClick();
        assertEquals("Enter Mandatory Fields", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, form.findViewById(R.id.second_layout).getVisibility());

        field(R.id.edt_admin_otp).setText("");
        type(R.id.edt_admin_otp, otp);
        // With June 15 as the date, the current year minus 17 gives an age of 16 or 17, depending
        // on today's date, so it is always under 18.
        pickBirthDate(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 17);
        assertEquals("Age should be greater than 18", ShadowToast.getTextOfLatestToast());
        // A refused birth date clears the field, so Next stays blocked.
        assertEquals("", text(R.id.edt_admin_dob));
        form.findViewById(R.id.next_layout).performClick();
        assertEquals(View.GONE, form.findViewById(R.id.second_layout).getVisibility());

        pickBirthDate(1985);
        form.findViewById(R.id.next_layout).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.second_layout).getVisibility());
    }

    @Test
    public void groupOfMembersNeedsNoEmailOrBirthDateAndAnUnknownPostalCodeIsRefused() throws Exception {
        Spinner types = form.findViewById(R.id.spinner_select_types);
        // Index 4 is the group-of-members type; idling the main looper lets the spinner's
        // selection listener run before the labels are read.
        types.setSelection(4);
        shadowOf(Looper.getMainLooper()).idle();
        StandInServer.settle();
        assertEquals("Group Name * ", text(R.id.txt_cmpyName));
        assertEquals(View.GONE, form.findViewById(R.id.layout_email).getVisibility());
        type(R.id.edt_admin_firstname, "Tara");
        type(R.id.edt_admin_lastname, "Bose");
        verifyMobile();
        // For this type, Next moves on with no email and no birth date.
        form.findViewById(R.id.next_layout).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.second_layout).getVisibility());

        type(R.id.edt_admin_pincode, "999999");
        StandInServer.settle();
        assertEquals("Enter Valid PostalId", ShadowToast.getTextOfLatestToast());
        // An unknown postal code raises a toast and leaves city empty, yet the company name and
        // save still go ahead.
        assertEquals("", text(R.id.txt_admin_city));
        type(R.id.edt_admin_cmpyname, "Tara Friends " + users);
        StandInServer.settle();
        assertTrue(text(R.id.edt_admin_kpostid).startsWith("tara.tar"));
        form.findViewById(R.id.img_circle).performClick();
        form.findViewById(R.id.save_layout).performClick();
        StandInServer.settle();

        assertEquals("Admin Registration success", ShadowToast.getTextOfLatestToast());
        JSONObject groups = StandInServer.post("companyDetails", new JSONObject().put("mobileNumber", mobile).put("createdBy", "admin"));
        assertEquals("Tara Friends " + users + " - (A)", groups.getJSONArray("value").getJSONObject(0).getString("companyName"));
    }
}
