/*
 * The six outcomes an ad request reports through IAdListener.onAdError instead of a list of ads.
 */
package com.lornelio.ads;

/**
 * Why no ads came.
 */
public enum AdError {
    ERROR_NO_OFFERS,
    ERROR_APPID_ERROR,
    ERROR_APP_CLOSE_ERROR,
    ERROR_PLACEMENTID_ERROR,
    ERROR_PLACEMENTID_CLOSE_ERROR,
    ERROR_SERVER_ERROR
}
