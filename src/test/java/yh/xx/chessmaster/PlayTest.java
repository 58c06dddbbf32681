package yh.xx.chessmaster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowSoundPool;

import yh.xx.chessmaster.activity.MainActivity;
import yh.xx.chessmaster.activity.SplashActivity;

public class PlayTest extends AppTestCase {

    /** A tap on the board's point (x, y). */
    private static void tapPoint(View board, int x, int y) {
        float cell = Math.min(board.getWidth() / 9f, board.getHeight() / 10f);
        float px = (board.getWidth() - 8 * cell) / 2 + x * cell, py = (board.getHeight() - 9 * cell) / 2 + y * cell;
        long now = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, px, py, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, px, py, 0));
    }

    private static int sounds(ShadowSoundPool pool) {
        return pool.getResourcePlaybacks(R.raw.move).size() + pool.getResourcePlaybacks(R.raw.capture).size() + pool.getResourcePlaybacks(R.raw.check).size();
    }

    @Test
    public void aPickedLevelPlaysAMoveThatTheComputerAnswers() throws Exception {
        loginAndWait();
        MainActivity main = launch(MainActivity.class, null);
        tap(main.findViewById(R.id.rb_play));
        tap(main.findViewById(R.id.img_third));
        assertEquals("2", PreferenceManager.getDefaultSharedPreferences(app).getString(app.getString(R.string.pref_level_key), null));
        Intent intent = nextStarted();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());

        SplashActivity game = launch(SplashActivity.class, intent);
        TextView status = game.findViewById(R.id.tv_status);
        View board = game.findViewById(R.id.board_view);
        ShadowSoundPool pool = shadowOf((android.media.SoundPool) field(game, "soundPool"));
        tapPoint(board, 1, 7);
        tapPoint(board, 4, 4);
        assertEquals("a point the cannon cannot reach moves nothing", 0, sounds(pool));
        tapPoint(board, 4, 7);
        assertEquals(1, sounds(pool));
        assertEquals("电脑思考中…", status.getText().toString());
        tapPoint(board, 0, 9);
        tapPoint(board, 0, 8);
        settle(() -> status.getText().toString().equals("轮到您走棋"));
        assertEquals("no move while the computer thinks, then its answer", 2, sounds(pool));
        tapPoint(board, 0, 9);
        tapPoint(board, 0, 8);
        settle(() -> sounds(pool) == 4);
    }

    private static Object field(Object target, String name) throws Exception {
        java.lang.reflect.Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
