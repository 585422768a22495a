/*
 * Runs a picture quiz in rounds. Each round hides the correct answer in one of eight buttons,
 * labels every button with a name from DBDataSource, draws the picture of the correct option, and
 * gives the player 15 seconds. Tapping a button opens a confirm dialog; confirming stops the
 * timer, checks the pick against kunciBenar and opens a correct or wrong result dialog, while an
 * expired countdown zeroes the current score and opens a time-up dialog. The current and best
 * scores live both in nPoin and bPoin and in the "UserData" preferences: simpanpoinnow,
 * simpanpoinbest and resetpoinnow write them, and ShowPoint reads them back. Every new round goes
 * through mainlagi, and Back asks before leaving.
 */
package com.proj.dinocom.kuispahlawannasional;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.appodeal.ads.Appodeal;

import java.util.Random;

/**
 * Implements View.OnClickListener so that init can register the activity itself on all eight
 * buttons and onClick can tell them apart by view id.
 */
public class Main1 extends AppCompatActivity implements View.OnClickListener {

    /**
     * Stays null until the first startTimer; cancelTimer checks for null, so startTimer can call
     * it before any countdown exists.
     */
    CountDownTimer cTimer = null;
    /**
     * A new source is created and opened in each buat_soal and closed at its end, so it is only
     * open while a question is being built.
     */
    private DBDataSource dataSource;
    private Datasoal Soal;
    /**
     * xx is unused in this class. kunciBenar holds the slot (1..8) of the correct answer.
     */
    private long xx;
    private long kunciBenar;

