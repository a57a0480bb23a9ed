/*
 * Fragment that fills a two-column grid from a JSON feed and reloads it on swipe-to-refresh.
 * loadItems empties the items list, fetches the feed whose address is kept Base64-encoded in
 * ewsSplashSlow.encodedUrl, and refills that same list, which VideoListAdapter received when it
 * was built. The first load is posted from onCreateView; later loads come from onRefresh.
 */
package com.caldavo.basuri_mod_slowmo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.promo.VideoItem;
import app.promo.VideoListAdapter;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ewsMainHomeSlow extends Fragment implements
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Passed to the adapter in onCreateView, and after that only cleared and refilled in place,
     * never reassigned.
     */
    public List<VideoItem> items = new ArrayList<>();
    public VideoListAdapter adapter;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;


    /**
     * Needs onCreateView to have set adapter and refreshLayout first, because it uses both at
     * once.
     */
    public void loadItems() {
        // The list is emptied right away, before the request is sent, so the previous items are
        // gone even if the request later fails; the grid is told at once.
        items.clear();
        adapter.notifyDataSetChanged();
        refreshLayout.setRefreshing(true);

        // Decoded again on every call and used only as the GET address.
        String decodedUrl = new String(android.util.Base64.decode(ewsSplashSlow.encodedUrl, 0), StandardCharsets.UTF_8);
        // The request runs asynchronously; the listener below is called back once, with either the
        // parsed JSON object or an error.
        ANRequest request = AndroidNetworking.get(decodedUrl).setPriority(Priority.LOW).build();
        JSONObjectRequestListener onGetJsonObjectListener = new JSONObjectRequestListener() {
            @Override
            public void onError(ANError anError) {


                // A grid that was closed meanwhile has no activity to show the toast in.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
                // The list was emptied before the request, so after a failure the grid stays empty
                // until the next refresh.
                refreshLayout.setRefreshing(false);

            }

            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Each entry of the kang_zayvius array becomes one VideoItem; a missing key
                    // throws JSONException, which ends the loop and keeps the items added so far.
                    // For example, entries A, B, C, each inserted at index 0, end up as C, B, A.
                    JSONArray entries = response.getJSONArray("kang_zayvius");
                    for (int i = 0; i < entries.length(); i++) {
                        JSONObject itemObject = entries.getJSONObject(i);
                        VideoItem item = new VideoItem();
                        item.id = itemObject.getString("id");
                        item.title = itemObject.getString("tittle");
                        item.zipUrl = itemObject.getString("link_file");
                        item.image = itemObject.getString("images");
                        item.format = itemObject.getString("format_file");
                        // newest entries go to the top of the list
                        items.add(0, item);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs whether parsing finished or stopped early, so any items that were added are
                // shown and the spinner stops.
                adapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
            }
        };

        request.getAsJSONObject(onGetJsonObjectListener);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.csqmyhomeled, container, false);
        refreshLayout = view.findViewById(R.id.swipnerenu);
        recyclerView = view.findViewById(R.id.myecycler);
        recyclerView.setHasFixedSize(true);
        // Two columns.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new VideoListAdapter(getContext(), items);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);


        // Posting defers the first load until onCreateView has returned and the view is attached,
        // instead of running it during inflation.
        refreshLayout.post(new Runnable() {


            @Override
            public void run() {


                refreshLayout.setRefreshing(true);
                loadItems();

            }
        });


        return view;
    }

    @Override
    public void onRefresh() {
        // A pull-down starts a full reload, which clears the grid before the new response arrives.
        loadItems();
    }
}
