/*
 * A process-wide singleton, created eagerly, that holds the play-record database helper.
 * getDbManager returns null until init has run.
 */
package ralvonia.ralvonia.Data;

import android.content.Context;

/**
 * 全局数据模型，持有数据库
 */
public class Model {
    private static Model model = new Model();
    private DbManager dbManager;

    private Model() {
    }

    public static Model getInstance() {
        return model;
    }

    public void init(Context context) {
        dbManager = new DbManager(context);
    }

    public DbManager getDbManager() {
        return dbManager;
    }
}
