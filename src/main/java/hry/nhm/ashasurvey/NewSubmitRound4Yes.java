/*
 * Collects symptom answers for each ILI member of a visited family and uploads them as one SOAP
 * request per member. onCreate reads Familyid, visit_id and a parcelable members list from the
 * launching intent, binds the views and wires the listeners. onRadioButtonClicked copies each
 * radio choice into a String field. addMemberDatils checks those fields, copies them into an
 * FMemberData appended to fMemberList, and then resetAllClick clears the form. On submit, the
 * typed ILI count is checked against fMemberList and AsyncCallF runs: it calls SendMemberData for
 * each member, and onPostExecute reads the shared resultString. The form panel relativeToolInfo
 * and the list panel linerLayout are toggled so that one is shown while the other is hidden.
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
import android.text.InputType;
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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hry.nhm.ashasurvey.adapter.MainListAdapter;
import hry.nhm.ashasurvey.model.FMemberData;
import hry.nhm.ashasurvey.model.MemberParcableData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * All form state lives in instance fields. The widgets are read once in onCreate, and each answer
 * is also kept as a String, so the validation and upload code never has to query the radio buttons
 * again.
 */
public class NewSubmitRound4Yes extends AppCompatActivity {
    /**
     * The ILI yes/no pair controls whether the count field and its label are shown. The label's
     * visibility later decides which path the submit button takes.
     */
    RadioButton radioButtoniliYes, radioButtoniliNo;
    /**
     * Each stored answer is the visible label text of the checked button, taken with getText.
     * Whatever text the layout shows on a button is therefore the value that is validated and sent
     * to the server.
     */
    RadioButton noRButton, yesRButton, radioButtonnoC, radioButtonyesC, radioButtonNone, homeRButton, hosRButton, maleRButton, femaleRButton, otherRButton, CoughNo, CoughYes,
            FatigueNo, Fatigueyes, SoreThroatNo, SoreThroatYes, AchesandPainsNo, AchesandPainsYes, HeadachesNo, HeadachesYes, DiarrheaNo, DiarrheaYes,
            RunnyNoseNo, RunnyNoseYes, SneezingNo, SneezingYes, CoughTypeW, CoughTypeS, feverRYes, feverRNo, ContactHistorylabConfirmedCaseNo, ContactHistorylabConfirmedCasenotKnow, ContactHistorylabConfirmedCaseYes;
    ProgressBar diProgressBar;
    /**
     * These groups are the ones resetAllClick clears with clearCheck after each member is added.
     * coughType starts hidden and is shown only while Cough Yes is checked.
     */
    RadioGroup radioNeckPain, radioSex, radiopain, radioheadaches, radioweakness, radionose, radionose_running, radiodairia, radiodiso, radiochkup, radiocough, radiolab, radiodiff, radiofever, coughType;
    Button submitSurveyButton, saveButton, addMemberButton;
    /**
     * This field is shared between the background upload and onPostExecute. Both SendMemberData
     * and calculate overwrite it with the last SOAP reply, and it stays null when a call throws
     * before a reply is read.
     */
    SoapPrimitive resultString;
    /**
     * The date field's click listener uses this dialog. It is created after that listener is
     * registered, which works because no click can arrive before onCreate returns.
     */
    private DatePickerDialog fromDatePickerDialog;
    EditText ageEdit, memberName, noIla_memberEdit, hospitalName, celcius, DateofonsetofFirstSymptomEdit, membersEdit;
    TextView toolbar_title, countiLAmemberText;
    SharedPreferences sharedPreferences;
    RecyclerView recyclerView;
    LinearLayout linearLayout;
    ViewGroup linerLayout;
    Spinner spinner;
    MainListAdapter adapter;
    FMemberData fMemberData;
    Intent intent;
    /**
     * Members collected so far, in the order they were added. Its size is compared with the typed
     * ILI count at submit time, is sent as NoofILIPatients, and sets the order of upload.
     */
    ArrayList<FMemberData> fMemberList = new ArrayList<>();
    String TAG = "Response", getCel;
    String familyID = "";
    /**
     * Set to the member count by calculate, and reset to 0 when the ILI No button is clicked.
     */
    int noOfILIMember = 0;
    Button bt;
    /**
     * An empty string means the question is unanswered. addMemberDatils refuses to add a member
     * while any required answer is empty. CoughType is not in that check, and the onset date is
     * checked through its EditText rather than DateofonsetofFirstSymptom.
     */
    String Gender = "", Familyid, dateages, visit_id, Breathingissue = "", Hospital_doctor_treatment = "",
            HomeHospitalQuarantine = "", ContactHistorylabConfirmedCase = "", Fever = "", Cough = "",
            CoughType = "", Headaches = "", AchesandPains = "", SoreThroat = "", Fatigue = "", RunnyNose = "",
            Diarrhea = "", Sneezing = "", DateofonsetofFirstSymptom = "";
    ViewGroup relativeToolInfo;
    /**
     * Replaced in onCreate by the intent's "membersList" extra. Its names fill the chooser dialog,
     * and it is forwarded to AshaHighRiskActivity when the user confirms there are no ILI members.
     */
    ArrayList<MemberParcableData> membersList = new ArrayList<>();
    /**
     * Name, age and one-letter gender code of the member last picked in the chooser. They are
     * cleared whenever the form is opened blank, closed or reset.
     */
    String name = "", ageM = "", gender = "";

