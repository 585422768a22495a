/*
 * Shows the stored best score for the second quiz set, lets it be posted to a server, and lists
 * the scores returned for that set. onCreate takes the name, school, BestPoin2 score and
 * Status_Upload2 flag from the "UserData" preferences. It then runs loadData, which posts to
 * listdata2.php, turns the JSON "data" array into TabelList and binds it through a new
 * AdapterList2. Tapping upload calls upload_poin, which marks the flag "no", posts to
 * uploaddata2.php and puts the flag back to "yes" on failure, followed by cek_upload, which
 * enables or disables the button from that flag. One Volley queue, created on first use, carries
 * every request, and its callbacks show and dismiss the shared progress dialog.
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

public class TabelPoin2 extends AppCompatActivity {

    private String url;
    private ProgressDialog pDialog;
    private Context context = this;
    /**
     * Rows from the most recent load; emptied at the start of each reply, so a reload replaces
     * rather than appends.
     */
    private List<Tabel> TabelList = new ArrayList<Tabel>();
    private RecyclerView mRecyclerView2;
    private RecyclerView.LayoutManager mLayoutManager2;
    private AdapterList2 rvAdapter2;
    /**
     * Created by whichever request comes first and reused by all later ones.
     */
    private RequestQueue requestQueue;


    TextView TxPoin;
    Button Tom_upload_poin;
    ImageButton Tom_reload;
    /**
     * Taken from preferences only in onCreate, so the upload sends the score as it was when this
     * screen opened.
     */
    String sNama, sPoin2, sUpload, sSekolah;
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tabel_poin2);

        TxPoin = findViewById(R.id.tx_poin);
        Tom_upload_poin = findViewById(R.id.tom_upload_poin);
        Tom_reload = findViewById(R.id.tom_reload);

        pref = getApplicationContext().getSharedPreferences("UserData", MODE_PRIVATE);
        sNama = pref.getString("Nama_User", "");
        sSekolah = pref.getString("Sekolah_User", "");

        // Without a stored BestPoin2 the score is 0, the button stays disabled and TxPoin reads
        // "0".
        int best_poin = pref.getInt("BestPoin2", 0);
        sPoin2 = String.valueOf(best_poin);
        Tom_upload_poin.setEnabled(false);
        // An unset flag means "yes" here, so a score of, for example, 25 on a first visit enables
        // upload; cek_upload defaults to "no" instead.
        sUpload = pref.getString("Status_Upload2", "yes");
        if (sUpload.equals("yes") && best_poin > 0) {
            Tom_upload_poin.setEnabled(true);
        };
        TxPoin.setText(sPoin2);

        mRecyclerView2 = findViewById( R.id.my_recycler_view2 );
        mRecyclerView2.setHasFixedSize( true );
        mLayoutManager2 = new LinearLayoutManager( this );
        mRecyclerView2.setLayoutManager( mLayoutManager2 );

        // Must exist before loadData, whose callbacks use it.
        pDialog = new ProgressDialog(this);

        loadData();

        Tom_upload_poin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is reloaded when the upload reply arrives. cek_upload reads the "no"
                // that upload_poin just applied.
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
     * Looks only at the flag, not at the score as onCreate does. Being called just once after
     * upload_poin, it leaves the button off even if a failed upload later restores "yes"; only a
     * new onCreate enables it again.
     */
    private void cek_upload() {
        pref = getApplicationContext().getSharedPreferences("UserData", MODE_PRIVATE);
        sUpload = pref.getString("Status_Upload2", "no");
        if (sUpload.equals("yes")) {
            Tom_upload_poin.setEnabled(true);
        }else{
            Tom_upload_poin.setEnabled(false);
        };
    }

    private void upload_poin() {
        final String nama = sNama;
        final String sekolah = sSekolah;
        final String nilai = sPoin2;
        // Current device date as two-digit day, two-digit month and four-digit year separated by
        // dashes.
        final String tanggal = DateFormat.format("dd-MM-yyyy", new Date()).toString();

        pref = getApplicationContext().getSharedPreferences("UserData", MODE_PRIVATE);
        editor = pref.edit();
        editor.putString("Status_Upload2", "no");
        // The in-memory preferences change at once with apply, while the disk write happens in the
        // background, so cek_upload right after sees "no".
        editor.apply();

        pDialog.setMessage("Proses Unggah...");
        showDialog();

        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.IP_SERVER + "uploaddata2.php", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                hideDialog();

                Log.d("TabelPoin2", "response :" +response);
                // Toast text starts with the " " argument and a joining space, so errormsg
                // "Tersimpan" appears as "  Tersimpan".
                processResponse( " ", response);
                // Reloads regardless of what the reply said, so a rejected upload still refreshes
                // the list.
                loadData();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
                error.printStackTrace();
                // Nothing was uploaded, so the score may be sent again.
                pref = getApplicationContext().getSharedPreferences("UserData", MODE_PRIVATE);
                editor = pref.edit();
                editor.putString("Status_Upload2", "yes");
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
     * A parsed reply containing errormsg is shown verbatim and keeps upload off. A reply that
     * fails JSON parsing or lacks errormsg sets Status_Upload2 back to "yes", as network errors
     * do.
     */
    private void processResponse(String a, String response) {
        try {
            JSONObject jsonResp = new JSONObject(response);
            // A missing errormsg key makes getString throw, so valid JSON without it ends up in
            // the catch branch like plain text does.
            String errormsg = jsonResp.getString("errormsg");
            Toast.makeText(getBaseContext(), a+ " " + errormsg, Toast.LENGTH_SHORT).show();

        } catch (JSONException e) {
            Log.d("TabelPoin2", "errorJSON");
            Toast.makeText(getBaseContext(), "Gagal unggah data", Toast.LENGTH_SHORT).show();
            pref = getApplicationContext().getSharedPreferences("UserData", MODE_PRIVATE);
            editor = pref.edit();
            editor.putString("Status_Upload2", "yes");
            editor.apply();
        }
    }

    /**
     * Posts to listdata2.php with an empty form and rebuilds the list; called from onCreate, the
     * reload button and every upload reply.
     */
    private void loadData() {
        url = AppConfig.IP_SERVER + "listdata2.php";

        pDialog.setMessage("Loading...");
        showDialog();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Tabel arrayTabel = null;
                Log.d("TabelPoin2", "response:" + response);
                hideDialog();
                // Because the list is emptied before parsing, a reply that breaks on its fourth
                // element still shows the first three rows.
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
                        // A numeric string such as "60" is also accepted; anything non-numeric
                        // throws and stops the loop.
                        arrayTabel.setPoin(obj.getInt("poin"));
                        arrayTabel.setTgl(obj.getString("tgl"));

                        TabelList.add(arrayTabel);
                    }

                } catch (JSONException e) {
                    // Only logged; the partial or empty list is still handed to the adapter.
                    Log.d("TabelPoin2", "errorJSON");
                }

                tulisDatakeRecyclerView();
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
                error.printStackTrace();
                // A failed load empties the list shown instead of leaving the old rows.
                TabelList.clear();
                tulisDatakeRecyclerView();
                Toast.makeText(TabelPoin2.this, "Loading Gagal..", Toast.LENGTH_SHORT).show();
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
     * Skips show when the dialog is already visible.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Lets both callbacks call it without first checking whether the dialog is up.
     */
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    private void tulisDatakeRecyclerView() {
        // The adapter is recreated on each load, failed ones too, and wraps the current TabelList.
        rvAdapter2 = new AdapterList2( TabelList, this );
        mRecyclerView2.setAdapter( rvAdapter2 );
    }
}
