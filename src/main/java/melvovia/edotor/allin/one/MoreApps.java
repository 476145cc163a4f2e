/*
 * Full-screen, title-less screen that shows a three-column grid of other apps, fetched once per
 * process and then served from the list cached in CC. onCreate chooses between fetching and
 * reusing the cache; fetchMoreApps posts the category name, parses the frontlink array into
 * MoreAppData entries and caches them; loadRecycler copies the cache into a new adapter. Back is
 * swallowed, so the screen is left only through its two image buttons.
 */
package melvovia.edotor.allin.one;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.videoeditorteam.photovideoeditr.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreApps extends Activity implements View.OnClickListener {

    ArrayList<MoreAppData> moreAppDatas;
    private MoreAppAdapter mMoreAppAdapter;
    private RecyclerView mMoreAppRecycler;

    ImageView iv_no, iv_yes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setContentView(R.layout.moreapps);

        iv_no = findViewById(R.id.iv_no);
        iv_yes = findViewById(R.id.iv_yes);
        iv_no.setOnClickListener(this);
        iv_yes.setOnClickListener(this);


        // The flag is cleared before the request, so a second visit during the call starts no new
        // one; the response handlers set it again on failure. While the flag is set and the device
        // is offline, nothing loads and the grid stays empty.
        if (CC.moreAppsFetchNeeded) {
            if (isOnline()) {
                CC.moreAppsFetchNeeded = false;
                fetchMoreApps();
            }

        } else if (!isOnline() && CC.liveMoreAppDatas != null) {
            loadRecycler();

        } else if (CC.moreAppsFetchNeeded) {
            try {
                CC.moreAppsFetchNeeded = false;
                fetchMoreApps();
            } catch (Exception e) {
            }
        } else {
            // With the flag cleared, the cache is shown if it exists; if the earlier fetch has not
            // finished yet, the cache is still null and nothing is shown.
            try {
                if (CC.liveMoreAppDatas != null) {
                    loadRecycler();
                }

            } catch (Exception e) {
            }
        }
    }

    /**
     * Left empty so the back key does nothing.
     */
    @Override
    public void onBackPressed() {
    }

    private void fetchMoreApps() {

        // A request is made only when nothing is cached; if a cache exists, the grid is built from
        // it directly.
        if (CC.liveMoreAppDatas == null && isOnline()) {
            AsyncHttpClient client = new AsyncHttpClient();

            RequestParams params = new RequestParams();
            // The reply is parsed as a JSON object whose frontlink array holds objects with logo
            // and link_path strings.
            params.put("categoryName", CC.TAG_VALUE_CATEGORY);
            client.post(CC.BASE_URL + "json.php", params, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString) {
                    JSONArray results;
                    try {

                        JSONObject jsonRootObject = new JSONObject(responseString);
                        results = jsonRootObject.getJSONArray(CC.TAG_ARRAY);
                        // A new list replaces the cache before parsing; if an entry lacks logo or
                        // link_path, getString throws and the catch discards the partial list.
                        CC.liveMoreAppDatas = new ArrayList<>();
                        for (int i = 0; i < results.length(); i++) {
                            JSONObject catObj = results.getJSONObject(i);

                            MoreAppData currentRecord = new MoreAppData();

                            currentRecord.setLogo(catObj.getString("logo"));
                            currentRecord.setLink(catObj.getString("link_path"));

                            CC.liveMoreAppDatas.add(currentRecord);

                        }
                        loadRecycler();
                    } catch (Exception e) {
                        // An unreadable answer is dropped whole, and the next visit asks again.
                        CC.liveMoreAppDatas = null;
                        CC.moreAppsFetchNeeded = true;
                    }

                }

                @Override
                public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String s, Throwable throwable) {
                    // The next visit asks again.
                    CC.moreAppsFetchNeeded = true;
                }
            });

        } else if (CC.liveMoreAppDatas != null) {
            loadRecycler();
        }
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Needs an active network that reports itself both available and connected;
        // getActiveNetworkInfo is queried again for each test.
        return (cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected());
    }

    private void loadRecycler() {
        moreAppDatas = new ArrayList<>();

        // Copies the cached entries into a separate list, so the adapter does not hold the shared
        // cache list itself.
        for (int i = 0; i < CC.liveMoreAppDatas.size(); i++) {
            if (i < CC.liveMoreAppDatas.size()) {
                moreAppDatas.add(CC.liveMoreAppDatas.get(i));
            }
        }

        mMoreAppRecycler = findViewById(R.id.recycler_more);
        mMoreAppRecycler.setHasFixedSize(true);
        mMoreAppRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        mMoreAppAdapter = new MoreAppAdapter(moreAppDatas, this);

        mMoreAppRecycler.setAdapter(mMoreAppAdapter);
    }

    @Override
    public void onClick(View v) {
        // The two ids are checked one after the other and both branches finish this activity;
        // iv_no starts SplashActivity first.
        if (v.getId() == R.id.iv_no) {
            Intent i = new Intent(getApplicationContext(), SplashActivity.class);
            startActivity(i);
            finish();
        }
        if (v.getId() == R.id.iv_yes) {
            finish();
        }
    }



}
