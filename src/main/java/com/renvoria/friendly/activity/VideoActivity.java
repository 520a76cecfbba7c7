/*
 * Plays a chat video described by a JSON message passed in the "msgContent" extra. If the
 * message's local file exists and its length equals the expected size, playback starts at once.
 * Otherwise the preview image is shown and the screen waits for DownloadInfoBean events on
 * EventBus. Those events show progress for this message's file and start playback from the saved
 * path once a finished download has the expected length. EventBus registration happens in onCreate
 * and is undone in onDestroy.
 */
package com.renvoria.friendly.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import chat.xmpp.bean.JsonMessage;

import com.renvoria.friendly.R;
import com.renvoria.friendly.models.DownloadInfoBean;
import com.renvoria.friendly.utils.ImageLoadHelper;
import com.renvoria.friendly.views.ProgressView;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoActivity extends BaseActivity {


    private VideoView videoView;
    /**
     * Stays null when no msgContent was passed; the download handler checks for that before using
     * it.
     */
    private JsonMessage jsonMessage;
    private ImageView iv_preview;
    private ProgressView progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        EventBus.getDefault().register(this);
        String msgContent = getIntent().getStringExtra("msgContent");
        iv_preview = findViewById(R.id.iv_preview);
        progressView = findViewById(R.id.progress_bar);
        videoView = findViewById(R.id.video_view);
        // Attaching a MediaController gives the VideoView standard play, pause and seek controls.
        MediaController mediaController = new MediaController(this);
        mediaController.setMediaPlayer(videoView);
        videoView.setMediaController(mediaController);
        if (!TextUtils.isEmpty(msgContent)) {
            jsonMessage = App.getJson().fromJson(msgContent, JsonMessage.class);
            String localFile = jsonMessage.getLocalFile();
            if (!TextUtils.isEmpty(localFile)) {
                File file = new File(jsonMessage.getLocalFile());
                // The length check rejects partial files. A matching file plays right away, and
                // the return skips the preview.
                if (file.exists() && file.length() == jsonMessage.getSize()) {
                    videoView.setVideoURI(Uri.parse(jsonMessage.getLocalFile()));
                    videoView.start();
                    return;
                }
            }
            // With no complete local copy, the preview image stands in until a download finishes.
            iv_preview.setVisibility(View.VISIBLE);
            ImageLoadHelper.getSingleton().loadImageByPathCompat(context, iv_preview, jsonMessage.getPreview());
        }
    }


    @Override
    protected boolean questFinish() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReceiver(DownloadInfoBean downloadInfoBean) {
        // Only events for a started download of this message's file URL are handled.
        if (downloadInfoBean.isStart() && jsonMessage != null) {
            if (downloadInfoBean.getUrl().equals(jsonMessage.getFile())) {
                progressView.setVisibility(View.VISIBLE);
                // The ratio is computed in float, then scaled and truncated; for example, 2500 of
                // 10000 bytes gives 0.25 × 100, which is 25.
                int progress = (int) ((downloadInfoBean.getReadLength() * 1.0f / downloadInfoBean.getContentLength()) * 100);
                progressView.setProgress(progress);
                if (downloadInfoBean.isDone()) {
                    // Debug logging of the finished download and the message.
                    Log.e("videoActivity", "" + downloadInfoBean.toString() + "\n" + App.getJson().toJson(jsonMessage));
                    if (!TextUtils.isEmpty(downloadInfoBean.getSavePath())) {
                        Log.e("videoActivity", "" + downloadInfoBean.getSavePath());
                        File file = new File(downloadInfoBean.getSavePath());
                        Log.e("videoActivity", "" + file.exists());
                        if (file.exists()) {
                            Log.e("videoActivity", "" + file.length() + "==" + jsonMessage.getSize() + "--" + (file.length() == jsonMessage.getSize()));
                        }
                        // Uses the same size check as onCreate; a short file leaves the progress
                        // bar and preview showing.
                        if (file.exists() && file.length() == jsonMessage.getSize()) {
                            progressView.setVisibility(View.GONE);
                            iv_preview.setVisibility(View.GONE);
                            videoView.setVideoURI(Uri.parse(downloadInfoBean.getSavePath()));
                            videoView.start();
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
