/*
 * Supplies a Volley request queue, a context and the last known location.
 */
package eu.pelmeria.android.egeocompassgs;

import android.content.Context;
import android.location.Location;

import com.android.volley.RequestQueue;

public interface QueueHandler {
    RequestQueue getQueue();
    Context getContext();
    Location getLastLocation();
}
