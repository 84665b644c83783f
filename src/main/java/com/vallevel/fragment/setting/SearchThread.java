/*
 * Finds devices on the local network by broadcasting one UDP discovery message to port 8885 and
 * collecting every sender whose reply starts with the expected flag. run calls onSearchStart,
 * sends, then receives replies until a receive times out or 255 packets arrive. Each accepted
 * sender is stored in the devices set through handlePacket. The finally block always hands that
 * set to onSearchFinished and closes the socket. Subclasses supply both callbacks, and both run on
 * this thread.
 */
package com.vallevel.fragment.setting;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public abstract class SearchThread extends Thread {

	/**
	 * Equality and hash use only the address, so two replies from one host on different ports
	 * count as one device; the address must be set before a Device goes into a set.
	 */
	public static class Device {
		String address;
		int port;

		public String getAddress() {
			return address;
		}

		public void setPort(int port) {
			this.port = port;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		@Override
		public boolean equals(Object o) {
			if (o instanceof Device) {
				return this.address.equals(((Device) o).getAddress());
			} else {
				return super.equals(o);
			}
		}

		@Override
		public int hashCode() {
			return address.hashCode();
		}
	}

	private static final String logTag = SearchThread.class.getSimpleName();
	/**
	 * Puts a '$' before the argument, so "10" becomes "$10".
	 */
	private static String messageFormat = "$%1$s";
	private static String separator = "_";
	private DatagramSocket socket;
	private Set<Device> devices = new HashSet<Device>();

	// 搜索开始前调用
	abstract public void onSearchStart();

	// 返回结果
	abstract public void onSearchFinished(Set result);

    /**
     * Returns true only for a sender not seen yet whose message starts with "$11"; known addresses
     * are rejected before the payload is decoded.
     */
    private boolean handlePacket(DatagramPacket packet) {
        if (packet != null && packet.getAddress() != null) {
            String address = packet.getAddress().getHostAddress();
            int port = packet.getPort();
            Iterator<Device> iterator = this.devices.iterator();
            while (iterator.hasNext()) {
                Device device = iterator.next();
                if (device.getAddress().equals(address)) {
                    return false;
                }
            }
            byte[] data = packet.getData();
            // Decodes only getLength() bytes with the platform default charset, so bytes left in
            // the buffer by an earlier, longer packet are ignored.
            String message = new String(data, 0, packet.getLength());
            String receiveFlag = String.format(messageFormat, "11");
            if ((message != null) && message.startsWith(receiveFlag)) {
                Device device = new Device();
                device.setAddress(address);
                device.setPort(port);
                this.devices.add(device);
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

	private byte[] buildMessage(String msg, int num) {	
		// For example, buildMessage("10", 1) gives "$10_1".
		String message = String.format(messageFormat, msg) + separator + String.valueOf(num);
		return message.getBytes();
	}

	@Override
	public void run() {
		try {
			onSearchStart();
			this.socket = new DatagramSocket();
			// Each receive waits at most 1500 ms, and the first timeout ends the round.
			this.socket.setSoTimeout(1500);
			byte[] buffer = new byte[1024];
			InetAddress host = InetAddress.getByName("255.255.255.255");
			DatagramPacket datagramPacket = new DatagramPacket(buffer, buffer.length, host, 8885);
            for (int i = 0; i < 1; i++) {
                Log.d("UDP", "send" + (i + 1) + "...");
                datagramPacket.setData(buildMessage("10", (i + 1)));
                this.socket.send(datagramPacket);
                byte[] bytesNew = new byte[1024];
                DatagramPacket packetNew = new DatagramPacket(bytesNew, bytesNew.length);

                for (int j = 254; j >= 0; j--) {
                    try {
                        Log.d("UDP", "receive" + j + "...");
                        // Resetting the data restores the packet length to the full 1024 bytes;
                        // otherwise each later receive would be cut to the length of the previous
                        // reply.
                        packetNew.setData(bytesNew);
                        this.socket.receive(packetNew);
                        Log.d("UDP", "receive" + j + "_begin_" + packetNew.getAddress());

                        if (packetNew.getLength() > 0) {
                            Log.d("UDP", "receive" + j + "_success");
                            handlePacket(packetNew);
                        }
                    } catch (SocketTimeoutException e) {
                        // 超时即结束本轮接收
                        break;
                    }
                }

            }
			Log.d("UDP", "search_finish");
		} catch(IOException e) {
			e.printStackTrace();
		} finally {
				// Runs even after an IOException, reporting whatever was found so far; the
				// listener gets the live set itself.
				Set result = this.devices;
				this.onSearchFinished(result);
				if (this.socket != null)
					this.socket.close();
		}
	}

}
