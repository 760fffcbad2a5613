/*
 * Drives IapSampleActivity under Robolectric: open() starts MainActivity, then builds the store
 * screen from the intent it started, and rows() reads back what each list draws. The game's iap
 * and url calls are checked against the open screen.
 */
package com.prinotor.game.Platformer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.prinotor.game.platformer.Platformer;
import com.prinotor.game.store.StoreStandIn;

/**
 * The store screen, opened the way the app opens it: MainActivity starts, then the screen it asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreScreenTest {

	private MainActivity game;
	private IapSampleActivity store;

	@Before
	public void reset() {
		// The world flags are static and StoreStandIn's receipts outlive a test, so each test
		// starts with none.
		Platformer.world2 = Platformer.world3 = Platformer.world4 = false;
		StoreStandIn.clearReceipts();
	}

	/** Starts the app, then the store screen it asks for, from the given saved state. */
	private void open(Bundle saved) {
		game = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent intent = shadowOf(game).getNextStartedActivity();
		ActivityController<IapSampleActivity> screen = Robolectric.buildActivity(IapSampleActivity.class, intent);
		// setup(saved) hands the bundle to onCreate, which restores the pending purchase from it.
		store = (saved == null ? screen.setup() : screen.setup(saved)).get();
		// Runs what is queued on the main looper before the checks read the screen.
		ShadowLooper.idleMainLooper();
	}

	/** What a list shows: one line a row, its texts joined by " | ". */
	private List<String> rows(int list) {
		ListView view = store.findViewById(list);
		List<String> rows = new ArrayList<String>();
		// Only rows laid out as child views are read; every child of a row is cast to TextView,
		// and a receipt row has a third one for its date.
		for (int i = 0; i < view.getChildCount(); i++) {
			ViewGroup row = (ViewGroup) view.getChildAt(i);
			List<String> texts = new ArrayList<String>();
			for (int j = 0; j < row.getChildCount(); j++) {
				texts.add(((TextView) row.getChildAt(j)).getText().toString());
			}
			rows.add(String.join(" | ", texts));
		}
		return rows;
	}

	private boolean anyWorldUnlocked() {
		return Platformer.world2 || Platformer.world3 || Platformer.world4;
	}

	@Test
	public void listsTheWorldsForSaleAndNothingOwned() {
		open(null);
		assertEquals(List.of("World 2 | $0.99", "World 3 | $0.99", "World 4 | $0.99"), rows(R.id.products));
		assertEquals(List.of(), rows(R.id.receipts));
		assertFalse(anyWorldUnlocked());
	}

	@Test
	public void purchaseIsRefusedAndNothingSelectedBuysNothing() {
		open(null);
		// Nothing is checked yet, so the listener gets INVALID_POSITION and neither purchases nor
		// shows a toast.
		store.findViewById(R.id.purchase_product_button).performClick();
		assertNull(ShadowToast.getLatestToast());
		ListView products = store.findViewById(R.id.products);
		shadowOf(products).performItemClick(0);
		// The checked row is drawn on another colour than the rest.
		ColorDrawable checked = (ColorDrawable) products.getChildAt(0).getBackground().getCurrent();
		ColorDrawable other = (ColorDrawable) products.getChildAt(1).getBackground().getCurrent();
		assertNotEquals(other.getColor(), checked.getColor());
		// With row 0 checked, purchase runs for world2; StoreStandIn.purchase answers false here,
		// so the failed toast shows and requestReceipts is not called.
		store.findViewById(R.id.purchase_product_button).performClick();
		assertEquals(store.getString(R.string.failed), ShadowToast.getTextOfLatestToast());
		assertEquals(List.of(), rows(R.id.receipts));
		assertFalse(anyWorldUnlocked());
	}

	@Test
	public void interruptedPurchaseIsAskedAgain() {
		Bundle saved = new Bundle();
		saved.putString(IapSampleActivity.PENDING, "world3");
		open(saved);
		// onCreate took world3 from the bundle as pending; Platformer.iap's methods act on the
		// static running screen, so world3 is asked for again and refused.
		Platformer.iap.restartInterruptedPurchase();
		assertEquals(store.getString(R.string.failed), ShadowToast.getTextOfLatestToast());
		assertFalse(anyWorldUnlocked());
	}

	@Test
	public void ownedWorldTwoIsListedAndUnlocked() {
		// Added before the screen opens, so the requestReceipts in onCreate lists it and
		// addReceipts sets only world2.
		StoreStandIn.addReceipt("world2");
		open(null);
		// Formatted the way Rows formats a receipt's date.
		String today = DateFormat.getDateInstance().format(new Date());
		assertEquals(List.of("World 2 | $0.99 | " + today), rows(R.id.receipts));
		assertTrue(Platformer.world2);
		assertFalse(Platformer.world3 || Platformer.world4);
	}

	@Test
	public void gamerIdAndErrorFromTheRunningGame() {
		open(null);
		Platformer.iap.fetchGamerUUID();
		// The toast shows the id_retrieved text filled in with StoreStandIn.gamerId().
		assertEquals(store.getString(R.string.id_retrieved, StoreStandIn.gamerId()), ShadowToast.getTextOfLatestToast());
		Platformer.iap.showError("No connection");
		assertEquals("No connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void startGameClosesTheScreen() {
		open(null);
		store.findViewById(R.id.startGame).performClick();
		// The startGame listener calls finish, which leaves the activity finishing.
		assertTrue(store.isFinishing());
	}

	@Test
	public void openURLViewsTheURLFromTheRunningGame() {
		open(null);
		Platformer.url.openURL("https://example.com/worlds");
		// MainActivity is expected to start an ACTION_VIEW intent carrying the URL as its data.
		Intent view = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("https://example.com/worlds"), view.getData());
	}
}
