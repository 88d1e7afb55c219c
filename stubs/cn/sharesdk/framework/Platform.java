/*
 * Stand-in for a ShareSDK platform (QQ, WeChat; outside code no registry serves). authorize() completes
 * with the account that the stand-in settings name (system properties "sharesdk.account.id", ".nickname",
 * ".icon", ".token", ".gender"), and reports an error when no account id is set; share() reports completion.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
    public static final int SHARE_WEBPAGE = 4;
    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The platform's account id. */
    public String getId() {
        return db.getUserId();
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isValid() {
        return db.getUserId() != null;
    }

    /**
     * Does nothing, so the account stays valid afterwards; ShareSDK's removeAccount clears the
     * stored authorization.
     */
    public void removeAccount() {
    }

    public void SSOSetting(boolean disabled) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Calls the listener at once on the calling thread; ShareSDK authorizes asynchronously through
     * the platform's app or a web page.
     */
    public void authorize() {
        if (isValid()) {
            listener.onComplete(this, 1, new HashMap<>());
        } else {
            listener.onError(this, 1, new IllegalStateException("no stand-in account: set sharesdk.account.id"));
        }
    }

    public void share(ShareParams params) {
        listener.onComplete(this, 9, new HashMap<>());
    }

    public static class ShareParams {
        public void setTitle(String title) {
        }

        public void setText(String text) {
        }

        public void setImageUrl(String imageUrl) {
        }

        public void setShareType(int shareType) {
        }

        public void setUrl(String url) {
        }

        public void setTitleUrl(String titleUrl) {
        }

        public void setSite(String site) {
        }

        public void setSiteUrl(String siteUrl) {
        }
    }
}
