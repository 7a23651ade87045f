/*
 * Maps between model objects and SQLite rows for the DAOs. Every parser's column list starts with
 * _id and remote_id, which this class reads and writes itself. A subclass adds its own columns and
 * fills the rest of each entity or ContentValues through updateEntity and updateContentValues.
 */
package com.landania.youmiam.database.parser;

import android.content.ContentValues;
import android.database.Cursor;

import com.landania.youmiam.logger.AppLogger;
import com.landania.youmiam.model.RemoteModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.apache.commons.lang3.ArrayUtils;

public abstract class AbstractParser<T extends RemoteModel> {

    private static final String[] COLUMNS = new String[]{"_id", "remote_id"};

    private String[] mColumns;

    protected AbstractParser(String[] columns) {
        // For example RecipeParser's {name, is_done} becomes {_id, remote_id, name, is_done}; the
        // DAOs pass this array as the query projection.
        mColumns = ArrayUtils.addAll(COLUMNS, columns);
    }

    @SuppressWarnings("unchecked")
    public T cursorToEntity(Cursor cursor) {
        T entity = null;

        // Needs the entity class to have an accessible no-argument constructor and the subclass to
        // extend AbstractParser directly; on failure null is returned.
        try {
            // The entity class is the type argument of the concrete subclass
            Type superclass = getClass().getGenericSuperclass();
            Class<T> entityClass = (Class<T>) ((ParameterizedType) superclass).getActualTypeArguments()[0];
            entity = entityClass.newInstance();
        } catch (Exception e) {
            AppLogger.d("Cannot instanciate entity via reflection");
            return null;
        }

        // The cursor must already be on a row and contain both columns, since
        // getColumnIndexOrThrow throws IllegalArgumentException for a missing one.
        entity.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
        entity.setRemoteId(cursor.getLong(cursor.getColumnIndexOrThrow("remote_id")));
        updateEntity(entity, cursor);
        return entity;
    }

    public ContentValues entityToContentValues(T entity) {
        ContentValues contentValues = new ContentValues();
        // _id is never put, so insert leaves it to the database.
        contentValues.put("remote_id", entity.getRemoteId());
        updateContentValues(contentValues, entity);
        return contentValues;
    }

    protected abstract void updateContentValues(ContentValues contentValues, T entity);

    protected abstract void updateEntity(T entity, Cursor cursor);

    public String[] getColumns() {
        return mColumns;
    }
}
