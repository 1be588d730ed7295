/*
 * Collects details of family members for one family, queues them in a list shown in a
 * RecyclerView, and uploads them one at a time to a SOAP web service. The family id and a list of
 * already known members arrive as intent extras. A known member can be picked from a dialog to
 * prefill the form, or a member can be typed in freely. Radio buttons write their choices into
 * shared string fields (Gender, Fever, Cough), which addMemberDatils copies into a new FMemberData
 * when the form is saved. Submitting either starts AsyncCallF, which calls SendMemberData for each
 * queued member off the UI thread and reports the reply, or, when no member count was asked for,
 * only confirms and returns to MainActivity.
 */
package hry.nhm.ashasurvey;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hry.nhm.ashasurvey.adapter.MarchAdapter;
import hry.nhm.ashasurvey.model.FMemberData;
import hry.nhm.ashasurvey.model.MemberParcableData;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class AfterMarchActivity extends AppCompatActivity {
    /**
     * Form layout for one member. Most input views are looked up inside it, and its visibility
     * tells whether the form is open, which onBackPressed checks.
     */
    ViewGroup relativeToolInfo;
    Button submitSurveyButton, addMemberButton, saveButton;
    EditText memberName, ageEdit, noIla_memberEdit,membersEdit;
    RadioGroup radioSex,radiofever,radiocough;
    RadioButton feverRYes,feverRNo,CoughYes,CoughNo,maleRButton,femaleRButton,otherRButton,radioButtoniliYes,radioButtoniliNo;
    MarchAdapter adapter;
    RecyclerView recyclerView;
    LinearLayout linearLayout;
    ViewGroup linerLayout;
    ProgressBar diProgressBar;
    FMemberData fMemberData;
    /**
     * Gender, Fever and Cough hold the displayed text of the checked radio button, or an empty
     * string when none is checked. addMemberDatils copies them into each saved member, so the
     * button text is what reaches the server.
     */
    String TAG = "Response", Gender = "", Fever = "", Cough = "";
    /**
     * Members saved from the form and waiting for upload. The adapter shows this same list, and
     * the submit check compares its size with the entered count.
     */
    ArrayList<FMemberData> fMemberList = new ArrayList<>();
    String familyID = "";
    TextView countiLAmemberText,death_covid_titile,refer_title,toolbar_title;
    int noOfILIMember = 0;
    /**
     * Written by SendMemberData on the background thread and read in onPostExecute once the batch
     * ends; null means no reply was stored.
     */
    SoapPrimitive resultString;
    /**
     * Known members of the family, taken from the intent. The picker lists their names in this
     * order, so a dialog position indexes this list directly.
     */
    ArrayList<MemberParcableData> membersList = new ArrayList<>();
    /**
     * name, ageM, gender and member_id_preson hold the member picked in the dialog; gender is that
     * member's stored code, unlike Gender, which holds button text. dateages receives the text
     * built by setDateofBirth.
     */
    String name = "", ageM = "", gender = "", dateages, member_id_preson="";
    private DatePickerDialog fromDatePickerDialog;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_after_march);
        Utils.StatusBarColor(this);

        Toolbar toolbar = findViewById(R.id.toolbar_top);
        toolbar_title = findViewById(R.id.toolbar_title);
        // Same preferences file that SendMemberData reads the AshaID value from at upload time.
        sharedPreferences = getSharedPreferences("main", MODE_PRIVATE);
        toolbar_title.setText(getResources().getString(R.string.tittle));
        setSupportActionBar(toolbar);
        toolbar.setTitle(toolbar_title.getText());
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));

        relativeToolInfo = findViewById(R.id.infoLayout);
        radioSex = relativeToolInfo.findViewById(R.id.radioSex);
        radiofever  = relativeToolInfo.findViewById(R.id.radiofever);
        noIla_memberEdit = findViewById(R.id.countmemberEdit);

        countiLAmemberText = findViewById(R.id.nameText);
        refer_title = relativeToolInfo.findViewById(R.id.refer_title);
        radioButtoniliYes = findViewById(R.id.radioiliYes);
        radioButtoniliNo = findViewById(R.id.radioiliNo);

        feverRYes = relativeToolInfo.findViewById(R.id.radiofeverYes);
        feverRNo = relativeToolInfo.findViewById(R.id.radiofeverNo);
        CoughYes = relativeToolInfo.findViewById(R.id.radiocoughYes);
        CoughNo = relativeToolInfo.findViewById(R.id.radiocoughNo);
        radiocough = relativeToolInfo.findViewById(R.id.radiocough);
        death_covid_titile = relativeToolInfo.findViewById(R.id.death_covid_titile);

        // calendar class's instance and get current date , month and year from calendar
        final Calendar c = Calendar.getInstance();
        // Opens on today's date; a picked date goes through setDateofBirth into dateages.
        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                setDateofBirth(year, month, day);
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));

        memberName = relativeToolInfo.findViewById(R.id.memberNameEdit);
        ageEdit = relativeToolInfo.findViewById(R.id.ageText);
        maleRButton = relativeToolInfo.findViewById(R.id.radioP);
        femaleRButton = relativeToolInfo.findViewById(R.id.radioF);
        otherRButton = relativeToolInfo.findViewById(R.id.radioo);
        recyclerView = findViewById(R.id.recyclerview);
        linearLayout = relativeToolInfo.findViewById(R.id.hosLayout);
        diProgressBar = findViewById(R.id.progressBar);
        membersEdit = findViewById(R.id.headofmemberEdit);

        // Tapping this field opens the known-member picker, and its text then shows the picked
        // name.
        membersEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The names array keeps the order of membersList, so the tapped position can be
                // used on both.
                final String[] listItems = new String[membersList.size()];
                for (int i = 0; i < membersList.size(); i++) {
                    listItems[i] = membersList.get(i).getName();
                }
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(AfterMarchActivity.this);
                mBuilder.setTitle(getResources().getString(R.string.select_ili));
                // Passing -1 leaves no item preselected. A tap applies the choice at once, without
                // waiting for Done.
                mBuilder.setSingleChoiceItems(listItems, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int position) {
                        membersEdit.setText(listItems[position]);

                        for (int i = 0; i < membersList.size(); i++) {
                            // The member is found by its position, so of two members with the
                            // same name the one picked is used.
                            if (i == position) {
                                name = membersList.get(i).getName();
                                ageM = membersList.get(i).getAge();
                                gender = membersList.get(i).getGender();
                                member_id_preson= membersList.get(i).getMember_id();
                                break;
                            }
                        }
                        // Maps the member's gender code, in any letter case, to the matching radio
                        // button and stores that button's text in Gender, since the text is what
                        // gets saved; a code of "f" checks the female button. Any other code
                        // leaves all three unchecked and Gender empty, so saving is refused until
                        // the user picks one.
                        if (gender.equalsIgnoreCase("M")) {
                            maleRButton.setChecked(true);
                            femaleRButton.setChecked(false);
                            otherRButton.setChecked(false);
                            Gender = maleRButton.getText().toString();
                        } else if (gender.equalsIgnoreCase("F")) {
                            maleRButton.setChecked(false);
                            femaleRButton.setChecked(true);
                            otherRButton.setChecked(false);
                            Gender = femaleRButton.getText().toString();
                        } else if (gender.equalsIgnoreCase("O")) {
                            otherRButton.setChecked(true);
                            maleRButton.setChecked(false);
                            femaleRButton.setChecked(false);
                            Gender = otherRButton.getText().toString();
                        } else {
                            maleRButton.setChecked(false);
                            femaleRButton.setChecked(false);
                            otherRButton.setChecked(false);
                            Gender = "";
                        }
                        // Fields and state strings are filled before the form is made visible, so
                        // it opens already prefilled.
                        ageEdit.setText(ageM);
                        memberName.setText(name);

                        // Opens the form with the cough section hidden, as it is shown only after
                        // fever No is chosen in onRadioButtonClicked.
                        relativeToolInfo.setVisibility(View.VISIBLE);
                        death_covid_titile.setVisibility(View.GONE);
                        radiocough.setVisibility(View.GONE);

                        memberName.requestFocus();
                    }
                });

                // Done only closes the dialog; the form was already filled by the tap.
                mBuilder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                });
                AlertDialog mDialog = mBuilder.create();
                mDialog.show();

            }
        });


        saveButton = relativeToolInfo.findViewById(R.id.submitButton);
        // Saves the form as a new queued member through addMemberDatils.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addMemberDatils();
            }
        });

        addMemberButton = findViewById(R.id.AddMemberButton);
        // Hidden until a count above zero is typed; the text watcher below controls it from then
        // on.
        addMemberButton.setVisibility(View.GONE);

        // The extras must carry membersList here and the family id under "id", which AsyncCallF
        // reads later. The picker also starts hidden until a count is typed.
        Bundle bundle = getIntent().getExtras();
        membersList = bundle.getParcelableArrayList("membersList");
        membersEdit.setVisibility(View.GONE);

        addMemberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Adding a free-typed member clears every field and member_id_preson, so a member
                // entered this way carries no id.
                relativeToolInfo.setVisibility(View.VISIBLE);
                member_id_preson = "";
                memberName.requestFocus();
                name = "";
                ageM = "";
                gender = "";
                maleRButton.setChecked(false);
                femaleRButton.setChecked(false);
                otherRButton.setChecked(false);
                Gender = "";
                feverRYes.setChecked(false);
                feverRNo.setChecked(false);
                CoughYes.setChecked(false);
                CoughNo.setChecked(false);
                ageEdit.setText(ageM);
                memberName.setText(name);
            }
        });

        // Typing a count such as 2 shows the add button, and the picker too if any known members
        // exist; an empty field or exactly "0" hides both. The check is on the text, so "00" still
        // counts as non-zero.
        noIla_memberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
                if (sequence.length() != 0) {
                    if (sequence.toString().equalsIgnoreCase("0")) {
                        addMemberButton.setVisibility(View.GONE);
                        membersEdit.setVisibility(View.GONE);

                    } else {
                        addMemberButton.setVisibility(View.VISIBLE);
                        if (membersList.size() != 0)
                            membersEdit.setVisibility(View.VISIBLE);

                    }
                } else {
                    addMemberButton.setVisibility(View.GONE);
                    membersEdit.setVisibility(View.GONE);
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        submitSurveyButton = findViewById(R.id.submitButton);
        submitSurveyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The count label is visible only after ILI Yes is chosen, so this separates the
                // answer with affected members from the one without.
                if (countiLAmemberText.getVisibility() == View.VISIBLE) {

                    if (noIla_memberEdit.getText().toString().equalsIgnoreCase("")) {
                        Utils.showAlertMessage(AfterMarchActivity.this, getResources().getString(R.string.counts_member_msg), "");
                    } else if (countiLAmemberText.getVisibility() == View.VISIBLE && (fMemberList.size() < Integer.parseInt(noIla_memberEdit.getText().toString()))) {
                        Utils.showAlertMessage(AfterMarchActivity.this, getResources().getString(R.string.add_member_msg), "");
                    } else {
                        // Upload starts only when Utils.checkConnection reports a connection.
                        if (Utils.checkConnection(AfterMarchActivity.this)) {
                            AsyncCallF asyncCal = new AsyncCallF();
                            asyncCal.execute();
                        } else {
                            Utils.showAlertMessage(AfterMarchActivity.this, getResources().getString(R.string.check_internet), "");
                        }
                    }
                } else {
                    // Without a count, nothing is uploaded; confirming returns to MainActivity
                    // with FLAG_ACTIVITY_CLEAR_TOP and ends this screen.
                    AlertDialog.Builder builder = new AlertDialog.Builder(AfterMarchActivity.this, R.style.AlertDialogTheme);
                    builder.setTitle("Alret!");
                    builder.setMessage("Are you sure you have not any covid positive Member?")
                            .setCancelable(false)
                            .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, int id) {

                                    dialog.dismiss();
                                    Intent i_home = new Intent(AfterMarchActivity.this, MainActivity.class);
                                    i_home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i_home);
                                    finish();
                                }
                            })
                            .setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    //  Action for 'NO' Button
                                    dialog.dismiss();

                                }
                            });
                    //Creating dialog box
                    AlertDialog alert = builder.create();
                    alert.show();
                }


            }

        });
    }

    private void addMemberDatils() {
        // Name, age and a gender choice are required. Fever and Cough are not checked and may be
        // saved as empty strings. The id is whatever the picker or add button last set, empty for
        // a typed member.
        if (!memberName.getText().toString().equalsIgnoreCase("") && !ageEdit.getText().toString().equalsIgnoreCase("") && !Gender.equalsIgnoreCase("")) {
            fMemberData = new FMemberData();
            fMemberData.setMemberName(memberName.getText().toString());
            fMemberData.setAge(ageEdit.getText().toString());
            fMemberData.setGender(Gender);
            fMemberData.setFever(Fever);
            fMemberData.setCough(Cough);
            fMemberData.setMember_id(member_id_preson);
            fMemberList.add(fMemberData);
            // With a count of 2, saving the second member hides the add button and picker, so no
            // further member can be opened. parseInt relies on the count field holding a whole
            // number.
            if (fMemberList.size() == Integer.parseInt(noIla_memberEdit.getText().toString())) {
                addMemberButton.setVisibility(View.GONE);
                membersEdit.setVisibility(View.GONE);
            }

            // Clearing before the list refresh means the next member starts from a blank form.
            resetAllClick();
            // A new adapter over the same list is set after each save, so the list shows the added
            // member.
            adapter = new MarchAdapter(AfterMarchActivity.this, fMemberList);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(AfterMarchActivity.this));
            recyclerView.setAdapter(adapter);
            relativeToolInfo.setVisibility(View.GONE);
        } else {
            Utils.showAlertMessage(AfterMarchActivity.this, getResources().getString(R.string.alert_msg), "");
        }
    }

    /**
     * Clears every form input and the choice strings after a save. member_id_preson is left as is,
     * because the add button and the picker each set it when they open the form.
     */
    private void resetAllClick() {
        membersEdit.setText("");
        radiocough.clearCheck();
        radioSex.clearCheck();
        radiofever.clearCheck();
        feverRYes.setChecked(false);
        feverRNo.setChecked(false);
        memberName.setText("");
        memberName.requestFocus();
        ageEdit.setText("");
        maleRButton.setChecked(false);
        femaleRButton.setChecked(false);
        otherRButton.setChecked(false);
        feverRYes.setChecked(false);
        feverRNo.setChecked(false);
        CoughYes.setChecked(false);
        CoughNo.setChecked(false);
        Gender = "";
        Fever = "";
        Cough = "";
        ageM = "";
        name = "";
        gender = "";
    }

    /**
     * Keeps the choice strings in step with the radio buttons that call it with the clicked view.
     * Checking a gender, fever or cough button stores that button's text in the matching string.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();
        // Check which radio button was clicked
        switch (view.getId()) {

            // Gender becomes the text of the checked button, which SendMemberData sends unchanged.
            case R.id.radioP:
                if (checked) {
                    maleRButton.setChecked(true);
                    Gender = maleRButton.getText().toString();
                } else {
                    maleRButton.setChecked(false);
                    Gender = "";
                }

                break;
            case R.id.radioF:
                if (checked) {
                    Gender = femaleRButton.getText().toString();
                    femaleRButton.setChecked(true);
                } else {
                    femaleRButton.setChecked(false);
                    Gender = "";
                }

                break;

            case R.id.radioo:
                if (checked) {
                    Gender = otherRButton.getText().toString();
                    otherRButton.setChecked(true);
                } else {
                    otherRButton.setChecked(false);
                    Gender = "";
                }

                break;
            // Fever Yes hides the cough section and fever No shows it. Fever is sent as "alive"
            // and Cough as "deathduetocovid" in SendMemberData.
            case R.id.radiofeverYes:
                if (checked) {
                    death_covid_titile.setVisibility(View.GONE);
                    radiocough.setVisibility(View.GONE);
                    feverRYes.setChecked(true);
                    Fever = feverRYes.getText().toString();
                } else {
                    feverRYes.setChecked(false);
                    Fever = "";
                }


                break;
            case R.id.radiofeverNo:
                if (checked) {
                    death_covid_titile.setVisibility(View.VISIBLE);
                    radiocough.setVisibility(View.VISIBLE);

                    feverRNo.setChecked(true);
                    Fever = feverRNo.getText().toString();

                } else {
                    feverRNo.setChecked(false);

                    death_covid_titile.setVisibility(View.GONE);
                    radiocough.setVisibility(View.GONE);

                }

                break;

            // Cough buttons are shown only while fever No is checked, though a choice made earlier
            // stays in Cough after the section is hidden.
            case R.id.radiocoughYes:
                if (checked) {
                    CoughYes.setChecked(true);
                    Cough = CoughYes.getText().toString();
                } else {
                    CoughYes.setChecked(false);
                    Cough = "";
                }

                break;

            case R.id.radiocoughNo:
                if (checked) {
                    CoughNo.setChecked(true);
                    Cough = CoughNo.getText().toString();
                } else {
                    CoughNo.setChecked(false);

                }

                break;

            // ILI Yes shows the count field and its label, which turns on the count checks at
            // submit; unchecking clears the count.
            case R.id.radioiliYes:
                if (checked) {
                    radioButtoniliYes.setChecked(true);
                    noIla_memberEdit.setVisibility(View.VISIBLE);
                    countiLAmemberText.setVisibility(View.VISIBLE);

                } else {
                    radioButtoniliYes.setChecked(false);
                    noIla_memberEdit.setText("");
                    noIla_memberEdit.setVisibility(View.GONE);
                    countiLAmemberText.setVisibility(View.GONE);

                }

                break;

            case R.id.radioiliNo:
                if (checked) {
                    radioButtoniliNo.setChecked(true);

                } else {
                    radioButtoniliNo.setChecked(false);

                }

                // Runs whether or not the button is checked. Clearing the text fires the watcher
                // with an empty value, which hides the add button and the picker.
                noIla_memberEdit.setText("");
                noIla_memberEdit.setVisibility(View.GONE);
                countiLAmemberText.setVisibility(View.GONE);
                noOfILIMember = 0;
                break;
        }
    }


    /**
     * Sends one member as a SOAP 1.1 call to PutAshaFamilyPositiveData2 and leaves the reply in
     * resultString. The call blocks on the network, and Android refuses network calls on the main
     * thread, so it must run off the UI thread, as in AsyncCallF.
     */
    private void SendMemberData(FMemberData fMemberData, String id, String is_refer) {

        final String NAMESPACE = "http://tempuri.org/";
        final String URL = Utils.server() + "/WebService/CoronaV_Service.asmx";
        final String SOAP_ACTION = "http://tempuri.org/PutAshaFamilyPositiveData2";
        final String METHOD_NAME = "PutAshaFamilyPositiveData2";

        try {

            // The property names must match the service's parameter names. AshaId comes from the
            // "main" preferences and is empty if it was never stored.
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            request.addProperty("Familyid", id);
            request.addProperty("FamilyMemberName", fMemberData.getMemberName());
            request.addProperty("AgeofMember", fMemberData.getAge());
            request.addProperty("Gender", fMemberData.getGender());
            request.addProperty("alive", fMemberData.getFever());
            request.addProperty("deathduetocovid", fMemberData.getCough());
            request.addProperty("AshaId", sharedPreferences.getString("AshaID", ""));
            request.addProperty("memberid", fMemberData.getMember_id());

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // The dotNet flag makes ksoap2 encode the request the way ASP.NET services expect.
            envelope.dotNet = true;


            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.call(SOAP_ACTION, envelope);
            // This cast assumes the service answers with a single primitive value. If the cast or
            // the call throws, the exception is only logged and resultString stays null, as the
            // caller sets it before each call.
            resultString = (SoapPrimitive) envelope.getResponse();
            Log.i(TAG, "Result Celsius: " + resultString);

        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getMessage());


        }
    }

    @Override
    public void onBackPressed() {
        // With the form open, Back closes it and clears the name, age, gender buttons and picker
        // text instead of leaving the screen.
        if (relativeToolInfo.getVisibility() == View.VISIBLE) {
            name = "";
            ageM = "";
            gender = "";
            maleRButton.setChecked(false);
            femaleRButton.setChecked(false);
            otherRButton.setChecked(false);
            ageEdit.setText(ageM);
            memberName.setText(name);
            membersEdit.setText("");

            relativeToolInfo.setVisibility(View.GONE);
            death_covid_titile.setVisibility(View.GONE);
            radiocough.setVisibility(View.GONE);
        } else {
            // Otherwise it asks before finishing; Yes ends only this activity.
            final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
            builder.setTitle("");
            builder.setMessage(getResources().getString(R.string.quit_app))
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int id) {
                            finish();
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            //  Action for 'NO' Button
                            dialog.dismiss();

                        }
                    });
            //Creating dialog box
            AlertDialog alert = builder.create();
            alert.show();

        }
    }

    /**
     * Uploads the collected members off the UI thread, up to the first one that fails, then reads
     * the last reply on the UI thread.
     * The progress bar stays shown for the whole batch.
     */
    private class AsyncCallF extends AsyncTask<Void, Void, Void> {


        @Override
        protected void onPreExecute() {
            diProgressBar.setVisibility(View.VISIBLE);
        }


        @Override
        protected Void doInBackground(Void... params) {
            Log.i(TAG, "doInBackground");

            for (int i = 0; i < fMemberList.size(); i++) {

                FMemberData fMemberData1 = fMemberList.get(i);
                // Every member is sent as its own SOAP call under the same family id from the
                // launching intent, one after another on the background thread. The first member
                // whose call fails or is refused stops the loop, and its reply is what the user
                // sees afterwards.
                resultString = null;
                SendMemberData(fMemberData1, getIntent().getExtras().getString("id"), "false");
                if (!Utils.isSuccess(resultString)) {
                    break;
                }
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i(TAG, "onPostExecute");
            // The bar is hidden before any dialog, whatever the outcome.
            diProgressBar.setVisibility(View.GONE);


            // The reply is expected to be JSON text with a "response" key. "Success" in any letter
            // case counts as success; any other text is shown to the user as it came back. No
            // reply (null) or an unreadable one shows the server error message.
            String response = String.valueOf(resultString);
            try {
                JSONObject jsonObject = new JSONObject(response);
                // A reply without a "response" key also throws JSONException and lands in the
                // catch below.
                String message = jsonObject.getString("response");

                if (message.equalsIgnoreCase("Success")) {
                    // The success dialog can't be dismissed by Back; OK returns to MainActivity
                    // with FLAG_ACTIVITY_CLEAR_TOP and finishes this screen.
                    AlertDialog.Builder builder = new AlertDialog.Builder(AfterMarchActivity.this, R.style.AlertDialogTheme);
                    builder.setTitle("");
                    builder.setMessage("आपका डेटा सफलतापूर्वक जमा हो गया है")
                            .setCancelable(false)
                            .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, int id) {
                                    Intent i_home = new Intent(AfterMarchActivity.this, MainActivity.class);
                                    i_home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i_home);
                                    finish();

                                }
                            });

                    //Creating dialog box
                    AlertDialog alert = builder.create();
                    alert.show();

                } else {
                    Utils.showAlertMessage(AfterMarchActivity.this, message, "");

                }

            } catch (JSONException e) {
                e.printStackTrace();
                Utils.showAlertMessage(AfterMarchActivity.this, getResources().getString(R.string.server_error), "");
            }

        }
    }

    // Formats the picked date as dd-MM-yyyy
    private void setDateofBirth(int yearSelect, int monthSelect, int dateSelect) {

        // DatePicker months start at 0, hence the +1. Day and month get a leading zero only when
        // below 10, so day 5 with month index 2 gives 05-03 before the year.
        int month = monthSelect + 1;
        if (month < 10) {
            if (dateSelect < 10) {
                dateages = "0" + dateSelect + "-0" + month + "-" + yearSelect;
            } else {
                dateages = dateSelect + "-0" + month + "-" + yearSelect;
            }
        } else {
            if (dateSelect < 10) {
                dateages = "0" + dateSelect + "-" + month + "-" + yearSelect;
            } else {
                dateages = dateSelect + "-" + month + "-" + yearSelect;
            }
        }
    }

}
