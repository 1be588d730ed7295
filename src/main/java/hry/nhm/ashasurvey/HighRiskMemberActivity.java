/*
 * Collects a family's high-risk members one by one and sends them to a SOAP web service. A yes/no
 * radio pair shows a count field, and a non-zero count reveals the add-member button, which swaps
 * the list for the entry form. Saving the form runs addMemberDatils: it validates the inputs,
 * appends an FMemberData to fMemberList and resets the form. Submit is allowed only once the list
 * holds at least the entered count. AsyncCallF then calls SendMemberData for each member, and the
 * shared field resultString carries each reply to onPostExecute. With the count hidden, submit
 * instead asks the user to confirm there are no high-risk members.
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

public class HighRiskMemberActivity extends AppCompatActivity {
    TextView toolbar_title,textViewTittle,iliTextView;
    SharedPreferences sharedPreferences;
    TextView countiLAmemberText;
    RecyclerView recyclerView;
    RadioGroup sexGroup;
    RadioButton gendermale,genderfemale,genderOther,radioButtoniliYes,radioButtoniliNo;
    Button addMemberButton,submitSurveyButton;
    MultiSpinnerSearch iliMultiSpineer;
    Button nextButton,saveButton;
    ViewGroup infoLayout,relativeToolInfo,linerLayout;
    ProgressDialog progressDialog;
    ProgressBar diProgressBar;
    MainListAdapter adapter;
    String TAG="Response";
    /**
     * Condition labels loaded from R.array.high_risk_arrays. They are reloaded each time the
     * multi-select is rebuilt, in onCreate and resetAllClick.
     */
    List<String> iliRlist = new ArrayList<>();
    int  noOfILIMember;
    String gender="",familyID="";
    String HomeHospitalQuarantine="";
    Spinner homeStateEdit,spinner;
    EditText nameEdit,ageEdit,mobileNuberEdit,noIla_memberEdit,membersEdit;
    FMemberData fMemberData;
    /**
     * Members in the order they were added. The submit check compares its size with the entered
     * count, and AsyncCallF sends the members in this same order.
     */
    ArrayList<FMemberData> fMemberList=new ArrayList<>();
    /**
     * Written by SendMemberData on the background thread and read in onPostExecute on the UI
     * thread. AsyncCallF sets it to null before each call.
     */
    SoapPrimitive resultString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_p);
        Utils.StatusBarColor(HighRiskMemberActivity.this);
        Toolbar toolbar = findViewById(R.id.toolbar_top);
        toolbar_title = findViewById(R.id.toolbar_title);
        sharedPreferences = getSharedPreferences("main", MODE_PRIVATE);
        toolbar_title.setText(getResources().getString(R.string.tittle));

        setSupportActionBar(toolbar);
        toolbar.setTitle(toolbar_title.getText());
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));

        relativeToolInfo=findViewById(R.id.infoLayout1);
        infoLayout = findViewById(R.id.infoLayout);
        infoLayout.setVisibility(View.GONE);
        recyclerView=findViewById(R.id.recyclerview);
        countiLAmemberText = findViewById(R.id.nameText);
        countiLAmemberText.setText(getResources().getString(R.string.counts_memberh));
        // Sent as "Contactid" with every member request.
        familyID = getIntent().getExtras().getString("id");

        radioButtoniliYes = findViewById(R.id.radioiliYes);
        radioButtoniliNo = findViewById(R.id.radioiliNo);
        diProgressBar=findViewById(R.id.progressBar);
        // The form widgets are looked up inside relativeToolInfo, while the count field, the list
        // and the yes/no radios are looked up from the activity root.
        iliMultiSpineer=relativeToolInfo.findViewById(R.id.iliDrop);
        textViewTittle=findViewById(R.id.textViewTittle);
        textViewTittle.setText(getResources().getString(R.string.high_msg));
        spinner =relativeToolInfo.findViewById(R.id.spinner1);
        nameEdit=relativeToolInfo.findViewById(R.id.NameEdit);
        sexGroup=relativeToolInfo.findViewById(R.id.radioSex);
        gendermale=relativeToolInfo.findViewById(R.id.radioP);
        genderfemale=relativeToolInfo.findViewById(R.id.radioF);
        genderOther=relativeToolInfo.findViewById(R.id.radioo);
        ageEdit=relativeToolInfo.findViewById(R.id.ageText);
        mobileNuberEdit=relativeToolInfo.findViewById(R.id.mobileEdit);
        noIla_memberEdit=findViewById(R.id.countmemberEdit);

        iliTextView=findViewById(R.id.iliTextView);
        iliTextView.setText(getResources().getString(R.string.counthigh_risk));
        noIla_memberEdit.setHint(getResources().getString(R.string.counts_memberh));
        linerLayout=findViewById(R.id.linerLayout);
        // Saving only adds the member to the local list; nothing is sent until the survey submit
        // button is pressed.
        saveButton=relativeToolInfo.findViewById(R.id.submitButton);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addMemberDatils();
            }
        });

        addMemberButton=findViewById(R.id.AddMemberButton);
        addMemberButton.setVisibility(View.GONE);
        addMemberButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Opening the form hides the member list; onBackPressed and a successful save
                // reverse this.
                relativeToolInfo.setVisibility(View.VISIBLE);
                linerLayout.setVisibility(View.GONE);
                nameEdit.requestFocus();
            }
        });
        noIla_memberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only the exact text "0" and an empty field hide the add button. For example, "2"
                // shows it, and so does "00", because it is not equal to "0".
                if (charSequence.length() != 0) {
                    if (charSequence.toString().equalsIgnoreCase("0")){
                        addMemberButton.setVisibility(View.GONE);
                    }else{
                        addMemberButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    addMemberButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        iliRlist= Arrays.asList(getResources().getStringArray(R.array.high_risk_arrays));
        List<KeyPairBoolData> listArray3 = new ArrayList<>();

        for (int i = 0; i < iliRlist.size(); i++) {
            KeyPairBoolData h = new KeyPairBoolData();
            // Ids are 1-based, so the first label in the array gets id 1, the second id 2, and so
            // on.
            h.setId(i + 1);
            h.setName(iliRlist.get(i));
            h.setSelected(false);
            listArray3.add(h);
        }

        iliMultiSpineer.setEmptyTitle("Not Data Found!");
        iliMultiSpineer.setSearchHint("Find Data");

        // The listener does not record the selection. addMemberDatils later reads the chosen text
        // from iliMultiSpineer.getSelectedItem().
        iliMultiSpineer.setItems(listArray3, new MultiSpinnerListener() {
            @Override
            public void onItemsSelected(List<KeyPairBoolData> items) {

                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isSelected()) {

                    }
                }
            }
        });

        // This uses the same id, R.id.submitButton, as saveButton, but this lookup searches the
        // whole view tree instead of only relativeToolInfo.
        submitSurveyButton=findViewById(R.id.submitButton);
        submitSurveyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whether the count label is visible stands in for the yes/no answer:
                // onRadioButtonClicked shows it for radioiliYes and hides it for radioiliNo.
                if (countiLAmemberText.getVisibility()==View.VISIBLE) {
                  if(noIla_memberEdit.getText().toString().equalsIgnoreCase("")){
                     Utils.showAlertMessage(HighRiskMemberActivity.this,getResources().getString(R.string.counts_member_msg),"");
                  }else if (countiLAmemberText.getVisibility()==View.VISIBLE && fMemberList.size()<Integer.parseInt(noIla_memberEdit.getText().toString())){
                    Utils.showAlertMessage(HighRiskMemberActivity.this,getResources().getString(R.string.add_member_msg),"");
                    }else {
                        if (Utils.checkConnection(HighRiskMemberActivity.this)) {
                            new AsyncCallF().execute();
                        } else {
                            Utils.showAlertMessage(HighRiskMemberActivity.this, getResources().getString(R.string.check_internet), "");
                        }
                    }
                } else {
                    // The yes button of this dialog goes to LoginMainActivity with CLEAR_TOP and
                    // finishes this screen without sending anything.
                    AlertDialog.Builder alert = new AlertDialog.Builder(HighRiskMemberActivity.this,R.style.AlertDialogTheme);
                    alert.setTitle("Alret!");
                    final AlertDialog.Builder builder = alert.setMessage("Are you sure you have not any High Risk Member?")
                            .setCancelable(false)
                            .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(HighRiskMemberActivity.this, LoginMainActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    HighRiskMemberActivity.this.finish();
                                }
                            })
                            .setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, final int id) {
                                    dialog.dismiss();
                                }
                            });
                    alert.create().show();

                }
            }
        });
    }


    /**
     * Shows the progress bar, uploads the members off the UI thread, then reports the last reply
     * held in resultString.
     */
    private class AsyncCallF extends AsyncTask<Void , Void, Void> {
        @Override
        protected void onPreExecute() {
            diProgressBar.setVisibility(View.VISIBLE);
        }
        @Override
        protected Void doInBackground(Void... params) {
            Log.i(TAG, "doInBackground");
            // Every member is sent in sequence until one reply is not a success; that reply, or the
            // last one, decides the dialog.
            for (int i = 0; i < fMemberList.size(); i++) {
                FMemberData userInfo = fMemberList.get(i);
                // Clearing the field before each call stops a failed call from being hidden by the
                // previous member's successful reply.
                resultString = null;
                SendMemberData(userInfo, familyID,"false");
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
            // no response when nothing was sent or the call failed
            if (resultString == null) {
                Utils.showAlertMessage(HighRiskMemberActivity.this, getResources().getString(R.string.server_error), "");
                return;
            }
            String response = resultString.toString();
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(response);
                String responseMsg = jsonObject.getString("response");
                // The reply must be JSON with a "response" key; other text is reported through
                // the JSONException handler.
                if (responseMsg.equalsIgnoreCase("Success")) {
                    // The OK button goes to LoginMainActivity with CLEAR_TOP and finishes this
                    // activity, so the user cannot come back to the submitted list.
                    final AlertDialog.Builder builder1 = new AlertDialog.Builder(HighRiskMemberActivity.this,R.style.AlertDialogTheme);
                    builder1.setTitle("");
                    builder1.setMessage("आपका डेटा सफलतापूर्वक जमा हो गया है")
                            .setCancelable(false)
                            .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, final int id) {
                                    Intent intent=new Intent(HighRiskMemberActivity.this, LoginMainActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    HighRiskMemberActivity.this.finish();
                                }
                            });
                    builder1.create().show();
                } else {
                    // A parsed reply other than "Success" is shown as the server's own response
                    // text.
                    Utils.showAlertMessage(HighRiskMemberActivity.this,responseMsg ,"");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Utils.showAlertMessage(HighRiskMemberActivity.this, getResources().getString(R.string.server_error), "");
            }

        }
    }


    /**
     * insertStatusResult is never read. A failing call is only logged and leaves resultString
     * null, as AsyncCallF sets it before each call.
     */
    private void SendMemberData(FMemberData userInfo, String familyID,String insertStatusResult) {
        try {
            String methodN = "insertContactPersonMemberDetails";
            SoapObject request = new SoapObject("http://tempuri.org/", methodN);
            request.addProperty("Contactid", familyID);
            request.addProperty("Name", userInfo.getMemberName());
            request.addProperty("Age", userInfo.getAge());
            request.addProperty("Gender", userInfo.getGender());
            request.addProperty("MobileNo", userInfo.getMobile());
            request.addProperty("Relation", userInfo.getRelation());
            // The record type is fixed to "HighRisk" for every member sent from this screen.
            request.addProperty("Type_ILI_HighRisk","HighRisk");
            request.addProperty("ILIConditions_HighRiskConditions", userInfo.getIlaCodition());
            request.addProperty("HomeQuarantine", userInfo.getQuarientine());
            request.addProperty("HospitalQuarantine", userInfo.getQuarientine());
            request.addProperty("HospitalDistrict", userInfo.getDistrictName());
            request.addProperty("Name_AddressHospital", userInfo.getHospitalName());
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // The ksoap2 dotNet flag adapts the envelope's serialization to what ASP.NET services
            // expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(Utils.server() + "/WebService/CoronaV_Service.asmx");
            androidHttpTransport.call("http://tempuri.org/" + methodN, envelope);
            // A reply that is not a SoapPrimitive throws ClassCastException. The catch below logs
            // it and leaves resultString null.
            resultString = (SoapPrimitive) envelope.getResponse();
            Log.i(TAG, "Result Celsius: " + resultString);
        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getMessage());
        }
    }



    /**
     * Handles clicks on the gender radios and on the yes/no radios. For the gender radios, gender
     * is set to the checked button's text, or cleared when the button reports unchecked.
     */
    public void onRadioButtonClicked(View view) {

         boolean checked = ((RadioButton) view).isChecked();

         switch (view.getId()) {

            case R.id.radioF:
                if (checked) {
                    gender=genderfemale.getText().toString();
                    genderfemale.setChecked(true);

                } else {
                    genderfemale.setChecked(false);
                    gender="";
                }
                break;

            case R.id.radioP:

                if (checked) {
                    gendermale.setChecked(true);
                    gender=gendermale.getText().toString();


                } else {
                    gendermale.setChecked(false);
                     gender="";
                }
                break;

             // The no radio resets the count on every click, whether or not it is checked. It
             // empties the count field, hides the field and its label, and sets noOfILIMember to
             // 0. Hiding the label also switches submit to the confirmation path.
             case R.id.radioiliNo:

                if (checked) {
                    radioButtoniliNo.setChecked(true);
                } else {
                    radioButtoniliNo.setChecked(false);
                }
                 noIla_memberEdit.setText("");
                 noIla_memberEdit.setVisibility(View.GONE);
                 countiLAmemberText.setVisibility(View.GONE);
                 noOfILIMember=0;

                break;
             // Showing the count field and label makes submit apply the count-versus-list check.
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

           case R.id.radioo:
               if (checked) {
                   gender=genderOther.getText().toString();

                   genderOther.setChecked(true);
               } else {
                   genderOther.setChecked(false);
                   gender="";
               }
               break;

        }
    }


    @Override
    public void onBackPressed() {
        // When the form is open, back closes it and shows the list without saving; otherwise back
        // asks before finishing.
        if (relativeToolInfo.getVisibility() == View.VISIBLE) {
            relativeToolInfo.setVisibility(View.GONE);
            linerLayout.setVisibility(View.VISIBLE);

        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(this,R.style.AlertDialogTheme);
            alert.setTitle("");
            final AlertDialog.Builder builder = alert.setMessage(getResources().getString(R.string.quit_app))
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, final int id) {
                            dialog.dismiss();
                        }
                    });
            alert.create().show();
        }
    }

    /**
     * Validates the form in a fixed order and shows the first failing check's alert. Name and age
     * must be filled in. A gender must be chosen, the relation spinner text must not be "Please
     * Select Relation :", and the multi-select text must not equal R.string.ili_condition. The
     * mobile number must start with 6, 7, 8 or 9, have 10 characters after trimming, and not be
     * one of four repeated-digit numbers. For example, "9876543210" passes, "5123456789" fails the
     * first-digit check and "98765" fails the length check.
     */
    private void addMemberDatils() {

        if ( nameEdit.getText().toString().equalsIgnoreCase("") ||  ageEdit.getText().toString().equalsIgnoreCase("") ) {
            Utils.showAlertMessage(HighRiskMemberActivity.this, getResources().getString(R.string.alert_msg), "");
        }else  if(gender.equalsIgnoreCase("")||spinner.getSelectedItem().toString().equalsIgnoreCase("Please Select Relation :")||iliMultiSpineer.getSelectedItem().toString().equalsIgnoreCase(getResources().getString(R.string.ili_condition))){
            Utils.showAlertMessage(HighRiskMemberActivity.this, getResources().getString(R.string.alert_msg), "");

        }else if(mobileNuberEdit.getText().toString().startsWith("6")||mobileNuberEdit.getText().toString().startsWith("7")||mobileNuberEdit.getText().toString().startsWith("8")||mobileNuberEdit.getText().toString().startsWith("9")) {
            if (mobileNuberEdit.getText().toString().trim().length() != 10) {
                mobileNuberEdit.requestFocus();
                Utils.showAlertMessage(this, getResources().getString(R.string.lb_crg_pecmn), "");
            } else {

                if(mobileNuberEdit.getText().toString().equalsIgnoreCase("7777777777")){
                    mobileNuberEdit.requestFocus();
                    Utils.showAlertMessage(this, getResources().getString(R.string.lb_crg_pecmn), "");
                }else if(mobileNuberEdit.getText().toString().equalsIgnoreCase("8888888888")){
                    mobileNuberEdit.requestFocus();
                    Utils.showAlertMessage(this, getResources().getString(R.string.lb_crg_pecmn), "");
                }else if(mobileNuberEdit.getText().toString().equalsIgnoreCase("9999999999")){
                    mobileNuberEdit.requestFocus();
                    Utils.showAlertMessage(this, getResources().getString(R.string.lb_crg_pecmn), "");
                }else if(mobileNuberEdit.getText().toString().equalsIgnoreCase("6666666666")) {
                    mobileNuberEdit.requestFocus();
                    Utils.showAlertMessage(this, getResources().getString(R.string.lb_crg_pecmn), "");
                }else {

                    // A new FMemberData is made for each save, so earlier list entries are not
                    // overwritten.
                    fMemberData =new FMemberData();
                    fMemberData.setMemberName(nameEdit.getText().toString());
                    fMemberData.setAge(ageEdit.getText().toString());
                    fMemberData.setGender(gender);
                    fMemberData.setRelation(spinner.getSelectedItem().toString());
                    if(mobileNuberEdit.getText().toString().equalsIgnoreCase("")){
                        fMemberData.setMobile("1");
                    }else {
                        fMemberData.setMobile(mobileNuberEdit.getText().toString());
                    }

                    fMemberData.setIlaCodition(iliMultiSpineer.getSelectedItem().toString());

                    fMemberList.add(fMemberData);
                    // Reaching the entered count ends entry: with a count of 2, the second save
                    // hides the add button and makes both yes/no radios unclickable, which locks
                    // the count.
                    if (fMemberList.size() == Integer.parseInt(noIla_memberEdit.getText().toString())) {
                        addMemberButton.setVisibility(View.GONE);
                        radioButtoniliNo.setClickable(false);
                        radioButtoniliYes.setClickable(false);
                    }
                    resetAllClick();

                    // A new adapter is built over the whole list after each save instead of
                    // notifying the old one.
                    adapter = new MainListAdapter(this,fMemberList);
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setLayoutManager(new LinearLayoutManager(this));
                    recyclerView.setAdapter(adapter);
                    relativeToolInfo.setVisibility(View.GONE);
                    linerLayout.setVisibility(View.VISIBLE);

                }
            }
        }else {
            mobileNuberEdit.requestFocus();
            Utils.showAlertMessage(this, getResources().getString(R.string.lb_crg_pecmn), "");
        }

    }

    /**
     * Returns the form to its empty state after a save: the text fields and gender are cleared,
     * and the multi-select is rebuilt exactly as in onCreate with nothing selected.
     */
    private void resetAllClick() {
        nameEdit.setText("");
        ageEdit.setText("");
        gender="";
        mobileNuberEdit.setText("");

        iliRlist= Arrays.asList(getResources().getStringArray(R.array.high_risk_arrays));

        List<KeyPairBoolData> listArray3 = new ArrayList<>();

        for (int i = 0; i < iliRlist.size(); i++) {
            KeyPairBoolData h = new KeyPairBoolData();
            h.setId(i + 1);
            h.setName(iliRlist.get(i));
            h.setSelected(false);
            listArray3.add(h);
        }

        iliMultiSpineer.setEmptyTitle("Not Data Found!");
        iliMultiSpineer.setSearchHint("Find Data");

        iliMultiSpineer.setItems(listArray3, new MultiSpinnerListener() {
            @Override
            public void onItemsSelected(List<KeyPairBoolData> items) {

                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isSelected()) {

                    }
                }
            }
        });
        // Moves the relation spinner back to its first entry and unchecks every gender radio, so
        // the next member starts from scratch.
        spinner.setSelection(0);
        sexGroup.clearCheck();


    }


}
