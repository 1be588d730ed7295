/*
 * Collects a symptom form for each ILI member of a household and, on submit, sends the members one
 * at a time to a SOAP web service. onCreate binds the views and wires the listeners, and
 * onRadioButtonClicked stores each answer as the label text of the chosen button in a String
 * field, where "" means unanswered. addMemberDatils checks those fields, copies them into an
 * FMemberData appended to fMemberList, and resetAllClick clears the form for the next member. The
 * submit button starts AsyncCallF, whose background loop calls SendMemberData per member and
 * passes the last reply through the shared resultString to onPostExecute, which moves on to
 * AshaHighRiskActivity when the server reports success.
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
 * Screen with two alternating panels: linerLayout shows the list of added members and the submit
 * button, and relativeToolInfo holds the per-member form; the code shows exactly one of them at a
 * time.
 */
public class FinalDeailActivity extends AppCompatActivity {
    /**
     * Joined with a method name to form the SOAPAction of each call, and used as the namespace of
     * every request object.
     */
    private static final String NAMESPACE = "http://tempuri.org/";
    /**
     * Endpoint shared by both SOAP methods, built once from the base address returned by
     * Utils.server().
     */
    private static final String URL = Utils.server() + "/WebService/CoronaV_Service.asmx";

    /**
     * relativeToolInfo is the member form panel and linerLayout the member list panel; most form
     * views are looked up inside relativeToolInfo.
     */
    ViewGroup relativeToolInfo, linerLayout;
    TextView countiLAmemberText;
    EditText memberName, ageEdit, celcius;
    RadioButton radioButtonnoC, radioButtonyesC, radioButtonNone;
    RadioButton femaleRButton, maleRButton, otherRButton, homeRButton, hosRButton, yesRButton, noRButton,
            feverRYes, feverRNo, CoughYes, CoughNo, CoughTypeS, CoughTypeW, HeadachesYes,
            HeadachesNo, AchesandPainsYes, AchesandPainsNo, SoreThroatYes, SoreThroatNo, Fatigueyes, FatigueNo,
            RunnyNoseYes, RunnyNoseNo, SneezingYes, SneezingNo, DiarrheaYes, DiarrheaNo, ContactHistorylabConfirmedCaseYes,
            ContactHistorylabConfirmedCaseNo, ContactHistorylabConfirmedCasenotKnow;
    RecyclerView recyclerView;
    String TAG = "Response";
    LinearLayout linearLayout;
    /**
     * Each field holds the label text of the selected answer, or "" while that question is
     * unanswered; addMemberDatils treats "" as missing and resetAllClick sets them all back to "".
     */
    String Gender = "", Breathingissue = "", spo2_val = "", spo2_refer = "", Hospital_doctor_treatment = "",
            HomeHospitalQuarantine = "", ContactHistorylabConfirmedCase = "", Fever = "", Cough = "", CoughType = "",
            Headaches = "", AchesandPains = "", SoreThroat = "", Fatigue = "", RunnyNose = "", Diarrhea = "", Sneezing = "",
            DateofonsetofFirstSymptom = "";
    TextView toolbar_title, refer_title;
    Button addMemberButton, submitSurveyButton, saveButton;
    Spinner spinner;
    EditText hospitalName;
    MainListAdapter adapter;
    Button bt;
    EditText membersEdit, DateofonsetofFirstSymptomEdit;
    private DatePickerDialog fromDatePickerDialog;
    /**
     * Members added in this session, in the order they were saved; the submit loop sends them in
     * this order and its size is sent as the patient count.
     */
    ArrayList<FMemberData> fMemberList = new ArrayList<FMemberData>();
    FMemberData fMemberData;
    ProgressBar diProgressBar;
    SharedPreferences sharedPreferences;
    /**
     * Written by the SOAP methods on the background thread and read by onPostExecute, so it
     * carries the reply of the most recent call.
     */
    SoapPrimitive resultString;
    /**
     * name, ageM and gender hold the member picked from membersList, and dateages holds the last
     * date text built by setDateofBirth.
     */
    String familyID = "", ageM = "", name = "", gender = "", dateages;
    /**
     * Family-level ILI count sent by calculate; it is set from fMemberList there and zeroed when
     * the "No ILI" answer is chosen.
     */
    int noOfILIMember = 0;
    String getCel;
    RadioGroup radioSex, radiolab, radiofever, radiocough, coughType, radioheadaches, radiopain, radioweakness,
            radionose, radiochkup, radiodiso, radiodairia, radiospo2, radiorefer, radioNeckPain, radiodiff,radionose_running;
    RadioButton radioButtoniliNo, radioButtoniliYes,radioreferNo,radioreferYes,radiospo2No,radiospo2Yes;
    /**
     * Household members passed in by the previous screen; their names fill the picker dialog so a
     * known member can be loaded into the form.
     */
    ArrayList<MemberParcableData> membersList = new ArrayList<MemberParcableData>();
    /**
     * Id of the member picked from membersList, or "" when the form was opened with the add button
     * for a new person; it is sent as the memberid property.
     */
    String member_id_preson = "";
    EditText noIla_memberEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every findViewById below depends on this layout being set first.
        setContentView(R.layout.activity_final_deail);
        Utils.StatusBarColor(FinalDeailActivity.this);
        Toolbar toolbar = findViewById(R.id.toolbar_top);
        toolbar_title = findViewById(R.id.toolbar_title);
        // Private "main" preferences supply the AshaID, visit date and familyID values read by the
        // SOAP calls.
        sharedPreferences = getSharedPreferences("main", Context.MODE_PRIVATE);
        toolbar_title.setText(getResources().getString(R.string.tittle));
        setSupportActionBar(toolbar);
        toolbar.setTitle(toolbar_title.getText());
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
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

