/*
 * Shows the visits recorded for the stored AshaID on a date the user picks. Tapping the date field
 * opens a picker limited to 1 January 2020 through today. The chosen date is written into the
 * field as dd-MM-yyyy, and when a connection is available an AsyncCallF task starts. Its
 * background step reads the field back, converts it to yyyy-MM-dd and calls the
 * getAshaVisitDetails SOAP method, leaving the raw reply in the shared resultString field.
 * onPostExecute parses that reply as JSON and either fills the RecyclerView through
 * VisitListAdapter or hides the list and shows the message view.
 */
package hry.nhm.ashasurvey;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hry.nhm.ashasurvey.adapter.VisitListAdapter;
import hry.nhm.ashasurvey.model.VisitData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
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

public class VisitListAcitivity extends AppCompatActivity {
    RecyclerView recyclerView;
    ArrayList<VisitData> visitList = new ArrayList<VisitData>();
    VisitListAdapter adapter;
    TextView toolbar_title,msgAlert;
    /**
     * Written by getVisitData on the background thread and read by onPostExecute once that thread
     * is done. Null means the call failed or gave no usable reply.
     */
    SoapPrimitive resultString;
    SharedPreferences sharedPreferences;
    EditText survetdateEdit;
    /**
     * Last picked date in dd-MM-yyyy form, the same text that is put into survetdateEdit.
     */
    String dates;
    /**
     * Created at the end of onCreate. The click listener only uses it when tapped, which is after
     * onCreate has returned, so the later creation is in time.
     */
    private DatePickerDialog fromDatePickerDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_list_acitivity);
        Utils.StatusBarColor(this);
        Toolbar toolbar = findViewById(R.id.toolbar_top);
        toolbar_title = findViewById(R.id.toolbar_title);
        sharedPreferences = this.getSharedPreferences("main",
                Context.MODE_PRIVATE);
        toolbar_title.setText(getResources().getString(R.string.tittle));
        setSupportActionBar(toolbar);
        toolbar.setTitle(toolbar_title.getText());
        toolbar.setTitleTextColor(this.getResources().getColor(R.color.white));
        recyclerView =  findViewById(R.id.recyclerview);
        msgAlert = findViewById(R.id.msgText);
        // Until a successful, non-empty reply arrives, the list stays hidden and the message view
        // is shown instead.
        recyclerView.setVisibility(View.GONE);
        msgAlert.setVisibility(View.VISIBLE);
        survetdateEdit = findViewById(R.id.survetdateEdit);
        survetdateEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar todays = Calendar.getInstance();
                // Both bounds are recomputed on every tap, so "today" is the day of the tap, not
                // the day the screen opened.
                fromDatePickerDialog.getDatePicker().setMaxDate(todays.getTimeInMillis());
                Calendar datefrom = Calendar.getInstance();
                datefrom.set(2020, Calendar.JANUARY, 1, 0, 0);// for 0 min/ sec
                fromDatePickerDialog.getDatePicker().setMinDate(datefrom.getTimeInMillis());
                fromDatePickerDialog.show();
            }
        });
        Calendar newCalendar = Calendar.getInstance();
        // The dialog first opens on the current date. Each confirmed pick goes to setDateofBirth,
        // which both fills the field and starts the fetch.
        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                setDateofBirth(year, monthOfYear, dayOfMonth);
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

    }

    /**
     * Zero-pads day and month to two digits and adds one to the month because the picker's months
     * start at 0. For example, year 2020, monthOfYear 2 and dayOfMonth 5 give inMonth 3 and the
     * text "05-03-2020".
     */
    private void setDateofBirth(int year, int monthOfYear, int dayOfMonth) {
        final int inMonth = monthOfYear + 1;
        if (inMonth < 10) {
            if (dayOfMonth < 10) {
                dates = "0" + dayOfMonth + "-0" + inMonth + "-" + year;
            } else {
                // The leading unary plus keeps dayOfMonth an int until it meets the string, so 15
                // with inMonth 3 and year 2020 becomes "15-03-2020".
                dates = +dayOfMonth + "-0" + inMonth + "-" + year;
            }
        } else {
            if (dayOfMonth < 10) {
                dates = "0" + dayOfMonth + "-" + inMonth + "-" + year;
            } else {
                dates = +dayOfMonth + "-" + inMonth + "-" + year;
            }
        }
        survetdateEdit.setText(dates.toString());

        // The network task only starts when a connection is available; otherwise the user gets an
        // alert and the list is left unchanged.
        if (Utils.checkConnection(this)) {
            new AsyncCallF().execute();
        } else {
            Utils.showAlertMessage(this, getResources().getString(R.string.check_internet), "");
        }
    }

    @SuppressLint("SimpleDateFormat")
    private void getVisitData() {
        resultString = null;
        String str_date = "";
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy");
            SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                // Reading the text the picker wrote, "05-03-2020" parses and is reformatted as
                // "2020-03-05". If parsing fails, str_date stays empty and the request is still
                // sent with an empty date.
                Date date = inputFormat.parse(survetdateEdit.getText().toString());
                System.out.println("Old Format :   " + inputFormat.format(date));
                System.out.println("New Format :   " + outputFormat.format(date));
                str_date = outputFormat.format(date);

            } catch (ParseException pe) {
                str_date = "";

            }
            String NAMESPACE = "http://tempuri.org/";
            String URL = Utils.server() + "/WebService/CoronaV_Service.asmx";
            String SOAP_ACTION = "http://tempuri.org/getAshaVisitDetails";
            String METHOD_NAME = "getAshaVisitDetails";
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            request.addProperty("dateofvisit", str_date);
            // The worker id comes from the "main" preferences and is an empty string when nothing
            // has been stored.
            request.addProperty("ashaid", sharedPreferences.getString("AshaID", ""));

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // Turns on ksoap2's .NET compatibility mode to match the .asmx service being called.
            envelope.dotNet = true;
            //Set output SOAP object
            envelope.setOutputSoapObject(request);
            //Create HTTP call object
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

            //Invoke web service
            androidHttpTransport.call(SOAP_ACTION, envelope);
            //Get the response
            resultString = (SoapPrimitive) envelope.getResponse();

        } catch (Exception ex) {
            // Any failure, whether network, SOAP or cast, is only logged, and the null
            // resultString makes onPostExecute show the server-error alert.
            Log.e("TAG", "Error: " + ex.getMessage());
        }


    }

    private class AsyncCallF extends AsyncTask<Void, Void, Void> {
        @SuppressLint("DefaultLocale")
        @Override
        protected void onPreExecute() {
            //this method will be running on UI thread

        }

        @Override
        protected Void doInBackground(Void... params) {
            getVisitData();
            return null;
        }
        @SuppressLint("WrongConstant")
        @Override
        protected void onPostExecute(Void result) {
            // A null result means getVisitData failed, so the list is hidden and a server-error
            // alert is shown before any parsing is attempted.
            if (resultString == null) {
                recyclerView.setVisibility(View.GONE);
                msgAlert.setVisibility(View.VISIBLE);
                Utils.showAlertMessage(VisitListAcitivity.this, getResources().getString(R.string.server_error), "");
                return;
            }
            // The primitive's text is expected to be a JSON object with a "response" string and,
            // on success, a "data" array.
            String json = resultString.toString();
            try {
                JSONObject jObject = new JSONObject(json);
                String response = jObject.getString("response");
                if (response.equalsIgnoreCase("Success")) {
                    JSONArray jdata = jObject.getJSONArray("data");
                    // Cleared before refilling so that picking another date replaces the earlier
                    // visits instead of appending to them.
                    visitList.clear();
                    for (int i = 0; i < jdata.length(); i++) {
                        JSONObject visitObject = jdata.getJSONObject(i);
                        VisitData visitdata = new VisitData();
                        // Each getString throws JSONException when a key is missing, which ends
                        // the loop and goes to the catch at the bottom.
                        visitdata.setVisitid(visitObject.getString("Visitid"));
                        // Visit labels are numbered from 1 in the order the server returns them:
                        // the first element is "Visit1", the third "Visit3".
                        visitdata.setVisitName("Visit"+ (i+1));
                        visitdata.setNameofDistrict(visitObject.getString("NameofDistrict"));
                        visitdata.setChcName(visitObject.getString("CHCName"));
                        visitdata.setPHCName(visitObject.getString("PHCName"));
                        visitdata.setSubcentre(visitObject.getString("Subcentre"));
                        visitdata.setVillage(visitObject.getString("Village"));
                        visitList.add(visitdata);
                    }
                    if(visitList.size()!=0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        msgAlert.setVisibility(View.GONE);
                        // A new adapter is built on every successful load, wrapping the same
                        // visitList instance.
                        adapter = new VisitListAdapter(VisitListAcitivity.this, visitList);
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setLayoutManager(new LinearLayoutManager(VisitListAcitivity.this));
                        recyclerView.setAdapter(adapter);
                    }
                    else{
                        // A success reply with an empty data array shows the message view without
                        // raising an alert.
                        recyclerView.setVisibility(View.GONE);
                        msgAlert.setVisibility(View.VISIBLE);
                    }

                }
                else {
                    recyclerView.setVisibility(View.GONE);
                    msgAlert.setVisibility(View.VISIBLE);
                    // For any response other than "Success", the server's response text itself
                    // becomes the alert message.
                    Utils.showAlertMessage(VisitListAcitivity.this, response, "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Utils.showAlertMessage(VisitListAcitivity.this, getResources().getString(R.string.server_error), "");
            }


        }

    }
}
