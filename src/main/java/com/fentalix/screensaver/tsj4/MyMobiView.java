/*
 * OffersWebView subclass that declares no members of its own.
 */
package com.fentalix.screensaver.tsj4;

import com.mobiware.OffersWebView;

public class MyMobiView extends OffersWebView {
}
