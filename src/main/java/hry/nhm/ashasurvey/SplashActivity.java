package hry.nhm.ashasurvey;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public class SplashActivity extends AppCompatActivity {
    ImageView logoImage;

    // These are the variables you need to change for timing purposes
    protected volatile boolean _active = true;
    /**
     * The splash ends when waited, starting at 1000, reaches this value.
     */
    protected int _splashTime = 2000;

    // Called when the activity is first created.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        Window window = SplashActivity.this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(SplashActivity.this, R.color.colorPrimaryDark));

        logoImage = findViewById(R.id.logo);
        Animation myFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        logoImage.setAnimation(myFadeInAnimation);
        // thread for displaying the SplashScreen
        Thread splashTread = new Thread() {
            @Override
            public void run() {
                try {
                    // Each 800 ms sleep adds the 800 ms slept.
                    int waited = 1000;
                    while(_active && (waited < _splashTime)) {
                        sleep(800);
                        if(_active) {
                            waited += 800;
                        }
                    }
                } catch(Exception e) {
                    Toast.makeText(getApplicationContext(),"error",Toast.LENGTH_LONG).show();;
                } finally {
                    // Placed in finally so the login screen opens even if the wait is interrupted,
                    // unless the splash was left first (onDestroy clears _active).
                    // finish() removes the splash from the back stack.
                    Intent loginIntent = new Intent(SplashActivity.this, LoginMainActivity.class);
                    if (_active) {
                        startActivity(loginIntent);
                    }
                    finish();
                }
            }
        };
        splashTread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        _active = false;
    }

}
