/*
 * Lazily creates one manager over the "download-db" database file and hands out fresh sessions
 * from it.
 */
package ralvonia.ralvonia.Data.GreenDao;

import android.content.Context;

import ralvonia.ralvonia.MyAppliction;

/**
 * greenDAO 数据库管理（下载记录）
 */
public class GreenDaoManager {
    private static GreenDaoManager mInstance;
    private Context mContext;
    private DaoMaster mDaoMaster;

    private GreenDaoManager(Context context) {
        mContext = context;
        DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(context, "download-db", null);
        // Getting the writable database here runs onCreate, or the drop-and-recreate upgrade,
        // immediately during construction.
        mDaoMaster = new DaoMaster(devOpenHelper.getWritableDatabase());
    }

    public static GreenDaoManager getInstance() {
        // 跟随当前的 Application 创建（应用重新启动后重新打开数据库）
        if (mInstance == null || mInstance.mContext != MyAppliction.getApplication()) {
            mInstance = new GreenDaoManager(MyAppliction.getApplication());
        }
        return mInstance;
    }

    public DaoSession getNewSession() {
        // Each call returns a new session with its own identity cache, so entities loaded in one
        // session are not shared with another.
        return mDaoMaster.newSession();
    }
}
