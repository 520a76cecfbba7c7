/*
 * Compresses a local image with Luban and uploads it through the company service as a multipart
 * field, reporting each result to subclass callbacks. The position and type arguments pass
 * unchanged through to onUploadSuccess or onUploadFailure, so a subclass can match results to
 * requests. Each Retrofit call goes to addCall before it is enqueued.
 */
package com.renvoria.friendly.editComPany.utils;

import android.content.Context;
import android.text.TextUtils;

import com.renvoria.friendly.editComPany.model.UploadResult;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.Var;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public abstract class ComPanyUploadUtils {

    /**
     * 上传图片的过程：首先对图片进行压缩，后上传；压缩失败时上传原图
     * OnCompressListener监听
     *
     * @param path 待上传图片的路径（会去掉其中的 Var.APP_DOMAIN）
     */
    public void upLoadImg(Context context, String path, int position, int type) {
        // replaceAll reads Var.APP_DOMAIN as a regular expression and removes every match from the
        // path.
        final String myPath = path.replaceAll(Var.APP_DOMAIN, "");
        final File mFile = new File(myPath);
        Luban.with(context).load(mFile).ignoreBy(1024).setCompressListener(new OnCompressListener() {
            @Override public void onStart() {
            }

            @Override public void onSuccess(File file) {
                upload(file, myPath, position, type);
            }

            @Override public void onError(Throwable e) {
                // If compression fails, the uncompressed file is uploaded instead.
                upload(mFile, myPath, position, type);
            }
        }).launch();
    }

    /**
     * @param file      待上传的文件
     * @param errorPath 文件路径（上传失败时回传给 onUploadFailure）
     */
    private void upload(File file, final String errorPath, final int position, final int type) {
        // The content type is image/png whatever the file's real format.
        RequestBody headerImage = RequestBody.create(MediaType.parse("image/png"), file);
        MultipartBody.Part bodyPart = MultipartBody.Part.createFormData("img", file.getName(), headerImage);
        Call<UploadResult> call = RestClient.getSingleton().getCompanyService().uploadImage(bodyPart);
        // The call is registered before enqueue, so addCall runs before any response callback.
        addCall(call);
        call.enqueue(new Callback<UploadResult>() {

            @Override public void onResponse(Call<UploadResult> call, Response<UploadResult> response) {
                //上传成功，回传网络路径
                if (response.body() != null && !TextUtils.isEmpty(response.body().getUrl())) {
                    String url = response.body().getUrl();
                    onUploadSuccess(url, position, type);
                } else {
                    //服务器未返回地址时按失败处理
                    onUploadFailure(errorPath, position, type);
                }
            }

            @Override public void onFailure(Call<UploadResult> call, Throwable t) {
                // Failures report the stripped original path, never the compressed file's path.
                onUploadFailure(errorPath, position, type);
            }
        });
    }

    public abstract void onUploadSuccess(String url, int position, int type);

    public abstract void onUploadFailure(String errorPath, int position, int type);

    public abstract void addCall(Call call);
}
