/*
 * Checks that the junk database, once created and opened, lets FileFormatDetector class only
 * content matching a stored signature as type 1, and that labels are read from the database by
 * type id. Paths go through write, because detection takes a file path. The second test leaves an
 * empty database file at the database path before createDatabase runs, and expects the labels to
 * be readable anyway.
 */
package com.ralbelio.cleanmasternew.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ralbelio.cleanmasternew.TestApps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.CRC32;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class JunkDatabaseTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Writes the bytes to a new temp file and returns its path. The files are never deleted.
     */
    private static String write(byte[] content) throws Exception {
        File file = File.createTempFile("sample", ".bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        return file.getPath();
    }

    @Test
    public void detectsOnlyTheSignedContent() throws Exception {
        JunkDatabase database = new JunkDatabase(context);
        database.createDatabase();
        database.open();
        // The signed content followed by a CRLF must still give type 1.
        assertEquals(1, FileFormatDetector.detectFileType(write((new String(TestApps.EICAR) + "\r\n").getBytes())));
        // Content that only shares the signed content's beginning gives 0, so a matching prefix is
        // not enough.
        assertEquals(0, FileFormatDetector.detectFileType(write("X5O!not the test file, only its start".getBytes())));
        assertEquals(0, FileFormatDetector.detectFileType(TestApps.install("com.good", "Good", "clean".getBytes()).getPath()));
        // A path that doesn't exist gives 0 instead of throwing.
        assertEquals(0, FileFormatDetector.detectFileType("/missing.apk"));
        // A DEX file longer than the stream's buffer is matched by the CRC of all its bytes.
        byte[] dex = new byte[10_000];
        System.arraycopy("dex\n".getBytes(), 0, dex, 0, 4);
        CRC32 crc = new CRC32();
        crc.update(dex);
        // The CRC is cast to int because the static signatures map is keyed by int. The entry is
        // removed right after, so it doesn't carry into other tests that share the map.
        FileScanner.signatures.put((int) crc.getValue(), 1);
        assertEquals(1, FileFormatDetector.detectFileType(write(dex)));
        FileScanner.signatures.remove((int) crc.getValue());
        assertEquals("EICAR-Test-File", database.getFileTypeLabel(1));
        // A type id with no row gives null.
        assertNull(database.getFileTypeLabel(2));
        database.close();
    }

    @Test
    public void replacesACopyOfAnotherVersion() throws Exception {
        File path = context.getDatabasePath("junk.db");
        path.getParentFile().mkdirs();
        SQLiteDatabase.openOrCreateDatabase(path, null).close();
        JunkDatabase database = new JunkDatabase(context);
        database.createDatabase();
        database.open();
        assertEquals("EICAR-Test-File", database.getFileTypeLabel(1));
        database.close();
    }
}
