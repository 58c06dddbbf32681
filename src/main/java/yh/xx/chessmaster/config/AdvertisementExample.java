/*
 * Both methods draw into a container the caller owns, through one shared instance. OpenScreen
 * covers the container with a full-size placeholder, and SPLASH_MILLIS later removes it and posts
 * the string "adover", so anything waiting on that event must be registered with the default
 * EventBus before the delay ends. loadban clears the container and puts in a strip instead.
 */
package yh.xx.chessmaster.config;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

/**
 * Stand-in for the ad network's SDK, which is not rebuilt here: the splash shows a plain
 * placeholder for a while and then posts "adover" on EventBus, as the SDK's splash does when it
 * closes; the banner is a plain placeholder strip. The code ids are not used.
 */
public class AdvertisementExample {
    private static final long SPLASH_MILLIS = 2000;
    private static final AdvertisementExample instance = new AdvertisementExample();

    public static AdvertisementExample getInstance() {
        return instance;
    }

    public void OpenScreen(String codeId, FrameLayout container, Activity activity) {
        TextView splash = placeholder(activity);
        container.addView(splash, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The handler is on the main looper, so the removal and the post run on the UI thread
        // whatever thread called this.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            container.removeView(splash);
            EventBus.getDefault().post("adover");
        }, SPLASH_MILLIS);
    }

    public void loadban(String codeId, FrameLayout container, Activity activity) {
        container.removeAllViews();
        // 60 dp in pixels; at a density of 3 the strip is 180 pixels tall.
        int height = (int) (60 * activity.getResources().getDisplayMetrics().density);
        container.addView(placeholder(activity), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
    }

    private TextView placeholder(Activity activity) {
        TextView view = new TextView(activity);
        view.setText("广告");
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(40, 90, 160));
        return view;
    }
}
