/*
 * Shows the player's stored best score for the first quiz set, lets it be posted to a server, and
 * lists the scores the server returns. onCreate reads the name, school, best score and upload flag
 * from the "UserData" preferences. It then calls loadData, which posts to listdata.php, fills
 * TabelList from the JSON "data" array and hands it to a fresh AdapterList. The upload button runs
 * upload_poin, which sets the Status_Upload1 flag to "no" before posting and restores it if the
 * post fails, and then cek_upload, which sets the button from that flag. Both kinds of request go
 * through one lazily built Volley queue, and their callbacks show and hide the shared progress
 * dialog.
 */
package com.proj.dinocom.kuispahlawannasional;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabelPoin extends AppCompatActivity {

    private String url;
    private ProgressDialog pDialog;
    private Context context = this;
    /**
     * Holds the rows of the last load; loadData clears it at the start of every reply, so rows do
     * not pile up across reloads.
     */
    private List<Tabel> TabelList = new ArrayList<Tabel>();
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private AdapterList rvAdapter;
    /**
     * Built on the first request and reused afterwards, so loadData and upload_poin add to the
     * same queue.
     */
    private RequestQueue requestQueue;


    TextView TxPoin;
    Button Tom_upload_poin;
    ImageButton Tom_reload;
    /**
     * Read from preferences once in onCreate; upload_poin sends these values, so a best score
     * stored elsewhere while this screen is open is only picked up when the screen is created
     * again.
     */
    String sNama, sPoin, sUpload, sSekolah;
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tabel_poin);

        TxPoin = findViewById(R.id.tx_poin);
        Tom_upload_poin = findViewById(R.id.tom_upload_poin);
        Tom_reload = findViewById(R.id.tom_reload);

        pref = getApplicationContext().getSharedPreferences("UserData", MODE_PRIVATE);
        sNama = pref.getString("Nama_User", "");
        sSekolah = pref.getString("Sekolah_User", "");

        // A missing BestPoin1 reads as 0, which keeps the upload button off and makes TxPoin show
        // "0".
        int best_poin = pref.getInt("BestPoin1", 0);
        sPoin = String.valueOf(best_poin);
        Tom_upload_poin.setEnabled(false);
        // Here a missing flag counts as "yes", so a first visit with a score above zero, say 40,
        // enables upload; cek_upload falls back to "no" instead.
        sUpload = pref.getString("Status_Upload1", "yes");
        if (sUpload.equals("yes") && best_poin > 0) {
            Tom_upload_poin.setEnabled(true);
        };

        TxPoin.setText(sPoin);

        mRecyclerView = findViewById( R.id.my_recycler_view );
        mRecyclerView.setHasFixedSize( true );
        mLayoutManager = new LinearLayoutManager( this );
        mRecyclerView.setLayoutManager( mLayoutManager );

        // Built before loadData because loadData and its callbacks show and hide this dialog.
        pDialog = new ProgressDialog(this);

        loadData();

        Tom_upload_poin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is reloaded once the upload reply arrives. cek_upload sees the "no" just
                // written by upload_poin.
                upload_poin();
                cek_upload();
            }
        });

        Tom_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });

    }

    /**
     * Sets the button from the stored flag alone, without the score check done in onCreate. It
     * runs only right after upload_poin, so when a failed upload later puts the flag back to
     * "yes", the button stays off until onCreate runs again.
     */
    private void cek_upload() {
        pref = getApplicationContext().getSharedPreferences("UserData", MODE_PRIVATE);
        sUpload = pref.getString("Status_Upload1", "no");
        if (sUpload.equals("yes")) {
            Tom_upload_poin.setEnabled(true);
        }else{
            Tom_upload_poin.setEnabled(false);
        };
    }

    private void upload_poin() {
        final String nama = sNama;
        final String sekolah = sSekolah;
        final String nilai = sPoin;
        // Day and month padded to two digits and a four-digit year, joined by dashes, taken from
        // the device clock when the button is tapped.
        final String tanggal = DateFormat.format("dd-MM-yyyy", new Date()).toString();

        pref = getApplicationContext().getSharedPreferences("UserData", MODE_PRIVATE);
        editor = pref.edit();
        // apply updates the in-memory preferences at once and writes to disk in the background,
        // which is why the following cek_upload already reads the new value.
        editor.putString("Status_Upload1", "no");

        editor.apply();

        pDialog.setMessage("Proses Unggah...");
        showDialog();

        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.IP_SERVER + "uploaddata.php", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                hideDialog();

                Log.d("TabelPoin", "response :" +response);
                // The " " prefix plus the added space puts two spaces before the server text, so
                // errormsg "OK" shows as "  OK".
                processResponse(" ", response);
                // Runs for every reply, so the list is refreshed even when the server text reports
                // a rejection.
                loadData();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
                error.printStackTrace();
                // The score was not sent, so it may be uploaded again.
                pref = getApplicationContext().getSharedPreferences("UserData", MODE_PRIVATE);
                editor = pref.edit();
                editor.putString("Status_Upload1", "yes");
                editor.apply();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", "0");
                params.put("nama", nama);
                params.put("sekolah", sekolah);
                params.put("poin", nilai);
                params.put("tgl", tanggal);

                return params;
            }

        };

        // One queue serves every request of this screen.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(strReq);
    }

    /**
     * Any JSON reply with errormsg is shown as is and leaves the flag at "no". An unparsable
     * reply, one without errormsg, or a network error in onErrorResponse resets it to "yes".
     */
    private void processResponse(String a, String response) {
        try {
            JSONObject jsonResp = new JSONObject(response);
            // getString throws JSONException when the key is absent, so a reply like {"status":1}
            // takes the catch branch just as non-JSON text does.
            String errormsg = jsonResp.getString("errormsg");
            Toast.makeText(getBaseContext(), a+ " " + errormsg, Toast.LENGTH_SHORT).show();

        } catch (JSONException e) {
            Log.d("TabelPoin", "errorJSON");
            Toast.makeText(getBaseContext(), "Gagal unggah data", Toast.LENGTH_SHORT).show();
            pref = getApplicationContext().getSharedPreferences("UserData", MODE_PRIVATE);
            editor = pref.edit();
            editor.putString("Status_Upload1", "yes");
            editor.apply();
        }
    }

    /**
     * Posts to listdata.php with no form fields and rebuilds the list from the reply; runs on
     * start, from the reload button and after each upload reply.
     */
    private void loadData() {
        url = AppConfig.IP_SERVER + "listdata.php";

        pDialog.setMessage("Loading...");
        showDialog();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Tabel arrayTabel = null;
                Log.d("TabelPoin", "response:" + response);
                hideDialog();
                // Clearing before parsing means a reply that fails partway keeps the rows parsed
                // before the bad element; if the third element lacks "tgl", two rows are shown.
                TabelList.clear();
                try {
                    JSONObject jObj = new JSONObject(response);

                    JSONArray jsonArray = jObj.getJSONArray("data");
                    Log.d("TAG", "data length: " + jsonArray.length());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        final JSONObject obj = jsonArray.getJSONObject(i);

                        arrayTabel = new Tabel();
                        arrayTabel.setId(obj.getString("id"));
                        arrayTabel.setNama(obj.getString("nama"));
                        arrayTabel.setSekolah(obj.getString("sekolah"));
                        // getInt also accepts a numeric string such as "75"; a non-numeric value
                        // throws and ends the loop.
                        arrayTabel.setPoin(obj.getInt("poin"));
                        arrayTabel.setTgl(obj.getString("tgl"));

                        TabelList.add(arrayTabel);
                    }

                } catch (JSONException e) {
                    // Only logged; whatever was parsed so far, possibly nothing, still goes to the
                    // adapter below.
                    Log.d("TabelPoin", "errorJSON");
                }

                tulisDatakeRecyclerView();
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
                error.printStackTrace();
                // A failed load shows an empty list instead of keeping the previous rows.
                TabelList.clear();
                tulisDatakeRecyclerView();
                Toast.makeText(TabelPoin.this, "Loading Gagal..", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }

        };

        // One queue serves every request of this screen.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(strReq);
    }

    /**
     * The check avoids a second show call when the dialog is already up.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Does nothing when no dialog is showing, so both callbacks can call it without checking
     * first.
     */
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    private void tulisDatakeRecyclerView() {
        // A new adapter is built on every load, failed ones too, instead of notifying the existing
        // one.
        rvAdapter = new AdapterList( TabelList, this );
        mRecyclerView.setAdapter( rvAdapter );
    }
}
