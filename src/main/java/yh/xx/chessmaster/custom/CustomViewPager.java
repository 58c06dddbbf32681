/*
 * A ViewPager whose paging can be switched off by setScanScroll. The flag gates scrollTo and the
 * pager's own touch handling, and interception is always refused so children see every touch
 * first.
 */
package yh.xx.chessmaster.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
    private boolean isCanScroll = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        if (isCanScroll) {
            super.scrollTo(x, y);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false means a drag over a child is never taken from it, and the pager only
        // handles touches that reach its onTouchEvent.
        return false;
    }

    /**
     * While isCanScroll is false a drag or fling is ignored too, so it cannot change the current item.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return isCanScroll && super.onTouchEvent(event);
    }
}
