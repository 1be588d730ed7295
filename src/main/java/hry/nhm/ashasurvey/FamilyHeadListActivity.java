/*
 * Lists the families recorded for one visit. onCreate hides the date widgets and, when a
 * connection is available, starts AsyncCallF. Its background step calls getHeadOfFamilyData, which
 * sends the ASHA id from the "main" preferences and the visitId extra in a SOAP request and stores
 * the reply in resultString. onPostExecute parses that reply as JSON, fills hFamilyList with one
 * HeadMemberData per array element, and binds it through a HeadFAdapter. An empty or unsuccessful
 * result shows "No data Found.." instead.
 */
package hry.nhm.ashasurvey;

import android.app.DatePickerDialog;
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

import hry.nhm.ashasurvey.adapter.HeadFAdapter;
import hry.nhm.ashasurvey.model.HeadMemberData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class FamilyHeadListActivity extends AppCompatActivity {


    RecyclerView recyclerView;
    TextView msgAlert, tText;
    SharedPreferences sharedPreferences;
    TextView toolbar_title;
    String dates;
    EditText survetdateEdit;
    private DatePickerDialog fromDatePickerDialog;
    HeadFAdapter adapter;

    /**
     * Cleared before each fill, so a repeated load replaces the list rather than appending to it.
     */
    ArrayList<HeadMemberData> hFamilyList = new ArrayList<>();
    /**
     * Written on the worker thread and read in onPostExecute; it starts as null and is assigned
     * only when a call completes.
     */
    SoapPrimitive resultString;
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
        recyclerView=findViewById(R.id.recyclerview);
        msgAlert=findViewById(R.id.msgText);
        tText=findViewById(R.id.tText);
        // The heading text and the survey date field are hidden here.
        tText.setVisibility(View.GONE);
        survetdateEdit =findViewById(R.id.survetdateEdit);
        survetdateEdit.setVisibility(View.GONE);
        // Without a connection no request is made, and the screen keeps its initial layout apart
        // from the alert.
        if (Utils.checkConnection(FamilyHeadListActivity.this)) {
            new AsyncCallF().execute();
        } else
            Utils.showAlertMessage(FamilyHeadListActivity.this, getResources().getString(R.string.check_internet), "");




    }


    /**
     * The "ashaid" value falls back to an empty string when no AshaID is stored, while visitId
     * requires a non-null extras bundle. Exceptions are logged only, so the caller sees whatever
     * resultString already holds.
     */
    private void getHeadOfFamilyData() {
        try {

            SoapObject request = new SoapObject("http://tempuri.org/", "getAshaVisitFamilyDetails");
            request.addProperty("ashaid", sharedPreferences.getString("AshaID", ""));
            request.addProperty("visitid", getIntent().getExtras().getString("visitId"));

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(Utils.server() + "/WebService/CoronaV_Service.asmx");
            String soapAction = "http://tempuri.org/getAshaVisitFamilyDetails";
            androidHttpTransport.call(soapAction, envelope);
            resultString = (SoapPrimitive) envelope.getResponse();

        } catch (Exception e) {

            Log.e("TAG", "Error: " + e.getMessage());
        }

    }

    private class AsyncCallF extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            diProgressBar.setVisibility(View.VISIBLE);

        }

        @Override
        protected Void doInBackground(Void... params) {
            getHeadOfFamilyData();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The progress bar is hidden first, so it disappears on every result path.
            diProgressBar.setVisibility(View.GONE);
            if (resultString == null) {
                Utils.showAlertMessage(FamilyHeadListActivity.this, getResources().getString(R.string.server_error), "");
                return;
            }
            String jsonStr = resultString.toString();
            try {
                JSONObject jsonObj = new JSONObject(jsonStr);
                String status = jsonObj.getString("response");
                if (status.equalsIgnoreCase("Success")) {

                    // Every element of "data" must carry all twelve keys read below; a single
                    // missing key throws JSONException, and the whole load ends in the
                    // server_error alert.
                    JSONArray jsonArray = jsonObj.getJSONArray("data");

                    hFamilyList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        HeadMemberData data = new HeadMemberData();
                        data.setVisitid(jsonObject.getString("Visitid"));
                        data.setFamilyid(jsonObject.getString("Familyid"));
                        data.setHeadofFamily(jsonObject.getString("HeadofFamily"));
                        data.setAddress(jsonObject.getString("Address"));
                        data.setMobilenoofHead(jsonObject.getString("MobilenoofHead"));
                        data.setTotalMembersInFamily(jsonObject.getString("TotalMembersInFamily"));
                        data.setNoofMembersVisitedForgen(jsonObject.getString("NoofMembersVisitedForgen"));
                        data.setNoofHighRiskMembers(jsonObject.getString("NoofHighRiskMembers"));
                        data.setIECDistributed(jsonObject.getString("IECDistributed"));
                        data.setHomeQuarantine(jsonObject.getString("HomeQuarantine"));
                        data.setHospitalQuarantine(jsonObject.getString("HospitalQuarantine"));
                        data.setNoofILIPatients(jsonObject.getString("NoofILIPatients"));
                        hFamilyList.add(data);
                    }

                    // A new adapter is created on each successful load, and it wraps the same list
                    // instance that was just refilled.
                    if(hFamilyList.size()!=0){
                        recyclerView.setVisibility(View.VISIBLE);
                        msgAlert.setVisibility(View.GONE);
                        adapter = new HeadFAdapter(FamilyHeadListActivity.this,hFamilyList);
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setLayoutManager(new LinearLayoutManager(FamilyHeadListActivity.this));
                        recyclerView.setAdapter(adapter);
                    }else{
                        recyclerView.setVisibility(View.GONE);
                        msgAlert.setVisibility(View.VISIBLE);
                        msgAlert.setText("No data Found..");
                    }
                } else {
                    // A status other than Success shows the empty-list message and also displays
                    // the server's status text as an alert.
                    recyclerView.setVisibility(View.GONE);
                    msgAlert.setVisibility(View.VISIBLE);
                    msgAlert.setText("No data Found..");


                    Utils.showAlertMessage(FamilyHeadListActivity.this, status, "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Utils.showAlertMessage(FamilyHeadListActivity.this, getResources().getString(R.string.server_error), "");
            }
        }

    }
}
