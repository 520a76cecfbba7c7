/*
 * Runs background uploads for chat message attachments and file downloads, with work arriving
 * through EventBus posts rather than intents or binding. A type 0 upload bean is queued on a
 * single-thread executor. There its images may be compressed in parallel on a three-thread pool
 * and gathered with a latch before upload; other types upload straight away. Each successful
 * upload writes the returned URL into the message's JSON content and posts a send event with a
 * copy whose local file is cleared, while failures mark the message with status -1. Downloads save
 * a URL to the disk cache and post progress and completion back on the same bean.
 */
package com.renvoria.friendly.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.text.TextUtils;

import chat.xmpp.base.tools.MD5Util;
import chat.xmpp.bean.JsonMessage;
import chat.xmpp.bean.XmppEvents;
import chat.xmpp.im.model.IMMessage;
import chat.xmpp.manager.MessageManager;
import chat.xmpp.tools.mediaTools.MediaUtils;

import com.renvoria.friendly.R;
import com.renvoria.friendly.activity.App;
import com.renvoria.friendly.models.DownloadInfoBean;
import com.renvoria.friendly.models.UploadImgModel;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.DownloadProgressListener;
import com.renvoria.friendly.rest.DownloadResponseBody;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.rest.service.OtherService;
import com.renvoria.friendly.utils.BitmapUtils;
import com.renvoria.friendly.utils.LogUtils;
import com.renvoria.friendly.utils.ToastUtils;
import com.renvoria.friendly.utils.Utils;
import com.renvoria.friendly.utils.Var;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class UploadImageService extends Service {

    private static final String TAG = UploadImageService.class.getSimpleName();

    /**
     * Compression pool shared by all submit tasks, so at most three images are compressed at once.
     */
    private ExecutorService executorService = Executors.newFixedThreadPool(3);

    /**
     * Takes submit tasks one at a time in arrival order, so a bean's compression finishes and its
     * uploads are enqueued before the next bean starts.
     */
    private ExecutorService singleTaskService = Executors.newSingleThreadExecutor();

    /**
     * Returns null so the service cannot be bound. It is only started, and all work reaches it
     * through EventBus.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static final String COMPRESSION_PNG = "_compression.png";

    public static final String THUMBNAIL_PNG = "_thumbnail.png";

    @Override
    public void onCreate() {
        super.onCreate();
        // This registration is what lets the @Subscribe methods receive beans; without it no
        // upload or download would start. It is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Under EventBus's default thread mode this runs on the poster's thread, so it only hands work
     * off. Type 0 goes through the compress-then-submit queue, and every other type skips
     * compression and enqueues its uploads at once.
     */
    @Subscribe
    public void receiveUploadData(final SubmitPostBean postBean) {
        if (postBean.getType() == 0) {
            createSubmitTask(postBean);

        } else {
            submitData(postBean);

        }

    }


    /**
     * The service posts the same bean back during progress and completion, which also reaches this
     * subscriber. Progress sets start to true, so those reposted beans do not start a second
     * download.
     */
    @Subscribe
    public void receiveDownloadInfo(DownloadInfoBean mInfoBean) {
        // A URL is added to mDownloadings only once its response arrives, and removed once the
        // file has been saved or saving has failed.
        if (!mDownloadings.contains(mInfoBean.getUrl()) && !mInfoBean.isStart()) {
            download(mInfoBean.getUrl(), mInfoBean);
        }
    }

    /**
     * Synchronized because it is added to in the response callback and removed from on each save
     * thread.
     */
    private List<String> mDownloadings = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Builds a client whose interceptor wraps the response body so bytes read are reported to this
     * bean, then fetches the URL asynchronously and saves the body under the disk cache.
     */
    private void download(final String url, final DownloadInfoBean downloadInfoBean) {
        Interceptor interceptor = new Interceptor() {

            @Override
            public Response intercept(Chain chain) throws IOException {
                Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder()
                        .body(new DownloadResponseBody(originalResponse.body(), new DownloadProgressListener() {
                            @Override
                            public void progress(long currentBytesCount, long totalBytesCount, boolean done) {
                                // Posts progress only after more than 1% of the total has arrived
                                // since the last post. The end is posted once the file is saved.
                                // Example: with 10,000,000 total bytes and 200,000 last recorded,
                                // the next post comes after 300,000.
                                if ((currentBytesCount - downloadInfoBean.getReadLength()) * 1.0f / totalBytesCount > 0.01 || done) {
                                    downloadInfoBean.setReadLength(currentBytesCount);
                                    downloadInfoBean.setContentLength(totalBytesCount);
                                    downloadInfoBean.setStart(true);
                                    if (!done) {
                                        EventBus.getDefault().post(downloadInfoBean);
                                    }
                                }
                            }
                        }))
                        .build();
            }
        };

        // A client is built for each download because the interceptor captures this one bean, so
        // progress from different downloads cannot mix.
        OkHttpClient client = RestClient.getSingleton().getOkHttpBuilder().addInterceptor(interceptor).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Var.APP_DOMAIN)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        OtherService other = retrofit.create(OtherService.class);

        other.downloadFile(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final retrofit2.Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    mDownloadings.add(downloadInfoBean.getUrl());
                    // Example: a URL ending in /a/pic.jpg saves to the cache's file folder as the
                    // URL's MD5, then the current milliseconds, then .jpg. The time stamp keeps
                    // repeated downloads of one URL from overwriting each other.
                    final String path = Utils.getDiskCacheDir() +
                            "/file/" + MD5Util.getMD5String(downloadInfoBean.getUrl()) + System.currentTimeMillis() +
                            fileSuffix(downloadInfoBean.getUrl());
                    downloadInfoBean.setSavePath(path);
                    // Retrofit delivers callbacks on the Android main thread, so the body is read
                    // and written on a separate thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Chat attachments are streamed to disk and then linked to their
                                // message by ID, while other downloads read the whole body into
                                // memory first. Both branches write to the same path, since
                                // savePath was just set to it.
                                if (downloadInfoBean.getMsgId() != null) {
                                    MediaUtils.saveFile(response.body().byteStream(), path);
                                    MessageManager.getInstance().updateLocalFile(downloadInfoBean.getMsgId(), path);
                                } else {
                                    MediaUtils.saveFile(response.body().bytes(), downloadInfoBean.getSavePath());
                                }
                                // Only a completed save sets done and posts the bean. An
                                // IOException frees the URL but sends no event.
                                mDownloadings.remove(downloadInfoBean.getUrl());
                                downloadInfoBean.setDone(true);
                                EventBus.getDefault().post(downloadInfoBean);
                            } catch (IOException e) {
                                e.printStackTrace();
                                mDownloadings.remove(downloadInfoBean.getUrl());
                            }
                        }
                    }).start();
                } else {
                    // A non-success response only shows a toast. Nothing is posted, so listeners
                    // keep the last progress they saw.
                    ToastUtils.showToast(R.string.network_error);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ToastUtils.showToast(R.string.network_error);
            }
        });
    }

    private static String fileSuffix(String url) {
        int dot = url.lastIndexOf(".");
        if (dot < 0) {
            return "";
        }
        String suffix = url.substring(dot);
        if (suffix.indexOf('/') >= 0 || suffix.indexOf('\\') >= 0) {
            return "";
        }
        return suffix;
    }

    private void createSubmitTask(final SubmitPostBean postBean) {
        singleTaskService.execute(new TaskRunnable(postBean));
    }

    /**
     * One submit job for a bean. For image posts it sends compression out to the pool, waits on a
     * latch sized to the image count, swaps in the compressed paths and then uploads.
     */
    private class TaskRunnable implements Runnable {
        private CountDownLatch countDownLatch;

        TaskRunnable(SubmitPostBean bean) {
            this.bean = bean;
            // The latch is sized from the paths at construction. With no paths the count is zero
            // and await returns at once.
            this.countDownLatch = new CountDownLatch(bean.getImagePaths().size());
        }

        /**
         * Synchronized because compression threads add to it concurrently. Entries arrive in
         * completion order rather than the bean's order, and images whose compression failed or
         * came back empty are missing, so the list can be shorter than the input.
         */
        private List<String> newPath = Collections.synchronizedList(new ArrayList<String>());

        private SubmitPostBean bean;

        @Override
        public void run() {
            // Locking on the class serializes these jobs across every instance of the service, not
            // only within this instance's executor.
            synchronized (UploadImageService.class) {
                try {
                    if (bean.isImagePost()) {
                        LogUtils.e(TAG, "开始任务处理图片压缩");
                        CompressTask(countDownLatch, newPath, bean.getImagePaths());
                        // Blocks until every compression job has counted down, including failed
                        // ones. shutdownNow in onDestroy interrupts this wait, and the resulting
                        // InterruptedException is caught below and marks the message failed.
                        countDownLatch.await();
                        bean.setImagePaths(newPath);
                        LogUtils.e(TAG, "压缩完成");
                    }
                    // Reached for every type 0 bean, image post or not; a non-image bean keeps its
                    // original paths.
                    submitData(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                    markFailed(bean);
                }

            }
        }
    }


    /**
     * Queues one job per path and returns at once, so the caller must wait on the latch before
     * using newPath.
     */
    private void CompressTask(CountDownLatch countDownLatch, List<String> newPath, List<String> filePaths) {
        for (int i = 0; i < filePaths.size(); i++) {
            String path = filePaths.get(i);
            executorService.execute(new CompressRunnable(countDownLatch, path, newPath));
        }
    }

    private class CompressRunnable implements Runnable {

        private List<String> newPath;
        private String filePath;
        private CountDownLatch countDownLatch;

        CompressRunnable(CountDownLatch countDownLatch, String filePath, List<String> newPath) {
            this.newPath = newPath;
            this.filePath = filePath;
            this.countDownLatch = countDownLatch;
        }

        @Override
        public void run() {
            try {
                // Loads a downsampled bitmap and writes a compressed copy, whose path is kept only
                // when non-empty.
                Bitmap bitmap = BitmapUtils.getSmallBitmap(filePath);
                String newPic = BitmapUtils.compressImage(bitmap);
                if (!TextUtils.isEmpty(newPic)) {
                    newPath.add(newPic);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Always release the latch so a failed compression cannot block the task forever
                countDownLatch.countDown();
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Keeps Service's default start result, which decides whether the system restarts the
        // service after killing it.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        LogUtils.e(TAG, "UploadService is onDestroy");

        // shutdownNow interrupts running jobs and drops queued ones, so submit tasks still waiting
        // in the queue never run.
        executorService.shutdownNow();
        singleTaskService.shutdownNow();
    }

    private void queryTaskTable() {
    }

    /** Marks the bean's message failed (status -1), stored and posted, as a resend if it was one. */
    private static void markFailed(SubmitPostBean bean) {
        // The message is looked up by ID, and status -1 is set on both the in-memory object and
        // the store, so the posted object matches what is saved.
        IMMessage imMessage = MessageManager.getInstance().getMessage(bean.getMessageID());
        imMessage.setStatus(-1);
        MessageManager.getInstance().updateStatus(imMessage.getId(), -1);
        if (bean.isResend) {
            imMessage.setResend(true);
        }
        EventBus.getDefault().post(imMessage);
    }

    /**
     * Uploads each path in its own asynchronous call, and fails the message without trying when
     * there is no network. The upload endpoint receives 0 for type 0 and 1 for every other type.
     */
    private void submitData(final SubmitPostBean bean) {
        if (Utils.isOpenNetwork()) {
            List<String> paths = bean.getImagePaths();
            // Pre-filled with nulls so each callback can set its own slot by index. An ArrayList
            // copy is needed because the list from nCopies cannot be modified.
            final List<String> urls = new ArrayList<>(Collections.nCopies(paths.size(), (String) null));
            for (int i = 0; i < paths.size(); i++) {
                final int index = i;
                String path = paths.get(i);
                File file = new File(path);
                RequestBody reqFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                MultipartBody.Part body =
                        MultipartBody.Part.createFormData("file", file.getName(), reqFile);
                RestClient.getSingleton().getChatGroupService().uploadImg(bean.getType() == 0 ? 0 : 1, body).enqueue(new BaseCallback<UploadImgModel>(this) {
                    @Override
                    public void onSuccess(UploadImgModel uploadImgModel) {
                        // Type 0 reads the URL from images, while the other types read it from
                        // file. Every branch puts the first returned URL into the message JSON and
                        // sends a clone with localFile cleared, so the outgoing message carries
                        // only the remote URL. For type 0, each successful upload sends once per
                        // path.
                        if (bean.getType() == 0) {
                            List<String> images = uploadImgModel.getImages();
                            if (images != null && images.size() > 0) {
                                IMMessage imMessage = MessageManager.getInstance().getMessage(bean.getMessageID());
                                JsonMessage jsonMessage = App.getJson().fromJson(imMessage.getContent(), JsonMessage.class);
                                jsonMessage.setFile(uploadImgModel.getImages().get(0));
                                imMessage.setContent(App.getJson().toJson(jsonMessage));
                                IMMessage messageCopy = imMessage.clone();
                                JsonMessage json = App.getJson().fromJson(messageCopy.getContent(), JsonMessage.class);
                                json.setLocalFile("");
                                messageCopy.setContent(App.getJson().toJson(json));
                                EventBus.getDefault().post(new XmppEvents("xmpp.send.message", messageCopy));
                            }
                        } else if (bean.getType() == 2) {
                            List<String> files = uploadImgModel.getFile();
                            if (files != null && files.size() > 0) {
                                urls.set(index, files.get(0));
                                if (urls.size() == 2 && !urls.contains(null)) {
                                    IMMessage imMessage = MessageManager.getInstance().getMessage(bean.getMessageID());
                                    JsonMessage jsonMessage = App.getJson().fromJson(imMessage.getContent(), JsonMessage.class);
                                    jsonMessage.setPreview(urls.get(0));
                                    jsonMessage.setFile(urls.get(1));
                                    imMessage.setContent(App.getJson().toJson(jsonMessage));
                                    IMMessage messageCopy = imMessage.clone();
                                    JsonMessage json = App.getJson().fromJson(messageCopy.getContent(), JsonMessage.class);
                                    json.setLocalFile("");
                                    messageCopy.setContent(App.getJson().toJson(json));
                                    EventBus.getDefault().post(new XmppEvents("xmpp.send.message", messageCopy));
                                }
                            }
                        } else {
                            List<String> files = uploadImgModel.getFile();
                            if (files != null && files.size() > 0) {
                                IMMessage imMessage = MessageManager.getInstance().getMessage(bean.getMessageID());
                                JsonMessage jsonMessage = App.getJson().fromJson(imMessage.getContent(), JsonMessage.class);
                                jsonMessage.setFile(uploadImgModel.getFile().get(0));
                                imMessage.setContent(App.getJson().toJson(jsonMessage));
                                IMMessage messageCopy = imMessage.clone();
                                JsonMessage json = App.getJson().fromJson(messageCopy.getContent(), JsonMessage.class);
                                json.setLocalFile("");
                                messageCopy.setContent(App.getJson().toJson(json));
                                EventBus.getDefault().post(new XmppEvents("xmpp.send.message", messageCopy));
                            }
                        }

                    }

                    @Override
                    public void onFailed(UploadImgModel uploadImgModel) {
                        super.onFailed(uploadImgModel);
                        markFailed(bean);
                    }
                });
            }
        } else {
            markFailed(bean);
        }
    }

    /**
     * Carries one upload request. type picks the route through the service: 0 is queued and may be
     * compressed, 2 is a preview-plus-file pair, and others are uploaded directly. messageID names
     * the message to update, and imagePaths holds local files that are replaced by the compressed
     * paths after compression.
     */
    public static class SubmitPostBean {
        /**
         * Defaults to 0, so a bean whose type is never set takes the queued compression route.
         */
        private int type = 0;
        private long messageID;
        /**
         * Read only for type 0 beans; other types never compress.
         */
        private boolean isImagePost;
        private boolean isResend;//是否是重新发送

        public boolean isResend() {
            return isResend;
        }

        public void setResend(boolean resend) {
            isResend = resend;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public long getMessageID() {
            return messageID;
        }

        public void setMessageID(long messageID) {
            this.messageID = messageID;
        }

        public boolean isImagePost() {
            return isImagePost;
        }

        public void setImagePost(boolean imagePost) {
            isImagePost = imagePost;
        }

        /**
         * Must be non-null for every type, since both the task constructor and submitData call
         * size() on it.
         */
        private List<String> imagePaths;

        public List<String> getImagePaths() {
            return imagePaths;
        }

        public void setImagePaths(List<String> imagePaths) {
            this.imagePaths = imagePaths;
        }
    }

}
