// Stand-in for ShareSDK (cn.sharesdk): not served on the registry, and its share services cannot be had.
// The name of the QQ share target.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
