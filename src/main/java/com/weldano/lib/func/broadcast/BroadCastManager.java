/*
 * Keeps an in-process list of receivers keyed by page number, name and class, and delivers named
 * messages to them in registration order. reg stores a new record or replaces a matching one, send
 * walks a copy of the list and calls each receiver with that name, and remove drops every record
 * of one page number. i() creates the single instance on first use, and isI tells whether that has
 * happened yet.
 */
package com.weldano.lib.func.broadcast;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用内广播：按页面编号注册（-1 为常驻），按注册顺序分发
 */
public class BroadCastManager {
	private static BroadCastManager manager;
	private List<Rec> recs = new ArrayList<Rec>();

	private static class Rec {
		int number;
		String name;
		Class c;
		BroadCastRecImp imp;
	}

	public static BroadCastManager i() {
		if (manager == null)
			manager = new BroadCastManager();
		return manager;
	}

	public static boolean isI() {
		return manager != null;
	}

	/**
	 * Uses the page number currently held by BroadCastNumber, so this receiver is dropped when
	 * remove is later called with that number.
	 */
	public void reg(String name, Class c, BroadCastRecImp imp) {
		reg(BroadCastNumber.getNumber(), name, c, imp);
	}

	public void reg(int number, String name, Class c, BroadCastRecImp imp) {
		Rec r = new Rec();
		r.number = number;
		r.name = name;
		r.c = c;
		r.imp = imp;
		for (int i = 0; i < recs.size(); i++) {
			Rec o = recs.get(i);
			// 同一页面、名称、类只保留最新的一个
			if (o.number == number && o.name.equals(name) && o.c == c) {
				recs.set(i, r);
				return;
			}
		}
		recs.add(r);
	}

	public void send(String name) {
		send(name, null);
	}

	public void send(String name, Object value) {
		// 复制一份再遍历：接收者可能注册或关闭页面
		for (Rec r : new ArrayList<Rec>(recs)) {
			// Matches on name only, so every receiver with this name gets the message, whatever
			// page it was registered under.
			if (r.name.equals(name))
				r.imp.recBroadCast(name, value);
		}
	}

	public void remove(int number) {
		recs.removeIf(r -> r.number == number);
	}
}
