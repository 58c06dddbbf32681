/*
 * Read-only holder of the login answer; every field, ttl included, is a String, and LoginActivity
 * writes each one to the preferences on success.
 */
package yh.xx.chessmaster.bean;

/** The session that /api/app/user/login answers. */
public class LoginBean {
    private String loginToken;
    private String userUniqueCode;
    private String nickName;
    private String phone;
    private String ttl;

    public String getLoginToken() {
        return loginToken;
    }

    public String getUserUniqueCode() {
        return userUniqueCode;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }

    public String getTtl() {
        return ttl;
    }
}
