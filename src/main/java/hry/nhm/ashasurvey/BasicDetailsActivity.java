/*
 * Collects a household's survey details, validates them and sends them to a SOAP web service on a
 * background task. onCreate fills the form from the launching intent and the "family_address"
 * preferences, and keeps the total field equal to the sum of the two count fields. On submit it
 * checks the required fields, and the mobile number when that field is shown, before starting
 * AsyncCallWS. The task's worker step calls calculate, which builds the request from field
 * contents and stored preferences and leaves the reply in resultString. onPostExecute parses that
 * reply as JSON and, on success, opens FinalDeailActivity with the returned id and the forwarded
 * members list.
 */
package hry.nhm.ashasurvey;

import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class BasicDetailsActivity extends AppCompatActivity {
    RadioButton gendermale, genderfemale, genderOther;
    EditText headNameEdit, adreesText, family_membernoEdit, ageEdit, mobileEdit,
            withoutvisitEdit, hos_countEdit, home_countEdit, iceEdit;
    TextView totalEdit;
    Button saveSurveyButton;
    /**
     * Starts as the intent's "gender" extra; onRadioButtonClicked later replaces it with a
     * button's label text or empty. It is only used to set up the form and is not added to the
     * request.
     */
    String gender = "";
    TextView toolbar_title, mobile_title, iceText;
    /**
     * Shared across threads: calculate writes it on the worker thread and onPostExecute reads it
     * on the UI thread afterwards. A null value means no usable reply arrived.
     */
    SoapPrimitive resultString;
    SharedPreferences sharedPreferences, sharedPreferences_family;
    ProgressDialog progressDialog;
    /**
     * Read from the "family_address" preferences in onCreate and sent as FamilyidHry; it is empty
     * when the key is absent.
     */
    String aadhar_family_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        Utils.StatusBarColor(this);

        Toolbar toolbar = findViewById(R.id.toolbar_top);
        toolbar_title = findViewById(R.id.toolbar_title);
        sharedPreferences = getSharedPreferences("main", MODE_PRIVATE);
        sharedPreferences_family = getSharedPreferences("family_address", MODE_PRIVATE);
        toolbar_title.setText(getResources().getString(R.string.tittle));
        setSupportActionBar(toolbar);
        toolbar.setTitle(toolbar_title.getText());
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));

        gendermale = findViewById(R.id.radioP);
        mobile_title = findViewById(R.id.mobile_title);
        genderfemale = findViewById(R.id.radioF);
        genderOther = findViewById(R.id.radioo);
        mobileEdit = findViewById(R.id.mobileEdit);

        // Bundle.getString returns null for a missing key, and the equalsIgnoreCase call below
        // would then throw, so the launching intent has to carry a "gender" string.
        gender = getIntent().getExtras().getString("gender");

        // "M", "F" or "O", in any case, checks the matching button and hides the mobile field. Any
        // other value, for example an empty string, leaves all three buttons unchecked and shows
        // the mobile field, which submit then requires and validates.
        if(gender.equalsIgnoreCase("M"))
        {
           mobileEdit.setVisibility(View.GONE);
           mobile_title.setVisibility(View.GONE);
           gendermale.setChecked(true);
           genderOther.setChecked(false);
           genderfemale.setChecked(false);
        }else if(gender.equalsIgnoreCase("F"))
        {
            mobileEdit.setVisibility(View.GONE);
            mobile_title.setVisibility(View.GONE);
            genderfemale.setChecked(true);
            genderOther.setChecked(false);
            gendermale.setChecked(false);

        }else if(gender.equalsIgnoreCase("O"))
        {
            mobileEdit.setVisibility(View.GONE);
            mobile_title.setVisibility(View.GONE);
            genderOther.setChecked(true);
            gendermale.setChecked(false);
            genderfemale.setChecked(false);
        }else
        {
            mobileEdit.setVisibility(View.VISIBLE);
            mobile_title.setVisibility(View.VISIBLE);
            genderOther.setChecked(false);
            gendermale.setChecked(false);
            genderfemale.setChecked(false);
        }



        ageEdit = findViewById(R.id.ageText);
        ageEdit.setText(getIntent().getExtras().getString("age"));
        headNameEdit = findViewById(R.id.headNameEdit);
        headNameEdit.setText(getIntent().getExtras().getString("name"));
        adreesText = findViewById(R.id.adreesText);
        withoutvisitEdit = findViewById(R.id.noabrodEdit);
        family_membernoEdit = findViewById(R.id.family_membernoEdit);
        iceEdit = findViewById(R.id.iceEdit);
        iceText = findViewById(R.id.iceText);
        // The ICE field and its label are hidden unconditionally, and the request sends
        // IECDistributed as 0 rather than reading this field.
        iceEdit.setVisibility(View.GONE);
        iceText.setVisibility(View.GONE);
        hos_countEdit = findViewById(R.id.hos_countEdit);
        home_countEdit = findViewById(R.id.homecount);
        totalEdit = findViewById(R.id.totalEdit);


        // Each of these preference reads falls back to an empty string, so a missing address or
        // family size leaves the field blank and the submit check then asks for it.
        aadhar_family_id = sharedPreferences_family.getString("family_id", "");
        family_membernoEdit.setText(sharedPreferences_family.getString("family_size", ""));
        adreesText.setText(sharedPreferences_family.getString("address", ""));

        // Recomputes the total whenever the hospital count changes, treating an empty field as 0.
        // For example, hospital "3" with home empty gives "3"; typing "2" into home then gives
        // "5". When both are empty the total is cleared.
        hos_countEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    if (home_countEdit.getText().length() != 0) {
                        // Integer.parseInt needs plain digits within int range in both count
                        // fields for the sum to be formed.
                        int total = Integer.parseInt(s.toString()) + Integer.parseInt(home_countEdit.getText().toString());
                        totalEdit.setText("" + total);
                    } else {
                        int total = Integer.parseInt(s.toString()) + Integer.parseInt("0");
                        totalEdit.setText("" + total);
                    }
                } else {
                    if (home_countEdit.getText().length() != 0) {
                        int total = Integer.parseInt("0") + Integer.parseInt(home_countEdit.getText().toString());
                        totalEdit.setText("" + total);
                    } else {
                        totalEdit.setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Mirror of the hospital-count watcher: the same sum is recomputed when the home count
        // changes, so the total follows whichever field was edited last.
        home_countEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                totalEdit = findViewById(R.id.totalEdit);
                if (s.length() != 0) {
                    if (hos_countEdit.getText().length() != 0) {
                        int total = Integer.parseInt(hos_countEdit.getText().toString()) + Integer.parseInt(s.toString());
                        totalEdit.setText("" + total);
                    } else {
                        int total = Integer.parseInt(s.toString()) + Integer.parseInt("0");
                        totalEdit.setText("" + total);
                    }
                } else {
                    if (hos_countEdit.getText().length() != 0) {
                        int total = Integer.parseInt(hos_countEdit.getText().toString()) + Integer.parseInt("0");
                        totalEdit.setText("" + total);
                    } else {
                        totalEdit.setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        saveSurveyButton = findViewById(R.id.submitButton);
        saveSurveyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All eight fields are compared after trimming, so whitespace-only text counts as
                // empty. The total can only be empty when both counts are empty, which the two
                // count checks already catch.
                if (headNameEdit.getText().toString().trim().equalsIgnoreCase("") ||
                        adreesText.getText().toString().trim().equalsIgnoreCase("") ||
                        family_membernoEdit.getText().toString().trim().equalsIgnoreCase("") ||
                        ageEdit.getText().toString().trim().equalsIgnoreCase("") ||
                        withoutvisitEdit.getText().toString().trim().equalsIgnoreCase("") ||
                        home_countEdit.getText().toString().trim().equalsIgnoreCase("") ||
                        hos_countEdit.getText().toString().trim().equalsIgnoreCase("") ||
                        totalEdit.getText().toString().trim().equalsIgnoreCase("")
                        ) {

                    Utils.showAlertMessage(BasicDetailsActivity.this, getResources().getString(R.string.alert_msg), "");

                } else {
                    // The mobile field is visible only when the gender extra was not M, F or O. On
                    // the other branch mobile_number keeps its initial empty value and is sent
                    // empty.
                    if(mobileEdit.getVisibility() == View.VISIBLE)
                    {
                        if (mobileEdit.getText().toString().trim().equalsIgnoreCase(""))
                        {
                            Utils.showAlertMessage(BasicDetailsActivity.this, getResources().getString(R.string.alert_msg), "");
                        }else {

                            // The first digit is tested on the untrimmed text, so a leading space
                            // fails here, while the length test below uses the trimmed text. For
                            // example, "9876543210" passes both tests, and "987654321" fails the
                            // length test.
                            if((mobileEdit.getText().toString().startsWith("6")) ||
                                    (mobileEdit.getText().toString().startsWith("7")) ||
                                    (mobileEdit.getText().toString().startsWith("8")) ||
                                    (mobileEdit.getText().toString().startsWith("9")))
                            {

                                if (mobileEdit.getText().toString().trim().length() != 10) {
                                    mobileEdit.requestFocus();
                                    Utils.showAlertMessage(BasicDetailsActivity.this, getResources().getString(R.string.lb_crg_pecmn), "");

                                } else {

                                    // Four repeated-digit numbers are rejected with the same
                                    // message as a wrong length or first digit.
                                    if (mobileEdit.getText().toString().equalsIgnoreCase("7777777777")) {
                                        mobileEdit.requestFocus();
                                        Utils.showAlertMessage(BasicDetailsActivity.this, getResources().getString(R.string.lb_crg_pecmn), "");

                                    } else if (mobileEdit.getText().toString().equalsIgnoreCase("8888888888")) {
                                        mobileEdit.requestFocus();
                                        Utils.showAlertMessage(BasicDetailsActivity.this, getResources().getString(R.string.lb_crg_pecmn), "");

                                    } else if (mobileEdit.getText().toString().equalsIgnoreCase("9999999999")) {
                                        mobileEdit.requestFocus();
                                        Utils.showAlertMessage(BasicDetailsActivity.this, getResources().getString(R.string.lb_crg_pecmn), "");

                                    } else if (mobileEdit.getText().toString().equalsIgnoreCase("6666666666")) {
                                        mobileEdit.requestFocus();
                                        Utils.showAlertMessage(BasicDetailsActivity.this, getResources().getString(R.string.lb_crg_pecmn), "");

                                    }else {

                                        // The trimmed text is stored, as the length check above
                                        // is done on the trimmed text.
                                        mobile_number = mobileEdit.getText().toString().trim();
                                        // The task starts only when Utils.checkConnection reports
                                        // a connection; otherwise the no-internet alert is shown
                                        // and nothing is sent.
                                        if (Utils.checkConnection(BasicDetailsActivity.this))
                                            new AsyncCallWS().execute();
                                        else
                                            Utils.showAlertMessage(BasicDetailsActivity.this, getResources().getString(R.string.check_internet), "");

                                    }
                                }

                            }else
                            {
                                mobileEdit.requestFocus();
                                Utils.showAlertMessage(BasicDetailsActivity.this, getResources().getString(R.string.lb_crg_pecmn), "");
                            }




                        }

                    }else {
                        // Submit path when the mobile field is hidden: the same connection check
                        // runs, with no mobile validation.
                        if (Utils.checkConnection(BasicDetailsActivity.this))
                            new AsyncCallWS().execute();
                        else
                            Utils.showAlertMessage(BasicDetailsActivity.this, getResources().getString(R.string.check_internet), "");

                    }

                }


            }
        });

    }

    /**
     * Sets gender to the clicked button's label text, not to the single-letter code read from the
     * intent, and clears it when the clicked button is not checked. Only the clicked button's
     * state and the gender field change in this method.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch (view.getId()) {
            case R.id.radioP:
                if (checked) {
                    gendermale.setChecked(true);
                    gender = gendermale.getText().toString();
                } else {
                    gendermale.setChecked(false);
                    gender = "";
                }
                break;
            case R.id.radioF:
                if (checked) {
                    gender = genderfemale.getText().toString();
                    genderfemale.setChecked(true);
                } else {
                    genderfemale.setChecked(false);
                    gender = "";
                }
                break;
            case R.id.radioo:
                if (checked) {
                    gender = genderOther.getText().toString();
                    genderOther.setChecked(true);
                } else {
                    genderOther.setChecked(false);
                    gender = "";
                }
                break;
        }
    }


    /**
     * Each submit creates a new task. onPreExecute shows the progress dialog on the UI thread,
     * doInBackground runs calculate off the UI thread, and onPostExecute handles the reply back on
     * the UI thread. progressDialog is a field of the activity, so each new task replaces the
     * previous dialog reference.
     */
    private class AsyncCallWS extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {

            progressDialog = new ProgressDialog(BasicDetailsActivity.this);
            progressDialog.setMessage("Loading...");

            // Touches outside the dialog do not close it while the request is running.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i("TAG", "doInBackground");
            calculate();
            return null;
        }

        /**
         * The progress dialog is dismissed on every path, including a failed call and an
         * unparseable reply; both show the server error message.
         */
        @Override
        protected void onPostExecute(Void result) {
            Log.i("TAG", "onPostExecute");
            // The service call failed and left no response
            if (resultString == null) {
                progressDialog.dismiss();
                Utils.showAlertMessage(BasicDetailsActivity.this, getResources().getString(R.string.server_error), "");
                return;
            }
            String string = resultString.toString();
            try {
                // The reply must be a JSON object with a "response" key. On "Success" it must also
                // carry "Column1", the id passed on to FinalDeailActivity. When getString finds a
                // key missing it throws JSONException, so the dialog is dismissed and the server
                // error message shown.
                JSONObject jsonObj = new JSONObject(string);
                String response = jsonObj.getString("response");
                if (response.equalsIgnoreCase("Success")) {
                    // Stored in the activity field because the OK button's listener reads it
                    // later, after this method has returned.
                    familyID = jsonObj.getString("Column1");

                    progressDialog.dismiss();
                    AlertDialog.Builder builder = new AlertDialog.Builder(BasicDetailsActivity.this, R.style.AlertDialogTheme);
                    builder.setTitle("");
                    // The success alert can't be cancelled, so the user leaves it only through the
                    // OK button, which performs the navigation.
                    builder.setMessage("आपका डेटा सफलतापूर्वक जमा हो गया है")
                            .setCancelable(false)
                            .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int arg1) {
                                    Intent intent = new Intent(BasicDetailsActivity.this, FinalDeailActivity.class);
                                    intent.putExtra("id", familyID);
                                    // Passes on the membersList parcelable list this activity
                                    // received, unchanged.
                                    intent.putParcelableArrayListExtra("membersList", getIntent().getParcelableArrayListExtra("membersList"));
                                    startActivity(intent);
                                    // Finishing here means going back from the next screen does
                                    // not return to this form.
                                    finish();

                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    // Any response other than "Success" is shown as the alert text itself, so the
                    // server's wording reaches the user directly.
                    Utils.showAlertMessage(BasicDetailsActivity.this, response, "");
                    progressDialog.dismiss();

                }
            } catch (JSONException e) {
                e.printStackTrace();

                progressDialog.dismiss();
                Utils.showAlertMessage(BasicDetailsActivity.this, getResources().getString(R.string.server_error), "");


            }

        }
    }

    /**
     * familyID is set only on a successful reply. mobile_number is set only after the mobile field
     * passes validation.
     */
    String familyID = "";
    String mobile_number = "";

    /**
     * Runs on the AsyncTask worker thread. It reads the EditText contents directly and writes
     * resultString, and onPostExecute reads that field afterwards. The field is cleared first, and
     * any exception, including a network or cast failure, is only logged, so a failed call leaves
     * it null.
     */
    public void calculate() {
        resultString = null;

        try {
            // The visit date is stored in the "main" preferences as dd-MM-yyyy and is sent as
            // yyyy-MM-dd.
            SimpleDateFormat sdfInput = new SimpleDateFormat("dd-MM-yyyy");
            SimpleDateFormat sdfOutput = new SimpleDateFormat("yyyy-MM-dd");
            String dt = sharedPreferences.getString("date", "");
            String oldDateString = "";
            Date oldDate = null;
            // If the stored text doesn't parse, the ParseException is ignored, oldDateString stays
            // empty, and the request is still sent with an empty date.
            try {
                oldDate = sdfInput.parse(dt);
                System.out.println("Old Format :   " + sdfInput.format(oldDate));
                System.out.println("New Format :   " + sdfOutput.format(oldDate));
                oldDateString = sdfOutput.format(oldDate);

            } catch (ParseException pe) {
            }

            SoapObject request = new SoapObject("http://tempuri.org/", "PutAshaFamilyData1");
            request.addProperty("Dateofvisit", oldDateString);
            request.addProperty("HeadofFamily", headNameEdit.getText().toString());
            request.addProperty("MobilenoofHead", mobile_number);
            request.addProperty("Address", adreesText.getText().toString());
            request.addProperty("TotalMembersInFamily", family_membernoEdit.getText().toString());
            request.addProperty("NoofMembersVisitedForgen", withoutvisitEdit.getText().toString());
            // NoofHighRiskMembers, IECDistributed and NoofILIPatients are always sent as 0 from
            // this screen.
            request.addProperty("NoofHighRiskMembers", 0);
            request.addProperty("IECDistributed", 0);
            // The counts are sent as the raw field text, not as the parsed numbers used for the
            // total.
            request.addProperty("HomeQuarantine", home_countEdit.getText().toString());
            request.addProperty("HospitalQuarantine", hos_countEdit.getText().toString());
            request.addProperty("AshaId", sharedPreferences.getString("AshaID", ""));
            // Visitid comes from the "familyID" key of the "main" preferences, not from the
            // familyID field that a successful reply fills.
            request.addProperty("Visitid", sharedPreferences.getString("familyID", ""));
            request.addProperty("NoofILIPatients", 0);
            request.addProperty("FamilyidHry", aadhar_family_id);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // Makes ksoap2 serialize in the style ASP.NET .asmx services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE transport = new HttpTransportSE(Utils.server() + "/WebService/CoronaV_Service.asmx");
            transport.call("http://tempuri.org/PutAshaFamilyData1", envelope);
            // The cast assumes a primitive reply. Any other response type throws
            // ClassCastException, which is caught below and leaves resultString null.
            resultString = (SoapPrimitive) envelope.getResponse();
            Log.i("TAG", "Result Celsius: " + resultString);
        } catch (Exception ex) {
            // Only the message is logged, so onPostExecute sees a null result and shows the server
            // error alert.
            Log.e("TAG", "Error: " + ex.getMessage());
        }
    }


    /**
     * Back asks for confirmation instead of closing at once. Yes finishes the activity and No just
     * dismisses the dialog, and setCancelable(false) means one of the two buttons must be chosen.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        builder.setTitle("");
        builder.setMessage(getResources().getString(R.string.quit_app))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }
}
