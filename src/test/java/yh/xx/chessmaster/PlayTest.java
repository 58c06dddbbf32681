/*
 * Plays on the board screen with synthetic taps and checks the results through sound playbacks,
 * the status text, and reflection on the game's board. tapPoint converts grid points to pixels for
 * a 9 by 10 point grid centred in the view. sounds sums the move, capture and check playbacks, so
 * every move made adds exactly one. The first test goes from choosing a level to a move and the
 * computer's reply. The second plants a position one move from mate and plays that move.
 */
package yh.xx.chessmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import yh.xx.chessmaster.activity.MainActivity;
import yh.xx.chessmaster.activity.SplashActivity;
import yh.xx.chessmaster.game.Board;

public class PlayTest extends AppTestCase {

    /** A tap on the board's point (x, y). */
    private static void tapPoint(View board, int x, int y) {
        // The cell size must fit nine columns across and ten rows down. Points sit on grid lines,
        // with 8 gaps across and 9 down, centred in the view. Example: a 900 by 1200 view gives a
        // cell of 100, so point (4, 7) lands at (450, 850).
        float cell = Math.min(board.getWidth() / 9f, board.getHeight() / 10f);
        float px = (board.getWidth() - 8 * cell) / 2 + x * cell, py = (board.getHeight() - 9 * cell) / 2 + y * cell;
        long now = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, px, py, 0));
        // Down and up at the same spot, with no move in between, make one tap.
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
        // img_third stores level "2" in the default preferences and starts SplashActivity, which
        // hosts the board.
        tap(main.findViewById(R.id.img_third));
        assertEquals("2", PreferenceManager.getDefaultSharedPreferences(app).getString(app.getString(R.string.pref_level_key), null));
        Intent intent = nextStarted();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());

        SplashActivity game = launch(SplashActivity.class, intent);
        TextView status = game.findViewById(R.id.tv_status);
        View board = game.findViewById(R.id.board_view);
        ShadowSoundPool pool = shadowOf((android.media.SoundPool) field(game, "soundPool"));
        // Selects the piece at (1, 7) and tries (4, 4), which it cannot reach. The piece stays
        // selected for the move to (4, 7).
        tapPoint(board, 1, 7);
        tapPoint(board, 4, 4);
        assertEquals("a point the cannon cannot reach moves nothing", 0, sounds(pool));
        tapPoint(board, 4, 7);
        assertEquals(1, sounds(pool));
        assertEquals("电脑思考中…", status.getText().toString());
        // Taps made while the computer thinks must do nothing, so the count only reaches 2 once
        // the reply is made.
        tapPoint(board, 0, 9);
        tapPoint(board, 0, 8);
        settle(() -> status.getText().toString().equals("轮到您走棋"));
        assertEquals("no move while the computer thinks, then its answer", 2, sounds(pool));
        // Rebuilds the position after red's move and accepts the reply if some legal black move
        // produces the same squares array as the live board.
        Board before = new Board();
        before.make(Board.move(1, 7, 4, 7));
        Object after = field(field(board, "game"), "board");
        boolean legal = false;
        for (int move : before.legalMoves()) {
            Board answered = before.copy();
            answered.make(move);
            legal |= Arrays.equals((int[]) field(answered, "squares"), (int[]) field(after, "squares"));
        }
        assertTrue("the answer is one of black's legal moves", legal);
        // Once it is red's turn again the same taps count, and red's second move plus black's
        // answer bring the total to 4.
        tapPoint(board, 0, 9);
        tapPoint(board, 0, 8);
        settle(() -> sounds(pool) == 4);
    }

    @Test
    public void aMateIsAnnounced() throws Exception {
        SplashActivity game = launch(SplashActivity.class, null);
        View board = game.findViewById(R.id.board_view);
        // The squares of the FEN-like position are copied over all 90 squares of the live board,
        // leaving the game's other state as it was. Moving (8, 2) to (8, 0) then mates, and both
        // the status and the toast must show the red-win string.
        int[] mateInOne = (int[]) field(new Board("4k4/R8/8R/9/9/9/9/9/9/3K5", true), "squares");
        System.arraycopy(mateInOne, 0, field(field(field(board, "game"), "board"), "squares"), 0, 90);
        tapPoint(board, 8, 2);
        tapPoint(board, 8, 0);
        String won = app.getString(R.string.game_red_win);
        assertEquals(won, ((TextView) game.findViewById(R.id.tv_status)).getText().toString());
        assertEquals(won, ShadowToast.getTextOfLatestToast());
    }
}
