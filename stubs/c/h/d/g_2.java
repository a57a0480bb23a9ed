// Stand-in for androidx core's internal helper that stores a notification action in a Bundle
// (no public form).
package c.h.d;

import android.os.Bundle;

import androidx.core.app.NotificationCompat;

public class g_2 {

    public static Bundle a(NotificationCompat.Action action) {
        Bundle bundle = new Bundle();
        bundle.putInt("icon", action.getIcon());
        bundle.putCharSequence("title", action.getTitle());
        bundle.putParcelable("actionIntent", action.getActionIntent());
        bundle.putBundle("extras", action.getExtras() != null ? new Bundle(action.getExtras()) : new Bundle());
        return bundle;
    }
}
