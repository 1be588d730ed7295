/*
 * Looks up the family members registered for an entered adhar number and hands the chosen head
 * member's details to BasicDetailsActivity. The submit button stores the typed number in
 * addhar_value and starts AsyncTaskAdhar, which calls a SOAP web service off the UI thread, parses
 * the JSON reply into membersList and saves the family id, size and address to the
 * "family_address" preferences. When members come back, the picker field appears and selectMember
 * opens a name list. Either its Done button or manuallButton then starts the next screen with the
 * name, age and gender and the full list. manuallButton also offers a manual path with empty
 * details when no lookup result is shown.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import hry.nhm.ashasurvey.model.MemberParcableData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class AdharMemberActivity extends AppCompatActivity {

    /**
     * manuallButton's label switches between the manually and submit_adhar strings, but its click
     * handler decides what to do from headmemberEdit's visibility, not from the label.
     */
    Button saveSurveyButton, manuallButton;
    EditText adharEdit, headmemberEdit;
    /**
     * addhar_value is set on the UI thread before the task starts and read in doInBackground;
     * selected_name is set only by the list in selectMember.
     */
    String addhar_value = "", selected_name;
    /**
     * Replaced by each successful lookup and sent on to BasicDetailsActivity as a parcelable list
     * extra.
     */
    ArrayList<MemberParcableData> membersList = new ArrayList<>();
    ProgressDialog progressDialog;
    TextView toolbar_title;
    /**
     * sharedPreferences_family holds family_id, family_size and address written after a successful
     * lookup, and is cleared on the manual path.
     */
    SharedPreferences sharedPreferences, sharedPreferences_family;
    /**
     * Written by doInBackground and read by onPostExecute; a null value tells onPostExecute the
     * service call failed.
     */
    SoapPrimitive resultString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adhar_member);

        // init binds every view, so it must run before the listeners below use those fields.
        init();

        saveSurveyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only a truly empty field is rejected; text made only of spaces goes on to the
                // lookup.
                if (adharEdit.getText().toString().equalsIgnoreCase("")) {
                    headmemberEdit.setVisibility(View.GONE);
                    saveSurveyButton.setVisibility(View.VISIBLE);
                    Utils.showAlertMessage(AdharMemberActivity.this, getResources().getString(R.string.adhar_msg),
                            "");
                    return;
                } else {
                    addhar_value = adharEdit.getText().toString();
                }
                try {
                    if (Utils.checkConnection(AdharMemberActivity.this)) {
                        // A new task is built for each click because an AsyncTask instance can be
                        // executed only once.
                        new AsyncTaskAdhar().execute();
                    } else {
                        Utils.showAlertMessage(AdharMemberActivity.this, getResources().getString(R.string.check_internet), "");
                    }
                } catch (Exception e) {
                }
            }

        });

        // headmemberEdit works as a picker: tapping it lists the names in membersList in their
        // stored order.
        headmemberEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String[] listItems = new String[membersList.size()];
                for (int i = 0; i < membersList.size(); i++) {
                    String name = membersList.get(i).getName();
                    listItems[i] = name;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(AdharMemberActivity.this);
                builder.setTitle(getResources().getString(R.string.choosehead_member));
                // -1 means no item starts selected; picking one fills the field and relabels
                // manuallButton to the submit text.
                builder.setSingleChoiceItems(listItems, -1, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        headmemberEdit.setText(listItems[which]);
                        manuallButton.setText(getResources().getString(R.string.submit_adhar));
                    }
                });

                // Done here only closes the list; moving on is left to manuallButton, unlike the
                // Done button in selectMember.
                builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });

                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });

        manuallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible picker means the last lookup returned members, so a head member must
                // be chosen; otherwise the manual-entry path is offered.
                if (headmemberEdit.getVisibility() == View.VISIBLE) {
                    if (!headmemberEdit.getText().toString().equalsIgnoreCase("")) {
                        String name = "", age = "", gender = "";
                        // Matching ignores case and stops at the first hit, so if two members
                        // share a name, the earlier one's age and gender are sent.
                        for (int i = 0; i < membersList.size(); i++) {
                            String m = membersList.get(i).getName();
                            if (m.equalsIgnoreCase(headmemberEdit.getText().toString())) {
                                name = membersList.get(i).getName();
                                age = membersList.get(i).getAge();
                                gender = membersList.get(i).getGender();
                                break;
                            }
                        }

                        Intent in = new Intent(AdharMemberActivity.this, BasicDetailsActivity.class);
                        in.putExtra("name", name);
                        in.putExtra("age", age);
                        in.putExtra("gender", gender);
                        in.putParcelableArrayListExtra("membersList", membersList);
                        // The form is reset before startActivity so that returning to this screen
                        // shows an empty lookup.
                        adharEdit.setText("");
                        headmemberEdit.setVisibility(View.GONE);
                        saveSurveyButton.setVisibility(View.VISIBLE);
                        manuallButton.setText(getResources().getString(R.string.manually));
                        headmemberEdit.setText("");
                        startActivity(in);
                    } else {
                        Utils.showAlertMessage(AdharMemberActivity.this, getResources().getString(R.string.alert_msg),
                                "");
                    }
                } else {
                    // Manual path: after confirmation, the next screen opens with empty name, age
                    // and gender but the current members list.
                    AlertDialog.Builder builder = new AlertDialog.Builder(AdharMemberActivity.this, R.style.AlertDialogTheme);
                    builder.setTitle("");
                    builder.setMessage(getResources().getString(R.string.maually_alert))
                            .setCancelable(false)
                            .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, int id) {
                                    Intent in = new Intent(AdharMemberActivity.this, BasicDetailsActivity.class);
                                    in.putExtra("name", "");
                                    in.putExtra("age", "");
                                    in.putExtra("gender", "");
                                    in.putParcelableArrayListExtra("membersList", membersList);
                                    // Clearing the family preferences removes the family_id, size
                                    // and address saved by any earlier lookup.
                                    sharedPreferences_family.edit().clear().apply();
                                    adharEdit.setText("");
                                    headmemberEdit.setVisibility(View.GONE);
                                    saveSurveyButton.setVisibility(View.VISIBLE);
                                    manuallButton.setText(getResources().getString(R.string.manually));
                                    headmemberEdit.setText("");
                                    startActivity(in);
                                }
                            })
                            .setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        });

        // Any non-empty edit hides the picker and restores the submit button, so members found for
        // an earlier number can't be submitted against new text. Deleting the field to empty
        // leaves the layout unchanged.
        adharEdit.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    headmemberEdit.setText("");
                    headmemberEdit.setVisibility(View.GONE);
                    saveSurveyButton.setVisibility(View.VISIBLE);
                    manuallButton.setText(getResources().getString(R.string.manually));
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Also opens the "main" and "family_address" preference files and sets up the toolbar. The
     * picker starts hidden until a lookup returns members.
     */
    private void init() {
        Utils.StatusBarColor(AdharMemberActivity.this);
        Toolbar toolbar = findViewById(R.id.toolbar_top);
        toolbar_title = findViewById(R.id.toolbar_title);
        sharedPreferences = getSharedPreferences("main", Context.MODE_PRIVATE);
        sharedPreferences_family = getSharedPreferences("family_address", Context.MODE_PRIVATE);
        toolbar_title.setText(getResources().getString(R.string.tittle));
        setSupportActionBar(toolbar);
        // The toolbar title is copied from the title view after that view's text has been set to
        // the tittle string.
        toolbar.setTitle(toolbar_title.getText());
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        saveSurveyButton = findViewById(R.id.submitButton);
        manuallButton = findViewById(R.id.continueButton);
        adharEdit = findViewById(R.id.adharEdit);
        headmemberEdit = findViewById(R.id.headofmemberEdit);
        headmemberEdit.setVisibility(View.GONE);
    }

    /**
     * Back asks for confirmation; Yes finishes this activity and No just closes the dialog.
     */
    public void onBackPressed() {

        AlertDialog.Builder builder = new AlertDialog.Builder(AdharMemberActivity.this, R.style.AlertDialogTheme);
        builder.setTitle("");
        builder.setMessage(getResources().getString(R.string.quit_app))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        finish();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Called from onPostExecute after a successful lookup. It opens the same name list as the
     * picker, but its Done button calls moveNext with the last selected name.
     */
    public void selectMember() {

        final String[] listItems = new String[membersList.size()];
        for (int i = 0; i < membersList.size(); i++) {
            String name = membersList.get(i).getName();
            listItems[i] = name;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(AdharMemberActivity.this);
        builder.setTitle(getResources().getString(R.string.choosehead_member));
        // Choosing an item records it in selected_name and shows it in the picker field;
        // navigation waits for Done.
        builder.setSingleChoiceItems(listItems, -1, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                selected_name = listItems[which];
                headmemberEdit.setText(selected_name);
            }
        });

        builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                moveNext(selected_name);
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();


    }

    /**
     * Finds the member whose name matches, ignoring case, and passes its details with the full
     * list. Unmatched names send empty strings. The form is reset before the next screen opens,
     * so coming back here shows a fresh lookup.
     */
    public void moveNext(String name) {
        String gender = "", name_temp = "", age = "";
        for (int i = 0; i < membersList.size(); i++) {
            String m = membersList.get(i).getName();
            if (m.equalsIgnoreCase(name)) {
                name_temp = membersList.get(i).getName();
                age = membersList.get(i).getAge();
                gender = membersList.get(i).getGender();
                break;
            }
        }

        Intent in = new Intent(AdharMemberActivity.this, BasicDetailsActivity.class);
        in.putExtra("name", name_temp);
        in.putExtra("age", age);
        in.putExtra("gender", gender);
        in.putParcelableArrayListExtra("membersList", membersList);
        adharEdit.setText("");
        headmemberEdit.setVisibility(View.GONE);
        saveSurveyButton.setVisibility(View.VISIBLE);
        manuallButton.setText(getResources().getString(R.string.manually));
        headmemberEdit.setText("");
        startActivity(in);
    }

    // Looks up the family members registered for the entered Aadhaar number
    private class AsyncTaskAdhar extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            // A new progress dialog is shown for each lookup and can't be dismissed by touching
            // outside it; onPostExecute dismisses it.
            progressDialog = new ProgressDialog(AdharMemberActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        protected Void doInBackground(Void... unused) {
            resultString = null;
            try {
                // The request carries a single property, adharNo, set from the value captured at
                // click time.
                SoapObject request = new SoapObject("http://tempuri.org/", "getMemberDetailfromAPI");
                request.addProperty("adharNo", addhar_value);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // ksoap2's dotNet flag serialises the request in the form that .NET asmx services
                // expect.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                HttpTransportSE androidHttpTransport = new HttpTransportSE(Utils.server() + "/WebService/CoronaV_Service.asmx");
                androidHttpTransport.call("http://tempuri.org/getMemberDetailfromAPI", envelope);
                // The reply is read as a single primitive whose text is JSON. Any failure here,
                // whether network, SOAP fault or cast, is only logged and leaves resultString
                // null.
                resultString = (SoapPrimitive) envelope.getResponse();

            } catch (Exception ex) {
                Log.e("TAG", "Error: " + ex.getMessage());
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            progressDialog.dismiss();
            // When the call failed, the dialog is closed and nothing else changes on screen.
            if (resultString == null) {
                return;
            }
            try {
                String response_string = resultString.toString();
                JSONObject jsonObject = new JSONObject(response_string);
                // The status must equal "Successfull", ignoring case; any other status text is
                // shown to the user as the alert message.
                String status_string = jsonObject.getString("status");

                // The list is replaced rather than added to, so members from an earlier lookup
                // never remain.
                membersList = new ArrayList<>();
                membersList.clear();
                if (status_string.equalsIgnoreCase("Successfull")) {
                    // getString throws JSONException for a missing key, so a result lacking any of
                    // these fields ends in the server_error alert before any preferences are
                    // written. Only familyId, addresslandmark and wardVillageName are used later.
                    JSONObject job = jsonObject.getJSONObject("result");

                    String family_Id = job.getString("familyId");
                    String bpl = job.getString("bpl");
                    String housenumber = job.getString("housenumber");
                    String streetno = job.getString("streetno");
                    String addresslandmark = job.getString("addresslandmark");
                    String pincode = job.getString("pincode");
                    String districtCode = job.getString("districtCode");
                    String blockTownCode = job.getString("blockTownCode");
                    String wardVillageCode = job.getString("wardVillageCode");
                    String districtName = job.getString("districtName");
                    String blockTownName = job.getString("blockTownName");
                    String wardVillageName = job.getString("wardVillageName");

                    JSONArray members_List = job.getJSONArray("membersList");
                    for (int i = 0; i < members_List.length(); i++) {
                        // Each array element is read as a string and parsed again. The display
                        // name joins firstname and lastname with one space, so "Ram" and "Kumar"
                        // become "Ram Kumar", and that joined name is what the pickers match on.
                        JSONObject mjob = new JSONObject(members_List.getString(i));
                        String members_name = mjob.getString("firstname") + " " + mjob.getString("lastname");
                        String members_age = mjob.getString("age");
                        String members_gender = mjob.getString("gender");
                        String members_memberID = mjob.getString("memberID");
                        String members_hryRes = mjob.getString("hryRes");

                        MemberParcableData members = new MemberParcableData(members_name, members_age, members_gender, members_memberID, members_hryRes);
                        membersList.add(members);
                    }
                    // With members, the picker replaces the submit button; with none, the default
                    // layout returns and a "No Data found" alert is shown.
                    if (membersList.size() != 0) {
                        manuallButton.setText(getResources().getString(R.string.submit_adhar));
                        headmemberEdit.setVisibility(View.VISIBLE);
                        saveSurveyButton.setVisibility(View.GONE);
                    } else {
                        manuallButton.setText(getResources().getString(R.string.manually));
                        headmemberEdit.setVisibility(View.GONE);
                        saveSurveyButton.setVisibility(View.VISIBLE);
                        Utils.showAlertMessage(AdharMemberActivity.this, "No Data found", "");
                    }


                    // These values are saved even when the list is empty. family_size is the count
                    // as text, for example "3", and address is the landmark, a space and the ward
                    // or village name.
                    SharedPreferences.Editor editor = sharedPreferences_family.edit();
                    editor.putString("family_id", family_Id);
                    editor.putString("family_size", membersList.size() + "");
                    editor.putString("address", addresslandmark + " " + wardVillageName);
                    editor.apply();

                    // The name list opens after every successful status, including one with no
                    // members, where it has no items.
                    selectMember();
                } else {
                    manuallButton.setText(getResources().getString(R.string.manually));
                    headmemberEdit.setVisibility(View.GONE);
                    saveSurveyButton.setVisibility(View.VISIBLE);
                    Utils.showAlertMessage(AdharMemberActivity.this, status_string, "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Utils.showAlertMessage(AdharMemberActivity.this, getResources().getString(R.string.server_error), "");
            }

        }
    }
}
