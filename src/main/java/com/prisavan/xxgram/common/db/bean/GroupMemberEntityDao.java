/*
 * Maps GroupMemberEntity objects to rows of the GROUP_MEMBER_ENTITY table through greenDAO's
 * AbstractDao, keyed by the Long _id. Properties fixes each field's ordinal, and that ordinal is
 * also its column position. createTable declares the columns in that order, the bindValues
 * overloads bind field n to statement parameter n+1, and the readEntity methods read field n from
 * cursor column offset+n. After an insert the base class calls updateKeyAfterInsert to copy the
 * new row id into the entity, and it uses getKey and hasKey to tell stored entities from new ones.
 * Adding or reordering a column means changing all of these places together.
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
 * DAO for table "GROUP_MEMBER_ENTITY".
 * One row per (groupId, userId) (UNIQUE index): insertOrReplace of a fresh entity replaces the old row.
*/
public class GroupMemberEntityDao extends AbstractDao<GroupMemberEntity, Long> {

    public static final String TABLENAME = "GROUP_MEMBER_ENTITY";

    /**
     * Properties of entity GroupMemberEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals must stay 0..14 in declaration order. For example, Type at ordinal 14 is bound
         * as parameter 15 and read from offset + 14.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property UserId = new Property(2, int.class, "userId", false, "USER_ID");
        public final static Property GroupId = new Property(3, int.class, "groupId", false, "GROUP_ID");
        public final static Property GroupType = new Property(4, int.class, "groupType", false, "GROUP_TYPE");
        public final static Property Face = new Property(5, String.class, "face", false, "FACE");
        public final static Property UserNickName = new Property(6, String.class, "userNickName", false, "USER_NICK_NAME");
        public final static Property SysSetting = new Property(7, int.class, "sysSetting", false, "SYS_SETTING");
        public final static Property AnnoyIndex = new Property(8, int.class, "annoyIndex", false, "ANNOY_INDEX");
        public final static Property JoinTime = new Property(9, long.class, "joinTime", false, "JOIN_TIME");
        public final static Property Create_dt = new Property(10, long.class, "create_dt", false, "CREATE_DT");
        public final static Property Update_dt = new Property(11, long.class, "update_dt", false, "UPDATE_DT");
        public final static Property Letters = new Property(12, String.class, "letters", false, "LETTERS");
        public final static Property Friendname = new Property(13, String.class, "friendname", false, "FRIENDNAME");
        public final static Property Type = new Property(14, int.class, "type", false, "TYPE");
    }

    public GroupMemberEntityDao(DaoConfig config) {
        super(config);
    }
    
    public GroupMemberEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on both the table and its unique index. Calling with true on a
        // database that already has them therefore skips both statements instead of failing on
        // either.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields map to NOT NULL INTEGER columns and object fields to nullable columns.
        // This matches which values bindValues always binds and which it may leave unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_MEMBER_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_NAME\" TEXT," + // 1: userName
                "\"USER_ID\" INTEGER NOT NULL ," + // 2: userId
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 3: groupId
                "\"GROUP_TYPE\" INTEGER NOT NULL ," + // 4: groupType
                "\"FACE\" TEXT," + // 5: face
                "\"USER_NICK_NAME\" TEXT," + // 6: userNickName
                "\"SYS_SETTING\" INTEGER NOT NULL ," + // 7: sysSetting
                "\"ANNOY_INDEX\" INTEGER NOT NULL ," + // 8: annoyIndex
                "\"JOIN_TIME\" INTEGER NOT NULL ," + // 9: joinTime
                "\"CREATE_DT\" INTEGER NOT NULL ," + // 10: create_dt
                "\"UPDATE_DT\" INTEGER NOT NULL ," + // 11: update_dt
                "\"LETTERS\" TEXT," + // 12: letters
                "\"FRIENDNAME\" TEXT," + // 13: friendname
                "\"TYPE\" INTEGER NOT NULL );"); // 14: type
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_GROUP_MEMBER_ENTITY_GROUP_ID_USER_ID ON \"GROUP_MEMBER_ENTITY\"" +
                " (\"GROUP_ID\" ASC,\"USER_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops a table's indexes along with the table, so the unique (GROUP_ID, USER_ID)
        // index needs no separate statement here.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_MEMBER_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupMemberEntity entity) {
        // The statement is reused across entities, so it is cleared first. A null String or id
        // skips its bind, and without the clear that parameter would keep the previous entity's
        // value instead of becoming NULL.
        stmt.clearBindings();
 
        // A null id leaves _id unbound, so SQLite assigns the next AUTOINCREMENT value; a non-null
        // id writes that exact key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
        // Int fields are always bound, so an entity that never set userId or groupId is stored
        // with 0. Two such members of one group would hit the unique (GROUP_ID, USER_ID) index.
        stmt.bindLong(3, entity.getUserId());
        stmt.bindLong(4, entity.getGroupId());
        stmt.bindLong(5, entity.getGroupType());
 
        String face = entity.getFace();
        if (face != null) {
            stmt.bindString(6, face);
        }
 
        String userNickName = entity.getUserNickName();
        if (userNickName != null) {
            stmt.bindString(7, userNickName);
        }
        stmt.bindLong(8, entity.getSysSetting());
        stmt.bindLong(9, entity.getAnnoyIndex());
        stmt.bindLong(10, entity.getJoinTime());
        stmt.bindLong(11, entity.getCreate_dt());
        stmt.bindLong(12, entity.getUpdate_dt());
 
        String letters = entity.getLetters();
        if (letters != null) {
            stmt.bindString(13, letters);
        }
 
        String friendname = entity.getFriendname();
        if (friendname != null) {
            stmt.bindString(14, friendname);
        }
        stmt.bindLong(15, entity.getType());
    }

    /**
     * Performs the same binding as the DatabaseStatement overload, but on the platform
     * SQLiteStatement. The two must stay identical, or rows written through one path would differ
     * from rows written through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupMemberEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
        stmt.bindLong(3, entity.getUserId());
        stmt.bindLong(4, entity.getGroupId());
        stmt.bindLong(5, entity.getGroupType());
 
        String face = entity.getFace();
        if (face != null) {
            stmt.bindString(6, face);
        }
 
        String userNickName = entity.getUserNickName();
        if (userNickName != null) {
            stmt.bindString(7, userNickName);
        }
        stmt.bindLong(8, entity.getSysSetting());
        stmt.bindLong(9, entity.getAnnoyIndex());
        stmt.bindLong(10, entity.getJoinTime());
        stmt.bindLong(11, entity.getCreate_dt());
        stmt.bindLong(12, entity.getUpdate_dt());
 
        String letters = entity.getLetters();
        if (letters != null) {
            stmt.bindString(13, letters);
        }
 
        String friendname = entity.getFriendname();
        if (friendname != null) {
            stmt.bindString(14, friendname);
        }
        stmt.bindLong(15, entity.getType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 0 holds the key; a NULL there yields a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GroupMemberEntity readEntity(Cursor cursor, int offset) {
        // Each TEXT column is checked for NULL so that it comes back as null. Int and long columns
        // are read directly, and getInt or getLong would return 0 for a NULL value; the NOT NULL
        // schema keeps such values out.
        GroupMemberEntity entity = new GroupMemberEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userName
            cursor.getInt(offset + 2), // userId
            cursor.getInt(offset + 3), // groupId
            cursor.getInt(offset + 4), // groupType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // face
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userNickName
            cursor.getInt(offset + 7), // sysSetting
            cursor.getInt(offset + 8), // annoyIndex
            cursor.getLong(offset + 9), // joinTime
            cursor.getLong(offset + 10), // create_dt
            cursor.getLong(offset + 11), // update_dt
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // letters
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // friendname
            cursor.getInt(offset + 14) // type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GroupMemberEntity entity, int offset) {
        // Refills an existing entity in place instead of creating one, overwriting every field
        // including id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.getInt(offset + 2));
        entity.setGroupId(cursor.getInt(offset + 3));
        entity.setGroupType(cursor.getInt(offset + 4));
        entity.setFace(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserNickName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSysSetting(cursor.getInt(offset + 7));
        entity.setAnnoyIndex(cursor.getInt(offset + 8));
        entity.setJoinTime(cursor.getLong(offset + 9));
        entity.setCreate_dt(cursor.getLong(offset + 10));
        entity.setUpdate_dt(cursor.getLong(offset + 11));
        entity.setLetters(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFriendname(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setType(cursor.getInt(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(GroupMemberEntity entity, long rowId) {
        // Copies the database-assigned row id into the entity, so later update or delete calls on
        // that entity find its row. The returned value becomes the key the base class uses.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GroupMemberEntity entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(GroupMemberEntity entity) {
        // Unlike getKey, this dereferences the entity, so the entity must not be null. A false
        // result marks an entity that has not been inserted yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Marks entities of this table as updatable, so the base class's update and refresh
        // operations apply to them.
        return true;
    }
    
}
