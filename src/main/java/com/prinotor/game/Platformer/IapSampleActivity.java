package com.prinotor.game.Platformer;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.prinotor.game.platformer.Platformer;
import com.prinotor.game.store.StoreStandIn;

/**
 * The store screen: the worlds for sale, the ones owned, a button that buys the selected world
 * and one that goes back to the game.
 */
public class IapSampleActivity extends Activity {

	/** The products for sale: worlds 2, 3 and 4. */
	static final String[] PRODUCT_IDS = { "world2", "world3", "world4" };

	/** Where a purchase left unfinished is kept when the screen is saved. */
	static final String PENDING = "pending";

	/**
	 * The store screen now open. The game's IAP calls come through an IapSampleActivity of their
	 * own (see Implementation), which is not attached to the app, so the seven IAP methods below
	 * act on this one.
	 */
	static IapSampleActivity running;

	private List<StoreStandIn.Item> forSale = new ArrayList<StoreStandIn.Item>();
	private List<StoreStandIn.Item> owned = new ArrayList<StoreStandIn.Item>();
	private Rows products;
	private Rows receipts;
	private ListView productList;

	/** The product whose purchase was asked for and not yet answered. */
	private String pending;

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		running = this;
		setContentView(R.layout.sample_app);
		products = new Rows(R.layout.product_item);
		receipts = new Rows(R.layout.receipt_item);
		productList = (ListView) findViewById(R.id.products);
		productList.setAdapter(products);
		((ListView) findViewById(R.id.receipts)).setAdapter(receipts);
		// Nothing selected, nothing bought.
		findViewById(R.id.purchase_product_button).setOnClickListener(v -> {
			int selected = productList.getCheckedItemPosition();
			if (selected != ListView.INVALID_POSITION) {
				purchase(products.getItem(selected).id);
			}
		});
		findViewById(R.id.startGame).setOnClickListener(v -> finish());
		if (savedInstanceState != null) {
			pending = savedInstanceState.getString(PENDING);
		}
		requestProducts();
		requestReceipts();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(PENDING, pending);
	}

	/**
	 * Asks the store for a product; says whether it was bought, and lists the receipts again if so.
	 */
	private void purchase(String productId) {
		pending = productId;
		boolean paid = StoreStandIn.purchase(productId);
		pending = null;
		Toast.makeText(this, paid ? R.string.success : R.string.failed, Toast.LENGTH_SHORT).show();
		if (paid) {
			requestReceipts();
		}
	}

	/**
	 * Asks again for the purchase the screen left unfinished, if there is one.
	 */
	public void restartInterruptedPurchase() {
		if (running.pending != null) {
			running.purchase(running.pending);
		}
	}

	/**
	 * Gets the details of the products for sale from the store and lists them.
	 */
	public void requestProducts() {
		running.forSale = StoreStandIn.products(PRODUCT_IDS);
		addProducts();
	}

	/**
	 * Gets the player's id from the store and says so.
	 */
	public void fetchGamerUUID() {
		String id = StoreStandIn.gamerId();
		Toast.makeText(running, running.getString(R.string.id_retrieved, id), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Gets the receipts from the store and lists them.
	 */
	public void requestReceipts() {
		running.owned = StoreStandIn.receipts();
		addReceipts();
	}

	/**
	 * Shows the products last got from the store.
	 */
	public void addProducts() {
		running.products.clear();
		running.products.addAll(running.forSale);
	}

	/**
	 * Shows the receipts last got from the store; an owned world is unlocked in the game.
	 */
	public void addReceipts() {
		running.receipts.clear();
		running.receipts.addAll(running.owned);
		for (StoreStandIn.Item receipt : running.owned) {
			switch (receipt.id) {
			case "world2": Platformer.world2 = true; break;
			case "world3": Platformer.world3 = true; break;
			case "world4": Platformer.world4 = true; break;
			}
		}
	}

	/**
	 * Shows an error message.
	 *
	 * @param errorMessage the error message
	 */
	public void showError(String errorMessage) {
		new AlertDialog.Builder(running).setMessage(errorMessage).setPositiveButton(R.string.ok, null).show();
	}

	/**
	 * The rows of a list: the product's name, its price and, for a receipt, the date it was bought.
	 */
	private class Rows extends ArrayAdapter<StoreStandIn.Item> {

		Rows(int layout) {
			super(IapSampleActivity.this, layout, R.id.productId);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = super.getView(position, convertView, parent);
			StoreStandIn.Item item = getItem(position);
			((TextView) row.findViewById(R.id.productId)).setText(item.name);
			((TextView) row.findViewById(R.id.price)).setText(item.price);
			if (item.date != null) {
				((TextView) row.findViewById(R.id.date)).setText(DateFormat.getDateInstance().format(item.date));
			}
			return row;
		}
	}
}
