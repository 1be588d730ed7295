/*
 * Collects one household member's survey answers on a single form and submits them to a SOAP web
 * service. onCreate binds the views and the date picker. onRadioButtonClicked copies each radio
 * choice's label into a String field, and the save button runs addMemberDatils, which checks those
 * fields and the text inputs, wraps them in one FMemberData and starts AsyncCallF. The task calls
 * SendMemberData off the UI thread, which stores the reply in resultString; onPostExecute then
 * reads that reply as JSON and, on success, clears the form and returns to ILIListActivity. The
 * family and visit ids come from the launching Intent and the worker id from shared preferences.
 */
package hry.nhm.ashasurvey;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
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
 * Form state lives in plain fields that both the UI-thread handlers and the background task use;
 * resultString is written by SendMemberData on the worker thread and read afterwards by
 * onPostExecute.
 */
public class FinalRound4IfYes extends AppCompatActivity {
    TextView toolbar_title;
    SharedPreferences sharedPreferences;
    RadioButton yesRButton, noRButton, femaleRButton, maleRButton, homeRButton,
            hosRButton, otherRButton, radioButtonnoC, radioButtonyesC,
            ContactHistorylabConfirmedCaseYes,ContactHistorylabConfirmedCaseNo,
            ContactHistorylabConfirmedCasenotKnow, feverRNo, feverRYes,
            CoughNo, CoughYes, CoughTypeS, CoughTypeW,
            HeadachesYes, HeadachesNo, AchesandPainsYes, SoreThroatYes, Fatigueyes,
            RunnyNoseYes, DiarrheaYes, SneezingYes,
            AchesandPainsNo, SoreThroatNo, FatigueNo, RunnyNoseNo,
            DiarrheaNo, SneezingNo,radioButtonNone,radioButtoniliYes,radioButtoniliNo;
    LinearLayout linearLayout;
    Spinner spinner;
    EditText memberName, ageEdit, hospitalName,celcius,DateofonsetofFirstSymptomEdit;
    RadioGroup radioSex,radiolab,radiofever,radiodiff,radioheadaches,radiopain,radioNeckPain,radioweakness,
            radiodairia,radionose_running,radionose,radiochkup,radiodiso,radiocough,coughType;
    Button bt,saveButton;//saveButton = for save data.
    /**
     * Holds the last date built by setDateofBirth in dd-MM-yyyy form, the same pattern
     * SendMemberData parses back before sending.
     */
    String dateages;
    private DatePickerDialog fromDatePickerDialog;

    Button submitSurveyButton,addMemberButton;
    RecyclerView recyclerView;
    MainListAdapter adapter;
    /**
     * Familyid and visit_id come from Intent extras in onCreate and must be numeric text, because
     * SendMemberData converts both with Long.parseLong.
     */
    String TAG = "Response", Familyid, visit_id;
    /**
     * Last reply from the service. It is set only when a call completes, so after a failed call it
     * still holds the previous reply, or null if none has arrived yet.
     */
    SoapPrimitive resultString;
    FMemberData fMemberData;
    ProgressBar diProgressBar;
    String getCel;
    /**
     * Each answer field holds the label text of the radio button picked for that question, and the
     * empty string means unanswered; addMemberDatils treats an empty value as missing.
     */
    String Gender = "",Breathingissue="",Hospital_doctor_treatment="",
            HomeHospitalQuarantine="",ContactHistorylabConfirmedCase="",Fever="",Cough="",CoughType="",
            Headaches="",AchesandPains="",SoreThroat="",Fatigue="",RunnyNose="",Diarrhea="",Sneezing="",
    DateofonsetofFirstSymptom="";
    Intent intent;
    /**
     * Rebuilt on every submit so that it holds exactly one member, and AsyncCallF sends only its
     * first entry.
     */
    ArrayList<FMemberData> fMemberList = new ArrayList<>();
    String familyID="";

