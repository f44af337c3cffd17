package com.quarezo.mediumlarge.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.db.CommanKatchupDatabaseRealm;
import com.quarezo.mediumlarge.db.KatchupDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shared helpers: server settings, dates, text, toasts, the progress dialog, device state, picture
 * URLs, local file paths, S3 uploads and socket messages.
 */
public class Comman {

    // The one server the app talks to (API, socket.io, S3 and pictures). Every other fixed host
    // in the app is meant to point here.
    public static final String baseUrl1 = "http://127.0.0.1:8085/";
    // Authorization header of the API calls and of the payment-details call (stand-in credentials).
    public static final String basic = "Basic YXBwOnN0YW5kLWluLWtleQ==";
    public static final String basic1 = "Basic cGF5OnN0YW5kLWluLWtleQ==";
    // Buckets on that server: profile pictures (ProfileFragment uploads) and group pictures
    // (KpostContactsFragment uploads).
    private static final String PROFILE_BUCKET = "media-bucket";
    private static final String GROUP_BUCKET = "media.example";
    // Poster shown behind the profile details.
    public static final String baseProfileUrlBack = baseUrl1 + PROFILE_BUCKET + "/poster/static_poster.png";

    // Preference keys (LocalStorage).
    public static final String appkey = "appkey";
    public static final String appkeysecrat = "appkeysecret";
    public static final String primeUser = "primeUser";

    public static boolean isKpostContacts = false;
    public static boolean saveDashboardStatus = false;
    public static boolean screenLockStatus = false;

    private static ProgressDialog progressDialog;

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /** Current time in epoch seconds. */
    public static Long getTimstamp() {
        return System.currentTimeMillis() / 1000;
    }

    /** Start of tomorrow (local), in milliseconds: the upper bound when paging from now. */
    public static long getNextDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** Local "yyyy-MM-dd HH:mm:ss", the form message times are stored and parsed in. */
    public static String getCurrentDate() {
        return new SimpleDateFormat(DATE_TIME).format(new Date());
    }

