/*
 * Only stores the order fields, which toString prints for logging.
 */
package com.xiaomi.gamecenter.sdk.entry;

/** Stand-in for the Xiaomi game SDK's offline purchase order. */
public class MiBuyInfoOffline {
	private String cpOrderId;
	private String productCode;
	private int count;

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public void setCount(int count) {
		this.count = count;
	}

	@Override
	public String toString() {
		return "order " + cpOrderId + ", product " + productCode + " x" + count;
	}
}
