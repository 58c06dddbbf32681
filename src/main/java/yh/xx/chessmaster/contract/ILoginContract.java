/*
 * Login contract: the presenter takes a string parameter map, the model takes that map plus an
 * IModelCallback, and callback and view both report a LoginBean on success or a Throwable on
 * failure.
 */
package yh.xx.chessmaster.contract;

import java.util.Map;

import yh.xx.chessmaster.base.IBaseView;
import yh.xx.chessmaster.bean.LoginBean;

public interface ILoginContract {
    interface IView extends IBaseView {
        void onLoginSuccess(LoginBean bean);
        void onLoginFailure(Throwable e);
    }

    interface IPresenter {
        void login(Map<String, String> params);
    }

    interface IModel {
        void login(Map<String, String> params, IModelCallback callback);

        interface IModelCallback {
            void onLoginSuccess(LoginBean bean);
            void onLoginFailure(Throwable t);
        }
    }
}
