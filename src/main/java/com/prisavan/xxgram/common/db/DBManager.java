/*
 * Lazily opens the greenDAO database file prisavan.db and hands out one shared DaoSession.
 * getInstance keeps a single manager, getDaoSession builds the DaoMaster on first use by opening a
 * writable database through MySQLiteOpenHelper, and closeDataBase closes the helper and drops
 * session and master so the next getDaoSession reopens the file.
 */
package com.prisavan.xxgram.common.db;

import android.content.Context;

import com.prisavan.xxgram.common.db.bean.DaoMaster;
import com.prisavan.xxgram.common.db.bean.DaoSession;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Description:数据库管理类
 */

public class DBManager {
    private final static String DB_NAME = "prisavan.db";
    private static DBManager mDbManager;
    private Context context;

    private MySQLiteOpenHelper mHelper;

    private DaoMaster mDaoMaster;

    private DaoSession mDaoSession;

    public DBManager(Context context) {
        this.context = context;
    }

    /**
     * 获取数据库管理类
     *
     * @param context
     * @return
     */
    public static DBManager getInstance(Context context) {
        // The context is used only when the first manager is created; later calls ignore theirs.
        if (mDbManager == null) {
            synchronized (DBManager.class) {
                if (mDbManager == null) {
                    mDbManager = new DBManager(context);
                }
            }
        }
        return mDbManager;
    }

    public static void recoverDatabase() {
        // Only forgets the singleton; the next getInstance builds a new manager with no helper,
        // master or session yet.
        mDbManager = null;
    }

    /*
     * 获取Session
     * */
    public synchronized DaoSession getDaoSession() {
        if (mDaoSession == null) {
            mDaoSession = getDaoMaster().newSession();
        }

        return mDaoSession;
    }


    /*
     * 设置debug模式开启或关闭，默认关闭
     * */
    public void setDebug(boolean flag) {
        // These are static greenDAO flags, so the setting affects every QueryBuilder in the
        // process, not just this manager's.
        QueryBuilder.LOG_SQL = flag;
        QueryBuilder.LOG_VALUES = flag;
    }

    /*
     * 关闭所有的操作，数据库开启后，使用完毕要关闭
     * */
    public synchronized void closeDataBase() {
        // The helper is closed first; once all three are null, getDaoSession reopens from scratch.
        closeHelper();
        closeDaoSession();
        closeDaoMaster();

    }

    /*
     * 获取DaoMaster
     * */
    private DaoMaster getDaoMaster() {
        if (mDaoMaster == null) {
            mHelper = new MySQLiteOpenHelper(new GreenDaoContext(), DB_NAME, null);
            mDaoMaster = new DaoMaster(mHelper.getWritableDb());
        }
        return mDaoMaster;
    }

    /**
     * 关闭DaoSession
     */
    private void closeDaoSession() {
        if (mDaoSession != null) {
            mDaoSession.clear();
            mDaoSession = null;
        }
    }

    /**
     * 关闭Helper
     */
    private void closeHelper() {
        if (mHelper != null) {
            mHelper.close();
            mHelper = null;
        }
    }

    /**
     * 关闭DaoMaster
     */
    private void closeDaoMaster() {
        if (mDaoMaster != null) {
            mDaoMaster = null;
        }
    }

}
