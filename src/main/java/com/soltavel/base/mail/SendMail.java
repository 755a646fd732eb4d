/*
 * Builds and sends one email through JavaMail, either as a single-part text message or as a
 * multipart message holding a text or HTML body plus file attachments. Settings are loaded from a
 * properties file through MailConfig in initMail or assigned through setters, then copied by
 * setProperties into a Properties object that createMimeMessage or createDefaultMimeMessage uses
 * to open a Session and a fresh MimeMessage. Body parts collect in one shared MimeMultipart, so a
 * content method must run before sendMultipartMail, and a create method must run before either
 * send method because both use mailSession and mimeMessage. Each send parses the
 * semicolon-separated recipient strings, connects a Transport, sends, closes it and reports the
 * outcome as a boolean.
 */
package com.soltavel.base.mail;

import com.soltavel.base.util.StringClass;
import com.soltavel.base.util.file.SoltavelFile;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

/**
 * 邮件发送基础组件
 * <pre>
 *    支持TEXT或者HTML格式的邮件发送
 *    支持HTTP代理
 *    支持SMTP服务器认证
 *    支持抄送，密送
 *    支持多附件发送
 *
 *    使用方法：
 *           SendMail m =new SendMail();
 *           m.initMail(mail.properties路径);
 *
 *           m.setMailTitle("邮件主题");
 *           m.setMailContent("邮件内容");
 *           m.setMailTo("收件人地址");
 *           m.setMultipartMailHtmlContent();
 *           或者m.setMultipartMailTextContent();
 *
 *           //可以为邮件添加多个附件
 *           m.addAttachFile(filepath);
 *
 *           m.createMimeMessage();
 *           m.sendMultipartMail();
 * </pre>
 */

public class  SendMail
{
	/**
	 * 邮件配置对象
	 */
	private MailConfig mailConfig =new MailConfig();

	//发送邮件的debug 信息是否显示
	private String mailDebug="false";

	//设置系统代理，如果为局域网Intranet环境，需要配置代理(Http代理服务器以及端口)
	private String mailHttpProxySet = "";
	/**
	 * Host and port are kept as strings and only reach the session properties when non-empty, as
	 * checked in setProperties.
	 */
	private String mailHttpProxyHost = "";
	private String mailHttpProxyPort = "";

	/**
	 * 协议
	 */
	private String mailProtocol = "smtp";

	//传输端口
	private String mailTransportPort = "";

	//是否需要验证(是否启用SMTP鉴定true)
	private String mailSmtpAuth="true";

	/**
	 * 邮件服务器Host
	 * 无论是全名还是IP地址都可以
	 */
	private String mailSmtpHost = "";

	/**
	 * 邮件发送人
	 */
	private String mailFrom = "";

	/**
	 * 邮件收件人
	 */
	private String mailTo = "";


	/**
	 * 邮件抄送人
	 */
	private String mailToCc = "";
	/**
	 * 邮件密送人
	 */
	private String mailToBcc = "";

	/**
	 * 邮件SMTP登录用户名
	 */
	private String mailUsername = "";

	/**
	 * 邮件登录SMPT服务器密码
	 */
	private String mailPassword = "";

	/**
	 * 邮件标题
	 */
	private String mailTitle = "";

	/**
	 * 邮件具体内容
	 */
	private String mailContent = "";

	/**
	 * 邮件会话
	 */
	private Session mailSession;

	/**
	 * 邮件消息对象
	 */
	private MimeMessage mimeMessage;

	/**
	 * Raw list of attachment path strings; setMultipartMail casts each element to String and reads
	 * the files only at send time.
	 */
	private ArrayList attachFile=new ArrayList();

	/**
	 * One Properties instance is reused by every create call; setProperties only puts keys into
	 * it, so a proxy key written by an earlier call stays after its field is set back to empty.
	 */
	private Properties properties=new Properties();

	/**
	 * Body text and attachment parts accumulate here across calls; nothing in this class removes
	 * them, so every part added by a content method or by an earlier sendMultipartMail remains in
	 * the message.
	 */
	private MimeMultipart mimeMultipart=new MimeMultipart();

	//文件SnoicsFile对象
	private SoltavelFile soltavelFile=new SoltavelFile();

	/**
	 * 是否需要SMPT验证登陆
	 */
	public final static String MAILSMPTAUTH_TRUE="true";
	/**
	 * The create methods compare mailSmtpAuth with "true" ignoring case; any other value builds
	 * the session without an authenticator.
	 */
	public final static String MAILSMPTAUTH_FALSE="false";