    /** "yyyy-MM-dd HH:mm:ss" in GMT (login times sent to the server). */
    public static String getCurrentDateGMT() {
        SimpleDateFormat format = new SimpleDateFormat(DATE_TIME);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date());
    }

    /** Date folder of an S3 key, "yyyy-MM-dd". */
    public static String getCurrentDateAWS() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** Whole days from {@code from} to {@code to}. */
    public static long getDifference(Date from, Date to) {
        return (to.getTime() - from.getTime()) / (24L * 60 * 60 * 1000);
    }

    /** Formats epoch milliseconds with {@code pattern} in the device's time zone. */
    public static String getDateFromUTCTimestamp(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /** Milliseconds of a local "yyyy-MM-dd HH:mm:ss" text; 0 when it does not parse. */
    public static long gettimestampFromDate(String date) {
        try {
            return new SimpleDateFormat(DATE_TIME).parse(date).getTime();
        } catch (Exception e) {
            return 0L;
        }
    }

    /** Epoch milliseconds as local "yyyy-MM-dd HH:mm:ss". */
    public static String updateTimestampToDate(long millis) {
        return getDateFromUTCTimestamp(millis, DATE_TIME);
    }

    /** Day header of a kall, "dd MMM yyyy" like the kall start dates it is grouped with. */
    public static String getFormattedDate(long millis) {
        return getDateFromUTCTimestamp(millis, "dd MMM yyyy");
    }

    public static String getCurrentKallTime(long millis, String pattern) {
        return getDateFromUTCTimestamp(millis, pattern);
    }

    /** Date and time of a location fix, e.g. "07 Mar 2015 10:00 AM". */
    public static String getTimeFromTimestamp(long millis) {
        return getDateFromUTCTimestamp(millis, "dd MMM yyyy hh:mm a");
    }

    /** Local date ("dd MMM yyyy") of a GMT login time as written by getCurrentDateGMT. */
    public static String getDateFromDate(String gmtDate) {
        return fromGmt(gmtDate, "dd MMM yyyy");
    }

    /** Local time ("hh:mm a") of a GMT login time as written by getCurrentDateGMT. */
    public static String getTimeFromDate(String gmtDate) {
        return fromGmt(gmtDate, "hh:mm a");
    }

    private static String fromGmt(String gmtDate, String pattern) {
        try {
            SimpleDateFormat in = new SimpleDateFormat(DATE_TIME);
            in.setTimeZone(TimeZone.getTimeZone("GMT"));
            return new SimpleDateFormat(pattern).format(in.parse(gmtDate));
        } catch (Exception e) {
            return gmtDate;
        }
    }

    /** A kall duration in seconds as "HH:mm:ss". */
    public static String getKallDurationInHours(long seconds) {
        return String.format("%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
    }

    /** First letter upper case, the rest unchanged. */
    public static String capitalize(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    /** Every word lower case with its first letter upper case, single-spaced. */
    public static String capWordFirstLetter(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        StringTokenizer tokens = new StringTokenizer(text);
        while (tokens.hasMoreTokens()) {
            String word = tokens.nextToken().toLowerCase();
            if (result.length() > 0) {
                result.append(' ');
            }
            result.append(word.substring(0, 1).toUpperCase()).append(word.substring(1));
        }
        return result.toString();
    }

    /** Initials of a name for a text avatar: "ann lee" gives "AL", "ann" gives "A". */
    public static String getTextDrawablename(String name) {
        StringBuilder initials = new StringBuilder();
        StringTokenizer tokens = new StringTokenizer(name == null ? "" : name);
        while (tokens.hasMoreTokens() && initials.length() < 2) {
            initials.append(Character.toUpperCase(tokens.nextToken().charAt(0)));
        }
        return initials.toString();
    }

    public static void commanToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showCenterToast(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /** Shows the one shared progress dialog, replacing one still on screen. */
    public static void showProgressDialogo(Context context, String message) {
        hideProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void hideProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressDialog = null;
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Grows the view from 0 to its measured height (1 dp per ms) and leaves it visible. */
    public static void expand(View view) {
        animateHeight(view, true, 0);
    }

    /** Shrinks the view to 0 (1 dp per ms), then hides it. */
    public static void collapse(View view) {
        animateHeight(view, false, 0);
    }

    /** expand for large panels: a fixed 400 ms. */
    public static void expandBig(View view) {
        animateHeight(view, true, 400);
    }

    /** collapse for large panels: a fixed 400 ms. */
    public static void collapseBig(View view) {
        animateHeight(view, false, 400);
    }

    private static void animateHeight(final View view, final boolean expand, long duration) {
        if (expand) {
            view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }
        final int fullHeight = expand ? view.getMeasuredHeight() : view.getHeight();
        if (expand) {
            view.getLayoutParams().height = 1;
            view.setVisibility(View.VISIBLE);
        }
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float time, Transformation t) {
                if (time == 1) {
                    view.getLayoutParams().height = expand ? ViewGroup.LayoutParams.WRAP_CONTENT : fullHeight;
                    if (!expand) {
                        view.setVisibility(View.GONE);
                    }
                } else {
                    view.getLayoutParams().height = (int) (fullHeight * (expand ? time : 1 - time));
                }
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(duration > 0 ? duration
                : (long) (fullHeight / view.getContext().getResources().getDisplayMetrics().density));
        view.startAnimation(animation);
    }

    /**
     * Asks for the user's ID and has the access code sent to it (forgotPassword with requestType
     * "accessCode"); the server's "value" text is shown as a toast.
     */
    public static void createForgotIDDialog(final Activity activity, String message, String hint) {
        final EditText idInput = new EditText(activity);
        idInput.setHint(hint);
        idInput.setSingleLine(true);
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setView(idInput)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String id = idInput.getText().toString().trim();
                    if (id.isEmpty()) {
                        commanToast(activity, hint);
                        return;
                    }
                    try {
                        JSONObject request = new JSONObject();
                        request.put("kpostId", id);
                        request.put("requestType", "accessCode");
                        RequestBody body = RequestBody.create(MediaType.parse(""), request.toString());
                        Application.apiClient.forgotPassword(basic, body).enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                try {
                                    JSONObject result = new JSONObject(response.body().string());
                                    commanToast(activity, result.optString("value", result.optString("status")));
                                } catch (Exception e) {
                                    commanToast(activity, "Please try again later");
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                commanToast(activity, "Please try again later");
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .show();
    }

    /** The font the user picked in ChangeTheme, or null when none was picked. */
    public static Typeface getThemeTypeFace(Context context) {
        String font = Application.loginInfo.getFontStyle();
        if (TextUtils.isEmpty(font)) {
            return null;
        }
        if (font.equalsIgnoreCase("Avenir Next")) {
            return Typeface.createFromAsset(context.getAssets(), "fonts/AvenirNextLTPro-Regular.otf");
        }
        return Typeface.create(font, Typeface.NORMAL);
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** "poor" on 2G mobile data, "good" on other connections, "" when offline. */
    public static String getNetworkClass(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "poor";
                default:
                    break;
            }
        }
        return "good";
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /** True unless one of this app's processes is in the foreground. */
    public static boolean isAppIsInBackground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager.getRunningAppProcesses() == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.pkgList != null) {
                for (String pkg : process.pkgList) {
                    if (pkg.equals(context.getPackageName())) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public static String getDviceSecuredID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Profile picture of a member: where ProfileFragment uploads it. */
    public static String getBaseProfileUrl(String kpostId) {
        return baseUrl1 + PROFILE_BUCKET + "/" + kpostId + "/kprofile/" + kpostId + ".png";
    }

    public static String getBaseProfileUrlKall(String kpostId) {
        return getBaseProfileUrl(kpostId);
    }

    /** Company logo: the path ChangeCompanyLogo posts it to. */
    public static String getCompanyLogo(String kpostId) {
        return baseUrl1 + kpostId + "/companylogo/" + kpostId;
    }

    /** Group picture by file name ("<groupKpostID>.png"): where KpostContactsFragment uploads it. */
    public static String groupBaseUrl(String fileName) {
        return baseUrl1 + GROUP_BUCKET + "/kgroup/group_profiles/" + fileName;
    }

    public static Bitmap convertBaseTOBitmap(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** A file path for a picked or cropped image: the file itself, or a copy in the cache. */
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        } catch (Exception ignored) {
        }
        File copy = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
            copy.delete();
            return null;
        }
        return copy.getAbsolutePath();
    }

    /** {@code name} in the folder {@code folder} of the app's own (external if present) files. */
    private static File appFile(Context context, String folder, String name) {
        File root = context.getExternalFilesDir(null);
        File dir = new File(root != null ? root : context.getFilesDir(), folder);
        dir.mkdirs();
        return new File(dir, name);
    }

    /** The locally kept copy of a member's profile picture. */
    public static String getProfilePath(Context context, String kpostId) {
        return appFile(context, "profile", kpostId + ".png").getAbsolutePath();
    }

    /** Where a cropped picture is copied before it is uploaded. */
    public static String uploadprofilePAth(Context context, String kpostId) {
        return appFile(context, "upload", kpostId + ".png").getAbsolutePath();
    }

    public static File getKnewsPath(String name, Context context) {
        return appFile(context, "knews", name + ".png");
    }

    public static File getRootPathForLocation(Context context, String title) {
        return appFile(context, "location", title + ".jpg");
    }

    /** The (created, empty) file a digital card is written into before it is shared. */
    public static File getRootPathForSentDigitalCard(String kpostId) {
        File file = appFile(Application.applicationContext, "digitalcard", kpostId + ".png");
        try {
            file.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /** Uploads go to the server setting (path-style /bucket/key) with the keys getAwsCredentials stored. */
    public static TransferUtility getTransferUtility(Context context) {
        AmazonS3Client client = new AmazonS3Client(new BasicAWSCredentials(
                Application.loginInfo.getAppKeyValue(), Application.loginInfo.getAppSecretValue()));
        client.setEndpoint(baseUrl1);
        client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
        return TransferUtility.builder().context(context.getApplicationContext()).s3Client(client).build();
    }

    /** Fetches the S3 keys for the logged-in user and stores them as SplashActivity does. */
    public static void getAwsCredentials() {
        try {
            JSONObject request = new JSONObject();
            request.put("accessCode", Application.loginInfo.getUserAccessCode());
            request.put("kpostID", Application.loginInfo.getUserId());
            request.put("password", Application.loginInfo.getPasswordNew());
            request.put("companyId", Application.loginInfo.getcompanyId());
            RequestBody body = RequestBody.create(MediaType.parse(""), request.toString());
            Application.apiClient.getAWSCredentials(basic, body).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        JSONObject result = new JSONObject(response.body().string());
                        if (result.getString("status").equalsIgnoreCase("SUCCESS")) {
                            Application.loginInfo.setAppkeyValue(result.getString("KEY"));
                            Application.loginInfo.setAppSecretValue(result.getString("SECRET"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Emits "sendmessage" once per sent message, as {"message": <resultList entry>, "isGroup":
     * "true"|"false"}; the server passes the message on as "receivemessage" (receivers) and
     * "devicesendmessage" (the sender's other devices), wrapped the same way.
     */
    public static void sendMessageSocket(JSONArray messages, String isGroup) {
        if (Application.mSocket == null || messages == null) {
            return;
        }
        try {
            for (int i = 0; i < messages.length(); i++) {
                JSONObject payload = new JSONObject();
                payload.put("message", messages.getJSONObject(i));
                payload.put("isGroup", isGroup);
                Application.mSocket.emit("sendmessage", payload);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Emits "addtocontact" as {"contact": <the doAddNewContact body>}; the server passes it to the
     * owner's other devices as "receiveaddtocontact".
     */
    public static void sendAddContactSocket(JSONObject contact) {
        if (Application.mSocket == null) {
            return;
        }
        try {
            JSONObject payload = new JSONObject();
            payload.put("contact", contact);
            Application.mSocket.emit("addtocontact", payload);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A chat row built from a server message (the keys of sendMessage's resultList and of
     * CommanKatchupDatabaseRealm.getMessageShoweDetails); stored in the katchup Realm when
     * {@code save} is true.
     */
    public static KatchupDatabase addOfflineMessages(JSONObject message, boolean save) {
        KatchupDatabase row = new KatchupDatabase();
        row.setMessageID(text(message, "msgID"));
        row.setSenderKpostId(text(message, "sender"));
        row.setRecieverKpostId(text(message, "receiver"));
        row.setSenderName(text(message, "senderName"));
        row.setRecieverName(text(message, "receiverName"));
        row.setMessageText(text(message, "actualMessage"));
        row.setMessageType(message.optInt("messageType"));
        row.setMessageStatus(message.optInt("status"));
        long serverTime = message.optLong("serverTime", System.currentTimeMillis());
        row.setMessageTime(message.optLong("messageTime", serverTime));
        row.setServerTime(serverTime);
        row.setFormattedDate(getDateFromUTCTimestamp(serverTime, "dd MMM yyyy"));
        row.setMessageSubject(text(message, "subject"));
        row.setMsgImportant(message.optString("important", "0"));
        row.setSharedPeoples(text(message, "sharedMessageDetails"));
        row.setMessageRefrence(text(message, "referenceMessage"));
        if (!text(message, "attachementPath").isEmpty()) {
            row.setAttachment(text(message, "attachementPath"));
            row.setFileDownloaded(0);
        }
        row.setMessageSessionId(text(message, "sessionID"));
        row.setGroup("true".equalsIgnoreCase(text(message, "groupFlag")));
        row.setIsSelectedMembers(text(message, "selectedMembers"));
        row.setMessageMine(row.getSenderKpostId().equals(Application.loginInfo.getUserId()));
        row.setIsMsgOffline(0);
        if (save) {
            CommanKatchupDatabaseRealm.instance.addRecord(row, false);
        }
        return row;
    }

    /** The value under {@code key} as text; "" when absent or JSON null. */
    private static String text(JSONObject object, String key) {
        return object.isNull(key) ? "" : object.optString(key);
    }
}
