package yh.xx.chessmaster.game;

/**
 * Game-to-UI notices: messages by resource ID or by text, sounds, and the start and end of
 * thinking.
 */
public interface IGameCallback {
    /**
     * 显示信息
     * 
     * @param resId
     *          信息ID
     */
    public void postShowMessage(int resId);

    /**
     * 显示信息
     * 
     * @param msg
     *          信息
     */
    public void postShowMessage(String msg);

    /**
     * 播放声音
     * 
     * @param resId
     *          声音ID
     */
    public void postPlaySound(int resId);
    
    /**
     * 游戏开始思考
     */
    public void postStartThink();

    /**
     * 游戏结束思考<br>
     *
     */
    public void postEndThink();
}
