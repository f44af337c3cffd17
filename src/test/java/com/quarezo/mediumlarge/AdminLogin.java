package com.quarezo.mediumlarge;

import com.quarezo.mediumlarge.activities.AdminLoginActivity;

import org.json.JSONObject;

/**
 * Arranges an organisation on the stand-in, and its admin's login on this device through the admin
 * login screen, with the password the sign-up texted.
 */
public final class AdminLogin {

    public final String id, company, mobile, officeType;
    public final int companyId;
    private final String password;

    private AdminLogin(String id, String company, String mobile, String officeType, int companyId, String password) {
        this.id = id;
        this.company = company;
        this.mobile = mobile;
        this.officeType = officeType;
        this.companyId = companyId;
        this.password = password;
    }

    /** Signs the organisation up with this member cap and logs its admin in on this device. */
    public static AdminLogin signUpAndLogIn(String id, String mobile, String officeType, int maxMembers) throws Exception {
        StandInServer.start();
        String company = id + " Works";
        JSONObject reply = StandInServer.post("admin_signup", new JSONObject().put("kpostId", id).put("companyName", company)
                .put("firstName", "Asha").put("lastName", "Admin").put("mobileNumber", mobile).put("officeType", officeType)
                .put("designation", "managing director").put("maximumMembersCount", maxMembers));
        AdminLogin admin = new AdminLogin(id, company, mobile, officeType, reply.getInt("companyId"), LoginScreen.textedPassword(mobile));
        LoginScreen.logIn(AdminLoginActivity.class, id, admin.password);
        return admin;
    }

    /** Adds a member to the organisation on the stand-in, as the admin did earlier. */
    public JSONObject addMember(String memberId, String firstName, String designation, String memberMobile) throws Exception {
        JSONObject signUp = new JSONObject().put("kpostID", memberId).put("firstName", firstName).put("lastName", "K")
                .put("mobileNumber", memberMobile).put("gender", "Female").put("companyId", companyId).put("admin", id);
        JSONObject profile = new JSONObject().put("kpostID", memberId).put("designation", designation).put("designationID", "6");
        return StandInServer.post("add_newuser", new JSONObject().put("signUpDetails", signUp).put("userProfileDetails", profile));
    }

    /** What the stand-in's login returns for the admin now (its organisation's plan, cap and theme among it). */
    public JSONObject serverLogin() throws Exception {
        return StandInServer.post("getLoginUser", new JSONObject().put("kpostID", id).put("password", password)
                .put("requestType", "admin")).getJSONArray("userResultList").getJSONObject(0);
    }

    /** The directory sync a login runs: the admin logs in again on the admin login screen. */
    public void syncDirectory() throws Exception {
        LoginScreen.logIn(AdminLoginActivity.class, id, password);
    }

    /**
     * Whether Razorpay Checkout is opening: it shows its loader at once, then fetches its page
     * over the network, which the tests do not wait for (the stand-in never pays anyway).
     */
    public static boolean razorpayCheckoutOpening() {
        android.app.Dialog loader = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return loader != null && loader.isShowing() && holds(loader.getWindow().getDecorView(), "com.razorpay.CircularProgressView");
    }

    private static boolean holds(android.view.View view, String className) {
        if (view.getClass().getName().equals(className)) return true;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (holds(((android.view.ViewGroup) view).getChildAt(i), className)) return true;
            }
        }
        return false;
    }
}
