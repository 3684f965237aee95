// Stand-in for ShareSDK (cn.sharesdk): not served on the registry, and its share services cannot be had.
// The name of the WeChat (friends) share target.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
