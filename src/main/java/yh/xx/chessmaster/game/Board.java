/*
 * Holds a position as 90 signed ints plus the side to move, and finds moves by first collecting
 * each piece's moves by its own rules, then playing each with make, testing the mover's general
 * with inCheck and taking it back with unmake. make and unmake must be paired, the latest first,
 * with the captured piece that make returned, since unmake restores exactly that square. evaluate
 * gives a material score with red positive, and copy gives an independent board.
 */
package yh.xx.chessmaster.game;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules of Chinese chess on the 9 x 10 board: x is the column (0-8), y the row (0-9); black
 * stands on rows 0-4, red on rows 5-9 and moves first. A piece is its kind, positive for red and
 * negative for black. A move is (from << 8) | to, a square being y * 9 + x.
 */
public class Board {
    /**
     * Piece kinds; a square holds the kind for red, its negative for black, and 0 when empty.
     */
    public static final int KING = 1, ADVISOR = 2, ELEPHANT = 3, HORSE = 4, ROOK = 5, CANNON = 6, PAWN = 7;
    /** Rows from black's side, as in FEN: upper case red, lower case black, digits empty points. */
    public static final String START = "rnbakabnr/9/1c5c1/p1p1p1p1p/9/9/P1P1P1P1P/1C5C1/9/RNBAKABNR";
    /**
     * A letter's index is its kind, 'k' 1 to 'p' 7; the leading space fills index 0.
     */
    private static final String LETTERS = " kabnrcp";
    /**
     * Indexed by kind; the general counts 0, so evaluate sums only the other pieces, e.g. 90 for a
     * rook and 10 for a soldier.
     */
    private static final int[] VALUES = {0, 0, 20, 20, 40, 90, 45, 10};
    private static final int[][] ORTHOGONAL = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};
    private static final int[][] DIAGONAL = {{1, 1}, {1, -1}, {-1, 1}, {-1, -1}};
    private static final int[][] HORSE_JUMPS = {{1, 2}, {-1, 2}, {1, -2}, {-1, -2}, {2, 1}, {-2, 1}, {2, -1}, {-2, -1}};

    private final int[] squares = new int[90];
    private boolean redToMove;

    public Board() {
        this(START, true);
    }

    /**
     * Digits skip that many empty points and '/' is passed over, so rows are told apart only by
     * count; e.g. "1C5C1" as the eighth row puts red cannons at (1, 7) and (7, 7). An empty string
     * leaves every point empty, which copy relies on.
     */
    public Board(String rows, boolean redToMove) {
        this.redToMove = redToMove;
        int s = 0;
        for (char c : rows.toCharArray()) {
            if (Character.isDigit(c)) {
                s += c - '0';
            } else if (c != '/') {
                int kind = LETTERS.indexOf(Character.toLowerCase(c));
                squares[s++] = Character.isUpperCase(c) ? kind : -kind;
            }
        }
    }

    public static int move(int fromX, int fromY, int toX, int toY) {
        // E.g. from (4, 9) to (4, 8): 85 << 8 | 76 = 21836. Squares stay below 90, so each fits in
        // 8 bits.
        return (fromY * 9 + fromX) << 8 | (toY * 9 + toX);
    }

    public int get(int x, int y) {
        return squares[y * 9 + x];
    }

    public boolean isRedToMove() {
        return redToMove;
    }

    public Board copy() {
        Board board = new Board("", redToMove);
        System.arraycopy(squares, 0, board.squares, 0, 90);
        return board;
    }

    /** Plays the move for the side to move and returns the piece it captured, 0 for none. */
    public int make(int move) {
        int from = move >> 8, to = move & 255;
        int captured = squares[to];
        squares[to] = squares[from];
        squares[from] = 0;
        redToMove = !redToMove;
        return captured;
    }

    /**
     * Takes back make(move) only when given the value make returned and when no later move is
     * still on the board; captured goes back on the target square.
     */
    public void unmake(int move, int captured) {
        int from = move >> 8, to = move & 255;
        squares[from] = squares[to];
        squares[to] = captured;
        redToMove = !redToMove;
    }

    /** The moves of the side to move that leave its own general out of check. */
    public List<Integer> legalMoves() {
        List<Integer> moves = new ArrayList<>();
        boolean red = redToMove;
        for (int s = 0; s < 90; s++) {
            // Reads as (squares[s] > 0) == red, that is, the pieces of the side to move.
            if (squares[s] != 0 && squares[s] > 0 == red) {
                pieceMoves(s, moves);
            }
        }
        List<Integer> legal = new ArrayList<>();
        for (int move : moves) {
            int captured = make(move);
            // make has flipped the side, so red still names the mover whose general is tested.
            if (!inCheck(red)) {
                legal.add(move);
            }
            unmake(move, captured);
        }
        return legal;
    }

    /** True when red's (or black's) general is attacked, or faces the other on an open file. */
    public boolean inCheck(boolean red) {
        for (int s = 0; s < 90; s++) {
            if (squares[s] == (red ? KING : -KING)) {
                return attacked(s % 9, s / 9, !red);
            }
        }
        // With no such general on the board this answers true.
        return true;
    }

    /** Material from red's side; a soldier across the river counts double. */
    public int evaluate() {
        int score = 0;
        for (int s = 0; s < 90; s++) {
            int p = squares[s];
            int value = VALUES[Math.abs(p)];
            // E.g. a red soldier on row 4 scores 20, one on row 6 scores 10.
            if (Math.abs(p) == PAWN && crossed(s / 9, p > 0)) {
                value *= 2;
            }
            score += p > 0 ? value : -value;
        }
        return score;
    }

    private void pieceMoves(int s, List<Integer> out) {
        int p = squares[s], x = s % 9, y = s / 9;
        boolean red = p > 0;
        switch (Math.abs(p)) {
            case KING:
            case ADVISOR:
                // The general steps orthogonally and the advisor diagonally, one point each, never
                // leaving the palace.
                for (int[] d : Math.abs(p) == KING ? ORTHOGONAL : DIAGONAL) {
                    if (inPalace(x + d[0], y + d[1], red)) add(s, x + d[0], y + d[1], out);
                }
                break;
            case ELEPHANT:
                for (int[] d : DIAGONAL) {
                    int tx = x + 2 * d[0], ty = y + 2 * d[1];
                    // Two diagonal steps, only with the midpoint empty and without crossing the
                    // river.
                    if (onBoard(tx, ty) && !crossed(ty, red) && empty(x + d[0], y + d[1])) add(s, tx, ty, out);
                }
                break;
            case HORSE:
                for (int[] d : HORSE_JUMPS) {
                    // The leg is the point one step along the long side of the jump: from (1, 9)
                    // the jump (1, -2) needs (1, 8) empty.
                    int legX = x + (Math.abs(d[0]) == 2 ? d[0] / 2 : 0), legY = y + (Math.abs(d[1]) == 2 ? d[1] / 2 : 0);
                    if (onBoard(x + d[0], y + d[1]) && empty(legX, legY)) add(s, x + d[0], y + d[1], out);
                }
                break;
            case ROOK:
            case CANNON:
                for (int[] d : ORTHOGONAL) {
                    int tx = x + d[0], ty = y + d[1];
                    // Every empty point along the line is a move, for rook and cannon alike.
                    for (; onBoard(tx, ty) && empty(tx, ty); tx += d[0], ty += d[1]) add(s, tx, ty, out);
                    if (Math.abs(p) == CANNON) {
                        // The cannon passes its first blocker, the screen, and stops on the next
                        // piece, or off the board.
                        for (tx += d[0], ty += d[1]; onBoard(tx, ty) && empty(tx, ty); tx += d[0], ty += d[1]) ;
                    }
                    // A rook may take its first blocker and a cannon the piece beyond the screen;
                    // add rejects either when it is the mover's own.
                    if (onBoard(tx, ty)) add(s, tx, ty, out);
                }
                break;
            default:
                // Forward is toward row 0 for red and row 9 for black; a step off the board is
                // dropped by add.
                add(s, x, y + (red ? -1 : 1), out);
                if (crossed(y, red)) {
                    add(s, x - 1, y, out);
                    add(s, x + 1, y, out);
                }
        }
    }

    /** Adds the move to (x, y) when that point is on the board and holds no piece of the mover. */
    private void add(int from, int x, int y, List<Integer> out) {
        // E.g. a red piece may go to an empty point or to one holding a negative, black piece.
        if (onBoard(x, y) && (empty(x, y) || get(x, y) > 0 != squares[from] > 0)) {
            out.add(from << 8 | (y * 9 + x));
        }
    }

    /**
     * Looks outward from (x, y) for each attacker of the side byRed, using each piece's move rule
     * in reverse.
     */
    private boolean attacked(int x, int y, boolean byRed) {
        int sign = byRed ? 1 : -1;
        for (int[] d : ORTHOGONAL) {
            int tx = x + d[0], ty = y + d[1];
            while (onBoard(tx, ty) && empty(tx, ty)) {
                tx += d[0];
                ty += d[1];
            }
            if (!onBoard(tx, ty)) continue;
            int p = get(tx, ty) * sign;
            // A rook at the first piece met attacks, and so does the other general met straight
            // along the file with nothing between.
            if (p == ROOK || p == KING && d[0] == 0) return true;
            // Past the first piece, the next one met is checked for a cannon using it as its
            // screen.
            for (tx += d[0], ty += d[1]; onBoard(tx, ty) && empty(tx, ty); tx += d[0], ty += d[1]) ;
            if (onBoard(tx, ty) && get(tx, ty) * sign == CANNON) return true;
        }
        for (int[] d : HORSE_JUMPS) {
            int hx = x + d[0], hy = y + d[1];
            // The leg is next to the horse, on its way toward (x, y).
            int legX = hx - (Math.abs(d[0]) == 2 ? d[0] / 2 : 0), legY = hy - (Math.abs(d[1]) == 2 ? d[1] / 2 : 0);
            if (onBoard(hx, hy) && get(hx, hy) * sign == HORSE && empty(legX, legY)) return true;
        }
        // A red soldier moves toward row 0, so it attacks from row y + 1; a black one from y - 1.
        int behind = y + (byRed ? 1 : -1);
        if (onBoard(x, behind) && get(x, behind) * sign == PAWN) return true;
        for (int dx = -1; dx <= 1; dx += 2) {
            // A soldier attacks sideways only once across the river; it stands on row y too, so y
            // decides.
            if (onBoard(x + dx, y) && get(x + dx, y) * sign == PAWN && crossed(y, byRed)) return true;
        }
        return false;
    }

    private boolean empty(int x, int y) {
        return get(x, y) == 0;
    }

    private static boolean onBoard(int x, int y) {
        return x >= 0 && x < 9 && y >= 0 && y < 10;
    }

    private static boolean inPalace(int x, int y, boolean red) {
        // Columns 3-5, with rows 7-9 for red and 0-2 for black.
        return x >= 3 && x <= 5 && (red ? y >= 7 && y <= 9 : y >= 0 && y <= 2);
    }

    /** True when row y lies across the river for that side. */
    private static boolean crossed(int y, boolean red) {
        // Rows 0-4 for red, 5-9 for black.
        return red ? y <= 4 : y >= 5;
    }
}
