/*
 * Holds a shared link constant; LoginActivity opens it in WebActivity.
 */
package yh.xx.chessmaster.application;

public class StringContent {
    /** 隐私政策 */
    public static final String YINSI_URL = "http://docs.example/app/htm/privacy.html";
}
