/*
 * Applies a fetched country code to the bind-phone dialog, storing it as an int on the builder and
 * showing it with a leading plus sign.
 */
package com.lanredex.club.dialog;

import app.network.api.BaseLoadingObserver;
import app.room.model.CountryCode;

public class CountryCodeCallback extends BaseLoadingObserver {
  public final BindPhoneDialog.Builder builder;

  public CountryCodeCallback(BindPhoneDialog.Builder builder) {
    this.builder = builder;
  }

  @Override
  public void onNext(Object o) {
    CountryCode country = (CountryCode) o;
    String countryPhoneCode = country.countryPhoneCode;
    try {
      builder.countryCode = Integer.parseInt(countryPhoneCode);
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    builder.mTvCountryCode.setText("+" + countryPhoneCode);
  }
}
