/*
 * Runs a UDP listener on its own thread and answers discovery datagrams. Each packet that passes
 * isDiscoveryRequest gets the reply "$11", sent back to the sender's address and port. After the
 * reply, the subclass's onClientConnected is called with the sender's endpoint. stopServer sets
 * the stopped flag and closes the socket. The close makes the blocked receive throw, and the catch
 * then stays silent because stopped is true.
 */
package com.vallevel.standard.service.session;

import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

public abstract class DiscoveryServer extends Thread {
	private final String tag = DiscoveryServer.class.getSimpleName();
	private static String separator = "_";
	private static String requestFormat = "$%1$s";
	/**
	 * This default is always replaced by the constructor argument.
	 */
	private int port = 8885;
	public volatile boolean stopped = false;
	volatile DatagramSocket socket = null;

	public DiscoveryServer(int port) {
		this.port = port;
	}

	public abstract void onClientConnected(InetSocketAddress clientEndPoint);

	@Override()
	public void run() {
		try {
			socket = new DatagramSocket(port);

			byte[] data = new byte[1024];
			DatagramPacket packet = new DatagramPacket(data, data.length);
			
			while (true) {
				// The flag is checked only between packets, because receive blocks; stopping a
				// waiting thread relies on the socket close.
				if(stopped) break;
				Log.d("VallevelService", "receive...");
				socket.receive(packet);
				Log.d("VallevelService", "receive_" + packet.getAddress());

				if (isDiscoveryRequest(packet)) {

					Log.d("VallevelService", "receive_success");
										
					byte[] response = buildResponse();
					Log.d("VallevelService", "send...");
					DatagramPacket packet2 = new DatagramPacket(response, response.length, packet.getAddress(), packet.getPort());
					socket.send(packet2);

					InetSocketAddress clientEndPoint = (InetSocketAddress) packet.getSocketAddress();
					this.onClientConnected(clientEndPoint);
					Log.d("VallevelService", "send_success");
				} else {
					Log.d("VallevelService", "receive_failed");
				}
			}
		} catch (Exception ex) {
			// Only failures that happen while the server is still meant to run are logged.
			if (!stopped)
				Log.e(tag, "Discovery server stopped unexpectedly", ex);
		} finally {
			try {
				if (socket != null)
					socket.close();
			} catch (Exception e2) {
			}
		}
	}

	// a request reads "$10_<type>", where type lies between 1 and 3
	private boolean isDiscoveryRequest(DatagramPacket packet) {
		// Only the first getLength bytes are decoded, using the platform charset. Example: "$10_2"
		// matches the "$10" header and splits into ["$10","2"], so type 2 is accepted. "$10_7" and
		// "$10_x" are rejected, and a bare "$10" has one fragment and returns false.
		byte[] data = packet.getData();
		String content = new String(data, 0, packet.getLength());
		String header = String.format(requestFormat, "10");

		if (content == null || !content.startsWith(header))
			return false;

		String[] fragments = content.split(separator);
		if (fragments.length > 1) {
			int requestType = 0;
			try {
				// An unparsable type stays 0 and fails the range check below.
				requestType = Integer.valueOf(fragments[1]);
			} catch (Exception ex) {
			}

			if (requestType < 1 || requestType > 3)
				return false;

			return true;
		}

		return false;
	}

	private byte[] buildResponse() {
		// Same format as the request header, with "11" in place of "10", which gives "$11".
		String response = String.format(requestFormat, "11");
		return response.getBytes();
	}

	public void stopServer() {
		try {
			stopped = true;
			if(socket != null)
				socket.close();
		} catch (Exception ble) {
		}
	}
}
