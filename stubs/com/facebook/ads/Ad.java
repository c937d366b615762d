// Stand-in for the Facebook Audience Network SDK (not served here): marks an ad object.
package com.facebook.ads;

public interface Ad {
}
