/*
 * Two string helpers: a random alphanumeric generator and a hand-written Base64 encoder. The
 * encoder walks the input six bits at a time, carrying a shift count and a count of leftover bits
 * from one output character to the next, then emits the last partial group and appends '=' marks.
 */
package com.g365.accelerate.util;

import java.util.Random;

/**
 * 字符转换类
 */
public final class StringUtil {

	/**
	 * 产生一个由大小写字母和数字构成的随机字符串
	 * 
	 * @param length
	 *            所需字符串的长度
	 * @return 由大小写字母和数字构成的随机字符串
	 */
	public static String randomString(final int length) {
		String result = "";
		char[] chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789abcdefghijklmnopqrstuvwxyz".toCharArray();
		int charsLength = chars.length;
		Random random = new Random();
		for (int i = 0; i < length; i++) {
			// Each character is picked as |nextInt()| mod 62 over the 62-character table, and a
			// length of zero or less gives the empty string.
			result += chars[Math.abs(random.nextInt()) % charsLength];
		}
		return result;
	}

	/**
	 * 进行base64编码
	 * 
	 * @param bytes
	 *            需要编码的字节数组
	 * @return 编码结果
	 */
	public static String base64Encode(final byte[] bytes) {
		StringBuilder result = new StringBuilder();
		// 待处理的字节长度
		int bitCount = bytes.length * 8;
		// 移动位数
		int moveCount = 6;
		// 每移动(右移或左移)一次产生一个编码的字符，记录下吞并(消耗)的位数，总是6的倍数
		int readedBitCount = 0;
		int readIndex = 0;
		// 左边溢出的bit数
		int leftOverflowCount = 0;
		byte b = 0;
		// The state cycles (leftover 0, shift 6) → (2, 4) → (4, 2) → (6, 0) → back to 0, so three
		// bytes b0,b1,b2 give b0>>2, then the low 2 bits of b0 with the high 4 of b1, then the low
		// 4 of b1 with the high 2 of b2, then b2&0x3f.
		while (true) {
			// 1.有左溢出，moveCount > 0
			if (leftOverflowCount > 0 && moveCount > 0) {
				// 有溢出，遵循有溢出的处理规则
				b = (byte) ((byte) ((bytes[readIndex] & 0xff) << moveCount | (bytes[readIndex + 1] & 0xff) >> (8 - moveCount)) & 0x3f);
				// 左溢出容量假设是2，移动6位一次，那么再次右移时要再左溢出2位，为下次处理做准备
				leftOverflowCount = (8 - moveCount);
				moveCount = 6 - leftOverflowCount;
				// 2.无左溢出，从当前字节的高6位开始
			} else if (leftOverflowCount == 0) {
				b = (byte) ((bytes[readIndex] & 0xff) >> (8 - moveCount));
				leftOverflowCount = 2;
				moveCount = 4;
				// 3.有左溢出但移动位数为0，直接取当前字节的低6位
			} else if (moveCount == 0) {
				b = (byte) (bytes[readIndex] & 0x3f);
				moveCount = 6;
				leftOverflowCount = 0;
			}
			// 从base64字符表中取字符
			result.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(b));
			readedBitCount += 6;
			readIndex = readedBitCount / 8;
			int remainder = bitCount - readedBitCount;
			// 检测待处理的字位数是否少于6
			if (remainder < 6) {
				break;
			}
		}

		// 收尾
		int remainder = bitCount - readedBitCount;
		// Two or four leftover bits go into the high end of one last character: for a single input
		// byte, remainder 2 gives byte<<4 masked to six bits.
		if (remainder > 0) {
			b = (byte) (bytes[bytes.length - 1] << (6 - remainder) & 0x3f);
			// 从base64字符表中取字符
			result.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(b));
		}
		// bitCount % 3 is 2 when the length mod 3 is 1, 1 when it is 2, and 0 when it is 0, which
		// gives '==', '=' or no padding.
		for (int i = 0; i < bitCount % 3; i++) {
			result.append("=");
		}
		return result.toString();
	}

}
