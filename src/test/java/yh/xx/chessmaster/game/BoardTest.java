/*
 * Tests Board's move generation and check detection: each case builds a position from a row string
 * and the side to move, then compares the points legalMoves gives one piece, or the answer of
 * inCheck, with the expected ones. targets decodes each move as two points numbered y * 9 + x, the
 * source in the bits above 8 and the target in the low 8.
 */
package yh.xx.chessmaster.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

/** The rules, on positions given row by row from black's side (upper case red). */
public class BoardTest {

    /** The points that the piece on (x, y) may legally move to, as "x,y". */
    private static Set<String> targets(Board board, int x, int y) {
        Set<String> points = new TreeSet<>();
        for (int move : board.legalMoves()) {
            // Example: a move from (3,9) to (3,8) is 84 << 8 | 75, where 84 = 9 * 9 + 3, and 75
            // decodes to x = 75 % 9 = 3, y = 75 / 9 = 8.
            if (move >> 8 == y * 9 + x) points.add((move & 255) % 9 + "," + (move & 255) / 9);
        }
        return points;
    }

    private static Set<String> points(String... points) {
        return new TreeSet<>(Set.of(points));
    }

    @Test
    public void redHas44OpeningMoves() {
        Board board = new Board();
        assertTrue(board.isRedToMove());
        assertEquals(44, board.legalMoves().size());
    }

    @Test
    public void generalAndAdvisorStayInThePalace() {
        Board board = new Board("5k3/9/9/9/9/9/9/9/4A4/3K5", true);
        assertEquals(points("3,8", "4,9"), targets(board, 3, 9));
        assertEquals(points("3,7", "5,7", "5,9"), targets(board, 4, 8));
    }

    @Test
    public void elephantNeitherCrossesTheRiverNorPassesABlockedEye() {
        assertEquals(points("0,7", "4,7"), targets(new Board("5k3/9/9/9/9/2B6/9/9/9/3K5", true), 2, 5));
        assertEquals(points("0,7"), targets(new Board("5k3/9/9/9/9/2B6/3P5/9/9/3K5", true), 2, 5));
    }

    @Test
    public void horseDoesNotJumpABlockedLeg() {
        assertEquals(points("2,3", "2,5", "3,2", "3,6", "5,2", "5,6", "6,3", "6,5"), targets(new Board("5k3/9/9/9/4N4/9/9/9/9/3K5", true), 4, 4));
        assertEquals(points("2,3", "2,5", "3,6", "5,6", "6,3", "6,5"), targets(new Board("5k3/9/9/4p4/4N4/9/9/9/9/3K5", true), 4, 4));
    }

    @Test
    public void chariotSlidesAndCannonCapturesOverExactlyOneScreen() {
        Board board = new Board("r4k3/9/p7p/9/R1P6/8C/9/9/9/3K5", true);
        assertEquals(points("0,2", "0,3", "0,5", "0,6", "0,7", "0,8", "0,9", "1,4"), targets(board, 0, 4));
        Set<String> cannon = targets(board, 8, 5);
        assertTrue(cannon.containsAll(points("8,3", "8,4", "8,6", "8,9", "0,5")));
        // (8,2) holds a black soldier with no screen before it, and (8,1) lies beyond that screen
        // but is empty, so the cannon may go to neither; behind the same screen, a black chariot
        // on (8,0) can be taken.
        assertFalse(cannon.contains("8,2"));
        assertFalse(cannon.contains("8,1"));
        assertTrue(targets(new Board("5k2r/9/8p/9/9/8C/9/9/9/3K5", true), 8, 5).contains("8,0"));
    }

    @Test
    public void soldierGoesSidewaysOnlyAcrossTheRiver() {
        Board board = new Board("5k3/9/9/9/2P6/9/4P4/9/9/3K5", true);
        // Red soldiers advance toward y = 0 and have crossed the river once y is 4 or less, so
        // only the one on (2,4) may step sideways; black's advance the other way and cross at y =
        // 5.
        assertEquals(points("4,5"), targets(board, 4, 6));
        assertEquals(points("1,4", "2,3", "3,4"), targets(board, 2, 4));
        Board black = new Board("5k3/9/9/4p4/9/2p6/9/9/9/3K5", false);
        assertEquals(points("4,4"), targets(black, 4, 3));
        assertEquals(points("1,5", "2,6", "3,5"), targets(black, 2, 5));
    }

    @Test
    public void generalsMayNotFaceEachOther() {
        Board pinned = new Board("4k4/9/9/9/9/4N4/9/9/9/4K4", true);
        // The horse on (4,5) alone stands between the generals on column 4, so any move of it
        // would leave them facing.
        assertEquals(points(), targets(pinned, 4, 5));
        assertEquals(points("3,9", "4,8", "5,9"), targets(pinned, 4, 9));
        assertEquals(points("3,8"), targets(new Board("4k4/9/9/9/9/9/9/9/9/3K5", true), 3, 9));
    }

    @Test
    public void eachKindOfAttackerGivesCheck() {
        assertTrue(new Board("4k4/9/3N5/9/9/9/9/9/9/3K5", false).inCheck(false));
        assertFalse(new Board("4k4/3p5/3N5/9/9/9/9/9/9/3K5", false).inCheck(false));
        assertTrue(new Board("4k4/9/9/4p4/9/4C4/9/9/9/3K5", false).inCheck(false));
        assertFalse(new Board("4k4/9/9/9/9/4C4/9/9/9/3K5", false).inCheck(false));
        assertTrue(new Board("4k4/4P4/9/9/9/9/9/9/9/3K5", false).inCheck(false));
        assertTrue(new Board("3Pk4/9/9/9/9/9/9/9/9/3K5", false).inCheck(false));
        assertFalse(new Board("4P4/4k4/9/9/9/9/9/9/9/3K5", false).inCheck(false));
    }

    @Test
    public void checkMustBeAnsweredAndMateLeavesNoMove() {
        Board check = new Board("R3k4/9/9/9/9/9/9/9/9/3K5", false);
        assertTrue(check.inCheck(false));
        // The chariot on (0,0) holds row 0, which leaves (4,1) as black's only escape; in the mate
        // position a second chariot on (8,1) takes that point away too.
        assertEquals(1, check.legalMoves().size());
        assertEquals(points("4,1"), targets(check, 4, 0));
        Board mate = new Board("R3k4/8R/9/9/9/9/9/9/9/3K5", false);
        assertTrue(mate.inCheck(false));
        assertTrue(mate.legalMoves().isEmpty());
    }
}
