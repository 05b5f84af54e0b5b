/*
 * All scans share the static signatures map, so JunkDatabase.open must have run before any scan,
 * or every lookup misses and returns 0. scanZip uses the CRC each entry records in the archive and
 * never reads entry data. scanEicar computes a CRC over the first bytes of a stream.
 */
package com.ralbelio.cleanmasternew.database;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Matches files against the signatures, CRC32 values each mapped to a detection id. Every scan
 * returns that id, or 0 when nothing matches. JunkDatabase.open fills the table.
 */
public class FileScanner {

    /**
     * CRC32 (as a signed int) to detection id.
     */
    static final Map<Integer, Integer> signatures = new HashMap<>();

    private static final int EICAR_LENGTH = 68;

    private static int find(int crc32) {
        Integer id = signatures.get(crc32);
        // A CRC with no entry maps to 0, which callers read as no match.
        return id == null ? 0 : id;
    }

    /**
     * Checks the dex and native library entries of an APK or other ZIP by their stored CRC.
     */
    public static int scanZip(String path) throws IOException {
        try (ZipFile zip = new ZipFile(path)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (entry.getName().endsWith(".dex") || entry.getName().endsWith(".so")) {
                    // getCrc returns the unsigned value in a long, and the cast keeps its low 32
                    // bits so it matches the signed keys; the first matching entry in archive
                    // order wins.
                    int id = find((int) entry.getCrc());
                    if (id > 0) {
                        return id;
                    }
                }
            }
        }
        return 0;
    }

    public static int scanDex(InputStream in, int crc32) {
        return find(crc32);
    }

    public static int scanElf(InputStream in, int crc32) {
        return find(crc32);
    }

    /**
     * The antivirus test file is its 68-byte string, which may be followed by whitespace.
     */
    public static int scanEicar(InputStream in) throws IOException {
        byte[] head = new byte[EICAR_LENGTH];
        int read = 0;
        int count;
        // read may return fewer bytes than asked, so the loop continues until 68 bytes or end of
        // stream; a shorter stream is checked on what it had, and nothing after byte 68 is read.
        while (read < EICAR_LENGTH && (count = in.read(head, read, EICAR_LENGTH - read)) != -1) {
            read += count;
        }
        CRC32 crc = new CRC32();
        crc.update(head, 0, read);
        return find((int) crc.getValue());
    }
}
