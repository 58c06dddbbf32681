package yh.xx.chessmaster.game;

/**
 * Drawing target for the board; in every method x is the column and y the row.
 */
public interface IGameView {
	/**
	 * 绘制棋子
	 *
	 * @param x
	 *            列
	 * @param y
	 *            行
	 * @param resId
	 *            棋子ID
	 */
	public void drawPiece(int x, int y, int resId);

	/**
	 * 绘制选中框
	 *
	 * @param x
	 *            列
	 * @param y
	 *            行
	 */
	public void drawSelected(int x, int y);

	/**
	 * 重绘
	 */
	public void postRepaint();
}
