/*
 * Lays the board out as a 9 by 10 grid of points and draws its lines; then, while onDraw runs,
 * lets the game paint its pieces and its selection back through drawPiece and drawSelected. A tap,
 * on ACTION_UP, is rounded to the nearest point and passed to Game.onTap, and the game asks for a
 * new frame with postRepaint.
 */
package yh.xx.chessmaster.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import yh.xx.chessmaster.R;
import yh.xx.chessmaster.game.Game;
import yh.xx.chessmaster.game.IGameView;

/**
 * The board, drawn plainly (lines, river, palaces), with the game's pieces drawn from their
 * images. A tap is passed to the game as the column and row of the nearest point.
 */
public class ChessBoardView extends View implements IGameView {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SparseArray<Bitmap> bitmaps = new SparseArray<>();
    /**
     * Null until setGame; until then only the empty board is drawn and taps are ignored.
     */
    private Game game;
    /**
     * Set only for the span of game.paint(), so drawPiece and drawSelected work only when called
     * from inside that call.
     */
    private Canvas canvas;
    private float cell;
    private float left;
    private float top;

    public ChessBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(getResources().getColor(R.color.board));
        linePaint.setColor(Color.rgb(90, 60, 20));
        linePaint.setStrokeWidth(2);
        selectedPaint.setColor(Color.rgb(30, 144, 255));
        selectedPaint.setStyle(Paint.Style.STROKE);
        selectedPaint.setStrokeWidth(4);
    }

    public void setGame(Game game) {
        this.game = game;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height is 10/9 of the width, e.g. 900 wide gives 1000 tall, for 9 columns by 10 rows
        // of points.
        setMeasuredDimension(width, width * 10 / 9);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The grid spans 8 by 9 cells, so centring it leaves half a cell of margin for pieces on
        // the edges; e.g. 900 by 1000 gives cell 100, left 50 and top 50.
        cell = Math.min(w / 9f, h / 10f);
        left = (w - 8 * cell) / 2;
        top = (h - 9 * cell) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int y = 0; y < 10; y++) {
            canvas.drawLine(left, top + y * cell, left + 8 * cell, top + y * cell, linePaint);
        }
        for (int x = 0; x < 9; x++) {
            boolean edge = x == 0 || x == 8;
            // The outer columns run the full height; inner columns stop at row 4 and start again
            // at row 5, leaving the river open.
            canvas.drawLine(left + x * cell, top, left + x * cell, top + (edge ? 9 : 4) * cell, linePaint);
            if (!edge) {
                canvas.drawLine(left + x * cell, top + 5 * cell, left + x * cell, top + 9 * cell, linePaint);
            }
        }
        // The palace crosses, from column 3 to 5 across rows 0-2 and 7-9.
        for (int y : new int[]{0, 7}) {
            canvas.drawLine(left + 3 * cell, top + y * cell, left + 5 * cell, top + (y + 2) * cell, linePaint);
            canvas.drawLine(left + 5 * cell, top + y * cell, left + 3 * cell, top + (y + 2) * cell, linePaint);
        }
        if (game != null) {
            this.canvas = canvas;
            game.paint();
            this.canvas = null;
        }
    }

    private RectF square(int x, int y) {
        // A piece fills 90% of a cell, so neighbouring pieces do not overlap.
        float r = cell * 0.45f;
        return new RectF(left + x * cell - r, top + y * cell - r, left + x * cell + r, top + y * cell + r);
    }

    @Override
    public void drawPiece(int x, int y, int resId) {
        // Each image is decoded once and then kept by its resource id.
        Bitmap bitmap = bitmaps.get(resId);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), resId);
            bitmaps.put(resId, bitmap);
        }
        canvas.drawBitmap(bitmap, null, square(x, y), null);
    }

    @Override
    public void drawSelected(int x, int y) {
        canvas.drawRect(square(x, y), selectedPaint);
    }

    @Override
    public void postRepaint() {
        // postInvalidate may be called from any thread, unlike invalidate.
        postInvalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && game != null && cell > 0) {
            // E.g. with left 50 and cell 100, a tap at x 140 gives 0.9, which rounds to column 1.
            int x = Math.round((event.getX() - left) / cell);
            int y = Math.round((event.getY() - top) / cell);
            if (x >= 0 && x < 9 && y >= 0 && y < 10) {
                game.onTap(x, y);
            }
        }
        // Consuming every event keeps the view receiving the ACTION_UP that follows its
        // ACTION_DOWN.
        return true;
    }
}
