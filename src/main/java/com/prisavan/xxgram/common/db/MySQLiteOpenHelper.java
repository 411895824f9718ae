/*
 * Opens the greenDAO database and handles schema upgrades by passing the five entity DAO classes
 * to MigrationHelper, which calls back into DaoMaster to drop and re-create all tables.
 */
package com.prisavan.xxgram.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.prisavan.xxgram.common.db.bean.ContactsEntityDao;
import com.prisavan.xxgram.common.db.bean.ConversationEntityDao;
import com.prisavan.xxgram.common.db.bean.DaoMaster;
import com.prisavan.xxgram.common.db.bean.GroupInfoEntityDao;
import com.prisavan.xxgram.common.db.bean.GroupMemberEntityDao;
import com.prisavan.xxgram.common.db.bean.MessageEntityDao;
import com.github.yuweiguocn.library.greendao.MigrationHelper;

import org.greenrobot.greendao.database.Database;

public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {

    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * SQLite calls this when the stored schema version is lower than the current one; neither
     * version number is read here, because MigrationHelper works from the DAO classes it is given.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // The listener gives MigrationHelper the generated DaoMaster routines for dropping and
        // creating every table, passing the ifExists and ifNotExists flags through unchanged.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {

            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, ContactsEntityDao.class, ConversationEntityDao.class, MessageEntityDao.class,GroupInfoEntityDao.class,
                GroupMemberEntityDao.class);
    }
}
