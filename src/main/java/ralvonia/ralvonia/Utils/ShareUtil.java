/*
 * Collects share fields through chained setters on a fresh instance from each getShareInstance
 * call. build then sends them to the system share chooser as a plain-text ACTION_SEND, with the
 * title as subject and the content, a newline and the URL as the body.
 */
package ralvonia.ralvonia.Utils;

import android.content.Context;
import android.content.Intent;

/**
 * 分享：调起系统分享面板（标题、简介和链接）
 */
public class ShareUtil {
    private Context context;
    private String title;
    private String content;
    private String logoUrl;
    private String url;

    private ShareUtil(Context context) {
        this.context = context;
    }

    public static ShareUtil getShareInstance(Context context) {
        return new ShareUtil(context);
    }

    public ShareUtil setTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareUtil setContent(String content) {
        this.content = content;
        return this;
    }

    public ShareUtil setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
        return this;
    }

    public ShareUtil setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * Must come last, after the setters. Any field never set is joined into the body as the text
     * null by string concatenation.
     */
    public void build() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, content + "\n" + url);
        context.startActivity(Intent.createChooser(intent, "分享到"));
    }
}
