/*
 * Builds and sends POST requests through one shared OkHttpClient. post() starts a builder, and
 * url, header and tag fill an OkHttp Request.Builder. One of the two setCustomRequestBodyEntity
 * overloads replaces the body, and enqueue sends the request asynchronously. The response text or
 * the IOException is handed to an OkCallback, with a 2xx status passed as 0 and any other status
 * passed as its own code.
 */
package com.nordezo.tools.manage.net.proxy;

import com.nordezo.tools.manage.net.callback.OkCallback;
import com.nordezo.tools.utils.GsonUtil;
import com.nordezo.tools.utils.L;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * OkHttp请求入口：OkHttpProxy.post().url(..).header(..).tag(..).setCustomRequestBodyEntity(..).enqueue(callback)
 */
public class OkHttpProxy {
    private static final String TAG = "OkHttpProxy";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType FILE = MediaType.parse("application/octet-stream");
    /**
     * One client serves every request, so all calls share its connection pool and dispatcher
     * threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static PostRequestBuilder post() {
        return new PostRequestBuilder();
    }

    public static class PostRequestBuilder {
        private final Request.Builder mBuilder = new Request.Builder();
        /** 无实体时发送空的请求体 */
        private RequestBody mBody = RequestBody.create(null, new byte[0]);

        public PostRequestBuilder url(String url) {
            mBuilder.url(url);
            return this;
        }

        public PostRequestBuilder header(String name, String value) {
            mBuilder.header(name, value);
            return this;
        }

        public PostRequestBuilder tag(Object tag) {
            mBuilder.tag(tag);
            return this;
        }

        /**
         * 实体转为JSON作为请求体
         */
        public PostRequestBuilder setCustomRequestBodyEntity(Object entity) {
            // The entity is serialized by GsonUtil and sent as UTF-8 JSON; calling either overload
            // again replaces the earlier body.
            mBody = RequestBody.create(JSON, GsonUtil.getInstance().toJson(entity));
            return this;
        }

        /**
         * multipart请求体：表单项"json"为JSON文本，每个文件为表单项"file"，文件名取names中对应项
         * @param files 可为null，此时只发送JSON
         */
        public PostRequestBuilder setCustomRequestBodyEntity(String json, List<String> names, List<File> files) {
            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("json", json);
            if (files != null) {
                for (int i = 0; i < files.size(); i++) {
                    File file = files.get(i);
                    // names is indexed in step with files, so it needs at least files.size()
                    // entries; a null entry falls back to the file's own name.
                    String name = names.get(i) != null ? names.get(i) : file.getName();
                    builder.addFormDataPart("file", name, RequestBody.create(FILE, file));
                }
            }
            mBody = builder.build();
            return this;
        }

        public void enqueue(final OkCallback callback) {
            // The method is always POST and url must have been set before this call; when no body
            // setter ran, the empty body is sent.
            CLIENT.newCall(mBuilder.post(mBody).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    L.e(TAG, call.request().url() + " failed:" + e);
                    callback.onFailure(e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    String result;
                    try {
                        // Reading the body can fail midway, and that case goes through onFailure
                        // so the caller sees the same path as a network error.
                        result = response.body().string();
                    } catch (IOException e) {
                        onFailure(call, e);
                        return;
                    }
                    try {
                        // A 2xx status is reported as 0 and any other as the raw code, so 404
                        // gives onSuccess(404, body); exceptions thrown by the callback are only
                        // logged.
                        callback.onSuccess(response.isSuccessful() ? 0 : response.code(), result);
                    } catch (Exception e) {
                        L.e(TAG, call.request().url() + " callback failed:" + e);
                    }
                }
            });
        }
    }
}
