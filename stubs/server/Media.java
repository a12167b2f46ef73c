package server;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Part of the replacement API server: the seed's media files, made in code so that no binary file
 * is kept. By the key's extension: ".wav" a short sine tone, ".avi" a short uncompressed colour
 * video, ".png" a plain colour square. The key's hash picks the pitch or colour. Also the length
 * of an uploaded video, read from its header.
 */
public final class Media {
    private Media() {
    }

    public static byte[] make(String key) {
        int h = key.hashCode() & 0x7fffffff;
        int rgb = 0x404040 | (h & 0xbfbfbf);
        if (key.endsWith(".wav"))
            return wav(220 + h % 660, 2);
        if (key.endsWith(".avi"))
            return avi(rgb, 32, 24, 10);
        return png(rgb, 64);
    }

    public static String contentType(String key) {
        String k = key.toLowerCase();
        String[][] types = {{".wav", "audio/wav"}, {".mp3", "audio/mpeg"}, {".m4a", "audio/mp4"}, {".aac", "audio/aac"},
                {".amr", "audio/amr"}, {".mp4", "video/mp4"}, {".avi", "video/x-msvideo"}, {".png", "image/png"},
                {".jpg", "image/jpeg"}, {".jpeg", "image/jpeg"}, {".gif", "image/gif"}, {".webp", "image/webp"}};
        for (String[] t : types)
            if (k.endsWith(t[0]))
                return t[1];
        return null;
    }

    /** The type told by a file's first bytes, for keys without a known extension; null if none. */
    public static String sniff(byte[] b) {
        String head = new String(b, 0, Math.min(12, b.length), java.nio.charset.StandardCharsets.ISO_8859_1);
        if (head.startsWith("\u0089PNG"))
            return "image/png";
        if (head.startsWith("\u00ff\u00d8"))
            return "image/jpeg";
        if (head.startsWith("GIF8"))
            return "image/gif";
        if (head.startsWith("RIFF") && head.endsWith("WAVE"))
            return "audio/wav";
        if (head.startsWith("RIFF") && head.endsWith("AVI "))
            return "video/x-msvideo";
        if (head.startsWith("ID3") || head.startsWith("\u00ff\u00fb"))
            return "audio/mpeg";
        if (head.startsWith("#!AMR"))
            return "audio/amr";
        if (head.length() >= 8 && head.substring(4, 8).equals("ftyp"))
            return head.contains("M4A") ? "audio/mp4" : "video/mp4";
        return null;
    }

    /**
     * A video's length in whole seconds (rounded up) from the movie header (mvhd) of an MP4 / MOV,
     * as the app's recorder writes it; 0 when the file has none.
     */
    public static int seconds(byte[] b) {
        if (b == null)
            return 0;
        ByteBuffer buf = ByteBuffer.wrap(b);
        for (long at = 0; at + 8 <= b.length; ) {
            int i = (int) at;
            long size = buf.getInt(i) & 0xffffffffL;
            String type = new String(b, i + 4, 4, java.nio.charset.StandardCharsets.ISO_8859_1);
            if (type.equals("moov")) {
                at += 8;
                continue;
            }
            if (type.equals("mvhd") && i + 40 <= b.length) {
                boolean v1 = b[i + 8] == 1;
                long scale = buf.getInt(i + (v1 ? 28 : 20)) & 0xffffffffL;
                long duration = v1 ? buf.getLong(i + 32) : buf.getInt(i + 24) & 0xffffffffL;
                return scale == 0 ? 0 : (int) ((duration + scale - 1) / scale);
            }
            if (size == 1 && i + 16 <= b.length)
                size = buf.getLong(i + 8);
            if (size < 8)
                return 0;
            at += size;
        }
        return 0;
    }

