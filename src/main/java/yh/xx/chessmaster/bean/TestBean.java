/*
 * A key and its value, both strings, readable only through the two getters.
 */
package yh.xx.chessmaster.bean;

/** One entry of /api/app/options/list. */
public class TestBean {
    private String optionKey;
    private String optionValue;

    public String getOptionKey() {
        return optionKey;
    }

    public String getOptionValue() {
        return optionValue;
    }
}
