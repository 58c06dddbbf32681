/*
 * Reads the level, loads three sounds, and gives the board a Game built with this activity as its
 * callback. The game reports back through the post methods, which may be called from a thread
 * other than the UI thread, so each one that touches a view goes through runOnUiThread. The
 * SoundPool lives until onDestroy.
 */
package yh.xx.chessmaster.activity;

import android.media.SoundPool;
import android.preference.PreferenceManager;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import yh.xx.chessmaster.R;
import yh.xx.chessmaster.base.BaseActivity;
import yh.xx.chessmaster.custom.ChessBoardView;
import yh.xx.chessmaster.game.Game;
import yh.xx.chessmaster.game.IGameCallback;
import yh.xx.chessmaster.utils.ToastUtils;

/**
 * A game against the computer at the level stored under pref_level_key ("0" to "4"): the board,
 * and a line that shows whose turn it is, the computer thinking, and the result.
 */
public class SplashActivity extends BaseActivity implements IGameCallback {
    /**
     * Maps a raw sound resource to the id SoundPool returned for it.
     */
    private final Map<Integer, Integer> sounds = new HashMap<>();
    private SoundPool soundPool;
    private TextView tvStatus;
    private int level;

    @Override
    public int initLayout() {
        return R.layout.activity_splash;
    }

    @Override
    public void initData() {
        // The stored level is a string; a value that is not a number throws here. E.g. "2" gives
        // level 2 and the title "对弈 Level 3".
        level = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(this).getString(getString(R.string.pref_level_key), "0"));
        // At most two sounds play at the same time.
        soundPool = new SoundPool.Builder().setMaxStreams(2).build();
        for (int resId : new int[]{R.raw.move, R.raw.capture, R.raw.check}) {
            sounds.put(resId, soundPool.load(this, resId, 1));
        }
    }

    @Override
    public void initView() {
        initTitleBar("对弈 Level " + (level + 1));
        tvStatus = findViewById(R.id.tv_status);
        tvStatus.setText(R.string.game_your_turn);
        ChessBoardView boardView = findViewById(R.id.board_view);
        boardView.setGame(new Game(boardView, this, level));
    }

    @Override
    public void postShowMessage(int resId) {
        postShowMessage(getString(resId));
    }

    @Override
    public void postShowMessage(String msg) {
        runOnUiThread(() -> {
            tvStatus.setText(msg);
            ToastUtils.showCenter(msg);
        });
    }

    @Override
    public void postPlaySound(int resId) {
        // Only the three resources loaded in initData have an entry here. The arguments are full
        // left and right volume, priority 1, no loop and normal rate.
        soundPool.play(sounds.get(resId), 1, 1, 1, 0, 1);
    }

    @Override
    public void postStartThink() {
        runOnUiThread(() -> tvStatus.setText(R.string.game_thinking));
    }

    @Override
    public void postEndThink() {
        runOnUiThread(() -> tvStatus.setText(R.string.game_your_turn));
    }

    @Override
    protected void onDestroy() {
        // Frees the loaded sounds; postPlaySound must not run after this.
        soundPool.release();
        super.onDestroy();
    }
}
