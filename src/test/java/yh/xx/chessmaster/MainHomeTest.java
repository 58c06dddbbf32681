/*
 * Checks the main screen's home tab: switching pages through the radio buttons, the paged video
 * list with load-more and pull-to-refresh, and playback that pauses when the tab is left. Views
 * are looked up by id after each action. Wherever a server call is involved, the test waits with
 * settle until the adapter count or the toast reaches the expected value. drag builds synthetic
 * touch streams, which pull reuses to drive the refresh layout. Backend.faults makes one path
 * answer with a failure until it is cleared.
 */
package yh.xx.chessmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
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

import stubs.Backend;
import yh.xx.chessmaster.activity.MainActivity;
import yh.xx.chessmaster.custom.CustomViewPager;

public class MainHomeTest extends AppTestCase {

    /**
     * Logs in first, so the main screen opens with a session.
     */
    private MainActivity main() {
        loginAndWait();
        return launch(MainActivity.class, null);
    }

    /**
     * isShown only checks the chain of visibility flags. getGlobalVisibleRect also requires some
     * part of the view to lie within the window, which rules out off-screen pager pages.
     */
    private static boolean onScreen(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    @Test
    public void eachTabShowsItsFragment() {
        MainActivity activity = main();
        CustomViewPager pager = activity.findViewById(R.id.view_pager);
        // tabs[i] and views[i] pair up: each view exists only on page i.
        int[] tabs = {R.id.rb_home, R.id.rb_play, R.id.rb_mine};
        int[] views = {R.id.vidie_recyclerview, R.id.img_first, R.id.tv_login};
        View homeList = activity.findViewById(R.id.vidie_recyclerview);
        // Visits play, mine, then home, so every click is a real change away from the previous
        // page.
        for (int i : new int[]{1, 2, 0}) {
            activity.findViewById(tabs[i]).performClick();
            // A swipe leftwards across the title bar changes nothing.
            drag(pager, pager.getWidth() * 0.9f, 10, -pager.getWidth() * 0.6f, 0);
            settle(() -> true);
            assertEquals(i, pager.getCurrentItem());
            assertTrue(onScreen(activity.findViewById(views[i])));
            for (int j = 0; j < 3; j++) {
                View other = activity.findViewById(views[j]);
                // A page that has not been built yet gives null here and is skipped.
                if (j != i && other != null) assertTrue(!onScreen(other));
            }
        }
        // The list found before any switch must be the same object after returning home, which
        // proves the home page's view was kept.
        assertSame("the home tab is not built again", homeList, activity.findViewById(R.id.vidie_recyclerview));
    }

    /** A finger drag from (x, y) by (dx, dy) pixels, in five moves over 50 ms. */
    private static void drag(View view, float x, float y, float dx, float dy) {
        // All events share the down time now. Moves are spaced 10 ms apart and the up lands at +50
        // ms at the full offset. Example: dx = -600 gives moves at -120, -240, -360, -480 and
        // -600.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 5; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10 * step, MotionEvent.ACTION_MOVE, x + dx * step / 5, y + dy * step / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /** A finger drag over the middle of the refresh layout, by dy pixels. */
    private static void pull(View layout, float dy) {
        drag(layout, layout.getWidth() / 2f, layout.getHeight() / 2f, 0, dy);
    }

    @Test
    public void videosLoadByPagesUntilTheEndAndRefreshToPageOne() {
        MainActivity activity = main();
        RecyclerView list = activity.findViewById(R.id.vidie_recyclerview);
        NestedScrollView scroll = (NestedScrollView) list.getParent().getParent();
        View refresh = activity.findViewById(R.id.refreshLayout);
        // The first page holds 10 items. The later pages here bring 10 and then 5, for totals of
        // 20 and 25.
        settle(() -> list.getAdapter().getItemCount() == 10);
        // A failed load-more leaves its page to the next one.
        Backend.faults.put("/api/app/video/list", "{\"resCode\":500,\"errorMsg\":\"服务器繁忙\"}");
        // Scrolling to the bottom first makes the upward pull a load-more rather than a refresh.
        // 100000 only has to exceed the content height.
        scroll.scrollTo(0, 100000);
        pull(refresh, -400);
        settle(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
        Backend.faults.clear();
        for (int count : new int[]{20, 25}) {
            scroll.scrollTo(0, 100000);
            pull(refresh, -400);
            settle(() -> list.getAdapter().getItemCount() == count);
        }
        // At 25 items the end has been reached, so the no-more toast is there without waiting and
        // the count stays at 25.
        scroll.scrollTo(0, 100000);
        pull(refresh, -400);
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
        assertEquals(25, list.getAdapter().getItemCount());
        // A downward pull from the top refreshes the list back to the first 10 items.
        scroll.scrollTo(0, 0);
        pull(refresh, 400);
        settle(() -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void tapPlaysAVideoAndLeavingTheTabPausesIt() {
        MainActivity activity = main();
        RecyclerView list = activity.findViewById(R.id.vidie_recyclerview);
        settle(() -> list.getChildCount() > 0);
        // Clicking the first row starts its VideoView with that item's path. Switching to the play
        // tab must then pause it.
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
