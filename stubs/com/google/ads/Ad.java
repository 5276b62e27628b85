// Stand-in for the ad SDK's com.google.ads.Ad, which no registry serves; nothing shows an ad.
package com.google.ads;

public interface Ad {
}
