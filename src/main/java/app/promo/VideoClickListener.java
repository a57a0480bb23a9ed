/*
 * Starts the download screen for a tapped item from the full list, packing the item's fields into
 * intent extras. The launch waits for AdManager.showInterstitial, which may show an interstitial
 * on every second tap before its callback runs.
 */
package app.promo;

import android.content.Intent;
import android.view.View;

import com.caldavo.basuri_mod_slowmo.ewsDownloadItSlow;

import maes.tech.intentanim.CustomIntent;

public class VideoClickListener implements View.OnClickListener {
    public final VideoListAdapter adapter;
    public final VideoItem item;

    public VideoClickListener(VideoListAdapter adapter, VideoItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        final Intent intent = new Intent(adapter.context, ewsDownloadItSlow.class);
        // The "val" extra is fixed to "2", and the keys match the limited list so both lists open
        // the screen the same way.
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
                CustomIntent.customType(adapter.context, "fadein-to-fadeout");
            }
        });
    }
}
