/*
 * Indexes the entries of ZIP archives so callers can locate each entry's stored bytes without
 * decompressing anything. indexZip() checks the leading signature and finds the
 * end-of-central-directory record in the file's tail. It then maps the central directory and reads
 * each entry's local header to compute where that entry's data starts. Entries from every indexed
 * file share one map keyed by name, so a later file's entry replaces an earlier one with the same
 * name.
 */
package pelvivik;

import android.util.Log;
import app.util.XorStrings;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.HashMap;

public class ZipFileReader
{
    public static final String logTag = XorStrings.decodeXor("", "");
    public HashMap<String, ZipEntry> entries = new HashMap<String, ZipEntry>();

    public void indexZip(String filePath) throws IOException
    {
        File file = new File(filePath);
        RandomAccessFile raf = new RandomAccessFile(file, XorStrings.decodeXor("", ""));
        long length = raf.length();
        // 22 bytes is the smallest possible end-of-central-directory record, so anything shorter
        // cannot be a ZIP.
        if (length < 22L) {
            throw new IOException();
        }
        // 65557 is the 22-byte record plus the longest allowed comment (65535), the furthest back
        // the record can start; a 1000-byte file is searched whole.
        long maxSearch = 65557L;
        if (65557L > length) {
            maxSearch = length;
        }
        raf.seek(0L);
        int magic = raf.readInt();
        // swap the big-endian read into little-endian order
        magic = (
                ((magic & 0xff) << 24) +
                        ((magic & 0xff00) << 8) +
                        ((magic & 0xff0000) >>> 8) +
                        (magic >>> 24 & 0xff));
        // end-of-central-directory signature at the start: empty archive
        if (magic == 101010256) {
            Log.i(logTag, XorStrings.decodeXor("", ""));
            throw new IOException();
        }
        // a zip must start with a local file header signature
        if (magic != 67324752) {
            Log.v(logTag, XorStrings.decodeXor("", ""));
            throw new IOException();
        }
        raf.seek(length - maxSearch);
        ByteBuffer buffer = ByteBuffer.allocate((int) maxSearch);
        byte[] bytes = buffer.array();
        raf.readFully(bytes);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        int eocdIndex;
        // search backwards for the end-of-central-directory record
        for (eocdIndex = bytes.length - 22; eocdIndex >= 0; eocdIndex--) {
            // Checking the first byte against 'P' (80) before the 4-byte read skips most positions
            // cheaply.
            if (bytes[eocdIndex] == 80 && buffer.getInt(eocdIndex) == 101010256) {
                break;
            }
        }
        if (eocdIndex < 0) {
            Log.d(logTag, XorStrings.decodeXor("", "") + filePath + XorStrings.decodeXor("", ""));
            throw new IOException();
        }
        // Offsets 8, 12 and 16 in the record hold the entry count, the central directory size and
        // its start; the masks read the two 32-bit fields as unsigned.
        short entryCount = buffer.getShort(eocdIndex + 8);
        long cdSize = ((long)buffer.getInt(eocdIndex + 12)) & 4294967295L;
        long cdStart = ((long)buffer.getInt(eocdIndex + 16)) & 4294967295L;
        // The directory must lie inside the file; otherwise the else branch logs and falls through
        // to the final throw.
        if (cdStart + cdSize <= length) {
            if (entryCount == 0) {
                Log.w(logTag, XorStrings.decodeXor("", ""));
                throw new IOException();
            }
            MappedByteBuffer cdBuffer = raf.getChannel().map(FileChannel.MapMode.READ_ONLY,
                    cdStart, cdSize);
            ByteOrder loer = ByteOrder.LITTLE_ENDIAN;
            cdBuffer.order(loer);

            // Name lengths are 16-bit, so this buffer fits any name.
            byte[] nameBuffer = new byte[65535];
            ByteBuffer localHeaderBuffer = ByteBuffer.allocate(30);
            localHeaderBuffer.order(loer);

            int cdPos = 0;
            int entryIndex = 0;

            while (entryIndex < entryCount) {
                // central directory file header signature
                if (cdBuffer.getInt(cdPos) != 33639248) {
                    Log.w(logTag, XorStrings.decodeXor("", "") + cdPos + XorStrings.decodeXor("", ""));
                    throw new IOException();
                }
                // In the central header, the name, extra and comment lengths sit at 28, 30 and 32,
                // and the name itself starts at 46.
                int fnLen = cdBuffer.getShort(cdPos + 28) & 65535;
                int extLen = cdBuffer.getShort(cdPos + 30) & 65535;
                int commentLen = cdBuffer.getShort(cdPos + 32) & 65535;
                ((Buffer)cdBuffer).position(cdPos + 46);

                cdBuffer.get(nameBuffer, 0, fnLen);
                ((Buffer)cdBuffer).position(0);

                String entryName = new String(nameBuffer, 0, fnLen);

                ZipEntry entry = new ZipEntry(filePath, file, entryName);
                entry.compressionMethod = cdBuffer.getShort(cdPos + 10) & 65535;
                cdBuffer.getInt(cdPos + 12);
                cdBuffer.getLong(cdPos + 16);
                cdBuffer.getLong(cdPos + 20);
                // In little-endian order, the low 32 bits of the long at 20 are the 4-byte
                // compressed size field.
                entry.compressedSize = cdBuffer.getLong(cdPos + 20) & 4294967295L;
                entry.localHeaderOffset = ((long)cdBuffer.getInt(cdPos + 42)) & 4294967295L;
                ((Buffer)localHeaderBuffer).clear();
                long headerOffset = entry.localHeaderOffset;
                // Local-header failures, including a wrong signature, are caught below and only
                // printed, so the entry is still stored with dataOffset -1.
                try {
                    raf.seek(headerOffset);
                    raf.readFully(localHeaderBuffer.array());
                    // The local header has its own name and extra lengths, which can differ from
                    // the central ones; offset 100 with name 8 and extra 4 puts data at 100 + 30 +
                    // 8 + 4 = 142.
                    if (localHeaderBuffer.getInt(0) == 67324752) {
                        // data follows the fixed local header, the file name and the extra field
                        entry.dataOffset = headerOffset +
                                30L +
                                (localHeaderBuffer.getShort(26) & 65535) +
                                (localHeaderBuffer.getShort(28) & 65535);
                    }
                    else {
                        Log.w(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""));
                        throw new IOException();
                    }
                }
                catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }

                this.entries.put(entryName, entry);

                // Steps past this header: 46 fixed bytes plus the three variable parts, for
                // example 46 + 8 + 0 + 0 = 54.
                cdPos += fnLen + 46 + extLen + commentLen;
                ++entryIndex;
            }
            return;
        }
        else {
            Log.w(logTag, XorStrings.decodeXor("", "") + cdStart + XorStrings.decodeXor("", "") + cdSize
                    + XorStrings.decodeXor("", "") + eocdIndex + XorStrings.decodeXor("", ""));
        }
        throw new IOException();
    }

    /**
     * A reader only exists once its first archive is indexed; an IOException from indexZip
     * propagates out of the constructor.
     */
    public ZipFileReader(String path) throws IOException {
        new HashMap();
        ByteBuffer shortBuffer = ByteBuffer.allocate(4);
        indexZip(path);
    }

    public static final class ZipEntry {
        public final File file;
        public long dataOffset;
        public long localHeaderOffset;
        public int compressionMethod;
        public long compressedSize;

        public ZipEntry(String filePath, File file, String fileName) {
            // -1 marks an entry whose local header was never parsed.
            dataOffset = -1;
            this.file = file;
        }
    }

}
