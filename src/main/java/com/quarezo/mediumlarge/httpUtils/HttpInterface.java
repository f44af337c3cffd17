/*
 * Declares the server endpoints as a Retrofit interface, which ApiClient's Retrofit turns into a
 * working client. Nothing is sent until the returned Call is enqueued or executed, and each Call
 * runs only once. POST methods put the given string into the Authorization header and send the
 * RequestBody unchanged, with whatever media type the caller gave it. GET methods take their URL
 * at call time through @Url, and among them only getPaymentDetails also sends the Authorization
 * header. Every reply comes back as a raw ResponseBody that the caller reads and parses itself, as
 * KatchupDashboardMessages does with JSONObject.
 */
package com.quarezo.mediumlarge.httpUtils;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Every server call of the app (Application.apiClient). A call given the API credential and a
 * JSON body posts it to "api/<method name>" under the base URL; a call given a whole URL fetches
 * that URL as it is.
 */
public interface HttpInterface {

    /**
     * The annotation string, not the method name, fixes the path, so renaming a method keeps its
     * endpoint. Relative paths like this one need Comman.baseUrl1 to end in a slash, which
     * Retrofit's builder enforces.
     */
    @POST("api/addContactToGroup")
    Call<ResponseBody> addContactToGroup(@Header("Authorization") String basic, @Body RequestBody body);

    /**
     * The dashboard callers pass Comman.basic here, and Retrofit sends it exactly as given, so any
     * scheme prefix must already be in the string. A null value leaves the header out.
     */
    @POST("api/addNewRole")
    Call<ResponseBody> addNewRole(@Header("Authorization") String basic, @Body RequestBody body);

    @POST("api/add_newuser")
    Call<ResponseBody> add_newuser(@Header("Authorization") String basic, @Body RequestBody body);

    @POST("api/admin_signup")
    Call<ResponseBody> admin_signup(@Header("Authorization") String basic, @Body RequestBody body);

    @POST("api/backgroundTheme")
    Call<ResponseBody> backgroundTheme(@Header("Authorization") String basic, @Body RequestBody body);

    @POST("api/changeDesignation")
    Call<ResponseBody> changeDesignation(@Header("Authorization") String basic, @Body RequestBody body);

    @POST("api/checkBackupAdmin")
    Call<ResponseBody> checkBackupAdmin(@Header("Authorization") String basic, @Body RequestBody body);

    @POST("api/checkDesignation")
    Call<ResponseBody> checkDesignation(@Header("Authorization") String basic, @Body RequestBody body);

    @POST("api/clearKallHistory")
    Call<ResponseBody> clearKallHistory(@Header("Authorization") String basic, @Body RequestBody body);

    @POST("api/clearKallHistoryByIds")
    Call<ResponseBody> clearKallHistoryByIds(@Header("Authorization") String basic, @Body RequestBody body);

    @POST("api/clearKallHistoryByStatus")
    Call<ResponseBody> clearKallHistoryByStatus(@Header("Authorization") String basic, @Body RequestBody body);

    @POST("api/companyDetails")
    Call<ResponseBody> companyDetails(@Header("Authorization") String basic, @Body RequestBody body);

    @POST("api/createGroup")
    Call<ResponseBody> createGroup(@Header("Authorization") String basic, @Body RequestBody body);

    @POST("api/deleteContactFromGroup")
    Call<ResponseBody> deleteContactFromGroup(@Header("Authorization") String basic, @Body RequestBody body);

    @POST("api/doAddNewContact")
    Call<ResponseBody> doAddNewContact(@Header("Authorization") String basic, @Body RequestBody body);

    @POST("api/doCheckActivestatus")
    Call<ResponseBody> doCheckActivestatus(@Header("Authorization") String basic, @Body RequestBody body);

    @POST("api/doCheckForKpostID")
    Call<ResponseBody> doCheckForKpostID(@Header("Authorization") String basic, @Body RequestBody body);

    /**
     * No Authorization header, and a GET has no body, so the URL the caller builds must carry
     * everything the server needs.
     */
    @GET
    Call<ResponseBody> doDeleteMessage(@Url String url);

