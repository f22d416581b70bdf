// Stand-in for the app's backend (test code): tiny PNG writer for the server stand-in's generated images
// (solid-colour placeholders for seed images, and the invite code's module grid).
package com.obvotix.sj.server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/** Writes 8-bit RGB PNGs. */
public final class Png {
    private Png() {
    }

    /** A w x h image of one colour (0xRRGGBB). */
    public static byte[] solid(int w, int h, int rgb) {
        int[][] px = new int[h][w];
        for (int[] row : px) java.util.Arrays.fill(row, rgb);
        return encode(px);
    }

    /**
     * A grid of black (true) and white (false) modules, each scale x scale pixels, with a white quiet
     * zone of 4 modules around it.
     */
    public static byte[] grid(boolean[][] modules, int scale) {
        int n = modules.length, m = modules[0].length, q = 4;
        int[][] px = new int[(n + 2 * q) * scale][(m + 2 * q) * scale];
        for (int y = 0; y < px.length; y++) {
            for (int x = 0; x < px[0].length; x++) {
                int my = y / scale - q, mx = x / scale - q;
                boolean dark = my >= 0 && my < n && mx >= 0 && mx < m && modules[my][mx];
                px[y][x] = dark ? 0x000000 : 0xFFFFFF;
            }
        }
        return encode(px);
    }

    /** Parses "#RRGGBB" (or "RRGGBB"). */
    public static int color(String s) {
        String h = s.startsWith("#") ? s.substring(1) : s;
        return Integer.parseInt(h, 16) & 0xFFFFFF;
    }

    static byte[] encode(int[][] px) {
        int h = px.length, w = px[0].length;
        byte[] raw = new byte[h * (1 + 3 * w)];
        int i = 0;
        for (int[] row : px) {
            raw[i++] = 0; // filter: none
            for (int c : row) {
                raw[i++] = (byte) (c >> 16);
                raw[i++] = (byte) (c >> 8);
                raw[i++] = (byte) c;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        d.end();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream hd = new DataOutputStream(ihdr);
            hd.writeInt(w);
            hd.writeInt(h);
            hd.write(new byte[]{8, 2, 0, 0, 0}); // 8-bit, RGB, deflate, no filter method, no interlace
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream o = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        o.writeInt(data.length);
        o.write(t);
        o.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        o.writeInt((int) crc.getValue());
    }
}
