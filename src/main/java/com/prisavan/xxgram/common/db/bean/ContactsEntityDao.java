/*
 * Maps ContactsEntity to the CONTACTS_ENTITY table for greenDAO. createTable and dropTable manage
 * the schema, bindValues writes an entity into a prepared statement, and the readEntity methods
 * build or refill an entity from a cursor. All of them share one column numbering, the Property
 * ordinals 0 to 20: the field with ordinal n is SQL parameter n+1 in bindValues and cursor column
 * offset+n when reading. Adding or reordering a column means changing Properties, the CREATE
 * statement, both bindValues methods and both readers together.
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
 * DAO for table "CONTACTS_ENTITY".
 * One row per userid (UNIQUE): insertOrReplace of a fresh entity replaces the old row.
 * readEntity follows the entity constructor, which takes secret last.
*/
public class ContactsEntityDao extends AbstractDao<ContactsEntity, Long> {

    /**
     * Table name used in the SQL below and available for queries.
     */
    public static final String TABLENAME = "CONTACTS_ENTITY";

    /**
     * Properties of entity ContactsEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only property flagged as primary key; its Long type allows null, so a
         * new entity has no id until it is inserted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Typed int, so it is never null and is bound without a check in bindValues.
         */
        public final static Property Userid = new Property(1, int.class, "userid", false, "USERID");
        public final static Property User36id = new Property(2, String.class, "user36id", false, "USER36ID");
        public final static Property Friendname = new Property(3, String.class, "friendname", false, "FRIENDNAME");
        public final static Property Relationship = new Property(4, int.class, "relationship", false, "RELATIONSHIP");
        public final static Property Face = new Property(5, String.class, "face", false, "FACE");
        public final static Property Gender = new Property(6, int.class, "gender", false, "GENDER");
        public final static Property Ecdhprivkey = new Property(7, String.class, "ecdhprivkey", false, "ECDHPRIVKEY");
        public final static Property Ecdhpubkey = new Property(8, String.class, "ecdhpubkey", false, "ECDHPUBKEY");
        public final static Property Birthday = new Property(9, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Personlsign = new Property(10, String.class, "personlsign", false, "PERSONLSIGN");
        public final static Property Username = new Property(11, String.class, "username", false, "USERNAME");
        public final static Property Isfriend = new Property(12, boolean.class, "isfriend", false, "ISFRIEND");
        /**
         * Secret has ordinal 13, so it is parameter 14 in bindValues and cursor column offset+13
         * in the readers.
         */
        public final static Property Secret = new Property(13, String.class, "secret", false, "SECRET");
        public final static Property Letters = new Property(14, String.class, "letters", false, "LETTERS");
        public final static Property Syssetting1 = new Property(15, int.class, "syssetting1", false, "SYSSETTING1");
        public final static Property Syssetting2 = new Property(16, int.class, "syssetting2", false, "SYSSETTING2");
        public final static Property Createtime = new Property(17, long.class, "createtime", false, "CREATETIME");
        public final static Property ChatBgPicLocalPath = new Property(18, String.class, "chatBgPicLocalPath", false, "CHAT_BG_PIC_LOCAL_PATH");
        public final static Property ChatBgPicRemoteUrl = new Property(19, String.class, "chatBgPicRemoteUrl", false, "CHAT_BG_PIC_REMOTE_URL");
        /**
         * Mobile, ordinal 20, is the last column and parameter 21.
         */
        public final static Property Mobile = new Property(20, String.class, "mobile", false, "MOBILE");
    }

    public ContactsEntityDao(DaoConfig config) {
        super(config);
    }
    
