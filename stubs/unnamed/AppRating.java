// Stand-in for the rating helper: opens the app's own store page.
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.rabbit.gbd.Gbd;

public class AppRating {
	public static void open() {
		Gbd.app.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + Gbd.app.getPackageName())));
	}
}
