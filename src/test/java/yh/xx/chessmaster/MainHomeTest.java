package yh.xx.chessmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import yh.xx.chessmaster.activity.MainActivity;
import yh.xx.chessmaster.custom.CustomViewPager;

public class MainHomeTest extends AppTestCase {

    private MainActivity main() {
        loginAndWait();
        return launch(MainActivity.class, null);
    }

    private static boolean onScreen(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    @Test
    public void eachTabShowsItsFragment() {
        MainActivity activity = main();
        CustomViewPager pager = activity.findViewById(R.id.view_pager);
        int[] tabs = {R.id.rb_home, R.id.rb_play, R.id.rb_mine};
        int[] views = {R.id.vidie_recyclerview, R.id.img_first, R.id.tv_login};
        for (int i : new int[]{1, 2, 0}) {
            activity.findViewById(tabs[i]).performClick();
            settle(() -> true);
            assertEquals(i, pager.getCurrentItem());
            assertTrue(onScreen(activity.findViewById(views[i])));
            for (int j = 0; j < 3; j++) {
                View other = activity.findViewById(views[j]);
                if (j != i && other != null) assertTrue(!onScreen(other));
            }
        }
    }

    /** A finger drag over the refresh layout, by dy pixels. */
    private static void pull(View layout, float dy) {
        long now = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    @Test
    public void videosLoadByPagesUntilTheEndAndRefreshToPageOne() {
        MainActivity activity = main();
        RecyclerView list = activity.findViewById(R.id.vidie_recyclerview);
        NestedScrollView scroll = (NestedScrollView) list.getParent().getParent();
        View refresh = activity.findViewById(R.id.refreshLayout);
        settle(() -> list.getAdapter().getItemCount() == 10);
        pull(refresh, -400);
        settle(() -> true);
        assertEquals("not at the end: no load", 10, list.getAdapter().getItemCount());
        for (int count : new int[]{20, 25}) {
            scroll.scrollTo(0, 100000);
            pull(refresh, -400);
            settle(() -> list.getAdapter().getItemCount() == count);
        }
        scroll.scrollTo(0, 100000);
        pull(refresh, -400);
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
        assertEquals(25, list.getAdapter().getItemCount());
        scroll.scrollTo(0, 0);
        pull(refresh, 400);
        settle(() -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void tapPlaysAVideoAndLeavingTheTabPausesIt() {
        MainActivity activity = main();
        RecyclerView list = activity.findViewById(R.id.vidie_recyclerview);
        settle(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        VideoView video = list.getChildAt(0).findViewById(R.id.video_view);
        ShadowVideoView shadow = shadowOf(video);
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        assertTrue(shadow.getVideoPath().endsWith("/videos/1.mp4"));
        activity.findViewById(R.id.rb_play).performClick();
        settle(() -> true);
        assertEquals(ShadowVideoView.PAUSE, shadow.getCurrentVideoState());
    }
}
