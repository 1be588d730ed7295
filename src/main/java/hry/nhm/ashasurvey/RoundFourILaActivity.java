/*
 * Collects one family member's round-four follow-up answers and posts them to a SOAP web service.
 * init reads the family, visit and member ids from the launching intent and wires the radio
 * groups. Their listeners store the chosen label in string fields and show or hide follow-up
 * questions: a test answer reveals the result question, a positive result reveals the death
 * question, and a death reveals the date picker. callSubmitAPI checks those fields against the
 * questions that are visible. AsyncCallF then runs SendMemberData off the main thread and reads a
 * JSON "response" from the reply. An empty string in any answer field means the question is
 * unanswered or was cleared by a later choice.
 */
package hry.nhm.ashasurvey;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import hry.nhm.ashasurvey.comman.CommanDialog;
import hry.nhm.ashasurvey.comman.MultiSelectedItemValue;
import hry.nhm.ashasurvey.model.MemberParcableData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Implementing MultiSelectedItemValue lets the CommanDialog opened from the treatment source field
 * hand its selection back through getMultiSelectedItemPosition.
 */
public class RoundFourILaActivity extends AppCompatActivity implements MultiSelectedItemValue {
TextView toolbar_title,test_result_text,ilaj_title,death_hui,date_title;
TextView titleText,roundEdit,ilaj_source_drop_down,date_of_death;

ProgressBar progressBar;
SharedPreferences sharedPreferences;
Intent intent;
/**
 * Copied from the launching intent in init. visit_id, Familyid and fmly_member_id must parse as
 * long values when the request is built.
 */
String round,Familyid,visit_id,selected_type ,fmly_member_id  ,head_of_family,fmly_member_name, head_mobile;
RadioGroup radio_test_happen,radio_test_result, radio_corona_death,radio_symptms_yes_no,treatment_krvaya;
Button submitButton;
LinearLayout default_layout;
/**
 * Refilled with today's date each time the picker opens, and used as the picker's starting date.
 */
private int mYear, mMonth, mDay;
//Web service
String TAG="Response";

/**
 * The death date in year-month-day form for the server. Only the picker sets it, and it is reset
 * to "" whenever the death question is hidden or answered no.
 */
String dateformat_server="";
/**
 * Each holds the text of the chosen radio button, or "" until answered. Validation and the request
 * read these fields, not the radio groups.
 */
String test_happen="",test_result="",corona_death="",treatMent="",still_Symtmp="";
/**
 * Written on the background thread by SendMemberData and read in onPostExecute. It stays null when
 * the call fails.
 */
SoapPrimitive resultString;
//Web service
ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_round_four_i_la);
        Utils.StatusBarColor(RoundFourILaActivity.this);
        Toolbar toolbar = findViewById(R.id.toolbar_top);
        toolbar_title = findViewById(R.id.toolbar_title);
        titleText =findViewById(R.id.titleText);
        // The "main" preferences later supply "AshaID", which is sent as the user id.
        sharedPreferences=getSharedPreferences("main", Context.MODE_PRIVATE);
        toolbar_title.setText(getResources().getString(R.string.tittle));
        setSupportActionBar(toolbar);
        toolbar.setTitle(toolbar_title.getText());
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));

        // Must run after setContentView, because init looks up every view by id.
        init();
    }
    public void init()
    {
        intent= getIntent();
        Familyid = intent.getStringExtra("Familyid");
        round = intent.getStringExtra("round");
        visit_id = intent.getStringExtra("visit_id");
        selected_type = intent.getStringExtra("selected_type");
        fmly_member_id  = intent.getStringExtra("fmly_member_id");
        head_of_family = intent.getStringExtra("head_of_family");
        fmly_member_name = intent.getStringExtra("fmly_member_name");
        head_mobile =intent.getStringExtra("head_mobile");

        Log.d("list_data",visit_id);

        default_layout=findViewById(R.id.default_layout);
        progressBar = findViewById(R.id.progressBar);
        roundEdit =findViewById(R.id.roundEdit);
        roundEdit.setText(round);
        ilaj_title = findViewById(R.id.ilaj_title);
        test_result_text =findViewById(R.id.test_result_text);
        radio_test_result =findViewById(R.id.radio_test_result);
        death_hui =findViewById(R.id.death_hui);

        radio_corona_death = findViewById(R.id.radio_corona_death);
        treatment_krvaya = findViewById(R.id.treatment_krvaya);
        radio_symptms_yes_no = findViewById(R.id.radio_symptms_yes_no);
        date_title = findViewById(R.id.date_title);
        date_of_death = findViewById(R.id.date_of_death);
        submitButton = findViewById(R.id.submitButton);


        radio_test_happen =findViewById(R.id.radio_test_happen);

        radio_test_happen.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Each listener reads the checked id from its group and compares the button's text
                // with a literal. The answer is recorded only if the layout's labels match these
                // strings exactly.
                int radioId = radio_test_happen.getCheckedRadioButtonId();
                RadioButton radioTemp = radio_test_happen.findViewById(radioId);
                String  radio_val=radioTemp.getText().toString();
                if(radio_val.equals("हाँ"))
                {
                    // Reveals only the result question. The death question stays hidden until a
                    // positive result is chosen.
                    test_happen = "हाँ";
                    test_result_text.setVisibility(View.VISIBLE);
                    radio_test_result.setVisibility(View.VISIBLE);
                    // Clears the shown death date, which callSubmitAPI reads directly from this
                    // view.
                    date_of_death.setText("");

                }
                else if(radio_val.equals("नहीं"))
                {
                    test_happen = "नहीं";
                    // A "no" hides and clears the whole result and death chain below it.
                    test_result = "";
                    corona_death = "";
                    // default_layout holds the treatment and symptom questions. It is hidden only
                    // while a death is recorded, and its visibility decides whether callSubmitAPI
                    // demands those answers.
                    default_layout.setVisibility(View.VISIBLE);
                    test_result_text.setVisibility(View.GONE);
                    radio_test_result.setVisibility(View.GONE);
                    death_hui.setVisibility(View.GONE);
                    radio_corona_death.setVisibility(View.GONE);
                    date_title.setVisibility(View.GONE);
                    date_of_death.setVisibility(View.GONE);
                    dateformat_server="";
                }

            }
        });
        radio_test_result.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                int radioId = radio_test_result.getCheckedRadioButtonId();
                RadioButton radioTemp = radio_test_result.findViewById(radioId);
                String  radio_val=radioTemp.getText().toString();
                // The same escaped literal is tested again in callSubmitAPI, so the two must stay
                // identical for a positive result to demand the death answer.
                if(radio_val.equals("\u092a\u0949\u091c\u093c\u093f\u091f\u093f\u0935"))
                {

                    test_result = "\u092a\u0949\u091c\u093c\u093f\u091f\u093f\u0935";
                    death_hui.setVisibility(View.VISIBLE);
                    radio_corona_death.setVisibility(View.VISIBLE);

                }
                else if(radio_val.equals("नेगेटिव"))
                {
                    // Clears the death answer and date and brings back the treatment section, so a
                    // negative result sends an empty Death and Deathdate.
                    test_result = "नेगेटिव";
                    corona_death = "";
                    default_layout.setVisibility(View.VISIBLE);
                    death_hui.setVisibility(View.GONE);
                    radio_corona_death.setVisibility(View.GONE);
                    date_title.setVisibility(View.GONE);
                    date_of_death.setVisibility(View.GONE);
                    dateformat_server="";

                }

            }
        });
        radio_corona_death.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                int radioId = radio_corona_death.getCheckedRadioButtonId();
                RadioButton radioTemp = radio_corona_death.findViewById(radioId);
                String  radio_val=radioTemp.getText().toString();
                if(radio_val.equals("हाँ"))
                {
                    corona_death = "हाँ";
                    date_title.setVisibility(View.VISIBLE);
                    date_of_death.setVisibility(View.VISIBLE);
                    // Hiding the treatment and symptom section makes callSubmitAPI skip those
                    // checks. Any answers already given there stay in the fields and are still
                    // sent.
                    default_layout.setVisibility(View.GONE);

                }
                else if(radio_val.equals("नहीं"))
                {
                    corona_death = "नहीं";
                    date_title.setVisibility(View.GONE);
                    date_of_death.setVisibility(View.GONE);
                    dateformat_server="";
                    default_layout.setVisibility(View.VISIBLE);
                }

            }
        });
        treatment_krvaya.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                int radioId = treatment_krvaya.getCheckedRadioButtonId();
                RadioButton radioTemp = treatment_krvaya.findViewById(radioId);
                String  radio_val=radioTemp.getText().toString();
                if(radio_val.equals("हाँ"))
                {
                    treatMent = "हाँ";

                    // ilaj_source_drop_down is assigned later in init. This listener only fires
                    // after init has returned, so the field is set by then.
                    ilaj_source_drop_down.setVisibility(View.VISIBLE);
                    ilaj_title.setVisibility(View.VISIBLE);

                }
                else if(radio_val.equals("नहीं"))
                {
                    treatMent = "नहीं";
                    // Clearing the text matters because both validation and the PlaceofTreatment
                    // property read the source from this view.
                    ilaj_source_drop_down.setText("");
                    ilaj_source_drop_down.setVisibility(View.GONE);
                    ilaj_title.setVisibility(View.GONE);
                }

            }
        });
        radio_symptms_yes_no.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                int radioId = radio_symptms_yes_no.getCheckedRadioButtonId();
                RadioButton radioTemp = radio_symptms_yes_no.findViewById(radioId);
                String  radio_val=radioTemp.getText().toString();
                if(radio_val.equals("हाँ"))
                {

                    // This answer reveals nothing else. It is required whenever default_layout is
                    // visible, whatever the treatment answer.
                    still_Symtmp = "हाँ";

                }
                else if(radio_val.equals("नहीं"))
                {
                    still_Symtmp = "नहीं";

                }

            }
        });
        ilaj_source_drop_down  = findViewById(R.id.ilaj_source_drop_down);
        ilaj_source_drop_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommanDialog commanDialog = new CommanDialog();
                // The chosen sources return asynchronously through getMultiSelectedItemPosition,
                // not from this call.
                commanDialog.multiSelectionDialog(RoundFourILaActivity.this,getResources().getString(R.string.source_of_trtmnt),
                        Arrays.asList(getResources().getStringArray(R.array.source_oftritmnt_array)));

            }
        });

        date_of_death.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                callDatePicker();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callSubmitAPI();
            }
        });

    }
    public void callSubmitAPI()
    {
        // Set by any gap in the chains below. This flag and an empty test_happen both end in the
        // same alert.
        boolean answerMissing = false;
        String homeTreatSource = ilaj_source_drop_down.getText().toString();
        String  deathDate = date_of_death.getText().toString();
        // A test done needs its result, a positive result the death answer, and a death its date.
        if(test_happen.equalsIgnoreCase("हाँ"))
        {
            if(!test_result.equalsIgnoreCase(""))
            {
                if(test_result.equalsIgnoreCase("\u092a\u0949\u091c\u093c\u093f\u091f\u093f\u0935"))
                {
                    if(!corona_death.equalsIgnoreCase(""))
                    {
                       if(corona_death.equalsIgnoreCase("हाँ"))
                       {
                           // Example: test done, result positive, death answered yes and no date
                           // picked gives answerMissing = true. Death answered no passes without a
                           // date.
                           if(deathDate.length()==0)
                           {
                               answerMissing = true;
                           }
                       }

                    }
                    else
                    {
                        answerMissing = true;
                    }
                }
            }
            else
            {
                answerMissing = true;
            }
        }
        // Example: treatment answered yes with an empty source, or with the symptom question
        // unanswered, gives answerMissing = true. Treatment answered no only needs the symptom
        // answer.
        if(default_layout.getVisibility()==View.VISIBLE)
        {
            if(!treatMent.equalsIgnoreCase(""))
            {
                if(treatMent.equalsIgnoreCase("हाँ"))
                {
                    if(homeTreatSource.length()==0 || still_Symtmp.equalsIgnoreCase("")   )
                    {
                        answerMissing = true;
                    }
                }
                else
                {
                    if(still_Symtmp.equalsIgnoreCase(""))
                    {
                        answerMissing = true;
                    }

                }
            }
            else
            {
                answerMissing = true;

            }
        }

        // Checked on its own because the chains above never look at the test question when it was
        // not answered.
        if(test_happen.equalsIgnoreCase(""))
        {
            Utils.showAlertMessage(RoundFourILaActivity.this, getResources().getString(R.string.alert_msg), "");
        }
        else if(answerMissing)
        {
            Utils.showAlertMessage(RoundFourILaActivity.this, getResources().getString(R.string.alert_msg), "");
        }
        else
        {
            if(Utils.checkConnection(RoundFourILaActivity.this))
            {
                // A new task is created per submit because an AsyncTask instance can be executed
                // only once.
                new AsyncCallF().execute();
            }
            else
            {
                Utils.showAlertMessage(RoundFourILaActivity.this, getResources().getString(R.string.check_internet), "");
            }
        }
    }
    public void callDatePicker()
    {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        // The picker starts on today's date. Its month argument is zero-based, which is why the
        // listener adds 1.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) {
                        String getDay="",getMonth="";
                        getDay=""+dayOfMonth;
                        getMonth=""+(monthOfYear + 1);
                        Log.d("data_show",mDay+"  "+getDay.length());
                        // Zero-padding example: day 5 and month index 2 give "05-03-YYYY" on
                        // screen and "YYYY-03-05" for the server.
                        if(getDay.length()==1)
                            getDay="0"+getDay;
                        if(getMonth.length()==1)
                            getMonth="0"+getMonth;
                        date_of_death.setText(getDay+"-"+getMonth+"-"+year);
                        dateformat_server=year+"-"+getMonth+"-"+getDay;
                    }
                }, mYear, mMonth, mDay);
        // Blocks picking any date after the current moment.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    @Override
    public void getMultiSelectedItemPosition(String source) {
        // Whatever string the dialog passes back is shown here. It is then checked as non-empty
        // and sent as PlaceofTreatment.
        ilaj_source_drop_down.setText(source);
    }

    /**
     * Runs on the AsyncTask background thread and fills resultString. Every failure, whether in
     * parsing ids, the network or the cast, is caught and logged, leaving resultString null.
     */
    private void SendMemberData() {
        resultString = null;
        try {
            // The namespace, method name and property names must match the service's
            // PutAshaFamilyMemberround4Details operation.
            SoapObject Request = new SoapObject("http://tempuri.org/", "PutAshaFamilyMemberround4Details");
            // Long.parseLong throws on a null or non-numeric extra. The catch below then logs the
            // error, and resultString stays null.
            Request.addProperty("Visitid", Long.parseLong(visit_id));
            Request.addProperty("familyid", Long.parseLong(Familyid));
            Request.addProperty("familymemberid",Long.parseLong(fmly_member_id));
            Request.addProperty("Type", selected_type);
            Request.addProperty("Headoffamily", head_of_family);
            Request.addProperty("familymemberName", fmly_member_name);
            Request.addProperty("TreatmentdoneYesNo", treatMent);
            Request.addProperty("PlaceofTreatment", ilaj_source_drop_down.getText().toString());
            Request.addProperty("CurrentlySymptomsretains", still_Symtmp);
            Request.addProperty("TestDone",test_happen);
            Request.addProperty("TestResult", test_result);
            Request.addProperty("Death", corona_death);
            Request.addProperty("Deathdate",dateformat_server);
            // An empty or missing "AshaID" makes parseLong throw here, so no request is sent and
            // the result stays null.
            Request.addProperty("userid",Long.parseLong(sharedPreferences.getString("AshaID", "")));




            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // Serializes the envelope in the style the .NET (.asmx) service expects.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(Request);

            HttpTransportSE transport = new HttpTransportSE(Utils.server() + "/WebService/CoronaV_Service.asmx");

            // The SOAP action is the namespace followed by the method name, matching the request
            // object above.
            transport.call("http://tempuri.org/PutAshaFamilyMemberround4Details", envelope);
            // The cast assumes the service returns a single primitive string. Any other response
            // type throws and is caught below.
            resultString = (SoapPrimitive) envelope.getResponse();
            Log.d("list_data",resultString+"");

            Log.i(TAG, "Result Celsius: "+resultString);
        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getMessage());
        }
    }
    @Override
    public void onBackPressed() {
        // The back key asks for confirmation instead of leaving at once.
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.AlertDialogTheme);
        builder.setTitle("");
        // Because setCancelable(false) is set, the dialog closes only through one of its two
        // buttons.
        builder.setMessage(getResources().getString(R.string.quit_app)).setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                }).setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * onPreExecute shows a progress dialog on the main thread, doInBackground sends the data, and
     * onPostExecute dismisses the dialog and interprets the reply.
     */
    private class AsyncCallF extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            // Kept in a field so onPostExecute can dismiss it.
            progressDialog = new ProgressDialog(RoundFourILaActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();    //Show ProgressDialog
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i(TAG, "doInBackground");
            SendMemberData();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i(TAG, "onPostExecute");
            progressDialog.dismiss();    //dismiss ProgressDialog
            // a failed request leaves no result; "null" is rejected by the JSON parser below
            String jsonResponse = String.valueOf(resultString);//get json string
            try {
                JSONObject jsonObject = new JSONObject(jsonResponse);
                // getString throws JSONException when "response" is absent, which leads to the
                // server-error alert.
                String getStatusString = jsonObject.getString("response");
                if(getStatusString.equalsIgnoreCase("Success"))
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(RoundFourILaActivity.this,R.style.AlertDialogTheme);
                    builder.setTitle("");
                    builder.setMessage("आपका डेटा सफलतापूर्वक जमा हो गया है").setCancelable(false)
                            .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Opens the next screen with Familyid passed both as
                                    // "Familyid" and as "id", plus an empty member list. This
                                    // activity is not finished, so it stays on the back stack.
                                    Intent i = new Intent(RoundFourILaActivity.this,NewSubmitRound4Yes.class);
                                    i.putExtra("Familyid",Familyid);
                                    i.putExtra("visit_id",visit_id);
                                    i.putExtra("id",Familyid);
                                    i.putParcelableArrayListExtra("membersList", new ArrayList<MemberParcableData>());
                                    startActivity(i);
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
                else
                {
                    // Any status other than Success is shown to the user as the server sent it.
                    Utils.showAlertMessage(RoundFourILaActivity.this, getStatusString, "");
                }

            } catch (JSONException e) {
                progressDialog.dismiss();    //dismiss ProgressDialog
                // Reached when the reply is not a JSON object, including the "null" left by a
                // failed request.
                Utils.showAlertMessage(RoundFourILaActivity.this, getResources().getString(R.string.server_error), "");
                e.printStackTrace();
            }
        }
    }


}
