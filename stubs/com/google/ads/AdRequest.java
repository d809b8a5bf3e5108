package com.google.ads;

/** Stand-in for AdMob's AdRequest (ad services are not rebuilt): one request for an ad. */
public class AdRequest {
}