    int noOfILIMember = 0;
    ArrayList<MemberParcableData> membersList=new ArrayList<>();
    String name="",ageM="",gender="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_round4_yes);
        Utils.StatusBarColor(this);
        Toolbar toolbar = findViewById(R.id.toolbar_top);
        toolbar_title = findViewById(R.id.toolbar_title);
        intent = getIntent();
        // Both extras stay strings here; they are turned into numbers only when the request is
        // built.
        Familyid = intent.getStringExtra("Familyid");
        visit_id = intent.getStringExtra("visit_id");
        Log.d("list_data",visit_id+" "+Familyid);
        // The same preferences file that SendMemberData reads the AshaID entry from.
        sharedPreferences = getSharedPreferences("main", MODE_PRIVATE);
        toolbar_title.setText(getResources().getString(R.string.tittle));
        setSupportActionBar(toolbar);
        toolbar.setTitle(toolbar_title.getText());
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        diProgressBar = findViewById(R.id.progressBar);

        radioSex = findViewById(R.id.radioSex);  //gender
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

        radioButtoniliYes = findViewById(R.id.radioiliYes);
        radioButtoniliNo = findViewById(R.id.radioiliNo);

        ContactHistorylabConfirmedCaseYes = findViewById(R.id.radioYesLab);
        ContactHistorylabConfirmedCaseNo = findViewById(R.id.radiolabNo);
        ContactHistorylabConfirmedCasenotKnow = findViewById(R.id.radiolabnotK);
        feverRYes = findViewById(R.id.radiofeverYes);
        feverRNo = findViewById(R.id.radiofeverNo);

        //1.a coughType
        CoughYes = findViewById(R.id.radiocoughYes);
        CoughNo = findViewById(R.id.radiocoughNo);
        coughType = findViewById(R.id.radioTypecough);//if user select CoughYes then enable RadioGroup coughType
        radiocough = findViewById(R.id.radiocough);
        // The cough-type group starts hidden and is shown only when the cough Yes answer is chosen
        // in onRadioButtonClicked.
        coughType.setVisibility(View.GONE);
        CoughTypeS = findViewById(R.id.radioScoughYes);
        CoughTypeW = findViewById(R.id.radioWcough);

        //2
        HeadachesYes = findViewById(R.id.radioheadachesYes);
        HeadachesNo = findViewById(R.id.radioheadachesNo);
        //3
        AchesandPainsYes = findViewById(R.id.radioPainYes);
        AchesandPainsNo = findViewById(R.id.radioPainNo);
        //4
        SoreThroatYes = findViewById(R.id.radioNeckPainYes);
        SoreThroatNo = findViewById(R.id.radioNeckPainNo);
        //5
        Fatigueyes = findViewById(R.id.radioweaknessYes);
        FatigueNo = findViewById(R.id.radioweaknessNo);
        //6
        RunnyNoseYes = findViewById(R.id.radionose_runningYes);
        RunnyNoseNo = findViewById(R.id.radionose_runningNo);
        //7
        DiarrheaYes = findViewById(R.id.radiodairiaYes);
        DiarrheaNo = findViewById(R.id.radiodairiaNo);
        //8
        SneezingYes = findViewById(R.id.radionoseYes);
        SneezingNo = findViewById(R.id.radioNoseNo);


