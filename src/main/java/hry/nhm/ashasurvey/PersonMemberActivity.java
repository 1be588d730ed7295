/*
 * Collects details of members flagged under ILI for one family record, then uploads them one at a
 * time to a SOAP web service before moving on to HighRiskMemberActivity with the same id. The ILI
 * Yes/No radios show or hide a member-count field. The visibility of that field's label later
 * decides whether submitting uploads members or only asks for confirmation. A member is typed into
 * the form inside relativeToolInfo, checked in addMemberDatils, appended to fMemberList and listed
 * in the RecyclerView, after which resetAllClick clears the form. On submit, AsyncCallF calls
 * SendMemberData for the listed members in the background, and onPostExecute reads the JSON
 * "response" value from the shared resultString field.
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidbuts.multispinnerfilter.KeyPairBoolData;
import com.androidbuts.multispinnerfilter.MultiSpinnerListener;
import com.androidbuts.multispinnerfilter.MultiSpinnerSearch;

import hry.nhm.ashasurvey.adapter.MainListAdapter;
import hry.nhm.ashasurvey.model.FMemberData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class PersonMemberActivity extends AppCompatActivity {
    SharedPreferences sharedPreferences;
    ProgressDialog progressDialog;
    TextView toolbar_title, textViewTittle, countiLAmemberText;
    String TAG = "Response";
    RecyclerView recyclerView;
    Button submitSurveyButton, addMemberButton, nextButton, saveButton;
    /**
     * relativeToolInfo is the member entry form, linerLayout holds the count field and member
     * list, and linearLayout is the hospital section inside the form that is shown only for
     * hospital quarantine.
     */
    ViewGroup infoLayout1, relativeToolInfo, linerLayout, linearLayout;
    RadioButton radioButtoniliYes, radioButtoniliNo;
    ProgressBar diProgressBar;
    /**
     * ILI condition names loaded from R.array.ila_arrays; onCreate and resetAllClick reload them
     * to rebuild the multi-select items.
     */
    List<String> iliRlist = new ArrayList<String>();
    Spinner spinner, disSpiner;
    /**
     * Holds the text of the checked gender radio button, or "" when none is checked;
     * addMemberDatils treats "" as a missing required field.
     */
    String gender = "";
    RadioButton gendermale, genderfemale, genderOther, homeRButton, hosRButton, radioButtonNone;
    /**
     * Id read from the launching intent's "id" extra, sent as Contactid with every member and
     * passed on to HighRiskMemberActivity.
     */
    String familyID = "";
    /**
     * Written only by the ILI "No" branch of onRadioButtonClicked; the member count used for
     * checks is read from noIla_memberEdit instead.
     */
    int noOfILIMember;
    EditText nameEdit, ageEdit, mobileNuberEdit, noIla_memberEdit, hospitalName;
    RadioGroup sexGroup, radiodiso;
    Spinner homeStateEdit;
    /**
     * Text of the checked quarantine radio button, or ""; addMemberDatils compares it with
     * R.string.hospital to decide whether hospital name and district are stored.
     */
    String HomeHospitalQuarantine = "";
    MultiSpinnerSearch iliMultiSpineer;
    /**
     * Members added in the current session, in entry order; the submit check compares its size
     * with the entered count, and AsyncCallF uploads it in this order.
     */
    ArrayList<FMemberData> fMemberList = new ArrayList<FMemberData>();
    FMemberData fMemberData;
    MainListAdapter adapter;
    /**
     * Latest reply from the web service, written by SendMemberData on the background thread and
     * read in onPostExecute after the loop ends.
     */
    SoapPrimitive resultString;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_p);
        Utils.StatusBarColor(PersonMemberActivity.this);
        Toolbar toolbar = findViewById(R.id.toolbar_top);
        toolbar_title = findViewById(R.id.toolbar_title);
        sharedPreferences = getSharedPreferences("main", MODE_PRIVATE);
        toolbar_title.setText(getResources().getString(R.string.tittle));
        setSupportActionBar(toolbar);
        toolbar.setTitle(toolbar_title.getText());
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        relativeToolInfo = findViewById(R.id.infoLayout);
        textViewTittle = findViewById(R.id.textViewTittle);
        textViewTittle.setText(getResources().getString(R.string.ila_msg));
        infoLayout1 = findViewById(R.id.infoLayout1);
        // The second info panel is not used on this screen, so it is hidden from the start.
        infoLayout1.setVisibility(View.GONE);
        recyclerView = findViewById(R.id.recyclerview);
        countiLAmemberText = findViewById(R.id.nameText);
        // getExtras() is dereferenced directly, so this activity must be started with an extras
        // bundle that carries the "id" value.
        familyID = getIntent().getExtras().getString("id");
        radioButtoniliYes = findViewById(R.id.radioiliYes);
        radioButtoniliNo = findViewById(R.id.radioiliNo);
        diProgressBar = findViewById(R.id.progressBar);
        // The form widgets below are looked up inside relativeToolInfo, so they all belong to the
        // member entry form rather than the outer list screen.
        iliMultiSpineer = relativeToolInfo.findViewById(R.id.iliDrop);
        hospitalName = relativeToolInfo.findViewById(R.id.hospitalNameEdit);
        radiodiso = relativeToolInfo.findViewById(R.id.radiodiso);
        spinner = relativeToolInfo.findViewById(R.id.spinner1);
        disSpiner = relativeToolInfo.findViewById(R.id.spacerDis);
        homeRButton = relativeToolInfo.findViewById(R.id.radiohome);
        hosRButton = relativeToolInfo.findViewById(R.id.radiohos);
        radioButtonNone = relativeToolInfo.findViewById(R.id.radionone);
        nameEdit = relativeToolInfo.findViewById(R.id.NameEdit);
        sexGroup = relativeToolInfo.findViewById(R.id.radioSex);
        gendermale = relativeToolInfo.findViewById(R.id.radioP);
        genderfemale = relativeToolInfo.findViewById(R.id.radioF);
        genderOther = relativeToolInfo.findViewById(R.id.radioo);
        ageEdit = relativeToolInfo.findViewById(R.id.ageText);
        mobileNuberEdit = relativeToolInfo.findViewById(R.id.mobileEdit);
        noIla_memberEdit = findViewById(R.id.countmemberEdit);
        linerLayout = findViewById(R.id.linerLayout);
        linearLayout = relativeToolInfo.findViewById(R.id.hosLayout);
        // Hospital name and district stay hidden until the hospital quarantine option is checked
        // in onRadioButtonClicked.
        linearLayout.setVisibility(View.GONE);
        saveButton = relativeToolInfo.findViewById(R.id.submitButton);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The form's save button validates the form and, if it passes, appends one member
                // to fMemberList.
                addMemberDatils();
            }
        });
        addMemberButton = findViewById(R.id.AddMemberButton);
        // Hidden until a non-zero member count is typed; the text watcher below and
        // addMemberDatils toggle it later.
        addMemberButton.setVisibility(View.GONE);
        addMemberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the form hides the list screen; onBackPressed and a successful add
                // reverse this swap.
                relativeToolInfo.setVisibility(View.VISIBLE);
                linerLayout.setVisibility(View.GONE);
                nameEdit.requestFocus();
            }
        });
        noIla_memberEdit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Empty text or exactly "0" hides the add button, and any other text shows it, so
                // typing "3" makes it visible while clearing the field hides it again.
                if (s.length() != 0) {
                    if (s.toString().equalsIgnoreCase("0")) {
                        addMemberButton.setVisibility(View.GONE);
                    }else {
                        addMemberButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    addMemberButton.setVisibility(View.GONE);
                }
            }
        });
        //List of ILI conditions
        iliRlist = Arrays.asList(getResources().getStringArray(R.array.ila_arrays));
        // Builds unselected items with 1-based ids, so the third condition in the array gets id 3;
        // resetAllClick repeats this to clear earlier picks.
        List<KeyPairBoolData> Arrylist = new ArrayList<>();
        for (int i = 0; i < iliRlist.size(); i++) {
            KeyPairBoolData h = new KeyPairBoolData();
            h.setId(i+1);
            h.setName(iliRlist.get(i));
            h.setSelected(false);
            Arrylist.add(h);
        }
        iliMultiSpineer.setEmptyTitle("Not Data Found!");
        iliMultiSpineer.setSearchHint("Find Data");
        iliMultiSpineer.setItems(Arrylist, new MultiSpinnerListener() {
            @Override
            public void onItemsSelected(List<KeyPairBoolData> items) {
                // The listener only walks the selected items; the chosen text is read later
                // through iliMultiSpineer.getSelectedItem() in addMemberDatils.
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).isSelected();
                }
            }
        });
        submitSurveyButton = findViewById(R.id.submitButton);
        submitSurveyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count label is visible only after ILI "Yes" is checked, so this branch
                // handles families with ILI members and the else branch handles the case where
                // there are none.
                if (countiLAmemberText.getVisibility() == View.VISIBLE) {
                    if (noIla_memberEdit.getText().toString().equalsIgnoreCase("")) {
                        Utils.showAlertMessage(PersonMemberActivity.this, getResources().getString(R.string.counts_member_msg), "");
                    } else if (countiLAmemberText.getVisibility() == View.VISIBLE && fMemberList.size() < Integer.parseInt(noIla_memberEdit.getText().toString())) {
                        Utils.showAlertMessage(PersonMemberActivity.this, getResources().getString(R.string.add_member_msg), "");
                    } else if (Utils.checkConnection(PersonMemberActivity.this)) {
                        new AsyncCallF().execute();
                    } else {
                        Utils.showAlertMessage(PersonMemberActivity.this, getResources().getString(R.string.check_internet), "");
                    }
                } else {
                    // With no ILI members to upload, the user confirms before skipping straight to
                    // the high-risk screen with the same family id.
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            PersonMemberActivity.this, R.style.AlertDialogTheme);
                    builder.setTitle("Alret!");
                    builder.setMessage("Are you sure you have not any ILI Member?")
                            .setCancelable(false)
                            .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(PersonMemberActivity.this, HighRiskMemberActivity.class);
                                    intent.putExtra("id", familyID);
                                    startActivity(intent);
                                    // Finishing removes this screen from the back stack, so
                                    // pressing back on the next screen does not return here.
                                    finish();
                                }
                            })
                            .setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // While the entry form is open, back only closes it and shows the list again; the typed
        // values remain until resetAllClick runs.
        if (relativeToolInfo.getVisibility() == View.VISIBLE) {
            relativeToolInfo.setVisibility(View.GONE);
            linerLayout.setVisibility(View.VISIBLE);
        } else {
            // From the list screen, back asks for confirmation before finishing this activity.
            AlertDialog.Builder builder = new AlertDialog.Builder(PersonMemberActivity.this, R.style.AlertDialogTheme);
            builder.setTitle("");
            builder.setMessage(getResources().getString(R.string.quit_app))
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int id) {
                            PersonMemberActivity.this.finish();
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int id) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }



    /**
     * Sends one member synchronously over HTTP, so it must run off the main thread, as it does
     * from AsyncCallF.doInBackground. The reply is stored in the resultString field instead of
     * being returned. On any exception the error is only logged and resultString keeps whatever
     * the caller set, which is null when called from doInBackground.
     */
    private void SendMemberData(FMemberData fMemberData, String id, String type) {
        final String NAMESPACE = "http://tempuri.org/";
        final String URL = Utils.server() + "/WebService/CoronaV_Service.asmx";
        final String METHOD_NAME = "insertContactPersonMemberDetails";
        final String SOAP_ACTION = "http://tempuri.org/insertContactPersonMemberDetails";
        try {
            //Create request to pass data to webservice
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            // Property which holds input parameters
            request.addProperty("Contactid", id);
            request.addProperty("Name", fMemberData.getMemberName());
            request.addProperty("Age", fMemberData.getAge());
            request.addProperty("Gender", fMemberData.getGender());
            request.addProperty("MobileNo", fMemberData.getMobile());
            request.addProperty("Relation", fMemberData.getRelation());
            // Fixed to "ILI" because this screen only submits ILI members; the type argument is
            // not read.
            request.addProperty("Type_ILI_HighRisk", "ILI");
            request.addProperty("ILIConditions_HighRiskConditions", fMemberData.getIlaCodition());
            request.addProperty("HomeQuarantine", fMemberData.getQuarientine());
            // HomeQuarantine and HospitalQuarantine both receive the same stored quarantine text.
            request.addProperty("HospitalQuarantine", fMemberData.getQuarientine());
            // District and hospital name are set on the member only for hospital quarantine, so
            // for the other options they carry whatever FMemberData holds by default.
            request.addProperty("HospitalDistrict", fMemberData.getDistrictName());
            request.addProperty("Name_AddressHospital", fMemberData.getHospitalName());
            //Create envelope
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // Marks the envelope as using .NET web service conventions, matching the .asmx
            // endpoint.
            envelope.dotNet = true;

            envelope.setOutputSoapObject(request);
            //Create HTTP call object
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

            //Invoke web service
            androidHttpTransport.call(SOAP_ACTION, envelope);
            //Get the response
            resultString = (SoapPrimitive) envelope.getResponse();
            Log.i(TAG, "Result Celsius: " + resultString);

        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getMessage());
        }
    }

    /**
     * Uploads fMemberList in the background and then reports the outcome on the UI thread. The
     * progress bar is visible for the duration of the upload.
     */
    private class AsyncCallF extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            diProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            Log.i(TAG, "doInBackground");
            // Members are sent in list order and the loop stops at the first reply that
            // Utils.isSuccess rejects. For example, with three members and a failure on the
            // second, the third is never sent and resultString holds the second reply. With an
            // empty list nothing is sent and resultString keeps its earlier value.
            for (int i = 0; i < fMemberList.size(); i++) {
                FMemberData data = fMemberList.get(i);
                // Clearing the field before each call means a call that throws leaves null, which
                // onPostExecute reports as a server error.
                resultString = null;
                SendMemberData(data, familyID, "false");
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
            // No response was received from the service
            if (resultString == null) {
                Utils.showAlertMessage(PersonMemberActivity.this, getResources().getString(R.string.server_error), "");
                return;
            }
            String jsonString = resultString.toString();
            String res = "";
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                // The reply text must be a JSON object with a "response" key; a missing key or
                // non-JSON text goes to the catch below.
                res = jsonObject.getString("response");
                // Only "Success" (any case) moves on; any other value is shown to the user as the
                // alert text.
                if (res.equalsIgnoreCase("Success")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            PersonMemberActivity.this, R.style.AlertDialogTheme);
                    builder.setTitle("");
                    builder.setMessage("आपका डेटा सफलतापूर्वक जमा हो गया है")
                            .setCancelable(false)
                            .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    // The OK button continues to the high-risk screen with the
                                    // same family id and closes this one.
                                    Intent intent = new Intent(PersonMemberActivity.this, HighRiskMemberActivity.class);
                                    intent.putExtra("id", familyID);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    Utils.showAlertMessage(PersonMemberActivity.this, res, "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Utils.showAlertMessage(PersonMemberActivity.this, getResources().getString(R.string.server_error), "");
            }
        }
    }

    /**
     * Handles clicks from the radio buttons whose ids it switches on, reading the clicked button's
     * checked state. It records the chosen quarantine and gender text and shows or hides the
     * related fields.
     */
    public void onRadioButtonClicked(View view) {
        boolean checked = ((RadioButton) view).isChecked();
        switch (view.getId()) {
            case R.id.radiohome:
                if (checked) {
                    homeRButton.setChecked(true);
                    HomeHospitalQuarantine = homeRButton.getText().toString();
                }else {
                    homeRButton.setChecked(false);
                    HomeHospitalQuarantine = "";
                }
                // Home quarantine does not need a hospital, so the hospital section is hidden
                // whether the button was checked or not.
                linearLayout.setVisibility(View.GONE);
                break;
            case R.id.radiohos:
                if (checked) {
                    hosRButton.setChecked(true);
                    HomeHospitalQuarantine = hosRButton.getText().toString();
                    // Only hospital quarantine reveals the hospital name and district fields.
                    linearLayout.setVisibility(View.VISIBLE);
                }else {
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
            case R.id.radioiliYes:
                if (checked) {
                    radioButtoniliYes.setChecked(true);
                    // Checking "Yes" reveals the count field and its label; the label's visibility
                    // is what the submit handler tests.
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
                // "No" always clears and hides the count field, so submitting takes the
                // confirmation path without uploading.
                noIla_memberEdit.setText("");
                noIla_memberEdit.setVisibility(View.GONE);
                countiLAmemberText.setVisibility(View.GONE);
                noOfILIMember = 0;
                break;

            case R.id.radioP:
                if (checked) {
                    gendermale.setChecked(true);
                    // Gender is stored as the button's display text, so the value sent to the
                    // server follows the current language resource.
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
            default:
                break;
        }
    }

    /**
     * Validates the form in a fixed order and shows one alert for the first failure. Name, age,
     * gender, a relation other than the prompt, and an ILI selection other than the default prompt
     * are all required. The mobile number must start with 6–9, be 10 characters after trimming,
     * and not be one of four repeated-digit numbers; for example "9876543210" passes, while
     * "5876543210" fails the first mobile check. On success the member is added and the form is
     * reset.
     */
    private void addMemberDatils() {
        if (nameEdit.getText().toString().equalsIgnoreCase("")
                || ageEdit.getText().toString().equalsIgnoreCase("")
                || gender.equalsIgnoreCase("")
                || spinner.getSelectedItem().toString().equalsIgnoreCase("Please Select Relation :")
                || iliMultiSpineer.getSelectedItem().toString().equalsIgnoreCase(getResources().getString(R.string.ili_condition))) {
            Utils.showAlertMessage(PersonMemberActivity.this, getResources().getString(R.string.alert_msg), "");
        } else if (!mobileNuberEdit.getText().toString().startsWith("6") && !mobileNuberEdit.getText().toString().startsWith("7") && !mobileNuberEdit.getText().toString().startsWith("8") && !mobileNuberEdit.getText().toString().startsWith("9")) {
            mobileNuberEdit.requestFocus();
            Utils.showAlertMessage(PersonMemberActivity.this, getResources().getString(R.string.lb_crg_pecmn), "");
        } else if (mobileNuberEdit.getText().toString().trim().length() != 10) {
            mobileNuberEdit.requestFocus();
            Utils.showAlertMessage(PersonMemberActivity.this, getResources().getString(R.string.lb_crg_pecmn), "");
        }
        else if (mobileNuberEdit.getText().toString().equalsIgnoreCase("7777777777")) {
            mobileNuberEdit.requestFocus();
            Utils.showAlertMessage(PersonMemberActivity.this, getResources().getString(R.string.lb_crg_pecmn), "");
        }
        else if (mobileNuberEdit.getText().toString().equalsIgnoreCase("8888888888")) {
            mobileNuberEdit.requestFocus();
            Utils.showAlertMessage(PersonMemberActivity.this, getResources().getString(R.string.lb_crg_pecmn), "");
        }
        else if (mobileNuberEdit.getText().toString().equalsIgnoreCase("9999999999")) {
            mobileNuberEdit.requestFocus();
            Utils.showAlertMessage(PersonMemberActivity.this, getResources().getString(R.string.lb_crg_pecmn), "");
        } else if (mobileNuberEdit.getText().toString().equalsIgnoreCase("6666666666")) {
            mobileNuberEdit.requestFocus();
            Utils.showAlertMessage(PersonMemberActivity.this, getResources().getString(R.string.lb_crg_pecmn), "");
        } else {
            fMemberData = new FMemberData();
            fMemberData.setMemberName(nameEdit.getText().toString());
            fMemberData.setAge(ageEdit.getText().toString());
            fMemberData.setGender(gender);
            fMemberData.setRelation(spinner.getSelectedItem().toString());
            if (mobileNuberEdit.getText().toString().equalsIgnoreCase("")) {
                fMemberData.setMobile("1");
            } else {
                fMemberData.setMobile(mobileNuberEdit.getText().toString());
            }
            fMemberData.setIlaCodition(iliMultiSpineer.getSelectedItem().toString());
            fMemberData.setQuarientine(HomeHospitalQuarantine);
            // Hospital details are stored only when the chosen quarantine text matches
            // R.string.hospital, ignoring case and surrounding spaces.
            if (HomeHospitalQuarantine.trim().equalsIgnoreCase(getResources().getString(R.string.hospital))) {
                fMemberData.setHospitalName(hospitalName.getText().toString());
                fMemberData.setDistrictName(disSpiner.getSelectedItem().toString());
            }
            fMemberList.add(fMemberData);
            // When the list reaches the entered count, for example a second member added for a
            // count of 2, the add button is hidden and the Yes/No radios stop taking clicks so the
            // count path cannot change. The count field must hold a number here, since it is
            // parsed without a check.
            if (fMemberList.size() == Integer.parseInt(noIla_memberEdit.getText().toString())) {
                addMemberButton.setVisibility(View.GONE);
                radioButtoniliNo.setClickable(false);
                radioButtoniliYes.setClickable(false);
            }
            // The form is cleared before it is hidden, so the next use of the add button opens an
            // empty form.
            resetAllClick();
            // A new adapter is built over the whole list after every add, so the RecyclerView
            // always shows all members entered so far.
            adapter = new MainListAdapter(this, fMemberList);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
            relativeToolInfo.setVisibility(View.GONE);
            linerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the entry form to its starting state after a member is added. The ILI Yes/No radios
     * and the count field are left as they are, so the count still applies to the next member.
     */
    private void resetAllClick() {
        nameEdit.setText("");
        ageEdit.setText("");
        gender = "";
        mobileNuberEdit.setText("");
        // The multi-select items are rebuilt as new unselected entries, which clears the previous
        // member's chosen conditions so that getSelectedItem() returns to the prompt.
        iliRlist = Arrays.asList(getResources().getStringArray(R.array.ila_arrays));
        List<KeyPairBoolData> Arrylist = new ArrayList<>();
        for (int i = 0; i < iliRlist.size(); i++) {
            KeyPairBoolData h = new KeyPairBoolData();
            h.setId(i+1);
            h.setName(iliRlist.get(i));
            h.setSelected(false);
            Arrylist.add(h);
        }
        iliMultiSpineer.setEmptyTitle("Not Data Found!");
        iliMultiSpineer.setSearchHint("Find Data");
        iliMultiSpineer.setItems(Arrylist, new MultiSpinnerListener() {
            @Override
            public void onItemsSelected(List<KeyPairBoolData> items) {
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).isSelected();
                }
            }
        });
        // Position 0 of each spinner is its prompt entry, which addMemberDatils rejects for
        // relation until a real choice is made.
        spinner.setSelection(0);
        disSpiner.setSelection(0);
        sexGroup.clearCheck();
        // Clearing the radio groups does not trigger the text updates in onRadioButtonClicked, so
        // gender and HomeHospitalQuarantine are reset to "" explicitly.
        radiodiso.clearCheck();
        HomeHospitalQuarantine = "";
        // The hospital section is hidden again because no quarantine option is checked after the
        // reset.
        linearLayout.setVisibility(View.GONE);
        hospitalName.setText("");
    }

}
