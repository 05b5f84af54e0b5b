package com.ralbelio.cleanmasternew.database;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.util.zip.CRC32;

public class FileFormatDetector
{
    private static int result;

    private static CRC32 crc;
    private static int lastByte;
    private static int magic;

    private static FileInputStream fileStream;

    /**
     * Returns 0 when no known header matches or when any exception is thrown. Files shorter than
     * four bytes never match, because every known header has a non-zero top byte.
     */
    public static int detectFileType(String file) {
        result = 0;

        try {
            fileStream = new FileInputStream(file);

            BufferedInputStream Bstream = new BufferedInputStream(fileStream);

            // The header is read and then rewound, so each scanner below starts at the first byte.
            // The mark stays valid through a whole-file CRC pass, so the DEX and ELF scanners can
            // rewind after it.
            Bstream.mark(Integer.MAX_VALUE);

            byte[] magicBytes = new byte[4];

            Bstream.read(magicBytes, 0, 4);

            Bstream.reset();

            // first four bytes read as a little-endian int
            magic = ((magicBytes[3] & 0xFF) << 24) | ((magicBytes[2] & 0xFF) << 16) |
                    ((magicBytes[1] & 0xFF) << 8) | ((magicBytes[0] & 0xFF));

            // ZIP local file header
            if (magic == 0x04034B50) {
                result = FileScanner.scanZip(file);

            // DEX header
            } else if (magic == 0x0A786564) {
                // The CRC covers the whole file, header included.
                crc = new CRC32();

                while ((lastByte = Bstream.read()) != -1) {
                    crc.update(lastByte);
                }

                // Rewinds to the marked start, so scanDex reads the file from offset 0.
                Bstream.reset();

                // The cast keeps the low 32 bits of the CRC, so values of 0x80000000 and above
                // become negative (0xFFFFFFFF → -1).
                result = FileScanner.scanDex(Bstream, (int) crc.getValue());

            // ELF header
            } else if (magic == 0x464c457f) {
                crc = new CRC32();

                while ((lastByte = Bstream.read()) != -1) {
                    crc.update(lastByte);
                }

                Bstream.reset();

                result = FileScanner.scanElf(Bstream, (int) crc.getValue());

            // EICAR test file
            } else if (magic == 0x214F3558) {
                result = FileScanner.scanEicar(Bstream);
            } else {
                result = 0;
            }

            Bstream.close();
        } catch (Exception e) {
            try {
                fileStream.close();
            } catch (Exception ignored) {
            }
            return 0;
        }

        return result;
    }
}
