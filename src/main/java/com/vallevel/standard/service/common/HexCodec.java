/*
 * Converts byte arrays to lowercase two-digit hex strings and back; the login routes use it to
 * carry JSON text inside a cookie value.
 */
package com.vallevel.standard.service.common;

public class HexCodec {
    private static String key = "tourhb";

    public static String toHex(byte buf[]) throws Exception {
        int i;
        StringBuffer strbuf = new StringBuffer(buf.length * 2);

        for (i = 0; i < buf.length; i++) {
            int b = (int) buf[i];

            // Negative bytes become 0..255, so -1 becomes 255 and prints as ff. Values below 16
            // get a leading 0, so 10 prints as 0a.
            while (b < 0) {
                b += 256;
            }

            if (b < 16) {
                strbuf.append("0");
            }

            strbuf.append(Integer.toString(b, 16));
        }

        return strbuf.toString();
    }

    public static byte[] fromHex(String str) throws Exception {
        byte iByte[] = str.getBytes();
        byte oByte[] = new byte[iByte.length / 2];
        int i;
        int j;

        // Reads two characters for each output byte, so the input must have even length; "0aff"
        // yields {10, -1}.
        for (i = 0, j = 0; i < iByte.length; i += 2, j++) {
            String substr = new String(iByte, i, 2);
            oByte[j] = (byte) Integer.parseInt(substr, 16);
        }

        return oByte;
    }
}
