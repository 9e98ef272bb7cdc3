/*
 * Carries the dispatch fields of one message: a send time, ids, a result code, an imei and a
 * version text, each with a chained setter that returns this. Primitive fields start at 0 and the
 * two Strings at null until set, and nothing is validated.
 */
package com.brarolix.hkr.intest.bean.db12;

public class DispacherMessageBean {

public DispacherMessageBean() {
	}
	private long sendingTime;
	private int eventID;
	/**
	 * A signed byte, so only -128 to 127 fit; a caller with an unsigned value such as 200 must
	 * cast it, and it is then stored and printed as -56.
	 */
	private byte applicationID ; 
	/**
	 * Signed 16-bit, range -32768 to 32767; vehicleID below has the same range.
	 */
	private short messageID;
	private int result;
	private String imei;
	private String portocolVersionNumber;
	private short vehicleID;
	public long getSendingTime() {
		return sendingTime;
	}
	public DispacherMessageBean  setSendingTime(long sendingTime) {
		this.sendingTime = sendingTime;;
		return this;
	}

	public int getEventID() {
		return eventID;
	}

	public DispacherMessageBean setEventID(int eventID) {
		this.eventID = eventID;
		return this;
	}
	public byte getApplicationID() {
		return applicationID;
	}
	public DispacherMessageBean setApplicationID(byte applicationID) {
		this.applicationID = applicationID;
		return this;
	}
	public short getMessageID() {
		return messageID;
	}
	public DispacherMessageBean setMessageID(short messageID) {
		this.messageID = messageID;
		return this;
	}
	public int getResult() {
		return result;
	}
	public DispacherMessageBean setResult(int result) {
		this.result = result;
		return this;
	}
	public String getImei() {
		return imei;
	}

	public DispacherMessageBean setImei(String imei) {
		this.imei = imei;
		return this;
	}
	@Override
	public String toString() {
		// Lists every field, including portocolVersionNumber and vehicleID, whose accessors are
		// declared after this method.
		return "DispacherMessageBean{sendingTime=" + sendingTime + ", eventID=" + eventID + ", applicationID="
				+ applicationID + ", messageID=" + messageID + ", result=" + result + ", imei='" + imei + '\''
				+ ", portocolVersionNumber='" + portocolVersionNumber + '\'' + ", vehicleID=" + vehicleID + '}';
	}

	public String getPortocolVersionNumber() {
		return portocolVersionNumber;
	}

	public DispacherMessageBean setPortocolVersionNumber(String portocolVersionNumber) {
		this.portocolVersionNumber = portocolVersionNumber;
		return this;
	}

	public short getVehicleID() {
		return vehicleID;
	}

	public DispacherMessageBean setVehicleID(short vehicleID) {
		this.vehicleID = vehicleID;
		return this;
	}

	
}
