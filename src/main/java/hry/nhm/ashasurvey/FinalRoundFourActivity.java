/*
 * Routes the user on from one yes/no question, using the family id and visit id read from the
 * launching intent. The radio group's listener keeps the chosen label in action_selected, and the
 * submit button branches on it. With no choice it shows an alert. On "हाँ" it opens
 * NewSubmitRound4Yes, passing both ids and an empty member list. Otherwise it goes back to
 * ILIListActivity.
 */
package hry.nhm.ashasurvey;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import hry.nhm.ashasurvey.model.MemberParcableData;

public class FinalRoundFourActivity extends AppCompatActivity {
    Intent intent;
    Button submitButton;
    /**
     * An empty string means no answer yet; the submit handler checks for exactly this value before
     * it routes.
     */
    String action_selected = "";
    RadioGroup radio_test_happen;
    String visit_id,Familyid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_round_four);
        intent=getIntent();
        Familyid=intent.getStringExtra("Familyid");
        visit_id=intent.getStringExtra("visit_id");
        Log.d("list_data",visit_id);
        init();
    }

    public void init() {

        radio_test_happen=findViewById(R.id.radio_test_happen);
        radio_test_happen.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked id is looked up inside the group itself. Only the two known labels
                // change action_selected, so any other text keeps the earlier choice.
                RadioButton checkedRadioButton = radio_test_happen.findViewById(checkedId);
                String selectedtext =checkedRadioButton.getText().toString();
                if (selectedtext.equals("हाँ")) {
                    action_selected="हाँ";
                }else if(selectedtext.equals("नहीं")){
                    action_selected="नहीं";
                }

            }
        });

        submitButton=findViewById(R.id.submitButton);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Nothing is started on this branch, so the user stays on the question until a
                // radio is checked.
                if(action_selected.equalsIgnoreCase("")){
                    Utils.showAlertMessage(FinalRoundFourActivity.this,getResources().getString(R.string.alert_msg),"");

                }else if(action_selected.equalsIgnoreCase("हाँ")){
                     intent=new Intent(FinalRoundFourActivity.this,NewSubmitRound4Yes.class);
                    intent.putExtra("Familyid",Familyid);
                    intent.putExtra("visit_id",visit_id);
                    // The family id goes out twice, under "Familyid" and under "id", so the next
                    // screen can read either key.
                    intent.putExtra("id",Familyid);
                    // The list is always empty here; the next screen receives the key with no
                    // members in it.
                    intent.putParcelableArrayListExtra("membersList", new ArrayList<MemberParcableData>());
                    startActivity(intent);
                }else{
                    // The "नहीं" path returns to the ILIListActivity already open.
                    intent=new Intent(FinalRoundFourActivity.this,ILIListActivity.class);
                    // With CLEAR_TOP, Android finishes every activity above the existing instance.
                    // With SINGLE_TOP, that instance receives the intent instead of being created
                    // again.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
             }

            }
        });



    }

}
