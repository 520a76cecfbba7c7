// Stand-in for the SinVoice sound-modem library (native libsinvoice, not available): plain Java.
package com.draroro.sinvoice;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Plays tokens (byte values) as a Modem frame through AudioTrack on its own thread, again and
 * again after a pause when asked to repeat, until stop().
 */
public class SinVoicePlayer {

    /** Tokens are whole bytes. */
    private static final int MAX_ENCODER_INDEX = 255;
    private static final int FADE_SAMPLES = Modem.SAMPLE_RATE / 200;
    private static final int CHUNK_SAMPLES = Modem.SAMPLE_RATE / 10;

    public interface Listener {
        void onSinVoicePlayStart();

        void onSinVoicePlayEnd();

        void onSinToken(int[] tokens);
    }

    private Listener mListener;
    private Worker mWorker;

    public void init(Context context) {
    }

    public void uninit() {
        stop();
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public int getMaxEncoderIndex() {
        return MAX_ENCODER_INDEX;
    }

    /**
     * @param tokens        byte values, sign-extended ones too
     * @param repeat        play the frame again after each pause
     * @param muteInterval  ms of silence between frames
     */
    public synchronized void play(int[] tokens, int length, boolean repeat, int muteInterval) {
        stop();
        int[] frameTokens = new int[length];
        byte[] payload = new byte[length];
        for (int i = 0; i < length; i++) {
            frameTokens[i] = tokens[i];
            payload[i] = (byte) tokens[i];
        }
        mWorker = new Worker(frameTokens, render(Modem.encode(payload)), repeat, muteInterval);
        mWorker.start();
    }

    public synchronized void stop() {
        if (mWorker != null) {
            mWorker.running = false;
            mWorker = null;
        }
    }

    /** PCM of the tones with 100 ms of silence before and 50 ms after. */
    private static short[] render(int[] tones) {
        int lead = Modem.SAMPLE_RATE / 10;
        short[] pcm = new short[lead + tones.length * Modem.SYMBOL_SAMPLES + Modem.SAMPLE_RATE / 20];
        for (int t = 0; t < tones.length; t++) {
            double step = 2 * Math.PI * Modem.frequency(tones[t]) / Modem.SAMPLE_RATE;
            int offset = lead + t * Modem.SYMBOL_SAMPLES;
            for (int i = 0; i < Modem.SYMBOL_SAMPLES; i++) {
                // Short fades keep the tone edges from clicking.
                double gain = Math.min(1.0, Math.min(i, Modem.SYMBOL_SAMPLES - 1 - i) / (double) FADE_SAMPLES);
                pcm[offset + i] = (short) (Math.sin(step * i) * gain * 0.8 * Short.MAX_VALUE);
            }
        }
        return pcm;
    }

    private class Worker extends Thread {
        private final int[] mTokens;
        private final short[] mPcm;
        private final boolean mRepeat;
        private final int mMuteMillis;
        volatile boolean running = true;

        Worker(int[] tokens, short[] pcm, boolean repeat, int muteInterval) {
            super("SinVoicePlayer");
            mTokens = tokens;
            mPcm = pcm;
            mRepeat = repeat;
            mMuteMillis = Math.max(0, muteInterval);
        }

        @Override
        public void run() {
            int minBuffer = AudioTrack.getMinBufferSize(Modem.SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, Modem.SAMPLE_RATE,
                    AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
                    Math.max(minBuffer, CHUNK_SAMPLES * 2), AudioTrack.MODE_STREAM);
            if (track.getState() != AudioTrack.STATE_INITIALIZED) {
                track.release();
                return;
            }
            Listener listener = mListener;
            track.play();
            if (listener != null) {
                listener.onSinVoicePlayStart();
            }
            do {
                if (listener != null) {
                    listener.onSinToken(mTokens.clone());
                }
                long frameStart = System.nanoTime() / 1000000;
                for (int i = 0; i < mPcm.length && running; i += CHUNK_SAMPLES) {
                    track.write(mPcm, i, Math.min(CHUNK_SAMPLES, mPcm.length - i));
                }
                // Writing returns before the track's buffer has played; the pause starts after.
                long end = frameStart + mPcm.length * 1000L / Modem.SAMPLE_RATE + (mRepeat ? mMuteMillis : 0);
                while (running && System.nanoTime() / 1000000 < end) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        running = false;
                    }
                }
            } while (mRepeat && running);
            track.stop();
            track.release();
            if (listener != null) {
                listener.onSinVoicePlayEnd();
            }
        }
    }
}
