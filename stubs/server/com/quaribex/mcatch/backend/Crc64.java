// Part of a working in-memory replacement of the app's API server, written from the app's client code: the CRC-64 (ECMA-182) an OSS store reports for an upload.
package com.quaribex.mcatch.backend;

/** CRC-64/ECMA-182 in its reflected form (as OSS reports it in x-oss-hash-crc64ecma). */
final class Crc64 {

    private static final long POLY = 0xC96C5795D7870F42L;
    private static final long[] TABLE = new long[256];

    static {
        for (int n = 0; n < 256; n++) {
            long c = n;
            for (int k = 0; k < 8; k++) {
                c = (c & 1) != 0 ? (c >>> 1) ^ POLY : c >>> 1;
            }
            TABLE[n] = c;
        }
    }

    private Crc64() {
    }

    static long of(byte[] bytes) {
        long crc = ~0L;
        for (byte b : bytes) {
            crc = TABLE[(int) ((crc ^ b) & 0xff)] ^ (crc >>> 8);
        }
        return ~crc;
    }

    /** The value as an unsigned decimal string. */
    static String unsigned(long v) {
        return Long.toUnsignedString(v);
    }
}
