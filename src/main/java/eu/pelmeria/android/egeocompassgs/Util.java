/*
 * Stateless static helpers for the app: keeping angles in a signed range, reading a raw resource
 * into text, turning regex matches in a TextView into links, 3D vector arithmetic on loose x/y/z
 * components, rotating a point about an arbitrary axis, hex MD5 digests, reading the device's
 * ANDROID_ID and mapping a speed label to its code. None of the methods share state, so they can
 * be called in any order and from any thread.
 */
package eu.pelmeria.android.egeocompassgs;

import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;
import android.text.util.Linkify;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Util {

	/**
	 * Returns the normalized angle within [-180..180] degrees.
	 */
	public static float normAngle (float angle) {
		while (angle < -180) angle+=360;
		while (angle > 180) angle-=360;
		return angle;
	}

	/**
	 * Returns the (shortest) difference from start- to end-angle.
	 */
	public static float calcNormDiff (float startAngle, float endAngle) {
		// Example: start 350, end 10 gives 10 - 350 = -340, which normalizes to 20, the short way
		// round rather than -340.
		return normAngle (endAngle - startAngle);
	}


	/**
	 * Returns the String of a Stream form Resources
	 */
	public static String loadStringFromRawResource(Resources r, int id) {
		// The stream is closed after it has been read in full; a failure to close is ignored and
		// the text is still returned.
		InputStream inputStream = r.openRawResource (id);
		String result = streamToString (inputStream);
		try {
		  inputStream.close();
		} catch (IOException e) {}
		return result;
	}
	private static String streamToString(InputStream is) {
		BufferedReader rd = new BufferedReader(new InputStreamReader(is));
		String line;
		StringBuilder sb = new StringBuilder();
		try {
			while ((line = rd.readLine()) != null) sb.append (line + "\n");
		} catch (IOException e) {}
		return sb.toString();
	}
	

	/**
	 * Creates a link to a custom email address
	 */
    public static void addLink (Context context, TextView textView, int emailResourceID, int linkResourceID) {
	    // Both the regex and the link scheme come from string resources, so changing the matched
	    // text or the link target only needs a resource edit.
	    Pattern emailLinkPattern = Pattern.compile (context.getResources().getString (emailResourceID));
	    String customScheme = context.getResources().getString (linkResourceID);
	    Linkify.addLinks(textView, emailLinkPattern, customScheme, 
	            null, 
	            new Linkify.TransformFilter() {
	            @Override
	            public String transformUrl (final Matcher match, String url) {
	            	// Linkify prefixes the scheme to the transformed URL, so returning an empty
	            	// string makes every match link to the scheme string alone and not to the
	            	// matched text.
	            	return "";
            }
	    });
    }
    
	public static double vectorModulus (double x, double y, double z) {
		return Math.sqrt (Math.pow (x, 2.0) + Math.pow (y, 2.0) + Math.pow(z, 2.0));
	}
    
    public static double [] projectVectorOnPlane (double x, double y, double z, double nx, double ny, double nz) {
    	double dot = Util.dotProduct (x, y, z, nx, ny, nz);
    	double normalModulus = vectorModulus (nx, ny, nz);
    	
    	// Removes the component along the normal, v - (v·n / |n|²)·n. Example: v=(1,2,3) and
    	// n=(0,0,2) give dot 6 and |n|² 4, so (0,0,3) is subtracted, leaving (1,2,0). A zero
    	// normal divides by zero and yields NaN components.
    	double result [] = subtractVectors (x, y, z, (dot * nx / Math.pow (normalModulus, 2.0)), (dot * ny / Math.pow (normalModulus, 2.0)), (dot * nz / Math.pow (normalModulus, 2.0)));
    return result;
    }

    public static double [] addVectors (double x1, double y1, double z1, double x2, double y2, double z2) {
    	double addition [] = {x1 + x2, y1 + y2, z1 + z2};
    return addition;
    }

    public static double [] crossProduct (double x1, double y1, double z1, double x2, double y2, double z2) {
    	// Right-handed cross product: (1,0,0) × (0,1,0) gives (0·0-0·1, 0·0-1·0, 1·1-0·0) =
    	// (0,0,1).
    	double product [] = {y1 * z2 - z1 * y2, z1 * x2 - x1 * z2, x1 * y2 - y1 * x2};
    return product;
    }

    public static double dotProduct (double x1, double y1, double z1, double x2, double y2, double z2) {
    	return x1 * x2 + y1 * y2 + z1 * z2;
    }
    
	public static double [] subtractVectors (double x1, double y1, double z1, double x2, double y2, double z2) {
		double subtraction [] = {x1 - x2, y1 - y2, z1 - z2};
	return subtraction;
	}
    
	public static double angleBetweenVector1AndVector2 (double x1, double y1, double z1, double x2, double y2, double z2) {
		double v1Modulus = Util.vectorModulus (x1, y1, z1);
		double v2Modulus = Util.vectorModulus (x2, y2, z2);
		
    	// Both vectors are scaled to unit length before the dot product, so acos returns the angle
    	// in [0,180] degrees. A zero-length vector divides by zero and gives NaN.
    	return Math.toDegrees (Math.acos (Util.dotProduct ((x1 / v1Modulus), (y1 / v1Modulus), (z1 / v1Modulus), (x2 / v2Modulus), (y2 / v2Modulus), (z2 / v2Modulus))));
    }
    
	/** Rotate a point p by angle theta around an arbitrary line through a1 and a2. */ 
    public static double [] rotatePointAboutLine (double p[], double theta, double a1[], double a2[]) 
    { 
		    // Step 0 - Set up 
		    double[] q = new double[3]; 
		    double[] u = new double[3]; 
		    double[] pt = new double[3]; 
		    // Translates the point so the axis passes through the origin, with u as the axis
		    // direction from a1 to a2.
		    pt[0] = p[0] - a1[0]; 
		    pt[1] = p[1] - a1[1]; 
		    pt[2] = p[2] - a1[2]; 
		    u[0] = a2[0] - a1[0]; 
		    u[1] = a2[1] - a1[1]; 
		    u[2] = a2[2] - a1[2]; 
		    // Normalize u and distribute 
		    double d = Math.sqrt(u[0] * u[0] + u[1] * u[1] + u[2] * u[2]); 
		    // a1 and a2 must differ: if they are equal, d is 0 and every coordinate becomes NaN.
		    u[0] /= d; u[1] /= d; u[2] /= d; 
		    // d1 is the length of u's yz part. It is 0 when the axis is parallel to x, and then
		    // the yz rotation in steps 1 and 5 is skipped.
		    double d1 = Math.sqrt(u[1] * u[1] + u[2] * u[2]); 
		    // Step 1 - Project to get shadow on yz plane 
		    if (d1 != 0) 
		    { 
		        q[0] = pt[0]; 
		        q[1] = pt[1] * u[2] / d1 - pt[2] * u[1] / d1; 
		        q[2] = pt[1] * u[1] / d1 + pt[2] * u[2] / d1; 
		    } 
		    else q = pt.clone(); 
		    // Step 2 - Get shadow on xy plane 
		    pt[0] = q[0] * d1 - q[2] * u[0]; 
		    pt[1] = q[1]; 
		    pt[2] = q[0] * u[0] + q[2] * d1; 
		    // Step 3 - Rotate the point about u 
		    q[0] = pt[0] * Math.cos(theta) - pt[1] * Math.sin(theta); 
		    q[1] = pt[0] * Math.sin(theta) + pt[1] * Math.cos(theta); 
		    q[2] = pt[2]; 
		    // Step 4 - Rotate back to yz plane 
		    pt[0] = q[0] * d1 + q[2] * u[0]; 
		    pt[1] = q[1]; 
		    pt[2] = -q[0] * u[0] + q[2] * d1; 
		    // Rotate back to original y 
		    if (d1 != 0) 
		    { 
		        q[0] = pt[0]; 
		        q[1] = pt[1] * u[2] / d1 + pt[2] * u[1] / d1; 
		        q[2] = -pt[1] * u[1] / d1 + pt[2] * u[2] / d1; 
        } else q = pt; 
        // Last Step - Distribute results 
        q[0] += a1[0]; 
        q[1] += a1[1]; 
        q[2] += a1[2]; 
        
        return q; 
    }
    
	public static String getMd5Digest(String data) {
		String digest = null;
		byte[] hash = null;
		try {
			// getBytes uses the platform default charset. BigInteger.toString(16) drops leading
			// zeros, so a digest can be shorter than 32 hex characters.
			hash = MessageDigest.getInstance("MD5").digest(data.getBytes());
			digest = new BigInteger(1, hash).toString(16);
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
		return digest;
	}
	
	/**
	 * Returns the device's own id (ANDROID_ID), used as its serial number
	 */
	public static String getAndroidDeviceIMEI(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String decodeSpeed(String speed) {
		final String speedTypes[][] = { {"3", "Slowest"}, {"2", "Normal"}, {"1", "Fast"}, {"0", "Insane"} };
		String speedCode = "-1";
		for (int i=0; i < speedTypes.length; i++) {
			// Both sides are trimmed and matching is case-sensitive: " Fast " maps to "1", while
			// "fast" or any unknown label leaves "-1".
			if (speedTypes[i][1].trim().equals(speed.trim())) speedCode = speedTypes[i][0];
		}
	return speedCode;
	}
    
}
