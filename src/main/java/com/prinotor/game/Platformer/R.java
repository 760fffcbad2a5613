package com.prinotor.game.Platformer;

/**
 * The Class R.
 */
public final class R {

	/**
	 * The Class attr.
	 */
	public static final class attr {
	}
	
	/**
	 * The Class drawable.
	 */
	public static final class drawable {
		public static final int desktop=0x7f020000;
		public static final int ic_launcher=0x7f020001;
		public static final int ouya_icon=0x7f020002;
	}
	
	/**
	 * The Class id.
	 */
	public static final class id {
		public static final int date=0x7f050001;
		public static final int price=0x7f050003;
		public static final int productId=0x7f050002;
		public static final int products=0x7f050006;
		public static final int purchase_product_button=0x7f050000;
		public static final int receipts=0x7f050008;
		public static final int startGame=0x7f050004;
		public static final int text1=0x7f050005;
		public static final int text2=0x7f050007;
	}
	
	/**
	 * The Class layout.
	 */
	public static final class layout {
		public static final int main=0x7f030000;
		public static final int product_item=0x7f030001;
		public static final int receipt_item=0x7f030002;
		public static final int sample_app=0x7f030003;
	}
	
	/**
	 * The Class string.
	 */
	public static final class string {
		public static final int app_name=0x7f040000;
		public static final int cancel=0x7f040003;
		public static final int failed=0x7f04000a;
		public static final int id_retrieved=0x7f040008;
		public static final int ok=0x7f040004;
		public static final int owned_list=0x7f040006;
		public static final int product_list=0x7f040005;
		public static final int start=0x7f040007;
		public static final int start_game=0x7f040001;
		public static final int store=0x7f040002;
		public static final int success=0x7f040009;
	}
	
	/**
	 * The Class style.
	 */
	public static final class style {
		public static final int fill=0x7f060000;
		public static final int wide=0x7f060002;
		public static final int wrap=0x7f060001;
	}
}
