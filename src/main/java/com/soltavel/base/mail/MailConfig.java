/*
 * Holds mail-sending settings as strings: debug flag, HTTP proxy, protocol, port, SMTP auth and
 * host, sender, recipients and login. initProperties(String) opens the path through SoltavelFile
 * and hands the stream to initProperties(InputStream), which loads the properties, copies each key
 * into a field, then closes the stream and clears the Properties. Getters and setters read or
 * replace single fields afterwards. Debug and protocol always go through their setters, which
 * replace empty values with "false" and "smtp".
 */
package com.soltavel.base.mail;

import com.soltavel.base.util.StringClass;
import com.soltavel.base.util.file.SoltavelFile;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class MailConfig {

    /**
     * Starts as "" and stays so until setMailDebug or initProperties runs; after that it is
     * "false" in place of an empty value.
     */
    private String mailDebug = "";
    private String mailHttpProxySet = "";
    private String mailHttpProxyHost = "";
    private String mailHttpProxyPort = "";

    private String mailProtocol = "smtp";

    private String mailTransportPort = "";
    private String mailSmtpAuth = "";
    private String mailSmtpHost = "";
    private String mailFrom = "";
    private String mailTo = "";
    private String mailToCc = "";
    private String mailToBcc = "";

    private String mailUserName = "";
    private String mailPassword = "";

    /**
     * Used only to turn a path into a stream for the stream overload.
     */
    private SoltavelFile soltavelFile = new SoltavelFile();

    /**
     * The stream opened here is closed by the overload it is passed to, in its finally block.
     */
    public void initProperties(final String PROPERTIES_URL) {
        initProperties(soltavelFile.fileToDataInputStream(PROPERTIES_URL));
    }

    /**
     * Stream overload: a null stream makes Properties.load throw NullPointerException, which is
     * not caught here, and the null check in finally then skips the close.
     */
    public void initProperties(final InputStream PROPERTIES_INPUTSTREAM) {
        // Declared outside the try so the finally block can still reach it.
        Properties mailTxtProperties = null;

        try {
            mailTxtProperties = new Properties();
            mailTxtProperties.load(PROPERTIES_INPUTSTREAM);
            // Keys missing from the file give "" here, and "false" and "smtp" through
            // setMailDebug and setMailProtocol. A missing user name or password stays null, so
            // the transport then connects without logging in.
            setMailDebug(mailTxtProperties.getProperty("mail.debug"));
            // The "" default keeps these getters from returning null when a key is absent from the
            // file.
            mailHttpProxySet = mailTxtProperties.getProperty(
                "http.send.proxySet", "");
            mailHttpProxyHost = mailTxtProperties.getProperty(
                "http.send.proxyHost", "");
            mailHttpProxyPort = mailTxtProperties.getProperty(
                "http.send.proxyPort", "");
            setMailProtocol(mailTxtProperties.getProperty(
                "mail.send.transport.protocol"));
            mailTransportPort = mailTxtProperties.getProperty(
                "mail.send.transport.port", "");
            mailSmtpAuth = mailTxtProperties.getProperty(
                "mail.send.smtp.auth", "");
            mailSmtpHost = mailTxtProperties.getProperty(
                "mail.send.smtp.host", "");
            mailFrom = mailTxtProperties.getProperty(
                "mail.send.from", "");
            mailTo = mailTxtProperties.getProperty("mail.send.to", "");
            mailToCc = mailTxtProperties.getProperty("mail.send.to.cc", "");
            mailToBcc = mailTxtProperties.getProperty("mail.send.to.bcc", "");
            // No default here, unlike the keys above.
            mailUserName = mailTxtProperties.getProperty(
                "mail.send.username");
            mailPassword = mailTxtProperties.getProperty(
                "mail.send.password");
        } catch (IOException e) {
            // Only load can throw IOException, and it fails before any field is assigned, so all
            // fields keep their earlier values. The error is printed, not rethrown.
            System.err.println("没有找到邮件配置文件");
        } finally {
            if (PROPERTIES_INPUTSTREAM != null) {
                try {
                    PROPERTIES_INPUTSTREAM.close();
                } catch (Exception ignored) {}
            }
            // Clearing is safe at this point because every value has already been copied into a
            // field.
            if (mailTxtProperties != null) {
                try {
                    mailTxtProperties.clear();
                } catch (Exception ignored) {}
            }
        }
    }

    public void setMailSmtpAuth(String mailSmtpAuth) {
        this.mailSmtpAuth = mailSmtpAuth;
    }

    public String getMailSmtpAuth() {
        return mailSmtpAuth;
    }

    public void setMailHttpProxySet(String mailHttpProxySet) {
        this.mailHttpProxySet = mailHttpProxySet;
    }

    public String getMailHttpProxySet() {
        return mailHttpProxySet;
    }

    public void setMailHttpProxyHost(String mailHttpProxyHost) {
        this.mailHttpProxyHost = mailHttpProxyHost;
    }

    public String getMailHttpProxyHost() {
        return mailHttpProxyHost;
    }

    public void setMailHttpProxyPort(String mailHttpProxyPort) {
        this.mailHttpProxyPort = mailHttpProxyPort;
    }

    public String getMailHttpProxyPort() {
        return mailHttpProxyPort;
    }

    public void setMailProtocol(String mailProtocol) {
        // Example: null or "" ends as "smtp", while "smtps" is kept unchanged.
        this.mailProtocol = StringClass.getString(mailProtocol, "");
        if (this.mailProtocol.equals("")) {
            this.mailProtocol = "smtp";
        }
    }

    public String getMailProtocol() {
        return mailProtocol;
    }

    public void setMailTransportPort(String mailTransportPort) {
        this.mailTransportPort = mailTransportPort;
    }

    public String getMailTransportPort() {
        return mailTransportPort;
    }

    public void setMailSmtpHost(String mailSmtpHost) {
        this.mailSmtpHost = mailSmtpHost;
    }

    public String getMailSmtpHost() {
        return mailSmtpHost;
    }

    public void setMailFrom(String mailFrom) {
        this.mailFrom = mailFrom;
    }

    public String getMailFrom() {
        return mailFrom;
    }

    public void setMailTo(String mailTo) {
        this.mailTo = mailTo;
    }

    public String getMailTo() {
        return mailTo;
    }

    public void setMailToCc(String mailToCc) {
        this.mailToCc = mailToCc;
    }

    public String getMailToCc() {
        return mailToCc;
    }

    public void setMailToBcc(String mailToBcc) {
        this.mailToBcc = mailToBcc;
    }

    public String getMailToBcc() {
        return mailToBcc;
    }

    /**
     * Accepts null as given, unlike the debug and protocol setters.
     */
    public void setUserName(String mailUserName) {
        this.mailUserName = mailUserName;
    }

    public String getUserName() {
        return mailUserName;
    }

    public void setPassWord(String mailPassword) {
        this.mailPassword = mailPassword;
    }

    public String getPassWord() {
       return mailPassword;
    }

    public String getMailDebug() {
       return mailDebug;
    }

    public void setMailDebug(String mailDebug) {
        // Example: "" becomes "false", while "true" is kept unchanged.
        this.mailDebug = StringClass.getString(mailDebug);
        if (this.mailDebug.equals("")) {
            this.mailDebug = "false";
        }
    }

}
