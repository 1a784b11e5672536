// Stand-in for the GetJar SDK's context: the application token, the Android context and the receiver of the answers.
package com.getjar.sdk;

import android.content.Context;
import android.os.ResultReceiver;

public class GetJarContext {
	public final String applicationToken;
	public final Context context;
	public final ResultReceiver receiver;

	GetJarContext(String applicationToken, Context context, ResultReceiver receiver) {
		this.applicationToken = applicationToken;
		this.context = context;
		this.receiver = receiver;
	}
}
