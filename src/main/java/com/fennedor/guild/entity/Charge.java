/*
 * Describes a payment request: an integer amount, a currency that starts as "cny", a title, a
 * description and a payment channel name. The three constants are the channel values that code can
 * store in channel. Channel is a source-retention annotation with no members, and nothing in this
 * class applies it.
 */
package com.fennedor.guild.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Charge {
    @Retention(RetentionPolicy.SOURCE)
    public @interface Channel {}

    public final static String ALI = "alipay";
    public final static String UNION = "upacp";
    public final static String WX = "wx";

    private int amount;          // 金额
    /**
     * Only this initializer sets the currency, because the class has no setter for it.
     */
    private String currency = "cny";        // 货币类型
    private String subject;                 // 商品的标题
    private String body;                    // 商品的描述信息
    /**
     * Meant to hold one of ALI, UNION or WX, but setChannel stores any string without checking.
     */
    private String channel;                 // 支付使用的第三方支付渠道

    public int getAmount() {
        return amount;
    }

    public String getBody() {
        return body;
    }

    public String getChannel() {
        return channel;
    }

    public String getCurrency() {
        return currency;
    }

    public String getSubject() {
        return subject;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
