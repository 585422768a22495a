/*
 * Menu screen: onCreate starts the ad SDKs, wires the buttons, runs a one-time data revision and
 * fills the name, school and sound views from the "UserData" preferences. Taps go through onClick
 * to the quiz, info and user-input screens or to the rate and table dialogs, while the sound
 * button has its own listener. The "Nama_User", "Sekolah_User", "Sound" and "Revisi" keys in
 * "UserData" are the state shared between these methods and across launches, and each helper that
 * touches them reopens the preferences itself. cek_revisi must run before load_user, because
 * revisi1 writes to the same preferences. Leaving the screen takes two back presses within three
 * seconds.
 */
package com.proj.dinocom.kuispahlawannasional;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.appodeal.ads.Appodeal;
import com.startapp.sdk.adsbase.StartAppAd;

public class Menu extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code sent with the InputUser launch; onActivityResult compares against it to know
     * that a returned result belongs to that screen.
     */
    private static final int REQUEST_DATA_USER = 1;
    private ImageButton tom_Rate, tom_Tabel, tom_Sound, tom_main1, tom_main2, tom_User;
    TextView showNama, showSekolah;
    /**
     * Scratch record used only by revisi1, which replaces it with a new Datasoal before each
     * database call.
     */
    private Datasoal Soal;
    /**
     * Assigned only inside revisi1; no other method here reads it.
     */
    private DBDataSource dataSource;
    /**
     * pref and editor are shared by every helper that reads or writes "UserData", and each helper
     * reassigns them before use, so nothing carries over between calls.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    //alpha animation button
    private AlphaAnimation buttonClick = new AlphaAnimation(1F, 0.3F);
    MediaPlayer audioBackground;
    /**
     * Holds the inverse of the stored "Sound" value, so true means sound is off; it stays false
     * until load_user reads the preference.
     */
    boolean soundOn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu);

        // The ad SDK setup runs each time this screen is created, before any view is bound.
        Appodeal.initialize(this, "YOUR_APPODEAL_APP_KEY", 7);
        Appodeal.show(this, 3);
        Appodeal.disableWriteExternalStoragePermissionCheck();
        Appodeal.disableLocationPermissionCheck();
        StartAppAd.disableSplash();

        // Every button except the sound one routes to onClick below, which dispatches by view id.
        ImageButton tom_info = findViewById(R.id.tom_info);
        tom_info.setOnClickListener(this);
        tom_Tabel = findViewById(R.id.tom_tabel);
        tom_Tabel.setOnClickListener(this);
        tom_Rate = findViewById(R.id.tom_rate);
        tom_Rate.setOnClickListener(this);
        tom_main1 = findViewById(R.id.tom_main1);
        tom_main1.setOnClickListener(this);
        tom_main2 = findViewById(R.id.tom_main2);
        tom_main2.setOnClickListener(this);
        showNama = findViewById(R.id.shownama);
        showSekolah = findViewById(R.id.showsekolah);

        tom_User = findViewById(R.id.tom_user);
        tom_User.setOnClickListener(this);

        tom_Sound = findViewById(R.id.tom_sound);
        // The sound button uses the separate toggle listener, so onClick has no case for it.
        tom_Sound.setOnClickListener(mTogglePlayButton);

        // Runs before load_user; on a first launch, revisi1 patches the database and writes
        // "Revisi" and the best scores into "UserData".
        cek_revisi();

        // Needs showNama, showSekolah and tom_Sound to be bound above, because it writes text and
        // a background to them.
        load_user();

    }

    /**
     * soundOn is true while the stored "Sound" is off (load_user sets it), so each tap stores the
     * opposite of the current value.
     */
    View.OnClickListener mTogglePlayButton = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Example: a stored "on" gives soundOn false, so the first tap stores "off" and flips
            // soundOn to true; the next tap stores "on" again.
            if (soundOn) {
                set_sound("on");
            } else {
                set_sound("off");
            }
            soundOn = !soundOn;

        }
    };

    /**
     * Updates the icon, shows a toast and persists st under "Sound". Any value other than "on" is
     * treated as off for the icon and toast, but it is still stored exactly as given.
     */
    private void set_sound(String st) {
        if (st.equals("on")) {
            tom_Sound.setBackgroundResource(R.drawable.icon_sound_on);
            Toast.makeText(Menu.this, "Suara Permainan Nyala", Toast.LENGTH_SHORT).show();
        } else {
            tom_Sound.setBackgroundResource(R.drawable.icon_sound_off);
            Toast.makeText(Menu.this, "Suara Permainan Mati", Toast.LENGTH_SHORT).show();
        }

        pref = getApplicationContext().getSharedPreferences("UserData", MODE_PRIVATE);
        editor = pref.edit();

        editor.putString("Sound", st);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a later load_user in the same process already sees the new value.
        editor.apply();
    }

    @Override
    public void onClick(View v) {

        // Each case plays the shared fade animation before acting; a view id not listed here does
        // nothing.
        switch (v.getId()) {
            case R.id.tom_main1:
                v.startAnimation(buttonClick);
                Intent intent1 = new Intent(Menu.this, Main1.class);
                startActivity(intent1);
                break;
            case R.id.tom_main2:
                v.startAnimation(buttonClick);
                Intent intent2 = new Intent(Menu.this, Main2.class);
                startActivity(intent2);
                break;
            case R.id.tom_info:
                v.startAnimation(buttonClick);
                Intent intent = new Intent(Menu.this, MenuInfo.class);
                startActivity(intent);
                break;
            case R.id.tom_rate:
                v.startAnimation(buttonClick);
                rate();
                break;
            case R.id.tom_tabel:
                v.startAnimation(buttonClick);
                BukaTabel();
                break;
            case R.id.tom_user:
                v.startAnimation(buttonClick);
                Intent i_input = new Intent(this, InputUser.class);
                // Started for a result so the menu can refresh the name and school once InputUser
                // returns RESULT_OK.
                startActivityForResult(i_input, REQUEST_DATA_USER);
                break;

        }
    }

    @Override
    protected void onActivityResult(int req, int res, Intent i) {
        super.onActivityResult(req, res, i);

        // Only REQUEST_DATA_USER is handled; a cancelled result leaves the shown name and school
        // unchanged.
        switch (req) {
            case REQUEST_DATA_USER:
                if (res == RESULT_OK) {
                    load_user();
                }
                break;

        }
    }

    /**
     * A missing "Revisi" key counts the same as "0", so a fresh install runs revisi1; revisi1
     * stores "1", which stops any later runs.
     */
    private void cek_revisi() {
        pref = getApplicationContext().getSharedPreferences("UserData", MODE_PRIVATE);
        String revisi = pref.getString("Revisi", "0");
        if (revisi.equals("0")) {
            revisi1();
        }
    }

    /**
     * Reads the saved name, school and sound setting from "UserData" and shows them. A missing
     * sound setting counts as "on".
     */
    private void load_user() {
        pref = getApplicationContext().getSharedPreferences("UserData", MODE_PRIVATE);
        String nama = pref.getString("Nama_User", "");
        String sekolah = pref.getString("Sekolah_User", "");
        String sound = pref.getString("Sound", "on");
        // Example: a stored "off" gives soundOn true, which makes the next tap of the toggle store
        // "on".
        soundOn = !sound.equals("on");

        // With a saved name but no school, the name is shown and the checks below replace the
        // blank school with its placeholder. With no name, the stored school is never copied into
        // the view here.
        if (!TextUtils.isEmpty(nama)) {
            showNama.setText(nama);
            showSekolah.setText(sekolah);
        }

        if (TextUtils.isEmpty(nama)) {
            showNama.setText("Nama");
        }
        if (TextUtils.isEmpty(sekolah)) {
            showSekolah.setText("Sekolah/Pendidikan");
        }

        // Only the icon is set here, without the toast that set_sound shows, because this only
        // reflects the stored value.
        if (sound.equals("on")) {
            tom_Sound.setBackgroundResource(R.drawable.icon_sound_on);
        } else {
            tom_Sound.setBackgroundResource(R.drawable.icon_sound_off);
        }

    }

    /**
     * Shows the rating dialog; its button dismisses the dialog and opens the app's store listing
     * through an ACTION_VIEW intent.
     */
    public void rate() {
        final Dialog dialog = new Dialog(Menu.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_app);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();
        // Returning true consumes every key while the dialog is shown, and only BACK acts on it,
        // by dismissing the dialog.
        dialog.setOnKeyListener((arg0, keyCode, arg2) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss();
            }
            return true;
        });

        final ImageButton btRate = dialog.findViewById(R.id.button_app);
        btRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(buttonClick);

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.proj.dinocom.kuispahlawannasional"));
                dialog.dismiss();
                startActivity(intent);
            }
        });
    }

    /**
     * Shows a dialog with two choices that open TabelPoin or TabelPoin2. Unlike the rating dialog,
     * choosing one does not dismiss it, so it is still showing when the user comes back.
     */
    public void BukaTabel() {
        final Dialog dialog = new Dialog(Menu.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_opsi_tabel);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();
        // Same key handling as in rate: BACK dismisses the dialog and every other key is
        // swallowed.
        dialog.setOnKeyListener((arg0, keyCode, arg2) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss();
            }
            return true;
        });

        final Button but_tabel1 = dialog.findViewById(R.id.but_tabel1);
        final Button but_tabel2 = dialog.findViewById(R.id.but_tabel2);
        but_tabel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(buttonClick);

                Intent intent = new Intent(Menu.this, TabelPoin.class);
                startActivity(intent);
            }
        });
        but_tabel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(buttonClick);

                Intent intent = new Intent(Menu.this, TabelPoin2.class);
                startActivity(intent);
            }
        });
    }

    /**
     * One-time data revision: renames four existing records by id through revisidata, adds six new
     * records through TambahData, then reads one record back to seed the stored best scores.
     */
    public void revisi1() {
        dataSource = new DBDataSource(Menu.this);
        dataSource.open();
        // Each revisidata call gets a fresh Datasoal that carries only an id and a new name.
        this.Soal = new Datasoal();
        this.Soal.setId(18);
        this.Soal.setNama("KH. Ahmad Rifa'i");
        this.dataSource.revisidata(this.Soal);
        this.Soal = new Datasoal();
        this.Soal.setId(25);
        this.Soal.setNama("KH. As'ad Syamsul Arifin");
        this.dataSource.revisidata(this.Soal);
        this.Soal = new Datasoal();
        this.Soal.setId(52);
        this.Soal.setNama("Hasyim Asy'ari");
        this.dataSource.revisidata(this.Soal);
        this.Soal = new Datasoal();
        this.Soal.setId(162);
        this.Soal.setNama("Syam'un");
        this.dataSource.revisidata(this.Soal);

        //tambah data baru
        dataSource = new DBDataSource(Menu.this);
        dataSource.open();
        this.Soal = new Datasoal();
        this.Soal.setId(181);
        this.Soal.setNama("Masjkur");
        this.Soal.setPic("p181");
        this.Soal.setInfo1("1904 - 1994, asal Jawa Timur");
        this.Soal.setInfo2("Tokoh Ulama dan Pejuang. Anggota BPUPKI, pernah menjabat anggota DPR RI, anggota DPA dan menteri Agama RI ke-6");
        this.Soal.setInfo3("Pemimpin Barisan Sabilillah ketika pertempuran 10 November 1945,  tercatat selaku pendiri Pembela Tanah Air (Peta)");
        // The new records 181 to 186 all follow one pattern: id, name, a picture key made of "p"
        // plus the id, then three info texts.
        this.dataSource.TambahData(181, "Masjkur", "p181", "1904 - 1994, asal Jawa Timur",
                "Tokoh Ulama dan Pejuang. Anggota BPUPKI, pernah menjabat anggota DPR RI, anggota DPA dan menteri Agama RI ke-6",
                "Pemimpin Barisan Sabilillah ketika pertempuran 10 November 1945,  tercatat selaku pendiri Pembela Tanah Air (Peta)");

        dataSource = new DBDataSource(Menu.this);
        dataSource.open();
        this.Soal = new Datasoal();
        this.Soal.setId(182);
        this.Soal.setNama("Abdoel Kahar Moezakir");
        this.Soal.setPic("p182");
        this.Soal.setInfo1("1907 - 1973, asal Yogyakarta");
        this.Soal.setInfo2("Tokoh Cendikiawan Islam lahir di Gunung Kidul, Yogyakarta  Th.1907, anggota BPUPKI/PPKI");
        this.Soal.setInfo3("Tokoh Nasionalis Islam dalam sidang-sidang BPUPKI, Rektor pertama Universitas Islam Indonesia (UII) sampai tahun 1960");
        this.dataSource.TambahData(182, "Abdoel Kahar Moezakir", "p182", "1907 - 1973, asal Yogyakarta",
                "Tokoh Cendikiawan Islam lahir di Gunung Kidul, Yogyakarta  Th.1907, anggota BPUPKI/PPKI",
                "Tokoh Nasionalis Islam dalam sidang-sidang BPUPKI, Rektor pertama Universitas Islam Indonesia (UII) sampai tahun 1960");

        dataSource = new DBDataSource(Menu.this);
        dataSource.open();
        this.Soal = new Datasoal();
        this.Soal.setId(183);
        this.Soal.setNama("Alexander Andries Maramis");
        this.Soal.setPic("p183");
        this.Soal.setInfo1("1897 - 1977, asal Sulawesi Utara");
        this.Soal.setInfo2("Pejuang Kemerdekaan lahir di Manado, Sulawesi Utara, 20 Juni 1897, lulusan sarjana Hukum di Belanda Th. 1924");
        this.Soal.setInfo3("Anggota BPUPKI dan KNIP, juga menjadi Menteri Keuangan di awal kemerdekaan RI dan Duta Besar RI");
        this.dataSource.TambahData(183, "Alexander Andries Maramis", "p183", "1897 - 1977, asal Sulawesi Utara",
                "Pejuang Kemerdekaan lahir di Manado, Sulawesi Utara, 20 Juni 1897, lulusan sarjana Hukum di Belanda Th. 1924",
                "Anggota BPUPKI dan KNIP, juga menjadi Menteri Keuangan di awal kemerdekaan RI dan Duta Besar RI");

        dataSource = new DBDataSource(Menu.this);
        dataSource.open();
        this.Soal = new Datasoal();
        this.Soal.setId(184);
        this.Soal.setNama("Roehana Koeddoes");
        this.Soal.setPic("p184");
        this.Soal.setInfo1("1884 - 1972, asal Sumatra Barat");
        this.Soal.setInfo2("Seorang wartawan, lahir di Agam, Sumbar Th.1884. keluarga besar dari Soetan Sjahrir, Chairil Anwar dan H. Agus Salim.");
        this.Soal.setInfo3("Pejuang emansipasi dan pendiri surat kabar bernama Sunting Melayu");
        this.dataSource.TambahData(184, "Roehana Koeddoes", "p184", "1884 - 1972, asal Sumatra Barat",
                "Seorang wartawan, lahir di Agam, Sumbar Th.1884. keluarga besar dari Soetan Sjahrir, Chairil Anwar dan H. Agus Salim.",
                "Pejuang emansipasi dan pendiri surat kabar bernama Sunting Melayu");

        dataSource = new DBDataSource(Menu.this);
        dataSource.open();
        this.Soal = new Datasoal();
        this.Soal.setId(185);
        this.Soal.setNama("Himayatuddin Muhammad Saidi");
        this.Soal.setPic("p185");
        this.Soal.setInfo1("Tdk dikethui - 1776, asal Buton");
        this.Soal.setInfo2("Sultan Buton ke-20 dan ke-23 pada 1760\u20131763, Menghabiskan masa berkuasanya untuk berjuang melawan Hindia Belanda");
        this.Soal.setInfo3("Seorang Sultan bergelar Oputa Yi Koo (Raja kita yang di hutan) giat bergerilya melawan Hindia Belanda dalam Perang Buton");
        this.dataSource.TambahData(185, "Himayatuddin Muhammad Saidi", "p185", "Tdk dikethui - 1776, asal Buton",
                "Sultan Buton ke-20 dan ke-23 pada 1760\u20131763, Menghabiskan masa berkuasanya untuk berjuang melawan Hindia Belanda",
                "Seorang Sultan bergelar Oputa Yi Koo (Raja kita yang di hutan) giat bergerilya melawan Hindia Belanda dalam Perang Buton");

        dataSource = new DBDataSource(Menu.this);
        dataSource.open();
        this.Soal = new Datasoal();
        this.Soal.setId(186);
        this.Soal.setNama("Sardjito");
        this.Soal.setPic("p186");
        this.Soal.setInfo1("1889 - 1970, asal Jawa Timur");
        this.Soal.setInfo2("Seorang Profesor Doctor di bidang Kedokteran, Lahir di Magetan Tahun 1889. Pernah Menjabat Rektor UGM dan UII");
        this.Soal.setInfo3("Rektor pertama dan Guru Besar FK di Universitas Gadjah Mada Th. 1949. Rektor UII ke-3 Th.1961");
        this.dataSource.TambahData(186, "Sardjito", "p186", "1889 - 1970, asal Jawa Timur",
                "Seorang Profesor Doctor di bidang Kedokteran, Lahir di Magetan Tahun 1889. Pernah Menjabat Rektor UGM dan UII",
                "Rektor pertama dan Guru Besar FK di Universitas Gadjah Mada Th. 1949. Rektor UII ke-3 Th.1961");

        // The info1 and info2 of the record that ambilacak returns are passed through a Bundle and
        // then parsed below as the two best scores.
        Datasoal dtc = this.dataSource.ambilacak(999);
        Bundle extra = new Bundle();
        extra.putLong("id", dtc.getId());
        extra.putString("info1", dtc.getInfo1());
        extra.putString("info2", dtc.getInfo2());
        String bi1 = extra.getString("info1");
        String bi2 = extra.getString("info2");

        // Closes the source opened last, after the read.
        dataSource.close();

        // The flag and both scores are saved in one apply, after all the database work. If
        // anything above throws, "Revisi" stays at "0" and the revision runs again on the next
        // launch.
        pref = getApplicationContext().getSharedPreferences("UserData", MODE_PRIVATE);
        editor = pref.edit();
        editor.putString("Revisi", "1");
        // Integer.valueOf throws NumberFormatException for a null or non-numeric text, so nothing
        // in this batch is saved in that case.
        editor.putInt("BestPoin1", Integer.valueOf(bi1));
        editor.putInt("BestPoin2", Integer.valueOf(bi2));
        editor.apply();
    }

    /**
     * Set by the first back press and cleared three seconds later by the posted Runnable.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {
        // The second press within the window falls through to the normal back handling and then
        // finishes this activity.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            finish();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Sentuh BACK lagi, untuk keluar", Toast.LENGTH_SHORT).show();
        // The no-argument Handler binds to the calling thread's looper, which here is the main
        // thread, so the reset runs on the UI thread after 3000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 3000);
    }
}
