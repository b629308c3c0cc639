/*
 * Stand-in for the ad SDK's offers view, which is not available; MyMobiView extends it and nothing
 * calls it.
 */
package com.mobiware;

public class OffersWebView {
}
