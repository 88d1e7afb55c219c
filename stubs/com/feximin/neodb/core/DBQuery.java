// Stand-in for the neodb local store (outside code no registry serves): conditions, select, insert, update and
// delete on an entity's table; rows are read back into instances through their no-arg constructor; values go in as
// parameters. my()/insertMy() keep @MultiUser rows apart per user (UserIdFetcher).
package com.feximin.neodb.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.feximin.neodb.annotation.MultiUser;
import com.feximin.neodb.annotation.Primary;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class DBQuery<T> {
	private final Class<T> cls;
	private final List<Field> fields;
	private final boolean multiUser;
	private final StringBuilder where = new StringBuilder();
	private final List<String> args = new ArrayList<>();
	private String column;
	private String order;
	private String limit;

	private DBQuery(Class<T> cls) {
		this.cls = cls;
		fields = NeoDb.columns(cls);
		multiUser = cls.isAnnotationPresent(MultiUser.class);
	}

	public static <T> DBQuery<T> obtain(Class<T> cls) {
		return new DBQuery<>(cls);
	}

	public DBQuery<T> where(String column) {
		this.column = column;
		return this;
	}

	public DBQuery<T> and(String column) {
		return where(column);
	}

	public DBQuery<T> eq(Object value) {
		return condition(column, "=", value);
	}

	public DBQuery<T> lt(Object value) {
		return condition(column, "<", value);
	}

	/** Keeps to the rows of the user that UserIdFetcher names (of a @MultiUser entity; others have no user). */
	public DBQuery<T> my() {
		return multiUser ? condition(NeoDb.USER, "=", NeoDb.userId()) : this;
	}

	public DBQuery<T> desc(String column) {
		order = (order == null ? "" : order + ", ") + NeoDb.quote(column) + " DESC";
		return this;
	}

	public DBQuery<T> limit(int count) {
		limit = String.valueOf(count);
		return this;
	}

	/** Drops the conditions, order and limit, so the query can go on with an insert or other conditions. */
	public DBQuery<T> clear() {
		where.setLength(0);
		args.clear();
		order = null;
		limit = null;
		return this;
	}

	private DBQuery<T> condition(String column, String op, Object value) {
		where.append(where.length() == 0 ? "" : " AND ").append(NeoDb.quote(column));
		if (value == null) {
			where.append(" IS NULL");
		} else {
			where.append(' ').append(op).append(" ?");
			args.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : value.toString());
		}
		return this;
	}

	private String selection() {
		return where.length() == 0 ? null : where.toString();
	}

	private String[] selectionArgs() {
		return args.toArray(new String[0]);
	}

	public List<T> endSelect() {
		List<T> rows = new ArrayList<>();
		try (Cursor c = NeoDb.db().query(NeoDb.table(cls), null, selection(), selectionArgs(), null, null, order, limit)) {
			Constructor<T> constructor = cls.getDeclaredConstructor();
			constructor.setAccessible(true);
			while (c.moveToNext()) {
				T row = constructor.newInstance();
				for (Field f : fields) {
					int i = c.getColumnIndex(f.getName());
					if (!c.isNull(i)) {
						f.set(row, read(c, i, f.getType()));
					}
				}
				rows.add(row);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		return rows;
	}

	public T endSelectSingle() {
		limit = "1";
		List<T> rows = endSelect();
		return rows.isEmpty() ? null : rows.get(0);
	}

	private static Object read(Cursor c, int i, Class<?> t) {
		if (t == String.class) {
			return c.getString(i);
		} else if (t == boolean.class) {
			return c.getInt(i) != 0;
		}
		return t == int.class ? (Object) c.getInt(i) : c.getLong(i);
	}

	/** Deletes the rows that the conditions match and returns the query to go on with (clear, insert). */
	public DBQuery<T> delete() {
		endDelete();
		return this;
	}

	public int endDelete() {
		return NeoDb.db().delete(NeoDb.table(cls), selection(), selectionArgs());
	}

	public int endUpdate(ContentValues values) {
		return NeoDb.db().update(NeoDb.table(cls), values, selection(), selectionArgs());
	}

	public int endUpdate(String column, Object value) {
		ContentValues values = new ContentValues();
		put(values, column, value);
		return endUpdate(values);
	}

	/** Returns the row id, which is the key of an entity whose @Primary number was left 0. */
	public long insert(T row) {
		return insert(row, null);
	}

	public void insert(List<? extends T> rows) {
		for (T row : rows) {
			insert(row, null);
		}
	}

	/** Inserts a row of the current user (of a @MultiUser entity). */
	public long insertMy(T row) {
		return insert(row, NeoDb.userId());
	}

	public void insertMy(List<? extends T> rows) {
		String user = NeoDb.userId();
		for (T row : rows) {
			insert(row, user);
		}
	}

	private long insert(T row, String user) {
		ContentValues values = new ContentValues();
		try {
			for (Field f : fields) {
				Object value = f.get(row);
				if (!(f.isAnnotationPresent(Primary.class) && value instanceof Number && ((Number) value).longValue() == 0)) {
					put(values, f.getName(), value);
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		if (multiUser) {
			values.put(NeoDb.USER, user);
		}
		return NeoDb.db().insertWithOnConflict(NeoDb.table(cls), null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	private static void put(ContentValues values, String column, Object value) {
		column = NeoDb.quote(column);
		if (value == null) {
			values.putNull(column);
		} else if (value instanceof Boolean) {
			values.put(column, (Boolean) value);
		} else if (value instanceof Number) {
			values.put(column, ((Number) value).longValue());
		} else {
			values.put(column, value.toString());
		}
	}
}
