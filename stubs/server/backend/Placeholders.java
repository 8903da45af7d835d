// Backend replacement (stand-in for the app's real server): the files it serves, made on the fly.
// /img/{name}.png is a solid-colour PNG whose colour comes from the name; /apk/{name}.apk a tiny zip.
package backend;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Placeholders {
    private static final int SIZE = 64;
    private static final byte[] SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};

    private Placeholders() {
    }

    /** File names served: letters, digits, '.', '_' and '-', not starting with '.'. */
    static boolean safe(String name) {
        return name.matches("[A-Za-z0-9_\\-][A-Za-z0-9_.\\-]*");
    }

    /** The RGB colour of a name: from its CRC, each channel kept in 64..255 so none is black. */
    static int colour(String name) {
        CRC32 crc = new CRC32();
        crc.update(name.getBytes(StandardCharsets.UTF_8));
        int h = (int) crc.getValue();
        int r = 64 + ((h >>> 16) & 0xff) * 3 / 4;
        int g = 64 + ((h >>> 8) & 0xff) * 3 / 4;
        int b = 64 + (h & 0xff) * 3 / 4;
        return (r << 16) | (g << 8) | b;
    }

    static byte[] png(String name) throws IOException {
        int rgb = colour(name);
        int stride = 1 + SIZE * 3;
        byte[] raw = new byte[SIZE * stride];
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                int i = y * stride + 1 + x * 3;
                raw[i] = (byte) (rgb >> 16);
                raw[i + 1] = (byte) (rgb >> 8);
                raw[i + 2] = (byte) rgb;
            }
        }
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(zipped)) {
            z.write(raw);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(SIGNATURE);
        // IHDR: width, height, bit depth 8, colour type 2 (RGB), compression, filter, interlace.
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(SIZE).putInt(SIZE).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", zipped.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return bytes.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }

    /** A zip with one text entry naming the package: enough for a download to have bytes to save. */
    static byte[] apk(String name) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            ZipEntry entry = new ZipEntry("placeholder.txt");
            entry.setTime(0L);
            zip.putNextEntry(entry);
            zip.write(("Placeholder package " + name + " from the backend replacement.\n")
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }
}
