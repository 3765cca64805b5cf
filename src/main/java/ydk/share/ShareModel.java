package ydk.share;

/**
 * What a share sends: a link with its title and text (filled from the JS share object by field name).
 */
public class ShareModel {

    private String title;
    private String content;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
