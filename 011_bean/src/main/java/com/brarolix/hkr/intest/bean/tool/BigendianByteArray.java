package com.brarolix.hkr.intest.bean.tool;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * 大端字节数组工具类
 */

public final class BigendianByteArray {
	/**
	 * 2^64
	 */
	public static final BigInteger POWER64 = new BigInteger("18446744073709551616");

	/**
	 * Bytes in this order
	 */
	private byte buf[];

	/**
	 * The number of valid bytes in the buffer.
	 */

	private int count;
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}

	 /** current cursor */
    private int cursor = 0;
    /**
	 * read only
	 */
	private boolean read = false;
	/**
	 * Whether still valid.
	 */
	private boolean more = true;

	/**
	 * Charset like {@code GB18030}
	 */
	private Charset charset = Charset.forName("GB18030");



	/**
	 * Constructs a Bigendian Array with the indicated initial capacity.
	 *
	 * @param size
	 *            the initial capacity of the buffer.
	 */
	public BigendianByteArray(int size) {
		super();
		if (size < 0) {
			throw new IllegalArgumentException("Negative initial size: " + size);
		}
		// count stays 0. size only sets the initial capacity.
		buf = new byte[size];
	}

	/**
	 * Constructs a Bigendian read from the byte array.
	 *
	 * @param buf read
	 */
	public BigendianByteArray(byte[] buf) {
		// The array is kept by reference, not copied, and count covers all of it. Writes are
		// refused in this mode.
		this.buf = buf;
		this.count = buf.length;
		this.read = true;
	}

	/**
	 * Set the bean read only
	 *
	 * @param isR
	 */
	public void setRead(boolean isR) {
		this.read = isR;
	}

	/**
	 *
	 * @return is read only
	 */
	public boolean isRead() {
		return read;
	}

	/**
	 * @return whether unread bytes remain
	 */
	public boolean hasMore() {
		return more;
	}

	/**
	 * 将当前游标返回
	 */
	public int cursor() {
		return this.cursor;
	}
	/**
	 * {@code Boolean value}
	 *
	 * @return true or false
	 * @throws IndexOutOfBoundsException
	 */
	public boolean readBoolean() throws IndexOutOfBoundsException {
		// more turns false once the cursor reaches count. It does not block further reads, which
		// fail only at the end of the backing array.
		byte b = buf[cursor++];
		if (cursor >= count) {
			more = false;
		}
		return b != 0x0;
	}

	/**
	 * <p>
	 * converts the unsigned byte to short
	 * </p>
	 * 
	 * @return short
	 */
	public short readByte() throws IndexOutOfBoundsException {
		byte b = buf[cursor++];
		if (cursor >= count) {
			more = false;
		}
		// Maps the signed byte to 0..255, e.g. -1 becomes 255.
		return (short) (b < 0 ? 256 + b : b);
	}

	/**
	 * Read a 2 byte word and return as an integer
	 * 
	 * @return WORD
	 */
	public int readWord() throws IndexOutOfBoundsException {
		int i = 0;
		// The first byte is the high byte: 0x12 0x34 gives 0x1234 = 4660. The masks keep the
		// result in 0..65535.
		i = i | buf[cursor++] & 0xFF;
		i = i << 8 | buf[cursor++] & 0xFF;
		if (cursor >= count) {
			more = false;
		}
		return i < 0 ? 0x10000 + i : i;
	}

	/**
	 * Read a 4 byte double word and return as a long
	 * 
	 * @return DWORD
	 */
	public long readDWord() throws IndexOutOfBoundsException {
		long l = 0;
		// The 0xFF masks stop sign extension, so FF FF FF FF gives 4294967295 rather than -1.
		l = l | buf[cursor++] & 0xFF;
		l = l << 8 | buf[cursor++] & 0xFF;
		l = l << 8 | buf[cursor++] & 0xFF;
		l = l << 8 | buf[cursor++] & 0xFF;
		if (cursor >= count) {
			more = false;
		}
		return l < 0 ? 0x100000000L + l : l;
	}
	
	/**
	 * Read an 8 byte quad word and return as long long unsigned
	 * 
	 * @return QWORD
	 */
	public BigInteger readQWord() throws IndexOutOfBoundsException {
		// BigInteger reads the 8 bytes as two's complement. Adding 2^64 restores the unsigned
		// value, e.g. eight 0xFF bytes give -1 + 2^64 = 18446744073709551615.
		BigInteger val = new BigInteger(read(8));
		return val.signum() < 0 ? POWER64.add(val) : val;
	}

	/**
	 * 
	 * <p>
	 * Read a byte array
	 * </p>
	 * 
	 * @param count
	 *            Sum
	 * @return bytes
	 */
	public byte[] read(int count) throws IndexOutOfBoundsException {
		// The cursor advances inside the call. The parameter shadows the field, hence this.count.
		// A range running past the array end is zero-padded rather than thrown, but a cursor
		// already beyond the array length throws.
		byte[] b = Arrays.copyOfRange(buf, cursor, cursor += count);
		if (cursor >= this.count) {
			more = false;
		}
		return b;
	}
	
	/**
	 * {@code get bytes as int[]}
	 * @param count
	 * @return
	 * @throws IndexOutOfBoundsException
	 */
	public int[] readIntArray(int count) throws IndexOutOfBoundsException {
		int[] array = new int[count];
		for (int i = 0; i < count; i++) {
			array[i] = readByte();
		}
		return array;
	}

	/**
	 * Sets the value at the specified position.
	 * 
	 * @param value
	 *            the new byte value.
	 * @param position
	 *            the position (real index of this array).
	 * @return the old value.
	 */
	public byte set(byte value, int position) {
		// Writes straight into the backing array at an absolute index. count, cursor and the read
		// flag are not consulted.
		byte old = buf[position];
		buf[position] = (byte) value;
		return old;
	}
	public void write(byte b[]) {
		if (read) {
			throw new IllegalAccessError("当前为Read模式,不允许写操作");
		}
		write(b, 0, b.length);
	}

	/**
	 * <p>
	 * Writes an array of bytes.
	 * </p>
	 * 
	 * @param b
	 * @param off
	 * @param len
	 */
	public void write(byte b[], int off, int len) {
		if (read) {
			throw new IllegalAccessError("当前为Read模式,不允许写操作");
		}

		// off + len < 0 catches int overflow of the sum.
		if (off < 0 || off > b.length || len < 0 || off + len > b.length || off + len < 0) {
			throw new IndexOutOfBoundsException();
		}

		if (len == 0) {
			return;
		}
		// Capacity doubles or grows to exactly the need, whichever is larger: length 10, count 8,
		// len 5 gives length 20.
		int newcount = count + len;
		if (newcount > buf.length) {
			buf = Arrays.copyOf(buf, Math.max(buf.length << 1, newcount));
		}
		System.arraycopy(b, off, buf, count, len);
		count = newcount;
	}

	/**
	 * write {@code :bytes,0,n}
	 * 
	 * @param b
	 * @param n
	 */
	public void write(byte b[], int n) {
		if (read) {
			throw new IllegalAccessError("当前为Read模式,不允许写操作");
		}
		// Copies at most b.length bytes but always advances count by n. For example, 3 bytes with
		// n=5 leave 2 positions holding whatever the array had there, which is zero in
		// never-written capacity.
		int newcount = count + n;
		if (newcount > buf.length) {
			buf = Arrays.copyOf(buf, Math.max(buf.length << 1, newcount));
		}
		System.arraycopy(b, 0, buf, count, Math.min(n, b.length));
		count = newcount;
	}

	/**
	 * <p>
	 * Writes a string,using charset:GB18030,
	 * {@code use getBytes(charset)}
	 * </p>
	 * <p>
	 * not be replace the \0:byte 0
	 * </p>
	 * @param str String of s
	 */
	public void write(String str) {
		if (read) {
			throw new IllegalAccessError("当前为Read模式,不允许写操作");
		}
		byte[] b = str.getBytes(charset);
		write(b);
	}

	/**
	 * Writes a string as exactly n bytes: a shorter string is padded with \0
	 * bytes, a string of n bytes is written as is, a longer one is not written.
	 * 
	 * <p>
	 * using {@code Charset.forName("GB18030")}
	 * </p>
	 * 
	 * @param str
	 *            String of s
	 * @param n
	 */
	public void write(String str, int n) {
		if (read) {
			throw new IllegalAccessError("当前为Read模式,不允许写操作");
		}
		// Null or blank input is written as n zero bytes. An encoded string longer than n writes
		// nothing.
		if (str == null || "".equals(str.trim())) {
			str = "";
		}
		byte[] b = str.getBytes(charset);
		// Short strings are zero-padded: "AB" with n=4 gives 41 42 00 00.
		if (b.length < n) {
			byte[] newb = Arrays.copyOf(b, n);
			write(newb);
		} else if (b.length == n) {
			write(b);
		}
	}

	/**
	 * using charset to handler the str.
	 * 
	 * @param str
	 * @param cs
	 */
	public void write(String str, Charset cs) {
		if (read) {
			throw new IllegalAccessError("当前为Read模式,不允许写操作");
		}
		byte[] b = str.getBytes(cs);
		write(b);
	}

	/**
	 * writes a {@code boolean value}
	 * 
	 * @param b
	 */
	public void writeBoolean(boolean b) {
		if (read) {
			throw new IllegalAccessError("当前为Read模式,不允许写操作");
		}
		int newcount = count + 1;
		if (newcount > buf.length) {
			buf = Arrays.copyOf(buf, Math.max(buf.length << 1, newcount));
		}
		buf[count] = (byte) (b ? 0x01 : 0x00);
		count = newcount;
	}
	
	/**
	 * writes an {@code int bytes array}
	 * 
	 * @param buf
	 */
	public void write(int[] buf) {
		if (read) {
			throw new IllegalAccessError("当前为Read模式,不允许写操作");
		}
		for (int i = 0; i < buf.length; i++) {
			writeByte(buf[i]);
		}
	}
	
