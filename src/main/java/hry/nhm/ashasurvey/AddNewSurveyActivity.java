/*
 * Collects the details of a new survey visit and submits them to a SOAP web service. Location
 * fields are filled from the "main" preferences, and the user changes them through cascading
 * pickers: district, then block, facility, sub-facility and village, each fed by its own
 * AsyncTask. Team members come from lookup tasks and from a variable number of free-text rows.
 * Every task writes the shared resultString and progressDialog fields, and each onPostExecute
 * parses that string as JSON on the UI thread. A successful submit stores the visit id and
 * location in preferences and opens AdharMemberActivity.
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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import hry.nhm.ashasurvey.model.CheckOther;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Listens for clicks on the three team-member fields itself. It implements CheckOther so that a
 * choice made in a lookup list can switch a member between its picked-value label and its
 * free-text box.
 */
public class AddNewSurveyActivity extends AppCompatActivity implements View.OnClickListener, CheckOther {
    String[] village = {"\u0917\u093e\u0901\u09351", "\u0917\u093e\u0901\u09352", "\u0917\u093e\u0901\u09353"};

    Button saveSurveyButton;

    EditText dateOfSurveyText;
    EditText districtNameText;
    EditText chcnameText;
    EditText phcNameText;
    EditText subcenterNameText;
    EditText villageNameText;
    EditText ashaNameText;
    EditText ashaNumberText;
    EditText teamNoText;
    EditText team_member_3, edit_team_member_1, edit_team_member_2, edit_team_member_3;
    Spinner spinner;
    LinearLayout teamLyout;
    TextView team_member_1, team_member_2, round_date;
    EditText team_nametextno;
    ProgressDialog progressDialog;
    /**
     * Opened as "main" in private mode. It supplies the starting values for the location and ASHA
     * fields, and AsyncCallF writes the visit keys back to it after a successful save.
     */
    SharedPreferences sharedPreferences;
    /**
     * Holds the last date chosen in the picker as dd-MM-yyyy. setDateofBirth builds it before
     * copying it into the survey-date field.
     */
    String dateages;
    TextView toolbar_title;
    /**
     * One EditText for each extra team member, in row order. The team-count watcher replaces this
     * list whenever the count changes, and SaveAshaData appends the rows' text in this order.
     */
    ArrayList<EditText> allEds = new ArrayList<>();
    /**
     * Raw reply of the most recent SOAP call. Each task sets it to null before calling, so a
     * failed call leaves null behind, and onPostExecute then reads it as the string "null".
     */
    SoapPrimitive resultString;
    /**
     * Semicolon-joined team member names, rebuilt from scratch on every submit in SaveAshaData.
     */
    String membersName = "";
    /**
     * Cached choices for each picker level. A non-empty list is reused without a network call, so
     * clicking a parent level clears every list below it to keep stale choices from showing.
     */
    ArrayList<String> chcList = new ArrayList<>();
    ArrayList<String> phcList = new ArrayList<>();
    ArrayList<String> subCList = new ArrayList<>();
    ArrayList<String> villageList = new ArrayList<>();
    ArrayList<String> aangnwadiList = new ArrayList<>();
    ArrayList<String> gramsachivList = new ArrayList<>();
    ArrayList<String> teacherList = new ArrayList<>();
    boolean anwadi_wrk = false, gram_sachiv = false, teacher_ = false;
    /**
     * Built near the end of onCreate, after the survey-date click listener that uses it is
     * registered. That order is safe because no click can arrive before onCreate returns.
     */
    private DatePickerDialog fromDatePickerDialog;

