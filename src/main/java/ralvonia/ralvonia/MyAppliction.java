/*
 * Sets up process-wide state when the app starts. onCreate records the application context and
 * main thread, installs an OkHttp client with 120-second timeouts, and initialises the data model,
 * crash handler, video player SDK and GreenDao. It then starts the download manager, whose
 * completion callback reconciles its downloads with the database table. attachBaseContext installs
 * MultiDex before onCreate runs. The static getters hand the stored context and a lazily created
 * AsyncHttpClient to the rest of the app.
 */
package ralvonia.ralvonia;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.support.multidex.MultiDex;

import com.baijiahulian.BJVideoPlayerSDK;
import com.koo96.sdk.DownloadInfo_;
import com.koo96.sdk.DownloadManager_;
import com.loopj.android.http.AsyncHttpClient;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import ralvonia.ralvonia.Data.GreenDao.GreenDaoManager;
import ralvonia.ralvonia.Data.GreenDao.OwnDownloadInfoDao;
import ralvonia.ralvonia.Data.GreenDaoEntity.OwnDownloadInfo;
import ralvonia.ralvonia.Data.Model;
import ralvonia.ralvonia.Utils.CrashHandler;

import okhttp3.OkHttpClient;

public class MyAppliction extends Application {
    public static Context mContext;//Application全局的上下文
    /**
     * Taken from Process.myTid in onCreate, which runs on the main thread, so it holds that
     * thread's id.
     */
    public static int mainThreadId;//主线程号
    public static Thread mainThread;//主线程
    private static AsyncHttpClient httpClient;
    public static Context mContextVideo;
    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this.getApplicationContext();
        mainThread = Thread.currentThread();
        mainThreadId = android.os.Process.myTid();
        // Runs before Model and the SDKs are initialised, so any request they make during init
        // uses the 120-second client.
        okhttpInternet();
        Model.getInstance().init(this);

        //API 24 及以上设置一个不带检测项的 VmPolicy
        if (Build.VERSION.SDK_INT>=24){
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        CrashHandler.getInstance().init(getApplicationContext());

        BJVideoPlayerSDK.getInstance().init(this);
        //缓存、下载
        GreenDaoManager.getInstance();
        initDownloadManager();
    }

    /**
     * Builds a client with shorter timeouts and a 20-second ping; calling it would replace
     * whatever client OkHttpUtils currently holds.
     */
    private void okhttp() {
        //创建okhttp
        OkHttpClient okHttpClient=new OkHttpClient.Builder()
                .connectTimeout(15L, TimeUnit.SECONDS)
                .writeTimeout(20L, TimeUnit.SECONDS)
                .readTimeout(20L, TimeUnit.SECONDS)
                .pingInterval(20L, TimeUnit.SECONDS).build();
        //初始化http工具
        OkHttpUtils.initClient(okHttpClient);

    }

    /**
     * 获取全局的上下文
     * @return mContext
     */
    public static Context getApplication() {
        return mContext;
    }

    /**
     * Public, so calling it again rebuilds and reinstalls a client with the same timeouts.
     */
    public void okhttpInternet() {
        //创建okhttp.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(120L, TimeUnit.SECONDS)
                .readTimeout(120L, TimeUnit.SECONDS)
                .build();
        //初始化http工具
        OkHttpUtils.initClient(okHttpClient);
    }

    private static void initDownloadManager() {

        /**初始化DownloadManager**/
        DownloadManager_.init(Environment.getExternalStorageDirectory().getPath() + "/Download96Ke", new DownloadManager_.OnDownloaderInitCompleteListener() {
            @Override
            public void onComplete() {
                List<DownloadInfo_> list = DownloadManager_.listDownloadInfo();
                OwnDownloadInfoDao ownDownloadInfoDao = GreenDaoManager.getInstance().getNewSession()
                        .getOwnDownloadInfoDao();

                List<OwnDownloadInfo> all = ownDownloadInfoDao.loadAll();
                //保证数据库与downloadmanager的 数量对称。否则都删除
                if (list.size() == all.size()) {
                    for (int i = 0; i < list.size(); i++) {
                        DownloadManager_.start(list.get(i).getId());
                    }
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        DownloadManager_.delete(list.get(i).getId());
                    }
                    ownDownloadInfoDao.deleteAll();
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
    // 单例模式获取全局Client对象
    public static AsyncHttpClient getHttpClient() {
        // The first call creates the client and later calls return that same instance.
        if (httpClient == null) {
            httpClient = new AsyncHttpClient();
        }
        return httpClient;

    }


}
