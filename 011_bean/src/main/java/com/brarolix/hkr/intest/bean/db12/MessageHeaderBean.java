/*
 * Holds a header's size, flag and code, and checks the code against the fixed value in crcCodeBz.
 */
package com.brarolix.hkr.intest.bean.db12;

public class MessageHeaderBean {
	public MessageHeaderBean(){}

	/**
	 * Leaves crcCode at 0, so a header built this way fails checkBaowenShifouHefa until setCrcCode
	 * is called.
	 */
	public MessageHeaderBean(int messageSize, byte testFlag) {
		super();
		this.messageSize =  messageSize;
		this.testFlag = testFlag;
	}
	
	/**
	 * Final and initialised inline, so every header compares against the same value and no caller
	 * can change it.
	 */
	public final int crcCodeBz = 0x2323;
	private int crcCode = 0;
    private int messageSize;
    private byte testFlag;
    /**
     * 设置报文的的crccode
     * @param crcCode
     */
    public MessageHeaderBean  setCrcCode(int crcCode) {
		this.crcCode = crcCode;
		return this;
	}
	/**
	 * @return the crcCode
	 */
	public int getCrcCode() {
		return crcCode;
	}
	/**
	 * @return the messageSize
	 */
	public int getMessageSize() {
		return messageSize;
	}
	/**
	 * @param messageSize the messageSize to set
	 */
	public MessageHeaderBean  setMessageSize(int messageSize) {
		this.messageSize = messageSize;
		return this;
	}
	/**
	 * @return the testFlag
	 */
	public byte getTestFlag() {
		return testFlag;
	}
	/**
	 * @param testFlag the testFlag to set
	 */
	public MessageHeaderBean  setTestFlag(byte testFlag) {
		this.testFlag = testFlag;
		return this;
	}
    /**
     * True only when crcCode equals 0x2323 (8995); a fresh header with the default crcCode 0
     * returns false.
     */
    public boolean  checkBaowenShifouHefa() {
    	return crcCodeBz == crcCode;
    }
	@Override
	public String toString() {
		return "MessageHeaderBean{crcCodeBz=" + crcCodeBz + ", crcCode=" + crcCode + ", messageSize=" + messageSize
				+ ", testFlag=" + testFlag + '}';
	}
    
}
