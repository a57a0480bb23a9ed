// Stand-in for the intent-animation library's CustomIntent (not served by any registry here):
// plays the named activity transition.
package maes.tech.intentanim;

import android.app.Activity;
import android.content.Context;

public class CustomIntent {

    public static void customType(Context context, String animationType) {
        // Only the transition the app names is known; a context that is not an activity has no
        // transition to override.
        if ("fadein-to-fadeout".equals(animationType) && context instanceof Activity) {
            ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
