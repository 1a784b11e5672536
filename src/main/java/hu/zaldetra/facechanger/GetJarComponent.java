/*
 * Sells an ad-removal product through the GetJar SDK on behalf of the owning activity. The
 * constructor builds a GetJar context with a RewardsReceiver, then a page for one localized-price
 * product. OnClick opens that page. showPurchaseSuccessUI stores the unlock flag, removes the
 * activity's ad view and purchase button, and shows a confirmation dialog.
 */
package hu.zaldetra.facechanger;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.getjar.sdk.GetJarContext;
import com.getjar.sdk.GetJarManager;
import com.getjar.sdk.GetJarPage;
import com.getjar.sdk.Localization;

public class GetJarComponent {
	GetJarContext m_context;
	GetJarPage m_getjarPage;
	FaceChangerActivity m_activity;
	
	String _cachedProductName;
	Long _cachedAmount;
	
	public GetJarComponent(FaceChangerActivity activity) {
		m_activity = activity;
		
		try {
			m_context = GetJarManager.createContext("YOUR_GETJAR_APPLICATION_TOKEN", activity, new RewardsReceiver(this));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		Localization localization = new Localization(m_context);
		// The localization turns a base price of 100 into the recommended price that is set on the
		// product.
		long myProductRecommendedPrice = localization.getRecommendedPrice(100L);
		
		m_getjarPage = new GetJarPage(m_context);
		m_getjarPage.setProduct(
				"id_AdUnlocker", 
				activity.getString(R.string.product_name),
				activity.getString(R.string.product_desc),
				myProductRecommendedPrice);
	}
	
	public void OnClick() {
		m_getjarPage.showPage();
	}
	
	public void showPurchaseSuccessUI(final String productName, final long amount) {
		// Runs on same thread as UI
		Handler handler = new Handler(Looper.getMainLooper());
		// Posting to the main looper lets this method be called from any thread, because views and
		// dialogs may only be touched on the UI thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
                SharedPreferences prefs = m_activity.getSharedPreferences("FaceChanger GetJar Prefs", Context.MODE_PRIVATE);
                Editor editor = prefs.edit();
                editor.putBoolean("AdUnlocker", true);
                // commit writes synchronously, so the flag is saved before the UI changes.
                editor.commit();
            	// The null check plus clearing the field makes a repeated success call skip a
            	// second destroy.
            	if (m_activity.adView != null) {
            		m_activity.adView.setVisibility(View.GONE);
            		m_activity.adView.destroy();
            		m_activity.adView = null;
            	}

            	m_activity.buttonGetJar.setVisibility(Button.GONE);
        		// Sets the in-memory flag in addition to the stored preference.
        		m_activity.adUnlock = true;

				AlertDialog alertDialog = new AlertDialog.Builder(
						m_activity).create();
				alertDialog.setTitle(m_activity.getString(R.string.GetJarSuccessTitle));
				alertDialog.setMessage(m_activity.getString(R.string.GetJarSuccessMessage));
				
				alertDialog.setButton(m_activity.getString(R.string.OK), new DialogInterface.OnClickListener() {
				    @Override
				    public void onClick(DialogInterface dialog, int which) {
				    	dialog.dismiss();
				    }
				});                
				
				alertDialog.show();
			}
		});
	}	
}
