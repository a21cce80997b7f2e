/*
 * Runs a flag quiz. onCreate builds a list of country name and flag pairs, shuffles it and shows
 * question 1. showQuestion puts the current country's flag in the image view and its name on one
 * randomly chosen button, with three other country names on the rest. Each button's click handler
 * compares its text with the current country. On a match it increments the score, stores it
 * through DatabaseAdapter when it beats the stored value, and advances. A miss, or a correct
 * answer on the last question, closes the activity.
 */
package com.bravarex.quizflags;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.appodeal.ads.Appodeal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class MainActivity extends AppCompatActivity {
    private DatabaseAdapter databaseAdapter;


    /**
     * 1-based number of the current question; countries.get(questionNumber - 1) is the country
     * being asked, and the click handlers pre-increment it before showing the next one.
     */
    int questionNumber = 1;
    List<CountryItem> countries;

    /**
     * Static, so every MainActivity instance in the process shares it; onCreate resets it so each
     * game starts from zero.
     */
    static int score = 0;


    Button answer1, answer2, answer3, answer4;
    ImageView flagImage;
    /**
     * One generator reused for every question; onCreate creates it before the first showQuestion
     * call.
     */
    Random random;

    /**
     * Needs at least four countries in the list: each do-while draws again until its index differs
     * from the correct one and from the earlier draws, and with fewer entries no such index
     * exists.
     */
    private void showQuestion(int question) {

        flagImage.setImageResource(countries.get(question - 1).getImage());

        int randNum;
        // rand is 1 to 4 and picks the button that gets the correct name; for example, rand 3 puts
        // it on answer3 and the three wrong names on answer2, answer1 and answer4.
        int rand = random.nextInt(4) + 1;
        switch (rand) {
            case 1:
                answer1.setText(countries.get(question - 1).getName());

                // randNum, rand2 and rand3 are list indices. Each is redrawn until it differs from
                // the correct index question - 1 and from the indices drawn before it, so the four
                // buttons show four different list entries.
                do {
                    randNum = random.nextInt(countries.size());
                } while (randNum == question - 1);
                int rand2;
                do {
                    rand2 = random.nextInt(countries.size());
                } while (rand2 == question - 1 || rand2 == randNum);

                int rand3;
                do {
                    rand3 = random.nextInt(countries.size());
                } while (rand3 == question - 1 || rand3 == rand2 || rand3 == randNum);

                // The three wrong names fill the buttons that did not get the correct one.
                answer2.setText(countries.get(randNum).getName());
                answer3.setText(countries.get(rand2).getName());
                answer4.setText(countries.get(rand3).getName());
                break;
            case 2:
                answer2.setText(countries.get(question - 1).getName());


                do {
                    randNum = random.nextInt(countries.size());
                } while (randNum == question - 1);
                do {
                    rand2 = random.nextInt(countries.size());
                } while (rand2 == question - 1 || rand2 == randNum);

                do {
                    rand3 = random.nextInt(countries.size());
                } while (rand3 == question - 1 || rand3 == rand2 || rand3 == randNum);

                answer1.setText(countries.get(randNum).getName());
                answer3.setText(countries.get(rand2).getName());
                answer4.setText(countries.get(rand3).getName());
                break;
            case 3:
                answer3.setText(countries.get(question - 1).getName());


                do {
                    randNum = random.nextInt(countries.size());
                } while (randNum == question - 1);
                do {
                    rand2 = random.nextInt(countries.size());
                } while (rand2 == question - 1 || rand2 == randNum);

                do {
                    rand3 = random.nextInt(countries.size());
                } while (rand3 == question - 1 || rand3 == rand2 || rand3 == randNum);

                answer2.setText(countries.get(randNum).getName());
                answer1.setText(countries.get(rand2).getName());
                answer4.setText(countries.get(rand3).getName());
                break;
            case 4:
                answer4.setText(countries.get(question - 1).getName());


                do {
                    randNum = random.nextInt(countries.size());
                } while (randNum == question - 1);
                do {
                    rand2 = random.nextInt(countries.size());
                } while (rand2 == question - 1 || rand2 == randNum);

                do {
                    rand3 = random.nextInt(countries.size());
                } while (rand3 == question - 1 || rand3 == rand2 || rand3 == randNum);

                answer2.setText(countries.get(randNum).getName());
                answer3.setText(countries.get(rand2).getName());
                answer1.setText(countries.get(rand3).getName());
                break;
            // Never reached, because rand is always between 1 and 4.
            default:
                break;
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The SDK is initialized before the banner view id is set and the banner is shown.
        Appodeal.initialize(this, getString(R.string.appodeal_ads), 4);
        Appodeal.setBannerViewId(R.id.appodealBannerView);
        Appodeal.show(this, Appodeal.BANNER_BOTTOM);

        // Opened once here; every correct answer reads and possibly writes the stored score
        // through it.
        databaseAdapter = new DatabaseAdapter(this);

        // Needed because score is static and would otherwise keep the total from an earlier game
        // in the same process.
        score = 0;
        random = new Random();

        flagImage = findViewById(R.id.iv_flag);

         answer1 = findViewById(R.id.b_answer1);
         answer2 = findViewById(R.id.b_answer2);
         answer3 = findViewById(R.id.b_answer3);
         answer4 = findViewById(R.id.b_answer4);


            // Pairs countryNames[i] with flagImages[i]; the loop bound comes from countryNames, so
            // flagImages needs at least as many entries.
            countries = new ArrayList<>();
            for(int i = 0; i < new Database().countryNames.length; i++)
                countries.add(new CountryItem(new Database().countryNames[i], new Database().flagImages[i]));

            // Gives each game a new question order; question n then reads index n - 1 of the
            // shuffled list.
            Collections.shuffle(countries);

        // questionNumber is 1 here, so the first flag shown is the first shuffled entry.
        showQuestion(questionNumber);


        // The four listeners differ only in which button's text they read, so a change to the game
        // flow must be made in all four.
        answer1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String answer = answer1.getText().toString();

                // The clicked button's text is compared with the current country's name, ignoring
                // case, to decide the answer.
                if (answer.equalsIgnoreCase(countries.get(questionNumber - 1).getName())) {
                    Toast.makeText(MainActivity.this, "Correct!", Toast.LENGTH_SHORT).show();
                    score++;

                    // A row is inserted only when the running score beats the stored one. With a
                    // stored 2 and a third correct answer, a row with 3 is added; with a stored 5,
                    // nothing is written.
                    if(databaseAdapter.getScore() < score)
                        databaseAdapter.saveScore(score);

                    // With 10 countries, a correct answer on question 9 shows question 10; on
                    // question 10 the else branch shows the finish toasts and closes the activity.
                    if (questionNumber < countries.size())
                        showQuestion(++questionNumber);
                    else{
                        Toast.makeText(MainActivity.this, "Nice!, You finished the game!", Toast.LENGTH_SHORT).show();
                        Toast.makeText(MainActivity.this, "Score: " + score, Toast.LENGTH_SHORT).show();
                        finish();
                    }



                } else
                {
                    // A wrong answer ends the game at once; every earlier correct answer has
                    // already had its chance to be saved.
                    Toast.makeText(MainActivity.this, "Wrong!", Toast.LENGTH_SHORT).show();
                    Toast.makeText(MainActivity.this, "Score: " + score, Toast.LENGTH_SHORT).show();
                    finish();}

            }
        });

        // Same flow as the answer1 handler, reading answer2's text.
        answer2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String answer = answer2.getText().toString();
                if (answer.equalsIgnoreCase(countries.get(questionNumber - 1).getName())) {
                    Toast.makeText(MainActivity.this, "Correct!", Toast.LENGTH_SHORT).show();
                    score++;

                    if(databaseAdapter.getScore() < score)
                        databaseAdapter.saveScore(score);

                    if (questionNumber < countries.size())
                        showQuestion(++questionNumber);
                    else{
                        Toast.makeText(MainActivity.this, "Nice!, You finished the game!", Toast.LENGTH_SHORT).show();
                        Toast.makeText(MainActivity.this, "Score: " + score, Toast.LENGTH_SHORT).show();
                        finish();
                    }

                } else
                {
                    Toast.makeText(MainActivity.this, "Wrong!", Toast.LENGTH_SHORT).show();
                    Toast.makeText(MainActivity.this, "Score: " + score, Toast.LENGTH_SHORT).show();

                    finish();
                }
            }
        });

        // Same flow as the answer1 handler, reading answer3's text.
        answer3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String answer = answer3.getText().toString();
                if (answer.equalsIgnoreCase(countries.get(questionNumber - 1).getName())) {
                    Toast.makeText(MainActivity.this, "Correct!", Toast.LENGTH_SHORT).show();
                    score++;

                    if(databaseAdapter.getScore() < score)
                        databaseAdapter.saveScore(score);

                    if (questionNumber < countries.size())
                        showQuestion(++questionNumber);
                    else{
                        Toast.makeText(MainActivity.this, "Nice!, You finished the game!", Toast.LENGTH_SHORT).show();
                        Toast.makeText(MainActivity.this, "Score: " + score, Toast.LENGTH_SHORT).show();
                        finish();
                    }

                } else
                {
                    Toast.makeText(MainActivity.this, "Wrong!", Toast.LENGTH_SHORT).show();
                    Toast.makeText(MainActivity.this, "Score: " + score, Toast.LENGTH_SHORT).show();

                    finish();
                }
            }
        });

        // Same flow as the answer1 handler, reading answer4's text.
        answer4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String answer = answer4.getText().toString();
                if (answer.equalsIgnoreCase(countries.get(questionNumber - 1).getName())) {
                    Toast.makeText(MainActivity.this, "Correct!", Toast.LENGTH_SHORT).show();
                    score++;

                    if(databaseAdapter.getScore() < score)
                        databaseAdapter.saveScore(score);

                    if (questionNumber < countries.size())
                        showQuestion(++questionNumber);
                    else{
                        Toast.makeText(MainActivity.this, "Nice!, You finished the game!", Toast.LENGTH_SHORT).show();
                        Toast.makeText(MainActivity.this, "Score: " + score, Toast.LENGTH_SHORT).show();
                        finish();
                    }

                } else
                {
                    Toast.makeText(MainActivity.this, "Wrong!", Toast.LENGTH_SHORT).show();
                    Toast.makeText(MainActivity.this, "Score: " + score, Toast.LENGTH_SHORT).show();

                    finish();
                }
            }
        });
    }

}
