package eu.pelmeria.android.egeocompassgs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;

/**
 * Shows a project's measurements as rotated icons on a satellite map. The project is picked from a
 * dialog that is opened on creation.
 */
public class MapOfData extends FragmentActivity implements OnMapReadyCallback {
	static final int DIALOG_CHOSE_PROJECT = 0;
	MapView mapView;
	Cursor cursor;
	Drawable drawable;
	EGEODbAdapter mEGEODbAdapter = new EGEODbAdapter(this);
	String chosenProject;
	
	private GoogleMap mMap;
	LatLng dataMax, dataMin;
	/**
	 * The extremes start inverted (max at the lowest value, min at the highest) so the first
	 * record's lat/lon replaces all four. With no records they stay inverted and the camera stays.
	 */
	float maxX = -180;
	float maxY = -90;
	float minX = 180;
	float minY = 90;

	/**
	 * Builds the project-choice dialog. Any other id returns null.
	 */
	@Override
    protected Dialog onCreateDialog(int i) {
        Dialog dialog = null;
        switch (i) {
            case DIALOG_CHOSE_PROJECT:
                Log.i("LOG","Launching DIALOG_CHOSE_PROJECT...");
                // The chosen entry is cast back to String below, and the "<All Projects>" entry
                // must match the literal compared there exactly.
                final CharSequence[] items=mEGEODbAdapter.getDistinctProjects();
	            AlertDialog.Builder builder = new AlertDialog.Builder(this);
	            builder.setTitle("Map data of the Project:");
	            builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
	            	
	            	public void onClick(DialogInterface dialog, int item) {
	            		// The map is handed over in onMapReady: until then there is nothing to draw on
	            		if (mMap == null) return;
	            		chosenProject=(String) items[item];

	            		BitmapDescriptor	bitmapDescriptor;
	            		Bitmap	dipImageNormalSmall = BitmapFactory.decodeResource(getResources(), R.drawable.dipimgsmall_normal);
	            		Bitmap	dipImageOverturnedSmall = BitmapFactory.decodeResource(getResources(), R.drawable.dipimgsmall_overturned);
	            		Bitmap	lineationImageNormalSmall = BitmapFactory.decodeResource(getResources(), R.drawable.lineationimgsmall_v1normal);
	            		Bitmap	lineationImageOverturnedSmall = BitmapFactory.decodeResource(getResources(), R.drawable.lineationimgsmall_v1normal);
	            		
	            		ArrayList<GroundOverlayOptions> groundOverlayOptions = new ArrayList<GroundOverlayOptions>();
	            		// The "<All Projects>" label selects every record. Any other label filters
	            		// by that project name.
	            		if (chosenProject.equals("<All Projects>"))	cursor=mEGEODbAdapter.fetchAllMeasures();//Gets ALL the records in the db
		
						else cursor=mEGEODbAdapter.fetchAllMeasuresWithProject(chosenProject);//Exclusively records related to the chosenProject

						final int MEASURE_TYPE_INDEX = cursor.getColumnIndex("measure_type");
	            		final int DIP_INDEX = cursor.getColumnIndex("dip");
	            		final int DIP_ORIENTATION_INDEX = cursor.getColumnIndex("dip_orientation");
	            		final int LAT_INDEX = cursor.getColumnIndex("lat");
	            		final int LON_INDEX = cursor.getColumnIndex("lon");
						final int numberOfRecords=cursor.getCount();
						Log.i("LOG","Number of records found: "+numberOfRecords);
						String measureType;
	            		int dip;
	            		String dipOrientation;
	            		float lat;
	                	float lon;

                        // Exactly one overlay option is added per record, so list index ii always
                        // refers to this record's option.
                        for (int ii=0; ii<numberOfRecords; ii++) {
	                    	cursor.moveToPosition(ii);
	                    	Log.i("LOG","..inside the Cycle!");
	                    	measureType=cursor.getString(MEASURE_TYPE_INDEX);
	                    	dip=cursor.getInt(DIP_INDEX);
	                    	dipOrientation=cursor.getString(DIP_ORIENTATION_INDEX);
	                    	lat=cursor.getFloat(LAT_INDEX);
	                    	lon=cursor.getFloat(LON_INDEX);
                            // Latitude is tracked as Y and longitude as X. The camera code below
                            // builds LatLng(Y, X) from these.
                            maxY=Math.max(maxY,lat);
                            maxX=Math.max(maxX,lon);
                            minY=Math.min(minY,lat);
                            minX=Math.min(minX,lon);

                            Log.i("LOG","dip:"+dip+"|dip_orientation:"+dipOrientation+"|lat:"+lat+"|lon:"+lon);
	                    	
	                    	 // The measure type picks the icon family, and an orientation of
	                    	 // "normal" versus anything else picks the variant.
	                    	 if (measureType.equals("dip")) {
	                    		 if ((dipOrientation.equals("normal"))) bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(dipImageNormalSmall);
	                    		 else bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(dipImageOverturnedSmall);
	                    		 }
	                    	 else if (measureType.equals("lineation")) {
	                    		 if ((dipOrientation.equals("normal"))) bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(lineationImageNormalSmall);
	                    		 else bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(lineationImageOverturnedSmall);
	                    		 } else bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(null);
	                    	
	                    	 // Add and style the desired ground overlay.
	                    	 groundOverlayOptions.add(new GroundOverlayOptions()
	                    			 .image(bitmapDescriptor)
	                    			 .position(new LatLng(lat, lon), 30f)
	                    			 .anchor(0.5f, 0.5f) // Center the image at the position.
	                    			 .bearing(dip));                    	                    	 
	                    	 
	                    	 // get(ii) relies on the one-add-per-iteration rule above. Each icon
	                    	 // is placed 30 m wide, centred on the point and rotated clockwise
	                    	 // from north by the dip value.
	                    	 mMap.addGroundOverlay(groundOverlayOptions.get(ii));
	             		} //End of measures to be plotted Cycle
                        cursor.close();
                        // With no records there is nothing to show, and the inverted extremes make no bounds
                        if (numberOfRecords == 0) {
                            dismissDialog(DIALOG_CHOSE_PROJECT);
                            return;
                        }

						// Move the camera corresponding to all the data range, for proper centering
						Log.i("LOG", "maxY: "+maxY+"; maxX: "+maxX+"; minY: "+minY+"; minX: "+minX);
						dataMax=new LatLng(maxY, maxX);
						dataMin=new LatLng(minY, minX);
						CameraUpdate centerDataBounds;
						// Half the span is subtracted from the max to give the midpoint. For
						// example, maxY 45.2 and minY 45.0 give headCorr 0.1 and centre latitude
						// 45.1.
						double headCorr=(maxY-minY)/2;
						double tailCorr=(maxX-minX)/2;
						centerDataBounds=CameraUpdateFactory.newLatLng(new LatLng(maxY-headCorr,maxX-tailCorr));
						mMap.animateCamera(centerDataBounds);
						float bounds = Math.max(maxY - minY + 0.2f * (maxY - minY),maxX - minX + 0.2f * (maxX - minX));
						LatLng SW=new LatLng(minY, minX);
						LatLng NE=new LatLng(maxY, maxX);
						// The bounds animation is issued after the centring one and replaces it.
						// The 50 px padding keeps edge icons off the screen border.
						CameraUpdate newCameraPosition = CameraUpdateFactory.newLatLngBounds(new LatLngBounds(SW, NE),50);
						mMap.animateCamera(newCameraPosition);
						// Do not zoom in further than level 18
						if (mMap.getCameraPosition().zoom > 18) {
							mMap.animateCamera(CameraUpdateFactory.zoomTo(18));
						}
						// The dialog closes only once a project has been chosen and plotted.
						dismissDialog(DIALOG_CHOSE_PROJECT);

	            	 } //End of onClick
	            		}//End of OnClickListener
	        		); //End of setSingleChoiceItems method
	            dialog = builder.create();
	     	break;
	        } //End of switch
      
       return dialog;
    } //End of onCreateDialog
 
   @Override
   public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	Log.i("LOG","MapOfData onCreate launched");
	setContentView(R.layout.mapofdata);

	// Obtain the SupportMapFragment and get notified when the map is ready to be used.
	SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapFragment);
	// The dialog handler draws on mMap, which is assigned only in onMapReady, and waits for it.
	mapFragment.getMapAsync(this);
	showDialog(DIALOG_CHOSE_PROJECT);
    }
  
  	@Override
	public void onMapReady(GoogleMap googleMap) {
		mMap=googleMap;

		// Set the map type to Satellite.
		mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
		
		// Show the zoom controls
		mMap.getUiSettings().setZoomControlsEnabled(true);
		}
}
