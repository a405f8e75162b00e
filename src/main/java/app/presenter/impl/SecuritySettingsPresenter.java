/*
 * Builds the security settings list shown in a LoadingView and writes toggle changes back to
 * SecurityRepository. setMicEnabled is the central refresh: it sets the title, shows the full list
 * when hasCode is true or the shorter guest list otherwise, and enables controls. showConnecting
 * clears the repository and then refreshes through showConnected. setSoundEnabled and
 * setNotificationsEnabled store the fingerprint and interval flags.
 */
package app.presenter.impl;

import android.content.Context;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import app.chat.repository.SecurityRepository;
import app.mvp.view.LoadingView;
import app.presenter.view.ConnectionView;
import app.ui.profile.ProfileBottomItem;
import app.ui.profile.ProfileLinkItem;
import app.ui.profile.ProfileSwitchItem;
import app.ui.space.SpaceBlockItem;

import adapterkit.item.AdapterItem;

import core.presenter.AbstractPresenter;
import common.resources.ReplyButtonEvent;

import java.util.ArrayList;
import java.util.List;

import ru.telralor.app.R;
import ru.telralor.app.data.entity.impl.profile.SimpleProfileItem;
import ru.telralor.app.data.entity.impl.profile.ToggleProfileItem;

public class SecuritySettingsPresenter extends AbstractPresenter<LoadingView> implements ConnectionView {

  private Context context;
  private SecurityRepository securitySettings;

  public SecuritySettingsPresenter(Context context, SecurityRepository securitySettings) {
    this.context = context;
    this.securitySettings = securitySettings;
  }

  /**
   * Full list used when a code exists: the QR link and its note, the code switch forced on, its
   * note, and three spacers. Then come the autolock switch from isIntervalEnabled, the change-code
   * link, and a fingerprint switch only on devices with fingerprint hardware.
   */
  private List<AdapterItem> buildSecurityItems() {
    List<AdapterItem> items = new ArrayList<>();

    items.add(new ProfileLinkItem(SimpleProfileItem.of("profile.security.qr_authorization", ReplyButtonEvent.getString(R.string.use_qr_code), R.drawable.ic_qr)));
    items.add(new ProfileBottomItem(ReplyButtonEvent.getString(R.string.chosen_qr_code)));

    ToggleProfileItem stateItem = ToggleProfileItem.of("profile.security.state", ReplyButtonEvent.getString(R.string.use_code), R.drawable.ic_profile_shield);
    // Shown as on because this list is built only when hasCode is true.
    stateItem.setEnabled(true);
    items.add(new ProfileSwitchItem(stateItem));
    items.add(new ProfileBottomItem(ReplyButtonEvent.getString(R.string.profile_security_info)));
    for (int i = 0; i < 3; i++) {
      items.add(new SpaceBlockItem());
    }

    ToggleProfileItem intervalItem = ToggleProfileItem.of("profile.security.autolock", ReplyButtonEvent.getString(R.string.no_code_interval), R.drawable.ic_lock);
    intervalItem.setEnabled(securitySettings.isIntervalEnabled());
    items.add(new ProfileSwitchItem(intervalItem));

    items.add(new ProfileLinkItem(SimpleProfileItem.of("profile.security.change_code", ReplyButtonEvent.getString(R.string.profile_security_change_code), R.drawable.ic_password)));

    // isHardwareDetected decides whether the fingerprint row exists at all; its state comes from
    // isFingerprintEnabled.
    if (FingerprintManagerCompat.from(context).isHardwareDetected()) {
      ToggleProfileItem fingerprintItem = ToggleProfileItem.of("profile.security.fingerprint", ReplyButtonEvent.getString(R.string.use_touch), R.drawable.ic_fingerprints);
      fingerprintItem.setEnabled(securitySettings.isFingerprintEnabled());
      items.add(new ProfileSwitchItem(fingerprintItem));
    }
    return items;
  }

  /**
   * Has the same first rows as buildSecurityItems, but the code switch keeps its default state and
   * no autolock, change-code or fingerprint rows follow.
   */
  private List<AdapterItem> buildGuestItems() {
    List<AdapterItem> items = new ArrayList<>();

    items.add(new ProfileLinkItem(SimpleProfileItem.of("profile.security.qr_authorization", ReplyButtonEvent.getString(R.string.use_qr_code), R.drawable.ic_qr)));
    items.add(new ProfileBottomItem(ReplyButtonEvent.getString(R.string.chosen_qr_code)));
    items.add(new ProfileSwitchItem(ToggleProfileItem.of("profile.security.state", ReplyButtonEvent.getString(R.string.use_code), R.drawable.ic_profile_shield)));
    items.add(new ProfileBottomItem(ReplyButtonEvent.getString(R.string.profile_security_info)));
    for (int i = 0; i < 3; i++) {
      items.add(new SpaceBlockItem());
    }

    return items;
  }

  @Override
  public void showConnecting() {
    securitySettings.clear();
    showConnected();
  }

  @Override
  public void showConnected() {
    setMicEnabled(false);
  }

  @Override
  public void setMicEnabled(boolean enabled) {
    // Only true turns fingerprint on; false leaves the stored flag as it is, so showConnected just
    // refreshes.
    if (enabled) securitySettings.setFingerprintEnabled(true);

    view.setTitle(ReplyButtonEvent.getString(R.string.security_title));
    // Both lists are rebuilt from repository state on every call rather than updated in place.
    view.showEntries(securitySettings.hasCode() ? buildSecurityItems() : buildGuestItems());
    setControlsEnabled(true);
  }

  @Override
  public void attachView(LoadingView view) {
    super.attachView(view);
  }

  @Override
  public void onDestroy() {

  }

  @Override
  public void showNoNetwork() {
    view.showSpinner();
  }

  @Override
  public void setSoundEnabled(boolean enabled) {
    // Only stores the flag; the shown list is not rebuilt until setMicEnabled runs again.
    securitySettings.setFingerprintEnabled(enabled);
  }

  @Override
  public void setNotificationsEnabled(boolean enabled) {
    securitySettings.setIntervalEnabled(enabled);
  }

}
