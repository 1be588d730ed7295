/*
 * Collects a person's name, age, gender, mobile number, designation, home and office address and
 * state, checks them, and submits them to a SOAP web service that replies with JSON. For the state
 * whose districts the server supplies, district, block and village come from three chained lookups
 * instead of being typed: districts first, then blocks for that district, then villages for that
 * district and block. Each background task writes the shared resultString field and reads it back
 * in its onPostExecute, and the three lookups also share one progressDialog field. A successful
 * submission passes the returned ID on to PersonMemberActivity.
 */
package hry.nhm.ashasurvey;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.androidbuts.multispinnerfilter.KeyPairBoolData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class PersonDetailsActivity extends AppCompatActivity {
    EditText nameEdit, ageEdit, mobileNuberEdit, adreessHomeEdit;
    Spinner homeStateEdit;
    EditText homeCityEdit,person_block, homeDistrictEdit, adreessofficeEdit;
    RadioGroup sexGroup;
    RadioButton gendermale, genderfemale, genderOther;
    EditText digEdit;
    TextView toolbar_title;
    Button nextButton;
    /**
     * Created in each lookup task's onPreExecute and dismissed in its onPostExecute; the submit
     * task never uses it.
     */
    ProgressDialog progressDialog;
    /**
     * Holds the raw reply of whichever web-service call ran last; every background task sets it to
     * null before calling, so a failed or non-primitive reply leaves it null and onPostExecute
     * treats that as no answer.
     */
    SoapPrimitive resultString;
    String TAG = "Response";
    /**
     * Set only by onRadioButtonClicked to the checked button's label; it stays empty while no
     * button is checked, which the submit check treats as a missing field.
     */
    String gender = "";
    List<String> hishRlist = new ArrayList<>();
    List<String> iliRlist = new ArrayList<>();
    SharedPreferences sharedPreferences;
    /**
     * Block, village and district names from the latest lookups; each onPostExecute replaces its
     * list, and a district click clears the block and village lists.
     */
    ArrayList<String> blockList = new ArrayList<>();
    ArrayList<String> villList = new ArrayList<>();
    ArrayList<String> disList = new ArrayList<>();
    /**
     * ID returned as Column1 by a successful submission and forwarded to PersonMemberActivity
     * under the extra key id.
     */
    String familyID="";
    TextView disTextV,blockTextV,cityTextV;

    /**
     * Binds the views, styles the toolbar with the app title, then wires the submit button, the
     * state spinner and the three location fields. init must run before any listener is set,
     * because every listener is attached to a field that init assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_details);
        Utils.StatusBarColor(PersonDetailsActivity.this);
        Toolbar toolbar = findViewById(R.id.toolbar_top);
        toolbar_title = findViewById(R.id.toolbar_title);
        sharedPreferences = getSharedPreferences("main", Context.MODE_PRIVATE);
        toolbar_title.setText(getResources().getString(R.string.tittle));
        setSupportActionBar(toolbar);
        toolbar.setTitle(toolbar_title.getText());
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        init();
        hishRlist = Arrays.asList(PersonDetailsActivity.this.getResources().getStringArray(R.array.high_risk_arrays));
        List<KeyPairBoolData> listArray = new ArrayList<>();

        for (int i = 0; i < hishRlist.size(); i++) {
            KeyPairBoolData h = new KeyPairBoolData();
            h.setId(i + 1);
            h.setName(hishRlist.get(i));
            h.setSelected(false);
            listArray.add(h);
        }

        // Checks run in order and stop at the first failure: required fields, then the mobile
        // prefix, length and repeated-digit values, then the network. Only when all pass does
        // AsyncCallWS send the form. For example, 5123456789 fails the prefix test, 912345678
        // passes it but fails the length test, and 8888888888 passes both but is rejected by its
        // own equality check.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A field counts as missing only when it is exactly empty, so spaces pass. The
                // spinner fails while it shows the same entry that hides the location fields in
                // the spinner listener. Address fields are not required. Hidden location fields
                // that were never filled stay empty, so submission is blocked until a state is
                // chosen and its district, block and village are filled.
                if (nameEdit.getText().toString().equalsIgnoreCase("") || ageEdit.getText().toString().equalsIgnoreCase("") || gender.equalsIgnoreCase("") || mobileNuberEdit.getText().toString().equalsIgnoreCase("") || homeStateEdit.getSelectedItem().toString().equalsIgnoreCase("कृपया पहले जिले का चयन करें") ||
                        digEdit.getText().toString().equalsIgnoreCase("")|| homeDistrictEdit.getText().toString().equalsIgnoreCase("")|| person_block.getText().toString().equalsIgnoreCase("")|| homeCityEdit.getText().toString().equalsIgnoreCase(""))
                    Utils.showAlertMessage(PersonDetailsActivity.this, getResources().getString(R.string.alert_msg), "");
                // Mobile number must start with 6-9, have 10 digits and not be a repeated-digit dummy
                else if (!mobileNuberEdit.getText().toString().startsWith("6") && !mobileNuberEdit.getText().toString().startsWith("7") && !mobileNuberEdit.getText().toString().startsWith("8") && !mobileNuberEdit.getText().toString().startsWith("9")) {
                    // Each mobile-number failure moves focus to the number field and shows the
                    // same message.
                    mobileNuberEdit.requestFocus();
                    Utils.showAlertMessage(PersonDetailsActivity.this, getResources().getString(R.string.lb_crg_pecmn), "");
                } else if (mobileNuberEdit.getText().toString().trim().length() != 10) {
                    // Length is measured after trimming, while the prefix test above uses the
                    // untrimmed text, so a leading space is caught by the prefix test first.
                    mobileNuberEdit.requestFocus();
                    Utils.showAlertMessage(PersonDetailsActivity.this, getResources().getString(R.string.lb_crg_pecmn), "");
                } else if (mobileNuberEdit.getText().toString().equalsIgnoreCase("7777777777")) {
                    // Every all-same-digit number that passes the prefix and length tests is one
                    // of these four values, so each is rejected separately.
                    mobileNuberEdit.requestFocus();
                    Utils.showAlertMessage(PersonDetailsActivity.this, getResources().getString(R.string.lb_crg_pecmn), "");
                } else if (mobileNuberEdit.getText().toString().equalsIgnoreCase("8888888888")) {
                    mobileNuberEdit.requestFocus();
                    Utils.showAlertMessage(PersonDetailsActivity.this, getResources().getString(R.string.lb_crg_pecmn), "");
                } else if (mobileNuberEdit.getText().toString().equalsIgnoreCase("9999999999")) {
                    mobileNuberEdit.requestFocus();
                    Utils.showAlertMessage(PersonDetailsActivity.this, getResources().getString(R.string.lb_crg_pecmn), "");
                } else if (mobileNuberEdit.getText().toString().equalsIgnoreCase("6666666666")) {
                    mobileNuberEdit.requestFocus();
                    Utils.showAlertMessage(PersonDetailsActivity.this, getResources().getString(R.string.lb_crg_pecmn), "");
                } else if (Utils.checkConnection(PersonDetailsActivity.this))
                    new AsyncCallWS().execute();
                else
                    Utils.showAlertMessage(PersonDetailsActivity.this, getResources().getString(R.string.check_internet), "");


            }
        });


        // Shows or hides the location fields by state. The no-state entry hides all of them. The
        // entry for the server-supplied state shows the district field and locks all three fields
        // against typing. Any other state shows all three as editable text.
        homeStateEdit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Hiding keeps whatever text the fields already hold; only visibility changes.
                if (homeStateEdit.getSelectedItem().toString().equalsIgnoreCase("कृपया पहले जिले का चयन करें")) {
                    homeDistrictEdit.setVisibility(View.GONE);
                    disTextV.setVisibility(View.GONE);cityTextV.setVisibility(View.GONE);blockTextV.setVisibility(View.GONE);
                    homeCityEdit .setVisibility(View.GONE);person_block.setVisibility(View.GONE);
                } else if (homeStateEdit.getSelectedItem().toString().equalsIgnoreCase("हरियाणा"))
                {
                    // District, block and village are picked from server lists instead of typed
                    disTextV.setVisibility(View.VISIBLE);
                    homeDistrictEdit.setVisibility(View.VISIBLE);
                    // Turning off focus in both modes stops the keyboard from opening, so these
                    // three values can only come from the lookups.
                    homeDistrictEdit.setFocusable(false);homeDistrictEdit.setFocusableInTouchMode(false);homeDistrictEdit.setClickable(false);
                    person_block.setFocusable(false);person_block.setFocusableInTouchMode(false);person_block.setClickable(false);
                    homeCityEdit.setFocusable(false);homeCityEdit.setFocusableInTouchMode(false);homeCityEdit.setClickable(false);
                }

                else {
                    // For any other state the three location values are typed by hand, and no
                    // lookup runs, because the click listeners below act only for the
                    // server-supplied state.
                    disTextV.setVisibility(View.VISIBLE);
                    cityTextV.setVisibility(View.VISIBLE);
                    blockTextV.setVisibility(View.VISIBLE);
                    homeDistrictEdit.setVisibility(View.VISIBLE);
                    homeDistrictEdit.setFocusable(true);homeDistrictEdit.setFocusableInTouchMode(true);homeDistrictEdit.setClickable(true);
                    person_block.setVisibility(View.VISIBLE);
                    person_block.setFocusable(true);person_block.setFocusableInTouchMode(true);person_block.setClickable(true);
                    homeCityEdit.setVisibility(View.VISIBLE);
                    homeCityEdit.setFocusable(true);homeCityEdit.setFocusableInTouchMode(true);homeCityEdit.setClickable(true);
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Picking a new district makes the chosen block and village stale, so both lists and both
        // texts are cleared before the district lookup starts.
        homeDistrictEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (homeStateEdit.getSelectedItem().toString().equalsIgnoreCase("हरियाणा"))
                {
                    blockList.clear();
                    villList.clear();
                    person_block.setText("");
                    homeCityEdit.setText("");
                    setDistrictName();
                }

            }


        });
        person_block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (homeStateEdit.getSelectedItem().toString().equalsIgnoreCase("हरियाणा")) {
                    // The village is cleared because it depends on the block being re-chosen; the
                    // block lookup then sends whatever district text is present.
                    homeCityEdit.setText("");
                    if (Utils.checkConnection(PersonDetailsActivity.this))
                        new AsyncTasksub().execute();
                    else
                        Utils.showAlertMessage(PersonDetailsActivity.this, getResources().getString(R.string.check_internet), "");
                }

            }


        });
        homeCityEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The village lookup is keyed on the current district and block text.
                if (homeStateEdit.getSelectedItem().toString().equalsIgnoreCase("हरियाणा")) {
                    if (Utils.checkConnection(PersonDetailsActivity.this))
                        new AsyncTaskvillage().execute();
                    else
                        Utils.showAlertMessage(PersonDetailsActivity.this, getResources().getString(R.string.check_internet), "");
                }

            }


        });



    }
    /**
     * Keeps gender in step with the radio button passed in: a checked button stores its own label,
     * and an unchecked one clears gender. Views with other IDs are ignored. Only the passed view
     * is examined, so gender ends up as the label of the last button handled.
     */
    public void onRadioButtonClicked(View view) {
        boolean checked = ((RadioButton) view).isChecked();
        switch (view.getId()) {
            case R.id.radioP:
                if (checked) {
                    gendermale.setChecked(true);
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

        }

    }
    private void setDistrictName() {
        // The district lookup starts only when a connection is available; otherwise only the
        // no-internet alert is shown.
        if (Utils.checkConnection(this))
            new AsyncTaskdist().execute();
        else
            Utils.showAlertMessage(PersonDetailsActivity.this, getResources().getString(R.string.check_internet), "");
    }
    /**
     * Binds every widget field from the layout; the rest of the class relies on these being set,
     * so it must run after setContentView.
     */
    private void init() {
        nameEdit = findViewById(R.id.NameEdit);
        sexGroup = findViewById(R.id.radioSex);
        gendermale = findViewById(R.id.radioP);
        genderfemale = findViewById(R.id.radioF);
        genderOther = findViewById(R.id.radioo);
        ageEdit = findViewById(R.id.ageText);
        mobileNuberEdit = findViewById(R.id.mobileEdit);
        adreessHomeEdit = findViewById(R.id.homeadreesText);
        homeStateEdit = findViewById(R.id.spinner1);
        homeCityEdit = findViewById(R.id.family_cityEdit);
        person_block = findViewById(R.id.person_block);
        homeDistrictEdit = findViewById(R.id.home_pinEdit);
        disTextV = findViewById(R.id.disTextV);
        blockTextV = findViewById(R.id.blockTextV);
        cityTextV = findViewById(R.id.cityTextV);
        adreessofficeEdit = findViewById(R.id.officeadreesText);
        digEdit = findViewById(R.id.office_digtEdit);
        nextButton = findViewById(R.id.submitButton);

    }


    /**
     * Submits the form off the UI thread through calculate, then reads the JSON reply on the UI
     * thread. Unlike the lookups, it shows no progress dialog.
     */
    private class AsyncCallWS extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i(TAG, "doInBackground");
            calculate();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i(TAG, "onPostExecute");

            // A null reply means the call threw or the response was not a SoapPrimitive; calculate
            // only logs both cases.
            if (resultString == null) {
                Utils.showAlertMessage(PersonDetailsActivity.this, getResources().getString(R.string.server_error), "");
                return;
            }
            String k = resultString.toString();
            JSONObject jsonObject = null;
            try {
                // The reply must be a JSON object whose response key reads Success; any other
                // value is shown to the user as the message.
                jsonObject = new JSONObject(k);

                String str = jsonObject.getString("response");


                if (str.equalsIgnoreCase("Success")) {
                    // A missing Column1 throws JSONException and ends in the server-error alert,
                    // even when response said Success.
                    familyID=jsonObject.getString("Column1");
                    final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(PersonDetailsActivity.this,R.style.AlertDialogTheme);
                    builder.setTitle("");
                    builder.setMessage("आपका डेटा सफलतापूर्वक जमा हो गया है")
                            .setCancelable(false)
                            .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // The dialog cannot be cancelled, so this button is the only
                                    // way on. It opens PersonMemberActivity with the new ID and
                                    // finishes this screen, so Back does not return to the
                                    // submitted form.
                                    Intent i = new Intent(PersonDetailsActivity.this, PersonMemberActivity.class);
                                    i.putExtra("id",familyID);
                                    // CLEAR_TOP closes the activities above an existing
                                    // PersonMemberActivity in the task rather than stacking a
                                    // second one.
                                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);
                                    finish();
                                }
                            });
                    final android.app.AlertDialog alert = builder.create();
                    alert.show();

                } else
                    Utils.showAlertMessage(PersonDetailsActivity.this, str, "");

            } catch (JSONException e) {
                e.printStackTrace();
                // Malformed JSON is reported to the user as a server error.
                Utils.showAlertMessage(PersonDetailsActivity.this, getResources().getString(R.string.server_error), "");
            }


        }

    }

    /**
     * Builds the insertContactPersonsDetails SOAP request from the current form values, sends it
     * and stores the reply in resultString. It runs inside AsyncCallWS.doInBackground and blocks
     * on the network call.
     */
    public void calculate() {
        // Cleared first so that a stale reply from an earlier lookup cannot be taken for this
        // submission's answer.
        resultString = null;
        try {
            SoapObject soapPut = new SoapObject("http://tempuri.org/", "insertContactPersonsDetails");
            soapPut.addProperty("Name", nameEdit.getText().toString());
            soapPut.addProperty("Age", ageEdit.getText().toString());
            soapPut.addProperty("Gender", gender);
            soapPut.addProperty("MobileNo", mobileNuberEdit.getText().toString());
            soapPut.addProperty("Designation", digEdit.getText().toString());
            soapPut.addProperty("HomeAddress", adreessHomeEdit.getText().toString());
            soapPut.addProperty("HomeTownCityVillage", homeCityEdit.getText().toString());
            soapPut.addProperty("HomeBlockTensil", person_block.getText().toString());
            soapPut.addProperty("HomeDistrict", homeDistrictEdit.getText().toString());
            soapPut.addProperty("HomeState", homeStateEdit.getSelectedItem().toString());
            soapPut.addProperty("OfficeName_Address",adreessofficeEdit.getText().toString());
            // parentsid and Relation are the same constants for every submission from this screen.
            soapPut.addProperty("parentsid","0");
            soapPut.addProperty("Relation","self");
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // The dotNet flag makes ksoap2 serialize the request in the form that .NET ASMX
            // services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soapPut);

            // The endpoint is the base address from Utils.server plus the service path shared by
            // all four calls in this class; the SOAP action is the namespace followed by the
            // method name.
            HttpTransportSE htt = new HttpTransportSE(Utils.server() + "/WebService/CoronaV_Service.asmx");
            htt.call("http://tempuri.org/insertContactPersonsDetails", envelope);
            // A reply of another type throws ClassCastException, which the catch below handles, so
            // resultString stays null.
            resultString = (SoapPrimitive) envelope.getResponse();
            Log.i(TAG, "Result Celsius: " + resultString);
        } catch (Exception e) {
            // Errors are only logged; the caller learns of them through the null resultString.
            Log.e(TAG, "Error: " + e.getMessage());
        }
    }

    /**
     * Fetches village names for the current district and block text and hands them, with the
     * village field, to Utils.setList.
     */
    private class AsyncTaskvillage extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(PersonDetailsActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Each lookup resets the shared reply first, for the same reason as calculate.
            resultString = null;
            try {
                SoapObject soapPut = new SoapObject("http://tempuri.org/", "getVillageNew");
                soapPut.addProperty("District", homeDistrictEdit.getText().toString());
                soapPut.addProperty("Block", person_block.getText().toString());
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(soapPut);

                HttpTransportSE htt = new HttpTransportSE(Utils.server() + "/WebService/CoronaV_Service.asmx");
                htt.call("http://tempuri.org/getVillageNew", envelope);
                resultString = (SoapPrimitive) envelope.getResponse();

            } catch (Exception e) {
                Log.e("TAG", "Error: " + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The dialog is closed before any check so it never stays up; a null reply then ends
            // the task silently, with no alert.
            progressDialog.dismiss();
            if (resultString == null)
                return;

            try {
                String k = resultString.toString();
                JSONObject jsonObject = new JSONObject(k);
                String str = jsonObject.getString("response");
                villList = new ArrayList<String>();
                villList.clear();
                if (str.equalsIgnoreCase("Success")) {
                    JSONArray jarry = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jarry.length(); i++) {
                        // Each data element is read as a string and parsed again. This accepts
                        // both nested objects and JSON text stored as strings, because getString
                        // returns an object's JSON text.
                        JSONObject jj = new JSONObject(jarry.getString(i));
                        villList.add(jj.getString("Village"));


                    }
                    // An empty list shows the same no-subcenter message used by all three lookups.
                    if (villList.size() != 0) {
                        Utils.setList(PersonDetailsActivity.this,getResources().getString(R.string.person_city),villList,homeCityEdit);

                    }

                    else
                        Utils.showAlertMessage(PersonDetailsActivity.this, "No subcenter found", "");

                } else
                    Utils.showAlertMessage(PersonDetailsActivity.this, str, "");
            } catch (JSONException e) {
                // Parse errors here are only printed, and the user sees nothing.
                e.printStackTrace();
            }

        }

    }
    /**
     * Fetches block names for the current district text and hands them, with the block field, to
     * Utils.setList.
     */
    private class AsyncTasksub extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(PersonDetailsActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            resultString = null;
            try {
                SoapObject soapPut = new SoapObject("http://tempuri.org/", "getBlockNew");
                // Only the district is sent; if the field is empty, an empty string is sent.
                soapPut.addProperty("District", homeDistrictEdit.getText().toString());
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(soapPut);

                HttpTransportSE htt = new HttpTransportSE(Utils.server() + "/WebService/CoronaV_Service.asmx");
                htt.call("http://tempuri.org/getBlockNew", envelope);
                resultString = (SoapPrimitive) envelope.getResponse();

            } catch (Exception e) {
                Log.e("TAG", "Error: " + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progressDialog.dismiss();
            if (resultString == null)
                return;

            try {
                String k = resultString.toString();
                JSONObject jsonObject = new JSONObject(k);
                String str = jsonObject.getString("response");
                blockList = new ArrayList<String>();
                blockList.clear();
                if (str.equalsIgnoreCase("Success")) {
                    JSONArray jarry = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jarry.length(); i++) {
                        JSONObject jj = new JSONObject(jarry.getString(i));
                        blockList.add(jj.getString("BlockName"));


                    }
                    if (blockList.size() != 0) {
                        Utils.setList(PersonDetailsActivity.this,getResources().getString(R.string.person_block),blockList,person_block);
                        // A non-empty block list also reveals the village and block fields with
                        // their labels, which the state-spinner branch for this state does not
                        // show.
                        cityTextV.setVisibility(View.VISIBLE);
                        blockTextV.setVisibility(View.VISIBLE);
                        person_block.setVisibility(View.VISIBLE);
                        homeCityEdit.setVisibility(View.VISIBLE);

                    }

                    else
                        Utils.showAlertMessage(PersonDetailsActivity.this, "No subcenter found", "");

                } else
                    Utils.showAlertMessage(PersonDetailsActivity.this, str, "");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }


    /**
     * Fetches the district list for the fixed state value Haryana, whatever text the spinner
     * shows.
     */
    private class AsyncTaskdist extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(PersonDetailsActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            resultString = null;
            try {
                SoapObject soapPut = new SoapObject("http://tempuri.org/", "getDistrictNew");
                // The state sent here is a constant, not the spinner's selected text.
                soapPut.addProperty("State", "Haryana");
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(soapPut);

                HttpTransportSE htt = new HttpTransportSE(Utils.server() + "/WebService/CoronaV_Service.asmx");
                htt.call("http://tempuri.org/getDistrictNew", envelope);
                resultString = (SoapPrimitive) envelope.getResponse();

            } catch (Exception e) {
                Log.e("TAG", "Error: " + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progressDialog.dismiss();
            if (resultString == null)
                return;

            try {
                String k = resultString.toString();
                JSONObject jsonObject = new JSONObject(k);
                String str = jsonObject.getString("response");
                disList = new ArrayList<String>();
                disList.clear();
                if (str.equalsIgnoreCase("Success")) {
                    JSONArray jarry = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jarry.length(); i++) {
                        JSONObject jj = new JSONObject(jarry.getString(i));
                        disList.add(jj.getString("District"));


                    }
                    if (disList.size() != 0) {

                        // Fills the district field through Utils.setList and reveals the block
                        // field with its label so the next lookup can be reached. The village
                        // field keeps its visibility until the block lookup succeeds.
                        Utils.setList(PersonDetailsActivity.this,getResources().getString(R.string.district_alert),disList,homeDistrictEdit);
                        blockTextV.setVisibility(View.VISIBLE);
                        person_block.setVisibility(View.VISIBLE);

                    }

                    else
                        Utils.showAlertMessage(PersonDetailsActivity.this, "No subcenter found", "");

                } else
                    Utils.showAlertMessage(PersonDetailsActivity.this, str, "");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }


}
