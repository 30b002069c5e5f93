/*
 * Extends ResultBean with a server version string, a valid string and an array of Param entries
 * under lib, each stored and returned as given without checks.
 */
package com.hw.android.order.data.bean;

public class LibNameBean extends ResultBean {

	private String serverVersion;
	private String valid;
	private Param[] lib;
	
	public Param[] getLib() {
		return lib;
	}
	public String getServerVersion() {
		return serverVersion;
	}
	public String getValid() {
		return valid;
	}
	public void setLib(Param[] lib) {
		this.lib = lib;
	}
	public void setServerVersion(String serverVersion) {
		this.serverVersion = serverVersion;
	}
	public void setValid(String valid) {
		this.valid = valid;
	}
	
	
}
