/* Stand-in for ShareSDK's QQ platform (outside code no registry serves): only its name, as the app calls it. */
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
