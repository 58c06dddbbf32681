/*
 * A title and a video address; MovieAdapter shows the first and plays the second.
 */
package yh.xx.chessmaster.bean;

/** One record of /api/app/video/list. */
public class VideoBean {
    private String title;
    private String videoUrl;

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
