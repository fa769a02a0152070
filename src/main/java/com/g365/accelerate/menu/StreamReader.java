/*
 * Reads an input stream to its end and returns the bytes as a String in the platform default
 * charset; a null stream gives null.
 */
package com.g365.accelerate.menu;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class StreamReader
{

    public static String readStream(InputStream inputStream) throws IOException
    {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        String back = null;
        if (inputStream != null)
        {
            byte[] buffer = new byte[1024];
            int len = 0;
            // read returns at most 1024 bytes per call and -1 at the end, so a 2500-byte body
            // takes at least three reads, and only len bytes of each are copied.
            while ((len = inputStream.read(buffer)) != -1)
            {
                byteArrayOutputStream.write(buffer, 0, len);
            }
            byteArrayOutputStream.close();
            inputStream.close();
            back = new String(byteArrayOutputStream.toByteArray());
        }
        return back;

    }
}
