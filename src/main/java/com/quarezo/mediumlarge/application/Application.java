/*
 * Sets up process-wide state when the app process starts and exposes it through public static
 * fields: local storage, the Retrofit client, typefaces, display values, the RTC engine and a
 * socket.io connection. onCreate fixes the order. The CommanDashBoardDatabaseRealm and
 * CommanKatchupDatabaseRealm singletons and the RTC engine come first, then loginInfo, which
 * connectSocket reads, then the main-thread Handler that socket listeners post onto. Each socket
 * listener turns a server event into local database writes, changes to the shared onlineUSers map,
 * refreshes of whichever fragment or activity has published a static instance, or a
 * KallMainActivity launch for incoming and accepted calls. upcoming_kpost_birthday posts a
 * dashboard request and hands the JSON reply to KpostDashboardService.
 */
package com.quarezo.mediumlarge.application;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.WorkerThread;
import androidx.fragment.app.FragmentTransaction;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.bumptech.glide.request.target.ViewTarget;
import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.activities.DashboardActivity;
import com.quarezo.mediumlarge.activities.KallMainActivity;
import com.quarezo.mediumlarge.agora.model.AGEventHandler;
import com.quarezo.mediumlarge.agora.model.CurrentUserSettings;
import com.quarezo.mediumlarge.agora.model.EngineConfig;
import com.quarezo.mediumlarge.agora.model.MyEngineEventHandler;
import com.quarezo.mediumlarge.db.CommanDashBoardDatabaseRealm;
import com.quarezo.mediumlarge.db.CommanKatchupDatabaseRealm;
import com.quarezo.mediumlarge.db.KPOSTDatabase;
import com.quarezo.mediumlarge.db.KallDataBase;
import com.quarezo.mediumlarge.db.KatchupDatabase;
import com.quarezo.mediumlarge.fragments.AudiokallViewFragment;
import com.quarezo.mediumlarge.fragments.FragmentVideoKall;
import com.quarezo.mediumlarge.fragments.FragmentVoiceKall;
import com.quarezo.mediumlarge.fragments.KatchUpViewFragment;
import com.quarezo.mediumlarge.fragments.KatchupDashboardMessages;
import com.quarezo.mediumlarge.fragments.MyDirectoryViewFragment;
import com.quarezo.mediumlarge.fragments.ReceivingVideoKallFragment;
import com.quarezo.mediumlarge.fragments.VideoKallViewFragment;
import com.quarezo.mediumlarge.httpUtils.ApiClient;
import com.quarezo.mediumlarge.httpUtils.HttpInterface;
import com.quarezo.mediumlarge.interfaces.OnMessageRecieved;
import com.quarezo.mediumlarge.interfaces.OnbackPressListener;
import com.quarezo.mediumlarge.module.DirectoryDetails;
import com.quarezo.mediumlarge.notificationReciever.NotificationHandler;
import com.quarezo.mediumlarge.service.KpostDashboardService;
import com.quarezo.mediumlarge.utils.ColorGenerator;
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.GetContactsFromServer;
import com.quarezo.mediumlarge.utils.LocalStorage;
import com.quarezo.mediumlarge.utils.PermanentLocalStorage;
import com.onesignal.OneSignal;

import io.agora.rtc.RtcEngine;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance exists per process, and most statics below are null or defaults until onCreate has
 * run. Code that reads them earlier, for example from a ContentProvider created before onCreate,
 * sees those defaults.
 */
public class Application extends MultiDexApplication{
    /**
     * checkDisplaySize fills displaySize and displayMetrics in place rather than replacing them,
     * so any caller holding these references sees the values from the latest call.
     */
    public static Point displaySize = new Point();
    public static DisplayMetrics displayMetrics = new DisplayMetrics();
    public static DisplayMetrics displaymetrics = new DisplayMetrics();
    public static Application application;
    public static HttpInterface apiClient;
    public static HttpInterface appClient2;
    public static HttpInterface appClient3;
    /**
     * applicationContext and applicationHandler are volatile, so a thread that reads them sees the
     * values written in onCreate.
     */
    public static volatile Context applicationContext = null;
    public static volatile Handler applicationHandler = null;
    public static LocalStorage loginInfo;
    public static PermanentLocalStorage loginInfo1;
    public static Socket mSocket;
    /**
     * density stays 1 until onCreate reads the real value, so dp() called earlier returns the
     * plain value rounded up.
     */
    public static float density = 1;
    /**
     * Set in onCreate to 80 on tablets and 72 otherwise; it keeps 1 if reading the display values
     * throws.
     */
    public static int leftBaseline = 1;
    /**
     * Boxed so that null can mean the resource has not been read yet; isTablet() fills it on first
     * use.
     */
    public static Boolean isTablet;
    /**
     * True only while the device reports a physical keyboard that is not hidden; recomputed on
     * every checkDisplaySize call.
     */
    public static boolean usingHardwareInput;

