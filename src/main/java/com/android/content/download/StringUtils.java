/*
 * String helpers. randomString picks letters and digits with java.util.Random. base64Encode is a
 * hand-written encoder: it walks the input six bits at a time, tracks how many bits of the current
 * byte are still unused, and pads the result with '='.
 */
package com.android.content.download;

import java.util.Random;

public final class StringUtils {
    public static String randomString(int length) {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789abcdefghijklmnopqrstuvwxyz";
        // n is 62, the length of the alphabet; each character is chosen by reducing a random int
        // modulo n.
        int n = alphabet.length();

        String result = "";
        Random r = new Random();

        for (int i = 0; i < length; i++) {
            // A length of 0 or less leaves the loop unrun and returns the empty string.
            result = result + alphabet.charAt(Math.abs(r.nextInt()) % n);
        }
        return result;
    }

    public static String base64Encode(byte[] in) {
        StringBuilder out = new StringBuilder();
        String basicTable = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
        int bytePosition = 0;
        byte tmpByte = 0;
        // nextSlidePosition is how many bits to take from the current byte next; remainderBit is
        // how many of its bits are still unused.
        int nextSlidePosition = 6;
        int totalbyte = in.length * 8;
        int remainderBit = 0;
        int movePosition = 0;
        int leftBits;

        // The loop body runs before any length check and reads in[0], so the input must hold at
        // least one byte.
        do {
            if (remainderBit > 0 && nextSlidePosition > 0) {
                // Joins the unused low bits of this byte with the top bits of the next one. With 4
                // bits left, nextSlidePosition is 2: the byte shifted left 2 and the next byte
                // shifted right 6, masked, give 6 bits.
                tmpByte = (byte) ((in[bytePosition] & 0xFF) << nextSlidePosition | (in[bytePosition + 1] & 0xFF) >> (8 - nextSlidePosition));
                tmpByte &= 0x3f;
                remainderBit = 8 - nextSlidePosition;
                nextSlidePosition = 6 - remainderBit;
            } else if (remainderBit == 0) {
                tmpByte = (byte) ((in[bytePosition] & 0xFF) >> (8 - nextSlidePosition));
                remainderBit = 2;
                nextSlidePosition = 4;
            } else if (nextSlidePosition == 0) {
                tmpByte = (byte) (in[bytePosition] & 0x3f);
                nextSlidePosition = 6;
                remainderBit = 0;
            }
            out.append(basicTable.charAt(tmpByte));
            movePosition += 6;
            bytePosition = movePosition / 8;
            leftBits = totalbyte - movePosition;
        } while (leftBits >= 6);
        // Leftover 2 or 4 bits come from the low bits of the last byte, shifted left to fill six.
        // For one byte, leftBits is 2 after the first character, and those 2 bits are shifted left
        // 4.
        if (leftBits > 0) {
            tmpByte = (byte) (in[in.length - 1] << (6 - leftBits) & 0x3f);
            out.append(basicTable.charAt(tmpByte));
        }
        // the bit count modulo 3 equals the number of padding characters needed
        if (totalbyte % 3 > 0) {

            // One input byte is 8 bits, 8 % 3 = 2, so two '=' follow two characters; two bytes are
            // 16 bits, 16 % 3 = 1, so one '=' follows.
            for (int i = 0; i < totalbyte % 3; i++) {
                out.append("=");
            }
        }

        return out.toString();
    }


}
