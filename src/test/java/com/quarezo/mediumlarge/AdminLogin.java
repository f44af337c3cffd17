package com.quarezo.mediumlarge;

import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.db.CommanDashBoardDatabaseRealm;
import com.quarezo.mediumlarge.db.CommanKatchupDatabaseRealm;
import com.quarezo.mediumlarge.utils.EncriptAndDecriptPwdUtility;
import com.quarezo.mediumlarge.utils.GetContactsFromServer;
import com.quarezo.mediumlarge.utils.LocalStorage;

import org.json.JSONObject;

/**
 * Arranges an organisation on the stand-in and the state a successful admin login of its admin
 * leaves on the device: what AdminLoginActivity.doLogin stores from the login reply (the "admin"
 * mark the app reads admins by among it), and the directory sync that follows.
 */
public final class AdminLogin {

    private static final String PASSWORD = "admin-pass1";
    public final String id, company, mobile, officeType;
    public final int companyId;

    private AdminLogin(String id, String company, String mobile, String officeType, int companyId) {
        this.id = id;
        this.company = company;
        this.mobile = mobile;
        this.officeType = officeType;
        this.companyId = companyId;
    }

    /** Signs the organisation up with this member cap and logs its admin in on this device. */
    public static AdminLogin signUpAndLogIn(String id, String mobile, String officeType, int maxMembers) throws Exception {
        StandInServer.start();
        String company = id + " Works";
        JSONObject reply = StandInServer.post("admin_signup", new JSONObject().put("kpostId", id).put("companyName", company)
                .put("firstName", "Asha").put("lastName", "Admin").put("mobileNumber", mobile).put("officeType", officeType)
                .put("designation", "managing director").put("maximumMembersCount", maxMembers));
        AdminLogin admin = new AdminLogin(id, company, mobile, officeType, reply.getInt("companyId"));
        JSONObject user = admin.serverLogin();
        LocalStorage info = Application.loginInfo;
        info.setUserIdPassword(id, PASSWORD, user.getString("firstName"), user.getString("lastName"));
        info.setcreatedBy("admin");
        info.setIsBackupAdmin(user.getString("isBackUpAdmin"));
        info.setmaxMembCount(user.getString("maximumMembersCount"));
        info.setExpiryDate(user.getString("expireDate"));
        info.setAdmin(user.getString("admin"));
        info.setIsCreateGroupAccess(user.getString("isCreateGroupAccess"));
        info.setThemeClr(null, null, null, null);
        info.setCompanyLogoImage(user.getString("companyLogo"));
        info.setCurrentPlan(user.getString("currentPlan"));
        JSONObject profile = user.getJSONObject("userProfile");
        info.setUserDetails(user.getString("dateOfBirth"), user.getString("gender"), user.getString("mobileNumber"),
                profile.getString("companyName"), profile.getString("presentAddress"), profile.getString("designation"),
                user.getInt("companyId"), profile.getString("officeType"));
        CommanDashBoardDatabaseRealm.instance.doDeleteAllRecords();
        CommanKatchupDatabaseRealm.instance.doDeleteAllRecords();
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
        StandInServer.post("setPassword", new JSONObject().put("kpostID", id).put("password", EncriptAndDecriptPwdUtility.encrypt(PASSWORD)));
        return StandInServer.post("getLoginUser", new JSONObject().put("kpostID", id).put("password", PASSWORD)
                .put("requestType", "admin")).getJSONArray("userResultList").getJSONObject(0);
    }

    /** The directory sync the login runs: the organisation's members into the local directory. */
    public void syncDirectory() throws Exception {
        GetContactsFromServer.databaseFinal = false;
        Application.getContactsFromServer.getContacts();
        StandInServer.settleUntil(() -> GetContactsFromServer.databaseFinal);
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
