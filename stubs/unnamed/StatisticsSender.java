// Stand-in for the analytics sender: there is no analytics server, so the event id is logged.
package unnamed;

import android.util.Log;

public class StatisticsSender {
	public static void sendStatistics(int eventId) {
		Log.i("StatisticsSender", "event " + eventId);
	}
}
