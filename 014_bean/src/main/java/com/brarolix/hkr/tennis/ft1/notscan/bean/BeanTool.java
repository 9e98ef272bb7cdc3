/*
 * Defines a utility class that can never be instantiated.
 */
package com.brarolix.hkr.tennis.ft1.notscan.bean;

/**
 * Bean工具类，不可实例化
 */
public final class BeanTool {
	/**
	 * 私有构造方法，禁止实例化
	 */
	private BeanTool() {
		// Throwing also stops construction through reflection, not only ordinary calls.
		throw new AssertionError("不能实例化,因为它是私有的构造方法! " + getClass().getName());
	}
}
