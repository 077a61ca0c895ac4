/*
 * Maps OwnDownloadInfo objects to the OWN_DOWNLOAD_INFO table for greenDAO. Static helpers create
 * and drop the table, the bind methods copy an entity's fields into statement parameters, and the
 * read methods rebuild entities from cursor columns. Column order is fixed as id, kpoint id,
 * download id; the Properties ordinals, the SQL column order, bind positions 1 to 3 and cursor
 * offsets 0 to 2 all follow it and must change together. The id is the key, and
 * updateKeyAfterInsert copies the new row id into an entity that was inserted without one.
 */
package ralvonia.ralvonia.Data.GreenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import ralvonia.ralvonia.Data.GreenDaoEntity.OwnDownloadInfo;

// Written by hand in the greenDAO generator's form.
/**
 * DAO for table "OWN_DOWNLOAD_INFO".
 */
public class OwnDownloadInfoDao extends AbstractDao<OwnDownloadInfo, Long> {

    public static final String TABLENAME = "OWN_DOWNLOAD_INFO";

    /**
     * Properties of entity OwnDownloadInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the Long primary key stored in column _id. The two text columns follow at
         * ordinals 1 and 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property KpointId = new Property(1, String.class, "kpointId", false, "KPOINT_ID");
        public final static Property DownloadId = new Property(2, String.class, "downloadId", false, "DOWNLOAD_ID");
    }


    public OwnDownloadInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Example: with ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS
        // "OWN_DOWNLOAD_INFO"; with false it begins CREATE TABLE "OWN_DOWNLOAD_INFO".
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"OWN_DOWNLOAD_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KPOINT_ID\" TEXT," + // 1: kpointId
                "\"DOWNLOAD_ID\" TEXT);"); // 2: downloadId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OWN_DOWNLOAD_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OwnDownloadInfo entity) {
        // Clearing first matters because null fields are skipped below. Without it, a reused
        // statement would keep the previous entity's value at that position instead of NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, which lets the INTEGER PRIMARY KEY AUTOINCREMENT
        // column assign a new row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String kpointId = entity.getKpointId();
        if (kpointId != null) {
            stmt.bindString(2, kpointId);
        }

        String downloadId = entity.getDownloadId();
        if (downloadId != null) {
            stmt.bindString(3, downloadId);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but for the raw Android statement type; the
     * two must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OwnDownloadInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String kpointId = entity.getKpointId();
        if (kpointId != null) {
            stmt.bindString(2, kpointId);
        }

        String downloadId = entity.getDownloadId();
        if (downloadId != null) {
            stmt.bindString(3, downloadId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so the key is read from column
        // offset + 0. A NULL key comes back as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public OwnDownloadInfo readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first because getLong and getString cannot return
        // null. A NULL column becomes a null field.
        OwnDownloadInfo entity = new OwnDownloadInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // kpointId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // downloadId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OwnDownloadInfo entity, int offset) {
        // Fills an existing entity in place instead of allocating a new one, using the same
        // offsets as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKpointId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDownloadId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(OwnDownloadInfo entity, long rowId) {
        // Example: an entity with a null id inserted as row 7 gets id 7 here, and 7 is returned as
        // its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OwnDownloadInfo entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OwnDownloadInfo entity) {
        // Unlike getKey, this reads the entity directly, so a null entity throws
        // NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls on entities of this table.
        return true;
    }

}