	/**
	 * Leaves every field at its declared default; initMail or the setters must fill in the server,
	 * sender and recipients before sending.
	 */
	public SendMail()
	{
	}

	/**
	 * 设置HTTP协议邮件代理开关
	 * @param str HTTP代理开关
	 */
	public void setMailHttpProxySet(String str)
	{
		mailHttpProxySet = str;
	}

	/**
	 * 获取HTTP协议邮件代理开关
	 * @return String HTTP协议邮件代理开关
	 */
	public String getMailHttpProxySet()
	{
		return mailHttpProxySet;
	}

	/**
	 * 设置HTTP代理服务器名
	 * @param str 代理服务器名
	 */
	public void setMailHttpProxyHost(String str)
	{
		mailHttpProxyHost = str;
	}

	/**
	 * 获取HTTP代理服务器名
	 * @return String 代理服务器名
	 */
	public String getMailHttpProxyHost()
	{
		return mailHttpProxyHost;
	}

	/**
	 * 设置HTTP协议代理服务器端口号
	 * @param str 端口号
	 */
	public void setMailHttpProxyPort(String str)
	{
		mailHttpProxyPort = str;
	}

	/**
	 * 获取HTTP协议代理服务器端口号
	 * @return String HTTP协议代理服务器端口号
	 */
	public String getMailHttpProxyPort()
	{
		return mailHttpProxyPort;
	}


	/**
	 * 设置邮件发送协议
	 * @param str String 所使用的邮件发送协议
	 */
	public void setMailProtocol(String str)
	{
		str =StringClass.getString(str, "");
		// An empty value falls back to smtp, the same as the field default, so getTransport later
		// receives a named protocol.
		if (str.equals(""))
		{
			str = "smtp";
		}
		mailProtocol = str;

	}

	/**
	 * 获取邮件发送协议
	 * @return String 所使用的邮件发送协议
	 */
	public String getMailProtocol()
	{
		return mailProtocol;
	}

	/**
	 * 设置传输端口
	 * @param str 传输端口
	 */
	public void setMailTransportPort(String str)
	{
		mailTransportPort = str;
	}

	/**
	 * 获取传输端口
	 * @return String 传输端口
	 */
	public String getMailTransportPort()
	{
		return mailTransportPort;
	}

	/**
	 * 设置发送邮件时是否需要验证
	 * @param str String 是否需要验证
	 */
	public void setMailSmtpAuth(String str)
	{
		// Stored as given and written unchanged into mail.smtp.auth; it also decides whether the
		// create methods attach a MailAuthenticator.
		mailSmtpAuth = str;
	}

	/**
	 * 取得发送邮件时是否需要验证
	 * @return String 是否需要验证
	 */
	public String getMailSmtpAuth()
	{
		return mailSmtpAuth;
	}
	/**
	 * 设置邮件发送服务器
	 * @param str String 邮件发送服务器
	 */
	public void setMailSmtpHost(String str)
	{
		mailSmtpHost = str;
	}

	/**
	 * 获取邮件发送服务器
	 * @return String 邮件发送服务器
	 */
	public String getMailSmtpHost()
	{
		return mailSmtpHost;
	}

	/**
	 * 设置邮件发送者地址
	 * @param str String 发送者地址
	 */
	public void setMailFrom(String str)
	{
		mailFrom = str;
	}

	/**
	 * 获取邮件发送者地址
	 * @return String 获取邮件发送者地址
	 */
	public String getMailFrom()
	{
		return mailFrom;
	}

	/**
	 * 设置Email的收件人地址
	 * @param str Email的收件人地址
	 */
	public void setMailTo(String str)
	{
		mailTo = str;
	}

	/**
	 * 获取Email的收件人地址
	 * @return String  Email的收件人地址
	 */
	public String getMailTo()
	{
		return mailTo;
	}

	/**
	 * 设置邮件抄送收件人
	 * @param mailtocc 邮件抄送收件人
	 */
	public void setMailToCc(String mailtocc)
	{
		mailToCc = mailtocc;
	}

	/**
	 * 获取邮件抄送收件人
	 * @return String 邮件抄送收件人
	 */
	public String getMailToCc()
	{
		return mailToCc;
	}

	/**
	 * 设置邮件密送收件人
	 * @param mailtobc 邮件密送受件人
	 */
	public void setMailToBcc(String mailtobc)
	{
		mailToBcc = mailtobc;
	}

