/*
 * Turns a buffer's body bytes into a T, given already parsed header data.
 */
package com.brarolix.hkr.intest.bean.parser;

import com.brarolix.hkr.intest.bean.MakeMessage;

import io.netty.buffer.ByteBuf;

public interface BodyParser<T> {
	T parser(ByteBuf buf, MakeMessage message);

}
