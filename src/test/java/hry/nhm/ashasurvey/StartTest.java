package hry.nhm.ashasurvey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** Job 1, and the README's start: the splash, then the login choice with its three buttons. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

    @Test
    public void splashOpensTheLoginChoice() throws Exception {
        launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        long started = System.currentTimeMillis();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        long waited = System.currentTimeMillis() - started;
        assertTrue("splash took " + waited + " ms", waited < 3000);
        LoginMainActivity choice = next(LoginMainActivity.class);

        List<String> texts = AppTest.visibleTexts(choice.getWindow().getDecorView());
        System.out.println("Login choice screen: " + texts);
        System.out.println("Picture: " + screenshot(choice, "login_choice").getAbsolutePath());
        assertTrue(texts.contains(text(choice, R.id.AshaButton)));
        assertTrue(texts.contains(text(choice, R.id.adminButton)));
        assertTrue(texts.contains(text(choice, R.id.personButton)));
        assertEquals("No", prefs().getString("login", ""));
    }
}
