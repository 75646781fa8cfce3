package com.pridalor.safeereaza;

public class PacketUtility {

	public PacketUtility() {
		super();
	}

	/**
	 * Gives this class's package, com.pridalor.safeereaza, which may differ from the application
	 * id.
	 */
	public String getPackageName() {
		return getClass().getPackage().getName();
	}
}
