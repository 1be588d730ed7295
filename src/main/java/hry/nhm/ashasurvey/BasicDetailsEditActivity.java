/*
 * Shows an edit form for one family record, pre-filled from the launching intent's extras, and
 * sends the edited values back to the server. While the hospital and home quarantine counts are
 * edited, two text watchers keep the read-only total equal to their sum. The update button
 * validates every field and the mobile number, then starts AsyncCallWS. Its background step runs
 * UpdateDetails, which stores the SOAP reply in resultString. Its UI-thread step parses that reply
 * as JSON and, on "Success", returns to FamilyHeadListActivity with the same visitId.
 */
package hry.nhm.ashasurvey;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

public class BasicDetailsEditActivity extends AppCompatActivity {

    RadioGroup sexGroup;
    SharedPreferences sharedPreferences;
    TextView toolbar_title, agetText, genderText;
    EditText ageEdt, headNameEdit, adreesText, mobileEdit, family_membernoEdit, noabrodEdit, iceEdit, hos_countEdit, home_countEdit;

    Button saveSurveyButton;
    ProgressBar diProgressBar;
    /**
     * Written by UpdateDetails on the worker thread and read by onPostExecute on the UI thread;
     * null there means the call threw or returned nothing.
     */
    SoapPrimitive resultString;
    TextView totalEdit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        Utils.StatusBarColor(this);
        Toolbar toolbar = findViewById(R.id.toolbar_top);
        toolbar_title = findViewById(R.id.toolbar_title);
        sexGroup = findViewById(R.id.radioSex);
        agetText = findViewById(R.id.agetText);
        genderText = findViewById(R.id.genderText);
        ageEdt = findViewById(R.id.ageText);
        // The age and gender inputs are hidden on this screen and are not sent in the update
        // request.
        ageEdt.setVisibility(View.GONE);
        genderText.setVisibility(View.GONE);
        sexGroup.setVisibility(View.GONE);
        agetText.setVisibility(View.GONE);

        diProgressBar = findViewById(R.id.progressBar);