    /**
     * Binds the views, registers the listeners and reads the intent extras. Familyid and visit_id
     * are kept as strings here and converted with Long.parseLong only inside SendMemberData, where
     * a failed conversion is caught and logged.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_submit_round4_yes);
        Utils.StatusBarColor(this);
        Toolbar toolbar = findViewById(R.id.toolbar_top);
        toolbar_title = findViewById(R.id.toolbar_title);
        intent = getIntent();
        Familyid = intent.getStringExtra("Familyid");
        visit_id = intent.getStringExtra("visit_id");
        // The "main" preferences supply AshaID, which SendMemberData parses as an int. They also
        // supply the "date" and "familyID" values used by calculate.
        sharedPreferences = getSharedPreferences("main", MODE_PRIVATE);
        toolbar_title.setText(getResources().getString(R.string.tittle));
        setSupportActionBar(toolbar);
        toolbar.setTitle(toolbar_title.getText());
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        // relativeToolInfo is the member entry form. Most answer widgets are looked up inside it
        // rather than from the activity root.
        relativeToolInfo = findViewById(R.id.infoLayout);
        radioSex = relativeToolInfo.findViewById(R.id.radioSex);
        radiolab = relativeToolInfo.findViewById(R.id.radiolab);
        radiofever = relativeToolInfo.findViewById(R.id.radiofever);
        radiodiff = relativeToolInfo.findViewById(R.id.radiodiff);
        radioheadaches = relativeToolInfo.findViewById(R.id.radioheadaches);
        radiopain = relativeToolInfo.findViewById(R.id.radiopain);
        radioNeckPain = relativeToolInfo.findViewById(R.id.radioNeckPain);
        radioweakness = relativeToolInfo.findViewById(R.id.radioweakness);
        radiodairia = relativeToolInfo.findViewById(R.id.radiodairia);
        radionose_running = relativeToolInfo.findViewById(R.id.radionose_running);
        radionose = relativeToolInfo.findViewById(R.id.radionose);
        radiochkup = relativeToolInfo.findViewById(R.id.radiochkup);
        radiodiso = relativeToolInfo.findViewById(R.id.radiodiso);
        noIla_memberEdit = findViewById(R.id.countmemberEdit);
        countiLAmemberText = findViewById(R.id.nameText);
        radioButtoniliYes = findViewById(R.id.radioiliYes);
        radioButtoniliNo = findViewById(R.id.radioiliNo);

        ContactHistorylabConfirmedCaseYes = relativeToolInfo.findViewById(R.id.radioYesLab);
        ContactHistorylabConfirmedCaseNo = relativeToolInfo.findViewById(R.id.radiolabNo);
        ContactHistorylabConfirmedCasenotKnow = relativeToolInfo.findViewById(R.id.radiolabnotK);
        feverRYes = relativeToolInfo.findViewById(R.id.radiofeverYes);
        feverRNo = relativeToolInfo.findViewById(R.id.radiofeverNo);
        CoughYes = relativeToolInfo.findViewById(R.id.radiocoughYes);
        CoughNo = relativeToolInfo.findViewById(R.id.radiocoughNo);
        coughType = relativeToolInfo.findViewById(R.id.radioTypecough);
        radiocough = relativeToolInfo.findViewById(R.id.radiocough);
        // The cough type question stays hidden until Cough Yes is chosen, and resetAllClick hides
        // it again.
        coughType.setVisibility(View.GONE);
        CoughTypeS = relativeToolInfo.findViewById(R.id.radioScoughYes);
        CoughTypeW = relativeToolInfo.findViewById(R.id.radioWcough);
        HeadachesYes = relativeToolInfo.findViewById(R.id.radioheadachesYes);
        HeadachesNo = relativeToolInfo.findViewById(R.id.radioheadachesNo);
        AchesandPainsYes = relativeToolInfo.findViewById(R.id.radioPainYes);
        AchesandPainsNo = relativeToolInfo.findViewById(R.id.radioPainNo);
        SoreThroatYes = relativeToolInfo.findViewById(R.id.radioNeckPainYes);
        SoreThroatNo = relativeToolInfo.findViewById(R.id.radioNeckPainNo);
        Fatigueyes = relativeToolInfo.findViewById(R.id.radioweaknessYes);
        FatigueNo = relativeToolInfo.findViewById(R.id.radioweaknessNo);
        RunnyNoseYes = relativeToolInfo.findViewById(R.id.radionose_runningYes);
        RunnyNoseNo = relativeToolInfo.findViewById(R.id.radionose_runningNo);
        DiarrheaYes = relativeToolInfo.findViewById(R.id.radiodairiaYes);
        DiarrheaNo = relativeToolInfo.findViewById(R.id.radiodairiaNo);
        SneezingYes = relativeToolInfo.findViewById(R.id.radionoseYes);
        SneezingNo = relativeToolInfo.findViewById(R.id.radioNoseNo);
        DateofonsetofFirstSymptomEdit = relativeToolInfo.findViewById(R.id.sympdateEdit);
        // TYPE_NULL stops the soft keyboard from opening, so the onset date can only be set
        // through the picker via setDateofBirth. That keeps the text in the dd-MM-yyyy form that
        // SendMemberData parses.
        DateofonsetofFirstSymptomEdit.setInputType(InputType.TYPE_NULL);
        DateofonsetofFirstSymptomEdit.requestFocus();
        DateofonsetofFirstSymptomEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Calendar calendar1 = Calendar.getInstance();
                // The picker range runs from 1 January 2020 up to the current moment. This means no
                // future onset date can be picked.
                fromDatePickerDialog.getDatePicker().setMaxDate(calendar1.getTimeInMillis());
                // set with five arguments changes year, month, day, hour and minute only. The
                // seconds and milliseconds keep the values from the current moment, so the minimum
                // is a few seconds past midnight.
                Calendar calendar = Calendar.getInstance();
                calendar.set(2020, Calendar.JANUARY, 1, 0, 0);
                fromDatePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
                fromDatePickerDialog.show();
            }
        });
        // The picker first opens on today's date. Its listener receives a zero-based month, and
        // setDateofBirth adds one to it.
        final Calendar newCalendar = Calendar.getInstance();
        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                setDateofBirth(year, monthOfYear, dayOfMonth);
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        memberName = relativeToolInfo.findViewById(R.id.memberNameEdit);
        ageEdit = relativeToolInfo.findViewById(R.id.ageText);
        maleRButton = relativeToolInfo.findViewById(R.id.radioP);
        femaleRButton = relativeToolInfo.findViewById(R.id.radioF);
        otherRButton = relativeToolInfo.findViewById(R.id.radioo);
        homeRButton = relativeToolInfo.findViewById(R.id.radiohome);
        hosRButton = relativeToolInfo.findViewById(R.id.radiohos);
        noRButton = relativeToolInfo.findViewById(R.id.radioNo);
        yesRButton = relativeToolInfo.findViewById(R.id.radioYes);
        radioButtonnoC = relativeToolInfo.findViewById(R.id.radioNoC);
        radioButtonyesC = relativeToolInfo.findViewById(R.id.radioYesC);
        radioButtonNone = relativeToolInfo.findViewById(R.id.radionone);
        recyclerView = findViewById(R.id.recyclerview);
        linearLayout = relativeToolInfo.findViewById(R.id.hosLayout);
        spinner = relativeToolInfo.findViewById(R.id.spinner1);
        hospitalName = relativeToolInfo.findViewById(R.id.hospitalNameEdit);
        diProgressBar = findViewById(R.id.progressBar);

        membersEdit = findViewById(R.id.headofmemberEdit);

        membersEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The array is rebuilt from membersList on every click, so dialog position i
                // always refers to membersList entry i.
                final CharSequence[] list_membersname = new CharSequence[membersList.size()];
                for (int i = 0; i < membersList.size(); i++) {
                    list_membersname[i] = membersList.get(i).getName();
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(NewSubmitRound4Yes.this);
                builder.setTitle(getResources().getString(R.string.choosehead_member));
                // Passing -1 as the checked item means no row is preselected when the dialog
                // opens.
                builder.setSingleChoiceItems(list_membersname, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int position) {
                        membersEdit.setText(list_membersname[position]);
                        // Looks the member up again by the chosen name, ignoring case, and stops
                        // at the first match. If two members share a name, the first one's age and
                        // gender fill the form.
                        for (int i = 0; i < membersList.size(); i++) {
                            if (membersList.get(i).getName().equalsIgnoreCase(membersEdit.getText().toString())) {
                                name = membersList.get(i).getName();
                                ageM = membersList.get(i).getAge();
                                gender = membersList.get(i).getGender();
                                break;
                            }
                        }

                        // Maps the member's gender code M, F or O (any case) to the matching radio
                        // button. Gender is set to that button's label because addMemberDatils
                        // stores the label. Any other code, including an empty one, clears all
                        // three buttons and Gender, so the user has to pick one.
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
                        ageEdit.setText(ageM);
                        memberName.setText(name);
                        // Choosing a member opens the entry form already filled with the name and
                        // age, and hides the list.
                        relativeToolInfo.setVisibility(View.VISIBLE);
                        linerLayout.setVisibility(View.GONE);
                        memberName.requestFocus();
                    }
                });
                builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });

        // linerLayout is assigned here, after the chooser listener that uses it was registered.
        // That listener only runs on a click, which comes after onCreate has finished.
        linerLayout = findViewById(R.id.linerLayout);
        // The hospital name and district inputs stay hidden until the Hospital option is chosen.
        linearLayout.setVisibility(View.GONE);
        // The form's own submit button, found inside relativeToolInfo, adds the current member.
        // submitSurveyButton below is found with the same id, but searched from the activity root.
        saveButton = relativeToolInfo.findViewById(R.id.submitButton);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addMemberDatils();
            }
        });

        addMemberButton = findViewById(R.id.AddMemberButton);
        addMemberButton.setVisibility(View.GONE);
        // Replaces the empty initial list with the one passed by the caller. getExtras() must
        // return a non-null bundle here.
        membersList = getIntent().getExtras().getParcelableArrayList("membersList");
        membersEdit.setVisibility(View.GONE);
        // Add Member opens a blank form and drops any member previously picked in the chooser, so
        // the age and gender of an earlier pick cannot carry over.
        addMemberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                relativeToolInfo.setVisibility(View.VISIBLE);
                linerLayout.setVisibility(View.GONE);
                memberName.requestFocus();

                name = "";
                ageM = "";
                gender = "";

                maleRButton.setChecked(false);
                femaleRButton.setChecked(false);
                otherRButton.setChecked(false);
                Gender = "";
                ageEdit.setText(ageM);
                memberName.setText(name);
            }
        });

        // Shows Add Member only while the count text is non-empty and not exactly "0". The chooser
        // is also shown only when membersList has entries. Typing "2" shows Add Member, and "0" or
        // an empty field hides both. "00" is not equal to "0", so it counts as non-zero and shows
        // Add Member.
        noIla_memberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.length() != 0) {
                    if (s.toString().equalsIgnoreCase("0")) {
                        addMemberButton.setVisibility(View.GONE);
                        membersEdit.setVisibility(View.GONE);
                    } else {
                        addMemberButton.setVisibility(View.VISIBLE);

                        if (membersList != null && membersList.size() != 0) {
                            membersEdit.setVisibility(View.VISIBLE);
                        }
                    }

                } else {
                    addMemberButton.setVisibility(View.GONE);
                    membersEdit.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        submitSurveyButton = findViewById(R.id.submitButton);
        submitSurveyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count label is visible only after ILI Yes is chosen. In that case a count is
                // required and the collected members must reach it before anything is uploaded.
                if (countiLAmemberText.getVisibility() == View.VISIBLE) {
                    if (noIla_memberEdit.getText().toString().equalsIgnoreCase("")) {
                        Utils.showAlertMessage(NewSubmitRound4Yes.this, getResources().getString(R.string.counts_member_msg), "");
                    } else if (countiLAmemberText.getVisibility() == View.VISIBLE && fMemberList.size() < Integer.parseInt(noIla_memberEdit.getText().toString())) {
                        Utils.showAlertMessage(NewSubmitRound4Yes.this, getResources().getString(R.string.add_member_msg), "");
                    } else if (Utils.checkConnection(NewSubmitRound4Yes.this)) {
                        // The upload runs only when Utils.checkConnection returns true. Otherwise
                        // the internet message is shown and nothing is queued.
                        new AsyncCallF().execute();
                    } else {
                        Utils.showAlertMessage(NewSubmitRound4Yes.this, getResources().getString(R.string.check_internet), "");
                    }
                } else {
                    // Without a count label the user is asked to confirm there are no ILI members.
                    // Yes forwards the "id" and "membersList" extras to AshaHighRiskActivity and
                    // finishes this screen, so Back does not return here.
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(NewSubmitRound4Yes.this, R.style.AlertDialogTheme);
                    alertDialog.setTitle("Alret!");
                    alertDialog.setMessage("Are you sure you have not any ILI Member?")
                            .setCancelable(false)
                            .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(NewSubmitRound4Yes.this, AshaHighRiskActivity.class);
                                    intent.putExtra("id", getIntent().getExtras().getString("id"));
                                    intent.putParcelableArrayListExtra("membersList", getIntent().getParcelableArrayListExtra("membersList"));
                                    startActivity(intent);
                                    finish();
                                }
                            })
                            .setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog alert11 = alertDialog.create();
                    alert11.show();
                }
            }
        });
    }

    /**
     * Validates the form's mirrored answer strings and, when all required answers are present,
     * appends one FMemberData to fMemberList, clears the form and shows the updated list. If
     * validation fails, an alert appears and the form stays open with its entries intact.
     */
    private void addMemberDatils() {
        if (memberName.getText().toString().equalsIgnoreCase("") ||
                ageEdit.getText().toString().equalsIgnoreCase("") ||
                Gender.equalsIgnoreCase("") ||
                Breathingissue.equalsIgnoreCase("") ||
                Hospital_doctor_treatment.equalsIgnoreCase("") ||
                HomeHospitalQuarantine.equalsIgnoreCase("") ||
                ContactHistorylabConfirmedCase.equalsIgnoreCase("") ||
                DateofonsetofFirstSymptomEdit.getText().toString().equalsIgnoreCase("") ||
                Fever.equalsIgnoreCase("") ||
                Cough.equalsIgnoreCase("") ||
                Headaches.equalsIgnoreCase("") ||
                AchesandPains.equalsIgnoreCase("") ||
                SoreThroat.equalsIgnoreCase("") ||
                Fatigue.equalsIgnoreCase("") ||
                RunnyNose.equalsIgnoreCase("") ||
                Diarrhea.equalsIgnoreCase("") ||
                Sneezing.equalsIgnoreCase(""))
        {
            Utils.showAlertMessage(NewSubmitRound4Yes.this, NewSubmitRound4Yes.this.getResources().getString(R.string.alert_msg), "");
        } else if (HomeHospitalQuarantine.equalsIgnoreCase(getResources().getString(R.string.hospital)) &&

                (hospitalName.getText().toString().equalsIgnoreCase("") ||
                spinner.getSelectedItem().toString().equalsIgnoreCase(""))) {
            Utils.showAlertMessage(NewSubmitRound4Yes.this, NewSubmitRound4Yes.this.getResources().getString(R.string.alert_msg), "");

        } else {
            fMemberData = new FMemberData();
            fMemberData.setMemberName(memberName.getText().toString());
            fMemberData.setAge(ageEdit.getText().toString());
            fMemberData.setGender(Gender);
            fMemberData.setContactHistorylabConfirmedCase(ContactHistorylabConfirmedCase);
            fMemberData.setDateofonsetofFirstSymptom(DateofonsetofFirstSymptomEdit.getText().toString());
            fMemberData.setFever(Fever);
            fMemberData.setCough(Cough);
            fMemberData.setCoughType(CoughType);
            fMemberData.setHeadaches(Headaches);
            fMemberData.setAchesandPains(AchesandPains);
            fMemberData.setSoreThroat(SoreThroat);
            fMemberData.setFatigue(Fatigue);
            fMemberData.setRunnyNose(RunnyNose);
            fMemberData.setDiarrhea(Diarrhea);
            fMemberData.setSneezing(Sneezing);
            fMemberData.setDiffculty(Breathingissue);
            fMemberData.setCheckup(Hospital_doctor_treatment);
            fMemberData.setQuarientine(HomeHospitalQuarantine);
            // Hospital name and district are copied only for a hospital quarantine and are left
            // unset on the member otherwise. SendMemberData still adds both properties for every
            // member.
            if (HomeHospitalQuarantine.trim().equalsIgnoreCase(getResources().getString(R.string.hospital))) {
                fMemberData.setHospitalName(hospitalName.getText().toString());
                fMemberData.setDistrictName(spinner.getSelectedItem().toString());
            }
            fMemberList.add(fMemberData);


            // Once the collected count equals the typed count, the Add Member button and the
            // chooser are hidden, so no further member can be started from them.
            if (fMemberList.size() == Integer.parseInt(noIla_memberEdit.getText().toString())) {
                addMemberButton.setVisibility(View.GONE);
                membersEdit.setVisibility(View.GONE);
            }

            // The form is cleared before the list is shown, so the next Add Member or chooser pick
            // starts from empty answers.
            resetAllClick();

            // A new adapter is built over the same fMemberList on every add, so the list always
            // shows every member collected so far.
            adapter = new MainListAdapter(NewSubmitRound4Yes.this, fMemberList);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(NewSubmitRound4Yes.this));
            recyclerView.setAdapter(adapter);

            relativeToolInfo.setVisibility(View.GONE);
            linerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears both the widgets and the mirrored answer strings. addMemberDatils validates the
     * strings, not the widgets, so clearing only the widgets would let the previous member's
     * answers pass validation unseen.
     */
    private void resetAllClick() {
        membersEdit.setText("");
        ContactHistorylabConfirmedCaseYes.setChecked(false);
        coughType.clearCheck();
        radiocough.clearCheck();
        radioSex.clearCheck();
        radiolab.clearCheck();
        radiofever.clearCheck();
        radiodiff.clearCheck();
        radioheadaches.clearCheck();
        radiopain.clearCheck();
        radioNeckPain.clearCheck();
        radioweakness.clearCheck();
        radiodairia.clearCheck();
        radionose_running.clearCheck();
        radionose.clearCheck();
        radiochkup.clearCheck();
        radiodiso.clearCheck();

        ContactHistorylabConfirmedCaseNo.setChecked(false);
        ContactHistorylabConfirmedCasenotKnow.setChecked(false);
        feverRYes.setChecked(false);
        feverRNo.setChecked(false);
        // Hides the cough type group again, matching its state when the screen opens.
        coughType.setVisibility(View.GONE);
        CoughTypeS.setChecked(false);
        CoughTypeW.setChecked(false);
        HeadachesYes.setChecked(false);
        HeadachesNo.setChecked(false);
        AchesandPainsYes.setChecked(false);
        AchesandPainsNo.setChecked(false);
        SoreThroatYes.setChecked(false);
        SoreThroatNo.setChecked(false);
        Fatigueyes.setChecked(false);
        FatigueNo.setChecked(false);
        RunnyNoseYes.setChecked(false);
        RunnyNoseNo.setChecked(false);
        DiarrheaYes.setChecked(false);
        DiarrheaNo.setChecked(false);
        SneezingYes.setChecked(false);
        SneezingNo.setChecked(false);
        DateofonsetofFirstSymptomEdit.setText("");
        memberName.setText("");
        memberName.requestFocus();
        ageEdit.setText("");
        maleRButton.setChecked(false);
        femaleRButton.setChecked(false);
        otherRButton.setChecked(false);
        homeRButton.setChecked(false);
        hosRButton.setChecked(false);
        noRButton.setChecked(false);
        yesRButton.setChecked(false);
        radioButtonnoC.setChecked(false);
        radioButtonyesC.setChecked(false);
        radioButtonNone.setChecked(false);
        // Returns the district spinner to its first item and empties the hospital name along with
        // the other inputs.
        spinner.setSelection(0);
        hospitalName.setText("");
        Gender = "";
        Breathingissue = "";
        Hospital_doctor_treatment = "";
        HomeHospitalQuarantine = "";
        ContactHistorylabConfirmedCase = "";
        // The hospital panel is hidden because the quarantine answer is being cleared at the same
        // time.
        linearLayout.setVisibility(View.GONE);
        Fever = "";
        Cough = "";
        CoughType = "";
        Headaches = "";
        AchesandPains = "";
        SoreThroat = "";
        Fatigue = "";
        RunnyNose = "";
        Diarrhea = "";
        Sneezing = "";
        DateofonsetofFirstSymptom = "";
        ageM = "";
        name = "";
        gender = "";
    }

    /**
     * Handles clicks on the answer radio buttons by view id. For most answers, a checked button
     * copies its label into the matching String field and an unchecked one empties it. The ILI
     * pair instead changes the visibility of the count field and its label.
     */
    public void onRadioButtonClicked(View view) {
        // The checked state is read after the click has already been applied to the button.
        boolean checked = ((RadioButton) view).isChecked();

        switch (view.getId()) {
            case R.id.radioF:
                if (checked) {
                    Gender = femaleRButton.getText().toString();
                    femaleRButton.setChecked(true);
                } else {
                    femaleRButton.setChecked(false);
                    Gender = "";
                }
                break;
            case R.id.radioP:
                if (checked) {
                    maleRButton.setChecked(true);
                    Gender = maleRButton.getText().toString();
                } else {
                    maleRButton.setChecked(false);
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
            case R.id.radioNeckPainNo:
                if (checked) {
                    SoreThroatNo.setChecked(true);
                    SoreThroat = SoreThroatNo.getText().toString();
                } else {
                    SoreThroatNo.setChecked(false);
                    SoreThroat = "";
                }
                break;
            case R.id.radioNeckPainYes:
                if (checked) {
                    SoreThroatYes.setChecked(true);
                    SoreThroat = SoreThroatYes.getText().toString();
                } else {
                    SoreThroatYes.setChecked(false);
                    SoreThroat = "";
                }
                break;

            // Breathingissue is set by the radioNo and radioYes pair. The last button checked
            // decides the value.
            case R.id.radioNo:
                if (checked) {
                    Breathingissue = noRButton.getText().toString();
                    noRButton.setChecked(true);
                } else {
                    noRButton.setChecked(false);
                    Breathingissue = "";
                }
                break;
            // Hospital_doctor_treatment is set by the radioNoC and radioYesC pair.
            case R.id.radioNoC:
                if (checked) {
                    radioButtonnoC.setChecked(true);
                    Hospital_doctor_treatment = radioButtonnoC.getText().toString();
                } else {
                    radioButtonnoC.setChecked(false);
                    Hospital_doctor_treatment = "";
                }
                break;
            case R.id.radioNoseNo:
                if (checked) {
                    SneezingNo.setChecked(true);
                    Sneezing = SneezingNo.getText().toString();
                } else {
                    SneezingNo.setChecked(false);
                    Sneezing = "";
                }
                break;
            case R.id.radioPainNo:
                if (checked) {
                    AchesandPainsNo.setChecked(true);
                    AchesandPains = AchesandPainsNo.getText().toString();
                } else {
                    AchesandPainsNo.setChecked(false);
                    AchesandPains = "";
                }
                break;
            case R.id.radioPainYes:
                if (checked) {
                    AchesandPainsYes.setChecked(true);
                    AchesandPains = AchesandPainsYes.getText().toString();
                } else {
                    AchesandPainsYes.setChecked(false);
                    AchesandPains = "";
                }
                break;
            case R.id.radioScoughYes:
                if (checked) {
                    CoughTypeS.setChecked(true);
                    CoughType = CoughTypeS.getText().toString();
                } else {
                    CoughTypeS.setChecked(false);
                    CoughType = "";
                }
                break;
            case R.id.radioWcough:
                if (checked) {
                    CoughTypeW.setChecked(true);
                    CoughType = CoughTypeW.getText().toString();
                } else {
                    CoughTypeW.setChecked(false);
                    CoughType = "";
                }
                break;
            case R.id.radioYes:
                if (checked) {
                    Breathingissue = yesRButton.getText().toString();
                    yesRButton.setChecked(true);
                } else {
                    yesRButton.setChecked(false);
                    Breathingissue = "";
                }
                break;
            case R.id.radioYesC:
                if (checked) {
                    radioButtonyesC.setChecked(true);
                    Hospital_doctor_treatment = radioButtonyesC.getText().toString();
                } else {
                    radioButtonyesC.setChecked(false);
                    Hospital_doctor_treatment = "";
                }
                break;
            // The three lab-contact buttons all write ContactHistorylabConfirmedCase. Picking
            // another one in the group overwrites the value, and unchecking does not clear it.
            case R.id.radioYesLab:
                if (checked) {
                    ContactHistorylabConfirmedCaseYes.setChecked(true);
                    ContactHistorylabConfirmedCase = ContactHistorylabConfirmedCaseYes.getText().toString();
                } else {
                    ContactHistorylabConfirmedCaseYes.setChecked(false);
                }
                break;
            // Choosing no cough also clears CoughType and hides the type group, so a member
            // without a cough is stored with an empty cough type.
            case R.id.radiocoughNo:
                if (checked) {
                    CoughNo.setChecked(true);
                    Cough = CoughNo.getText().toString();
                    CoughType = "";
                    coughType.setVisibility(View.GONE);
                } else {
                    CoughNo.setChecked(false);
                }
                break;
            // Choosing cough reveals the type group. The type is not required by addMemberDatils,
            // so a member can still be added with CoughType left empty.
            case R.id.radiocoughYes:
                if (checked) {
                    CoughYes.setChecked(true);
                    Cough = CoughYes.getText().toString();
                    coughType.setVisibility(View.VISIBLE);
                } else {
                    coughType.setVisibility(View.GONE);
                    CoughType = "";
                    CoughYes.setChecked(false);
                }
                break;
            case R.id.radiodairiaNo:
                if (checked) {
                    DiarrheaNo.setChecked(true);
                    Diarrhea = DiarrheaNo.getText().toString();
                } else {
                    DiarrheaNo.setChecked(false);
                    Diarrhea = "";
                }
                break;
            case R.id.radiodairiaYes:
                if (checked) {
                    DiarrheaYes.setChecked(true);
                    Diarrhea = DiarrheaYes.getText().toString();
                } else {
                    DiarrheaYes.setChecked(false);
                    Diarrhea = "";
                }
                break;
            case R.id.radiofeverNo:
                if (checked) {
                    feverRNo.setChecked(true);
                    Fever = feverRNo.getText().toString();
                } else {
                    feverRNo.setChecked(false);
                }
                break;
            case R.id.radiofeverYes:
                if (checked) {
                    feverRYes.setChecked(true);
                    Fever = feverRYes.getText().toString();
                } else {
                    feverRYes.setChecked(false);
                    Fever = "";
                }
                break;
            case R.id.radioheadachesNo:
                if (checked) {
                    HeadachesNo.setChecked(true);
                    Headaches = HeadachesNo.getText().toString();
                } else {
                    HeadachesNo.setChecked(false);
                    Headaches = "";
                }
                break;
            case R.id.radioheadachesYes:
                if (checked) {
                    HeadachesYes.setChecked(true);
                    Headaches = HeadachesYes.getText().toString();
                } else {
                    HeadachesYes.setChecked(false);
                    Headaches = "";
                }
                break;
            // The home option hides the hospital panel whether the click checked or unchecked the
            // button.
            case R.id.radiohome:
                if (checked) {
                    homeRButton.setChecked(true);
                    HomeHospitalQuarantine = homeRButton.getText().toString();
                } else {
                    homeRButton.setChecked(false);
                    HomeHospitalQuarantine = "";
                }
                linearLayout.setVisibility(View.GONE);
                break;
            // Only the hospital option shows the panel holding the hospital name and district
            // inputs.
            case R.id.radiohos:
                if (checked) {
                    hosRButton.setChecked(true);
                    HomeHospitalQuarantine = hosRButton.getText().toString();
                    linearLayout.setVisibility(View.VISIBLE);
                } else {
                    hosRButton.setChecked(false);
                    HomeHospitalQuarantine = "";
                    linearLayout.setVisibility(View.GONE);
                }
                break;
            // Clearing the count text also fires the TextWatcher with an empty string, which hides
            // Add Member and the chooser. Hiding the label switches the submit button to the
            // confirm-no-members path.
            case R.id.radioiliNo:
                if (checked) {
                    radioButtoniliNo.setChecked(true);
                } else {
                    radioButtoniliNo.setChecked(false);
                }
                noIla_memberEdit.setText("");
                noIla_memberEdit.setVisibility(View.GONE);
                countiLAmemberText.setVisibility(View.GONE);
                noOfILIMember = 0;
                break;
            // ILI Yes shows the count field and its label. The label's visibility is what the
            // submit handler checks.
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
            case R.id.radiolabNo:
                if (checked) {
                    ContactHistorylabConfirmedCaseNo.setChecked(true);
                    ContactHistorylabConfirmedCase = ContactHistorylabConfirmedCaseNo.getText().toString();
                } else {
                    ContactHistorylabConfirmedCaseNo.setChecked(false);
                }
                break;
            case R.id.radiolabnotK:
                if (checked) {
                    ContactHistorylabConfirmedCasenotKnow.setChecked(true);
                    ContactHistorylabConfirmedCase = ContactHistorylabConfirmedCasenotKnow.getText().toString();
                } else {
                    ContactHistorylabConfirmedCasenotKnow.setChecked(false);
                }
                break;
            // The none option also writes HomeHospitalQuarantine and hides the hospital panel,
            // like the home option.
            case R.id.radionone:
                if (checked) {
                    radioButtonNone.setChecked(true);
                    HomeHospitalQuarantine = radioButtonNone.getText().toString();

                } else {
                    radioButtonNone.setChecked(false);
                    HomeHospitalQuarantine = "";
                }
                linearLayout.setVisibility(View.GONE);
                break;
            case R.id.radionoseYes:
                if (checked) {
                    SneezingYes.setChecked(true);
                    Sneezing = SneezingYes.getText().toString();
                } else {
                    SneezingYes.setChecked(false);
                    Sneezing = "";
                }
                break;
            case R.id.radionose_runningNo:
                if (checked) {
                    RunnyNoseNo.setChecked(true);
                    RunnyNose = RunnyNoseNo.getText().toString();
                } else {
                    RunnyNoseNo.setChecked(false);
                    RunnyNose = "";
                }
                break;
            case R.id.radionose_runningYes:
                if (checked) {
                    RunnyNoseYes.setChecked(true);
                    RunnyNose = RunnyNoseYes.getText().toString();
                } else {
                    RunnyNoseYes.setChecked(false);
                    RunnyNose = "";
                }
                break;
            case R.id.radioweaknessNo:
                if (checked) {
                    FatigueNo.setChecked(true);
                    Fatigue = FatigueNo.getText().toString();
                } else {
                    FatigueNo.setChecked(false);
                    Fatigue = "";
                }
                break;
            case R.id.radioweaknessYes:
                if (checked) {
                    Fatigueyes.setChecked(true);
                    Fatigue = Fatigueyes.getText().toString();
                } else {
                    Fatigueyes.setChecked(false);
                    Fatigue = "";
                }
                break;
        }
    }

    /**
     * Sends one member with the family, visit and ASHA ids in a single SOAP call and stores the
     * reply in resultString. Every exception, including a failed number conversion, is caught and
     * logged, so the caller finds resultString as it left it, which AsyncCallF sets to null.
     */
    private void SendMemberData(FMemberData fMemberData) {

        String soapAction = "http://tempuri.org/PutAshaFamilymemberData_round4";
        String namespace = "http://tempuri.org/";
        String methodName = "PutAshaFamilymemberData_round4";

        try {
            SoapObject Request = new SoapObject(namespace, methodName);

            // Familyid and visitid are sent as long values, and AshaId as an int parsed from the
            // saved preference.
            Request.addProperty("Familyid", Long.parseLong(Familyid));
            Request.addProperty("FamilyMemberName", fMemberData.getMemberName());
            Request.addProperty("AgeofMember", fMemberData.getAge());
            Request.addProperty("Gender", fMemberData.getGender());
            Request.addProperty("Breathingissue", fMemberData.getDiffculty());
            Request.addProperty("Hospital_doctor_treatment", fMemberData.getCheckup());
            Request.addProperty("HomeHospitalQuarantine", fMemberData.getQuarientine());
            Request.addProperty("Hospital_District", fMemberData.getDistrictName());
            Request.addProperty("Hospital_Name", fMemberData.getHospitalName());
            Request.addProperty("AshaId", Integer.parseInt(sharedPreferences.getString("AshaID", "")));
            Request.addProperty("ContactHistorylabConfirmedCase", fMemberData.getContactHistorylabConfirmedCase());
            Request.addProperty("Fever", fMemberData.getFever());
            Request.addProperty("Cough", fMemberData.getCough());
            Request.addProperty("CoughType", fMemberData.getCoughType());
            Request.addProperty("Headaches", fMemberData.getHeadaches());
            Request.addProperty("AchesandPains", fMemberData.getAchesandPains());
            Request.addProperty("SoreThroat", fMemberData.getSoreThroat());
            Request.addProperty("Fatigue", fMemberData.getFatigue());
            Request.addProperty("RunnyNose", fMemberData.getRunnyNose());
            Request.addProperty("Diarrhea", fMemberData.getDiarrhea());
            Request.addProperty("Sneezing", fMemberData.getSneezing());
            // NoofILIPatients is the number of collected members, so every member's request
            // carries the same total.
            Request.addProperty("NoofILIPatients", fMemberList.size());
            Request.addProperty("visitid", Long.parseLong(visit_id));

            // The onset date is held as dd-MM-yyyy and is sent as yyyy-MM-dd, so 05-03-2020
            // becomes 2020-03-05. If parsing fails, the exception is swallowed and an empty string
            // is sent.
            SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy");
            SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
            String outputText = "";

            try {

                Date date = inputFormat.parse(fMemberData.getDateofonsetofFirstSymptom());
                System.out.println("Old Format :   " + inputFormat.format(date));
                System.out.println("New Format :   " + outputFormat.format(date));

                outputText = outputFormat.format(date);


            } catch (ParseException e) {

            }

            Request.addProperty("DateofonsetofFirstSymptom", outputText);

            // dotNet = true makes ksoap2 use the .NET style of encoding for this .asmx service.
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(Request);
            // Create HTTP call object
            String url = Utils.server() + "/WebService/CoronaV_Service.asmx";
            HttpTransportSE transport = new HttpTransportSE(url);
            transport.call(soapAction, envelope);
            // Overwritten by every call; the loop in AsyncCallF stops at the first member whose
            // reply is not a success, so it then holds that member's reply.
            resultString = (SoapPrimitive) envelope.getResponse();
            // Logs the raw reply. onPostExecute later parses that reply as JSON.
            Log.i(TAG, "Result Celsius: " + resultString);
        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getMessage());

        }
    }

    /**
     * Sends the family-level visit record, built from the "parm…f" intent extras and saved
     * preferences, with the member count as NoofILIPatients. Its reply also lands in resultString,
     * and errors are logged the same way as in SendMemberData.
     */
    public void calculate() {

        // Both branches come to the list size, so an empty list gives 0.
        if (fMemberList.size() == 0) {
            noOfILIMember = 0;
        } else {
            noOfILIMember = fMemberList.size();
        }

        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy");
            SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");

            String outputText = "";

            try {

                // The visit date comes from the "date" preference in dd-MM-yyyy. A missing value
                // is read as an empty string, parsing fails, and Dateofvisit is sent empty.
                Date date = inputFormat.parse(sharedPreferences.getString("date", ""));
                System.out.println("Old Format :   " + inputFormat.format(date));
                System.out.println("New Format :   " + outputFormat.format(date));

                outputText = outputFormat.format(date);


            } catch (ParseException e) {

            }

            String soapAction = "http://tempuri.org/PutAshaFamilyData1";
            String namespace = "http://tempuri.org/";
            String methodName = "PutAshaFamilyData1";

            SoapObject Request = new SoapObject(namespace, methodName);

            Request.addProperty("Dateofvisit", outputText);
            // The extras are read with get, so each value is sent with whatever type the caller
            // put into the intent.
            Request.addProperty("HeadofFamily", getIntent().getExtras().get("parm1f"));
            Request.addProperty("MobilenoofHead", getIntent().getExtras().get("parm3f"));
            Request.addProperty("Address", getIntent().getExtras().get("parm2f"));
            Request.addProperty("TotalMembersInFamily", getIntent().getExtras().get("parm5f"));
            Request.addProperty("NoofMembersVisitedForgen", getIntent().getExtras().get("parm7f"));
            Request.addProperty("NoofHighRiskMembers", getIntent().getExtras().get("parm4f"));
            Request.addProperty("IECDistributed", getIntent().getExtras().get("parm6f"));
            Request.addProperty("HomeQuarantine", getIntent().getExtras().get("parm8f"));
            Request.addProperty("HospitalQuarantine", getIntent().getExtras().get("parm9f"));
            Request.addProperty("AshaId", sharedPreferences.getString("AshaID", ""));
            // Visitid is taken from the "familyID" preference, not from the visit_id extra.
            Request.addProperty("Visitid", sharedPreferences.getString("familyID", ""));
            Request.addProperty("NoofILIPatients", noOfILIMember);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(Request);
            // Create HTTP call object
            String url = Utils.server() + "/WebService/CoronaV_Service.asmx";
            HttpTransportSE transport = new HttpTransportSE(url);
            transport.call(soapAction, envelope);
            resultString = (SoapPrimitive) envelope.getResponse();
            Log.i(TAG, "Result Celsius: " + resultString);
        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getMessage());

        }
    }

    /**
     * While the entry form is open, Back closes it without saving, clears the chooser pick, name
     * and age, and shows the list. Otherwise it asks for confirmation before finishing the
     * activity.
     */
    @Override
    public void onBackPressed() {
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
            linerLayout.setVisibility(View.VISIBLE);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
            builder.setTitle("");
            builder.setMessage(getResources().getString(R.string.quit_app))
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            NewSubmitRound4Yes.this.finish();
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog alert11 = builder.create();
            alert11.show();
        }
    }

    /**
     * Builds a zero-padded dd-MM-yyyy string from the picker's values. For example, year 2020,
     * zero-based month 2 and day 5 gives month 3 and "05-03-2020". Day 15 with zero-based month 10
     * gives "15-11-2020".
     */
    private void setDateofBirth(int year, int monthOfYear, int dayOfMonth) {
        int month = monthOfYear + 1;
        if (month < 10) {
            if (dayOfMonth < 10) {
                dateages = "0" + dayOfMonth + "-0" + month + "-" + year;
            } else {
                dateages = dayOfMonth + "-0" + month + "-" + year;
            }
        } else {
            if (dayOfMonth < 10) {
                dateages = "0" + dayOfMonth + "-" + month + "-" + year;
            } else {
                dateages = dayOfMonth + "-" + month + "-" + year;
            }
        }
        DateofonsetofFirstSymptomEdit.setText(dateages.toString());
    }

    /**
     * Uploads the collected members in order, up to the first failing one, on a background thread,
     * with the progress bar visible and the submit button disabled meanwhile.
     */
    private class AsyncCallF extends AsyncTask<Void, Void, Void> {
        /**
         * Runs on the UI thread before the upload starts. Disabling the button prevents a second
         * upload from being started while one is running.
         */
        @Override
        protected void onPreExecute() {
            diProgressBar.setVisibility(View.VISIBLE);
            submitSurveyButton.setEnabled(false);
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i(TAG, "doInBackground");
            // Members are sent one after another. The first failing member stops the rest.
            for (int i = 0; i < fMemberList.size(); i++) {
                FMemberData fMemberData = fMemberList.get(i);
                // Clearing the reply before each call means a call that throws leaves null rather
                // than the previous member's reply.
                resultString = null;
                SendMemberData(fMemberData);
                // The loop stops at the first reply that Utils.isSuccess rejects. Later members
                // are not sent, and resultString keeps the rejected reply.
                if (!Utils.isSuccess(resultString)) {
                    break;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i(TAG, "onPostExecute");
            diProgressBar.setVisibility(View.GONE);
            // The button stays disabled only after a successful reply. After a failure it is
            // enabled again, and a new submit sends every member starting from the first.
            submitSurveyButton.setEnabled(!Utils.isSuccess(resultString));
            // Null means the last call threw before storing a reply. If the count was 0 and no
            // member was added, no request is made, so resultString keeps any earlier reply and is
            // null on a first attempt.
            if (resultString == null) {
                Utils.showAlertMessage(NewSubmitRound4Yes.this, getResources().getString(R.string.server_error), "");
                return;
            }
            String vv =resultString.toString();

            try {
                // The reply text must be a JSON object with a "response" key. Unparsable text, or
                // a missing key, leads to the server-error message in the catch block.
                JSONObject jsonObject = new JSONObject(vv);
                String success = jsonObject.getString("response");


                // Only a "Success" response, ignoring case, shows the confirmation. Any other
                // response text is shown to the user as is.
                if(success.equalsIgnoreCase("Success")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(NewSubmitRound4Yes.this, R.style.AlertDialogTheme);
                    builder.setTitle("");
                    builder.setMessage("आपका डेटा सफलतापूर्वक जमा हो गया है")
                            .setCancelable(false)
                            .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // On success the user returns to the ILIListActivity already open.
                                    Intent i = new Intent(NewSubmitRound4Yes.this,ILIListActivity.class);
                                    // CLEAR_TOP removes the activities above an existing
                                    // ILIListActivity, including this one, and SINGLE_TOP reuses
                                    // that instance instead of creating a new one. If none is in
                                    // the task, a new one is started.
                                    i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);
                                }

                            });
                    AlertDialog alert11 = builder.create();
                    alert11.show();
                } else{
                    Utils.showAlertMessage(NewSubmitRound4Yes.this, success, "");
                }

            } catch (JSONException e) {
                e.printStackTrace();
                Utils.showAlertMessage(NewSubmitRound4Yes.this, getResources().getString(R.string.server_error), "");
            }
        }
    }
}
