/*
 * Holds three encoding settings as plain strings, each with one setter and one getter; nothing
 * here checks or defaults a value, so each field stays null until its setter is called.
 */
package com.soltavel.system.conf;

/**
 * Encoding settings read from the SystemEncoding element of systemconfig.xml; Init registers
 * them in the system pool as SOLTAVEL_SYSTEM_COMMONOBJECT_SystemEncoding.
 */
public class SystemConfigEncodingInfo {
	private String systemEncodeEncodeName;
	private String defaultSystemEncodeEncodeName;
	/**
	 * Kept as a string like the other two; the value is stored and returned unchanged, not parsed.
	 */
	private String characterEncodingFilter;
	public void setSystemEncodeEncodeName(String systemEncodeEncodeName) {
		this.systemEncodeEncodeName = systemEncodeEncodeName;
	}
	public String getSystemEncodeEncodeName() {
		return systemEncodeEncodeName;
	}
	public void setDefaultSystemEncodeEncodeName(String defaultSystemEncodeEncodeName) {
		this.defaultSystemEncodeEncodeName = defaultSystemEncodeEncodeName;
	}
	public String getDefaultSystemEncodeEncodeName() {
		return defaultSystemEncodeEncodeName;
	}
	public void setCharacterEncodingFilter(String characterEncodingFilter) {
		this.characterEncodingFilter = characterEncodingFilter;
	}
	public String getCharacterEncodingFilter() {
		return characterEncodingFilter;
	}
}
