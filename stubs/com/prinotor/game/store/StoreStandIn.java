/*
 * A plain stand-in for the console's store service, which can't be had here.
 * It gives the name and price of the products for sale (worlds 2, 3 and 4), holds receipts
 * (none at start), refuses every purchase as unpaid and makes a gamer id once.
 * Only a test's own call to addReceipt makes something owned; nothing in the app does.
 */
package com.prinotor.game.store;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class StoreStandIn {

	/**
	 * A product for sale; with a date, the receipt for one that is owned.
	 */
	public static class Item {
		public final String id;
		public final String name;
		public final String price;
		public final Date date;

		Item(String id, String name, String price, Date date) {
			this.id = id;
			this.name = name;
			this.price = price;
			this.date = date;
		}
	}

	private static final Item[] FOR_SALE = {
		new Item("world2", "World 2", "$0.99", null),
		new Item("world3", "World 3", "$0.99", null),
		new Item("world4", "World 4", "$0.99", null),
	};

	private static final List<Item> receipts = new ArrayList<Item>();

	private static String gamerId;

	/**
	 * The details of the products asked about; an id that is not for sale is left out.
	 */
	public static List<Item> products(String... ids) {
		List<Item> found = new ArrayList<Item>();
		for (String id : ids) {
			for (Item product : FOR_SALE) {
				if (product.id.equals(id)) {
					found.add(product);
				}
			}
		}
		return found;
	}

	/**
	 * The receipts held, oldest first.
	 */
	public static List<Item> receipts() {
		return new ArrayList<Item>(receipts);
	}

	/**
	 * Asks to buy a product. Nothing is paid here, so the answer is always no.
	 */
	public static boolean purchase(String id) {
		return false;
	}

	/**
	 * The player's id, made on the first call.
	 */
	public static String gamerId() {
		if (gamerId == null) {
			gamerId = UUID.randomUUID().toString();
		}
		return gamerId;
	}

	/**
	 * For tests only: a receipt for this product, dated now.
	 */
	public static void addReceipt(String id) {
		Item product = products(id).get(0);
		receipts.add(new Item(product.id, product.name, product.price, new Date()));
	}

	/**
	 * For tests only: no receipts again.
	 */
	public static void clearReceipts() {
		receipts.clear();
	}
}
