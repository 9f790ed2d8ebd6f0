/*
 * At process start, loads the saved user id, token, phone, password and name into ServerApi's
 * static fields and derives the static loggedIn flag from the stored id. It then sets up the
 * network manager, the Fresco image pipeline, and the crash, push, Bluetooth, HTTP, sharing and
 * analytics SDKs. The instance is kept statically for getInstance. A Handler made in onCreate
 * backs post, postDelayed and runOnUiThread, so those work only after onCreate. Login helpers
 * persist ServerApi fields and recompute the flag; the logout variants all end in clearLoginState,
 * which wipes credentials but keeps the need_agree value.
 */
package com.belveren.yuedatravelcar;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.dashen.utils.LogUtils;
import com.deepfinch.result.network.DFCommonResource;
import com.facebook.common.internal.Supplier;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.store.PersistentCookieStore;
import com.lzy.okgo.model.HttpHeaders;
import com.squareup.leakcanary.RefWatcher;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.belveren.yuedatravelcar.constants.AppConstants;
import com.belveren.yuedatravelcar.bluetooth.BleConnectManager;
import com.belveren.yuedatravelcar.net.NetManager;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.utils.CommonUtils;
import com.belveren.yuedatravelcar.utils.SharedPreferencesUtils;
import com.belveren.yuedatravelcar.view.FloatingVoiceIcon;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.logging.Level;

public class RentalApplication extends MultiDexApplication {

    /**
     * Set in onCreate, so getInstance returns null before the application has been created.
     */
    private static RentalApplication instance;
    private static RefWatcher leakWatcher;
    public NetManager netManager;
    public static FloatingVoiceIcon loadingDialog;
    private Handler mainHandler;
    private WindowManager.LayoutParams layoutParams;
    private SharedPreferences prefs;
    public static boolean allowDebugLog = true;
    /**
     * Within this class it is written only by restoreLoginState and clearLoginState, and
     * isLoggedIn and isLogin both return it.
     */
    public static boolean loggedIn;
    public static boolean appInForeground;
    public static boolean debugMode;
    public static boolean isMainActive;
    public static boolean isPaying;
    public static boolean payStarted;
    public static boolean isWaitAnswerShowing;
    /**
     * One list shared by the whole process and reached through getObservable; it is a plain
     * ArrayList, which gives no synchronization of its own.
     */
    private static final NetObservers observers = new NetObservers();

    public static RentalApplication getInstance() {
        return instance;
    }

    public static RefWatcher getLeakWatcher() {
        return leakWatcher;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Mode 0 is Context.MODE_PRIVATE. The OkGo token header reads this store, and getPrefs and
        // getPreferences return it.
        prefs = getSharedPreferences("com.belveren.yuedatravelcar", 0);
        // Assigned before anything below runs, so code reached from the rest of onCreate can use
        // getInstance.
        instance = this;

        // Credentials saved by onUserLogin are copied back into ServerApi's static fields, with an
        // empty string passed as the default for each key.
        ServerApi.USER_ID = (String) SharedPreferencesUtils.get(this,
            AppConstants.userIdKey, "");
        ServerApi.TOKEN = (String) SharedPreferencesUtils.get(this,
            AppConstants.tokenKey, "");
        ServerApi.USER_PHONE = (String) SharedPreferencesUtils.get(this,
            AppConstants.phoneKey, "");
        ServerApi.USER_PASSWORD = (String) SharedPreferencesUtils.get(this,
            AppConstants.passwordKey, "");
        ServerApi.USER_NAME = (String) SharedPreferencesUtils.get(this,
            AppConstants.userNameKey, "");

        // A no-argument Handler binds to the current thread's looper, which is the main one in
        // onCreate. It must exist before initThirdPartySdks schedules its delayed OkGo setup
        // through postDelayed.
        mainHandler = new Handler();
        // Runs after the copy above so that loggedIn reflects the stored user id.
        restoreLoginState();
        initNetManager();

        initImagePipeline(this);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        initThirdPartySdks();

        setDeepfinchUrl();

        hideHiddenApiWarning();
    }

