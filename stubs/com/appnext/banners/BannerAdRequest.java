// Stand-in for the Appnext SDK (not served here): an empty banner request.
package com.appnext.banners;

public class BannerAdRequest {
}