    @POST("api/doUserLogOut")
    Call<ResponseBody> doUserLogOut(@Header("Authorization") String basic, @Body RequestBody body);

    @POST("api/editGroupName")
    Call<ResponseBody> editGroupName(@Header("Authorization") String basic, @Body RequestBody body);

    @POST("api/edit_user")
    Call<ResponseBody> edit_user(@Header("Authorization") String basic, @Body RequestBody body);

    @POST("api/email_validation")
    Call<ResponseBody> email_validation(@Header("Authorization") String basic, @Body RequestBody body);

    @POST("api/exitFromGroup")
    Call<ResponseBody> exitFromGroup(@Header("Authorization") String basic, @Body RequestBody body);

    @POST("api/forgotPassword")
    Call<ResponseBody> forgotPassword(@Header("Authorization") String basic, @Body RequestBody body);

    @POST("api/getAWSCredentials")
    Call<ResponseBody> getAWSCredentials(@Header("Authorization") String basic, @Body RequestBody body);

    @POST("api/getCurrentLatLong")
    Call<ResponseBody> getCurrentLatLong(@Header("Authorization") String basic, @Body RequestBody body);

    @POST("api/getFrequentMyContact")
    Call<ResponseBody> getFrequentMyContact(@Header("Authorization") String basic, @Body RequestBody body);

    @POST("api/getGlobalSearchContacts")
    Call<ResponseBody> getGlobalSearchContacts(@Header("Authorization") String basic, @Body RequestBody body);

    @POST("api/getKallHistory")
    Call<ResponseBody> getKallHistory(@Header("Authorization") String basic, @Body RequestBody body);

    @POST("api/getKallReceiverDetails")
    Call<ResponseBody> getKallReceiverDetails(@Header("Authorization") String basic, @Body RequestBody body);

    /**
     * Called by katchup_dashboard_activity with receiver, serverTime and, when given, a numeric
     * msgID. The whole reply is handed to KpostDashboardService.appInsertToDb.
     */
    @POST("api/getKatchupDashboardActivity")
    Call<ResponseBody> getKatchupDashboardActivity(@Header("Authorization") String basic, @Body RequestBody body);

    @POST("api/getKatchupKallHistory")
    Call<ResponseBody> getKatchupKallHistory(@Header("Authorization") String basic, @Body RequestBody body);

    @POST("api/getLatLong_Date")
    Call<ResponseBody> getLatLong_Date(@Header("Authorization") String basic, @Body RequestBody body);

    @POST("api/getListOfRole")
    Call<ResponseBody> getListOfRole(@Header("Authorization") String basic, @Body RequestBody body);

    @POST("api/getLoginUser")
    Call<ResponseBody> getLoginUser(@Header("Authorization") String basic, @Body RequestBody body);

    @POST("api/getLoginUserDetails")
    Call<ResponseBody> getLoginUserDetails(@Header("Authorization") String basic, @Body RequestBody body);

    /**
     * A relative string resolves against the base URL; one with its own scheme and host replaces
     * it completely.
     */
    @GET
    Call<ResponseBody> getMessageDetails(@Url String url);

    @GET
    Call<ResponseBody> getMoneyConversion(@Url String url);

    @GET
    Call<ResponseBody> getNewsList(@Url String url);

    @GET
    Call<ResponseBody> getOnlineUsers(@Url String url);

    /**
     * The only GET that sends the credential, in the same Authorization header the POST methods
     * use.
     */
    @GET
    Call<ResponseBody> getPaymentDetails(@Header("Authorization") String basic, @Url String url);

    @POST("api/getUnopenedMsgsCount")
    Call<ResponseBody> getUnopenedMsgsCount(@Header("Authorization") String basic, @Body RequestBody body);

    @POST("api/getUnreadCount")
    Call<ResponseBody> getUnreadCount(@Header("Authorization") String basic, @Body RequestBody body);

    @POST("api/getUserInfo")
    Call<ResponseBody> getUserInfo(@Header("Authorization") String basic, @Body RequestBody body);

    @POST("api/getVideoKallStatus")
    Call<ResponseBody> getVideoKallStatus(@Header("Authorization") String basic, @Body RequestBody body);

