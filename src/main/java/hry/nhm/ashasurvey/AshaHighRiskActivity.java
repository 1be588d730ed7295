/*
 * Collects one family's high-risk members through a form, one member at a time, and uploads them
 * to a SOAP web service before moving on to AfterMarchActivity. onCreate wires the screen. A yes
 * answer reveals a count field. A nonzero count reveals buttons to add a member by hand or to pick
 * one from the members list passed in the intent, and either button opens the form whose save
 * button runs addMemberDatils. Saved entries gather in fMemberList and show in a RecyclerView.
 * Submit then requires as many entries as the count and hands them to AsyncCallF, which sends them
 * one per call through SendMemberData. When the count label is hidden, submit only confirms that
 * there are no high-risk members and moves on without uploading.
 */
package hry.nhm.ashasurvey;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import hry.nhm.ashasurvey.model.MemberParcableData;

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

public class AshaHighRiskActivity extends AppCompatActivity {
    String TAG = "Response";
    TextView toolbar_title;
    SharedPreferences sharedPreferences;
    Spinner spinner;
    Spinner homeStateEdit;
    RadioButton radioButtoniliYes, radioButtoniliNo;
    TextView iliTextView;
    EditText noIla_memberEdit;
    RadioButton gendermale, genderfemale, genderOther;
    ViewGroup linerLayout;
    Button nextButton, saveButton, addMemberButton;
    EditText nameEdit;
    EditText ageEdit;
    EditText mobileNuberEdit;
    TextView mobile_title;
    RadioGroup radiorefer, radiospo2, sexGroup;
    RadioButton radiospo2Yes, radiospo2No, radioreferYes, radioreferNo;
    Button submitSurveyButton;
    RecyclerView recyclerView;
    MainListAdapter adapter;
    List<String> iliRlist = new ArrayList<>();
    MultiSpinnerSearch iliMultiSpineer;
    ViewGroup relativeToolInfo;
    TextView refer_title, rel, countiLAmemberText;
    ProgressBar diProgressBar;
    ProgressDialog progressDialog;
    /**
     * Reply of the latest SOAP call, written by SendMemberData on the background thread and read
     * in onPostExecute after the loop ends.
     */
    SoapPrimitive resultString;
    /**
     * Holds the visible text of the checked gender radio, not a code; empty means no gender is
     * chosen, and addMemberDatils then refuses to save.
     */
    String Gender = "";
    EditText membersEdit;
    /**
     * Visible text of the checked SpO2 answer; empty means the question is unanswered.
     */
    String spo2_val = "";
    /**
     * Visible text of the checked refer answer, required only while the refer question is shown.
     */
    String spo2_refer = "";
    int noOfILIMember;
    /**
     * Family id read from the launching intent; the upload and the onward navigation read the same
     * extra again instead of this field.
     */
    String familyID = "";
    String HomeHospitalQuarantine = "";
    /**
     * Members saved from the form in entry order; its size is compared with the typed count, and
     * each entry becomes one upload call.
     */
    ArrayList<FMemberData> fMemberList = new ArrayList<>();
    FMemberData fMemberData;
    /**
     * Replaced in onCreate by the intent's list; supplies the names offered when picking an
     * existing member.
     */
    ArrayList<MemberParcableData> membersList = new ArrayList<>();
    /**
     * These hold values copied from a picked member; member_id_person is stored with the next
     * saved entry and is cleared when the add button opens a blank form.
     */
    String name = "";
    String ageM = "";
    String genders = "";
    String mobile_number = "";
    String member_id_person = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asha_high_risk);
        Utils.StatusBarColor(this);
        Toolbar toolbar = findViewById(R.id.toolbar_top);
        toolbar_title = findViewById(R.id.toolbar_title);
        sharedPreferences = getSharedPreferences("main", Context.MODE_PRIVATE);
        toolbar_title.setText(getResources().getString(R.string.tittle));
        setSupportActionBar(toolbar);
        toolbar.setTitle(toolbar_title.getText());
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        relativeToolInfo = findViewById(R.id.infoLayout);
        recyclerView = findViewById(R.id.recyclerview);
        countiLAmemberText = findViewById(R.id.nameText);
        countiLAmemberText.setText(getResources().getString(R.string.counts_memberh));
        // getExtras() is dereferenced directly, so the activity has to be started with extras that
        // carry the family id under "id".
        familyID = getIntent().getExtras().getString("id");
        radioButtoniliYes = findViewById(R.id.radioiliYes);
        radioButtoniliNo = findViewById(R.id.radioiliNo);
        diProgressBar = findViewById(R.id.progressBar);
        iliMultiSpineer = relativeToolInfo.findViewById(R.id.iliDrop);
        spinner = relativeToolInfo.findViewById(R.id.spinner1);
        // The single-choice spinner and the relationship label of the shared form layout are
        // hidden, since this screen takes the reason from the multi-select list.
        spinner.setVisibility(View.GONE);
        rel = relativeToolInfo.findViewById(R.id.rel);
        rel.setVisibility(View.GONE);
        radiospo2 = relativeToolInfo.findViewById(R.id.radiospo2);
        radiorefer = relativeToolInfo.findViewById(R.id.radiorefer);
        refer_title = relativeToolInfo.findViewById(R.id.refer_title);
        radiospo2Yes = relativeToolInfo.findViewById(R.id.radiospo2Yes);
        radiospo2No = relativeToolInfo.findViewById(R.id.radiospo2No);
        radioreferYes = relativeToolInfo.findViewById(R.id.radioreferYes);
        radioreferNo = relativeToolInfo.findViewById(R.id.radioreferNo);
        nameEdit = relativeToolInfo.findViewById(R.id.NameEdit);
        sexGroup = relativeToolInfo.findViewById(R.id.radioSex);
        gendermale = relativeToolInfo.findViewById(R.id.radioP);
        genderfemale = relativeToolInfo.findViewById(R.id.radioF);
        genderOther = relativeToolInfo.findViewById(R.id.radioo);
        ageEdit = relativeToolInfo.findViewById(R.id.ageText);
        mobileNuberEdit = relativeToolInfo.findViewById(R.id.mobileEdit);
        mobile_title = relativeToolInfo.findViewById(R.id.mobile_title);
        noIla_memberEdit = findViewById(R.id.countmemberEdit);
        iliTextView = findViewById(R.id.iliTextView);
        iliTextView.setText(getResources().getString(R.string.counthigh_risk));
        noIla_memberEdit.setHint(getResources().getString(R.string.counts_memberh));
        linerLayout = findViewById(R.id.linerLayout);
        membersEdit = findViewById(R.id.headofmemberEdit);
        membersEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Names are built at click time from membersList, so the dialog shows whatever
                // list was assigned from the intent.
                final String[] listItems = new String[membersList.size()];
                for (int i = 0; i < membersList.size(); i++) {
                    MemberParcableData item = membersList.get(i);
                    listItems[i] = item.getName();
                }
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(AshaHighRiskActivity.this);
                mBuilder.setTitle(getResources().getString(R.string.select_high_risk));
                // No item is preselected (-1); choosing a name fills the form at once, and the
                // Done button only closes the dialog.
                mBuilder.setSingleChoiceItems(listItems, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        membersEdit.setText(listItems[i]);
                        // The loop stops at the index k equal to the chosen position i, so it
                        // reads the same entry as membersList.get(i).
                        for (int k = 0; k < membersList.size(); k++) {
                            if (k == i) {
                                name = membersList.get(k).getName();
                                ageM = membersList.get(k).getAge();
                                genders = membersList.get(k).getGender();
                                member_id_person = membersList.get(k).getMember_id();
                                break;
                            }
                        }
                        // Gender codes are compared ignoring case, so "f" matches F. A known code
                        // checks its radio and hides the mobile field. Any other value shows the
                        // mobile field and leaves Gender empty, so the user must choose a gender
                        // before saving.
                        if (genders.equalsIgnoreCase("M")) {
                            mobile_title.setVisibility(View.GONE);
                            mobileNuberEdit.setVisibility(View.GONE);
                            gendermale.setChecked(true);
                            genderfemale.setChecked(false);
                            genderOther.setChecked(false);
                            Gender = gendermale.getText().toString();
                        } else if (genders.equalsIgnoreCase("F")) {
                            mobile_title.setVisibility(View.GONE);
                            mobileNuberEdit.setVisibility(View.GONE);
                            gendermale.setChecked(false);
                            genderfemale.setChecked(true);
                            genderOther.setChecked(false);
                            Gender = genderfemale.getText().toString();
                        } else if (genders.equalsIgnoreCase("O")) {
                            mobile_title.setVisibility(View.GONE);
                            mobileNuberEdit.setVisibility(View.GONE);
                            genderOther.setChecked(true);
                            gendermale.setChecked(false);
                            genderfemale.setChecked(false);
                            Gender = genderOther.getText().toString();
                        } else {
                            mobile_title.setVisibility(View.VISIBLE);
                            mobileNuberEdit.setVisibility(View.VISIBLE);
                            genderfemale.setChecked(false);
                            genderOther.setChecked(false);
                            gendermale.setChecked(false);
                            Gender = "";
                        }
                        // Prefills name and age and swaps the list area for the form; the focus
                        // goes to nameEdit so the prefilled name can be corrected.
                        ageEdit.setText(ageM);
                        nameEdit.setText(name);
                        relativeToolInfo.setVisibility(View.VISIBLE);
                        linerLayout.setVisibility(View.GONE);
                        nameEdit.requestFocus();
                    }
                });
                mBuilder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog mDialog = mBuilder.create();
                mDialog.show();
            }
        });

        saveButton = relativeToolInfo.findViewById(R.id.submitButton);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addMemberDatils();
            }
        });
        addMemberButton = findViewById(R.id.AddMemberButton);
        addMemberButton.setVisibility(View.GONE);
        // The picker and the count TextWatcher both call membersList.size(), so the intent has to
        // carry this list under "membersList" before either can run.
        membersList = getIntent().getExtras().getParcelableArrayList("membersList");
        membersEdit.setVisibility(View.GONE);
        addMemberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relativeToolInfo.setVisibility(View.VISIBLE);
                linerLayout.setVisibility(View.GONE);
                nameEdit.requestFocus();
                // Clearing the id marks the next saved entry as a member typed by hand, so its
                // upload sends an empty memberid.
                member_id_person = "";
            }
        });

        noIla_memberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an empty field or the exact text "0" hides both entry paths. Any other text
                // shows the add button, and the picker appears only when the intent supplied at
                // least one member. Example: "3" with five listed members shows both; "3" with
                // none shows only the add button.
                if (s.length() != 0) {
                    if (s.toString().equalsIgnoreCase("0")) {
                        addMemberButton.setVisibility(View.GONE);
                        membersEdit.setVisibility(View.GONE);
                    } else {
                        addMemberButton.setVisibility(View.VISIBLE);
                        if (membersList.size() != 0) {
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

        // The reason choices come from the high_risk_arrays resource; each becomes an unselected
        // KeyPairBoolData whose id is its array position plus one.
        iliRlist = Arrays.asList(getResources().getStringArray(R.array.high_risk_arrays));
        List<KeyPairBoolData> iliArraystring = new ArrayList<>();
        for (int i = 0; i < iliRlist.size(); i++) {
            KeyPairBoolData h = new KeyPairBoolData();
            h.setId(i + 1);
            h.setName(iliRlist.get(i));
            h.setSelected(false);
            iliArraystring.add(h);
        }
        iliMultiSpineer.setEmptyTitle("Not Data Found!");
        iliMultiSpineer.setSearchHint("Find Data");
        iliMultiSpineer.setItems(iliArraystring, new MultiSpinnerListener() {
            @Override
            public void onItemsSelected(List<KeyPairBoolData> list) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).isSelected();
                }
            }
        });

        submitSurveyButton = findViewById(R.id.submitButton);
        submitSurveyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count label becomes visible only through the yes answer, so this branch is
                // the upload path and the else branch is the no-members path.
                if (countiLAmemberText.getVisibility() == View.VISIBLE) {
                    if (noIla_memberEdit.getText().toString().equalsIgnoreCase("")) {
                        Utils.showAlertMessage(AshaHighRiskActivity.this, getResources().getString(R.string.counts_member_msg), "");
                    } else {
                        // Upload needs at least as many saved members as the typed count; for
                        // example, a count of 3 with 2 saved members shows the add-member message
                        // instead.
                        if (countiLAmemberText.getVisibility() == View.VISIBLE && fMemberList.size() < Integer.parseInt(noIla_memberEdit.getText().toString())) {
                            Utils.showAlertMessage(AshaHighRiskActivity.this, getResources().getString(R.string.add_member_msg), "");
                        } else {
                            if (Utils.checkConnection(AshaHighRiskActivity.this)) {
                                // The upload starts only when Utils.checkConnection passes; the
                                // members are sent from the background task, not on this thread.
                                new AsyncCallF().execute();
                            } else {
                                Utils.showAlertMessage(AshaHighRiskActivity.this, getResources().getString(R.string.check_internet), "");
                            }
                        }
                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(AshaHighRiskActivity.this, R.style.AlertDialogTheme);
                    builder.setTitle("Alret!");
                    // After confirmation, the family id and the original members list are
                    // forwarded unchanged and this screen finishes, so back does not return to it.
                    builder.setMessage("Are you sure you have not any High Risk Member?").setCancelable(false).setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            Intent intent = new Intent(AshaHighRiskActivity.this, AfterMarchActivity.class);
                            intent.putExtra("id", getIntent().getExtras().getString("id"));
                            intent.putParcelableArrayListExtra("membersList", getIntent().getParcelableArrayListExtra("membersList"));
                            startActivity(intent);
                            finish();
                        }
                    });
                    builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alert11 = builder.create();
                    alert11.show();
                }
            }
        });
    }

    //*****************************Async Code starts here*****************************************************************************
    private class AsyncCallF extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            // Shows the progress bar on the UI thread before any call starts; onPostExecute hides
            // it again.
            diProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i(TAG, "doInBackground");
            // Members are sent in list order, one call each. resultString is reset before each
            // call so the check sees only that call's reply. The loop stops at the first reply
            // Utils.isSuccess rejects, which leaves that reply for onPostExecute, and later
            // members are not sent.
            for (int i = 0; i < fMemberList.size(); i++) {
                FMemberData fMemberData = fMemberList.get(i);
                resultString = null;
                SendMemberData(fMemberData, getIntent().getExtras().getString("id"), "false");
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
            final String status;
            // resultString stays null when no call was made or the call failed; its text "null"
            // then fails to parse, like an unreadable reply, and the server error message shows
            String str = String.valueOf(resultString);
            try {
                // The reply is read as JSON with a "response" field; a missing field also throws
                // JSONException and ends in the server-error branch.
                status = new JSONObject(str).getString("response");
                // Only the text Success, in any case, counts as done. Its dialog cannot be
                // cancelled, and OK moves on to AfterMarchActivity with the same id and members
                // list, then finishes this screen.
                if (status.equalsIgnoreCase("Success")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(AshaHighRiskActivity.this, R.style.AlertDialogTheme);
                    builder.setTitle("");
                    builder.setMessage("आपका डेटा सफलतापूर्वक जमा हो गया है").setCancelable(false).setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent(AshaHighRiskActivity.this, AfterMarchActivity.class);
                            intent.putExtra("id", getIntent().getExtras().getString("id"));
                            intent.putParcelableArrayListExtra("membersList", getIntent().getParcelableArrayListExtra("membersList"));
                            startActivity(intent);
                            finish();
                        }
                    });
                    AlertDialog alert11 = builder.create();
                    alert11.show();
                } else {
                    // Any other response value is shown to the user as it came back.
                    Utils.showAlertMessage(AshaHighRiskActivity.this, status, "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Utils.showAlertMessage(AshaHighRiskActivity.this, getResources().getString(R.string.server_error), "");
            }
        }
    }

    /**
     * Builds one SOAP 1.1 request for a single member and stores the reply in resultString. Any
     * exception, such as a network error or a reply that fails the cast to SoapPrimitive, is only
     * logged, so the caller still sees resultString as null.
     */
    private void SendMemberData(FMemberData fMemberData, String fid, String bolean) {
        final String SOAP_ACTION = "http://tempuri.org/PutAshaFamilyHighRiskmemberData2";
        // The action, method name and namespace have to match the service's definition; the
        // endpoint is built on the base address from Utils.server().
        final String METHOD_NAME = "PutAshaFamilyHighRiskmemberData2";
        final String NAMESPACE = "http://tempuri.org/";
        final String URL = Utils.server() + "/WebService/CoronaV_Service.asmx";
        try {
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            request.addProperty("Familyid", fid);
            request.addProperty("FamilyMemberName", fMemberData.getMemberName());
            request.addProperty("AgeofMember", fMemberData.getAge());
            request.addProperty("Gender", fMemberData.getGender());
            request.addProperty("Sp2olevellessthan95", fMemberData.getSpo2_level());
            request.addProperty("Refertolessthan95", fMemberData.getRefer_yes_no());
            request.addProperty("HighRiskReason", fMemberData.getIlaCodition());
            // NoofHighRiskMembers is the total number of saved members and is the same on every
            // call, while the other properties describe the current member.
            request.addProperty("NoofHighRiskMembers", fMemberList.size());
            request.addProperty("memberid", fMemberData.getMember_id());

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // used to call web service
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
            // dotNet makes ksoap2 encode the request in the style that ASP.NET web services
            // expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            androidHttpTransport.call(SOAP_ACTION, envelope);
            // getResponse returns the call's return value; a complex reply fails this cast,
            // throws, and is caught below.
            resultString = (SoapPrimitive) envelope.getResponse();
            Log.i(TAG, "Result Celsius: " + resultString);
        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getMessage());
        }
    }
    //*****************************Async Code ends here*******************************************************************************

    //*****************************Button Click Listner********************************************************************************
    public void onRadioButtonClicked(View view) {
        // Each radio on the screen routes here. The handler records a choice as the radio's
        // visible text in a shared field, and addMemberDatils checks those fields rather than the
        // radio groups.
        boolean checked = ((RadioButton) view).isChecked();
        switch (view.getId()) {
            // Yes to SpO2 reveals the refer question, which addMemberDatils then requires; the No
            // case below hides it again.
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
            case R.id.radioP:
                if (checked) {
                    gendermale.setChecked(true);
                    Gender = gendermale.getText().toString();
                } else {
                    gendermale.setChecked(false);
                    Gender = "";
                }
                break;
            case R.id.radioF:
                if (checked) {
                    Gender = genderfemale.getText().toString();
                    genderfemale.setChecked(true);
                } else {
                    genderfemale.setChecked(false);
                    Gender = "";
                }
                break;
            case R.id.radioo:
                if (checked) {
                    Gender = genderOther.getText().toString();
                    genderOther.setChecked(true);
                } else {
                    genderOther.setChecked(false);
                    Gender = "";
                }
                break;
            // Yes reveals the count field and its label, which also switches submit onto the
            // upload path.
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
            // No always clears and hides the count, whatever its checked state. Clearing the text
            // fires the TextWatcher, which hides the add and pick controls and sends submit down
            // the no-members path.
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

    @Override
    public void onBackPressed() {
        // While the member form is open, back closes it and drops the unsaved answers instead of
        // leaving the screen; the picked member's name is cleared too.
        if (relativeToolInfo.getVisibility() == View.VISIBLE) {
            relativeToolInfo.setVisibility(View.GONE);
            linerLayout.setVisibility(View.VISIBLE);
            name = "";
            ageM = "";
            genders = "";
            spo2_val = "";
            spo2_refer = "";
            radiospo2Yes.setChecked(false);
            radiospo2No.setChecked(false);
            radioreferYes.setChecked(false);
            radioreferNo.setChecked(false);
            genderfemale.setChecked(false);
            gendermale.setChecked(false);
            genderOther.setChecked(false);
            sexGroup.clearCheck();
            ageEdit.setText(ageM);
            nameEdit.setText(name);
            membersEdit.setText("");
        } else {

            // With the form closed, back asks before quitting; yes returns to MainActivity with
            // FLAG_ACTIVITY_CLEAR_TOP, which removes any activities above an existing MainActivity
            // in the task.
            AlertDialog.Builder builder = new AlertDialog.Builder(AshaHighRiskActivity.this, R.style.AlertDialogTheme);
            builder.setTitle("");
            builder.setMessage(getResources().getString(R.string.quit_app)).setCancelable(false).setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Intent dialogIntent = new Intent(AshaHighRiskActivity.this, MainActivity.class);
                    dialogIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(dialogIntent);
                    finish();
                }
            });
            builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            AlertDialog alert11 = builder.create();
            alert11.show();
        }
    }

    //***********add button functions ***********
    private void addMemberDatils() {
        // Validates the open form and, when it is complete, appends it to fMemberList, redraws the
        // list and closes the form. The refer answer counts as missing only while its question is
        // visible, that is, after SpO2 yes.
        boolean refercheck = false;
        if (refer_title.getVisibility() == View.VISIBLE) {
            if (spo2_refer.equalsIgnoreCase("")) {
                refercheck = true;
            }
        }
        // An empty name, age, gender or SpO2 answer, a missing refer answer, or a reason list that
        // still shows its placeholder text keeps the form open with one general alert, and nothing
        // is saved.
        if (nameEdit.getText().toString().equalsIgnoreCase("") || ageEdit.getText().toString().equalsIgnoreCase("") || Gender.equalsIgnoreCase("") || spo2_val.equalsIgnoreCase("") || refercheck || (iliMultiSpineer.getSelectedItem().toString().equalsIgnoreCase(getResources().getString(R.string.ili_condition)))) {
            Utils.showAlertMessage(AshaHighRiskActivity.this, getResources().getString(R.string.alert_msg), "");
        } else {
            fMemberData = new FMemberData();
            fMemberData.setMemberName(nameEdit.getText().toString());
            fMemberData.setAge(ageEdit.getText().toString());
            fMemberData.setGender(Gender);
            fMemberData.setMember_id(member_id_person);
            fMemberData.setSpo2_level(spo2_val);
            fMemberData.setRefer_yes_no(spo2_refer);
            // An empty mobile is stored as "1", so a saved member never has an empty mobile value.
            if (mobileNuberEdit.getText().toString().equalsIgnoreCase("")) {
                fMemberData.setMobile("1");
            } else {
                fMemberData.setMobile(mobileNuberEdit.getText().toString());
            }
            fMemberData.setIlaCodition(iliMultiSpineer.getSelectedItem().toString());
            fMemberList.add(fMemberData);
            // When the saved count reaches the typed count, adding stops and the yes/no radios are
            // locked so the path can no longer be switched. Example: with a count of 2, the first
            // save gives size 1 and keeps the buttons; the second gives size 2, hides them, and
            // lets submit's check pass.
            if (fMemberList.size() == Integer.parseInt(noIla_memberEdit.getText().toString())) {
                addMemberButton.setVisibility(View.GONE);
                membersEdit.setVisibility(View.GONE);
                membersEdit.setText("");
                radioButtoniliNo.setClickable(false);
                radioButtoniliYes.setClickable(false);
            }
            // The form is emptied before the list is redrawn; a new adapter is built each time
            // over the same fMemberList.
            resetAllClick();
            adapter = new MainListAdapter(this, fMemberList);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
            relativeToolInfo.setVisibility(View.GONE);
            linerLayout.setVisibility(View.VISIBLE);

        }
    }


    private void resetAllClick() {
        // Empties the form for the next member: the text fields, the picked-member values and the
        // gender choice. It then rebuilds the reason list with nothing selected, repeating the
        // setup from onCreate.
        nameEdit.setText("");
        ageEdit.setText("");
        Gender = "";
        mobileNuberEdit.setText("");
        name = "";
        ageM = "";
        genders = "";
        membersEdit.setText("");
        genderfemale.setChecked(false);
        gendermale.setChecked(false);
        genderOther.setChecked(false);
        iliRlist = Arrays.asList(getResources().getStringArray(R.array.high_risk_arrays));
        List<KeyPairBoolData> iliArraystring = new ArrayList<>();
        for (int i = 0; i < iliRlist.size(); i++) {
            KeyPairBoolData h = new KeyPairBoolData();
            h.setId(i + 1);
            h.setName(iliRlist.get(i));
            h.setSelected(false);
            iliArraystring.add(h);
        }
        iliMultiSpineer.setEmptyTitle("Not Data Found!");
        iliMultiSpineer.setSearchHint("Find Data");
        iliMultiSpineer.setItems(iliArraystring, new MultiSpinnerListener() {
            @Override
            public void onItemsSelected(List<KeyPairBoolData> list) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).isSelected();
                }

            }
        });
        // The hidden single-choice spinner is also set back to its first item, and the gender
        // group is cleared as a whole.
        spinner.setSelection(0);
        sexGroup.clearCheck();

    }
}
