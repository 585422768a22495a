/*
 * Runs a timed quiz one round at a time: buat_soal2 pulls eight heroes from DBDataSource, each
 * from its own id band, puts their names on the buttons and builds the question from the correct
 * one's info. A tap opens a confirm dialog (cekhasil), and confirming compares the tapped slot
 * with kunciBenar, updates the streak and best score in shared preferences, plays a sound and
 * shows a result dialog. A 30-second CountDownTimer runs alongside, and when it ends the streak is
 * reset and a time's-up dialog offers another round. Each path to a new round goes through
 * mainlagi, which clears save1x, rereads points, builds the question and restarts the timer.
 */
package com.proj.dinocom.kuispahlawannasional;

import static android.view.Gravity.BOTTOM;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.appodeal.ads.Appodeal;

import java.util.Random;

/**
 * Quiz screen. Each of the eight buttons shows a name drawn from its own id range, and slot
 * kunciBenar holds the answer. The question text comes from that answer's info, chosen by
 * kunciSoal. The current streak and the best score persist in "UserData" as NowPoin2 and BestPoin2.
 */
public class Main2 extends AppCompatActivity implements View.OnClickListener {

    /**
     * Sound players created in onCreate, muted together by ShowPoint and released in onDestroy;
     * swin plays on a new best, strue on other correct answers and swrong on a wrong one, while
     * slose is muted and released with the rest.
     */
    MediaPlayer slose;
    MediaPlayer swin;
    MediaPlayer strue;
    MediaPlayer swrong;
    /**
     * Show the current streak and best score; ShowPoint refreshes them at the start of each round.
     */
    TextView Tx_BestPoin2,Tx_NowPoin2;
    /**
     * kunciSoal is the question kind (1 to 3) and kunciBenar is the correct button slot (1 to 8).
     * Both are redrawn each round.
     */
    private long kunciSoal,kunciBenar;
    /**
     * Button nameN is slot N, the same numbering used by kunciBenar and by the mjawaban values set
     * in onClick.
     */
    Button name1, name2, name3, name4, name5, name6, name7, name8;
    /**
     * mname holds the name of the last tapped button and is what the confirm dialog shows.
     */
    String mname,msoal;
    /**
     * mjawaban holds the slot of the last tapped button, numbered like kunciBenar. save1x is 0
     * until the current question has been answered, then 1.
     */
    Integer mjawaban,save1x;
    private Datasoal Soal;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Made, opened and closed inside each buat_soal2 call, so no connection is held between
     * rounds.
     */
    private DBDataSource dataSource;
    /**
     * Data of this round's correct answer, copied from the slot equal to kunciBenar: the name and
     * info1 feed the result dialogs, and info1 to info3 feed the question text.
     */
    public String aname, ainfo1, ainfo2, ainfo3,apic;
    /**
     * Names on buttons 1 to 8, kept so onClick can pass the tapped name to the confirm dialog
     * without reading the button text.
     */
    public String aname1, aname2, aname3, aname4, aname5, aname6, aname7, aname8;

    /**
     * Holds only the newest timer, which is why startTimer must cancel before replacing it.
     */
    CountDownTimer cTimer = null;
    TextView Timer;

    /**
     * nPoin is the streak and bPoin the best score, both loaded by ShowPoint, and NowPoin2 and
     * BestPoin2 are their text forms. Tseconds is the whole seconds left, set on each tick.
     */
    public String NowPoin2,BestPoin2,Level;
    public int nPoin,bPoin;
    int Tseconds;


    @SuppressLint({"SetTextI18n"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main2);

        // Ad calls run once per screen creation, not once per round.
        Appodeal.show(Main2.this, 3);
        Appodeal.show(Main2.this, 16);

        // ShowPoint may set these players' volume, so they must exist before it runs in this
        // method.
        strue = MediaPlayer.create(Main2.this, R.raw.tanda_benar);
        swrong = MediaPlayer.create(Main2.this, R.raw.tanda_salah2);
        swin = MediaPlayer.create(Main2.this, R.raw.yeahhh);
        slose = MediaPlayer.create(Main2.this, R.raw.tanda_kalah);

        // ShowPoint writes into these views, so they are looked up before it is called.
        Tx_NowPoin2= findViewById(R.id.nowpoin2);
        Tx_BestPoin2= findViewById(R.id.bestpoin2);
        Timer= findViewById(R.id.timer);

        //status tombol
        save1x = 0;

        // Points are shown and the first question built before the timer starts, so the 30 seconds
        // begin with a filled screen.
        ShowPoint();
        buat_soal2();

        init();

        //TIMER
        startTimer();

    }