    /**
     * Retrofit matches the annotation text exactly, and these paths mix casing and underscores,
     * such as this all-lower-case one beside camel-case ones, so a path must be copied as it
     * stands.
     */
    @POST("api/getallmygroupsbykpostid")
    Call<ResponseBody> getallmygroupsbykpostid(@Header("Authorization") String basic, @Body RequestBody body);

    /**
     * Called by loadReadStatus with the messageID as a string. Only the reply's "value" array of
     * receiver and readTime objects is read, and a missing array gives no read times.
     */
    @POST("api/getdMessageReadStatus")
    Call<ResponseBody> getdMessageReadStatus(@Header("Authorization") String basic, @Body RequestBody body);

    @POST("api/getfrequentkall")
    Call<ResponseBody> getfrequentkall(@Header("Authorization") String basic, @Body RequestBody body);

    @POST("api/getpromoDetails")
    Call<ResponseBody> getpromoDetails(@Header("Authorization") String basic, @Body RequestBody body);

    @POST("api/groupImageCreation")
    Call<ResponseBody> groupImageCreation(@Header("Authorization") String basic, @Body RequestBody body);

    @POST("api/holdorRelease")
    Call<ResponseBody> holdorRelease(@Header("Authorization") String basic, @Body RequestBody body);

    @POST("api/id_creation")
    Call<ResponseBody> id_creation(@Header("Authorization") String basic, @Body RequestBody body);

    @POST("api/initiateVideoKall")
    Call<ResponseBody> initiateVideoKall(@Header("Authorization") String basic, @Body RequestBody body);

    @POST("api/makeAdmin")
    Call<ResponseBody> makeAdmin(@Header("Authorization") String basic, @Body RequestBody body);

    @POST("api/mobile_validation")
    Call<ResponseBody> mobile_validation(@Header("Authorization") String basic, @Body RequestBody body);

    @POST("api/postalcode")
    Call<ResponseBody> postalcode(@Header("Authorization") String basic, @Body RequestBody body);

    @POST("api/profileImageCreation")
    Call<ResponseBody> profileImageCreation(@Header("Authorization") String basic, @Body RequestBody body);

    @POST("api/restPassword")
    Call<ResponseBody> restPassword(@Header("Authorization") String basic, @Body RequestBody body);

    @POST("api/saveorupdaterole")
    Call<ResponseBody> saveorupdaterole(@Header("Authorization") String basic, @Body RequestBody body);

    @POST("api/scheduleKall")
    Call<ResponseBody> scheduleKall(@Header("Authorization") String basic, @Body RequestBody body);

    /**
     * Each invocation builds a separate request, so several calls can be in flight at once.
     * Cancelling a Call before its reply makes enqueue's onFailure fire.
     */
    @POST("api/sendMessage")
    Call<ResponseBody> sendMessage(@Header("Authorization") String basic, @Body RequestBody body);

    @POST("api/sendSmsNotification")
    Call<ResponseBody> sendSmsNotification(@Header("Authorization") String basic, @Body RequestBody body);

    @POST("api/send_otp")
    Call<ResponseBody> send_otp(@Header("Authorization") String basic, @Body RequestBody body);

    @POST("api/setAccessCode")
    Call<ResponseBody> setAccessCode(@Header("Authorization") String basic, @Body RequestBody body);

    @POST("api/setPassword")
    Call<ResponseBody> setPassword(@Header("Authorization") String basic, @Body RequestBody body);

    @POST("api/setVideoKallStatus")
    Call<ResponseBody> setVideoKallStatus(@Header("Authorization") String basic, @Body RequestBody body);

    @POST("api/terminateUser")
    Call<ResponseBody> terminateUser(@Header("Authorization") String basic, @Body RequestBody body);

    @POST("api/updateBackgroundTheme")
    Call<ResponseBody> updateBackgroundTheme(@Header("Authorization") String basic, @Body RequestBody body);

    @POST("api/upgradeMember")
    Call<ResponseBody> upgradeMember(@Header("Authorization") String basic, @Body RequestBody body);

    @POST("api/userGroupAccess")
    Call<ResponseBody> userGroupAccess(@Header("Authorization") String basic, @Body RequestBody body);
}
