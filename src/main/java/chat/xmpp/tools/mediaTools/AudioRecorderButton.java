/*
 * Records AMR narrowband audio from the microphone into a new, uniquely named file in the voice
 * cache folder while the button is held. onTouchEvent drives the flow: a down event notifies the
 * optional down listener and starts recording, move events update the cancel flag, and up or
 * cancel events call finishRecording. finishRecording is also reached when the recorder hits its
 * time limit or when onActDestory runs. The isRecording flag makes only the first of these calls
 * stop the recorder. A file goes to the finish callback only if it was not cancelled, stop
 * succeeded and it lasted at least MIN_SECONDS; otherwise it is deleted.
 */
package chat.xmpp.tools.mediaTools;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import java.io.File;
import java.util.UUID;

/**
 * Hold-to-talk button: recording runs while the finger is down. Releasing sends the voice file
 * through AudioFinishRecorderCallBack; sliding up out of the button and releasing there cancels.
 * The button is pressed while recording and selected while a release would cancel.
 */
public class AudioRecorderButton extends Button {

    /**
     * Recordings shorter than this are dropped.
     */
    private static final float MIN_SECONDS = 1f;
    /**
     * 60000 ms, passed to setMaxDuration; reaching it ends the recording through the info
     * listener.
     */
    private static final int MAX_DURATION_MS = 60 * 1000;

    private MediaRecorder mRecorder;
    private String mFilePath;
    /**
     * Taken from elapsedRealtime, so changes to the wall clock do not affect the length reported
     * to the callback.
     */
    private long mStartTime;
    private boolean isRecording = false;
    /**
     * Reset to false on each start, then set by move events and read on release.
     */
    private boolean isWantCancel = false;

    private OnAudioBtnDownEvent mDownEvent;
    private AudioFinishRecorderCallBack mFinishCallBack;

    public AudioRecorderButton(Context context) {
        super(context);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnAudioBtnDownEvent {
        void actionDown();
    }

    public interface AudioFinishRecorderCallBack {
        void onFinish(float seconds, String filePath);
    }

    public void setOnAudioBtnDownListener(OnAudioBtnDownEvent listener) {
        mDownEvent = listener;
    }

    public void setFinishRecorderCallBack(AudioFinishRecorderCallBack callBack) {
        mFinishCallBack = callBack;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mDownEvent != null) {
                    mDownEvent.actionDown();
                }
                startRecording();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (isRecording) {
                    // Only leaving past the top edge or either side cancels; sliding below the
                    // button does not. With a width of 300, x = -5 or x = 310 cancels, but x = 150
                    // with y = 400 does not.
                    isWantCancel = event.getY() < 0 || event.getX() < 0 || event.getX() > getWidth();
                    setSelected(isWantCancel);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Uses the flag from the last move event; a plain tap has no moves and keeps the
                // false value set at start.
                finishRecording(isWantCancel);
                return true;
            case MotionEvent.ACTION_CANCEL:
                // When the gesture is taken away from the view, the recording is always discarded.
                finishRecording(true);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void startRecording() {
        File dir = new File(MediaUtils.CACHE_VOICE_FILE_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // A random UUID name keeps each recording from overwriting an earlier one.
        mFilePath = MediaUtils.CACHE_VOICE_FILE_PATH + UUID.randomUUID().toString() + MediaUtils.VOICE_SUFFIX;
        mRecorder = new MediaRecorder();
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mFilePath);
            mRecorder.setMaxDuration(MAX_DURATION_MS);
            mRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    // The longest recording is sent as if the finger had been lifted.
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                        // finishRecording clears isRecording, so the ACTION_UP that follows later
                        // returns without doing anything.
                        finishRecording(false);
                    }
                }
            });
            mRecorder.prepare();
            mRecorder.start();
            // The clock starts only once start() has succeeded, so setup time is not counted.
            mStartTime = SystemClock.elapsedRealtime();
            isRecording = true;
            isWantCancel = false;
            setPressed(true);
        } catch (Exception e) {
            e.printStackTrace();
            releaseRecorder();
            deleteFile();
        }
    }

    private void finishRecording(boolean cancel) {
        if (!isRecording) return;
        isRecording = false;
        setPressed(false);
        setSelected(false);
        // For example, a hold of 850 ms gives 0.85 seconds, which is below MIN_SECONDS, so the
        // file is deleted below.
        float seconds = (SystemClock.elapsedRealtime() - mStartTime) / 1000f;
        boolean stopped = true;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when no audio was written.
            stopped = false;
        }
        // The recorder is stopped and freed before the callback runs, so the callback receives a
        // finished file.
        releaseRecorder();
        if (cancel || !stopped || seconds < MIN_SECONDS) {
            deleteFile();
            return;
        }
        if (mFinishCallBack != null) {
            mFinishCallBack.onFinish(seconds, mFilePath);
        }
    }

    /**
     * Called when the chat screen is destroyed: a recording still running is dropped.
     */
    public void onActDestory() {
        if (isRecording) {
            finishRecording(true);
        }
        // Frees the recorder even when no recording was running.
        releaseRecorder();
    }

    private void releaseRecorder() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }

    private void deleteFile() {
        if (mFilePath != null) {
            new File(mFilePath).delete();
        }
    }
}
