/*
 * Runs one game by gating input with two flags. onTap picks and plays the player's move while
 * holding the object lock. think() then searches a private copy of the board on a new thread, and
 * plays the answer under the same lock. The thinking and over flags make taps do nothing until it
 * is the player's turn again. Every move, from either side, goes through play(), which picks the
 * sound and recomputes over.
 */
package yh.xx.chessmaster.game;

import java.util.Collections;
import java.util.List;

import yh.xx.chessmaster.R;

/**
 * A game of the player (red, first to move) against the computer (black). Taps select an own
 * piece and move it to one of its legal points; the computer answers off the main thread with a
 * search whose depth grows with the level. A side left with no legal move has lost.
 */
public class Game {
    /**
     * The score for a side with no legal move. The root window of -MATE - 1 to MATE + 1 holds
     * every score search can give it.
     */
    private static final int MATE = 100000;
    /**
     * Indexed by a positive piece code, 1 to 7. Slot 0 is never read, because paint skips empty
     * points.
     */
    private static final int[] RED_PIECES = {0, R.drawable.r_king, R.drawable.r_advisor, R.drawable.r_elephant,
            R.drawable.r_horse, R.drawable.r_rook, R.drawable.r_cannon, R.drawable.r_pawn};
    /**
     * Indexed by the negated code of a black piece, so -3 reads slot 3.
     */
    private static final int[] BLACK_PIECES = {0, R.drawable.b_king, R.drawable.b_advisor, R.drawable.b_elephant,
            R.drawable.b_horse, R.drawable.b_rook, R.drawable.b_cannon, R.drawable.b_pawn};

    private final IGameView view;
    private final IGameCallback callback;
    /**
     * Plies searched. Level 0 looks one ply ahead, and level 2 looks three.
     */
    private final int depth;
    private final Board board = new Board();
    /**
     * The picked point as y * 9 + x, or -1 for none. For example, x 4 and y 9 give 85, and 85 % 9
     * = 4 and 85 / 9 = 9 get them back.
     */
    private int selected = -1;
    private boolean thinking;
    private boolean over;
    private int bestMove;

    public Game(IGameView view, IGameCallback callback, int level) {
        this.view = view;
        this.callback = callback;
        this.depth = level + 1;
    }

    /** Draws every piece, and the selection, through the view. */
    public synchronized void paint() {
        // Ten rows of nine points. Positive codes are red and negative codes are black.
        for (int y = 0; y < 10; y++) {
            for (int x = 0; x < 9; x++) {
                int p = board.get(x, y);
                if (p != 0) {
                    view.drawPiece(x, y, p > 0 ? RED_PIECES[p] : BLACK_PIECES[-p]);
                }
            }
        }
        if (selected >= 0) {
            view.drawSelected(selected % 9, selected / 9);
        }
    }

    public synchronized void onTap(int x, int y) {
        // Taps count only while it is the player's turn and the game goes on.
        if (thinking || over) {
            return;
        }
        // A tap on any red piece moves the selection, even when one is already picked.
        if (board.get(x, y) > 0) {
            selected = y * 9 + x;
            view.postRepaint();
        } else if (selected >= 0) {
            int move = Board.move(selected % 9, selected / 9, x, y);
            // A move that is not legal is dropped and the selection stays, so the player can try
            // another point.
            if (board.legalMoves().contains(move)) {
                selected = -1;
                play(move);
                view.postRepaint();
                // over was just set by play for black, the side now to move.
                if (over) {
                    announce();
                } else {
                    think();
                }
            }
        }
    }

    private void think() {
        // Set before the thread starts, so taps are ignored from this point.
        thinking = true;
        callback.postStartThink();
        // The search makes and unmakes moves on its own copy, so the board that paint reads never
        // changes mid-search.
        Board position = board.copy();
        new Thread(() -> {
            search(position, depth, -MATE - 1, MATE + 1, 0);
            // play changes the board and over, which paint and onTap read while holding the same
            // lock.
            synchronized (this) {
                play(bestMove);
                thinking = false;
            }
            view.postRepaint();
            callback.postEndThink();
            announce();
        }).start();
    }

    private void play(int move) {
        // make returns the captured code, which is 0 when the target point was empty.
        int captured = board.make(move);
        // A check on the side now to move sounds instead of a capture or move sound.
        if (board.inCheck(board.isRedToMove())) {
            callback.postPlaySound(R.raw.check);
        } else {
            callback.postPlaySound(captured != 0 ? R.raw.capture : R.raw.move);
        }
        over = board.legalMoves().isEmpty();
    }

    private void announce() {
        if (over) {
            // The side to move has no legal move and has lost, so red to move means black wins.
            callback.postShowMessage(board.isRedToMove() ? R.string.game_black_win : R.string.game_red_win);
        }
    }

    /** Alpha-beta over the legal moves; at the root it keeps the best move in bestMove. */
    private int search(Board position, int depth, int alpha, int beta, int ply) {
        if (depth == 0) {
            // evaluate is negated when black is to move, so the score is always seen from the side
            // to move.
            return position.isRedToMove() ? position.evaluate() : -position.evaluate();
        }
        List<Integer> moves = ordered(position);
        if (moves.isEmpty()) {
            // Adding ply makes a nearer mate score worse for the mated side, and so better for the
            // side giving it after negation. A mate one ply away gives -MATE + 1, which the parent
            // sees as MATE - 1.
            return -MATE + ply;
        }
        for (int move : moves) {
            int captured = position.make(move);
            int score = -search(position, depth - 1, -beta, -alpha, ply + 1);
            // Each move is undone before the next is tried, so every sibling starts from the same
            // position.
            position.unmake(move, captured);
            if (score > alpha) {
                alpha = score;
                if (ply == 0) {
                    bestMove = move;
                }
                // A fail-hard cutoff, where alpha is returned as it stands once it reaches beta.
                if (alpha >= beta) {
                    break;
                }
            }
        }
        return alpha;
    }

    /** Legal moves, captures first, so that the search cuts sooner. */
    private static List<Integer> ordered(Board position) {
        List<Integer> moves = position.legalMoves();
        // Boolean.compare puts false first. Moves whose low-byte square is occupied therefore sort
        // before moves whose square is empty, and the stable sort keeps their order within each
        // group.
        Collections.sort(moves, (a, b) -> Boolean.compare(position.get((a & 255) % 9, (a & 255) / 9) == 0,
                position.get((b & 255) % 9, (b & 255) / 9) == 0));
        return moves;
    }
}
