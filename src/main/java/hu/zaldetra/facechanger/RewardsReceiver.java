package hu.zaldetra.facechanger;

import android.os.Bundle;
import android.os.ResultReceiver;

import com.getjar.sdk.GetJarPage;

/**
 * Receives GetJar's answer to the page; only a bought product unlocks, through showPurchaseSuccessUI.
 */
public class RewardsReceiver extends ResultReceiver {
	GetJarComponent m_component;

	public RewardsReceiver(GetJarComponent component) {
		super(null);
		m_component = component;
	}

	@Override
	protected void onReceiveResult(int resultCode, Bundle resultData) {
		if (resultCode == GetJarPage.RESULT_PURCHASE_SUCCEEDED) {
			m_component.showPurchaseSuccessUI(resultData.getString(GetJarPage.PRODUCT_NAME), resultData.getLong(GetJarPage.AMOUNT));
		}
	}
}