    public static OnbackPressListener onbackPressListener = null;

    public static HashMap<String, String> profileTemp = null;

    public static KPOSTDatabase db = null;
     public static KallDataBase kallDataBase=null;
    /**
     * tempMessages and tempProfile are null until onCreate creates them as empty maps.
     */
    public static HashMap<Integer, String> tempMessages = null;
    public static HashMap<String, Drawable> tempProfile = null;


    public static OnMessageRecieved onMsg = null;
    private WorkerThread mWorkerThread;

    public static Typeface robotoTypeface = null,robotoMediumTypeface=null,ptTypeFace=null,karlaTypeface=null
    ,lucidaTypeface=null,lucidItalicTypeface=null,appTYpeface=null;

    public static String kall_id="";

    public static ColorGenerator colorGenerator = null;

    public static  GetContactsFromServer getContactsFromServer = new GetContactsFromServer();
    /**
     * Keyed by contact id. Every put stores the value "online", so it is the presence of a key
     * that marks a contact online. The socket listeners in connectSocket write to it.
     */
    public static HashMap<String, String> onlineUSers = new HashMap<>();
    /**
     * A LinkedHashMap, so iteration returns keys in the order they were first inserted.
     */
    public static LinkedHashMap<String, String> preKpostID = new LinkedHashMap<>();

    public static FragmentTransaction transaction = null;

    /**
     * mRtcEngine, mConfig and mEventHandler are assigned by createRtcEngine during onCreate and
     * are null before that. rtcEngine(), config() and the handler registration methods therefore
     * depend on onCreate having run.
     */
    private RtcEngine mRtcEngine;
    private EngineConfig mConfig;
    private MyEngineEventHandler mEventHandler;

    /**
     * Created with the instance, so userSettings() never returns null, even before onCreate.
     */
    private CurrentUserSettings mVideoSettings = new CurrentUserSettings();

    /**
     * Creates the one RtcEngine for the process, with a MyEngineEventHandler as its callback
     * object. Any failure becomes a RuntimeException, and because this runs inside onCreate that
     * stops the app from starting.
     */
    private void createRtcEngine() {
        Context context = getApplicationContext();
        // The App ID comes from string resources. An empty value throws before the engine is
        // created.
        String appId = context.getString(R.string.agora_app_id);

        if (TextUtils.isEmpty(appId)) {
            throw new RuntimeException("NEED TO use your App ID, get your own ID at https://dashboard.agora.io/");
        }

        // Event handler for agora events
        mEventHandler = new MyEngineEventHandler();

        try {
           mRtcEngine = RtcEngine.create(context, appId, mEventHandler);
        } catch (Exception e) {
            // The SDK exception's stack trace is copied into the message text so the cause is
            // still readable after the rethrow.
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }

        /*
          This parameter is set to meet the needs of "Communication" scenarios.
         */
        mRtcEngine.setChannelProfile(0);

        /*
          Enable the video module.
         */
        mRtcEngine.enableVideo();

        /*
          Enable the audio indicator.
         */
        mRtcEngine.enableAudioVolumeIndication(200, 3, true);

        /*
          Set the config for RTC engine.
         */
        mConfig = new EngineConfig();
    }


