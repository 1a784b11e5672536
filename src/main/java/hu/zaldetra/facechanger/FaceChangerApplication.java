/*
 * Builds an ad request at startup, marking the emulator as a test device, and initialises
 * Interstitials with this application.
 */
package hu.zaldetra.facechanger;

import android.app.Activity;
import android.app.Application;

import com.google.ads.AdRequest;

public class FaceChangerApplication extends Application {
  
    AdRequest request=null;
    public Activity m_prevActivity=null;
    
	boolean m_adcolonyVideoIsShow=false; 
	@Override 
    public void onCreate() { 
        super.onCreate(); 
        request = new AdRequest(); 
        request.addTestDevice(AdRequest.TEST_EMULATOR); 
       
        Interstitials.Init(this);
	}
	
}