    /** 16-bit mono PCM at 8 kHz. */
    static byte[] wav(int hz, int seconds) {
        int rate = 8000, n = rate * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + n * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + n * 2).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(n * 2);
        for (int i = 0; i < n; i++)
            b.putShort((short) (Math.sin(2 * Math.PI * hz * i / rate) * 8000));
        return b.array();
    }

    /** RIFF AVI with uncompressed 24-bit frames at 5 fps; a bar moves across a solid field. */
    static byte[] avi(int rgb, int w, int h, int frames) {
        int frameSize = w * h * 3;
        ByteBuffer movi = ByteBuffer.allocate(4 + frames * (8 + frameSize)).order(ByteOrder.LITTLE_ENDIAN);
        ByteBuffer idx = ByteBuffer.allocate(frames * 16).order(ByteOrder.LITTLE_ENDIAN);
        movi.put("movi".getBytes());
        for (int f = 0; f < frames; f++) {
            idx.put("00db".getBytes()).putInt(0x10).putInt(movi.position()).putInt(frameSize);
            movi.put("00db".getBytes()).putInt(frameSize);
            for (int y = 0; y < h; y++)
                for (int x = 0; x < w; x++) {
                    int c = (x / 3 == f) ? 0xffffff : rgb;
                    movi.put((byte) c).put((byte) (c >> 8)).put((byte) (c >> 16));
                }
        }
        ByteBuffer strl = ByteBuffer.allocate(4 + 8 + 56 + 8 + 40).order(ByteOrder.LITTLE_ENDIAN);
        strl.put("strl".getBytes()).put("strh".getBytes()).putInt(56).put("vids".getBytes()).put("DIB ".getBytes())
                .putInt(0).putInt(0).putInt(0).putInt(1).putInt(5).putInt(0).putInt(frames).putInt(frameSize).putInt(-1).putInt(0)
                .putShort((short) 0).putShort((short) 0).putShort((short) w).putShort((short) h);
        strl.put("strf".getBytes()).putInt(40).putInt(40).putInt(w).putInt(h).putShort((short) 1).putShort((short) 24)
                .putInt(0).putInt(frameSize).putInt(0).putInt(0).putInt(0).putInt(0);
        ByteBuffer hdrl = ByteBuffer.allocate(4 + 8 + 56 + 8 + strl.capacity()).order(ByteOrder.LITTLE_ENDIAN);
        hdrl.put("hdrl".getBytes()).put("avih".getBytes()).putInt(56).putInt(200000).putInt(frameSize * 5).putInt(0).putInt(0x10)
                .putInt(frames).putInt(0).putInt(1).putInt(frameSize).putInt(w).putInt(h).putInt(0).putInt(0).putInt(0).putInt(0);
        hdrl.put("LIST".getBytes()).putInt(strl.capacity()).put(strl.array());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int riffSize = 4 + 8 + hdrl.capacity() + 8 + movi.capacity() + 8 + idx.capacity();
        write(out, ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".getBytes()).putInt(riffSize).put("AVI ".getBytes()));
        write(out, ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).put("LIST".getBytes()).putInt(hdrl.capacity()));
        write(out, hdrl);
        write(out, ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).put("LIST".getBytes()).putInt(movi.capacity()));
        write(out, movi);
        write(out, ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).put("idx1".getBytes()).putInt(idx.capacity()));
        write(out, idx);
        return out.toByteArray();
    }

    /** A size x size PNG of one colour. */
    static byte[] png(int rgb, int size) {
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0, i = 0; y < size; y++) {
            raw[i++] = 0;
            for (int x = 0; x < size; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        byte[] buf = new byte[raw.length + 64];
        int len = d.deflate(buf);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        byte[] idat = new byte[len];
        System.arraycopy(buf, 0, idat, 0, len);
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes());
        crc.update(data);
        write(out, ByteBuffer.allocate(8).putInt(data.length).put(type.getBytes()));
        out.write(data, 0, data.length);
        write(out, ByteBuffer.allocate(4).putInt((int) crc.getValue()));
    }

    private static void write(ByteArrayOutputStream out, ByteBuffer b) {
        out.write(b.array(), 0, b.capacity());
    }
}
