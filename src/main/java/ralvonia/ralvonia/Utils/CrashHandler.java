/*
 * Catches any uncaught exception in the process, posts its stack trace to the crash-report
 * endpoint, then hands the exception on to the handler installed before. getInstance returns the
 * one shared object. init installs it as the default handler and keeps the previous handler in
 * mDefaultHandler.
 */
package ralvonia.ralvonia.Utils;

import android.content.Context;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 全局异常捕获：把异常信息发送到服务器后交给系统默认处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        // The guard keeps a repeated init from saving this handler as its own predecessor, which
        // would make uncaughtException call itself.
        if (Thread.getDefaultUncaughtExceptionHandler() == this) return;
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringWriter writer = new StringWriter();
        ex.printStackTrace(new PrintWriter(writer));
        final String errorMessage = writer.toString();
        Log.e("TAG", "程序崩溃==" + errorMessage);
        // The upload runs on its own thread because the crashing thread may be the main thread,
        // where Android forbids network calls.
        Thread sender = new Thread(new Runnable() {
            @Override
            public void run() {
                // Three-second connect and read timeouts keep the upload within the five-second
                // wait below.
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(3L, TimeUnit.SECONDS)
                        .readTimeout(3L, TimeUnit.SECONDS)
                        .build();
                FormBody body = new FormBody.Builder()
                        .add("token", Constants.getToken())
                        .add("tokenTime", Constants.getTime())
                        .add("errorMessage", errorMessage)
                        .build();
                Request request = new Request.Builder().url(Constants.SENDCRASHHANDLER).post(body).build();
                try {
                    Response response = client.newCall(request).execute();
                    response.close();
                } catch (Exception e) {
                    Log.e("TAG", "异常信息发送失败==" + e);
                }
            }
        });
        sender.start();
        try {
            // Waits at most 5000 ms for the upload. If it takes longer or the wait is interrupted,
            // the crash still goes on to the previous handler.
            sender.join(5000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The previous handler normally ends the process; when there was none, this method simply
        // returns.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
