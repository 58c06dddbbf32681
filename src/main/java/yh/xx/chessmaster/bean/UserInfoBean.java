/*
 * Only the nickname, a string, readable through its single getter.
 */
package yh.xx.chessmaster.bean;

/** The account of /api/app/user/account/info. */
public class UserInfoBean {
    private String nickName;

    public String getNickName() {
        return nickName;
    }
}
