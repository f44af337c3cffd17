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
 * leaves on the device (what AdminLoginActivity.doLogin stores, then its directory sync).
 */
public final class AdminLogin {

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
        LocalStorage info = Application.loginInfo;
        info.setUserIdPassword(id, "secret", "Asha", "Admin");
        info.setcreatedBy("admin");
        info.setIsBackupAdmin("false");
        info.setmaxMembCount(String.valueOf(maxMembers));
        info.setExpiryDate("");
        info.setAdmin(id);
        info.setIsCreateGroupAccess("true");
        info.setThemeClr(null, null, null, null);
        info.setCompanyLogoImage("");
        info.setCurrentPlan("free");
        info.setUserDetails("", "Female", mobile, company, "", "managing director", admin.companyId, officeType);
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

    /** What the stand-in's login returns for the admin now (its organisation's plan and cap among it). */
    public JSONObject serverLogin() throws Exception {
        StandInServer.post("setPassword", new JSONObject().put("kpostID", id).put("password", EncriptAndDecriptPwdUtility.encrypt("admin-pass1")));
        return StandInServer.post("getLoginUser", new JSONObject().put("kpostID", id).put("password", "admin-pass1"))
                .getJSONArray("userResultList").getJSONObject(0);
    }

    /** The directory sync the login runs: the organisation's members into the local directory. */
    public void syncDirectory() throws Exception {
        GetContactsFromServer.databaseFinal = false;
        Application.getContactsFromServer.getContacts();
        for (int i = 0; i < 10 && !GetContactsFromServer.databaseFinal; i++) {
            StandInServer.settle();
        }
    }
}
