// Stand-in for the GetJar SDK (its service can't be reached here): it makes the context that the page answers to.
package com.getjar.sdk;

import android.content.Context;
import android.os.ResultReceiver;

public class GetJarManager {
	public static GetJarContext createContext(String applicationToken, Context context, ResultReceiver receiver) throws InterruptedException {
		return new GetJarContext(applicationToken, context, receiver);
	}
}
