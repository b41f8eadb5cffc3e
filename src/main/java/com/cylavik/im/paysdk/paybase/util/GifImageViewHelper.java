/*
 * Reads an input stream to its end in 100-byte chunks and returns all the bytes read as one array.
 */
package com.cylavik.im.paysdk.paybase.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GifImageViewHelper {

    public static final byte[] input2byte(InputStream inStream) throws IOException {
        ByteArrayOutputStream swapSteam = new ByteArrayOutputStream();
        byte[] buff = new byte[100];
        int rc = 0;
        // read returns -1 at the end of the stream, which ends the loop.
        while ((rc = inStream.read(buff, 0, 100)) > 0) {
            swapSteam.write(buff, 0, rc);
        }
        return swapSteam.toByteArray();
    }

}
