package org.microemu.cldc.sms;

import java.io.IOException;
import java.util.Date;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

/**
 * STAND-IN for the phone's SMS billing service, not a real one. MicroEmulator's Connector opens
 * "sms://" addresses through this class (it takes the place of the no-op one in microemu-jsr-120).
 * Every send answers unpaid with an IOException, unless a test's own call to setDeliver(true) has
 * made it deliver. The last message asked to be sent is kept for a test to read.
 */
public class Connection implements MessageConnection, ClosedConnection {

	private static boolean deliver = false;

	private static TextMessage lastSent;

	public static void setDeliver(boolean value) {
		deliver = value;
	}

	public static TextMessage getLastSent() {
		return lastSent;
	}

	public javax.microedition.io.Connection open(String name) throws IOException {
		return new Connection();
	}

	public Message newMessage(String type) {
		return newMessage(type, null);
	}

	public Message newMessage(String type, String address) {
		if (!TEXT_MESSAGE.equals(type)) {
			throw new IllegalArgumentException("only text messages: " + type);
		}
		Text message = new Text();
		message.setAddress(address);
		return message;
	}

	public int numberOfSegments(Message message) {
		return 1;
	}

	public Message receive() throws IOException {
		throw new IOException("no incoming messages");
	}

	public void send(Message message) throws IOException {
		lastSent = (TextMessage) message;
		if (!deliver) {
			throw new IOException("not delivered: the billing service answers unpaid");
		}
	}

	public void setMessageListener(MessageListener listener) {
	}

	public void close() {
	}

	static class Text implements TextMessage {
		private String address;
		private String payload;

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public Date getTimestamp() {
			return null;
		}

		public String getPayloadText() {
			return payload;
		}

		public void setPayloadText(String text) {
			payload = text;
		}
	}
}
