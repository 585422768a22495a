/*
 * Lets the user view and edit a profile kept in the "UserData" SharedPreferences file. onCreate
 * copies the stored Nama_User and Sekolah_User strings into the two edit fields and shows the
 * BestPoin1 and BestPoin2 scores as text. The save button writes the two fields back, sets
 * RESULT_OK and finishes. The close button finishes without writing anything. The best scores are
 * only read here, never changed.
 */
package com.proj.dinocom.kuispahlawannasional;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class InputUser extends AppCompatActivity {
    private Datasoal Soal;
    private ImageButton Tom_close;
    private Button Tom_save_Nama;
    private DBDataSource dataSource;
    SharedPreferences.Editor editor;
    private EditText etNama;
    private EditText etSekolah;
    private String info3;
    private String mBestPoin1;
    private String mBestPoin2;
    String mNama;
    String mSekolah;
    SharedPreferences pref;
    TextView showpoin1;
    TextView showpoin2;
    private Spinner spiner_Country;
    private long xx;
    private long yy;

    @Override // androidx.appcompat.app.AppCompatActivity, androidx.fragment.app.FragmentActivity, androidx.activity.ComponentActivity, androidx.core.app.ComponentActivity, android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_user);
        this.showpoin1 = findViewById(R.id.showpoin1);
        this.showpoin2 = findViewById(R.id.showpoin2);
        this.etNama = findViewById(R.id.ET_Nama);
        this.etSekolah = findViewById(R.id.ET_Sekolah);
        // Missing keys give "" for text and 0 for scores.
        this.pref = getApplicationContext().getSharedPreferences("UserData", MODE_PRIVATE);
        this.mNama = this.pref.getString("Nama_User", "");
        this.mSekolah = this.pref.getString("Sekolah_User", "");
        // Scores are stored as ints and converted with String.valueOf, because setText with an int
        // would be taken as a resource id. A missing key shows "0".
        this.mBestPoin1 = String.valueOf(this.pref.getInt("BestPoin1", 0));
        this.mBestPoin2 = String.valueOf(this.pref.getInt("BestPoin2", 0));
        this.etNama.setText(this.mNama);
        this.etSekolah.setText(this.mSekolah);
        this.showpoin1.setText(this.mBestPoin1);
        this.showpoin2.setText(this.mBestPoin2);
        this.Tom_save_Nama = findViewById(R.id.tom_save_nama);
        this.Tom_close = findViewById(R.id.tom_close);
        // save_user must run before finish so the new values are already handed to the preferences
        // editor when the caller resumes.
        this.Tom_save_Nama.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                InputUser.this.save_user();
                // RESULT_OK lets the caller tell a save from closing. Closing leaves the default
                // RESULT_CANCELED.
                InputUser.this.setResult(RESULT_OK);
                InputUser.this.finish();
            }
        });
        this.Tom_close.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                // Anything typed in the fields is dropped, and the stored preferences stay as they
                // were.
                InputUser.this.finish();
            }
        });
    }

    /**
     * Writes only the two text keys, leaving BestPoin1 and BestPoin2 untouched. Empty fields are
     * stored as "". apply() updates the in-memory preferences at once and writes to disk in the
     * background, so a read right after returns the new values.
     */
    private void save_user() {
        this.pref = getApplicationContext().getSharedPreferences("UserData", MODE_PRIVATE);
        this.editor = this.pref.edit();
        this.editor.putString("Nama_User", this.etNama.getText().toString());
        this.editor.putString("Sekolah_User", this.etSekolah.getText().toString());
        this.editor.apply();
    }
}