        sharedPreferences = getSharedPreferences("main", MODE_PRIVATE);
        toolbar_title.setText(getResources().getString(R.string.tittle));
        setSupportActionBar(toolbar);
        toolbar.setTitle(toolbar_title.getText());
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));


        headNameEdit = findViewById(R.id.headNameEdit);
        // getExtras() must be non-null here, so this activity has to be started with an extras
        // bundle carrying these keys.
        headNameEdit.setText(getIntent().getExtras().getString("HeadM"));
        adreesText = findViewById(R.id.adreesText);
        adreesText.setText(getIntent().getExtras().getString("address"));
        mobileEdit = findViewById(R.id.mobileEdit);
        mobileEdit.setText(getIntent().getExtras().getString("mobile"));

        noabrodEdit = findViewById(R.id.noabrodEdit);
        noabrodEdit.setText(getIntent().getExtras().getString("forgen_m"));
        family_membernoEdit = findViewById(R.id.family_membernoEdit);
        family_membernoEdit.setText(getIntent().getExtras().getString("member_no"));
        iceEdit = findViewById(R.id.iceEdit);
        iceEdit.setText(getIntent().getExtras().getString("IECDistributed"));
        hos_countEdit = findViewById(R.id.hos_countEdit);
        hos_countEdit.setText(getIntent().getExtras().getString("hos"));
        home_countEdit = findViewById(R.id.homecount);
        home_countEdit.setText(getIntent().getExtras().getString("home"));
        totalEdit = findViewById(R.id.totalEdit);
        // Both quarantine extras must hold integer text, or Integer.parseInt throws and onCreate
        // fails; for example "2" and "3" set the total to "5".
        int hos = Integer.parseInt(hos_countEdit.getText().toString());
        int home = Integer.parseInt(home_countEdit.getText().toString());
        int tot = hos + home;
        totalEdit.setText("" + tot);

        // Keep the total in sync with the hospital and home quarantine counts
        hos_countEdit.addTextChangedListener(new TextWatcher() {

            // An empty field counts as 0: clearing the hospital count while home holds "4" sets
            // the total to "4". If both fields are empty, the total becomes "" so the save check
            // rejects the form. Non-numeric input would make parseInt throw.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {

                    if (home_countEdit.getText().length() != 0) {
                        int hos = Integer.parseInt(s.toString());
                        int home = Integer.parseInt(home_countEdit.getText().toString());
                        int tot = hos + home;
                        totalEdit.setText("" + tot);
                    } else {
                        int hos = Integer.parseInt(s.toString());
                        int home = Integer.parseInt("0");
                        int tot = hos + home;
                        totalEdit.setText("" + tot);
                    }

                } else {

                    if (home_countEdit.getText().length() != 0) {
                        int hos = Integer.parseInt("0");
                        int home = Integer.parseInt(home_countEdit.getText().toString());
                        int tot = hos + home;
                        totalEdit.setText("" + tot);
                    } else {
                        totalEdit.setText("");
                    }

                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {

            }
        });


        home_countEdit.addTextChangedListener(new TextWatcher() {

            // Mirror of the hospital watcher with the roles swapped. The total view is looked up
            // again on each change, which gives the same view as the field.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                totalEdit = findViewById(R.id.totalEdit);

                if (s.length() != 0) {

                    if (hos_countEdit.getText().length() != 0) {
                        int hos = Integer.parseInt(hos_countEdit.getText().toString());
                        int home = Integer.parseInt(s.toString());
                        int tot = hos + home;
                        totalEdit.setText("" + tot);
                    } else {
                        int hos = Integer.parseInt("0");
                        int home = Integer.parseInt(s.toString());
                        int tot = hos + home;
                        totalEdit.setText("" + tot);
                    }

                } else {
                    if (hos_countEdit.getText().length() != 0) {
                        int hos = Integer.parseInt(hos_countEdit.getText().toString());
                        int home = Integer.parseInt("0");
                        int tot = hos + home;
                        totalEdit.setText("" + tot);
                    } else {
                        totalEdit.setText("");
                    }

                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {

            }
        });


        saveSurveyButton = findViewById(R.id.submitButton);
        saveSurveyButton.setText("अपडेट करें");
        saveSurveyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // All nine fields, including the computed total, must be non-blank after trimming;
                // otherwise the generic alert_msg is shown and nothing is sent.
                if (!headNameEdit.getText().toString().trim().equalsIgnoreCase("") && !adreesText.getText().toString().trim().equalsIgnoreCase("")
                        && !mobileEdit.getText().toString().trim().equalsIgnoreCase("") && !family_membernoEdit.getText().toString().trim().equalsIgnoreCase("")
                        && !iceEdit.getText().toString().trim().equalsIgnoreCase("") && !noabrodEdit.getText().toString().trim().equalsIgnoreCase("")
                        && !home_countEdit.getText().toString().trim().equalsIgnoreCase("") && !hos_countEdit.getText().toString().trim().equalsIgnoreCase("")
                        && !totalEdit.getText().toString().trim().equalsIgnoreCase("")) {

                    // The mobile number must start with 6, 7, 8 or 9 and then have exactly 10
                    // characters after trimming. For example "5123456789" fails the prefix test
                    // and "912345678" fails the length test. Both failures show the same
                    // lb_crg_pecmn alert and focus the field.
                    if (mobileEdit.getText().toString().startsWith("6") || mobileEdit.getText().toString().startsWith("7") || mobileEdit.getText().toString().startsWith("8") || mobileEdit.getText().toString().startsWith("9")) {
                        if (!(mobileEdit.getText().toString().trim().length() != 10)) {
                            // The four ten-digit runs of a repeated 6, 7, 8 or 9 pass the format
                            // checks but are rejected here with the same message.
                            if (mobileEdit.getText().toString().equalsIgnoreCase("7777777777")) {
                                mobileEdit.requestFocus();
                                Utils.showAlertMessage(BasicDetailsEditActivity.this, getResources().getString(R.string.lb_crg_pecmn), "");

                            } else if (mobileEdit.getText().toString().equalsIgnoreCase("8888888888")) {
                                mobileEdit.requestFocus();
                                Utils.showAlertMessage(BasicDetailsEditActivity.this, getResources().getString(R.string.lb_crg_pecmn), "");

                            } else if (mobileEdit.getText().toString().equalsIgnoreCase("9999999999")) {
                                mobileEdit.requestFocus();
                                Utils.showAlertMessage(BasicDetailsEditActivity.this, getResources().getString(R.string.lb_crg_pecmn), "");

                            } else if (mobileEdit.getText().toString().equalsIgnoreCase("6666666666")) {
                                mobileEdit.requestFocus();
                                Utils.showAlertMessage(BasicDetailsEditActivity.this, getResources().getString(R.string.lb_crg_pecmn), "");

                            } else {
                                // The network task is started only when a connection is available,
                                // so a failed check never touches resultString.
                                if (Utils.checkConnection(BasicDetailsEditActivity.this)) {
                                    new AsyncCallWS().execute();
                                } else
                                    Utils.showAlertMessage(BasicDetailsEditActivity.this, getResources().getString(R.string.check_internet), "");
                            }

                        } else {
                            mobileEdit.requestFocus();
                            Utils.showAlertMessage(BasicDetailsEditActivity.this, getResources().getString(R.string.lb_crg_pecmn), "");

                        }
                    } else {
                        mobileEdit.requestFocus();
                        Utils.showAlertMessage(BasicDetailsEditActivity.this, getResources().getString(R.string.lb_crg_pecmn), "");

                    }


                } else {
                    Utils.showAlertMessage(BasicDetailsEditActivity.this, getResources().getString(R.string.alert_msg), "");
                }
            }
        });


    }

    public void onRadioButtonClicked(View view) {
        boolean checked = ((RadioButton) view).isChecked();
        int id = view.getId();
    }

    /**
     * Runs on the AsyncTask worker thread. resultString is cleared first so a failure here is
     * never mistaken for an earlier reply. Eight properties come from the form and three
     * (highrisk, Familyid, iliNo) come straight from the intent extras, so those pass through
     * unchanged. Any exception, including a network error or a reply that is not a SoapPrimitive,
     * is only logged and leaves resultString null.
     */
    private void UpdateDetails() {
        resultString = null;
        try {

            SoapObject request = new SoapObject("http://tempuri.org/", "UpdateAshaFamilyData");
            request.addProperty("HeadofFamily", headNameEdit.getText().toString());
            request.addProperty("MobilenoofHead", mobileEdit.getText().toString());
            request.addProperty("Address", adreesText.getText().toString());
            request.addProperty("TotalMembersInFamily", family_membernoEdit.getText().toString());
            request.addProperty("NoofMembersVisitedForgen", noabrodEdit.getText().toString());
            request.addProperty("NoofHighRiskMembers", getIntent().getExtras().getString("highrisk"));
            request.addProperty("IECDistributed", iceEdit.getText().toString());
            request.addProperty("HomeQuarantine", home_countEdit.getText().toString());
            request.addProperty("HospitalQuarantine", hos_countEdit.getText().toString());
            request.addProperty("Familyid", getIntent().getExtras().getString("Familyid"));
            request.addProperty("NoofILIPatients", getIntent().getExtras().getString("iliNo"));
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // The dotNet flag makes ksoap2 serialize the request in the form ASP.NET .asmx
            // services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(Utils.server() + "/WebService/CoronaV_Service.asmx");
            // The SOAPAction header is the namespace followed by the method name, matching the
            // SoapObject built above.
            String soapAction = "http://tempuri.org/UpdateAshaFamilyData";
            androidHttpTransport.call(soapAction, envelope);
            resultString = (SoapPrimitive) envelope.getResponse();

        } catch (Exception e) {

            Log.e("TAG", "Error: " + e.getMessage());
        }

    }

    /**
     * onPreExecute shows the progress bar, doInBackground performs the blocking SOAP call off the
     * UI thread, and onPostExecute handles the result back on the UI thread. Every exit path in
     * onPostExecute hides the bar.
     */
    private class AsyncCallWS extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            diProgressBar.setVisibility(View.VISIBLE);

        }

        @Override
        protected Void doInBackground(Void... params) {
            UpdateDetails();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (resultString == null) {
                diProgressBar.setVisibility(View.GONE);
                Utils.showAlertMessage(BasicDetailsEditActivity.this, getResources().getString(R.string.server_error), "");
                return;
            }
            String jsonStr = resultString.toString();
            try {
                // The SOAP primitive carries a JSON string whose "response" key holds either
                // "Success" or a message, and any such message is shown to the user as is.
                JSONObject jsonObj = new JSONObject(jsonStr);

                String status = jsonObj.getString("response");
                if (status.equalsIgnoreCase("Success")) {
                    diProgressBar.setVisibility(View.GONE);
                    AlertDialog.Builder adb = new AlertDialog.Builder(BasicDetailsEditActivity.this, R.style.AlertDialogTheme);
                    adb.setTitle("");
                    // The dialog cannot be cancelled, so leaving this screen after a successful
                    // update goes through the OK button.
                    adb.setMessage("आपका डेटा सफलतापूर्वक जमा हो गया है")
                            .setCancelable(false)
                            .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Intent intent=new Intent(BasicDetailsEditActivity.this,FamilyHeadListActivity.class);
                                    intent.putExtra("visitId",getIntent().getExtras().getString("visitId"));
                                    // CLEAR_TOP removes any activities above an existing
                                    // FamilyHeadListActivity in the back stack. The visitId is
                                    // passed on so the list can reload that visit, and finish()
                                    // closes this form.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);finish();
                                }
                            });

                    AlertDialog alertDialog = adb.create();

                    alertDialog.show();
                } else {

                    Utils.showAlertMessage(BasicDetailsEditActivity.this, status, "");
                    diProgressBar.setVisibility(View.GONE);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                diProgressBar.setVisibility(View.GONE);
                Utils.showAlertMessage(BasicDetailsEditActivity.this, getResources().getString(R.string.server_error), "");
            }

        }
    }
}
