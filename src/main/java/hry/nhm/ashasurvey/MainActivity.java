/*
 * Home menu after login, with buttons to add a survey, open the report and open the date-wise
 * visit list. Add-survey routes by state saved in the "main" prefs. If the stored "date" is not
 * today, it opens AddNewSurveyActivity. Otherwise it opens ILIListActivity with the saved location
 * and visit id when "round_count" is "4", or AdharMemberActivity for any other value. The
 * add-survey and date-wise buttons are shown only for the "Asha" login type saved by
 * LoginActivity, and Back clears the saved date before finishing.
 */
package hry.nhm.ashasurvey;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MainActivity extends AppCompatActivity {
    Button addSurvey,seeResult,dateWiseSurveyResultButton;
    TextView toolbar_title;
    SharedPreferences  sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Utils.StatusBarColor(MainActivity.this);
        Toolbar toolbar = findViewById(R.id.toolbar_top);
        toolbar_title = findViewById(R.id.toolbar_title);
        sharedPreferences = getSharedPreferences("main", MODE_PRIVATE);
        toolbar_title.setText(getResources().getString(R.string.nhm_hry));
        setSupportActionBar(toolbar);
        toolbar.setTitle(toolbar_title.getText());
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        addSurvey = findViewById(R.id.AddSButton);
        addSurvey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date today = Calendar.getInstance().getTime();
                System.out.println("Current time => " + today);
                // The check below compares strings, so the stored "date" only matches if it was
                // written in this same day-month-year pattern.
                SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
                String currentDate = df.format(today);

                // The empty test is already covered by the second one, since an empty string never
                // equals a formatted date, so a new survey starts whenever the stored date is not
                // today.
                if (sharedPreferences.getString("date", "").equalsIgnoreCase("") || !sharedPreferences.getString("date", "").equalsIgnoreCase(currentDate)) {
                    Intent intent = new Intent(MainActivity.this, AddNewSurveyActivity.class);
                    startActivity(intent);
                } else {
                    // These extras are exactly the ones ILIListActivity reads to build its request
                    // and to pass to its adapter.
                    if(sharedPreferences.getString("round_count", "").equalsIgnoreCase("4")){
                        String dis = sharedPreferences.getString("dis", "");
                        String chc = sharedPreferences.getString("chc", "");
                        String phc = sharedPreferences.getString("phc", "");
                        String sc = sharedPreferences.getString("sc", "");
                        String village = sharedPreferences.getString("village", "");
                        String id = sharedPreferences.getString("visit_id", "");
                        Intent intent = new Intent(MainActivity.this, ILIListActivity.class);
                        intent.putExtra("dis", dis);
                        intent.putExtra("chc", chc);
                        intent.putExtra("phc", phc);
                        intent.putExtra("sc", sc);
                        intent.putExtra("village", village);
                        intent.putExtra("visit_id", id);
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(MainActivity.this, AdharMemberActivity.class);
                        startActivity(intent);
                    }

                }
            }
        });
        seeResult = findViewById(R.id.reportButton);
        seeResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                startActivity(intent);
            }
        });
        dateWiseSurveyResultButton = findViewById(R.id.dateWiseButton);
        dateWiseSurveyResultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, VisitListAcitivity.class);
                startActivity(intent);
            }
        });

        // Read once in onCreate; "Admin", or any value other than "Asha", hides both buttons and
        // leaves only the report.
        if(sharedPreferences.getString("isLogin","").equalsIgnoreCase("Asha")) {
            addSurvey.setVisibility(View.VISIBLE);
            dateWiseSurveyResultButton.setVisibility(View.VISIBLE);
        }else{
            addSurvey.setVisibility(View.GONE);
            dateWiseSurveyResultButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Clearing "date" sends the next add-survey tap to AddNewSurveyActivity even on the same
        // day; finish() then closes this screen.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("date","");
        editor.apply();
        finish();
    }
}
