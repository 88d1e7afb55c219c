/* Stand-in for ShareSDK's WechatMoments platform (outside code no registry serves): only its name, as the app calls it. */
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
