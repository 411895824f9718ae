/*
 * Wraps the application context so that database files resolve into a per-user folder under the
 * app's files directory rather than the default database location. getDatabasePath builds that
 * path, and both openOrCreateDatabase overloads open the database at it.
 */
package com.prisavan.xxgram.common.db;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import com.prisavan.xxgram.base.BaseApplication;
import com.prisavan.xxgram.utils.UserCachUtil;
import com.vondear.rxtool.RxFileTool;

import java.io.File;

public class GreenDaoContext extends ContextWrapper {

    private Context mContext;
    public GreenDaoContext() {
        super(BaseApplication.getInstance());
        mContext = BaseApplication.getInstance();
    }

    @Override
    public File getDatabasePath(String name) {

        // The path is <filesDir>/<userId>/<name>; for user id 42 and name chat.db it is
        // <filesDir>/42/chat.db, so each user gets a separate database file.
        String fileName = mContext.getFilesDir().getPath() + File.separator + UserCachUtil.getUserId() + File.separator
                + name;
        if (RxFileTool.createOrExistsFile(fileName)) {
            return new File(fileName);
        }
        // Used only when the per-user file can neither be found nor created.
        return super.getDatabasePath(name);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
    }
}
