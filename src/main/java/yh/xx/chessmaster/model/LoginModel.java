/*
 * Sends the login form through HttpUtils. It turns the answer into a LoginBean on success, or into
 * an exception carrying the answer's message otherwise.
 */
package yh.xx.chessmaster.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import yh.xx.chessmaster.bean.LoginBean;
import yh.xx.chessmaster.contract.ILoginContract;
import yh.xx.chessmaster.http.HttpUtils;

/** Posts phone and password to /api/app/user/login; a failure carries the server's message. */
public class LoginModel implements ILoginContract.IModel {
    @Override
    public void login(Map<String, String> params, IModelCallback callback) {
        // The params are copied into a HashMap<String, Object>, the map type POST takes.
        HttpUtils.getInstance().POST("/api/app/user/login", new HashMap<String, Object>(params), (code, msg, data) -> {
            if (code == HttpUtils.REQUEST_SUCCEED_CODE) {
                // data is parsed from its toString form.
                callback.onLoginSuccess(new Gson().fromJson(data.toString(), LoginBean.class));
            } else {
                callback.onLoginFailure(new Exception(msg));
            }
        });
    }
}
