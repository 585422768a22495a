/*
 * Robolectric tests of the two quiz screens, Main1 with a picture question and a 15 s timer and
 * Main2 with a text question and a 30 s timer, opened from Menu as a player would. Helpers look up
 * hero rows by name, tap and confirm answer buttons, and advance the main looper's clock.
 * playsAndScores walks one quiz through right, repeated, wrong, timed-out and exit cases, checking
 * the streak, best score, upload flag, timer text and which MediaPlayer started. Further tests
 * check that each question applies the stored sound setting and that a recreated quiz leaves no
 * old timer behind.
 */
package com.proj.dinocom.kuispahlawannasional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    private static final int[] NAMES = {R.id.name1, R.id.name2, R.id.name3, R.id.name4,
            R.id.name5, R.id.name6, R.id.name7, R.id.name8};

    @Before
    public void hostKnowsTheSounds() {
        // ShadowMediaPlayer needs media info for a data source before it can prepare. Every source
        // here gets a 300 ms clip with no preparation delay, so the quizzes' players can be
        // created and started.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("UserData", 0);
    }

    private static <T extends Activity> T openFromMenu(int button, Class<T> quiz) {
        // Menu is set up first because its first run builds the hero data the quiz reads. The
        // started intent is then checked against the expected class before the quiz is built from
        // it.
        Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
        menu.findViewById(button).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(quiz.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(quiz, intent).setup().get();
    }

    private static String text(Object screen, int id) {
        // Dialog and Activity share no findViewById supertype, so the helper casts on the runtime
        // type. This lets it serve both the quiz screens and their dialogs.
        TextView view = screen instanceof Dialog ? ((Dialog) screen).findViewById(id)
                : ((Activity) screen).findViewById(id);
        return view.getText().toString();
    }

    /** The hero rows by name, as Menu's first run left them. */
    private static Map<String, Datasoal> heroes(Activity quiz) {
        // Names are the map keys, so if two rows shared a name, the later one in getAllData order
        // would win.
        DBDataSource data = new DBDataSource(quiz);
        data.open();
        Map<String, Datasoal> byName = new HashMap<>();
        for (Datasoal row : data.getAllData()) {
            byName.put(row.getNama(), row);
        }
        return byName;
    }

    private static void assertEightNamesFromEightRanges(Activity quiz) {
        Map<String, Datasoal> heroes = heroes(quiz);
        for (int slot = 0; slot < 8; slot++) {
            long id = heroes.get(text(quiz, NAMES[slot])).getId();
            // Slot s, from 0 to 7, must show a hero whose id lies between 1+23s and 23+23s, except
            // that the last slot runs to 186. For example, slot 0 covers 1 to 23, slot 2 covers 47
            // to 69 and slot 7 covers 162 to 186.
            assertTrue(id >= 1 + 23 * slot && id <= (slot == 7 ? 186 : 23 + 23 * slot));
        }
    }

    /** Taps the button with the right name, or another one, and confirms it with Ya. */
    private static Dialog answer(Activity quiz, String right, boolean pickRight) {
        for (int id : NAMES) {
            Button button = quiz.findViewById(id);
            // Comparing the match result with pickRight picks the first button equal to right when
            // pickRight is true, or the first button that differs when it is false.
            if (button.getText().toString().equals(right) == pickRight) {
                button.performClick();
                Dialog confirm = ShadowDialog.getLatestDialog();
                assertEquals(button.getText().toString(), text(confirm, R.id.tx_name));
                confirm.findViewById(R.id.button_yes).performClick();
                // After Ya, the latest dialog is the result dialog, which callers inspect and then
                // close through its own button_yes.
                return ShadowDialog.getLatestDialog();
            }
        }
        // Reached only when no button qualifies, for example when the right name is on none of the
        // eight buttons.
        throw new AssertionError("no such button");
    }

    private static void idle(int seconds) {
        // idleFor advances Robolectric's clock and runs every main-looper task due within that
        // span, which is how the quiz timer ticks in these tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static ShadowMediaPlayer.State state(MediaPlayer player) {
        return shadowOf(player).getState();
    }

    /**
     * The rules both quizzes share: a right answer raises the streak and the best once, a wrong
     * one, the time running out and leaving through the exit dialog each reset the streak.
     */
    private static void playsAndScores(Activity quiz, Supplier<String> answer, String now,
                                       String best, String upload, int seconds,
                                       MediaPlayer win, MediaPlayer right, MediaPlayer wrong) {
        idle(1);
        // One second in, the timer shows the remaining seconds as two digits: "14" for the picture
        // quiz and "29" for the text quiz.
        assertEquals(String.format("%02d", seconds - 1), text(quiz, R.id.timer));

        String name = answer.get();
        Dialog result = answer(quiz, name, true);
        assertEquals(name, text(result, R.id.jawaban1));
        // A right answer sets both the streak and the best to 1, and sets the upload flag to "yes"
        // for the new best.
        assertEquals(1, prefs().getInt(now, -1));
        assertEquals(1, prefs().getInt(best, -1));
        assertEquals("yes", prefs().getString(upload, ""));
        assertEquals(ShadowMediaPlayer.State.STARTED, state(win));
        // A second answer while the result dialog is open must not count again, so the streak
        // stays 1.
        Dialog again = answer(quiz, name, true);
        assertEquals(1, prefs().getInt(now, -1));

        result.findViewById(R.id.button_yes).performClick();
        idle(2);
        again.findViewById(R.id.button_yes).performClick();
        // With both dialogs closed, idling one second short of a full period still leaves the
        // streak at 1, and nowpoin2 shows it.
        idle(seconds - 1);
        assertEquals(1, prefs().getInt(now, -1));
        assertEquals("1", text(quiz, R.id.nowpoin2));
        name = answer.get();
        // A wrong pick resets the streak to 0 but keeps the best at 1. The result dialog still
        // names the right answer, and the wrong sound starts.
        Dialog lost = answer(quiz, name, false);
        assertEquals(name, text(lost, R.id.jawaban1));
        assertEquals(0, prefs().getInt(now, -1));
        assertEquals(1, prefs().getInt(best, -1));
        assertEquals(ShadowMediaPlayer.State.STARTED, state(wrong));
        // Answering again while the wrong result is open does not count, so the streak stays 0.
        answer(quiz, name, true);
        assertEquals(0, prefs().getInt(now, -1));

        lost.findViewById(R.id.button_yes).performClick();
        // Reaching 1 again only equals the best of 1. This time the right sound is expected, where
        // the first answer started the win sound.
        answer(quiz, answer.get(), true).findViewById(R.id.button_yes).performClick();
        assertEquals(1, prefs().getInt(now, -1));
        assertEquals(ShadowMediaPlayer.State.STARTED, state(right));
        // A full period with no answer runs the timer out: it shows "0", the streak resets and a
        // times-up dialog with but_time_yes appears.
        idle(seconds);
        assertEquals("0", text(quiz, R.id.timer));
        assertEquals(0, prefs().getInt(now, -1));
        Dialog timesUp = ShadowDialog.getLatestDialog();
        assertNotNull(timesUp.findViewById(R.id.but_time_yes));

        timesUp.findViewById(R.id.but_time_yes).performClick();
        answer(quiz, answer.get(), true).findViewById(R.id.button_yes).performClick();
        assertEquals(1, prefs().getInt(now, -1));
        // Back opens an exit dialog. Batal keeps the quiz open; Ya finishes it and resets the
        // streak while the best stays.
        quiz.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.button_batal).performClick();
        assertFalse(quiz.isFinishing());
        quiz.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ya).performClick();
        assertTrue(quiz.isFinishing());
        assertEquals(0, prefs().getInt(now, -1));
        assertEquals(1, prefs().getInt(best, -1));
    }

    @Test
    public void pictureQuizShowsTheAnswersPictureAndScores() {
        Main1 quiz = openFromMenu(R.id.tom_main1, Main1.class);
        assertEightNamesFromEightRanges(quiz);
        // aname is the right answer's name. Its row's id gives the expected drawable name p<id>,
        // and getIdentifier returning 0 would mean no such drawable exists.
        Datasoal hero = heroes(quiz).get(quiz.aname);
        int picture = quiz.getResources().getIdentifier("p" + hero.getId(), "drawable",
                quiz.getPackageName());
        assertNotEquals(0, picture);
        ImageView shown = quiz.findViewById(R.id.Text_soal);
        assertEquals(picture, shadowOf(shown.getDrawable()).getCreatedFromResId());

        String name = quiz.aname;
        Dialog result = answer(quiz, name, true);
        // The picture quiz's result dialog shows info1 and info3 from the answer's row.
        assertEquals(hero.getInfo1(), text(result, R.id.jawaban2));
        assertEquals(hero.getInfo3(), text(result, R.id.jawaban3));
        // Streak and best are zeroed after the first answer so that playsAndScores starts from 0
        // and can expect exactly 1 after its first right answer.
        prefs().edit().putInt("NowPoin1", 0).putInt("BestPoin1", 0).commit();
        result.findViewById(R.id.button_yes).performClick();

        // The supplier reads aname afresh on each call because every new question has its own
        // answer.
        playsAndScores(quiz, () -> quiz.aname, "NowPoin1", "BestPoin1", "Status_Upload1", 15,
                quiz.swin, quiz.strue, quiz.swrong);
    }

    @Test
    public void textQuizAsksFromTheAnswersInfoAndScores() {
        Main2 quiz = openFromMenu(R.id.tom_main2, Main2.class);
        assertEightNamesFromEightRanges(quiz);
        Datasoal hero = heroes(quiz).get(quiz.aname);
        String question = text(quiz, R.id.Text_soal);
        // The text question is either something ending in info1, or info2 or info3 followed by the
        // fixed prompt.
        assertTrue(question.endsWith(hero.getInfo1())
                || question.equals(hero.getInfo2() + "\n Siapakah Pahlawan tersebut ? ")
                || question.equals(hero.getInfo3() + "\n Siapakah Pahlawan tersebut ? "));

        Dialog result = answer(quiz, quiz.aname, true);
        assertEquals(hero.getInfo1(), text(result, R.id.jawaban2));
        prefs().edit().putInt("NowPoin2", 0).putInt("BestPoin2", 0).commit();
        result.findViewById(R.id.button_yes).performClick();

        playsAndScores(quiz, () -> quiz.aname, "NowPoin2", "BestPoin2", "Status_Upload2", 30,
                quiz.swin, quiz.strue, quiz.swrong);
    }

    @Test
    public void aRecreatedQuizLeavesNoTimerRunningOnItsOldScreen() {
        // Menu is set up only so that its first run creates the hero data the quizzes need.
        Robolectric.buildActivity(Menu.class).setup();
        Class<?>[] quizzes = {Main1.class, Main2.class};
        String[] streaks = {"NowPoin1", "NowPoin2"};
        int[] seconds = {15, 30};
        for (int i = 0; i < 2; i++) {
            // The streak is preset to 1. The quiz runs 5 s, is recreated, then idles one second
            // short of a full period. A timer left running on the old screen would expire within
            // those 5 + 14 or 5 + 29 seconds and reset the streak, so a streak still at 1 shows
            // none fired.
            prefs().edit().putInt(streaks[i], 1).commit();
            ActivityController<? extends Activity> quiz =
                    Robolectric.buildActivity(quizzes[i].asSubclass(Activity.class)).setup();
            idle(5);
            quiz.recreate();
            idle(seconds[i] - 1);
            assertEquals(1, prefs().getInt(streaks[i], -1));
        }
    }

    @Test
    public void soundOffMutesTheFourSoundsOfBothQuizzesAtEachQuestion() {
        for (String sound : new String[]{"off", "on"}) {
            prefs().edit().putString("Sound", sound).commit();
            Main1 pictures = openFromMenu(R.id.tom_main1, Main1.class);
            Main2 texts = openFromMenu(R.id.tom_main2, Main2.class);
            MediaPlayer[] players = {pictures.strue, pictures.swrong, pictures.swin,
                    pictures.slose, texts.strue, texts.swrong, texts.swin, texts.slose};
            for (MediaPlayer player : players) {
                // Every player starts at full volume, so after the next question a volume of 0 can
                // only come from the quiz applying "off", and a volume of 1 shows that "on" leaves
                // the players audible.
                player.setVolume(1, 1);
            }
            answer(pictures, pictures.aname, true).findViewById(R.id.button_yes).performClick();
            answer(texts, texts.aname, true).findViewById(R.id.button_yes).performClick();
            float volume = sound.equals("off") ? 0f : 1f;
            for (MediaPlayer player : players) {
                // The sound setting is the failure message, and the delta of 0 demands an exact
                // volume.
                assertEquals(sound, volume, shadowOf(player).getLeftVolume(), 0f);
                assertEquals(sound, volume, shadowOf(player).getRightVolume(), 0f);
            }
        }
    }
}
