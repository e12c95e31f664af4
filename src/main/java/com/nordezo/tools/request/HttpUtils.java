/*
 * Collects HTTP helpers: a lazily created singleton owns one static OkHttpClient. That client
 * backs a synchronous GET and POST, an asynchronous XML file upload and two read-and-discard
 * download loops. Two static downLoadFile overloads write a URL's body to disk, one through
 * HttpURLConnection and one through Apache's DefaultHttpClient. The client is only assigned in the
 * private constructor, so getInstance must have run before the static downloadFile and
 * downloadFile1 use it. Most failures are printed and turned into null, false or a plain return
 * rather than thrown.
 */
package com.nordezo.tools.request;

import android.util.Log;

import com.nordezo.tools.utils.DownLoadException;
import com.nordezo.tools.utils.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpUtils {
    private static final String TAG = "HttpUtils";
    /**
     * Assigned only by the constructor; the static download methods read it directly.
     */
    private static OkHttpClient okClient;
    private static HttpUtils httpUtilsInstance;

    private  HttpUtils(){
        okClient = new OkHttpClient();
    }

    /**
     * The first call creates the instance and with it the shared client; later calls return the
     * same object.
     */
    public static  HttpUtils getInstance(){
        if (httpUtilsInstance==null){
            httpUtilsInstance = new HttpUtils();
        }
        return httpUtilsInstance;
    }

    /**
     * Blocks on the request and returns the Response only for a 2xx code; other codes and an
     * IOException both give null. The caller owns the returned Response and its body.
     */
    public Response getReques(String url){
        Request request = new Request.Builder()
                .url(url)
                .build();

        try {
            Response response = okClient.newCall(request).execute();
            if (response.isSuccessful()){
               return response;
            }
        } catch (IOException e) {
            e.printStackTrace();
           return null;
        }

        return null;
    }

    /**
     * The JSON content type that postRequest sends.
     */
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    public static final MediaType MEDIA_TYPE = MediaType.parse("text/xml; charset=utf-8");
    /**
     * Blocks until the JSON body is posted; an IOException propagates, and a 2xx result is only
     * logged, so nothing reaches the caller.
     */
    public void postRequest(String url,String content) throws IOException {
        Request request = new Request.Builder()
                .url(url)//请求的地址
                .post(RequestBody.create(MEDIA_TYPE_JSON, content))
                .build();
        //创建一个call对象，参数是请求对象
        Call call = okClient.newCall(request);
        //使用execute方法进行同步请求
        Response response = call.execute();
        if (response.isSuccessful()){

            L.i(TAG,"response.code()是：" + response.code());
            L.i(TAG,"打印msg：" +response.message());
            // body().string() reads the whole body into one String and can be called only once per
            // response.
            L.i(TAG,"服务器返回的结果是：" + response.body().string());
        }
    }

    /**
     * Posts the file at filePath as text/xml without blocking and returns at once. Both callbacks
     * run on an OkHttp worker thread and only log, so the caller gets no result.
     */
    public void commitXmlFile(String  url,String filePath) throws Exception {
        L.i(TAG,"commitXmlFile: url="+url );
        File file = new File(filePath);
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(MEDIA_TYPE, file))
                .build();
        okClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                L.i(TAG,"onFailure: ");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                L.i(TAG,"response.code()是：" + response.code());
                L.i(TAG,"打印msg：" +response.message());
                L.i(TAG,"服务器返回的结果是：" + response.body().string());
            }
        });
    }

    /**
     * Returns true only after the whole stream is copied and flushed. The target file is deleted
     * and recreated before the connection opens, so a failed download leaves an empty or partial
     * file at downloadPath.
     */
    public static boolean downLoadFile(String downloadPath, String url) {
        InputStream is = null;
        FileOutputStream fos = null;
        try{
            File apkFile = new File(downloadPath);
            if (apkFile.exists()) {
                apkFile.delete();
            }
            apkFile.createNewFile();
            fos = new FileOutputStream(apkFile);   //如果写文件出现异常，则不进行下一步
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            is = conn.getInputStream();
            // 4 KiB copy buffer; the loop stops as soon as read returns a count that is not
            // positive.
            byte[] buffer = new byte[4 * 1024];
            int count = 0;
            //读内存操作
            while ((count = is.read(buffer)) > 0) {
                //写文件操作
                fos.write(buffer, 0, count);
            }
            fos.flush();
            return true;
        }catch(Exception e) {
            e.printStackTrace();
        }finally{
            // Closes both streams whatever happened; a close failure is only printed, and the
            // result stays as decided above.
            try {
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;

    }

    //下载文件到savePath目录，返回本地路径；失败或服务器返回错误时返回null
    public static  String downLoadFile(String httpUrl, boolean isname, String savePath) {
        String localPath=null;
        try {
            HttpGet http = new HttpGet(httpUrl);
            HttpResponse httpResponse = new DefaultHttpClient().execute(http);
            // Any status other than 200 returns before a file name is chosen, so nothing is
            // written.
            if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {//服务器返回错误，不保存
                return null;
            }
            // 得到输入流
            HttpEntity entity = httpResponse.getEntity();
            // BufferedHttpEntity can hold the whole body in memory before the copy below starts.
            BufferedHttpEntity bufferedEntity = new BufferedHttpEntity(entity);
            InputStream inputStream = bufferedEntity.getContent();

            //得到文件名字
            String fileName=null;
            // The name is the text after the last slash. For a URL ending in /a/report.pdf, isname
            // false gives report.pdf and true gives <millis>_report.pdf. A URL with no slash gives
            // lastIndexOf -1, so substring(0) uses the whole URL.
            if (isname==false){
                fileName = httpUrl.substring(httpUrl.lastIndexOf("/") + 1);
            }else{//重新命名：加时间前缀，不覆盖之前下载的文件
                fileName = System.currentTimeMillis() + "_" + httpUrl.substring(httpUrl.lastIndexOf("/") + 1);
            }
            // An existing file of that name is overwritten. A missing savePath directory throws
            // here, which ends in a null return.
            FileOutputStream outputStream = new FileOutputStream(savePath+"/"+fileName);

            byte[] buffer = new byte[1024];
            int count;
            while ((count = inputStream.read(buffer))!=-1){
                outputStream.write(buffer, 0, count);
            }
            outputStream.close();
            inputStream.close();
            // localPath is set only after both streams close, so any earlier exception leaves the
            // result null.
            localPath=savePath+"/"+fileName;
        }
        catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return localPath;
    }



    /**
     * 读取并丢弃下载的字节流
     *
     * @param url
     * @param savePath
     */
    public static void downloadFile(String url, String savePath) throws  IOException {
        // Reads the body in 2048-byte chunks and discards them. A non-2xx status returns quietly,
        // and an IOException while reading is printed and swallowed, while one from execute or
        // close propagates.
        Request request = new Request.Builder().url(url).build();
        Response response = okClient.newCall(request).execute();
        if (response.isSuccessful()){
            Log.i("speed_test", "执行下载成功，开始读取文件流...");
            InputStream in=null;
            try {
                byte[] buffer = new byte[2048];
                in = response.body().byteStream();
                Log.i("speed_test", "downloadFile: sueecssed"+Thread.currentThread().getName());
                    while ((in.read(buffer))!= -1){
                    }
            } catch (IOException e) {
                e.printStackTrace();
            }finally {
                if (in!=null){
                    in.close();
                }
            }
        }
    }

    /**
     * Same read-and-discard loop, except that a non-2xx status throws DownLoadException and close
     * failures are caught, so only execute can raise IOException.
     */
    public static void downloadFile1(String url, String savePath) throws DownLoadException, IOException {
        Request request = new Request.Builder().url(url).build();
        Response response = okClient.newCall(request).execute();
        if (response.isSuccessful()){
            L.i("speed_test", "执行下载成功，开始读取文件流...");
            InputStream in=null;
            try {
                byte[] buffer = new byte[2048];
                in = response.body().byteStream();
                L.i("speed_test", "downloadFile: sueecssed"+Thread.currentThread().getName());
                while ((in.read(buffer))!= -1){
                }
            } catch (IOException e) {
                e.printStackTrace();
                L.i("speed_test", "run: "+e.toString());
            }finally {
                if (in!=null){
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            L.i("speed_test", "服务器访问失败");
            synchronized(HttpUtils.class){
                throw new DownLoadException();
            }

        }
    }

}
