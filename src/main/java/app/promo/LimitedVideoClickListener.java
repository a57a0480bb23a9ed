/*
 * Builds an intent for the download screen with the tapped item's fields as extras. It starts the
 * screen only when AdManager reports the ad step finished, so every second tap may show an
 * interstitial first.
 */
package app.promo;

import android.content.Intent;
import android.view.View;

import com.caldavo.basuri_mod_slowmo.ewsDownloadItSlow;

import maes.tech.intentanim.CustomIntent;

public class LimitedVideoClickListener implements View.OnClickListener {
    public final LimitedVideoAdapter adapter;
    public final VideoItem item;

    public LimitedVideoClickListener(LimitedVideoAdapter adapter, VideoItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        final Intent intent = new Intent(adapter.context, ewsDownloadItSlow.class);
        // The "val" extra is fixed to "2"; the other keys carry the item's id, title, image,
        // archive URL and format.
        intent.putExtra("val", "2");
        intent.putExtra("id", item.id);
        intent.putExtra("title", item.title);
        intent.putExtra("gambar", item.image);
        intent.putExtra("zip", item.zipUrl);
        intent.putExtra("format", item.format);
        
        AdManager.showInterstitial(adapter.context, new AdManager.AdCallback() {
            @Override
            public void onAdFinished() {
                adapter.context.startActivity(intent);
                // Runs after startActivity so the fade applies to this launch.
                CustomIntent.customType(adapter.context, "fadein-to-fadeout");
            }
        });
    }
}
