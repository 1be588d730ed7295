/*
 * Entry screen with buttons for Asha login, admin login and the person-details screen; the two
 * login buttons open LoginActivity with "isLogin" set to "Asha" or "Admin". Each time it comes to
 * the foreground it overwrites the login keys in the "main" prefs, so reaching this screen logs
 * the user out.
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

import java.util.Calendar;

public class LoginMainActivity extends AppCompatActivity {
    Button AshaButton, adminButton, personButton;
    private static final int FIRST_FISCAL_MONTH = 2; // march
    private Calendar calendarDate;
    TextView toolbar_title;
    SharedPreferences  sharedPreferences;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_main);
        Utils.StatusBarColor(LoginMainActivity.this);
        Toolbar toolbar = findViewById(R.id.toolbar_top);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.nhm_hry));
        setSupportActionBar(toolbar);
        toolbar.setTitle(toolbar_title.getText());
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));

        AshaButton = findViewById(R.id.AshaButton);
        AshaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginMainActivity.this, LoginActivity.class);
                intent.putExtra ("isLogin","Asha");
                startActivity(intent);
            }
        });

        adminButton = findViewById(R.id.adminButton);
        adminButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginMainActivity.this, LoginActivity.class);
                intent.putExtra ("isLogin","Admin");
                startActivity(intent);
            }
        });

        personButton = findViewById(R.id.personButton);
        personButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginMainActivity.this, PersonDetailsActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on first launch and on every return, such as Back from LoginActivity, so
        // the reset happens each time.
        sharedPreferences = getSharedPreferences("main", MODE_PRIVATE);
        ClearPrefences();
    }

    /**
     * Sets login to "No", which LoginActivity checks, and blanks the profile keys; "isLogin" and
     * survey keys such as "date", "round_count" and "visit_id" are left untouched.
     */
    private void ClearPrefences(){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("login","No");
        editor.putString("AshaID","");
        editor.putString("AshaName","");
        editor.putString("Usertype","");
        editor.putString("District","");
        editor.putString("HealthBlock","");
        editor.putString("HealthFacility","");
        editor.putString("HealthSubFacility","");
        editor.putString("Village","");
        editor.putString("MobileNo","");
        editor.apply();

    }

}
