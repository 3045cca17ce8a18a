/*
 * Runs library pieces under Robolectric. It covers broadcast registrations tied to a screen's
 * lifetime, OneItem storage, MyTimer, an 8×8 DCT, network state delivery to the current activity,
 * the underline page indicator, the input method helper and crash capture in debug mode. Most
 * checks idle the main looper first, because Robolectric runs posted work only when asked.
 */
package com.weldano.lib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.weldano.lib.base.activity.A;
import com.weldano.lib.base.activity.QFActivity;
import com.weldano.lib.func.broadcast.BroadCastManager;
import com.weldano.lib.func.crash.ErrorReport;
import com.weldano.lib.func.debug.G;
import com.weldano.lib.func.debug.window.CrashBean;
import com.weldano.lib.func.debug.window.key.KeyDebugBox;
import com.weldano.lib.func.img.FDCT;
import com.weldano.lib.func.inputMethod.InputMethodOpr;
import com.weldano.lib.func.myTimer.MyTimer;
import com.weldano.lib.net.state.change.NetState;
import com.weldano.lib.net.state.change.NetStateChangeBroadcastReceiver;
import com.weldano.lib.view.viewpager.UnderlinePageIndicator;
import com.weldano.xundabrowser.HistoryRecordActivity;
import com.weldano.xundabrowser.Loading;
import com.weldano.xundabrowser.R;
import com.weldano.xundabrowser.bean.F;
import com.weldano.xundabrowser.bean.OneItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class LibTest {
	/**
	 * Minimal QFActivity that records the last NetState passed to networkChange, so a test can see
	 * what the base class handed on.
	 */
	public static class Screen extends QFActivity {
		NetState got;

		@Override
		public void networkChange(NetState state) {
			got = state;
		}
	}

	/**
	 * Runs every task already queued on the main looper, since posted work is not run until the
	 * test asks.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void screenRegistrationsGoWithTheScreen() {
		ActivityController<Loading> screen = Robolectric.buildActivity(Loading.class).setup();
		List<String> got = new ArrayList<>();
		// This listener is registered with Loading.class and is expected to go away when that
		// screen is destroyed. The -1 registration on the next line stays, so the second send
		// reaches only it, giving screen7, kept7, kept8 in that order.
		BroadCastManager.i().reg("t", Loading.class, (n, v) -> got.add("screen" + v));
		BroadCastManager.i().reg(-1, "t", LibTest.class, (n, v) -> got.add("kept" + v));
		BroadCastManager.i().send("t", 7);
		screen.destroy();
		BroadCastManager.i().send("t", 8);
		assertEquals(Arrays.asList("screen7", "kept7", "kept8"), got);
	}

	@Test
	public void oneItemRoundTrip() {
		// Both rows use type 5, and setTypeNoUpdate runs before insert. Ids must rise in the order
		// the rows are inserted.
		OneItem a = new OneItem(), b = new OneItem();
		a.setTypeNoUpdate(5);
		b.setTypeNoUpdate(5);
		a.insert();
		b.insert();
		assertTrue(a.getId() > 0 && b.getId() > a.getId());
		// setName runs after insert and is read back through F, so the rename is expected to be
		// stored without a separate save.
		a.setName("x");
		assertEquals("x", F.getItems(5).get(0).getName());
		// The Desc listing has the later insert, b, first. After a.del() one row of type 5
		// remains.
		assertEquals(b.getId(), F.getItemsDesc(5).get(0).getId());
		a.del();
		assertEquals(1, F.getItems(5).size());
	}

	@Test
	public void timerTicksOnceAndFlatBlockDct() throws Exception {
		int[] ticks = { 0 };
		// The interval is 10 ms, spread over about 20 idles of 10 ms each, and startOnce must tick
		// exactly once in that window.
		new MyTimer(10).setOnTimerListener(() -> ticks[0]++).startOnce();
		for (int i = 0; i < 20; i++) {
			Thread.sleep(10);
			idle();
		}
		assertEquals(1, ticks[0]);
		// The repeating timer must tick more than three times in about 200 ms and not at all in
		// the 50 ms after stop().
		MyTimer timer = new MyTimer(10).setOnTimerListener(() -> ticks[0]++).start();
		for (int i = 0; i < 20; i++) {
			Thread.sleep(10);
			idle();
		}
		timer.stop();
		int repeated = ticks[0];
		Thread.sleep(50);
		idle();
		assertTrue(repeated > 3);
		assertEquals(repeated, ticks[0]);
		// 再次启动先停下原来的计时器：之后以长间隔启动，不再有短间隔的跳动
		timer.start().start().stop();
		timer.setInterval(60000).start();
		Thread.sleep(100);
		idle();
		timer.stop();
		assertEquals(repeated, ticks[0]);
		// A constant 8×8 block has only a DC term. With this transform's scaling, coefficient
		// [0][0] is 8 and the other 63 are 0 within 1e-6; index i maps to row i/8, column i%8.
		double[][] flat = new double[8][8];
		for (double[] row : flat)
			Arrays.fill(row, 1);
		double[][] out = FDCT.fDctTransform(flat);
		for (int i = 0; i < 64; i++)
			assertEquals(i == 0 ? 8 : 0, out[i / 8][i % 8], 1e-6);
	}

	@Test
	public void connectivityReachesCurrentScreen() {
		Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
		Application app = RuntimeEnvironment.getApplication();
		// Marks wifi as connected in the shadow ConnectivityManager before the broadcast, so the
		// receiver reads wifi when it handles CONNECTIVITY_ACTION.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Broadcast delivery waits on the main looper; idle runs it before the checks.
		idle();
		// Both the current screen's callback and the receiver's static state are expected to hold
		// wifi.
		assertEquals(NetState.wifi, screen.got);
		assertEquals(NetState.wifi, NetStateChangeBroadcastReceiver.getNetState());
	}

	@Test
	public void indicatorFollowsPagerAndHandsChangesOn() {
		// setCurrentItem(1) on the indicator is expected to select the second of the two pages,
		// and the activity's response to that change shows the clear button.
		HistoryRecordActivity a = Robolectric.buildActivity(HistoryRecordActivity.class).setup().get();
		UnderlinePageIndicator line = a.findViewById(R.id.underlinepageindicator);
		line.setCurrentItem(1);
		idle();
		// 两页：第二页时线在右半边
		Canvas canvas = new Canvas();
		line.draw(canvas);
		ShadowCanvas.RectPaintHistoryEvent rect = shadowOf(canvas).getLastDrawnRect();
		// For a width W the line runs from W/2 to W; for example, 480 px gives 240 to 480. The 0.5
		// allows for float rounding.
		assertEquals(line.getWidth() / 2f, rect.left, 0.5);
		assertEquals(line.getWidth(), rect.right, 0.5);
		assertEquals(View.VISIBLE, a.findViewById(R.id.title_right_text_clear).getVisibility());
	}

	@Test
	public void inputMethodOpensAndCloses() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		EditText edit = new EditText(a);
		a.setContentView(edit);
		ShadowInputMethodManager imm = shadowOf(a.getSystemService(InputMethodManager.class));
		// open should show the soft keyboard for the EditText, and change then toggles it off.
		InputMethodOpr.i(a).open(edit);
		assertTrue(imm.isSoftInputVisible());
		InputMethodOpr.i(a).change();
		assertFalse(imm.isSoftInputVisible());
	}

	@Test
	public void debugModeRecordsCrash() {
		// Global debug mode is on for this test only; the finally block turns it off, so later
		// tests run without it.
		G.setEnableGlobalDebug(true);
		try {
			Application app = RuntimeEnvironment.getApplication();
			A.s(app);
			Robolectric.buildActivity(Loading.class).setup();
			// Calls the installed default handler directly, as a crash on this thread would,
			// without throwing anything.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
					new IllegalStateException("boom"));
			// The handler is expected to start ErrorReport; building it with that intent lets its
			// own setup run.
			Intent report = shadowOf(app).getNextStartedActivity();
			assertEquals(ErrorReport.class.getName(), report.getComponent().getClassName());
			Robolectric.buildActivity(ErrorReport.class, report).setup();
			// 悬浮按钮打开调试框，列出这次崩溃
			for (View v : WindowManagerGlobal.getInstance().getWindowViews())
				if (v instanceof TextView && "调试".equals(((TextView) v).getText().toString()))
					v.performClick();
			GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.debug_runtime_func_list);
			CrashBean crash = (CrashBean) grid.getAdapter().getItem(0);
			// One crash was raised, so the grid must list exactly one CrashBean, with the shown
			// type prefix and a time set.
			assertEquals(1, grid.getAdapter().getCount());
			assertTrue(crash.getType().startsWith("非法 - 状态 - "));
			assertNotNull(crash.getTim());
			// After KeyDebugBox.i().show(), the test expects exactly one dialog to have been shown
			// in total.
			KeyDebugBox.i().show();
			assertEquals(1, ShadowDialog.getShownDialogs().size());
		} finally {
			G.setEnableGlobalDebug(false);
		}
	}
}
