/*
 * Subclasses report results to the view passed to the constructor, kept in mView.
 */
package yh.xx.chessmaster.base;

/**
 * Holds the view that a presenter reports to.
 */
public class BasePresenter<V extends IBaseView> {
    protected V mView;

    public BasePresenter(V view) {
        mView = view;
    }
}
