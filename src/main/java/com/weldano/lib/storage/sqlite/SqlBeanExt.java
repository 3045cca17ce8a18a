/*
 * Base for beans that insert, update and delete themselves through whichever SqliteManager is
 * current, so the right database must be made current first.
 */
package com.weldano.lib.storage.sqlite;

/**
 * 通过当前的 SqliteManager 增删改自己
 */
public abstract class SqlBeanExt implements SqliteBeanInterface {
	@Override
	public void update() {
		SqliteManager.i().update(this);
	}

	@Override
	public void insert() {
		SqliteManager.i().insert(this, getClass());
	}

	@Override
	public void del() {
		SqliteManager.i().del(this);
	}
}