    @Override
    public void attachBaseContext(Context base) {
        // Installing multidex in attachBaseContext makes classes from secondary dex files loadable
        // before onCreate starts touching them.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
    /**
     * Order matters here. Each later step reads fields set by an earlier one, and everything
     * before the final try block runs unguarded, so an exception in those steps stops startup.
     */
    @Override
    public void onCreate(){
        super.onCreate();
        // Both database singletons are created first, so later steps and socket listeners can use
        // their static instance fields.
        CommanDashBoardDatabaseRealm.instance(this);
        CommanKatchupDatabaseRealm.instance(this);
        // createRtcEngine calls getApplicationContext itself, so it can run before
        // applicationContext is assigned. A missing App ID aborts startup here.
        createRtcEngine();
        MultiDex.install(this);
        application = this;
        // loginInfo must be set before connectSocket, which decides from the stored user id
        // whether to open a socket at all.
        loginInfo = new LocalStorage(getApplicationContext(), "loginInfo");
        loginInfo1 = new PermanentLocalStorage(getApplicationContext(), "loginInfo1");

        apiClient = new ApiClient().getRetrofitmain().create(HttpInterface.class);
        // applicationContext must be assigned before initOnesignal, the two database constructors
        // and the typeface loads below, all of which read it.
        applicationContext = getApplicationContext();
        // new Handler() binds to the looper of the calling thread. onCreate runs on the main
        // thread, so runnables the socket listeners post here run on the main thread.
        applicationHandler = new Handler();
        tempMessages = new HashMap<>();
        tempProfile = new HashMap<>();
        db = new KPOSTDatabase(applicationContext);
        kallDataBase=new KallDataBase(applicationContext);
        // Each typeface is loaded once and shared through a static field. createFromAsset throws
        // when a font file is missing, and nothing here catches it.
        robotoTypeface = Typeface.createFromAsset(applicationContext.getAssets(), "fonts/roboto_light.ttf");
        robotoMediumTypeface = Typeface.createFromAsset(applicationContext.getAssets(), "fonts/AvenirNextLTPro-Regular.otf");
        ptTypeFace=Typeface.createFromAsset(applicationContext.getAssets(), "fonts/PTS56F.ttf");
        lucidaTypeface=Typeface.createFromAsset(applicationContext.getAssets(), "fonts/LHANDW.ttf");
        lucidItalicTypeface=Typeface.createFromAsset(applicationContext.getAssets(), "fonts/Lucida Handwriting Italic.ttf");
        initOnesignal();
        // Glide stores its request under this view tag id instead of the view's plain tag, which
        // leaves setTag free for app code. The id has to be set before Glide makes its first
        // request.
        ViewTarget.setTagId(R.id.glide_tag);
      colorGenerator = ColorGenerator.MATERIAL;

      // With no stored user id, connectSocket opens nothing, so a user who has not logged in has
      // no socket after startup.
      connectSocket();

      // Display values are read last and inside a catch. A failure leaves density at 1 and
      // leftBaseline at 1 but does not stop startup.
      try {
          displaymetrics = new DisplayMetrics();
          density = applicationContext.getResources().getDisplayMetrics().density;
          // isTablet() caches its answer here, so later calls don't read the resource again.
          leftBaseline = (isTablet()) ? 80 : 72;
          checkDisplaySize();
      }catch (Exception e )
      {
          e.printStackTrace();
      }
    }

    /**
     * Refreshes the static display fields from the current resources. It reads applicationContext,
     * so it only works after onCreate. Any exception is printed and ignored, and the fields keep
     * their previous contents.
     */
    public static void checkDisplaySize() {
        try {
            Configuration configuration = applicationContext.getResources().getConfiguration();
            // For example, a device with a QWERTY keyboard that is slid out (hardKeyboardHidden
            // NO) gives true; the same keyboard slid away (YES) gives false, and a device
            // reporting KEYBOARD_NOKEYS is always false.
            usingHardwareInput = configuration.keyboard != Configuration.KEYBOARD_NOKEYS && configuration.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO;
            WindowManager manager = (WindowManager) applicationContext.getSystemService(Context.WINDOW_SERVICE);
            if (manager != null) {
                Display display = manager.getDefaultDisplay();
                if (display != null) {
                    // getMetrics and getSize write into the existing static objects, so no new
                    // objects are assigned.
                    display.getMetrics(displayMetrics);
                    display.getSize(displaySize);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onLowMemory(){
        super.onLowMemory();
    }

    @Override
    public void onTerminate(){
        super.onTerminate();
    }

   /**
    * Converts dp to pixels with the density read in onCreate, rounding up. With density 2.625 and
    * value 10 the product is 26.25 and 27 is returned; density 3 and value 16 gives exactly 48.
    * Zero returns 0 at once. A negative value rounds toward zero, so -10 gives -26.
    */
   public static int dp(float value) {
        if (value == 0) {
            return 0;
        }
        return (int) Math.ceil(density * value);
    }

    /**
     * Registers OneSignal with applicationContext, so it must run after that field is set.
     * Foreground notifications are shown as system notifications, and two separate
     * NotificationHandler instances receive the opened and received callbacks. Setup exceptions
     * are swallowed, so the app keeps starting without push handling.
     */
    private void initOnesignal()
    {
        try {
            OneSignal.startInit(applicationContext)
                              .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                              .setNotificationOpenedHandler(new NotificationHandler())
                              .setNotificationReceivedHandler(new NotificationHandler())
                               .disableGmsMissingPrompt(true)
                               .init();
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Reads R.bool.isTablet once and caches it in the static Boolean. Later configuration changes
     * do not update the cached value, and the first call must come after applicationContext is
     * set.
     */
    public static boolean isTablet(){
        if(isTablet == null) {
            isTablet = applicationContext.getResources().getBoolean(R.bool.isTablet);
        }
        return isTablet;
    }


    /**
     * Delegates to the MyEngineEventHandler passed to RtcEngine.create, so a handler added here
     * receives that engine's callbacks. Calling it before onCreate throws a NullPointerException,
     * because mEventHandler is still null.
     */
    public void addEventHandler(AGEventHandler handler){
        this.mEventHandler.addEventHandler(handler);
    }

    /**
     * Takes out a handler previously registered through addEventHandler on the same
     * MyEngineEventHandler.
     */
    public void remoteEventHandler(AGEventHandler handler){
        this.mEventHandler.removeEventHandler(handler);
    }

    /**
     * Returns the shared engine, which is null until createRtcEngine has run in onCreate.
     */
    public RtcEngine rtcEngine() {
        return mRtcEngine;
    }

    public EngineConfig config() {
        return mConfig;
    }

    public CurrentUserSettings userSettings() {
        return mVideoSettings;
    }

    public synchronized void initWorkerThread() {
    }

    public synchronized void deInitWorkerThread() {
        mWorkerThread = null;
    }

    public synchronized WorkerThread getWorkerThread() {
        if(mWorkerThread == null){
            initWorkerThread();
            return mWorkerThread;
        }
        return mWorkerThread;
    }

    /**
     * Opens a socket only when a user id was stored by an earlier login, so a fresh install
     * connects nothing at startup. Listeners run on the socket's event thread, which is why view
     * and database work is posted to the main thread, and why each
     * handler catches its own exceptions instead of letting a bad payload escape into the socket
     * thread.
     */
    public void connectSocket() {
        // TextUtils.isEmpty treats null and "" alike, so with no stored user id the whole setup is
        // skipped and mSocket keeps whatever it held before.
        if(!TextUtils.isEmpty(loginInfo.getUserId())) {

            try {
                IO.Options op = new IO.Options();
                // forceNew makes IO.socket build a new manager instead of reusing a cached one for
                // the same URL, so each call opens its own connection.
                op.forceNew = true;
                // mSocket is assigned before the listeners are attached. The listeners reach it
                // through the static field, so userconnected emits on whatever mSocket holds when
                // the event arrives.
                mSocket = IO.socket(Comman.baseUrl1,op);
                mSocket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
                    @Override
                    public void call(Object... objects) {
                    }
                }).on("userconnected", new Emitter.Listener() {
                    // Answers the server's userconnected event by emitting user-join with the
                    // stored id as kpostID and the first and last names. All three are read from
                    // loginInfo at the moment the event arrives, not when the socket was opened.
                    @Override
                    public void call(Object... args) {
                        try {
                            JSONObject object1 = new JSONObject();
                            object1.put("kpostID", loginInfo.getUserId());
                            object1.put("firstName", loginInfo.getFname());
                            object1.put("lastName", loginInfo.getLname());
                            mSocket.emit("user-join", object1);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }).on("online-contact", new Emitter.Listener() {
                    // Expects args[0] to be a JSONArray of objects that each carry contactID, and
                    // marks each id online. Entries are only added here, never cleared, so ids
                    // from an earlier list stay until disconnect-contact removes them. A malformed
                    // entry stops the loop, and the ids before it are kept.
                    @Override
                    public void call(Object... args) {
                        Log.i("OnlinrContact", "UserRRRR");
                        try {
                            JSONArray object1 = (JSONArray) args[0];
                            Log.i("OnlinrContact", String.valueOf(object1.length()));
                            for (int i = 0; i < object1.length(); i++) {
                                JSONObject contactObj = object1.getJSONObject(i);
                                onlineUSers.put(contactObj.getString("contactID"), "online");

                                Log.i("OnlinrContact", contactObj.getString("contactID"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).on("disconnect-contact", new Emitter.Listener() {
                    // Here args[0] is the contact id itself, turned into a key with toString.
                    // Removing a key that is not present changes nothing. The chat view, if one is
                    // registered, refreshes its online indicator afterwards.
                    @Override
                    public void call(Object... args) {
                        try {
                            if(args[0]!=null) {
                                onlineUSers.remove(args[0].toString());
                                Log.i("DisconnectedUser",args[0].toString());
                            if (KatchUpViewFragment.katchUpViewFragment != null)
                                KatchUpViewFragment.katchUpViewFragment.onlineStatus();
                        }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }).on("new-contact", new Emitter.Listener() {
                    // This payload names the id kpostID rather than contactID. That id is marked
                    // online and the open chat view's status is refreshed.
                    @Override
                    public void call(Object... args) {

                        try {
                            JSONObject object1 = (JSONObject) args[0];
                            Log.e("Test  new connect ", "====" + object1.toString());
                            Log.i("NewContactmethod", object1.toString());
                            onlineUSers.put(object1.getString("kpostID"), "online");
                            if (KatchUpViewFragment.katchUpViewFragment != null)
                                KatchUpViewFragment.katchUpViewFragment.onlineStatus();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).on("updateTyping", new Emitter.Listener() {
                    // Passes the payload straight to KatchUpViewFragment and then refreshes its
                    // online status. With no instance registered, the first call throws and the
                    // empty catch drops the event.
                    @Override
                    public void call(Object... args) {
                        try {
                            JSONObject object1 = (JSONObject) args[0];
                            KatchUpViewFragment.katchUpViewFragment.showTyping(object1);
                            KatchUpViewFragment.katchUpViewFragment.onlineStatus();
                        } catch (Exception e) {
                        }
                    }
                }).on("receivedeletecontact", new Emitter.Listener() {
                    // Does nothing unless DashboardActivity.activity is set; all work then runs on
                    // that activity's UI thread. The id in "contact" is marked not added with the
                    // label "Add Contact", then the directory list and chat view refresh. Each
                    // step has its own catch, so a failure in one still lets the later ones run.
                    @Override
                    public void call(Object... args) {
                        try {
                            final JSONObject contactObj = (JSONObject) args[0];
                            if(DashboardActivity.activity!=null) {
                                DashboardActivity.activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            CommanDashBoardDatabaseRealm.instance.updataeContactStatus(contactObj.getString("contact"), false, "Add Contact");
                                        }
                                        catch (Exception e)
                                        {}
                                        try {
                                            MyDirectoryViewFragment.fragment.notifyDataSetChanged();
                                        } catch (Exception e) {
                                        }

                                        try {
                                            MyDirectoryViewFragment.fragment.notifyDataSetChanged();
                                        } catch (Exception e) {
                                        }

                                        try {
                                            KatchUpViewFragment.katchUpViewFragment.updateContactStatus();
                                        } catch (Exception e) {

                                        }

                                    }
                                });
                            }
                        }
                        catch (Exception e)
                        {

                        }
                    }
                }).on("receivemessage", new Emitter.Listener() {
                    // The payload is an object whose message field holds the message, including
                    // its msgID. The dashboard list is updated from the payload first; storing the
                    // message and appending it to the chat view depend on the msgID checks below.
                    @Override
                    public void call(Object... objects) {
                        Log.e("Test  connect ", " received message");
                        Log.i("NewMessageNoion", "receivedNew");
                        try {
                            JSONObject jsonObject = (JSONObject) objects[0];
                            final JSONObject message = jsonObject.getJSONObject("message");


                            Application.this.messagePresent = false;

                            // KatchupDashboardMessages is refreshed only while its view exists.
                            if (KatchupDashboardMessages.katchupDashboardMessages != null) {
                                KatchupDashboardMessages.katchupDashboardMessages.showUnreadCount();
                                KatchupDashboardMessages.katchupDashboardMessages.showDataRefresh(message);
                            }

                            if(DashboardActivity.activity!=null) {
                                DashboardActivity.activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            if (CommanKatchupDatabaseRealm.instance.getMessagePresent(message.getString("msgID"))) {
                                                Application.this.messagePresent = true;
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }

                            if (!Application.this.messagePresent) {
                              applicationHandler.post(new Runnable() {
                                  @Override
                                  public void run() {
                                      try {
                                          // The msgID lookup is repeated when the runnable
                                          // actually runs on the main thread. A match ends the
                                          // runnable before addOfflineMessages is called, so a
                                          // msgID that is already stored is not added again.
                                          if (CommanKatchupDatabaseRealm.instance.getMessagePresent(message.getString("msgID"))) {
                                              return;
                                          }
                                      } catch (Exception e) {
                                          e.printStackTrace();
                                      }
                                      // Stores the incoming message locally only when it is not
                                      // already stored.
                                      KatchupDatabase katchupDatabase = Comman.addOfflineMessages(message, true);
                                      try {
                                          // The chat view receives the record returned by
                                          // addOfflineMessages only if an instance is registered;
                                          // otherwise the stored message is picked up whenever
                                          // that view next loads its data.
                                          if (KatchUpViewFragment.katchUpViewFragment != null) {
                                              KatchUpViewFragment.katchUpViewFragment.addLatestMessage(katchupDatabase) ;
                                          }

                                      } catch (Exception e) {
                                          e.printStackTrace();
                                      }

                                  }
                              });

                            }


                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                }).on("devicesendmessage", new Emitter.Listener() {
                    // Same payload shape as receivemessage, but stored with no msgID lookup. On
                    // the main thread it stores the message, asks the dashboard to reload using
                    // the current time, and appends the record to the open chat view.
                    @Override
                    public void call(Object... objects) {
                        try {
                            JSONObject jsonObject = (JSONObject) objects[0];
                            Log.e("Test on", "device send " + jsonObject.toString());
                            Log.i("TestNewon", jsonObject.toString());
                            final JSONObject message = jsonObject.getJSONObject("message");

                            applicationHandler.post(new Runnable() {
                                @Override
                                public void run() {

                                    KatchupDatabase katchupDatabase = Comman.addOfflineMessages(message, true);
                                    try {
                                        if (KatchupDashboardMessages.katchupDashboardMessages != null) {
                                            KatchupDashboardMessages.katchupDashboardMessages.katchup_dashboard_activity(System.currentTimeMillis(), true, "", 1);
                                        }

                                        if (KatchUpViewFragment.katchUpViewFragment != null) {
                                            KatchUpViewFragment.katchUpViewFragment.addLatestMessage(katchupDatabase);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });

                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }).on("receiveimportantmessage", new Emitter.Listener() {
                    // The payload carries msgID and an integer important flag. On the main thread
                    // the stored record is loaded by msgID, its flag is set to the integer's
                    // string form (1 becomes "1"), and it is written back with addRecord(...,
                    // false). If the lookup fails or returns null, the empty catch skips the
                    // write.
                    @Override
                    public void call(Object... objects) {

                        try {
                            final JSONObject importantObj = (JSONObject) objects[0];
                            Log.e("Test  connect ", " Important " + importantObj.toString());
                            applicationHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        KatchupDatabase katchupDatabase = CommanKatchupDatabaseRealm.instance.getMessageDetails(importantObj.getString("msgID"));
                                        katchupDatabase.setMsgImportant(String.valueOf(importantObj.getInt("important")));
                                        CommanKatchupDatabaseRealm.instance.addRecord(katchupDatabase,false);
                                    } catch (Exception e) {

                                    }
                                }
                            });
                            KatchUpViewFragment.katchUpViewFragment.adapterNotifyChanged(0, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }).on("receiverecallmessage", new Emitter.Listener() {
                    // The record is found through msgobj.msgID, and only its messageType is
                    // replaced with the number sent by the server before it is saved again. The
                    // message row itself stays in the store.
                    @Override
                    public void call(Object... objects) {
                        Log.e("Test  connect ", " may be updateTyping");
                        try {
                            JSONObject object1 = (JSONObject) objects[0];
                            final JSONObject msgObj = object1.getJSONObject("msgobj");
                            applicationHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {

                                        KatchupDatabase katchupDatabase = CommanKatchupDatabaseRealm.instance.getMessageDetails(msgObj.getString("msgID"));
                                        katchupDatabase.setMessageType(msgObj.getInt("messageType"));
                                        CommanKatchupDatabaseRealm.instance.addRecord(katchupDatabase, false);


                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                            KatchUpViewFragment.katchUpViewFragment.adapterNotifyChanged(0, true);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).on("receivedeletemessage", new Emitter.Listener() {
                    // msgID here is a JSONArray of ids, and each one is deleted from both
                    // CommanKatchupDatabaseRealm and CommanDashBoardDatabaseRealm. One try covers
                    // the whole loop, so an id that fails stops the deletes for every id after it.
                    @Override
                    public void call(Object... objects) {
                        try {
                            final JSONObject jsonObject = (JSONObject) objects[0];
                            final JSONArray msgIds = jsonObject.getJSONArray("msgID");
                            applicationHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        for (int i = 0; i < msgIds.length(); i++) {
                                            CommanKatchupDatabaseRealm.instance.dodeleteMessage(msgIds.getString(i));
                                            CommanDashBoardDatabaseRealm.instance.dodeleteMessage(msgIds.getString(i));
                                        }
                                    } catch (Exception e) {

                                    }
                                }
                            });
                            KatchUpViewFragment.katchUpViewFragment.adapterNotifyChanged(0, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }).on("receiveaddtocontact", new Emitter.Listener() {
                    // Loads the directory row from KPOSTDatabase by contactID, overwrites the
                    // display name, name and mobile with the payload values, and sets
                    // userContactAdded to "0" before saving. The keys, including
                    // contactDispayName, must match the server's spelling exactly, or getString
                    // throws and nothing is saved.
                    @Override
                    public void call(Object... objects) {

                        try {
                            JSONObject jsonObject = (JSONObject) objects[0];
                            JSONObject contactObj = jsonObject.getJSONObject("contact");
                            DirectoryDetails details = db.getDetailsByKPOSTIDr(contactObj.getString("contactID"));
                            details.setUserContactDisplayName(contactObj.getString("contactDispayName"));
                            details.setUserContactName(contactObj.getString("contactName"));

                            details.setUserMobile(contactObj.getString("mobileNumber"));
                            details.setUserContactAdded("0");
                            db.updateDirectory(details);
                            Log.i("ReceviewAdddContac", "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }).on("readcount", new Emitter.Listener() {
                    @Override
                    public void call(Object... objects) {
                        try {
                            DashboardActivity.activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).on("receiveKallInitiate", new Emitter.Listener() {
                    // Turns an incoming call into a KallMainActivity launch. The id, sender,
                    // session name and type come from kallObj, and the whole object is also passed
                    // as a string extra, since a JSONObject cannot be put into an Intent directly.
                    // A missing field throws before the Intent is built, so no screen opens.
                    @Override
                    public void call(Object... args) {
                        try {
                            Log.i("Application_Kall","jhfsjdhfsjdfh4");
                            JSONObject object1 = (JSONObject) args[0];
                            JSONObject kalObj = object1.getJSONObject("kallObj");
                            int callerId = kalObj.getInt("newKallID");
                            String caller = kalObj.getString("sender");
                            String call_session_name = kalObj.getString("kallSessionName");
                            String call_Type = kalObj.getString("kalltype");

                            Log.i("CallerId123", object1.toString());
                            try {
                                Intent sendingCallIntent = new Intent(applicationContext, KallMainActivity.class);

                                    sendingCallIntent.putExtra("isRecieve", true);


                                sendingCallIntent.putExtra("kallID", callerId);

                                sendingCallIntent.putExtra("senderDisplayName", caller);
                                sendingCallIntent.putExtra("kallSessionName", call_session_name);
                                sendingCallIntent.putExtra("kallType", call_Type);
                                sendingCallIntent.putExtra("kallObj",kalObj.toString());
                                Log.i("CallerId1233", String.valueOf(callerId));
                                // FLAG_ACTIVITY_NEW_TASK is required because startActivity is
                                // called on the application context rather than an Activity.
                                // REORDER_TO_FRONT brings an existing KallMainActivity forward
                                // instead of stacking a new one.
                                sendingCallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                // senderDisplayName already carries the same value, so the extra
                                // sender is only added when the name is not empty.
                                if (!TextUtils.isEmpty(caller)) {
                                    sendingCallIntent.putExtra("sender", caller);
                                }
                                applicationContext.startActivity(sendingCallIntent);
                            } catch (Exception e) {
                                Log.e("App Offline", "onResponse: " + e.getMessage());
                                e.printStackTrace();
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }).on("receiveKallAccept", new Emitter.Listener() {
                    // Builds the same call extras as receiveKallInitiate plus AcceptCAll "Yes".
                    // Before KallMainActivity starts, an open AudiokallViewFragment gets closeRing
                    // and closeHandler. Only FLAG_ACTIVITY_NEW_TASK is set here, so an existing
                    // KallMainActivity is not reordered to the front.
                    @Override
                    public void call(Object... args) {

                        try {
                            JSONObject jsonObject = (JSONObject) args[0];
                            JSONObject kalObj = jsonObject.getJSONObject("kallObj");

                            try {
                                Objects.requireNonNull(Application.this);
                                Intent sendingCallIntent = new Intent(Application.applicationContext, KallMainActivity.class);
                                sendingCallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                int callerId = kalObj.getInt("newKallID");
                                String caller = kalObj.getString("sender");
                                String call_session_name = kalObj.getString("kallSessionName");
                                String call_Type = kalObj.getString("kalltype");
                                sendingCallIntent.putExtra("kallID", callerId);
                                Log.i("lkafbbdaff", jsonObject.toString());
                                sendingCallIntent.putExtra("isRecieve", true);
                                sendingCallIntent.putExtra("kallSessionName", call_session_name);
                                sendingCallIntent.putExtra("senderDisplayName", caller);
                                sendingCallIntent.putExtra("kallType", call_Type);
                                sendingCallIntent.putExtra("kallObj",kalObj.toString());
                                sendingCallIntent.putExtra("AcceptCAll","Yes");
                                if (AudiokallViewFragment.fragment != null)
                                {
                                    AudiokallViewFragment.fragment.closeRing();
                                    AudiokallViewFragment.fragment.closeHandler();

                                }


                                applicationContext.startActivity(sendingCallIntent);


                            }
                            catch (Exception e)
                            {
                                Log.i("Exception1232,",e.toString());
                            }

                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }).on("receiveKallClose", new Emitter.Listener() {
                    // kallObj is fetched only to require that it exists: without it getJSONObject
                    // throws and neither call screen is closed. Otherwise the video call quits
                    // first, then the voice call, each guarded so a failure in the first does not
                    // stop the second.
                    @Override
                    public void call(Object... args) {
                        Objects.requireNonNull(Application.this);
                        try {
                            JSONObject jsonObject = (JSONObject) args[0];
                            jsonObject.getJSONObject("kallObj");
                            try {
                                if (FragmentVideoKall.activity != null)
                                    FragmentVideoKall.activity.quitCall();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                if(FragmentVoiceKall.activity!=null)
                                FragmentVoiceKall.activity.quitCall();
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }

                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                    }
                }).on("receiveKallCancelled", new Emitter.Listener() {
                    // Closes the receiving video call screen, then tells the outgoing video view
                    // "cancelled" with the newKallID. One try covers both, so an exception in the
                    // first step skips the second.
                    @Override
                    public void call(Object... args) {

                        try {
                            JSONObject jsonObject = (JSONObject) args[0];
                            JSONObject kalObj = jsonObject.getJSONObject("kallObj");

                            try {
                                if (ReceivingVideoKallFragment.fragment != null)
                                    ReceivingVideoKallFragment.fragment.quitCall();
                                if (VideoKallViewFragment.fragment != null) {
                                    VideoKallViewFragment.fragment.performActionBasedOnResponse("cancelled", kalObj.getInt("newKallID"));
                                }

                            } catch (Exception e) {

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).on("receiveKallNoResponse", new Emitter.Listener() {
                    // Only VideoKallViewFragment is told, with "noresponse" and the newKallID; an
                    // audio call screen gets no notice of this event.
                    @Override
                    public void call(Object... args) {

                        Log.e("receiveKallNoResponse ", "Accept " + args[0].toString());
                        try {
                            JSONObject jsonObject = (JSONObject) args[0];
                            JSONObject kalObj = jsonObject.getJSONObject("kallObj");
                            try {
                                if (VideoKallViewFragment.fragment != null) {
                                    VideoKallViewFragment.fragment.performActionBasedOnResponse("noresponse", kalObj.getInt("newKallID"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).on("receiveKallReject", new Emitter.Listener() {
                    // Both the audio and the video view receive "declined" with the newKallID, and
                    // each is skipped when no instance is registered.
                    @Override
                    public void call(Object... args) {
                        try {
                            JSONObject jsonObject = (JSONObject) args[0];
                            JSONObject kalObj = jsonObject.getJSONObject("kallObj");
                            try {
                                if (AudiokallViewFragment.fragment != null) {
                                    AudiokallViewFragment.fragment.performActionBasedOnResponse("declined", kalObj.getInt("newKallID"));
                                }
                                if (VideoKallViewFragment.fragment != null) {
                                    VideoKallViewFragment.fragment.performActionBasedOnResponse("declined", kalObj.getInt("newKallID"));
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).on(Socket.EVENT_DISCONNECT, new Emitter.Listener() {
                    @Override
                    public void call(Object... objects) {
                    }
                });
                // connect is called only after every listener is attached, so no event from the
                // first connection arrives before its handler exists. If IO.socket throws, for
                // example URISyntaxException on a malformed baseUrl1, the empty catch leaves the
                // app running without a socket.
                mSocket.connect();

            }
            catch (Exception e)
            {

            }
        }
    }

    // Set from socket callbacks when an incoming message is already stored locally
    public boolean messagePresent;


    /**
     * Requests dashboard data for the logged-in user and stores the reply through
     * KpostDashboardService.appInsertToDb(json, 0). A time of 0 is replaced by
     * Comman.getNextDate(); any other value is sent as given. A null time fails on unboxing, and a
     * non-numeric kpostID fails in parseLong. The outer catch then drops the call, so no request
     * is sent.
     */
    public void upcoming_kpost_birthday(Long time, String kpostID) {
        try {
            JSONObject jo_inside = new JSONObject();
            jo_inside.put("receiver",loginInfo.getUserId());
            jo_inside.put("serverTime",(time == 0)?Comman.getNextDate():time);
            if (!TextUtils.isEmpty(kpostID)) {
                // The id is sent as a JSON number, so "42" goes out as 42, not as a string. An
                // empty or null kpostID leaves msgID out of the request entirely.
                jo_inside.put("msgID", Long.parseLong(kpostID));
            }
            Log.e("Application dash req ", " " + jo_inside.toString());
            RequestBody body = RequestBody.create(MediaType.parse(""), jo_inside.toString());
            // On Android, Retrofit runs enqueue callbacks on the main thread, so appInsertToDb
            // runs there once the reply has been read.
            apiClient.getKatchupDashboardActivity(Comman.basic, body).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // A non-2xx reply is only logged, and onFailure ignores network errors, so
                    // nothing is retried and no caller is told.
                    if (response.isSuccessful()) {
                        try {
                            // string() reads the whole body into memory and may be read only once;
                            // a body that is not valid JSON throws here and is printed, not
                            // stored.
                            String val = response.body().string();
                            JSONObject jsonObject = new JSONObject(val);
                            KpostDashboardService.appInsertToDb(jsonObject,0);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Log.e("OnFAilded upcomingkpost", " " + response.code());
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
