/*
 * Gives each table a generic SQLite data-access object. A concrete subclass names its table and,
 * through its second type argument, a parser that the constructor creates by reflection. Every
 * read queries the parser's column list and turns rows into entities with cursorToEntity, and
 * inserts use entityToContentValues. Updates and deletes match on the local _id column. Subclasses
 * build custom filters on the protected query, update and delete helpers and collect results with
 * getListFromCursorAndClose, which also closes the cursor.
 */
package com.landania.youmiam.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.landania.youmiam.database.parser.AbstractParser;
import com.landania.youmiam.logger.AppLogger;
import com.landania.youmiam.model.RemoteModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractDao<T extends RemoteModel, E extends AbstractParser<T>> {

    protected SQLiteDatabase mDb;
    protected E mParser;
    protected String mTableName;

    /**
     * Requires the subclass to extend AbstractDao directly with concrete type arguments, and the
     * parser class to have an accessible no-argument constructor; if reflection fails, the failure
     * is only logged and mParser is left null.
     */
    protected AbstractDao(SQLiteDatabase db, String tableName) {
        mDb = db;
        mTableName = tableName;

        try {
            // The parser class is the second type argument of the concrete subclass
            Type superclass = getClass().getGenericSuperclass();
            Class<E> parserClass = (Class<E>) ((ParameterizedType) superclass).getActualTypeArguments()[1];
            mParser = parserClass.newInstance();
        } catch (Exception e) {
            AppLogger.d("Cannot instanciate entity via reflection");
        }
    }

    public T findById(long id) {
        // Only the first matching row is parsed; when no row matches, the cursor is closed and
        // null is returned.
        Cursor cursor = mDb.query(mTableName, mParser.getColumns(), "_id = ?", new String[]{ String.valueOf(id) }, null, null, null);
        if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }
        T entity = mParser.cursorToEntity(cursor);
        cursor.close();
        return entity;
    }

    public T findByRemoteId(long id) {
        // Works like findById but filters on the remote_id column instead of _id.
        Cursor cursor = mDb.query(mTableName, mParser.getColumns(), "remote_id = ?", new String[]{ String.valueOf(id) }, null, null, null);
        if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }
        T entity = mParser.cursorToEntity(cursor);
        cursor.close();
        return entity;
    }

    public List<T> findAll() {
        Cursor cursor = mDb.query(mTableName, mParser.getColumns(), null, null, null, null, null);
        return getListFromCursorAndClose(cursor);
    }

    public T save(T entity) {
        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, and that
        // value is written into the entity's id either way.
        long id = mDb.insert(mTableName, null, mParser.entityToContentValues(entity));
        entity.setId(id);
        return entity;
    }

    public void delete(T entity) {
        if (entity != null) {
            mDb.delete(mTableName, "_id = ?", new String[]{String.valueOf(entity.getId())});
        }
    }

    public void delete(long id) {
        mDb.delete(mTableName, "_id = ?", new String[]{String.valueOf(id)});
    }

    public void deleteAll() {
        mDb.delete(mTableName, null, null);
    }

    protected Cursor query(String selection, String[] selectionArgs, String groupBy, String having,String orderBy){
        return mDb.query(mTableName, mParser.getColumns(), selection, selectionArgs, groupBy, having, orderBy);
    }

    protected void update(T entity, ContentValues contentValues) {
        mDb.update(mTableName, contentValues, "_id = ?", new String[] {String.valueOf(entity.getId())});
    }

    protected void update(long id, ContentValues contentValues) {
        mDb.update(mTableName, contentValues, "_id = ?", new String[] {String.valueOf(id)});
    }

    protected void delete(String selection, String[] selectionArgs){
        mDb.delete(mTableName, selection, selectionArgs);
    }

    protected List<T> getListFromCursorAndClose(Cursor cursor){
        List<T> entities = new ArrayList<>();
        // On an empty cursor moveToFirst leaves it after the last row, so the loop is skipped and
        // an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            entities.add(mParser.cursorToEntity(cursor));
            cursor.moveToNext();
        }
        // Make sure to close the cursor
        cursor.close();
        return entities;
    }

}
