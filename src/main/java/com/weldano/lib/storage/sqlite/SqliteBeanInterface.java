/*
 * Rows that SqliteManager can store, each identified by an integer id.
 */
package com.weldano.lib.storage.sqlite;

/**
 * 可存入 SqliteManager 的数据类
 */
public interface SqliteBeanInterface {
	void update();

	void insert();

	void del();

	int getId();

	void setId(int id);
}
