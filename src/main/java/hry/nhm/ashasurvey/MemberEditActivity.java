/*
 * Lets a survey worker edit one family member's symptom survey and send the changes to a SOAP web
 * service. onCreate fills the form from the launching intent's extras: for each question it checks
 * the matching radio button and copies the stored answer into a String field. After that,
 * onRadioButtonClicked keeps those String fields in step with the user's taps. addMemberDatils
 * checks the fields, packs them into an FMemberData and starts AsyncCallF. AsyncCallF's background
 * step calls SendMemberData, which leaves the reply in resultString for the UI-thread step to
 * read. On a "Success" reply the screen returns to MemberListActivity for the same family.
 */
package hry.nhm.ashasurvey;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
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

import hry.nhm.ashasurvey.model.FMemberData;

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
 * Each answer is held twice: as a checked RadioButton and as a String field with that button's
 * label text. Submission reads only the String fields, so onCreate and onRadioButtonClicked must
 * keep the two in step.
 */
public class MemberEditActivity extends AppCompatActivity {
    TextView toolbar_title;
    SharedPreferences sharedPreferences;
    EditText memberName, ageEdit, hospitalName;
    RadioButton maleRButton, femaleRButton, otherRButton, noRButton, yesRButton, radioButtonnoC, radioButtonyesC, hosRButton, homeRButton, radioButtonNone, CoughYes, CoughNo, CoughTypeS, CoughTypeW;
    RadioButton ContactHistorylabConfirmedCaseYes, ContactHistorylabConfirmedCaseNo, ContactHistorylabConfirmedCasenotKnow, feverRYes, feverRNo;
    RadioButton HeadachesYes, HeadachesNo, AchesandPainsYes, AchesandPainsNo, SoreThroatYes, SoreThroatNo, Fatigueyes, FatigueNo, RunnyNoseYes, RunnyNoseNo, DiarrheaYes, DiarrheaNo,
            SneezingYes, SneezingNo;
    Button submitSurveyButton, bt;
    LinearLayout linearLayout;
    /**
     * These groups are cleared as a whole by resetAllClick. The coughType group is also shown or
     * hidden depending on the cough answer.
     */
    RadioGroup radioSex, radiolab, radiofever, radiodiff, radioheadaches, radiopain, radioNeckPain, radioweakness,
            radiodairia, radionose_running, radionose, radiochkup, radiodiso, radiocough, coughType;

