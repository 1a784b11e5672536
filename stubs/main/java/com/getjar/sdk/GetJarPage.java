// Stand-in for the GetJar SDK's purchase page. No purchase can be made here: showPage always answers
// that the product was not bought.
package com.getjar.sdk;

import android.os.Bundle;

public class GetJarPage {
	public static final int RESULT_PURCHASE_NOT_MADE = 0;
	public static final int RESULT_PURCHASE_SUCCEEDED = 1;
	public static final String PRODUCT_NAME = "productName", AMOUNT = "amount";

	final GetJarContext m_context;
	final Bundle m_product = new Bundle();

	public GetJarPage(GetJarContext context) {
		m_context = context;
	}

	public void setProduct(String id, String name, String description, long price) {
		m_product.putString(PRODUCT_NAME, name);
		m_product.putLong(AMOUNT, price);
	}

	public void showPage() {
		m_context.receiver.send(RESULT_PURCHASE_NOT_MADE, new Bundle(m_product));
	}
}
