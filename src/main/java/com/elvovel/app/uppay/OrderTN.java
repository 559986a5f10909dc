package com.elvovel.app.uppay;

/**
 * 支付流水号 (tn)
 */
public class OrderTN {
	/**
	 * Gson matches this name to the JSON key, so renaming it stops parsing.
	 */
	public String sequnce;
}
