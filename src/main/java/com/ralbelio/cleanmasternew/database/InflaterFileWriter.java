/*
 * Decompresses zlib data from a stream into a file at path, copying it in 8 KB chunks and closing
 * both streams when done.
 */
package com.ralbelio.cleanmasternew.database;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.InflaterInputStream;

public class InflaterFileWriter
{
	public static void inflateToFile(InputStream InStream, String path) throws Exception {
        copyStream(new InflaterInputStream(InStream), new FileOutputStream(path));
    }

    private static void copyStream(InputStream in, OutputStream out) throws Exception {
        byte[] buffer = new byte[8192];

        BufferedInputStream Bin = new BufferedInputStream(in);

        int count;
        try {
            // Only the count bytes filled on each read are written, so a short last chunk adds no
            // padding.
            while ((count = Bin.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            out.close();
            in.close();
        }
    }
}
