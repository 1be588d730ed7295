/*
 * Logs a user in by sending the typed ID and the "isLogin" extra ("Asha" or "Admin", from
 * LoginMainActivity) to the getAshaDetails SOAP method. On success it stores the returned profile
 * in the "main" SharedPreferences and opens MainActivity. The login button calls
 * sendAshaMainScreen, which either starts the AsyncTask or, when the prefs already say login is
 * "Yes", goes straight to MainActivity. In the task, SendLoginData fills resultString in the
 * background and onPostExecute parses it. onCreate and onResume both lock the ID field to the
 * saved AshaID while a login is stored.
 */
package hry.nhm.ashasurvey;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class LoginActivity extends AppCompatActivity {
    EditText editText,editText2;
    Button loginButton;
    /**
     * Pointed first at the "login" file and then replaced by "main" before use; only "main" is
     * ever read or written.
     */
    SharedPreferences sharedPreferences;
    TextView toolbar_title;
    ProgressDialog dialog;
    SoapPrimitive resultString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Utils.StatusBarColor(LoginActivity.this);
        Toolbar toolbar = findViewById(R.id.toolbar_top);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.nhm_hry));
        setSupportActionBar(toolbar);
        toolbar.setTitle(toolbar_title.getText());
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        // This reference is replaced a few lines below before anything reads it.
        sharedPreferences = getSharedPreferences("login", MODE_PRIVATE);
        editText = findViewById(R.id.useredilText);
        // The activity expects the "isLogin" extra; any value other than "Asha" (ignoring case)
        // gets the admin hint.
        if(getIntent().getExtras().getString("isLogin").equalsIgnoreCase("Asha")) {
            editText.setHint(getResources().getString(R.string.asha_id));
        }else{
            editText.setHint(getResources().getString(R.string.admin_id));
        }
        loginButton = findViewById(R.id.loginButton);
        sharedPreferences = getSharedPreferences("main", MODE_PRIVATE);

        // With a saved login, the field shows the stored ID and is disabled so it cannot be
        // edited; onResume repeats this block.
        if(sharedPreferences.getString("login", "No").equalsIgnoreCase("Yes")){
            editText.setText(sharedPreferences.getString("AshaID",""));
            editText.setFocusable(false);
            editText.setEnabled(false);
            editText.setClickable(false);
        }else {
            editText.setFocusable(true);
            editText.setEnabled(true);
            editText.setClickable(true);
        }
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendAshaMainScreen();
            }
        });
    }

    private void sendAshaMainScreen() {
        // "No" is also the default for a missing key, so a first run takes this path.
        if(sharedPreferences.getString("login", "No").equalsIgnoreCase("No")){
            // Blank or whitespace-only IDs are rejected before any network call.
            if (editText.getText().toString().trim().equalsIgnoreCase("")) {
                Utils.showAlertMessage(LoginActivity.this, getResources().getString(R.string.msg_asha),"");
            } else {
                if(Utils.checkConnection(LoginActivity.this)){
                    new AsyncCallF().execute();

                }else {
                    Utils.showAlertMessage(LoginActivity.this, getResources().getString(R.string.check_internet),"");
                }
            }
        }else{
            // Already logged in, so the server is skipped and only the launch type is forwarded;
            // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already on the back stack and
            // finishes the activities above it.
            Intent intent = new Intent(LoginActivity.this,MainActivity.class);
            intent.putExtra ("isLogin",getIntent().getExtras().getString("isLogin"));
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Read again on resume so the field reflects prefs that other screens changed while this
        // one was in the background.
        sharedPreferences = getSharedPreferences("main", MODE_PRIVATE);
        if(sharedPreferences.getString("login", "No").equalsIgnoreCase("Yes")){
            editText.setText(sharedPreferences.getString("AshaID",""));
            editText.setFocusable(false);
            editText.setEnabled(false);
            editText.setClickable(false);
        }else {
            editText.setFocusable(true);
            editText.setEnabled(true);
            editText.setClickable(true);
        }
    }
    private class AsyncCallF extends AsyncTask<Void, Void, Void> {
        /**
         * Nothing is shown while the login request runs.
         */
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... voids) {
            SendLoginData();
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            if (resultString == null) {
                Utils.showAlertMessage(LoginActivity.this, getResources().getString(R.string.server_error), "");
                return;
            }
            String res = resultString.toString();
            try {
                JSONObject jsonResult = new JSONObject(res);
                String resultMsg = jsonResult.getString("response");
                if(resultMsg.equalsIgnoreCase("Success")){
                    // Admin replies store only the typed ID and the user type, while other replies
                    // must carry the full profile; if any profile key is missing, getString throws
                    // before apply, nothing is saved, and the server error is shown.
                    if(jsonResult.getString("usertype").equalsIgnoreCase("Admin")){

                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("login","Yes");
                        editor.putString("AshaID",editText.getText().toString());
                        editor.putString("Usertype",jsonResult.getString("usertype"));
                        // MainActivity reads this saved "isLogin" value to decide which buttons to
                        // show.
                        editor.putString("isLogin",getIntent().getExtras().getString("isLogin"));
                        // apply writes to disk in the background, but the new values are already
                        // in memory for MainActivity to read.
                        editor.apply();
                        Intent intent1 = new Intent(LoginActivity.this,MainActivity.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent1);
                    }else {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("login", "Yes");
                        // The stored AshaID comes from the server reply, not from the typed text.
                        editor.putString("AshaID", jsonResult.getString("Ashaid"));
                        editor.putString("AshaName", jsonResult.getString("AshaName"));
                        editor.putString("Usertype", jsonResult.getString("usertype"));
                        editor.putString("isLogin", getIntent().getExtras().getString("isLogin"));
                        editor.putString("District", jsonResult.getString("District"));
                        editor.putString("HealthBlock", jsonResult.getString("HealthBlock"));
                        editor.putString("HealthFacility", jsonResult.getString("HealthFacility"));
                        editor.putString("HealthSubFacility", jsonResult.getString("HealthSubFacility"));
                        editor.putString("Village", jsonResult.getString("Village"));
                        editor.putString("MobileNo", jsonResult.getString("MobileNo"));
                        editor.apply();
                        Intent intent1 = new Intent(LoginActivity.this, MainActivity.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent1);
                    }
                }else{
                    // Any non-Success response text is shown as it is.
                    Utils.showAlertMessage(LoginActivity.this,resultMsg,"");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Utils.showAlertMessage(LoginActivity.this, getResources().getString(R.string.server_error), "");
            }
        }
    }

    private void SendLoginData() {
        // Cleared first so that a failed call leaves null, which onPostExecute reports as a server
        // error.
        resultString = null;
        try {
            final String METHOD_NAME = "getAshaDetails";
            final String SOAP_ACTION = "http://tempuri.org/" + METHOD_NAME;
            final String NAMESPACE = "http://tempuri.org/";
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            request.addProperty("ashaid", editText.getText().toString());
            // The launch extra is sent as the Usertype parameter, so one server method serves both
            // login kinds.
            request.addProperty("Usertype", getIntent().getExtras().getString("isLogin"));
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE httpTransport = new HttpTransportSE(Utils.server() + "/WebService/CoronaV_Service.asmx");
            httpTransport.call(SOAP_ACTION, envelope);
            // The reply is expected to be a single primitive string holding JSON; any other
            // response type fails the cast and is caught below.
            resultString = (SoapPrimitive) envelope.getResponse();
        } catch (Exception e) {
            Log.e("TAG", "Error: " + e.getMessage());
        }
    }

}
