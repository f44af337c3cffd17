package com.quarezo.mediumlarge;

import com.quarezo.mediumlarge.activities.AdminLoginActivity;
import com.quarezo.mediumlarge.activities.UserLoginActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An organisation on the stand-in, with members, and a member's login on this device.
 * Ids and mobile numbers carry a per-JVM number, as the stand-in keeps its state for the whole JVM.
 */
public final class Organisation {

    private static int made;
    public final int companyId;
    public final String admin, officeType;
    private final int number;

    private Organisation(int companyId, String admin, String officeType, int number) {
        this.companyId = companyId;
        this.admin = admin;
        this.officeType = officeType;
        this.number = number;
    }

    /** Signs up an organisation whose admin ("ada" + number) is named Ada Rao. */
    public static Organisation signUp(String officeType) throws Exception {
        StandInServer.start();
        int n = ++made;
        String admin = id("ada", n);
        JSONObject reply = StandInServer.post("admin_signup", new JSONObject().put("kpostId", admin).put("companyName", "Org " + n)
                .put("firstName", "Ada").put("lastName", "Rao").put("mobileNumber", mobile(n, 0)).put("officeType", officeType));
        return new Organisation(reply.getInt("companyId"), admin, officeType, n);
    }

    private static String id(String name, int n) {
        return name + "x" + n;
    }

    private static String mobile(int n, int member) {
        return String.format("97%05d%03d", n, member);
    }

    /** This organisation's id for a member name. */
    public String id(String name) {
        return id(name, number);
    }

    public String mobile(String name) {
        return id(name.toLowerCase()).equals(admin) ? mobile(number, 0) : mobile(number, Math.abs(name.hashCode() % 997) + 1);
    }

    /** Adds a member (its id is {@link #id}) as the admin's member screens do. */
    public String add(String first, String last, String designation) throws Exception {
        String id = id(first.toLowerCase());
        StandInServer.post("add_newuser", new JSONObject().put("signUpDetails", new JSONObject().put("kpostID", id)
                .put("companyId", companyId).put("firstName", first).put("lastName", last).put("mobileNumber", mobile(first)))
                .put("userProfileDetails", new JSONObject().put("designation", designation)));
        return id;
    }

    /** Creates a group on the stand-in, as another member's group screen would. */
    public String group(String name, String groupAdmin, String... members) throws Exception {
        JSONArray list = new JSONArray();
        for (String member : members) {
            list.put(new JSONObject().put("kpostID", member).put("hasAdminAccess", "N"));
        }
        return StandInServer.post("createGroup", new JSONObject().put("groupKpostName", name).put("groupAdmin", groupAdmin)
                .put("memberDetails", list)).getJSONObject("value").getString("groupKPOSTID");
    }

    /** Logs the member in on this device through the member's (or the admin's) login screen. */
    public void logIn(String id, String first, boolean admin) throws Exception {
        LoginScreen.logIn(admin ? AdminLoginActivity.class : UserLoginActivity.class, id,
                LoginScreen.textedPassword(mobile(first)));
    }

    public void logInAsAdmin() throws Exception {
        logIn(admin, "Ada", true);
    }
}
