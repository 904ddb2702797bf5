package eu.pelmeria.android.egeocompassgs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

/**
 * Lists all stored measurements, with deleting of single rows or the whole table and editing
 * through EditMeasurement.
 */
public class DataTable extends ListActivity {
	private static final int ACTIVITY_EDIT = 1;
	private static final int MOD_NOTE_ID = Menu.FIRST;
	private static final int DELETE_ID = Menu.FIRST + 1;
	private static final int EMPTY_DB = 1;

	private EGEODbAdapter mDbHelper;
	private Cursor mNotesCursor;
	private Context mCtx = this;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.data_list);

		mDbHelper = new EGEODbAdapter(this);
		fillData();
		registerForContextMenu(getListView());
	}

	// The whole part of fulfilling up the list with the Cursor
	private void fillData() {
		// Get all of the notes from the database and create the item list
		// This is the cursor that contains all the items to look for in the database table
		mNotesCursor = mDbHelper.fetchAllMeasures();
		// The activity takes over the cursor's life cycle; each refill hands over a new cursor.
		startManagingCursor(mNotesCursor);

		// This is the array list that defines what columns to retrieve from the cursor
		String[] from = new String[] { "_id",
				"project",
				"dip",
				"dipangle",
				"measure_type",
				"dip_orientation",
				"measure_date",
				"measure_type",
				"dip_orientation"
		};

		//These are the view in the data_row.xml layout where to put the retrieved data
		int[] to = new int[] { R.id.DataRowTextView_ID,
				R.id.DataRowTextViewPROJECT,
				R.id.DataRowTextViewDIP,
				R.id.DataRowTextViewDIPANGLE,
				R.id.DataRowTextViewTYPE,
				R.id.DataRowTextViewORIENTATION,
				R.id.DataRowTextViewDATE,
				R.id.DataRowImageViewTYPE,
				R.id.DataRowImageViewTYPE
		};

		// Now create the simple cursor adapter and set it as the list in the layout
		SimpleCursorAdapter notes = new SimpleCursorAdapter(this, R.layout.data_row, mNotesCursor, from, to);
		setListAdapter(notes);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, EMPTY_DB, 1, R.string.menu_erase_data).setIcon(android.R.drawable.ic_menu_delete);
		super.onCreateOptionsMenu(menu);
		return true;
	}

	// Handle the OPTION menu
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case EMPTY_DB:
			// onCreateDialog builds this dialog on first use; the activity then keeps it for later
			// calls.
			showDialog(EMPTY_DB);
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Unknown dialog ids return null.
		Dialog ALERT = null;
		switch(id){
		case EMPTY_DB:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);		
			builder.setTitle(R.string.dialog_title_warning);
			builder.setIcon(android.R.drawable.ic_menu_delete);
			builder.setNeutralButton(R.string.cancel, null); 
			builder.setPositiveButton(R.string.yes, new AlertDialog.OnClickListener(){
				public void onClick(DialogInterface dialog,int which){
					// Rows are deleted first and the list is refilled afterwards, so the view
					// shows the emptied table.
					int deletedMeasures = mDbHelper.deleteAllMeasures();
					fillData();
					dialog.dismiss(); 
					// Show toast
					Toast.makeText(mCtx, mCtx.getString(R.string.data_table_memory_now_empty)+":\n"+deletedMeasures +" "+mCtx.getString(R.string.data_table_measurements_were_removed), Toast.LENGTH_LONG).show();
				} 
			});
			builder.setMessage(Html.fromHtml(Util.loadStringFromRawResource(getResources(), R.raw.confirm_erase_data)));
			ALERT = builder.create();
			break;
		}
		return ALERT;
	}

	// Handle the menu called by long pressing the list's item 
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.add(0, DELETE_ID, 0, R.string.menu_erase_measurement);
		// Index 0 is the delete item added just above, the only entry in this menu.
		menu.getItem(0).setIcon(android.R.drawable.ic_delete);
		menu.setHeaderTitle(R.string.options);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		//check for selected option
		switch(item.getItemId()){
		case DELETE_ID: {
			// info.id is the _id of the long-pressed row, so the matching database record is
			// removed.
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
			// Delete note from database
			mDbHelper.deleteMeasure(info.id);
			fillData();
			return true;
		}
		}
		return super.onContextItemSelected(item);
	}

	// load EDIT local Activity form after item click!
	@Override
	protected void onListItemClick(ListView l, View v, int position, 
			long id) {
		super.onListItemClick(l, v, position, id);
		mNotesCursor.moveToPosition(position);
		Intent i = new Intent(this, EditMeasurement.class);
		// The id is the row's _id column, which the cursor adapter uses as the item id.
		i.putExtra("_id", id);
		startActivityForResult(i, ACTIVITY_EDIT);
	}

	// Result from local activateEditMeasurement
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		String textToShow = new String();
		// Only RESULT_OK and RESULT_FIRST_USER show a toast. Any other code, such as
		// RESULT_CANCELED, shows none.
		switch(requestCode){
		case ACTIVITY_EDIT:
			switch(resultCode){
			// Edit activity says data save was successful
			case RESULT_OK: 
				//TODO: RESOURCE
				textToShow = "Data SUCCESSFULLY SAVED";
				Toast.makeText(this, textToShow, Toast.LENGTH_LONG).show();	
				break;
				// Edit activity says data were not saved
			case RESULT_FIRST_USER:
				//TODO: RESOURCE
				textToShow = "Data save FAILED";
				Toast.makeText(this, textToShow, Toast.LENGTH_LONG).show();	
				break;
			}
			break;

		}
		// The list is requeried after every returned activity, so edits show up even when no toast
		// was shown.
		fillData();
	}
}
