package com.vallevel.fragment.setting;

public interface ResultHolder {
	DeviceInfo getResult();

	void setResult(DeviceInfo deviceInfo);

	static class DeviceInfo {
		private int port;
		private String name;
		private String address;

		/**
		 * Name and address are trimmed, and null values stay null.
		 */
		public DeviceInfo(String name, String address, int port) {
			this.port = port;
			this.name = name;
			this.address = address;
			if (this.name != null) {
				this.name = this.name.trim();
			}

			if (this.address != null) {
				this.address = this.address.trim();
			}
		}

		public int getPort() {
			return port;
		}

		public String getName() {
			return name;
		}

		public String getAddress() {
			return address;
		}
	}
}
