/*
 * Maps GroupInfoEntity objects to rows of the SQLite table group_info, keyed by the Long row id.
 * Each field has a fixed ordinal from 0 to 16, and that ordinal links all the methods. It is the
 * column position in createTable, the cursor offset minus the base offset in readEntity, and the
 * statement bind index minus one in bindValues. On insert, bindValues fills a statement, and
 * updateKeyAfterInsert then copies the generated row id into the entity. Loading goes through
 * readKey and one of the two readEntity variants. Any column change has to be made consistently in
 * Properties, createTable, both bindValues overloads and both readEntity variants.
 */
package com.prisavan.xxgram.common.db.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "group_info".
 */
public class GroupInfoEntityDao extends AbstractDao<GroupInfoEntity, Long> {

    /**
     * Table name, and the same string that createTable and dropTable quote in their SQL.
     */
    public static final String TABLENAME = "group_info";

    /**
     * Properties of entity GroupInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal, and true marks the primary key. The Java property id
         * maps to the database column _id, so query conditions should use these constants rather
         * than hand-written column names.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GroupName = new Property(1, String.class, "groupName", false, "groupName");
        /**
         * groupId has a primitive type, so it is always bound and always read, with no null check.
         */
        public final static Property GroupId = new Property(2, int.class, "groupId", false, "groupId");
        public final static Property GroupFace = new Property(3, String.class, "groupFace", false, "groupFace");
        public final static Property CreatorId = new Property(4, String.class, "creatorId", false, "creatorId");
        public final static Property GroupType = new Property(5, int.class, "groupType", false, "groupType");
        public final static Property UserNum = new Property(6, int.class, "userNum", false, "userNum");
        public final static Property Ecdhprivkey = new Property(7, String.class, "ecdhprivkey", false, "ecdhprivkey");
        public final static Property Ecdhpubkey = new Property(8, String.class, "ecdhpubkey", false, "ecdhpubkey");
        /**
         * Declared as boolean properties but stored as INTEGER 0/1 columns.
         */
        public final static Property IsDisturb = new Property(9, boolean.class, "isDisturb", false, "isDisturb");
        public final static Property IsForbidden = new Property(10, boolean.class, "isForbidden", false, "isForbidden");
        public final static Property IsTick = new Property(11, boolean.class, "isTick", false, "isTick");
        public final static Property CreateTime = new Property(12, long.class, "createTime", false, "createTime");
        /**
         * The only column whose name differs from its property name. The table column is
         * CHAT_BG_PIC_LOCAL_PATH, not chatBgPicLocalPath.
         */
        public final static Property ChatBgPicLocalPath = new Property(13, String.class, "chatBgPicLocalPath", false, "CHAT_BG_PIC_LOCAL_PATH");
        public final static Property ChatBgPicRemoteUrl = new Property(14, String.class, "chatBgPicRemoteUrl", false, "chatBgPicRemoteUrl");
        public final static Property Groupnotice = new Property(15, String.class, "groupnotice", false, "groupnotice");
        public final static Property Last_ack_msg = new Property(16, long.class, "last_ack_msg", false, "last_ack_msg");
    }


    /**
     * Used without a session, so the entities are not attached to any DaoSession.
     */
    public GroupInfoEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session on to the greenDAO base class.
     */
    public GroupInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The columns follow ordinals 0 to 16. Columns for primitive fields are NOT NULL, and
        // columns for String fields accept NULL. Because groupId is UNIQUE, inserting a second row
        // with a groupId already in the table fails on that constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"group_info\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"groupName\" TEXT," + // 1: groupName
                "\"groupId\" INTEGER NOT NULL UNIQUE ," + // 2: groupId
                "\"groupFace\" TEXT," + // 3: groupFace
                "\"creatorId\" TEXT," + // 4: creatorId
                "\"groupType\" INTEGER NOT NULL ," + // 5: groupType
                "\"userNum\" INTEGER NOT NULL ," + // 6: userNum
                "\"ecdhprivkey\" TEXT," + // 7: ecdhprivkey
                "\"ecdhpubkey\" TEXT," + // 8: ecdhpubkey
                "\"isDisturb\" INTEGER NOT NULL ," + // 9: isDisturb
                "\"isForbidden\" INTEGER NOT NULL ," + // 10: isForbidden
                "\"isTick\" INTEGER NOT NULL ," + // 11: isTick
                "\"createTime\" INTEGER NOT NULL ," + // 12: createTime
                "\"CHAT_BG_PIC_LOCAL_PATH\" TEXT," + // 13: chatBgPicLocalPath
                "\"chatBgPicRemoteUrl\" TEXT," + // 14: chatBgPicRemoteUrl
                "\"groupnotice\" TEXT," + // 15: groupnotice
                "\"last_ack_msg\" INTEGER NOT NULL );"); // 16: last_ack_msg
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists set, dropping a table that is absent is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"group_info\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupInfoEntity entity) {
        // Statements are reused across entities, so clearing first makes any nullable field
        // skipped below bind as NULL. Without it, the previous entity's value would stay bound.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves index 1 unbound, so the row gets NULL for _id. For an INTEGER PRIMARY
        // KEY column, SQLite then assigns a new row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(2, groupName);
        }
        // The bind index is the ordinal plus one. For example, groupId has ordinal 2, so it binds
        // at index 3.
        stmt.bindLong(3, entity.getGroupId());
 
        String groupFace = entity.getGroupFace();
        if (groupFace != null) {
            stmt.bindString(4, groupFace);
        }
 
        String creatorId = entity.getCreatorId();
        if (creatorId != null) {
            stmt.bindString(5, creatorId);
        }
        stmt.bindLong(6, entity.getGroupType());
        stmt.bindLong(7, entity.getUserNum());
 
        String ecdhprivkey = entity.getEcdhprivkey();
        if (ecdhprivkey != null) {
            stmt.bindString(8, ecdhprivkey);
        }
 
        String ecdhpubkey = entity.getEcdhpubkey();
        if (ecdhpubkey != null) {
            stmt.bindString(9, ecdhpubkey);
        }
        // Booleans are bound as 1 or 0, which readEntity turns back into true or false with a != 0
        // test.
        stmt.bindLong(10, entity.getIsDisturb() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsForbidden() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsTick() ? 1L: 0L);
        stmt.bindLong(13, entity.getCreateTime());
 
        String chatBgPicLocalPath = entity.getChatBgPicLocalPath();
        if (chatBgPicLocalPath != null) {
            stmt.bindString(14, chatBgPicLocalPath);
        }
 
        String chatBgPicRemoteUrl = entity.getChatBgPicRemoteUrl();
        if (chatBgPicRemoteUrl != null) {
            stmt.bindString(15, chatBgPicRemoteUrl);
        }
 
        String groupnotice = entity.getGroupnotice();
        if (groupnotice != null) {
            stmt.bindString(16, groupnotice);
        }
        // last_ack_msg has ordinal 16, so it binds at 17, the highest index of the 17 columns.
        stmt.bindLong(17, entity.getLast_ack_msg());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupInfoEntity entity) {
        // Same bindings as the DatabaseStatement overload, for a raw Android SQLiteStatement. The
        // two bodies have to stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(2, groupName);
        }
        stmt.bindLong(3, entity.getGroupId());
 
        String groupFace = entity.getGroupFace();
        if (groupFace != null) {
            stmt.bindString(4, groupFace);
        }
 
        String creatorId = entity.getCreatorId();
        if (creatorId != null) {
            stmt.bindString(5, creatorId);
        }
        stmt.bindLong(6, entity.getGroupType());
        stmt.bindLong(7, entity.getUserNum());
 
        String ecdhprivkey = entity.getEcdhprivkey();
        if (ecdhprivkey != null) {
            stmt.bindString(8, ecdhprivkey);
        }
 
        String ecdhpubkey = entity.getEcdhpubkey();
        if (ecdhpubkey != null) {
            stmt.bindString(9, ecdhpubkey);
        }
        stmt.bindLong(10, entity.getIsDisturb() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsForbidden() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsTick() ? 1L: 0L);
        stmt.bindLong(13, entity.getCreateTime());
 
        String chatBgPicLocalPath = entity.getChatBgPicLocalPath();
        if (chatBgPicLocalPath != null) {
            stmt.bindString(14, chatBgPicLocalPath);
        }
 
        String chatBgPicRemoteUrl = entity.getChatBgPicRemoteUrl();
        if (chatBgPicRemoteUrl != null) {
            stmt.bindString(15, chatBgPicRemoteUrl);
        }
 
        String groupnotice = entity.getGroupnotice();
        if (groupnotice != null) {
            stmt.bindString(16, groupnotice);
        }
        stmt.bindLong(17, entity.getLast_ack_msg());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at ordinal 0. A NULL _id gives null instead of the 0 that getLong would
        // return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GroupInfoEntity readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start. With offset 0, groupId is
        // read from column 2. With offset 5, for example, it would be read from column 7. Nullable
        // columns are checked with isNull first, so they become null rather than 0 or an empty
        // value.
        GroupInfoEntity entity = new GroupInfoEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupName
            cursor.getInt(offset + 2), // groupId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // groupFace
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // creatorId
            cursor.getInt(offset + 5), // groupType
            cursor.getInt(offset + 6), // userNum
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // ecdhprivkey
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // ecdhpubkey
            cursor.getShort(offset + 9) != 0, // isDisturb
            cursor.getShort(offset + 10) != 0, // isForbidden
            cursor.getShort(offset + 11) != 0, // isTick
            cursor.getLong(offset + 12), // createTime
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // chatBgPicLocalPath
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // chatBgPicRemoteUrl
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // groupnotice
            cursor.getLong(offset + 16) // last_ack_msg
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GroupInfoEntity entity, int offset) {
        // Same column mapping as the constructor-based readEntity, but it overwrites the fields of
        // an existing object in place, including setting id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupId(cursor.getInt(offset + 2));
        entity.setGroupFace(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreatorId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGroupType(cursor.getInt(offset + 5));
        entity.setUserNum(cursor.getInt(offset + 6));
        entity.setEcdhprivkey(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEcdhpubkey(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsDisturb(cursor.getShort(offset + 9) != 0);
        entity.setIsForbidden(cursor.getShort(offset + 10) != 0);
        entity.setIsTick(cursor.getShort(offset + 11) != 0);
        entity.setCreateTime(cursor.getLong(offset + 12));
        entity.setChatBgPicLocalPath(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setChatBgPicRemoteUrl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setGroupnotice(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLast_ack_msg(cursor.getLong(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(GroupInfoEntity entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so hasKey becomes true and later
        // updates target this row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GroupInfoEntity entity) {
        // Returns null both for a null entity and for an entity that has not been inserted yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(GroupInfoEntity entity) {
        // True only after an id has been set, for example by updateKeyAfterInsert or readEntity.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run UPDATE statements for existing rows of this
        // table.
        return true;
    }
    
}