    private DateTimeFormatter dateFormatter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_survey);
        Utils.StatusBarColor(this);

        Toolbar toolbar = findViewById(R.id.toolbar_top);
        toolbar_title = findViewById(R.id.toolbar_title);
        // Both the prefill reads below and the writes in AsyncCallF use this same preferences
        // file, which keeps the keys shared between screens.
        sharedPreferences = getSharedPreferences("main", Context.MODE_PRIVATE);
        toolbar_title.setText(getResources().getString(R.string.tittle));
        setSupportActionBar(toolbar);
        toolbar.setTitle(toolbar_title.getText());
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        districtNameText = findViewById(R.id.districtNameEdit);
        // A missing key yields an empty field. The submit check then blocks saving until the user
        // picks a value.
        districtNameText.setText(sharedPreferences.getString("District", ""));
        chcnameText = findViewById(R.id.chcNameEdit);
        chcnameText.setText(sharedPreferences.getString("HealthBlock", ""));
        phcNameText = findViewById(R.id.phcNameEdit);
        phcNameText.setText(sharedPreferences.getString("HealthFacility", ""));
        subcenterNameText = findViewById(R.id.subCNameEdit);
        subcenterNameText.setText(sharedPreferences.getString("HealthSubFacility", ""));
        villageNameText = findViewById(R.id.vilageNameEdit);
        villageNameText.setText(sharedPreferences.getString("Village", ""));
        dateOfSurveyText = findViewById(R.id.survetdateEdit);
        Date currentTime = Calendar.getInstance().getTime();
        System.out.println("Current time => " + currentTime);


        // The survey date defaults to today in dd-MM-yyyy form. This is the same pattern
        // SaveAshaData parses, so the default and the picked dates convert the same way.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");

        String formattedDate = df.format(currentTime);
        dateOfSurveyText.setText(formattedDate);
        round_date = findViewById(R.id.round_date);
        // After splitting on "-", index 1 is the month and index 2 the year. The round label
        // therefore becomes "MM-yyyy", which is later sent as RoundNo.
        String str[] = formattedDate.split("-");
        formattedDate = str[1] + "-" + str[2];
        round_date.setText(formattedDate);
        team_member_1 = findViewById(R.id.team_member_1);
        team_member_1.setOnClickListener(this);
        team_member_2 = findViewById(R.id.team_member_2);
        team_member_2.setOnClickListener(this);
        // This member is an EditText, yet a click starts the teacher lookup, and the picked name
        // is written straight into it.
        team_member_3 = findViewById(R.id.team_member_3);
        team_member_3.setOnClickListener(this);
        edit_team_member_1 = findViewById(R.id.edit_team_member_1);
        edit_team_member_2 = findViewById(R.id.edit_team_member_2);
        edit_team_member_3 = findViewById(R.id.edit_team_member_3);
        spinner =  findViewById(R.id.spinner1);
        spinner.setSelection(-1);
        ashaNameText = findViewById(R.id.ashaNameEdit);
        ashaNameText.setText(sharedPreferences.getString("AshaName", ""));
        ashaNumberText =  findViewById(R.id.ashaMobileEdit);
        ashaNumberText.setText(sharedPreferences.getString("MobileNo", ""));
        team_nametextno =  findViewById(R.id.teamNamenoEdit);
        teamNoText =  findViewById(R.id.teamNoEdit);
        teamLyout =  findViewById(R.id.teamLyout);
        // Rebuilds the extra-member rows after each edit of the team count. Clearing the field or
        // entering "0" hides the container and drops its rows.
        team_nametextno.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field hides the container. Without this check, parseInt would be called
                // on an empty string.
                if (editable.length() != 0) {
                    // Only the literal "0" takes this branch. A count like "00" goes to the else
                    // branch, where it parses to 0, builds no rows and leaves an empty container
                    // visible.
                    if (editable.toString().equalsIgnoreCase("0")) {
                        teamLyout.setVisibility(View.GONE);
                        teamLyout.removeAllViews();
                    } else {
                        // The rows are rebuilt from nothing on each change. Typing 3 makes rows
                        // labelled member 1, member 2 and member 3, and allEds holds their three
                        // EditTexts in that order.
                        allEds = new ArrayList<>();
                        teamLyout.removeAllViews();
                        allEds.clear();
                        for (int i = 0; i < Integer.parseInt(editable.toString()); i++) {
                            LinearLayout linearLayout = new LinearLayout(AddNewSurveyActivity.this);
                            linearLayout.setOrientation(LinearLayout.VERTICAL);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.setMargins(20, 20, 20, 0);
                            linearLayout.setLayoutParams(params);
                            TextView textView = new TextView(AddNewSurveyActivity.this);
                            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            textView.setLayoutParams(textParams);
                            textView.setText(getResources().getString(R.string.member) + " " + (i + 1));
                            textView.setTextColor(getResources().getColor(R.color.colorblack));
                            textView.setTextSize(15); // in sp
                            linearLayout.addView(textView);
                            EditText editText = new EditText(AddNewSurveyActivity.this);
                            // The EditText is added to allEds before it is placed in the layout.
                            // This keeps list order equal to on-screen order, which SaveAshaData
                            // relies on when joining names.
                            allEds.add(editText);
                            editText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 150));// set height in pixel(150).Width will match the parent Width
                            editText.setTextColor(getResources().getColor(R.color.colorblack));
                            editText.setLines(1);
                            editText.setSingleLine(true);
                            editText.setBackgroundResource(R.drawable.edittext);
                            // Ids run from 0 to count minus 1. They are set per row and are not
                            // used to look the fields up again, since allEds keeps the references.
                            editText.setId(i);
                            editText.setTextSize(15);
                            editText.setPadding(30, 0, 30, 0);
                            editText.setHint(getResources().getString(R.string.member));
                            linearLayout.addView(editText);
                            teamLyout.addView(linearLayout);
                        }
                        teamLyout.setVisibility(View.VISIBLE);
                    }
                } else {
                    teamLyout.setVisibility(View.GONE);
                    teamLyout.removeAllViews();
                }
            }
        });
        // TYPE_NULL keeps the soft keyboard away, so the date can change only through the picker
        // and its format stays dd-MM-yyyy.
        dateOfSurveyText.setInputType(InputType.TYPE_NULL);
        dateOfSurveyText.requestFocus();
        dateOfSurveyText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The upper bound is computed on each click, so future dates stay blocked even if
                // the screen is left open past midnight.
                Calendar newCalendar = Calendar.getInstance();
                fromDatePickerDialog.getDatePicker().setMaxDate(newCalendar.getTimeInMillis());

                Calendar newCalendars = Calendar.getInstance();
                // The lower bound is a fixed calendar date set in code, so earlier dates cannot be
                // picked.
                newCalendars.set(2020, Calendar.JANUARY, 1, 0, 0);
                fromDatePickerDialog.getDatePicker().setMinDate(newCalendars.getTimeInMillis());
                fromDatePickerDialog.show();
            }
        });

        Calendar newCalendar = Calendar.getInstance();
        // The picker opens on today's date, and its callback hands the zero-based month to
        // setDateofBirth, which adds one.
        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {

                setDateofBirth(year, monthOfYear, dayOfMonth);
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        // Must run after all the location fields have been looked up, since it attaches click
        // listeners to them.
        editMode();

        saveSurveyButton = findViewById(R.id.submitButton);
        saveSurveyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any required field that is blank after trimming stops the submit with one
                // generic alert. The named team-member fields and the team-count field are not
                // part of this check.
                if (districtNameText.getText().toString().trim().equalsIgnoreCase("") ||
                        (dateOfSurveyText.getText().toString().trim().equalsIgnoreCase("")) ||
                        (chcnameText.getText().toString().trim().equalsIgnoreCase("")) ||
                        (phcNameText.getText().toString().trim().equalsIgnoreCase("")) ||
                        (subcenterNameText.getText().toString().trim().equalsIgnoreCase("")) ||
                        (villageNameText.getText().toString().trim().equalsIgnoreCase("")) ||
                        (ashaNameText.getText().toString().trim().equalsIgnoreCase("")) ||
                        (ashaNumberText.getText().toString().trim().equalsIgnoreCase("")) ||
                        (teamNoText.getText().toString().trim().equalsIgnoreCase(""))) {
                    Utils.showAlertMessage(AddNewSurveyActivity.this, getResources().getString(R.string.alert_msg), "");
                } else {
                    // A mobile number passes only if it starts with 6, 7, 8 or 9, has exactly ten
                    // characters once trimmed, and is not one of the four all-same-digit numbers
                    // listed below. Any failure focuses the field and shows the same message.
                    if (ashaNumberText.getText().toString().startsWith("6") ||
                            ashaNumberText.getText().toString().startsWith("7") ||
                            ashaNumberText.getText().toString().startsWith("8") ||
                            ashaNumberText.getText().toString().startsWith("9")) {
                        // For example, "98765" starts with 9 but has five characters, so it is
                        // rejected here.
                        if (ashaNumberText.getText().toString().trim().length() != 10) {
                            ashaNumberText.requestFocus();
                            Utils.showAlertMessage(AddNewSurveyActivity.this, getResources().getString(R.string.lb_crg_pecmn), "");
                        } else if (ashaNumberText.getText().toString().equalsIgnoreCase("7777777777")) {
                            ashaNumberText.requestFocus();
                            Utils.showAlertMessage(AddNewSurveyActivity.this, getResources().getString(R.string.lb_crg_pecmn), "");
                        } else if (ashaNumberText.getText().toString().equalsIgnoreCase("8888888888")) {
                            ashaNumberText.requestFocus();
                            Utils.showAlertMessage(AddNewSurveyActivity.this, getResources().getString(R.string.lb_crg_pecmn), "");
                        } else if (ashaNumberText.getText().toString().equalsIgnoreCase("9999999999")) {
                            ashaNumberText.requestFocus();
                            Utils.showAlertMessage(AddNewSurveyActivity.this, getResources().getString(R.string.lb_crg_pecmn), "");
                        } else if (ashaNumberText.getText().toString().equalsIgnoreCase("6666666666")) {
                            ashaNumberText.requestFocus();
                            Utils.showAlertMessage(AddNewSurveyActivity.this, getResources().getString(R.string.lb_crg_pecmn), "");
                        } else {
                            // Submission happens only when Utils reports a connection. Otherwise
                            // no request is sent and the field values stay as they are.
                            if (Utils.checkConnection(AddNewSurveyActivity.this)) {
                                new AsyncCallF().execute();
                            } else {
                                Utils.showAlertMessage(AddNewSurveyActivity.this, getResources().getString(R.string.check_internet), "");
                            }
                        }
                    } else {
                        ashaNumberText.requestFocus();
                        Utils.showAlertMessage(AddNewSurveyActivity.this, getResources().getString(R.string.lb_crg_pecmn), "");
                    }
                }
            }
        });
    }

    /**
     * Attaches the cascading picker behaviour to the five location fields. Each level requires its
     * parent to be non-empty, clears every level below it, and then shows either the cached list
     * or a freshly fetched one.
     */
    public void editMode() {
        districtNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changing the district makes every lower list and field invalid. So all four
                // lists and texts are cleared before the chooser opens, even if the user then
                // picks the same district again.
                chcList.clear();
                phcList.clear();
                subCList.clear();
                villageList.clear();
                chcnameText.setText("");
                phcNameText.setText("");
                subcenterNameText.setText("");
                villageNameText.setText("");
                setDistrictName();
            }
        });
        chcnameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a district the block request would have nothing to filter by, so the
                // user is told to choose one first.
                if (districtNameText.getText().toString().trim().equalsIgnoreCase("")) {
                    Utils.showAlertMessage(AddNewSurveyActivity.this, getResources().getString(R.string.district_msg), "");
                } else {
                    phcList.clear();
                    subCList.clear();
                    villageList.clear();
                    phcNameText.setText("");
                    subcenterNameText.setText("");
                    villageNameText.setText("");
                    // A non-empty cache is shown at once. An empty one, whether cleared or never
                    // loaded, triggers AsyncTaskchc, which fills it and shows the same chooser.
                    if (chcList.size() != 0) {
                        Utils.setList(AddNewSurveyActivity.this, getResources().getString(R.string.chc_alert), chcList, chcnameText);
                    } else {
                        if (Utils.checkConnection(AddNewSurveyActivity.this)) {
                            new AsyncTaskchc().execute();
                        } else {
                            Utils.showAlertMessage(AddNewSurveyActivity.this, getResources().getString(R.string.check_internet), "");
                        }
                    }
                }
            }
        });
        phcNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same pattern one level down: a block must be chosen first, and choosing a
                // facility clears the sub-facility and village lists and fields.
                if (chcnameText.getText().toString().trim().equalsIgnoreCase("")) {
                    Utils.showAlertMessage(AddNewSurveyActivity.this, getResources().getString(R.string.chc_msg), "");
                } else {
                    subCList.clear();
                    villageList.clear();
                    subcenterNameText.setText("");
                    villageNameText.setText("");
                    if (phcList.size() != 0) {
                        Utils.setList(AddNewSurveyActivity.this, getResources().getString(R.string.phc_alert), phcList, phcNameText);
                    } else {
                        if (Utils.checkConnection(AddNewSurveyActivity.this)) {
                            new AsyncTaskphc().execute();
                        } else {
                            Utils.showAlertMessage(AddNewSurveyActivity.this, getResources().getString(R.string.check_internet), "");
                        }
                    }
                }
            }
        });
        subcenterNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A sub-facility can be chosen only after a facility. Opening it resets the
                // village level, since villages are fetched per sub-facility.
                if (phcNameText.getText().toString().trim().equalsIgnoreCase("")) {
                    Utils.showAlertMessage(AddNewSurveyActivity.this, getResources().getString(R.string.phc_msg), "");
                } else {
                    villageList.clear();
                    villageNameText.setText("");
                    if (subCList.size() != 0) {
                        Utils.setList(AddNewSurveyActivity.this, getResources().getString(R.string.sub_alert), subCList, subcenterNameText);
                    } else {
                        if (Utils.checkConnection(AddNewSurveyActivity.this)) {
                            new AsyncTasksub().execute();
                        } else {
                            Utils.showAlertMessage(AddNewSurveyActivity.this, getResources().getString(R.string.check_internet), "");
                        }
                    }
                }
            }
        });
        villageNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The village is the last level, so nothing below it is cleared. Its list is
                // reused until a higher level clears it.
                if (subcenterNameText.getText().toString().trim().equalsIgnoreCase("")) {
                    Utils.showAlertMessage(AddNewSurveyActivity.this, getResources().getString(R.string.sub_msg), "");
                } else {
                    if (villageList.size() != 0) {
                        Utils.setList(AddNewSurveyActivity.this, getResources().getString(R.string.village_alert), villageList, villageNameText);
                    } else {
                        if (Utils.checkConnection(AddNewSurveyActivity.this)) {
                            new AsyncTaskvillage().execute();
                        } else {
                            Utils.showAlertMessage(AddNewSurveyActivity.this, getResources().getString(R.string.check_internet), "");
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows the districts from the district_arrays resource as a single-choice list with nothing
     * pre-selected. The value is taken from resources, not from the server.
     */
    private void setDistrictName() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.district_alert));
        int checkedItem = -1;
        builder.setSingleChoiceItems(getResources().getTextArray(R.array.district_arrays), checkedItem, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The tapped district is written into the field at once, on each tap. The OK
                // button adds nothing to this, and Cancel does not undo a choice already tapped.
                districtNameText.setText(getResources().getTextArray(R.array.district_arrays)[which]);

            }
        });
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // A null listener just closes the dialog, and whatever district was last tapped stays in
        // the field.
        builder.setNegativeButton("Cancel", null);

        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.team_member_1:
                if (Utils.checkConnection(AddNewSurveyActivity.this)) {
                    new AsyncTaskAanganwadi().execute();
                } else {
                    Utils.showAlertMessage(AddNewSurveyActivity.this, getResources().getString(R.string.check_internet), "");
                }
                break;
            case R.id.team_member_3:
                if (Utils.checkConnection(AddNewSurveyActivity.this)) {
                    new AsyncTaskTeacher().execute();
                } else {
                    Utils.showAlertMessage(AddNewSurveyActivity.this, getResources().getString(R.string.check_internet), "");
                }
                break;
            case R.id.team_member_2:
                if (Utils.checkConnection(AddNewSurveyActivity.this)) {
                    new AsyncTaskGramSachiv().execute();
                } else {
                    Utils.showAlertMessage(AddNewSurveyActivity.this, getResources().getString(R.string.check_internet), "");
                }
                break;
        }
    }

    @Override
    public void changeValue(String value, String fromwhere) {
        if (fromwhere.equalsIgnoreCase("aangwadi")) {
            if (value.equalsIgnoreCase("other")) {
                team_member_1.setVisibility(View.GONE);
                edit_team_member_1.setVisibility(View.VISIBLE);
            } else {
                team_member_1.setVisibility(View.VISIBLE);
                edit_team_member_1.setVisibility(View.GONE);
                team_member_1.setText(value);
            }
        } else if (fromwhere.equalsIgnoreCase("gram")) {
            if (value.equalsIgnoreCase("other")) {
                team_member_2.setVisibility(View.GONE);
                edit_team_member_2.setVisibility(View.VISIBLE);
            } else {
                team_member_2.setVisibility(View.VISIBLE);
                edit_team_member_2.setVisibility(View.GONE);
                team_member_2.setText(value);
            }
        }
    }

    /**
     * Submits the visit. The save runs off the UI thread, and the JSON reply is handled back on
     * it, with a progress dialog that an outside touch cannot close shown meanwhile.
     */
    private class AsyncCallF extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(AddNewSurveyActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            SaveAshaData();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // If the call failed, resultString is null and this yields "null". The JSONObject
            // constructor then throws JSONException, and the user sees the server-error message.
            String data = String.valueOf(resultString);
            Log.d("list_data", data);
            progressDialog.dismiss();
            try {
                JSONObject jsonObj = new JSONObject(data);
                String msg = jsonObj.getString("response");
                if (msg.equalsIgnoreCase("Success")) {
                    // On success the returned "Column1" value is stored under both familyID and
                    // visit_id, together with the chosen location and date, for the screens that
                    // follow.
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("familyID", jsonObj.getString("Column1"));
                    editor.putString("visit_id", jsonObj.getString("Column1"));
                    editor.putString("dis", districtNameText.getText().toString());
                    editor.putString("chc", chcnameText.getText().toString());
                    editor.putString("phc", phcNameText.getText().toString());
                    editor.putString("sc", subcenterNameText.getText().toString());
                    editor.putString("village", villageNameText.getText().toString());
                    editor.putString("date", dateOfSurveyText.getText().toString());
                    // The round count comes from the spinner's current item, not from the round
                    // label sent as RoundNo.
                    editor.putString("round_count", spinner.getSelectedItem().toString());
                    editor.apply();
                    // finish() removes this form from the back stack, so pressing back on the next
                    // screen does not return to an already-saved survey.
                    Intent intent = new Intent(AddNewSurveyActivity.this, AdharMemberActivity.class);
                    startActivity(intent);
                    AddNewSurveyActivity.this.finish();
                } else {

                    Utils.showAlertMessage(AddNewSurveyActivity.this, msg, "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Utils.showAlertMessage(AddNewSurveyActivity.this, getResources().getString(R.string.server_error), "");

            }
        }
    }

    /**
     * Builds the insertVisitDetails request from the form and the stored AshaID, then sends it.
     * Any error is only logged, which leaves resultString null for onPostExecute to report.
     */
    private void SaveAshaData() {
        resultString = null;
        try {
            // The shown date is dd-MM-yyyy and the service receives yyyy-MM-dd. For example, day
            // 07, month 03, year Y becomes "Y-03-07".
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
            SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");

            Date date1 = null;
            String rev_dt = "";
            try {
                date1 = formatter.parse(dateOfSurveyText.getText().toString());
                System.out.println("Old Format :   " + formatter.format(date1));
                System.out.println("New Format :   " + formatter1.format(date1));
                rev_dt = formatter1.format(date1);

            } catch (ParseException exception) {

            }
            // If the date text failed to parse, rev_dt is still "" here and is sent as an empty
            // DateofVisit.
            SoapObject request = new SoapObject("http://tempuri.org/", "insertVisitDetails");
            request.addProperty("DateofVisit", rev_dt);
            request.addProperty("ashaid", sharedPreferences.getString("AshaID", ""));
            request.addProperty("NameofDistrict", districtNameText.getText().toString());
            request.addProperty("CHCName", chcnameText.getText().toString());
            request.addProperty("PHCName", phcNameText.getText().toString());
            request.addProperty("Subcentre", subcenterNameText.getText().toString());
            request.addProperty("Village", villageNameText.getText().toString());
            request.addProperty("AshaName", ashaNameText.getText().toString());
            request.addProperty("AshaMobileNo", ashaNumberText.getText().toString());
            request.addProperty("TeamNo", teamNoText.getText().toString());
            request.addProperty("RoundNo", round_date.getText().toString());
            // Each named member contributes its free-text box when that box is visible, and its
            // label otherwise. The third member always contributes its field's text. A chosen name
            // A, an "other" entry typed as B, and a teacher C give "A;B;C".
            membersName = edit_team_member_1.getVisibility()==View.VISIBLE?edit_team_member_1.getText().toString():team_member_1.getText().toString();
            membersName = membersName + ";";
            membersName =  membersName + (edit_team_member_2.getVisibility()==View.VISIBLE?edit_team_member_2.getText().toString():team_member_2.getText().toString());
            membersName = membersName + ";";
            membersName =  membersName + team_member_3.getText().toString();
            // Extra rows are added only while the container is shown. With two rows holding D and
            // E, the example above becomes "A;B;C;D;E".
            if (teamLyout.getVisibility() == View.VISIBLE) {
                for (int i = 0; i < allEds.size(); i++) {
                    membersName = membersName + ";" + allEds.get(i).getText().toString();
                }
            }
            request.addProperty("TeamMembers", membersName);

            // SOAP 1.1 with dotNet set, as used by every call here. The reply is read as a single
            // primitive holding the JSON text.
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE httpTransport = new HttpTransportSE(Utils.server() + "/WebService/CoronaV_Service.asmx");
            httpTransport.call("http://tempuri.org/insertVisitDetails", envelope);
            // The whole reply is cast to SoapPrimitive. If the cast or the call throws, the catch
            // below only logs, so resultString keeps the null set at the top.
            resultString = (SoapPrimitive) envelope.getResponse();
        } catch (Exception e) {
            Log.e("TAG", "Error: " + e.getMessage());
        }
    }

    /**
     * Formats the picked date as dd-MM-yyyy, padding day and month to two digits. For example,
     * year Y, month index 2 and day 7 become "07-03-Y", and the round label becomes "03-Y".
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

        // Uses the same split as onCreate, so a picked date updates the round label in the same
        // "MM-yyyy" form as the default.
        String[] sSplit = dateages.split("-");
        String round=sSplit[1] + "-" + sSplit[2];
        round_date.setText(round);
        dateOfSurveyText.setText(dateages.toString());
    }

    /**
     * Fetches the villages for the chosen district, block, facility and sub-facility, caches them
     * in villageList and opens the chooser that writes into the village field.
     */
    private class AsyncTaskvillage extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(AddNewSurveyActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            resultString = null;
            try {
                SoapObject request = new SoapObject("http://tempuri.org/", "getVillage");
                request.addProperty("District", districtNameText.getText().toString());
                request.addProperty("HealthBlock", chcnameText.getText().toString());
                request.addProperty("HealthFacility", phcNameText.getText().toString());
                request.addProperty("HealthSubFacility", subcenterNameText.getText().toString());
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE httpTransport = new HttpTransportSE(Utils.server() + "/WebService/CoronaV_Service.asmx");
                httpTransport.call("http://tempuri.org/getVillage", envelope);
                resultString = (SoapPrimitive) envelope.getResponse();
            } catch (Exception e) {
                Log.e("TAG", "Error: " + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progressDialog.dismiss();
            try {
                String data = String.valueOf(resultString);
                JSONObject jsonObj = new JSONObject(data);
                String msg = jsonObj.getString("response");
                // A new list replaces the cached one before parsing. After a non-success reply the
                // cache is therefore empty, and the next click fetches again.
                villageList = new ArrayList<>();
                villageList.clear();
                if (msg.equalsIgnoreCase("Success")) {
                    JSONArray jsonArray = jsonObj.getJSONArray("data");
                    // Each element of "data" is read as a string and parsed again into an object,
                    // and its "Village" value is added in server order.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // getting inner array list
                        JSONObject innerObject = new JSONObject(jsonArray.getString(i));
                        villageList.add(innerObject.getString("Village"));
                    }
                    if (villageList.size() != 0) {
                        Utils.setList(AddNewSurveyActivity.this, getResources().getString(R.string.village_alert), villageList, villageNameText);
                    } else {
                        Utils.showAlertMessage(AddNewSurveyActivity.this, "No subcenter found", "");
                    }
                } else {
                    Utils.showAlertMessage(AddNewSurveyActivity.this, msg, "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Utils.showAlertMessage(AddNewSurveyActivity.this, getResources().getString(R.string.server_error), "");
            }
        }
    }

    /**
     * Fetches the sub-facilities under the chosen district, block and facility, and caches them in
     * subCList for the sub-facility chooser.
     */
    private class AsyncTasksub extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(AddNewSurveyActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            resultString = null;
            try {
                SoapObject request = new SoapObject("http://tempuri.org/", "getSubCentre");
                request.addProperty("District", districtNameText.getText().toString());
                request.addProperty("HealthBlock", chcnameText.getText().toString());
                request.addProperty("HealthFacility", phcNameText.getText().toString());
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE httpTransport = new HttpTransportSE(Utils.server() + "/WebService/CoronaV_Service.asmx");
                httpTransport.call("http://tempuri.org/getSubCentre", envelope);
                resultString = (SoapPrimitive) envelope.getResponse();
            } catch (Exception e) {
                Log.e("TAG", "Error: " + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progressDialog.dismiss();
            try {
                String data = String.valueOf(resultString);
                JSONObject jsonObj = new JSONObject(data);
                String msg = jsonObj.getString("response");
                subCList = new ArrayList<>();
                subCList.clear();
                if (msg.equalsIgnoreCase("Success")) {
                    JSONArray jsonArray = jsonObj.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // getting inner array list
                        JSONObject innerObject = new JSONObject(jsonArray.getString(i));
                        // Only the "HealthSubFacility" value of each element is kept. Duplicates
                        // returned by the server stay in the list.
                        subCList.add(innerObject.getString("HealthSubFacility"));
                    }
                    if (subCList.size() != 0) {
                        Utils.setList(AddNewSurveyActivity.this, getResources().getString(R.string.sub_alert), subCList, subcenterNameText);
                    } else {
                        Utils.showAlertMessage(AddNewSurveyActivity.this, "No subcenter found", "");
                    }
                } else {

                    Utils.showAlertMessage(AddNewSurveyActivity.this, msg, "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Utils.showAlertMessage(AddNewSurveyActivity.this, getResources().getString(R.string.server_error), "");
            }
        }
    }

    /**
     * Fetches the facilities under the chosen district and block into phcList. This is the same
     * fetch, parse and show flow as the other location tasks.
     */
    private class AsyncTaskphc extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(AddNewSurveyActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            resultString = null;
            try {
                SoapObject request = new SoapObject("http://tempuri.org/", "getFacilityPHC");
                request.addProperty("District", districtNameText.getText().toString());
                request.addProperty("HealthBlock", chcnameText.getText().toString());
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE httpTransport = new HttpTransportSE(Utils.server() + "/WebService/CoronaV_Service.asmx");
                httpTransport.call("http://tempuri.org/getFacilityPHC", envelope);
                resultString = (SoapPrimitive) envelope.getResponse();
            } catch (Exception e) {
                Log.e("TAG", "Error: " + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progressDialog.dismiss();
            try {
                String data = String.valueOf(resultString);
                JSONObject jsonObj = new JSONObject(data);
                String msg = jsonObj.getString("response");
                phcList = new ArrayList<>();
                phcList.clear();
                if (msg.equalsIgnoreCase("Success")) {
                    JSONArray jsonArray = jsonObj.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // getting inner array list
                        JSONObject innerObject = new JSONObject(jsonArray.getString(i));
                        phcList.add(innerObject.getString("HealthFacility"));
                    }
                    if (phcList.size() != 0) {
                        Utils.setList(AddNewSurveyActivity.this, getResources().getString(R.string.phc_alert), phcList, phcNameText);
                    } else {
                        Utils.showAlertMessage(AddNewSurveyActivity.this, "No phc found", "");
                    }
                } else {
                    Utils.showAlertMessage(AddNewSurveyActivity.this, msg, "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Utils.showAlertMessage(AddNewSurveyActivity.this, getResources().getString(R.string.server_error), "");
            }
        }
    }

    /**
     * Fetches the blocks of the chosen district into chcList. This is the top of the server-fed
     * cascade, since districts come from a resource array.
     */
    private class AsyncTaskchc extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(AddNewSurveyActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            resultString = null;
            try {
                SoapObject request = new SoapObject("http://tempuri.org/", "getBlock");
                request.addProperty("District", districtNameText.getText().toString());
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE httpTransport = new HttpTransportSE(Utils.server() + "/WebService/CoronaV_Service.asmx");
                httpTransport.call("http://tempuri.org/getBlock", envelope);
                resultString = (SoapPrimitive) envelope.getResponse();
            } catch (Exception e) {
                Log.e("TAG", "Error: " + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progressDialog.dismiss();
            try {
                String data = String.valueOf(resultString);
                JSONObject jsonObj = new JSONObject(data);
                String msg = jsonObj.getString("response");
                chcList = new ArrayList<>();
                chcList.clear();
                if (msg.equalsIgnoreCase("Success")) {
                    JSONArray jsonArray = jsonObj.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // getting inner array list
                        JSONObject innerObject = new JSONObject(jsonArray.getString(i));
                        chcList.add(innerObject.getString("HealthBlock"));
                    }
                    if (chcList.size() != 0) {
                        Utils.setList(AddNewSurveyActivity.this, getResources().getString(R.string.chc_alert), chcList, chcnameText);
                    } else {
                        Utils.showAlertMessage(AddNewSurveyActivity.this, "No Chc found", "");
                    }
                } else {

                    Utils.showAlertMessage(AddNewSurveyActivity.this, msg, "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Utils.showAlertMessage(AddNewSurveyActivity.this, getResources().getString(R.string.server_error), "");
            }
        }
    }

    /**
     * Loads the names offered for the first member for the chosen location. It lets the user pick
     * one through the tagged chooser, whose choice comes back through changeValue.
     */
    private class AsyncTaskAanganwadi extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(AddNewSurveyActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            resultString = null;
            try {
                SoapObject request = new SoapObject("http://tempuri.org/", "get_AWWDetailsLGD");
                request.addProperty("District", districtNameText.getText().toString());
                request.addProperty("Healthblock", chcnameText.getText().toString());
                request.addProperty("Healthfacility", phcNameText.getText().toString());
                request.addProperty("HealthSubFacility", subcenterNameText.getText().toString());
                request.addProperty("village", villageNameText.getText().toString());
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE httpTransport = new HttpTransportSE(Utils.server() + "/WebService/CoronaV_Service.asmx");
                httpTransport.call("http://tempuri.org/get_AWWDetailsLGD", envelope);
                resultString = (SoapPrimitive) envelope.getResponse();
            } catch (Exception e) {
                Log.e("TAG", "Error: " + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progressDialog.dismiss();
            try {
                String data = String.valueOf(resultString);
                JSONObject jsonObj = new JSONObject(data);
                String msg = jsonObj.getString("response");
                // This list is cleared, not replaced, so each lookup starts empty and the names
                // from the last successful reply are not reused.
                aangnwadiList.clear();
                if (msg.equalsIgnoreCase("Success")) {
                    JSONArray jsonArray = jsonObj.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // getting inner array list
                        JSONObject innerObject = new JSONObject(jsonArray.getString(i));
                        aangnwadiList.add(innerObject.getString("AWWdetails"));
                    }
                    // "other" is always appended last. Picking it makes changeValue swap the label
                    // for the free-text box.
                    aangnwadiList.add("other");
                    if (aangnwadiList.size() != 0) {
                        team_member_1.setVisibility(View.VISIBLE);
                        edit_team_member_1.setVisibility(View.GONE);
                        // The instance method setListString is used here instead of static
                        // setList. It passes the tag "aangwadi", which changeValue uses to route
                        // the choice to member one.
                        Utils util1 = new Utils();
                        util1.setListString(AddNewSurveyActivity.this, getResources().getString(R.string.aanganwadi_worker), aangnwadiList,"aangwadi");
                    } else {
                        team_member_1.setVisibility(View.GONE);
                        edit_team_member_1.setVisibility(View.VISIBLE);
                        Utils.showAlertMessage(AddNewSurveyActivity.this, "No Aanganwadi worker found", "");
                    }
                } else {
                    // A non-success reply, like a parse failure below, shows the free-text box so
                    // the member can still be typed by hand.
                    team_member_1.setVisibility(View.GONE);
                    edit_team_member_1.setVisibility(View.VISIBLE);
                    Utils.showAlertMessage(AddNewSurveyActivity.this, msg, "");

                }
            } catch (JSONException e) {
                team_member_1.setVisibility(View.GONE);
                edit_team_member_1.setVisibility(View.VISIBLE);
                e.printStackTrace();
                Utils.showAlertMessage(AddNewSurveyActivity.this, getResources().getString(R.string.server_error), "");
            }
        }
    }

    /**
     * The second-member counterpart of the first-member lookup, using get_GramShachivLGD and the
     * "gram" tag. On failure it likewise falls back to the free-text box.
     */
    private class AsyncTaskGramSachiv extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(AddNewSurveyActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            resultString = null;
            try {
                SoapObject request = new SoapObject("http://tempuri.org/", "get_GramShachivLGD");
                request.addProperty("District", districtNameText.getText().toString());
                request.addProperty("Healthblock",  chcnameText.getText().toString());
                request.addProperty("Healthfacility", phcNameText.getText().toString());
                request.addProperty("HealthSubFacility", subcenterNameText.getText().toString());
                request.addProperty("village", villageNameText.getText().toString());
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE httpTransport = new HttpTransportSE(Utils.server() + "/WebService/CoronaV_Service.asmx");
                httpTransport.call("http://tempuri.org/get_GramShachivLGD", envelope);
                resultString = (SoapPrimitive) envelope.getResponse();
            } catch (Exception e) {
                Log.e("TAG", "Error: " + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progressDialog.dismiss();
            try {
                String data = String.valueOf(resultString);
                JSONObject jsonObj = new JSONObject(data);
                String msg = jsonObj.getString("response");
                gramsachivList.clear();
                if (msg.equalsIgnoreCase("Success")) {
                    JSONArray jsonArray = jsonObj.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // getting inner array list
                        JSONObject innerObject = new JSONObject(jsonArray.getString(i));
                        // Names are read from each element's "Column1" key. The first-member
                        // lookup reads "AWWdetails" instead.
                        gramsachivList.add(innerObject.getString("Column1"));
                    }
                    gramsachivList.add("other");
                    if (gramsachivList.size() != 0) {
                        team_member_2.setVisibility(View.VISIBLE);
                        edit_team_member_2.setVisibility(View.GONE);
                        Utils u=new Utils();
                        u.setListString(AddNewSurveyActivity.this, getResources().getString(R.string.gram_sachiv), gramsachivList,"gram");
                    } else {
                        team_member_2.setVisibility(View.GONE);
                        edit_team_member_2.setVisibility(View.VISIBLE);
                        Utils.showAlertMessage(AddNewSurveyActivity.this, "No Gram Sachiv worker found", "");
                    }
                } else {
                    team_member_2.setVisibility(View.GONE);
                    edit_team_member_2.setVisibility(View.VISIBLE);
                    Utils.showAlertMessage(AddNewSurveyActivity.this, msg, "");

                }
            } catch (JSONException e) {
                team_member_2.setVisibility(View.GONE);
                edit_team_member_2.setVisibility(View.VISIBLE);
                e.printStackTrace();
                Utils.showAlertMessage(AddNewSurveyActivity.this, getResources().getString(R.string.server_error), "");
            }
        }
    }


    /**
     * Fills the third member from the get_AWWDetailsLGD operation with the full location filter.
     * It reads each element's "AWWdetails" value.
     */
    private class AsyncTaskTeacher extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(AddNewSurveyActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            resultString = null;
            try {
                SoapObject request = new SoapObject("http://tempuri.org/", "get_AWWDetailsLGD");
                request.addProperty("District", districtNameText.getText().toString());
                request.addProperty("Healthblock",  chcnameText.getText().toString());
                request.addProperty("Healthfacility", phcNameText.getText().toString());
                request.addProperty("HealthSubFacility", subcenterNameText.getText().toString());
                request.addProperty("village", villageNameText.getText().toString());
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE httpTransport = new HttpTransportSE(Utils.server() + "/WebService/CoronaV_Service.asmx");
                httpTransport.call("http://tempuri.org/get_AWWDetailsLGD", envelope);
                resultString = (SoapPrimitive) envelope.getResponse();
            } catch (Exception e) {
                Log.e("TAG", "Error: " + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progressDialog.dismiss();
            try {
                String data = String.valueOf(resultString);
                JSONObject jsonObj = new JSONObject(data);
                String msg = jsonObj.getString("response");
                teacherList.clear();
                if (msg.equalsIgnoreCase("Success")) {
                    JSONArray jsonArray = jsonObj.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // getting inner array list
                        JSONObject innerObject = new JSONObject(jsonArray.getString(i));
                        teacherList.add(innerObject.getString("AWWdetails"));
                    }
                    // No "other" entry is added here, because the target is already an editable
                    // field. Utils.setList writes the choice straight into team_member_3, which is
                    // why this list can really be empty.
                    if (teacherList.size() != 0) {
                        Utils.setList(AddNewSurveyActivity.this, getResources().getString(R.string.teacher), teacherList, team_member_3);
                    } else {
                        Utils.showAlertMessage(AddNewSurveyActivity.this, "No Teacher worker found", "");
                    }
                } else {
                    Utils.showAlertMessage(AddNewSurveyActivity.this, msg, "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Utils.showAlertMessage(AddNewSurveyActivity.this, getResources().getString(R.string.server_error), "");
            }
        }
    }


}
