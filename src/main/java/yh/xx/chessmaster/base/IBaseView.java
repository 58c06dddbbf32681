package yh.xx.chessmaster.base;

/**
 * The view side of a contract.
 */
public interface IBaseView {
}
