// Stand-in for the neodb local store (outside code no registry serves): opens the database in Android's own SQLite
// and makes a table per entity class from its fields (@Ignore and static fields left out).
package com.feximin.neodb.core;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.feximin.neodb.annotation.Ignore;
import com.feximin.neodb.annotation.MultiUser;
import com.feximin.neodb.annotation.Primary;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NeoDb {
	/** The column that holds the user of a @MultiUser row. */
	static final String USER = "_user";
	private static final Map<Class<?>, List<Field>> tables = new HashMap<>();
	private static DBConfig config;
	private static SQLiteOpenHelper helper;

	private NeoDb() {
	}

	public static void init(DBConfig dbConfig) {
		config = dbConfig;
		helper = new SQLiteOpenHelper(dbConfig.context, dbConfig.name, null, dbConfig.version) {
			@Override
			public void onCreate(SQLiteDatabase db) {
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		synchronized (tables) {
			tables.clear();
		}
		for (Class<?> model : dbConfig.models) {
			columns(model);
		}
	}

	static SQLiteDatabase db() {
		return helper.getWritableDatabase();
	}

	static String userId() {
		return config.userIdFetcher == null ? null : config.userIdFetcher.fetchUserId();
	}

	static String table(Class<?> cls) {
		return quote(cls.getSimpleName());
	}

	static String quote(String name) {
		return '"' + name + '"';
	}

	/** The stored fields of an entity class, its superclasses' included; the first call makes its table. */
	static List<Field> columns(Class<?> cls) {
		synchronized (tables) {
			List<Field> fields = tables.get(cls);
			if (fields == null) {
				fields = new ArrayList<>();
				StringBuilder ddl = new StringBuilder();
				for (Class<?> c = cls; c != Object.class; c = c.getSuperclass()) {
					for (Field f : c.getDeclaredFields()) {
						String type = sqlType(f.getType());
						if (type == null || f.isAnnotationPresent(Ignore.class) || Modifier.isStatic(f.getModifiers())) {
							continue;
						}
						f.setAccessible(true);
						fields.add(f);
						ddl.append(ddl.length() == 0 ? "" : ", ").append(quote(f.getName())).append(' ').append(type);
						if (f.isAnnotationPresent(Primary.class)) {
							ddl.append(type.equals("INTEGER") ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
						}
					}
				}
				if (cls.isAnnotationPresent(MultiUser.class)) {
					ddl.append(", ").append(USER).append(" TEXT");
				}
				db().execSQL("CREATE TABLE IF NOT EXISTS " + table(cls) + " (" + ddl + ")");
				tables.put(cls, fields);
			}
			return fields;
		}
	}

	/** The column type of a field type (the entities store String, int, long and boolean); null for the rest (lists, entities ...). */
	private static String sqlType(Class<?> t) {
		if (t == String.class) {
			return "TEXT";
		}
		return t == int.class || t == long.class || t == boolean.class ? "INTEGER" : null;
	}
}
