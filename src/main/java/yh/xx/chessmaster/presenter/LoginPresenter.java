/*
 * Sits between the login view and LoginModel and holds no state of its own. Every callback from
 * the model is handed on to mView unchanged.
 */
package yh.xx.chessmaster.presenter;

import java.util.Map;

import yh.xx.chessmaster.base.BasePresenter;
import yh.xx.chessmaster.bean.LoginBean;
import yh.xx.chessmaster.contract.ILoginContract;
import yh.xx.chessmaster.model.LoginModel;

/** Hands the login params to the model and its answer to the view. */
public class LoginPresenter extends BasePresenter<ILoginContract.IView> implements ILoginContract.IPresenter {
    /**
     * Each presenter creates its own model.
     */
    private final ILoginContract.IModel model = new LoginModel();

    public LoginPresenter(ILoginContract.IView view) {
        // BasePresenter keeps the view as mView, which the callbacks below use.
        super(view);
    }

    @Override
    public void login(Map<String, String> params) {
        model.login(params, new ILoginContract.IModel.IModelCallback() {
            @Override
            public void onLoginSuccess(LoginBean bean) {
                mView.onLoginSuccess(bean);
            }

            @Override
            public void onLoginFailure(Throwable t) {
                mView.onLoginFailure(t);
            }
        });
    }
}
