package com.pridalor.safeereaza.config;

/**
 * The Class DeveloperKey.
 *
 */
public class DeveloperKey {
	
	/** The Constant DEVELOPER_KEY. */
	public static final String DEVELOPER_KEY = "YOUR_DEVELOPER_KEY";
}
