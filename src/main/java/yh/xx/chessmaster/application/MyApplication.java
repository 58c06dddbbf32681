/*
 * Starts Hawk and ARouter in onCreate, before any activity runs, so LoginActivity's Hawk writes
 * and ARouter navigation can work. instance is set there as well, so getInstance() returns null
 * before onCreate. UUID stays null until setUUID is called.
 */
package yh.xx.chessmaster.application;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.orhanobut.hawk.Hawk;
import com.umeng.commonsdk.UMConfigure;

/**
 * The application: Hawk storage, ARouter's routes, and the values that HttpUtils signs each POST
 * with (appKey, appSecretKey, str and the device's UUID).
 */
public class MyApplication extends Application {
    public static final String appKey = "chessmaster";
    public static final String appSecretKey = "c82b17c995f03eed";
    public static final String str = "xiangqi";
    public static String UUID;
    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Hawk.init(this).build();
        ARouter.init(this);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static void setUUID(String uuid) {
        UUID = uuid;
    }

    /**
     * Starts the third-party SDKs once the user has agreed: UMeng's pre-initialisation, with the
     * app key and channel of the manifest.
     */
    public void ThreePartyInitialization() {
        UMConfigure.preInit(this, null, "vivo_channel");
    }
}