    @SuppressLint("SetTextI18n")
    private void ShowPoint() {
        // Stored values are reread each round; values saved with apply by simpanpoinnow or
        // simpanpoinbest show at once, since apply updates the in-memory copy before writing to
        // disk.
        pref = getApplicationContext().getSharedPreferences("UserData", MODE_PRIVATE);

        // Sound defaults to "on" when unset, and only the exact value "off" mutes.
        String SoundState = pref.getString("Sound","on");

        //MAIN POINT
        nPoin=pref.getInt("NowPoin2",0);
        bPoin=pref.getInt("BestPoin2",0);

        NowPoin2 = String.valueOf(nPoin);
        BestPoin2= String.valueOf(bPoin);

        Tx_NowPoin2.setText(NowPoin2);
        Tx_BestPoin2.setText(BestPoin2);


        // Muting sets volume 0 on the existing players and nothing here raises it again, so once
        // muted they stay muted for this screen.
        if(SoundState.equals("off")){
            swin.setVolume(0, 0);
            slose.setVolume(0, 0);
            swrong.setVolume(0, 0);
            strue.setVolume(0, 0);
        }

    }

    public void startTimer(){
        // Thirty seconds per question, ticking each second. Each call makes a new timer, and
        // cancelTimer only reaches the newest one, so the earlier timer is cancelled first.
        cancelTimer();
        cTimer = new CountDownTimer(30000, 1000) {
            @SuppressLint("DefaultLocale")
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction: 29,400 ms left gives 29, shown as "29", and
                // 5,800 ms gives 5, shown as "05" by the %02d format.
                Tseconds = (int) (millisUntilFinished / 1000);
                Tseconds %= 60;

                Timer.setText(String.format("%02d",Tseconds));
            }
            // Fires only if 30 seconds pass with no confirmed answer, because the confirm button
            // cancels the timer. A timeout counts as a loss: the streak goes to 0 before the
            // time's-up dialog appears.
            public void onFinish() {
                Timer.setText("0");
                resetpoinnow();
                WaktuHabis();
            }
        };
        cTimer.start();
    }

    /**
     * Does nothing before the first timer exists, so it may be called from startTimer on the first
     * round.
     */
    public void cancelTimer() {
        if(cTimer!=null)
            cTimer.cancel();
    }

    @SuppressLint("SetTextI18n")
    public void buat_soal2() {

        // Views are looked up again every round; the same ids return the same widgets.
        final TextView texttanya = findViewById(R.id.texttanya);
        final TextView textSoal = findViewById(R.id.Text_soal);

        name1 = findViewById(R.id.name1);
        name2 = findViewById(R.id.name2);
        name3 = findViewById(R.id.name3);
        name4 = findViewById(R.id.name4);
        name5 = findViewById(R.id.name5);
        name6 = findViewById(R.id.name6);
        name7 = findViewById(R.id.name7);
        name8 = findViewById(R.id.name8);


        //kunci benar //
        kunciBenar = new Random().nextInt(8);
        // nextInt(8) gives 0 to 7, so kunciBenar ranges 1 to 8. This matches the button slots and
        // the mjawaban values set in onClick.
        kunciBenar = kunciBenar + 1;

        //kunci soal //
        kunciSoal = new Random().nextInt(3);
        // kunciSoal ranges 1 to 3 and picks which of info1, info2 or info3 the question uses.
        kunciSoal = kunciSoal + 1;

        // A fresh source is opened here and closed at the end of this method, after all eight rows
        // have been read.
        dataSource = new DBDataSource(this);
        dataSource.open();

        Random rand = new Random();

        //Pilihan Pertama//
        int x1 = rand.nextInt(23) + 1;

        // Each slot draws an id from its own band: 1-23, 24-46, 47-69, 70-92, 93-115, 116-138,
        // 139-161 and 162-186. The bands never overlap, so no two buttons get the same id in one
        // round. Example: nextInt(23) returning 22 gives x1 = 23, the top of band one.
        Datasoal acak1 = dataSource.ambilacak(x1);

        final Bundle b1 = new Bundle();
        b1.putLong("id", acak1.getId());
        b1.putString("nama", acak1.getNama());
        b1.putString("pic", acak1.getPic());
        b1.putString("info1", acak1.getInfo1());
        b1.putString("info2", acak1.getInfo2());
        b1.putString("info3", acak1.getInfo3());

        aname1 = b1.getString("nama");
        name1.setText(aname1);

        // Exactly one slot matches kunciBenar, so aname, apic and ainfo1 to ainfo3 always end up
        // holding this round's correct answer.
        if (kunciBenar == 1)  {
            apic = b1.getString("pic");
            aname = b1.getString("nama");
            ainfo1 = b1.getString("info1");
            ainfo2 = b1.getString("info2");
            ainfo3 = b1.getString("info3");
        }

        //Pilihan Kedua//
        int x2 = rand.nextInt(23) + 24;

        // Slot 2 band: nextInt(23) gives 0 to 22, plus 24 gives 24 to 46.
        Datasoal acak2 = dataSource.ambilacak(x2);

        final Bundle b2 = new Bundle();
        b2.putLong("id", acak2.getId());
        b2.putString("nama", acak2.getNama());
        b2.putString("pic", acak2.getPic());
        b2.putString("info1", acak2.getInfo1());
        b2.putString("info2", acak2.getInfo2());
        b2.putString("info3", acak2.getInfo3());

        aname2 = b2.getString("nama");
        name2.setText(aname2);

        if (kunciBenar == 2)  {
            apic = b2.getString("pic");
            aname = b2.getString("nama");
            ainfo1 = b2.getString("info1");
            ainfo2 = b2.getString("info2");
            ainfo3 = b2.getString("info3");
        }

        //Pilihan Ketiga//
        int x3 = rand.nextInt(23) + 47;

        // Slot 3 band: 47 to 69.
        Datasoal acak3 = dataSource.ambilacak(x3);

        final Bundle b3 = new Bundle();
        b3.putLong("id", acak3.getId());
        b3.putString("nama", acak3.getNama());
        b3.putString("pic", acak3.getPic());
        b3.putString("info1", acak3.getInfo1());
        b3.putString("info2", acak3.getInfo2());
        b3.putString("info3", acak3.getInfo3());

        aname3 = b3.getString("nama");
        name3.setText(aname3);

        if (kunciBenar == 3)  {
            apic = b3.getString("pic");
            aname = b3.getString("nama");
            ainfo1 = b3.getString("info1");
            ainfo2 = b3.getString("info2");
            ainfo3 = b3.getString("info3");
        }

        //pilihan keempat//
        int x4 = rand.nextInt(23) + 70;

        // Slot 4 band: 70 to 92.
        Datasoal acak4 = dataSource.ambilacak(x4);

        final Bundle b4 = new Bundle();
        b4.putLong("id", acak4.getId());
        b4.putString("nama", acak4.getNama());
        b4.putString("pic", acak4.getPic());
        b4.putString("info1", acak4.getInfo1());
        b4.putString("info2", acak4.getInfo2());
        b4.putString("info3", acak4.getInfo3());

        aname4 = b4.getString("nama");
        name4.setText(aname4);

        if (kunciBenar == 4)  {
            apic = b4.getString("pic");
            aname = b4.getString("nama");
            ainfo1 = b4.getString("info1");
            ainfo2 = b4.getString("info2");
            ainfo3 = b4.getString("info3");
        }

        //pilihan kelima//
        int x5 = rand.nextInt(23) + 93;

        // Slot 5 band: 93 to 115.
        Datasoal acak5 = dataSource.ambilacak(x5);

        final Bundle b5 = new Bundle();
        b5.putLong("id", acak5.getId());
        b5.putString("nama", acak5.getNama());
        b5.putString("pic", acak5.getPic());
        b5.putString("info1", acak5.getInfo1());
        b5.putString("info2", acak5.getInfo2());
        b5.putString("info3", acak5.getInfo3());

        aname5 = b5.getString("nama");
        name5.setText(aname5);

        if (kunciBenar == 5)  {
            apic = b5.getString("pic");
            aname = b5.getString("nama");
            ainfo1 = b5.getString("info1");
            ainfo2 = b5.getString("info2");
            ainfo3 = b5.getString("info3");
        }

        //pilihan keenam//
        int x6 = rand.nextInt(23) + 116;

        // Slot 6 band: 116 to 138.
        Datasoal acak6 = dataSource.ambilacak(x6);

        final Bundle b6 = new Bundle();
        b6.putLong("id", acak6.getId());
        b6.putString("nama", acak6.getNama());
        b6.putString("pic", acak6.getPic());
        b6.putString("info1", acak6.getInfo1());
        b6.putString("info2", acak6.getInfo2());
        b6.putString("info3", acak6.getInfo3());

        aname6 = b6.getString("nama");
        name6.setText(aname6);

        if (kunciBenar == 6)  {
            apic = b6.getString("pic");
            aname = b6.getString("nama");
            ainfo1 = b6.getString("info1");
            ainfo2 = b6.getString("info2");
            ainfo3 = b6.getString("info3");
        }

        //pilihan ketujuh//
        int x7 = rand.nextInt(23) + 139;

        // Slot 7 band: 139 to 161.
        Datasoal acak7 = dataSource.ambilacak(x7);

        final Bundle b7 = new Bundle();
        b7.putLong("id", acak7.getId());
        b7.putString("nama", acak7.getNama());
        b7.putString("pic", acak7.getPic());
        b7.putString("info1", acak7.getInfo1());
        b7.putString("info2", acak7.getInfo2());
        b7.putString("info3", acak7.getInfo3());

        aname7 = b7.getString("nama");
        name7.setText(aname7);

        if (kunciBenar == 7)  {
            apic = b7.getString("pic");
            aname = b7.getString("nama");
            ainfo1 = b7.getString("info1");
            ainfo2 = b7.getString("info2");
            ainfo3 = b7.getString("info3");
        }

        //pilihan kedelapan//
        int x8 = rand.nextInt(25) + 162;

        // Slot 8 uses nextInt(25), a wider band of 25 ids: 162 to 186.
        Datasoal acak8 = dataSource.ambilacak(x8);

        final Bundle b8 = new Bundle();
        b8.putLong("id", acak8.getId());
        b8.putString("nama", acak8.getNama());
        b8.putString("pic", acak8.getPic());
        b8.putString("info1", acak8.getInfo1());
        b8.putString("info2", acak8.getInfo2());
        b8.putString("info3", acak8.getInfo3());

        aname8 = b8.getString("nama");
        name8.setText(aname8);

        if (kunciBenar == 8)  {
            apic = b8.getString("pic");
            aname = b8.getString("nama");
            ainfo1 = b8.getString("info1");
            ainfo2 = b8.getString("info2");
            ainfo3 = b8.getString("info3");
        }

        /* MEMILIH TANYA */
        if (kunciSoal == 1) {
            // Kind 1 shows info1 as the birth and death years and asks for the hero.
            textSoal.setText("Siapakah Pahlawan " +
                    "\nyang Lahir - Wafat " +
                    "\n pada Tahun : " + ainfo1);
        }
        if (kunciSoal == 2) {
            // Kinds 2 and 3 show info2 or info3 first and then ask who the hero is. kunciSoal is
            // always 1 to 3, so exactly one of these three branches sets the text.
            textSoal.setText(ainfo2 + "\n Siapakah Pahlawan tersebut ? ");
        }
        if (kunciSoal == 3) {
            textSoal.setText(ainfo3 + "\n Siapakah Pahlawan tersebut ? ");
        }
        // Closed only after all eight rows are read; closing earlier would leave later ambilacak
        // calls without an open source.
        dataSource.close();
    }

    /**
     * Attaches this activity as the click listener on all eight buttons and clears mname. mainlagi
     * calls it again, which just sets the same listener once more.
     */
    public void init() {
        mname = "";

        name1 = findViewById(R.id.name1);
        name1.setOnClickListener(this);
        name2 = findViewById(R.id.name2);
        name2.setOnClickListener(this);
        name3 = findViewById(R.id.name3);
        name3.setOnClickListener(this);
        name4 = findViewById(R.id.name4);
        name4.setOnClickListener(this);
        name5 = findViewById(R.id.name5);
        name5.setOnClickListener(this);
        name6 = findViewById(R.id.name6);
        name6.setOnClickListener(this);
        name7 = findViewById(R.id.name7);
        name7.setOnClickListener(this);
        name8 = findViewById(R.id.name8);
        name8.setOnClickListener(this);


    }

    /**
     * Maps the tapped button to its slot number and name, then opens the confirm dialog; no
     * scoring happens until that dialog's yes button.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.name1:
                mjawaban = 1;
                mname = aname1;
                cekhasil();
                break;
            case R.id.name2:
                mjawaban = 2;
                mname = aname2;
                cekhasil();
                break;
            case R.id.name3:
                mjawaban = 3;
                mname = aname3;
                cekhasil();
                break;
            case R.id.name4:
                mjawaban = 4;
                mname = aname4;
                cekhasil();
                break;
            case R.id.name5:
                mjawaban = 5;
                mname = aname5;
                cekhasil();
                break;
            case R.id.name6:
                mjawaban = 6;
                mname = aname6;
                cekhasil();
                break;
            case R.id.name7:
                mjawaban = 7;
                mname = aname7;
                cekhasil();
                break;
            case R.id.name8:
                mjawaban = 8;
                mname = aname8;
                cekhasil();
                break;
            default:
        }
    }

    public void cekhasil() {
        // Confirm dialog for the tapped name. The timer keeps running while it is open, so time
        // can still run out here.
        final Dialog dialog = new Dialog(Main2.this,R.style.Dialog_max_width);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_jawaban);
        dialog.getWindow().setGravity(BOTTOM);
        Main2.this.getWindow().setLayout(MATCH_PARENT, MATCH_PARENT);
        dialog.show();

        TextView textjawaban = dialog.findViewById(R.id.tx_name);
        textjawaban.setText(mname);

        // Back or a touch outside closes it without answering; the tapped slot is judged only on
        // yes.
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                // Returning true consumes every key, so back is the only key that does anything
                // while this dialog has focus; the other dialogs use the same handler.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }
                return true;
            }
        });

        Button button_yes = dialog.findViewById(R.id.button_yes);
        Button button_cancel = dialog.findViewById(R.id.button_cancel);
        button_yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The timer stops before judging, so a confirmed answer cannot also reach the
                // timeout path.
                cancelTimer();


                // kunciBenar is a long and mjawaban is an Integer. The comparison below unboxes and
                // compares numerically, so 3L against 3 is a match.
                dialog.dismiss();

                //hasil akhir
                if (kunciBenar== mjawaban) {

                    // Only the first correct confirm on a question scores. Example: streak 4, best
                    // 4: nPoin becomes 5 and is saved, beats bPoin, so best becomes 5 and swin
                    // plays; with best 7 only the streak is saved and strue plays.
                    if (save1x ==0) {
                        nPoin++;
                        simpanpoinnow();
                        if(nPoin>bPoin){
                            bPoin=nPoin;
                            simpanpoinbest();
                            swin.start();

                        }else{
                            strue.start();
                        }

                        hasilbenar();
                        save1x =1;
                    } else {
                        // A repeat correct confirm only shows the result dialog again and adds
                        // nothing.
                        hasilbenar();
                    }
                } else {
                    // Wrong answer: the result dialog shows the correct name and the stored streak
                    // drops to 0.
                    hasilsalah();
                    resetpoinnow();
                    swrong.start();
                    // A later correct confirm behind the dialog must not score this question.
                    save1x = 1;

                }
            }
        });
        // Cancel leaves the question and timer as they were, so another button can be tried.
        button_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Saves the streak after every correct answer, so it is still there when the screen is opened
     * again.
     */
    public void simpanpoinnow() {

        pref = getApplicationContext().getSharedPreferences("UserData", MODE_PRIVATE);
        editor = pref.edit();
        editor.putInt("NowPoin2",nPoin);
        editor.apply();
    }

    /**
     * Called only when nPoin exceeds bPoin; the same edit also sets Status_Upload2 to "yes".
     */
    public void simpanpoinbest() {

        pref = getApplicationContext().getSharedPreferences("UserData", MODE_PRIVATE);
        editor = pref.edit();
        editor.putInt("BestPoin2",bPoin);
        editor.putString("Status_Upload2","yes");
        editor.apply();
    }

    /**
     * Used on a wrong answer, on timeout and on a confirmed exit. The in-memory streak is cleared
     * too, so the next correct answer counts from 1.
     */
    public void resetpoinnow() {
        nPoin=0;
        pref = getApplicationContext().getSharedPreferences("UserData", MODE_PRIVATE);
        editor = pref.edit();
        editor.putInt("NowPoin2",nPoin);
        editor.apply();
    }

    /**
     * Result dialog for a correct answer, showing the right name and its info1.
     */
    public void hasilbenar() {
        // Create custom dialog object
        final Dialog dialog = new Dialog(this,R.style.Dialog_max_width);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_jbenar2);
        dialog.getWindow().setGravity(BOTTOM);
        dialog.show();

        // set values for custom dialog components - text
        TextView textJawaban1 = dialog.findViewById(R.id.jawaban1);
        TextView textJawaban2 = dialog.findViewById(R.id.jawaban2);

        textJawaban1.setText(aname);
        textJawaban2.setText(ainfo1);

        dialog.setCanceledOnTouchOutside(true);

        this.getWindow().setLayout(MATCH_PARENT, MATCH_PARENT);

        dialog.show();
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }
                return true;
            }
        });

        Window window = dialog.getWindow();
        // NOT_TOUCH_MODAL lets touches outside the dialog reach the quiz screen, and clearing the
        // dim keeps that screen visible. The buttons behind stay clickable, which is why save1x
        // guards scoring.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        dialog.show();
        // if the yes button is clicked, close the dialog and start a new question
        Button btn_yes = dialog.findViewById(R.id.button_yes);
        btn_yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Close dialog
                dialog.dismiss();
                // The yes button is the way on to the next question; closing with back leaves the
                // answered question on screen with the timer already stopped.
                mainlagi();
            }
        });
    }

    /**
     * Result dialog for a wrong answer, showing the correct name; yes starts a new question and no
     * closes the screen.
     */
    public void hasilsalah() {
        final Dialog dialog = new Dialog(Main2.this,R.style.Dialog_max_width);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_jsalah);
        dialog.getWindow().setGravity(BOTTOM);
        Main2.this.getWindow().setLayout(MATCH_PARENT, MATCH_PARENT);
        dialog.show();

        TextView textjawaban = dialog.findViewById(R.id.jawaban1);

        textjawaban.setText(aname);

        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }
                return true;
            }
        });

        Window window = dialog.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        dialog.show();

        Button button_yes = dialog.findViewById(R.id.button_yes);
        Button button_no = dialog.findViewById(R.id.button_no);

        button_yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                dialog.dismiss();
                mainlagi();
            }
        });
        button_no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                cancelTimer();

                dialog.dismiss();
                // The streak was already set to 0 when the wrong answer was judged, so closing
                // needs no reset here.
                finish();
            }
        });
    }

    /**
     * Time's-up dialog; onFinish has already reset the streak before it opens.
     */
    public void WaktuHabis() {
        final Dialog dialog = new Dialog(Main2.this,R.style.Dialog_max_width);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_times_up);
        dialog.getWindow().setGravity(BOTTOM);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        Main2.this.getWindow().setLayout(MATCH_PARENT, MATCH_PARENT);
        dialog.show();

        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }
                return true;
            }
        });

        Window window = dialog.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        dialog.show();

        Button button_yes = dialog.findViewById(R.id.but_time_yes);
        Button button_no = dialog.findViewById(R.id.but_time_no);

        button_yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                mainlagi();
            }
        });
        button_no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                // The timer has already finished by the time this dialog exists, so closing needs
                // no cancel.
                finish();
            }
        });
    }

    /**
     * save1x is cleared so the new question can score, points are reread from storage, then a
     * fresh question and timer start. startTimer cancels a previous timer that is still running.
     */
    private void mainlagi(){
        //status tombol
        save1x = 0;

        ShowPoint();
        buat_soal2();
        //TIMER
        startTimer();

        init();
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; it always asks for confirmation first.
        tutupkuis();
    }

    @Override
    protected void onDestroy() {
        // A recreated screen starts its own timer, so this one must not finish on a closed screen.
        cancelTimer();
        // Each player made in onCreate is released here once, after the timer is stopped.
        strue.release();
        swrong.release();
        swin.release();
        slose.release();
        super.onDestroy();
    }

    /**
     * Exit confirmation: yes stops the timer, clears the streak and closes the screen, so leaving
     * mid-streak loses it, while batal only closes the dialog and the timer keeps running.
     */
    public void tutupkuis() {
        final Dialog dialog = new Dialog(Main2.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_keluar);
        Main2.this.getWindow().setLayout(MATCH_PARENT, MATCH_PARENT);
        dialog.show();
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }
                return true;
            }
        });

        Button button_yes = dialog.findViewById(R.id.button_ya);
        Button button_no = dialog.findViewById(R.id.button_batal);
        button_yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                cancelTimer();
                dialog.dismiss();
                resetpoinnow();
                finish();
            }
        });
        button_no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
