/*
 * Maps MessageEntity objects to rows of MESSAGE_ENTITY through greenDAO's AbstractDao, keyed by
 * the Long _id. Each Properties ordinal is also the column's position in createTable, its
 * statement parameter minus one in bindValues, and its offset from the cursor start in readEntity.
 * The readIds list passes through one StringConverter on the way in and out, so the table holds
 * comma-joined text while the entity holds a List. After an insert, updateKeyAfterInsert writes
 * the new row id back into the entity.
 */
package com.prisavan.xxgram.common.db.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.List;

/** 
 * DAO for table "MESSAGE_ENTITY".
 * One row per msId (UNIQUE): insertOrReplace of a fresh entity replaces the old row.
*/
public class MessageEntityDao extends AbstractDao<MessageEntity, Long> {

    public static final String TABLENAME = "MESSAGE_ENTITY";

    /**
     * Properties of entity MessageEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MsId = new Property(1, String.class, "msId", false, "MS_ID");
        public final static Property SendId = new Property(2, String.class, "sendId", false, "SEND_ID");
        public final static Property TargetId = new Property(3, String.class, "targetId", false, "TARGET_ID");
        public final static Property MsgType = new Property(4, int.class, "msgType", false, "MSG_TYPE");
        public final static Property ConversationType = new Property(5, int.class, "conversationType", false, "CONVERSATION_TYPE");
        public final static Property MessageDirection = new Property(6, int.class, "messageDirection", false, "MESSAGE_DIRECTION");
        public final static Property Status = new Property(7, int.class, "status", false, "STATUS");
        public final static Property Time = new Property(8, long.class, "time", false, "TIME");
        public final static Property Content = new Property(9, String.class, "content", false, "CONTENT");
        /**
         * Declared as String.class because it describes the stored column, not the List held by
         * the entity; queries on it compare against the comma-joined text.
         */
        public final static Property ReadIds = new Property(10, String.class, "readIds", false, "READ_IDS");
    }

    /**
     * One converter per DAO, used by both bindValues overloads and both readEntity methods.
     * StringConverter keeps no state between calls.
     */
    private final StringConverter readIdsConverter = new StringConverter();

    public MessageEntityDao(DaoConfig config) {
        super(config);
    }
    
    public MessageEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // MS_ID carries UNIQUE directly on the column, so a plain insert of a second message with
        // the same msId fails. insertOrReplace instead deletes the old row, and the new row gets a
        // fresh _id when the entity's id is null.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MS_ID\" TEXT UNIQUE ," + // 1: msId
                "\"SEND_ID\" TEXT," + // 2: sendId
                "\"TARGET_ID\" TEXT," + // 3: targetId
                "\"MSG_TYPE\" INTEGER NOT NULL ," + // 4: msgType
                "\"CONVERSATION_TYPE\" INTEGER NOT NULL ," + // 5: conversationType
                "\"MESSAGE_DIRECTION\" INTEGER NOT NULL ," + // 6: messageDirection
                "\"STATUS\" INTEGER NOT NULL ," + // 7: status
                "\"TIME\" INTEGER NOT NULL ," + // 8: time
                "\"CONTENT\" TEXT," + // 9: content
                "\"READ_IDS\" TEXT);"); // 10: readIds
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageEntity entity) {
        // The statement is reused across entities, so clearing is needed. Every nullable field
        // that is null skips its bind and must end up NULL, not the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String msId = entity.getMsId();
        if (msId != null) {
            stmt.bindString(2, msId);
        }
 
        String sendId = entity.getSendId();
        if (sendId != null) {
            stmt.bindString(3, sendId);
        }
 
        String targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindString(4, targetId);
        }
        // Int and long fields are always bound, so any of them left unset is stored as 0.
        stmt.bindLong(5, entity.getMsgType());
        stmt.bindLong(6, entity.getConversationType());
        stmt.bindLong(7, entity.getMessageDirection());
        stmt.bindLong(8, entity.getStatus());
        stmt.bindLong(9, entity.getTime());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(10, content);
        }
 
        // A null list leaves READ_IDS as NULL, and an empty list binds an empty string. For
        // example, the list ["12","34"] is stored as "12,34".
        List readIds = entity.getReadIds();
        if (readIds != null) {
            stmt.bindString(11, readIdsConverter.convertToDatabaseValue(readIds));
        }
    }

    /**
     * Performs the same binding on the platform SQLiteStatement; keep it identical to the
     * DatabaseStatement overload.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String msId = entity.getMsId();
        if (msId != null) {
            stmt.bindString(2, msId);
        }
 
        String sendId = entity.getSendId();
        if (sendId != null) {
            stmt.bindString(3, sendId);
        }
 
        String targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindString(4, targetId);
        }
        stmt.bindLong(5, entity.getMsgType());
        stmt.bindLong(6, entity.getConversationType());
        stmt.bindLong(7, entity.getMessageDirection());
        stmt.bindLong(8, entity.getStatus());
        stmt.bindLong(9, entity.getTime());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(10, content);
        }
 
        List readIds = entity.getReadIds();
        if (readIds != null) {
            stmt.bindString(11, readIdsConverter.convertToDatabaseValue(readIds));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 0 holds _id; a NULL there maps to a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MessageEntity readEntity(Cursor cursor, int offset) {
        // Arguments go to the MessageEntity constructor in column order. READ_IDS is converted
        // only when it is not NULL, so NULL gives a null list and "12,34" gives the modifiable
        // list ["12","34"].
        MessageEntity entity = new MessageEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // msId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sendId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // targetId
            cursor.getInt(offset + 4), // msgType
            cursor.getInt(offset + 5), // conversationType
            cursor.getInt(offset + 6), // messageDirection
            cursor.getInt(offset + 7), // status
            cursor.getLong(offset + 8), // time
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // content
            cursor.isNull(offset + 10) ? null : readIdsConverter.convertToEntityProperty(cursor.getString(offset + 10)) // readIds
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MessageEntity entity, int offset) {
        // Overwrites every field of an existing entity in place, including id, and gives it a
        // newly built readIds list.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSendId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTargetId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMsgType(cursor.getInt(offset + 4));
        entity.setConversationType(cursor.getInt(offset + 5));
        entity.setMessageDirection(cursor.getInt(offset + 6));
        entity.setStatus(cursor.getInt(offset + 7));
        entity.setTime(cursor.getLong(offset + 8));
        entity.setContent(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setReadIds(cursor.isNull(offset + 10) ? null : readIdsConverter.convertToEntityProperty(cursor.getString(offset + 10)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MessageEntity entity, long rowId) {
        // Writes the assigned row id into the entity so later updates and deletes target that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MessageEntity entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(MessageEntity entity) {
        // Dereferences the entity, so the entity must not be null; false means the message has not
        // been inserted yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Marks message entities as updatable, so the base class's update and refresh operations
        // apply to them.
        return true;
    }
    
}