    private void hideHiddenApiWarning() {
        if(Build.VERSION.SDK_INT < 28) {//28以上需要使用反射隐藏api接口警告弹窗
            return;
        }
        // Any failure, such as the class or field not being present on a given release, is caught
        // and only printed, so startup carries on.
        try {
            Class clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            // currentActivityThread is static, so it is invoked with a null receiver; the field is
            // then set on the object it returns.
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setDeepfinchUrl() {
        // The base URL comes from the deepfinch.base.url system property when set, otherwise from
        // the literal default.
        DFCommonResource.URL_BASE = System.getProperty("deepfinch.base.url", "https://cloudapi.deepfinch.com");
    }

    /**
     * Created lazily on the first call, then the same object is returned each time;
     * getWindowParams delegates here and onTerminate drops it.
     */
    public WindowManager.LayoutParams getLayoutParams() {
        if (layoutParams == null) {
            layoutParams = new WindowManager.LayoutParams();
        }
        return layoutParams;
    }

    private void initThirdPartySdks() {
        Context context = getApplicationContext();


        String packageName = context.getPackageName();
        String processName = CommonUtils.getProcessName(android.os.Process.myPid());
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);

        // Crash reports upload from the main process, whose name equals the package name, or when
        // the process name cannot be determined; other processes of the app do not upload.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));

        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, strategy);


        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        LogUtils.log("JIGUANG-JPush:" + JPushInterface.getRegistrationID(this));

        BleConnectManager.getInstance().init(this);

        OkGo.init(this);
        // First OkGo setup: a 5 s connect timeout, 25 s read and write timeouts, no caching, a
        // persistent cookie store, and a token header holding whatever token prefs held at this
        // moment. Exceptions are printed and ignored.
        try {
            HttpHeaders headers = new HttpHeaders();
            headers.put("token",
                    prefs
                            .getString(AppConstants.tokenKey, ""));
            OkGo.getInstance().debug("OkGo", Level.INFO, false) //是否打开调试
                    .setConnectTimeout(
                            5 * 1000)
                    .setReadTimeOut(25 * 1000)
                    .setWriteTimeOut(25 * 1000)
                    .setCacheMode(CacheMode.NO_CACHE)
                    .setCacheTime(-1)
                    .addCommonHeaders(
                            headers)
                    .setCookieStore(new PersistentCookieStore());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // After 8000 ms on the main handler, the same setup is applied again with 60 s for all
        // three timeouts. The token is read from prefs afresh, so the header built then carries
        // any token saved in the meantime.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpHeaders headers = new HttpHeaders();
                    headers.put("token",
                            prefs
                                    .getString(AppConstants.tokenKey, ""));
                    OkGo.getInstance().debug("OkGo", Level.INFO, false) //是否打开调试
                            .setConnectTimeout(
                                    60 * 1000)
                            .setReadTimeOut(60 * 1000)
                            .setWriteTimeOut(60 * 1000)
                            .setCacheMode(CacheMode.NO_CACHE)
                            .setCacheTime(-1)
                            .addCommonHeaders(
                                    headers)
                            .setCookieStore(new PersistentCookieStore());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 8000L);
        ShareSDK.initSDK(this);

        // 友盟统计
        MobclickAgent.setDebugMode(true);
        MobclickAgent.setCatchUncaughtExceptions(false);
        MobclickAgent.enableEncrypt(true);

        // In LeakCanary's analyzer process the method stops here, leaving leakWatcher null and
        // LogUtils.logLevel untouched. Elsewhere leakWatcher becomes the disabled watcher, which
        // watches nothing.
        if (com.squareup.leakcanary.LeakCanary.isInAnalyzerProcess(this)) {
            return;
        }
        leakWatcher = RefWatcher.DISABLED;
        LogUtils.logLevel = 0;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public boolean isLogin() {
        return loggedIn;
    }

    /**
     * Password login set ServerApi's user fields: they are stored like a code login's, then the
     * login state is taken from the stored id.
     */
    public void onUserLogin() {
        // Persists the id, token, phone and password from ServerApi; the user name is not written
        // here. onLoginSuccess then reloads the id to set loggedIn.
        SharedPreferencesUtils.put(this, AppConstants.userIdKey, ServerApi.USER_ID);
        SharedPreferencesUtils.put(this, AppConstants.tokenKey, ServerApi.TOKEN);
        SharedPreferencesUtils.put(this, AppConstants.phoneKey, ServerApi.USER_PHONE);
        SharedPreferencesUtils.put(this, AppConstants.passwordKey, ServerApi.USER_PASSWORD);
        onLoginSuccess();
    }

    /**
     * Called once the login screens have stored the new user id.
     */
    public void onLoginSuccess() {
        restoreLoginState();
    }

    public void logout() {
        clearLoginState();
    }

    public void clearUserInfo() {
        clearLoginState();
    }

    public void clearLoginInfo() {
        clearLoginState();
    }

    public void restoreLoginState() {
        // Example: a stored id of 42 copies 42 into ServerApi.USER_ID and sets loggedIn true. An
        // empty or null result only sets loggedIn false and leaves ServerApi.USER_ID as it was.
        String userId = (String) SharedPreferencesUtils.get(this, AppConstants.userIdKey, "");
        if (TextUtils.isEmpty(userId)) {
            loggedIn = false;
        } else {
            ServerApi.USER_ID = userId;
            loggedIn = true;
        }
    }

    public void clearLoginState() {
        // need_agree is read first, with default 1, and written back after the wipe, so it
        // survives logout. The int cast requires the stored value to be an Integer.
        int needAgree = (int) SharedPreferencesUtils.get(RentalApplication.getInstance(), "need_agree", 1);
        SharedPreferencesUtils.put(this, AppConstants.userIdKey, "");
        SharedPreferencesUtils.put(this, AppConstants.tokenKey, "");
        SharedPreferencesUtils.put(this, AppConstants.phoneKey, "");
        SharedPreferencesUtils.put(this, AppConstants.passwordKey, "");
        SharedPreferencesUtils.put(this, AppConstants.userNameKey, "");
        SharedPreferencesUtils.put(RentalApplication.getInstance(), "need_agree", needAgree);
        // After logout the id, token, phone and password fields are null, while the name and
        // ID_ENTITY_NO are empty strings, so readers of the first four must allow for null.
        ServerApi.USER_ID = null;
        ServerApi.TOKEN = null;
        ServerApi.USER_PHONE = null;
        ServerApi.USER_PASSWORD = null;
        ServerApi.USER_NAME = "";
        ServerApi.ID_ENTITY_NO = "";
        loggedIn = false;
    }

    //加载网络图片初始化类
    private void initImagePipeline(Context context) {
        com.facebook.imagepipeline.core.ImagePipelineConfig.Builder builder = com.facebook.imagepipeline.core.ImagePipelineConfig.newBuilder(
                context);
        // The cast applies before the division. With maxMemory of 268435456 bytes, each byte limit
        // is 268435456 / 3 = 89478485, about a third of the heap, while the count and single-image
        // limits are set to Integer.MAX_VALUE.
        com.facebook.imagepipeline.cache.MemoryCacheParams memoryParams =
                new com.facebook.imagepipeline.cache.MemoryCacheParams(( int ) Runtime.getRuntime().maxMemory() / 3,//内存缓存中总图片的最大大小,以字节为单位。
                        Integer.MAX_VALUE,//内存缓存中图片的最大数量。
                        ( int ) Runtime.getRuntime().maxMemory() / 3,//内存缓存中准备清除但尚未被删除的总图片的最大大小,以字节为单位。
                        Integer.MAX_VALUE,//内存缓存中准备清除的总图片的最大数量。
                        Integer.MAX_VALUE);//内存缓存中单个图片的最大大小。  

        // 设置磁盘缓存
        com.facebook.cache.disk.DiskCacheConfig diskCacheConfig = com.facebook.cache.disk.DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(context.getExternalCacheDir())
                .setBaseDirectoryName("imagecache")
                .setMaxCacheSize(314572800L)
                .build();

        // The supplier hands Fresco the same memory limits on every call. The disk config, capped
        // at 314572800 bytes (300 × 1024 × 1024) in the external cache directory, becomes the main
        // disk cache. RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, and
        // downsampling decodes large images at reduced size.
        builder.setBitmapMemoryCacheParamsSupplier(new Supplier() {
            @Override
            public Object get() {
                return memoryParams;
            }
        })
                .setMainDiskCacheConfig(diskCacheConfig)
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .setDownsampleEnabled(true);
        // Fresco must be initialized before any Drawee view is inflated; running it in onCreate
        // puts it ahead of every activity.
        com.facebook.drawee.backends.pipeline.Fresco.initialize(this, builder.build());
    }

    public SharedPreferences getPrefs() {
        return prefs;
    }

    public SharedPreferences getPreferences() {
        return prefs;
    }

    public WindowManager.LayoutParams getWindowParams() {
        return getLayoutParams();
    }

    /**
     * Screens that watch the network state; BaseActivity and BaseFragment leave it when
     * destroyed.
     */
    public static NetObservers getObservable() {
        return observers;
    }

    /**
     * A plain ArrayList of observers with one helper. add comes from ArrayList, so the same
     * observer can be listed twice.
     */
    public static class NetObservers extends java.util.ArrayList<Object> {
        public void removeObserver(Object observer) {
            // The Object parameter selects ArrayList.remove(Object), which drops the first element
            // equal to it and does nothing when none is found.
            remove(observer);
        }
    }

    private void initNetManager() {
        netManager = new NetManager(this);
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated processes, so this release of the cached
        // layout params does not run on real devices.
        layoutParams = null;
        super.onTerminate();
    }

    /**
     * The boxed Long is unboxed for Handler.postDelayed, so passing null throws; mainHandler must
     * already exist from onCreate.
     */
    public void postDelayed(Runnable r, Long delayMillis) {
        mainHandler.postDelayed(r, delayMillis);
    }

    public void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * Runs at once on the main thread, otherwise posts to it.
     */
    public void runOnUiThread(Runnable runnable) {
        // On a thread without a looper, myLooper is null and so differs from the main looper, and
        // the runnable is posted.
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }

    public void runOnMainThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
