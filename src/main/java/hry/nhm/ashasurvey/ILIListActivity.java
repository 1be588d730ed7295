/*
 * Shows a list of family members fetched from a SOAP web service for the location passed in the
 * launching Intent, with two buttons switching between two list types. Every fetch starts in
 * getList, which records the chosen type and runs an AsyncTask. Its background step calls
 * getILIData, which stores the raw reply in the shared resultString field. Its UI-thread step
 * parses that reply as JSON into hFamilyList and binds a new ILIAdapter. onResume reloads the last
 * chosen type, so coming back to the screen refreshes the list, and the location and "visit_id"
 * extras are the ones MainActivity puts on the Intent.
 */
package hry.nhm.ashasurvey;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hry.nhm.ashasurvey.adapter.ILIAdapter;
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

public class ILIListActivity extends AppCompatActivity {
    /**
     * Rows from the last successful parse, cleared and refilled in place on each Success reply and
     * then handed to the adapter.
     */
    ArrayList<MemberData> hFamilyList = new ArrayList<>();
    Intent intent;
    RecyclerView recyclerView;
    TextView toolbar_title,msgAlert,tText;
    SharedPreferences sharedPreferences;
    Button iliButton,highButton;
    ProgressBar diProgressBar;
    ILIAdapter adapter;
    /**
     * Written by getILIData on the background thread and read by onPostExecute on the UI thread;
     * it is reset to null at the start of each fetch, so a failed call shows up as null.
     */
    SoapPrimitive resultString;
    String visit_id;
    /**
     * Flag sent to the server: "2" for the iliButton list and "1" for highButton. It starts as "2"
     * so the first onResume loads that list, and it is also passed to the adapter.
     */
    String selected_type = "2";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_i_l_i_list);
        Utils.StatusBarColor(ILIListActivity.this);
        Toolbar toolbar = findViewById(R.id.toolbar_top);
        toolbar_title = findViewById(R.id.toolbar_title);
        iliButton = findViewById(R.id.iliButton);
        highButton = findViewById(R.id.highButton);
        intent = getIntent();
        visit_id = intent.getStringExtra("visit_id");
        Log.d("list_data", visit_id);
        sharedPreferences = getSharedPreferences("main", MODE_PRIVATE);
        diProgressBar = findViewById(R.id.progressBar);
        toolbar_title.setText(getResources().getString(R.string.tittle));
        setSupportActionBar(toolbar);
        toolbar.setTitle(toolbar_title.getText());
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        recyclerView = findViewById(R.id.recyclerview);
        msgAlert = findViewById(R.id.msgText);
        msgAlert.setText("No data Found..");
        // The two buttons differ only in the flag they pass; getList stores it so later resumes
        // reload the same list.
        iliButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getList("2");
            }
        });
        highButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getList("1");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this call is both the first load and the
        // reload when returning from another screen.
        getList(selected_type);
    }

    private void getList(String type){
        // selected_type changes only when a request is actually started, so with no connection the
        // previous type is kept for the next resume.
        if(Utils.checkConnection(ILIListActivity.this)){
            selected_type = type;
            new AsyncCallF().execute(type);
        }else{
            Utils.showAlertMessage(ILIListActivity.this,getResources().getString(R.string.check_internet),"");
        }
    }

    /**
     * onPreExecute shows the spinner, doInBackground makes the blocking SOAP call off the UI
     * thread, and onPostExecute hides the spinner and updates the views; each tap starts a new
     * task, and all of them write the same resultString field.
     */
    private class AsyncCallF extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            diProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(String... types) {
            // Only the first argument is used; getList always passes exactly one type.
            getILIData(types[0]);
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            diProgressBar.setVisibility(View.GONE);
            // Null means getILIData caught an exception, for example a network failure or a reply
            // that is not a primitive, so a generic server error is shown and the list is left as
            // it was.
            if (resultString == null) {
                Utils.showAlertMessage(ILIListActivity.this, getResources().getString(R.string.server_error), "");
                return;
            }
            String res = resultString.toString();
            Log.d("list_data", res);
            try {
                JSONObject jsonResult = new JSONObject(res);
                // Expected shape is {"response":"Success","data":[...]}; any other response text
                // is shown to the user as the alert, and a missing key throws JSONException, which
                // is handled below.
                String resultMsg = jsonResult.getString("response");
                if(resultMsg.equalsIgnoreCase("Success")){
                    JSONArray jsonArray = jsonResult.getJSONArray("data");
                    // Cleared so rows from the previously shown type do not mix with the new ones.
                    hFamilyList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        MemberData memberData = new MemberData();
                        // Each getString throws if its key is missing, which stops the loop with
                        // only the rows added so far and shows the server error.
                        memberData.setFamilyMemberName(jsonObject.getString("FamilyMemberName"));
                        memberData.setRound(jsonObject.getString("RoundNo"));
                        memberData.setFamilyid(jsonObject.getString("Familyid"));
                        memberData.setFamilyMemberid(jsonObject.getString("FamilyMemberid"));
                        memberData.setMobile(jsonObject.getString("MobilenoofHead"));
                        memberData.setFamilyHeadName(jsonObject.getString("HeadofFamily"));
                        memberData.setFamilyHeadName(jsonObject.getString("HeadofFamily"));
                        memberData.setCounter(jsonObject.getString("counter1"));
                        hFamilyList.add(memberData);
                    }

                    if(hFamilyList.size()!=0){
                        recyclerView.setVisibility(View.VISIBLE);
                        msgAlert.setVisibility(View.GONE);
                        // A new adapter is built on every load, carrying the current selected_type
                        // and visit_id.
                        adapter = new ILIAdapter(ILIListActivity.this,hFamilyList,selected_type,visit_id);
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setLayoutManager(new LinearLayoutManager(ILIListActivity.this));
                        recyclerView.setAdapter(adapter);
                    }else{
                        recyclerView.setVisibility(View.GONE);
                        msgAlert.setVisibility(View.VISIBLE);
                        msgAlert.setText("No data Found..");
                    }
                }else{
                    // On a non-Success reply the list is hidden, but hFamilyList keeps its old
                    // rows.
                    recyclerView.setVisibility(View.GONE);
                    msgAlert.setVisibility(View.VISIBLE);
                    msgAlert.setText("No data Found..");
                    Utils.showAlertMessage(ILIListActivity.this,resultMsg,"");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Utils.showAlertMessage(ILIListActivity.this, getResources().getString(R.string.server_error), "");
            }
        }
    }

    private void getILIData(String flag) {
            // Clearing first means an exception below leaves null, which onPostExecute reports as
            // a server error instead of showing a stale reply.
            resultString = null;
            try {
                final String METHOD_NAME = "GetdataforRound4";
                final String SOAP_ACTION = "http://tempuri.org/" + METHOD_NAME;
                final String NAMESPACE = "http://tempuri.org/";
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                // The location filters come from the Intent extras, and the flag picks which list
                // the server returns.
                request.addProperty("District", getIntent().getExtras().getString("dis"));
                request.addProperty("chc", getIntent().getExtras().getString("chc"));
                request.addProperty("phc", getIntent().getExtras().getString("phc"));
                request.addProperty("sc", getIntent().getExtras().getString("sc"));
                request.addProperty("Village", getIntent().getExtras().getString("village"));
                request.addProperty("flag", flag);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                // dotNet makes ksoap2 encode the parameters in the form an ASP.NET service
                // expects.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE httpTransport = new HttpTransportSE(Utils.server() + "/WebService/CoronaV_Service.asmx");
                httpTransport.call(SOAP_ACTION, envelope);
                // The service answers with one primitive string holding the JSON; any other
                // response type fails this cast, and the failure is caught below.
                resultString = (SoapPrimitive) envelope.getResponse();
            } catch (Exception e) {
                // Errors are only logged here; the caller sees them only as a null resultString.
                Log.e("TAG", "Error: " + e.getMessage());
            }
        }
}
