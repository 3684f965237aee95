/*
 * Shares a title, link, description and bitmap to QQ or WeChat through ShareSDK. Each method
 * fetches the platform, fills a fresh ShareParams, attaches the caller's listener and starts the
 * share, so completion, failure or cancel reaches the caller only through that listener.
 */
package com.calvilia.technicianeshop.utils.ShareUtil;

import android.graphics.Bitmap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * 第三方： ShareSDK
 */

public class ShareUtils {

	/**
	 * 功能：qq分享
	 * title:分享活动标题
	 * shareurl:分享链接
	 * text:分享内容描述
	 * iconUrl:分享图标 目前不用
	 * ImageData:分享图
	 * listener:监听回调
	 */
	public static void shareQQ(String title,String shareurl, String text ,String iconUrl, Bitmap ImageData,PlatformActionListener listener) {
		Platform plat = ShareSDK.getPlatform(QQ.NAME);
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(title);
		// QQ takes the link as the title URL, while the WeChat method below passes it with setUrl.
		sp.setTitleUrl(shareurl);
		sp.setText(text);
		sp.setImageData(ImageData);
		plat.setPlatformActionListener(listener);
		plat.share(sp);
	}

	/**
	 * 功能：微信分享
	 * title:分享活动标题
	 * shareurl:分享链接
	 * text:分享内容描述
	 * iconUrl:分享图标 目前不用
	 * ImageData:分享图
	 * listener:监听回调
	 */
	public static void shareWechat(String title,String shareurl,String text ,String iconUrl, Bitmap ImageData,PlatformActionListener listener) {
		Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
		Platform.ShareParams sp = new Platform.ShareParams();
		// The webpage type makes WeChat send a link card built from the title, text, image and URL
		// set below.
		sp.setShareType(Platform.SHARE_WEBPAGE);

		sp.setTitle(title);
		sp.setImageData(ImageData);
		sp.setUrl(shareurl);
		sp.setText(text);

		weixin.setPlatformActionListener(listener);
		weixin.share(sp);
	}

}
