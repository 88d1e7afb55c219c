/* Stand-in for the RongCloud IM SDK's image message (outside code no registry serves): a thumbnail and the image, which stays on this device. */
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

public class ImageMessage extends MessageContent {
    private final Uri thumUri;
    private final Uri remoteUri;

    private ImageMessage(Uri thumUri, Uri remoteUri) {
        this.thumUri = thumUri;
        this.remoteUri = remoteUri;
    }

    public static ImageMessage obtain(Uri thumUri, Uri localUri) {
        // The local uri is returned as the remote one, while in RongCloud the upload sets it.
        return new ImageMessage(thumUri, localUri);
    }

    public Uri getThumUri() {
        return thumUri;
    }

    public Uri getRemoteUri() {
        return remoteUri;
    }
}