        DateofonsetofFirstSymptomEdit = findViewById(R.id.sympdateEdit);
        // TYPE_NULL keeps the soft keyboard from opening, so the date can only be filled through
        // the picker and always arrives in the format setDateofBirth writes.
        DateofonsetofFirstSymptomEdit.setInputType(InputType.TYPE_NULL);
        DateofonsetofFirstSymptomEdit.requestFocus();
        // The listener uses fromDatePickerDialog, which is assigned a few lines below; this works
        // because a click can only happen after onCreate has finished.
        DateofonsetofFirstSymptomEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar newCalendar = Calendar.getInstance();
                // The limits are set again on each click, so the upper bound is the moment of the
                // click rather than the time the activity was created; the lower bound is a fixed
                // calendar date.
                fromDatePickerDialog.getDatePicker()
                        .setMaxDate(newCalendar.getTimeInMillis());
                Calendar calendar = Calendar.getInstance();
                calendar.set(2020, Calendar.JANUARY, 1, 0, 0);
                fromDatePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
                fromDatePickerDialog.show();
            }
        });
        final Calendar currentDate = Calendar.getInstance();
        // The picker opens on today's date and passes the chosen date to setDateofBirth, which
        // formats it into the text field.
        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                setDateofBirth(year, monthOfYear, dayOfMonth);
            }
        }, currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH),
                currentDate.get(Calendar.DAY_OF_MONTH));

        memberName = findViewById(R.id.memberNameEdit);
        ageEdit = findViewById(R.id.ageText);
        maleRButton = findViewById(R.id.radioP);
        femaleRButton = findViewById(R.id.radioF);
        otherRButton = findViewById(R.id.radioo);
        homeRButton = findViewById(R.id.radiohome);
        hosRButton = findViewById(R.id.radiohos);    //Hospital
        noRButton = findViewById(R.id.radioNo);       //Breathing
        yesRButton = findViewById(R.id.radioYes);    //Breathing
        radioButtonnoC = findViewById(R.id.radioNoC);
        radioButtonyesC = findViewById(R.id.radioYesC);

        radioButtonNone = findViewById(R.id.radionone);
        // Shown only while the hospital option is checked; see the radiohos case in
        // onRadioButtonClicked.
        linearLayout = findViewById(R.id.hosLayout);
        spinner = findViewById(R.id.spinner1);
        hospitalName = findViewById(R.id.hospitalNameEdit);
        saveButton = findViewById(R.id.submitButton);


        // Saving always goes through the checks in addMemberDatils, so nothing is sent while a
        // required answer is empty.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addMemberDatils();

            }

        });
    }

    /**
     * Requires the name, age, onset date and every answer field except CoughType to be non-empty;
     * equalsIgnoreCase("") works here simply as an emptiness test. The text inputs are not
     * trimmed, so a single space counts as filled.
     */
    private void addMemberDatils() {
        if(!memberName.getText().toString().equalsIgnoreCase("") && !ageEdit.getText().toString().equalsIgnoreCase("") &&
                !Gender.equalsIgnoreCase("")
        && !Breathingissue.equalsIgnoreCase("") && !Hospital_doctor_treatment.equalsIgnoreCase("")
        && !HomeHospitalQuarantine.equalsIgnoreCase("") && !ContactHistorylabConfirmedCase.equalsIgnoreCase("")
                && !DateofonsetofFirstSymptomEdit.getText().toString().equalsIgnoreCase("") && !Fever.equalsIgnoreCase("")
                && !Cough.equalsIgnoreCase("") && !Headaches.equalsIgnoreCase("")
                && !AchesandPains.equalsIgnoreCase("") && !SoreThroat.equalsIgnoreCase("") && !Fatigue.equalsIgnoreCase("")
                && !RunnyNose.equalsIgnoreCase("") && !Diarrhea.equalsIgnoreCase("") && !Sneezing.equalsIgnoreCase("")) {
            // For the hospital option the alert appears only when both the hospital name and the
            // spinner's selected text are empty; filling either one lets the submit go on. The
            // test compares the stored button label with R.string.hospital, so the hospital branch
            // applies only while those two texts match.
            if(HomeHospitalQuarantine.equalsIgnoreCase(getResources().getString(R.string.hospital)) && hospitalName.getText().toString().equalsIgnoreCase("")
            && spinner.getSelectedItem().toString().equalsIgnoreCase("")){
                Utils.showAlertMessage(this, getResources().getString(R.string.alert_msg), "");
            }else {
                // Clearing first keeps the list at just this member, so tapping save again after a
                // failed send does not queue an older copy.
                fMemberList.clear();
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
                // Hospital name and district are copied only for the hospital option; for home or
                // none they keep whatever a new FMemberData starts with.
                if(HomeHospitalQuarantine.trim().equalsIgnoreCase(getResources().getString(R.string.hospital))) {
                    fMemberData.setHospitalName(hospitalName.getText().toString());
                    fMemberData.setDistrictName(spinner.getSelectedItem().toString());
                }

                fMemberList.add(fMemberData);
                // The connection is checked before the task starts; without one only a message
                // appears and the entered answers stay on screen.
                if (Utils.checkConnection(FinalRound4IfYes.this))
                    new AsyncCallF().execute();
                else
                    Utils.showAlertMessage(FinalRound4IfYes.this, getResources().getString(R.string.check_internet), "");
            }

        }else {
            // One generic alert covers every missing field and does not say which one is empty.
            Utils.showAlertMessage(this, getResources().getString(R.string.alert_msg), "");
        }



    }



    /**
     * resetAllClick,is for reset data from input area.
     */

    private void resetAllClick() {

        // Called only after a successful submit. It unchecks every group and button, hides the
        // cough-type group and the hospital section, and empties every answer field, so the next
        // member starts from a blank form.
        ContactHistorylabConfirmedCaseYes.setChecked(false);
        //Clear Radio button and hide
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

        // Puts the district spinner back on its first entry.
        spinner.setSelection(0);
        hospitalName.setText("");

        Gender = "";
        Breathingissue = "";
        Hospital_doctor_treatment = "";
        HomeHospitalQuarantine = "";
        ContactHistorylabConfirmedCase = "";

        // Hiding the hospital section matches the cleared quarantine answer; it reappears only
        // when the hospital option is chosen again.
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
     * Public with a single View parameter, the shape Android requires for a click handler named in
     * a layout. It switches on the clicked button's id and, when the button is checked, stores
     * that button's label in the matching answer field. Most unchecked branches blank the field,
     * while the lab-contact cases and fever No leave it unchanged. Some cases also show or hide
     * dependent sections.
     */
    public void onRadioButtonClicked(View view) {

        // The cast assumes only RadioButton views reach this handler; any other view would throw
        // ClassCastException.
        boolean checked = ((RadioButton) view).isChecked();

        switch (view.getId()) {

            // Gender takes the label of whichever of the three buttons was checked last; for
            // example, picking female after male leaves Gender equal to the female label.
            case R.id.radioP: {
                if (checked) {
                    maleRButton.setChecked(true);
                    Gender = maleRButton.getText().toString();
                } else {
                    maleRButton.setChecked(false);
                    Gender = "";
                }
            } break;

            case R.id.radioF: {
                if (checked) {
                    Gender = femaleRButton.getText().toString();
                    femaleRButton.setChecked(true);
                } else {
                    femaleRButton.setChecked(false);
                    Gender = "";
                }
            } break;

            case R.id.radioo: {
                if (checked) {
                    Gender = otherRButton.getText().toString();
                    otherRButton.setChecked(true);
                } else {

                    otherRButton.setChecked(false);
                    Gender = "";
                }
            }
            break;
            // Unchecking leaves ContactHistorylabConfirmedCase as it was; the next checked option
            // in the group overwrites it.
            case R.id.radioYesLab: {
                if (checked) {
                    ContactHistorylabConfirmedCaseYes.setChecked(true);
                    ContactHistorylabConfirmedCase = ContactHistorylabConfirmedCaseYes.getText().toString();
                } else {
                    ContactHistorylabConfirmedCaseYes.setChecked(false);
                }
            } break;
            case R.id.radiolabNo: {
                if (checked) {
                    ContactHistorylabConfirmedCaseNo.setChecked(true);
                    ContactHistorylabConfirmedCase = ContactHistorylabConfirmedCaseNo.getText().toString();
                }else {
                    ContactHistorylabConfirmedCaseNo.setChecked(false);
                }
            }

            break;

            case R.id.radiolabnotK: {
                if (checked) {
                    ContactHistorylabConfirmedCasenotKnow.setChecked(true);
                    ContactHistorylabConfirmedCase = ContactHistorylabConfirmedCasenotKnow.getText().toString();
                }else {
                    ContactHistorylabConfirmedCasenotKnow.setChecked(false);
                }
            }

            break;

            case R.id.radiofeverYes: {
                if (checked) {
                    feverRYes.setChecked(true);
                    Fever = feverRYes.getText().toString();
                } else {
                    feverRYes.setChecked(false);
                    Fever = "";
                }
            }

            break;

            case R.id.radiofeverNo: {
                if (checked) {
                    feverRNo.setChecked(true);
                    Fever = feverRNo.getText().toString();
                }else {
                    feverRNo.setChecked(false);
                }
            }

            break;

            // Choosing Yes reveals the cough-type group. Unchecking Yes hides the group again and
            // blanks CoughType, so a choice in a hidden group is not submitted, while Cough itself
            // keeps its value.
            case R.id.radiocoughYes: {
                if (checked) {
                    CoughYes.setChecked(true);
                    Cough = CoughYes.getText().toString();
                    coughType.setVisibility(View.VISIBLE);
                } else {
                    coughType.setVisibility(View.GONE);
                    CoughType ="";
                    CoughYes.setChecked(false);
                }
            }

            break;

            // Choosing No hides the cough-type group and blanks CoughType, so a type picked
            // earlier under Yes is dropped.
            case R.id.radiocoughNo: {
                if (checked) {
                    CoughNo.setChecked(true);
                    Cough = CoughNo.getText().toString();
                    CoughType ="";
                    coughType.setVisibility(View.GONE);
                }else {
                    CoughNo.setChecked(false);
                }
            }

            break;


            // CoughType is not among the fields addMemberDatils requires, so a Yes cough can be
            // sent with an empty type.
            case R.id.radioScoughYes:{
                if (checked){
                    CoughTypeS.setChecked(true);
                    CoughType = CoughTypeS.getText().toString();
                }else {
                    CoughTypeS.setChecked(false);
                    CoughType = "";
                }
            }break;
            case R.id.radioWcough:{
                if (checked){
                    CoughTypeW.setChecked(true);
                    CoughType = CoughTypeW.getText().toString();
                }else {
                    CoughTypeW.setChecked(false);
                    CoughType = "";
                }
            }break;


            case R.id.radioheadachesYes: {
                if (checked) {
                    HeadachesYes.setChecked(true);
                    Headaches = HeadachesYes.getText().toString();
                }else {
                    HeadachesYes.setChecked(false);
                    Headaches = "";
                }
            }

            break;

            case R.id.radioheadachesNo: {
                if (checked) {
                    HeadachesNo.setChecked(true);
                    Headaches = HeadachesNo.getText().toString();
                }else {
                    HeadachesNo.setChecked(false);
                    Headaches = "";
                }
            }

            break;
            case R.id.radioPainYes:{
                if (checked){
                    AchesandPainsYes.setChecked(true);
                    AchesandPains = AchesandPainsYes.getText().toString();
                }else {
                    AchesandPainsYes.setChecked(false);
                    AchesandPains = "";
                }
            }break;
            case R.id.radioPainNo:{
                if (checked){
                    AchesandPainsNo.setChecked(true);
                    AchesandPains = AchesandPainsNo.getText().toString();
                }else {
                    AchesandPainsNo.setChecked(false);
                    AchesandPains = "";
                }
            }break;
            case R.id.radioNeckPainYes:{
                if (checked){
                    SoreThroatYes.setChecked(true);
                    SoreThroat = SoreThroatYes.getText().toString();
                }else {
                    SoreThroatYes.setChecked(false);
                    SoreThroat = "";
                }
            }break;
            case R.id.radioNeckPainNo:{
                if (checked){
                    SoreThroatNo.setChecked(true);
                    SoreThroat = SoreThroatNo.getText().toString();
                }else {
                    SoreThroatNo.setChecked(false);
                    SoreThroat = "";
                }
            }break;

            case R.id.radioweaknessYes:{
                if (checked){
                    Fatigueyes.setChecked(true);
                    Fatigue = Fatigueyes.getText().toString();
                }else {
                    Fatigueyes.setChecked(false);
                    Fatigue = "";
                }
            }break;
            case R.id.radioweaknessNo:{
                if (checked){
                    FatigueNo.setChecked(true);
                    Fatigue = FatigueNo.getText().toString();
                }else {
                    FatigueNo.setChecked(false);
                    Fatigue = "";
                }
            }break;
            case R.id.radionose_runningYes:{
                if (checked){
                    RunnyNoseYes.setChecked(true);
                    RunnyNose = RunnyNoseYes.getText().toString();
                }else {
                    RunnyNoseYes.setChecked(false);
                    RunnyNose = "";
                }
            }break;
            case R.id.radionose_runningNo:{
                if (checked){
                    RunnyNoseNo.setChecked(true);
                    RunnyNose = RunnyNoseNo.getText().toString();
                }else {
                    RunnyNoseNo.setChecked(false);
                    RunnyNose = "";
                }
            }break;
            case R.id.radiodairiaYes:{
                if (checked){
                    DiarrheaYes.setChecked(true);
                    Diarrhea = DiarrheaYes.getText().toString();
                }else {
                    DiarrheaYes.setChecked(false);
                    Diarrhea = "";
                }
            }break;
            case R.id.radiodairiaNo:{
                if (checked){
                    DiarrheaNo.setChecked(true);
                    Diarrhea = DiarrheaNo.getText().toString();
                }else {
                    DiarrheaNo.setChecked(false);
                    Diarrhea = "";
                }
            }break;
            case R.id.radionoseYes:{
                if (checked){
                    SneezingYes.setChecked(true);
                    Sneezing = SneezingYes.getText().toString();
                }else {
                    SneezingYes.setChecked(false);
                    Sneezing = "";
                }
            }break;
            case R.id.radioNoseNo:{
                if (checked){
                    SneezingNo.setChecked(true);
                    Sneezing = SneezingNo.getText().toString();
                }else {
                    SneezingNo.setChecked(false);
                    Sneezing = "";
                }
            }break;

            // Breathingissue is sent unchanged as the Breathingissue property of the request.
            case R.id.radioYes: {
                if (checked) {
                    Breathingissue = yesRButton.getText().toString();
                    yesRButton.setChecked(true);

                }          else {
                    yesRButton.setChecked(false);
                    Breathingissue = "";

                }
            }

            break;

            case R.id.radioNo: {
                if (checked) {
                    Breathingissue = noRButton.getText().toString();
                    noRButton.setChecked(true);

                } else {
                    noRButton.setChecked(false);
                    Breathingissue = "";
                }
            }

            break;

            // Hospital_doctor_treatment is sent as the property of the same name.
            case R.id.radioYesC: {
                if (checked) {
                    radioButtonyesC.setChecked(true);
                    Hospital_doctor_treatment = radioButtonyesC.getText().toString();
                }else {
                    radioButtonyesC.setChecked(false);
                    Hospital_doctor_treatment = "";
                }
            }
            break;

            case R.id.radioNoC: {
                if (checked) {
                    radioButtonnoC.setChecked(true);
                    Hospital_doctor_treatment = radioButtonnoC.getText().toString();
                } else {
                    radioButtonnoC.setChecked(false);
                    Hospital_doctor_treatment = "";
                }
            }
            break;



            // Both none and home hide the hospital section, so no hospital name or district is
            // collected for those answers.
            case R.id.radionone: {//covid19radio button
                if (checked) {
                    HomeHospitalQuarantine = radioButtonNone.getText().toString();
                    radioButtonNone.setChecked(true);

                }          else {
                    radioButtonNone.setChecked(false);
                    HomeHospitalQuarantine = "";

                }
                linearLayout.setVisibility(View.GONE);

            }

            break;


            case R.id.radiohome: {
                if (checked) {
                    homeRButton.setChecked(true);
                    HomeHospitalQuarantine = homeRButton.getText().toString();
                }

                else {
                    homeRButton.setChecked(false);
                    HomeHospitalQuarantine = "";
                }
                linearLayout.setVisibility(View.GONE);
            }

            break;

            // Only this option shows the hospital name field and the district spinner; unchecking
            // it hides them and blanks the quarantine answer.
            case R.id.radiohos: {
                if (checked) {
                    hosRButton.setChecked(true);
                    HomeHospitalQuarantine = hosRButton.getText().toString();
                    linearLayout.setVisibility(View.VISIBLE);
                }

                else {
                    hosRButton.setChecked(false);
                    HomeHospitalQuarantine = "";
                    linearLayout.setVisibility(View.GONE);
                }
            }

            break;


        }
    }


    /**
     * SendMemberData is for insert member data to webservice.
     */
    private void SendMemberData(FMemberData fMemberData) {

        // Builds one request for the PutAshaFamilymemberData_round4 operation from the given
        // member and then makes a blocking HTTP call, so it must run off the UI thread, as it does
        // in AsyncCallF. Any exception, including number-parsing and network errors, is caught at
        // the end and only logged, which leaves resultString unchanged.
        try {
            SoapObject request = new SoapObject("http://tempuri.org/", "PutAshaFamilymemberData_round4");
            // Long.parseLong throws on a null or non-numeric Familyid, which ends the method in
            // the outer catch before any call is made.
            request.addProperty("Familyid", Long.parseLong(Familyid));
            request.addProperty("FamilyMemberName", fMemberData.getMemberName());
            request.addProperty("AgeofMember", fMemberData.getAge());
            request.addProperty("Gender", fMemberData.getGender());  //pass string
            request.addProperty("Breathingissue", fMemberData.getDiffculty());
            request.addProperty("Hospital_doctor_treatment", fMemberData.getCheckup());
            request.addProperty("HomeHospitalQuarantine", fMemberData.getQuarientine());
            // For non-hospital answers these two properties carry whatever FMemberData holds by
            // default.
            request.addProperty("Hospital_District", fMemberData.getDistrictName());
            request.addProperty("Hospital_Name", fMemberData.getHospitalName());
            // An empty or missing AshaID makes Integer.parseInt throw, so the request is never
            // sent.
            request.addProperty("AshaId",Integer.parseInt(sharedPreferences.getString("AshaID","")));
            request.addProperty("ContactHistorylabConfirmedCase", fMemberData.getContactHistorylabConfirmedCase());
            request.addProperty("Fever", fMemberData.getFever());
            request.addProperty("Cough", fMemberData.getCough());
            request.addProperty("CoughType", fMemberData.getCoughType());
            request.addProperty("Headaches", fMemberData.getHeadaches());
            request.addProperty("AchesandPains", fMemberData.getAchesandPains());
            request.addProperty("SoreThroat", fMemberData.getSoreThroat());
            request.addProperty("Fatigue", fMemberData.getFatigue());
            request.addProperty("RunnyNose", fMemberData.getRunnyNose());
            request.addProperty("Diarrhea", fMemberData.getDiarrhea());
            request.addProperty("Sneezing", fMemberData.getSneezing());
            // The list is cleared and given one entry just before the task starts, so this value
            // is 1 on each submit.
            request.addProperty("NoofILIPatients",fMemberList.size());
            request.addProperty("visitid", Long.parseLong(visit_id));
            // The text field holds dd-MM-yyyy and the service receives yyyy-MM-dd. For example,
            // "05-03-" followed by a year becomes that year followed by "-03-05".
            SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy");
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
            String datestr = "";
            try {
                Date date = sdf1.parse(fMemberData.getDateofonsetofFirstSymptom());
                System.out.println("Old Format :   " + sdf1.format(date));
                System.out.println("New Format :   " + sdf2.format(date));
                datestr = sdf2.format(date);
            } catch (ParseException e) {

            }

            // If parsing failed, datestr is still empty and an empty date is sent.
            request.addProperty("DateofonsetofFirstSymptom", datestr);

            // A SOAP 1.2 envelope with the dotNet flag set, which ksoap2 uses to shape element
            // namespaces the way .NET services expect.
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            // The endpoint is the base address from Utils.server() plus the service path.
            HttpTransportSE androidHttpTransport = new HttpTransportSE(Utils.server() + "/WebService/CoronaV_Service.asmx");
            androidHttpTransport.call("http://tempuri.org/PutAshaFamilymemberData_round4", envelope);
            // The cast assumes the reply is a primitive value; onPostExecute later parses its text
            // as JSON.
            resultString = (SoapPrimitive) envelope.getResponse();
            Log.d("list_data",""+resultString);
            Log.i(TAG, "Result Celsius: " + resultString);
        } catch (Exception exception) {
            Log.e(TAG, "Error: " + exception.getMessage());
        }
    }




    /**
     * Back is intercepted with a confirmation that cannot be dismissed by tapping outside it. Yes
     * finishes the activity and discards any entered answers, and No only closes the dialog.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder alertDialogBuilder;
        alertDialogBuilder = new AlertDialog.Builder(FinalRound4IfYes.this, R.style.AlertDialogTheme);
        alertDialogBuilder.setTitle("");
        alertDialogBuilder
                .setMessage(getResources().getString(R.string.quit_app))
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
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Turns the picker's values into zero-padded dd-MM-yyyy text. monthOfYear arrives zero-based,
     * hence the +1; for example, dayOfMonth 5 and monthOfYear 2 become month 3 and the text
     * "05-03-" followed by the year.
     */
    private void setDateofBirth(int year, int monthOfYear, int dayOfMonth) {
        monthOfYear = monthOfYear + 1;
        if (monthOfYear < 10) {
            if (dayOfMonth < 10)
                dateages = "0" + dayOfMonth + "-0" + monthOfYear + "-" + year;
            else
                dateages = dayOfMonth + "-0" + monthOfYear + "-" + year;

        } else {
            if (dayOfMonth < 10)
                dateages = "0" + dayOfMonth + "-" + monthOfYear + "-" + year;
            else
                dateages = dayOfMonth + "-" + monthOfYear + "-" + year;
        }

        DateofonsetofFirstSymptomEdit.setText(dateages.toString());

    }

    /**
     * AsyncCallF sends the member data in the background and shows the service response.
     *
     */

    private class AsyncCallF extends AsyncTask<Void, Void, Void> {

        /**
         * Runs on the UI thread before doInBackground; the progress bar stays visible until
         * onPostExecute hides it.
         */
        protected void onPreExecute() {

            diProgressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Runs on a worker thread and sends only the first list entry; the size check skips the
         * call when the shared list is empty.
         */
        protected Void doInBackground(Void... params) {

            Log.i(TAG, "doInBackground");
            if (fMemberList.size() > 0) {
                FMemberData fMemberData = fMemberList.get(0);
                SendMemberData(fMemberData);

            }


            return null;
        }

        //this method will be running on UI thread
        protected void onPostExecute(Void param) {
            Log.i(TAG, "onPostExecute");
            diProgressBar.setVisibility(View.GONE);
            // Reads resultString, which holds this run's reply only when the call completed. The
            // reply must be a JSON object with a "response" string; "Success" in any letter case
            // counts as success, and any other value is shown to the user as the message.
            String userInput = resultString.toString();
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(userInput);
                String message = jsonObject.getString("response");
                // On success a dialog with a fixed message appears, and its OK button clears the
                // form and opens ILIListActivity with CLEAR_TOP and SINGLE_TOP. If that activity
                // is already in the task, those flags remove every activity above it, this one
                // included, and reuse the existing instance.
                if (message.equalsIgnoreCase("Success")) {

                    AlertDialog.Builder alertDialogBuilder;
                    alertDialogBuilder = new AlertDialog.Builder(FinalRound4IfYes.this,
                            R.style.AlertDialogTheme);
                    alertDialogBuilder.setTitle("");
                    alertDialogBuilder
                            .setMessage("आपका डेटा सफलतापूर्वक जमा हो गया है")
                            .setCancelable(false)
                            .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    resetAllClick();
                                    Intent intent=new Intent(FinalRound4IfYes.this, ILIListActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                            });

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                } else {
                    // The service's own response text is shown as the alert message.
                    Utils.showAlertMessage(FinalRound4IfYes.this, message, "");
                }
            } catch (JSONException e) {
                // On malformed JSON the progress bar is hidden and only a stack trace is printed;
                // the form keeps its data, so the user can tap save again.
                diProgressBar.setVisibility(View.GONE);
                e.printStackTrace();

            }

        }
    }



}