        // The count box and its label start hidden or shown per the layout and are toggled by the
        // ILI Yes and No answers in onRadioButtonClicked.
        noIla_memberEdit = findViewById(R.id.countmemberEdit);
        countiLAmemberText = findViewById(R.id.nameText);
        radiospo2 = relativeToolInfo.findViewById(R.id.radiospo2);
        radiorefer = relativeToolInfo.findViewById(R.id.radiorefer);
        refer_title = relativeToolInfo.findViewById(R.id.refer_title);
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
        // The cough type question stays hidden until the cough Yes answer is chosen.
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

        radiospo2Yes = relativeToolInfo.findViewById(R.id.radiospo2Yes);
        radiospo2No = relativeToolInfo.findViewById(R.id.radiospo2No);
        radioreferYes = relativeToolInfo.findViewById(R.id.radioreferYes);
        radioreferNo = relativeToolInfo.findViewById(R.id.radioreferNo);

        DateofonsetofFirstSymptomEdit = relativeToolInfo.findViewById(R.id.sympdateEdit);
        // TYPE_NULL keeps the soft keyboard from opening, so the date can only be entered through
        // the picker dialog opened on click.
        DateofonsetofFirstSymptomEdit.setInputType(InputType.TYPE_NULL);
        DateofonsetofFirstSymptomEdit.requestFocus();
        DateofonsetofFirstSymptomEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar myCalendar = Calendar.getInstance();
                // Limits are set on each click, so the latest selectable date is always the moment
                // the picker opens.
                fromDatePickerDialog.getDatePicker().setMaxDate(myCalendar.getTimeInMillis());
                Calendar myCalendar1 = Calendar.getInstance();
                // The earliest selectable onset date is 1 January 2020 at midnight.
                myCalendar1.set(2020, Calendar.JANUARY, 1, 0, 0);
                fromDatePickerDialog.getDatePicker().setMinDate(myCalendar1.getTimeInMillis());
                fromDatePickerDialog.show();
            }
        });
        // The picker opens on today's date; its callback formats the chosen date through
        // setDateofBirth into dd-MM-yyyy text.
        Calendar newCalendar1 = Calendar.getInstance();
        // Created after the click listener above is attached, which is fine because the listener
        // reads fromDatePickerDialog only when clicked, after onCreate has finished.
        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                setDateofBirth(year, monthOfYear, dayOfMonth);
            }
        }, newCalendar1.get(Calendar.YEAR), newCalendar1.get(Calendar.MONTH), newCalendar1.get(Calendar.DAY_OF_MONTH));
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
        // Opens a single-choice list of known household members; picking one fills name, age and
        // gender and opens the form for that member.
        membersEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // listItems is built in membersList order, so the index the dialog reports is also
                // the index into membersList.
                final String[] listItems = new String[membersList.size()];
                for (int i = 0; i < membersList.size(); i++) {
                    listItems[i] = membersList.get(i).getName();
                }
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(FinalDeailActivity.this);
                mBuilder.setTitle(getResources().getString(R.string.select_ili));
                // Passing -1 opens the list with no item preselected.
                mBuilder.setSingleChoiceItems(listItems, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        membersEdit.setText(listItems[i]);
                        for (int j = 0; j < membersList.size(); j++) {
                            // The member is found by its position, so of two members with the
                            // same name the one picked is used.
                            if (j == i) {
                                name = membersList.get(j).getName();
                                ageM = membersList.get(j).getAge();
                                gender = membersList.get(j).getGender();
                                member_id_preson = membersList.get(j).getMember_id();
                                break;
                            }
                        }
                        // The member's stored gender code (M, F or O, any case) checks the
                        // matching radio button and sets Gender to that button's label, the same
                        // value a manual click would store; any other code leaves gender
                        // unanswered.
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
                        relativeToolInfo.setVisibility(View.VISIBLE);
                        // linerLayout is looked up further down in onCreate, but this runs only on
                        // a later click, when it is already set.
                        linerLayout.setVisibility(View.GONE);
                        memberName.requestFocus();
                    }
                });
                mBuilder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });

                AlertDialog mDialog = mBuilder.create();
                mDialog.show();
            }
        });

        // Assigned here, before any listener that uses it can run.
        linerLayout = findViewById(R.id.linerLayout);

        // The hospital details (name and district) stay hidden until the hospital quarantine
        // answer is chosen.
        linearLayout.setVisibility(View.GONE);
        saveButton = relativeToolInfo.findViewById(R.id.submitButton);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addMemberDatils();
            }
        });
        // Hidden at start; the count watcher below shows it once a non-zero ILI count is typed.
        addMemberButton = findViewById(R.id.AddMemberButton);
        addMemberButton.setVisibility(View.GONE);
        // getExtras() must be non-null here, since the previous screen has to pass the membersList
        // extra.
        membersList = getIntent().getExtras().getParcelableArrayList("membersList");
        membersEdit.setVisibility(View.GONE);
        // Opens an empty form for a person not in membersList, clearing any member identity left
        // from a previous pick so member_id_preson is sent as "".
        addMemberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                relativeToolInfo.setVisibility(View.VISIBLE);
                linerLayout.setVisibility(View.GONE);
                memberName.requestFocus();
                member_id_preson = "";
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

        noIla_memberEdit.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Only the exact text "0" counts as zero; any other non-empty text shows the add
            // button, and the member picker appears only when there are known members to pick
            // from.
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                if (sequence.length() != 0) {
                    if (sequence.toString().equalsIgnoreCase("0")) {
                        addMemberButton.setVisibility(View.GONE);
                        membersEdit.setVisibility(View.GONE);
                    } else {
                        addMemberButton.setVisibility(View.VISIBLE);
                        if (membersList.size() == 0)
                            ;
                        else
                            membersEdit.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Clearing the count hides both ways of adding a member.
                    addMemberButton.setVisibility(View.GONE);
                    membersEdit.setVisibility(View.GONE);
                }
            }
        });

        // This id is looked up on the whole activity, while saveButton uses the same id inside
        // relativeToolInfo, so findViewById returns the first match in the view tree.
        submitSurveyButton = findViewById(R.id.submitButton);
        submitSurveyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count label is visible only after ILI Yes is chosen, so this branch covers
                // households that report ILI members.
                if (countiLAmemberText.getVisibility() == View.VISIBLE) {
                    if (noIla_memberEdit.getText().toString().equalsIgnoreCase("")) {
                        Utils.showAlertMessage(FinalDeailActivity.this, getResources().getString(R.string.counts_member_msg), "");

                    } else {
                        // Submission waits until at least as many members were added as the typed
                        // count; for a count of 3 with 2 members saved, the add-member message is
                        // shown instead.
                        if (countiLAmemberText.getVisibility() == View.VISIBLE
                                && fMemberList.size() < Integer.parseInt(noIla_memberEdit.getText().toString())) {
                            Utils.showAlertMessage(FinalDeailActivity.this, getResources().getString(R.string.add_member_msg), "");
                        } else {
                            // The upload runs in AsyncCallF only when Utils.checkConnection
                            // reports a connection.
                            if (Utils.checkConnection(FinalDeailActivity.this)) {
                                new AsyncCallF().execute();
                            } else {
                                Utils.showAlertMessage(FinalDeailActivity.this, getResources().getString(R.string.check_internet), "");
                            }
                        }
                    }
                } else {
                    // With no ILI count shown, the user confirms there are no ILI members and
                    // moves on without sending any member data.
                    final AlertDialog.Builder alertDialog = new AlertDialog.Builder(FinalDeailActivity.this, R.style.AlertDialogTheme);
                    alertDialog.setTitle("Alret!");
                    alertDialog.setMessage("Are you sure you have not any ILI Member?").setCancelable(false).setPositiveButton(getResources().getString(R.string.yes),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Intent justify_intent = new Intent(FinalDeailActivity.this, AshaHighRiskActivity.class);
                                    // Forwards the same family id and the original membersList
                                    // extra that this screen received.
                                    justify_intent.putExtra("id",  getIntent().getExtras().getString("id"));
                                    justify_intent.putParcelableArrayListExtra("membersList", getIntent().getParcelableArrayListExtra("membersList"));
                                    startActivity(justify_intent);
                                    finish();
                                }
                            }).setNegativeButton(getResources().getString(R.string.no),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.create();
                    alertDialog.show();
                }
            }
        });
    }

    /**
     * Validates the form fields and, when complete, turns them into one FMemberData appended to
     * fMemberList, then clears the form and shows the list again.
     */
    private void addMemberDatils() {
        // The refer answer is required only while its question is visible, which happens after
        // spo2 Yes is chosen.
        boolean referTitle = false;
        if (refer_title.getVisibility() == View.VISIBLE) {
            if (spo2_refer.equalsIgnoreCase(""))
                referTitle = true;
        }
        // Text boxes are checked by their contents and radio questions by their String fields;
        // CoughType is not among the required fields.
        if (memberName.getText().toString().equalsIgnoreCase("")
                || ageEdit.getText().toString().equalsIgnoreCase("")
                || Gender.equalsIgnoreCase("")
                || Breathingissue.equalsIgnoreCase("")
                || Hospital_doctor_treatment.equalsIgnoreCase("")
                || HomeHospitalQuarantine.equalsIgnoreCase("")
                || ContactHistorylabConfirmedCase.equalsIgnoreCase("")
                || DateofonsetofFirstSymptomEdit.getText().toString().equalsIgnoreCase("")
                || Fever.equalsIgnoreCase("")
                || Cough.equalsIgnoreCase("")
                || Headaches.equalsIgnoreCase("")
                || AchesandPains.equalsIgnoreCase("")
                || SoreThroat.equalsIgnoreCase("")
                || Fatigue.equalsIgnoreCase("")
                || RunnyNose.equalsIgnoreCase("")
                || spo2_val.equalsIgnoreCase("")
                || referTitle
                || Diarrhea.equalsIgnoreCase("")
                || Sneezing.equalsIgnoreCase("")) {
            Utils.showAlertMessage(FinalDeailActivity.this, getResources().getString(R.string.alert_msg), "");
        } else {
            // For hospital quarantine, the entry is refused only when both the hospital name and
            // the district selection are empty; either one alone is enough to pass.
            if (HomeHospitalQuarantine.equalsIgnoreCase(getResources().getString(R.string.hospital))
                    && hospitalName.getText().toString().equalsIgnoreCase("")
                    && spinner.getSelectedItem().toString().equalsIgnoreCase("")) {
                Utils.showAlertMessage(FinalDeailActivity.this, getResources().getString(R.string.alert_msg), "");
            } else {
                // A new object per save, so earlier entries in fMemberList keep their own values
                // after the form is cleared.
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
                fMemberData.setSpo2_level(spo2_val);
                fMemberData.setRefer_yes_no(spo2_refer);
                fMemberData.setDiarrhea(Diarrhea);
                fMemberData.setSneezing(Sneezing);
                fMemberData.setDiffculty(Breathingissue);
                fMemberData.setCheckup(Hospital_doctor_treatment);
                fMemberData.setQuarientine(HomeHospitalQuarantine);
                fMemberData.setMember_id(member_id_preson);
                // Hospital name and district are stored only for hospital quarantine; for other
                // answers they stay unset on the FMemberData.
                if (HomeHospitalQuarantine.trim().
                        equalsIgnoreCase(getResources().getString(R.string.hospital))) {
                    fMemberData.setHospitalName(hospitalName.getText().toString());
                    fMemberData.setDistrictName(spinner.getSelectedItem().toString());
                }

                fMemberList.add(fMemberData);
                // Once the saved count equals the typed ILI count, both ways of adding another
                // member are hidden; for a count of 2 this happens on the second save.
                if (fMemberList.size() == Integer.parseInt(noIla_memberEdit.getText().toString())) {
                    addMemberButton.setVisibility(View.GONE);
                    membersEdit.setVisibility(View.GONE);
                }
                // Runs after the values were copied into fMemberData, so the reset does not affect
                // the saved entry.
                resetAllClick();
                // The adapter is rebuilt on each save over the same fMemberList, so the list
                // always shows every saved member.
                adapter = new MainListAdapter(FinalDeailActivity.this, fMemberList);
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new LinearLayoutManager(FinalDeailActivity.this));
                recyclerView.setAdapter(adapter);
                relativeToolInfo.setVisibility(View.GONE);
                linerLayout.setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * Unchecks every group and button, empties the text boxes and resets each answer field to "",
     * so the next member's form starts unanswered and addMemberDatils validates it afresh.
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
        radiospo2.clearCheck();
        radiorefer.clearCheck();
        radiochkup.clearCheck();
        radiodiso.clearCheck();

        ContactHistorylabConfirmedCaseNo.setChecked(false);
        ContactHistorylabConfirmedCasenotKnow.setChecked(false);
        feverRYes.setChecked(false);
        feverRNo.setChecked(false);
        // Hidden again so the cough type question reappears only after cough Yes is chosen for the
        // next member.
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
        radiospo2Yes.setChecked(false);
        radiospo2No.setChecked(false);
        radioreferYes.setChecked(false);
        radioreferNo.setChecked(false);
        // Returns the district spinner to its first item.
        spinner.setSelection(0);
        hospitalName.setText("");
        Gender = "";
        Breathingissue = "";
        spo2_val = "";
        spo2_refer = "";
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
        // Clears the picked member identity; member_id_preson is set again by the next pick or by
        // the add button.
        ageM = name = gender = "";
    }

    /**
     * Shared click handler for the form's radio buttons, dispatched on the clicked view's id; each
     * case checks that button and copies its label into the matching answer field, or clears the
     * field when it ends up unchecked.
     */
    public void onRadioButtonClicked(View view) {
        boolean checked = ((RadioButton) view).isChecked();
        switch (view.getId()) {
            // Gender, breathing issue and checkup answers store the visible button text, so the
            // value sent to the server is the label as shown.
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

            case R.id.radioNo:
                if (checked) {
                    Breathingissue = noRButton.getText().toString();
                    noRButton.setChecked(true);

                } else {
                    noRButton.setChecked(false);
                    Breathingissue = "";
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

            case R.id.radioNoC:
                if (checked) {
                    radioButtonnoC.setChecked(true);
                    Hospital_doctor_treatment = radioButtonnoC.getText().toString();
                } else {
                    radioButtonnoC.setChecked(false);
                    Hospital_doctor_treatment = "";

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

            // Unlike most answers, the contact history cases keep the previous value when
            // unchecked; a new choice simply overwrites it.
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

            // Home and none both hide the hospital details, while only the hospital answer shows
            // them.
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
            case R.id.radiofeverYes:
                if (checked) {
                    feverRYes.setChecked(true);
                    Fever = feverRYes.getText().toString();

                } else {
                    feverRYes.setChecked(false);
                    Fever = "";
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

            // Choosing cough Yes reveals the cough type question, and leaving it hides the
            // question and drops any cough type chosen.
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

            // Cough No also clears CoughType, so a type picked under an earlier Yes is not saved
            // with a No answer.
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

            // ILI Yes shows the count box and its label; unchecking it also empties the count,
            // which the text watcher then treats as empty.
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

            // spo2 Yes reveals the refer question, and that visibility is what makes the refer
            // answer required in addMemberDatils.
            case R.id.radiospo2Yes:
                if (checked) {
                    refer_title.setVisibility(View.VISIBLE);
                    radiorefer.setVisibility(View.VISIBLE);
                    radiospo2Yes.setChecked(true);
                    spo2_val = radiospo2Yes.getText().toString();
                } else {
                    refer_title.setVisibility(View.GONE);
                    radiorefer.setVisibility(View.GONE);
                    radiospo2Yes.setChecked(false);
                    spo2_val = "";
                }
                break;
            // The refer question is hidden whether or not spo2 No ends up checked.
            case R.id.radiospo2No:
                refer_title.setVisibility(View.GONE);
                radiorefer.setVisibility(View.GONE);
                if (checked) {
                    radiospo2No.setChecked(true);
                    spo2_val = radiospo2No.getText().toString();
                } else {
                    radiospo2No.setChecked(false);
                    spo2_val = "";
                }
                break;

            case R.id.radioreferYes:
                if (checked) {
                    radioreferYes.setChecked(true);
                    spo2_refer = radioreferYes.getText().toString();
                } else {
                    radioreferYes.setChecked(false);
                    spo2_refer = "";
                }
                break;
            case R.id.radioreferNo:
                if (checked) {
                    radioreferNo.setChecked(true);
                    spo2_refer = radioreferNo.getText().toString();
                } else {
                    radioreferNo.setChecked(false);
                    spo2_refer = "";
                }
                break;
            // ILI No always clears and hides the count and zeroes noOfILIMember, whatever the
            // button's checked state; the submit button then takes the no-ILI confirmation path.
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

        }
    }

    /**
     * Sends one member as a PutAshaFamilymemberData2 call. Any failure, including the network or a
     * non-primitive response, is logged and leaves resultString as the caller set it (null).
     */
    private void SendMemberData(FMemberData f_member, String fid, String userId) {
        try {
            // Each property name below must match a parameter of the service method; the values
            // come from one FMemberData except AshaId, which comes from preferences.
            String METHOD_NAME = "PutAshaFamilymemberData2";
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            request.addProperty("Familyid", fid);
            request.addProperty("FamilyMemberName", f_member.getMemberName());
            request.addProperty("AgeofMember", f_member.getAge());
            request.addProperty("Gender", f_member.getGender());
            request.addProperty("Breathingissue", f_member.getDiffculty());
            request.addProperty("Hospital_doctor_treatment", f_member.getCheckup());
            request.addProperty("HomeHospitalQuarantine", f_member.getQuarientine());
            request.addProperty("Hospital_District", f_member.getDistrictName());
            request.addProperty("Hospital_Name", f_member.getHospitalName());
            request.addProperty("AshaId", sharedPreferences.getString("AshaID", ""));
            request.addProperty("ContactHistorylabConfirmedCase", f_member.getContactHistorylabConfirmedCase());
            request.addProperty("Fever", f_member.getFever());
            request.addProperty("Cough", f_member.getCough());
            request.addProperty("CoughType", f_member.getCoughType());
            request.addProperty("Headaches", f_member.getHeadaches());
            request.addProperty("AchesandPains", f_member.getAchesandPains());
            request.addProperty("SoreThroat", f_member.getSoreThroat());
            request.addProperty("Fatigue", f_member.getFatigue());
            request.addProperty("RunnyNose", f_member.getRunnyNose());
            request.addProperty("Diarrhea", f_member.getDiarrhea());
            request.addProperty("Sneezing", f_member.getSneezing());
            // The same total, the number of saved members, is sent with every member.
            request.addProperty("NoofILIPatients", fMemberList.size());
            request.addProperty("Sp2olevellessthan95", f_member.getSpo2_level());
            request.addProperty("Refertolessthan95", f_member.getRefer_yes_no());
            request.addProperty("memberid", f_member.getMember_id());

            // Converts the stored onset text from dd-MM-yyyy to yyyy-MM-dd; for example
            // "05-03-2021" becomes "2021-03-05".
            SimpleDateFormat format1 = new SimpleDateFormat("dd-MM-yyyy");
            SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            String fstartdate = "";
            // A text that does not parse leaves fstartdate as "", so the onset date is sent empty.
            try {
                date = format1.parse(f_member.getDateofonsetofFirstSymptom());
                System.out.println("Old Format :   " + format1.format(date));
                System.out.println("New Format :   " + format2.format(date));
                fstartdate = format2.format(date);
            } catch (ParseException ex) {
            }
            request.addProperty("DateofonsetofFirstSymptom", fstartdate);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // Makes ksoap2 encode the request in the form ASP.NET asmx services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            //Invoke web service
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.call(NAMESPACE + METHOD_NAME, envelope);
            // Get the response
            resultString = (SoapPrimitive) envelope.getResponse();
            Log.i(TAG, "Result Celsius: " + resultString);
        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getMessage());
        }
    }

    /**
     * Sends the family-level record as PutAshaFamilyData1, using values passed in the intent
     * extras and the preferences, with noOfILIMember set to the number of saved members.
     */
    public void calculate() {
        // Both branches give the list size, so noOfILIMember is 0 for an empty list and the member
        // count otherwise.
        if (fMemberList.size() == 0) {
            noOfILIMember = 0;
        } else {
            noOfILIMember = fMemberList.size();
        }
        try {
            SimpleDateFormat format1 = new SimpleDateFormat("dd-MM-yyyy");
            SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");

            String RecDate = "";
            Date date = null;
            try {
                // The visit date stored in preferences as dd-MM-yyyy is sent as yyyy-MM-dd; a
                // value that does not parse leaves RecDate as "".
                date = format1.parse(sharedPreferences.getString("date", ""));
                System.out.println("Old Format :   " + format1.format(date));
                System.out.println("New Format :   " + format2.format(date));
                RecDate = format2.format(date);
            } catch (ParseException ex) {
            }
            String METHOD_NAME = "PutAshaFamilyData1";
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            request.addProperty("Dateofvisit", RecDate);
            // The parm extras are read with get(), so each value is sent with whatever type the
            // previous screen put into the intent.
            request.addProperty("HeadofFamily", getIntent().getExtras().get("parm1f"));
            request.addProperty("MobilenoofHead", getIntent().getExtras().get("parm3f"));
            request.addProperty("Address", getIntent().getExtras().get("parm2f"));
            request.addProperty("TotalMembersInFamily", getIntent().getExtras().get("parm5f"));
            request.addProperty("NoofMembersVisitedForgen", getIntent().getExtras().get("parm7f"));
            request.addProperty("NoofHighRiskMembers", getIntent().getExtras().get("parm4f"));
            request.addProperty("IECDistributed", getIntent().getExtras().get("parm6f"));
            request.addProperty("HomeQuarantine", getIntent().getExtras().get("parm8f"));
            request.addProperty("HospitalQuarantine", getIntent().getExtras().get("parm9f"));
            request.addProperty("AshaId", sharedPreferences.getString("AshaID", ""));
            // The familyID value from preferences is sent as the visit id.
            request.addProperty("Visitid", sharedPreferences.getString("familyID", ""));
            request.addProperty("NoofILIPatients", noOfILIMember);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            //Invoke web service
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.call(NAMESPACE + METHOD_NAME, envelope);
            // Get the response
            resultString = (SoapPrimitive) envelope.getResponse();
            Log.i(TAG, "Result Celsius: " + resultString);
        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getMessage());
        }
    }

    /**
     * Back closes an open member form and returns to the list; from the list it asks before
     * finishing the activity.
     */
    @Override
    public void onBackPressed() {
        if (relativeToolInfo.getVisibility() == View.VISIBLE) {
            // Only the picked member identity and the name, age and gender inputs are cleared
            // here; the other answers stay in their fields until resetAllClick or the next save.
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
            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(FinalDeailActivity.this, R.style.AlertDialogTheme);
            alertDialog.setTitle("");
            alertDialog.setMessage(getResources().getString(R.string.quit_app)).setCancelable(false).setPositiveButton(getResources().getString(R.string.yes),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).setNegativeButton(getResources().getString(R.string.no),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.create();
            alertDialog.show();


        }
    }

    /**
     * Builds dd-MM-yyyy text from the picker values, padding day and month to two digits; month
     * arrives zero-based, so year 2021, month 11, day 5 gives "05-12-2021".
     */
    private void setDateofBirth(int year, int month, int day) {
        // mout is the one-based month, used only to decide whether a leading zero is needed.
        int mout = month + 1;
        if (mout < 10) {
            if (day < 10)
                dateages = ("0" + day + "-" + "0" + (month + 1) + "-" + (year));
            else
                dateages = (day + "-" + "0" + (month + 1) + "-" + (year));
        } else {
            if (day < 10)
                dateages = ("0" + day + "-" + (month + 1) + "-" + (year));
            else
                dateages = (day + "-" + (month + 1) + "-" + (year));
        }

        // The text written here is what addMemberDatils saves and what SendMemberData parses back
        // with dd-MM-yyyy.
        DateofonsetofFirstSymptomEdit.setText(dateages.toString());
    }

    /**
     * Uploads every saved member off the main thread and reports the result on the main thread.
     */
    private class AsyncCallF extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            // The progress bar stays visible until onPostExecute hides it.
            diProgressBar.setVisibility(View.VISIBLE);

        }

        @Override
        protected Void doInBackground(Void... voids) {
            Log.i(TAG, "doInBackground");
            // Members are sent one after another on the background thread. The first member whose
            // call fails or is refused stops the loop, and its reply is the one checked.
            for (int i = 0; i < fMemberList.size(); i++) {
                FMemberData f_member = fMemberList.get(i);
                // Cleared before each call so a call that fails without a reply leaves null, which
                // both the isSuccess test and onPostExecute can see.
                resultString = null;
                // The "id" extra is sent as the Familyid of every member.
                SendMemberData(f_member, getIntent().getExtras().getString("id"), "false");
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
            // No response when no member was sent or a call failed
            if (resultString == null) {
                Utils.showAlertMessage(FinalDeailActivity.this, getResources().getString(R.string.server_error), "");
                return;
            }
            // resultString holds the response to the last SendMemberData call, which is "Success"
            // only when every member before it succeeded too.
            String jsonStr = resultString.toString();
            try {
                // The reply text must be a JSON object with a string field named "response".
                JSONObject jb = new JSONObject(jsonStr);
                String s = jb.getString("response");
                // Only a "Success" value, in any case, counts as accepted; any other value is
                // shown to the user as the message.
                if (s.equalsIgnoreCase("Success")) {
                    final AlertDialog.Builder alertDialog = new AlertDialog.Builder(FinalDeailActivity.this, R.style.AlertDialogTheme);
                    alertDialog.setTitle("");
                    // The dialog cannot be cancelled, so the only way out is its OK button, which
                    // moves on to the next screen.
                    alertDialog.setMessage("आपका डेटा सफलतापूर्वक जमा हो गया है").setCancelable(false).setPositiveButton(getResources().getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Moves to the next screen with the same family id and
                                    // original membersList extra this screen received, then
                                    // finishes this one so back does not return to it.
                                    Intent justify_intent = new Intent(FinalDeailActivity.this, AshaHighRiskActivity.class);
                                    justify_intent.putExtra("id",  getIntent().getExtras().getString("id"));
                                    justify_intent.putParcelableArrayListExtra("membersList", getIntent().getParcelableArrayListExtra("membersList"));
                                    startActivity(justify_intent);
                                    finish();
                                }
                            });
                    alertDialog.create();
                    alertDialog.show();
                } else
                    Utils.showAlertMessage(FinalDeailActivity.this, s, "");

            } catch (JSONException e) {
                // A response that is not JSON, or lacks the "response" field, shows the server
                // error message.
                e.printStackTrace();
                Utils.showAlertMessage(FinalDeailActivity.this, getResources().getString(R.string.server_error), "");
            }
        }
    }
}
