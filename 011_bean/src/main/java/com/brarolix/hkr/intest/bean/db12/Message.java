package com.brarolix.hkr.intest.bean.db12;

import java.util.Map;

/**
 * Groups header, dispatch fields, application data, checksum and the raw hex of one frame. Setters
 * return this for chaining.
 */
public class Message  {
	private MessageHeaderBean  messageHeaderBean;
	private DispacherMessageBean  dispacherMessageBean ;
	/**
	 * Raw Map, so key and value types are not checked and callers must cast entries themselves.
	 */
	private Map applicationData;
	/**
	 * Signed byte defaulting to 0, so an unset checksum cannot be told apart from a real 0.
	 */
	private byte checkSum;
	/**
	 * Stays null until setRawHex is called. toString then prints it as 'null'.
	 */
	private String rawHex=null;
	/**
	 * @return the messageHeaderBean
	 */
	public MessageHeaderBean getMessageHeaderBean() {
		return messageHeaderBean;
	}
	/**
	 * @param messageHeaderBean the messageHeaderBean to set
	 */
	public Message setMessageHeaderBean(MessageHeaderBean messageHeaderBean) {
		this.messageHeaderBean = messageHeaderBean;
		return this;
	}
	/**
	 * @return the dispacherMessageBean
	 */
	public DispacherMessageBean getDispacherMessageBean() {
		return dispacherMessageBean;
	}
	/**
	 * @param dispacherMessageBean the dispacherMessageBean to set
	 */
	public Message setDispacherMessageBean(DispacherMessageBean dispacherMessageBean) {
		this.dispacherMessageBean = dispacherMessageBean;
		return this;
	}
	/**
	 * @return the checkSum
	 */
	public byte getCheckSum() {
		return checkSum;
	}
	/**
	 * @param checkSum the checkSum to set
	 */
	public Message setCheckSum(byte checkSum) {
		this.checkSum = checkSum;
		return this;
	}
	/**
	 * @return the rawHex
	 */
	public String getRawHex() {
		return rawHex;
	}
	/**
	 * @param rawHex the rawHex to set
	 */
	public Message setRawHex(String rawHex) {
		this.rawHex = rawHex;
		return this;
	}
	public Map getApplicationData() {
		return applicationData;
	}
	public Message setApplicationData(Map applicationData) {
		this.applicationData = applicationData;
		return this;
	}
	@Override
	public String toString() {
		return "Message{messageHeaderBean=" + messageHeaderBean + ", dispacherMessageBean=" + dispacherMessageBean
				+ ", applicationData=" + applicationData + ", checkSum=" + checkSum + ", rawHex='" + rawHex + '\''
				+ '}';
	}
		
}