    public ContactsEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL starts "CREATE TABLE IF NOT EXISTS", so a second call
        // leaves an existing table unchanged; with false, SQLite fails when the table already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOT NULL marks the primitive fields and user36id; the other TEXT columns may be NULL,
        // matching the null checks in bindValues.
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACTS_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USERID\" INTEGER NOT NULL UNIQUE ," + // 1: userid
                "\"USER36ID\" TEXT NOT NULL ," + // 2: user36id
                "\"FRIENDNAME\" TEXT," + // 3: friendname
                "\"RELATIONSHIP\" INTEGER NOT NULL ," + // 4: relationship
                "\"FACE\" TEXT," + // 5: face
                "\"GENDER\" INTEGER NOT NULL ," + // 6: gender
                "\"ECDHPRIVKEY\" TEXT," + // 7: ecdhprivkey
                "\"ECDHPUBKEY\" TEXT," + // 8: ecdhpubkey
                "\"BIRTHDAY\" TEXT," + // 9: birthday
                "\"PERSONLSIGN\" TEXT," + // 10: personlsign
                "\"USERNAME\" TEXT," + // 11: username
                "\"ISFRIEND\" INTEGER NOT NULL ," + // 12: isfriend
                "\"SECRET\" TEXT," + // 13: secret
                "\"LETTERS\" TEXT," + // 14: letters
                "\"SYSSETTING1\" INTEGER NOT NULL ," + // 15: syssetting1
                "\"SYSSETTING2\" INTEGER NOT NULL ," + // 16: syssetting2
                "\"CREATETIME\" INTEGER NOT NULL ," + // 17: createtime
                "\"CHAT_BG_PIC_LOCAL_PATH\" TEXT," + // 18: chatBgPicLocalPath
                "\"CHAT_BG_PIC_REMOTE_URL\" TEXT," + // 19: chatBgPicRemoteUrl
                "\"MOBILE\" TEXT);"); // 20: mobile
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the statement is a plain DROP TABLE, which fails on a missing table;
        // with true, a missing table is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACTS_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ContactsEntity entity) {
        // The statement is reused across rows, so old values are cleared first; a parameter left
        // unbound then stays NULL, which is how a null field becomes a NULL column.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns the next key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserid());
        // Bound without a null check, matching the NOT NULL USER36ID column, so the entity must
        // carry a value.
        stmt.bindString(3, entity.getUser36id());
 
        String friendname = entity.getFriendname();
        if (friendname != null) {
            stmt.bindString(4, friendname);
        }
        stmt.bindLong(5, entity.getRelationship());
 
        String face = entity.getFace();
        if (face != null) {
            stmt.bindString(6, face);
        }
        stmt.bindLong(7, entity.getGender());
 
        String ecdhprivkey = entity.getEcdhprivkey();
        if (ecdhprivkey != null) {
            stmt.bindString(8, ecdhprivkey);
        }
 
        String ecdhpubkey = entity.getEcdhpubkey();
        if (ecdhpubkey != null) {
            stmt.bindString(9, ecdhpubkey);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(10, birthday);
        }
 
        String personlsign = entity.getPersonlsign();
        if (personlsign != null) {
            stmt.bindString(11, personlsign);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(12, username);
        }
        // Stored as 1 or 0; the readers turn any non-zero value back into true.
        stmt.bindLong(13, entity.getIsfriend() ? 1L: 0L);
 
        String secret = entity.getSecret();
        if (secret != null) {
            stmt.bindString(14, secret);
        }
 
        String letters = entity.getLetters();
        if (letters != null) {
            stmt.bindString(15, letters);
        }
        // The primitive int fields and the long createtime are always bound, never NULL.
        stmt.bindLong(16, entity.getSyssetting1());
        stmt.bindLong(17, entity.getSyssetting2());
        stmt.bindLong(18, entity.getCreatetime());
 
        String chatBgPicLocalPath = entity.getChatBgPicLocalPath();
        if (chatBgPicLocalPath != null) {
            stmt.bindString(19, chatBgPicLocalPath);
        }
 
        String chatBgPicRemoteUrl = entity.getChatBgPicRemoteUrl();
        if (chatBgPicRemoteUrl != null) {
            stmt.bindString(20, chatBgPicRemoteUrl);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(21, mobile);
        }
    }

    /**
     * Same binding for the framework SQLiteStatement; the two methods must stay identical so a row
     * is written the same way through either statement type.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ContactsEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserid());
        stmt.bindString(3, entity.getUser36id());
 
        String friendname = entity.getFriendname();
        if (friendname != null) {
            stmt.bindString(4, friendname);
        }
        stmt.bindLong(5, entity.getRelationship());
 
        String face = entity.getFace();
        if (face != null) {
            stmt.bindString(6, face);
        }
        stmt.bindLong(7, entity.getGender());
 
        String ecdhprivkey = entity.getEcdhprivkey();
        if (ecdhprivkey != null) {
            stmt.bindString(8, ecdhprivkey);
        }
 
        String ecdhpubkey = entity.getEcdhpubkey();
        if (ecdhpubkey != null) {
            stmt.bindString(9, ecdhpubkey);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(10, birthday);
        }
 
        String personlsign = entity.getPersonlsign();
        if (personlsign != null) {
            stmt.bindString(11, personlsign);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(12, username);
        }
        stmt.bindLong(13, entity.getIsfriend() ? 1L: 0L);
 
        String secret = entity.getSecret();
        if (secret != null) {
            stmt.bindString(14, secret);
        }
 
        String letters = entity.getLetters();
        if (letters != null) {
            stmt.bindString(15, letters);
        }
        stmt.bindLong(16, entity.getSyssetting1());
        stmt.bindLong(17, entity.getSyssetting2());
        stmt.bindLong(18, entity.getCreatetime());
 
        String chatBgPicLocalPath = entity.getChatBgPicLocalPath();
        if (chatBgPicLocalPath != null) {
            stmt.bindString(19, chatBgPicLocalPath);
        }
 
        String chatBgPicRemoteUrl = entity.getChatBgPicRemoteUrl();
        if (chatBgPicRemoteUrl != null) {
            stmt.bindString(20, chatBgPicRemoteUrl);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(21, mobile);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset+0; a NULL there yields null instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ContactsEntity readEntity(Cursor cursor, int offset) {
        // offset is where this table's columns begin in the cursor, 0 for a plain load; for
        // example, with offset 21 the secret is read from column 34.
        ContactsEntity entity = new ContactsEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // userid
            cursor.getString(offset + 2), // user36id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // friendname
            cursor.getInt(offset + 4), // relationship
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // face
            cursor.getInt(offset + 6), // gender
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // ecdhprivkey
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // ecdhpubkey
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // birthday
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // personlsign
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // username
            cursor.getShort(offset + 12) != 0, // isfriend
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // letters
            cursor.getInt(offset + 15), // syssetting1
            cursor.getInt(offset + 16), // syssetting2
            cursor.getLong(offset + 17), // createtime
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // chatBgPicLocalPath
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // chatBgPicRemoteUrl
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // mobile
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // secret
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ContactsEntity entity, int offset) {
        // Refills an existing entity in column order, since each field has its own setter;
        // nullable columns become null, and NOT NULL ones are read directly.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.getInt(offset + 1));
        entity.setUser36id(cursor.getString(offset + 2));
        entity.setFriendname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRelationship(cursor.getInt(offset + 4));
        entity.setFace(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGender(cursor.getInt(offset + 6));
        entity.setEcdhprivkey(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEcdhpubkey(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBirthday(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPersonlsign(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUsername(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // ISFRIEND is read as a short, and any non-zero value means true.
        entity.setIsfriend(cursor.getShort(offset + 12) != 0);
        entity.setSecret(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLetters(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSyssetting1(cursor.getInt(offset + 15));
        entity.setSyssetting2(cursor.getInt(offset + 16));
        // createtime is read as a long to keep the full 64-bit value.
        entity.setCreatetime(cursor.getLong(offset + 17));
        entity.setChatBgPicLocalPath(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setChatBgPicRemoteUrl(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setMobile(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ContactsEntity entity, long rowId) {
        // Writes the new row id into the entity so a later update or delete targets that row;
        // after a replace by userid, the entity carries the new row's id, not the old one.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ContactsEntity entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ContactsEntity entity) {
        // True once the entity has an id, as after an insert or a load.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update rows of this entity and refresh it in place.
        return true;
    }
    
}
