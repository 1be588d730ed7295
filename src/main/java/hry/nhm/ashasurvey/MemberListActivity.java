/*
 * Fetches the members of one family from a SOAP web service and shows them in a scrolling list.
 * onCreate binds the views and, when a connection is available, starts AsyncCallF, whose
 * doInBackground runs getFamilyData off the main thread and stores the raw reply in the shared
 * resultString field. onPostExecute then reads that field on the main thread, parses it as JSON
 * into MemberData items, and either hands them to the adapter or shows the "No data Found.."
 * message. The family id comes from the launching intent's "Familyid" extra.
 */
package hry.nhm.ashasurvey;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hry.nhm.ashasurvey.adapter.MemberFAdapter;
import hry.nhm.ashasurvey.model.MemberData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class MemberListActivity extends AppCompatActivity {
    MemberFAdapter adapter;
    /**
     * Backing list for the adapter; it is cleared before each successful parse, so a repeated load
     * does not duplicate rows.
     */
    ArrayList<MemberData> hFamilyList = new ArrayList<>();
    TextView msgAlert;
    RecyclerView recyclerView;
    SharedPreferences sharedPreferences;
    /**
     * Written by getFamilyData on the worker thread and read by onPostExecute; it stays null when
     * the call throws, and onPostExecute treats null as no data.
     */
    SoapPrimitive resultString;
    EditText survetdateEdit;
    TextView toolbar_title, tText;
    ProgressBar diProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_list_acitivity);
        Utils.StatusBarColor(this);
        Toolbar toolbar = findViewById(R.id.toolbar_top);
        toolbar_title = findViewById(R.id.toolbar_title);
        sharedPreferences = getSharedPreferences("main", MODE_PRIVATE);
        diProgressBar = findViewById(R.id.progressBar);
        toolbar_title.setText(getResources().getString(R.string.tittle));
        setSupportActionBar(toolbar);
        toolbar.setTitle(toolbar_title.getText());
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        recyclerView = findViewById(R.id.recyclerview);
        msgAlert = findViewById(R.id.msgText);
        msgAlert.setText("No data Found..");
        tText = findViewById(R.id.tText);
        // The date label and date field are hidden, so only the list and the message area are used
        // on this screen.
        tText.setVisibility(View.GONE);
        survetdateEdit = findViewById(R.id.survetdateEdit);
        survetdateEdit.setVisibility(View.GONE);
        // Without a connection no task starts, so only the alert is shown and the list is never
        // filled.
        if (Utils.checkConnection(MemberListActivity.this)) {
            new AsyncCallF().execute();
        } else {
            Utils.showAlertMessage(this, getResources().getString(R.string.check_internet), "");
        }
    }

    /**
     * Views are touched only in onPreExecute and onPostExecute, which run on the main thread;
     * doInBackground only does the network call.
     */
    private class AsyncCallF extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            diProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            getFamilyData();
            return null;
        }

        @Override
        protected void onPostExecute(Void valid) {
            diProgressBar.setVisibility(View.GONE);
            // The service call failed; nothing to show
            if (resultString == null) {
                recyclerView.setVisibility(View.GONE);
                msgAlert.setVisibility(View.VISIBLE);
                msgAlert.setText("No data Found..");
                return;
            }
            // The reply is expected to be a JSON object with a "response" string and, on success,
            // a "data" array of member objects.
            String result = resultString.toString();
            try {
                JSONObject jObj = new JSONObject(result);
                String response = jObj.getString("response");
                // The comparison ignores case, so "success" or "SUCCESS" also count; any other
                // value is shown to the user as the alert text.
                if (response.equalsIgnoreCase("Success")) {
                    JSONArray jsonArray = jObj.getJSONArray("data");
                    hFamilyList.clear();
                    // Each field is read with getString, so a member object lacking any of these
                    // keys throws JSONException, ends the loop and skips binding the list, leaving
                    // earlier items in hFamilyList but not shown.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        MemberData item = new MemberData();
                        item.setFamilyMemberid(object.getString("FamilyMemberid"));
                        item.setFamilyid(object.getString("Familyid"));
                        item.setFamilyMemberName(object.getString("FamilyMemberName"));
                        item.setAgeofMember(object.getString("AgeofMember"));
                        item.setGender(object.getString("Gender"));
                        item.setContactHistorylabConfirmedCase(object.getString("ContactHistorylabConfirmedCase"));
                        item.setFever(object.getString("Fever"));
                        item.setCough(object.getString("Cough"));
                        item.setCoughType(object.getString("CoughType"));
                        item.setBreathingissue(object.getString("Breathingissue"));
                        item.setHeadaches(object.getString("Headaches"));
                        item.setAchesandPains(object.getString("AchesandPains"));
                        item.setSoreThroat(object.getString("SoreThroat"));
                        item.setFatigue(object.getString("Fatigue"));
                        item.setDiarrhea(object.getString("Diarrhea"));
                        item.setRunnyNose(object.getString("RunnyNose"));
                        item.setSneezing(object.getString("Sneezing"));
                        item.setDateofonsetofFirstSymptom(object.getString("DateofonsetofFirstSymptom"));
                        item.setHospital_doctor_treatment(object.getString("Hospital_doctor_treatment"));
                        item.setHomeHospitalQuarantine(object.getString("HomeHospitalQuarantine"));
                        item.setHospital_District(object.getString("Hospital_District"));
                        item.setHospital_Name(object.getString("Hospital_Name"));
                        hFamilyList.add(item);
                    }
                    // A success reply with an empty data array ends on the same empty-message path
                    // as a failed call.
                    if (hFamilyList.size() != 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        msgAlert.setVisibility(View.GONE);
                        // A new adapter and layout manager are created on each successful load
                        // rather than updating an existing adapter.
                        adapter = new MemberFAdapter(MemberListActivity.this, hFamilyList);
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setLayoutManager(new LinearLayoutManager(MemberListActivity.this));
                        recyclerView.setAdapter(adapter);
                        return;
                    }
                    recyclerView.setVisibility(View.GONE);
                    msgAlert.setVisibility(View.VISIBLE);
                    msgAlert.setText("No data Found..");
                    return;
                }
                recyclerView.setVisibility(View.GONE);
                msgAlert.setVisibility(View.VISIBLE);
                msgAlert.setText("No data Found..");
                // For a non-success reply the response text itself becomes the alert body,
                // alongside the empty-message view.
                Utils.showAlertMessage(MemberListActivity.this, response, "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a SOAP 1.1 request with a single "familyid" property taken from the intent, posts it
     * to the service path under Utils.server(), and stores the primitive response in resultString.
     * It must run off the main thread because HttpTransportSE performs blocking network I/O.
     */
    private void getFamilyData() {
        try {
            SoapObject soapObject = new SoapObject("http://tempuri.org/", "getAshaVisitFamilyDetailsForEdit");
            soapObject.addProperty("familyid", getIntent().getExtras().getString("Familyid"));
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // dotNet mode makes ksoap2 write the request properties qualified by the request
            // namespace, as ASP.NET asmx services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soapObject);
            new HttpTransportSE(Utils.server() + "/WebService/CoronaV_Service.asmx").call("http://tempuri.org/getAshaVisitFamilyDetailsForEdit", envelope);
            // The cast assumes the service returns a single primitive value; any exception,
            // including a failed cast or network error, is only logged and leaves resultString
            // unchanged.
            resultString = (SoapPrimitive) envelope.getResponse();
        } catch (Exception e) {
            Log.e("TAG", "Error: " + e.getMessage());
        }
    }
}
