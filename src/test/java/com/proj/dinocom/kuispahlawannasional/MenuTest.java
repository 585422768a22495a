/*
 * Robolectric tests of Menu. Each test builds the activity with setup(), clicks its buttons and
 * checks what Menu stores in the "UserData" shared preferences, which toast or dialog appears and
 * which activity it starts. One test also checks what the hero database holds after the first
 * start. Preferences persist across activities within a test, so a later startMenu() sees what an
 * earlier one wrote.
 */
package com.proj.dinocom.kuispahlawannasional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Mode 0 is MODE_PRIVATE. This is the same "UserData" file the activities under test write, so
     * reading it here shows what they stored.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("UserData", 0);
    }

    private static Menu startMenu() {
        return Robolectric.buildActivity(Menu.class).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the drawable resource id the view's background was created from. This lets the sound
     * button's on/off icon be compared by id rather than by pixels.
     */
    private static int background(Activity activity, int id) {
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void firstRunRevisesDataOnceAndShowsPlaceholderLabels() {
        Menu menu = startMenu();

        // A separate DBDataSource over the same database checks the rows Menu's first run left:
        // names containing apostrophes, picture name p181, row 186, and 187 rows in all.
        DBDataSource data = new DBDataSource(menu);
        data.open();
        assertEquals("KH. Ahmad Rifa'i", data.ambilacak(18).getNama());
        assertEquals("KH. As'ad Syamsul Arifin", data.ambilacak(25).getNama());
        assertEquals("Hasyim Asy'ari", data.ambilacak(52).getNama());
        assertEquals("Syam'un", data.ambilacak(162).getNama());
        assertEquals("p181", data.ambilacak(181).getPic());
        assertEquals("Sardjito", data.ambilacak(186).getNama());
        assertEquals(187, data.getAllData().size());
        // The revision marks itself done with Revisi "1" and zeroes both best scores. A key that
        // was never written would read back as the defaults "0" and -1 instead.
        assertEquals("1", prefs().getString("Revisi", "0"));
        assertEquals(0, prefs().getInt("BestPoin1", -1));
        assertEquals(0, prefs().getInt("BestPoin2", -1));
        assertEquals("Nama", text(menu, R.id.shownama));
        assertEquals("Sekolah/Pendidikan", text(menu, R.id.showsekolah));
        assertEquals(R.drawable.icon_sound_on, background(menu, R.id.tom_sound));

        // A second start leaves the revision alone, so a best score earned since then stays.
        prefs().edit().putInt("BestPoin1", 5).commit();
        startMenu();
        assertEquals(5, prefs().getInt("BestPoin1", -1));
        // The row count staying at 187 shows that the second start added no duplicate rows.
        assertEquals(187, data.getAllData().size());
    }

    @Test
    public void backLeavesOnlyWhenPressedTwiceWithinThreeSeconds() {
        Menu menu = startMenu();
        menu.onBackPressed();
        assertEquals("Sentuh BACK lagi, untuk keluar", ShadowToast.getTextOfLatestToast());
        assertFalse(menu.isFinishing());

        // Advancing the looper clock by 3100 ms lets the three-second window lapse, so the next
        // press only warns again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        menu.onBackPressed();
        assertFalse(menu.isFinishing());

        // This press comes right after a warning, inside the window, so Menu finishes.
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void soundToggleStartsFromTheStoredValue() {
        Menu menu = startMenu();
        // No Sound key is stored yet, so the button starts from on. The first tap writes "off",
        // shows the mute toast and swaps to the off icon.
        menu.findViewById(R.id.tom_sound).performClick();
        assertEquals("off", prefs().getString("Sound", ""));
        assertEquals("Suara Permainan Mati", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.icon_sound_off, background(menu, R.id.tom_sound));

        // After a restart with sound off, the first tap turns it back on.
        Menu again = startMenu();
        // The new Menu reads "off" back from preferences and shows the off icon before any tap.
        assertEquals(R.drawable.icon_sound_off, background(again, R.id.tom_sound));
        again.findViewById(R.id.tom_sound).performClick();
        assertEquals("on", prefs().getString("Sound", ""));
        assertEquals("Suara Permainan Nyala", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.icon_sound_on, background(again, R.id.tom_sound));
    }

    @Test
    public void userFormSavesNameAndSchoolAndCloseKeepsThem() {
        // Name and school are stored before the start so Menu's labels show them. The best scores
        // are written after the start, so the form must read them when it opens rather than
        // receive them from Menu.
        prefs().edit().putString("Nama_User", "Budi").putString("Sekolah_User", "SMA 1").commit();
        Menu menu = startMenu();
        prefs().edit().putInt("BestPoin1", 3).putInt("BestPoin2", 4).commit();
        assertEquals("Budi", text(menu, R.id.shownama));
        assertEquals("SMA 1", text(menu, R.id.showsekolah));

        menu.findViewById(R.id.tom_user).performClick();
        // The form is started for a result. The test builds InputUser from that intent itself and
        // later hands the result back to Menu with receiveResult.
        Intent form = shadowOf(menu).getNextStartedActivityForResult().intent;
        InputUser input = Robolectric.buildActivity(InputUser.class, form).setup().get();
        assertEquals("Budi", text(input, R.id.ET_Nama));
        assertEquals("SMA 1", text(input, R.id.ET_Sekolah));
        assertEquals("3", text(input, R.id.showpoin1));
        assertEquals("4", text(input, R.id.showpoin2));
        ((EditText) input.findViewById(R.id.ET_Nama)).setText("Sari");
        ((EditText) input.findViewById(R.id.ET_Sekolah)).setText("SMP 2");
        input.findViewById(R.id.tom_save_nama).performClick();
        // Save returns RESULT_OK and finishes the form. Menu's labels only change once that result
        // is delivered to it.
        assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
        assertTrue(input.isFinishing());
        shadowOf(menu).receiveResult(form, Activity.RESULT_OK, null);
        assertEquals("Sari", text(menu, R.id.shownama));
        assertEquals("SMP 2", text(menu, R.id.showsekolah));

        menu.findViewById(R.id.tom_user).performClick();
        form = shadowOf(menu).getNextStartedActivityForResult().intent;
        InputUser closed = Robolectric.buildActivity(InputUser.class, form).setup().get();
        ((EditText) closed.findViewById(R.id.ET_Nama)).setText("Lain");
        closed.findViewById(R.id.tom_close).performClick();
        // Close returns RESULT_CANCELED, and the name typed before closing is dropped: both the
        // stored name and the shown name stay Sari.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(closed).getResultCode());
        assertTrue(closed.isFinishing());
        shadowOf(menu).receiveResult(form, Activity.RESULT_CANCELED, null);
        assertEquals("Sari", prefs().getString("Nama_User", ""));
        assertEquals("Sari", text(menu, R.id.shownama));
    }

    @Test
    public void infoOpensMenuInfo() {
        Menu menu = startMenu();
        menu.findViewById(R.id.tom_info).performClick();
        Intent info = shadowOf(menu).getNextStartedActivity();
        MenuInfo screen = Robolectric.buildActivity(MenuInfo.class, info).setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        // The first child of MenuInfo's content view must be a TextView whose text mentions
        // Pahlawan Nasional.
        assertTrue(((TextView) content.getChildAt(0)).getText().toString().contains("Pahlawan Nasional"));
    }

    @Test
    public void rateDialogOpensTheStorePage() {
        Menu menu = startMenu();
        menu.findViewById(R.id.tom_rate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The store button must dismiss the dialog and fire ACTION_VIEW on the app's own store
        // page.
        dialog.findViewById(R.id.button_app).performClick();
        assertFalse(dialog.isShowing());
        Intent store = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.proj.dinocom.kuispahlawannasional",
                store.getDataString());
    }

    @Test
    public void tableChooserOpensBothScoreTables() {
        Menu menu = startMenu();
        menu.findViewById(R.id.tom_tabel).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Both chooser buttons are tapped on the same dialog object. Each starts one table, and
        // the final null shows that no third activity was started.
        dialog.findViewById(R.id.but_tabel1).performClick();
        assertEquals(TabelPoin.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        dialog.findViewById(R.id.but_tabel2).performClick();
        assertEquals(TabelPoin2.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(menu).getNextStartedActivity());
    }
}