    Spinner spinner;
    ProgressBar diProgressBar;
    Button saveButton;
    /**
     * Answer fields: an empty string means unanswered, and addMemberDatils refuses to submit while
     * any required one is empty. CoughType is not part of that check, because it only applies when
     * the cough answer is yes.
     */
    String TAG = "Response", Gender = "", Breathingissue = "", Hospital_doctor_treatment = "", HomeHospitalQuarantine = "", ContactHistorylabConfirmedCase = "",
            Fever = "", Cough = "", CoughType = "", Headaches = "", AchesandPains = "", SoreThroat = "", Fatigue = "", RunnyNose = "", Diarrhea = "", Sneezing = "",
            DateofonsetofFirstSymptom = "";
    EditText DateofonsetofFirstSymptomEdit, celcius;
    /**
     * Built near the end of onCreate, after the click listener that shows it has been set. This
     * order works because the listener only runs on a later tap, when the dialog already exists.
     */
    private DatePickerDialog fromDatePickerDialog;
    /**
     * Last date string built by setDateofBirth, in day-month-year form with two-digit day and
     * month.
     */
    String dateages, getCel;
    /**
     * Written by SendMemberData on the AsyncTask worker thread and read in onPostExecute on the UI
     * thread. Null means no usable reply was received.
     */
    SoapPrimitive resultString;
    /**
     * Rebuilt with exactly one entry on each valid submit; doInBackground reads entry 0.
     */
    ArrayList<FMemberData> fMemberList = new ArrayList<>();
    FMemberData fMemberData;
    String familyID = "";
    int noOfILIMember = 0;
    Button addMemberButton;
    ViewGroup linerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_screen);
        Utils.StatusBarColor(MemberEditActivity.this);
        Toolbar tool_bar = findViewById(R.id.toolbar_top);
        tool_bar.setVisibility(View.VISIBLE);
        toolbar_title = findViewById(R.id.toolbar_title);
        // The same preferences file from which SendMemberData reads the AshaID sent with the
        // request.
        sharedPreferences = getSharedPreferences("main", Context.MODE_PRIVATE);
        toolbar_title.setText(getResources().getString(R.string.tittle));
        setSupportActionBar(tool_bar);
        tool_bar.setTitle(toolbar_title.getText());
        tool_bar.setTitleTextColor(getResources().getColor(R.color.white));
        radioSex = findViewById(R.id.radioSex);
        radiolab = findViewById(R.id.radiolab);
        radiofever = findViewById(R.id.radiofever);
        radiodiff = findViewById(R.id.radiodiff);
        radioheadaches = findViewById(R.id.radioheadaches);
        radiopain = findViewById(R.id.radiopain);
        radioNeckPain = findViewById(R.id.radioNeckPain);
        radioweakness = findViewById(R.id.radioweakness);
        radiodairia = findViewById(R.id.radiodairia);
        radionose_running = findViewById(R.id.radionose_running);
        radionose = findViewById(R.id.radionose);
        radiochkup = findViewById(R.id.radiochkup);
        radiodiso = findViewById(R.id.radiodiso);
        ContactHistorylabConfirmedCaseYes = findViewById(R.id.radioYesLab);
        ContactHistorylabConfirmedCaseNo = findViewById(R.id.radiolabNo);
        ContactHistorylabConfirmedCasenotKnow = findViewById(R.id.radiolabnotK);

        //ContactHistorylabConfirmedCase
        if (getIntent().getExtras().getString("ContactHistorylabConfirmedCase").equalsIgnoreCase(getResources().getString(R.string.yes))) {
            ContactHistorylabConfirmedCaseYes.setChecked(true);
            ContactHistorylabConfirmedCaseNo.setChecked(false);
            ContactHistorylabConfirmedCasenotKnow.setChecked(false);
            ContactHistorylabConfirmedCase = getIntent().getExtras().getString("ContactHistorylabConfirmedCase");
        } else if (getIntent().getExtras().getString("ContactHistorylabConfirmedCase").equalsIgnoreCase(getResources().getString(R.string.no))) {
            ContactHistorylabConfirmedCaseYes.setChecked(false);
            ContactHistorylabConfirmedCaseNo.setChecked(true);
            ContactHistorylabConfirmedCasenotKnow.setChecked(false);
            ContactHistorylabConfirmedCase = getIntent().getExtras().getString("ContactHistorylabConfirmedCase");
        } else {
            ContactHistorylabConfirmedCaseYes.setChecked(false);
            ContactHistorylabConfirmedCaseNo.setChecked(false);
            ContactHistorylabConfirmedCasenotKnow.setChecked(true);
            ContactHistorylabConfirmedCase = getIntent().getExtras().getString("ContactHistorylabConfirmedCase");
        }
        //Fever
        feverRYes = findViewById(R.id.radiofeverYes);
        feverRNo = findViewById(R.id.radiofeverNo);
        // Two-way questions treat anything that is not the yes resource as no. The No button is
        // checked even for an unexpected value, while the field still keeps the raw extra text.
        if (getIntent().getExtras().getString("Fever").equalsIgnoreCase(getResources().getString(R.string.yes))) {
            feverRYes.setChecked(true);
            feverRNo.setChecked(false);
            Fever = getIntent().getExtras().getString("Fever");
        } else {
            feverRYes.setChecked(false);
            feverRNo.setChecked(true);
            Fever = getIntent().getExtras().getString("Fever");
        }
        //Cough
        CoughYes = findViewById(R.id.radiocoughYes);
        CoughNo = findViewById(R.id.radiocoughNo);
        coughType = findViewById(R.id.radioTypecough);
        radiocough = findViewById(R.id.radiocough);
        CoughTypeS = findViewById(R.id.radioScoughYes);
        CoughTypeW = findViewById(R.id.radioWcough);
        // The cough type group is shown only for a yes answer. For any other answer it is hidden
        // and cleared, and CoughType keeps its initial empty string.
        if (getIntent().getExtras().getString("Cough").equalsIgnoreCase(getResources().getString(R.string.yes))) {
            CoughYes.setChecked(true);
            CoughNo.setChecked(false);
            coughType.setVisibility(View.VISIBLE);
            Cough = getIntent().getExtras().getString("Cough");
            // Any cough type other than the s_cough resource selects the second type button.
            if (getIntent().getExtras().getString("CoughType").equalsIgnoreCase(getResources().getString(R.string.s_cough))) {
                CoughTypeS.setChecked(true);
                CoughTypeW.setChecked(false);
                CoughType = getIntent().getExtras().getString("CoughType");
            } else {
                CoughTypeS.setChecked(false);
                CoughTypeW.setChecked(true);
                CoughType = getIntent().getExtras().getString("CoughType");
            }
        } else {
            CoughYes.setChecked(false);
            CoughNo.setChecked(true);
            coughType.setVisibility(View.GONE);
            // clearCheck removes any checked type, so no leftover choice appears if the group is
            // later shown by a yes tap.
            coughType.clearCheck();
            Cough = getIntent().getExtras().getString("Cough");
        }
        //Headaches
        HeadachesYes = findViewById(R.id.radioheadachesYes);
        HeadachesNo = findViewById(R.id.radioheadachesNo);
        if (getIntent().getExtras().getString("Headaches").equalsIgnoreCase(getResources().getString(R.string.yes))) {
            HeadachesYes.setChecked(true);
            HeadachesNo.setChecked(false);
            Headaches = getIntent().getExtras().getString("Headaches");
        } else {
            HeadachesYes.setChecked(false);
            HeadachesNo.setChecked(true);
            Headaches = getIntent().getExtras().getString("Headaches");
        }
        //AchesandPains
        AchesandPainsYes = findViewById(R.id.radioPainYes);
        AchesandPainsNo = findViewById(R.id.radioPainNo);
        if (getIntent().getExtras().getString("AchesandPains").equalsIgnoreCase(getResources().getString(R.string.yes))) {
            AchesandPainsYes.setChecked(true);
            AchesandPainsNo.setChecked(false);
            AchesandPains = getIntent().getExtras().getString("AchesandPains");
        } else {
            AchesandPainsYes.setChecked(false);
            AchesandPainsNo.setChecked(true);
            AchesandPains = getIntent().getExtras().getString("AchesandPains");
        }
        //SoreThroat
        SoreThroatYes = findViewById(R.id.radioNeckPainYes);
        SoreThroatNo = findViewById(R.id.radioNeckPainNo);
        if (getIntent().getExtras().getString("SoreThroat").equalsIgnoreCase(getResources().getString(R.string.yes))) {
            SoreThroatYes.setChecked(true);
            SoreThroatNo.setChecked(false);
            SoreThroat = getIntent().getExtras().getString("SoreThroat");
        } else {
            SoreThroatYes.setChecked(false);
            SoreThroatNo.setChecked(true);
            SoreThroat = getIntent().getExtras().getString("SoreThroat");
        }
        //Fatigue
        Fatigueyes = findViewById(R.id.radioweaknessYes);
        FatigueNo = findViewById(R.id.radioweaknessNo);
        if (getIntent().getExtras().getString("Fatigue").equalsIgnoreCase(getResources().getString(R.string.yes))) {
            Fatigueyes.setChecked(true);
            FatigueNo.setChecked(false);
            Fatigue = getIntent().getExtras().getString("Fatigue");
        } else {
            Fatigueyes.setChecked(false);
            FatigueNo.setChecked(true);
            Fatigue = getIntent().getExtras().getString("Fatigue");
        }
        //RunnyNose
        RunnyNoseYes = findViewById(R.id.radionose_runningYes);
        RunnyNoseNo = findViewById(R.id.radionose_runningNo);
        if (getIntent().getExtras().getString("RunnyNose").equalsIgnoreCase(getResources().getString(R.string.yes))) {
            RunnyNoseYes.setChecked(true);
            RunnyNoseNo.setChecked(false);
            RunnyNose = getIntent().getExtras().getString("RunnyNose");
        } else {
            RunnyNoseYes.setChecked(false);
            RunnyNoseNo.setChecked(true);
            RunnyNose = getIntent().getExtras().getString("RunnyNose");
        }
        //Diarrhea
        DiarrheaYes = findViewById(R.id.radiodairiaYes);
        DiarrheaNo = findViewById(R.id.radiodairiaNo);
        if (getIntent().getExtras().getString("Diarrhea").equalsIgnoreCase(getResources().getString(R.string.yes))) {
            DiarrheaYes.setChecked(true);
            DiarrheaNo.setChecked(false);
            Diarrhea = getIntent().getExtras().getString("Diarrhea");
        } else {
            DiarrheaYes.setChecked(false);
            DiarrheaNo.setChecked(true);
            Diarrhea = getIntent().getExtras().getString("Diarrhea");
        }
        //Sneezing
        SneezingYes = findViewById(R.id.radionoseYes);
        SneezingNo = findViewById(R.id.radioNoseNo);
        if (getIntent().getExtras().getString("Sneezing").equalsIgnoreCase(getResources().getString(R.string.yes))) {
            SneezingYes.setChecked(true);
            SneezingNo.setChecked(false);
            Sneezing = getIntent().getExtras().getString("Sneezing");
        } else {
            SneezingYes.setChecked(false);
            SneezingNo.setChecked(true);
            Sneezing = getIntent().getExtras().getString("Sneezing");
        }
        DateofonsetofFirstSymptomEdit = findViewById(R.id.sympdateEdit);
        // With TYPE_NULL no soft keyboard opens, so the date can only be changed through the
        // picker dialog. The focus request below therefore only highlights the field.
        DateofonsetofFirstSymptomEdit.setInputType(InputType.TYPE_NULL);
        DateofonsetofFirstSymptomEdit.requestFocus();

        // The stored onset date arrives as month/day/year with a 12-hour time and an AM/PM marker,
        // and is shown again as day-month-year. For example, an extra of 03/05/<year> 10:00:00 AM
        // becomes 05-03-<year>.
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
        SimpleDateFormat curFormater = new SimpleDateFormat("dd-MM-yyyy");
        String datafinal = "";
        // On a parse failure datafinal stays empty, so the field is blank and addMemberDatils will
        // reject the submit until a date is picked.
        try {
            Date dateObj = formatter.parse(getIntent().getExtras().getString("DateofonsetofFirstSymptom").toString());
            System.out.println("New Format :   " + curFormater.format(dateObj));
            datafinal = curFormater.format(dateObj);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        DateofonsetofFirstSymptomEdit.setText(datafinal);
        DateofonsetofFirstSymptomEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar newCalendar = Calendar.getInstance();
                // The limits are set again on each tap. The maximum is the current moment, so
                // future dates cannot be chosen, and the minimum is the start of the fixed year
                // set below.
                fromDatePickerDialog.getDatePicker().setMaxDate(newCalendar.getTimeInMillis());
                newCalendar = Calendar.getInstance();
                newCalendar.set(2020, Calendar.JANUARY, 1, 0, 0);
                fromDatePickerDialog.getDatePicker().setMinDate(newCalendar.getTimeInMillis());
                fromDatePickerDialog.show();
            }
        });
        // The picker opens on today's date. A chosen date goes to setDateofBirth, which writes the
        // formatted text back into the field.
        Calendar newCalendar = Calendar.getInstance();
        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                setDateofBirth(year, monthOfYear, dayOfMonth);
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        memberName = findViewById(R.id.memberNameEdit);
        memberName.setText(getIntent().getExtras().getString("FamilyMemberName"));
        ageEdit = findViewById(R.id.ageText);
        ageEdit.setText(getIntent().getExtras().getString("AgeofMember"));
        maleRButton = findViewById(R.id.radioP);
        femaleRButton = findViewById(R.id.radioF);
        otherRButton = findViewById(R.id.radioo);
        // Gender uses three buttons. The male and female resources are matched ignoring case, and
        // any other value, including one that matches neither, checks the third button.
        if (getIntent().getExtras().getString("Gender").equalsIgnoreCase(getResources().getString(R.string.male))) {
            maleRButton.setChecked(true);
            femaleRButton.setChecked(false);
            otherRButton.setChecked(false);
            Gender = getIntent().getExtras().getString("Gender");
        } else if (getIntent().getExtras().getString("Gender").equalsIgnoreCase(getResources().getString(R.string.female))) {
            maleRButton.setChecked(false);
            femaleRButton.setChecked(true);
            otherRButton.setChecked(false);
            Gender = getIntent().getExtras().getString("Gender");
        } else {
            maleRButton.setChecked(false);
            femaleRButton.setChecked(false);
            otherRButton.setChecked(true);
            Gender = getIntent().getExtras().getString("Gender");
        }

        noRButton = findViewById(R.id.radioNo);
        yesRButton = findViewById(R.id.radioYes);
        // Breathing issue and doctor treatment are both yes/no questions with no as the fallback.
        if (getIntent().getExtras().getString("Breathingissue").equalsIgnoreCase(getResources().getString(R.string.yes))) {
            yesRButton.setChecked(true);
            noRButton.setChecked(false);
            Breathingissue = getIntent().getExtras().getString("Breathingissue");
        } else {
            yesRButton.setChecked(false);
            noRButton.setChecked(true);
            Breathingissue = getIntent().getExtras().getString("Breathingissue");
        }
        radioButtonnoC = findViewById(R.id.radioNoC);
        radioButtonyesC = findViewById(R.id.radioYesC);
        if (getIntent().getExtras().getString("Hospital_doctor_treatment").equalsIgnoreCase(getResources().getString(R.string.yes))) {
            radioButtonyesC.setChecked(true);
            radioButtonnoC.setChecked(false);
            Hospital_doctor_treatment = getIntent().getExtras().getString("Hospital_doctor_treatment");
        } else {
            radioButtonyesC.setChecked(false);
            radioButtonnoC.setChecked(true);
            Hospital_doctor_treatment = getIntent().getExtras().getString("Hospital_doctor_treatment");
        }
        linearLayout = findViewById(R.id.hosLayout);

        spinner = findViewById(R.id.spinner1);
        hospitalName = findViewById(R.id.hospitalNameEdit);
        diProgressBar = findViewById(R.id.progressBar);
        homeRButton = findViewById(R.id.radiohome);
        hosRButton = findViewById(R.id.radiohos);
        radioButtonNone = findViewById(R.id.radionone);

        // The place of quarantine decides whether the hospital layout is visible. Home, and any
        // unmatched value, hide it and reset the hospital name and the district spinner. Hospital
        // shows it and restores both from the extras.
        if (getIntent().getExtras().getString("HomeHospitalQuarantine").equalsIgnoreCase(getResources().getString(R.string.home))) {
            homeRButton.setChecked(true);
            hosRButton.setChecked(false);
            radioButtonNone.setChecked(false);
            HomeHospitalQuarantine = getIntent().getExtras().getString("HomeHospitalQuarantine");
            linearLayout.setVisibility(View.GONE);
            hospitalName.setText("");
            spinner.setSelection(0);
        } else if (getIntent().getExtras().getString("HomeHospitalQuarantine").equalsIgnoreCase(getResources().getString(R.string.hospital))) {
            homeRButton.setChecked(false);
            hosRButton.setChecked(true);
            radioButtonNone.setChecked(false);
            HomeHospitalQuarantine = getIntent().getExtras().getString("HomeHospitalQuarantine");
            linearLayout.setVisibility(View.VISIBLE);
            hospitalName.setText(getIntent().getExtras().getString("Hospital_Name"));

            // The index found in the village_arrays resource is used as the spinner position, so
            // the spinner must list those entries in the same order. If no entry matches, the
            // spinner keeps its current selection.
            String[] str = this.getResources().getStringArray(R.array.village_arrays);

            for (int i = 0; i < str.length; i++) {
                if (getIntent().getExtras().getString("Hospital_District").equalsIgnoreCase(str[i])) {
                    spinner.setSelection(i);
                    break;
                }
            }

        } else {
            homeRButton.setChecked(false);
            hosRButton.setChecked(false);
            radioButtonNone.setChecked(true);
            HomeHospitalQuarantine = getIntent().getExtras().getString("HomeHospitalQuarantine");
            linearLayout.setVisibility(View.GONE);
            hospitalName.setText("");
            spinner.setSelection(0);
        }

        saveButton = findViewById(R.id.submitButton);
        // Saving always goes through the checks in addMemberDatils; nothing is sent from this
        // listener directly.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addMemberDatils();
            }
        });

    }

    /**
     * Checks the answer fields and, when they are complete and a connection exists, sends them.
     * The first condition needs the name, age and date text and every answer string except
     * CoughType to be non-empty.
     */
    private void addMemberDatils() {
        if (memberName.getText().toString().equalsIgnoreCase("") || ageEdit.getText().toString().equalsIgnoreCase("") || Gender.equalsIgnoreCase("")
                || Breathingissue.equalsIgnoreCase("") || Hospital_doctor_treatment.equalsIgnoreCase("") || HomeHospitalQuarantine.equalsIgnoreCase("")
                || ContactHistorylabConfirmedCase.equalsIgnoreCase("") || DateofonsetofFirstSymptomEdit.getText().toString().equalsIgnoreCase("") ||
                Fever.equalsIgnoreCase("") || Cough.equalsIgnoreCase("") || Headaches.equalsIgnoreCase("") ||
                AchesandPains.equalsIgnoreCase("") || SoreThroat.equalsIgnoreCase("") || Fatigue.equalsIgnoreCase("") || RunnyNose.equalsIgnoreCase("") ||
                Diarrhea.equalsIgnoreCase("") || Sneezing.equalsIgnoreCase("")) {
            // The same alert is shown whatever field is missing; it does not say which one.
            Utils.showAlertMessage(this, getResources().getString(R.string.alert_msg), "");
        } else if (HomeHospitalQuarantine.equalsIgnoreCase(getResources().getString(R.string.hospital)) && hospitalName.getText().toString().equalsIgnoreCase("") &&
                spinner.getSelectedItem().toString().equalsIgnoreCase("")) {
            Utils.showAlertMessage(this, getResources().getString(R.string.alert_msg), "");
        } else {
            // A fresh list with one entry replaces any earlier one, so doInBackground always reads
            // the data from this tap.
            fMemberList = new ArrayList<>();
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
            // Hospital name and district are copied only for hospital quarantine. Otherwise
            // FMemberData keeps whatever values it starts with, and SendMemberData still adds both
            // properties to the request.
            if (HomeHospitalQuarantine.trim().equalsIgnoreCase(getResources().getString(R.string.hospital))) {
                fMemberData.setHospitalName(hospitalName.getText().toString());
                fMemberData.setDistrictName(spinner.getSelectedItem().toString());
            }
            fMemberList.add(fMemberData);
            // Each valid tap with a connection starts a new AsyncCallF. Utils.checkConnection only
            // decides whether to try at all.
            if (Utils.checkConnection(this)) {
                new AsyncCallF().execute();
            } else {
                Utils.showAlertMessage(this, getResources().getString(R.string.check_internet), "");
            }
        }
    }

    /**
     * Returns the form to a blank state. It clears the radio groups and buttons, the text fields
     * and the answer strings, and hides the cough type group and the hospital layout. After this
     * every question must be answered again before addMemberDatils accepts a submit.
     */
    private void resetAllClick() {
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
        spinner.setSelection(0);
        hospitalName.setText("");

        Gender = "";
        Breathingissue = "";
        Hospital_doctor_treatment = "";
        HomeHospitalQuarantine = "";
        ContactHistorylabConfirmedCase = "";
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
    }

    /**
     * Click handler for the form's radio buttons. The view is cast to RadioButton, so it may only
     * be attached to radio buttons. For each known id it applies the checked state again and
     * copies the button's visible label into the matching answer field; the value sent is
     * therefore the label text. An unchecked call empties most answer fields.
     */
    public void onRadioButtonClicked(View view) {
        boolean checked = ((RadioButton) view).isChecked();
        switch (view.getId()) {
            // Cough yes reveals the cough type group. The unchecked branch hides the group and
            // empties CoughType, but leaves Cough unchanged.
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
            // Choosing no for cough hides the type group and empties CoughType, so no type is sent
            // with a no answer. The type buttons keep their checked state while hidden.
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
            case R.id.radioYesC:
                if (checked) {
                    radioButtonyesC.setChecked(true);
                    Hospital_doctor_treatment = radioButtonyesC.getText().toString();
                } else {
                    radioButtonyesC.setChecked(false);
                    Hospital_doctor_treatment = "";
                }

                break;
            case R.id.radioNoC:
                if (checked) {
                    radioButtonnoC.setChecked(true);
                    Hospital_doctor_treatment = radioButtonnoC.getText().toString();
                } else {
                    radioButtonnoC.setChecked(false);
                    Hospital_doctor_treatment = "";
                }
                break;
            // Gender holds one value, so whichever of the three buttons was checked last decides
            // it.
            case R.id.radioP:
                if (checked) {
                    Gender = maleRButton.getText().toString();
                    maleRButton.setChecked(true);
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

            case R.id.radioYes:
                if (checked) {
                    Breathingissue = yesRButton.getText().toString();
                    yesRButton.setChecked(true);
                } else {
                    yesRButton.setChecked(false);
                    Breathingissue = "";
                }
                break;
            case R.id.radioNo:
                if (checked) {
                    Breathingissue = noRButton.getText().toString();
                    noRButton.setChecked(true);
                } else {
                    noRButton.setChecked(false);
                    Breathingissue = "";
                }
                break;
            // Home and none hide the hospital layout whatever the checked state; only a checked
            // hospital button shows it. Hiding does not clear the hospital name or district, but
            // addMemberDatils copies them only for a hospital answer.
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


            // For the three lab-contact buttons the unchecked branch leaves
            // ContactHistorylabConfirmedCase unchanged. The field changes only when another of
            // these buttons is checked.
            case R.id.radioYesLab:
                if (checked) {
                    ContactHistorylabConfirmedCaseYes.setChecked(true);
                    ContactHistorylabConfirmedCase = ContactHistorylabConfirmedCaseYes.getText().toString();
                } else {
                    ContactHistorylabConfirmedCaseYes.setChecked(false);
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
            case R.id.radiofeverYes:
                if (checked) {
                    feverRYes.setChecked(true);
                    Fever = feverRYes.getText().toString();
                } else {
                    feverRYes.setChecked(false);
                    Fever = "";
                }
                break;
            // As with the lab-contact buttons, an unchecked no button leaves Fever unchanged.
            case R.id.radiofeverNo:
                if (checked) {
                    feverRNo.setChecked(true);
                    Fever = feverRNo.getText().toString();
                } else {
                    feverRNo.setChecked(false);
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
            case R.id.radioheadachesNo:
                if (checked) {
                    HeadachesNo.setChecked(true);
                    Headaches = HeadachesNo.getText().toString();
                } else {
                    HeadachesNo.setChecked(false);
                    Headaches = "";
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
            case R.id.radioPainNo:
                if (checked) {
                    AchesandPainsNo.setChecked(true);
                    AchesandPains = AchesandPainsNo.getText().toString();
                } else {
                    AchesandPainsNo.setChecked(false);
                    AchesandPains = "";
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
            case R.id.radioNeckPainNo:
                if (checked) {
                    SoreThroatNo.setChecked(true);
                    SoreThroat = SoreThroatNo.getText().toString();
                } else {
                    SoreThroatNo.setChecked(false);
                    SoreThroat = "";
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
            case R.id.radioweaknessNo:
                if (checked) {
                    FatigueNo.setChecked(true);
                    Fatigue = FatigueNo.getText().toString();
                } else {
                    FatigueNo.setChecked(false);
                    Fatigue = "";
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
            case R.id.radionose_runningNo:
                if (checked) {
                    RunnyNoseNo.setChecked(true);
                    RunnyNose = RunnyNoseNo.getText().toString();
                } else {
                    RunnyNoseNo.setChecked(false);
                    RunnyNose = "";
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
            case R.id.radiodairiaNo:
                if (checked) {
                    DiarrheaNo.setChecked(true);
                    Diarrhea = DiarrheaNo.getText().toString();
                } else {
                    DiarrheaNo.setChecked(false);
                    Diarrhea = "";
                }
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
            case R.id.radioNoseNo:
                if (checked) {
                    SneezingNo.setChecked(true);
                    Sneezing = SneezingNo.getText().toString();
                } else {
                    SneezingNo.setChecked(false);
                    Sneezing = "";
                }
                break;
            // The cough type buttons only matter while Cough is yes. Their value is sent as
            // CoughType, although the empty check in addMemberDatils does not require it.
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


            // Ids not listed above change nothing.
            default:
                break;
        }
    }

    /**
     * Runs the update off the UI thread. onPreExecute and onPostExecute run on the UI thread
     * around doInBackground, and the shared resultString field carries the reply between them.
     */
    private class AsyncCallF extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            //Show the progress bar first
            diProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i(TAG, "doInBackground");
            // Cleared first so that a reply left from an earlier run cannot be taken for this one
            // if the call fails before writing the field.
            resultString = null;
            // addMemberDatils adds one entry to the list just before starting this task, so index
            // 0 is present.
            FMemberData fMemberData = fMemberList.get(0);
            // The SOAP call blocks here on the worker thread. Its outcome is visible only through
            // resultString, since this method returns nothing.
            SendMemberData(fMemberData, getIntent().getExtras().getString("Familyid"), "false");
            return null;
        }

        //runs on the UI thread after doInBackground
        @Override
        protected void onPostExecute(Void result) {
            Log.i(TAG, "onPostExecute");

            //Hide the progress bar after sending
            diProgressBar.setVisibility(View.GONE);
            // A null result means SendMemberData caught an exception, because it logs and swallows
            // every exception from the request.
            if (resultString == null) {
                Utils.showAlertMessage(MemberEditActivity.this, getResources().getString(R.string.server_error), "");
                return;
            }
            // The SOAP reply is a primitive whose text is a JSON object; its response key decides
            // the outcome.
            String result1 = resultString.toString();
            try {
                JSONObject obj = new JSONObject(result1);
                String result2 = obj.getString("response");
                // "Success" is matched ignoring case. Any other response text is shown to the user
                // exactly as the server sent it.
                if(result2.equalsIgnoreCase("Success")) {
                    // The success dialog is not cancelable, so back and outside taps do nothing;
                    // the user must press OK, which leads back to the member list.
                    AlertDialog.Builder builder = new AlertDialog.Builder(MemberEditActivity.this, R.style.AlertDialogTheme);
                    builder.setTitle("");
                    builder.setMessage("आपका डेटा सफलतापूर्वक जमा हो गया है")
                            .setCancelable(false)
                            .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // The family id is passed on so the list shows the same
                                    // family. With FLAG_ACTIVITY_CLEAR_TOP, if a
                                    // MemberListActivity is already in the task, the activities
                                    // above it are closed, and finish() also closes this screen.
                                    Intent menIntent = new Intent(MemberEditActivity.this, MemberListActivity.class);
                                    menIntent.putExtra("Familyid", getIntent().getExtras().getString("Familyid"));
                                    menIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(menIntent);
                                    finish();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
                else {
                    Utils.showAlertMessage(MemberEditActivity.this, result2, "");
                }

            } catch (JSONException e) {
                // A reply that is not JSON, or that lacks the response key, ends up here and is
                // reported as a server error.
                e.printStackTrace();
                Utils.showAlertMessage(MemberEditActivity.this, getResources().getString(R.string.server_error), "");
            }
        }
    }

    /**
     * Builds the SOAP request for the member update, sends it and stores the reply in
     * resultString. The member id comes from the intent and the AshaID from shared preferences;
     * every other value comes from fMemberData. Any exception, from building the request to
     * reading the reply, is logged and leaves resultString as doInBackground set it, which is
     * null.
     */
    private void SendMemberData(FMemberData fMemberData, final String FamilyID, final String Tag1) {

        String METHOD_NAME = "UpdateAshaFamilymemberData";
        // The method name and the fixed namespace must match the service. The SOAP action passed
        // to call further down is that namespace followed by the same method name.
        SoapObject Request = new SoapObject("http://tempuri.org/", METHOD_NAME);
        try {
            Request.addProperty("FamilyMemberid", getIntent().getExtras().getString("FamilyMemberid"));
            Request.addProperty("FamilyMemberName", fMemberData.getMemberName());
            Request.addProperty("AgeofMember", fMemberData.getAge());
            Request.addProperty("Gender", fMemberData.getGender());
            Request.addProperty("Breathingissue", fMemberData.getDiffculty());
            Request.addProperty("Hospital_doctor_treatment", fMemberData.getCheckup());
            Request.addProperty("HomeHospitalQuarantine", fMemberData.getQuarientine());
            Request.addProperty("Hospital_District", fMemberData.getDistrictName());
            Request.addProperty("Hospital_Name", fMemberData.getHospitalName());
            // Falls back to an empty string when no AshaID is stored.
            Request.addProperty("AshaId", sharedPreferences.getString("AshaID", ""));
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

            // The form holds the onset date as day-month-year, while the service receives
            // year-month-day. For example, 05-03-<year> becomes <year>-03-05.
            String pattern = "dd-MM-yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);

            String pattern2 = "yyyy-MM-dd";
            SimpleDateFormat curFormater = new SimpleDateFormat(pattern2);

            String datafinal = "";
            // SimpleDateFormat is lenient by default, so a day such as 32 rolls over into the next
            // month instead of failing to parse.
            try {
                Date dateObj = sdf.parse(fMemberData.getDateofonsetofFirstSymptom());
                System.out.println("Old Format :   " + sdf.format(dateObj));
                System.out.println("New Format :   " + curFormater.format(dateObj));
                datafinal = curFormater.format(dateObj);
            } catch (ParseException e) {
                // an unparsable date is sent as an empty string
            }
            Request.addProperty("DateofonsetofFirstSymptom", datafinal);


            // The request uses a SOAP 1.1 envelope with the dotNet flag set, which adjusts the
            // encoding for a .NET ASMX endpoint.
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelope.dotNet = true;
            soapEnvelope.setOutputSoapObject(Request);
            // The endpoint is the server base from Utils.server() plus the service path. The call
            // blocks until the service replies or an error is thrown.
            HttpTransportSE transport = new HttpTransportSE(Utils.server() + "/WebService/CoronaV_Service.asmx");
            transport.call("http://tempuri.org/UpdateAshaFamilymemberData", soapEnvelope);
            // The cast expects a primitive reply. A complex reply would throw ClassCastException
            // here, which is caught below and leaves resultString null.
            resultString = (SoapPrimitive) soapEnvelope.getResponse();
            Log.i(TAG, "Result Celsius: " + resultString);
        } catch (Exception E) {
            Log.e(TAG, "Error: " + E.getMessage());
        }
    }

    /**
     * Formats a picked date as day-month-year and writes it into the onset date field. DatePicker
     * months start at 0, hence the +1, and a day or month below 10 gets a leading zero. For
     * example, day 5 with month index 2 gives 05-03 followed by the year, the same form that
     * SendMemberData later parses.
     */
    private void setDateofBirth(int year, int monthOfYear, int dayOfMonth) {
        monthOfYear = monthOfYear + 1;
        if (monthOfYear < 10) {
            if (dayOfMonth < 10) {
                dateages = "0" + dayOfMonth + "-0" + monthOfYear + "-" + year;
            } else {
                dateages = dayOfMonth + "-0" + monthOfYear + "-" + year;
            }
        } else {
            if (dayOfMonth < 10) {
                dateages = "0" + dayOfMonth + "-" + monthOfYear + "-" + year;
            } else {
                dateages = dayOfMonth + "-" + monthOfYear + "-" + year;
            }
        }
        DateofonsetofFirstSymptomEdit.setText(dateages.toString());
    }

}
