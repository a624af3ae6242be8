/*
 * Holds a kind/value pair and guesses a file's type. detectExtension reads up to 16 leading bytes
 * and compares them, through starts, with fixed signatures at offsets 0, 4 or 8. The first match
 * decides the result. When nothing matches, or reading fails, the file name's extension is used,
 * and "bin" when that is missing.
 */
package util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A state entry (a kind and its value, as DataHolder makes them) and the file-type check the
 * download code uses.
 */
public final class FileUtil {
    public final int kind;
    public final Object value;

    public FileUtil(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * A Context alone becomes kind 0 with the context as its value.
     */
    public FileUtil(Context context) {
        this(0, context);
    }

    // The extension (without dot) that the file's first bytes show; when they show none, the
    // extension of the file's name, else "bin".
    public static String detectExtension(File file) {
        // 16 bytes cover every check below; the furthest reaches offset 12 (8 plus four bytes).
        byte[] head = new byte[16];
        int n = 0;
        try (InputStream in = new FileInputStream(file)) {
            int r;
            // read can return fewer bytes than asked for, so the loop goes on until the buffer is
            // full or end of file; a short file leaves n below 16.
            while (n < head.length && (r = in.read(head, n, head.length - n)) > 0) {
                n += r;
            }
        } catch (IOException e) {
            // On a read error every byte is ignored, because n = 0 makes every starts call false
            // and the name decides.
            n = 0;
        }
        if (starts(head, n, 0, 0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A)) return "png";
        if (starts(head, n, 0, 0xFF, 0xD8, 0xFF)) return "jpg";
        if (starts(head, n, 0, 'G', 'I', 'F', '8')) return "gif";
        // The same four bytes at offset 0 are shared by three formats, so the four bytes at offset
        // 8 pick which one.
        if (starts(head, n, 0, 'R', 'I', 'F', 'F')) {
            if (starts(head, n, 8, 'W', 'E', 'B', 'P')) return "webp";
            if (starts(head, n, 8, 'W', 'A', 'V', 'E')) return "wav";
            if (starts(head, n, 8, 'A', 'V', 'I', ' ')) return "avi";
        }
        if (starts(head, n, 0, 'B', 'M')) return "bmp";
        if (starts(head, n, 0, 0x00, 0x00, 0x01, 0x00)) return "ico";
        if (starts(head, n, 0, '%', 'P', 'D', 'F')) return "pdf";
        if (starts(head, n, 0, 'P', 'K', 0x03, 0x04)) return "zip";
        if (starts(head, n, 0, 'R', 'a', 'r', '!')) return "rar";
        if (starts(head, n, 0, '7', 'z', 0xBC, 0xAF, 0x27, 0x1C)) return "7z";
        if (starts(head, n, 0, 0x1F, 0x8B)) return "gz";
        // This signature sits at offset 4, not 0, so the first four bytes may hold anything.
        if (starts(head, n, 4, 'f', 't', 'y', 'p')) return "mp4";
        if (starts(head, n, 0, 0x1A, 0x45, 0xDF, 0xA3)) return "webm";
        if (starts(head, n, 0, 'O', 'g', 'g', 'S')) return "ogg";
        if (starts(head, n, 0, 'I', 'D', '3') || starts(head, n, 0, 0xFF, 0xFB)) return "mp3";
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // Examples: "a.tar.gz" gives "gz", "file." gives "bin" because the dot is last, "noext"
        // gives "bin", and ".hidden" gives "hidden".
        return dot >= 0 && dot < name.length() - 1 ? name.substring(dot + 1) : "bin";
    }

    // Whether the first n bytes of head hold the given bytes at offset.
    private static boolean starts(byte[] head, int n, int offset, int... magic) {
        // Example: 3 bytes read against a 4-byte signature at offset 0 gives false, so short files
        // never match and never index past n.
        if (n < offset + magic.length) {
            return false;
        }
        for (int i = 0; i < magic.length; i++) {
            // & 0xFF turns the signed byte into 0..255, so a stored 0xFF is compared as 255 and
            // not as -1.
            if ((head[offset + i] & 0xFF) != magic[i]) {
                return false;
            }
        }
        return true;
    }
}
