/*
 * Declares access to a single DeviceInfo result, the host, port and source index chosen on a
 * settings screen.
 */
package com.vallevel.fragment.setting;

public interface ResultHolder {
	DeviceInfo getResult();

	void setResult(DeviceInfo deviceInfo);

	/**
	 * Has getters only, so its values can't change once the constructor has trimmed them.
	 */
	static class DeviceInfo {
		private int source;
		private String host;
		private String port;

		/**
		 * Host and port are trimmed, and null values stay null.
		 */
		public DeviceInfo(String host, String port, int source) {
			this.source = source;
			this.host = host;
			this.port = port;
			if (this.host != null) {
				this.host = this.host.trim();
			}

			if (this.port != null) {
				this.port = this.port.trim();
			}
		}

		public int getSource() {
			return source;
		}

		public String getHost() {
			return host;
		}

		public String getPort() {
			return port;
		}
	}
}