/**
	 * writes a  {@code BYTE}
	 * 
	 * @param i
	 *            int
	 */
	public void writeByte(int i) {
		if (read) {
			throw new IllegalAccessError("当前为Read模式,不允许写操作");
		}
		int newcount = count + 1;
		if (newcount > buf.length) {
			buf = Arrays.copyOf(buf, Math.max(buf.length << 1, newcount));
		}
		// Only the low 8 bits are kept, so 256 is written as 00.
		buf[count] = (byte) i;
		count = newcount;
	}
	
	/**
	 * writes a {@code block word}
	 * 
	 * @param i
	 *            16 bits for int
	 */
	public void writeWord(int i) {
		if (read) {
			throw new IllegalAccessError("当前为Read模式,不允许写操作");
		}
		int newcount = count + 2;
		if (newcount > buf.length) {
			buf = Arrays.copyOf(buf, Math.max(buf.length << 1, newcount));
		}
		// High byte first. Bits above 16 are dropped, e.g. 0x12345 writes 23 45.
		buf[count] = (byte) (i >>> 8);
		buf[count + 1] = (byte) (i & 0xFF);
		count = newcount;
	}

	/**
	 * writes a {@code block dword}
	 * 
	 * @param i
	 *            32 bits for int
	 */
	public void writeDWord(int i) {
		if (read) {
			throw new IllegalAccessError("当前为Read模式,不允许写操作");
		}
		int newcount = count + 4;
		if (newcount > buf.length) {
			buf = Arrays.copyOf(buf, Math.max(buf.length << 1, newcount));
		}
		// count++ already lands on newcount, so the final assignment leaves it unchanged.
		buf[count++] = (byte) (i >>> 24 & 0xFF);
		buf[count++] = (byte) (i >>> 16 & 0xFF);
		buf[count++] = (byte) (i >>> 8 & 0xFF);
		buf[count++] = (byte) (i & 0xFF);
		count = newcount;
	}

	/**
	 * writes a {@code block qword}
	 * 
	 * @param l
	 *            64 bits for long
	 */
	public void writeQWord(long l) {
		if (read) {
			throw new IllegalAccessError("当前为Read模式,不允许写操作");
		}
		int newcount = count + 8;
		if (newcount > buf.length) {
			buf = Arrays.copyOf(buf, Math.max(buf.length << 1, newcount));
		}
		buf[count++] = (byte) (l >>> 56 & 0xFF);
		buf[count++] = (byte) (l >>> 48 & 0xFF);
		buf[count++] = (byte) (l >>> 40 & 0xFF);
		buf[count++] = (byte) (l >>> 32 & 0xFF);
		buf[count++] = (byte) (l >>> 24 & 0xFF);
		buf[count++] = (byte) (l >>> 16 & 0xFF);
		buf[count++] = (byte) (l >>> 8 & 0xFF);
		buf[count++] = (byte) (l & 0xFF);
	}
	
	/**
	 * <p>
	 * Writes the SIM number as 6 BCD bytes, aligned to the right.
	 * </p>
	 *
	 * @param sim
	 *            SIM card.
	 * @throws IndexOutOfBoundsException
	 *             the sim length.
	 */
	public void writeSim808(String sim) throws IndexOutOfBoundsException {
		if (read) {
			throw new IllegalAccessError("当前为Read模式,不允许写操作");
		}
		byte[] buffer = new byte[6];
		int bufferIndex = buffer.length - 1;
		char[] simCharacter = sim.toCharArray();
		int index = simCharacter.length;
		// Digits are packed in pairs from the end, with the last digit in the low nibble, so the
		// number is right-aligned: "12345" gives 00 00 00 01 23 45. For an odd length the second
		// --index reaches -1, and the exception is swallowed while space remains, leaving the top
		// nibble zero. More than 12 digits throw.
		while (index > 0) {
			try {
				buffer[bufferIndex] |= simCharacter[--index] & 0xF;
				buffer[bufferIndex] |= (simCharacter[--index] & 0xF) << 4;
				bufferIndex--;
			} catch (IndexOutOfBoundsException e) {
				if (bufferIndex < 0) {
					throw e;
				}
			}
		}
		write(buffer);
	}
	
	/**
	 * Convert the string to byte array by matching the BCD code
	 *
	 * @param s
	 * @throws IndexOutOfBoundsException
	 */
	public void writeBcd(String s) throws IndexOutOfBoundsException {
		if (read) {
			throw new IllegalAccessError("当前为Read模式,不允许写操作");
		}
		// Two characters go into each byte, the first in the high nibble. An odd trailing
		// character is dropped: "1234" gives 12 34, "123" gives 12.
		byte[] buffer = new byte[s.length() / 2];
		for (int i = 0; i < buffer.length; i++) {
			buffer[i] |= s.charAt(i * 2 + 1) & 0xF;
			buffer[i] |= (s.charAt(i * 2) & 0xF) << 4;
		}
		write(buffer);
	}
	
	/**
	 * @return a copy of the valid bytes
	 */
	public byte[] toByteArray() {
		return Arrays.copyOf(buf, count);
	}
	
	/**
	 * lowercase hex of the whole buffer, bytes separated by spaces
	 * @return
	 */
	public String toHex() {
		// Covers the whole backing array, including capacity past count. Negative bytes print as
		// two digits, e.g. -1 as "ff".
		StringBuilder sb = new StringBuilder(buf.length * 2);
		for (byte b : buf)
			sb.append(String.format("%02x ", b));
		return sb.toString();
	}

	/**
	 * @return the count
	 */
	public int size() {
		return count;
	}
	
	public static String toHex(byte[] bs) {
		StringBuilder sb = new StringBuilder(bs.length * 2);
		for (byte b : bs)
			sb.append(String.format("%02x ", b));
		return sb.toString();
	}

	/**
	 * <p>
	 * Gets a byte array from the default BCD string
	 * </p>
	 * 
	 * @param s
	 *            bcd string
	 */
	public static byte[] bcd(String s) {
		// Same packing as writeBcd, returned without writing.
		byte[] buffer = new byte[s.length() / 2];
		for (int i = 0; i < buffer.length; i++) {
			buffer[i] |= s.charAt(i * 2 + 1) & 0xF;
			buffer[i] |= (s.charAt(i * 2) & 0xF) << 4;
		}
		return buffer;
	}
}
