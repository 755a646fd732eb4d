/*
 * Hands JavaMail the user name and password given to the constructor whenever a mail session asks
 * for authentication.
 */
package com.soltavel.base.mail;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/**
 * SMTP authentication with a user name and password.
 */
public class MailAuthenticator extends Authenticator
{
	private String username;

	private String password;

	public MailAuthenticator(String username,String password)
	{
		this.username=username;
		this.password=password;
	}

	protected PasswordAuthentication getPasswordAuthentication()
	{
		return new PasswordAuthentication(username,password);
	}
}
