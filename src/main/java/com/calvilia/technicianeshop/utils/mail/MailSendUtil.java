/*
 * Sends a feedback mail over SMTP with JavaMail. Host and port come from stored settings or
 * resource defaults, and sender and recipient come from string resources. The body is the feedback
 * text followed by the shop name and contact phone.
 */
package com.calvilia.technicianeshop.utils.mail;

import android.content.Context;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.application.MyApplication;
import com.calvilia.technicianeshop.utils.SharedTools;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * 意见反馈邮件. The SMTP server is res/values/infra.xml's mail_smtp_host/mail_smtp_port, unless
 * SharedTools.MailSmtpHost/MailSmtpPort hold another.
 */
public class MailSendUtil {

    private static String setting(String key, int resId) {
        String value = SharedTools.getString(key);
        // A stored value equal to the empty string counts as unset, so the resource default is
        // used; any other stored value wins.
        return value.equals("") ? MyApplication.getContext().getString(resId) : value;
    }

    /**
     * Sends on the calling thread; throws when the mail is not taken.
     */
    public static void sendMail(String shopName, String content, String mobile) throws Exception {
        Context context = MyApplication.getContext();
        Properties props = new Properties();
        props.put("mail.smtp.host", setting(SharedTools.MailSmtpHost, R.string.mail_smtp_host));
        props.put("mail.smtp.port", setting(SharedTools.MailSmtpPort, R.string.mail_smtp_port));
        // Connecting and each socket read both give up after 10000 ms, so an unreachable server
        // fails the call instead of blocking the calling thread without limit.
        props.put("mail.smtp.connectiontimeout", "10000");
        props.put("mail.smtp.timeout", "10000");
        Session session = Session.getInstance(props);
        MimeMessage message = new MimeMessage(session);
        message.setFrom(new InternetAddress(context.getString(R.string.mail_from)));
        message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(context.getString(R.string.mail_to)));
        message.setSubject("意见反馈-" + shopName, "UTF-8");
        message.setText(content + "\n\n门店：" + shopName + "\n联系电话：" + mobile, "UTF-8");
        Transport.send(message);
    }
}