    ImageView pic_soal;
    Button name1, name2, name3, name4, name5, name6, name7, name8;
    String mname;
    /**
     * aname, apic, ainfo1 and ainfo3 always describe the option in slot kunciBenar. aname1..aname8
     * are the button labels.
     */
    public String aname, aname1, aname2, aname3, aname4, aname5, aname6, aname7, aname8, ainfo1, ainfo3, apic;
    /**
     * nPoin is the current run of correct answers and bPoin the best run; they mirror the NowPoin1
     * and BestPoin1 keys, and ShowPoint overwrites both from those keys.
     */
    public int nPoin, bPoin;
    /**
     * String copies of nPoin and bPoin for the two score TextViews, set only in ShowPoint.
     */
    public String NowPoin1, BestPoin1;
    TextView Tx_NowPoin1, Tx_BestPoin1, Timer;
    /**
     * save1x is 0 until the current question has been answered, then 1. mjawaban is the slot the
     * player picked (1..8).
     */
    Integer save1x, mjawaban;
    /**
     * Whole seconds left in the current countdown, as last written by onTick.
     */
    int Tseconds;
    /**
     * Reassigned to the same "UserData" file by every method that reads or writes scores.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    /**
     * All four players are created in onCreate before ShowPoint runs, because ShowPoint may mute
     * them; onDestroy releases them.
     */
    MediaPlayer strue, swrong, swin, slose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main1);

        // Appodeal.show is called twice, with the values as given, before any quiz content is set
        // up.
        Appodeal.show(this, 3);
        Appodeal.show(this, 16);

        // Each sound is created once per screen and reused through start() for every answer.
        strue = MediaPlayer.create(this, R.raw.tanda_benar);
        swrong = MediaPlayer.create(this, R.raw.tanda_salah2);
        swin = MediaPlayer.create(this, R.raw.yeahhh);
        slose = MediaPlayer.create(this, R.raw.tanda_kalah);

        Tx_NowPoin1 = findViewById(R.id.nowpoin2);
        Tx_BestPoin1 = findViewById(R.id.bestpoin2);
        Timer = findViewById(R.id.timer);

        // ShowPoint needs the TextViews and players found above, init attaches listeners to the
        // buttons that buat_soal has filled, and the countdown starts only once the question is on
        // screen.
        save1x = 0;
        ShowPoint();
        buat_soal();
        init();

        startTimer();
    }

    /**
     * Reloads both scores from preferences and shows them. A missing key counts as 0.
     */
    private void ShowPoint() {
        // A missing "Sound" key reads as "on", so only a stored "off" mutes the players below.
        pref=getApplicationContext().getSharedPreferences("UserData", MODE_PRIVATE);
        String SoundState = pref.getString("Sound", "on");
        nPoin=pref.getInt("NowPoin1", 0);
        bPoin=pref.getInt("BestPoin1", 0);
        NowPoin1 = String.valueOf(nPoin);
        BestPoin1 = String.valueOf(bPoin);
        Tx_NowPoin1.setText(NowPoin1);
        Tx_BestPoin1.setText(BestPoin1);

        // Nothing in this screen raises the volume again, so once muted the players stay silent
        // until onDestroy releases them.
        if (SoundState.equals("off")) {
            swin.setVolume(0, 0);
            slose.setVolume(0, 0);
            swrong.setVolume(0, 0);
            strue.setVolume(0, 0);
        }
    }

    public void startTimer() {
        // A second mainlagi (Yes on two result dialogs) must not leave the older countdown running.
        cancelTimer();
        // 15 second countdown, ticking every second
        cTimer = new CountDownTimer(15000, 1000) {

            @Override
            public void onTick(long l) {
                // Integer division drops the milliseconds, e.g. l = 9400 gives 9, shown as "09";
                // the %60 leaves any value under 60 unchanged, which covers the whole 15 second
                // range.
                Tseconds = (int) (l / 1000);
                Tseconds %= 60;
                Timer.setText(String.format("%02d", Tseconds));

            }

            @Override
            public void onFinish() {
                // resetpoinnow runs before the dialog opens, so the current score is already 0 in
                // preferences whether the player then picks Yes or No.
                Timer.setText("0");
                resetpoinnow();
                WaktuHabis();
            }

        }.start();

    }


    public void cancelTimer() {
        if (cTimer!=null)
            cTimer.cancel();
    }

    /**
     * Fills all eight buttons and draws the picture for the hidden correct slot kunciBenar.
     */
    public void buat_soal() {
        //-----menyiapkan object button----//
        name1 = findViewById(R.id.name1);
        name2 = findViewById(R.id.name2);
        name3 = findViewById(R.id.name3);
        name4 = findViewById(R.id.name4);
        name5 = findViewById(R.id.name5);
        name6 = findViewById(R.id.name6);
        name7 = findViewById(R.id.name7);
        name8 = findViewById(R.id.name8);

        //---menetapkan angka jawaban di randomkan---//
        Random random = new Random();
        // kunciBenar is in 1..8 and must match the mjawaban values set in onClick.
        kunciBenar = random.nextInt(8) + 1;

        //---menetapkan ke database pertanyaan---//
        dataSource = new DBDataSource(this);
        // Opened for the eight ambilacak calls below and closed at the end of this method.
        dataSource.open();

        //---menetapkan jumlah random pertanyaan---//
        Random random1 = new Random();
        // Each slot draws from its own band, and the bands don't overlap, so the eight numbers
        // passed to ambilacak always differ; only p8's band is 25 wide, where the others are 23.
        int p1 = random1.nextInt(23) + 1; //Dari 1-23
        int p2 = random1.nextInt(23) + 24; //Dari 24-46
        int p3 = random1.nextInt(23) + 47; //Dari 47-69
        int p4 = random1.nextInt(23) + 70; //Dari 70-92
        int p5 = random1.nextInt(23) + 93; //Dari 93-115
        int p6 = random1.nextInt(23) + 116; //Dari 116-138
        int p7 = random1.nextInt(23) + 139; //Dari 139-161
        int p8 = random1.nextInt(25) + 162; //Dari 162-186

        //-----Meletakkan jumlah pertanyaan yang tersedia------//
        Datasoal Soal = dataSource.ambilacak(p1);

        // The record's fields are copied into this Bundle, and aname1 and, for the correct slot,
        // the answer fields are then read from it rather than from Soal.
        Bundle b = new Bundle();
        b.putLong("id", Soal.getId());
        b.putString("nama", Soal.getNama());
        b.putString("pic", Soal.getPic());
        b.putString("info1", Soal.getInfo1());
        b.putString("info3", Soal.getInfo3());

        aname1 = b.getString("nama");
        name1.setText(aname1);
        // Only the slot equal to kunciBenar fills the answer fields and the picture, so exactly one
        // slot does this per question.
        if (kunciBenar == 1) {
            // apic must be set before tampil_gbr runs, because tampil_gbr reads it to pick the
            // picture.
            apic = b.getString("pic");
            aname = b.getString("nama");
            ainfo1 = b.getString("info1");
            ainfo3 = b.getString("info3");
            tampil_gbr();
        }

        // Slots 2 to 8 repeat the slot 1 steps, each with its own band number and button.
        Datasoal Soal1 = dataSource.ambilacak(p2);

        Bundle b1 = new Bundle();
        b1.putLong("id", Soal1.getId());
        b1.putString("nama", Soal1.getNama());
        b1.putString("pic", Soal1.getPic());
        b1.putString("info1", Soal1.getInfo1());
        b1.putString("info3", Soal1.getInfo3());

        aname2 = b1.getString("nama");
        name2.setText(aname2);
        if (kunciBenar == 2) {
            apic = b1.getString("pic");
            aname = b1.getString("nama");
            ainfo1 = b1.getString("info1");
            ainfo3 = b1.getString("info3");
            tampil_gbr();
        }

        Datasoal Soal2 = dataSource.ambilacak(p3);

        Bundle b2 = new Bundle();
        b2.putLong("id", Soal2.getId());
        b2.putString("nama", Soal2.getNama());
        b2.putString("pic", Soal2.getPic());
        b2.putString("info1", Soal2.getInfo1());
        b2.putString("info3", Soal2.getInfo3());

        aname3 = b2.getString("nama");
        name3.setText(aname3);
        if (kunciBenar == 3) {
            apic = b2.getString("pic");
            aname = b2.getString("nama");
            ainfo1 = b2.getString("info1");
            ainfo3 = b2.getString("info3");
            tampil_gbr();
        }

        Datasoal Soal3 = dataSource.ambilacak(p4);

        Bundle b3 = new Bundle();
        b3.putLong("id", Soal3.getId());
        b3.putString("nama", Soal3.getNama());
        b3.putString("pic", Soal3.getPic());
        b3.putString("info1", Soal3.getInfo1());
        b3.putString("info3", Soal3.getInfo3());

        aname4 = b3.getString("nama");
        name4.setText(aname4);
        if (kunciBenar == 4) {
            apic = b3.getString("pic");
            aname = b3.getString("nama");
            ainfo1 = b3.getString("info1");
            ainfo3 = b3.getString("info3");
            tampil_gbr();
        }

        Datasoal Soal4 = dataSource.ambilacak(p5);
        Bundle b4 = new Bundle();
        b4.putLong("id", Soal4.getId());
        b4.putString("nama", Soal4.getNama());
        b4.putString("pic", Soal4.getPic());
        b4.putString("info1", Soal4.getInfo1());
        b4.putString("info3", Soal4.getInfo3());

        aname5 = b4.getString("nama");
        name5.setText(aname5);
        if (kunciBenar == 5) {
            apic = b4.getString("pic");
            aname = b4.getString("nama");
            ainfo1 = b4.getString("info1");
            ainfo3 = b4.getString("info3");
            tampil_gbr();
        }

        Datasoal Soal5 = dataSource.ambilacak(p6);

        Bundle b5 = new Bundle();
        b5.putLong("id", Soal5.getId());
        b5.putString("nama", Soal5.getNama());
        b5.putString("pic", Soal5.getPic());
        b5.putString("info1", Soal5.getInfo1());
        b5.putString("info3", Soal5.getInfo3());

        aname6 = b5.getString("nama");
        name6.setText(aname6);
        if (kunciBenar == 6) {
            apic = b5.getString("pic");
            aname = b5.getString("nama");
            ainfo1 = b5.getString("info1");
            ainfo3 = b5.getString("info3");
            tampil_gbr();
        }

        Datasoal Soal6 = dataSource.ambilacak(p7);

        Bundle b6 = new Bundle();
        b6.putLong("id", Soal6.getId());
        b6.putString("nama", Soal6.getNama());
        b6.putString("pic", Soal6.getPic());
        b6.putString("info1", Soal6.getInfo1());
        b6.putString("info3", Soal6.getInfo3());

        aname7 = b6.getString("nama");
        name7.setText(aname7);
        if (kunciBenar == 7) {
            apic = b6.getString("pic");
            aname = b6.getString("nama");
            ainfo1 = b6.getString("info1");
            ainfo3 = b6.getString("info3");
            tampil_gbr();
        }

        Datasoal Soal7 = dataSource.ambilacak(p8);

        Bundle b7 = new Bundle();
        b7.putLong("id", Soal7.getId());
        b7.putString("nama", Soal7.getNama());
        b7.putString("pic", Soal7.getPic());
        b7.putString("info1", Soal7.getInfo1());
        b7.putString("info3", Soal7.getInfo3());

        aname8 = b7.getString("nama");
        name8.setText(aname8);
        if (kunciBenar == 8) {
            apic = b7.getString("pic");
            aname = b7.getString("nama");
            ainfo1 = b7.getString("info1");
            ainfo3 = b7.getString("info3");
            tampil_gbr();
        }

        // Closed after all eight reads; the next buat_soal opens a new DBDataSource.
        dataSource.close();
    }

    /**
     * Looks up a drawable whose resource name equals apic; getIdentifier returns 0 when no
     * drawable has that name.
     */
    public void tampil_gbr() {
        pic_soal = findViewById(R.id.Text_soal);
        final int resId = this.getResources().getIdentifier(this.apic, "drawable", this.getPackageName()); //get resource id
        pic_soal.setImageResource(resId); //set the id to imageview
    }

    /**
     * Clears the picked label and registers this activity on all eight buttons; mainlagi calls it
     * again each round, which sets the same listener again.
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

    @Override
    public void onClick(View v) {
        // The slot number set here is what cekhasil compares with kunciBenar, and mname is the
        // label echoed in the confirm dialog; ids other than the eight buttons do nothing.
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
                break;

        }

    }

    /**
     * Asks the player to confirm the picked name; nothing is scored until Yes, and Cancel, Back or
     * a tap outside close the dialog while the countdown keeps running.
     */
    public void cekhasil() {
        final Dialog dialog = new Dialog(this,R.style.Dialog_max_width);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_jawaban);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // Sizes the activity's own window, not the dialog's, to fill its parent; the result
        // dialogs repeat this step.
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        dialog.show();
        TextView R_name = dialog.findViewById(R.id.tx_name);
        R_name.setText(mname);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                // Returning true consumes every key, so Back only closes the dialog and other keys
                // do nothing.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }
                return true;
            }
        });

        final Button buttonYes = dialog.findViewById(R.id.button_yes);
        final Button buttonCancel = dialog.findViewById(R.id.button_cancel);
        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping the countdown first keeps onFinish from zeroing the score and opening
                // the time-up dialog over the result.
                cancelTimer();
                dialog.dismiss();
                // kunciBenar is a long and mjawaban an Integer. The comparison unboxes and compares
                // numbers.
                if (kunciBenar == mjawaban) {
                    // Worked case: nPoin 4 and bPoin 4 becomes 5 > 4, so 5 is saved as best and
                    // the win sound plays; nPoin 2 and bPoin 7 becomes 3, still below 7, so only
                    // the correct sound plays.
                    if (save1x == 0) {
                        nPoin = nPoin + 1;
                        simpanpoinnow();
                        if (nPoin > bPoin) {
                            bPoin = nPoin;
                            simpanpoinbest();
                            swin.start();
                        } else {

                            strue.start();
                        }
                        hasilbenar();
                        save1x = 1;
                    } else {

                        // save1x is already 1, so the same question is shown as correct again
                        // without adding a point.
                        hasilbenar();

                    }

                } else {
                    // This branch doesn't check save1x, so every wrong confirm zeroes the current
                    // score.
                    hasilsalah();
                    resetpoinnow();
                    swrong.start();
                    // A later correct confirm behind the dialog must not score this question.
                    save1x = 1;
                }
            }
        });
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the dialog; the countdown keeps running, so the player can still
                // pick another button.
                dialog.dismiss();
            }
        });
    }

    /**
     * apply updates the in-memory preferences at once, so ShowPoint in the next mainlagi reads the
     * new value even before the disk write has finished.
     */
    public void simpanpoinnow() {

        pref=getApplicationContext().getSharedPreferences("UserData", MODE_PRIVATE);
        editor=pref.edit();
        editor.putInt("NowPoin1", nPoin);
        editor.apply();
    }

    /**
     * Called only when nPoin has just passed bPoin; it also sets Status_Upload1 to "yes" with each
     * new best.
     */
    public void simpanpoinbest() {
        pref=getApplicationContext().getSharedPreferences("UserData", MODE_PRIVATE);
        editor=pref.edit();
        editor.putInt("BestPoin1", bPoin);
        editor.putString("Status_Upload1", "yes");
        editor.apply();

    }

    /**
     * Zeroes nPoin in memory and in preferences but leaves bPoin alone; the number on screen
     * changes only when ShowPoint next runs.
     */
    public void resetpoinnow() {
        nPoin=0;
        pref=getApplicationContext().getSharedPreferences("UserData", MODE_PRIVATE);
        editor=pref.edit();
        editor.putInt("NowPoin1", nPoin);
        editor.apply();

    }

    /**
     * Shows the correct option's name with its info1 and info3 texts; its Yes button is the only
     * way from this dialog to the next question, and Back closes it without starting one.
     */
    public void hasilbenar() {
        final Dialog dialog = new Dialog(this, R.style.Dialog_max_width);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_jbenar);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        dialog.show();
        TextView R_name = dialog.findViewById(R.id.jawaban1);
        TextView R_info1 = dialog.findViewById(R.id.jawaban2);
        TextView R_info2 = dialog.findViewById(R.id.jawaban3);
        R_name.setText(aname);
        R_info1.setText(ainfo1);
        R_info2.setText(ainfo3);

        dialog.setCanceledOnTouchOutside(true);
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
        // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog reach the quiz buttons behind it,
        // and clearing FLAG_DIM_BEHIND keeps that screen undimmed; because the buttons stay
        // usable, save1x is needed to stop a question from scoring twice.
        window.setFlags(LayoutParams.FLAG_NOT_TOUCH_MODAL,
                LayoutParams.FLAG_NOT_TOUCH_MODAL);
        window.clearFlags(LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        dialog.show();
        final Button buttonYes = dialog.findViewById(R.id.button_yes);
        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mainlagi();

            }
        });

    }

    /**
     * Reveals the correct name aname after a wrong pick; Yes starts a new round with the score
     * already zeroed, and No leaves the screen.
     */
    public void hasilsalah() {
        final Dialog dialog = new Dialog(this, R.style.Dialog_max_width);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_jsalah);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        dialog.show();
        TextView R_name = dialog.findViewById(R.id.jawaban1);
        R_name.setText(aname);
        dialog.setCanceledOnTouchOutside(true);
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
        window.setFlags(LayoutParams.FLAG_NOT_TOUCH_MODAL,
                LayoutParams.FLAG_NOT_TOUCH_MODAL);
        window.clearFlags(LayoutParams.FLAG_DIM_BEHIND);
        dialog.show();
        final Button buttonYes = dialog.findViewById(R.id.button_yes);
        final Button buttonNo = dialog.findViewById(R.id.button_no);

        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mainlagi();

            }
        });
        buttonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelTimer();
                dialog.dismiss();
                finish();

            }
        });
    }

    /**
     * save1x must go back to 0 so the next correct confirm scores, and ShowPoint runs before
     * buat_soal to show the scores written since the last round.
     */
    private void mainlagi() {
        save1x = 0;
        ShowPoint();
        buat_soal();
        // startTimer cancels the current timer, if still running, and starts a fresh 15 seconds.
        startTimer();
        init();
    }


    /**
     * Overrides Back without calling super, so Back never closes the screen directly; tutupkuis
     * asks first.
     */
    @Override
    public void onBackPressed() {
        tutupkuis();
    }

    @Override
    protected void onDestroy() {
        // A recreated screen starts its own timer, so this one must not finish on a closed screen.
        cancelTimer();
        // Releases the four players created in onCreate; none of them may be started after this.
        strue.release();
        swrong.release();
        swin.release();
        slose.release();
        super.onDestroy();
    }

    /**
     * Called only from the countdown's onFinish, after the score was zeroed; Yes starts a new
     * round, and No finishes without cancelTimer because the timer has already ended.
     */
    public void WaktuHabis() {
        final Dialog dialog = new Dialog(this,R.style.Dialog_max_width);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_times_up);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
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
        window.setFlags(LayoutParams.FLAG_NOT_TOUCH_MODAL,
                LayoutParams.FLAG_NOT_TOUCH_MODAL);
        window.clearFlags(LayoutParams.FLAG_DIM_BEHIND);
        dialog.show();
        final Button buttonYes = dialog.findViewById(R.id.but_time_yes);
        final Button buttonNo = dialog.findViewById(R.id.but_time_no);

        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mainlagi();

            }
        });
        buttonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                finish();
            }
        });
    }


    /**
     * Exit confirmation with the default dialog style; Batal only closes it, and the countdown
     * goes on.
     */
    public void tutupkuis() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_keluar);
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
        final Button buttonYa = dialog.findViewById(R.id.button_ya);
        final Button buttonBatal = dialog.findViewById(R.id.button_batal);
        buttonYa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving this way stops the countdown and zeroes the current score before finish,
                // while the best score stays in preferences.
                cancelTimer();
                dialog.dismiss();
                resetpoinnow();
                finish();

            }
        });
        buttonBatal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }




}
