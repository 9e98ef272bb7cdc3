/*
 * Pairs a head and a body bean of one type T; setters return the raw Message for chaining, and
 * build returns the same instance unchanged.
 */
package com.brarolix.hkr.intest.bean.parser;

public class Message<T> {
	private T headBean;
	private T bodyBean;
	public T getHeadBean() {
		return headBean;
	}
	public Message  setHeadBean(T headBean) {
		this.headBean = headBean;
		return this;
	}
	public T getBodyBean() {
		return bodyBean;
	}
	public Message setBodyBean(T bodyBean) {
		this.bodyBean = bodyBean;
		return this;
	}
	public Message build() {
		return this;
	}
	@Override
	public String toString() {
		return "Message{headBean=" + headBean + ", bodyBean=" + bodyBean + '}';
	}


}