	/**
	 * 获取邮件密送受件人
	 * @return String 邮件密送受件人
	 */
	public String getMailToBcc()
	{
		return mailToBcc;
	}

	/**
	 * 设置发件人用户名
	 * @param str 发件人用户名
	 */
	public void setMailUsername(String str)
	{
		mailUsername = str;
	}

	/**
	 * 获取发件人用户名
	 * @return String 发件人用户名
	 */
	public String getMailUsername()
	{
		return mailUsername;
	}

	/**
	 * 设置发件人用户密码
	 * @param str 发件人密码
	 */
	public void setMailPassword(String str)
	{
		mailPassword = str;
	}

	/**
	 * 获取发件人用户密码
	 * @return String 发件人用户密码
	 */
	public String getMailPassword()
	{
		return mailPassword;
	}

	/**
	 * 设置邮件标题
	 * @param mailtitle String 邮件标题
	 */
	public void setMailTitle(String mailtitle)
	{
		mailTitle = mailtitle;
	}

	/**
	 * 获取邮件标题
	 * @return String 邮件标题
	 */
	public String getMailTitle()
	{
		return mailTitle;
	}

	/**
	 * 设置邮件正文内容
	 * @param mailcontent 邮件正文
	 */
	public void setMailContent(String mailcontent)
	{
		mailContent = mailcontent;
	}

	/**
	 * 获取邮件正文内容
	 * @return String 邮件正文内容
	 */
	public String getMailContent()
	{
		return mailContent;
	}


	/**
	 * 设置附件文件
	 * @param attachfile 附件文件路径列表
	 */
	public void setAttachFile(ArrayList attachfile)
	{
		// Replaces the list reference rather than copying it, so later addAttachFile and
		// clearAttachFile calls act on the caller's list.
		attachFile=attachfile;
	}

	/**
	 * 获取附件文件
	 * @return ArrayList 附件文件路径列表
	 */
	public ArrayList getAttachFile()
	{
		return attachFile;
	}

	/**
	 * The path is not checked here; a path that is not a file makes sendMultipartMail stop and
	 * return false.
	 */
	public void addAttachFile(String strAttachFile)
	{
		attachFile.add(strAttachFile);
	}

	public void clearAttachFile()
	{
		attachFile.clear();
	}

	/**
	 * 初始化邮件配置信息,指定mail.properties
	 * @param mailconfigfile 配置文件路径
	 */
	public void initMail(String mailconfigfile)
	{
		// initParameter overwrites nearly every setting, recipients included, so setters called
		// before initMail are lost; call initMail first and override afterwards.
		mailConfig.initProperties(mailconfigfile);
		initParameter(mailConfig);
	}

	/**
	 * 初始化邮件配置信息,指定mail.properties
	 * @param mailconfigfile 配置文件
	 */
	public void initMail(InputStream mailconfigfile)
	{
		mailConfig.initProperties(mailconfigfile);
		initParameter(mailConfig);
	}

	//初始化参数
	private void initParameter(MailConfig mailconfig)
	{
		// Values are assigned directly, without the empty-value fallbacks that setMailProtocol and
		// setMailDebug apply.
		mailDebug=mailconfig.getMailDebug();

		//设置HTTP代理邮件
		mailHttpProxySet = mailconfig.getMailHttpProxySet();
		mailHttpProxyHost = mailconfig.getMailHttpProxyHost();
		mailHttpProxyPort = mailconfig.getMailHttpProxyPort();

		//设置邮件发送协议、SMTP鉴定、SMTP服务器、发件人
		mailProtocol = mailconfig.getMailProtocol();

		mailTransportPort = mailconfig.getMailTransportPort();
		mailSmtpAuth = mailconfig.getMailSmtpAuth();

		mailSmtpHost = mailconfig.getMailSmtpHost();
		mailFrom = mailconfig.getMailFrom();

		//收件人、抄送人、密送人
		mailTo = mailconfig.getMailTo();
		mailToCc = mailconfig.getMailToCc();
		mailToBcc = mailconfig.getMailToBcc();

		//发件人用户名、密码
		mailUsername = mailconfig.getUserName();
		mailPassword = mailconfig.getPassWord();

	}

