/*
 * Activity for editing the note of one stored measurement. onCreate resolves the row id, shows the
 * measurement in a MeasurementTextView, fills the note field through populateFields, and the
 * confirm button writes the note back with updateMeasureField before finishing with a result code.
 */
package eu.pelmeria.android.egeocompassgs;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

public class EditMeasurement extends Activity {
	
	/**
	 * The adapter only keeps the context here; each of its calls opens the database later, once
	 * the activity is running.
	 */
	private EGEODbAdapter mEGEODbAdapter = new EGEODbAdapter(this);
	
	private EditText mBodyText;
    
    private MeasurementTextView mMeasureTextView;
    
    /**
     * -1 stands for no measurement, and populateFields then leaves the note field untouched.
     */
    private long ROWID = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.data_edit);
        mBodyText = (EditText) findViewById(R.id.edit_measure_body);
        
        Bundle extras = getIntent().getExtras();

        // The saved instance state takes priority over the intent extra. A bundle without the key
        // yields -1, which means no measurement there.
        ROWID = (savedInstanceState == null) ? -1 : savedInstanceState.getLong(EGEODbAdapter.KEY_ROWID, -1);
        if(ROWID == -1)
            ROWID = extras != null ? extras.getLong(EGEODbAdapter.KEY_ROWID) : -1;
        
        Log.i("LOG","Measurement retrived: " + ROWID);
        
        mMeasureTextView = new MeasurementTextView(this, ROWID);
        
        RelativeLayout relLayout = (RelativeLayout)findViewById(R.id.EditRelativeLayout);
        RelativeLayout.LayoutParams mtvParams = new RelativeLayout.LayoutParams(
        		RelativeLayout.LayoutParams.WRAP_CONTENT, 
        		RelativeLayout.LayoutParams.WRAP_CONTENT);
        
        relLayout.addView(mMeasureTextView, mtvParams);
        mMeasureTextView.showMeasurementExtendedData();
        
        populateFields();
        
        // This local final reference points to the same view as the field, so the click listener
        // can read it.
        final EditText mBodyText = (EditText)findViewById(R.id.edit_measure_body);
        final Button confirmButton = (Button) findViewById(R.id.edit_measure_confirm);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	// The update reports true only when a row with ROWID was changed, so an id of -1
            	// matches nothing and yields RESULT_FIRST_USER.
            	if(mEGEODbAdapter.updateMeasureField(ROWID, EGEODbAdapter.KEY_BODY, mBodyText.getText().toString()))
                {
                    setResult(RESULT_OK);
                }
                else
                {
                	setResult(RESULT_FIRST_USER);
                }	
                finish();
            }
        });
        
    }
    

	private void populateFields() {
		
		
		if (ROWID != -1) {
			
			Log.i("LOG","Start populating fields");
			
			// The placeholder stays when no row matches ROWID.
			mBodyText.setText("Write your note here!");

            Cursor measure = mEGEODbAdapter.fetchMeasure(ROWID);
            // moveToFirst returns false on an empty cursor, which skips reading the body column.
            if (measure.moveToFirst()){
            	mBodyText.setText(
            			measure.getString(
            					measure.getColumnIndexOrThrow(EGEODbAdapter.KEY_BODY)
            					));
            } 
            measure.close();

		}
    }
    
}
