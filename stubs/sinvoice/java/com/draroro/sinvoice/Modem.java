// Stand-in for the SinVoice sound-modem library (native libsinvoice, not available): plain Java.
package com.draroro.sinvoice;

/**
 * The sound format shared by SinVoicePlayer and SinVoiceRecognition: 16 tones carry the 4-bit
 * halves of the bytes, three more mark a frame's START and END and REPEAT (the half before it
 * once more, so that no tone follows itself). A frame is START, the payload bytes and a CRC-8
 * byte (each high half first), END. Tones last 50 ms and sit 150 Hz apart from 2000 Hz up.
 */
final class Modem {

    static final int SAMPLE_RATE = 44100;
    static final int SYMBOL_SAMPLES = SAMPLE_RATE / 20;
    /** The receiver looks at 20 ms windows every 10 ms; all tones fall on its 50 Hz bins. */
    static final int WINDOW_SAMPLES = SAMPLE_RATE / 50;
    static final int HOP_SAMPLES = SAMPLE_RATE / 100;

    static final int START = 16;
    static final int END = 17;
    static final int REPEAT = 18;
    static final int TONE_COUNT = 19;

    private Modem() {
    }

    static double frequency(int tone) {
        return 2000 + 150 * tone;
    }

    /** The tones of a frame carrying these bytes. */
    static int[] encode(byte[] payload) {
        byte[] bytes = new byte[payload.length + 1];
        System.arraycopy(payload, 0, bytes, 0, payload.length);
        bytes[payload.length] = crc8(payload, payload.length);
        int[] tones = new int[bytes.length * 2 + 2];
        int n = 0;
        tones[n++] = START;
        int previousHalf = -1;
        for (byte b : bytes) {
            for (int half : new int[]{(b >> 4) & 0x0F, b & 0x0F}) {
                // A repeated half becomes REPEAT, unless the tone before is REPEAT itself.
                tones[n] = half == previousHalf && tones[n - 1] != REPEAT ? REPEAT : half;
                previousHalf = half;
                n++;
            }
        }
        tones[n] = END;
        return tones;
    }

    static byte crc8(byte[] data, int length) {
        int crc = 0;
        for (int i = 0; i < length; i++) {
            crc ^= data[i] & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0x07) & 0xFF : (crc << 1) & 0xFF;
            }
        }
        return (byte) crc;
    }
}
