// Stand-in for the SinVoice sound-modem library (native libsinvoice, not available): plain Java.
package com.draroro.sinvoice;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens through AudioRecord on its own thread and decodes Modem frames. Each frame whose CRC
 * matches is told as start, one char per byte (its value 0..255), end(0); other frames are dropped.
 */
public class SinVoiceRecognition {

    private static final int NONE = -1;
    /** Hops a tone must hold to count. */
    private static final int MIN_RUN = 2;
    /** Silent hops that end a frame in progress. */
    private static final int MAX_SILENT_HOPS = 30;
    private static final double MIN_RMS = 150;
    private static final double MIN_SHARE = 0.4;
    private static final int MAX_FRAME_HALVES = 2 * 512;

    public interface Listener {
        void onSinVoiceRecognitionStart();

        void onSinVoiceRecognition(char ch);

        void onSinVoiceRecognitionEnd(int result);
    }

    private final double[] mCoefficients = new double[Modem.TONE_COUNT];
    private Listener mListener;
    private Worker mWorker;
    /** The last stopped worker, which may still hold the microphone for a moment. */
    private Worker mStopped;

    public SinVoiceRecognition() {
        for (int k = 0; k < Modem.TONE_COUNT; k++) {
            mCoefficients[k] = 2 * Math.cos(2 * Math.PI * Modem.frequency(k) / Modem.SAMPLE_RATE);
        }
    }

    public void init(Context context) {
    }

    public void uninit() {
        stop();
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /** Starts listening; tokenCount and isReadFromFile are not needed by this decoder. */
    public synchronized void start(int tokenCount, boolean isReadFromFile) {
        if (mWorker != null) {
            return;
        }
        mWorker = new Worker(mStopped);
        mWorker.start();
    }

    public synchronized void stop() {
        if (mWorker != null) {
            mWorker.running = false;
            mStopped = mWorker;
            mWorker = null;
        }
    }

    /** The tone that holds this window, or NONE. */
    private int detect(short[] window) {
        double energy = 0;
        for (short s : window) {
            energy += (double) s * s;
        }
        int n = window.length;
        if (Math.sqrt(energy / n) < MIN_RMS) {
            return NONE;
        }
        int best = NONE;
        double bestShare = 0;
        double secondShare = 0;
        for (int k = 0; k < Modem.TONE_COUNT; k++) {
            double s1 = 0;
            double s2 = 0;
            double c = mCoefficients[k];
            for (short x : window) {
                double s0 = x + c * s1 - s2;
                s2 = s1;
                s1 = s0;
            }
            // A pure tone on the bin has power (A n / 2)^2 against energy A^2 n / 2: share 1.
            double share = (s1 * s1 + s2 * s2 - c * s1 * s2) / (energy * n / 2);
            if (share > bestShare) {
                secondShare = bestShare;
                bestShare = share;
                best = k;
            } else if (share > secondShare) {
                secondShare = share;
            }
        }
        return bestShare >= MIN_SHARE && bestShare >= 3 * secondShare ? best : NONE;
    }

    private class Worker extends Thread {
        private final Worker mPrevious;
        volatile boolean running = true;
        private int mCandidate = NONE;
        private int mRun;
        private int mLastTone = NONE;
        private int mSilentHops;
        private boolean mInFrame;
        private int mPreviousHalf;
        private final List<Integer> mHalves = new ArrayList<>();

        Worker(Worker previous) {
            super("SinVoiceRecognition");
            mPrevious = previous;
        }

        @Override
        public void run() {
            if (mPrevious != null) {
                try {
                    mPrevious.join(1000);
                } catch (InterruptedException e) {
                    return;
                }
            }
            int minBuffer = AudioRecord.getMinBufferSize(Modem.SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            AudioRecord record;
            try {
                record = new AudioRecord(MediaRecorder.AudioSource.MIC, Modem.SAMPLE_RATE,
                        AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                        Math.max(minBuffer, Modem.SAMPLE_RATE));
            } catch (RuntimeException e) {
                return;
            }
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                record.release();
                return;
            }
            record.startRecording();
            short[] window = new short[Modem.WINDOW_SAMPLES];
            short[] hop = new short[Modem.HOP_SAMPLES];
            int shift = Modem.WINDOW_SAMPLES - Modem.HOP_SAMPLES;
            long startNanos = System.nanoTime();
            long hops = 0;
            while (running) {
                int read = 0;
                while (read < hop.length && running) {
                    int n = record.read(hop, read, hop.length - read);
                    if (n <= 0) {
                        running = false;
                    } else {
                        read += n;
                    }
                }
                if (!running) {
                    break;
                }
                // A source that delivers faster than real time (no microphone behind it) is
                // slowed down to it.
                long ahead = ++hops * 10 - (System.nanoTime() - startNanos) / 1000000;
                if (ahead > 50) {
                    try {
                        Thread.sleep(ahead);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
                System.arraycopy(window, Modem.HOP_SAMPLES, window, 0, shift);
                System.arraycopy(hop, 0, window, shift, Modem.HOP_SAMPLES);
                onTone(detect(window));
            }
            record.stop();
            record.release();
        }

        /** A tone counts once it holds MIN_RUN hops and differs from the tone before. */
        private void onTone(int tone) {
            if (tone == NONE) {
                mCandidate = NONE;
                mRun = 0;
                if (++mSilentHops > MAX_SILENT_HOPS) {
                    mInFrame = false;
                    mLastTone = NONE;
                }
                return;
            }
            mSilentHops = 0;
            if (tone == mCandidate) {
                mRun++;
            } else {
                mCandidate = tone;
                mRun = 1;
            }
            if (mRun == MIN_RUN && tone != mLastTone) {
                mLastTone = tone;
                onSymbol(tone);
            }
        }

        private void onSymbol(int tone) {
            if (tone == Modem.START) {
                mInFrame = true;
                mHalves.clear();
                mPreviousHalf = NONE;
            } else if (mInFrame && tone == Modem.END) {
                mInFrame = false;
                onFrame();
            } else if (mInFrame) {
                int half = tone == Modem.REPEAT ? mPreviousHalf : tone;
                if (half == NONE || mHalves.size() == MAX_FRAME_HALVES) {
                    mInFrame = false;
                    return;
                }
                mHalves.add(half);
                mPreviousHalf = half;
            }
        }

        private void onFrame() {
            int size = mHalves.size() / 2;
            if (mHalves.size() % 2 != 0 || size < 2) {
                return;
            }
            byte[] bytes = new byte[size];
            for (int i = 0; i < size; i++) {
                bytes[i] = (byte) ((mHalves.get(2 * i) << 4) | mHalves.get(2 * i + 1));
            }
            Listener listener = mListener;
            if (bytes[size - 1] != Modem.crc8(bytes, size - 1) || listener == null || !running) {
                return;
            }
            listener.onSinVoiceRecognitionStart();
            for (int i = 0; i < size - 1; i++) {
                listener.onSinVoiceRecognition((char) (bytes[i] & 0xFF));
            }
            listener.onSinVoiceRecognitionEnd(0);
        }
    }
}
