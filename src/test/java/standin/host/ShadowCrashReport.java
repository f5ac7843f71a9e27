package standin.host;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host-side stand-in for Bugly's start-up under Robolectric: the crash-report service would reach
 * its outside host, which this machine may not contact, so its start is only logged.
 */
@Implements(CrashReport.class)
public class ShadowCrashReport {

    @Implementation
    protected static void initCrashReport(Context context, String appId, boolean isDebug) {
        System.out.println("Bugly crash reporting not started here (no outside network): " + appId);
    }
}
