/*
 * Maps plain Java beans to SQLite tables by reflection. Each class gets a table named after its
 * simple name, with an integer primary key id and one column per non-static int, long, boolean or
 * String field. One instance per database file is cached by name. A static current instance is
 * what i() returns and what SqlBeanExt methods use, so callers switch databases with i(name) and
 * switch back with i(manager).
 */
package com.weldano.lib.storage.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.weldano.lib.base.activity.A;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一个数据库文件一个实例；表名为类名，列为 int/long/boolean/String 字段
 */
public class SqliteManager {
	private static Map<String, SqliteManager> managers = new HashMap<String, SqliteManager>();
	private static SqliteManager now;
	/**
	 * Captured when the instance is made; i(name) compares it with A.c() to decide whether the
	 * cached instance must be reopened.
	 */
	private Context context = A.c();
	private SQLiteDatabase db;

	public static SqliteManager i(String name) {
		now = managers.get(name);
		// 应用的上下文换了（如测试中新的 Application）就重新打开
		if (now == null || now.context != A.c()) {
			now = new SqliteManager();
			// openOrCreateDatabase creates the file in the app's private database folder if it
			// does not exist yet.
			now.db = now.context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
			managers.put(name, now);
		}
		return now;
	}

	/** 当前数据库 */
	public static SqliteManager i() {
		return now;
	}

	/** 切回之前的当前数据库 */
	public static void i(SqliteManager manager) {
		now = manager;
	}

	private static List<Field> columns(Class c) {
		List<Field> r = new ArrayList<Field>();
		for (Field f : c.getDeclaredFields()) {
			Class t = f.getType();
			// id is left out because it is handled as the primary key. Fields of any other type,
			// such as double or nested objects, are neither stored nor read.
			if (!Modifier.isStatic(f.getModifiers()) && !f.getName().equals("id")
					&& (t == int.class || t == long.class || t == boolean.class || t == String.class)) {
				f.setAccessible(true);
				r.add(f);
			}
		}
		return r;
	}

	public void createTable(Class c) {
		String sql = "create table if not exists `" + c.getSimpleName() + "` (`id` integer primary key";
		for (Field f : columns(c))
			sql += ", `" + f.getName() + "` " + (f.getType() == String.class ? "text" : "integer");
		db.execSQL(sql + ")");
	}

	private ContentValues values(Object bean) throws IllegalAccessException {
		ContentValues v = new ContentValues();
		for (Field f : columns(bean.getClass()))
			v.putObject(f.getName(), f.get(bean));
		return v;
	}

	public void insert(SqliteBeanInterface bean, Class c) {
		try {
			// db.insert returns the new row id, or -1 on error. That value is cast to int and
			// stored in the bean, and update and del later match rows on it.
			bean.setId((int) db.insert(c.getSimpleName(), null, values(bean)));
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public void update(SqliteBeanInterface bean) {
		try {
			db.update(bean.getClass().getSimpleName(), values(bean), "id=?", new String[] { "" + bean.getId() });
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public void del(SqliteBeanInterface bean) {
		db.delete(bean.getClass().getSimpleName(), "id=?", new String[] { "" + bean.getId() });
	}

	public void execSQL(String sql) {
		db.execSQL(sql);
	}

	public <T> List<T> select(String value, String column, Class<T> c, boolean asc) {
		// For example, select("a.com", "url", OneItem.class, true) runs select * from `OneItem`
		// where `url`=? order by `id` asc, with a.com bound to the placeholder.
		return select("select * from `" + c.getSimpleName() + "` where `" + column + "`=? order by `id` "
				+ (asc ? "asc" : "desc"), c, value);
	}

	/** 按字段（不经 setter）把每行填进新的对象 */
	public <T> List<T> select(String sql, Class<T> c, String... args) {
		List<T> r = new ArrayList<T>();
		Cursor cur = db.rawQuery(sql, args);
		try {
			while (cur.moveToNext()) {
				// newInstance needs an accessible no-argument constructor. Fields are then set
				// directly, so setters and anything they do are not run.
				T bean = c.newInstance();
				((SqliteBeanInterface) bean).setId(cur.getInt(cur.getColumnIndex("id")));
				for (Field f : columns(c)) {
					int i = cur.getColumnIndex(f.getName());
					Class t = f.getType();
					// Booleans are read back as true for any value other than 0, matching the 1 or
					// 0 that SQLite stores for them.
					f.set(bean, t == String.class ? cur.getString(i) : t == long.class ? (Object) cur.getLong(i)
							: t == boolean.class ? (Object) (cur.getInt(i) != 0) : (Object) cur.getInt(i));
				}
				r.add(bean);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		} finally {
			// The cursor is closed in finally, including when reflection fails.
			cur.close();
		}
		return r;
	}
}
