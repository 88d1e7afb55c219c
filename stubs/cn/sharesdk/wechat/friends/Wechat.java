/* Stand-in for ShareSDK's Wechat platform (outside code no registry serves): only its name, as the app calls it. */
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
