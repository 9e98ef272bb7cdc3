/*
 * Turns a buffer's header bytes into a T; BeijingDB11NettyDecoder drops frames that yield null.
 */
package com.brarolix.hkr.intest.bean.parser;

import io.netty.buffer.ByteBuf;

public interface HeadParser<T> {
	T parser(ByteBuf buf );
}