	/**
	 * Must run before a Session is created, since the session reads its protocol, host and auth
	 * flag from these properties.
	 */
	private void setProperties()
	{
		//设置网络代理
		if (!mailHttpProxySet.equals(""))
		{
			properties.put("http.proxySet", mailHttpProxySet);
		}
		if (!mailHttpProxyHost.equals(""))
		{
			properties.put("http.proxyHost", mailHttpProxyHost);
		}
		if (!mailHttpProxyPort.equals(""))
		{
			properties.put("http.proxyPort",mailHttpProxyPort);
		}
		// 设定邮件传送协议
		properties.put("mail.transport.protocol", mailProtocol);
		// 设定邮件服务器名称
		properties.put("mail.smtp.host", mailSmtpHost);
		// 设定邮件服务器是否需要用户认证
		properties.put("mail.smtp.auth", mailSmtpAuth);
	}


	/**
	 * Session.getDefaultInstance returns the JVM-wide default session, and JavaMail uses the
	 * properties only when it creates a new session, so after the first call in a process later
	 * settings changes do not reach this session.
	 */
	public boolean createDefaultMimeMessage()
	{
		setProperties();

		try
		{
			// Only a case-insensitive "true" adds the authenticator that supplies mailUsername and
			// mailPassword.
			if (mailSmtpAuth.equalsIgnoreCase("true"))
			{
				mailSession = Session.getDefaultInstance(properties, new MailAuthenticator(mailUsername,mailPassword));
			}
			else
			{
				mailSession = Session.getDefaultInstance(properties,null);
			}

			if(mailDebug.equalsIgnoreCase("true"))
			{
				mailSession.setDebug(true);
			}
			else
			{
				mailSession.setDebug(false);
			}

			// A new message replaces any earlier one; subject, recipients and content are applied
			// to it later by the send methods.
			mimeMessage = new MimeMessage(mailSession);
			System.out.println("邮件对象创建成功");
		}
		catch (Exception e)
		{
			// On failure mimeMessage keeps its previous value, which is null if no create call has
			// succeeded.
			System.out.println("邮件对象创建失败");
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * Unlike createDefaultMimeMessage, Session.getInstance builds a new session on each call, so
	 * the current properties and credentials take effect every time.
	 */
	public boolean createMimeMessage()
	{
		setProperties();

		try
		{
			if (mailSmtpAuth.equalsIgnoreCase("true"))
			{
				mailSession = Session.getInstance(properties, new MailAuthenticator(mailUsername,mailPassword));
			}
			else
			{
				mailSession = Session.getInstance(properties,null);
			}

			if(mailDebug.equalsIgnoreCase("true"))
			{
				mailSession.setDebug(true);
			}
			else
			{
				mailSession.setDebug(false);
			}

			mimeMessage = new MimeMessage(mailSession);
			System.out.println("邮件对象创建成功");
		}
		catch (Exception e)
		{
			System.out.println("邮件对象创建失败");
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * 将以分号分隔的邮箱地址解析为InternetAddress数组
	 * @param mailAddress String 邮箱地址
	 * @return InternetAddress[] 地址数组，没有地址时为null
	 */
	public InternetAddress[] parseInternetAddress(String mailAddress)
	{
		InternetAddress[] inetaddress=null;

		if(mailAddress.equals(""))
		{
			return inetaddress;
		}
		mailAddress =mailAddress.trim();

		ArrayList arraylist =StringClass.getInterString(";", mailAddress);
		if (arraylist!=null && !arraylist.isEmpty())
		{
			int i,size=arraylist.size();
			inetaddress = new InternetAddress[size];
			for (i=0;i<size;i++)
			{
				mailAddress =(String)arraylist.get(i);
				try
				{
					// An entry that fails to parse leaves a null slot in the array while the
					// remaining entries are still filled.
					inetaddress[i]=new InternetAddress(mailAddress);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}

		return inetaddress;

	}

	/**
	 * Appends a plain text part built from the current mailContent; calling it twice adds two body
	 * parts.
	 */
	public void setMultipartMailTextContent()
	{
		//添加文本格式的邮件正文部分
		MimeBodyPart mimebdy_text = new MimeBodyPart();

		try
		{
			mimebdy_text.setText(mailContent);
			mimeMultipart.addBodyPart(mimebdy_text);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void setMultipartMailHtmlContent()
	{
		//添加HTML格式的邮件正文部分
		MimeBodyPart mimebdy_html = new MimeBodyPart();

		try
		{
			// The content is wrapped in an html element whose meta tag and MIME content type both
			// declare gb2312.
			mimebdy_html.setContent("<html><meta http-equiv=Content-Type content=text/html; charset=gb2312>" + mailContent+"</html>", "text/html;charset=gb2312");
			mimeMultipart.addBodyPart(mimebdy_html);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}



	/**
	 * Sends mailContent as the whole message body, encoded as GBK; the shared multipart and the
	 * attachment list are not used on this path.
	 */
	private boolean setSampleMail()
	{
		Transport transport = null;
		try
		{
			mimeMessage.setSubject(mailTitle,"GBK");
			mimeMessage.setFrom(new InternetAddress(mailFrom));

			// A null array means the address string was empty, so that recipient header is simply
			// not set.
			InternetAddress[] inetTo=parseInternetAddress(mailTo);
			if (inetTo!=null)
			{
				mimeMessage.setRecipients(Message.RecipientType.TO,inetTo);
			}


			InternetAddress[] inetCc=parseInternetAddress(mailToCc);
			if (inetCc!=null)
			{
				mimeMessage.setRecipients(Message.RecipientType.CC,inetCc);
			}


			InternetAddress[] inetBcc=parseInternetAddress(mailToBcc);
			if (inetBcc!=null)
			{
				mimeMessage.setRecipients(Message.RecipientType.BCC,inetBcc);
			}

			//设置日期
			mimeMessage.setSentDate(new Date());

			// saveChanges updates the message headers to match the content just set, before the
			// transport sends it.
			mimeMessage.setText(mailContent,"GBK");
			// 保存设置
			mimeMessage.saveChanges();
		}
		catch (Exception ex)
		{
			System.err.println("邮件设置失败!" + ex);
			return false;
		}

		try
		{
			// 从session中得到指定协议的Transport对象
			transport =mailSession.getTransport(mailProtocol);
			// With no port configured the transport connects on the protocol's default port;
			// otherwise the string is parsed, for example "465" becomes 465, and a non-numeric
			// value throws NumberFormatException, which the catch below turns into false.
			if (mailTransportPort.equals(""))
			{
				transport.connect(mailSmtpHost, mailUsername,mailPassword);
			}
			else
			{
				int port =Integer.parseInt(mailTransportPort);
				transport.connect(mailSmtpHost,port,mailUsername,mailPassword);
			}
			// The envelope recipients come from getAllRecipients, which combines the TO, CC and
			// BCC headers set above.
			transport.sendMessage(mimeMessage, mimeMessage.getAllRecipients());
		}
		catch (Exception ex)
		{
			System.err.println("邮件发送失败!" + ex);
			return false;
		}
		finally
		{
			// Runs after both success and failure; transport is still null only when getTransport
			// itself failed.
			if (transport!=null)
			{
				try
				{
					transport.close();
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}
		}
		return true;
	}


	/**
	 * Same header and transport steps as setSampleMail, but the body is the shared multipart with
	 * the attachments appended.
	 */
	private boolean setMultipartMail()
	{
		Transport transport = null;

		try
		{
			mimeMessage.setSubject(mailTitle,"GBK");
			mimeMessage.setFrom(new InternetAddress(mailFrom));

			InternetAddress[] inetTo=parseInternetAddress(mailTo);
			if (inetTo!=null)
			{
				mimeMessage.setRecipients(Message.RecipientType.TO,inetTo);
			}


			InternetAddress[] inetCc=parseInternetAddress(mailToCc);
			if (inetCc!=null)
			{
				mimeMessage.setRecipients(Message.RecipientType.CC,inetCc);
			}


			InternetAddress[] inetBcc=parseInternetAddress(mailToBcc);
			if (inetBcc!=null)
			{
				mimeMessage.setRecipients(Message.RecipientType.BCC,inetBcc);
			}


			if (attachFile!=null && !attachFile.isEmpty())
			{
				int attachSize =attachFile.size();

				for (int i=0;i<attachSize;i++)
				{
					MimeBodyPart attachMimeBody =new MimeBodyPart();
					String strAttachFilePath =(String)attachFile.get(i);
					// Attachments are checked in list order; the first path the helper does not
					// accept as a file stops the send, but parts already added to mimeMultipart
					// stay there.
					if (soltavelFile.isFile(strAttachFilePath))
					{
						FileDataSource attachFileDataSource =new FileDataSource(strAttachFilePath);
						attachMimeBody.setDataHandler(new DataHandler(attachFileDataSource));
						// MimeUtility.encodeWord turns a non-ASCII file name into a MIME
						// encoded-word so the header stays ASCII.
						attachMimeBody.setFileName(MimeUtility.encodeWord(attachFileDataSource.getName()));
						mimeMultipart.addBodyPart(attachMimeBody);
					}
					else
					{
						System.out.println("附件:"+strAttachFilePath+" 不正确,发送停止");
						return false;
					}
				}
			}

			// The message takes the whole shared multipart, including any body part added by
			// setMultipartMailTextContent or setMultipartMailHtmlContent.
			mimeMessage.setContent(mimeMultipart);

			//设置日期
			mimeMessage.setSentDate(new Date());

			// 保存设置
			mimeMessage.saveChanges();
		}
		catch (Exception ex)
		{
			System.err.println("邮件设置失败!" + ex);
			return false;
		}

		try
		{
			// 从session中得到指定协议的Transport对象
			transport =mailSession.getTransport(mailProtocol);
			if (mailTransportPort.equals(""))
			{
				transport.connect(mailSmtpHost, mailUsername,mailPassword);
			}
			else
			{
				int port =Integer.parseInt(mailTransportPort);
				transport.connect(mailSmtpHost,port,mailUsername,mailPassword);
			}
			transport.sendMessage(mimeMessage, mimeMessage.getAllRecipients());
		}
		catch (Exception ex)
		{
			System.err.println("邮件发送失败!" + ex);
			return false;
		}
		finally
		{
			if (transport!=null)
			{
				try
				{
					transport.close();
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}
		}
		return true;
	}

	/**
	 * 发送邮件最后处理结果
	 * @return  true:发送成功,false:发送失败
	 */
	public boolean sendSampleMail()
	{
		// Delegates to setSampleMail; requires a successful createMimeMessage or
		// createDefaultMimeMessage call first.
		return setSampleMail();
	}

	/**
	 * 发送邮件最后处理结果
	 * @return  true:发送成功,false:发送失败
	 */
	public boolean sendMultipartMail()
	{
		// Delegates to setMultipartMail, with the same precondition as sendSampleMail plus a body
		// part added beforehand.
		return setMultipartMail();
	}

	/**
	 * 获取是否调试模式
	 * @return String 是否调试模式
	 */
	public String getMailDebug()
	{
		return mailDebug;
	}

	/**
	 * 设置是否调试模式
	 * @param str 是否调试模式
	 */
	public void setMailDebug(String str)
	{
		// An empty result becomes "false", so the create methods turn debugging off unless the
		// value is "true" in any letter case.
		str=StringClass.getString(str);
		if (str.equals(""))
		{
			str="false";
		}
		mailDebug=str;
	}

	/**
	 * Prints every setting except mailPassword.
	 */
	public void showSendMailInfo()
	{
		System.out.println("mailDebug=" + mailDebug);
		System.out.println("mailHttpProxySet=" + mailHttpProxySet);
		System.out.println("mailHttpProxyHost=" + mailHttpProxyHost);
		System.out.println("mailHttpProxyPort=" + mailHttpProxyPort);
		System.out.println("mailProtocol=" + mailProtocol);
		System.out.println("mailTransportProt=" + mailTransportPort);
		System.out.println("mailSmtpAuth=" + mailSmtpAuth);
		System.out.println("mailSmtpHost=" + mailSmtpHost);
		System.out.println("mailFrom=" + mailFrom);
		System.out.println("mailTo=" + mailTo);
		System.out.println("mailToCc=" + mailToCc);
		System.out.println("mailToBcc=" + mailToBcc);
		System.out.println("mailUsername=" + mailUsername);
	}

	/**
	 *
	 * @param args String[]
	 */
	public static void main(String[] args)
	{
		SendMail m=new SendMail();
		m.initMail("E:\\user\\project\\snoics\\resource\\properties\\mail.properties");

		// Called after initMail so this recipient replaces the one read from the configuration
		// file.
		m.setMailTo("recipient@mail.example");

		m.setMailTitle("士大夫艰苦但是发的");

		m.setMailContent("<font size='20' color='red'>似的 饿热望热望人</font>");

		// Must follow setMailContent, because the body part copies mailContent at the moment it is
		// created.
		m.setMultipartMailHtmlContent();

		// Attachments may still be added after this call, since setMultipartMail reads the list
		// only at send time.
		m.createMimeMessage();

		String jarpath="D:\\WorkDir\\app\\build\\app.jar";
		String strAttachfile="D:\\My Documents\\我接收到的文件\\CMSDeveloper-V1.3.2-final-src.jar";//源码

		m.addAttachFile(jarpath);
		m.addAttachFile(strAttachfile);

		m.showSendMailInfo();

		// The boolean result is ignored here; failures appear only in the console output.
		m.sendMultipartMail();

	}

}
