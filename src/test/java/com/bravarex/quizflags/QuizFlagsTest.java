/*
 * Drives the flag quiz's activities under Robolectric, launched through their launcher entries,
 * and checks the questions, scoring, the stored best score and the ad views. Helpers read
 * MainActivity's fields directly to find the current country and its answer buttons, so those
 * fields must stay reachable from this package. The stored best score is read through a new
 * DatabaseAdapter on the test application, so tests see what the activity saved.
 */
package com.bravarex.quizflags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuizFlagsTest {

    /** Starts the activity from its launcher entry in the manifest, as a launcher would. */
    private static <T extends Activity> T launch(Class<T> type) {
        // Resolving through the package manager means a missing or wrong launcher intent filter
        // fails here, instead of the test passing on an activity built directly.
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(main, 0)) {
            // Matches on the fully qualified class name, which is how ResolveInfo reports the
            // activity.
            if (info.activityInfo.name.equals(type.getName())) {
                main.setClassName(context, info.activityInfo.name);
                // setup() takes the activity through creation to resume, so its views and first
                // question are ready on return.
                return Robolectric.buildActivity(type, main).setup().get();
            }
        }
        // Reached only when no launcher activity matches the requested class.
        throw new AssertionError(type.getName() + " has no launcher entry");
    }

    private static List<Button> buttons(MainActivity quiz) {
        return Arrays.asList(quiz.answer1, quiz.answer2, quiz.answer3, quiz.answer4);
    }

    /** Clicks the button that holds (or, when right is false, does not hold) the answer. */
    private static void answer(MainActivity quiz, boolean right) {
        // questionNumber counts from 1, so question 1's country is countries.get(0).
        String name = quiz.countries.get(quiz.questionNumber - 1).getName();
        for (Button button : buttons(quiz)) {
            // Comparing the match result with right clicks the first matching button when right is
            // true and the first non-matching one when it is false. If no button qualifies,
            // nothing is clicked.
            if (button.getText().toString().equals(name) == right) {
                button.performClick();
                return;
            }
        }
    }

    private static int storedBest() {
        return new DatabaseAdapter(RuntimeEnvironment.getApplication()).getScore();
    }

    @Test
    public void quizStartsWithAFlagAndFourDistinctNamesOneOfThemItsCountry() {
        MainActivity quiz = launch(MainActivity.class);

        HashSet<String> names = new HashSet<>();
        for (Button button : buttons(quiz)) {
            names.add(button.getText().toString());
        }
        // A set of size 4 proves the four button labels are distinct.
        assertEquals(4, names.size());
        Database database = new Database();
        int flag = shadowOf(quiz.flagImage.getDrawable()).getCreatedFromResId();
        // Finds the shown country by scanning for its drawable id. An id not in the array runs
        // past the end and throws.
        int country = 0;
        while (database.flagImages[country] != flag) {
            country++;
        }
        assertTrue(names.contains(database.countryNames[country]));
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.appodealBannerView).getVisibility());
    }

    @Test
    public void correctAnswerScoresStoresBestAndShowsNextFlag() {
        MainActivity quiz = launch(MainActivity.class);

        answer(quiz, true);

        assertEquals("Correct!", ShadowToast.getTextOfLatestToast());
        // score is static on MainActivity, so it is read without an instance.
        assertEquals(1, MainActivity.score);
        assertEquals(1, storedBest());
        assertEquals(2, quiz.questionNumber);
        // After one right answer, the second country's flag, countries.get(1), is displayed.
        assertEquals(quiz.countries.get(1).getImage(),
                shadowOf(quiz.flagImage.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void wrongAnswerEndsGameAndKeepsBest() {
        // Seeds a best score of 5 before launch, so the final check shows that a lower final score
        // of 1 does not replace it.
        new DatabaseAdapter(RuntimeEnvironment.getApplication()).saveScore(5);
        MainActivity quiz = launch(MainActivity.class);

        answer(quiz, true);
        // The first answer is right, so the final score is 1, not 0.
        answer(quiz, false);

        assertTrue(ShadowToast.showedToast("Wrong!"));
        assertTrue(ShadowToast.showedToast("Score: 1"));
        assertTrue(quiz.isFinishing());
        assertEquals(5, storedBest());
    }

    @Test
    public void twentyRightAnswersFinishTheGame() {
        MainActivity quiz = launch(MainActivity.class);

        // Twenty right answers cover every one of Database's 20 countries.
        for (int i = 0; i < 20; i++) {
            answer(quiz, true);
        }

        assertTrue(ShadowToast.showedToast("Nice!, You finished the game!"));
        assertTrue(ShadowToast.showedToast("Score: 20"));
        assertTrue(quiz.isFinishing());
        assertEquals(20, storedBest());
    }

    @Test
    public void bestScoreIsZeroWhenEmptyElseTheLastSavedRowAndLeavesNoCursorOpen() {
        DatabaseAdapter adapter = new DatabaseAdapter(RuntimeEnvironment.getApplication());
        // An empty table reads as 0.
        assertEquals(0, adapter.getScore());
        adapter.saveScore(7);
        adapter.saveScore(3);
        // getScore gives the row saved last, 3, not the higher 7.
        assertEquals(3, adapter.getScore());
        // ShadowCloseGuard collects close-guard reports of objects left unclosed. None of them may
        // concern a Cursor.
        for (Throwable open : ShadowCloseGuard.getErrors()) {
            assertFalse(open.getMessage(), open.getMessage().contains("Cursor"));
        }
    }

    @Test
    public void aboutShowsBannerAndMrec() {
        // About must also have a launcher entry, since launch requires one.
        About about = launch(About.class);

        assertEquals(View.VISIBLE, about.findViewById(R.id.appodealBannerView).getVisibility());
        assertEquals(View.VISIBLE, about.findViewById(R.id.appodealMrecView).getVisibility());
    }
}
